/*
 * Throws AssertionError with the given message when the condition is false.
 */
package com.uc.util;

public final class Assertions
{
    public static void assertTrue(boolean condition, String message)
    {
        if (!condition)
        {
            throw new AssertionError(message);
        }
    }
}
