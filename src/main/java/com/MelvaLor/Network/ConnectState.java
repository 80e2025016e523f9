/*
 * Plain mutable holder of five fields; the private constructor prevents outside instantiation.
 */
package com.MelvaLor.Network;

final class ConnectState {

    public int priority;
    public int size;
    public Object payload;
    public int count;
    public int weight;

    private ConnectState() {
    }
}
