/*
 * Builds an Apache HttpCore request from the stored method, URL, headers and body, writes it
 * through the client connection taken from the attached connection, and reads the status line,
 * headers and body into an ApacheHttpResponse. setConnection must run before prepareRequest, and
 * prepareRequest before execute, because execute reads the method from the request that
 * prepareRequest built. Headers are kept in an ordered list and matched by name ignoring case. In
 * non-streaming mode the whole body is copied into memory. Bytes read from a server that accepts
 * ranges are counted, so isFollowRedirect can resume the transfer with a Range header.
 */
package com.uc.net.apache;

import com.uc.net.connection.AbstractHttpRequest;
import com.uc.net.connection.Connection;
import com.uc.net.connection.HttpExchange;
import com.uc.net.connection.HttpHeader;
import com.uc.net.connection.HttpHeaders;
import com.uc.net.connection.AbstractHttpResponse;
import com.uc.net.connection.Logger;
import com.uc.net.connection.RequestOptions;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpConnection;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.ProtocolVersion;
import org.apache.http.StatusLine;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpEntityEnclosingRequest;
import org.apache.http.message.BasicHttpRequest;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.RequestContent;
import org.apache.http.util.ByteArrayBuffer;

public final class ApacheHttpRequest extends AbstractHttpRequest {

  /**
   * 该标志记录本Request是否被终止
   */
  private volatile boolean aborted = false;

  /**
   * Builds the RequestContent processor once for all instances; being synchronized, concurrent
   * constructors cannot create two of them.
   */
  private static synchronized void initProcessor() {
    if (requestProcessor == null) {
      requestProcessor = new RequestContent();
    }
  }

  public ApacheHttpRequest() {
    initProcessor();
  }

  @Override
  public final boolean isRetryable() {
    return aborted;
  }

  @Override
  public final void addHeader(String name, String value) {
    // Null names are ignored; duplicates are kept, so the same header name can be sent more than
    // once.
    if (name != null) {
      HttpHeader header = new HttpHeader(name, value);

      headers.add(header);
    }
  }

  @Override
  public final void setHeader(String name, String value) {
    // Only the first header whose name matches ignoring case is updated, and later duplicates keep
    // their old values; with no match the header is appended.
    if (name != null) {
      HttpHeader header;

      //如果要设置的头已经存在，更新这个头
      for (int i = 0; i < headers.size(); i++) {
        header = (HttpHeader) headers.get(i);
        if (name.equalsIgnoreCase(header.getName())) {
          header.setValue(value);
          return;
        }
      }

      addHeader(name, value);
    }
  }

  @Override
  public final HttpHeader[] getHeaders() {
    return (HttpHeader[]) headers.toArray(new HttpHeader[headers.size()]);
  }

  @Override
  public final void setUrl2(String uri) {
    super.setUrl2(uri);
    url = uri;
  }

  @Override
  public final String getUrl() {
    return url;
  }

  @Override
  public final void setMethod(String method) {
    // Only these eight exact uppercase names pass, so null or a lowercase name such as "get"
    // throws.
    if (!"GET".equals(method) && !"POST".equals(method)
        && !"CONNECT".equals(method) && !"PUT".equals(method)
        && !"OPTIONS".equals(method) && !"HEAD".equals(method)
        && !"DELETE".equals(method) && !"TRACE".equals(method)) {

      throw new IllegalArgumentException("method is null or invalide method--->" + method);
    }
    this.method = method;
  }

  @Override
  public final String getMethod() {
    return method;
  }

  @Override
  public final void removeHeader(String name) {
    // Removes every header with this name, ignoring case; removing through the iterator avoids a
    // ConcurrentModificationException during the walk.
    if (name != null) {
      Iterator iter = headers.iterator();
      HttpHeader header;

      while (iter.hasNext()) {
        header = (HttpHeader) iter.next();
        if (name.equalsIgnoreCase(header.getName())) {
          iter.remove();
        }
      }
    }
  }

  @Override
  public final void prepareRequest() throws HttpException, IOException {
    // An aborted request sends nothing.
    if (aborted) {
      return;
    }
    if (method != null && this.url != null) {
      HttpRequest request;

      // A body-carrying request is used when an entity is already set or the method is POST; a
      // POST with no entity, stream or bytes still takes this form with a null entity.
      if ((entity != null) || "POST".equalsIgnoreCase(method)) {
        request = new BasicHttpEntityEnclosingRequest(method, this.url);

        // A body stream wins over body bytes, and bodyLength is passed as that stream's length.
        if (entity == null) {
          if (this.bodyStream != null) {
            entity = new InputStreamEntity(this.bodyStream, bodyLength);
          } else if (this.bodyBytes != null) {
            entity = new ByteArrayEntity(this.bodyBytes);
          }
        }
        ((BasicHttpEntityEnclosingRequest) request).setEntity(entity);

      } else {

        request = new BasicHttpRequest(method, url);
      }

      //添加头
      HttpHeader header;
      // Headers are copied in insertion order.
      for (Iterator iter = headers.iterator(); iter.hasNext();) {
        header = (HttpHeader) iter.next();
        request.addHeader(new BasicHeader(header.getName(), header.getValue()));
      }

      this.httpRequest = request;
      // RequestContent must run before sending so it can add Content-Length or Transfer-Encoding
      // from the entity; it throws a ProtocolException if such a header is already present.
      requestProcessor.process(this.httpRequest, httpContext);

      //写入Request数据(头)
      sender.sendRequestHeader(this.httpRequest);
      if (this.httpRequest instanceof HttpEntityEnclosingRequest) {
        sender.sendRequestEntity((HttpEntityEnclosingRequest) this.httpRequest);
      }
    } else {
      throw new IllegalArgumentException("method and url cannot be null");
    }

  }

  @Override
  public final AbstractHttpResponse execute(HttpExchange exchange) throws HttpException, IOException {
    // Returns null without reading anything when aborted or when no client connection is attached.
    if (aborted) {
      return null;
    }

    if (sender == null) {
      Logger.log("readRespone error --> HttpClientConnection is null");
      return null;
    }

    // 创建Respone对象
    ApacheHttpResponse respone = new ApacheHttpResponse();
    // 把响应的引用和请求的引用联系起来
    exchange.setResponse(respone);

    // Pushes any buffered request bytes out before waiting for the reply.
    sender.flush();

    HttpHeaders httpHeaders = respone.getHeaders();
    StatusLine statusLine = null;
    HttpEntity entity = null;

    int responseCode = 0;


    // 读取响应头
    for (int retry = 0; retry <= 3; retry++) {

      // Interim status lines below 200 are skipped: at most four header reads are made, with a
      // two-second pause before each retry, and if all four are below 200 the last one is used.
      if (retry > 0) {

        //delay 2s
        try {
          Thread.sleep(2000);
        } catch (InterruptedException e) {}
      }

      statusLine = sender.receiveResponseHeader(httpHeaders);

      responseCode = statusLine.getStatusCode();
      //服务器通常返回100，提示传输正文，当然我们不需要
      if (responseCode >= 200) {
        break;
      }


    }

    /* 解析响应头 */
    String connectionHeader = httpHeaders.getConnection();
    String sline = statusLine.toString();
    ProtocolVersion statusLineVersion = statusLine.getProtocolVersion();
    respone.setStatusLine(sline);
    respone.setProtocolVersion(statusLineVersion.toString());
    respone.setStatusCode(responseCode);
    respone.setReasonPhrase(statusLine.getReasonPhrase());

    respone.setAddress(sender.getRemoteAddress());
    respone.setRemotePort(sender.getRemotePort());

    RequestOptions options = exchange.getOptions();

    if (!connection.isStreaming() && options != null) {
      int majorVer = statusLineVersion.getMajor();
      int minorVer = statusLineVersion.getMinor();
      String reason = statusLine.getReasonPhrase();

    }

    // 读取正文
    // 如果请求方式不是HEAD，并且响应码不小于200且不等于204和304，那么读取正文
    boolean hasBody = !"HEAD".equalsIgnoreCase(httpRequest.getRequestLine().getMethod())
        && responseCode >= HttpStatus.SC_OK
        && responseCode != HttpStatus.SC_NO_CONTENT
        && responseCode != HttpStatus.SC_NOT_MODIFIED;
    // HEAD replies, 204, 304 and codes below 200 carry no body, so no entity is read for them.
    if (hasBody) {
      entity = sender.receiveResponseEntity(httpHeaders);
    }

    //获得range支持信息
    boolean range = "bytes".equalsIgnoreCase(httpHeaders.getAcceptRanges());

    if (entity != null) {
      InputStream stream = entity.getContent();
      String encoding = httpHeaders.getContentEncoding();
      long len = httpHeaders.getContentLength();
      int currentRead = 0;
      byte[] buf = null;
      // The starting buffer size is Content-Length capped at 8192, and unknown or non-positive
      // lengths also use 8192; for example 500 gives 500 and 20000 gives 8192. ByteArrayBuffer
      // grows past it as needed.
      if (len <= 0 || len > 4096 * 2) {
        len = 4096 * 2;
      }

      ByteArrayBuffer baf = new ByteArrayBuffer((int) len);

      //决定是否可以复用该连接
      {
        // Reuse requires an open or absent connection and a known body length, or chunked coding
        // above HTTP/1.0. "close" forbids reuse and "keep-alive" allows it; with neither, versions
        // above 1.0 default to reuse. For example, HTTP/1.0 with Content-Length and no Connection
        // header is not reused.
        boolean reuse = false;
        HttpContext context = this.httpContext;
        ProtocolVersion status = statusLineVersion;
        HttpEntity respEntity = entity;
        if (status == null || context == null || respEntity == null) {
          reuse = false;
        } else {
          HttpConnection conn = (HttpConnection) context.getAttribute(ExecutionContext.HTTP_CONNECTION);
          if (conn == null || conn.isOpen()) {
            // 1：是否有一个C-LEN头，在HTTP1.0之下，必须要有C-LEN头才可以复用连接
            if ((respEntity.getContentLength() >= 0)
                || (respEntity.isChunked() && !status.lessEquals(HttpVersion.HTTP_1_0))) {
              //2：查询Connection头是否有Close值
              if (!"close".equalsIgnoreCase(connectionHeader)) {
                //3：查询Connection头是否有Keep-Alive值,若有，那么为Keep-Alive
                if ("keep-alive".equalsIgnoreCase(connectionHeader)) {
                  reuse = true;
                } else {
                  //没有Connection头，则采用HTTP协议定义的默认处理方式，HTTP1.0以上，为Keep-Alive
                  reuse = !status.lessEquals(HttpVersion.HTTP_1_0);
                }
              }
            }
          }
        }

        // The flag is set before the body is read.
        connection.setReusable(reuse);
      }

      try {

        /* Content-Encoding: gzip*/

        if (encoding != null) {
          // Only gzip is decoded; any other encoding is passed on undecoded.
          if (encoding.equalsIgnoreCase("gzip")) {
            InputStream rawStream = stream;
            // 解压流创建失败时，原始流不在此处关闭
            stream = null;
            stream = new GZIPInputStream(rawStream);
          }
        }

        // In streaming mode the caller reads this stream directly; otherwise the finally block
        // replaces it with the buffered copy.
        respone.setStream(stream);

        // 读取数据
        if (!connection.isStreaming()) {
          // Data fills the connection's read buffer and is moved into baf once at least half of it
          // is pending or the stream ends; with a 4096-byte buffer, a copy happens once 2048 or
          // more bytes are waiting.
          buf = connection.getReadBuffer();
          int read = 0;
          int t = buf.length / 2;

          while (read != -1) {
            read = stream.read(buf, currentRead, buf.length - currentRead);

            if (read != -1) {
              currentRead += read;
              // Counted only when the server sent Accept-Ranges: bytes, so the total can serve as
              // the resume offset.
              if (range) {
                this.bytesRead += read;
              }
            }
            if (read == -1 || currentRead >= t) {
              baf.append(buf, 0, currentRead);
              currentRead = 0;
            }
          }
        }


      } catch (EOFException ex) {

        // A premature end keeps the bytes already read, and the partial body is still returned.
        if (currentRead > 0) {
          baf.append(buf, 0, currentRead);
        }

        if (options != null) {
          String errMsg = ex.getMessage();

        }

      } catch (IOException ioe) {

        //发生了服务器断开的现象
        if (responseCode == HttpStatus.SC_OK || responseCode == HttpStatus.SC_PARTIAL_CONTENT) {
          // For 200 or 206 the error is rethrown after saving pending bytes; any other status
          // swallows it and records error code -7 on the exchange.
          if (range) {
            //由于使用的是bytes数组缓冲，所以在异常退出时，需要将缓冲中的数据填充到baf中
            if (currentRead > 0) {
              baf.append(buf, 0, currentRead);
            }
          }
          throw ioe;
        }
        exchange.setErrorCode(-7);

      } finally {
        if (!connection.isStreaming()) {
          // Even after an EOF or a rethrown IOException, the response gets whatever was gathered
          // in memory.
          respone.setStream(new ByteArrayInputStream(baf.buffer(), 0, baf.length()));
        }
        if (stream != null && !connection.isStreaming()) {
          // The network or gzip stream is closed only in non-streaming mode; in streaming mode the
          // caller owns it.
          stream.close();
        }
      }

    }

    return respone;
  }

  //初始化以供于用下个请求时用

  @Override
  public final boolean isFollowRedirect() {
    //需要把内容长度的头去掉,需由entity自动生成
    if (httpRequest != null) {
      httpRequest.removeHeaders("Content-Length");
    }

    //重置上次的流游标
    if (bodyStream != null) {
      try {
        // Rewinds the body to its mark so a redirected request can send it again; a failed reset
        // is only logged.
        bodyStream.reset();
      } catch (IOException ioe) {
        Logger.log("failed to reset body provider ");
      }
      InputStream tmpStream = bodyStream;
      long tmpLength = bodyLength;

      if (tmpStream != null || tmpLength > 0) {
        // Marks the start again with an effectively unlimited read limit and wraps the stream in a
        // new entity, which prepareRequest then reuses.
        tmpStream.mark(Integer.MAX_VALUE);
        bodyStream = tmpStream;
        bodyLength = tmpLength;
        this.entity = new InputStreamEntity(bodyStream, bodyLength);
      }

    }

    //跳转的连接要有range后才能进行断点续传，否则就也是全文重发掉
    if (bytesRead > 0) {
      // When bytes were already counted, say 1000, the next request asks for "bytes=1000-" and
      // false is returned; otherwise true.
      setHeader("Range", "bytes=" + bytesRead + "-");
      return false;
    }
    return true;
  }

  @Override
  public final void setConnection(Connection connection) {
    // Sender and context come only from the two connection implementations; any other type throws.
    this.connection = connection;
    if (connection instanceof HttpConnectionImpl) {
      this.sender = ((HttpConnectionImpl) connection).getClientConnection();
      this.httpContext = ((HttpConnectionImpl) connection).getHttpContext();
    } else if (connection instanceof HttpsConnectionImpl) {
      this.sender = ((HttpsConnectionImpl) connection).getClientConnection();
      this.httpContext = ((HttpsConnectionImpl) connection).getHttpContext();
    } else {
      throw new IllegalArgumentException("connection must be HttpConnectionApacheImpl or HttpsConnectionApacheImpl");
    }
  }


  /**
   * Set by prepareRequest; execute reads its method to decide whether a body is expected.
   */
  private HttpRequest httpRequest;
  /**
   * HttpHeader objects in insertion order.
   */
  private ArrayList headers = new ArrayList();
  private String url;
  private String method;
  private InputStream bodyStream;
  private byte[] bodyBytes;
  private long bodyLength;
  private HttpEntity entity;
  /**
   * apache http connection代理
   */

  private ClientConnection sender = null;
  private Connection connection;

  private static RequestContent requestProcessor = null;
  /**
   * Body bytes received from a range-capable server, used as the Range start after a redirect.
   */
  private int bytesRead = 0;
  private HttpContext httpContext;

}
