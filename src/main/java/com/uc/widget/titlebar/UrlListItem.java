/*
 * Builds and binds one address-list suggestion row from a SmartURLListInfo and the typed query.
 * Item types 3 to 20 use a special layout with a right-side button, and every other type uses the
 * plain layout. inflateItem picks the layout and reuses a recycled view only when it is the right
 * kind. refreshView sets icons, pressed-state backgrounds and highlighted text, and setupListeners
 * wires taps and long presses to UrlItemClickListener and UrlItemLongClickListener. Both
 * constructors set info before these three calls, since each switches on info.mItemType and the
 * last two need the views inflateItem finds.
 */
package com.uc.widget.titlebar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.SelectorDrawable;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.CommonUtils;

public final class UrlListItem extends SuggestionItemBase {
	private LinearLayout itemLayout = null;
	private LinearLayout leftSide = null;
	/**
	 * Found only in the special layout (types 3 to 20); stays null for every other type.
	 */
	private RelativeLayout rightSide = null;
	private ImageView leftDrawable = null;
	private ImageView rightDrawable = null;
	private TextView topText = null;
	private TextView bottomText = null;
	/**
	 * Exists only in the special layout, and inflateItem uses its presence to tell which layout a
	 * recycled view has.
	 */
	private TextView rightBtnText = null;

	/**
	 * Inflates a fresh view; title holds the typed query used for highlighting, not the item's own
	 * title.
	 */
	public UrlListItem(Context parent, SmartURLListInfo itemInfo, String query) {
		initContext(parent);
		info = itemInfo;
		title = query;
		inflateItem(null);
		refreshView();
		setupListeners();
	}

	/**
	 * Rebinds a recycled row and takes the context from it; inflateItem still inflates anew if the
	 * recycled layout is the wrong kind.
	 */
	public UrlListItem(LinearLayout resumeNode, SmartURLListInfo itemData,
			String query) {
		info = itemData;
		title = query;
		Context contextContainer = resumeNode.getContext();
		initContext(contextContainer);
		inflateItem(resumeNode);

		refreshView();
		setupListeners();
	}

	private void inflateItem(View resumeView) {
		switch (info.mItemType) {
		// Covers every type outside 3 to 20, which needs the plain layout.
		default: {
			if (resumeView == null) {
				itemLayout = (LinearLayout) inflater.inflate(
						R.layout.address_input_listview_item, null);
			} else {
				itemLayout = (LinearLayout) resumeView;
				rightBtnText = (TextView) itemLayout
						.findViewById(R.id.right_btn_text);
				// Inflate a new layout if not able to be resumed
				if (null != rightBtnText) {
					itemLayout = (LinearLayout) inflater.inflate(
							R.layout.address_input_listview_item, null);
					// The button text belonged to the discarded special layout, and the plain
					// layout has none, so the reference is cleared.
					rightBtnText = null;
				}
			}
			leftSide = (LinearLayout) itemLayout.findViewById(R.id.left_side);
			leftDrawable = (ImageView) itemLayout
					.findViewById(R.id.left_drawable);
			rightDrawable = (ImageView) itemLayout
					.findViewById(R.id.right_drawable);
			topText = (TextView) itemLayout
					.findViewById(R.id.top_text_view);
			bottomText = (TextView) itemLayout
					.findViewById(R.id.bottom_text_view);
			break;
		}
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
		case 20: {
			if (resumeView == null) {
				itemLayout = (LinearLayout) inflater.inflate(
						R.layout.address_input_listview_item_special, null);
			} else {
				itemLayout = (LinearLayout) resumeView;
				/*
				 * Only the special layout has right_btn_text; if the resumed
				 * view lacks it, inflate a new layout
				 */
				rightBtnText = (TextView) itemLayout
						.findViewById(R.id.right_btn_text);
				if (null == rightBtnText) {
					itemLayout = (LinearLayout) inflater.inflate(
							R.layout.address_input_listview_item_special, null);
				}
			}
			leftSide = (LinearLayout) itemLayout.findViewById(R.id.left_side);
			rightSide = (RelativeLayout) itemLayout
					.findViewById(R.id.right_side);
			leftDrawable = (ImageView) itemLayout
					.findViewById(R.id.left_drawable);
			rightDrawable = (ImageView) itemLayout
					.findViewById(R.id.right_drawable);
			topText = (TextView) itemLayout
					.findViewById(R.id.top_text_view);
			bottomText = (TextView) itemLayout
					.findViewById(R.id.bottom_text_view);
			// Looked up again because a freshly inflated layout may have replaced the one checked
			// above.
			rightBtnText = (TextView) itemLayout
					.findViewById(R.id.right_btn_text);
			break;
		}
		}
	}

	@Override
	protected final View getView() {
		return itemLayout;
	}

	@Override
	protected final void refreshView() {
		ResourceProvider resource = ThemeManager.getInstance().getResourceProvider();
		if (itemLayout == null) {
			inflateItem(null); // Lazy call
		}

		// Types 1, 2 and any outside 3 to 20 get the plain style. Types 3 to 20 set a left icon,
		// set a right icon and then bind the button, which needs the rightSide and rightBtnText
		// that inflateItem found for the same types. For example, type 12 pairs the weather icon
		// with the visit arrow, and types 3 and 4 both use the program and download icons.
		switch (info.mItemType) {
		case 1:
		case 2:
		default: {
			bindDefaultStyle(resource);
			break;
		}
		case 3: {
			setLeftDrawable(resource.getDrawable("url_item_programe.png"));
			setRightDrawable(resource.getDrawable("url_item_download.9.png"));
			bindRightButton();
			break;
		}
		case 4: {
			setLeftDrawable(resource.getDrawable("url_item_programe.png"));
			setRightDrawable(resource.getDrawable("url_item_download.9.png"));
			bindRightButton();
			break;
		}
		case 5: {
			setLeftDrawable(resource.getDrawable("url_item_bookmark.png"));
			setRightDrawable(resource
					.getDrawable("url_item_arrows_visit.9.png"));
			bindRightButton();
			break;
		}
		case 6: {
			setLeftDrawable(resource.getDrawable("url_item_video.png"));
			setRightDrawable(resource.getDrawable("url_item_play.9.png"));
			bindRightButton();
			break;
		}
		case 7: {
			setLeftDrawable(resource.getDrawable("url_item_music.png"));
			setRightDrawable(resource.getDrawable("url_item_listen.9.png"));
			bindRightButton();
			break;
		}
		case 8: {
			setLeftDrawable(resource.getDrawable("url_item_topic.png"));
			setRightDrawable(resource
					.getDrawable("url_item_arrows_visit.9.png"));
			bindRightButton();
			break;
		}
		case 9: {
			setLeftDrawable(resource.getDrawable("url_item_recommend.png"));
			setRightDrawable(resource
					.getDrawable("url_item_arrows_visit.9.png"));
			bindRightButton();
			break;
		}
		case 10: {
			setLeftDrawable(resource.getDrawable("url_item_tool.png"));
			setRightDrawable(resource
					.getDrawable("url_item_arrows_visit.9.png"));
			bindRightButton();
			break;
		}
		case 11: {
			setLeftDrawable(resource.getDrawable("url_item_lottery.png"));
			setRightDrawable(resource
					.getDrawable("url_item_arrows_visit.9.png"));
			bindRightButton();
			break;
		}
		case 12: {
			setLeftDrawable(resource.getDrawable("url_item_weather.png"));
			setRightDrawable(resource
					.getDrawable("url_item_arrows_visit.9.png"));
			bindRightButton();
			break;
		}
		case 13: {
			setLeftDrawable(resource.getDrawable("url_item_auto.png"));
			setRightDrawable(resource
					.getDrawable("url_item_arrows_visit.9.png"));
			bindRightButton();
			break;
		}
		case 14: {
			setLeftDrawable(resource.getDrawable("url_item_stock.png"));
			setRightDrawable(resource
					.getDrawable("url_item_arrows_visit.9.png"));
			bindRightButton();
			break;
		}
		case 15: {
			setLeftDrawable(resource.getDrawable("url_item_realestate.png"));
			setRightDrawable(resource
					.getDrawable("url_item_arrows_visit.9.png"));
			bindRightButton();
			break;
		}
		case 16: {
			setLeftDrawable(resource.getDrawable("url_item_tourist.png"));
			setRightDrawable(resource
					.getDrawable("url_item_arrows_visit.9.png"));
			bindRightButton();
			break;
		}
		case 17: {
			setLeftDrawable(resource.getDrawable("url_item_recipe.png"));
			setRightDrawable(resource
					.getDrawable("url_item_arrows_visit.9.png"));
			bindRightButton();
			break;
		}
		case 18: {
			setLeftDrawable(resource.getDrawable("url_item_music.png"));
			setRightDrawable(resource
					.getDrawable("url_item_arrows_visit.9.png"));
			bindRightButton();
			break;
		}
		case 19: {
			setLeftDrawable(resource.getDrawable("url_item_wili.png"));
			setRightDrawable(resource
					.getDrawable("url_item_arrows_visit.9.png"));
			bindRightButton();
			break;
		}
		case 20: {
			setLeftDrawable(resource.getDrawable("url_item_shoping.png"));
			setRightDrawable(resource
					.getDrawable("url_item_arrows_visit.9.png"));
			bindRightButton();
			break;
		}
		} // switch

		// The top line shows mTitle and the bottom line shows mShowContent after
		// formatDisplayText, each with the query highlighted by highlightMatch in the special text
		// color.
		if (info != null) {

			ColorStateList textColor = createTextColorList("address_input_view_bottom_text_default","address_input_view_bottom_text_pressed");
			topText.setTextColor(textColor);
			topText.setText(highlightMatch(info.mTitle, title, ResourceProvider.getColor("address_input_view_url_special_text")));

			textColor =  createTextColorList("address_input_view_title_default",	"address_input_view_title_pressed");
			bottomText.setTextColor(textColor);

			String listItemName = CommonUtils.formatDisplayText(info.mShowContent);
			bottomText.setText(highlightMatch(listItemName, title, ResourceProvider.getColor("address_input_view_url_special_text")));
		}
	} // function refreshView

	/**
	 * The icon is set as the view's background, so it is stretched to the view's bounds rather
	 * than scaled as image content.
	 */
	private void setLeftDrawable(Drawable image) {
		leftDrawable.setBackgroundDrawable(image);
	}

	private void setRightDrawable(Drawable image) {
		rightDrawable.setBackgroundDrawable(image);
	}

	private void setLeftSideBackground(Drawable background) {
		leftSide.setBackgroundDrawable(background);
	}

	/**
	 * Valid only for types 3 to 20, because rightSide and rightBtnText exist only in the special
	 * layout and are null otherwise.
	 */
	private void bindRightButton() {
		String buttonName = info.mRightBtnText;
		rightBtnText.setText(buttonName);

		ColorStateList buttonTextColor = createTextColorList("address_input_view_title_default","address_input_view_title_pressed");
		rightBtnText.setTextColor(buttonTextColor);

		// Each view gets its own selector, because one Drawable instance keeps a single state and
		// bounds and cannot follow the pressed state of two views at once.
		SelectorDrawable background = createColorStateDrawable("address_input_view_listitem_default","address_input_view_listitem_pressed");
		setLeftSideBackground(background);

		SelectorDrawable buttonBackground = createColorStateDrawable(	"address_input_view_listitem_default",
						"address_input_view_listitem_pressed");
		rightSide.setBackgroundDrawable(buttonBackground);

		background = createColorStateDrawable("address_input_view_listitem_default", "address_input_view_listitem_pressed");
		// setBackground is inherited and applies the selector to the item as a whole.
		setBackground(background);
	}

	/**
	 * The website icon fills leftDrawable's background, while the fill-in arrow is image content
	 * of rightDrawable so that a pressed-state selector can sit behind it.
	 */
	private void bindDefaultStyle(ResourceProvider resource) {
		Drawable image = resource.getDrawable("url_item_website.png");
		leftDrawable.setBackgroundDrawable(image);

		image = resource.getDrawable("url_list_arrows_fillin.png");
		rightDrawable.setImageDrawable(image);

		SelectorDrawable selector = createColorStateDrawable("address_input_view_listitem_default","address_input_view_listitem_pressed");
		rightDrawable.setBackgroundDrawable(selector);

		selector = createColorStateDrawable("address_input_view_listitem_default", "address_input_view_listitem_pressed");
		setLeftSideBackground(selector);

		selector = createColorStateDrawable("address_input_view_listitem_default", "address_input_view_listitem_pressed");
		setBackground(selector);
	}

	private void setupListeners() {
		// The tappable right target matches the layout: rightSide for types 3 to 20, rightDrawable
		// otherwise. UrlItemClickListener turns right_side into onItemUrlAction with mRightBtnUrl
		// and right_drawable into onItemAction.
		clickListener = new UrlItemClickListener(this);

		switch (info.mItemType) {
		default: {
			rightDrawable.setOnClickListener(clickListener);
			break;
		}
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
		case 20: {
			rightSide.setOnClickListener(clickListener);
			break;
		}
		}

		// The left side takes both a tap and a long press in either layout.
		leftSide.setOnClickListener(clickListener);
		leftSide.setOnLongClickListener(new UrlItemLongClickListener(this));
	}
}
