package com.uc.util;

public final class VersionUtils
{
    /**
     * Compares 2 version strings.
     * 
     * Use this instead of String.compareTo() for a non-lexicographical
     * comparison that works for version strings. e.g. "1.10".compareTo("1.6").
     * 
     * @note It does not work if "1.10" is supposed to be equal to "1.10.0".
     * 
     * @param lhs
     *            First version string.
     * @param rhs
     *            Second version string.
     * @return a negative integer, zero, or a positive integer as the first
     *         argument is less than, equal to, or greater than the second.
     */
    public static int compareVersions(String lhs, String rhs)
    {
        // Null sorts below any non-null version.
        if (lhs == null && rhs == null)
        {
            return 0;
        }
        else if (rhs == null)
        {
            return 1;
        }
        else if (lhs == null)
        {
            return -1;
        }
        else
        {
            String[] lhsComps = lhs.split("\\.");
            String[] rhsComps = rhs.split("\\.");

            int len = Math.min(lhsComps.length, rhsComps.length);
            for (int i = 0; i < len; ++i)
            {
                try
                {
                    int lVal = Integer.parseInt(lhsComps[i]);
                    int rVal = Integer.parseInt(rhsComps[i]);
                    if (lVal != rVal)
                    {
                        // Compared as numbers: "1.10" vs "1.6" gives 10 - 6 = 4, a positive
                        // result.
                        return lVal - rVal;
                    }
                }
                catch (Exception e)
                {
                    e.getMessage();
                    // A non-numeric component within the shared range makes the versions count as
                    // equal.
                    return 0;
                }
            }
            // When all shared components are equal, the version with more components is greater,
            // so "1.2" < "1.2.0".
            return lhsComps.length - rhsComps.length;
        }
    }
}
