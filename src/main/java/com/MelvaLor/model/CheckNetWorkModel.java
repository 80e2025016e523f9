package com.MelvaLor.model;

import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.jnibridge.ModelAgentDef;

/**
 * Front end of the network check model (10): starts a check, whose result comes back as a model
 * notification.
 */
public class CheckNetWorkModel {
    private static final int START_CHECK_NETWORK = 1;

    public static void startCheckNetwork() {
        ModelAgent.getInstance().executeCommand(ModelAgentDef.CHECK_NETWORK_TYPE,
                START_CHECK_NETWORK, null);
    }
}
