package com.uc;

/**
 * Checks that hold in a correct program; they fail only when Java assertions are on.
 */
public final class DebugAssert {
    public static void assertTrue(boolean condition) {
        assert condition;
    }
}
