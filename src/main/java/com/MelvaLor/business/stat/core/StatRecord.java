/*
 * Base for statistic records: each has a StatType and key, caches its encoded bytes and value
 * string, and can be merged, reset and encoded. report hands a detached copy to the shared
 * StatHandler and resets the original, so counting restarts after each report. decode reverses
 * encode: Base64 text is split into tagged fields, and each field is rebuilt by the record class
 * matching its DataType tag.
 */
package com.MelvaLor.business.stat.core;

import android.os.SystemClock;
import android.util.Base64;

import com.MelvaLor.business.stat.core.record.Counter64Record;
import com.MelvaLor.business.stat.core.record.CounterRecord;
import com.MelvaLor.business.stat.core.record.MultiStatRecord;
import com.MelvaLor.business.stat.core.record.SingleStatRecord;
import com.MelvaLor.business.stat.core.record.StringRecord;

import java.util.ArrayList;

/**
 * 统计数据抽象类
 * 
 */
public abstract class StatRecord implements Cloneable {
	private StatType type = null;
	private String key = null;
	/**
	 * 记录本类对象解码耗时(单位ms)
	 */
	private long elapsedMillis = 0;

	/** 本类对象实例的编码 */
	protected byte[] encodedData = null;
	/** 本类对象实例的缓冲字符串 */
	protected String cachedString = null;

	@Override
	public Object clone() throws CloneNotSupportedException {
		return copyShallow();
	}

	/**
	 * 返回按base64编码处理后的字符串
	 * 
	 * @return
	 */
	public final String encode() {
		byte[] data = encodeData();
		// Base64 without padding or line breaks, the same flags that decode expects.
		return new String(Base64.encode(data, Base64.NO_PADDING | Base64.NO_WRAP));
	}

	/**
	 * 返回本StatRecord实例的编码字节数。由子类实现
	 * 
	 * @return
	 */
	public abstract byte[] encodeData();

	/**
	 * 返回本StatRecord实例的数据类型
	 * 
	 * @return
	 */
	public abstract DataType getDataType();

	/**
	 * 获取本类实例的类型
	 * 
	 * @return
	 */
	public final StatType getType() {
		return type;
	}

	/**
	 * 设置本类的类型
	 * 
	 * @param type
	 *            要设置的类型
	 */
	protected final void setType(StatType type) {
		this.type = type;
	}

	/**
	 * 获取本类实例的key值(确认唯一性)
	 * 
	 * @return
	 */
	public final String getKey() {
		return key;
	}

	/**
	 * 设置本类实例的Key值（确认唯一性）
	 * 
	 * @param key
	 */
	protected final void setKey(String key) {
		this.key = key;
	}

	/**
	 * 保存统计数据
	 */
	public final void report() {
		// Records lacking a key or type are neither saved nor reset.
		if (StatHandler.getInstance() != null && key != null && type != null) {
			// 复制保存之前先确认key和type已经设置了。
			// 在没设置前，本次统计的数据是无效的，直接舍弃。
			try {
				StatHandler.getInstance().save(copyAndDetach());
			} catch (CloneNotSupportedException e) {
			}
			// Runs even if cloning failed, so the counts are discarded in that case.
			reset();
		}
	}

	/**
	 * 重置已经统计的数据
	 * 
	 */
	public abstract void reset();

	/**
	 * 返回关键属性的文本值
	 * 
	 * @return
	 * 
	 */
	public abstract String getValueString();

	/**
	 * 克隆StatRecord对象
	 * 
	 * @return
	 * @throws CloneNotSupportedException
	 */
	public StatRecord copyShallow() throws CloneNotSupportedException {
		return (StatRecord) super.clone();
	}

	/**
	 * 产生一个StatRecord的拷贝，并将原来的StatRecord中相关数据清空。
	 * 
	 * @return
	 * @throws CloneNotSupportedException
	 */
	public StatRecord copyAndDetach() throws CloneNotSupportedException {
		// The shallow clone already shares both caches; reassigning and then nulling them hands
		// the cached bytes and string to the copy and leaves the original to rebuild them.
		StatRecord ret = (StatRecord) super.clone();
		ret.encodedData = encodedData;

		// 复制后，原来的StatRecord中该字段清空
		encodedData = null;

		ret.cachedString = cachedString;

		// 复制后，原来的StatRecord中该字段清空
		cachedString = null;
		return ret;
	}

	/**
	 * 合并另外一个StatRecord实例的统计数据
	 * 
	 * @param stat
	 *            另一StatRecord实例
	 * 
	 */
	public abstract void merge(StatRecord stat);

	/**
	 * 解码数据
	 * 
	 * @param str
	 *            要解码的数据
	 * @return
	 */
	public static StatRecord[] decode(String str) {
		// Null input, invalid Base64 and unparseable data all give an empty array.
		StatRecord[] ret = new StatRecord[0];
		if (str == null)
			return ret;
		ArrayList<StatRecord> list = new ArrayList<StatRecord>();
		byte[] data = null;
		try {
			data = Base64.decode(str.getBytes(), Base64.NO_PADDING
					| Base64.NO_WRAP);
		} catch (IllegalArgumentException e) {
			return ret;
		}
		long now = 0;
		TaggedField[] fields = RecordCodec.decodeFields(data);
		for (TaggedField field : fields) {
			DataType fieldtype;
			// The timer starts before the type lookup, so elapsedMillis covers both the lookup and
			// the parsing.
			now = SystemClock.currentThreadTimeMillis();
			try {
				fieldtype = DataType.values()[field.getType()];
			} catch (Exception e) {
				// 跳过非法的类型域
				continue;
			}

			StatRecord stat = null;
			// Tags without a case here (INT32, LONG, STRING, KEY, TYPE) leave stat null, and the
			// field is dropped.
			switch (fieldtype) {
			case COUNTER:
				stat = CounterRecord.fromBytes(field.getData());
				break;
			case COUNTER64:
				stat = Counter64Record.fromBytes(field.getData());
				break;
			case STRING_RECORD:
				stat = StringRecord.fromBytes(field.getData());
				break;
			case SINGLE_RECORD:
				stat = SingleStatRecord.fromBytes(field.getData());
				break;
			case MULTI_RECORD:
				stat = MultiStatRecord.fromBytes(field.getData());
				break;
			}

			if (stat != null) {
				stat.elapsedMillis = SystemClock.currentThreadTimeMillis()
						- now;
				list.add(stat);
			}
		}

		ret = list.toArray(new StatRecord[0]);
		return ret;
	}

	/**
	 * 返回本类对象占用的byte数
	 * 
	 * @return
	 */
	public abstract long getSize();
}
