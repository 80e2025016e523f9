/*
 * Holds a fixed table from native merge return codes to stats keys, filled once in the constructor
 * and read by PatchDeltaTask in its finally block.
 */
package com.uc.browser.deltaupgrade;

import java.util.HashMap;

final class StatusMessageMap extends HashMap {
    final UcdMergeService owner;

    StatusMessageMap(UcdMergeService owner) {
        this.owner = owner;
        // Codes 0 to 23 map to "uiu20" through "uiu43", with the suffix equal to the code plus 20:
        // code 2 gives "uiu22". Other codes have no entry, so get() returns null for them.
        this.put(0, "uiu20");
        this.put(1, "uiu21");
        this.put(2, "uiu22");
        this.put(3, "uiu23");
        this.put(4, "uiu24");
        this.put(5, "uiu25");
        this.put(6, "uiu26");
        this.put(7, "uiu27");
        this.put(8, "uiu28");
        this.put(9, "uiu29");
        this.put(10, "uiu30");
        this.put(11, "uiu31");
        this.put(12, "uiu32");
        this.put(13, "uiu33");
        this.put(14, "uiu34");
        this.put(15, "uiu35");
        this.put(16, "uiu36");
        this.put(17, "uiu37");
        this.put(18, "uiu38");
        this.put(19, "uiu39");
        this.put(20, "uiu40");
        this.put(21, "uiu41");
        this.put(22, "uiu42");
        this.put(23, "uiu43");
    }
}
