/*
 * Set of permission states an addon can be given, including undeclared and unknown.
 */
package com.uc.addon.engine;

public enum PermissionState {
   ALLOW,
   ALWAYS_ALLOW,
   PROHIBIT,
   ALWAL_PROHIBIT,
   NODECLARE,
   UNKNOW;
}
