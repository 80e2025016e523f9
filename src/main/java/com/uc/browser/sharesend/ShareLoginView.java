/*
 * Shows a sharing platform's login page in a WebView inside a themed window that has a back
 * button, a title, a divider and a loading indicator. loadShareItem sets the title and starts
 * loading the item's auth URL while the WebView stays invisible; ShareWebViewClient watches the
 * navigation, reports success, failure or cancellation through the ShareCallback, and after each
 * finished page posts showWebRunnable to reveal the WebView. The back button and the hardware back
 * key both report cancellation. The resultDelivered flag, shared with the client, lets success be
 * reported at most once for each loaded item.
 */
package com.uc.browser.sharesend;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.WindowCallback;
import com.uc.framework.WindowHelper;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.Button;

public final class ShareLoginView extends com.uc.framework.BaseWindow {
   private View topBar;
   private Button backButton;
   private TextView titleText;
   private FrameLayout contentFrame;
   WebView webView;
   private LinearLayout rootLayout;
   /**
    * Receives every outcome; each caller checks it for null, so a window without a callback simply
    * reports nothing.
    */
   ShareCallback callback;
   private View divider;
   TextView statusText;
   ProgressBar progressBar;
   private View loadingView;
   /**
    * Set on a back key-down so that a back key-up only counts when its matching down also reached
    * this window.
    */
   private boolean backKeyDown = false;
   /**
    * Item currently being logged in; the web client reads its platformId to look up the account.
    */
   AuthResult shareItem;
   /**
    * Reset by loadShareItem and set by the web client on the first success, so a later match on
    * the callback URL does not report again.
    */
   boolean resultDelivered = false;
   /**
    * A single instance so that removeCallbacks can cancel a pending reveal.
    */
   Runnable showWebRunnable = new ShowWebViewRunnable(this);

   public ShareLoginView(Context context, WindowCallback windowCallback) {
      super(context, windowCallback);
      this.disableAnimationEnabled();
      this.advancePendingState();
      ThemeManager.getInstance().getResourceProvider();
      LinearLayout root = new LinearLayout(this.getContext());
      // 1 is LinearLayout.VERTICAL: top bar, divider and content frame stacked from top to bottom.
      root.setOrientation(1);
      ThemeManager.getInstance().getResourceProvider();
      FrameLayout topBarFrame = new FrameLayout(this.getContext());
      this.backButton = new Button(this.getContext());
      this.backButton.setOnClickListener(new BackClickListener(this));
      // -2 is WRAP_CONTENT and -1 is MATCH_PARENT in these layout params.
      FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(-2, -2);
      backParams.leftMargin = (int)ResourceProvider.getDimension(R.dimen.share_login_topbar_backbutton_marginLeft);
      // 19 is Gravity.LEFT | CENTER_VERTICAL, placing the back button at the left and centred
      // vertically.
      backParams.gravity = 19;
      topBarFrame.addView(this.backButton, backParams);
      this.titleText = new TextView(this.getContext());
      // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension resource is applied as raw pixels.
      this.titleText.setTextSize(0, ResourceProvider.getDimension(R.dimen.share_login_topbar_title_text_size));
      this.titleText.setGravity(17);
      FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(-1, -2);
      // 17 is Gravity.CENTER; the full-width title stays centred however wide the back button is.
      titleParams.gravity = 17;
      topBarFrame.addView(this.titleText, titleParams);
      this.topBar = topBarFrame;
      int topBarHeight = (int)ResourceProvider.getDimension(R.dimen.share_login_topbar_height);
      // The top bar has a fixed height taken from resources; the content frame below it fills the
      // remaining space.
      root.addView(this.topBar, new LinearLayout.LayoutParams(-1, topBarHeight));
      LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(-1, (int)ResourceProvider.getDimension(R.dimen.share_divider_hegiht));
      this.divider = new View(this.getContext());
      root.addView(this.divider, dividerParams);
      LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(-1, -1);
      this.contentFrame = new FrameLayout(this.getContext());
      root.addView(this.contentFrame, contentParams);
      ThemeManager.getInstance().getResourceProvider();
      LinearLayout loadingLayout = new LinearLayout(this.getContext());
      loadingLayout.setOrientation(1);
      this.progressBar = new ProgressBar(this.getContext());
      LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(-2, -2);
      // 1 is Gravity.CENTER_HORIZONTAL, so the spinner and status text are centred in their
      // column.
      progressParams.gravity = 1;
      loadingLayout.addView(this.progressBar, progressParams);
      this.statusText = new TextView(this.getContext());
      this.statusText.setGravity(1);
      this.statusText.setTextSize(0, ResourceProvider.getDimension(R.dimen.share_login_progress_text_size));
      String loadingText = ResourceProvider.getString(1572);
      this.statusText.setText(loadingText);
      LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(-2, -2);
      statusParams.gravity = 1;
      loadingLayout.addView(this.statusText, statusParams);
      this.loadingView = loadingLayout;
      FrameLayout.LayoutParams loadingParams = new FrameLayout.LayoutParams(-2, -2);
      loadingParams.gravity = 17;
      // Added to the frame before the WebView, so once the WebView is visible it is drawn on top
      // of the loading view.
      this.contentFrame.addView(this.loadingView, loadingParams);
      this.webView = new WebView(this.getContext());
      this.webView.setVerticalScrollBarEnabled(true);
      this.webView.setHorizontalScrollBarEnabled(false);
      this.webView.getSettings().setJavaScriptEnabled(true);
      // The byte argument only selects the package-visible constructor of the client.
      this.webView.setWebViewClient(new ShareWebViewClient(this, (byte)0));
      FrameLayout.LayoutParams webParams = new FrameLayout.LayoutParams(-1, -1);
      // 4 is View.INVISIBLE: the page loads and lays out but is hidden until ShowWebViewRunnable
      // sets it to VISIBLE.
      this.webView.setVisibility(4);
      this.contentFrame.addView(this.webView, webParams);
      this.rootLayout = root;
      this.getBaseLayer().addView(this.rootLayout, this.createBaseLayerParams());
      this.applyTheme();
   }

   /**
    * Pulls the background, text colours and back-button drawable from the current theme; it runs
    * at construction and again in onLayerReady.
    */
   private void applyTheme() {
      ResourceProvider resources = ThemeManager.getInstance().getResourceProvider();
      this.rootLayout.setBackgroundColor(ResourceProvider.getColor("share_login_bg_color"));
      this.topBar.setBackgroundColor(ResourceProvider.getColor("share_login_topbar_bg_color"));
      this.titleText.setTextColor(ResourceProvider.getColor("share_login_topbar_text_color"));
      this.backButton.setBackgroundDrawable(resources.getDrawable("share_login_back_button.xml"));
      this.statusText.setTextColor(ResourceProvider.getColor("share_login_login_text_color"));
      this.divider.setBackgroundColor(ResourceProvider.getColor("share_edit_divider_color"));
   }

   @Override
   protected final void onLayerReady() {
      super.onLayerReady();
      this.applyTheme();
   }

   /**
    * Only hides the soft keyboard for this window; the progress bar and status text are left as
    * they are.
    */
   public final void hideLoading() {
      WindowHelper.hideSoftInput(this.mContext, this);
   }

   public final void setCallback(ShareCallback callback) {
      this.callback = callback;
   }

   public final AuthResult getShareItem() {
      return this.shareItem;
   }

   /**
    * A null item shows the empty state and leaves the previous item and flag in place. Otherwise
    * it stores the item, clears resultDelivered, builds the title from a prefix string plus the
    * platform's name, shows the spinner, hides the WebView and loads the item's authUrl. An
    * exception thrown synchronously by loadUrl switches to the error state; later load errors
    * arrive through the web client instead.
    */
   public final void loadShareItem(AuthResult item) {
      if(item == null) {
         this.showEmptyState();
      } else {
         this.resultDelivered = false;
         ThemeManager.getInstance().getResourceProvider();
         this.shareItem = item;
         // ShareItem.typeToCode turns the platform id into the string id used for the platform
         // part of the title.
         int platformNameId = ShareItem.typeToCode(this.shareItem.platformId);
         this.titleText.setText(ResourceProvider.getString(1580) + ResourceProvider.getString(platformNameId));
         // 0 is View.VISIBLE.
         this.progressBar.setVisibility(0);
         this.webView.setVisibility(4);

         try {
            this.webView.loadUrl(item.authUrl);
         } catch (Exception e) {
            this.showLoadError();
         }
      }
   }

   /**
    * 8 is View.GONE: the WebView and spinner are removed from layout and only the error text
    * remains.
    */
   final void showLoadError() {
      ThemeManager.getInstance().getResourceProvider();
      this.webView.setVisibility(8);
      this.progressBar.setVisibility(8);
      this.statusText.setVisibility(0);
      this.statusText.setText(ResourceProvider.getString(1574));
   }

   /**
    * Same layout as the error state but with a different message; it is used when there is no item
    * to load or no account is found.
    */
   public final void showEmptyState() {
      ThemeManager.getInstance().getResourceProvider();
      this.webView.setVisibility(8);
      this.progressBar.setVisibility(8);
      this.statusText.setVisibility(0);
      this.statusText.setText(ResourceProvider.getString(1575));
   }

   /**
    * Drops a reveal that has been posted but not yet run; the web client calls it when a new page
    * starts.
    */
   final void cancelShowWebView() {
      this.removeCallbacks(this.showWebRunnable);
   }

   public final void stopPendingShow() {
      this.cancelShowWebView();
   }

   /**
    * Action 0 is ACTION_DOWN, action 1 is ACTION_UP and key code 4 is KEYCODE_BACK. Cancellation
    * is reported on the key-up that follows a back key-down, and the event is passed on to the
    * base window in every case.
    */
   @Override
   public final boolean dispatchKeyEvent(KeyEvent event) {
      if(event.getAction() == 0 && event.getKeyCode() == 4) {
         this.backKeyDown = true;
      }

      if(this.backKeyDown && event.getAction() == 1 && event.getKeyCode() == 4) {
         this.backKeyDown = false;
         if(this.callback != null) {
            this.callback.onShareCancelled(this.shareItem);
         }
      }

      return super.dispatchKeyEvent(event);
   }
}
