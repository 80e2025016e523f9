/*
 * A full-window black player screen with no title bar, toolbar or divider. Its controller is
 * created lazily from the MediaContext and supplies the video view and control view. Each
 * DramaPanel call becomes a write or read on that controller. The first bindDramaList attaches the
 * views, and later binds send a play-button click before the drama and video data.
 */
package com.uc.browser.mediaplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;
import com.uc.framework.TitleBarWindow;
import com.uc.framework.WindowEventListener;
import com.uc.widget.toolbar.Toolbar;

/**
 * 视频播放窗口。
 * 
 * （1）UI（分隔线、工具条、标题条、背景等）；
 * （2）设置每个选集的信息；
 */
public final class VideoPlayerWindow extends TitleBarWindow implements DramaPanel {
    /**
     * applyTheme creates this on first use; refresh, isDramaSelected, hideLoading and hidePanel
     * check it for null instead, so they do nothing before the controller exists.
     */
    private DramaSettings presenter;
    private MediaContext dataContext;
    private FrameLayout videoContainer;

    public VideoPlayerWindow(Context context, WindowEventListener listener, MediaContext ctx) {
        super(context, listener);
        // A null context is rejected at once because the controller is built from it later.
        if (ctx == null) {
            throw new RuntimeException();
        }
        this.dataContext = ctx;
        disableAnimationEnabled();
        // 全窗口黑色背景
        getBaseLayer().setBackgroundColor(Color.BLACK);
    }

    // 当主窗体切换的时候，如果当前的窗口是播放窗口，pause 视频播放。
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        String message = "VideoPlayerWindow focused: " + hasFocus;
        if (!hasFocus) {
            // Losing focus pauses playback, and creates the controller if it does not exist yet.
            applyTheme().write(PlayerMessage.PAUSE, (Object) null);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Creates the PlayerViewController on the first call and returns the same instance
     * afterwards.
     */
    private DramaSettings applyTheme() {
        if (presenter == null) {
            presenter = new PlayerViewController(dataContext);
        }
        return presenter;
    }

    @Override
    protected final View createDivider() {
        return null;
    }

    /**
     * Created lazily with a black background, so areas the video does not cover stay black.
     */
    private FrameLayout getVideoContainer() {
        if (videoContainer == null) {
            videoContainer = new FrameLayout(this.getContext());
            videoContainer.setBackgroundColor(Color.BLACK);
        }
        return videoContainer;
    }

    @Override
    protected final View createTitleBar() {
        return null;
    }

    @Override
    protected final Toolbar createToolbar() {
        return null;
    }

    private VideoView getVideoView() {
        // Null when the controller returns anything other than a VideoView.
        Object obj = applyTheme().read(PlayerProperty.VIDEO_VIEW);
        VideoView vv = null;
        if (obj != null && obj instanceof VideoView) {
            vv = (VideoView) obj;
        }
        return vv;
    }

    @Override
    public final void bindDramaList(DramaSeries dramaSeries, PlayList episodes) {
        if (episodes != null) {
            // A video view without a parent means nothing is attached yet; this tells the first
            // bind apart from later ones.
            if (getVideoView().getParent() == null) {
                FrameLayout videoLayout = getVideoContainer();
                VideoView videoView = getVideoView();
                FrameLayout.LayoutParams videoLayoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                videoLayoutParams.gravity = Gravity.CENTER;
                videoLayout.addView(videoView, videoLayoutParams);
                // The container is added before the control view, so the controls draw above the
                // video.
                getBaseLayer().addView(getVideoContainer(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                ViewGroup baseLayer = getBaseLayer();
                Object obj = applyTheme().read(PlayerProperty.VIDEOPLAYER_VIEW);
                MediaControllerView controller = null;
                if (obj != null && (obj instanceof MediaControllerView)) {
                    controller = (MediaControllerView) obj;
                }
                baseLayer.addView(controller, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            } else {
                // On later binds the controller gets a play-button click before the new data.
                applyTheme().write(PlayerMessage.PLAY_BUTTON_CLICK, (Object) null);
            }
            // Drama data is written before the video info; series is null when the list came from
            // the FLV lookup.
            applyTheme().write(PlayerMessage.SET_DRAMA_DATA, dramaSeries);
            applyTheme().write(PlayerMessage.SET_VIDEOINFO, episodes);
        }
    }

    @Override
    public final void refresh() {
        if (presenter != null) {
            presenter.write(PlayerMessage.PAUSE, (Object) null);
        }
    }

    @Override
    public final boolean isDramaSelected(int actionId) {
        // False before the controller exists, so the manager treats a released Back as an exit.
        return presenter != null ? presenter.isEnabled(actionId) : false;
    }

    @Override
    public final boolean hideLoading() {
        // 判断视频loading是否显示
        boolean bLoading;
        if (presenter == null) {
            bLoading = false;
        } else {
            // Only a Boolean true counts as loading; any other value gives false.
            Object obj = presenter.read(PlayerProperty.IS_VIDEO_LOADING);
            bLoading = false;
            if (obj != null && obj instanceof Boolean) {
                bLoading = ((Boolean)obj).booleanValue();
            }
        }
        return bLoading;
    }

    @Override
    public final void hidePanel() {
        if (presenter != null) {
            presenter.write(PlayerMessage.ON_VIDEO_VIEW_DESTORY, (Object) null);
        }
    }
}
