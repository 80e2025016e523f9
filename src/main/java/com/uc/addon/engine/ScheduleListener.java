package com.uc.addon.engine;

public interface ScheduleListener {
    void onSchedule();
}
