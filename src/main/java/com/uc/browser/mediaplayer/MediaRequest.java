package com.uc.browser.mediaplayer;

/**
 * Base of every player request. Request type, load state and owner are all null until set, so a
 * fresh request has no LoadState, not READY.
 */
public abstract class MediaRequest {

	private RequestType requestType;

	/**
	 * 0就绪，1请求中，2已完成，3取消
	 * 
	 */
	private LoadState loadState;

	private DramaDataListener owner;

	/**
	 * @return the requestType RequestType
	 */
	public final RequestType getRequestType() {
		return requestType;
	}

	/**
	 * @param requestType the requestType to set
	 */
	public final void setRequestType(RequestType requestType) {
		this.requestType = requestType;
	}

	/**
	 * @return the loadState
	 */
	public final LoadState getLoadState() {
		return loadState;
	}

	/**
	 * @param loadState the loadState to set
	 */
	public final void setLoadState(LoadState loadState) {
		this.loadState = loadState;
	}

	/**
	 * @return the owner
	 */
	public final DramaDataListener getOwner() {
		return owner;
	}

	/**
	 * @param owner the owner to set
	 */
	public final void setOwner(DramaDataListener owner) {
		this.owner = owner;
	}

}
