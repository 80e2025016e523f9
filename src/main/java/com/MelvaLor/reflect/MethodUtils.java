package com.MelvaLor.reflect;

/**
 * Calls a public method by name, for methods that older platform versions may not have.
 */
public final class MethodUtils {
    private MethodUtils() {
    }

    /**
     * Finds the method on the target's class and calls it; any failure comes back as the thrown
     * exception.
     */
    public static Object invoke(Object target, String name, Class[] types, Object[] args) throws Exception {
        return target.getClass().getMethod(name, types).invoke(target, args);
    }
}
