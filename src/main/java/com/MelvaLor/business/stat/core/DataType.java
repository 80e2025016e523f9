package com.MelvaLor.business.stat.core;

/**
 * 记录本类对象的数据类型
 * 
 */
public enum DataType {
	/** 内部数据类型 */
	INT32, LONG, STRING, KEY, TYPE, COUNTER, STRING_RECORD, SINGLE_RECORD, MULTI_RECORD, COUNTER64;
}
