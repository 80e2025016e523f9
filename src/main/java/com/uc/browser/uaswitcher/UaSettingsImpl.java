/*
 * Persists per-host user-agent choices and reads them back for the switcher window that
 * handleMessage opens. Choices are stored through SettingModel as marker strings, and getUaTypes
 * turns them back into the 0, 1 and 2 codes that setUaType accepts. getSpecialHosts supplies the
 * host list the window shows, ending with the "InterOtherHost" entry that stands for all other
 * sites.
 */
package com.uc.browser.uaswitcher;

import android.os.Message;

import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.framework.DefaultWindowListener;
import com.uc.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class UaSettingsImpl extends DefaultWindowListener implements UaSettings {

    @Override
    public final void setUaType(String siteSource, int uaType) {
        // Empty hosts and codes outside 0..2 are ignored, so nothing is stored or counted.
        if (!StringUtils.isEmpty(siteSource) && uaType >= 0 && uaType <= 2) {
            String streamUrl = "";
            switch (uaType) {
                case 0:
                    if ("InterOtherHost".equals(siteSource)) {
                        streamUrl = "InterLiteUA";
                    } else {
                        // Only the Lite choice embeds the host: host "ab" with type 0 stores
                        // "InterLiteUA.ab", while mobile and desktop store the bare marker.
                        streamUrl = "InterLiteUA." + siteSource;
                    }
                    StatsModel.addCustomStats("hehe_4");
                    break;
                case 1:
                    streamUrl = "InterMobileUA";
                    StatsModel.addCustomStats("hehe_5");
                    break;
                case 2:
                    streamUrl = "InterDesktopUA";
                    StatsModel.addCustomStats("hehe_6");
                    break;
            }
            SettingModel.setUATypeInUASwitcher(siteSource, streamUrl);
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        // A null message or any other message id is ignored; each matching message builds a fresh
        // window with this object as its settings source.
        if (msg != null && msg.what == 1465) {
            UaSwitcherWindow window = new UaSwitcherWindow(mContext, this);
            mWindowMgr.pushWindow(window, true);
        }
    }

    @Override
    public final List getSpecialHosts() {
        List result = null;
        Object[] params = new Object[1];
        params[0] = String.valueOf(1);
        String downloadSites = (String) ModelAgent.getInstance().getDataSyn(11, params);
        if (!StringUtils.isEmpty(downloadSites)) {
            result = null;
            if (downloadSites != null) {
                result = new ArrayList();
                // Records are separated by "^||#". For example, "specialua^|^Ab,cd||x^||#misc"
                // splits into two records; only the first carries the prefix, and it yields the
                // hosts "ab" and "cd".
                String[] downloadStr = downloadSites.split("\\^\\|\\|#");
                for (int i = 0; i < downloadStr.length; i++) {
                    if (downloadStr[i].startsWith("specialua^|^")) {
                        String[] fields = downloadStr[i].replace("specialua^|^", "").split("\\|\\|");
                        // A record that does not split into exactly two "||" fields adds no hosts,
                        // and that includes one ending in "||", because split drops trailing empty
                        // strings.
                        if (fields.length == 2) {
                            String[] hosts = fields[0].split(",");
                            for (int j = 0; j < hosts.length; j++) {
                                // Locale.ENGLISH keeps the lowercasing independent of the device
                                // locale.
                                result.add(hosts[j].toLowerCase(Locale.ENGLISH));
                            }
                        }
                    }
                }
            }
            if (result != null) {
                // The catch-all entry is appended last even when no record matched, but an empty
                // synced string returns null instead of a list.
                result.add("InterOtherHost");
            }
        }
        return result;
    }

    @Override
    public final Map getUaTypes() {
        Map uaTypes = null;
        Map map = SettingModel.getUATypesInUASwitcher();
        if (map != null) {
            uaTypes = new HashMap();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                int uaType = 0;
                // Markers are matched by substring, so a Lite value with a host suffix still maps
                // to 0. A value matching no marker also maps to 0.
                if (((String) entry.getValue()).contains("InterLiteUA")) {
                    uaType = 0;
                } else if (((String) entry.getValue()).contains("InterMobileUA")) {
                    uaType = 1;
                } else if (((String) entry.getValue()).contains("InterDesktopUA")) {
                    uaType = 2;
                }
                uaTypes.put(entry.getKey(), Integer.valueOf(uaType));
            }
        }
        return uaTypes;
    }
}
