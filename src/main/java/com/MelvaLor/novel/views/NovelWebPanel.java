/*
 * Hosts a web window below a title bar with a back button, and covers it with a loading or error
 * overlay. createDivider builds the views and attaches a NovelWebClient, whose page events call
 * updateLoadingView with states 11 to 13. showHint loads a URL and records it in currentUrl, which
 * the refresh button reloads. loadFailed holds an error so the layout-ready state cannot hide the
 * error overlay until a new load, a refresh or window state 13 clears it.
 */
package com.MelvaLor.novel.views;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.MelvaLor.novel.controller.MessageView;
import com.MelvaLor.novel.controller.NovelPageHost;
import com.uc.browser.webwindow.WebWindowApi;
import com.uc.browser.webwindow.WebWindowFactory;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.DeviceInfo;
import com.uc.util.Utilities;
import com.uc.widget.toolbar.Toolbar;

/**
 * The panel hosts a web window with a loading / error overlay
 */
public final class NovelWebPanel extends BaseNovelView implements View.OnClickListener, MessageView {
    public NovelWebPanel(Context context, NovelPageHost pageHost) {
        super(context, pageHost);
    }
    
    /*overriden methods*/
    @Override
    protected View createDivider() {
        themeResources = ThemeManager.getInstance().getResourceProvider();

        // Inflated with no parent; the params from createBaseLayerParams apply when the layout is
        // added to the base layer.
        reportLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.novelreader_report_ui, null, false);
        getBaseLayer().addView(reportLayout, createBaseLayerParams());
        
        titleBar2 = (RelativeLayout) findViewById(R.id.novel_report_title);
        
        backButton = (ImageView) findViewById(R.id.novel_report_back);
        backButton.setOnClickListener(this);
        
        titleText2 = (TextView) findViewById(R.id.novelweb_searchbar_title_tv);
        String waptitlestring = ResourceProvider.getString(1800);
        // The title is replaced only when string 1800 resolves to non-empty text; otherwise the
        // layout's own text stays.
        if(null != titleText2 && !TextUtils.isEmpty(waptitlestring)) {
            titleText2.setText(waptitlestring);
        }
       

        RelativeLayout webviewcontainer = (RelativeLayout) reportLayout.findViewById(R.id.novelweb_webviewcontainer);
        
        webWindow = new WebWindowFactory(getContext()).createWebWindow();
        NovelWebClient client = new NovelWebClient(this);
        // The client is set as the menu listener before onAttach. The window's content view then
        // fills the container.
        webWindow.setMenuListener(client);
        webWindow.onAttach();
        
        RelativeLayout.LayoutParams webviewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webviewcontainer.addView(webWindow.getContentView(), webviewParams);
        
        loadingInfo = (LinearLayout) reportLayout.findViewById(R.id.novelweb_ll_loadinginfo);
        loadingText = (TextView) reportLayout.findViewById(R.id.novelweb_tv_loadinginfo_text);
        refreshButton = (TextView) reportLayout.findViewById(R.id.novelweb_tv_loadinginfo_refreshbtn);
        refreshButton.setOnClickListener(this);
        loadingIcon = (ImageView) reportLayout.findViewById(R.id.novelweb_iv_loadinginfo_pic);
        // INVISIBLE rather than GONE keeps the overlay's space in the layout, and
        // updateLoadingView compares against INVISIBLE when deciding whether to hide it.
        loadingInfo.setVisibility(View.INVISIBLE);

        onLayerReady();
        
        return reportLayout;
    }

    @Override
    protected View createTitleBar() {
        return null;
    }

    @Override
    protected Toolbar createToolbar() {
        return null;
    }
    
    @Override
    public void onLayerReady() {
        ResourceProvider themeResources = ThemeManager.getInstance().getResourceProvider();
        
        // Each group is styled only when its first view has been found, so calls before
        // createDivider reach only super.onLayerReady.
        if(null != titleBar2) {
            titleBar2.setBackgroundColor(ResourceProvider.getColor("novel_bookshelf_titilebarbg"));
            backButton.setImageDrawable(themeResources.getDrawable("novel_title_btnback.png"));
            backButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
            titleText2.setTextColor(ResourceProvider.getColor("novel_titlebar_textcolor"));
            titleText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceProvider.getDimension(R.dimen.novel_search_titlebar_textsize));
        }
        if(null != loadingInfo) {
            loadingInfo.setBackgroundColor(ResourceProvider.getColor("novel_search_webloading_bg"));
            loadingText.setText(ResourceProvider.getString(1777));
            loadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceProvider.getDimension(R.dimen.novel_search_webloading_text_size));
            loadingText.setTextColor(ResourceProvider.getColor("novel_search_webloading_info_text_color"));
            refreshButton.setText(ResourceProvider.getString(1779));
            refreshButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceProvider.getDimension(R.dimen.novel_search_webloading_text_size));
            refreshButton.setTextColor(ResourceProvider.getColor("novel_search_webloading_btn_text_color"));
            refreshButton.setBackgroundColor(ResourceProvider.getColor("novel_search_webloading_btn_color"));
            loadingIcon.setImageDrawable(themeResources.getDrawable("novel_catalog_loading_icon.png"));
        }
        
        super.onLayerReady();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Only the first draw checks: if the canvas is hardware accelerated and isWebKitEnabled is
        // false, this view switches to a software layer. Later draws skip the check.
        if(firstDraw)
        {
            firstDraw = false;
            if(Utilities.isHardwareAccelerated(canvas) && !Utilities.isWebKitEnabled()){
                DeviceInfo.setSoftwareLayerType(this);
            }
        }
        super.dispatchDraw(canvas);
    }

    @Override
    protected void handleWindowState(byte state) {
        super.handleWindowState(state);
        
        // States 0 and 2 forward command 38 in group 5. State 13 hides the overlay and clears
        // currentUrl and loadFailed, so a showHint with the previous URL loads it again.
        if (0 == state || 2 == state) {
            forwardCommand(5, 38, this);
        }
        else if (13 == state) {
            updateLoadingView(14);
            currentUrl = "";
            loadFailed = false;
        }
    }
    
    void updateLoadingView(int state) {
        switch (state) {
        case stateLoading:
            {
                // Loading acts only when the overlay is not already visible, so a second page
                // start keeps whatever the overlay shows, including an error message.
                if (null != loadingInfo && loadingInfo.getVisibility() != View.VISIBLE) {
                 loadingInfo.setVisibility(View.VISIBLE);
                 loadingIcon.setVisibility(View.VISIBLE);
                 loadingText.setText(ThemeManager.getInstance().getResourceProvider().getString(1777));
                 refreshButton.setVisibility(View.INVISIBLE);
                }
            }
            break;
        case stateError:
            {
                // Error always shows the overlay, removes the icon from the layout, shows refresh
                // and sets loadFailed.
                if (null != loadingInfo) {
                    loadingInfo.setVisibility(View.VISIBLE);
                    loadingIcon.setVisibility(View.GONE);
                    loadingText.setText(ThemeManager.getInstance().getResourceProvider().getString(1778));
                    refreshButton.setVisibility(View.VISIBLE);
                    loadFailed = true;
                }
            }
            break;
        case stateLayoutReady:
            {
                // Layout-ready hides the overlay only when no error is held; for example, state 12
                // then 13 leaves the error text and refresh button on screen.
                if (null != loadingInfo && loadingInfo.getVisibility() != View.INVISIBLE && !loadFailed) {
                    loadingInfo.setVisibility(View.INVISIBLE);
                    loadingIcon.setVisibility(View.INVISIBLE);
                    refreshButton.setVisibility(View.INVISIBLE);
                }
            }
            break;
        default:
            {
                // Any other state, such as 14, hides the overlay even after an error.
                if (null != loadingInfo && loadingInfo.getVisibility() != View.INVISIBLE) {
                    loadingInfo.setVisibility(View.INVISIBLE);
                    loadingIcon.setVisibility(View.INVISIBLE);
                    refreshButton.setVisibility(View.INVISIBLE);
                }
            }
            break;
        }
    }

    @Override
    public void onClick(View view) {
        if(view == backButton) {
            forwardCommand(5, 39, null);
        }
        else if(view == refreshButton && null != webWindow && !TextUtils.isEmpty(currentUrl)) {
            loadFailed = false;
            updateLoadingView(stateDone);
            updateLoadingView(stateLoading);
            webWindow.loadUrl(currentUrl);
        }

    }


    @Override
    public void showHint(String url) {
        // Loads only a non-empty URL that differs, ignoring case, from currentUrl, so calling
        // showHint twice with one URL loads it once.
        if(null != webWindow && !TextUtils.isEmpty(url) && ((null == currentUrl) || (!currentUrl.equalsIgnoreCase(url))) && null != webWindow && !TextUtils.isEmpty(url)) {
            String logMessage = "Morgan_loadUrl() url: " + url;
            loadFailed = false;
            webWindow.pauseTimers();
            webWindow.resumeTimers();
            webWindow.loadUrl(url);
        }
        // currentUrl is updated on every call, even with an empty or unchanged URL.
        currentUrl = url;
    }
    
    /**
     * Starts empty, so refresh does nothing until showHint stores a URL.
     */
    private String currentUrl = "";
    /**
     * Set by state 12, and cleared by showHint loads, refresh and window state 13.
     */
    private boolean loadFailed = false;
    private boolean firstDraw = true;
    private final String tag = "NovelExtensionWebWindow"; //$NON-NLS-1$
    private ImageView backButton;
    private TextView titleText2;
    private RelativeLayout titleBar2;
    private RelativeLayout reportLayout;
    private WebWindowApi webWindow;
    private LinearLayout loadingInfo;
    private TextView loadingText;
    private TextView refreshButton;
    private ImageView loadingIcon;
    private ResourceProvider themeResources;
    
    /**
     * Overlay states for updateLoadingView; NovelWebClient passes the same numbers as literals.
     */
    private final int stateLoading = 11;
    private final int stateError = 12;
    private final int stateLayoutReady = 13;
    private final int stateDone = 14;
}
