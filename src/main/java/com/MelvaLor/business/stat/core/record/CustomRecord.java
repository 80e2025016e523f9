/*
 * Collects named int counters in a map under the fixed type CORE_CUSTOM_STAT and key "custom", so
 * report's key and type check always passes. increment and add update the counts, and flush
 * reports them through StatRecord.report. merge sums another record's counters into this one.
 */
package com.MelvaLor.business.stat.core.record;

import com.MelvaLor.business.stat.core.DataType;
import com.MelvaLor.business.stat.core.StatRecord;
import com.MelvaLor.business.stat.core.StatType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 自定义数据容器类
 * 
 */
public final class CustomRecord extends StatRecord {

	private Map counters = new HashMap();

	/**
	 * 构造函数
	 * 
	 */
	public CustomRecord() {
		super();
		setType(StatType.CORE_CUSTOM_STAT);
		setKey("custom");
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return copyShallow();
	}

	/**
	 * 计数累加，计数累加值为1
	 * 
	 * @param key
	 */
	public final void increment(String key) {
		// Null or empty names are ignored; a new name starts at 1.
		if (key != null && key.length() != 0) {
			if(counters.containsKey(key)){
				int current = ((Integer)counters.get(key)).intValue();
				counters.put(key, current+1);
			}
			else{
				counters.put(key, 1);
			}
		}
	}

	/**
	 * 计数累加，指定累加值
	 * 
	 * @param key
	 * @param value
	 */
	public final void add(String key, int value) {
		// A new name starts at value; negative values are accepted and lower the count.
		if (key != null && key.length() != 0) {
			if(counters.containsKey(key)){
				int current = ((Integer)counters.get(key)).intValue();
				counters.put(key, current+value);
			}
			else{
				counters.put(key, value);
			}
		}
	}

	/**
	 * 存储统计数据
	 */
	public final void flush() {
		report();
	}

	public final void merge(StatRecord stat) {
		// stat must be a CustomRecord, otherwise the cast throws ClassCastException; names new to
		// this map take stat's Integer as it is.
		Object[] keyArray = ((CustomRecord) stat).counters.keySet()
				.toArray();
		for (int i = 0; i < keyArray.length; i++) {
			String key = (String) keyArray[i];
			if (this.counters.containsKey(key)) {
				int current = ((Integer) this.counters.get(key)).intValue();
				int incr = ((Integer) ((CustomRecord) stat).counters.get(key))
						.intValue();
				this.counters.put(key, current + incr);
			} else {
				this.counters.put(key, ((CustomRecord) stat).counters.get(key));
			}
		}
	}

	@Override
	public final byte[] encodeData() {
		return null;
	}

	@Override
	public final StatRecord copyAndDetach() throws CloneNotSupportedException {
		// The inherited copy shares this counters map, so giving the original a new map leaves the
		// copy owning the collected counts. The reset that report runs afterwards then clears only
		// the new map.
		StatRecord ret = super.copyAndDetach();
		counters = new HashMap();
		return ret;
	}

	@Override
	public final StatRecord copyShallow() throws CloneNotSupportedException {
		// Unlike copyAndDetach, this builds a separate map, so later changes on either side do not
		// affect the other.
		CustomRecord ret = (CustomRecord) super.copyShallow();
		ret.counters = new HashMap();
		Iterator entries = counters.entrySet().iterator();
		while (entries.hasNext()) {
			Map.Entry<String, Integer> entry = (Map.Entry<String, Integer>) entries
					.next();
			ret.counters.put(entry.getKey(), new Integer(entry.getValue()));
		}
		return ret;
	}

	public final String getValueString() {
		// Produces name,count pairs that each end in |, such as a,3|b,5|, in the map's iteration
		// order.
		StringBuilder sb = new StringBuilder();
		Set<Entry> set = counters.entrySet();
		Iterator iter = set.iterator();
		while (iter.hasNext()) {
			Entry entry = (Entry) iter.next();
			Object key = entry.getKey();
			Object val = entry.getValue();

			if (key != null && val != null) {
				String keystring = key.toString();
				if (keystring.length() > 0) {
					sb.append(keystring).append(",").append(val.toString())
							.append("|");
				}
			}
		}
		return sb.toString();
	}

	public final void reset() {
		counters.clear();
	}

	public final long getSize() {
		return 0;
	}

	public final DataType getDataType() {
		return null;
	}
}
