package com.uc.browser.webwindow;

/**
 * WebResultAdapter always reports isValid true; HitTestResultAdapter always reports false and
 * carries only getHitType. Check isValid before relying on any other field.
 */
public interface HitTestInfo {

	/**
	 * === Note: only available in new WebKit implementation ===
	 * 
	 * Check whether this hit-test result is valid.
	 * 
	 * @return true for valid object or false to hit-test failure
	 */
	boolean isValid();
	
	/**
	 * === Note: only available in new WebKit implementation ===
	 * 
	 * Tells whether this hit is selectable.
	 */
	public boolean isSelectable();
	
	/**
	 * === Note: only available in new WebKit implementation ===
	 * 
	 * Tells whether this hit is loading.
	 */
	public boolean isLoading();
	
	/**
	 * Check whether this is a media source.
	 */
	boolean isMediaSource();

	/**
	 * ======= Note: Unavailable in old WebKit implementation =======
	 * 
	 *  Return extra information of the hit-test result.
	 *  
	 *  @return some extra string
	 */
	String getExtra();

	/**
	 * Return the type of this hit-test.
	 * 
	 * @return one hit-test type
	 */
	int getHitType();

	/**
	 * Return link url if hit "link" or null
	 * 
	 * @return a link url
	 */
	String getLinkUrl();

	/**
	 * Return image url if hit has image
	 * 
	 * @return image url or null
	 */
	String getImageUrl();

	/**
	 * Check whether hit is a special resource unit.
	 * 
	 * @return true if is a special resource unit otherwise false
	 */
	boolean isSpecial();

}
