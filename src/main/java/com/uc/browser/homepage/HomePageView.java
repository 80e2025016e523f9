/*
 * Builds and runs the browser home page as a horizontal row holding a card list and a famous-site
 * grid, plus header, card and address-bar widgets supplied by the delegate in some builds. The
 * grid moves between a portrait container placed inside the list and a landscape container placed
 * beside it, and layoutMode records which one is in use. Card data arrives through
 * updateHomePageItems, while the theme and configuration events registered in the constructor
 * restyle views or move them. Helper classes keep a back reference and call into the
 * package-private fields. The view also filters touch events for the top widget's window and
 * handles item clicks from the shared context menu.
 */
package com.uc.browser.homepage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.ClipboardModel;
import com.MelvaLor.model.HomePageModel;
import com.MelvaLor.model.SettingModel;
import com.uc.browser.webwindow.HitTestInfo;
import com.uc.browser.webwindow.LayoutGate;
import com.uc.browser.webwindow.WebWindowApi;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;
import com.uc.widget.TouchInterceptor;
import com.uc.widget.contextmenu.ContextMenuItem;
import com.uc.widget.contextmenu.ContextMenuListener;
import com.uc.widget.listview.AbsListView;

import java.util.List;

public final class HomePageView extends LinearLayout implements NotificationListener, TouchInterceptor, ContextMenuListener
{
  private Runnable deferredLayoutRunnable = new HomePageRefresher(this);

  /**
   * Field initializers run before the constructor body, so these helpers already exist when the
   * constructor wires them in: foldingListener on the grid, and cardClickListener and
   * itemCallbacks when cards are added.
   */
  private HomePageWindowProvider itemCallbacks = new HomePageItemFactory(this);
  private FamousSiteListener foldingListener = new HomePageContentHandler(this);
  View.OnLongClickListener longClickListener = new HitResultLongClickListener(this);
  private NavigationItemState cardClickListener = new HomePageActionHandler(this);
  Context context;
  HomePageDelegate delegate;
  EditText searchEditText;
  /**
   * The card list; helper classes reach it through this field and check it for null first.
   */
  HomepageListView pager;
  HomePageListAdapter cardContainer;
  private FamousSiteGridView foldingBar;
  private View tipView;
  private View topWidget;
  private View headerWidget;
  private View searchWidget;
  private View spacerView;
  private View gapView;
  private HomePageContainer portraitContainer;
  private TouchSlopLayout landscapeContainer;
  private int pageMargin;
  boolean focusPending;
  /**
   * True until the first dispatchDraw, which uses it to post the one-time reload and shortcut
   * runnables.
   */
  private boolean firstDraw = true;
  /**
   * Handoff pair between onTouch and dispatchTouchEvent; touchConsumed only matters while
   * touchPending is true.
   */
  private boolean touchPending;
  private boolean touchConsumed;
  private boolean tipVisible;
  /**
   * A value of -1 marks a weight not yet read. The weight getters load each one from resources
   * once, and keep separate values for international and other builds.
   */
  private float famousWeightIntl = -1.0F;
  private float famousWeight = -1.0F;
  private float navigationWeightIntl = -1.0F;
  private float navigationWeight = -1.0F;
  private View landscapeDivider;
  /**
   * 0 before any layout is applied, 1 after applyPortraitLayout and 2 after applyLandscapeLayout.
   */
  private int layoutMode;
  /**
   * Set only by listenForGlobalLayout, and only in international builds with an Activity context.
   */
  ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

  /**
   * In landscape the text goes into the hidden 1x1 search field, with the caret at the end and
   * focus on the field, and the follow-up runs 30 ms later. Otherwise only the content window's
   * soft input is toggled, and text is not used.
   */
  static void showSearchInput(HomePageView view, String text)
  {
    // The field is created on first use. If creating it failed it stays null, and the landscape
    // branch then does nothing.
    view.ensureSearchEditText();
    if (view.getContext().getResources().getConfiguration().orientation == 2)
    {
      if (view.searchEditText != null)
      {
        view.searchEditText.setText(text);
        // text.length() is read here, so text must not be null on this branch.
        view.searchEditText.setSelection(text.length());
        view.searchEditText.requestFocus();
        view.postDelayed(new SoftInputToggler(view), 30L);
      }
    }
    else
    {
      WebWindowApi window = view.getCurrentWindow();
      if ((window != null) && (window.getContentView() != null))
      {
        View contentView = window.getContentView();
        // A show flag of 0 and a hide flag of 2 (HIDE_NOT_ALWAYS) toggle the keyboard without
        // forcing it open.
        InputMethodManager.peekInstance().toggleSoftInputFromWindow(contentView.getWindowToken(), 0, 2);
      }
    }
  }

  /**
   * Only in international builds with an Activity context does this attach a
   * KeyboardVisibilityListener to the decor view's tree observer and keep it in
   * globalLayoutListener. In every other case the field is left unchanged.
   */
  static void listenForGlobalLayout(HomePageView view)
  {
    if ((SettingModel.isInternationalVersion()) && ((view.context instanceof Activity)))
    {
      Window window = ((Activity)view.context).getWindow();
      if ((window != null) && (window.getDecorView() != null) && (window.getDecorView().getViewTreeObserver() != null))
      {
        view.globalLayoutListener = new KeyboardVisibilityListener(view);
        window.getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(view.globalLayoutListener);
      }
    }
  }

  /**
   * Hides the soft keyboard for the current window's content view, and does nothing if there is no
   * window or content view. Unlike hideKeyboard, it does not check which view the input method is
   * active on.
   */
  static void hideContentKeyboard(HomePageView view)
  {
    WebWindowApi window = view.getCurrentWindow();
    if (window != null)
    {
      View contentView = window.getContentView();
      if (contentView != null)
        InputMethodManager.peekInstance().hideSoftInputFromWindow(contentView.getWindowToken(), 0);
    }
  }

  public HomePageView(Context context, HomePageDelegate delegate)
  {
    super(context);
    this.context = context;
    this.delegate = delegate;
    FoldingBar.refreshResources();
    EventDispatcher.getInstance();
    // Subscribes to the two event types that notify handles.
    EventDispatcher.registerObserver(this, EventDispatcher.EVENT_TYPE_1);
    EventDispatcher.getInstance();
    EventDispatcher.registerObserver(this, EventDispatcher.EVENT_TYPE_3);
    // Horizontal orientation lets the landscape container sit beside the list, since
    // applyLandscapeLayout inserts it at index 0.
    setOrientation(0);
    applyPadding();
    this.foldingBar = new FamousSiteGridView(this.context);
    this.foldingBar.setListener(this.foldingListener);
    this.pageMargin = ((int)this.context.getResources().getDimension(R.dimen.navigation_page_margin));
    if (this.portraitContainer == null)
      this.portraitContainer = new HomePageContainer(this.context);
    if (this.gapView == null)
    {
      this.gapView = new View(this.context);
      this.gapView.setBackgroundColor(0);
    }
    int gapHeight = (int)getResources().getDimension(R.dimen.home_page_gap_view_height);
    // The gap view goes in first, so that applyPortraitLayout inserting the grid at index 0 places
    // the grid above it.
    this.portraitContainer.addView(this.gapView, new LinearLayout.LayoutParams(-1, gapHeight));
    this.foldingBar.refreshTheme();
    this.pager = new HomepageListView(this.context);
    this.cardContainer = new HomePageListAdapter(this.context);
    this.pager.setAdapter(this.cardContainer);
    this.pager.setEmptyListListener(new EmptyListListener(this));
    // The list fills the row. In portrait its weight stays 0; in landscape it shares the width
    // with the grid container by weight.
    addView(this.pager, new LinearLayout.LayoutParams(-1, -1));
    // Domestic builds set the delegate's header as the list's top widget and add its bottom-bar
    // view as the first card. An animating header gets HomePageViewCallbacks, and its current
    // state becomes the initial top widget offset.
    if (Utilities.isDomesticVersion())
    {
      if (this.topWidget == null)
        this.topWidget = delegate.getBottomBarView();
      if (this.headerWidget == null)
      {
        this.headerWidget = delegate.getSearchView();
        if ((this.headerWidget instanceof HomePageAnimator))
          ((HomePageAnimator)this.headerWidget).setAnimationListener(new HomePageViewCallbacks(this));
      }
      if ((this.headerWidget != null) && (this.pager != null))
      {
        this.pager.setTopWidget(this.headerWidget);
        if ((this.headerWidget instanceof HomePageAnimator))
          this.pager.setTopWidgetOffset(((HomePageAnimator)this.headerWidget).getState());
      }
      if ((this.topWidget != null) && (this.cardContainer != null))
      {
        fixNavigationLayoutParams();
        this.cardContainer.addView(this.topWidget);
      }
    }
    // Non-international builds add the address bar as a card, but only if it has no parent, since
    // a view cannot have two parents. International builds add an empty spacer instead, whose
    // height the two layout methods set.
    if (!SettingModel.isInternationalVersion())
    {
      this.searchWidget = delegate.getAddressBarView();
      if ((this.searchWidget != null) && (this.searchWidget.getParent() == null) && (this.cardContainer != null))
        this.cardContainer.addView(this.searchWidget);
    }
    else
    {
      this.spacerView = new View(this.context);
      if (this.cardContainer != null)
        this.cardContainer.addView(this.spacerView);
    }
    // The portrait container, holding the gap view and later the grid, is added after the header
    // and address-bar cards.
    if (this.cardContainer != null)
      this.cardContainer.addView(this.portraitContainer);
    // The first layout is chosen from the current orientation value and sets layoutMode. After
    // that, notify switches layouts only when the grid's measured height value disagrees with
    // layoutMode.
    if (Utilities.getOrientation() == 1)
      applyPortraitLayout();
    else
      applyLandscapeLayout();
    updateHomePageItems(HomePageModel.getHomePageFoldingBarData());
  }

  private void applyPadding()
  {
    setPadding(0, 0, 0, (int)getResources().getDimension(R.dimen.navigation_page_padding_bottom));
  }

  /**
   * Re-wraps the card widget's existing params as list layout params. It is called from the
   * constructor and on each header page change, and does nothing when the widget has no params.
   */
  final void fixNavigationLayoutParams()
  {
    if (this.topWidget != null)
    {
      ViewGroup.LayoutParams params = this.topWidget.getLayoutParams();
      if (params != null)
        this.topWidget.setLayoutParams(new AbsListView.LayoutParams(params));
    }
  }

  /**
   * Lazily creates a 1x1 transparent focusable EditText, appended to this row with zero weight, as
   * the target for keyboard input (IME action 6 is IME_ACTION_DONE). Any exception during creation
   * is swallowed and leaves searchEditText null, so callers must check for null.
   */
  final void ensureSearchEditText()
  {
    try
    {
      if (this.searchEditText == null)
      {
        EditText editText = new EditText(getContext());
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.addTextChangedListener(new SearchTextWatcher(this));
        editText.setImeOptions(6);
        editText.setOnEditorActionListener(new SearchEditorActionListener(this));
        this.searchEditText = editText;
        this.searchEditText.setBackgroundColor(0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1, 1);
        params.weight = 0.0F;
        addView(this.searchEditText, params);
      }
    }
    catch (Throwable e)
    {
    }
  }

  /**
   * Scrolls to the top, collapses expanded cards and refreshes the adapter. It then forces an
   * immediate measure and layout at the current size (1073741824 is MeasureSpec.EXACTLY) instead
   * of waiting for the next layout pass.
   */
  public final void relayout()
  {
    this.pager.scrollToTop();
    this.cardContainer.collapseOthers();
    this.cardContainer.notifyDataSetChanged();
    measure(View.MeasureSpec.makeMeasureSpec(getWidth(), 1073741824), View.MeasureSpec.makeMeasureSpec(getHeight(), 1073741824));
    layout(getLeft(), getTop(), getRight(), getBottom());
  }

  @Override
  protected final void dispatchDraw(Canvas canvas)
  {
    super.dispatchDraw(canvas);
    // tipView is never added as a child, so it is painted over the children here. The canvas is
    // translated because View.draw paints in the tip's own coordinates, whose bounds come from
    // layoutTipView.
    if ((this.tipVisible) && (this.tipView != null))
    {
      try
      {
        canvas.save();
        View tip = this.tipView;
        canvas.translate(tip.getLeft(), tip.getTop());
        tip.draw(canvas);
        canvas.restore();
      }
      catch (Throwable e)
      {
      }
    }
    // On the first draw only, the reload is posted for 500 ms later and the shortcut opener for
    // the next message-queue turn.
    if (this.firstDraw)
    {
      this.firstDraw = false;
      postDelayed(new HomePageReloader(this), 500L);
      post(new ShortcutOpener(this));
    }
  }

  /**
   * Collapses open cards now, then shows the given items on the grid in a later message-queue
   * turn.
   */
  public final void refreshData(List items)
  {
    this.cardContainer.collapseOthers();
    post(new FoldingBarShower(this, items));
  }

  /**
   * Posts a grid update with these items 60000 ms (one minute) later; a null list is ignored.
   */
  public final void scheduleRefresh(List items)
  {
    if (items != null)
      postDelayed(new FoldingBarUpdater(this, items), 60000L);
  }

  /**
   * Hides the keyboard from whichever view the input method is active on, checking the content
   * view first and then the hidden search field. It does nothing when there is no current window
   * or content view, even if the search field holds the input.
   */
  public final void hideKeyboard()
  {
    ensureSearchEditText();
    WebWindowApi window = getCurrentWindow();
    if (window != null)
    {
      View contentView = window.getContentView();
      if (contentView != null)
      {
        InputMethodManager imm = InputMethodManager.peekInstance();
        if ((imm != null) && (imm.isActive(contentView)))
          imm.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
        else if ((imm != null) && (this.searchEditText != null) && (imm.isActive(this.searchEditText)))
          imm.hideSoftInputFromWindow(this.searchEditText.getWindowToken(), 0);
      }
    }
  }

  protected final LayoutGate createCallbacks()
  {
    return new HomePageTouchFilter(this);
  }

  /**
   * The window comes from the list's top-widget controller, and is null when the list or the
   * controller is absent.
   */
  final WebWindowApi getCurrentWindow()
  {
    HomePageWindowHolder holder = getNavigator();
    return holder != null ? holder.getWindow() : null;
  }

  private HomePageWindowHolder getNavigator()
  {
    return this.pager != null ? this.pager.getTopWidgetController() : null;
  }

  /**
   * Asks the FoldingBar cards, in list order, to reload their URLs; with firstOnly true it stops
   * after the first one found.
   */
  public final void setInteractive(boolean firstOnly)
  {
    if ((this.cardContainer != null) && (this.cardContainer.itemCount() > 0))
    {
      for (int i = 0; i < this.cardContainer.itemCount(); i++)
      {
        View item = this.cardContainer.getItem(i);
        if ((item != null) && ((item instanceof FoldingBar)))
        {
          ((FoldingBar)item).reloadUrl();
          if (firstOnly)
            return;
        }
      }
    }
  }

  /**
   * Rebuilds the cards from items, then tells the adapter the width a card gets. Type 0 only
   * refreshes the grid's sites from the model, type 1 adds a card, and type 2 adds a titled
   * history card outside domestic builds. Null entries and other types are skipped. A null list
   * returns at once.
   */
  public final void updateHomePageItems(List items)
  {
    if (items == null)
      return;
    int count = items.size();
    // Old items are released only when the list is non-empty, so an empty list keeps the current
    // cards but still passes the width on below.
    if (count > 0)
    {
      this.cardContainer.releaseItems();
      // For example, with a count of 5, secondToLast is 3.
      int secondToLast = count - 2;
      boolean domestic = Utilities.isDomesticVersion();
      for (int m = 0; m < count; m++)
      {
        HomePageItemData itemData = (HomePageItemData)items.get(m);
        if (itemData == null)
          continue;
        switch (itemData.getType())
        {
        case 0:
          if (this.foldingBar != null)
            this.foldingBar.setSites(HomePageModel.getHomePageFamousSiteData());
          break;
        case 1:
          // Item style: 0 for the item at index 1, 2 for the second-to-last item on the domestic version, 1 otherwise.
          int style = m == 1 ? 0 : ((domestic) && (m == secondToLast) ? 2 : 1);
          this.cardContainer.addItem(itemData, this.cardClickListener, this.itemCallbacks, style);
          break;
        case 2:
          if (!domestic)
          {
            ThemeManager.getInstance().getResourceProvider();
            itemData.setTitle(ResourceProvider.getString(1185));
            this.cardContainer.addHistoryItem(itemData, this.cardClickListener);
          }
          break;
        default:
          break;
        }
      }
      this.pager.onItemsUpdated();
    }
    int width;
    // When Utilities.getOrientation() returns 2, the grid gets the share
    // famous/(famous+navigation) of the width left after padding and three margins. For example,
    // 1000 px left with weights 2 and 3 gives 400. A zero weight total returns before the adapter
    // is told anything; other orientations use the width less padding and two margins.
    if (2 == Utilities.getOrientation())
    {
      int availableWidth = Utilities.screenWidth - getPaddingLeft() - getPaddingRight() - 3 * this.pageMargin;
      float famous = getFamousWeight();
      float total = getNavigationWeight() + famous;
      if (total == 0.0F)
        return;
      width = (int)(availableWidth * (famous / total));
    }
    else
    {
      width = Utilities.screenWidth - getPaddingLeft() - getPaddingRight() - 2 * this.pageMargin;
    }
    this.cardContainer.onScrolled(width, Utilities.screenHeight);
  }

  /**
   * Refreshes the recent-history card each time the page is shown.
   */
  public final void onShown()
  {
    this.cardContainer.refreshRecentHistory();
  }

  @Override
  public final void notify(AppEvent event)
  {
    if (event != null)
    {
      // This event re-applies the theme: it preloads cards, repaints the list, re-reads the
      // divider color, restyles the grid and re-reads the bottom padding.
      if (event.type == EventDispatcher.EVENT_TYPE_3)
      {
        if (this.cardContainer != null)
          this.cardContainer.preloadAll();
        if (this.pager != null)
          this.pager.invalidate();
        ThemeManager.getInstance().getResourceProvider();
        if (this.landscapeDivider != null)
          this.landscapeDivider.setBackgroundColor(ResourceProvider.getColor("homepage_landscape_divider_color"));
        this.foldingBar.refreshTheme();
        applyPadding();
      }
      else if (event.type == EventDispatcher.EVENT_TYPE_1)
      {
        // This event clears transient state, picks the grid's position from its measured height,
        // and refreshes the grid and card layouts.
        WebWindowApi window = getCurrentWindow();
        if (window != null)
          window.setImageLoading(false);
        this.focusPending = false;
        this.cardContainer.collapseOthers();
        collapseFolding();
        // A measureHeight() value of 1 selects the portrait layout and any other value the
        // landscape one. layoutMode stops the current layout from being applied again, which would
        // add the grid to the container it is already in and throw.
        if (this.foldingBar.measureHeight() == 1)
        {
          if (this.layoutMode != 1)
            applyPortraitLayout();
        }
        else if (this.layoutMode != 2)
          applyLandscapeLayout();
        this.foldingBar.refreshLayout();
        this.cardContainer.refreshItems();
      }
    }
  }

  /**
   * Moves the grid into a side container at index 0 of this row, weighted against the list, and
   * gives the address-bar card and spacer their landscape sizes. The container and its divider are
   * built only once; later calls just move and show views.
   */
  private void applyLandscapeLayout()
  {
    if (this.landscapeContainer == null)
    {
      this.landscapeContainer = new TouchSlopLayout(this.context);
      LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(-1, -1);
      containerParams.setMargins(this.pageMargin, 0, this.pageMargin, 0);
      addView(this.landscapeContainer, 0, containerParams);
      this.landscapeContainer.setVisibility(8);
      ThemeManager.getInstance().getResourceProvider();
      if (this.landscapeDivider == null)
      {
        this.landscapeDivider = new View(this.context);
        this.landscapeDivider.setBackgroundColor(ResourceProvider.getColor("homepage_landscape_divider_color"));
      }
      int dividerWidth = (int)ResourceProvider.getDimension(R.dimen.home_page_landscape_divider_width);
      int dividerTop = (int)ResourceProvider.getDimension(R.dimen.home_page_landscape_divider_margin_top);
      LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(dividerWidth, -1);
      dividerParams.topMargin = dividerTop;
      this.landscapeContainer.addView(this.landscapeDivider, dividerParams);
    }
    // The grid leaves the portrait container before being added here, since a view can have only
    // one parent.
    this.portraitContainer.removeView(this.foldingBar);
    this.portraitContainer.setVisibility(8);
    this.gapView.setVisibility(8);
    this.landscapeContainer.setVisibility(0);
    // Inserted at index 0 so the grid sits left of the divider, taking all remaining width through
    // weight 1 and a width of 0.
    this.landscapeContainer.addView(this.foldingBar, 0);
    LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(0, -1);
    barParams.weight = 1.0F;
    this.foldingBar.setLayoutParams(barParams);
    // Container and list widths come from the same two resource weights that updateHomePageItems
    // uses to compute card width.
    if ((this.landscapeContainer.getLayoutParams() instanceof LinearLayout.LayoutParams))
      ((LinearLayout.LayoutParams)this.landscapeContainer.getLayoutParams()).weight = getFamousWeight();
    // The list was added with LinearLayout params in the constructor, so this cast holds.
    LinearLayout.LayoutParams listParams = (LinearLayout.LayoutParams)this.pager.getLayoutParams();
    if (listParams != null)
      listParams.weight = getNavigationWeight();
    if (this.searchWidget != null)
    {
      ThemeManager.getInstance().getResourceProvider();
      int height = (int)ResourceProvider.getDimension(R.dimen.homepage_search_widget_height_landscape);
      int left = (int)ResourceProvider.getDimension(R.dimen.homepage_search_widget_padding_left_landscape);
      int top = (int)ResourceProvider.getDimension(R.dimen.homepage_search_widget_padding_top_landscape);
      int right = (int)ResourceProvider.getDimension(R.dimen.homepage_search_widget_padding_right_landscape);
      int bottom = (int)ResourceProvider.getDimension(R.dimen.homepage_search_widget_padding_bottom_landscape);
      this.searchWidget.setLayoutParams(new AbsListView.LayoutParams(height));
      this.searchWidget.setPadding(left, top, right, bottom);
    }
    if (this.spacerView != null)
    {
      ThemeManager.getInstance().getResourceProvider();
      this.spacerView.setLayoutParams(new AbsListView.LayoutParams((int)ResourceProvider.getDimension(R.dimen.homepage_search_widget_padding_bottom_landscape)));
    }
    this.layoutMode = 2;
  }

  /**
   * Moves the grid back to the top of the portrait container, inside the list and above the gap
   * view. It hides the side container, sets the list's weight to 0, and applies the portrait sizes
   * of the address-bar card and spacer.
   */
  private void applyPortraitLayout()
  {
    if (this.landscapeContainer != null)
    {
      this.landscapeContainer.removeView(this.foldingBar);
      this.landscapeContainer.setVisibility(8);
    }
    this.portraitContainer.setVisibility(0);
    // The grid must have no parent here: the side container is emptied above, and notify calls
    // this only when layoutMode is not already 1.
    this.portraitContainer.addView(this.foldingBar, 0, new LinearLayout.LayoutParams(-1, -2));
    this.gapView.setVisibility(0);
    LinearLayout.LayoutParams listParams = (LinearLayout.LayoutParams)this.pager.getLayoutParams();
    if (listParams != null)
      listParams.weight = 0.0F;
    if (this.searchWidget != null)
    {
      ThemeManager.getInstance().getResourceProvider();
      int height = (int)ResourceProvider.getDimension(R.dimen.homepage_search_widget_height);
      int left = (int)ResourceProvider.getDimension(R.dimen.homepage_search_widget_padding_left);
      int top = (int)ResourceProvider.getDimension(R.dimen.homepage_search_widget_padding_top);
      int right = (int)ResourceProvider.getDimension(R.dimen.homepage_search_widget_padding_right);
      int bottom = (int)ResourceProvider.getDimension(R.dimen.homepage_search_widget_padding_bottom);
      this.searchWidget.setLayoutParams(new AbsListView.LayoutParams(height));
      this.searchWidget.setPadding(left, top, right, bottom);
    }
    if (this.spacerView != null)
    {
      ThemeManager.getInstance().getResourceProvider();
      this.spacerView.setLayoutParams(new AbsListView.LayoutParams((int)ResourceProvider.getDimension(R.dimen.homepage_search_widget_padding_bottom)));
    }
    this.layoutMode = 1;
  }

  @Override
  public final void onContextMenuShow()
  {
  }

  /**
   * Undoes the long-press state set by HomePageContentHandler.onSiteLongClick: it restores the
   * list's top widget, unlocks its touch handling and clears the grid's long-press state.
   */
  @Override
  public final void onContextMenuHide()
  {
    if (this.pager != null)
    {
      this.pager.refreshTopWidget();
      this.pager.unlockTouch();
      this.pager.resetTopWidgetState();
    }
    collapseFolding();
  }

  private void collapseFolding()
  {
    if (this.foldingBar != null)
      this.foldingBar.resetLongPressState();
  }

  /**
   * A HitTestInfo payload is dispatched by item id to the delegate, the current window or the
   * top-widget controller. A known id counts as handled even when no window or controller is
   * present.
   */
  @Override
  public final void onContextMenuItemClick(ContextMenuItem item, Object payload)
  {
    int handled;
    if (!(payload instanceof HitTestInfo))
    {
      handled = 0;
    }
    else
    {
      HitTestInfo hitInfo = (HitTestInfo)payload;
      switch (item.getItemId())
      {
      case 20002:
        this.delegate.addShortcut(hitInfo.getImageUrl(), true);
        handled = 1;
        break;
      case 20003:
        this.delegate.addShortcut(hitInfo.getImageUrl(), false);
        handled = 1;
        break;
      case 20019:
        // Passes the first clipboard entry to onSearchText, which sets it as the current window's
        // referrer.
        onSearchText(ClipboardModel.getInstance().getFirstClipboardData());
        handled = 1;
        break;
      case 20020:
        this.delegate.refreshHomePage();
        handled = 1;
        break;
      case 20021:
      {
        WebWindowApi window = getCurrentWindow();
        if (window != null)
          window.exitFullscreen();
        handled = 1;
        break;
      }
      case 20022:
      {
        WebWindowApi window = getCurrentWindow();
        if (window != null)
          window.onPause();
        handled = 1;
        break;
      }
      case 20023:
      {
        HomePageWindowHolder holder = getNavigator();
        if (holder != null)
          holder.closePopup();
        handled = 1;
        break;
      }
      case 20081:
      {
        WebWindowApi window = getCurrentWindow();
        if (window != null)
          window.canGoForward();
        handled = 1;
        break;
      }
      default:
        handled = 0;
        break;
      }
    }
    // String is final, so this branch runs only for payloads that skipped the HitTestInfo switch.
    // The two add-shortcut ids are retried with the string as the URL, and all other payloads are
    // ignored.
    if ((handled == 0) && ((payload instanceof String)))
    {
      String url = (String)payload;
      switch (item.getItemId())
      {
      case 20002:
        this.delegate.addShortcut(url, true);
        break;
      case 20003:
        this.delegate.addShortcut(url, false);
        break;
      default:
        break;
      }
    }
  }

  /**
   * Passes the text to the current window's setReferrer; with no window the text is dropped.
   */
  public final void onSearchText(String text)
  {
    WebWindowApi window = getCurrentWindow();
    if (window != null)
      window.setReferrer(text);
  }

  /**
   * Empty override, so window focus changes are not passed on to children.
   */
  @Override
  public final void dispatchWindowFocusChanged(boolean hasFocus)
  {
  }

  // An event already dispatched by onTouch is not dispatched again; its cached result is returned once.
  @Override
  public final boolean dispatchTouchEvent(MotionEvent event)
  {
    boolean consumed;
    if (this.touchPending)
    {
      this.touchPending = false;
      consumed = this.touchConsumed;
    }
    else
    {
      consumed = super.dispatchTouchEvent(event);
    }
    return consumed;
  }

  /**
   * Handles an event routed from the top widget's window: it dispatches the event now, caches the
   * result for the next dispatchTouchEvent, and returns whether the controller is at its top. The
   * controller is activated only when it is not at the top. With no controller, nothing is
   * dispatched and false is returned.
   */
  @Override
  public final boolean onTouch(MotionEvent event)
  {
    HomePageWindowHolder holder = getNavigator();
    boolean atTop;
    if (holder != null)
    {
      this.touchConsumed = dispatchTouchEvent(event);
      this.touchPending = true;
      atTop = holder.isAtTop();
      if (atTop)
        holder.setActive(false);
      else
        holder.setActive(true);
    }
    else
    {
      atTop = false;
    }
    return atTop;
  }

  @Override
  public final int getIndex()
  {
    return 0;
  }

  /**
   * Reads the grid container's landscape weight from a dimension resource on first use for each
   * build flavor, then caches it. Without resources it caches 0; if the other weight is also 0,
   * updateHomePageItems skips its width update.
   */
  private float getFamousWeight()
  {
    float f;
    if (SettingModel.isInternationalVersion())
    {
      if (this.famousWeightIntl == -1.0F)
      {
        if (getResources() == null)
          this.famousWeightIntl = 0.0F;
        else
          this.famousWeightIntl = getResources().getDimension(R.dimen.home_page_landscape_weight_of_famoussite_intl);
      }
      f = this.famousWeightIntl;
    }
    else
    {
      if (this.famousWeight == -1.0F)
      {
        if (getResources() == null)
          this.famousWeight = 0.0F;
        else
          this.famousWeight = getResources().getDimension(R.dimen.home_page_landscape_weight_of_famoussite);
      }
      f = this.famousWeight;
    }
    return f;
  }

  /**
   * Uses the same lazy caching as getFamousWeight, here for the list's landscape weight.
   */
  private float getNavigationWeight()
  {
    float f;
    if (SettingModel.isInternationalVersion())
    {
      if (this.navigationWeightIntl == -1.0F)
      {
        if (getResources() == null)
          this.navigationWeightIntl = 0.0F;
        else
          this.navigationWeightIntl = getResources().getDimension(R.dimen.home_page_landscape_weight_of_navigation_list_intl);
      }
      f = this.navigationWeightIntl;
    }
    else
    {
      if (this.navigationWeight == -1.0F)
      {
        if (getResources() == null)
          this.navigationWeight = 0.0F;
        else
          this.navigationWeight = getResources().getDimension(R.dimen.home_page_landscape_weight_of_navigation_list);
      }
      f = this.navigationWeight;
    }
    return f;
  }

  @Override
  protected final void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    // After the children are laid out, the tip is placed again against the list's new bounds.
    super.onLayout(changed, left, top, right, bottom);
    layoutTipView();
  }

  /**
   * Builds a pill of icon and label (gravity 16 centers vertically), centers it (gravity 17) in a
   * vertical wrapper and stores that as tipView. It then lays the tip out and repaints so that
   * dispatchDraw paints it. Each call builds a new tip in place of the old one.
   */
  public final void showPullDownTip()
  {
    this.tipVisible = true;
    ResourceProvider resources = ThemeManager.getInstance().getResourceProvider();
    LinearLayout tipLayout = new LinearLayout(getContext());
    tipLayout.setBackgroundDrawable(resources.getDrawable("prompt_tip_bg.9.png"));
    ImageView icon = new ImageView(getContext());
    icon.setImageDrawable(resources.getDrawable("pulldown_to_show_weather_icon.png"));
    int iconSize = (int)ResourceProvider.getDimension(R.dimen.weather_widget_pulldown_to_show_tip_icon_size);
    LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
    iconParams.gravity = 16;
    iconParams.rightMargin = ((int)ResourceProvider.getDimension(R.dimen.weather_widget_pulldown_to_show_tip_icon_marginright));
    tipLayout.addView(icon, iconParams);
    TextView label = new TextView(getContext());
    label.setText(ResourceProvider.getString(1820));
    label.setTextColor(ResourceProvider.getColor("toast_common_text_color"));
    label.setTextSize(0, ResourceProvider.getDimension(R.dimen.toast_text_size));
    LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(-2, -2);
    labelParams.gravity = 16;
    tipLayout.addView(label, labelParams);
    LinearLayout wrapper = new LinearLayout(getContext());
    LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(-2, -2);
    tipParams.gravity = 17;
    wrapper.setOrientation(1);
    wrapper.addView(tipLayout, tipParams);
    this.tipView = wrapper;
    layoutTipView();
    invalidate();
  }

  // Places the tip along the bottom edge of the list, spanning its width.
  private void layoutTipView()
  {
    if ((this.tipVisible) && (this.pager != null) && (this.tipView != null))
    {
      int width = this.pager.getWidth();
      int height = this.pager.getHeight();
      // Skipped while the list has no size yet; onLayout calls this again once it has one.
      if ((width > 0) && (height > 0))
      {
        try
        {
          int left = this.pager.getLeft();
          int bottom = this.pager.getBottom();
          int widthSpec = View.MeasureSpec.makeMeasureSpec(width, 1073741824);
          // The height is unspecified, so the tip reports its natural height. For example, a list
          // bottom of 1200 and a tip measuring 80 give a top of 1120.
          int heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
          this.tipView.measure(widthSpec, heightSpec);
          int top = bottom - this.tipView.getMeasuredHeight();
          this.tipView.layout(left, top, width + left, bottom);
        }
        catch (Throwable e)
        {
        }
      }
    }
  }

  /**
   * Only clears the flag and repaints. tipView stays built, but dispatchDraw checks tipVisible and
   * stops drawing it.
   */
  public final void hideTip()
  {
    if (this.tipVisible)
    {
      this.tipVisible = false;
      invalidate();
    }
  }

  /**
   * Animates the list back to its top; does nothing without a list.
   */
  final void refreshNavigation()
  {
    if (this.pager != null)
      this.pager.animateToTop();
  }
}
