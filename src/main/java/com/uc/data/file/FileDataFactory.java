package com.uc.data.file;

import com.uc.util.StringUtils;

public final class FileDataFactory {
    public static synchronized DataSource create(String str) {
        FileDataSource fileDataSource = null;
        if (!StringUtils.isEmpty(str)) {
            if (str.startsWith("file://")) {
                fileDataSource = new FileDataSource(str.substring(7));
            }
        }
        return fileDataSource;
    }
}
