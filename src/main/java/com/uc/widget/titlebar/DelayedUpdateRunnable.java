/*
 * Shows suggestions for the presenter's currentInput, read at the moment the runnable runs rather
 * than when it was created.
 */
package com.uc.widget.titlebar;

final class DelayedUpdateRunnable implements Runnable {
	final AddressInputPresenter owner;

	DelayedUpdateRunnable(AddressInputPresenter addressInputPresenter) {
		owner = addressInputPresenter;
	}

	@Override
	public final void run() {
		owner.showSuggestionsFor(owner.currentInput);
	}
}
