/*
 * Shows one shared dialog that lists option labels as tappable text rows and reports the index of
 * the tapped row to a listener. Callers get the instance from create, fill it with setItems and
 * give an anchor point with setPosition; onStart then measures the rows and places the window to
 * the left of that anchor. The constructor registers for theme changes, so notify reapplies the
 * background, padding and scrollbar. Touches clear the highlighted row and a delayed runnable
 * restores it from selectedView, while a click records the row, dismisses the dialog and passes
 * the row's index to the listener, which onStop also informs.
 */
package com.uc.browser.settings;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingModel;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;
import com.uc.widget.dialog.DialogWindow;

import java.util.ArrayList;
import java.util.List;

public final class ValuePickerPopup extends DialogWindow
    implements View.OnClickListener, View.OnTouchListener, NotificationListener

{

    /**
     * Private so that create is the only way in; the scroll view wraps a vertical item column and
     * sits inside the padded root layout, and all three use wrap-content sizes.
     */
    private ValuePickerPopup(Context context)
    {
        super(context, R.style.contextmenu);
        EventDispatcher.getInstance();
        // Registering here is what routes theme change events into notify.
        EventDispatcher.registerObserver(this, EventDispatcher.EVENT_THEME_CHANGED);
        anchor = new Point(0, 0);
        items = new ArrayList();
        itemContainer = new LinearLayout(context);
        handler = new Handler();
        // Orientation 1 is vertical, so rows stack top to bottom.
        itemContainer.setOrientation(1);
        selectRunnable = new SelectedViewRunnable(this);
        initLayout();
        getScrollView().addView(itemContainer, new android.widget.LinearLayout.LayoutParams(-2, -2));
        getRootLayout().addView(getScrollView(), new android.widget.FrameLayout.LayoutParams(-2, -2));
        setContentView(getRootLayout(), new android.widget.FrameLayout.LayoutParams(-2, -2));
        setCanceledOnTouchOutside(true);
        getWindow().setWindowAnimations(R.style.setting_combomenu_anim);
    }

    private RelativeLayout getRootLayout()
    {
        if(rootLayout == null)
            rootLayout = new RelativeLayout(getContext());
        return rootLayout;
    }

    private ScrollView getScrollView()
    {
        if(scrollView == null)
        {
            scrollView = new ScrollView(getContext());
            // The view is built once and cached, so the id, edge glow and fading edge are set only
            // the first time and stay across theme changes.
            scrollView.setId(0x1e240);
            // A colour of 0 is fully transparent, so the overscroll glow at both ends is not
            // visible.
            ColorDrawable colordrawable = new ColorDrawable(0);
            Utilities.setScrollViewEdgeGlow(scrollView, colordrawable, colordrawable);
            ScrollView scrollview = scrollView;
            ThemeManager.getInstance().getResourceProvider();
            scrollview.setFadingEdgeLength((int)ResourceProvider.getDimension(R.dimen.setting_combomenu_bottom_fading_edge_length));
        }
        return scrollView;
    }

    /**
     * The first context passed in builds the instance, and every later call returns that same
     * object whatever context it is given.
     */
    public static ValuePickerPopup create(Context context)
    {
        if(instance == null)
            instance = new ValuePickerPopup(context);
        return instance;
    }

    public final void setPosition(int x, int y)
    {
        anchor.x = x;
        anchor.y = y;
    }

    /**
     * Each row gets the larger of the measured width passed in and the theme item width, for
     * example 180 measured against a theme width of 200 gives every row 200 wide, with the fixed
     * height passed in.
     */
    private void resizeItems(int minWidth, int height)
    {
        ThemeManager.getInstance().getResourceProvider();
        int k = 0;
        do
        {
            if(k >= items.size())
                return;
            TextView textview = (TextView)items.get(k);
            if(textview != null)
            {
                int itemWidth = (int)ResourceProvider.getDimension(R.dimen.setting_combomenu_item_width);
                if(itemWidth > minWidth)
                    minWidth = itemWidth;
                textview.setLayoutParams(new android.widget.LinearLayout.LayoutParams(minWidth, height));
            }
            k++;
        } while(true);
    }

    /**
     * Labels and rows correspond by index, and the index reported on a click is the row's position
     * in labels, counting empty labels too.
     */
    public final void setItems(String labels[], int selectedIndex, SettingItemListener itemListener)
    {
        listener = itemListener;
        // Clearing both the list and the container first means a second call replaces the previous
        // rows instead of adding to them.
        items.clear();
        itemContainer.removeAllViews();
        ResourceProvider resourceprovider = ThemeManager.getInstance().getResourceProvider();
        int k;
        if(labels != null)
        {
            int count = labels.length;
            android.content.Context context = getContext();
            ResourceProvider itemResources = ThemeManager.getInstance().getResourceProvider();
            LayoutInflater layoutinflater = LayoutInflater.from(context);
            int paddingLeft = (int)ResourceProvider.getDimension(R.dimen.contextmenu_item_text_padding_left);
            // A row is inflated for every label, including empty ones, so items.get(k) in the next
            // loop always matches labels[k].
            for(k = 0; k < count; k++)
            {
                TextView textview = (TextView)layoutinflater.inflate(R.layout.setting_combomenu_item, itemContainer, false);
                textview.setTextColor(ResourceProvider.getColorStateList("settingcombomenu_text_color_selector.xml"));
                textview.setBackgroundDrawable(itemResources.getDrawable("settingcombomenu_item_bg_selector.xml"));
                if(SettingModel.isInternationalVersion())
                    textview.setPadding(paddingLeft, 0, (int)ResourceProvider.getDimension(R.dimen.setting_combomenu_padding_leftright), 0);
                else
                    textview.setPadding(paddingLeft, 0, 0, 0);
                textview.setOnClickListener(this);
                textview.setOnTouchListener(this);
                items.add(textview);
            }

            k = 0;
            int maxWidth = 0;
            while(k < count) 
            {
                // empty labels are skipped, a divider precedes every shown item but the first
                if(labels[k].length() != 0)
                {
                    if(k != 0)
                    {
                        View view = new View(getContext());
                        view.setBackgroundDrawable(resourceprovider.getDrawable("settingcombomenu_item_line.9.png"));
                        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(-1, 1);
                        layoutparams.topMargin = 1;
                        layoutparams.bottomMargin = 1;
                        itemContainer.addView(view, layoutparams);
                    }
                    // The selected index only takes effect if its label is not empty, because
                    // empty labels never reach this branch.
                    TextView itemView = (TextView)items.get(k);
                    if(k == selectedIndex)
                    {
                        itemView.setSelected(true);
                        selectedView = itemView;
                    }
                    itemView.setText(labels[k]);
                    // onClick reads this tag back as the index it reports to the listener.
                    itemView.setTag(Integer.valueOf(k));
                    // The row is measured at most the screen size in each direction to find its
                    // natural width, and the widest row sets the common width used below.
                    itemView.measure(android.view.View.MeasureSpec.makeMeasureSpec(Utilities.screenWidth, 0x80000000), android.view.View.MeasureSpec.makeMeasureSpec(Utilities.screenHeight, 0x80000000));
                    maxWidth = Math.max(maxWidth, itemView.getMeasuredWidth());
                    itemContainer.addView(itemView);
                }
                k++;
            }
            if(SettingModel.isInternationalVersion())
                resizeItems(maxWidth, (int)ResourceProvider.getDimension(R.dimen.setting_combomenu_item_height));
        }
    }

    /**
     * Called from the constructor and again on each theme change, so it reads the current theme's
     * drawables and dimensions every time.
     */
    private void initLayout()
    {
        ResourceProvider resourceprovider = ThemeManager.getInstance().getResourceProvider();
        getRootLayout().setBackgroundDrawable(resourceprovider.getDrawable("settingcombomenu_bg.9.png"));
        int paddingHorizontal = (int)ResourceProvider.getDimension(R.dimen.setting_combomenu_padding_leftright);
        int paddingTop = (int)ResourceProvider.getDimension(R.dimen.setting_combomenu_padding_top);
        int paddingBottom = (int)ResourceProvider.getDimension(R.dimen.setting_combomenu_padding_bottom);
        getRootLayout().setPadding(paddingHorizontal, paddingTop, paddingHorizontal, paddingBottom);
        Utilities.setVerticalScrollbarThumb(getScrollView(), resourceprovider.getDrawable("language_menu_scroll_bar.9.png"));
    }

    /**
     * Returning false leaves the event to the normal click handling, so onClick still runs for the
     * tapped row.
     */
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        // drop the highlight of the selected item while another one is pressed, restore it after release
        if(motionevent.getAction() == 0 && selectedView != null && selectedView != view)
            selectedView.setSelected(false);
        // On release the runnable runs after 100 ms and selects selectedView again; after a click,
        // onClick has already set that to the tapped row.
        if(motionevent.getAction() == 1)
            handler.postDelayed(selectRunnable, 100L);
        return false;
    }

    /**
     * The item container is measured at most the display size, and that size is used for the
     * window position.
     */
    protected final void onStart()
    {
        super.onStart();
        int screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();
        itemContainer.measure(android.view.View.MeasureSpec.makeMeasureSpec(screenWidth, 0x80000000), android.view.View.MeasureSpec.makeMeasureSpec(screenHeight, 0x80000000));
        int measuredWidth = itemContainer.getMeasuredWidth();
        int measuredHeight = itemContainer.getMeasuredHeight();
        // place the popup left of the anchor and keep it above the bottom of the screen
        android.view.WindowManager.LayoutParams layoutparams = getWindow().getAttributes();
        // Gravity 51 is top left, so x and y count from the screen's top left corner; an anchor x
        // of 600 with a width of 250 gives x 350.
        layoutparams.x = anchor.x - measuredWidth;
        layoutparams.y = anchor.y;
        layoutparams.gravity = 51;
        // With an anchor y of 1700, a height of 400 and a screen height of 1920, 2100 is too low,
        // so y becomes 1520 and the bottom edge meets the screen edge.
        if(layoutparams.y + measuredHeight > screenHeight)
            layoutparams.y = screenHeight - measuredHeight;
    }

    /**
     * Runs whenever the dialog stops, whether by a click or by a touch outside, so the listener
     * learns that the list has closed either way.
     */
    protected final void onStop()
    {
        if(listener != null)
            listener.onListCleared();
    }

    /**
     * The view's tag is the Integer set in setItems, so only rows added there can arrive here.
     */
    public final void onClick(View view)
    {
        selectedView = view;
        dismiss();
        if(listener != null)
            listener.onStateChanged(((Integer)view.getTag()).intValue());
    }

    public final void notify(AppEvent appevent)
    {
        if(appevent.type == EventDispatcher.EVENT_THEME_CHANGED)
            initLayout();
    }

    private static ValuePickerPopup instance;
    private Handler handler;
    private Point anchor;
    private List items;
    private SettingItemListener listener;
    private LinearLayout itemContainer;
    private RelativeLayout rootLayout;
    private ScrollView scrollView;
    /**
     * Package-private so that SelectedViewRunnable can read it, and it is kept from one setItems
     * call to the next unless a new row is selected.
     */
    View selectedView;
    private Runnable selectRunnable;


}
