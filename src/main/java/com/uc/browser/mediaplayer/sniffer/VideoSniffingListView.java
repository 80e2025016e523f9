/*
 * Builds a vertical panel that lists sniffed videos from a data source and reports taps to a
 * delegate. The constructor stacks three parts: a header with a result count and source line, a
 * middle area holding the list and a mock player, and a bottom bar that closes the panel. In
 * portrait the mock player becomes the list's header row; in landscape it sits before the list in
 * a horizontal row at a computed size. Child views are created lazily by getters and cached in
 * fields, so applyTheme can recolor them, and it reruns whenever a theme-change event arrives.
 * Item taps and mock-player taps go to the delegate and are recorded in player stats.
 */
package com.uc.browser.mediaplayer.sniffer;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.uc.browser.mediaplayer.PlayerStats;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.StringUtils;
import com.uc.util.Utilities;

import java.util.ArrayList;
import java.util.List;

/**
 * 这个类主要用 依赖一个ListView，加以视频嗅探元素进行封装，最终的正真使用对象 类似于ListView
 */
public final class VideoSniffingListView extends LinearLayout implements AdapterView.OnItemClickListener, NotificationListener {
    /**
     * Row style: numbered rows, or rows with the source site's icon.
     */
    public enum ItemViewType {
        /**
         * getListView builds icon rows only for WithSourceIcon, and numbered rows for NoSourceIcon
         * or a null type.
         */
        NoSourceIcon, WithSourceIcon
    }

    // 数据源
    VideoSniffingListView$IDataSource dataSource;
    /**
     * Optional: every callback site checks it for null first. dataSource, by contrast, is used
     * without a null check and must be set.
     */
    VideoSniffingListView$IDelegate delegate;

    // 顶部，来源
    private RelativeLayout infoView;
    private LinearLayout resultRow;
    private TextView sourceText;
    /**
     * Holds the result row's three texts: the leading words, the video count and the trailing
     * words. All three stay null when the resource string doesn't split into exactly two parts.
     */
    private TextView resultTexts[] = new TextView[3];

    //中部，根据横竖屏幕决定具体的样式
    private LinearLayout contentLayout;
    // 模拟播放器
    private RelativeLayout mockVideoLayout;
    private ImageView mockVideoImage;
    private RelativeLayout mockVideoContent;
    private View playButtonView;
    private Drawable playButtonDrawable;
    private Drawable playButtonPressedDrawable;
    private TextView mockTitleText;
    /**
     * Built on the first icon row that has a URL, then reused for every later image load.
     */
    DisplayImageOptions imageOptions;

    // 中部综合
    private FrameLayout listContainer;
    private ListView listView;

    // 底部
    private FrameLayout collapseBlock;
    private ImageView collapseIcon;
    private View dividerView;
    private View closeButtonView;

    /**
     * dataSource must be non-null, and in portrait its list is sized while laying out, so that
     * list must not be null then. Children are added top to bottom: header, content area, bottom
     * bar. The first theming pass runs only after all three exist, and observer registration comes
     * after that pass.
     */
    public VideoSniffingListView(Context context, VideoSniffingListView$IDataSource dataSource, VideoSniffingListView$IDelegate delegate) {
        super(context);
        this.dataSource = dataSource;
        this.delegate = delegate;
        this.setOrientation(VERTICAL);

        // 顶部，来源
        View infoView = getInfoView();
        getTheme();
        int infoViewHeight = (int) ResourceProvider.getDimension(R.dimen.video_sniff_list_view_info_view_height);
        this.addView(infoView, new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, infoViewHeight));

        // 中部，列表及边缘模拟播放器（容器）
        if (contentLayout == null) {
            Context context1 = getContext();
            contentLayout = new LinearLayout(context1);
            if (1 == Utilities.getOrientation()) {
                contentLayout.setOrientation(LinearLayout.VERTICAL);
            } else {
                contentLayout.setOrientation(LinearLayout.HORIZONTAL);
            }

            // 模拟播放器 --> 横屏
            if (2 == Utilities.getOrientation()) {
                View mockVideoLayout = getMockVideoLayout();
                int[] mockVideoSize = computeMockVideoSize();
                int mockVideoWidth = mockVideoSize[0];
                int mockVideoHeight = mockVideoSize[1];
                contentLayout.addView(mockVideoLayout, new LayoutParams(mockVideoWidth, mockVideoHeight));
            }

            // 列表
            {
                LinearLayout linearLayout = contentLayout;
                ViewGroup listContainer = getListContainer();

                ViewGroup.LayoutParams layoutParam = null;
                if (1 == Utilities.getOrientation()) {
                    // 高度一屏显示item的数量
                    int dataCount = dataSource.getDataList().size();
                    // Visible row count: with fewer than ten items it is the item count clamped to
                    // the range 2 to 3. So 0, 1 or 2 items give 2, and 5 items give 3. With ten or
                    // more items the full count is used, and the min below then caps the height at
                    // the available space.
                    int thisScreenItemCount = 2;
                    if (10 > dataCount) {
                        if (2 == Utilities.getOrientation()) {
                            thisScreenItemCount = 1;
                        }
                        if (thisScreenItemCount <= dataCount) {
                            thisScreenItemCount = dataCount;
                        }
                        Utilities.getOrientation();
                        if (3 < thisScreenItemCount) {
                            thisScreenItemCount = 3;
                        }
                    } else {
                        thisScreenItemCount = dataCount;
                    }

                    getTheme();
                    int itemHeight = (int) ResourceProvider.getDimension(R.dimen.video_sniff_list_item_view_row_height);
                    // 播放器的高度
                    int playFullHeight = computeMockVideoSize()[1];
                    // 屏幕高度减去头部、分割线、底部View以及预留出的两个item的高度
                    int nScreenHeight = Utilities.cachedHeight
                            - (int) (ResourceProvider.getDimension(R.dimen.video_sniff_list_view_info_view_height)
                            + ResourceProvider.getDimension(R.dimen.video_sniff_list_view_divider_height)
                            + ResourceProvider.getDimension(R.dimen.video_sniff_collapse_block_height)
                            + itemHeight * 2);

                    // 列表的高度：分割线、items及播放器的高度，不超出屏幕可用的高度
                    int thisScreenTotalHeight = Math.min(nScreenHeight,
                            thisScreenItemCount * (int) ResourceProvider.getDimension(R.dimen.video_sniff_list_view_divider_height)
                                    + (itemHeight * thisScreenItemCount + playFullHeight));
                    // 去创建对应的参数
                    layoutParam = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, thisScreenTotalHeight);
                } else {
                    // 横屏时填满剩余空间
                    layoutParam = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
                }
                // 添加进去
                linearLayout.addView(listContainer, layoutParam);
            }
        }
        // The real height comes from the params given to the list container and mock player inside
        // this layout.
        this.addView(contentLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // 底部
        View collapseBlock = getCollapseBlock();
        getTheme();
        int collapseBlockHeight = (int) ResourceProvider.getDimension(R.dimen.video_sniff_collapse_block_height);
        this.addView(collapseBlock, new LayoutParams(LayoutParams.FILL_PARENT, collapseBlockHeight));

        // 应用主题的变化
        applyTheme();

        // 监听主题的变化
        EventDispatcher.getInstance();
        // After this, notify reruns applyTheme whenever the theme changes.
        EventDispatcher.registerObserver(this, EventDispatcher.EVENT_THEME_CHANGED);
    }

    /**
     * Returns the current theme's resource provider. Many callers discard the result and then use
     * ResourceProvider's static getters directly.
     */
    static ResourceProvider getTheme() {
        return ThemeManager.getInstance().getResourceProvider();
    }

    private ImageView getCollapseIcon() {
        if (collapseIcon == null) {
            collapseIcon = new ImageView(this.getContext());
        }
        return collapseIcon;
    }

    private ImageView getMockVideoImage() {
        if (mockVideoImage == null) {
            mockVideoImage = new ImageView(this.getContext());
            mockVideoImage.setId(555556);
        }
        return mockVideoImage;
    }

    /**
     * Builds the bottom bar once: a divider across the top, the collapse icon centered, and a
     * full-size overlay added last so it sits on top. The overlay catches taps and shows the
     * pressed mask from createClickMaskDrawable.
     */
    private View getCollapseBlock() {
        if (this.collapseBlock == null) {
            Context context1 = this.getContext();
            this.collapseBlock = new FrameLayout(context1);

            // 关闭按钮
            this.collapseBlock.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (delegate != null) {
                        delegate.onCloseButtonClick();
                    }
                }
            });

            {
                FrameLayout collapseBlock = this.collapseBlock;
                View dividerView = getDividerView();
                getTheme();
                int dividerViewHeight = (int) ResourceProvider.getDimension(R.dimen.video_sniff_list_view_divider_height);
                collapseBlock.addView(dividerView, new LayoutParams(LayoutParams.FILL_PARENT, dividerViewHeight));
            }

            {
                FrameLayout collapseBlock = this.collapseBlock;
                ImageView collapseIcon = getCollapseIcon();
                getTheme();
                int collapseIconWidth = (int) ResourceProvider.getDimension(R.dimen.video_sniff_collapse_icon_width);
                getTheme();
                int collapseIconHeight = (int) ResourceProvider.getDimension(R.dimen.video_sniff_collapse_icon_height);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(collapseIconWidth, collapseIconHeight);
                layoutParams.gravity = Gravity.CENTER;

                collapseBlock.addView(collapseIcon, layoutParams);
            }

            // Added last so it is drawn above the divider and icon. -1 by -1 means match parent in
            // both directions.
            this.collapseBlock.addView(getCloseButtonView(), new FrameLayout.LayoutParams(-1, -1));
        }
        return this.collapseBlock;
    }

    /**
     * applyTheme gives this overlay the click-mask background, so it is transparent until pressed.
     */
    private View getCloseButtonView() {
        if (closeButtonView == null) {
            closeButtonView = new View(getContext());
            closeButtonView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (delegate != null) {
                        delegate.onCloseButtonClick();
                    }
                }
            });
        }
        return closeButtonView;
    }


    private View getDividerView() {
        if (this.dividerView == null) {
            this.dividerView = new View(this.getContext());
        }
        return dividerView;
    }

    /**
     * Builds the mock player once: the still image centered horizontally at the computed size,
     * with an inner group centered over it. That group holds the play button and, below it, the
     * title. A tap passes the data source's playing item to the delegate and records a play stat.
     * With no playing item, or no delegate, a tap does nothing.
     */
    private View getMockVideoLayout() {
        if (this.mockVideoLayout == null) {
            Context context = this.getContext();
            this.mockVideoLayout = new RelativeLayout(context) {
                @Override
                public boolean dispatchTouchEvent(MotionEvent event) {
                    // Forwards every touch to the play button first, so it switches to its pressed
                    // image wherever the mock player is touched. The event is then handled
                    // normally, so the click listener still fires.
                    VideoSniffingListView.this.getPlayButtonView().dispatchTouchEvent(event);
                    return super.dispatchTouchEvent(event);
                }
            };

            this.mockVideoLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 跳转对应的view
                    if (delegate != null && dataSource.getPlayingItem() != null) {
                        delegate.onItemClick(dataSource.getPlayingItem());
                        // 对应的统计信息
                        PlayerStats.recordSnifferPlayView(delegate.getSniffStatType());
                    }
                }
            });
            this.mockVideoLayout.setId(555557);
            this.mockVideoLayout.setGravity(Gravity.CENTER);

            RelativeLayout mockVideoLayout = this.mockVideoLayout;
            ImageView mockVideoImage = getMockVideoImage();
            int[] mockVideoSize = computeMockVideoSize();
            int mockVideoWidth = mockVideoSize[0];
            int mockVideoHeight = mockVideoSize[1];
            RelativeLayout.LayoutParams mockVideoParams = new RelativeLayout.LayoutParams(mockVideoWidth, mockVideoHeight);
            mockVideoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mockVideoLayout.addView(mockVideoImage, mockVideoParams);

            {
                RelativeLayout mockVideoLayout1 = this.mockVideoLayout;
                // mockVideoContent is created only here, so this check keeps the button and title
                // from being built twice.
                if (this.mockVideoContent == null) {
                    this.mockVideoContent = new RelativeLayout(this.getContext());
                    {
                        RelativeLayout mockVideoContent = this.mockVideoContent;
                        View playButtonView = getPlayButtonView();
                        getTheme();
                        int playButtonViewSize = (int) ResourceProvider.getDimension(R.dimen.video_sniff_list_view_video_play_button_size);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(playButtonViewSize, playButtonViewSize);
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        mockVideoContent.addView(playButtonView, params);
                    }
                    {
                        RelativeLayout mockVideoContent = this.mockVideoContent;
                        View titleView = getMockTitleView();
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
                        // Places the title under the play button by the fixed id that
                        // getPlayButtonView sets when it creates the button.
                        params.addRule(RelativeLayout.BELOW, VideoSniffingListView.this.getPlayButtonView().getId());
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        getTheme();
                        params.topMargin = (int) ResourceProvider.getDimension(R.dimen.video_sniff_list_view_video_play_button_and_title_space);
                        getTheme();
                        params.leftMargin = (int) ResourceProvider.getDimension(R.dimen.video_sniff_mock_video_title_text_left_or_right_margin);
                        // Equal side margins keep the single-line, ellipsized title centered with
                        // room on both edges.
                        params.rightMargin = params.leftMargin;
                        mockVideoContent.addView(titleView, params);
                    }
                }
                RelativeLayout mockVideoContent = this.mockVideoContent;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                mockVideoLayout1.addView(mockVideoContent, params);
            }
        }
        return this.mockVideoLayout;
    }

    /**
     * Lazily creates the play button, whose background follows touches. It shows the pressed image
     * on ACTION_DOWN and the normal image on ACTION_UP, and does not change for move, cancel or
     * other actions. Both images come from cached getters that applyTheme resets.
     */
    final View getPlayButtonView() {
        if (this.playButtonView == null) {
            this.playButtonView = new View(this.getContext()) {//这种写法会生成一个内部类
                //这里直接重写了事件分发,根据按下和抬起切换背景
                @Override
                public boolean dispatchTouchEvent(MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            setBackgroundDrawable(getPlayButtonPressedDrawable());
                            break;
                        case MotionEvent.ACTION_UP:
                            setBackgroundDrawable(getPlayButtonDrawable());
                            break;
                        case MotionEvent.ACTION_MOVE:
                        case MotionEvent.ACTION_CANCEL:
                        default:
                            break;
                    }
                    return super.dispatchTouchEvent(event);
                }
            };
            this.playButtonView.setId(555560);
            this.playButtonView.setLongClickable(false);
        }
        return this.playButtonView;
    }

    /**
     * Cached until applyTheme clears the field, so the next call loads the image from the current
     * theme.
     */
    protected final Drawable getPlayButtonPressedDrawable() {
        if (playButtonPressedDrawable == null) {
            ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
            playButtonPressedDrawable = provider.getDrawable("video_sniff_mock_video_play_button_on_press.png");
        }
        return playButtonPressedDrawable;
    }

    protected final Drawable getPlayButtonDrawable() {
        if (playButtonDrawable == null) {
            ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
            playButtonDrawable = provider.getDrawable("video_sniff_mock_video_play_button.png");
        }
        return playButtonDrawable;
    }

    /**
     * The title is filled in only when the view is first created, and only if there is a playing
     * item and the list holds at least one entry. Later data changes don't update it.
     */
    private TextView getMockTitleView() {
        if (mockTitleText == null) {
            mockTitleText = new TextView(this.getContext());
            getTheme();
            mockTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceProvider.getDimension(R.dimen.video_sniff_mock_video_title_text_size));
            mockTitleText.setGravity(Gravity.CENTER);
            mockTitleText.setSingleLine();
            mockTitleText.setEllipsize(TextUtils.TruncateAt.END);
            if (dataSource.getPlayingItem() != null && 1 <= dataSource.getDataList().size()) {
                mockTitleText.setText(dataSource.getPlayingItem().title);
            }
        }
        return mockTitleText;
    }

    /**
     * Builds the header once: the result row pinned to the top and the source line below it, both
     * using the list rows' side padding.
     */
    private View getInfoView() {
        if (infoView == null) {
            Context context = this.getContext();
            infoView = new RelativeLayout(context);
            infoView.setGravity(Gravity.CENTER_VERTICAL);

            {
                RelativeLayout infoView1 = infoView;
                View resultRow = getResultRow();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                getTheme();
                params.leftMargin = (int) ResourceProvider.getDimension(R.dimen.video_sniff_list_item_view_left_or_right_padding);
                getTheme();
                params.rightMargin = (int) ResourceProvider.getDimension(R.dimen.video_sniff_list_item_view_left_or_right_padding);

                infoView1.addView(resultRow, params);
            }

            {
                RelativeLayout infoView1 = infoView;
                View sourceTextView = getSourceTextView();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
                // The BELOW rule needs the result row's id, which getResultRow sets. Calling that
                // getter again returns the same cached row.
                params.addRule(RelativeLayout.BELOW, VideoSniffingListView.this.getResultRow().getId());
                getTheme();
                params.topMargin = (int) ResourceProvider.getDimension(R.dimen.video_sniff_list_view_video_source_and_result_margin);
                params.leftMargin = (int) ResourceProvider.getDimension(R.dimen.video_sniff_list_item_view_left_or_right_padding);
                params.rightMargin = params.leftMargin;
                infoView1.addView(sourceTextView, params);
            }
        }
        return infoView;
    }

    /**
     * Shows a string-resource prefix followed by the source address. When the address is empty, a
     * second resource string follows the prefix instead.
     */
    private TextView getSourceTextView() {
        if (sourceText == null) {
            getTheme();
            sourceText = new TextView(getContext());
            sourceText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            sourceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceProvider.getDimension(R.dimen.video_sniff_list_view_video_source_text_size));
            sourceText.setSingleLine();
            sourceText.setId(555555);

            // 给来源填充值
            String prefix = ResourceProvider.getString(1830);
            if (StringUtils.isEmpty(dataSource.getSourceURL())) {
                sourceText.setText(prefix + ResourceProvider.getString(1831));
            } else {
                sourceText.setText(prefix + dataSource.getSourceURL());
            }
        }
        return sourceText;
    }

    /**
     * Splits a resource string on "n" and builds three texts only when exactly two pieces result:
     * the first piece, the current list size, then the second piece. Any other piece count leaves
     * the row empty and resultTexts null. The count is read once here and is not refreshed by
     * notifyListChanged.
     */
    private View getResultRow() {
        if (resultRow == null) {
            resultRow = new LinearLayout(this.getContext());
            resultRow.setOrientation(LinearLayout.HORIZONTAL);
            resultRow.setId(555554);

            // 添加三部分的文字，以 "n" 分隔
            getTheme();
            String resultTextsRes[] = ResourceProvider.getString(1829).split("n");
            if (2 == resultTextsRes.length) {
                // 前半部分
                resultTexts[0] = new TextView(getContext());
                resultTexts[0].setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                resultTexts[0].setText(resultTextsRes[0]);
                // 数字
                resultTexts[1] = new TextView(getContext());
                resultTexts[1].setGravity(Gravity.CENTER);
                // Concatenating with an empty string turns the size into text, so an empty list
                // shows 0.
                resultTexts[1].setText("" + dataSource.getDataList().size());
                // 后半部分
                resultTexts[2] = new TextView(getContext());
                resultTexts[2].setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                resultTexts[2].setText(resultTextsRes[1]);

                // 字体大小
                getTheme();
                int resultTextSize = (int) ResourceProvider.getDimension(R.dimen.video_sniff_list_view_result_text_size);

                for (int i = 0, len = resultTexts.length; i < len; i++) {
                    resultTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, resultTextSize);
                    // -2 by -1 gives each text wrap-content width and match-parent height, so the
                    // three sit side by side on one line.
                    resultRow.addView(resultTexts[i], new LinearLayout.LayoutParams(-2, -1));
                }

            }
        }
        return resultRow;
    }

    /**
     * Reapplies every theme-dependent color and image. Each getter creates its view if it is
     * missing, so no view here is null when used. The exception is the result texts, which exist
     * only when the resource string split into two parts and are therefore null-checked.
     */
    private void applyTheme() {
        ResourceProvider theme = getTheme();

        // 来源字体的颜色
        getSourceTextView().setTextColor(ResourceProvider.getColor("video_sniff_list_view_video_source_text_color"));
        //需要动态染色
        int colorId = ResourceProvider.getColor("video_sniff_list_view_sniff_result_tips_text_color");
        if (resultTexts[0] != null) {
            resultTexts[0].setTextColor(colorId);
        }
        if (resultTexts[1] != null) {
            resultTexts[1].setTextColor(ResourceProvider.getColor("video_sniff_list_view_sniff_result_count_text_color"));
        }
        if (resultTexts[2] != null) {
            resultTexts[2].setTextColor(colorId);
        }

        // 顶部背景颜色
        getInfoView().setBackgroundColor(ResourceProvider.getColor("video_sniff_list_view_info_block_bg_color"));

        // 中部列表背景的颜色
        ViewGroup listContainer = getListContainer();
        getTheme();
        listContainer.setBackgroundColor(ResourceProvider.getColor("video_sniff_list_view_item_background_color"));

        // 播放器图片修改
        getMockVideoImage().setImageDrawable(ThemeManager.getInstance().getResourceProvider().getDrawable("video_sniff_mock_video.png"));
        // 播放器的背景
        getMockVideoLayout().setBackgroundDrawable(ThemeManager.getInstance().getResourceProvider().getDrawable("video_sniff_mock_video_extends_bg.9.png"));
        // 视频名字的字体颜色
        TextView mockTitleText = getMockTitleView();
        getTheme();
        mockTitleText.setTextColor(ResourceProvider.getColor("video_sniff_mock_video_title_text_color"));

        // 合并按钮的图片
        getCollapseIcon().setImageDrawable(theme.getDrawable("video_sniff_collapse_icon.png"));
        // 背景颜色
        getCollapseBlock().setBackgroundColor(ResourceProvider.getColor("video_sniff_list_view_collapse_background_color"));
        // 分割线颜色
        getDividerView().setBackgroundColor(ResourceProvider.getColor("video_sniff_list_view_item_diver_color"));
        // 关闭按钮蒙版颜色
        getCloseButtonView().setBackgroundDrawable(createClickMaskDrawable());

        // 中间视频模拟的播放按钮
        this.playButtonDrawable = null;
        this.playButtonPressedDrawable = null;
        getPlayButtonView().setBackgroundDrawable(getPlayButtonDrawable());
    }

    /**
     * Portrait uses fixed width and height dimensions. Landscape takes the height of three rows
     * plus two dividers, capped by the screen height left after the header, a divider and the
     * bottom bar. The width is then scaled by the mock image's aspect ratio. E.g. 100 px rows and
     * 2 px dividers give 304; with 500 px available the height stays 304.
     */
    private static int[] computeMockVideoSize() {
        int[] mockVideoSize = new int[2];
        ResourceProvider theme = getTheme();
        Drawable mockVideotDrawable = theme.getDrawable("video_sniff_mock_video.png");

        int mockVideoWidth = 0;
        int mockVideoHeight = 0;

        // 通用样式
        getTheme();
        if (1 == Utilities.getOrientation()) {
            // 竖屏
            mockVideoWidth = (int) ResourceProvider.getDimension(R.dimen.video_sniff_mock_video_width_in_portrait);
            mockVideoHeight = (int) ResourceProvider.getDimension(R.dimen.video_sniff_mock_video_height_in_portrait);
        } else {
            // 横屏

            int itemHeight = (int) ResourceProvider.getDimension(R.dimen.video_sniff_list_item_view_row_height);

            // 屏幕高度减去头部、分割线和底部View的高度
            int screenHeight = Utilities.cachedHeight
                    - (int) (ResourceProvider.getDimension(R.dimen.video_sniff_list_view_info_view_height)
                    + ResourceProvider.getDimension(R.dimen.video_sniff_list_view_divider_height)
                    + ResourceProvider.getDimension(R.dimen.video_sniff_collapse_block_height));

            // 三个item及两条分割线的高度，不超出屏幕可用的高度
            int reserveHeight = Math.min(itemHeight * 3
                    + (int) ResourceProvider.getDimension(R.dimen.video_sniff_list_view_divider_height) * 2, screenHeight);

            mockVideoHeight = reserveHeight;
            // 自动适配宽度
            mockVideoWidth = mockVideoHeight * mockVideotDrawable.getIntrinsicWidth() / mockVideotDrawable.getIntrinsicHeight();
        }

        mockVideoSize[0] = mockVideoWidth;
        mockVideoSize[1] = mockVideoHeight;
        return mockVideoSize;
    }

    /**
     * 列表创建
     */
    private ViewGroup getListContainer() {
        // The list always fills this frame. The constructor sets the frame's height, so that
        // height decides how much of the list is visible.
        if (listContainer == null) {
            listContainer = new FrameLayout(super.getContext());
            listContainer.setId(555558);

            listContainer.addView(getListView(), new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        }
        return listContainer;
    }

    /**
     * Placeholder icon shown for rows without an icon URL, and while an icon loads or after it
     * fails.
     */
    static Drawable getDefaultIcon() {
        return getTheme().getDrawable("video_default_icon.png");
    }

    /**
     * 创建列表
     */
    private ListView getListView() {
        // Builds the list once through ListViewBuilder, choosing icon rows or numbered rows by the
        // data source's row style. It then applies colors, scroll bar and dividers. In portrait
        // the mock player is added as a header before build, and onItemClick subtracts it back
        // out.
        if (listView == null) {
            // 创建列表
            ListViewBuilder listViewBuilder = null;
            if (dataSource.getItemViewType() != null
                    && ItemViewType.NoSourceIcon != dataSource.getItemViewType()) {
                // 带来源图标的item
                listViewBuilder = ListViewBuilder.create(
                        new ListViewBuilder.ItemViewConfig<SniffedVideoInfo, VideoSniffingListViewWithSrcItemView>() {
                            @Override
                            protected void updateItemView(int position, SniffedVideoInfo data, VideoSniffingListViewWithSrcItemView itemView) {
                                // 更新数据
                                itemView.getTitleText().setText(data.title);
                                // 更新标签数据
                                if(StringUtils.isEmpty(dataSource.getItemViewFlagText())){
                                    itemView.getFlagText().setText("");
                                    itemView.getFlagText().setVisibility(View.GONE);//如果数据为空就隐藏这个text
                                }else{
                                    itemView.getFlagText().setText(dataSource.getItemViewFlagText());
                                    itemView.getFlagText().setVisibility(View.VISIBLE);
                                }

                                // Web页面来源的图片
                                if (itemView instanceof VideoSniffingListViewWithSrcItemView) {
                                    VideoSniffingListViewWithSrcItemView withSrcItemView = (VideoSniffingListViewWithSrcItemView) itemView;
                                    ImageView imageView = withSrcItemView.getIconView();
                                    // Cancelling any pending load on this recycled view first
                                    // keeps an older row's icon from landing after the new one is
                                    // set.
                                    ImageLoader.getInstance().cancelDisplayTask(imageView);

                                    if (StringUtils.isEmpty(data.iconUrl)) {
                                        imageView.setImageDrawable(getDefaultIcon());
                                    } else {
                                        // Built on first need and shared by all later loads.
                                        // Images are cached in memory and on disk, with the
                                        // default icon shown while loading and on failure.
                                        if (null == imageOptions) {
                                            imageOptions = new DisplayImageOptions.Builder()
                                                    .showImageOnLoading(getDefaultIcon())
                                                    .cacheInMemory(true)
                                                    .cacheOnDisk(true)
                                                    .showImageOnFail(getDefaultIcon())
                                                    .displayer(new SimpleBitmapDisplayer())
                                                    .build();
                                        }
                                        ImageLoader.getInstance().displayImage(data.iconUrl, imageView, imageOptions);
                                    }
                                }
                            }

                            @Override
                            protected List getDataList() {
                                // A null list from the source is replaced with an empty one, so
                                // the adapter shows no rows.
                                return dataSource.getDataList() == null ? new ArrayList<SniffedVideoInfo>() : dataSource.getDataList();//源数据
                            }

                            @Override
                            protected VideoSniffingListViewWithSrcItemView createView() {
                                // 填充到列表中的view
                                return new VideoSniffingListViewWithSrcItemView(getContext());
                            }
                        });
            } else {
                // 带序号的item
                listViewBuilder = ListViewBuilder.create(
                        new ListViewBuilder.ItemViewConfig<SniffedVideoInfo, SniffListItemView>() {
                            @Override
                            protected void updateItemView(int position, SniffedVideoInfo data, SniffListItemView itemView) {
                                // 更新数据
                                itemView.getTitleText().setText(data.title);
                                // Shows the position plus one, so position 0 reads 1.
                                itemView.getIndexView().setText(position + 1 + "");

                                // 更新标签数据
                                if(StringUtils.isEmpty(dataSource.getItemViewFlagText())){
                                    itemView.getFlagText().setText("");
                                    itemView.getFlagText().setVisibility(View.GONE);//如果数据为空就隐藏这个text
                                }else{
                                    itemView.getFlagText().setText(dataSource.getItemViewFlagText());
                                    itemView.getFlagText().setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            protected List getDataList() {
                                return dataSource.getDataList() == null ? new ArrayList<SniffedVideoInfo>() : dataSource.getDataList();
                            }

                            @Override
                            protected SniffListItemView createView() {
                                // 填充到列表中的view
                                return new SniffListItemView(getContext());
                            }
                        });
            }

            // 绑定属性
            {
                // 背景颜色
                getTheme();
                // Passing this view as listener routes row taps to onItemClick, which maps
                // positions back to the data list.
                listViewBuilder = listViewBuilder.setBackgroundColor(ResourceProvider.getColor("video_sniff_list_view_item_background_color"))
                        .disableCacheColorHint()
                        .setOnItemClickListener(this)
                        .enableVerticalScrollBar()
                        // 添加滚动条
                        .setScrollBarThumb(ThemeManager.getInstance().getResourceProvider().getDrawable("video_sniff_scroll_bar_thumb.9.png"))
                        .applyScrollBarStyle();


                getTheme();
                listViewBuilder = listViewBuilder
                        .setDividerHeight((int) ResourceProvider.getDimension(R.dimen.video_sniff_list_view_divider_height));
                // 分割线颜色
                getTheme();
                // Rows are divided with the same color resource as the bottom bar's divider line.
                int itemDivizerColor = ResourceProvider.getColor("video_sniff_list_view_item_diver_color");
                listViewBuilder = listViewBuilder
                        .setDivider(new ColorDrawable(itemDivizerColor));

                // 添加 header view，头部的模拟播放器 --> 竖屏
                if (1 == Utilities.getOrientation()) {
                    View mockVideoLayout = getMockVideoLayout();
                    listViewBuilder.addHeaderView(mockVideoLayout);
                }
            }

            // The built list is cached, so later calls, including notifyListChanged, reuse it.
            listView = listViewBuilder.build(super.getContext());
        }
        return listView;
    }

    /**
     * 更新资源来源提示文字
     */
    public final void updateSourceText() {
        getSourceTextView().setText(
                StringUtils.isEmpty(dataSource.getSourceURL())
                        ? ""
                        : dataSource.getSourceURL());
    }

    /**
     * Asks the adapter to rebind rows from the data source's current list, and does nothing when
     * the adapter isn't a BaseAdapter. The header's count and the mock title are not refreshed
     * here.
     */
    public final void notifyListChanged() {
        if (this.getListView().getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) this.getListView().getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * Transparent (color 0) for the empty state and the themed mask color while pressed. It is
     * used as the close overlay's background.
     */
    static Drawable createClickMaskDrawable() {
        StateListDrawable maskDrawable = new StateListDrawable();
        maskDrawable.addState(new int[]{android.R.attr.state_empty}, new ColorDrawable(0));
        getTheme();
        maskDrawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(ResourceProvider.getColor("video_sniff_list_view_click_down_mask_color")));
        return maskDrawable;
    }

    @Override
    public final void notify(AppEvent event) {
        // Only theme-change events are handled; others are ignored.
        if (EventDispatcher.EVENT_THEME_CHANGED == event.type) {
            applyTheme();
        }
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int pos, long id) {
        // Taps are dropped when there is no delegate, no list, or the parent isn't a ListView.
        if (delegate != null
                && dataSource.getDataList() != null
                && parent instanceof ListView) {
            // Subtracts header rows so the portrait mock player doesn't offset indexes. With one
            // header, tapped position 3 maps to item 2, and a tap on the header gives -1, which
            // the range check rejects.
            pos = pos - ((ListView) parent).getHeaderViewsCount();
            if ((0 <= pos) && (pos < dataSource.getDataList().size())) {
                delegate.onItemClick((SniffedVideoInfo) dataSource.getDataList().get(pos));
                // 对应的统计信息
                PlayerStats.recordSnifferListTouch(delegate.getSniffStatType());
            }
        }
    }


}
