/*
 * Builds one row of the address-input list from a SmartURLListInfo, either inflating
 * address_input_listview_item or adopting a given layout. The typed string is formatted with
 * formatDisplayUrl and kept as title for highlighting. refreshView themes the icons and
 * backgrounds and, when an item is present, shows its title (or its show content when the title is
 * empty) on top and its formatted show content below, both passed through highlightMatch.
 * bindListeners then routes clicks to UrlItemClickHandler and long clicks on the left area to
 * UrlItemLongClickHandler, both of which report to callback.
 */
package com.uc.widget.titlebar;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.CommonUtils;

/**
 * 地址输入列表的item.
 */
public final class UrlItemView extends SuggestionItemBase {

    private LinearLayout itemLayout = null;
    private LinearLayout leftSideLayout = null;
    private ImageView leftDrawableView = null;
    private ImageView rightDrawableView = null;
    private TextView topTextView = null;
    private TextView bottomTextView = null;

    /**
     * 用inflater生成item.
     * 
     * @param constructContext
     * @param sumgitem
     *        item的数据.
     * @param s 输入的字串,用于高亮匹配部分.
     */
    public UrlItemView(Context constructContext, SmartURLListInfo sumgitem, String s) {
        // initContext comes before initViews, which inflates the row layout when it is given null.
        initContext(constructContext);
        info = sumgitem;
        // The typed string gets the same formatDisplayUrl treatment as the bottom line's content
        // before it is used for highlighting.
        title = CommonUtils.formatDisplayUrl(s);
        initViews((View) null);
        refreshView();
        bindListeners();
    }

    /**
     * 复用已有的layout构建item.
     * 
     * @param sumglayout
     *        复用的item layout.
     * @param sumgitem
     *        item的数据.
     */
    public UrlItemView(LinearLayout sumglayout, SmartURLListInfo sumgitem, String s) {
        info = sumgitem;
        title = CommonUtils.formatDisplayUrl(s);
        // The context comes from the adopted layout and is set before initViews, which may still
        // inflate a fresh layout.
        initContext(sumglayout.getContext());
        initViews(sumglayout);
        refreshView();
        bindListeners();
    }

    //带right_btn_text的layout不能复用,重新inflate.
    private void initViews(View view) {
        if (view == null) {
            itemLayout = (LinearLayout)inflater.inflate(R.layout.address_input_listview_item, null);
        }else{
        	itemLayout = (LinearLayout)view;
        	// When the adopted layout holds right_btn_text, a fresh one is inflated instead, so
        	// getView then returns a different layout from the one passed in.
        	if(itemLayout.findViewById(R.id.right_btn_text) != null){
                itemLayout = (LinearLayout)inflater.inflate(R.layout.address_input_listview_item, null);
        	}
        }
        // Either path leaves itemLayout set. The layout must contain left_side, left_drawable,
        // right_drawable, top_text_view and bottom_text_view, or later calls reach a null view.
        leftSideLayout = (LinearLayout) itemLayout.findViewById(R.id.left_side);
        leftDrawableView = (ImageView) itemLayout.findViewById(R.id.left_drawable);
        rightDrawableView = (ImageView) itemLayout.findViewById(R.id.right_drawable);
        topTextView = (TextView) itemLayout.findViewById(R.id.top_text_view);
        bottomTextView = (TextView) itemLayout.findViewById(R.id.bottom_text_view);
    }

    @Override
    public final View getView() {
        return itemLayout;
    }

    //配置图片和文字资源
    @Override
    protected final void refreshView() {
        // Each of the three views gets its own state drawable, since a Drawable instance holds one
        // state. With a null item only images and backgrounds change, so an adopted layout keeps
        // whatever text it already showed.
        ThemeManager thememanager = ThemeManager.getInstance();
        ResourceProvider resprovider = thememanager.getResourceProvider();
        
        // Builds a fresh layout if none exists yet.
        if(itemLayout == null){
            initViews(null);
        }

        leftDrawableView.setImageDrawable(resprovider.getDrawable("url_item_website.png"));
        rightDrawableView.setImageDrawable(resprovider.getDrawable("url_list_arrows_fillin.png"));

        rightDrawableView.setBackgroundDrawable(createColorStateDrawable("address_input_view_listitem_default", "address_input_view_listitem_pressed"));
        leftSideLayout.setBackgroundDrawable(createColorStateDrawable("address_input_view_listitem_default", "address_input_view_listitem_pressed"));
        setBackground(createColorStateDrawable("address_input_view_listitem_default", "address_input_view_listitem_pressed"));
        if(info != null){
        	topTextView.setTextColor(createTextColorList("address_input_view_bottom_text_default", "address_input_view_bottom_text_pressed"));
        	bottomTextView.setTextColor(createTextColorList("address_input_view_title_default", "address_input_view_title_pressed"));

	        // For example, an empty mTitle with mShowContent "abc" puts "abc" on both lines, with
	        // the lower one passed through formatDisplayUrl.
	        String displayText = (!TextUtils.isEmpty(info.mTitle)) ? info.mTitle : info.mShowContent;
	        topTextView.setText(highlightMatch(displayText,
	                title, ResourceProvider.getColor("address_input_view_url_special_text"))); //文字高亮
	
	        bottomTextView.setText(highlightMatch(CommonUtils.formatDisplayUrl(info.mShowContent),
	                title, ResourceProvider.getColor("address_input_view_url_special_text"))); //文字高亮
        }
    }

    //左侧区域和右侧箭头共用点击监听,左侧区域另有长按监听.
    private void bindListeners() {
        // UrlItemClickHandler branches on view id, so these views must keep the left_side and
        // right_drawable ids.
        clickListener = new UrlItemClickHandler(this);
        rightDrawableView.setOnClickListener(clickListener);
        leftSideLayout.setOnClickListener(clickListener);
        
        UrlItemLongClickHandler longClicker = new UrlItemLongClickHandler(this);
        leftSideLayout.setOnLongClickListener(longClicker);
    }

}
