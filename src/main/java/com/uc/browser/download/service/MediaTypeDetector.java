/*
 * Maps a file name to a numeric category by its lowercased suffix, checking groups in a fixed
 * order and returning the first match, or 0 when nothing matches.
 */
package com.uc.browser.download.service;

import com.MelvaLor.model.SettingModel;

import java.util.Locale;

public final class MediaTypeDetector {

	/**
	 * A null name throws NullPointerException; a name with no listed suffix, including one without
	 * a dot, yields 0. Example: "Clip.MP4" lowercases to "clip.mp4" and returns 2.
	 */
	public static Byte detectMediaType(String name) {

		// Lowercases with the root locale, so every suffix below must be written in lowercase.
		String fileName = name.toLowerCase(Locale.ROOT);

		if (fileName.endsWith(".apk") || fileName.endsWith(".jar") || fileName.endsWith(".jad") || fileName.endsWith(".sisx")) {
			return Byte.valueOf((byte) 1);
		}
		
		// Suffixes are tested with their dot, so "x.rmvb" does not match ".rm" and "notes.xhtml"
		// does not match ".html".
		if (fileName.endsWith(".mp4") || 
				fileName.endsWith(".wmv") || 
				fileName.endsWith(".rm") || 
				fileName.endsWith(".rmvb") || 
				fileName.endsWith(".mpeg") || 
				fileName.endsWith(".mpg") || 
				fileName.endsWith(".avi") || 
				fileName.endsWith(".mov") || 
				fileName.endsWith(".asf") || 
				fileName.endsWith(".3gp") || 
				fileName.endsWith(".flv") || 
				fileName.endsWith(".mkv") || 
				fileName.endsWith(".f4v") || 
				fileName.endsWith(".vob") || 
				fileName.endsWith(".swf") || 
				fileName.endsWith(".vdat")) {
			return Byte.valueOf((byte) 2);
		}
		
		if (fileName.endsWith(".mp3")
				|| fileName.endsWith(".wma")
				|| fileName.endsWith(".wav")
				|| fileName.endsWith(".ape")
				|| fileName.endsWith(".ogg")
				|| fileName.endsWith(".acc")
				|| fileName.endsWith(".aac")
				|| fileName.endsWith(".flac")
				|| fileName.endsWith(".mmf")
				|| fileName.endsWith(".amr")) {
			return Byte.valueOf((byte) 3);
		}
		
		if (fileName.endsWith(".png")
				|| fileName.endsWith(".jpg")
				|| fileName.endsWith(".jpeg")
				|| fileName.endsWith(".gif")
				|| fileName.endsWith(".tif")
				|| fileName.endsWith(".bmp")) {
			return Byte.valueOf((byte) 4);
		}
		
		if ( fileName.endsWith(".doc")
				|| fileName.endsWith(".docx")
				|| fileName.endsWith(".chm")
				|| fileName.endsWith(".txt")
				|| fileName.endsWith(".xls")
				|| fileName.endsWith(".docx")
				|| fileName.endsWith(".pdf")
				|| fileName.endsWith(".ppt")
				|| fileName.endsWith(".xlsx")
				|| fileName.endsWith(".pptx")
				|| fileName.endsWith(".epub")
				|| fileName.endsWith(".html")
				|| fileName.endsWith(".xhtml")) {
			return Byte.valueOf((byte) 5);
		}
		
		// Only the last suffix counts, so "data.tar.bz2" returns 7.
		if (fileName.endsWith(".rar")
				|| fileName.endsWith(".zip")
				|| fileName.endsWith(".7z")
				|| fileName.endsWith(".iso")
				|| fileName.endsWith(".bz2")
				|| fileName.endsWith(".7-zip")) {
			return Byte.valueOf((byte) 7);
		}
		
		if(fileName.endsWith(".uct")
				|| fileName.endsWith(".ucw")) {
			return Byte.valueOf((byte) 6);
		}
		
		// ".ucl" yields 8 only when SettingModel reports the international version; otherwise such
		// a name falls through to 0.
		if(SettingModel.isInternationalVersion() && fileName.endsWith(".ucl"))
		{
			return Byte.valueOf((byte) 8);
		}
		
		return Byte.valueOf((byte) 0);
	}
}
