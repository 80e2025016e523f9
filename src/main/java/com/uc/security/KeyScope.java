/*
 * Names the key table that a packet is encrypted or decrypted with; getTable maps each scope to a
 * key array held in CommonUtils.
 */
package com.uc.security;

import com.uc.util.CommonUtils;

enum KeyScope {
    NONE, COMMON, INTER, LOCAL;
    
    private KeyScope() {
    }
    
    public final int[] getTable() {
        int[] table = null;
        switch (this) {
            case COMMON : {
                table = CommonUtils.COMMON_KEY;
                break;
            }
            case INTER : {
                table = CommonUtils.INTER_KEY;
                break;
            }
            case LOCAL : {
                table = CommonUtils.LOCAL_KEY;
                break;
            }
            // NONE has no table, so getTable returns null for it.
            default : {
                break;
            }
        }
        return table;
    }
}
