package com.uc.browser.upgrade;

public final class DownloadState
{
    public String apkPath = null;

    // 0: nothing found, 1: partially downloaded package, 2: downloaded package
    public int    status = 0;
}
