/*
 * Forwards each add-on manager stat to StatsModel. When str2 is the same "c0" string object that
 * getStatCode returns (compared with ==), two specific packages also record an extra custom
 * counter. A call with any null argument is ignored.
 */
package com.uc.addon.adapter;

import com.MelvaLor.model.StatsModel;
import com.uc.addon.engine.StatsListener;

public final class AddonStatsReporter implements StatsListener {
    @Override
    public final void onStat(String packageName, String str2) {
        if (packageName != null && str2 != null) {
            StatsModel.addAddonMgrStat(packageName, str2);
            if (str2 == "c0") {
                if (packageName.equals("com.xunlei.downloadplatforms.ucbrowers")) {
                    StatsModel.addCustomStats("xunleic0");
                } else if (packageName.equals("com.uc.addon.facebook")) {
                    StatsModel.addCustomStats("fbc0");
                }
            }
        }
    }

    @Override
    public final String getStatCode() {
        return "c0";
    }
}
