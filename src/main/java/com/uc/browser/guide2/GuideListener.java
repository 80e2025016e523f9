package com.uc.browser.guide2;

import android.view.View;

/**
 * 欢迎界面回调接口
 */
public interface GuideListener {
    
    /** 关闭新手引导 */
    void onFinish(View guideScrollView);
    
    /** 分享按钮点击 */
    void onShare();
    
    /** 欢迎界面显示 */
    void onShown();
}
