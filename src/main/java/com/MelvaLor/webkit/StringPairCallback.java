/*
 * Callback that receives two strings together in a single onPair call.
 */
package com.MelvaLor.webkit;

public interface StringPairCallback
{
    void onPair(String first, String second);
}
