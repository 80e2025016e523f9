package com.MelvaLor.business.stat.core;

/**
 * 记录本类对象的统计类型
 * 
 */
public enum StatType {
	/** SDK内部的数据 */
	CORE_STAT,
	/** 自定义数据 */
	CORE_CUSTOM_STAT,
	/** 缓存的序列化数据　*/
	CORE_SERIALIZE;
}
