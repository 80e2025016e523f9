/*
 * Maps each of twelve shared-library file names to a fixed long value. A lookup by file name
 * returns that value, and any other name returns null.
 */
package com.uc.browser;

import java.util.HashMap;

final class ExpectedLibrarySizes extends HashMap {
    ExpectedLibrarySizes() {
        put("libBrowserShell_UC.so", 0x23b03cL);

        put("libWebCore_UC.so", 0xc6c77cL);

        put("libandroid_uc_40.so", 0x78b8L);

        put("libandroid_uc_41.so", 0x7e48L);

        put("libandroid_uc_42.so", 0x7e38L);

        put("libandroid_uc_43.so", 0x7e40L);

        put("libandroid_uc_44.so", 0x8038L);

        put("libskia_neon_uc.so", 0xd11cL);

        put("libWebpArm5_UC.so", 0x279a4L);

        put("libWebpArm7_UC.so", 0x259a8L);

        put("libJpegArm5_UC.so", 0x25978L);

        put("libJpegArm7_UC.so", 0x2597cL);
    }
}
