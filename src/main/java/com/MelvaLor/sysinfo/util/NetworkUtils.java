/*
 * Reports on the device's network state: the connected network and its type, the MAC address with
 * its separators removed, and whether the current Wi-Fi configuration holds a key. getNetworkType
 * and isNetworkConnected both go through getConnectedNetworkInfo, which prefers the active network
 * and otherwise scans all networks for a connected one. Failures come back as fallback values (-1,
 * null, "unknown", false) rather than as exceptions.
 */
package com.MelvaLor.sysinfo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.MelvaLor.context.AppContext;
import com.uc.util.DeviceInfo;
import com.uc.util.StringUtils;

import java.util.List;

public final class NetworkUtils
{
   public static int getNetworkType()
   {
      NetworkInfo connectedNetworkInfo = getConnectedNetworkInfo();
      // Returns -1 when nothing is connected, otherwise the ConnectivityManager type constant,
      // such as TYPE_WIFI.
      if (connectedNetworkInfo == null)
         return -1;
      return connectedNetworkInfo.getType();
   }

   public static boolean isNetworkConnected()
   {
      NetworkInfo connectedNetworkInfo = getConnectedNetworkInfo();
      // The isConnected check is still needed because getConnectedNetworkInfo can return the
      // active network unconnected when its scan finds nothing connected.
      return (connectedNetworkInfo != null) && (connectedNetworkInfo.isConnected());
   }

   public static String getMacAddress()
   {
      String macAddr = DeviceInfo.getMacAddress();
      // For example "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF", and a null or empty address
      // becomes "unknown".
      if (TextUtils.isEmpty(macAddr))
         macAddr = "unknown";
      else // 去掉分隔符':'和'-'
      {
         macAddr = macAddr.replace(":", "");
         macAddr = macAddr.replace("-", "");
      }
      return macAddr;
   }

   /** 获取当前已连接的网络 **/
   public static NetworkInfo getConnectedNetworkInfo()
   {
      ConnectivityManager connectivityManager = (ConnectivityManager) AppContext.getSystemService(Context.CONNECTIVITY_SERVICE);
      if (connectivityManager == null)
         return null;

      NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
      if (networkInfo == null || !networkInfo.isConnected())
      {
         // 当前活动网络未连接时，遍历查找已连接的网络
         NetworkInfo[] netInfos = connectivityManager.getAllNetworkInfo();
         // The first connected entry in array order wins; if none is connected, the unconnected
         // active network, or null, is returned.
         if (netInfos != null)
            for (int i = 0; i < netInfos.length; i++)
               if ((netInfos[i] != null) && (netInfos[i].isConnected()))
               {
                  networkInfo = netInfos[i];
                  break;
               }
      }
      return networkInfo;
   }

   public static boolean isWifiSecured()
   {
      boolean ret = false;
      try
      {
         WifiManager wifiManager = (WifiManager) AppContext.getSystemService(Context.WIFI_SERVICE);
         WifiConfiguration wifiConfiguration = null;
         // Any exception in this block, such as a null list, is swallowed and leaves the result
         // false.
         List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
         int networkSize = configuredNetworks.size();
         for (int i = 0; i < networkSize; i++)
         {
            WifiConfiguration wc = configuredNetworks.get(i);
            // Status 0 is WifiConfiguration.Status.CURRENT, the network the device is attached to.
            if (wc.status == 0)
            {
               wifiConfiguration = wc;
               break;
            }
         }
         // 没有status为当前连接的配置时，取LinkAddresses不为空的那个
         if (wifiConfiguration == null)
            for (int i = 0; i < networkSize; i++)
            {
               WifiConfiguration wc = configuredNetworks.get(i);
               boolean found = false;
               String wcStr = wc.toString();
               String key = "LinkAddresses: [";
               int index = wcStr.indexOf(key);
               // index > 0 requires the key to appear after the start of the string, and the
               // bracket test then needs at least one character inside, so "LinkAddresses: []"
               // does not match.
               if (index > 0)
               {
                  if (wcStr.indexOf("]", index + key.length()) > index + key.length())
                     found = true;
               }
               if (found)
               {
                  wifiConfiguration = wc;
                  break;
               }
            }

         // A network counts as secured when its pre-shared key or any of its four WEP key slots is
         // non-empty; with no matching configuration the result stays false.
         if (wifiConfiguration != null)
            if (!(StringUtils.isEmpty(wifiConfiguration.preSharedKey)) 
               || !(StringUtils.isEmpty(wifiConfiguration.wepKeys[0])) 
               || !(StringUtils.isEmpty(wifiConfiguration.wepKeys[1]))
               || !(StringUtils.isEmpty(wifiConfiguration.wepKeys[2])) 
               || !(StringUtils.isEmpty(wifiConfiguration.wepKeys[3])))
               ret = true;
      }
      catch (Exception e)
      {
      }
      return ret;
   }
}
