/*
 * Handles the buttons of the country banner that FindBar shows. A button press records statistics
 * and passes the chosen country index to the controller as a message. It then shows a restart
 * banner on the current window, whose listener is RestartBannerListener. The banner is dismissed
 * after any action.
 */
package com.uc.browser.settings;

import android.os.Message;

import com.MelvaLor.model.StatsModel;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.widget.banner.Banner;
import com.uc.widget.banner.BannerBuilder;
import com.uc.widget.banner.BannerListener;
import com.uc.widget.banner.BannerManager;

final class CountryBannerListener
    implements BannerListener
{

    final FindBar findBar;
    /**
     * Country index chosen in FindBar.notify, 0 or 1; it is sent as arg1 of the message.
     */
    final int index;

    CountryBannerListener(FindBar findbar, int i)
    {
        findBar = findbar;
        index = i;
    }

    @Override
    public final void onAction(BannerManager bannermanager, int i, int j)
    {
        // Only the main button does the work below; other action ids go straight to the dismiss.
        if(Banner.BUTTON_ID == j)
        {
            StatsModel.addCustomStats("bl_2");
            StatsModel.saveData();
            Message message = Message.obtain();
            message.what = 1489;
            message.arg1 = index;
            // The message goes out before the restart banner is built, and is skipped when there
            // is no controller.
            if(findBar.controller != null)
                findBar.controller.sendMessage(message);
            WebWindow window = WebWindowController.getCurrentWindow();
            if(window != null)
            {
                BannerBuilder builder = window.getMenuItem(FindBar.RESTART_BANNER_ID);
                builder.setMessage(findBar.resources.getString(1615));
                builder.setButtonText(findBar.resources.getString(1616));
                builder.setInfoText(findBar.resources.getString(1617));
                builder.setListener(new RestartBannerListener(findBar));
                Banner banner = builder.build();
                if(banner != null)
                    window.addBanner(banner);
            }
        }
        // Runs for every action id, so the country banner closes whether or not its button was
        // pressed.
        bannermanager.dismiss(i, false);
    }

    @Override
    public final void onDismissed(boolean flag)
    {
        if(flag)
            StatsModel.addCustomStats("bl_3");
    }

}
