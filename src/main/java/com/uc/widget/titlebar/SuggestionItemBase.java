package com.uc.widget.titlebar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.SelectorDrawable;
import com.uc.framework.resources.ThemeManager;

/**
 * The base implementation of suggestion item in the address input view.
 *
 */
public abstract class SuggestionItemBase {

	/**
	 * Common host prefixes checked by isUrlPrefix
	 */
	private static final String urlPrefixes[] = new String[] { "www.", "wap.", "bbs." };

	/**
	 * The callback to the UI layer. --init
	 */
	protected UrlItemListener callback;

	/**
	 * The context. --init
	 */
	protected Context context;

	/**
	 * The info field. --init
	 */
	protected SmartURLListInfo info;

	/**
	 * The layout inflater. --init
	 */
	protected LayoutInflater inflater;

	/**
	 * The click listener for the SuggestionItem.
	 * This listener is fired when this SuggestionItem has been clicked. --- rw
	 */
	protected android.view.View.OnClickListener clickListener;

	/**
	 * The title of this SuggestionItem --rw
	 */
	protected String title;

	
	 public SuggestionItemBase() {
		 title = null;
		 clickListener = null;
	 }
	 
	/**
	 * Initializes this SuggestionItemBase with a context.
	 */
	protected final void initContext(Context context) {
		// Set once; later calls with another context are ignored.
		if (this.context == null) {
			this.context = context;
			inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
		}
	}

	/**
	 * Sets the callback for the UI layer.
	 */
	protected final void setCallback(UrlItemListener callback) {
		this.callback = callback;
	}

	/**
	 * Implemented by subclass to initialize the view.
	 */
	protected abstract View getView();

	/**
	 * Implemented by subclass to refresh the view.
	 */
	protected abstract void refreshView();

	/**
	 * Refreshes the view.
	 */
	protected final void refresh() {
		refreshView();
	}

	/**
	 * Sets the background for this view.
	 */
	protected final void setBackground(Drawable drawable) {
		// getView must return a non-null view.
		getView().setBackgroundDrawable(drawable);
	}

	/**
	 * Creates a dual-state drawable for this view.
	 */
	protected static SelectorDrawable createColorStateDrawable(String normalColor,
			String pressedColor) {
		ResourceProvider resources = ThemeManager.getInstance().getResourceProvider();
		SelectorDrawable selectorDrawable = new SelectorDrawable();
		// Pressed is added before the catch-all empty state so it is matched first.
		selectorDrawable.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(
				ResourceProvider.getColor(pressedColor)));
		selectorDrawable.addState(new int[0], new ColorDrawable(ResourceProvider.getColor(normalColor)));

		resources.applyTheme(selectorDrawable);
		return selectorDrawable;
	}

	/**
	 * Creates a dual-state ColorStateList for the view.
	 */
	protected static ColorStateList createTextColorList(String normalColor, String pressedColor) {
		ThemeManager.getInstance().getResourceProvider();
		/*
		 * ColorStateList(states, colors)
		 * states: An array of the possible states
		 * colors: The colors to be used for the different states
		 */
		int states[][] = new int[][] { new int[] { android.R.attr.state_pressed }, new int[0] };
		// Colors line up with states: pressed first, then the catch-all default.
		int colors[] = { ResourceProvider.getColor(pressedColor), ResourceProvider.getColor(normalColor) };
		return new ColorStateList(states, colors);
	}

	/**
	 * Colors the first case-insensitive match of matchText in srcText.
	 */
	protected static SpannableString highlightMatch(String srcText, String matchText,
			int textMatchColor) {
		// Both arguments must be non-null, since they are dereferenced here.
		String srcText2 = srcText.toLowerCase();
		String matchText2 = matchText.toLowerCase();
		SpannableString spanString = null;
		int indexOfBeginMatch;
		try {
			if (srcText2 == null) {
				spanString = new SpannableString("");
				return spanString;
			}
			if (matchText2 == null) {
				spanString = new SpannableString(srcText);
				return spanString;
			}
			// Offsets come from the trimmed, lowercased copy but are applied to srcText. They line
			// up only when srcText has no leading whitespace and lowercasing keeps its length:
			// "Foo.com" with "oo" colors 1..3.
			srcText2 = srcText2.trim();
			matchText2 = matchText2.trim();
			if (srcText2.equals("")) {
				spanString = new SpannableString("");
				return spanString;
			}
			// A blank source gives empty text, and a blank match returns srcText uncolored.
			if (matchText2.equals("")) {
				spanString = new SpannableString(srcText);
				return spanString;
			}
			spanString = new SpannableString(srcText);
			// A failure while coloring still returns the uncolored text; a failure before this
			// point returns null.
			try {
				indexOfBeginMatch = srcText2.indexOf(matchText2);
				if (indexOfBeginMatch >= 0) {
					/*
					 * ForegroundColorSpan is used to change the text color of
					 * the matched text
					 */
					spanString.setSpan(new ForegroundColorSpan(Integer.valueOf(textMatchColor)
							.intValue()), indexOfBeginMatch, matchText2.length() + indexOfBeginMatch,
							Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				}
			} catch (Throwable throwable3) {
				return spanString;
			}
		} catch (Throwable throwable2) {
			spanString = null;
			return spanString;
		}
		return spanString;
	}

	/**
	 * Determines if a given string is a url prefix.
	 */
	protected static boolean isUrlPrefix(String prefix) {
		boolean flag;
		String suff[];
		int len;
		flag = false;
		len = 0;
		suff = urlPrefixes;
		while (len < suff.length) {
			if (suff[len].equalsIgnoreCase(prefix)) {
				flag = true;
				break;
			}
			++len;
		}

		return flag;
	}
}
