package com.uc.addon.adapter;

import com.uc.addon.engine.AddonVerifyInformation;

/** 扩展包验证结果返回接口。定义了一个回调函数，用于处理扩展包验证结果。
 */
public interface AddonVerifyCallback {
   
    /** 返回扩展包验证结果
     * @param addonConfig 扩展包配置
     * @param success 扩展包验证成功返回true
     * @param info 验证信息
     */
    public void onAddonVerified(com.uc.addon.engine.AddonConfig addonConfig, boolean success, AddonVerifyInformation info);
}
