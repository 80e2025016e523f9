/*
 * Runs one download on a background thread. It resets the downloader's current URL and redirect
 * count, posts a start notice, then loops, fetching currentUrl each time. A 200 response is saved
 * and ends the loop with success or failure. A 301 or 302 rewrites currentUrl and fetches again. A
 * null response, any other status, too many redirects or any thrown error posts failure instead.
 * All state it changes lives on the shared FileDownloader, and each notice goes through
 * notifyListener, so listener methods run on the downloader's handler looper rather than on this
 * thread.
 */
package com.uc.browser.download;

import com.uc.net.HttpResponseInfo;
import com.uc.util.StringUtils;

final class DownloadThread extends Thread {

    final FileDownloader downloader;

    DownloadThread(FileDownloader downloader) {
        super();
        this.downloader = downloader;
    }

    @Override
    public void run() {
        super.run();
        // 初始化当前URL和重定向计数
        this.downloader.currentUrl = this.downloader.url;
        this.downloader.redirectCount = 0;

        // 通知外界，下载开始了
        this.downloader.notifyListener(1);
        // Only terminal cases set this; a followed redirect leaves it false, so the do-while
        // fetches the rewritten currentUrl.
        boolean finished = false;
        try {
            do {
                HttpResponseInfo response = this.downloader.fetch();
                if (response == null) {
                    // 连接失败，跳出循环并通知下载失败
                    this.downloader.notifyListener(3);
                    // Returns instead of breaking, so exactly one failure notice is posted for a
                    // lost connection.
                    return;
                }

                int statusCode = response.getStatusCode();
                switch (statusCode) {
                case 200:
                    // Only names that start2 derived from the URL may be replaced by a server
                    // filename; a caller-given name is kept.
                    if (this.downloader.autoNamed && response != null) {
                        // 尝试从Content-Disposition获取文件名，如果不成功，保持原状
                        this.downloader.parseContentDisposition(response.getContentDisposition());
                    }
                    if (this.downloader.saveResponse(response)) {
                        // 文件下载成功
                        this.downloader.notifyListener(2);
                    } else {
                        // 文件保存失败，通知外界
                        this.downloader.notifyListener(3);
                    }
                    finished = true;
                    break;
                case 301:
                case 302:
                    // The count is raised before the check, so at most nine redirects are
                    // followed: the tenth hop reaches 10 and fails.
                    this.downloader.redirectCount += 1;
                    if (this.downloader.redirectCount < 10) {
                        // 重定向，继续下载不跳出
                        String location = response.getLocation();
                        if (StringUtils.isEmpty(location)) {
                            // 地址为空则清空当前URL
                            this.downloader.currentUrl = "";
                        } else {
                            String host = location.toLowerCase();
                            // The lowercased copy only tests the scheme without regard to case;
                            // the original location text is what gets joined or used.
                            if (!host.startsWith("http://") && !host.startsWith("https://")) {
                                // 地址为相对路径，其路径不完整
                                String path;
                                if (location.charAt(0) != '/') {
                                    // 地址为相对于当前路径的相对路径，其格式为“abc.xxx”
                                    
                                    // 取当前URL去掉查询参数后最后一个"/"之前（含"/"）的部分
                                    String root = this.downloader.currentUrl;
                                    int qmp = root.indexOf('?');
                                    root = qmp > 8 ? root.substring(0, qmp) : root;
                                    qmp = root.lastIndexOf('/');
                                    root = qmp < 8 ? "/" : root.substring(0, (qmp + 1));
                                    
                                    path = root + location;
                                    
                                } else {
                                    // 地址为相对于当前主机根目录的相对路径，其格式为“/abc/dd.xxx”
                                    
                                    // 取当前URL的主机名 (with its scheme and port, so the result is a full URL)
                                    java.net.URL current = new java.net.URL(this.downloader.currentUrl);
                                    String root = current.getProtocol() + "://" + current.getAuthority();
                                    
                                    path = root + location;
                                }
                                this.downloader.currentUrl = path;
                            } else {
                                // 地址为完整的重定向地址，可以直接使用
                                this.downloader.currentUrl = location;
                            }
                        }
                    } else {
                        // 为防止出现循环重定向的服务器，最大重定向数为10
                        this.downloader.notifyListener(3);
                        finished = true;
                    }
                    break;
                // Every other status, including other 3xx codes such as 303 or 307, ends the
                // download as a failure.
                default:
                    // 停止重试，通知连接失败
                    this.downloader.notifyListener(3);
                    finished = true;
                    break;
                }

            } while (!finished);
        } catch (Throwable e) {
            // 任何异常都视为下载失败
            this.downloader.notifyListener(3);
        }
    }

}
