/*
 * Holds the single WebStatManager, built when this class is first initialized.
 */
package com.MelvaLor.business.stat;

final class InstanceHolder {
    final static WebStatManager mManager = new WebStatManager((byte) 0);
}
