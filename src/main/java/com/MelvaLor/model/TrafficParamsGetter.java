/*
 * Adds a step to a per-key total in StatsModel.mTrafficMap and reports the total to ModelAgent in
 * whole units of 1024, carrying the remainder over to later calls.
 */
package com.MelvaLor.model;

import com.MelvaLor.jnibridge.ModelAgent;

final class TrafficParamsGetter implements ModelAgent.ParamsGetter {
    private String mKey;
    private int mStep;

    public TrafficParamsGetter(String key, int step) {
        this.mKey = key;
        this.mStep = step;
    }

    @Override
    public final Object[] get() {
        Object[] ret;
        Integer oldValue = (Integer) StatsModel.mTrafficMap.get(this.mKey);
        Integer newValue = oldValue == null ? Integer.valueOf(this.mStep) : Integer.valueOf(oldValue.intValue() + this.mStep);
        // Only a total above 1024 is reported; exactly 1024 stays stored. Example: stored 1000
        // plus step 100 gives 1100, so flows = 1100 >> 10 = 1 and remained = 1100 - 1024 = 76 is
        // kept, and {key, 1} is returned.
        if (newValue.intValue() > 1024) {
            int flows = newValue.intValue() >> 10;
            int remained = newValue.intValue() - (flows << 10);
            StatsModel.mTrafficMap.put(this.mKey, Integer.valueOf(remained));
            ret = new Object[]{this.mKey, Integer.valueOf(flows)};
        } else {
            StatsModel.mTrafficMap.put(this.mKey, newValue);
            // null tells the caller there is nothing to report this time.
            ret = null;
        }
        return ret;
    }
}
