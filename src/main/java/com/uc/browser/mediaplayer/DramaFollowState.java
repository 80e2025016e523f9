/*
 * Maps integer codes to follow states; fromCode returns the constant for 1 to 4 and null for any
 * other value, so callers must handle null.
 */
package com.uc.browser.mediaplayer;

public enum DramaFollowState {
    cannotFollow(3),
    seriesCanFollow(1),
    unknown(4),
    varietyCanFollow(2);

    private int code;

    public static DramaFollowState fromCode(int i) {
        // For example, fromCode(2) gives varietyCanFollow, while fromCode(0) falls to the default
        // branch and gives null.
        DramaFollowState go;
        switch(i) {
        case 1:
            go = seriesCanFollow;
            break;

        case 2:
            go = varietyCanFollow;
            break;

        case 3:
            go = cannotFollow;
            break;

        case 4:
            go = unknown;
            break;

        default:
            go = null;
            break;
        }
        return go;
    }

    private DramaFollowState(int i) {
        this.code = i;
    }
}
