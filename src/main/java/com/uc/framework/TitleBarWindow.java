/*
 * Builds a window made of a title bar, a content area and a toolbar on top of BaseWindow's layers.
 * The constructor creates the title bar, then the toolbar, then the divider. The layout-param
 * builders read titleBar and toolbar, so that order matters. The layer mode picks placement: in
 * base-layer-only mode, every bar goes into the base layer, tagged with a viewType. In any other
 * mode the toolbar moves to the bar layer, and the divider and content are kept clear of the bars
 * by margins. A quit item, id 30002, routes its click to the listener's onWindowExitEvent(true).
 */
package com.uc.framework;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.toolbar.Toolbar;
import com.uc.widget.toolbar.ToolbarItem;
import com.uc.widget.toolbar.ToolbarItems;
import com.uc.widget.toolbar.ToolbarListener;

/**
 * A window with a titlebar and a toolbar.
 */
public class TitleBarWindow extends BaseWindow implements ToolbarListener {
    /**
     * View id of the title bar, which should be kept unique.
     */
    private static final int ID_TITLE_BAR = 0x1000;
    /**
     * View id of the toolbar.
     */
    private static final int ID_TOOLBAR = ID_TITLE_BAR + 1;
    /**
     * The view filling the space between the title bar and the toolbar.
     */
    private View divider;
    /**
     * The title bar.
     */
    private View titleBar;
    /**
     * The toolbar.
     */
    private Toolbar toolbar;
    /**
     * The label in the middle of the title bar.
     */
    private TextView titleText;

    /**
     * Kept here so onItemClick can send the quit item's exit request to the listener the window
     * was built with.
     */
    private WindowEventListener listener;

    public TitleBarWindow(Context context, WindowEventListener listener) {
        this(context, listener, LayerMode.ONLY_USE_BASE_LAYER);
    }

    public TitleBarWindow(Context context, WindowEventListener listener, LayerMode layerMode) {
        super(context, listener, layerMode);
        this.listener = listener;

        // These create methods are overridable and run inside the constructor. An override
        // therefore runs before the subclass's own fields are initialized.
        titleBar = createTitleBar();
        toolbar = createToolbar();
        divider = createDivider();

        applyTheme();
    }

    /**
     * Apply the window theme.
     */
    private void applyTheme() {
        // titleText stays null if the inflated layout lacks titlebar_textview or an overriding
        // createTitleBar never sets it. In that case all theming is skipped, including the title
        // bar background.
        if (titleText != null) {
            ResourceProvider resourceProvider = ThemeManager.getInstance().getResourceProvider();
            titleBar.setBackgroundDrawable(resourceProvider.getDrawable("titlebar_bg.fixed.9.png"));
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension value is applied as pixels.
            titleText.setTextSize(0, ResourceProvider.getDimension(R.dimen.defaultwindow_title_text_size));
            titleText.setTextColor(ResourceProvider.getColor("defaultwindow_title_text_color"));
        }
    }

    @Override
    public void onLayerReady() {
        applyTheme();
    }

    protected View createTitleBar() {
        View titleBarView = LayoutInflater.from(mContext).inflate(R.layout.title_bar, null, false);
        // This fixed id lets createContentLayoutParams place the content BELOW the title bar.
        titleBarView.setId(ID_TITLE_BAR);

        // The title bar goes into the base layer in every layer mode, tagged with viewType 2.
        getBaseLayer().addView(titleBarView, createTitleBarLayoutParams());

        titleText = (TextView) titleBarView.findViewById(R.id.titlebar_textview);
        return titleBarView;
    }

    protected View createDivider() {
        View dividerView = new View(mContext);
        dividerView.setBackgroundColor(Color.RED);
        getBaseLayer().addView(dividerView, createDividerLayoutParams());

        return dividerView;
    }

    protected final void setTitle(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    public final View getDivider() {
        return divider;
    }

    protected Toolbar createToolbar() {
        final Context context = getContext();
        Toolbar tb = new Toolbar(context);
        ToolbarItems toolbarItems = new ToolbarItems();
        // Subclasses supply items through addToolbarItems. The items are set before the toolbar is
        // attached to any layer.
        addToolbarItems(toolbarItems);
        tb.setItems(toolbarItems);
        tb.setListener(this);
        tb.setId(ID_TOOLBAR);

        // In base-layer-only mode the toolbar joins the base layer at toolbar_height with viewType
        // 3. Otherwise it goes to the bar layer, pinned to the bottom by
        // createToolbarLayoutParams.
        if (getLayerMode() == LayerMode.ONLY_USE_BASE_LAYER) {
            ViewGroup layer = getBaseLayer();
            ThemeManager.getInstance().getResourceProvider();
            BaseLayerLayout.LayoutParams lp = new BaseLayerLayout.LayoutParams((int) ResourceProvider.getDimension(R.dimen.toolbar_height));
            lp.viewType = 3;
            layer.addView(tb, lp);
        } else {
            ViewGroup barLayer = getBarLayer();
            barLayer.addView(tb, createToolbarLayoutParams());
        }

        return tb;
    }

    protected void addToolbarItems(ToolbarItems items) {
        final Context context = mContext;
        ThemeManager.getInstance().getResourceProvider();
        // The label comes from string resource 248. The item id 30002 is the value onItemClick
        // matches to trigger an exit.
        String quitMsg = ResourceProvider.getString(248);
        items.addItem(new ToolbarItem(context, 30002, null, null, quitMsg));
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onItemLongClick() {
    }

    @Override
    public void onItemClick(ToolbarItem item) {
        switch (item.getItemId()) {
        case 30002:
            // Exits with animation. With DefaultWindowListener as the listener, this pops the
            // window.
            listener.onWindowExitEvent(true);
            break;

        // Other item ids are ignored here; subclasses can override to handle them.
        default:
            break;
        }
    }

    /**
     * Retrieve the title bar.
     *
     * @return the title bar.
     */
    protected final View getTitleBar() {
        return titleBar;
    }

    /**
     * Create layout param for the toolbar.
     *
     * @return the layout param which had been set measurement.
     */
    protected static RelativeLayout.LayoutParams createToolbarLayoutParams() {
        ThemeManager.getInstance().getResourceProvider();
        int toolbarHeight = (int) ResourceProvider.getDimension(R.dimen.toolbar_height);
        // Full width, toolbar_height tall and aligned to the parent's bottom. The layer that
        // receives these params must be a RelativeLayout.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, toolbarHeight);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        return lp;
    }

    protected ViewGroup.LayoutParams createContentLayoutParams() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        // In base-layer-only mode the content sits between the bars through BELOW and ABOVE rules
        // on their ids, and a null bar drops its rule. In any other mode the toolbar lives in
        // another layer, so only a bottom margin of toolbar_height keeps the content clear of it.
        if (LayerMode.ONLY_USE_BASE_LAYER == getLayerMode()) {
            if (titleBar != null) {
                lp.addRule(RelativeLayout.BELOW, titleBar.getId());
            }

            if (toolbar != null) {
                lp.addRule(RelativeLayout.ABOVE, toolbar.getId());
            }
        } else {
            if (getToolbar() != null) {
                ThemeManager.getInstance().getResourceProvider();
                lp.bottomMargin = (int) ResourceProvider.getDimension(R.dimen.toolbar_height);
            }
        }

        return lp;
    }

    /**
     * Create LayoutParams for the titleBar.
     *
     * @return the LayoutParam which describes the layout parameters of titleBar.
     */
    protected static BaseLayerLayout.LayoutParams createTitleBarLayoutParams() {
        ThemeManager.getInstance().getResourceProvider();
        int titleBarHeight = (int) ResourceProvider.getDimension(R.dimen.titlebar_height);
        BaseLayerLayout.LayoutParams lp = new BaseLayerLayout.LayoutParams(titleBarHeight);
        lp.viewType = 2;
        return lp;
    }

    /**
     * Create LayoutParams for the divider.
     * 
     * @return the LayoutParams which describes the layout parameters of divider.
     */
    protected BaseLayerLayout.LayoutParams createDividerLayoutParams() {
        BaseLayerLayout.LayoutParams lp = new BaseLayerLayout.LayoutParams(-1);
        // viewType 1 tags this view as the divider for BaseLayerLayout, alongside 2 for the title
        // bar and 3 for the toolbar.
        lp.viewType = 1;

        // Margins apply only outside base-layer-only mode. For example, with titlebar_height 48 px
        // and toolbar_height 56 px, the divider spans from 48 px below the top to 56 px above the
        // bottom.
        if (LayerMode.ONLY_USE_BASE_LAYER != getLayerMode()) {
            if (titleBar != null) {
                ThemeManager.getInstance().getResourceProvider();
                lp.topMargin = (int) ResourceProvider.getDimension(R.dimen.titlebar_height);
            }
            
            if (toolbar != null) {
                ThemeManager.getInstance().getResourceProvider();
                lp.bottomMargin = (int) ResourceProvider.getDimension(R.dimen.toolbar_height);
            }
        }

        return lp;
    }

}
