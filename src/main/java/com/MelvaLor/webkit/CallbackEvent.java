/*
 * Lists callback event kinds as plain enum constants with no fields or behavior.
 */
package com.MelvaLor.webkit;

enum CallbackEvent
{
  onUCProxySecurity, 
  onNotifyWifi, 
  onNetworkChanged, 
  onNetworkStart, 
  onUrlScheme, 
  onHttpAuth, 
  onTrafficUpdate, 
  onReceiveDNSInformation, 
  onFoundTooManyRepeatedRequests; 

  private CallbackEvent() {} 
}
