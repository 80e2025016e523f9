/*
 * Public fields for one config rule: name, value, and start and end times as strings.
 */
package com.uc.browser.homepage;

/**
 * 读取规则配置
 */
 public class PageConfData {
    public String mConfName ;
    public String mConfValue ;
    public String mStartTime ;
    public String mEndTime ;
    public static PageConfData getPageConfData(){
        return new PageConfData();
     }
}
