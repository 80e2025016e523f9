package com.uc.browser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads the system's ANR traces file.
 */
final class AnrLogReader
{
  private static final String TRACES_PATH = "/data/anr/traces.txt";

  final String read() throws IOException
  {
    File traces = new File(TRACES_PATH);
    if (!traces.exists()) {
      return TRACES_PATH + " not exists!!";
    }
    StringBuilder sb = new StringBuilder();
    BufferedReader reader = new BufferedReader(new FileReader(traces));
    try {
      String line;
      while ((line = reader.readLine()) != null) {
        sb.append(line).append('\n');
      }
    } finally {
      reader.close();
    }
    return sb.toString();
  }
}
