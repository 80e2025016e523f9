package com.MelvaLor.model;

import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.jnibridge.ModelAgentDef;

import java.util.List;

/**
 * Front end of the box computing model (36): online hints (BoxComputingInfo) for the text typed
 * in the address bar, and the pause after the last key before they are asked for.
 */
public class BoxComputingModel {
    private static final int GET_BOX_COMPUTING_DATA = 1;
    private static final int GET_INPUT_INTERVAL = 2;

    /**
     * The hints for the text, or null when the model has none.
     */
    public static List getBoxComputingData(String text) {
        return (List) ModelAgent.getInstance().getDataSyn(ModelAgentDef.BOX_COMPUTING,
                new Object[] { String.valueOf(GET_BOX_COMPUTING_DATA), text });
    }

    /**
     * The pause in milliseconds; 0 when the model gives none, and callers then use their default.
     */
    public static int getInputInterval() {
        return ModelAgent.getInstance().getIntDataSync(ModelAgentDef.BOX_COMPUTING,
                new Object[] { String.valueOf(GET_INPUT_INTERVAL) });
    }
}
