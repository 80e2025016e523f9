/*
 * A launcher cell view that can draw a close button over its children, take taps on that button,
 * and animate the button's size. Shared sizes come from static fields that loadDimens fills once,
 * and instances use them from construction on. The button appears only after showCloseButton loads
 * the icon and canClose is true for the model. Its drawn and touch rectangles are recomputed on
 * every layout. Theme and foreground events reach notify, which reloads the icon or calls
 * onStateChanged.
 */
package com.uc.browser.launcher.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingModel;
import com.uc.browser.launcher.item.WidgetViewHost;
import com.uc.browser.launcher.model.WidgetInfo;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.RectAnimationWrapper;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class LauncherWidget extends FrameLayout
    implements NotificationListener
{

    // Gives the animation listeners of this package access to the running animators
    static ArrayList animatorsOf(LauncherWidget launcherwidget)
    {
        // getAnimators creates the list on first use, so callers never get null.
        return launcherwidget.getAnimators();
    }

    public LauncherWidget(Context context, ItemActionListener itemactionlistener)
    {
        super(context);
        visible = true;
        closeBounds = new Rect();
        touchBounds = new Rect();
        // This default touch margin is used until a WidgetViewHost reports folder bounds.
        touchMargin = 3;
        dispatcher = itemactionlistener;
        // The padding fields stay 0 until loadDimens runs, so loadDimens has to be called before
        // construction for padding to apply.
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        EventDispatcher.getInstance();
        EventDispatcher.registerObserver(this, EventDispatcher.EVENT_THEME_CHANGED);
        EventDispatcher.getInstance();
        EventDispatcher.registerObserver(this, EventDispatcher.EVENT_FOREGROUND_CHANGED);
    }

    public static void loadDimens()
    {
        // The -1 in portraitWidth marks dimensions as not yet loaded, so resources are read only
        // once per process.
        if(portraitWidth == -1)
        {
            ThemeManager.getInstance().getTheme();
            paddingLeft = (int)ResourceProvider.getDimension(R.dimen.launcher_widget_paddingleft);
            paddingTop = (int)ResourceProvider.getDimension(R.dimen.launcher_widget_paddingtop);
            paddingRight = (int)ResourceProvider.getDimension(R.dimen.launcher_widget_paddingright);
            paddingBottom = (int)ResourceProvider.getDimension(R.dimen.launcher_widget_paddingbottom);
            portraitWidth = (int)ResourceProvider.getDimension(R.dimen.launcher_widget_width_portrait);
            portraitHeight = (int)ResourceProvider.getDimension(R.dimen.launcher_widget_height_portrait);
            // The current sizes start equal to the portrait sizes.
            width = portraitWidth;
            height = portraitHeight;
            iconWidthPortrait = (int)ResourceProvider.getDimension(R.dimen.launcher_widget_iconview_width_portrait);
            iconHeightPortrait = (int)ResourceProvider.getDimension(R.dimen.launcher_widget_iconview_height_portrait);
            iconWidth = iconWidthPortrait;
            iconHeight = iconHeightPortrait;
            int dit = (int)ResourceProvider.getDimension(R.dimen.launcher_widget_icon_margin_top_portrait);
            iconMarginTopPortrait = dit;
            iconMarginTop = dit;
            int dit1 = (int)ResourceProvider.getDimension(R.dimen.launcher_widget_title_margin_bottom_portrait);
            titleMarginBottomPortrait = dit1;
            titleMarginBottom = dit1;
            int dit2 = (int)ResourceProvider.getDimension(R.dimen.launcher_widget_title_textsize_portrait);
            titleTextSizePortrait = dit2;
            titleTextSize = dit2;
            if(SettingModel.isInternationalVersion())
                defaultTextSize = 12;
            else
                defaultTextSize = 12;
        }
    }

    protected void reloadCloseIcon()
    {
        // Only an icon that was already loaded is reloaded, so widgets that never showed the
        // button skip the theme lookup.
        if(closeIcon != null)
            loadCloseIcon(true);
    }

    @Override
    protected void onVisibilityChanged(View view, int i)
    {
        super.onVisibilityChanged(view, i);
        // A value of 0 is View.VISIBLE; INVISIBLE and GONE both count as hidden.
        if(i == 0)
            visible = true;
        else
            visible = false;
    }

    public final boolean isWidgetVisible()
    {
        return visible;
    }

    public final void loadCloseIcon(boolean force)
    {
        if(force || closeIcon == null)
        {
            // The icon comes from the current theme, and the bounds are recomputed because its
            // intrinsic size may differ.
            closeIcon = ThemeManager.getInstance().getTheme().getDrawable("widget_close.png");
            updateCloseBounds();
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas)
    {
        super.dispatchDraw(canvas);
        // The icon is drawn after the children, so it sits on top, at closeBounds in the top-left
        // corner.
        if(closeShown && canClose() && closeIcon != null)
        {
            closeIcon.setBounds(closeBounds);
            closeIcon.draw(canvas);
        }
    }

    public final void copyBounds(Rect rect)
    {
        if(rect != null)
            rect.set(closeBounds);
    }

    @Override
    public void draw(Canvas canvas)
    {
        // With customDraw set, View.draw is skipped, so the background is not painted and only the
        // children and the close icon are drawn.
        if(customDraw)
            dispatchDraw(canvas);
        else
            super.draw(canvas);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionevent)
    {
        boolean consumed;
        // Touches are intercepted only while the close button is shown and closable; otherwise
        // they go straight to the children.
        if(canClose() && closeShown)
        {
            consumed = true;
            int x = (int)motionevent.getX();
            int y = (int)motionevent.getY();
            switch(motionevent.getAction())
            {
            // Action 0 is DOWN. Only a DOWN inside touchBounds is consumed, so the children never
            // see that gesture.
            case 0:
                // A press on the close button is consumed here
                if(touchBounds.contains(x, y))
                {
                    touchPressed = true;
                    touchDownX = x;
                    touchDownY = y;
                } else
                {
                    consumed = false;
                    touchPressed = false;
                }
                break;

            case 2:
                int dx = x - touchDownX;
                int dy = y - touchDownY;
                // A move of more than 10 px on either axis cancels the press; a down at (5,5)
                // followed by a move to (17,6) gives dx 12, so lifting does not close.
                if(Math.abs(dx) > 10 || Math.abs(dy) > 10)
                {
                    touchPressed = false;
                }
                consumed = false;
                break;

            case 1:
                // canClose is checked again on UP in case the model changed during the gesture.
                if(touchPressed && canClose() && clickListener != null)
                    clickListener.onContainerChanged(this);
                consumed = false;
                touchPressed = false;
                break;

            case 3:
                consumed = false;
                touchPressed = false;
                break;

            default:
                consumed = false;
                break;
            }
            if(!consumed)
                consumed = super.dispatchTouchEvent(motionevent);
        } else
        {
            consumed = super.dispatchTouchEvent(motionevent);
        }
        return consumed;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        // The bounds are refreshed after every layout because the touch margin can depend on the
        // folder's laid-out size.
        updateCloseBounds();
    }

    private void updateCloseBounds()
    {
        if(closeIcon != null)
        {
            if(this instanceof WidgetViewHost)
            {
                WidgetViewHost widgetviewhost = (WidgetViewHost)this;
                Rect rect = tempRect;
                if(widgetviewhost.getFolderBounds(rect))
                    touchMargin = (int)(0.06F * (float)tempRect.width());
            }
            closeBounds.set(0, 0, 0 + closeIcon.getIntrinsicWidth(), 0 + closeIcon.getIntrinsicHeight());
            // For a 30x30 icon with a 12 px margin, touchBounds becomes (-12,-12,42,42), larger
            // than the drawn icon.
            touchBounds.set(-touchMargin + closeBounds.left, -touchMargin + closeBounds.top, touchMargin + closeBounds.right, touchMargin + closeBounds.bottom);
            if(scaleAnimation == null)
                scaleAnimation = new RectAnimationWrapper(closeBounds);
            scaleAnimation.setRect(closeBounds);
        }
    }

    /**
     * Back to the resting look: not pressed, running scale animations ended.
     */
    public final void reset()
    {
        touchPressed = false;
        if(animators != null)
        {
            // Ending an animator runs its end listeners synchronously, so a copy is iterated in
            // case the list changes meanwhile.
            for(Iterator iterator = new ArrayList(animators).iterator(); iterator.hasNext(); ((Animator)iterator.next()).end());
            animators.clear();
        }
        invalidate();
    }

    public final void hideCloseButton()
    {
        closeShown = false;
        invalidate();
    }

    public final void showCloseButton()
    {
        // As in FolderPanel: the icon is loaded on first show, which also sets the touch bounds.
        loadCloseIcon(false);
        closeShown = true;
        invalidate();
    }

    /**
     * Widgets that draw a title (icons and folders) show the new one; others have none.
     */
    public void setTitle(String title)
    {
    }

    public final boolean canClose()
    {
        boolean flag;
        // A widget can be closed only when a model is set and model.hasFlag(16) is true.
        if(model != null)
            flag = model.hasFlag(16);
        else
            flag = false;
        return flag;
    }

    public final boolean isTouchPressed()
    {
        return touchPressed;
    }

    private ArrayList getAnimators()
    {
        ArrayList arraylist;
        if(animators == null)
            arraylist = new ArrayList();
        else
            arraylist = animators;
        animators = arraylist;
        return animators;
    }

    public final void expand()
    {
        // This does nothing until an icon has been laid out, which creates scaleAnimation, or when
        // the scale is already at its target.
        if(scaleAnimation != null && scaleAnimation.getScale() != 1.0F)
            animateScale(scaleAnimation, scaleAnimation.getScale(), 1.0F);
    }

    public final void collapse()
    {
        if(scaleAnimation != null && scaleAnimation.getScale() != 0.0F)
            animateScale(scaleAnimation, scaleAnimation.getScale(), 0.0F);
    }

    private void animateScale(Object target, float from, float to)
    {
        if(animators != null)
        {
            for(Iterator iterator = animators.iterator(); iterator.hasNext(); ((Animator)iterator.next()).end());
            animators.clear();
        }
        // ObjectAnimator sets "scale" by reflection, so the target must have a setScale(float)
        // method.
        ObjectAnimator objectanimator = ObjectAnimator.ofFloat(target, "scale", new float[] {
            from, to
        });
        objectanimator.setDuration(120L);
        objectanimator.addUpdateListener(new InvalidateListener(this));
        objectanimator.addListener(new AnimatorCleanupListener(this));
        objectanimator.start();
        getAnimators().add(objectanimator);
    }

    public final Drawable getCloseIcon()
    {
        return closeIcon;
    }

    public final void addWidgetView(FlipFrame flipframe, Runnable runnable)
    {
        if(flipframe != null)
        {
            android.widget.FrameLayout.LayoutParams layoutparams = new android.widget.FrameLayout.LayoutParams(-1, -1);
            // A frame that already has a parent is not added again; the callback runs at once.
            if(flipframe.getParent() != null)
            {
                if(runnable != null)
                    runnable.run();
            } else
            {
                addView(flipframe, layoutparams);
                int i = getWidth();
                int j = getHeight();
                // The frame is measured EXACTLY and laid out at this widget's current size, so it
                // has dimensions before the flip starts instead of waiting for the next layout
                // pass.
                flipframe.measure(MeasureSpec.makeMeasureSpec(i, 0x40000000), MeasureSpec.makeMeasureSpec(j, 0x40000000));
                flipframe.layout(0, 0, i, j);
                flipframe.setListener(new ContainerSwitchCallback(this, runnable));
                flipframe.performFlip();
            }
        }
    }

    protected final void setCustomDraw(boolean flag)
    {
        customDraw = flag;
    }

    public final void setDrawCacheDisabled(boolean flag)
    {
        drawCacheDisabled = flag;
    }

    @Override
    public Bitmap getDrawingCache(boolean flag)
    {
        Bitmap bitmap = null;
        if(!drawCacheDisabled)
            bitmap = super.getDrawingCache(flag);
        return bitmap;
    }

    /**
     * A hook for subclasses, called with the Boolean carried by the foreground event.
     */
    protected void onStateChanged(boolean flag)
    {
    }

    @Override
    public void notify(AppEvent appevent)
    {
        if(appevent.type == EventDispatcher.EVENT_FOREGROUND_CHANGED)
            onStateChanged(((Boolean)appevent.data).booleanValue());
        else
        if(appevent.type == EventDispatcher.EVENT_THEME_CHANGED)
            reloadCloseIcon();
    }

    public final void setModel(WidgetInfo widgetinfo)
    {
        model = widgetinfo;
    }

    public final WidgetInfo getModel()
    {
        return model;
    }

    public final void setClickListener(ContainerListener containerlistener)
    {
        clickListener = containerlistener;
    }

    public final void sendDefaultAction()
    {
        // Each send method calls the dispatcher with this widget, its own action code and the
        // payload: null, the string or a boxed int.
        dispatcher.onItemAction(this, 0xf0000003, null);
    }

    public final void sendStringAction(String s)
    {
        dispatcher.onItemAction(this, 0xf0000004, s);
    }

    public final void sendIntAction(int i)
    {
        dispatcher.onItemAction(this, 0xf0000006, Integer.valueOf(i));
    }

    private static int paddingLeft;
    private static int paddingTop;
    private static int paddingRight;
    private static int paddingBottom;
    /**
     * -1 in these static sizes means loadDimens has not run yet.
     */
    protected static int portraitWidth = -1;
    protected static int portraitHeight = -1;
    protected static int width = -1;
    protected static int height = -1;
    protected static int iconWidthPortrait = -1;
    protected static int iconHeightPortrait = -1;
    protected static int iconWidth = -1;
    protected static int iconHeight = -1;
    protected static int iconMarginTopPortrait = -1;
    protected static int iconMarginTop = -1;
    protected static int titleMarginBottomPortrait = -1;
    protected static int titleMarginBottom = -1;
    protected static int titleTextSizePortrait = -1;
    protected static int titleTextSize = -1;
    protected static int defaultTextSize = -1;
    /**
     * One scratch rect is shared by all instances for the folder-bounds query.
     */
    private static Rect tempRect = new Rect();
    protected WidgetInfo model;
    private RectAnimationWrapper scaleAnimation;
    private ArrayList animators;
    private Drawable closeIcon;
    private boolean closeShown;
    private ContainerListener clickListener;
    protected ItemActionListener dispatcher;
    private boolean customDraw;
    private boolean drawCacheDisabled;
    private int touchDownX;
    private int touchDownY;
    private boolean touchPressed;
    private boolean visible;
    private Rect closeBounds;
    private Rect touchBounds;
    /**
     * An extra reach in pixels added around the close icon for touches.
     */
    private int touchMargin;

}
