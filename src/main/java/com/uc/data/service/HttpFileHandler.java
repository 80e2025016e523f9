package com.uc.data.service;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.MethodNotSupportedException;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;
import org.apache.http.util.EntityUtils;

final class HttpFileHandler implements HttpRequestHandler {
    private int fileSize;
    private String decodeKey;

    public HttpFileHandler(int i, String str) {
        this.fileSize = i;
        this.decodeKey = str;
    }

    public final void handle(HttpRequest httpRequest, HttpResponse httpResponse, HttpContext httpContext)
            throws HttpException, IOException {
        FileInputStream keyedFileInputStream;
        InputStreamEntity inputStreamEntity;
        long j = 0;
        String toUpperCase = httpRequest.getRequestLine().getMethod().toUpperCase(Locale.ENGLISH);
        if (toUpperCase.equals("GET") || toUpperCase.equals("HEAD") || toUpperCase.equals("POST")) {
            String uri = httpRequest.getRequestLine().getUri();
            if (httpRequest instanceof HttpEntityEnclosingRequest) {
                String str = "Incoming entity content (bytes): " + EntityUtils.toByteArray(((HttpEntityEnclosingRequest) httpRequest).getEntity()).length;
            }
            File file = new File(URLDecoder.decode(uri, "UTF-8"));
            if (!file.exists()) {
                httpResponse.setStatusCode(404);
                httpResponse.setEntity(new StringEntity("<html><body><h1>File" + file.getPath() + " not found</h1></body></html>", "UTF-8"));
                String str = "File " + file.getPath() + " not found";
                return;
            } else if (file.canRead() && !file.isDirectory()) {
                String str2;
                Header[] headers = httpRequest.getHeaders("Range");
                str2 = null;
                if (headers != null) {
                    int i = 0;
                    // Only the first header named "Range" is used.
                    while (i < headers.length) {
                        if ("Range".equals(headers[i].getName())) {
                            str2 = headers[i].getValue();
                            break;
                        }
                        i++;
                    }
                }
                if (!(str2 == null || str2.length() <= 0 || str2.replaceAll("bytes=", "") == null || str2.replaceAll("bytes=", "").length() <= 0)) {
                    // Only the start offset of "bytes=start-end" is honoured.
                    String rangeValue = str2.replaceAll("bytes=", "");
                    int dash = rangeValue.indexOf('-');
                    String replaceAll = dash >= 0 ? rangeValue.substring(0, dash) : rangeValue;
                    if (replaceAll != null && replaceAll.length() > 0) {
                        j = Long.valueOf(replaceAll).longValue();
                    }
                }
                if (j > 0 && ((long) this.fileSize) - j > 0) {
                    httpResponse.setHeader("Accept-Ranges", "bytes");
                    httpResponse.setHeader("Content-Length", "" + (((long) this.fileSize) - j));
                    str2 = "bytes " + j + "-" + (this.fileSize - 1) + "/*";
                    httpResponse.setHeader("Content-Range", str2);
                    httpResponse.setStatusCode(206);
                    str2 = "range: " + j + str2;
                } else {
                    httpResponse.setStatusCode(200);
                }
                switch (RemoteHttpService.serveMode) {
                    case NativeFileInputStream:
                        inputStreamEntity = null;
                        break;
                    case JavaFileInputStream:
                        str2 = "HttpFileHandler handle " + this.fileSize;
                        if (this.decodeKey == null || "".equals(this.decodeKey)) {
                            keyedFileInputStream = new KeyedFileInputStream(file, null);
                        } else {
                            keyedFileInputStream = new KeyedFileInputStream(file, this.decodeKey);
                        }
                        long j2;
                        if (j <= 0 || ((long) this.fileSize) - j <= 0) {
                            keyedFileInputStream.skip(0);
                            j2 = this.fileSize;
                        } else {
                            j2 = ((long) this.fileSize) - j;
                            keyedFileInputStream.skip(j);
                        }
                        inputStreamEntity = new InputStreamEntity(keyedFileInputStream, j2);
                        break;
                    default:
                        return;
                }
                httpResponse.setEntity(inputStreamEntity);
                return;
            } else {
                httpResponse.setStatusCode(403);
                httpResponse.setEntity(new StringEntity("<html><body><h1>Access denied</h1></body></html>", "text/html;charset=UTF-8"));
                String str3 = "Cannot read file " + file.getPath();
                return;
            }
        }
        throw new MethodNotSupportedException(toUpperCase + " method not supported");
    }
}
