/*
 * Combines whether an addon is suitable with whether it is forbidden, giving four states.
 */
package com.uc.androidaddon;

enum SuitabilityState {
    SUITABLE,
    SUITABLE_FORBIDEN,
    UNSUITABLE,
    UNSUITABLE_FORBIDEN,
}
