/*
 * Empty marker interface with no methods or constants.
 */
package com.uc.browser.picview;

public abstract interface PhotoFlag
{
}
