/*
 * Holds the splash settings, which the constructor sets to fixed defaults: enabled, mode "1" and
 * an asset logo path. Each construction also stores the app data directory in a static field that
 * the static small-logo helpers use. On first start or after an upgrade, it deletes a small logo
 * cached earlier.
 */
package com.uc.browser.splash;

import android.content.Context;

import com.MelvaLor.main.UCMobile;

import java.io.File;

public final class SplashConfig {
    private Context context;
    /**
     * Static and written by every constructor. getSmallLogoPath and smallLogoExists read it, so an
     * instance must have been constructed before they are called.
     */
    private static String dataDir;

    private boolean enabled = true;
    // 模式：0 为模式二； 1为模式一
    private String modeFlag;
    private String checkedFlag;
    private String shownFlag;
    private String loadedFlag;
    // 模式二Logo path
    private String logoPath;

    /**
     * 默认配置
     */
    public SplashConfig(Context ctx) {
        context = ctx;
        dataDir = context.getApplicationInfo().dataDir;

        modeFlag = "1";
        checkedFlag = "0";
        shownFlag = "0";
        loadedFlag = "0";
        logoPath = "UCMobile/images/init_logo.jpg";
        enabled = true;

        // 删除缓存的小Logo
        if (smallLogoExists()) {
            // The cached small logo is dropped only on first start or after an upgrade.
            // SplashController can save a new one when the splash is next drawn without a snapshot
            // on a small screen.
            if (UCMobile.isFirstStart(ctx) || UCMobile.isVersionUpgraded(ctx)) {
                File logo = new File(getSmallLogoPath());
                logo.delete();
            }
        }
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final String getLogoPath() {
        return logoPath;
    }

    public final boolean isModeOne() {
        return "1".equals(modeFlag);
    }

    public static String getSmallLogoPath() {
        // Built from dataDir, so the result depends on the most recently constructed config.
        return dataDir + "/splash/init_logo_small.jpg";
    }

    public static boolean smallLogoExists() {
        File logo = new File(getSmallLogoPath());
        return logo.exists();
    }
}
