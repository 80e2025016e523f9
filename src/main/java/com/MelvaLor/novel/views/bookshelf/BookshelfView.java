/*
 * Lays out book cells in a fixed-column grid, loads their covers through ImageLoader and animates
 * the later cells sliding forward when a book is removed. onMeasure sets the column count and row
 * height that onLayout and animateRemoval reuse, and onLayout stores each cell's position in its
 * BookLayoutParams. animateRemoval snapshots those positions and queues staggered translate
 * animations in pendingAnimations. ShelfAnimationListener drains that queue, and AnimationEndTask
 * then reports the book through the ItemCallback. Cells whose covers were loaded are remembered so
 * that detaching can drop their images.
 */
package com.MelvaLor.novel.views.bookshelf;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.MelvaLor.novel.store.model.ShelfBook;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public final class BookshelfView extends ViewGroup{

	private int columns = 3;

	/**
	 * Taken from the last child measured and used as the height of every row. animateRemoval
	 * divides by it plus verticalSpacing, so a measure with children must come first.
	 */
	private int itemHeight = 0;
	private int verticalSpacing = 0;	
	private int bottomPadding = 0;
	private int leftPadding = 0;

	private final int animDuration = 300;
	private final int staggerDelay = 60;
	Handler handler = null;	
	/**
	 * Holds one entry per queued shift animation. Each animation end removes one entry, and the
	 * empty queue triggers the end task.
	 */
	LinkedList pendingAnimations = new LinkedList();
	private Animation.AnimationListener animListener = new ShelfAnimationListener(this);

	private int removedIndex = 0;
	private int gridHeight = 0;


	ItemCallback removeListener = null;
	ShelfBook removingBook = null;
	/**
	 * Appended to on every load call and never pruned here, so a cell can be listed more than
	 * once.
	 */
	private ArrayList loadedViews = new ArrayList();
	private int[][] savedPositions = null;

	private DisplayImageOptions imageOptions = null;
	
	public BookshelfView(Context context, DisplayImageOptions options) {
		super(context);
		this.imageOptions = options;
	}
	
	/**
	 * Height is derived rather than taken from the spec. For 7 children in 3 columns there are 3
	 * rows; with 200 px cells, 20 px spacing and no padding, the height is 3*200 + 2*20 = 640.
	 * Width passes through unchanged.
	 */
	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);

		// landscape shows five columns, portrait three
		int w = Utilities.getOrientation();
		if (w == 2) {
			columns = 5;
		} else {
			columns = 3;
		}

		int rows = getChildCount() / columns;
		if (getChildCount() % columns != 0) {
			rows++;
		}

		for (int i = 0; i < getChildCount(); i++) {
			View child = this.getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
					);
			itemHeight = child.getMeasuredHeight();
		}

		height = this.getPaddingTop() + this.getPaddingBottom() + rows * (itemHeight) + (bottomPadding);
		height += (rows - 1) * verticalSpacing;
		setMeasuredDimension(width, height);
	}

	/**
	 * Cells are centred in columns that each take a share of the screen width. With a 1080 px
	 * screen and 3 columns, child 4 goes to column 1, row 1, and a 300 px wide cell gets x =
	 * paddingLeft + l + 360 + 30. GONE cells are skipped but keep their index, which leaves a gap.
	 */
	@Override
	protected final void onLayout(boolean changed, int l, int t, int r, int b) {
		leftPadding = t;

		int count = getChildCount();

		int colWidth = Utilities.screenWidth / columns;

		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				int width = child.getMeasuredWidth();
				int height = child.getMeasuredHeight();

				int x = this.getPaddingLeft() + l + colWidth * (i % columns);

				x += (colWidth - width) / 2;

				int y = this.getPaddingTop() + (height + verticalSpacing) * (i / columns);
				y += bottomPadding;
				BookLayoutParams params = (BookLayoutParams) child.getLayoutParams();
				params.x = x;
				params.y = y;
				params.width = width;
				params.height = height;

				child.layout(x, y, x + width, y + height);
			}
		}
	}

	@Override
	public final void addView(View child) {
		super.addView(child, new BookLayoutParams(this));
	}

	@Override
	public final void addView(View child, int index) {
		super.addView(child, index, new BookLayoutParams(this));
	}

	/**
	 * Matches the tag with equals through findViewWithTag, drops the cover drawable and removes
	 * the cell; a book with no cell is ignored.
	 */
	public final void removeBook(ShelfBook book) {
		View view = findViewWithTag(book);
		if (view != null) {
			ImageView icon = (ImageView)view.findViewById(R.id.bookshelf_bookimage);
			icon.setImageDrawable(null);
			removeView(view);
		}
	}

	public final void hideDeleteButtons() {
		for (int i = 0; i < this.getChildCount(); i++) {
			View deleteBtn = this.getChildAt(i).findViewById(R.id.bookshelf_delete);
			if (deleteBtn != null) {
				deleteBtn.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Hides the matching cell and slides each following cell into the slot before it; the view
	 * itself is not removed here. The ItemCallback gets the book after the last animation ends, or
	 * at once when the book is the last child. Offsets use the positions from the last layout.
	 */
	public final void animateRemoval(ShelfBook book, ItemCallback listener) {
		// set remove listener
		removeListener = listener;
		removingBook = book;

		// save cells positions
		savedPositions = new int[this.getChildCount()][2];

		for (int i = 0; i < this.getChildCount(); i++) {
			View child = this.getChildAt(i);
			if (child.getTag().equals(book)) {
				removedIndex = i;
				child.setVisibility(View.INVISIBLE);
			}

			BookLayoutParams param = (BookLayoutParams)child.getLayoutParams();
			savedPositions[i][0] = param.x;
			savedPositions[i][1] = param.y;
		}

		//start animations
		int endIndex = this.getChildCount();
		int startIndex = removedIndex + 1;

		//only cells within the visible area need translation
		gridHeight = ((View) getParent().getParent()).getMeasuredHeight();
		int tempEndIndex = startIndex + (gridHeight / (itemHeight + verticalSpacing)) * columns + 2;
		endIndex = tempEndIndex <= endIndex ? tempEndIndex : endIndex;

		for (int i = removedIndex + 1; i < endIndex; i++) {
			View child = getChildAt(i);
			BookLayoutParams param = (BookLayoutParams)child.getLayoutParams();
			// The first shifted cell lands on the removed cell's saved spot, and each later cell
			// lands on its predecessor's spot.
			int dx = savedPositions[i - 1][0] - param.x;
			int dy = savedPositions[i - 1][1] - param.y;

			final TranslateAnimation anim = new TranslateAnimation(
					Animation.ABSOLUTE, 0,
					Animation.ABSOLUTE, dx,
					Animation.ABSOLUTE, 0,
					Animation.ABSOLUTE, dy);
			pendingAnimations.add(anim);
			anim.setDuration(animDuration);
			// fillAfter keeps cells drawn at their destination until AnimationEndTask clears the
			// animations.
			anim.setFillAfter(true);
			anim.setAnimationListener(animListener);

			//simulate staggering by delays
			final AnimationStartTask animTask = new AnimationStartTask(this, child, anim);
			postDelayed(animTask, (i - removedIndex - 1) * staggerDelay);
		}

		//last cell removed: nothing to animate, notify directly
		if (removedIndex + 1 == getChildCount()) {
			if (listener != null) {
				listener.onRemoveBook(book);
			}
		}
	}

	/**
	 * Loads covers for at most the first 12 cells and returns the number of indices scanned, so
	 * loadCoversFrom can continue from there. Untagged cells get their image cleared, and tagged
	 * ones load coverUrl with the shelf's display options.
	 */
	public final int loadVisibleCovers() {
		int count = getChildCount();
		if(count > 12)
			count = 12;
		for(int i = 0; i < count; i++)
		{
			View v = getChildAt(i);
			if(v == null || v.getVisibility() == View.GONE)
				continue;

			ImageView imageview = (ImageView)v.findViewById(R.id.bookshelf_bookimage);
			if(imageview != null)
			{
				ShelfBook book = (ShelfBook)v.getTag();
				if(book == null)
				{
					//clear current image
					imageview.setImageDrawable(null);
					continue;
				}

				//load cover
				String url = book.coverUrl;
				ImageLoader.getInstance().displayImage(url, imageview, imageOptions, null);
				loadedViews.add(v);				
			}
		}
		return count;
	}

	/**
	 * Does the same per-cell work as loadVisibleCovers, from startPos to the end; a startPos at or
	 * past the child count does nothing.
	 */
	public final void loadCoversFrom(int startPos) {
		for(int i = startPos; i < getChildCount(); i++)
		{
			View v = getChildAt(i);
			if(v == null || v.getVisibility() == View.GONE)
				continue;

			ImageView imageview = (ImageView)v.findViewById(R.id.bookshelf_bookimage);
			if(imageview != null)
			{
				ShelfBook book = (ShelfBook)v.getTag();
				if(book == null)
				{
					//clear current image
					imageview.setImageDrawable(null);
					continue;
				}

				//load cover
				String url = book.coverUrl;
				ImageLoader.getInstance().displayImage(url, imageview, imageOptions, null);
				loadedViews.add(v);
			}
		}
	}

	@Override
	protected final void onAttachedToWindow() {
		super.onAttachedToWindow();
		getParent().getParent();
	}   

	/**
	 * Drops the images of every remembered cell and empties ImageLoader's whole memory cache, not
	 * only this shelf's entries.
	 */
	@Override
	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		for(Iterator iterator = loadedViews.iterator(); iterator.hasNext();)
		{
			View v = (View)iterator.next();
			ImageView iv = (ImageView)v.findViewById(R.id.bookshelf_bookimage);
			iv.setImageDrawable(null);
		}

		ImageLoader.getInstance().clearMemoryCache();		
	}   

	// theme
	public final void applyTheme() {
		ResourceProvider theme = ThemeManager.getInstance().getResourceProvider();

		int themeid = theme.getThemeType();
		if (themeid == 0 || themeid == 2) {
			applyNightMode(1);
		} else {
			applyNightMode(2);
		}
	}

	// mode 1 hides the night covers, any other mode shows them
	private void applyNightMode(int themeId) {
		// Re-fetches the provider on each call. Normal cells get delete, badge, background and
		// title styling, the add cell gets its selector, and untagged cells get only the overlay
		// change.
		ResourceProvider theme = ThemeManager.getInstance().getResourceProvider();
		for (int i = 0; i < this.getChildCount(); i++) {
			//apply to books
			View book = this.getChildAt(i);
			View callback = book.findViewById(R.id.novel_bookshelf_nightcover);
			View deleteBtn = book.findViewById(R.id.bookshelf_delete);
			TextView titleView = (TextView)book.findViewById(R.id.bookshelf_booktitle);
			TextView updateView = (TextView)book.findViewById(R.id.bookshelf_update);
			View theImageView = book.findViewById(R.id.bookshelf_offline);
			View bookBg = book.findViewById(R.id.bookshelf_book_bg);
			
			ShelfBook shelfBook = (ShelfBook)book.getTag();
				if (shelfBook != null && shelfBook.isTop==false) {
					deleteBtn.setBackgroundDrawable(theme.getDrawable("novel_book_delete_selector.xml"));
					titleView.setTextColor(ResourceProvider.getColor("bookshelf_book_title_color"));
					updateView.setBackgroundDrawable(theme.getDrawable("bookshelf_update.png"));
					updateView.setTextColor(ResourceProvider.getColor("novel_bookshelf_update_text_color"));
					theImageView.setBackgroundDrawable(theme.getDrawable("novelbookshelf_undownload.png"));
					bookBg.setBackgroundDrawable(theme.getDrawable("novel_book_bg.png"));
				} else if (shelfBook != null && shelfBook.isTop== true) {
					//apply to add button
					ImageView addBtn = (ImageView)book.findViewById(R.id.bookshelf_bookimage);
					addBtn.setBackgroundDrawable(theme.getDrawable("novel_book_add_selector.xml"));
				}

			if (i == (this.getChildCount() - 1)) {
				// the last cell never shows the night cover
				callback.setVisibility(GONE);

			} else {
				if (themeId == 1) {
					callback.setVisibility(View.GONE);   
				} else {
					callback.setVisibility(View.VISIBLE);
				}
			}

		}
	}

	public final void setBottomPadding(int padding) {
		bottomPadding = padding;
	}

	public final void setVerticalSpacing(int spacing) {
		verticalSpacing = spacing;
	}
}
