/*
 * Fetches home-page data through ModelAgent.getDataSyn under request group 22. args[0] holds a
 * second-level id as a string, and that id picks which list of the returned HomePageData is
 * wanted. Both fetchers are static synchronized, so they lock on the class and never run at the
 * same time. A null reply gives null, not an empty list.
 */
package com.MelvaLor.model;

import com.MelvaLor.jnibridge.ModelAgent;
import com.uc.browser.homepage.HomePageData;

import java.util.ArrayList;
import java.util.List;

public class HomePageModel {
    
    /**
     * 请求的第二级指令id
     */
    private static final int GET_HOMEPAGE_FOLDING_BAR_DATA = 1;
    private static final int GET_FAMOUS_SITE_DATA          = 2;

    /**
     * 获取首页导航栏数据
     */
    public synchronized static List getHomePageFoldingBarData() {
        
        Object[] args = new Object[1];
        args[0] = String.valueOf(GET_HOMEPAGE_FOLDING_BAR_DATA);

        // 调用ModelAgent的getDataSyn()开始和底层通信
        HomePageData obj = (HomePageData)ModelAgent.getInstance().getDataSyn(22, args);
        if (obj != null) {

            return obj.getHomePageDataList();
        }
        
        return null;
    }
    
    /**
     * 获取首页名站数据
     */
    public synchronized static List getHomePageFamousSiteData(){
        
      Object[] args = new Object[1];
      // Id 2 asks group 22 for the famous-site list. The cast expects a HomePageData or null; any
      // other reply type throws ClassCastException.
      args[0] = String.valueOf(GET_FAMOUS_SITE_DATA);

      // 调用ModelAgent的getDataSyn()开始和底层通信
      HomePageData obj = (HomePageData)ModelAgent.getInstance().getDataSyn(22, args);
      if (obj != null) {

          return obj.getHomePageFamousSiteList();
      }
      return null;
    }
    
    public static ArrayList getTitle(){
        return null;
    } 
    
	public static String getFoldingBarUrlByIndex(int index){
		return null;
	}
}
