/*
 * Title styles; DialogTitleView maps each to an icon, NoIcon to none.
 */
package com.uc.widget.dialog;

public enum TitleStyle {
    New,
    Select,
    Confirm,
    Delete,
    GuidePrompt,
    Default,
    Setting,
    NoIcon
}
