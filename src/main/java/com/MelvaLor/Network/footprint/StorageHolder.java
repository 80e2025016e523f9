package com.MelvaLor.Network.footprint;

/**
 * Holder class: storage is built when this class is first used, under JVM class-initialization
 * locking.
 */
final class StorageHolder {
    public static final FootprintStorage storage = new FootprintStorage();

}
