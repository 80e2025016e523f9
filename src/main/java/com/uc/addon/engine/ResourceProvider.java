/*
 * Looks up a named resource as a ValueListener and releases it by name.
 */
package com.uc.addon.engine;

public interface ResourceProvider {
   com.uc.addon.sdk.ValueListener findResource(String name);

   void releaseResource(String name);
}
