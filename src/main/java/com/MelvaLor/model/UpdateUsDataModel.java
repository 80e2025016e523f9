package com.MelvaLor.model;

import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.jnibridge.ModelAgentDef;

/**
 * Front end of the US data update model (12): starts an update, whose end comes back as a model
 * notification to UpdateUsDataController.
 */
public class UpdateUsDataModel {
    private static final int START_UPDATE_US_DATA = 1;

    public static void startUpdateUsData() {
        ModelAgent.getInstance().executeCommand(ModelAgentDef.UPDATE_USDATA_TYPE,
                START_UPDATE_US_DATA, null);
    }
}
