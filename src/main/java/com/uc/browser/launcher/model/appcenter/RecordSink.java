package com.uc.browser.launcher.model.appcenter;

import com.uc.browser.homepage.AppCenterRecord;

/**
 * Takes app-center records one by one and writes them out on save.
 */
public interface RecordSink {
    void writeTo(AppCenterRecord record);

    void save();
}
