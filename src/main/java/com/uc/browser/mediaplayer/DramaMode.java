package com.uc.browser.mediaplayer;

/*
 * 选集面板的模式
 */
public enum DramaMode { 
	 /**
	  * DramaView tests selectDrama and downloadDrama explicitly; any other constant gets no
	  * enabled cells.
	  */
	 downloadDrama, //下载选集模式
	 selectDrama, //选集模式 
};
