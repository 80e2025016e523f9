package com.uc.browser;

/**
 * The counters of crashstats.ini.
 */
enum CrashType
{
  Total, JExceptionFG, JExceptionBG, FgException, UnknownException
}
