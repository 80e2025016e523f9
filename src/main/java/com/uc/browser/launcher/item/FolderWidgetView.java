/*
 * Draws a launcher folder icon: a block drawable holding up to four child icons in a 2x2 grid, a
 * title underneath and an optional message-count badge at the top-right. layoutChildren computes
 * every rectangle for the current orientation on construction, skin reload and orientation change.
 * onDraw paints those rectangles translated by offsetX and offsetY. Child bitmaps and counts come
 * from the dispatcher through IconDataProvider. The listener is told through onItemChanged to load
 * the children, report grid columns, open the folder or start a drag. getItemCount must run before
 * the children are read, and both loadChildIcons and updateMsgCount call it first.
 */
package com.uc.browser.launcher.item;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.IField;
import com.uc.browser.cloudsync.LauncherGroupComparator;
import com.uc.browser.launcher.model.LauncherModel;
import com.uc.browser.launcher.model.WidgetInfo;
import com.uc.browser.launcher.view.FolderPanel;
import com.uc.browser.launcher.view.ItemActionListener;
import com.uc.browser.launcher.view.LauncherListener;
import com.uc.browser.launcher.view.LauncherWidget;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.BitmapUtils;
import com.uc.util.Utilities;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Folder展示View
 */
public final class FolderWidgetView extends LauncherWidget implements View.OnClickListener,
        View.OnLongClickListener, WidgetViewHost
{
    /**
     * Receives this view's onItemChanged events; AppCenterPresenter passes its workspace here.
     */
    private LauncherListener listener;

    /**
     * Shared by all folder views. When true, loadChildIcons sorts each folder's children once and
     * rewrites their rows and columns.
     */
    public static boolean sortEnabled;

    /** Widget Icon白色块9图资源文件名 */
    protected static final String DRAWABLE_FOLDER_BLOCK = "folder_block.fixed.9.png";
    /** Child Icon背景资源文件名 */
    protected static final String DRAWABLE_FOLDER_MASK = "widget_folder_icon.fixed.9.png";

    /** The child icon width of LandScape Mode. */
    public static int iconWidth2 = -1;
    /** The child icon height of LandScape Mode. */
    public static int iconHeight2 = -1;
    /** The horizontal space between 2 child icons of LandScape Mode. */
    public static int spaceH = -1;
    /** The vertical space between 2 child icons of LandScape Mode. */
    public static int spaceV = -1;

    /** The child icon width of Portrait Mode. */
    public static int portraitIconWidth = -1;
    /** The child icon height of Portrait Mode. */
    public static int portraitIconHeight = -1;
    /** The horizontal space between 2 child icons of Portrait Mode. */
    public static int portraitSpaceH = -1;
    /** The vertical space between 2 child icons of Portrait Mode. */
    public static int portraitSpaceV = -1;

    // init when layout changed or skin changed.
    /** Bounds of the four child icons. */
    private Rect[] childRects;
    /**
     * Bounds are set by layoutChildren. The snapshot size and getFolderBounds both read these
     * bounds, so they are valid only after the constructor's layout.
     */
    private Drawable folderBlock;
    /**
     * Loaded lazily on the first touch or on a skin reload, and kept aligned with folderBlock's
     * bounds.
     */
    private Drawable pressedBlock;
    /**
     * Mask image drawn under each slot that has an icon; it is moved to that slot's rect before
     * every draw.
     */
    private Drawable folderIcon;

    /**
     * Scratch pair reused by createIconBitmap and getFolderBoundsInWindow instead of allocating on
     * each call.
     */
    private int[] tempLocation = new int[2];
    /**
     * The bitmaps of 4 Children. order is first line from left to right, then
     * second line from left to right.
     */
    private Bitmap[] childBitmaps;
    /** Visibility of child icons. */
    private boolean[] childVisible;
    /**
     * Cleared by hideIconBackground. onDraw then skips the block and child icons but still draws
     * the pressed highlight, the badge and the title.
     */
    private boolean showBackground;
    /** Whether the title is drawn. */
    private boolean showTitle;

    // depend on child model data.
    private boolean itemsLoaded;
    /**
     * Already shortened by setTitle. Both onDraw and getTitleSnapshot draw it.
     */
    @IField("mTitleText")
    private String title;
    /**
     * Sum of the children's positive message counts, set by updateMsgCount. Badge layout and
     * showCorner act only when it is above zero.
     */
    private int msgCount;
    /**
     * Badge text: the count itself, or "99+" when the count is above 99.
     */
    private String cornerText;
    private Rect titleRect;
    private TextPaint titlePaint;
    private int titleX;
    private int titleBaseline = 0;

    private Paint iconPaint;

    /**
     * Translation from the view origin to the folder block's top-left. Child, badge and pressed
     * rects are stored relative to the block, so getChildRect and getFolderBounds add these
     * offsets back.
     */
    private int offsetX;
    private int offsetY;

    /**
     * The badge background minus its padding, in block coordinates; onDraw clips the badge text to
     * it.
     */
    private Rect cornerTextBounds;
    private TextPaint cornerTextPaint;
    private Drawable cornerBackground;
    private int cornerCenterX;
    private int cornerCenterY;

    /**
     * Guards the one-time sort. Nothing here resets it, so turning sortEnabled on later does not
     * sort a view that was already sorted.
     */
    private boolean childrenSorted;

    /**
     * Per-slot flag for drawing the folderIcon mask. loadChildIcons sets it true exactly when the
     * slot received a non-null bitmap.
     */
    private boolean[] childHasBackground;
    /**
     * onDraw shows the badge only when this is true and a badge background has been laid out.
     */
    private boolean cornerVisible;

    /**
     * The arrays are sized for the four grid slots. Drawables must be loaded before updateLayout,
     * because layoutChildren sets folderBlock's bounds.
     */
    public FolderWidgetView(Context context, WidgetInfo model, ItemActionListener dispatcher, LauncherListener listener)
    {
        super(context, dispatcher);

        this.model = model;
        this.listener = listener;

        childBitmaps = new Bitmap[4];
        childRects = new Rect[4];
        titleRect = new Rect();
        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        iconPaint.setFilterBitmap(true);
        titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        childVisible = new boolean[4];
        childHasBackground = new boolean[4];
        showBackground = true;
        showTitle = true;

        setOnClickListener(this);
        setOnLongClickListener(this);
        setWillNotDraw(false);

        ThemeManager tm = ThemeManager.getInstance();
        tm.getResourceProvider();

        // Every new view reloads these static sizes from resources. The landscape child size and
        // spacing are set to the portrait values, so both orientations use the same child grid.
        portraitIconWidth = (int) ResourceProvider.getDimension(R.dimen.launcher_widget_child_icon_width_portrait);
        portraitIconHeight = (int) ResourceProvider.getDimension(R.dimen.launcher_widget_child_icon_height_portrait);
        iconWidth2 = portraitIconWidth;
        iconHeight2 = portraitIconHeight;

        portraitSpaceH = (int) ResourceProvider
                .getDimension(R.dimen.launcher_folderwidget_childview_space_horizontal_portrait);
        portraitSpaceV = (int) ResourceProvider
                .getDimension(R.dimen.launcher_folderwidget_childview_space_vertical_portrait);
        spaceH = portraitSpaceH;
        spaceV = portraitSpaceV;

        loadDrawables();
        updateLayout();
    }

    /**
     * Layout rects for the current orientation.
     */
    private void updateLayout()
    {
        layoutChildren(Utilities.getOrientation() == Configuration.ORIENTATION_LANDSCAPE);
    }

    // Layout component rects and set icon sizes.
    private void layoutChildren(boolean isLandScape)
    {
        // Block size and position come from the inherited landscape or portrait dimensions, and
        // offsetX centers the block horizontally. For example, a view width of 120 and a block
        // width of 96 give offsetX 12.
        if (isLandScape)
        {
            folderBlock.setBounds(0, 0, iconWidth, iconHeight);
            offsetX = (width - iconWidth) / 2;
            offsetY = iconMarginTop;
        }
        else
        {
            folderBlock.setBounds(0, 0, iconWidthPortrait, iconHeightPortrait);
            offsetX = (portraitWidth - iconWidthPortrait) / 2;
            offsetY = iconMarginTopPortrait;
        }
        if (pressedBlock != null)
        {
            pressedBlock.setBounds(folderBlock.getBounds());
        }

        // The four rects are allocated once and reused by every later layout.
        if (childRects[0] == null)
        {
            for (int i = 0; i < childRects.length; i++)
            {
                childRects[i] = new Rect();
            }
        }
        int width = isLandScape ? iconWidth : iconWidthPortrait;
        int height = isLandScape ? iconHeight : iconHeightPortrait;
        int cniWidth = isLandScape ? iconWidth2 : portraitIconWidth;
        int cniHeight = isLandScape ? iconHeight2 : portraitIconHeight;
        int sph = isLandScape ? spaceH : portraitSpaceH;
        int spv = isLandScape ? spaceV : portraitSpaceV;

        // child bounds.
        // the 2x2 grid of children is centered in the folder block.
        int startLeft = (width - 2 * cniWidth - sph) / 2;
        int startTop = (height - 2 * cniHeight - spv) / 2;
        // Example: a block width of 100, child width of 40 and spacing of 10 give startLeft
        // (100-80-10)/2 = 5. Slots 0 and 1 then span 5..45 and 55..95, and slots 2 and 3 repeat
        // that one row lower.
        childRects[0].set(startLeft, startTop, startLeft + cniWidth, startTop + cniHeight);
        childRects[1].set(childRects[0]);
        childRects[1].offset(cniWidth + sph, 0);
        childRects[2].set(childRects[0]);
        childRects[2].offset(0, cniHeight + spv);
        childRects[3].set(childRects[0]);
        childRects[3].offset(cniWidth + sph, cniHeight + spv);

        ThemeManager tm = ThemeManager.getInstance();
        ResourceProvider rp = tm.getResourceProvider();

        // titleRect;
        int textSize = isLandScape ? titleTextSize : titleTextSizePortrait;
        if (isLandScape)
        {
            // The title area spans the full view width, from y equal to the block height down to
            // the bottom margin, in view coordinates.
            titleRect.set(0, iconHeight, this.width, this.height - titleMarginBottom);
        }
        else
        {
            titleRect.set(0, iconHeightPortrait, portraitWidth, portraitHeight - titleMarginBottomPortrait);
        }
        titlePaint.setTextSize(textSize);
        titlePaint.setColor(ResourceProvider.getColor("widget_title_color"));
        titlePaint.setTextAlign(Paint.Align.CENTER);
        // 主题类型为2时标题带阴影
        if (rp.getThemeType() == 2)
        {
            int shadowRadius = (int) ResourceProvider.getDimension(R.dimen.launcher_widget_title_text_shadow_radius);
            titlePaint.setShadowLayer(shadowRadius, 0, 0, ResourceProvider.getColor("widget_shadow_color"));
        }
        else
        {
            // A zero radius clears any shadow left on this reused paint by a previous theme.
            titlePaint.setShadowLayer(0, 0, 0, 0xFFFFFFFF);
        }
        // The text is center-aligned, so titleX is the horizontal middle of the title rect.
        titleX = titleRect.width() / 2;
        // center the text vertically first.
        titleBaseline = (int) ((titlePaint.ascent() + titlePaint.descent()) / 2.0F);
        titleBaseline = titleRect.height() / 2 - titleBaseline;
        // then shift it so that the text bottom meets the bottom of the title rect.
        int textBottom = titleBaseline + (int) titlePaint.getFontMetrics().bottom;
        // Example: rect height 30, ascent -12 and descent 4. Centering gives 15 - (-4) = 19. With
        // a font bottom of 5 the text ends at 24, so the baseline moves to 30 - 24 + 19 = 25 and
        // the text bottom lands on 30.
        titleBaseline = titleRect.height() - textBottom + titleBaseline;

        // corner view layout;
        layoutCornerIcon();
    }

    /**
     * Load Drawables. Called on creation and when Skin Changed.
     * Drawables:
     * @see #DRAWABLE_FOLDER_BLOCK
     * @see #DRAWABLE_FOLDER_MASK
     */
    private void loadDrawables()
    {
        ThemeManager tm = ThemeManager.getInstance();
        ResourceProvider rp = tm.getResourceProvider();
        // Fetched from the current theme; reloadCloseIcon calls this again after a skin change.
        folderBlock = rp.getDrawable(DRAWABLE_FOLDER_BLOCK);
        folderIcon = rp.getDrawable(DRAWABLE_FOLDER_MASK);

        tm = ThemeManager.getInstance();
        // Bitmap filtering is turned on again after the theme's setupPaint configures iconPaint.
        tm.getResourceProvider().setupPaint(iconPaint);
        iconPaint.setFilterBitmap(true);
    }

    // measure & layout corner icon view.
    private void layoutCornerIcon()
    {
        // Ignore less and equal zero.
        if (msgCount > 0)
        {
            // The text bounds and paint are created on first use, once a positive count appears.
            if (cornerTextBounds == null)
            {
                cornerTextBounds = new Rect();
            }
            if (cornerTextPaint == null)
            {
                cornerTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            }

            int msgCountNumber = msgCount;
            int digit = 0;
            // Counts decimal digits: 7 gives 1, 42 gives 2 and 150 gives 3. Four or more digits
            // fall to the one-digit default below.
            while (msgCountNumber > 0)
            {
                msgCountNumber = msgCountNumber / 10;
                digit++;
            }
            boolean isLandscape = Utilities.getOrientation() == Configuration.ORIENTATION_LANDSCAPE;
            ThemeManager tm = ThemeManager.getInstance();
            ResourceProvider rp = tm.getResourceProvider();
            String cornerIcon = null;
            switch (digit)
            {
                case 2:
                    cornerIcon = "widget_cornericon_for_two_number.png";
                    break;
                case 3:
                    cornerIcon = "widget_cornericon_for_three_number.png";
                    break;
                default:
                    cornerIcon = "widget_cornericon_for_one_number.png";
                    break;
            }
            // The background image and its width are both chosen by digit count, so the badge
            // widens with the number.
            cornerBackground = rp.getDrawable(cornerIcon);

            cornerTextPaint.setColor(ResourceProvider.getColor("widget_cornerview_title_color"));
            cornerTextPaint.setTextAlign(Paint.Align.CENTER);
            cornerTextPaint.setTextSize(ResourceProvider.getDimension(R.dimen.launcher_widget_corner_textsize));
            // position.
            int bgWidth;
            switch (digit)
            {
                case 2:
                    bgWidth = (int) ResourceProvider
                            .getDimension(R.dimen.launcher_widget_corner_bg_width_for_two_number);
                    break;
                case 3:
                    bgWidth = (int) ResourceProvider
                            .getDimension(R.dimen.launcher_widget_corner_bg_width_for_three_number);
                    break;
                default:
                    bgWidth = (int) ResourceProvider
                            .getDimension(R.dimen.launcher_widget_corner_bg_width_for_one_number);
                    break;
            }
            int bgHeight = (int) ResourceProvider.getDimension(R.dimen.launcher_widget_corner_bg_height);
            // the corner sits at the top-right of the view, in folder block coordinates.
            int w = isLandscape ? width : portraitWidth;
            // Coordinates are in block space, because onDraw translates by offsetX and offsetY
            // first. Subtracting those offsets pins the badge to the view's top-right corner.
            // Example: view width 100, badge width 20 and offsetX 10 give l = 70, which draws at
            // view x 80..100.
            int l = w - bgWidth - offsetX;
            int t = -offsetY;

            cornerBackground.setBounds(l, t, l + bgWidth, t + bgHeight);

            // clip rect.
            cornerBackground.getPadding(cornerTextBounds);
            cornerTextBounds.left += l;
            cornerTextBounds.top += t;
            cornerTextBounds.right = (l + bgWidth - cornerTextBounds.right);
            cornerTextBounds.bottom = (t + bgHeight - cornerTextBounds.bottom);

            // text location
            cornerCenterX = cornerTextBounds.centerX();
            cornerCenterY = cornerTextBounds.centerY();
            // Shifting by half of ascent+descent centers the text vertically on the box center
            // instead of placing its baseline there.
            cornerCenterY = (int) (cornerCenterY - (cornerTextPaint.ascent() + cornerTextPaint.descent()) / 2);
        }
    }

    @Override
    protected final void reloadCloseIcon()
    {
        // Theme drawables are reloaded before the layout so the new bounds apply to them. The
        // pressed block and child icons are refreshed afterwards.
        super.reloadCloseIcon();
        loadDrawables();
        updateLayout();
        loadPressedBlock();
        // reload icon bitmap
        loadChildIcons(false);
        invalidate();
    }

    @Override
    protected final void onStateChanged(boolean isLandScape)
    {
        // An orientation switch only recomputes the layout; the loaded bitmaps stay as they are.
        layoutChildren(isLandScape);
    }

    /**
     * @return Children Count. Asks the listener to load the children once.
     */
    public final int getItemCount()
    {
        int n = 0;
        if (model != null)
        {
            WidgetInfo folder = model;
            // The first call asks the listener to load the children into the model; later calls
            // only read the count. A null model gives 0.
            if (!itemsLoaded)
            {
                listener.onItemChanged(this, LauncherListener.SCREEN_ADDED_ID, null);
                itemsLoaded = true;
            }
            n = folder.getChildCount();
        }
        return n;
    }

    public final Bitmap createIconBitmap(int i)
    {
        // Only slots 0..3 exist, and any other index throws before the shared rects are touched.
        if (i < 0 || i >= childVisible.length)
        {
            throw new IllegalArgumentException("setIconVisible index out out bounds:" + i);
        }
        tempLocation[0] = childRects[i].left;
        tempLocation[1] = childRects[i].top;
        // Moving the slot rect to the origin makes the drawing fill the new slot-sized bitmap
        // exactly. The move is undone below, so childRects are unchanged on return.
        childRects[i].offset(-tempLocation[0], -tempLocation[1]);
        Bitmap bitmap = BitmapUtils.createBitmap(childRects[i].width(), childRects[i].height(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A missing or recycled child bitmap leaves the returned bitmap transparent.
        if (childBitmaps[i] != null && !childBitmaps[i].isRecycled())
        {
            canvas.drawBitmap(childBitmaps[i], null, childRects[i], iconPaint);
        }
        childRects[i].offset(tempLocation[0], tempLocation[1]);
        return bitmap;
    }

    /**
     * Get the rect of the specified child view.
     * 
     * @param rect out parameter filled with the bounding box, ignored if null
     * @param i the index of the child
     * @throws IllegalArgumentException if the index is out of bounds
     */
    public final void getChildRect(Rect rect, int i)
    {
        // A null rect returns early, before the index is checked.
        if (rect != null)
        {
            if (i < 0 || i >= childVisible.length)
            {
                throw new IllegalArgumentException("setIconVisible index out out bounds:" + i);
            }
            rect.set(childRects[i]);
            // Converts the slot from block coordinates to view coordinates.
            rect.offset(offsetX, offsetY);
        }
    }

    public final void setChildVisible(int i, boolean visible)
    {
        if (i < 0 || i >= childVisible.length)
        {
            throw new IllegalArgumentException("setIconVisible index out out bounds:" + i);
        }
        // Takes effect on the next draw, and every loadChildIcons call overwrites it.
        childVisible[i] = visible;
    }

    public final void updateMsgCount(boolean hide)
    {
        int index = getItemCount();
        int msgCount = 0;
        WidgetInfo folderModel = model;
        // Counts every child, not only the four shown on the icon, and skips zero or negative
        // counts.
        for (int i = 0; i < index; i++)
        {
            WidgetInfo child = folderModel.getChild(i);
            int msg = ((IconDataProvider)dispatcher).getMsgNum(child.getWidgetId(), child
                    .getRefId());
            if (msg > 0)
            {
                msgCount += msg;
            }
        }
        this.msgCount = msgCount;
        // With hide true, the count and badge layout are updated but cornerVisible keeps its
        // value. With hide false, a positive count shows the badge and a zero count hides it.
        if (msgCount > 0)
        {
            if (!hide)
            {
                cornerVisible = true;
            }
            layoutCornerIcon();
            // Example: a total of 120 shows "99+", while the three-digit badge background is still
            // chosen from 120.
            if (msgCount > 99)
            {
                cornerText = "99+";
            }
            else
            {
                cornerText = String.valueOf(msgCount);
            }
        }
        else if (!hide)
        {
            cornerVisible = false;
        }
    }

    public final void getAnimators()
    {
        // Icons are loaded before the count. Both call getItemCount, so the children are loaded by
        // whichever runs first.
        loadChildIcons(false);
        updateMsgCount(false);
    }

    public final void refreshIcons()
    {
        loadChildIcons(false);
    }

    /**
     * Called once the folder panel has moved children: the icon shows the new order and the model
     * is saved.
     */
    public final void saveModel()
    {
        loadChildIcons(false);
        LauncherModel.scheduleSave();
    }

    /**
     * Update Child Bitmaps and Icon visibility.
     * @param setLastInvisible 
     *         为true且子项不超过4个时，最后一个子项图标设为不可见。
     * @see #childBitmaps 
     * @see #childVisible 
     * @see #childHasBackground 
     */
    public final void loadChildIcons(boolean setLastInvisible)
    {
        // getItemCount runs first so that children are loaded before they are read. Every slot is then
        // cleared, so a slot without a child ends up empty.
        int childCount = getItemCount();

        // reset all icon;
        for (int i = 0; i < 4; i++)
        {
            childBitmaps[i] = null;
            childVisible[i] = false;
            childHasBackground[i] = false;
        }

        WidgetInfo folder = model;
        final WidgetInfo[] children = new WidgetInfo[4];
        final int[] rowArray = new int[2];
        // The listener fills rowArray. Only rowArray[1] is read below, as the number of columns
        // per grid row when a child's row and column are turned into a slot.
        listener.onItemChanged(this, LauncherListener.SCREEN_REMOVED_ID, rowArray);

        // Sort children.
        if (sortEnabled && !childrenSorted)
        {
            ArrayList childList = folder.getChildren();
            if (childList != null)
            {
                LauncherGroupComparator comparator = new LauncherGroupComparator();
                Collections.sort(childList, comparator);

                // Change absolute position to relative position in Folder.
                int tempIndex = 0;
                for (int i = 0; i < childList.size(); i++)
                {
                    WidgetInfo app = (WidgetInfo) childList.get(i);
                    int rowCount = FolderPanel.rowCount;
                    if (app != null)
                    {
                        // Each child's position becomes index / FolderPanel.rowCount for the row
                        // and index % rowCount for the column. Invisible children don't advance
                        // the index, so the next visible child gets the same position. A
                        // non-positive rowCount leaves positions untouched.
                        if (rowCount > 0)
                        {
                            app.setRow(tempIndex / rowCount);
                            app.setColumn(tempIndex % rowCount);
                        }
                        // if the model is visible, will take position.
                        if (app.isVisible())
                        {
                            tempIndex++;
                        }
                    }
                }
            }
            // Set even when the model has no child list, so sorting is attempted at most once per
            // view.
            childrenSorted = true;
        }

        // Save children in right slots.
        for (int i = 0; i < childCount; i++)
        {
            WidgetInfo item = folder.getChild(i);
            if (item.isVisible())
            {
                // Example: with rowArray[1] = 2, row 1 column 1 maps to slot 3. A child whose slot
                // falls outside 0..3 is not shown on the icon.
                int slotIndex = item.getRow() * rowArray[1];
                slotIndex += item.getColumn();
                if (slotIndex >= 0 && slotIndex < 4)
                {
                    children[slotIndex] = item;
                }
            }
        }

        for (int i = 0; i < 4; i++)
        {
            // A null icon leaves the slot without an icon and without a mask background.
            if (children[i] != null)
            {
                Bitmap icon = ((IconDataProvider)dispatcher).loadIcon(children[i].getWidgetId(),
                        children[i].getRefId());
                if (i >= 0 && i < childBitmaps.length)
                {
                    childBitmaps[i] = icon;
                    if (icon != null)
                    {
                        childVisible[i] = true;
                        childHasBackground[i] = true;
                    }
                    else
                    {
                        childVisible[i] = false;
                        childHasBackground[i] = false;
                    }
                }
            }
        }
        // Hides slot childCount-1 whichever child sits there; for example, with three children
        // slot 2 is hidden.
        if (setLastInvisible && childCount <= 4)
        {
            childVisible[childCount - 1] = false;
        }

        invalidate();
    }

    public final void clearTitle()
    {
        String title = null;
        this.sendStringAction(title);
    }

    public final void setTitle(String title)
    {
        // A null title keeps the current one; any other title is shortened before it is stored.
        if (title != null)
        {
            this.title = Utilities.truncateToWidth(title, defaultTextSize).toString();
        }
    }

    /**
     * @see WidgetViewHost
     */
    @Override
    public final View getOverlayView()
    {
        // A folder has no overlay view.
        return null;
    }

    /**
     * @see WidgetViewHost
     */
    @Override
    public final void showIconBackground()
    {
        // show folder block and children, and invalidate IMMEDIATELY.
        showBackground = true;
        invalidate();
    }

    /**
     * @see WidgetViewHost
     */
    @Override
    public final void hideIconBackground()
    {
        // hide folder block and children, and invalidate IMMEDIATELY.
        showBackground = false;
        invalidate();
    }

    /**
     * @see WidgetViewHost
     */
    @Override
    public final void showCorner()
    {
        // 如果角标数目大于0，则显示角标，否则不显示
        if (msgCount > 0)
        {
            cornerVisible = true;
            invalidate();
        }
    }

    /**
     * @see WidgetViewHost
     */
    @Override
    public final void hideCorner()
    {
        cornerVisible = false;
        invalidate();
    }

    /**
     * Create snapshot in execute point. drawIcons will be true.
     * @see WidgetViewHost
     * @see #createSnapshot(boolean)
     */
    @Override
    public final Bitmap getSnapshot()
    {
        return createSnapshot(true);
    }

    /**
     * Create snapshot in execute point. And will draw all children icons only 
     * when drawIcons is true.
     *  
     * @param drawIcons
     */
    public final Bitmap createSnapshot(boolean drawIcons)
    {
        Bitmap snapshot = null;
        // folderBlock bounds are set by layoutChildren().
        if (folderBlock != null && folderIcon != null)
        {
            // The snapshot is sized to the block and drawn from its origin. With drawIcons false
            // it still shows the block and the slot masks, but no child bitmaps. The result is
            // null when a drawable is missing or the bitmap cannot be created.
            Rect folderBound = folderBlock.getBounds();
            Bitmap b = BitmapUtils.createBitmap(folderBound.width(), folderBound.height(),
                    Bitmap.Config.ARGB_8888);
            if (b != null)
            {
                Canvas c = new Canvas(b);
                drawIcons(c, drawIcons);
                snapshot = b;
            }
        }

        return snapshot;
    }

    /**
     * @return the bounds of the background drawable. this is a relative coordinate which relate the View.
     */
    @Override
    public final boolean getFolderBounds(Rect rect)
    {
        boolean result = false;
        // folderBlock bounds are set by layoutChildren().
        if (folderBlock != null && rect != null)
        {
            // Block bounds start at 0,0, so adding the offsets gives view-relative coordinates.
            rect.set(folderBlock.getBounds());
            rect.offset(offsetX, offsetY);
            result = true;
        }

        return result;
    }

    /**
     * @return the bounds of the background drawable in window coordinates.
     */
    @Override
    public final boolean getFolderBoundsInWindow(Rect rect)
    {
        boolean result = false;
        if (rect != null)
        {
            // Adds this view's window position to the view-relative block bounds, and returns true
            // for any non-null rect.
            getLocationInWindow(tempLocation);
            getFolderBounds(rect);
            rect.offset(tempLocation[0], tempLocation[1]);
            result = true;
        }

        return result;
    }

    /**
     * @see WidgetViewHost
     */
    @Override
    public final Bitmap getTitleSnapshot()
    {
        Bitmap snapshot = null;
        if (title != null && titlePaint != null && titleRect != null)
        {
            Bitmap b = BitmapUtils.createBitmap(titleRect.width(), titleRect.height(),
                    Bitmap.Config.ARGB_8888);
            if (b != null)
            {
                Canvas c = new Canvas(b);
                // Uses the same x and baseline as onDraw, relative to the title rect's top-left,
                // so the image lines up when it is placed at getTitleBounds.
                c.drawText(title, titleX, titleBaseline, titlePaint);
                snapshot = b;
            }
        }

        return snapshot;
    }

    /**
     * @see WidgetViewHost
     */
    @Override
    public final boolean getTitleBounds(Rect rect)
    {
        boolean result = false;

        // title rect has been set in layoutChildren().
        if (titleRect != null && rect != null)
        {
            // In view coordinates, because layoutChildren sets titleRect without the block
            // offsets.
            rect.set(titleRect);
            result = true;
        }

        return result;
    }

    @Override
    public final void onClick(View view)
    {
        // Opening the folder is left to the listener; a custom stats event is also recorded for
        // the click.
        listener.onItemChanged(this, LauncherListener.SCREEN_CHANGE_ID, null);

        StatsModel.addCustomStats("sy_2");
    }

    @Override
    public final boolean onLongClick(View view)
    {
        boolean result = false;

        // Disabled for singleScreen
        if (!SettingModel.isSingleScreen())
        {
            listener.onItemChanged(this, LauncherListener.DRAG_START_ID, null);
            // Consume event.
            result = true;
        }

        return result;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event)
    {
        boolean res = false;

        int action = event.getAction();
        // The base handler runs first, so click and long-click detection still happen; the pressed
        // state set below only drives the highlight.
        res = super.onTouchEvent(event);

        // The pressed block is loaded on the first touch rather than at construction.
        if (pressedBlock == null)
        {
            loadPressedBlock();
        }

        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                invalidate();
                break;

            default:
                break;
        }

        return res;
    }

    private void loadPressedBlock()
    {
        ThemeManager tm = ThemeManager.getInstance();
        pressedBlock = tm.getResourceProvider().getDrawable("widget_block_pressed.fixed.9.png");
        // Matched to the block's bounds so the highlight covers the folder exactly.
        if (folderBlock != null)
        {
            pressedBlock.setBounds(folderBlock.getBounds());
        }
    }

    @Override
    protected final void onDraw(Canvas canvas)
    {
        canvas.save();
        // Everything drawn before the restore below is in block coordinates.
        canvas.translate(offsetX, offsetY);

        // draw all the base drawables first. DRAWBLOCK & children& mask
        if (showBackground)
        {
            drawIcons(canvas, true);
        }

        if (isPressed() && pressedBlock != null)
        {
            pressedBlock.draw(canvas);
        }

        // corner view
        if (cornerVisible && cornerBackground != null)
        {
            cornerBackground.draw(canvas);
            // The restore below undoes this clip, so the title is not clipped.
            canvas.clipRect(cornerTextBounds);
            canvas.drawText(cornerText, cornerCenterX, cornerCenterY, cornerTextPaint);
        }

        canvas.restore();

        // draw title below the icon.
        if (showTitle)
        {
            canvas.save();
            // The title is drawn in view coordinates after the restore, so the block offset does
            // not apply to it.
            canvas.translate(titleRect.left, titleRect.top);
            canvas.drawText(title, titleX, titleBaseline, titlePaint);
            canvas.restore();
        }
    }

    private void drawIcons(Canvas canvas, boolean drawChildren)
    {
        if (folderBlock != null)
        {
            folderBlock.draw(canvas);
            for (int i = 0; i < 4; i++)
            {
                // The mask is drawn first and the icon on top. A slot can show its mask while its
                // icon is hidden, for example after setChildVisible(i, false).
                if (childHasBackground[i])
                {
                    if (folderIcon != null)
                    {
                        folderIcon.setBounds(childRects[i]);
                        folderIcon.draw(canvas);
                    }
                }
                // Do not draw invisible items.
                if (childVisible[i] && drawChildren)
                {
                    // Recycled bitmaps are skipped, because Android throws when drawing one.
                    if (childBitmaps[i] != null && !childBitmaps[i].isRecycled())
                    {
                        canvas.drawBitmap(childBitmaps[i], null, childRects[i], iconPaint);
                    }
                }
            }
        }
    }
}
