/*
 * Plain holder for the CPU fields that CpuInfo fills while parsing the cpuinfo text.
 */
package com.MelvaLor.business.stat;

public final class CpuDetail
{

    public CpuDetail()
    {
    }

    public String processorName;
    public double bogoMips;
	public int coreCount;
    public String features; 
}
