/*
 * Answers GET, HEAD and POST requests for exactly one local file. Its path, size and decoding key
 * sit in volatile fields, so the service can switch them from another thread through setFile. The
 * URL-decoded request URI must resolve to the same canonical file as filePath, otherwise the reply
 * is 403. A readable file is streamed through KeyedFileInputStream, optionally from a Range start
 * offset with a 206 reply. Any other method raises MethodNotSupportedException.
 */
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
    /**
     * The size reported to clients. All Content-Length and range arithmetic uses it, not the
     * length of the file on disk.
     */
    private volatile int fileSize;
    private volatile String decodeKey;
    private volatile String filePath;

    public HttpFileHandler(int fileSize, String decodeKey, String filePath) {
        this.fileSize = fileSize;
        this.decodeKey = decodeKey;
        this.filePath = filePath;
    }

    /**
     * The size, key and path of the file that the service was started for last; no other file is served.
     */
    final void setFile(int fileSize, String decodeKey, String filePath) {
        this.fileSize = fileSize;
        this.decodeKey = decodeKey;
        this.filePath = filePath;
    }

    public final void handle(HttpRequest httpRequest, HttpResponse httpResponse, HttpContext httpContext)
            throws HttpException, IOException {
        FileInputStream keyedFileInputStream;
        InputStreamEntity inputStreamEntity;
        long rangeStart = 0;
        // Upper-cased with a fixed locale, so the comparison does not depend on the device
        // language.
        String method = httpRequest.getRequestLine().getMethod().toUpperCase(Locale.ENGLISH);
        if (method.equals("GET") || method.equals("HEAD") || method.equals("POST")) {
            String uri = httpRequest.getRequestLine().getUri();
            // A request body is read to the end here, and only its length is taken.
            if (httpRequest instanceof HttpEntityEnclosingRequest) {
                String str = "Incoming entity content (bytes): " + EntityUtils.toByteArray(((HttpEntityEnclosingRequest) httpRequest).getEntity()).length;
            }
            File file = new File(URLDecoder.decode(uri, "UTF-8"));
            // Both sides are canonicalised, so a URI of "/a/../a/f" matches a filePath of "/a/f".
            // A null filePath gets 403 for every request.
            if (this.filePath == null || !file.getCanonicalFile().equals(new File(this.filePath).getCanonicalFile())) {
                httpResponse.setStatusCode(403);
                return;
            }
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
                    // For "bytes=100-199", this leaves "100-199", finds the dash at index 3 and
                    // takes "100" as the start. A non-numeric start throws NumberFormatException
                    // out of handle.
                    String startText = dash >= 0 ? rangeValue.substring(0, dash) : rangeValue;
                    if (startText != null && startText.length() > 0) {
                        rangeStart = Long.valueOf(startText).longValue();
                    }
                }
                if (rangeStart > 0 && ((long) this.fileSize) - rangeStart > 0) {
                    httpResponse.setHeader("Accept-Ranges", "bytes");
                    httpResponse.setHeader("Content-Length", "" + (((long) this.fileSize) - rangeStart));
                    str2 = "bytes " + rangeStart + "-" + (this.fileSize - 1) + "/*";
                    httpResponse.setHeader("Content-Range", str2);
                    httpResponse.setStatusCode(206);
                    str2 = "range: " + rangeStart + str2;
                } else {
                    httpResponse.setStatusCode(200);
                }
                // Only JavaFileInputStream attaches a body. NativeFileInputStream sets a null
                // entity, and any other mode returns without setting one.
                switch (RemoteHttpService.serveMode) {
                    case NativeFileInputStream:
                        inputStreamEntity = null;
                        break;
                    case JavaFileInputStream:
                        str2 = "HttpFileHandler handle " + this.fileSize;
                        // An empty key is treated the same as no key.
                        if (this.decodeKey == null || "".equals(this.decodeKey)) {
                            keyedFileInputStream = new KeyedFileInputStream(file, null);
                        } else {
                            keyedFileInputStream = new KeyedFileInputStream(file, this.decodeKey);
                        }
                        long contentLength;
                        // Uses the same condition as the status choice above, so the skipped
                        // offset and the declared length match the headers already set.
                        if (rangeStart <= 0 || ((long) this.fileSize) - rangeStart <= 0) {
                            keyedFileInputStream.skip(0);
                            contentLength = this.fileSize;
                        } else {
                            contentLength = ((long) this.fileSize) - rangeStart;
                            keyedFileInputStream.skip(rangeStart);
                        }
                        // The entity length is the declared size minus the offset, not whatever
                        // the stream actually holds.
                        inputStreamEntity = new InputStreamEntity(keyedFileInputStream, contentLength);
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
        throw new MethodNotSupportedException(method + " method not supported");
    }
}
