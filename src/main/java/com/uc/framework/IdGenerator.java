/*
 * Hands out consecutive int ids from one static counter while the class initializes.
 */
package com.uc.framework;

/**
 * A utility class for allocating unique ids.
 */
public final class IdGenerator {
    /**
     * Static fields initialize in textual order, so nextId is 0 before the first call. idFirst
     * gets 0 and idSixth gets 5, leaving nextId at 6.
     */
    private static int nextId = 0;

    private static int allocateId() {
        return nextId++;
    }

    public static int idFirst = allocateId();
    public static int idSecond  =  allocateId();
    public static int idThird  =  allocateId();
    public static int idFourth  =  allocateId();
    public static int idFifth = allocateId();
    public static int idSixth = allocateId();
}
