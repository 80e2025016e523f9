/*
 * Aggregates image statistics. reportImage parses an image description, then adds type and
 * pixel-area counters to "core_img_stat", or a raw entry for large images, and appends a per-page
 * record to "u3xr_img2". onPageLoad adds a page-load record to the same page record. Both methods
 * share mCount and flush the two records together once 18 entries have accumulated. Page records
 * carry a short time-based id that mPageIds caches per page id, while mImageCount and
 * mPageLoadCount drive a sampling rule that holds back reports during image-light browsing.
 */
package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.core.StatType;
import com.MelvaLor.business.stat.core.record.MultiStatRecord;
import com.MelvaLor.business.stat.core.record.SingleStatRecord;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ImageStat {
    private static ImageStat sInstance = new ImageStat();
    /**
     * Entries added since the last flush, counted by both reportImage and onPageLoad.
     */
    private int mCount = 0;
    /**
     * Width and height parsed from the latest image description, reused from call to call.
     */
    private int[] mDimensions = new int[2];
    private Map mPageIds = new HashMap();
    /**
     * Page ids whose user picture URL has already been attached, so each page sends it at most
     * once.
     */
    private Set mReportedPages = new HashSet();
    private int mImageCount = 0;
    private int mPageLoadCount = 0;
    /**
     * mLastPageId and mSamePageCount track the current run of consecutive images that share one
     * page id.
     */
    private int mLastPageId = 0;
    private int mSamePageCount = 0;
    private SingleStatRecord mImageStat = new SingleStatRecord(StatType.CORE_STAT, "core_img_stat");
    private MultiStatRecord mPageStat = new MultiStatRecord(StatType.CORE_STAT, "u3xr_img2", "i");

    private ImageStat() {
    }

    public static ImageStat getInstance() {
        return sInstance;
    }

    public final void reportImage(int pageId, String imgInfo, boolean hasUserPic, String picUrl) {
        // Null or empty descriptions are ignored entirely and change no counter.
        if (imgInfo != null && !imgInfo.equals("")) {
            this.mImageCount++;
            if (this.mLastPageId == pageId) {
                this.mSamePageCount++;
            } else {
                this.mSamePageCount = 1;
                this.mLastPageId = pageId;
            }
            // After enough page loads with few images per page, only report once 8 images came from one page
            if ((this.mPageLoadCount >= 30 && this.mImageCount / this.mPageLoadCount <= 3 ? 1 : 0) != 0) {
                // For example, 30 page loads with 90 images gives 90 / 30 = 3, so images are held
                // back until 8 consecutive ones share a page id. With 95 images, integer division
                // still gives 3, so sampling applies too.
                if (this.mSamePageCount < 8) {
                    return;
                }
                // Resetting all three counts to 1 drops the load count below 30, so sampling stays
                // off until 29 more page loads are counted.
                this.mSamePageCount = 1;
                this.mImageCount = 1;
                this.mPageLoadCount = 1;
            }
            // imgInfo is "type,width,height,..."
            int index = imgInfo.indexOf(",");
            String type = imgInfo.substring(0, index);
            String rest = imgInfo.substring(index + 1);
            // Reads up to two comma-separated integers after the type. For example, "png,120,80,x"
            // gives a width of 120 and a height of 80.
            for (int i = 0; i < 2; i++) {
                int end = rest.indexOf(",");
                try {
                    this.mDimensions[i] = Integer.parseInt(end < 0 ? rest : rest.substring(0, end));
                    rest = end < 0 ? "" : rest.substring(end + 1);
                } catch (NumberFormatException e) {
                }
            }
            // Pixel area, for example 120 * 80 = 9600.
            int size = this.mDimensions[0] * this.mDimensions[1];
            // Images of at least 192000 pixels, such as 480x400, skip the type and size counters.
            // Instead the description is appended to string "L", with every occurrence of the type
            // replaced by its first character and "|" as a separator, so "jpg,480,400" becomes
            // "j,480,400|".
            if (size >= 192000) {
                this.mImageStat.addString("L", imgInfo.replace(type, imgInfo.substring(0, 1)) + "|");
            } else {
                // The type is matched in lowercase. An unmatched type adds no type counter but
                // still falls into a size bucket.
                imgInfo = type.toLowerCase();
                if ("jpg".equals(imgInfo)) {
                    this.mImageStat.addCounter("J", 1);
                } else if ("png".equals(imgInfo)) {
                    this.mImageStat.addCounter("P", 1);
                } else if ("gif".equals(imgInfo)) {
                    this.mImageStat.addCounter("G", 1);
                } else if ("webp".equals(imgInfo)) {
                    this.mImageStat.addCounter("W", 1);
                } else if ("ico".equals(imgInfo)) {
                    this.mImageStat.addCounter("I", 1);
                } else if ("bmp".equals(imgInfo)) {
                    this.mImageStat.addCounter("B", 1);
                } else if ("wbmp".equals(imgInfo)) {
                    this.mImageStat.addCounter("WB", 1);
                } else if ("unknown".equals(imgInfo)) {
                    this.mImageStat.addCounter("U", 1);
                }
                // Each bucket counts images ("1" to "7") and sums their areas ("p1" to "p7"). The
                // bounds are 2500, 10000, 40000, 90000, 140000 and 160000, and bucket "7" covers
                // 160000 to 191999. An area of 9600 lands in "2".
                if (size < 2500) {
                    this.mImageStat.addCounter("1", 1);
                    this.mImageStat.addCounter("p1", size);
                } else if (size < 10000) {
                    this.mImageStat.addCounter("2", 1);
                    this.mImageStat.addCounter("p2", size);
                } else if (size < 40000) {
                    this.mImageStat.addCounter("3", 1);
                    this.mImageStat.addCounter("p3", size);
                } else if (size < 90000) {
                    this.mImageStat.addCounter("4", 1);
                    this.mImageStat.addCounter("p4", size);
                } else if (size < 140000) {
                    this.mImageStat.addCounter("5", 1);
                    this.mImageStat.addCounter("p5", size);
                } else if (size < 160000) {
                    this.mImageStat.addCounter("6", 1);
                    this.mImageStat.addCounter("p6", size);
                } else {
                    this.mImageStat.addCounter("7", 1);
                    this.mImageStat.addCounter("p7", size);
                }
            }
            // Every image that gets past sampling, large or not, also adds a page record with "a"
            // set to 1 and "p" set to its area.
            SingleStatRecord singleRecord = newPageRecord(pageId);
            singleRecord.putCounter("a", 1);
            singleRecord.putCounter("p", size);
            if (hasUserPic) {
                singleRecord.putCounter("d", 1);
                // The picture URL is attached only the first time a given page id reports a user
                // picture.
                if (!this.mReportedPages.contains(Integer.valueOf(pageId))) {
                    singleRecord.putString("u", picUrl);
                    this.mReportedPages.add(Integer.valueOf(pageId));
                }
            }
            this.mPageStat.addRecord(singleRecord);
            this.mCount++;
            // The threshold is shared with onPageLoad, so both records are flushed on the 18th
            // entry of either kind.
            if (this.mCount >= 18) {
                this.mImageStat.flush();
                this.mPageStat.flush();
                this.mCount = 0;
            }
        }
    }

    /**
     * Counts a page load for the sampling rule and records counter "c" under page id 0. It shares
     * the 18-entry flush with reportImage.
     */
    public final void onPageLoad() {
        this.mPageLoadCount++;
        SingleStatRecord singleRecord = newPageRecord(0);
        singleRecord.putCounter("c", 1);
        this.mPageStat.addRecord(singleRecord);
        this.mCount++;
        if (this.mCount >= 18) {
            this.mImageStat.flush();
            this.mPageStat.flush();
            this.mCount = 0;
        }
    }

    // Each page gets an id made of the current time in tenths of a second, base-62 encoded
    private SingleStatRecord newPageRecord(int pageId) {
        // Each page id gets its id string once. Later records for that page reuse the cached
        // string.
        if (!this.mPageIds.containsKey(Integer.valueOf(pageId))) {
            // Time in tenths of a second, reduced modulo 100000000, so the value stays below 62^5
            // and the id has at most 5 characters.
            long currentTimeMillis = (System.currentTimeMillis() / 100) % 100000000;
            String str = "";
            do {
                long digit = currentTimeMillis % 62;
                // Digits 0 to 9 map to '0' to '9', 10 to 35 map to 'A' to 'Z', and 36 to 61 map to
                // 'a' to 'z'. Each new digit is prepended, so 125 = 2*62 + 1 gives "21", and a
                // value of 0 gives "0".
                StringBuilder append = new StringBuilder().append(String.valueOf((char) ((int) (digit >= 36 ? (digit - 36) + 97 : digit >= 10 ? (digit - 10) + 65 : digit + 48)))).append(str);
                currentTimeMillis /= 62;
                str = append.toString();
            } while (currentTimeMillis > 0);
            this.mPageIds.put(Integer.valueOf(pageId), str);
        }
        SingleStatRecord singleRecord = this.mPageStat.newSingleRecord();
        singleRecord.putString("i", (String) this.mPageIds.get(Integer.valueOf(pageId)));
        return singleRecord;
    }
}
