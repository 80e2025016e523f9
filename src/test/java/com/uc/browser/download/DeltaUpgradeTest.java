package com.uc.browser.download;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;

import com.MelvaLor.main.Boot;
import com.MelvaLor.main.Loopback;
import com.uc.browser.upgrade.UpgradeInfo;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.dialog.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * A delta upgrade (1161) whose merge fails (the stand-in merge always does) offers the full
 * package (dialog 82), as its row in the downloads does then, and Yes downloads the full package.
 */
@RunWith(RobolectricTestRunner.class)
public class DeltaUpgradeTest
{
    @Test
    public void failedMergeOffersTheFullPackageAndYesDownloadsIt() throws Exception
    {
        final byte[] delta = "delta".getBytes("US-ASCII");
        Loopback server = new Loopback("/up/", exchange -> exchange.getRequestURI().getPath().endsWith(".ucd")
                ? delta : "full package".getBytes("US-ASCII"));
        try
        {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            Boot.start(null);
            Boot.idle(6000);
            Boot.awaitAddons();
            UpgradeInfo info = new UpgradeInfo();
            info.product = "increment_package";
            info.incrementUrl = server.url("/up/browser.ucd");
            info.incrementSize = String.valueOf(delta.length);
            info.url = server.url("/up/browser.apk");
            info.name = "browser.apk";
            info.packageSize = "12";
            MessageDispatcher.sendMessage(1161, 0, 0, info);
            String offer = ThemeManager.getInstance().getResourceProvider().getString(464);
            Boot.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && Boot.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), offer) != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(Boot.shows(dialog.getWindow().getDecorView(), offer) != null);
            dialog.dismiss();

            // the failure's row in the downloads offers it again
            DownloadWindow.openDownloadCenter();
            Boot.idle(1000);
            View row = Boot.shows(BaseMessageHandler.mWindowMgr.getCurrentWindow(), "browser.apk");
            while (row != null && !row.isClickable())
            {
                row = (View) row.getParent();
            }
            row.performClick();
            Boot.idle(500);
            dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing() && Boot.shows(dialog.getWindow().getDecorView(), offer) != null);
            dialog.findViewById(CustomDialog.yesButtonId).performClick();
            Boot.waitFor(() -> server.requests.size() > 1 && DownloadTaskManager.getService().getInactiveTasks()
                    .stream().anyMatch(t -> info.url.equals(((DownloadRecord) t).getTaskUri())
                            && ((DownloadRecord) t).getState() == 1005));
            assertTrue(server.requests.toString(), server.requests.size() > 1);
        }
        finally
        {
            server.stop();
        }
    }

}
