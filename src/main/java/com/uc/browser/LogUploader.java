package com.uc.browser;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Posts log files to a log server as multipart/form-data. A result is true only for an HTTP 200
 * answer.
 */
public final class LogUploader
{
  private static final String BOUNDARY = "----UCMobileLogBoundary";
  private static final int TIMEOUT = 30000;

  public static boolean upload(File file, String name, String url)
  {
    return post(new File[] { file }, new String[] { name }, url);
  }

  public static boolean upload(List files, String url)
  {
    return uploadFiles(files, url);
  }

  public static boolean uploadFiles(List files, String url)
  {
    if ((files == null) || (files.isEmpty())) {
      return false;
    }
    File[] array = new File[files.size()];
    String[] names = new String[array.length];
    for (int i = 0; i < array.length; i++) {
      array[i] = (File)files.get(i);
      names[i] = array[i].getName();
    }
    return post(array, names, url);
  }

  private static boolean post(File[] files, String[] names, String url)
  {
    if ((url == null) || (url.length() == 0)) {
      return false;
    }
    HttpURLConnection conn = null;
    try {
      conn = (HttpURLConnection)new URL(url).openConnection();
      conn.setConnectTimeout(TIMEOUT);
      conn.setReadTimeout(TIMEOUT);
      conn.setDoOutput(true);
      conn.setRequestMethod("POST");
      conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
      DataOutputStream out = new DataOutputStream(conn.getOutputStream());
      byte[] buffer = new byte[4096];
      for (int i = 0; i < files.length; i++) {
        out.writeBytes("--" + BOUNDARY + "\r\n");
        out.writeBytes("Content-Disposition: form-data; name=\"file" + i + "\"; filename=\""
          + names[i] + "\"\r\n");
        out.writeBytes("Content-Type: application/octet-stream\r\n\r\n");
        InputStream in = new FileInputStream(files[i]);
        try {
          int len;
          while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
          }
        } finally {
          in.close();
        }
        out.writeBytes("\r\n");
      }
      out.writeBytes("--" + BOUNDARY + "--\r\n");
      out.flush();
      out.close();
      return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
    } catch (Throwable localThrowable) {
      return false;
    } finally {
      if (conn != null) {
        conn.disconnect();
      }
    }
  }
}
