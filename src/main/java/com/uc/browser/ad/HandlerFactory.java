package com.uc.browser.ad;

public final class HandlerFactory {

	/**
	 * @param type export data type ("bookmark" or "navigation"); other types return null
	 */
    public static DataHandler createHandler(String type) {
        // The literal is compared first, so a null type returns null instead of throwing.
        if ("bookmark".equals(type)) {
            return new BookmarkSender();
        } 
        if ("navigation".equals(type)) {
        	return new NavigationSender();
        }
        return null;
    }

}
