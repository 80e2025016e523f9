/*
 * Draws one launcher cell for an app record: a themed block background, the record's bitmap or a
 * default icon, a truncated title and an optional message badge in the top-right corner. The
 * constructor binds the record first, which sets the title, the default icon name, the block name
 * and the badge, and then loadIcon turns those names into drawables from the current theme. Most
 * theme drawables are fetched lazily and cached in fields; loadIcon clears those caches so the
 * next draw fetches them again. Every rectangle is derived from computeIconBounds or from the cell
 * size, and onStateChanged recomputes them when the orientation changes. startLoading and
 * stopLoading run a spinner whose angle RotateListener updates, and DefaultIconLoader is posted as
 * a 30 s fallback.
 */
package com.uc.browser.launcher.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingModel;
import com.uc.browser.IField;
import com.uc.browser.homepage.AppCenterRecord;
import com.uc.browser.homepage.MsgDisplayType;
import com.uc.browser.launcher.model.WidgetInfo;
import com.uc.browser.launcher.view.ItemActionListener;
import com.uc.browser.launcher.view.LauncherListener;
import com.uc.browser.launcher.view.LauncherWidget;
import com.uc.browser.msgcenter.MsgCenterService;
import android.animation.ValueAnimator;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.SelectorDrawable;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.BitmapUtils;
import com.uc.util.Utilities;

public final class LauncherIconView extends LauncherWidget implements View.OnClickListener, View.OnLongClickListener, WidgetViewHost
{
    /**
     * Package-visible so DefaultIconLoader can check its bitmap. bindRecord swaps a null record
     * for an empty one, so this is non-null after construction.
     */
    AppCenterRecord     appRecord;
    private Drawable    blockDrawable            = null;
    /**
     * Package-visible because DefaultIconLoader assigns it. startLoading sets it to null, so no
     * stale icon shows while the spinner runs.
     */
    Drawable            iconDrawable             = null;
    /**
     * This field and the next four are lazy caches filled by their getters. loadIcon sets them
     * back to null so a theme change is picked up on the next draw.
     */
    private Drawable    loadingBackground        = null;
    private Drawable    loadingLight             = null;
    private Drawable    newTipDrawable           = null;
    private Drawable    newTipRightTopDrawable   = null;
    private Drawable    pressedDrawable          = null;
    private Drawable    msgIconDrawable          = null;                                // 消息图标消息时使用
    private Drawable    cornerDrawable           = null;                                // 消息中心消息时使用
    /**
     * Holds the title after setTitle has shortened it. It stays null until a non-null title is
     * set.
     */
    @IField("mText")
    private String      text                     = null;
    private Paint       textPaint                = null;
    private Rect        textBounds               = null;
    private Point       textPosition             = null;
    private String      cornerText               = null;                                // 消息中心消息时使用
    private Paint       cornerPaint              = null;                                // 消息中心消息时使用
    private Rect        cornerBounds             = null;                                // 消息中心消息时使用
    private Point       cornerPosition           = null;                                // 消息中心消息时使用
    private LauncherListener actionHandler;
    /**
     * Toggled by showIconBackground and hideIconBackground. When false, onDraw skips the block and
     * the icon but still draws the title and the badge.
     */
    private boolean     contentVisible           = true;
    private boolean     textVisible              = true;
    /**
     * While true, onDraw shows the spinner instead of the icon, and loadIcon will not install the
     * default icon.
     */
    private boolean     loading                  = false;
    /**
     * While true, the record's message fields are cleared on each bind, the badge stays hidden and
     * onDraw draws the "new" tip.
     */
    private boolean     badgeSuppressed          = false;
    /**
     * Set only by showCorner and cleared by hideCorner. onDraw, loadIcon and onStateChanged read
     * it to decide whether badge state must be drawn or rebuilt.
     */
    private boolean     hasBadge                 = false;
    private boolean     highlighted              = false;                               // 是否高亮显示
    private boolean     inFolder                 = false;                               // 是否在文件夹中
    /**
     * Null when the record has a bitmap; then loadIcon installs no default icon.
     */
    private String      defaultIconName;
    /**
     * Null means the icon is drawn with no block background (see updateBlockName).
     */
    private String      blockName;
    private String      titleColorName;
    private String      shadowColorName;
    private String      loadingBackgroundName;
    private String      loadingLightName;
    private String      newTipName;
    private String      newTipRightTopName;
    private String      pressedName;
    private String      cornerTitleColorName;                                           // 消息中心消息时使用
    private String      cornerIconName;                                                 // 消息中心消息时使用
    /**
     * Reused buffer for getLocationInWindow, so no array is allocated per call.
     */
    private int[]       location                 = new int[2];
    /**
     * Shared scratch rectangle that every bounds helper overwrites. Read it right after the helper
     * that filled it, before calling another helper.
     */
    private Rect        tempBounds               = new Rect();
    /**
     * Created on the first startLoading and reused after that. stopLoading cancels it but keeps
     * the instance.
     */
    private ValueAnimator rotateAnimator           = null;
    /**
     * Written by RotateListener on each animation frame, and reset to 0 by stopLoading.
     */
    int                 rotateAngle              = 0;
    /**
     * Posted by startLoading. After 30 s it shows the default icon if the record still has no bitmap.
     */
    private Runnable    timeoutRunnable          = new DefaultIconLoader(this);


    /**
     * The resource names must be set before bindRecord and loadIcon run, because both read them.
     * bindRecord must come before loadIcon because loadIcon uses the defaultIconName and blockName
     * that bindRecord computes.
     */
    public LauncherIconView(Context context, WidgetInfo info, AppCenterRecord record, ItemActionListener listener, LauncherListener handler)
    {
        super(context, listener);
        actionHandler = handler;

        defaultIconName = null;
        blockName = "widget_block.fixed.9.png";
        titleColorName = "widget_title_color";
        shadowColorName = "widget_shadow_color";
        loadingBackgroundName = "loading_bg.png";
        loadingLightName = "loading_light.png";
        newTipName = "new_tip.png";
        newTipRightTopName = "new_tip_righttop.png";
        pressedName = "widget_block_selector.xml";
        cornerTitleColorName = "widget_cornerview_title_color";
        // cornerText is still null here, so this selects the one-digit corner image and gives
        // getCornerDrawable a non-null name.
        updateCornerName();

        // All of this view's content is painted in onDraw, so drawing must stay enabled for it to
        // run.
        setWillNotDraw(false);
        setModel(info);
        setOnClickListener(this);
        setOnLongClickListener(this);
        bindRecord(record);
        loadIcon();
    }

    /**
     * 绑定appmsg数据，主要是设置背景、图标和标题
     */
    private void bindRecord(AppCenterRecord record)
    {
        // Swapping null for an empty record lets the rest of the class use appRecord without null
        // checks.
        if (record == null)
        {
            appRecord = new AppCenterRecord();
        }
        else if (appRecord != record)
        {
            appRecord = record;
        }

        // A record of type -1 keeps the title, default icon name and block name from the previous
        // bind; only the badge and text layout are refreshed.
        if (appRecord.getType() != -1)
        {
            // 标题
            if (appRecord.getTitle() == null || appRecord.getTitle().equals(""))
            {
                // An empty or missing title falls back to the record's URL.
                setTitle(appRecord.getUrl());
            }
            else
            {
                setTitle(appRecord.getTitle());
            }
            // 图标
            if (appRecord.getBitmap() == null)
            {
                // Only a name is stored here; loadIcon decides later whether to use it.
                defaultIconName = "widget_default_icon.png";
            }
            else
            {
                defaultIconName = null;
            }
            updateBlockName();
        }
        // 右下角消息数
        if (badgeSuppressed)
        {
            // These writes change the record itself, so the cleared message data is still gone
            // after restoreBadge until the record is filled again.
            appRecord.setMsgNum(0);
            appRecord.setMsgDisplayType(MsgDisplayType.NONE);
            appRecord.setSingleUseUrl(null);
            appRecord.setIconId(null);
        }

        // Order matters: updateTextPosition reads the textBounds set here, and updateBadge may
        // call showCorner, which needs the corner name and paint to be ready.
        updateTextBounds();
        updateTextPosition();
        updateBadge();
    }

    private void updateBlockName()
    {
        // The block is dropped only when the bitmap has a non-transparent pixel at (1,1), which
        // means the bitmap paints its own background. With no bitmap, or a transparent pixel
        // there, the normal block is used, or the folder variant when inFolder is set.
        if (appRecord.getBitmap() == null)
        {
            blockName = inFolder ? "widget_block_in_folder.fixed.9.png" : "widget_block.fixed.9.png";
        }
        else if (appRecord.getBitmap().getPixel(1, 1) == Color.TRANSPARENT)
        {
            blockName = inFolder ? "widget_block_in_folder.fixed.9.png" : "widget_block.fixed.9.png";
        }
        else
        {
            blockName = null;
        }
    }

    /**
     * Rebuilds every drawable from the current theme, starting with the block. Callers invalidate
     * afterwards.
     */
    private void loadIcon()
    {
        // 背景
        loadBlockDrawable();

        // 图标
        if (appRecord.getBitmap() != null)
        {
            Bitmap bmp = appRecord.getBitmap();
            BitmapDrawable drawable = new BitmapDrawable(mContext.getResources(), bmp);
            // The theme provider transforms the wrapped bitmap in place before it becomes the
            // icon.
            ThemeManager.getInstance().getResourceProvider().transformDrawable(drawable);
            iconDrawable = drawable;
            setIconBounds(iconDrawable);
            // A bitmap arriving during loading ends the spinner immediately. The timeout posted by
            // startLoading is left pending; it does nothing once a bitmap exists.
            if (loading)
            {
                // 图标加载成功，不需要转圈圈了
                stopLoading();
            }
        }
        else if (defaultIconName != null && !loading)
        {
            Drawable iconDrawable = ThemeManager.getInstance().getResourceProvider().getDrawable(defaultIconName);
            setIconBounds(iconDrawable);
            this.iconDrawable = iconDrawable;
        }

        updateTextPaint();

        // 清掉原来缓存的drawable
        loadingBackground = null;
        loadingLight = null;
        newTipDrawable = null;
        newTipRightTopDrawable = null;
        pressedDrawable = null;
        cornerDrawable = null;
        if (hasBadge)    // 只有右下角显示数字时才有cornerPaint
        {
            // showCorner rebuilds the corner drawable and recolours the corner paint, so the
            // cached badge state follows the theme.
            updateBadge();
        }
        else
        {
            // Dropping the paint makes getCornerPaint create it again, with the current text size,
            // when a badge next appears.
            cornerPaint = null;  // 不显示角标，就没有文本，亦没有画笔
        }
    }

    private void loadBlockDrawable()
    {
        if (blockName == null)
        {
            blockDrawable = null;
        }
        else
        {
            Drawable blockDrawable = ThemeManager.getInstance().getResourceProvider().getDrawable(blockName);
            setBlockBounds(blockDrawable);
            this.blockDrawable = blockDrawable;
        }
    }

    private Drawable getLoadingBackground()
    {
        if (loadingBackground == null)
        {
            // The loading background keeps its intrinsic size and is centred inside the icon
            // rectangle.
            Drawable background = ThemeManager.getInstance().getResourceProvider().getDrawable(loadingBackgroundName);
            centerDrawable(background);
            loadingBackground = background;
        }
        return loadingBackground;
    }

    private Drawable getLoadingLight()
    {
        if (loadingLight == null)
        {
            Drawable light = ThemeManager.getInstance().getResourceProvider().getDrawable(loadingLightName);
            centerDrawable(light);
            loadingLight = light;
        }
        return loadingLight;
    }

    private Drawable getNewTip()
    {
        if (newTipDrawable == null)
        {
            // The "new" tip keeps its intrinsic size and is anchored at the icon rectangle's
            // top-left corner.
            Drawable newTip = ThemeManager.getInstance().getResourceProvider().getDrawable(newTipName);
            setNaturalBounds(newTip);
            newTipDrawable = newTip;
        }
        return newTipDrawable;
    }

    private Drawable getNewTipRightTop()
    {
        if (newTipRightTopDrawable == null)
        {
            Drawable newTipRightTop = ThemeManager.getInstance().getResourceProvider().getDrawable(newTipRightTopName);
            setCornerBounds(newTipRightTop);
            newTipRightTopDrawable = newTipRightTop;
        }
        return newTipRightTopDrawable;
    }

    private Drawable getPressedDrawable()
    {
        if (pressedDrawable == null)
        {
            // A null drawable is not cached, so each call tries the theme again until one is
            // found.
            Drawable pressedDrawable;
            Drawable drawable = ThemeManager.getInstance().getResourceProvider().getDrawable(pressedName);
            if (drawable != null)
            {
                if (drawable instanceof SelectorDrawable)
                {
                    ((SelectorDrawable) drawable).prepare();
                }

                // Forcing the pressed-enabled state makes the selector always show its pressed
                // look; onDraw only draws it while the view is pressed.
                drawable.setState(View.PRESSED_ENABLED_STATE_SET);
                setBlockBounds(drawable);
                pressedDrawable = drawable;
            }
            else
            {
                pressedDrawable = drawable;
            }
            this.pressedDrawable = pressedDrawable;
        }
        return pressedDrawable;
    }

    private Paint getTextPaint()
    {
        if (textPaint == null)
        {
            // The size is chosen only when the paint is created. onStateChanged updates it when
            // the orientation changes.
            int textSize = isLandscape() ? titleTextSize : titleTextSizePortrait;
            Paint textPaint = new Paint();
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(textSize);
            textPaint.setAntiAlias(true);
            this.textPaint = textPaint;
        }
        return textPaint;
    }

    private void updateTextPaint()
    {
        // Called first so that textPaint is non-null before the field is used directly below.
        getTextPaint();
        ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
        textPaint.setColor(ResourceProvider.getColor(titleColorName));
        if (shadowColorName != null)
        {
            // Only theme type 2 gets a real shadow, with the radius taken from the dimension
            // resource. Other themes get a zero-radius shadow.
            if (provider.getThemeType() == 2)
            {
                int shadowRadius = (int) ResourceProvider.getDimension(R.dimen.launcher_widget_title_text_shadow_radius);
                textPaint.setShadowLayer(shadowRadius, 0, 0, ResourceProvider.getColor(shadowColorName));
            }
            else
            {
                textPaint.setShadowLayer(0, 0, 0, Color.WHITE);
            }
        }
    }

    /**
     * 根据角标数字的位数，选择不同的底图
     */
    private void updateCornerName()
    {
        String cornerIconName;
        // The digit count is clamped to 1..3: null or "7" gives 1, "42" gives 2, and "99+" gives
        // 3. setCornerBounds uses the same clamping, so the image and its box always match.
        int textLength = (cornerText == null ? 1 : Math.min(3, cornerText.length()));
        switch (textLength)
        {
            case 3:
                cornerIconName = "widget_cornericon_for_three_number.png";
                break;
            case 2:
                cornerIconName = "widget_cornericon_for_two_number.png";
                break;
            default:
                cornerIconName = "widget_cornericon_for_one_number.png";
                break;
        }
        if (!cornerIconName.equals(this.cornerIconName))
        {
            this.cornerIconName = cornerIconName;
            // The cached corner drawable is dropped only when the name really changes, so
            // getCornerDrawable loads the image that matches the new digit count.
            cornerDrawable = null;
        }
    }

    private Drawable getCornerDrawable()
    {
        if (cornerDrawable == null)
        {
            Drawable cornerDrawable = ThemeManager.getInstance().getResourceProvider().getDrawable(cornerIconName);
            setCornerBounds(cornerDrawable);
            this.cornerDrawable = cornerDrawable;
        }
        return cornerDrawable;
    }

    private Paint getCornerPaint()
    {
        // The colour is not set here; showCorner sets it after calling this.
        if (cornerPaint == null)
        {
            ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
            Paint textPaint = new Paint();
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(ResourceProvider.getDimension(R.dimen.launcher_widget_corner_textsize));
            textPaint.setAntiAlias(true);
            cornerPaint = textPaint;
        }
        return cornerPaint;
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Layout
    // ///////////////////////////////////////////////////////////////////////////////////////////////////////////

    private static void computeIconBounds(Rect bounds)
    {
        // Gives a horizontally centred icon rectangle. For example, with portraitWidth 100 and
        // iconWidthPortrait 60, left is 20 and right is 80. It is static, depends only on the
        // shared size values, and ignores a null argument.
        if (bounds != null)
        {
            if (isLandscape())
            {
                int left = (int) ((width - iconWidth) / 2f);
                int top = iconMarginTopPortrait;
                bounds.set(left, top, left + iconWidth, top + iconHeight);
            }
            else
            {
                int left = (int) ((portraitWidth - iconWidthPortrait) / 2f);
                int top = iconMarginTopPortrait;
                bounds.set(left, top, left + iconWidthPortrait, top + iconHeightPortrait);
            }
        }
    }

    private void updateTextBounds()
    {
        if (textBounds == null)
        {
            textBounds = new Rect();
        }

        // The title band spans the full cell width, from the bottom of the icon area down to the
        // bottom margin.
        if (isLandscape())
        {
            textBounds.set(0, iconHeight, width, height - titleMarginBottom);
        }
        else
        {
            textBounds.set(0, iconHeightPortrait, portraitWidth, portraitHeight - titleMarginBottomPortrait);
        }
    }

    private void updateTextPosition()
    {
        if (textPosition == null)
        {
            textPosition = new Point();
        }

        // x is half the band width because the paint is centre-aligned.
        Paint paint = getTextPaint();
        int x = textBounds.width() / 2;
        // The centred baseline computed here cancels out below: bottom = y + fm.bottom, so the new
        // y is h - fm.bottom. This puts the font's lowest point on the band's bottom edge. For
        // example, height 40 and fm.bottom 5 give a baseline of 35.
        int y = (int) (textBounds.height() / 2 - (paint.descent() + paint.ascent()) / 2f);
        float offsetY = paint.getFontMetrics().bottom;
        int bottom = (int) offsetY + y;
        y = textBounds.height() - bottom + y;
        textPosition.set(x, y);
    }

    private void updateCornerBounds()
    {
        if (cornerBounds == null)
        {
            cornerBounds = new Rect();
        }
        // getPadding writes the drawable's padding into cornerBounds, and the lines below turn it
        // into the inner text area. For example, bounds (60,0,100,20) with padding (4,2,4,2) give
        // (64,2,96,18).
        Drawable cornerIcon = getCornerDrawable();
        Rect r = cornerIcon.getBounds();
        cornerIcon.getPadding(cornerBounds);
        cornerBounds.left += r.left;
        cornerBounds.top += r.top;
        cornerBounds.right = r.right - cornerBounds.right;
        cornerBounds.bottom = r.bottom - cornerBounds.bottom;
    }

    private void updateCornerPosition()
    {
        if (cornerPosition == null)
        {
            cornerPosition = new Point();
        }
        Paint paint = getCornerPaint();
        // The position is relative to cornerBounds because onDraw translates to its top-left
        // corner first. Vertical centring: height 16, ascent -11 and descent 3 give y = 8 - (-4) =
        // 12.
        int x = cornerBounds.width() / 2;
        int y = (int) (cornerBounds.height() / 2 - (paint.descent() + paint.ascent()) / 2f);

        cornerPosition.set(x, y);
    }

    private void setBlockBounds(Drawable block)
    {
        if (block != null)
        {
            // Block and pressed overlays exactly cover the icon rectangle.
            computeIconBounds(tempBounds);
            block.setBounds(tempBounds.left, tempBounds.top, tempBounds.right, tempBounds.bottom);
        }
    }

    /**
     * Package-visible because DefaultIconLoader calls it.
     */
    void setIconBounds(Drawable icon)
    {
        if (icon != null)
        {
            computeIconBounds(tempBounds);
            if (tempBounds != null && Utilities.isTinyScreen())
            {
                // On tiny screens the icon is shrunk by 2 px on each side, so the block background
                // shows around it.
                tempBounds.inset(2, 2);
            }
            icon.setBounds(tempBounds.left, tempBounds.top, tempBounds.right, tempBounds.bottom);
        }
    }

    private void centerDrawable(Drawable drawable)
    {
        if (drawable != null)
        {
            computeIconBounds(tempBounds);
            // The rectangle is inset by half the size difference on each side. A 60x60 icon area
            // and a 40x40 drawable give dw = dh = 10.
            int dw = (tempBounds.width() - drawable.getIntrinsicWidth()) / 2;
            int dh = (tempBounds.height() - drawable.getIntrinsicHeight()) / 2;
            drawable.setBounds(tempBounds.left + dw, tempBounds.top + dh, tempBounds.right - dw, tempBounds.bottom - dh);
        }
    }

    private void setNaturalBounds(Drawable drawable)
    {
        if (drawable != null)
        {
            computeIconBounds(tempBounds);
            tempBounds.right = tempBounds.left + drawable.getIntrinsicWidth();
            tempBounds.bottom = tempBounds.top + drawable.getIntrinsicHeight();
            drawable.setBounds(tempBounds.left, tempBounds.top, tempBounds.right, tempBounds.bottom);
        }
    }

    private void setCornerBounds(Drawable corner)
    {
        if (corner != null)
        {
            ResourceProvider r = ThemeManager.getInstance().getResourceProvider();
            int width = 0;
            // The local width and height shadow the cell-size fields; the cell size is read
            // through this.width and this.height below.
            int height = (int) ResourceProvider.getDimension(R.dimen.launcher_widget_corner_bg_height);
            // 根据显示数字的个数来定义不同的box
            int nums = (cornerText == null ? 1 : Math.min(3, cornerText.length()));
            switch (nums)
            {
                case 3:
                    width = (int) ResourceProvider.getDimension(R.dimen.launcher_widget_corner_bg_width_for_three_number);
                    break;
                case 2:
                    width = (int) ResourceProvider.getDimension(R.dimen.launcher_widget_corner_bg_width_for_two_number);
                    break;
                default:
                    width = (int) ResourceProvider.getDimension(R.dimen.launcher_widget_corner_bg_width_for_one_number);
                    break;
            }
            if (tempBounds != null)
            {
                if (isLandscape())
                {
                    // The corner is positioned against the whole cell, not against the icon
                    // rectangle.
                    tempBounds.set(0, 0, this.width, this.height);
                }
                else
                {
                    tempBounds.set(0, 0, portraitWidth, portraitHeight);
                }
            }

            // 放在右上角
            tempBounds.left = tempBounds.right - width;
            tempBounds.bottom = tempBounds.top + height;
            corner.setBounds(tempBounds.left, tempBounds.top, tempBounds.right, tempBounds.bottom);
        }
    }

    // 方向值为2时是横屏
    private static boolean isLandscape()
    {
        return Utilities.getOrientation() == 2;
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Methods of super class
    // ///////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected final void reloadCloseIcon()
    {
        // After the superclass reloads its own icon, loadIcon refetches this view's theme
        // drawables and clears the lazy caches.
        super.reloadCloseIcon();
        loadIcon();
        invalidate();
    }

    /**
     * Recomputes bounds only for drawables that already exist. Lazy drawables created later get
     * the correct bounds from their getters.
     */
    @Override
    protected final void onStateChanged(boolean landscape)
    {
        if (blockDrawable != null)
        {
            setBlockBounds(blockDrawable);
        }

        if (iconDrawable != null)
        {
            setIconBounds(iconDrawable);
        }

        int textSize = landscape ? titleTextSize : titleTextSizePortrait;
        getTextPaint().setTextSize(textSize);
        updateTextBounds();
        updateTextPosition();

        if (loadingBackground != null)
        {
            centerDrawable(loadingBackground);
        }

        if (loadingLight != null)
        {
            centerDrawable(loadingLight);
        }

        if (newTipDrawable != null)
        {
            setNaturalBounds(newTipDrawable);
        }

        if (pressedDrawable != null)
        {
            setBlockBounds(pressedDrawable);
        }

        if (cornerDrawable != null)
        {
            setCornerBounds(cornerDrawable);
        }

        if (msgIconDrawable != null)
        {
            setCornerBounds(msgIconDrawable);
        }
        // The inner text box and position are needed only for a numeric badge, not when an icon
        // badge is shown.
        if (hasBadge && msgIconDrawable == null)  // 消息中心消息时才有字
        {
            updateCornerBounds();
            updateCornerPosition();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event)
    {
        final int action = event.getAction();
        // The superclass is called first so click and long-click detection still work. Its result
        // is returned unchanged.
        final boolean handled = super.onTouchEvent(event);

        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
                // Pressed state is set by hand and redrawn, so onDraw shows the pressed overlay
                // during the touch.
                setPressed(true);
                invalidate();
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                setPressed(false);
                invalidate();
                break;
        }

        return handled;
    }

    @Override
    protected final void onDraw(Canvas canvas)
    {
        // Layers from bottom to top: the spinner or the block and icon, the "new" tip, the pressed
        // overlay, the title, and finally either the badge or the highlight tip.
        if (loading)
        {
            if (blockDrawable != null)
            {
                blockDrawable.draw(canvas);
            }

            Drawable drawable = getLoadingBackground();
            if (drawable != null)
            {
                drawable.draw(canvas);
            }

            drawable = getLoadingLight();
            if (drawable != null)
            {
                Rect bounds = drawable.getBounds();
                canvas.save();
                // 旋转加载图
                canvas.rotate(rotateAngle, bounds.centerX(), bounds.centerY());
                drawable.draw(canvas);
                canvas.restore();
            }
        }
        else if (contentVisible)
        {
            if (blockDrawable != null)
            {
                blockDrawable.draw(canvas);
            }
            if (iconDrawable != null)
            {
                iconDrawable.draw(canvas);
            }
        }

        // 绘制图标上的"New"
        if (badgeSuppressed)
        {
            if (getNewTip() != null)
            {
                getNewTip().draw(canvas);
            }
        }

        if (isPressed())
        {
            if (getPressedDrawable() != null)
            {
                getPressedDrawable().draw(canvas);
            }
        }

        if (textVisible)
        {
            // 绘图文字
            canvas.translate(textBounds.left, textBounds.top);
            canvas.drawText(text, textPosition.x, textPosition.y, getTextPaint());
            canvas.translate(-textBounds.left, -textBounds.top);
        }

        // Highlighting hides any badge and shows the top-right "new" tip instead.
        if (hasBadge && !highlighted)
        {
            if (msgIconDrawable != null)
            {
                msgIconDrawable.draw(canvas);
            }
            else if (cornerText != null)
            {
                if (getCornerDrawable() != null && getCornerPaint() != null)
                {
                    getCornerDrawable().draw(canvas);

                    // The clip keeps the corner text inside the padded area of the badge image.
                    canvas.save();
                    canvas.translate(cornerBounds.left, cornerBounds.top);
                    canvas.clipRect(0, 0, cornerBounds.width(), cornerBounds.height());
                    canvas.drawText(cornerText, cornerPosition.x, cornerPosition.y, getCornerPaint());
                    canvas.restore();
                }
            }
        }
        else if (highlighted)
        {
            if (getNewTipRightTop() != null)
            {
                getNewTipRightTop().draw(canvas);
            }
        }
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Methods for interfaces
    // ///////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public final void onClick(View view)
    {
        if (appRecord != null)
        {
            String url = appRecord.getUrl();
            // A valid app message replaces the normal URL with the suggested one, marks the
            // message as used and saves it.
            if (appRecord.checkAppMsgValid())
            {
                url = appRecord.getSuggestURL();
                MsgCenterService.markAppMsgUsed(appRecord.getId());
                MsgCenterService.saveDb();
            }
            // The single-use URL is cleared after every click, whether or not a message was valid.
            appRecord.setSingleUseUrl(null);
            actionHandler.onItemChanged(this, LauncherListener.SCREEN_CHANGE_ID, url);
            dispatcher.onItemAction(this, -268435455, null);
        }
    }

    @Override
    public final boolean onLongClick(View view)
    {
        // Dragging is started only in multi-screen mode. True is always returned, so a long press
        // never also triggers a click.
        if (!SettingModel.isSingleScreen())
        {
            actionHandler.onItemChanged(this, LauncherListener.DRAG_START_ID, null);
        }
        return true;
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Public methods
    // ///////////////////////////////////////////////////////////////////////////////////////////////////////////

    public final void setInFolder(boolean inFolder)
    {
        // Does nothing when the value is unchanged. Inside a folder the title uses the folder
        // colour, and the null shadow colour makes updateTextPaint leave the shadow alone.
        if (this.inFolder != inFolder)
        {
            this.inFolder = inFolder;

            if (inFolder)
            {
                this.titleColorName = "widget_title_color_in_folder";
                this.shadowColorName = null;
            }
            else
            {
                this.titleColorName = "widget_title_color";
                this.shadowColorName = "widget_shadow_color";
            }

            updateBlockName();
            loadBlockDrawable();
            updateTextPaint();
            invalidate();
        }
    }

    public final void setHighlighted(boolean highlighted)
    {
        // There is no early return, so calling this again re-applies the block and title colour.
        this.highlighted = highlighted;
        if (this.highlighted)
        {
            this.blockName = "widget_block_highlight.9.png";
            this.titleColorName = "widget_title_highlight_color";
        }
        else
        {
            // Unhighlighting recomputes the normal or folder block from the bitmap and sets the
            // title colour back to the normal one.
            updateBlockName();
            this.titleColorName = "widget_title_color";
        }
        loadBlockDrawable();
        updateTextPaint();

        invalidate();
    }

    public final void startLoading()
    {
        loading = true;
        // Clearing the icon ensures that only the spinner is drawn until a bitmap or the timeout
        // provides a new one.
        iconDrawable = null;

        if (rotateAnimator == null)
        {
            // One linear turn from 0 to 360 every 1500 ms, repeated forever (-1 is the infinite
            // repeat count).
            rotateAnimator = ValueAnimator.ofInt(0, 360);
            rotateAnimator.addUpdateListener(new RotateListener(this));
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setDuration(1500);
            rotateAnimator.setRepeatCount(-1);
        }
        rotateAnimator.start();

        invalidate();
        // Each call posts another timeout.
        postDelayed(timeoutRunnable, 30000);
    }

    /**
     * Package-visible so DefaultIconLoader can end the spinner. The angle is reset so a later
     * start begins upright.
     */
    final void stopLoading()
    {
        loading = false;
        rotateAngle = 0;
        if (rotateAnimator != null)
        {
            rotateAnimator.cancel();
        }

        invalidate();
    }

    public final void getAnimators()
    {
        // Rebinds the current record and reloads its drawables, so changes made to the record's
        // data are shown.
        bindRecord(appRecord);
        loadIcon();
        invalidate();
    }

    public final AppCenterRecord getRecord()
    {
        return appRecord;
    }

    public final void setTitle(String title)
    {
        if (title != null)
        {
            // A null title keeps the previous text but still redraws.
            text = Utilities.truncateToWidth(title, defaultTextSize).toString();
        }
        invalidate();
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Methods for WidgetViewHost
    // ///////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public final View getOverlayView()
    {
        // Returns a new, empty View on each call.
        View view = new View(mContext);
        return view;
    }

    @Override
    public final void showIconBackground()
    {
        contentVisible = true;
        invalidate();
    }

    @Override
    public final void hideIconBackground()
    {
        contentVisible = false;
        invalidate();
    }

    @Override
    public final void showCorner()
    {
        // Numeric mode needs a positive count. For example, 7 shows "7", 150 shows "99+", and 0
        // falls through to the icon test.
        if (MsgDisplayType.NUMBER == appRecord.getMsgDisplayType() && appRecord.getMsgNum() > 0)
        {
            cornerText = null;
            msgIconDrawable = null;
            if (appRecord.getMsgNum() > 0)
            {
                if (appRecord.getMsgNum() > 99)
                {
                    cornerText = "99+";
                }
                else
                {
                    cornerText = String
                            .valueOf(appRecord.getMsgNum());
                }

                // Order matters: the name is updated first so a new digit count drops the cached
                // image, the paint must exist before its colour is set, and the position reads the
                // bounds computed just before it.
                updateCornerName();
                getCornerPaint();
                ThemeManager.getInstance().getResourceProvider();
                cornerPaint.setColor(ResourceProvider.getColor(cornerTitleColorName));
                updateCornerBounds();
                updateCornerPosition();
            }

            hasBadge = true;
            invalidate();
        }
        else if (MsgDisplayType.ICON == appRecord.getMsgDisplayType() && 1 == (appRecord.getMsgNum()))
        {
            cornerText = null;
            ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
            boolean isNight = (1 == provider.getThemeType());
            Bitmap bitmap = CornerBitmapManager.getCornerBitmap(appRecord.getIconId(), isNight);
            msgIconDrawable = new BitmapDrawable(this.getResources(), bitmap);
            setCornerBounds(msgIconDrawable);
            hasBadge = true;
            invalidate();
        }
    }
    
    @Override
    public final void hideCorner()
    {
        // Redraws only if a badge was actually visible.
        if (hasBadge)
        {
            hasBadge = false;
            invalidate();
        }
    }

    @Override
    public final Bitmap getSnapshot()
    {
        // Returns null when there is no icon. Otherwise it returns a bitmap the size of the icon
        // rectangle, with the block and icon drawn into it; the title and badge are not included.
        Bitmap b = null;
        if (iconDrawable != null)
        {
            computeIconBounds(tempBounds);
            b = BitmapUtils.createBitmap(tempBounds.width(), tempBounds.height(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(b);
            // Shifting by the rectangle's origin makes the icon land at (0,0) in the snapshot
            // bitmap.
            canvas.translate(-tempBounds.left, -tempBounds.top);
            if (blockDrawable != null)
            {
                blockDrawable.draw(canvas);
            }
            iconDrawable.draw(canvas);
        }
        return b;
    }

    @Override
    public final boolean getFolderBounds(Rect bounds)
    {
        // Returns the icon rectangle in view coordinates and always reports success.
        computeIconBounds(bounds);
        return true;
    }

    @Override
    public final boolean getFolderBoundsInWindow(Rect bounds)
    {
        getLocationInWindow(location);
        computeIconBounds(bounds);
        // The view's position in the window is added to move the local icon rectangle into window
        // coordinates.
        bounds.offset(location[0], location[1]);
        return true;
    }

    @Override
    public final Bitmap getTitleSnapshot()
    {
        // Null until the text and its layout exist. The text is drawn at the same band-relative
        // position that onDraw uses.
        Bitmap b = null;
        if (text != null && textBounds != null && textPosition != null)
        {
            b = BitmapUtils.createBitmap(textBounds.width(), textBounds.height(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(b);
            canvas.drawText(text, textPosition.x, textPosition.y, getTextPaint());
        }
        return b;
    }

    @Override
    public final boolean getTitleBounds(Rect bounds)
    {
        // After construction textBounds is always set, because bindRecord calls updateTextBounds,
        // so this returns true from then on.
        boolean getBounds = false;
        if (textBounds != null)
        {
            bounds.set(textBounds);
            getBounds = true;
        }
        return getBounds;
    }

    public final void suppressBadge()
    {
        // Hides the badge now; the record's message fields are only cleared at the next
        // bindRecord.
        badgeSuppressed = true;
        updateBadge();
    }

    public final void restoreBadge()
    {
        // The badge returns only if the record still has message data.
        badgeSuppressed = false;
        updateBadge();
    }

    private void updateBadge()
    {
        // Matches exactly the two cases showCorner handles, so when this is true showCorner always
        // takes one of its branches. For example, NUMBER with 0 messages or ICON with 2 both hide
        // the badge.
        boolean shouldShow = !badgeSuppressed && appRecord != null && MsgDisplayType.NONE != appRecord.getMsgDisplayType() &&
                ((MsgDisplayType.NUMBER == appRecord.getMsgDisplayType() && appRecord.getMsgNum() > 0) ||
                        (MsgDisplayType.ICON == appRecord.getMsgDisplayType() && 1 == appRecord.getMsgNum()));

        if (shouldShow)
        {
            showCorner();
        }
        else
        {
            hideCorner();
        }
    }
}
