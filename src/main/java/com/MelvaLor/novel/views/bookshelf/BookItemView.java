/*
 * Inflates one bookshelf cell and binds it either as a normal book or as the add-book cell,
 * exposing the root view for BookshelfView to place. The constructor looks up every child view
 * once. bindBook then fills them from a ShelfBook, chooses the click and long-click listeners,
 * applies themed drawables and colours, and tags the root with the book. The listener objects are
 * created together with this item and read its listener field only when an event fires.
 */
package com.MelvaLor.novel.views.bookshelf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.MelvaLor.novel.store.model.ShelfBook;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public final class BookItemView {

	/**
	 * Read by the click listener classes when an event fires; a null value makes them ignore the
	 * event.
	 */
	BookActionListener listener = null;

	private ViewGroup container = null;
	private ImageView deleteButton = null;
	private ImageView coverImage = null;
	private View background = null;
	private View colorView = null;

	private ResourceProvider theme = null;

	private TextView titleView = null;
	private ImageView offlineIcon = null;
	private TextView updateView = null;
	private TextView coverTextView = null;
	private View nightCoverView = null;

	//click handlers
	private View.OnClickListener clickListener = new BookClickListener(this);
	private View.OnLongClickListener longClickListener = new BookLongClickListener(this);
	private View.OnLongClickListener blankLongClickListener = new BlankLongClickListener(this);
	private View.OnClickListener addClickListener = new AddBookClickListener(this);
	private View.OnClickListener deleteClickListener = new DeleteBookClickListener(this);

	public BookItemView(Context context, BookActionListener listener) {
		this.listener = listener;
		LayoutInflater inflater = LayoutInflater.from(context);
		theme = ThemeManager.getInstance().getResourceProvider();
		// Inflated with no parent; BookshelfView's addView overloads give the root
		// BookLayoutParams when it is added.
		container = (ViewGroup)inflater.inflate(R.layout.novel_bookshelf_book, null);
		deleteButton = (ImageView)container.findViewById(R.id.bookshelf_delete);
		coverImage = (ImageView)container.findViewById(R.id.bookshelf_bookimage);
		coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		titleView = (TextView)container.findViewById(R.id.bookshelf_booktitle);
		colorView = container.findViewById(R.id.bookshelf_bookcolor);
		offlineIcon = (ImageView)container.findViewById(R.id.bookshelf_offline);
		updateView = (TextView)container.findViewById(R.id.bookshelf_update);
		coverTextView = (TextView)container.findViewById(R.id.bookshelf_bookimagetext);
		nightCoverView = container.findViewById(R.id.novel_bookshelf_nightcover);
		background = container.findViewById(R.id.bookshelf_book_bg);
	}

	/**
	 * Looks the colour name up in the current provider on each call, and does nothing if the
	 * layout lacks the colour view.
	 */
	public final void setColor(String colorString) {
		if (colorView != null) {
			colorView.setBackgroundColor(ThemeManager.getInstance().getResourceProvider().getColor(colorString));
		}
	}

	public final View getView() {
		return container;
	}

	/**
	 * isTop selects the add cell instead of a normal book, and book must not be null. Both
	 * branches end by tagging the root, and click handling, findViewWithTag and cover loading read
	 * that tag.
	 */
	public final void bindBook(ShelfBook book) {
		if (!book.isTop) {
			//normal book
			//update text
			updateView.setText(ResourceProvider.getString(122));

			//title
			String name = book.bookName;
			titleView.setText(name);
			// The delete button is tagged as well, so DeleteBookClickListener can report which
			// book to delete.
			deleteButton.setTag(book);

			//title text shown on the cover
			coverTextView.setText(name);

			//click events
			container.setOnClickListener(clickListener);
			container.setOnLongClickListener(longClickListener);
			deleteButton.setOnClickListener(deleteClickListener);

			//update and offline status
			if (!book.hasNewContent) {
				updateView.setVisibility(View.GONE);			
			}
			if (!book.isDownloadedLocally()) {
				offlineIcon.setVisibility(View.VISIBLE);
			} else {
				offlineIcon.setVisibility(View.GONE);
			}

			//night mode cover
			if (theme.getThemeType() != 1) {
				// The night overlay is visible only when the provider reports theme type 1.
				nightCoverView.setVisibility(View.GONE);
			} else {
				nightCoverView.setVisibility(View.VISIBLE);
			}

			//theme related
			updateView.setBackgroundDrawable(theme.getDrawable("bookshelf_update.9.png"));
			background.setBackgroundDrawable(theme.getDrawable("novel_book_bg.png"));
			updateView.setTextColor(ResourceProvider.getColor("novel_bookshelf_update_text_color"));
			offlineIcon.setBackgroundDrawable(theme.getDrawable("novelbookshelf_undownload.png"));
			background.setBackgroundDrawable(theme.getDrawable("novel_book_bg.png"));
			titleView.setTextColor(ResourceProvider.getColor("bookshelf_book_title_color"));
			deleteButton.setBackgroundDrawable(theme.getDrawable("widget_close.png"));

		} else {
			//apply style
			coverImage.setBackgroundDrawable(theme.getDrawable("novel_book_add_selector.xml"));

			//click events
			container.setOnClickListener(addClickListener);
			// Taps start the add flow, and long presses are consumed without a callback.
			container.setOnLongClickListener(blankLongClickListener);

			//hide others
			updateView.setVisibility(View.GONE);
			offlineIcon.setVisibility(View.GONE);
			coverTextView.setVisibility(View.GONE);
			nightCoverView.setVisibility(View.GONE);
		}

		container.setTag(book);
	}

}
