/*
 * Reads the start of /proc/cpuinfo, parses it into a CpuDetail and formats that as a one-line
 * summary. The constructor fills the static info field, so info stays null until an instance is
 * built, which describe does on first use.
 */
package com.MelvaLor.business.stat;

import java.io.IOException;
import java.io.RandomAccessFile;

final class CpuInfo
{
    public CpuInfo()
    {
        info = readCpuInfo();
    }

    public static String describe()
    {
        // Building the instance runs readCpuInfo and stores the result in the static info; later
        // calls reuse it.
        if(instance == null)
            instance = new CpuInfo();
        CpuInfo current = instance;
        // A core count of 0 or less is reported as 1, and a null info gives 0; BogoMIPS is cut to
        // an int and then printed as a double, e.g. 38.4 becomes "38.0".
        return (new StringBuilder()).append("CpuName:").append(info != null ? info.processorName : "").append(",CpuNum:").append(Integer.toString(info != null ? info.coreCount <= 0 ? 1 : info.coreCount : 0)).append(",CpuMaxFaq:").append(Double.toString(info != null ? (int) info.bogoMips : 0)).append(",CpuFeature:").append(info != null ? info.features : "").toString();
    }

    private static CpuDetail parse(String cpuInfo)
    {
        if(cpuInfo == null || cpuInfo.equals(""))
            return null;
        CpuDetail detail = new CpuDetail();
        detail.coreCount = 0;
        detail.bogoMips = 0.0D;
        // Branch order matters: a line containing "Processor" sets the name and is not counted as
        // a core, while only lines with lowercase "processor" add to coreCount.
        String lines[] = cpuInfo.split("\n");
        int len = lines.length;
        for(int i = 0; i < len; i++)
        {
            String line = lines[i];
            int index = 0;
            if(line.contains("Features"))
            {
                index = line.indexOf(": ");
                if(index >= 0)
                    detail.features = line.substring(index + 2);
            } else
            if(line.contains("BogoMIPS"))
            {
                index = line.indexOf(": ");
                if(index >= 0)
                {
                    try
                    {
                        double tmpBogoMips = Double.parseDouble(line.substring(index + 2));
                        // Keeps the largest BogoMIPS seen across cores; values that fail to parse
                        // are skipped.
                        if(tmpBogoMips > detail.bogoMips)
                            detail.bogoMips = tmpBogoMips;
                    }
                    catch(NumberFormatException nfe) { }
                }
            } else
            if(line.contains("Processor"))
            {
                index = line.indexOf(": ");
                if(index >= 0)
                    detail.processorName = line.substring(index + 2);
            } else
            if(line.contains("processor"))
                detail.coreCount++;
        }

        return detail;
    }

    private static CpuDetail readCpuInfo()
    {
        String cpuInfo = null;
        try
        {
            byte buffer[] = new byte[512];
            RandomAccessFile raf = new RandomAccessFile("/proc/cpuinfo", "r");
            raf.read(buffer);
            raf.close();
            cpuInfo = new String(buffer);
            // Only one read of up to 512 bytes is made, and unfilled bytes stay zero, so the
            // string is cut at the first NUL. On IOException cpuInfo stays null and parse returns
            // null.
            int nullIndex = cpuInfo.indexOf(0);
            if(nullIndex != -1)
                cpuInfo = cpuInfo.substring(0, nullIndex);
        }
        catch(IOException ioe) { }
        return parse(cpuInfo);
    }

    private static CpuDetail info = null;
    private static CpuInfo instance = null;
}
