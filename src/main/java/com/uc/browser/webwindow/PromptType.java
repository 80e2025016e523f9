/*
 * Declares four prompt constants; the enum has no fields or methods.
 */
package com.uc.browser.webwindow;

public enum PromptType {
   INSTRUCTION_GUIDE,
   FIRST_SUCCESS_PRELOAD_IN_READING_MODE,
   SUGGEST_SHARE_IN_FACEBOOK,
   SET_SETTING_ITEM_OFF;
}
