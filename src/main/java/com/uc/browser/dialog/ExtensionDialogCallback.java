/*
 * Empty type held by ExtensionSelectDialog as its callback; it declares no methods.
 */
package com.uc.browser.dialog;

public abstract interface ExtensionDialogCallback
{
}
