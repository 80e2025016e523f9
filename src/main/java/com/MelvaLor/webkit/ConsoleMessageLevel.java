/*
 * Lists five console message levels, from TIP through DEBUG.
 */
package com.MelvaLor.webkit;

public enum ConsoleMessageLevel
{

    TIP, LOG, WARNING, ERROR, DEBUG;

    private ConsoleMessageLevel()
    {
    }
}
