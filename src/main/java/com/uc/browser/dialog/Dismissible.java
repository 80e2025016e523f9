/*
 * Contract for dialogs that DialogManager closes as a group.
 */
package com.uc.browser.dialog;

/**
 * 所有需要统一处理的对话框都需要实现该接口。dismiss2函数用于关闭窗口。
 * 
 */
public interface Dismissible {
    void dismiss2();
}
