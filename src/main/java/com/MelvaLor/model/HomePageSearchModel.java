/*
 * Wraps search-bar requests to ModelAgent under group 47. Reads go through getDataSyn, with the
 * second-level id as a string in args[0] followed by its parameters. Writes go through
 * executeCommand, where sub-command 1 to 5 is passed as its own int argument and args carry only
 * the parameters. The private constants therefore name only the read ids, and replies are cast
 * without checks.
 */
package com.MelvaLor.model;

import android.content.Context;

import com.MelvaLor.jnibridge.ModelAgent;
import com.uc.widget.titlebar.SuperSearchData;

import java.util.List;

/**
 * Model类，作为Business对Model层的交互入口
 * 
 */
	public class HomePageSearchModel {
	
	/**
	 * 请求的第二级指令id
	 */
    private static final int GET_SUPERSEARCH_DATA = 1;
    private static final int GET_LIST_BY_WORD = 2;
    private static final int GET_SEARCH_URL_BY_SEARCH_TAG = 3;
    
    /**
     * The Context parameter is not used, and the request always sends the fixed second argument
     * "1".
     */
    public static SuperSearchData getSuperSearchData(Context context){
    	Object[] args = new Object[2];
      args[0] = String.valueOf(GET_SUPERSEARCH_DATA); 
    	args[1] = "1";
    	return (SuperSearchData)ModelAgent.getInstance().getDataSyn(47, args);
    }
    
	public static List generateListByWord(String word){
    	Object[] args = new Object[2];
      args[0] = String.valueOf(GET_LIST_BY_WORD); 
    	args[1] = word;
    	return (List)ModelAgent.getInstance().getDataSyn(47, args);
    }
	
	public static void setDefaultCategoryName(String keyname){
    	Object[] args = new Object[1];
    	args[0] = keyname;
    	ModelAgent.getInstance().executeCommand(47,
    			1, args);	
	}

	
	public static void setDefaultEngineName(String category_name, String engine_name){
    	Object[] args = new Object[2];
    	args[0] = category_name;
    	args[1] = engine_name;
    	ModelAgent.getInstance().executeCommand(47,
    			2, args);		
	}

	
	public static void addSearchText(String text){
    	Object[] args = new Object[1];
    	args[0] = text;
    	ModelAgent.getInstance().executeCommand(47,
    			3, args);	
	}
	
	
	public static void deleteSingleHistory(String text){
    	Object[] args = new Object[1];
    	args[0] = text;
    	ModelAgent.getInstance().executeCommand(47,
    			4, args);	
	}
	
	
	/**
	 * Sub-command 5 takes no parameters, so a null array is passed instead of an empty one.
	 */
	public static void resetSelectedCategoryAndEngines(){
    	ModelAgent.getInstance().executeCommand(47,
    			5, null);	
	}
	
	
	public static String generateSearchUrlBySearchTag(String category_name, String keyword){
    	Object[] args = new Object[3];
      args[0] = String.valueOf(GET_SEARCH_URL_BY_SEARCH_TAG);
      args[1] = category_name;
      args[2] = keyword;
		return (String) ModelAgent.getInstance().getDataSyn(47, args);
	}
	
}
