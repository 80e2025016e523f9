/*
 * Callback for resource reports through onResource and for single URL strings through onUrl.
 */
package com.MelvaLor.webkit;

public interface ResourceCallback
{
    void onResource(String s, String s1, String s2, String s3, long l, boolean flag, boolean flag1, String s4);

    void onUrl(String s);
}
