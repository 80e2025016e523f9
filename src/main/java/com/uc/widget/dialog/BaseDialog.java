/*
 * Wraps a CustomDialog created from the given context and offers chainable builders that each
 * append a row, button, text, checkbox or custom item to that wrapper and return this. show() and
 * restart() first call prepare() so the theme is current, then display the wrapper and register
 * for THEME_CHANGED events. dismiss() and unregisterAndRelease() remove that registration again.
 * While registered, notify() re-runs prepare(), which subclasses override to re-theme their own
 * views.
 */
package com.uc.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;

public abstract class BaseDialog implements NotificationListener {
    /**
     * The four style constants reuse the values of CustomDialog's button ids rather than having
     * values of their own.
     */
    public static final int STYLE_DEFAULT = CustomDialog.neutralButtonId;
    public static final int STYLE_SMALL = CustomDialog.yesButtonId;
    public static final int STYLE_LARGE = CustomDialog.noButtonId;
    public static final int STYLE_HORIZONTAL = CustomDialog.closeButtonId;
    /**
     * Static, so every constructor call overwrites it with the new wrapper's buttonRowParams; all
     * instances then build button rows with the params of the most recently constructed dialog.
     */
    private static LinearLayout.LayoutParams buttonParams;
    public Context context;
    private CustomDialog wrapper;

    public BaseDialog(Context context) {
        this.context = context;
        this.wrapper = CustomDialog.create(context);
        buttonParams = this.wrapper.buttonRowParams;
    }

    /**
     * Hook called before every show and on every theme change; overrides must call super so the
     * wrapper itself is re-themed.
     */
    public void prepare() {
        this.wrapper.applyTheme();
    }

    @Override
    public void notify(AppEvent appEvent) {
        // Any other event type is ignored.
        if (appEvent.type == EventDispatcher.THEME_CHANGED) {
            prepare();
        }
    }

    public final CustomDialog getWrapper() {
        return this.wrapper;
    }

    /**
     * Only calls clearContent on the wrapper; it does not dismiss anything.
     */
    public final void dismissIfShowing() {
        if (this.wrapper != null) {
            this.wrapper.clearContent();
        }
    }

    /**
     * Calls prepare before showing so the first frame uses the current theme; the observer
     * registration stays active until dismiss or unregisterAndRelease.
     */
    public void show() {
        prepare();
        this.wrapper.show();
        EventDispatcher.getInstance();
        EventDispatcher.registerObserver(this, EventDispatcher.THEME_CHANGED);
    }

    public void dismiss() {
        this.wrapper.dismiss();
        EventDispatcher.getInstance().unregisterObserver(this, EventDispatcher.THEME_CHANGED);
    }

    /**
     * Unregisters before closing and uses the wrapper's dismissDirectly path instead of dismiss.
     */
    public final void unregisterAndRelease() {
        EventDispatcher.getInstance().unregisterObserver(this, EventDispatcher.THEME_CHANGED);
        this.wrapper.dismissDirectly();
    }

    /**
     * Same order as show, but uses the wrapper's showDirectly path.
     */
    public final void restart() {
        prepare();
        this.wrapper.showDirectly();
        EventDispatcher.getInstance();
        EventDispatcher.registerObserver(this, EventDispatcher.THEME_CHANGED);
    }

    public final void hide() {
        this.wrapper.hide();
    }

    /**
     * This setter and the four after it forward the listener to a differently named wrapper
     * setter, for example setTouchListener to setNotifyHandler.
     */
    public final void setShowListener(DialogDismissListener dialogDismissListener) {
        this.wrapper.setShowListener(dialogDismissListener);
    }

    public final void setTouchListener(DialogTouchListener dialogTouchListener) {
        this.wrapper.setNotifyHandler(dialogTouchListener);
    }

    public final void setButtonListener(ClickInterceptor clickInterceptor) {
        this.wrapper.setClickInterceptor(clickInterceptor);
    }

    public final void setViewListener(DialogViewListener dialogViewListener) {
        this.wrapper.setMotionEventHandler(dialogViewListener);
    }

    public final void setKeyListener(DialogKeyListener dialogKeyListener) {
        this.wrapper.setKeyEventHandler(dialogKeyListener);
    }

    /**
     * Opens a new button row using the shared buttonParams and puts the wrapper's default positive
     * button in it.
     */
    public final BaseDialog setOkButton() {
        this.wrapper.addRowWithParams(17, buttonParams).addDefaultPositiveButton();
        return this;
    }

    /**
     * Despite the name, adds a new row holding a positive button labelled str; no title is set.
     */
    public BaseDialog setTitleText(String str) {
        this.wrapper.addRowWithParams(16, buttonParams).addPositiveButton(str);
        return this;
    }

    public final BaseDialog setCloseButton() {
        this.wrapper.addRowWithParams(16, buttonParams).addDefaultNegativeButton();
        return this;
    }

    /**
     * Adds a row with a negative button labelled str; a String argument selects this overload,
     * while a CharSequence argument selects the text overload below.
     */
    public BaseDialog setContentText(String str) {
        this.wrapper.addRowWithParams(17, buttonParams).addNegativeButton(str);
        return this;
    }

    public final BaseDialog setTitleButton() {
        this.wrapper.addRowWithParams(17, buttonParams).addDefaultButtons();
        return this;
    }

    public BaseDialog setButtonLabels(String str, String str2) {
        this.wrapper.addRowWithParams(17, buttonParams).addButtons(str, str2);
        return this;
    }

    public final BaseDialog setThreeButtonLabels(String str, String str2, String str3) {
        this.wrapper.addRowWithParams(17, buttonParams).addThreeButtons(str, str2, str3);
        return this;
    }

    public final BaseDialog setItems(int[] iArr, String[] strArr) {
        this.wrapper.addRowWithParams(17, buttonParams).addButtonsWithParams(iArr, strArr);
        return this;
    }

    /**
     * Adds a centered row holding the text.
     */
    public final BaseDialog setContentText(CharSequence charSequence) {
        this.wrapper.addCenteredRow().addText(charSequence);
        return this;
    }

    public final BaseDialog setTitleResource(int i) {
        String string = this.wrapper.getContext().getString(i);
        this.wrapper.addCenteredRow().addText((CharSequence) string);
        return this;
    }

    /**
     * The cast selects the CharSequence overload, so this appends a centered row with empty text
     * instead of removing existing rows.
     */
    public final BaseDialog clearContent() {
        setContentText((CharSequence) "");
        return this;
    }

    /**
     * ButtonDialog overrides this to use its own per-button layout params.
     */
    public BaseDialog addButton(CharSequence charSequence, int i) {
        this.wrapper.addRowWithParams(17, buttonParams).addTextButton(charSequence, i);
        return this;
    }

    /**
     * Unlike addButton, no new row is opened first.
     */
    public final BaseDialog addItem(CharSequence charSequence, int i) {
        this.wrapper.addTextButton(charSequence, i);
        return this;
    }

    public final BaseDialog setTextStyle(CustomItem customItem) {
        this.wrapper.addScrollableRow().addCustomItem(customItem);
        return this;
    }

    public final void setTag(Object obj) {
        this.wrapper.setPayload(obj);
    }

    public final BaseDialog addNote(CharSequence charSequence, int i) {
        this.wrapper.addCenteredRow().addCheckBox(charSequence, i);
        return this;
    }

    /**
     * Sets the subtitle of the wrapper's last item, so call it right after adding that item.
     */
    public void setIconName(String str) {
        this.wrapper.setLastItemSubtitle(str);
    }

    public final void setCloseIconName(String str) {
        this.wrapper.setLastItemText(str);
    }

    /**
     * Uses the stored context, not the wrapper's getContext().
     */
    public final LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(this.context);
    }

    public final Context getContext() {
        return this.context;
    }
}
