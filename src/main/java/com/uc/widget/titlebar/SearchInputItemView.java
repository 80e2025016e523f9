/*
 * Builds one row of the search suggestion list from a SuggestItem, either inflating
 * search_input_view_listview_item or adopting a given LinearLayout. Both constructors store the
 * item, the typed keyword and the extra-info flag, then run initViews, updateViews and
 * bindListeners in that order, since the later steps use the child views found first. updateViews
 * themes the row, shows the item's url with the longest matching prefix of the keyword
 * highlighted, and shows or hides the item's title as extra info. Clicks and long clicks go to
 * handlers that report to callback, and createView returns the root layout.
 */
package com.uc.widget.titlebar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

/**
 * 搜索输入列表的item.
 */
public final class SearchInputItemView extends TitleBarItem {

    /**
     * 用inflater生成item.
     *
     * @param context
     *                the building context
     * @param itemStat
     *                item的数据.
     * @param keyword 输入的字串,用于高亮匹配部分.
     * @param keepExtraInfoSpace true时附加信息为空也保留其位置(INVISIBLE),
     *        否则隐藏(GONE).
     */
    public SearchInputItemView(Context context
            , SuggestItem itemStat
            , String keyword
            , boolean keepExtraInfoSpace) {
        // initInflater must come first, because initViews inflates the row layout when it is given
        // null.
        initInflater(context);
        panel = itemStat;
        title = keyword;
        this.keepExtraInfoSpace = keepExtraInfoSpace;
        initViews(null);
        updateViews();
        bindListeners();
    }

    /**
     * 复用已有的layout构建item, 不经过inflater.
     *
     * @param listView 复用的item layout.
     * @param objStat item的数据.
     * @param orgstr 输入的字串,用于高亮匹配部分.
     */
    public SearchInputItemView(LinearLayout listView
            , SuggestItem objStat
            , String orgstr
            , boolean keepExtraInfoSpace) {
        // This constructor never calls initInflater; it relies on initViews adopting listView
        // instead of inflating.
        panel = objStat;
        title = orgstr;
        this.keepExtraInfoSpace = keepExtraInfoSpace;
        initViews(listView);
        updateViews();
        bindListeners();
    }

    private LinearLayout container = null;
    private View leftLayout = null;
    private TextView textView = null;
    private TextView textViewExtraInfo = null;
    private ImageView rightImageView = null;

    //view为null时用inflater生成容器View
    private void initViews(View view) {
        if (view == null) {
            container = (LinearLayout)inflater.inflate(R.layout.search_input_view_listview_item ,null);
        }
        else {
            container = (LinearLayout)view;
        }
        leftLayout = container.findViewById(R.id.list_item_left_view);
        textView = (TextView)container.findViewById(R.id.textview);
        textViewExtraInfo = (TextView)container.findViewById(R.id.textview_extrainfo);
        rightImageView = (ImageView)container.findViewById(R.id.right_drawable);
    }


    /**
     * Field initializers run before the constructor body, so this false default never overrides
     * the value the constructors assign.
     */
    private boolean keepExtraInfoSpace = false;

    @Override
    protected final View createView() {
        return container;
    }

    //点击和长按事件监听
    private void bindListeners() {
        // One handler serves both the left area and the arrow and branches on view id; only the
        // left area gets a long-click handler.
        clickListener = new SearchItemClickHandler(this);
        leftLayout.setOnClickListener(clickListener);
        rightImageView.setOnClickListener(clickListener);

        SearchItemLongClickHandler longClick = new SearchItemLongClickHandler(this);
        leftLayout.setOnLongClickListener(longClick);
    }

    private void updateViews() {
        ThemeManager thememanager = ThemeManager.getInstance();
        ResourceProvider resprovider = thememanager.getResourceProvider();
        rightImageView.setImageDrawable(resprovider.getDrawable("search_list_arrows_fillin.png"));

        rightImageView.setBackgroundDrawable(createStateDrawable("search_input_view_listitem_default" ,"search_input_view_listitem_pressed"));
        // Each view gets its own state drawable, because one Drawable instance holds a single
        // state and a single set of bounds.
        Drawable drawableforpressed = createStateDrawable("search_input_view_listitem_default" ,"search_input_view_listitem_pressed");
        leftLayout.setBackgroundDrawable(drawableforpressed);

        // Without an item, the row shows empty text with the history icon, and padding, text
        // colors and highlighting are left as the layout had them.
        if (panel == null) {
            textView.setText("");
            textViewExtraInfo.setVisibility(keepExtraInfoSpace ? View.INVISIBLE  : View.GONE);
            textView.setCompoundDrawablesWithIntrinsicBounds(resprovider.getDrawable("icon_history.png"), null, null, null);
        } else {
            // A getState() of 2 selects the cloud icon; any other value uses the history icon.
            if(panel.getState() == 2){
                textView.setCompoundDrawablesWithIntrinsicBounds(resprovider.getDrawable("icon_supersearch_cloud.png"), null, null, null);
            }else{
                textView.setCompoundDrawablesWithIntrinsicBounds(resprovider.getDrawable("icon_history.png"), null, null, null);
            }

            textView.setCompoundDrawablePadding((int)ResourceProvider.getDimension(R.dimen.local_search_item_compound_drawable_padding));

            int[][] states;
            int intArray[];
            textView.setPadding((int)ResourceProvider.getDimension(R.dimen.search_listview_bottom_text_leftpadding)
            		, 0, 0, 0);
            
            TextView textview1 = textView;
            ThemeManager thememanager1 = ThemeManager.getInstance();
            thememanager1.getResourceProvider();
            //按下状态和默认状态的文字颜色
            states = (new int[][] {
                    {0x101009b}, new int[0]
            });
            // The colors pair with the state sets in order. The empty set matches any state, so it
            // must stay last or it would shadow the first entry.
            intArray = (new int[] {
                    ResourceProvider.getColor("search_input_view_bottom_text_pressed"), ResourceProvider.getColor("search_input_view_bottom_text_default")
            });
            textview1.setTextColor(new ColorStateList(states, intArray));

            //高亮输入字串的最长前缀在url中的首个匹配
            SpannableString spannable = new SpannableString(panel.url);
            if (!TextUtils.isEmpty(title)) {
                // The lowercased keyword is written back into title, replacing the value passed to
                // the constructor.
                title = title.toLowerCase();
                String sbtxt = panel.url.toLowerCase();
                // Tries ever shorter prefixes of the keyword and stops at the first one found. For
                // keyword "abx" against url "abcd", "abx" fails and "ab" matches at 0, so
                // characters 0 to 2 are colored. If not even the first character occurs, no span
                // is added.
                for (int len = title.length(); len > 0; len--) {
                    String keyText = title.substring(0, len);
                    int hl = sbtxt.indexOf(keyText);
                    if (hl >= 0) {
                        spannable.setSpan(new ForegroundColorSpan(ResourceProvider.getColor("search_input_view_highlight_text_pressed"))
                                , hl, hl + keyText.length() , 33);
                        break;
                    }
                }
            }

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
            // rightMargin is reset on every update because an adopted layout may still carry the
            // margin set below for a row without extra info.
            layoutParams.rightMargin = 0;
            textView.setLayoutParams(layoutParams);

            textView.setText(spannable);
            // With no title, the url text also gets a right margin when the extra info is GONE,
            // making up for the space it no longer takes.
            if (TextUtils.isEmpty(panel.title)) {
                if (keepExtraInfoSpace) {
                    textViewExtraInfo.setVisibility(View.INVISIBLE);
                } else {
                    textViewExtraInfo.setVisibility(View.GONE);
                    layoutParams.rightMargin = (int) ResourceProvider.getDimension(R.dimen.search_input_view_extrainfo_right_margin) ;
                    textView.setLayoutParams(layoutParams);
                }
            } else {
                textViewExtraInfo.setVisibility(View.VISIBLE);
                textViewExtraInfo.setText(panel.title);
                textViewExtraInfo.setTextColor(ResourceProvider.getColor("search_input_view_extra_text_default"));
            }
        }
    }

}
