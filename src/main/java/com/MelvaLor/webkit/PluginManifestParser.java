package com.MelvaLor.webkit;

import android.util.Xml;

import java.io.FileReader;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads plugin fields from a manifest with an XML pull parser; it keeps no state and is used only
 * through its static method.
 */
final class PluginManifestParser {

	/**
	 * Parses the AndroidManifest.xml file of a plugin package and fills the
	 * descriptor with the parsed data.
	 * 
	 * @param descriptor
	 *            Plugin descriptor to be filled.
	 * @param manifestFileReader
	 *            Reader of the manifest file.
	 */
	public static void parseManifest(PluginDescriptor descriptor,
			FileReader manifestFileReader) {
		String elementName;
		XmlPullParser parser;

		parser = Xml.newPullParser();
		try {
			parser.setInput(manifestFileReader);

			// Every event up to END_DOCUMENT is read, but only start tags are inspected, so text
			// and end tags are skipped.
			for (int tag = parser.next(); tag != XmlPullParser.END_DOCUMENT; tag = parser
					.next()) {
				if (tag == XmlPullParser.START_TAG) {
					elementName = parser.getName();
					// Element and attribute names are matched ignoring case, so "Manifest" or
					// "PACKAGE" also match.
					if (elementName.equalsIgnoreCase("manifest")) {
						for (int i = 0; i != parser.getAttributeCount(); ++i) {
							String attrName = parser.getAttributeName(i);
							if (attrName.equalsIgnoreCase("package")) {
								// A later manifest tag overwrites values set by an earlier one.
								descriptor.packageName = parser.getAttributeValue(i);
							} else if (attrName.equalsIgnoreCase("versionName")) {
								descriptor.versionName = parser.getAttributeValue(i);
							}
						}
					} else if (elementName.equalsIgnoreCase("meta-data")) {
						// meta-data attributes come as name/value pairs
						for (int i = 0; i < parser.getAttributeCount(); i += 2) {
							// A name at an even index pairs with the attribute right after it;
							// names at odd indexes are never checked.
							String attrName = parser.getAttributeName(i);
							if (attrName.equalsIgnoreCase("name")) {
								String metaDataName = parser
										.getAttributeValue(i);
								if (metaDataName.equalsIgnoreCase("mimetype")) {
									descriptor.mimeType = parser.getAttributeValue(i + 1);
								} else if (metaDataName
										.equalsIgnoreCase("mimedescription")) {
									descriptor.mimeDescription = parser.getAttributeValue(i + 1);
								} else if (metaDataName
										.equalsIgnoreCase("pluginname")) {
									descriptor.pluginName = parser.getAttributeValue(i + 1);
								} else if (metaDataName
										.equalsIgnoreCase("pluginfilename")) {
									descriptor.pluginFileName = parser.getAttributeValue(i + 1);
								} else if (metaDataName
										.equalsIgnoreCase("plugindescription")) {
									descriptor.pluginDescription = parser.getAttributeValue(i + 1);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// keep whatever has been parsed into the descriptor so far
		}
	}
}
