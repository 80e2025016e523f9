/*
 * Receives GuideView events for the share guide created in GuideManager.showSharePanel. When the
 * guide is shown it posts 1297. When the guide finishes it either asks GuideManager to remove the
 * view through 1120 or fades the view out first. For a share, it snapshots
 * GuideManager.contentView into a temporary image and posts the built share content as 1422. All
 * work reaches the rest of the app through the static GuideManager dispatcher, and the only shared
 * state it reads is the owner's contentView.
 */
package com.uc.browser.guide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.uc.browser.guide2.GuideListener;
import com.uc.browser.share.ShareContentUtil;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.BitmapUtils;
import com.uc.util.Utilities;

final class ShareCallback implements GuideListener {
    final GuideManager owner;
    
    ShareCallback(GuideManager guide) {
        owner = guide;
    }

    @Override
    public final void onShown() {
        MessageDispatcher mDispatcher = GuideManager.mDispatcher;
        MessageDispatcher.sendMessage(1297);
    }

    /**
     * A null view is ignored. Without an allowed manufacturer, 1120 is posted at once; otherwise
     * the view fades from alpha 1 to 0 over 500 ms, and ViewAnimationListener receives the end of
     * the fade.
     */
    @Override
    public final void onFinish(View v) {
        if (v != null) {
            if (!Utilities.isAllowedManufacturer()) {
                MessageDispatcher mDispatcher = GuideManager.mDispatcher;
                MessageDispatcher.sendMessage(1120);
            } else if (v.getAnimation() == null) {
                ViewAnimationListener listener = new ViewAnimationListener(owner, v);
                AlphaAnimation alp = new AlphaAnimation(1, 0);
                alp.setDuration(500);
                alp.setAnimationListener(listener);
                v.startAnimation(alp);
            } 
        }
    }

    /**
     * Requires owner.contentView to be set and laid out, because its current width and height size
     * the ARGB_8888 snapshot.
     */
    @Override
    public final void onShare() {
        ThemeManager.getInstance().getResourceProvider();
        String title = ResourceProvider.getString(0);
        ThemeManager.getInstance().getResourceProvider();
        String text = ResourceProvider.getString(1425);
        // These lookups are not used; the shared link below is fixed.
        if (Utilities.isACVersion()) {
            ThemeManager.getInstance().getResourceProvider();
            ResourceProvider.getString(1427);
        } else {
            ThemeManager.getInstance().getResourceProvider();
            ResourceProvider.getString(1426);
        }
        Bitmap bitmap = BitmapUtils.createBitmap(owner.contentView.getWidth(), owner.contentView.getHeight(), 
                Bitmap.Config.ARGB_8888);
        // If createBitmap returns null, nothing is drawn and the null bitmap is passed on as it is
        // to saveBitmapToTmp.
        if (bitmap == null) {
            bitmap = null;
        } else {
            Canvas canvas = new Canvas();
            canvas.setBitmap(bitmap);
            owner.contentView.draw(canvas);
        }
        String path = Utilities.saveBitmapToTmp(bitmap);
        final ShareContentUtil shareContent = ShareContentUtil.obtain();
        shareContent.setTitle(title).setUrl("http://www.browser.example/").setContent(text);
        shareContent.setMimeType("image/*");
        shareContent.setImagePath(path);
        // Names a fixed target receiver, and the intent is built before the content is posted as
        // message 1422.
        shareContent.setTargetReceiver("ShareSinaWeiboReceiver");
        shareContent.buildIntent();
        final Message msg = Message.obtain();
        msg.what = 1422;
        msg.obj = shareContent;
        MessageDispatcher mDispatcher = GuideManager.mDispatcher;
        MessageDispatcher.sendMessage(msg);
        
    }

}
