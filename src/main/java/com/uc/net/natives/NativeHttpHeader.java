package com.uc.net.natives;

/**
 * Models the http header components.
 * 
 */
final class NativeHttpHeader {
}
