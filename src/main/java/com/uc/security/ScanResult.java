package com.uc.security;

/**
 * 存储每次的扫描的结果
 */
public final class ScanResult{
	
	/**
	 * 名称
	 */
	public String name;
	
	/**
	 * 描述
	 */
	public String description;
	
	/**
	 * 位置
	 */
	public String location;
	
	/**
	 * 详细说明
	 */
	public String detail;
}
