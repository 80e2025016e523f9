/*
 * Builds a lookup from barcode result-type ordinals to the case numbers 1 to 5, given to
 * EMAIL_ADDRESS, URI, SMS, TEL and TEXT in that order.
 */
package com.uc.browser;

import com.MelvaLor.barcode.client.result.ParsedResultType;

final class BarcodeTypeMapping
{
  // Maps ParsedResultType ordinals to switch case numbers.
  static final int[] RESULT_TYPE_SWITCH_MAP = new int[ParsedResultType.values().length];

  static
  {
    // Each entry has its own try, so a constant missing at run time throws NoSuchFieldError only
    // for that entry, which stays 0 while the others are still filled.
    try
    {
      RESULT_TYPE_SWITCH_MAP[ParsedResultType.EMAIL_ADDRESS.ordinal()] = 1;
    }
    catch (NoSuchFieldError localNoSuchFieldError)
    {
    }
    try
    {
      RESULT_TYPE_SWITCH_MAP[ParsedResultType.URI.ordinal()] = 2;
    }
    catch (NoSuchFieldError localNoSuchFieldError)
    {
    }
    try
    {
      RESULT_TYPE_SWITCH_MAP[ParsedResultType.SMS.ordinal()] = 3;
    }
    catch (NoSuchFieldError localNoSuchFieldError)
    {
    }
    try
    {
      RESULT_TYPE_SWITCH_MAP[ParsedResultType.TEL.ordinal()] = 4;
    }
    catch (NoSuchFieldError localNoSuchFieldError)
    {
    }
    try
    {
      RESULT_TYPE_SWITCH_MAP[ParsedResultType.TEXT.ordinal()] = 5;
    }
    catch (NoSuchFieldError localNoSuchFieldError)
    {
    }
  }
}
