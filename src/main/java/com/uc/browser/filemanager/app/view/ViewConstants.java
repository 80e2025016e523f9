/*
 * Declares a final class with no members, holding no constants.
 */
package com.uc.browser.filemanager.app.view;

public final class ViewConstants {
}
