/*
 * Decides from persisted SettingFlags values whether the upgrade prompt is due, and builds and
 * shows that prompt. shouldShowUpgradeDialog advances a waiting counter only on calls that find a
 * one-shot flag set, and only while the shown counter is below 3. It reports true once the waiting
 * count reaches 3. showUpgradeDialog raises the shown counter and resets the waiting counter to 0,
 * so three more qualifying calls are needed before the next true. After three showings it never
 * reports true again.
 */
package com.uc.browser.upgrade;

import android.content.Context;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.SimpleDialog;

/**
 * Shows the upgrade prompt and decides when to show it. The dispatcher is held here for
 * DownloadPageOpener, which clears it after any click.
 */
public final class UpgradeDialogHelper {
    static MessageDispatcher dispatcher;

    public static boolean shouldShowUpgradeDialog() {
        boolean isFlagWasSet = false;
        // The international version always gets false, and no flag or counter is read or changed.
        if (!SettingModel.isInternationalVersion()) {
            boolean isStartedUpByGalleryUpgradePatch;
            int upgradeWaitingCounter = 0;
            // The flag is cleared as soon as it is read as set, so each setting of it advances the
            // waiting count at most once.
            if (SettingFlags.getFlag("F9B5862A179215C35AFD9DDE3ED1FD1E")) {
                SettingFlags.setFlag("F9B5862A179215C35AFD9DDE3ED1FD1E", false);
                isStartedUpByGalleryUpgradePatch = true;
            } else {
                isStartedUpByGalleryUpgradePatch = false;
            }
            if (isStartedUpByGalleryUpgradePatch) {
                boolean oldVersionUpgraded;
                // Once showUpgradeDialog has raised the shown counter to 3 or more, this returns
                // false without touching the waiting counter.
                if (SettingFlags.getCounter("10077EB0139A15A046718B73F790C83B") >= 3) {
                    oldVersionUpgraded = true;
                } else {
                    oldVersionUpgraded = false;
                }
                if (!oldVersionUpgraded) {
                    int i = SettingFlags.getCounter("7382BFCD7BE2BB26D6612BC6EF89F6E9");
                    // A stored -1 is counted as 0. From a fresh start, three qualifying calls
                    // store 1, 2 and 3, and only the third returns true.
                    if (i == -1) {
                        upgradeWaitingCounter = 1;
                    } else {
                        upgradeWaitingCounter = i + 1;
                    }
                    SettingFlags.setCounterValue("7382BFCD7BE2BB26D6612BC6EF89F6E9", upgradeWaitingCounter);
                    if (upgradeWaitingCounter >= 3) {
                        isFlagWasSet = true;
                    }
                    return isFlagWasSet;
                }
            }
        }
        return isFlagWasSet;
    }

    public static void showUpgradeDialog(Context context, MessageDispatcher messageDispatcher) {
        int upgradeCounter = SettingFlags.getCounter("10077EB0139A15A046718B73F790C83B");
        // A stored -1 is counted as 0 here too, so the first showing stores 1.
        if (upgradeCounter == -1) {
            upgradeCounter = 1;
        } else {
            upgradeCounter++;
        }
        SettingFlags.setCounterValue("10077EB0139A15A046718B73F790C83B", upgradeCounter);
        // Resetting the waiting counter means the next true from shouldShowUpgradeDialog needs
        // three new qualifying calls.
        SettingFlags.setCounterValue("7382BFCD7BE2BB26D6612BC6EF89F6E9", 0);
        // Kept in the static field for DownloadPageOpener, which sends through it on yes.
        dispatcher = messageDispatcher;
        ThemeManager.getInstance().getCurrentTheme();
        BaseDialog dialog = SimpleDialog.create(context, ResourceProvider.getString(1711));
        ThemeManager.getInstance().getCurrentTheme();
        String string = ResourceProvider.getString(1708);
        ThemeManager.getInstance().getCurrentTheme();
        dialog.setButtonLabels(string, ResourceProvider.getString(1709));
        // The yes button is highlighted and the click listener is attached before show, so the
        // first click already reaches DownloadPageOpener.
        dialog.getWrapper().setHighlightButton(CustomDialog.yesButtonId);
        CustomDialog wrapper = dialog.getWrapper();
        ThemeManager.getInstance().getCurrentTheme();
        wrapper.setLastItemSubtitle(ResourceProvider.getString(1710));
        dialog.setButtonListener(new DownloadPageOpener());
        dialog.show();
    }
}
