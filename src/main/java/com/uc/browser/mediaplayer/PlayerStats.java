/*
 * Counts media-player events by passing fixed code strings to StatsModel.addCustomStats. Every
 * method is static and keeps no state, so calls may come in any order. Most methods map one input
 * (an enum constant, a flag or a duration in milliseconds) to one code. recordOpen,
 * recordSourceShown and recordNetworkState also add a shared code, so one call can record two or
 * three counts. The duration methods sort the value into fixed ranges, and a negative duration
 * matches none of them.
 */
package com.uc.browser.mediaplayer;

import com.MelvaLor.context.AppContext;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.openwifi.WifiNetworkUtil;

import java.util.Calendar;

/*
 * 播放器打点数据统计相关
 * */
public final class PlayerStats {

	/*
	 * 打开播放器
	 * */
	public static void recordOpen() {

		// Every open adds mo_1. mo_2 is added on top only when an application context exists and
		// Wi-Fi is connected, so a null context skips the Wi-Fi check instead of passing null to
		// it.
		StatsModel.addCustomStats("mo_1");
		if (AppContext.getContext() != null
				&& WifiNetworkUtil.isWifiConnected(AppContext.getContext())) {
			StatsModel.addCustomStats("mo_2");
		}
		// Only IllegalArgumentException and ArrayIndexOutOfBoundsException from this block are
		// caught and discarded, so the hour code is lost while mo_1 and any mo_2 stay recorded.
		try {
			Calendar c = Calendar.getInstance();
			// HOUR_OF_DAY runs from 0 to 23, so exactly one of the four six-hour branches fires;
			// for example, 14:30 gives hour 14, which lands in [12, 18) and adds mo_15.
			int myHour = c.get(Calendar.HOUR_OF_DAY);
			if (myHour >= 0 && myHour < 6) {
				StatsModel.addCustomStats("mo_17");
			} else if (myHour >= 6 && myHour < 12) {
				StatsModel.addCustomStats("mo_14");
			} else if (myHour >= 12 && myHour < 18) {
				StatsModel.addCustomStats("mo_15");
			} else if (myHour >= 18 && myHour < 24) {
				StatsModel.addCustomStats("mo_16");
			}
		} catch (IllegalArgumentException e) {

		} catch (ArrayIndexOutOfBoundsException e) {
			
		}
	}

	/*
	 * 展现资源类别
	 * */
	public static void recordSourceShown(final StatsSource source) {
		// mo_6 is added for every shown source before the source-specific code, so one call
		// records two counts.
		StatsModel.addCustomStats("mo_6");
		// A null source throws NullPointerException here, after mo_6 has already been added.
		switch (source) {
		case WEB_PAGE:
			StatsModel.addCustomStats("mo_5");
			break;
		case MEDIA_PLAYER:
			StatsModel.addCustomStats("mo_3");
			break;
		}
	}

	/*
	 * 点击资源类别
	 * */
	public static void recordSourceClicked(final StatsSource source) {
		// Unlike recordSourceShown, there is no shared code, so a click records exactly one count.
		switch (source) {
		case WEB_PAGE:
			StatsModel.addCustomStats("mo_50");
			break;
		case MEDIA_PLAYER:
			StatsModel.addCustomStats("mo_4");
			break;
		}
	}

	/**
	 * 记录网络状态
	 * 
	 * @param useWifi
	 *            true 代表使用WIFI,false代表使用一般流量
	 */
	public static void recordNetworkState(final boolean useWifi) {
		// mo_9 counts every call; mo_12 or mo_13 then splits that count by the flag.
		StatsModel.addCustomStats("mo_9");
		if (useWifi) {
			StatsModel.addCustomStats("mo_12");
		} else {
			StatsModel.addCustomStats("mo_13");
		}
	}

	/**
	 * 记录播放时长
	 * 
	 * @param durationInMilliSeConnected
	 */
	public static void recordPlayDuration(final long durationInMilliSeConnected) {
		// The ranges are half-open in minutes: [0,10), [10,30), [30,60), [60,100), then 100 and
		// up. For example, 45 minutes is 2,700,000 ms, which fails the first two tests and adds
		// wkspft_12; negative values add nothing.
		if (durationInMilliSeConnected >= 0
				&& durationInMilliSeConnected < (10 * 60 * 1000)) {
			StatsModel.addCustomStats("wkspft_11");
		} else if (durationInMilliSeConnected >= (10 * 60 * 1000)
				&& durationInMilliSeConnected < (30 * 60 * 1000)) {
			StatsModel.addCustomStats("wkspft_30");
		} else if (durationInMilliSeConnected >= (30 * 60 * 1000)
				&& durationInMilliSeConnected < (60 * 60 * 1000)) {
			StatsModel.addCustomStats("wkspft_12");
		} else if (durationInMilliSeConnected >= (60 * 60 * 1000)
				&& durationInMilliSeConnected < 100 * 60 * 1000) {
			StatsModel.addCustomStats("wkspft_13");
		} else if (durationInMilliSeConnected >= (100 * 60 * 1000)) {
			StatsModel.addCustomStats("wkspft_14");
		}

	}

	/**
	 * 播放器按钮点击
	 * 
	 * @param actionOfView
	 */
	public static void recordActionButton(final ViewAction actionOfView) {

		// Each ViewAction constant maps to one code; a null action throws NullPointerException at
		// the switch.
		switch (actionOfView) {
		case BACK:
			StatsModel.addCustomStats("wkspft_19");
			break;
		case VIEW:
			StatsModel.addCustomStats("wkspft_20");
			break;
		}

	}

	/**
	 * 播放时长
	 * 
	 * @param durationInMilliSeConnected
	 */
	public static void recordShortPlay(final long durationInMilliSeConnected) {
		// Only durations from 0 to 5000 ms add wkspft_21, with 5000 included; longer or negative
		// durations record nothing.
		if (durationInMilliSeConnected >= 0
				&& durationInMilliSeConnected <= (5 * 1000)) {
			StatsModel.addCustomStats("wkspft_21");
		}
	}

	/*
	 * 观看时间的区分： 4.mo96_3 ,mo96_4,mo96_5 ,mo96_6 ,mo96_7 ,mo96_8,mo96_9:分时长数量
	 * 10秒以内 30秒 1分钟 3分钟 6分钟 10分钟 10分钟以上
	 */
	public static void recordWatchTime(final long durationInMilliSeConnected) {
		// There are six half-open ranges with upper bounds of 10, 30, 60, 180, 360 and 600
		// seconds, plus one range for 600 s and up. For example, 200,000 ms is 200 s, past 180 but
		// below 360, so mo96_7 is added; exactly 10,000 ms goes to mo96_4, not mo96_3.
		if (durationInMilliSeConnected >= 0
				&& durationInMilliSeConnected < 10 * 1000) {
			StatsModel.addCustomStats("mo96_3");
		} else if (durationInMilliSeConnected >= 10 * 1000
				&& durationInMilliSeConnected < 30 * 1000) {
			StatsModel.addCustomStats("mo96_4");
		} else if (durationInMilliSeConnected >= 30 * 1000
				&& durationInMilliSeConnected < 60 * 1000) {
			StatsModel.addCustomStats("mo96_5");
		} else if (durationInMilliSeConnected >= 60 * 1000
				&& durationInMilliSeConnected < 180 * 1000) {
			StatsModel.addCustomStats("mo96_6");
		} else if (durationInMilliSeConnected >= 180 * 1000
				&& durationInMilliSeConnected < 360 * 1000) {
			StatsModel.addCustomStats("mo96_7");
		} else if (durationInMilliSeConnected >= 360 * 1000
				&& durationInMilliSeConnected < 600 * 1000) {
			StatsModel.addCustomStats("mo96_8");
		} else if (durationInMilliSeConnected >= 600 * 1000) {
			StatsModel.addCustomStats("mo96_9");
		}
	}

	/**
	 * 记录嗅探成功率
	 * 
	 * 入参：站点枚举类型
	 * 
	 * **/
	public static void recordSnifferSuccess(SnifferSite site) {
		// Every sniffer method has this shape: each SnifferSite constant maps to its own code,
		// ending _q or _y, and the default branch records nothing.
		switch (site) {
		case Qvod:
			StatsModel.addCustomStats("Sniffer_success_q");
			break;
		case Youku:
			StatsModel.addCustomStats("Sniffer_success_y");
			break;
		default:
			break;
		}
	}

	/**
	 * 记录嗅探按钮点击
	 * 
	 * 入参：站点枚举类型
	 * 
	 * **/
	public static void recordSnifferButtonEnter(SnifferSite site) {
		switch (site) {
		case Qvod:
			StatsModel.addCustomStats("Sniffer_buttonenter_q");
			break;
		case Youku:
			StatsModel.addCustomStats("Sniffer_buttonenter_y");
			break;
		default:
			break;
		}
	}

	/**
	 * 记录资源列表打开
	 * 
	 * 入参：站点枚举类型
	 * 
	 * **/
	public static void recordSnifferListShow(SnifferSite site) {
		switch (site) {
		case Qvod:
			StatsModel.addCustomStats("Sniffer_listshow_q");
			break;
		case Youku:
			StatsModel.addCustomStats("Sniffer_listshow_y");
			break;
		default:
			break;
		}
	}

	/**
	 * 记录列表触控
	 * 
	 * 入参：站点枚举类型
	 * 
	 * **/
	public static void recordSnifferListTouch(SnifferSite site) {
		switch (site) {
		case Qvod:
			StatsModel.addCustomStats("Sniffer_listtouch_q");
			break;
		case Youku:
			StatsModel.addCustomStats("Sniffer_listtouch_y");
			break;
		default:
			break;
		}
	}

	/**
	 * 记录列表关闭
	 * 
	 * 入参：站点枚举类型
	 * 
	 * **/
	public static void recordSnifferListClose(SnifferSite site) {
		switch (site) {
		case Qvod:
			StatsModel.addCustomStats("Sniffer_listclose_q");
			break;
		case Youku:
			StatsModel.addCustomStats("Sniffer_listclose_y");
			break;
		default:
			break;
		}
	}

	/**
	 * 记录列表播放次数
	 * 
	 * 入参：站点枚举类型
	 * 
	 * **/
	public static void recordSnifferPlayView(SnifferSite site) {
		switch (site) {
		case Qvod:
			StatsModel.addCustomStats("Sniffer_playview_q");
			break;
		case Youku:
			StatsModel.addCustomStats("Sniffer_playview_y");
			break;
		default:
			break;
		}
	}

	/**
	 * 记录begin回调次数
	 * 
	 * 入参：站点枚举类型
	 * 
	 * **/
	public static void recordSnifferBegin(SnifferSite site) {
		// This uses the same site-to-code mapping as the other sniffer methods, here counting
		// begin callbacks; a null site throws NullPointerException at the switch.
		switch (site) {
		case Qvod:
			StatsModel.addCustomStats("Sniffer_begin_q");
			break;
		case Youku:
			StatsModel.addCustomStats("Sniffer_begin_y");
			break;
		default:
			break;
		}
	}
}
