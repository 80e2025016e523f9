/*
 * Opens a TCP socket to the target host for a ConnectRequest and binds it to a DnsConnection.
 * Unless the request is flagged to use UcDns, it first tries an address from DnsCache. If there is
 * no cached address, or connecting to it fails, it resolves the host and tries each address in
 * turn with a 10 second timeout. Resolution goes through DnsResolver when the UcDns flag is set,
 * and through InetAddress.getAllByName otherwise. Along the way it reports hits, connects and
 * errors to DnsStat, timing marks to the listener, and state lines through recordState. A working
 * address goes back into DnsCache, and failures surface as new SocketTimeoutException, IOException
 * or Error objects. close reports DNS details and closes the HTTP connection.
 */
package com.MelvaLor.Network;

import android.os.Bundle;
import android.os.SystemClock;

import com.MelvaLor.webkit.WebSettings;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

import org.apache.http.HttpHost;
import org.apache.http.params.BasicHttpParams;

final class DirectConnection extends Connection
{
  /**
   * Holds the request served by the bound socket; it is set only on success and read by close.
   */
  ConnectRequest request = null;
  /**
   * Set to 1 once the cache supplies an address.
   */
  int dnsCacheHit = 0;
  private final int cacheMissState;
  private final int cacheHitState;
  
  DirectConnection(HttpHost host, NetworkStateProvider networkStateProvider, RequestScheduler requestScheduler)
  {
    super(host, networkStateProvider, requestScheduler);
    cacheMissState = 0;
    cacheHitState = 1;
  }
  
  @Override
  final DnsConnection openConnection(ConnectRequest connectRequest)
  {
    try
    {
      // Gates the detailed failure logging below.
      boolean logEnabled = connectRequest.isLogEnabled();
      HttpLog.log("HttpConnection::openConnection(), Request:  " + connectRequest);
      String useFoxyServer;
      if (connectRequest.isUsingFoxyServer()) {
        useFoxyServer = "1";
      } else {
        useFoxyServer = "0";
      }
      // This first state line has no IP yet. A cache hit records a fuller line with the address.
      recordState("ConnState --> Url=" + targetHost + connectRequest.getPath() + ";IP=null;IPNum=0;UseFoxyServer=" + useFoxyServer + ";");
      Socket cachedSocket = null;
      // Holds the latest connect failure. Whether resolution runs and which exception is thrown at
      // the end both depend on it.
      IOException ioError = null;
      InetAddress cachedAddress = null;
      // A request flagged for UcDns bypasses the cache and goes straight to resolution.
      if (!connectRequest.willUseUcDns())
      {
        AddressRecord record = DnsCache.lookup(targetHost.getHostName());
        if (record != null)
        {
          cachedAddress = record.address;
          // Records whether the cached entry came from UcDns. It picks the stats bucket and
          // decides the silent re-resolve on failure.
          connectRequest.cacheFromUcDns = record.fromUcDns;
        }
        if (cachedAddress != null)
        {
          dnsCacheHit = 1;
          String state = "ConnState --> Url=" + targetHost + connectRequest.getPath() + ";IP=" + cachedAddress + ":" + targetHost.getPort()
              + ";IPNum=1;UseFoxyServer=" + useFoxyServer + ";";
          connectRequest.setIp(cachedAddress.getHostAddress());
          recordState(state);
          // Stats are counted only on the first try (retry count 0), so retries do not inflate
          // them.
          if (connectRequest.getRetryCount() == 0) {
            DnsStat.getInstance().onDnsHitResult(connectRequest.cacheFromUcDns);
          }
          if ((connectRequest != null) && (connectRequest.getLoadListener() != null) && (connectRequest.getLoadListener().getTiming() != null)) {
            connectRequest.getLoadListener().getTiming().markConnectStart();
          }
          if (connectRequest != null) {
            connectRequest.markConnecting();
          }
          Socket attemptSocket = new Socket();
          try
          {
            if (connectRequest.getRetryCount() == 0) {
              DnsStat.getInstance().onConnect();
            }
            // InetAddress.toString gives a "hostname/literal" form, which replaces the bare
            // address set just above.
            remoteAddress = cachedAddress.toString();
            connectRequest.setIp(remoteAddress);
            long startTime = SystemClock.elapsedRealtime();
            // Connect timeout is 10000 ms.
            attemptSocket.connect(new InetSocketAddress(cachedAddress, targetHost.getPort()), 10000);
            connectTime = ((int)(SystemClock.elapsedRealtime() - startTime));
            cachedSocket = attemptSocket;
          }
          catch (IOException connectError)
          {
            // cachedSocket stays null, so the resolution path below runs next.
            attemptSocket.close();
            if (logEnabled) {
              HttpLog.log("openConnection ----> cachedResult exception :" + connectError);
            }
            if (connectRequest.getRetryCount() == 0)
            {
              DnsStat dnsStat = DnsStat.getInstance();
              String errorInfo = cachedAddress.toString() + ";" + connectError.toString();
              dnsStat.onConnectError();
              if (dnsCacheHit == 1)
              {
                DnsStat.getInstance().onCacheDnsResult(connectRequest.cacheFromUcDns);
                // A UcDns-sourced entry failed, so the host is re-resolved in the background and
                // the failed address is passed along.
                if (connectRequest.cacheFromUcDns) {
                  DnsResolver.getInstance().resolveSilently(targetHost.getHostName(), cachedAddress.getHostAddress());
                }
              }
              if (!NetworkStateMonitor.getInstance().isNetworkAvailable()) {
                DnsStat.getInstance().onNoNetwork();
              }
            }
            ioError = connectError;
          }
          if ((connectRequest != null) && (!connectRequest.cancelled) && (connectRequest.getLoadListener() != null) && (connectRequest.getLoadListener().getTiming() != null)) {
            connectRequest.getLoadListener().getTiming().markConnectEnd();
          }
        }
      }
      else
      {
        cachedAddress = null;
      }
      InetAddress connectedAddress = null;
      Error error;
      Socket resultSocket;
      // Resolution runs when the cache missed, was skipped, or its socket failed, unless the
      // request is cancelled. A cancelled request with a failed cache attempt takes the else
      // branch with ioError still set, so an IOException is thrown.
      if (((cachedAddress == null) || (ioError != null)) && (!connectRequest.cancelled))
      {
        if ((connectRequest != null) && (!connectRequest.cancelled) && (connectRequest.getLoadListener() != null) && (connectRequest.getLoadListener().getTiming() != null)) {
          connectRequest.getLoadListener().getTiming().markDnsStart();
        }
        HttpHost host;
        if (connectRequest.willUseUcDns())
        {
          if (logEnabled) {
            HttpLog.log("UCDNShost connect will retry with ucdns");
          }
          connectRequest.prepareUcDnsRetry();
          // The resolver returns an IP string that replaces the host name, so getAllByName below
          // receives a literal rather than a name to look up.
          String resolvedIp = DnsResolver.getInstance().resolve(connectRequest.getHost().getHostName(), connectRequest.getIp(), UcDnsManager.typeRetry);
          if (logEnabled) {
            HttpLog.log("UCDNShost get ip from ucdns resIP = " + resolvedIp);
          }
          connectRequest.setIp(resolvedIp);
          host = new HttpHost(resolvedIp, targetHost.getPort());
        }
        else
        {
          host = targetHost;
        }
        // An UnknownHostException from here escapes unchanged through the outer catch.
        InetAddress[] addresses = InetAddress.getAllByName(host.getHostName());
        if ((connectRequest != null) && (!connectRequest.cancelled) && (connectRequest.getLoadListener() != null) && (connectRequest.getLoadListener().getTiming() != null)) {
          connectRequest.getLoadListener().getTiming().markDnsEnd();
        }
        if ((connectRequest != null) && (!connectRequest.cancelled) && (connectRequest.getLoadListener() != null) && (connectRequest.getLoadListener().getTiming() != null)) {
          connectRequest.getLoadListener().getTiming().markConnectStart();
        }
        // These build the "attempts/total" timing string. With 3 addresses where the first equals
        // the failed cached one and the second connects, it reads "1/3".
        int addressCount = addresses.length;
        int attempts = 0;
        error = null;
        connectedAddress = null;
        int index = 0;
        // The loop ends at the first successful connect, or after the last address. In that second
        // case resultSocket falls back to cachedSocket, which is always null on this path.
        while (true)
        {
          if (index >= addresses.length)
          {
            resultSocket = cachedSocket;
            break;
          }
          // Each attempt gets a fresh socket.
          resultSocket = new Socket();
          attempt:
          {
            try
            {
              connectedAddress = addresses[index];
              connectRequest.setIp(connectedAddress.getHostAddress());
              // the cached address already failed above
              if ((cachedAddress != null) && (connectedAddress.equals(cachedAddress))) {
                // The skipped address is not counted, and ioError is not cleared, so the cache
                // failure stays recorded if this is the last address.
                break attempt;
              }
              attempts++;
              if (connectRequest.getRetryCount() == 0) {
                DnsStat.getInstance().onConnect();
              }
              if (connectedAddress != null)
              {
                remoteAddress = connectedAddress.toString();
                connectRequest.setIp(remoteAddress);
              }
              long startTime = SystemClock.elapsedRealtime();
              // Cleared before each try so only the latest failure counts. A success breaks out of
              // the loop with ioError null.
              ioError = null;
              resultSocket.connect(new InetSocketAddress(connectedAddress, host.getPort()), 10000);
              connectTime = ((int)(SystemClock.elapsedRealtime() - startTime));
              ioError = null;
              break;
            }
            catch (IOException connectError)
            {
              resultSocket.close();
              if (logEnabled) {
                HttpLog.log("openConnection ----> IOException exception :" + connectError);
              }
              // The loop moves on to the next address.
              ioError = connectError;
            }
            catch (Error connectError)
            {
              if (logEnabled) {
                HttpLog.log("openConnection ----> Error exception :" + connectError);
              }
              // The Error is kept and the loop moves on to the next address.
              error = connectError;
            }
            if ((ioError != null) && (connectRequest.getRetryCount() == 0))
            {
              DnsStat.getInstance().onConnectError();
              if (!NetworkStateMonitor.getInstance().isNetworkAvailable()) {
                DnsStat.getInstance().onNoNetwork();
              }
            }
          }
          index++;
        }
        if ((connectRequest != null) && (!connectRequest.cancelled) && (connectRequest.getLoadListener() != null) && (connectRequest.getLoadListener().getTiming() != null))
        {
          connectRequest.getLoadListener().getTiming().markConnectEnd();
          // For example, "1/3".
          connectRequest.getLoadListener().getTiming().setConnectAttempts(attempts + "/" + addressCount);
        }
      }
      else
      {
        error = null;
        resultSocket = cachedSocket;
      }
      // The cache is updated only when no connect error remains. A freshly resolved address is
      // stored together with whether UcDns was used, while a cache hit is only marked used.
      if ((ioError == null) && ((connectedAddress != null) || (cachedAddress != null)))
      {
        if (connectedAddress != null) {
          DnsCache.put(targetHost.getHostName(), connectedAddress, connectRequest.isUsingUcDns());
        }
        DnsCache.markUsed(targetHost.getHostName());
      }
      if ((ioError != null) || (error != null))
      {
        if (connectRequest.isUsingUcDns()) {
          UcDnsManager.recordError();
        }
        // The original exceptions are replaced by new ones with fixed messages, so callers see the
        // type but not the cause.
        if (ioError instanceof SocketTimeoutException)
        {
          if (logEnabled) {
            HttpLog.log("openConnection ----> exception :SocketTimeoutException");
          }
          throw new SocketTimeoutException("openConnection socketTimeoutException!");
        }
        if (ioError instanceof IOException)
        {
          if (logEnabled) {
            HttpLog.log("openConnection ----> exception :IOException!");
          }
          if (connectedAddress == null)
          {
            HttpLog.log("UCDNShost checkShouldRetryWithUCDNS dstAddress null");
          }
          else
          {
            HttpLog.log("UCDNShost checkShouldRetryWithUCDNS =" + targetHost.getHostName() + ",addr="
                + connectedAddress.getHostAddress());
            // Suppose a host such as example.com resolves to a "127." address and the resource
            // check returns 0. The request is then flagged, so a retry skips the cache and
            // resolves through UcDns. A host name that itself starts with "127." is never flagged.
            if ((!targetHost.getHostName().startsWith("127.")) && (connectedAddress.getHostAddress().startsWith("127."))
                && (WebSettings.getInstance().isResourceAccessible("ResUCDNSWhiltelist", targetHost.getHostName()) == 0))
            {
              connectRequest.setWillUseUcDns(true);
              HttpLog.log("UCDNShost setWillUseUCDNS true");
            }
          }
          throw new IOException("openConnection IOException!");
        }
        // This branch is reached only when ioError is null and error is not, since any non-null
        // ioError was handled above.
        if (error instanceof Error)
        {
          if (logEnabled) {
            HttpLog.log("openConnection ----> error :Error!");
          }
          throw new Error("openConnection Error");
        }
      }
      DnsConnection dnsConnection;
      // If the request was cancelled while connecting, the socket is discarded and null is
      // returned instead of a connection.
      if (connectRequest.cancelled)
      {
        if ((resultSocket != null) && (!resultSocket.isClosed())) {
          resultSocket.close();
        }
        dnsConnection = null;
      }
      else
      {
        HttpLog.log("HttpConnection::openConnection(), OK");
        dnsConnection = new DnsConnection();
        BasicHttpParams params = new BasicHttpParams();
        params.setIntParameter("http.socket.buffer-size", 8192);
        // A linger of 0 makes closing the socket drop it immediately rather than wait for unsent
        // data.
        params.setIntParameter("http.socket.linger", 0);
        params.setBooleanParameter("http.tcp.nodelay", true);
        dnsConnection.bind(resultSocket, params);
        // close later reads this request to send the DNS report.
        this.socket = resultSocket;
        this.request = connectRequest;
      }
      return dnsConnection;
    }
    catch (Throwable thrown)
    {
      // Lets checked exceptions leave the method unwrapped despite the missing throws clause.
      throw rethrow(thrown);
    }
  }
  
  @Override
  final void close()
  {
    try
    {
      // If the request asked for it, the domain, IP and UcDnsManager.serverMode go to the listener
      // as "onReceiveDNSInformation".
      if ((this.request != null) && (this.request.reportDnsInfo))
      {
        Bundle bundle = new Bundle();
        bundle.putString("key", "onReceiveDNSInformation");
        bundle.putString("domain", this.request.host.getHostName());
        bundle.putString("ip", this.request.getIp());
        bundle.putInt("type", UcDnsManager.serverMode);
        this.request.getLoadListener().onStats(1, bundle);
      }
      // Cleared before closing, so a repeated close after a successful one sends no second report.
      this.request = null;
      if ((this.httpConnection != null) && (this.httpConnection.isOpen())) {
        this.httpConnection.close();
      }
    }
    catch (IOException | NullPointerException e) {}
  }
  
  // rethrows checked exceptions without declaring them
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    // The cast to T is erased, so the original Throwable is thrown unchanged. The return type only
    // lets callers write throw rethrow(...).
    throw (T) thrown;
  }
}
