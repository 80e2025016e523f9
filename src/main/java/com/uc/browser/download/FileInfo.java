/*
 * Plain record of a file entry stored in DownloadRegistry's list: type, status, key and path.
 */
package com.uc.browser.download;

final class FileInfo {
    int type;
    int status;
    String key;
    String path;
}
