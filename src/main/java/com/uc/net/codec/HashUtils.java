package com.uc.net.codec;

/**
 * To compute hash code.
 *
 */
public final class HashUtils {

    /**
     * Combine preHash with obj hash.
     */
    public static int combineHash(int preHash, Object obj) {
        int elementHash;
        if (obj != null) {
            elementHash = obj.hashCode();
        } else {
            elementHash = 0;
        }
        // A null element counts as hash 0. For example, preHash 1 and element hash 5 give 1*37+5 =
        // 42.
        return (preHash * 37) + elementHash;
    }
}
