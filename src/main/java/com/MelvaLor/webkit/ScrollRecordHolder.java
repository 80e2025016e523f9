package com.MelvaLor.webkit;

/**
 * Owns a single ScrollRecord that every recordScroll overwrites.
 */
final class ScrollRecordHolder {
    private WebViewCoreEx webViewCore = null;
    /**
     * holder持有的对象, 每做一次recordScroll就会改变一次.
     */
    private ScrollRecord scrollRecord = new ScrollRecord();

    public ScrollRecordHolder(WebViewCoreEx webViewCore) {
        this.webViewCore = webViewCore;
    }

    /**
     * 记录新的Scroll位置
     *
     * @param scrollX     <code>int scrollX</code>
     * @param scrollY     <code>int scrollY</code>
     * @param pwidth      <code>int pwidth</code>
     * @param pageSize    <code>int pageSize</code>
     * @param needZoomout <code>boolean needZoomout</code>
     */
    public final void recordScroll(int scrollX, int scrollY, int pwidth,
            int pageSize, boolean needZoomout) {
        // A zoom-out request is only ever set here. A later record made without one keeps the
        // earlier request until copyRecordTo clears it.
        scrollRecord.markRecorded();
        scrollRecord.set(scrollX, scrollY, pwidth, pageSize);
        if (needZoomout) {
            scrollRecord.requestZoomOut();
        }
    }

    /**
     * 把自己的ScrollRecord内容copy到state的zoomCallback中.
     *
     * 若没有做过记录, 则不复制.
     * 复制后清除自己的记录.
     *
     * @param state 要copy的目标
     */
    public final void copyRecordTo(ViewportState state) {
        // With a null state or no record, nothing is copied and the own record stays.
        if (state == null || !scrollRecord.isRecorded())
            return;

        ScrollRecord src = scrollRecord;
        // The state receives a separate copy, so clearing the own record below leaves the state's
        // copy intact.
        ScrollRecord tmp = new ScrollRecord();
        tmp.markRecorded();
        tmp.set(src.getDocX(), src.getDocY(), src.getDocLeft(), src.getDocBottom());
        state.zoomCallback = tmp;
        if (src.needsZoomOut()) {
            tmp.requestZoomOut();
        }
        // After copying, hasRecord returns false until the next recordScroll.
        src.clearZoomOut();
        src.clearRecorded();
    }

    /**
     * 是否有保存过Scroll Record
     *
     * @return 是否有保存过Scroll Record
     */
    public final boolean hasRecord() {
        return scrollRecord.isRecorded();
    }

}
