/*
 * Talks to the book server over HttpURLConnection. postRequest() and getRequest() are the
 * transport. Both refuse to start when a context is present but no network is available, ask for
 * gzip, inflate the reply when the server marks it gzip, and turn I/O failures into
 * NovelNetworkException. fetchDecryptedBytes() adds body parsing and byte unmasking on top of a
 * GET. checkCatalogUpdate() and fetchCatalog() send JSON built by CatalogJson to URLs looked up by
 * key and parse the JSON reply.
 */
package com.MelvaLor.novel.catalog;

import com.MelvaLor.context.AppContext;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.novel.store.model.NovelBody;
import com.MelvaLor.novel.store.model.NovelBook;
import com.uc.browser.ServerUrlConfig;
import com.uc.util.NetworkUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.zip.GZIPInputStream;

public final class NovelNetwork {

    public static byte[] fetchDecryptedBytes(String url)
            throws NovelNetworkException {
        byte[] novelContent = null;
        // A null here comes only from an OutOfMemoryError in getRequest; network failures throw
        // instead.
        byte[] data = getRequest(url);
        if (data != null) {
            NovelBody body = new NovelBody();
            if (body.parse(data)) {
                novelContent = body.getText();
                if (novelContent != null) {
                    int key = body.getKey();
                    // With a key of -1 the text is returned as parsed; otherwise each byte is
                    // XORed in place with the key's low byte, for example key 0x1A5 gives 0xA5,
                    // which turns 0x41 into 0xE4.
                    if (-1 != key) {
                        // encrpted
                        byte encodeByte = (byte) (key & 0xFF);
                        for (int i = 0, size = novelContent.length; i < size; i++) {
                            novelContent[i] ^= encodeByte;
                        }
                    }
                }
            }
        }
        return novelContent;
    }

    public static List checkCatalogUpdate(List mCatalogList) throws NovelNetworkException {
        List mBookList = null;
        final String mRequestServeurl = ServerUrlConfig.getUrl("book_check_update");
        // A null list skips the request and returns null, though the URL is still looked up first.
        if(mCatalogList != null){
            String catalogJson = CatalogJson.toJson(mCatalogList);
            String responData = postRequest(mRequestServeurl, catalogJson);
            if(responData != null){
                new StringBuilder("responData :").append(responData);
                mBookList = CatalogJson.parseUpdateList(responData);
            }
        }
        BookEntry info;
        if(mBookList != null){
            for (int i = 0, size = mBookList.size(); i < size; i++) {
                // Each element is cast to BookEntry, so the list from parseUpdateList must hold
                // only that type or nulls.
                info = (BookEntry) mBookList.get(i);
                if (null != info) {
                    new StringBuilder("catalogInfoUpdateResonseData: |author:")
                    .append(info.author)
                    .append("\n|novelName:")
                    .append(info.title)
                    .append("\n|mNovelContentUrl:")
                    .append(info.url)
                    .append("\n|mNovelContentSize")
                    .append(info.size);
                }
                if (null != info && null != info.stats) {
                    new StringBuilder("catalogInfoUpdateResonseData:")
                    .append(info.title)
                    .append("\n|mUpdateTime:")
                    .append(info.stats.timestamp);
                }
            }
        }
        return mBookList;
    }

    public static NovelBook fetchCatalog(String url, String bid)
            throws NovelNetworkException {
        NovelBook info = null;
        String requstUrl = ServerUrlConfig.getUrl("book_catalog");
        // Only the source url and bid are filled in; the other fields are zero or empty.
        String requstBody = CatalogJson.buildRecordJson(url, bid , 0, "", "", "", 0L);
        // The flag is appended with '&', so the looked-up URL is expected to carry a query string
        // already.
        String responData = postRequest(requstUrl + "&encrypt=1", requstBody);
        if(responData != null){
            info = CatalogJson.parseCatalog(responData);
        }
        return info;
    }

    public static String postRequest(String url, final String requstBody) throws NovelNetworkException {
        // When no app context is set, the connectivity check is skipped and the request is
        // attempted anyway.
        if(AppContext.getContext() != null && !NetworkUtil.isNetworkAvailable(AppContext.getContext())){
            throw new NovelNetworkException("network request error....");
        }
        byte[] byteBuffer = null;
        String responseDataStr = null;
        try {
            new StringBuilder("post request:").append(url);
            long time= System.currentTimeMillis();

            URL u = new URL(url);
            HttpURLConnection _htpp = (HttpURLConnection) u.openConnection();
            _htpp.setDoOutput(true);
            _htpp.setDoInput(true);
            _htpp.setRequestMethod("POST");
            _htpp.setRequestProperty("Content-Type", "application/octet-stream");
            _htpp.setUseCaches(false);
            _htpp.setUseCaches(false);
            _htpp.setRequestProperty("Accept-Charset", "UTF-8");
            _htpp.setRequestProperty("Accept-Encoding", "gzip");
            _htpp.setConnectTimeout(15000);
            _htpp.connect();


            // The body is written and the stream closed before any response header is read,
            // because asking for the response sends the request, after which no more output can be
            // written.
            OutputStream os = _htpp.getOutputStream();
            if (os != null) {
                os.write(requstBody.getBytes("UTF-8"));
                os.flush();
                os.close();
            }

            String contentEncoding = _htpp.getHeaderField("Content-Encoding");
            // The match ignores case, so "GZIP", or a header listing gzip among other codings,
            // both select inflation.
            boolean isGZip = contentEncoding != null && contentEncoding.toLowerCase().contains("gzip");
            InputStream is = _htpp.getInputStream();
            GZIPInputStream gzip = null;
            BufferedInputStream buf = null;
            if(isGZip){
                gzip = new GZIPInputStream(is);
                buf = new BufferedInputStream(gzip);
            } else {
                buf = new BufferedInputStream(is);
            }

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int readSize = -1;
            byte[] readBuf = new byte[1024];
            // Reads until read returns -1 at end of stream; the 1024-byte buffer only limits the
            // size of each chunk.
            while ((readSize = buf.read(readBuf)) > 0) {
                bos.write(readBuf, 0, readSize);
            }
            if(gzip != null){
                gzip.close();
            }
            is.close();
            _htpp.disconnect();

            new StringBuilder("after send post httpRequest used:").append((System.currentTimeMillis()-time));

            byteBuffer = bos.toByteArray();
            if(byteBuffer != null){
                // Decoded with the platform default charset.
                responseDataStr = new String(byteBuffer);
            }
        }catch (IOException ex) {
            throw new NovelNetworkException("network request error....");
        } catch(OutOfMemoryError e) {
            StatsModel.addCustomStats("ksb_oom");
        }
        return responseDataStr;
    }

    public static byte[] getRequest(String url) throws NovelNetworkException{
        if(AppContext.getContext() != null && !NetworkUtil.isNetworkAvailable(AppContext.getContext())){
            throw new NovelNetworkException("network request error....");
        }
        byte[] byteBuffer = null;
        try {
            new StringBuilder("get request:").append(url);
            long time= System.currentTimeMillis();

            URL u = new URL(url);
            HttpURLConnection _htpp = (HttpURLConnection) u.openConnection();
            _htpp.setRequestProperty("Accept-Encoding", "gzip");
            _htpp.setConnectTimeout(15000);

            // There is no explicit connect(): reading this header opens the connection and sends
            // the GET.
            String contentEncoding = _htpp.getHeaderField("Content-Encoding");
            boolean isGZip = contentEncoding != null && contentEncoding.toLowerCase().contains("gzip");
            InputStream is = _htpp.getInputStream();
            GZIPInputStream gzip = null;
            BufferedInputStream buf = null;
            if(isGZip){
                gzip = new GZIPInputStream(is);
                buf = new BufferedInputStream(gzip);
            } else {
                buf = new BufferedInputStream(is);
            }

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int readSize = -1;
            byte[] readBuf = new byte[1024];
            while ((readSize = buf.read(readBuf)) > 0) {
                bos.write(readBuf, 0, readSize);
            }
            if(gzip != null){
                gzip.close();
            }
            is.close();
            buf.close();
            _htpp.disconnect();

            new StringBuilder("after send get httpRequest used:").append((System.currentTimeMillis()-time));


            byteBuffer = bos.toByteArray();
        }catch (Exception ex) {
            throw new NovelNetworkException("network request error....");
        } catch(OutOfMemoryError e) {
            StatsModel.addCustomStats("ksb_oom");
        }
        return byteBuffer;
    }
}
