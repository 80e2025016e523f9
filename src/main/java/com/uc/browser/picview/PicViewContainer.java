/*
 * Builds a full-screen picture viewer on a black base layer. A PhotoTabPager holds one PhotoView
 * per photo, and a PicToolbarView is added as a base-layer view; both share the PhotoViewActions
 * listener. Photo views are found again through the keyHash used as their view id. The first photo
 * is wrapped with a guide tip in a RelativeLayout whose id 255 lets recycleAllPhotos look inside
 * it. The toolbar accessors still check for null, although the constructor already creates the
 * toolbar through ensureToolbar.
 */
package com.uc.browser.picview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.MelvaLor.bp.R;
import com.uc.framework.BaseLayerLayout;
import com.uc.framework.BaseWindow;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public final class PicViewContainer extends BaseWindow
{
  private PhotoTabPager photoContainer = null;
  private PicToolbarView toolbar = null;
  private PicChannelView subPanel = null;
  PhotoViewActions listener = null;
  /**
   * Its onAction stops the listener's animation.
   */
  private ToolbarCallback toolbarCallback = new ToolbarCallbackAdapter(this);
  private ImageView guideTip = null;

  public PicViewContainer(Context context, PhotoViewActions actions) {
    super(context, actions);
    disableAnimationEnabled();
    freezeWindow();
    disableWindowAnimating();
    this.listener = actions;
    // Called directly so the base layer is black before the pager is added.
    onLayerReady();
    ResourceProvider resourceProvider = ThemeManager.getInstance().getResourceProvider();
    if (this.photoContainer == null) {
      this.photoContainer = new PhotoTabPager(this.mContext);
      this.photoContainer.setCallback(this.listener);
      Drawable leftShadow = resourceProvider.getDrawable("tab_shadow_left.png");
      Drawable rightShadow = resourceProvider.getDrawable("tab_shadow_right.png");
      this.photoContainer.setEdgeShadows(leftShadow, rightShadow);
      this.photoContainer.initTabs();
      getBaseLayer().addView(this.photoContainer, createBaseLayerParams());
    }
    ensureToolbar();
  }

  @Override
  public final void onLayerReady() {
    // -16777216 is 0xFF000000, opaque black.
    getBaseLayer().setBackgroundColor(-16777216);
  }

  /**
   * Creates the toolbar if needed, then shows it.
   */
  public final void hideLoading() {
    ensureToolbar();
    this.toolbar.show();
  }

  public final int getToolbarVisibility() {
    // 8 is View.GONE, reported while no toolbar exists.
    int visibility = 8;
    if (this.toolbar != null) {
      visibility = this.toolbar.getVisibility();
    }
    return visibility;
  }

  public final void pauseToolbar() {
    if (this.toolbar != null)
      this.toolbar.hide();
  }

  public final int getCurrentPhotoIndex()
  {
    int index = -1;
    if (this.photoContainer != null) {
      index = this.photoContainer.getCurrentTabIndex();
    }
    return index;
  }

  private void ensureToolbar() {
    if (this.toolbar == null) {
      Context context = this.mContext;
      PhotoViewActions actions = this.listener;
      ToolbarCallback callback = this.toolbarCallback;
      this.toolbar = new PicToolbarView(context, actions, callback);
      ViewGroup baseLayer = getBaseLayer();
      View toolbarView = this.toolbar.getView();
      ThemeManager.getInstance().getResourceProvider();
      // Only the height comes from the toolbar_height dimension; viewType 3 is handed to
      // BaseLayerLayout as it is.
      int height = (int)ResourceProvider.getDimension(R.dimen.toolbar_height);
      BaseLayerLayout.LayoutParams layoutParams = new BaseLayerLayout.LayoutParams(height);
      layoutParams.viewType = 3;
      baseLayer.addView(toolbarView, layoutParams);
    }
  }

  public final void addPhoto(PhotoInfo photoInfo) {
    PhotoView photoView = new PhotoView(this.mContext);
    photoView.setPageIndex(photoInfo.index);
    photoView.setObserver(this.listener);
    // The keyHash id lets updatePhoto and recyclePhoto find this view; findViewById also searches
    // inside the guide wrapper.
    photoView.setId(photoInfo.keyHash);
    photoView.showPhoto(photoInfo);
    ResourceProvider resourceProvider;
    if (photoInfo.index == 0) {
      // the first photo is wrapped together with the guide tip
      resourceProvider = ThemeManager.getInstance().getResourceProvider();
      RelativeLayout guideLayout = new RelativeLayout(this.mContext);
      // Id 255 marks the wrapper, so recycleAllPhotos knows to look inside it.
      guideLayout.setId(255);
      guideLayout.addView(photoView, -1, -1);
      this.guideTip = new ImageView(this.mContext);
      Drawable guideDrawable = resourceProvider.getDrawable("picture_mode_guide.png");
      this.guideTip.setImageDrawable(guideDrawable);
      // -2 is WRAP_CONTENT, and rules 11 and 15 are ALIGN_PARENT_RIGHT and CENTER_VERTICAL, so the
      // tip sits at the right edge, centred vertically.
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
      layoutParams.addRule(11);
      layoutParams.addRule(15);
      int rightMargin = (int)ResourceProvider.getDimension(R.dimen.picture_mode_newer_tip_marginright);
      layoutParams.rightMargin = rightMargin;
      guideLayout.addView(this.guideTip, layoutParams);
      // 4 is View.INVISIBLE; showGuideTip reveals it.
      this.guideTip.setVisibility(4);
      this.photoContainer.addView(guideLayout);
      // The inner PhotoView is registered, not the wrapper that the pager holds.
      this.photoContainer.registerPhotoView(photoView);
    }
    else
    {
      this.photoContainer.addView(photoView);
      this.photoContainer.registerPhotoView(photoView);
    }
  }

  public final void addSubPanel() {
    // The channel panel is built once and then reused.
    if (this.subPanel == null) {
      this.subPanel = new PicChannelView(this.mContext, this.listener);
    }
    this.photoContainer.addView(this.subPanel.getView());
  }

  public final void removeAllPhotos() {
    this.photoContainer.removeAllViews();
  }

  public final void recyclePhoto(int viewId) {
    // The cast assumes viewId belongs to a PhotoView; a missing id is skipped.
    PhotoView photoView = (PhotoView)this.photoContainer.findViewById(viewId);
    if (photoView != null)
      photoView.cancelZoom();
  }

  public final void updatePhoto(PhotoInfo photoInfo) {
    PhotoView photoView = (PhotoView)this.photoContainer.findViewById(photoInfo.keyHash);
    if (photoView != null)
      photoView.showPhotoPlain(photoInfo);
  }

  public final void showToolbar() {
    if (this.toolbar != null)
      this.toolbar.enableButtons();
  }

  public final void hideToolbar() {
    if (this.toolbar != null)
      this.toolbar.disableButtons();
  }

  public final void recycleAllPhotos() {
    if (this.photoContainer != null) {
      int childCount = this.photoContainer.getChildCount();
      for (int j = 0; j < childCount; j++) {
        View child = this.photoContainer.getChildAt(j);
        int childId = child.getId();
        // Children are the guide wrapper, the channel panel with id picturemode_channel_all, or
        // PhotoViews; every other child is cast to PhotoView and reset.
        if (childId == 255) {
          RelativeLayout guideLayout = (RelativeLayout)child;
          for (int m = 0; m < guideLayout.getChildCount(); m++) {
            View innerChild = guideLayout.getChildAt(m);
            if ((innerChild instanceof PhotoView)) {
              ((PhotoView)innerChild).resetZoom();
            }
          }
        } else if (child.getId() != R.id.picturemode_channel_all) {
          ((PhotoView)child).resetZoom();
        }
      }
    }
  }

  /**
   * Both tip methods do nothing until the first photo has been added.
   */
  public final void hideGuideTip() {
    if (this.guideTip != null)
      this.guideTip.setVisibility(4);
  }

  public final void showGuideTip() {
    if (this.guideTip != null)
      this.guideTip.setVisibility(0);
  }
}
