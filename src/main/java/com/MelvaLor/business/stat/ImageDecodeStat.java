/*
 * Counts image decoder failures: each public increase method passes its own fixed key to the
 * private record, which adds 1 to a shared CustomRecord and flushes it. Keys run from h_230 for
 * decoder creation to h_236 for BMP.
 */
package com.MelvaLor.business.stat;

import com.MelvaLor.Annotation.Jni;
import com.MelvaLor.business.stat.core.record.CustomRecord;

/**
 * 上报图片decode失败的次数,注意: 只记录失败, 不记录总数
 *
 */
public class ImageDecodeStat {
	private CustomRecord stat;
	private int count;
	private static ImageDecodeStat sImageDecodeStat = null;

	private ImageDecodeStat() {
		stat = new CustomRecord();
		count = 0;
	}
	
	/**
	 * Lazily creates the single instance on first call and returns the same one afterwards.
	 */
	@Jni
	public static ImageDecodeStat getInstance() {
		if (sImageDecodeStat == null) {
			sImageDecodeStat = new ImageDecodeStat();
		}
		return sImageDecodeStat;
	}
	
	/**
	 * 记录某条key对应的统计
	 * 
	 * @param id 唯一标识 eg: "h_230"
	 */
	private void record(String id) {
		stat.add(id, 1);
		// count equals 1 after the increment, so every failure is flushed as soon as it is added
		// and count goes back to 0.
		if (++count > 0) {
			stat.flush();
			count = 0;
		}
	}

	/**
	 * decoder create 失败次数
	 */
	@Jni
	public void increaseDecoderCreateFailedCount() {
		final String key = "h_230";
		record(key);
	}
	
	/**
	 * jpeg decode 失败次数
	 */
	@Jni
	public void increaseJpegDecodeFailedCount() {
		final String key = "h_231";
		record(key);
	}
	
	/**
	 * png decode 失败次数
	 */
	@Jni
	public void increasePngDecodeFailedCount() {
		final String key = "h_232";
		record(key);
	}

	/**
	 * gif decode 失败次数
	 */
	@Jni
	public void increaseGifDecodeFailedCount() {
		final String key = "h_233";
		record(key);
	}

	/**
	 * webp decode 失败次数
	 */
	@Jni
	public void increaseWebpDecodeFailedCount() {
		final String key = "h_234";
		record(key);
	}

	/**
	 * ico decode 失败次数
	 */
	@Jni
	public void increaseIcoDecodeFailedCount() {
		final String key = "h_235";
		record(key);
	}

	/**
	 * bmp decode 失败次数
	 */
	@Jni
	public void increaseBmpDecodeFailedCount() {
		final String key = "h_236";
		record(key);
	}
}
