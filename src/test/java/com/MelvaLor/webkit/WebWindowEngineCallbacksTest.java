package com.MelvaLor.webkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.MelvaLor.main.Boot;
import com.uc.browser.picview.PhotoInfo;
import com.uc.browser.picview.PicViewContainer;
import com.uc.browser.share.SharePreviewView;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.BaseMessageHandler;
import com.uc.widget.banner.Banner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the engine reports for a page reaches the web window's joins: an Alipay order, the count
 * of a page's pictures and the pictures themselves, a saved picture to share.
 */
@RunWith(RobolectricTestRunner.class)
public class WebWindowEngineCallbacksTest
{
    private static WebView startOnTab()
    {
        Boot.start(null);
        Boot.idle(11000); // past the boot's deferred work
        return (WebView) WebWindowController.getCurrentWindow().getWebContainer().getWebView();
    }

    /** Without the Alipay client the pay handler (1193) offers to install it. */
    @Test
    public void alipayOrderReachesThePayHandler()
    {
        WebView view = startOnTab();
        Dialog before = ShadowDialog.getLatestDialog();
        view.mWebViewProxy.onAlipayOrder("ext:alipay/partner=\"2088\"&total_fee=\"1.00\"");
        Boot.idle(500);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull(prompt);
        assertNotSame(before, prompt);
        assertTrue(prompt.isShowing());
    }

    /**
     * The core counts a page's pictures: the tab offers picture mode, whose button enters it; the
     * pictures the core then hands over show in the picture view.
     */
    @Test
    public void pictureCountOffersPictureModeAndPicturesShowInIt()
    {
        WebView view = startOnTab();
        WebWindow window = WebWindowController.getCurrentWindow();
        ((WebViewCoreEx) view.getWebViewCore()).reportGuidablePictureCount(12, "http://pics.example/gallery");
        Boot.idle(500);
        View button = window.findViewById(Banner.BUTTON_ID);
        assertNotNull(button);
        button.performClick();
        Boot.idle(500);
        Object top = BaseMessageHandler.mWindowMgr.getCurrentWindow();
        assertTrue(String.valueOf(top), top instanceof PicViewContainer);

        String picture = "http://pics.example/a.jpg";
        ((WebViewCoreEx) view.getWebViewCore()).showPicture(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), picture, 1, 0);
        Boot.idle(500);
        assertNotNull(((View) top).findViewById(new PhotoInfo(null, picture, 1, 0, 0).keyHash));
    }

    /** A picture the core saved for sharing opens in the share preview, which shows it. */
    @Test
    public void savedPictureOpensTheSharePreview() throws Exception
    {
        WebView view = startOnTab();
        File dir = RuntimeEnvironment.getApplication().getExternalCacheDir();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "a.png")))
        {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        view.mWebViewProxy.onPicSaved(dir.getAbsolutePath(), "a.png", "http://pics.example/a.png", true, 2);
        Boot.idle(500);
        Object top = BaseMessageHandler.mWindowMgr.getCurrentWindow();
        assertTrue(String.valueOf(top), top instanceof SharePreviewView);
        Field image = SharePreviewView.class.getDeclaredField("previewImage");
        image.setAccessible(true);
        ImageView preview = (ImageView) image.get(top);
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertNotNull(preview.getDrawable());
    }
}
