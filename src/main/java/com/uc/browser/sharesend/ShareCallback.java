/*
 * Outcome hooks for the login window, plus a lookup of the account for a platform id.
 */
package com.uc.browser.sharesend;

public interface ShareCallback {
   void onShareSucceeded(AuthResult item, String url);

   void onShareCancelled(AuthResult item);

   void onAuthFailed(AuthResult item);

   ShareItem getAccount(int platformId);
}
