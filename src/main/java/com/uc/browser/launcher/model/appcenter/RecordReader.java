package com.uc.browser.launcher.model.appcenter;

import java.util.ArrayList;

/**
 * Reads the saved app-center records (AppCenterRecord) back; null when nothing could be read.
 */
public interface RecordReader {
    ArrayList parseRecords();
}
