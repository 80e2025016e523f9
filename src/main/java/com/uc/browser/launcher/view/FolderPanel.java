/*
 * Shows the contents of one launcher folder as a panel: a scrollable grid of item views above an
 * editable title row with a divider and a clear button. setFolderInfo must run first; it rebuilds
 * the grid from the folder's model and resets the change flag. showFromRect and hideToRect open
 * and close the panel, animating between the folder icon's rectangle and the centred panel, and
 * onAnimationEnd finishes the work. Drag callbacks cover items dragged over the panel: dropItem
 * starts a hover timer over an item, and endDrag starts a close timer. Cell changes set
 * layoutChanged, and onHidden saves the model when that flag is set.
 */
package com.uc.browser.launcher.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.launcher.item.FolderWidgetView;
import com.uc.browser.launcher.item.LauncherIconView;
import com.uc.browser.launcher.item.WidgetViewHost;
import com.uc.browser.launcher.model.WidgetInfo;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.DelayedTask;
import com.uc.util.Utilities;
import com.uc.widget.EditText;

/**
 * Implements the listeners for its own title field and animations, the drag-handler and
 * cell-layout callbacks, and the app event observer, so every callback comes back into this single
 * view.
 */
public final class FolderPanel extends LinearLayout implements TextWatcher,
        View.OnClickListener, Animation.AnimationListener,
        TextView.OnEditorActionListener, DragHandler, CellLayoutListener, NotificationListener {
    /**
     * Duration in milliseconds shared by every scale, translate and alpha part of the show and
     * hide animations.
     */
    private static final int ANIMATION_DURATION = 300;
    protected LinearLayout contentContainer;
    protected View splitLine;
    protected RelativeLayout titleContainer;
    // 文件夹内真正展示图标的部分
    protected CellLayout cellLayout;
    // 为了加入ScrollView，必须配备一个LayoutParam
    protected FrameLayout.LayoutParams cellLayoutParams;
    // 文件夹标题，可通过点击进行修改
    protected EditText titleEdit;
    protected ScrollView scrollView;
    // 文件夹的行列总数目
    public static int rowCount = 3;
    /**
     * Together with rowCount this is static, so the grid size is shared by every FolderPanel in
     * the process.
     */
    public static int columnCount = 3;
    /**
     * Sets both dimensions to one value, giving a square grid. Open panels are not rebuilt here;
     * the new size applies on the next setFolderInfo call.
     */
    public static void setGridSize(int size) {
        rowCount = columnCount = size;
    }

    protected FolderPanelCallback callback;
    private WidgetInfo folderModel;
    private FolderWidgetView folderInfo;
    
    /**
     * Computed in setFolderInfo from the number of visible children. gridRows is the portrait row
     * count; gridCols is the landscape column count.
     */
    protected int gridRows = 0;
    protected int gridCols = 0;
    /**
     * True from onAnimationStart to onAnimationEnd; while it is set, dispatchTouchEvent drops
     * every touch.
     */
    protected boolean animating = false;
    private boolean opened = false;
    private boolean managing = false;
    private boolean editingTitle = false;
    private boolean titlePressed = false;
    private boolean clearVisible = false;
    /**
     * Set by onLayoutChanged and cleared at the end of setFolderInfo. onHidden only saves the
     * folder model when this is true.
     */
    private boolean layoutChanged = false;
    /**
     * Cells already taken while setFolderInfo places children, keyed row-major as column + row *
     * columnCount. It only reflects children handled earlier in the same pass.
     */
    private SparseBooleanArray occupiedCells = new SparseBooleanArray(12);
    /**
     * Scratch cell coordinates (column, row) that swapWithDraggedItem fills through getCellOf;
     * tempCellA holds the hovered view's cell and tempCellB the dragged view's cell.
     */
    int[] tempCellA = new int[2];
    int[] tempCellB = new int[2];
    /**
     * Scratch buffer overwritten by getViewRectInPanel and by the descendant offset lookup in
     * dropItem, so its contents are only valid right after the call that filled it.
     */
    protected int[] windowLocation = new int[2];
    protected Rect viewBounds = new Rect();
    /**
     * Shared scratch rectangle reused by dispatchTouchEvent, beginDrag, dropItem and findViewAt;
     * none of them expects it to keep a value between calls.
     */
    protected Rect hitRect = new Rect();
    /**
     * The dragged item's rectangle after it is shifted into cellLayout content coordinates in
     * dropItem.
     */
    protected Rect dragRect = new Rect();
    /**
     * Fires closeTask 300 ms after endDrag; cancelDrag and cancelDropTimer cancel it.
     */
    protected DelayedTask closeTimer = new DelayedTask();
    /**
     * The item view the drag last overlapped. dropItem compares it with the new target to decide
     * whether the pending hover must be cancelled.
     */
    protected View dropTargetView;
    /**
     * Delays hoverTask by 100 ms while a dragged item stays over one target. It is cancelled when
     * the target changes, when the overlap falls, or when the drag ends.
     */
    private DelayedTask hoverTimer = new DelayedTask();
    private Animation showAnimation;
    private Animation hideAnimation;
    static final Interpolator interpolator = new PanelInterpolator();
    /**
     * Its layout, view and item fields are filled in by dropItem just before it is scheduled.
     */
    private BaseCallback hoverTask = new ShowAnimationListener(this);
    protected BaseCallback closeTask = new HideAnimationListener(this);
    private ImageView clearButton;
    /**
     * Attached as the click listener of every child that setFolderInfo adds to the grid.
     */
    private ContainerListener cellListener = new FolderItemCloseListener(this);
    /**
     * Together with titleTextColorName this holds the current title styling state. refreshTheme
     * reads both, so a theme change keeps the edit or manage look. A null background means the
     * title has none.
     */
    private String titleBackgroundName;
    private String titleTextColorName;

    /**
     * Builds the view tree: contentContainer with a ScrollView wrapping cellLayout, then
     * titleContainer with the divider, the title field and the clear button. The title field's id
     * is used by the clear button's relative layout rules.
     */
    public FolderPanel(Context context, FolderPanelCallback callback) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        this.callback = callback;
        ThemeManager.getInstance().getResourceProvider();
        
        int contentMarginBottom = 
                (int) ResourceProvider.getDimension(R.dimen.homepage_folderpanel_celllayout_margin_bottom);
        
        contentContainer = new LinearLayout(mContext);
        contentContainer.setId(-2147418366);
        LinearLayout.LayoutParams contentLp =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        contentLp.gravity = Gravity.CENTER_HORIZONTAL;
        addView(contentContainer, contentLp);

        // Overlay scrollbars that never fade, with no fading edge, keep the scrollbar visible
        // without taking width away from the grid.
        scrollView = new ScrollView(mContext);
        scrollView.setScrollBarStyle(ScrollView.SCROLLBARS_OUTSIDE_OVERLAY);
        scrollView.setVerticalFadingEdgeEnabled(false);
        scrollView.setScrollbarFadingEnabled(false);
        LinearLayout.LayoutParams scrollLp =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        scrollLp.gravity = Gravity.CENTER_HORIZONTAL;
        // 使用ScrollView实现类似ListView等滚动视图的效果
        contentContainer.addView(scrollView, scrollLp);

        // These cell dimensions are only initial; setFolderInfo sets the real size and gap each
        // time a folder is loaded.
        PinnedFooterLayout celllayout = new PinnedFooterLayout(getContext());
        Resources res = getContext().getResources();
        celllayout.setCellDimensions(
                (int) res.getDimension(R.dimen.launcher_navigation_widget_width),
                (int) res.getDimension(R.dimen.launcher_navigation_widget_height),
                0,
                0);
        cellLayout = celllayout;
        cellLayout.setCellLayoutListener(this);
        cellLayout.setId(-2147418367);
        
        cellLayoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cellLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        scrollView.addView(cellLayout, cellLayoutParams);

        // 居中显示的分割线
        int splitLineHeight = (int) ResourceProvider.getDimension(R.dimen.homepage_folderpanel_splitline_height);
        splitLine = new View(mContext);
        // The title field is placed BELOW this id, so the divider must have an id before editLp is
        // built.
        splitLine.setId(-2147418363);
        RelativeLayout.LayoutParams splitLp = 
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        splitLineHeight);
        splitLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        splitLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        
        // 文件夹标题可编辑文本框
        int editWidth = (int) ResourceProvider.getDimension(R.dimen.homepage_folderpanel_titleview_width);
        int editHeight = (int) ResourceProvider.getDimension(R.dimen.homepage_folderpanel_titleview_height);
        int editTextSize = (int) ResourceProvider.getDimension(R.dimen.homepage_folderpanel_titleview_textsize);

        titleEdit = new EditText(mContext);
        // The clear button aligns its right and bottom edges to this id.
        titleEdit.setId(-2147418365);
        titleEdit.setGravity(Gravity.CENTER);
        titleEdit.setSingleLine(true);
        titleEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, editTextSize);
        titleEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        titleEdit.setOnEditorActionListener(this);
        titleEdit.addTextChangedListener(this);
        titleEdit.setSelectAllOnFocus(true);
        // The title stays disabled and cannot take focus from touch until startTitleEdit enables
        // it; finishTitleEdit disables it again.
        titleEdit.setEnabled(false);
        titleEdit.setFocusableInTouchMode(false);
        // Titles are capped at 30 characters as they are typed, so the name finishTitleEdit reads
        // is never longer.
        titleEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30)});
        // 文件夹标题顶部分割线部分
        titleContainer = new RelativeLayout(mContext);
        LinearLayout.LayoutParams titleContainerLp =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
        // The dimension named as a bottom margin for the cell area is applied as the title row's
        // top margin, and it sets the gap between the grid and the title.
        titleContainerLp.topMargin = contentMarginBottom;
        titleContainerLp.gravity = Gravity.CENTER_HORIZONTAL;
        // Added after contentContainer, so in this vertical layout the title row sits below the
        // grid.
        addView(titleContainer, titleContainerLp);
        titleContainer.addView(splitLine, splitLp);

        int editTopMargin = (int) ResourceProvider.getDimension(R.dimen.homepage_folderpanel_titleview_margin_top);
        int editBottomMargin = (int) ResourceProvider.getDimension(R.dimen.homepage_folderpanel_titleview_margin_bottom);
        RelativeLayout.LayoutParams editLp =
                new RelativeLayout.LayoutParams(editWidth, editHeight);
        editLp.topMargin = editTopMargin;
        editLp.bottomMargin = editBottomMargin;
        editLp.addRule(RelativeLayout.BELOW, splitLine.getId());
        editLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleContainer.addView(titleEdit, editLp);

        // 文件夹标题右侧的“清除”按钮
        int clearRightMargin = (int) ResourceProvider.getDimension(R.dimen.homepage_folderpanel_titleclearview_margin_right);
        int clearBottomMargin = (int) ResourceProvider.getDimension(R.dimen.homepage_folderpanel_titleclearview_margin_bottom);
        int clearWidth = (int) ResourceProvider.getDimension(R.dimen.homepage_folderpanel_titleclearview_width);
        int clearHeight = (int) ResourceProvider.getDimension(R.dimen.homepage_folderpanel_titleclearview_height);
        clearButton = new ImageView(mContext);
        clearButton.setId(-2147418364);
        // INVISIBLE rather than GONE keeps its space reserved, so showing it during editing does
        // not shift the layout.
        clearButton.setVisibility(View.INVISIBLE);
        clearButton.setOnClickListener(this);
        RelativeLayout.LayoutParams clearLp =
                new RelativeLayout.LayoutParams(clearWidth, clearHeight);
        clearLp.rightMargin = clearRightMargin;
        clearLp.bottomMargin = clearBottomMargin;
        clearLp.addRule(RelativeLayout.ALIGN_RIGHT, titleEdit.getId());
        clearLp.addRule(RelativeLayout.ALIGN_BOTTOM, titleEdit.getId());
        titleContainer.addView(clearButton, clearLp);

        // Plain mode: no title background and the normal text colour. refreshTheme then applies
        // them along with the panel drawables.
        titleBackgroundName = null;
        titleTextColorName = "homepage_folderpanel_title_text_color";
        refreshTheme();
        
        // Subscribes to two event types. notify refreshes the theme on EVENT_TYPE_3 and rebuilds
        // the grid of an open panel on EVENT_TYPE_24.
        EventDispatcher.getInstance().registerObserver(this, EventDispatcher.EVENT_TYPE_3);
        EventDispatcher.getInstance().registerObserver(this, EventDispatcher.EVENT_TYPE_24);
    }
    /**
     * Reapplies every theme-dependent drawable and colour. It reads titleBackgroundName and
     * titleTextColorName, so it restores whatever title mode is current, not just the default.
     */
    private void refreshTheme() {
        ResourceProvider theme = ThemeManager.getInstance().getResourceProvider();
        setBackgroundDrawable(theme.getDrawable("folder_background.9.png", false));
        splitLine.setBackgroundColor(ResourceProvider.getColor("homepage_folderpanel_splitline_color"));
        if (titleBackgroundName != null)
            titleEdit.setBackgroundDrawable(theme.getDrawable(titleBackgroundName));
        else
            titleEdit.setBackgroundDrawable(null);
        titleEdit.setTextColor(ResourceProvider.getColor(titleTextColorName));
        titleEdit.setHighlightColor(ResourceProvider.getColor("homepage_folderpanel_title_highlight_color"));
        clearButton.setImageDrawable(
                theme.getDrawable("folder_title_clear_button_selector.xml"));
        int edith = 
                (int) ResourceProvider.getDimension(R.dimen.homepage_folderpanel_titleview_padding_leftright);
        titleEdit.setPadding(edith, 0, edith, 0);
        Utilities.setVerticalScrollbarThumb(scrollView,
            theme.getDrawable("folder_panel_scrollbar.9.png"));
        Utilities.setScrollViewEdgeGlow(scrollView,
            theme.getDrawable("overscroll_edge.png"),
            theme.getDrawable("overscroll_glow.png"));
    }
    
    @Override
    public final void notify(AppEvent event) {
        // EVENT_TYPE_3 only restyles. EVENT_TYPE_24 rebuilds the grid from folderInfo, and only
        // when the panel is open.
        if (event.type == EventDispatcher.EVENT_TYPE_3) {
            refreshTheme();
            return;
        } 
        if(event.type == EventDispatcher.EVENT_TYPE_24){
            Object data = event.data;
            if(opened){
                //文件夹重新排版
                setFolderInfo(folderInfo);
            }
        }
    }

    /**
     * Rebuilds the panel for a folder. It sizes the grid from the number of visible children, sets
     * padding and the viewport height, then creates and places one view per visible child. Must be
     * called before finishTitleEdit or onHidden use folderModel or folderInfo.
     */
    public final void setFolderInfo(FolderWidgetView folder) {
        folderInfo = folder;
        folderModel = folder.getModel();
        // 滚回首部
        scrollView.scrollTo(0, 0);
        
        // 清除cellLayout中的旧内容
        folderInfo.getItemCount();
        // Old item views are dropped before the grid size changes; the new views come from
        // callback.createWidget.
        cellLayout.removeAllViews();

        // Ceiling division of the visible children: 7 visible with columnCount 3 gives (7 + 2) / 3
        // = 3 rows. gridCols uses rowCount the same way for landscape.
        gridRows = (folderModel.getChildCount() - folderModel.countInvisibleChildren() + columnCount - 1) / columnCount;
        gridCols = (folderModel.getChildCount() - folderModel.countInvisibleChildren() + rowCount - 1) / rowCount;
        // Portrait uses columnCount columns by gridRows rows. Landscape swaps the roles: rowCount
        // rows by gridCols columns.
        cellLayout.setPortraitGrid(columnCount, gridRows);
        cellLayout.setLandscapeGrid(rowCount, gridCols);

        // 调整折叠图标大小
        int screenw = Utilities.getShorterSide();
        ThemeManager.getInstance().getResourceProvider();
        int itemPlaceHolder = (int) ResourceProvider.getDimension(R.dimen.launcher_widget_width_portrait);

        ThemeManager.getInstance().getResourceProvider();
        int dimen1 = (int) ResourceProvider.getDimension(R.dimen.homepage_folderpanel_celllayout_height_gap);
        
        // Side padding is twice one sixth of the spare width when columnCount is 3, minus the
        // panel's own padding. With screen 720, item width 160 and 3 columns: (720 - 480) / 6 * 2
        // = 80, minus getPaddingLeft.
        int padding = (screenw - columnCount * itemPlaceHolder) / (columnCount + 3) * 2
                - getPaddingLeft();
        int wPadding = (screenw - columnCount * itemPlaceHolder) / (columnCount + 3) * 2
                - getPaddingRight();

        cellLayout.setPortraitPadding(padding, 0, wPadding, 0);
        cellLayout.setLandscapePadding(padding, 0, wPadding, 0);

        int itemHeight = (int) ResourceProvider.getDimension(R.dimen.launcher_widget_height_portrait);
        // 布局参数修改，改成2行后的高度，而不是默认显示1行的高度
        cellLayout.setCellDimensions(itemPlaceHolder, itemHeight, LinearLayout.LayoutParams.FILL_PARENT,
                dimen1);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentContainer.getLayoutParams();
        // The scroll viewport shows two rows plus the gap when there are more visible children
        // than columns, otherwise one row. Any further rows are reached by scrolling.
        lp.height = (folderModel.getChildCount() - folderModel.countInvisibleChildren() > columnCount)
                ? 2 * itemHeight + dimen1
                : itemHeight;
        contentContainer.setLayoutParams(lp);

        
        // cellLayout数据与模型同步
        FolderWidgetView tempFolder = folderInfo;
        WidgetInfo tempFolderModel = folderModel;

        // Children are read from index 0 up to the value folderInfo.getItemCount() returns. Null or
        // invalid entries are skipped and mark no cell.
        int count = tempFolder.getItemCount();
        if (titleEdit != null) {
            titleEdit.setText(tempFolderModel.getName());
        }

        // Cleared before placement so free-slot searches only see cells taken in this pass.
        occupiedCells.clear();

        LauncherWidget child;
        CellLayout.LayoutParams params;
        WidgetInfo item;
        // 一旦某个图标找不到空位，后续图标也不再加入
        boolean posValid = true;
        int cell;

        for (int i = 0; i < count; ++i) {
            item = tempFolderModel.getChild(i);
            if (item == null || !item.isVisible())
                continue;

            // A null widget is skipped without marking a cell or touching posValid.
            child = callback.createWidget(item);

            if (child != null) {
                if (child instanceof LauncherIconView)
                    ((LauncherIconView) child).setInFolder(true);
                params = new CellLayout.LayoutParams(item.getColumn(), item.getRow(),
                        item.getSpanX(), item.getSpanY());
                // Row-major index; with columnCount 3, column 2 and row 1 give cell 5.
                cell = item.getColumn() + item.getRow() * columnCount;

                // A negative column or row means the item has no stored position, so it takes the
                // first free cell and the model is updated with that cell.
                if (item.getColumn() < 0 || item.getRow() < 0) {
                    posValid = placeInFirstFreeSlot(params, item);
                } else if (cell < 0) {
                    posValid = placeInFirstFreeSlot(params, item);
                } else {
                    // A stored position is trusted and marked, but posValid keeps its previous
                    // value here. After a failed free-slot search, even items with stored
                    // positions are not added.
                    occupiedCells.put(cell, true);
                }

                if (posValid) {
                    child.setClickListener(cellListener);

                    
                    // Only children that got a position are added; layout params carry the item's
                    // span.
                    cellLayout.addItem(child, params, true);
                    
                }
            }
        }
        // Building the grid counts as no change, so closing right after opening does not save.
        layoutChanged = false;
    }

    /**
     * Scans cells row-major from 0 up to columnCount * gridRows - 1 and takes the first one not in
     * occupiedCells. It writes the cell into both the layout params and the item model. Returns
     * false when every cell is taken.
     */
    private boolean placeInFirstFreeSlot(CellLayout.LayoutParams params, WidgetInfo item) {
        int count = columnCount * gridRows;
        for (int pos = 0; pos < count; pos++) {
            if (occupiedCells.get(pos)) {
                continue;
            }

            // With columnCount 3, pos 4 gives cellX = 4 % 3 = 1 and cellY = 4 / 3 = 1.
            params.cellX = pos % columnCount;
            params.cellY = pos / columnCount;

            item.setColumn(params.cellX);
            item.setRow(params.cellY);

            occupiedCells.put(pos, true);

            return true;
        }
        // Every cell in the grid is occupied.
        return false;
    }

    /**
     * Builds the show or hide animation between the panel's centred rectangle and srcRect. The
     * panel is measured first, so this works before its first layout pass.
     */
    private void prepareAnimation(boolean open,
            int ow, int oh, Rect srcRect) {
        // 测量文件夹面板大小
        Rect folderRect = new Rect();
        // Before the first layout, getWidth() is 0, so the screen's shorter side is used. Height
        // is capped at the screen height.
        final int parentWidth = getWidth() > 0 ? getWidth() : Utilities.getShorterSide();
        final int parentHeight = Utilities.screenHeight;
        measure(MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(parentHeight, MeasureSpec.AT_MOST));
        // 面板坐标在ow,oh参照系的左上角应该有的位置, 如果小于0，则上方已经超出屏幕了
        int left = (ow - getMeasuredWidth()) / 2;
        int top = (oh - getMeasuredHeight()) / 2;

        if (left < 0)   left = 0;
        if (top < 0)    top = 0;

        // The panel is centred in an ow by oh area, and negative offsets are clamped to 0. With ow
        // 720 and a measured width of 800, left becomes 0 rather than -40.
        folderRect.set(left, top,
                left + getMeasuredWidth(), top + getMeasuredHeight());

        if (open) {
            // 以下是展开动画部分

            AnimationSet folderAnim = new AnimationSet(false);

            float scale;
            float left2;
            float top2;
            // 如果源视图包含了相应的位置信息，则通过动画效果表达出折叠图标飞来的感觉
            if (srcRect != null && folderRect.width() > 0 && folderRect.height() > 0
                    && srcRect.width() > 0 && srcRect.height() > 0) {
                // The scale is chosen so the scaled panel fits inside srcRect, then centred on the
                // other axis. Example: panel 600x400 (ratio 1.5), src 120x120 (ratio 1.0), so
                // scale = 0.2 and the panel shrinks to 120x80, with top2 adding (120 - 80) / 2 =
                // 20.
                if ((float) folderRect.width() / folderRect.height()
                        > (float) srcRect.width() / srcRect.height()) {
                    scale = (float) srcRect.width() / folderRect.width();
                    left2 = srcRect.left - folderRect.left;
                    top2 = srcRect.top + (srcRect.height() - folderRect.height() * scale) / 2.0f
                            - folderRect.top;
                } else {
                    scale = (float) srcRect.height() / folderRect.height();
                    left2 = srcRect.left + (srcRect.width() - folderRect.width() * scale) / 2.0f
                            - folderRect.left;
                    top2 = srcRect.top - folderRect.top;
                }
            } else {
                // Without usable rectangles, the panel grows from zero size at its own top-left
                // corner with no offset.
                top2 = 0f;
                left2 = 0f;
                scale = 0f;
            }
            // The pivot is the top-left corner (0, 0 relative to self), which is why left2 and
            // top2 are measured to the corners of the two rectangles.
            Animation go = new ScaleAnimation(scale, 1f,
                    scale, 1f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0f);
            go.setDuration(ANIMATION_DURATION);
            go.setInterpolator(interpolator);
            folderAnim.addAnimation(go);

            // Starts at the absolute offset of srcRect's fitted position and moves to the panel's
            // own place.
            Animation trans = new TranslateAnimation(Animation.ABSOLUTE, left2,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.ABSOLUTE, top2,
                    Animation.RELATIVE_TO_SELF, 0f);
            trans.setDuration(ANIMATION_DURATION);
            trans.setInterpolator(interpolator);
            folderAnim.addAnimation(trans);

            go = new AlphaAnimation(0f, 1f);
            go.setDuration(ANIMATION_DURATION);
            go.setInterpolator(new DecelerateInterpolator());
            folderAnim.addAnimation(go);
            // Keeps the final frame applied until onAnimationEnd clears the animation.
            folderAnim.setFillAfter(true);

            // 关联动画效果到文件夹面板
            showAnimation = folderAnim;
            // This panel is the listener, so onAnimationStart and onAnimationEnd drive the
            // animating flag, resetFocus and onHidden.
            showAnimation.setAnimationListener(this);
        } else {
            // 对应的隐藏动画部分，面板从大至小缩放并移动到源视图的位置

            AnimationSet folderAnim = new AnimationSet(false);

            // Starts at 0, so without usable rectangles the panel shrinks to nothing at its
            // top-left corner.
            float scale = 0f;
            float left2;
            float top2;
            if (srcRect != null && folderRect.width() > 0 && folderRect.height() > 0
                    && srcRect.width() > 0 && srcRect.height() > 0) {
                if ((float) folderRect.width() / folderRect.height()
                        > (float) srcRect.width() / srcRect.height()) {
                    scale = (float) srcRect.width() / folderRect.width();
                    left2 = srcRect.left - folderRect.left;
                    top2 = srcRect.top + (srcRect.height() - folderRect.height() * scale) / 2.0f
                            - folderRect.top;
                } else {
                    scale = (float) srcRect.height() / folderRect.height();
                    left2 = srcRect.left + (srcRect.width() - folderRect.width() * scale) / 2.0f
                            - folderRect.left;
                    top2 = srcRect.top - folderRect.top;
                }
            } else {
                top2 = 0f;
                left2 = 0f;
            }
            // Mirror of the show animation: it scales from full size down to the fitted scale and
            // translates from the panel's place to srcRect.
            Animation go = new ScaleAnimation(1f, scale,
                    1f, scale,
                    Animation.RELATIVE_TO_SELF, 0f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0f);
            go.setDuration(ANIMATION_DURATION);
            go.setInterpolator(interpolator);
            folderAnim.addAnimation(go);

            Animation trans = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.ABSOLUTE, left2,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.ABSOLUTE, top2
                    );
            trans.setDuration(ANIMATION_DURATION);
            trans.setInterpolator(interpolator);
            folderAnim.addAnimation(trans);

            go = new AlphaAnimation(1f, 0f);
            go.setDuration(ANIMATION_DURATION);
            // The decelerate interpolator goes on the set here, not on the alpha part as in the
            // show branch.
            folderAnim.setInterpolator(new DecelerateInterpolator());
            folderAnim.addAnimation(go);

            folderAnim.setFillAfter(true);

            // 关联动画效果到文件夹面板
            hideAnimation = folderAnim;
            hideAnimation.setAnimationListener(this);
        }
    }

    /**
     * Marks the panel opened before anything else. It animates from srcRect only when ow and oh
     * are positive and srcRect is non-null; otherwise it just appears.
     */
    public final void showFromRect(int ow, int oh, Rect srcRect) {
        opened = true;
        // 显示的时候会指定参照高、宽这两个量纲来计算动画位置
        
        boolean animated = ow > 0 && oh > 0 && srcRect != null;
        if (animated) {
            prepareAnimation(opened, ow, oh, srcRect);
        }
        // The panel must be visible before startAnimation, and the callback sees it already
        // visible.
        setVisibility(VISIBLE);
        if (callback != null) {
            callback.onFolderShown();
        }
        // Without an animation, focus is reset at once; with one, onAnimationEnd resets it.
        if (animated) {
            startAnimation(showAnimation);
        } else {
            resetFocus();
        }
    }
    
    /**
     * Clears the focused child of this panel through requestChildFocus(null, null).
     */
    private void resetFocus() {
        if (callback != null) {
            FolderPanelCallback cb = callback;
        }
        requestChildFocus(null, null);
    }

    /**
     * Marks the panel closed at once. Without a positive ow and oh and a non-null srcRect it never
     * animates, whatever animated says.
     */
    public final void hideToRect(boolean animated, int ow, int oh, Rect srcRect) {
        opened = false;
        boolean hasRect = ow > 0 && oh > 0 && srcRect != null;
        if (!hasRect) {
            animated = false;
        }
        // The hide animation is prepared whenever the rectangles are usable, even if animated is
        // false and it will not run.
        if (hasRect) {
            prepareAnimation(opened, ow, oh, srcRect);
        }
        if (callback != null) {
            callback.onFolderHiding();
        }
        if (animated) {
            startAnimation(hideAnimation);
        } else {
            // Without animation the hidden steps run right away, and any leftover animation is
            // detached.
            onHidden();
            setAnimation(null);
        }
    }

    /**
     * 面板关闭后，若布局有变化则保存文件夹内容
     */
    private void onHidden() {
        setVisibility(GONE);
        
        // Saves only if the grid changed since the last setFolderInfo, so a plain open and close
        // writes nothing.
        if (folderInfo != null && layoutChanged) {
            folderInfo.saveModel();
        }

        if (callback != null) {
            callback.onFolderHidden();
        }
    }

    /**
     * 进入管理模式
     */
    public final void enterManageMode() {
        // Manage mode shows a close button on each item, hides the item corners and gives the
        // title the management background. The title padding is set again after the background, as
        // in refreshTheme.
        managing = true;
        titleBackgroundName = "folder_management.9.png";
        setCellsActive(true);
        // false hides the corners of WidgetViewHost items while managing; exitManageMode passes
        // true to show them.
        setItemsEditing(false);

        ResourceProvider theme = ThemeManager.getInstance().getResourceProvider();
        titleEdit.setBackgroundDrawable(theme.getDrawable(titleBackgroundName));
        int edith = (int) ResourceProvider.getDimension(
                R.dimen.homepage_folderpanel_titleview_padding_leftright);
        titleEdit.setPadding(edith, 0, edith, 0);
    }

    public final void exitManageMode() {
        // Returns to plain mode: close buttons hidden, corners shown again, and no title
        // background.
        managing = false; 
        titleBackgroundName = null;
        setCellsActive(false);
        setItemsEditing(true);

        titleEdit.setBackgroundDrawable(null);
        ThemeManager.getInstance().getResourceProvider();
        int edith = (int) ResourceProvider.getDimension(
                R.dimen.homepage_folderpanel_titleview_padding_leftright);
        titleEdit.setPadding(edith, 0, edith, 0);
    }

    /**
     * Loads each LauncherWidget's close icon (argument false), then shows or hides its close
     * button. Other views are left alone.
     */
    private void setCellsActive(boolean active) {
        int count = cellLayout.getItemCount();
        for (int i = 0; i < count; i++) {
            final View item = cellLayout.getItemAt(i);
            if (item instanceof LauncherWidget) {
                LauncherWidget launcherItem = (LauncherWidget) item;
                launcherItem.loadCloseIcon(false);
                if (active) {
                    launcherItem.showCloseButton();
                } else {
                    launcherItem.hideCloseButton();
                }
            }
        }
    }

    /**
     * true shows the corner of each WidgetViewHost child, false hides it; other children are
     * skipped.
     */
    private void setItemsEditing(boolean edit) {
        int count = cellLayout.getItemCount();
        for (int i = 0; i < count; i++) {
            final View v = cellLayout.getItemAt(i);
            if (v instanceof WidgetViewHost) {
                if (edit)
                    ((WidgetViewHost) v).showCorner();
                else
                    ((WidgetViewHost) v).hideCorner();
            }
        }
    }

    /**
     * 文件夹面板是否已经显示
     */
    public final boolean isOpened() {
        return opened;
    }

    /**
     * 是否在编辑文件夹名字的模式下
     */
    public final boolean isEditingTitle() {
        return editingTitle;
    }

    /**
     * Puts the title into input mode: input background and text colour, enabled and focused (so
     * its text is selected, given setSelectAllOnFocus), with the clear button shown. callback is
     * called without a null check, so it must be non-null here.
     */
    public final void startTitleEdit() {
        editingTitle = true;
        titleBackgroundName = "folder_input.9.png";
        titleTextColorName = "homepage_folderpanel_title_input_text_color";

        ResourceProvider theme = ThemeManager.getInstance().getResourceProvider();

        int edith = (int) ResourceProvider.getDimension(
                R.dimen.homepage_folderpanel_titleview_padding_leftright);
        titleEdit.setEnabled(true);
        titleEdit.setBackgroundDrawable(theme.getDrawable(titleBackgroundName));
        titleEdit.setTextColor(ResourceProvider.getColor(titleTextColorName));
        titleEdit.setShadowLayer(0, 0, 0, 0);
        titleEdit.setPadding(edith, 0, edith, 0);
        // Must come before requestFocus; until it is set the disabled, non-focusable field cannot
        // take touch focus.
        titleEdit.setFocusableInTouchMode(true);
        titleEdit.requestFocus();
        clearButton.setVisibility(View.VISIBLE);
        clearVisible = true;
        callback.onTitleEditStarted();
    }

    /**
     * 关闭标题编辑
     */
    public final void finishTitleEdit() {
        // Leaves input mode and commits the name. folderModel and folderInfo must be set, since
        // both are used without null checks.
        editingTitle = false;
        titleTextColorName = "homepage_folderpanel_title_text_color";
        ResourceProvider theme = ThemeManager.getInstance().getResourceProvider();
        int edith = (int) ResourceProvider.getDimension(R.dimen.homepage_folderpanel_titleview_padding_leftright);

        // Focus is cleared before the field is made non-focusable and disabled, so the field
        // releases focus and selection first.
        titleEdit.clearFocus();
        titleEdit.setFocusableInTouchMode(false);
        titleEdit.setEnabled(false);

        String name = titleEdit.getText().toString();
        // A blank or whitespace-only name, or an unchanged one, puts the model's name back. For
        // example "   " reverts, while "Games" different from the stored name is written to both
        // the view and the model.
        if (name.trim().length() <= 0 || name.equals(folderModel.getName())) {
            titleEdit.setText(folderModel.getName());
        } else {
            folderInfo.setTitle(name);
            folderModel.replaceName(name);
            // 修改了标题，刷新图标
            folderInfo.invalidate();
        }

        // The background depends on mode: management background while managing, none otherwise.
        if (managing) {
            titleBackgroundName = "folder_management.9.png";
            titleEdit.setBackgroundDrawable(theme.getDrawable(titleBackgroundName));
        } else {
            titleBackgroundName = null;
            titleEdit.setBackgroundDrawable(null);
        }

        titleEdit.setTextColor(ResourceProvider.getColor(titleTextColorName));
        titleEdit.setPadding(edith, 0, edith, 0);
        // The animation is cleared as well, so an unfinished pop animation cannot make the button
        // visible again.
        clearButton.setVisibility(View.INVISIBLE);
        clearButton.clearAnimation();
        clearVisible = false;
        
        callback.onTitleEditFinished();
        
        StatsModel.addCustomStats("sy_10");
    }

    /**
     * 获取折叠内容承载视图
     */
    public final ScrollView getScrollView() {
        return scrollView;
    }

    /**
     * 获得图标展示区域在父视图中的边界
     */
    public final void getContentBounds(Rect v) {
        // Fills v with the grid area's bounds in this panel's parent coordinates. A null v is
        // ignored.
        if (v != null) {
            v.left = contentContainer.getLeft();
            v.top = contentContainer.getTop();
            v.right = contentContainer.getRight();
            v.bottom = contentContainer.getBottom();
            // contentContainer's edges are relative to this panel, so shifting by the panel's own
            // position converts them to parent coordinates.
            v.offset(getLeft(), getTop());
        }
    }

    public final View getTitleContainer() {
        return titleContainer;
    }

    public final View getTitleEdit() {
        return titleEdit;
    }

    public final View getClearButton() {
        return clearButton;
    }

    @Override
    public final void onClick(View arg0) {
        // Only the clear button registers this listener, so a click empties the title.
        // afterTextChanged then hides the button if editing is active.
        titleEdit.setText("");
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Hides or shows the clear button with a pop animation as the text empties or fills.
        // clearVisible stops the animation from replaying on each keystroke.
        if (editingTitle) {
            if (s.length() ==0 && clearVisible) {
                clearButton.startAnimation(PopAnimations.getHideAnimation());
                clearVisible = false;
            } else if (s.length() > 0 && !clearVisible) {
                clearButton.startAnimation(PopAnimations.getShowAnimation());
                clearVisible = true;
            }
        }
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        boolean ret = false;
        // Only the Done action set on the field ends editing and consumes the event; other actions
        // are left to default handling.
        switch (actionId) {
        case EditorInfo.IME_ACTION_DONE:
            finishTitleEdit();
            ret = true;
            break;
        default:
            ret = false;
            break;
        }
        return ret;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches are swallowed during a show or hide animation, so children do not get them
        // either.
        if (animating)
            return false;

        int action = ev.getAction();
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        // Children get the event first; the title tap check below only adds behaviour and keeps
        // the children's result.
        boolean ret = super.dispatchTouchEvent(ev);
        if (action == MotionEvent.ACTION_DOWN) {
            titlePressed = false;
            titleContainer.getHitRect(hitRect);
            // The hit rect is in this panel's coordinates, the same as the event coordinates, so
            // they compare directly.
            if (hitRect.contains(x, y)) {
                titlePressed = true;
            }
        } else if (action == MotionEvent.ACTION_UP && !managing
                && !editingTitle && titlePressed) {
            // A title tap needs down and up both inside the title row, outside manage mode and not
            // already editing.
            titleContainer.getHitRect(hitRect);
            if (hitRect.contains(x, y)) {
                startTitleEdit();
            }
        }

        // Any gesture end clears the press, so a later up without a fresh down cannot start
        // editing.
        if (action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_UP) {
            titlePressed = false;
        }

        return ret;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // The callback gets first chance at every key; the normal dispatch only runs if it does
        // not consume it.
        boolean ret = false;
        if (callback != null) {
            ret = callback.handleKeyEvent(event);
        }

        return ret ? ret : super.dispatchKeyEvent(event);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Clears animating, then finishes whichever animation ended: hidden steps for the hide
        // animation, focus reset for the show animation.
        animating = false;
        if (animation == hideAnimation) {
            onHidden();
        } else if (animation == showAnimation) {
            resetFocus();
        }
        // Detaches the finished animation so the fill-after frame no longer applies.
        setAnimation(null);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Blocks touch dispatch until onAnimationEnd.
        animating = true;
    }

    public final boolean isFull() {
        return cellLayout.isFull();
    }

    public final CellLayout getCellLayout() {
        return cellLayout;
    }

    @Override
    public final void onItemDropped(CellLayout parent, View v, int fromCell, int toCell) {
        // Only LauncherWidget views in this panel's own grid are handled. The model gets screen
        // index 0, column fromCell and row toCell.
        if (parent != cellLayout) return;
        
        if (!(v instanceof LauncherWidget))
            return;

        LauncherWidget item = (LauncherWidget) v;
        WidgetInfo model = item.getModel();

        if (model != null) {
            model.setScreenIndex(0);
            model.setColumn(fromCell);
            model.setRow(toCell);
        }
    }

    @Override
    public final void onLayoutAdded(CellLayout parent) {
    }

    @Override
    public final void onLayoutChanged(CellLayout parent) {
        // Marks the grid dirty so onHidden saves the folder model.
        layoutChanged = true;
    }

    /**
     * Notifies the callback before hiding, if one is set.
     */
    public final void onPreHide() {
        if (callback != null) {
            callback.beforeHide();
        }
    }

    @Override
    public final void beginDrag(LauncherCellAnimator item) {
        // Starts the drag by moving the drag image to the target view's slot. The slot position
        // comes from its container into hitRect.
        if (item == null)
            return;

        item.container.requestChildRect(item.targetView, hitRect);
        int x = hitRect.left;
        int y = hitRect.top;

        // The ShowViewRunnable is wrapped in a RunAfterRunnable and handed to animateTo to run at
        // its end.
        ShowViewRunnable sr = new ShowViewRunnable(this, item);
        RunAfterRunnable ra = new RunAfterRunnable(this, item, sr);

        // Scale is reset before the fade-in and the move, so the drag image starts from its base
        // size.
        item.resetScale();
        // first, fade in the drag image view
        item.fadeIn();
        // then, animate to ( x, y )
        item.animateTo(x, y, ra);
    }

    @Override
    public final void cancelDrag() {
        // Clears the drop target and stops a pending close.
        dropTargetView = null;
        closeTimer.cancel();
        if (callback != null) {
            FolderPanelCallback cb = callback;
        }
    }

    /**
     * Stops the close timer that endDrag started, leaving the drop target as it is.
     */
    public final void cancelDropTimer() {
        closeTimer.cancel();
    }

    @Override
    public final void dropItem(LauncherCellAnimator item) {
        // Called as a drag moves over the panel. It finds the item under the drag and starts the
        // 100 ms hover timer while the overlap covers more than 40% of that item. A full grid, a
        // zero-size drag rect, no target, or a locked target does nothing.
        if (item == null || cellLayout.isFull())
            return;

        dragRect.set(item.currentRect);
        if (dragRect.width() == 0 || dragRect.height() == 0) {
            return;
        }
        
        // Converts the drag rect from the panel's parent coordinates into the scrolled content of
        // the grid by removing the panel's position and adding the scroll offset.
        dragRect.offset(-mLeft + scrollView.getScrollX(), -mTop + scrollView.getScrollY());
        
        View target1 = cellLayout.findOverlappingChild(dragRect, item.targetView);
        if (target1 == null) {
            return;
        }

        // Locked cells never become hover targets.
        if ((target1.getLayoutParams() instanceof CellLayout.LayoutParams)
                && ((CellLayout.LayoutParams) target1.getLayoutParams()).locked) {
            return;
        }
        
        // Moving to a different item cancels the pending hover so it cannot fire on the old one.
        if (target1 != dropTargetView) {
            hoverTimer.cancel();
        }
        dropTargetView = target1;
        
        // viewBounds
        {
            viewBounds.left = target1.getLeft();
            viewBounds.top = target1.getTop();
            viewBounds.right = target1.getRight();
            viewBounds.bottom = target1.getBottom();

            // A WidgetViewHost may narrow the bounds to its folder area. The result is only
            // shifted by the descendant offset when both calls succeed.
            if (target1 instanceof WidgetViewHost) {
                if (((WidgetViewHost) target1).getFolderBounds(viewBounds)
                        && Utilities.isDescendantOffset(cellLayout, target1,
                                windowLocation)) {
                    viewBounds.offset(windowLocation[0], windowLocation[1]);
                }
            }
        }
        
        hitRect.set(viewBounds);
        // intersect replaces hitRect with the overlap; when there is no overlap the hover state
        // stays as it was.
        if (!hitRect.intersect(dragRect)) {
            return;
        }

        int w, h;
        w = hitRect.width();
        h = hitRect.height();

        if (w == 0 || h == 0)
            return;

        // Share of the target's area covered by the drag. A 70x60 overlap on a 100x100 target
        // gives 0.42 and schedules the hover; 60x60 gives 0.36 and cancels it.
        float f = ((float) (w * h)) / (viewBounds.width() * viewBounds.height());

        if(f > 0.4f) {
            CellLayout c = cellLayout;

            // hover on the icon for 100ms, then run hoverTask
            if (!hoverTimer.isScheduled()) {
                // Scheduled only when not already pending, so continued motion over the same
                // target does not restart the 100 ms wait.
                hoverTask.layout = c;
                hoverTask.view = target1;
                hoverTask.item = item;

                hoverTimer.setCallback(hoverTask);
                hoverTimer.schedule(100L);
            }
        } else {
            // The overlap fell to 40% or less, so any pending hover is dropped.
            hoverTimer.cancel();
        }
    }

    @Override
    public final void endDrag() {
        // Ends the drag: the hover is dropped and closeTask is scheduled 300 ms later unless
        // cancelDrag or cancelDropTimer runs first.
        dropTargetView = null;
        hoverTimer.cancel();
        closeTimer.setCallback(closeTask);
        // Any earlier pending close is replaced by this schedule.
        closeTimer.schedule(300L);
    }

    @Override
    public final boolean canAccept(LauncherCellAnimator item) {
        // Every dragged item is accepted; dropItem does the filtering.
        return true;
    }

    @Override
    public final void setDragBounds(Rect r) {
        // Reports this panel's bounds in its parent's coordinates as the drag area.
        r.left = getLeft();
        r.top = getTop();
        r.right = getRight();
        r.bottom = getBottom();
    }

    public final void getViewRectInPanel(View v, Rect r) {
        // Gives v's position relative to this panel as the difference of the two window locations,
        // sized by v's measured size. It overwrites windowLocation.
        getLocationInWindow(windowLocation);
        int x1, y1;
        x1 = windowLocation[0];
        y1 = windowLocation[1];

        v.getLocationInWindow(windowLocation);
        int x2, y2;
        x2 = windowLocation[0];
        y2 = windowLocation[1];

        x2 -= x1;
        y2 -= y1;

        // For example, panel at (0, 200) and v at (40, 260) in the window give r starting at (40,
        // 60).
        r.set(x2, y2, x2 + v.getMeasuredWidth(), y2 + v.getMeasuredHeight());
    }

    public final View findViewAt(int x, int y) {
        // Takes a point in the ScrollView's visible area and shifts it by the scroll offset into
        // content coordinates.
        x += scrollView.getScrollX();
        y += scrollView.getScrollY();

        // getDrawingRect is the visible area in content coordinates, so points outside what is
        // shown return null.
        scrollView.getDrawingRect(hitRect);
        if (!hitRect.contains(x, y))
            return null;

        return cellLayout.getViewAt(x, y);
    }

    public final void removeCellItem(View v) {
        cellLayout.removeItem(v);
    }

    public final int getCellCount() {
        return cellLayout.getItemCount();
    }
    
    public final FolderWidgetView getFolderInfo() {
        return folderInfo;
    }

    public final WidgetInfo getFolderModel() {
        return folderModel;
    }

    @Override
    public final void setVisibility(int visibility) {
        // Only real changes are forwarded, so repeated VISIBLE or GONE calls from show and hide do
        // nothing.
        if (getVisibility() != visibility) {
            super.setVisibility(visibility);
        }
    }

    // 将悬停目标与拖动中的图标交换位置
    void swapWithDraggedItem(CellLayout parent, View target1, LauncherCellAnimator item) {
       
        
        // Puts the dragged view into the hovered view's cell. It does nothing for missing
        // arguments, a target that is the dragged view itself, or a full layout.
        if (parent == null || item == null || target1 == null ||
            target1 == item.targetView || parent.isFull())
            return;
        
        // Only a drag that started in this same layout can swap; otherwise target2 is null and the
        // method returns.
        View target2 = item.cellLayout == parent
                       ? item.targetView : null;
        
        // 交换图标位置
        if(target2 == null || !parent.getCellOf(target1, tempCellA)
                           || !parent.getCellOf(target2, tempCellB)) {
            return;
        }
        
        // moveCells gets the dragged cell and the hovered cell, then the hovered cell is marked
        // occupied, since the dragged view now takes it.
        parent.moveCells(tempCellB, tempCellA);
        parent.markCells(tempCellA[0], tempCellA[1], 1, 1, true);
        
        // Without CellLayout params the cell data is already changed but the view is not moved.
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) target2.getLayoutParams();

        if(lp == null) {
            return;
        }
        
        lp.cellX = tempCellA[0];
        lp.cellY = tempCellA[1];
        
        // forceRelayout is raised only so setupLayoutParams recomputes the position, then restored
        // to its earlier value.
        boolean dirty = lp.forceRelayout;
        
        lp.forceRelayout = true;
        parent.setupLayoutParams(lp);
        
        lp.forceRelayout = dirty;
        
        // The view is laid out right away at the new cell, so it moves without waiting for a
        // layout pass.
        int cx = lp.getLayoutX();
        int cy = lp.getLayoutY();
        target2.layout(cx, cy,
                       cx + target2.getWidth(),
                       cy + target2.getHeight());

        if (target2 instanceof LauncherWidget) {
            WidgetInfo model = ((LauncherWidget) target2).getModel();

            if (model != null) {
                // The model follows the view: screen index 0 and the new column and row.
                model.setScreenIndex(0);
                model.setColumn(tempCellA[0]);
                model.setRow(tempCellA[1]);
            }
        }
    }

}
