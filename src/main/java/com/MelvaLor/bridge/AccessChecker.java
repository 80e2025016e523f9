/*
 * Declares two int-returning checks, each taking a source string and a target string.
 */
package com.MelvaLor.bridge;

public interface AccessChecker {
    public int isPluginAccessible(String source, String target);

    public int isResourceAccessible(String source, String target);
}
