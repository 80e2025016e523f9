/*
 * Runnable that PluginValidatePrompt.showResult posts with a delay; running it dismisses the
 * owning prompt.
 */
package com.uc.browser.guide;

/**
 * 插件验证提示框的隐藏处理任务
 */
final class PromptHideTask implements Runnable {

    final PluginValidatePrompt owner;

    PromptHideTask(PluginValidatePrompt pluginvalidateprompt) {
        owner = pluginvalidateprompt;
    }

    @Override
    public final void run() {
        owner.dismiss();
    }
}
