package com.uc.util;

/*
 * 坐标为 int 的点
 */

public final class IntPoint
{
    /**
     * A mutable pair with no validation. Both fields default to 0.
     */
    public int x;
    
    public int y;
}
