/*
 * Sends one device stat line per record call: the data is prefixed with CpuInfo's description,
 * appended to a comma-separated StringRecord and flushed at once, because count exceeds 0 after
 * every increment.
 */
package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.core.StatType;
import com.MelvaLor.business.stat.core.record.StringRecord;

public final class DevStat {
	private static DevStat sDevStat = new DevStat();
	private StringRecord stat;
	private int count;

	private DevStat() {
		count = 0;
		stat = new StringRecord(StatType.CORE_STAT, "core_dev_stat", "", ",");
	}

	public static DevStat getInstance() {
		return sDevStat;
	}

	/**
	 * 统计数据
	 * 
	 * @param data
	 *            要统计的数据
	 */
	public final void record(String data) {
		data = CpuInfo.describe() + data;
		stat.append(data);
		if (++count > 0) {
			stat.flush();
			count = 0;
		}
	}
}
