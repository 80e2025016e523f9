package com.MelvaLor.model;

import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.jnibridge.ModelAgentDef;

import java.util.Vector;

/**
 * Front end of the skin upgrade model (31): asks whether a skin has a newer version; the answer
 * comes back as a model notification (event 31).
 */
public class SkinUpgradeModel {
    private static final int CHECK_SKIN_UPGRADE = 1;

    private static SkinUpgradeModel sInstance = null;

    public static synchronized SkinUpgradeModel getInstance() {
        if (sInstance == null) {
            sInstance = new SkinUpgradeModel();
        }
        return sInstance;
    }

    /**
     * The vector holds the request id, the theme id and the installed version.
     */
    public void checkSkinUpgrade(Vector skin) {
        if (skin == null) {
            return;
        }
        ModelAgent.getInstance().executeCommand(ModelAgentDef.SKIN_UPGRADE, CHECK_SKIN_UPGRADE,
                skin.toArray());
    }
}
