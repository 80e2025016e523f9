/*
 * Title bar for the chapter catalog, built from two inflated layouts: a normal one with back and
 * refresh buttons, and a reader one with a title and its own refresh icon. setMode shows one
 * layout for modes 301 and 302 and records the mode in currentMode. Every refresh start and stop
 * consults currentMode to pick which icon to animate. A refresh spins the icon and sets
 * refreshing, then a posted StopRefreshRunnable clears both after three seconds unless stopRefresh
 * clears them first. Button clicks go to listener classes that forward commands to the owning
 * CatalogView.
 */
package com.MelvaLor.novel.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public final class CatalogTitleBar extends FrameLayout {
   Animation refreshAnimation;
   boolean refreshing;
   Runnable stopRefreshTask;
   final CatalogView owner;
   /**
    * Starts as 301, so the normal layout's icon is animated until setMode says otherwise; any
    * value other than 301 selects the reader icon.
    */
   int currentMode = 301;
   private ImageView backIcon;
   private TextView leftButton;
   private TextView titleText;
   private RelativeLayout normalTitleContainer;
   private RelativeLayout readerTitleContainer;
   private TextView readerTitleText;
   ImageView readerRefreshIcon;
   ImageView refreshIcon;
   private TextView rightButton;

   /**
    * Lazily builds one shared, endlessly repeating linear spin (one full turn per second around
    * the icon's own center) and one stop task. It then schedules the stop after 3000 ms, so the
    * spin ends even if stopRefresh is never called.
    */
   final void startRefreshAnimation() {
      if(refreshAnimation == null) {
         refreshAnimation = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
         refreshAnimation.setDuration(1000L);
         refreshAnimation.setRepeatCount(-1);
         refreshAnimation.setInterpolator(new LinearInterpolator());
      }

      if(stopRefreshTask == null) {
         stopRefreshTask = new StopRefreshRunnable(this);
      }

      if(currentMode == 301) {
         refreshIcon.startAnimation(refreshAnimation);
      } else {
         readerRefreshIcon.startAnimation(refreshAnimation);
      }

      refreshing = true;
      postDelayed(stopRefreshTask, 3000L);
   }

   public CatalogTitleBar(CatalogView owner, Context context){
      super(context);
      this.owner = owner;
      ThemeManager.getInstance().getResources();
      // Inflated without a parent and added as the only child at the end, after the listeners and
      // theme are set.
      FrameLayout layout = (FrameLayout)LayoutInflater.from(mContext).inflate(R.layout.novelcatalog_window_titlebar, null);
      normalTitleContainer = (RelativeLayout)layout.findViewById(R.id.from_webex_title_container);
      titleText = (TextView)normalTitleContainer.findViewById(R.id.tv_novelcatalog_titlebar_maintext);
      titleText.setTextSize(0, ResourceProvider.getDimension(R.dimen.novel_catalog_titlebar_textsize));
      leftButton = (TextView)normalTitleContainer.findViewById(R.id.tv_novelcatalog_titlebar_lefticon_bg);
      leftButton.setClickable(true);
      rightButton = (TextView)normalTitleContainer.findViewById(R.id.tv_novelcatalog_titlebar_righticon_bg);
      rightButton.setClickable(true);
      backIcon = (ImageView)normalTitleContainer.findViewById(R.id.iv_novelcatalog_titlebar_lefticon);
      backIcon.setClickable(false);
      refreshIcon = (ImageView)normalTitleContainer.findViewById(R.id.iv_novelcatalog_titlebar_righticon);
      backIcon.setClickable(false);
      readerTitleContainer = (RelativeLayout)layout.findViewById(R.id.from_reader_title_container);
      readerTitleText = (TextView)readerTitleContainer.findViewById(R.id.from_reader_title_text);
      readerRefreshIcon = (ImageView)readerTitleContainer.findViewById(R.id.from_reader_title_refresh_button);
      // Runs after every view reference is found, since refreshTheme dereferences the icons and
      // the title text.
      this.refreshTheme();
      leftButton.setOnClickListener(new TitleBarLeftClickListener(this));
      rightButton.setOnClickListener(new RefreshClickListener(this));
      readerRefreshIcon.setOnClickListener(new RefreshAltClickListener(this));
      this.addView(layout);
   }

   public final void setTitle(String title) {
      if(readerTitleText != null) {
         readerTitleText.setText(title);
      }

   }

   /**
    * Modes other than 301 or 302 only update currentMode and leave visibility unchanged, yet still
    * steer the refresh methods to the reader icon.
    */
   public final void setMode(int mode) {
      this.currentMode = mode;
      if(301 == mode) {
         normalTitleContainer.setVisibility(0);
         readerTitleContainer.setVisibility(8);
      } else if(302 == mode) {
         normalTitleContainer.setVisibility(8);
         readerTitleContainer.setVisibility(0);
      }
   }

   /**
    * Clears the animation on the icon chosen by the current mode and cancels the pending stop
    * task, so it cannot fire later.
    */
   public final void stopRefresh() {
      if(currentMode == 301) {
         refreshIcon.setAnimation(null);
      } else {
         readerRefreshIcon.setAnimation(null);
      }

      this.refreshing = false;
      if(stopRefreshTask != null) {
         this.removeCallbacks(stopRefreshTask);
      }

   }

   public final void setTitleColor(int color) {
      readerTitleText.setTextColor(color);
   }

   /**
    * Guarded on normalTitleContainer, so it does nothing before the views are looked up. It
    * reloads the colors, the title string and the three icon drawables from the current theme.
    */
   public final void refreshTheme() {
      if(normalTitleContainer != null) {
         ResourceProvider resources = ThemeManager.getInstance().getResources();
         normalTitleContainer.setBackgroundColor(ResourceProvider.getColor("novel_bookshelf_titilebarbg"));
         titleText.setText(ThemeManager.getInstance().getResources().getString(142));
         titleText.setTextColor(ResourceProvider.getColor("novel_titlebar_textcolor"));
         backIcon.setImageDrawable(resources.getDrawable("novel_catalog_back.png"));
         refreshIcon.setImageDrawable(resources.getDrawable("novel_catalog_refresh.png"));
         readerRefreshIcon.setImageDrawable(resources.getDrawable("novel_catalog_refresh_theme_white.png"));
      }

   }
}
