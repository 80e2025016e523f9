package com.uc.addon.engine;

/**
 * Records a statistic for an addon each time an event is delivered to it.
 */
public interface StatsListener {
    void onStat(String packageName, String code);

    String getStatCode();
}
