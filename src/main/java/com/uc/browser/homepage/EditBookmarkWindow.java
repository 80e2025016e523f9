/*
 * Shows a title bar window with title and URL fields for saving an entry, and passes valid input
 * to its EditWindowListener through addItem. Arguments arrive as a Bundle, from the constructor or
 * updateArguments, and readArguments applies them. In modes 1200 and 1201 it also builds, only
 * once, a three-tab widget below the URL field holding a bookmark list, a history list and a
 * MyNaviPresetView, each given this window as a callback. Text watchers turn the save item on or
 * off, save and the keyboard Done action run isInputValid, and a touch outside both fields asks
 * the listener to dismiss.
 */
package com.uc.browser.homepage;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.browser.KeyValueCallback;
import com.uc.browser.bookmark.BookmarkLoader;
import com.uc.browser.bookmark.BookmarkListWindow;
import com.uc.browser.history.HistoryPanel;
import com.uc.browser.history.HistoryWindow;
import com.uc.framework.TitleBarWindow;
import com.uc.framework.resources.ResourceProvider;
import android.graphics.drawable.ColorDrawable;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;
import com.uc.widget.EditText;
import com.uc.widget.TabWidget;
import com.uc.widget.toast.ToastManager;
import com.uc.widget.toolbar.ToolbarItem;
import com.uc.widget.toolbar.ToolbarItems;

public final class EditBookmarkWindow extends TitleBarWindow implements TextWatcher, TextView.OnEditorActionListener, KeyValueCallback
{
    private TextView titleLabel;
    EditText titleEdit;
    private TextView urlLabel;
    private EditText urlEdit;
    /**
     * The URL exactly as passed in the arguments, kept so an unedited field can save it instead of
     * the extracted form.
     */
    private String originalUrl;
    /**
     * The form of the URL shown in urlEdit, as produced by Utilities.extractUrl in setTexts.
     */
    private String processedUrl;
    private EditWindowListener listener10;
    private int index;
    /**
     * Selects the behaviour: 1200 and 1201 add the tab widget and save on confirm, and 1199 skips
     * the delayed soft-keyboard task.
     */
    private int mode;
    private boolean showToast;
    private TabWidget tabWidget;
    private MyNaviPresetView tabAdapter;
    private ToolbarItem confirmItem;
    private String toastText;
    private BookmarkListWindow bookmarkSource;
    private HistoryWindow historySource;
    private Context context;

    /**
     * The constructor.
     * @param listener the listener for watching the window events and the touch events.
     * @param data the parameter for the window.
     */
    public EditBookmarkWindow(Context context, final EditWindowListener listener, final Bundle data)
    {
        super(context, listener);

        index = -1;
        this.context = context;
        listener10 = listener;
        disableAnimationEnabled();
        // Relies on createDivider having already run, because titleEdit, urlEdit and the labels
        // are assigned only there and are used without null checks.
        readArguments(data);
    }

    private void readArguments(final Bundle data)
    {
        // Stores the raw URL in originalUrl as it is passed on, so setTexts can fill processedUrl
        // from it and isInputValid can compare the two later.
        setTexts(data.getString("Title"), originalUrl = data.getString("Url"));
        index = data.getInt("Index");
        final int mtmpmode = data.getInt("Mode");
        // A missing ShowToast key means no confirmation toast; a missing ToastString leaves
        // toastText null, which onItemClick replaces with a default string.
        showToast = data.getBoolean("ShowToast", false);
        toastText = data.getString("ToastString");

        if( mtmpmode != mode )
        {
            mode = mtmpmode;
        }

        switch( mode )
        {
            case 1200:
            case 1201:
               // Repeated calls through updateArguments reuse the existing widget and only show it
               // again and reset the title.
               if( tabWidget == null )
                {
                    // Create tab widget dynamically.
                    ThemeManager.getInstance().getResourceProvider();
                    tabWidget = new TabWidget(context);
                    tabWidget.initTabBar();
                    tabWidget.setTabBarHeight((int) ResourceProvider.getDimension(R.dimen.tabbar_height));
                    tabWidget.setTabTextSize((int) ResourceProvider.getDimension(R.dimen.mynavi_window_tabbar_textsize));
                    tabWidget.setCursorPadding((int) ResourceProvider.getDimension(R.dimen.tabbar_cursor_padding_threetab));
                    tabWidget.setCursorHeight((int) ResourceProvider.getDimension(R.dimen.tabbar_cursor_height));
                    // Stays hidden until it has been placed in the layout; the visibility check
                    // below then shows it.
                    tabWidget.setVisibility( View.GONE );

                    final BookmarkLoader bookmarkLoader = new BookmarkLoader(this);
                    bookmarkSource = (BookmarkListWindow) bookmarkLoader.getContentView();
                    if( bookmarkSource != null )
                    {
                        bookmarkSource.clearItems();
                        // Cleared and disabled before the refresh below loads the list again.
                        bookmarkSource.disable();
                    }
                    bookmarkLoader.refreshList();
                    // Loader and panel are only used to build and fill their views, then taken off
                    // the message dispatcher.
                    bookmarkLoader.unregisterFromMsgDispatcher();

                    // History.
                    final HistoryPanel historyPanel = new HistoryPanel(this);
                    historySource = (HistoryWindow) historyPanel.createPanel().getContentView();
                    historyPanel.reload();
                    historyPanel.unregisterFromMsgDispatcher();

                    tabAdapter = new MyNaviPresetView(context, this);

                    ThemeManager.getInstance().getResourceProvider();
                    tabWidget.addTab(bookmarkSource, ResourceProvider.getString(712));
                    ThemeManager.getInstance().getResourceProvider();
                    tabWidget.addTab(historySource, ResourceProvider.getString(713));
                    ThemeManager.getInstance().getResourceProvider();
                    tabWidget.addTab(tabAdapter, ResourceProvider.getString(714));

                    RelativeLayout.LayoutParams tabParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    tabParams.topMargin = (int) ResourceProvider.getDimension(R.dimen.mynavi_window_tabwidget_margin_top);
                    // Places the tabs under the URL field in the inflated layout, so the divider
                    // view must be a RelativeLayout for this rule and the cast below to work.
                    tabParams.addRule(RelativeLayout.BELOW, R.id.urlEditText);
                    ((ViewGroup) getDivider()).addView(tabWidget, tabParams);

                    // Opens on the third tab, the preset view added last.
                    tabWidget.setCurrentTab(2, false);
                }
                if ( tabWidget != null )
                {
                   tabWidget.setVisibility( View.VISIBLE );
                }
                if( mode == 1200 )
                {
                    ThemeManager.getInstance().getResourceProvider();
                    super.setTitle(ResourceProvider.getString(710));
                }
                else if( mode == 1201 )
                {
                    ThemeManager.getInstance().getResourceProvider();
                    super.setTitle(ResourceProvider.getString(711));
                }

                break;
        }

        // Runs on every argument load, so the labels and tab colours follow the current theme even
        // on reuse.
        applyTheme();
    }


    @Override
    protected final void handleWindowState(final byte newState)
    {
        super.handleWindowState(newState);
        switch (newState)
        {
            case 1:
                if (mode != 1199 )
                {
                    // Opens the keyboard only when the state is 1, after a 100 ms delay, and never
                    // in mode 1199.
                    postDelayed(new ShowSoftInputTask(this), 100);
                }

                break;
            default:
                break;
        }
    }

    private void applyTheme()
    {
        final ResourceProvider primary = ThemeManager.getInstance().getResourceProvider();
        titleLabel.setTextColor(ResourceProvider.getColor("bookmark_item_title_color"));
        urlLabel.setTextColor(ResourceProvider.getColor("bookmark_item_title_color"));
        ThemeManager.getInstance().getResourceProvider();
        titleLabel.setText(ResourceProvider.getString(364));
        ThemeManager.getInstance().getResourceProvider();
        urlLabel.setText(ResourceProvider.getString(365));
        if (tabWidget != null )
        {
            tabWidget.setTabBackground(primary.getDrawable("tab_bg.fixed.9.png"));
            tabWidget.setCursorColor(ResourceProvider.getColor("tab_cursor_color"));
            // The same left shadow drawable is passed for both sides.
            tabWidget.setShadowDrawables(primary.getDrawable("tab_shadow_left.png"), primary.getDrawable("tab_shadow_left.png"));
            // Index 0 sets the colour of unselected tab text and index 1 the selected one.
            tabWidget.setTabTextColor(0, ResourceProvider.getColor("tab_text_default_color"));
            tabWidget.setTabTextColor(1, ResourceProvider.getColor("tab_text_selected_color"));
            tabWidget.setContentBackground(new ColorDrawable(ResourceProvider.getColor("skin_window_background_color")));
        }
    }

    private void setTexts(final String title, final String url)
    {
        if (title != null)
        {
            titleEdit.setText(title);
        }
        if (url != null)
        {
            processedUrl = Utilities.extractUrl(url);
            urlEdit.setText(processedUrl);
        }
    }

    /**
     * The method is called when window is reloaded, arguments is also changed
     * @param data a bundle with the arguments of the window
     */
    public final void updateArguments(final Bundle data)
    {
        readArguments(data);
    }


    @Override
    protected final void addToolbarItems(final ToolbarItems items)
    {
        // These ids must match the values tested in onItemClick.
        final int SAVE = 1233414;
        final int CANCEL = 1233415;
        ThemeManager.getInstance().getResourceProvider();
        confirmItem = new ToolbarItem(getContext(), SAVE, null, null, ResourceProvider.getString(269));
        // Starts disabled; afterTextChanged enables it once an edited field holds non-blank text.
        confirmItem.setEnabled(false);
        items.addItem(confirmItem);
        ThemeManager.getInstance().getResourceProvider();
        items.addItem(new ToolbarItem(getContext(), CANCEL, null, null, ResourceProvider.getString(262)));
    }

    @Override
    protected final View createDivider()
    {
        // Inflated without attaching so that it can be added to the base layer with the divider
        // layout params below.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.mynavi_edit, getBaseLayer(), false);
        titleLabel = (TextView) view.findViewById(R.id.titleTextView);
        titleEdit = (EditText) view.findViewById(R.id.titleEditText);
        urlLabel = (TextView) view.findViewById(R.id.urlTextView);
        urlEdit = (EditText) view.findViewById(R.id.urlEditText);
        urlEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        urlEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        urlEdit.setOnEditorActionListener(this);
        titleEdit.addTextChangedListener(this);
        // Both fields share one watcher, so the save item follows whichever field changed last.
        urlEdit.addTextChangedListener(this);
        getBaseLayer().addView(view, createDividerLayoutParams());

        return view;
    }

    @Override
    public final boolean dispatchTouchEvent(final MotionEvent ev)
    {
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                int tmpx, tmpy, offx, offy;
                tmpx = (int) ev.getX();
                tmpy = (int) ev.getY();
                // Adds the scroll offset to turn the touch into the window's content coordinates.
                offx = tmpx + getScrollX();
                offy = tmpy + getScrollY();
                boolean outController = true;
                Rect re = new Rect();
                titleEdit.getHitRect(re);
                // The hit rects are relative to the divider, so they are moved down by its top.
                // For example, a title rect with top 20 and bottom 60 under a divider at 100
                // becomes 120 to 160, and a touch at y 130 counts as inside.
                if (getDivider() != null)
                    re.offset(0, getDivider().getTop());
                if (re.contains(offx, offy))
                {
                    outController = false;
                }
                urlEdit.getHitRect(re);
                if (getDivider() != null)
                    re.offset(0, getDivider().getTop());
                if (re.contains(offx, offy))
                {
                    outController = false;
                }
                
                if (outController)
                {
                    // A press outside both fields only asks the listener to dismiss; the event is
                    // still passed on to super below.
                    listener10.dismissWindow();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void onItemClick(final ToolbarItem item)
    {
        final int id = item.getItemId();

        if (id == 1233414)
        {
            // Validation runs first whatever showToast is, so saving and exiting happen even
            // without a toast; the toast shows only when the input passes and showToast is set.
            if (isInputValid() && showToast)
            {
                String toastString = null;
                if (toastText != null)
                    toastString = toastText;
                else
                {
                    ThemeManager.getInstance().getResourceProvider();
                    toastString = ResourceProvider.getString(348);
                }
                // Uses toastText when one was supplied, otherwise resource string 348.
                ToastManager.getInstance().showToast(toastString, 0);
            }
        }
        else if (id == 1233415)
        {
            listener10.onWindowExitEvent(true);
        }
    }

    /**
     * Checks the title, then the URL, then the URL format, and stops at the first failure with its
     * own toast. In modes 1200 and 1201 a valid entry is sent to addItem and the window exits;
     * other modes only return true.
     */
    private boolean isInputValid()
    {
        final String title = titleEdit.getText().toString();
        final String url = urlEdit.getText().toString();
        boolean pass = false;
        String message;
        final int itemId = index;
        if ( title == null || title.length() == 0)
        {
            ThemeManager.getInstance().getResourceProvider();
            ToastManager.getInstance().showToast(ResourceProvider.getString(715), 0);
            return false;
        }
        if ( url == null || url.length() == 0)
        {
            ThemeManager.getInstance().getResourceProvider();
            ToastManager.getInstance().showToast(ResourceProvider.getString(716), 0);
            return false;
        }
        if ( Utilities.isUrl(url) == false)
        {
            ThemeManager.getInstance().getResourceProvider();
            ToastManager.getInstance().showToast(ResourceProvider.getString(717), 0);
            return false;
        }
        else
        {
            // If the url was not changed, use the original url instead of the processed one
            final String _url = url.equals( processedUrl ) && originalUrl != null && originalUrl.contains(url) ? originalUrl : url;
            if( mode == 1200 || mode == 1201 )
            {
                message = "Updating Item at index: " + index + " Title: " + title;
                listener10.addItem(title, _url);
                listener10.onWindowExitEvent(true);
            }
            pass = true;
        }
        return pass;
    }

    @Override
    public final void onLayerReady()
    {
        super.onLayerReady();

        applyTheme();

        // The three tab views are created in the same block as tabWidget, so they are refreshed
        // only when it exists.
        if( tabWidget != null)
        {
        	bookmarkSource.refreshTheme();
        	historySource.refreshTheme();
            tabAdapter.refresh();
        }
    }

    @Override
    public final void onPairReady(final String key, final String value)
    {
        // Fills both fields from a title and URL pair. This also replaces processedUrl, but
        // originalUrl stays as it came from the arguments.
        setTexts(key, value);
    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
    {
        //Do nothing.
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count)
    {
        //Do nothing.
    }

    @Override
    public final void afterTextChanged(final Editable s)
    {
        String url = s.toString();
        // Blank or whitespace-only text disables save. For example, clearing the title turns it
        // off, and then typing in the URL turns it back on; isInputValid still rejects the empty
        // title.
        if (url.trim().length() <= 0)
        {
            if( confirmItem != null )
            {
                if( confirmItem.isEnabled() )
                {
                    confirmItem.setEnabled(false);
                }
            }
        }
        else
        {
            if( confirmItem != null )
            {
                if( !confirmItem.isEnabled() )
                {
                    confirmItem.setEnabled(true);
                }
            }
        }
    }

    @Override
    public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event)
    {
        boolean result = false;
        if (v == urlEdit && actionId == EditorInfo.IME_ACTION_DONE)
        {
            // Consumes the Done action only when validation fails; valid input returns false so
            // the default editor handling still runs.
            if (!isInputValid())
            {
                result = true;
            }
        }

        return result;
    }
}
