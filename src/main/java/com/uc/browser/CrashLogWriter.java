package com.uc.browser;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The crash report stream. Whole buffers go straight to the file.
 */
final class CrashLogWriter extends FilterOutputStream
{
  final CrashHandler owner;

  CrashLogWriter(CrashHandler paramCrashHandler, OutputStream paramOutputStream)
  {
    super(paramOutputStream);
    this.owner = paramCrashHandler;
  }

  @Override
  public final void write(byte[] buffer, int offset, int length) throws IOException
  {
    this.out.write(buffer, offset, length);
  }
}
