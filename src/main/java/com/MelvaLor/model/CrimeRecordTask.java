/*
 * Writes the request description to the network category of CrimeRecordManager, but only during a
 * fixed window that starts at the first run, anchored by a time stored in SettingFlags.
 */
package com.MelvaLor.model;

import com.uc.browser.crimerecorder.CrimeRecordManager;

final class CrimeRecordTask implements Runnable {
    final String requestInfo;

    CrimeRecordTask(String requestInfo) {
        this.requestInfo = requestInfo;
    }

    @Override
    public final void run() {
        long firstTime = SettingFlags.getLongValue("LONG_VALUE_CRIME_FIRST_RECORD_TIME");
        // -1 marks the time as unset; the first run stores the current time, which starts the
        // window.
        if (firstTime == -1) {
            firstTime = System.currentTimeMillis();
            SettingFlags.setLongValue("LONG_VALUE_CRIME_FIRST_RECORD_TIME", firstTime);
        }
        // Records only within three days of the first record.
        if (Math.abs(System.currentTimeMillis() - firstTime) <= 259200000) {
            CrimeRecordManager.getInstance();
            CrimeRecordManager.addRecord(CrimeRecordManager.networkCategory, "request_info", this.requestInfo);
        }
    }
}
