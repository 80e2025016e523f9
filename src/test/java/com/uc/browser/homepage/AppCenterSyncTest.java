package com.uc.browser.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.MelvaLor.main.Boot;
import com.uc.browser.launcher.model.LauncherModel;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.resources.ResourceProvider;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * App-center sync (module 5): a record handed to the launcher with 1327 is listed by 1457, and
 * an "ext:app_dl_id:" request (1236) for that app is refused with toast 721.
 */
@RunWith(RobolectricTestRunner.class)
public class AppCenterSyncTest
{
    @Test
    public void appAlreadyOnLauncherIsNotRequestedAgain()
    {
        Boot.start(null);
        Boot.idle(4000);
        AppCenterRecord record = new AppCenterRecord();
        record.setId(4321);
        record.setType(AppCenterRecord.TYPE_COMMON);
        record.setTitle("Loopback store app");
        record.setUrl("http://127.0.0.1/store.html");
        record.setPosition(1);
        MessageDispatcher.sendMessage(1327, 0, 0, record);
        Boot.idle(1000);

        boolean listed = false;
        for (Object o : (List) BaseMessageHandler.mDispatcher.sendSync(1457))
        {
            listed |= ((AppCenterRecord) o).getId() == 4321;
        }
        assertTrue(listed);
        boolean onGrid = false;
        for (int i = 0; i < LauncherModel.getWidgetCount(); i++)
        {
            onGrid |= "Loopback store app".equals(LauncherModel.getWidgetAt(i).getName());
        }
        assertTrue(onGrid);

        MessageDispatcher.sendMessage(1236, 0, 0, "ext:app_dl_id:4321|x");
        Boot.idle(500);
        Toast toast = ShadowToast.getLatestToast();
        TextView text = (TextView) ((ViewGroup) toast.getView()).getChildAt(0);
        assertEquals(ResourceProvider.getString(721), text.getText().toString());
    }
}
