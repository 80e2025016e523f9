package com.uc.util;

/**
 * The kind of date/time input a page asked for, picked from the engine's date format type.
 */
public enum DateTimeMode
{
    INVALID, DATE, DATETIME, LOCAL, MONTH, TIME, WEEK
}
