/*
 * Selects the H or T suffix of HeartBeatStats status counter keys.
 */
package com.MelvaLor.Network;

enum StatKind {
    HIT,
    TOTAL
}
