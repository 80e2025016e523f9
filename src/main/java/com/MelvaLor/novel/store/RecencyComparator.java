/*
 * Sorts shelf books by lastOptTime in descending order and ignores the manager it is given.
 */
package com.MelvaLor.novel.store;

import com.MelvaLor.novel.store.model.ShelfBook;

import java.util.Comparator;

final class RecencyComparator implements Comparator {
	RecencyComparator(BookshelfManager manager) {
	}

	// Most recently used books first.
	@Override
	public final int compare(Object left, Object right) {
		ShelfBook lhs = (ShelfBook) left;
		ShelfBook rhs = (ShelfBook) right;
		// A null on either side counts as equal.
		if (lhs == null || rhs == null) {
			return 0;
		}
		// Example: lhs 40 and rhs 100 give 60, which is positive, so lhs sorts after rhs.
		return (int) (rhs.lastOptTime - lhs.lastOptTime);
	}
}
