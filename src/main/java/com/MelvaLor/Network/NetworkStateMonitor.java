/*
 * Process-wide singleton that tracks the device's current connection. Callers push the type,
 * subtype and access-point id into onNetworkStateChanged, which derives a generation code, stamps
 * the change time and notifies DnsStat. Separately, getActiveNetworkInfo polls ConnectivityManager
 * to set the connection kind that isWifi and getConnectionType report. init must run before any
 * method that uses the context; until then getActiveNetworkInfo and getSimOperator return null and
 * getNetworkDiagnostics throws on the null context. Signal strength arrives through
 * SignalStrengthListener once registerSignalListener has run, and getNetworkDiagnostics gathers it
 * with Wi-Fi, airplane-mode, proxy, DNS and route data into one text report.
 */
package com.MelvaLor.Network;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.MelvaLor.webkit.utils.LevelLogWriter;
import com.MelvaLor.utils.SystemUtils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpHost;

public final class NetworkStateMonitor {
	private static String[] networkTypeNames = { "no", "unknown", "mobile", "WiFi" };
	private static NetworkStateMonitor instance = null;
	private static final String[] securityPackages = new String[] {
		"com.ijinshan.mguard",
		"com.lbe.security",
		"com.qihoo360.mobilesafe",
		"com.tencent.qqpimsecure",
	};
	private static final boolean hasSdk14 = Build.VERSION.SDK_INT >= 14;
	private HttpHost proxyHost;
	/**
	 * Connection kind, written only by getActiveNetworkInfo: 0 for no connection, 1 for other
	 * types, 2 for mobile and 3 for Wi-Fi.
	 */
	private int networkKind = 0;
	/**
	 * Stays -1 until the first onNetworkStateChanged; 0 is the mobile type and 1 the Wi-Fi type,
	 * as the diagnostics and getActiveNetworkInfo treat them.
	 */
	private int networkType = -1;
	private int networkSubtype = 0;
	private int networkGeneration = 0;
	private String apId = "";
	private String dnsServer = "";
	/**
	 * Stays zero until markChangeTime accepts a change, so isRecentlyChanged is false before then.
	 */
	private long lastChangeTime = 0L;
	private boolean systemProxySet = false;
	private Context context = null;
	private int oldNetworkType = 0;
	private String oldApId = "";
	private boolean networkAvailable = false;
	/**
	 * Package-visible so that SignalStrengthListener can write it; -1 until the first callback
	 * arrives.
	 */
	int signalStrength = -1;
	private TelephonyManager telephonyManager = null;
	private PhoneStateListener signalListener = null;
	private String simOperator = null;
	private int operatorType = -1;

	private NetworkStateMonitor() {
	}

	public static synchronized NetworkStateMonitor getInstance() {
		if (instance == null)
			instance = new NetworkStateMonitor();
		return instance;
	}

	/**
	 * Moves the current type and apId into the old fields before overwriting them, so
	 * markChangeTime and the DnsStat checks below compare old against new. Example: type 1
	 * followed by type 0 with subtype 13 gives generation 3 and an onNetWorkTypeChange call.
	 */
	public final synchronized void onNetworkStateChanged(int networkType, int networkSubtype, String apId) {
		this.oldNetworkType = this.networkType;
		this.networkType = networkType;
		this.networkSubtype = networkSubtype;
		this.oldApId = this.apId;
		this.apId = apId;
		markChangeTime();

		if (this.networkType == 0) {
			this.networkGeneration = toNetworkGeneration(this.networkSubtype);
		} else if (this.networkType == 1) {
			this.networkGeneration = 0;
		} else {
			this.networkGeneration = 5;
		}

		// An APN change is reported only together with a type change and only when a previous apId
		// existed; a null new apId counts as different.
		if (this.oldNetworkType != this.networkType) {
			DnsStat.getInstance().onNetWorkTypeChange();

			if ((this.oldApId != null) && (!this.oldApId.equals(this.apId)))
				DnsStat.getInstance().onApnChange();
		}

		HttpLog.log("DNS statistics onNetworkStateChanged oldid=" + this.oldApId + ",apid=" + this.apId + ",oldtype=" + this.oldNetworkType + ",type=" + this.networkType);
	}

	/**
	 * Needs the fields already updated, and stamps the time only when both the type and the apId
	 * changed. For example, 1→0 with apId "a"→"b" stamps, but 1→0 with the same apId does not.
	 */
	private synchronized void markChangeTime() {
		if ((this.oldNetworkType != this.networkType) && (this.oldApId == null ? this.apId != null : !this.oldApId.equals(this.apId)))
			this.lastChangeTime = System.currentTimeMillis();
	}

	public final boolean isSystemProxySet() {
		return this.systemProxySet;
	}

	/**
	 * True for 30 seconds after the last stamped change.
	 */
	public final synchronized boolean isRecentlyChanged() {
		return System.currentTimeMillis() - this.lastChangeTime < 30000L;
	}

	public final int getNetworkGeneration() {
		return this.networkGeneration;
	}

	// Maps a mobile network subtype to the generation code kept in networkGeneration.
	public static int toNetworkGeneration(int subtype) {
		int networkGeneration;
		// Subtypes are grouped into codes 1, 2 and 3, and any unlisted value, including 0, falls
		// to 4. For example, subtype 13 gives 3 and subtype 20 gives 4.
		switch (subtype) {
		case 1:
		case 2:
		case 4:
		case 7:
		case 11:
			networkGeneration = 2;
			break;
		case 3:
		case 5:
		case 6:
		case 8:
		case 9:
		case 10:
		case 12:
		case 14:
		case 15:
			networkGeneration = 1;
			break;
		case 13:
			networkGeneration = 3;
			break;
		default:
			networkGeneration = 4;
			break;
		}

		return networkGeneration;
	}

	/**
	 * Must precede any use of the context; it also stores the telephony manager that
	 * registerSignalListener and the SimOperator line of the diagnostics rely on.
	 */
	public final void init(Context context) {
		this.context = context;
		this.telephonyManager = ((TelephonyManager) this.context.getSystemService("phone"));
	}

	/**
	 * Registers at most once per monitor and does nothing before init, because a stored listener
	 * or a null telephony manager returns early.
	 */
	final void registerSignalListener() {
		if ((this.signalListener != null) || (this.telephonyManager == null))
			return;
		this.signalListener = new SignalStrengthListener(this);
		this.telephonyManager.listen(this.signalListener, 256);
	}

	public final String getNetworkDiagnostics() {
		String msg = "";
		ConnectivityManager cm = (ConnectivityManager) this.context.getSystemService("connectivity");
		if (cm == null)
			return msg + "ConnectivityManager: null\n";
		int i;
		int count = 0;
		WifiManager wm = (WifiManager) this.context.getSystemService("wifi");
		if (wm != null) {
			List list = wm.getScanResults();
			if (list != null) {
				i = 0;
				for (Iterator iter = list.iterator(); iter.hasNext();) {
					ScanResult item = (ScanResult) iter.next();
					// Breaks before adding a fourth entry, so at most three scan results are
					// listed.
					if (i + 1 >= 4) {
						break;
					}
					i++;
					msg = msg + item + "\n";
				}
			} else {
				msg = msg + "WifiScanResults: null\n";
			}
		} else {
			msg = msg + "WifiManager: null\n";
		}
		msg = msg + "\n";
		NetworkInfo[] infos = cm.getAllNetworkInfo();
		NetworkInfo activeInfo = cm.getActiveNetworkInfo();
		if (infos != null) {
			count = 0;
			int len = infos.length;
			for (i = 0; i < len; i++) {
				NetworkInfo item = infos[i];
				// Null entries are skipped without counting toward the limit of three. Each
				// printed entry is followed by the current Wi-Fi connection or by the mobile
				// signal strength, depending on its type.
				if (item == null) {
					continue;
				}
				if (count + 1 >= 4) {
					break;
				}
				count++;
				msg = msg + item + "\n";
				int type = item.getType();
				if ((type == 1) && (wm != null)) {
					WifiInfo info = wm.getConnectionInfo();
					if (info == null)
						msg = msg + "current WiFi connection: null\n";
					else
						msg = msg + "current WiFi connection: " + info + "\n";
				} else if (type == 0) {
					msg = msg + "MobileSignalStrength: " + this.signalStrength + "\n";
				}
			}
		} else {
			msg = msg + "AllNetworkInfo: null\n";
		}
		msg = msg + "\n";
		if (activeInfo != null)
			msg = msg + "ActiveConnection: " + activeInfo + "\n";
		else {
			msg = msg + "ActiveConnection: null\n";
		}
		msg = msg + "\n";
		int airplaneModeOn = -1;
		// Below SDK 17 the setting is read from Settings.System; newer levels reach
		// Settings.Global by reflection, and any failure leaves -1 in the report.
		if (Build.VERSION.SDK_INT < 17) {
			airplaneModeOn = Settings.System.getInt(this.context.getContentResolver(), "airplane_mode_on", 0);
		} else {
			try {
				Class clazz = Class.forName("android.provider.Settings$Global");
				Field airplaneModeOnField = clazz.getField("AIRPLANE_MODE_ON");
				String strAirplaneModeOn = (String) airplaneModeOnField.get(null);
				Method method = clazz.getMethod("getInt", new Class[] { ContentResolver.class, String.class, Integer.TYPE });
				Object rs = method.invoke(null, new Object[] { this.context.getContentResolver(), strAirplaneModeOn, Integer.valueOf(0) });
				airplaneModeOn = ((Integer) rs).intValue();
			} catch (Exception e) {
			}
		}
		msg = msg + "AirPlaneModeOn: " + airplaneModeOn + "\n";
		String pkgList = "";
		List pis = this.context.getPackageManager().getInstalledApplications(128);
		int j;
		// Collects each installed application whose package name is in securityPackages,
		// space-separated, in the package manager's order.
		for (Iterator iter3 = pis.iterator(); iter3.hasNext();) {
			ApplicationInfo item = (ApplicationInfo) iter3.next();
			for (j = 0; j < securityPackages.length; j++)
				if (item.packageName.equals(securityPackages[j])) {
					pkgList = pkgList + securityPackages[j] + " ";
					break;
				}
		}
		msg = msg + "SecPackages: " + pkgList + "\n";
		if (this.telephonyManager != null) {
			msg = msg + "SimOperator: " + this.telephonyManager.getSimOperator() + "\n";
		}
		msg = msg + "android.net.Proxy: " + Proxy.getDefaultHost() + " : " + Proxy.getDefaultPort() + "\n";
		if (Build.VERSION.SDK_INT >= 11) {
			msg = msg + "http.proxy: " + System.getProperty("http.proxyHost") + " : " + System.getProperty("http.proxyPort") + "\n";
		}
		msg = msg + "net.dns1: " + SystemUtils.getSystemProperty("net.dns1") + "\n";
		msg = msg + "net.dns2: " + SystemUtils.getSystemProperty("net.dns2") + "\n";
		msg = msg + "dhcp.wlan0.dns1: " + SystemUtils.getSystemProperty("dhcp.wlan0.dns1") + "\n";
		msg = msg + "dhcp.wlan0.dns2: " + SystemUtils.getSystemProperty("dhcp.wlan0.dns2") + "\n";
		msg = msg + "/proc/net/route:\n" + readFileLines("/proc/net/route");
		return msg;
	}

	/**
	 * Joins lines up to end of file or the first empty line. On a missing file or a read error it
	 * returns whatever was collected so far, possibly an empty string.
	 */
	private static String readFileLines(String filename) {
		String txt = "";
		try {
			FileReader file = new FileReader(filename);
			BufferedReader in = new BufferedReader(file);
			while (true) {
				String line = in.readLine();
				if ((line == null) || (line.length() <= 0)) {
					break;
				}
				txt = txt + line + "\n";
			}
			in.close();
			file.close();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
		return txt;
	}

	public final int getNetworkType() {
		return this.networkType;
	}

	/**
	 * Returns 0 unless the network is marked available and the type is mobile.
	 */
	public final int getMobileSubtype() {
		if ((this.networkAvailable) && (this.networkType == 0)) {
			return this.networkSubtype;
		}
		return 0;
	}

	public final void setDnsServer(String server) {
		this.dnsServer = server;
	}

	public final String getDnsServer() {
		return this.dnsServer;
	}

	public final String getApId() {
		return this.apId;
	}

	/**
	 * Passes the flag to DnsChecker's enabled field before storing it here.
	 */
	public final void setNetworkAvailable(boolean isAvailable) {
		LevelLogWriter.logMessage("DNS statistics setNetworkAvailable isAvailable=" + isAvailable);
		DnsChecker.getInstance().enabled = isAvailable;
		LevelLogWriter.logMessage("DNS check onNetworkAvailable available=" + isAvailable + ",threadid=" + Thread.currentThread().getId());
		this.networkAvailable = isAvailable;
	}

	public final boolean isNetworkAvailable() {
		return this.networkAvailable;
	}

	public final boolean isWifi() {
		return this.networkKind == 3;
	}

	public final int getConnectionType() {
		return this.networkKind;
	}

	/**
	 * Always true from SDK 14 on; below that, true only when the last polled connection was not
	 * Wi-Fi.
	 */
	public final boolean isNonWifiOrHighSdk() {
		if (hasSdk14) {
			return true;
		}
		return this.networkKind != 3;
	}

	/**
	 * Resets networkKind to 0 before polling, so a failed lookup leaves the kind as none, while a
	 * null context returns early and keeps the previous kind. When the active network is missing
	 * or not connected, the first connected entry from getAllNetworkInfo is used instead.
	 */
	public final android.net.NetworkInfo getActiveNetworkInfo() {
		if (this.context == null) {
			return null;
		}
		this.networkKind = 0;
		android.net.NetworkInfo net = null;
		ConnectivityManager cm = (ConnectivityManager) this.context.getSystemService("connectivity");
		if (cm == null)
			return null;
		net = cm.getActiveNetworkInfo();
		if ((net == null) || (!net.isConnected())) {
			NetworkInfo[] infos = cm.getAllNetworkInfo();
			if (infos != null) {
				int i = 0;
				do {
					if (i >= infos.length)
						break;
					if ((infos[i] != null) && (infos[i].isConnected())) {
						net = infos[i];
						break;
					}
					i++;
				} while (true);
			}
		}

		// Type 0 maps to kind 2, type 1 to kind 3, and any other type to kind 1.
		if (net != null)
			switch (net.getType()) {
			case 0:
				this.networkKind = 2;
				break;
			case 1:
				this.networkKind = 3;
				break;
			default:
				this.networkKind = 1;
			}
		return net;
	}

	public final int getConnectionKind() {
		return this.networkKind;
	}

	/**
	 * Stores the proxy in every case, but systemProxySet turns true only for a non-empty host with
	 * a nonzero port, and no code in this class sets it back to false.
	 */
	public final void updateSystemProxy(HttpHost proxy) {
		this.proxyHost = proxy;
		HttpLog.log(proxy != null ? "updateSystemProxy proxy=" + proxy.getHostName() + ",port=" + proxy.getPort() : null);
		if ((this.proxyHost != null) && (!this.proxyHost.getHostName().equals("")) && (this.proxyHost.getPort() != 0)) {
			this.systemProxySet = true;
		}
	}

	/**
	 * Caches the operator string after the first non-null read; while it is null, each call
	 * queries a newly fetched telephony manager again.
	 */
	public final String getSimOperator() {
		if ((this.simOperator == null) && (this.context != null)) {
			TelephonyManager tm = (TelephonyManager) this.context.getSystemService("phone");
			if (tm != null) {
				this.simOperator = tm.getSimOperator();
			}
		}
		return this.simOperator;
	}

	/**
	 * Classifies the operator code once into 0, 1, 2, or 99 for other non-empty codes; for
	 * example, "46001" gives 1. A null or empty code falls back to 0, and that value is cached as
	 * well, so the SIM is not read again.
	 */
	public final int getOperatorType() {
		if (this.operatorType == -1) {
			getSimOperator();
			if ((this.simOperator != null) && (this.simOperator.length() > 0))
				if ((this.simOperator.equals("46000")) || (this.simOperator.equals("46002")) || (this.simOperator.equals("46007")))
					this.operatorType = 0;
				else if ((this.simOperator.equals("46001")) || (this.simOperator.equals("46006")))
					this.operatorType = 1;
				else if ((this.simOperator.equals("46003")) || (this.simOperator.equals("46005")))
					this.operatorType = 2;
				else
					this.operatorType = 99;
		}
		if (this.operatorType == -1) {
			this.operatorType = 0;
		}
		return this.operatorType;
	}

	public final HttpHost getProxy() {
		return this.proxyHost;
	}
}
