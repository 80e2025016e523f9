/*
 * Reads and writes the XML that describes add-ons: a list of addon elements, a single add-on
 * manifest, a string-resource file, and one attribute of the first addon element. Each reader
 * opens a pull parser on UTF-8 input, skips end tags and text, and matches element names
 * case-insensitively. Nested readers are called with the parser on a start tag and consume events
 * through that element's end tag, so the caller's loop resumes after it: parseAddonChildren
 * handles an addon's children and calls parseIntentFilters, which calls parseIntentFilter.
 * writeAddonList emits the same element and attribute names that parseAddonList reads.
 */
package com.uc.addon.engine;

import android.content.Context;
import android.content.IntentFilter;
import android.content.IntentFilter.AuthorityEntry;
import android.content.IntentFilter.MalformedMimeTypeException;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.PatternMatcher;
import android.text.TextUtils;
import android.util.Xml;

import com.uc.addon.sdk.remote.protocol.DebugUtil;
import com.uc.util.ReflectUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

class AddonXmlParser {
	private static final String	TAG	= AddonXmlParser.class.getSimpleName();

	public AddonXmlParser() {
		super();
	}

	/**
	 * Returns one AddonMeta per addon element that has a name attribute, in document order; null
	 * for a null stream or a parse or I/O error, and an empty list when no addon element appears.
	 */
	public static ArrayList parseAddonList(InputStream in) {
		if (in == null) {
			return null;
		}
		XmlPullParser parser;
		try {
			parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(in, "UTF-8");
		} catch (XmlPullParserException e) {
			return null;
		}
		// Depth is 0 before the first event and an end tag reports the depth of its element, so
		// this break never fires on the root end tag and the loop runs to END_DOCUMENT.
		int parserDepth = parser.getDepth();
		ArrayList results = new ArrayList();
		try {
			int event;
			while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
				if ((event == XmlPullParser.END_TAG)
						&& (parser.getDepth() <= parserDepth)) {
					break; // end parse
				}
				if ((event == XmlPullParser.END_TAG)
						|| (event == XmlPullParser.TEXT)) {
					continue; // end atom tag
				}
				// Elements other than addon, such as an enclosing root, are passed over; the
				// children of a kept addon are consumed by parseAddonChildren and never reach this
				// loop.
				String name = parser.getName();
				/*
				 * addon node
				 */
				if (name.equalsIgnoreCase("addon")) {
					AddonMeta addon = new AddonMeta();
					// The attribute-to-field pairing below mirrors writeAddonList, so a saved list
					// reads back into the same fields; for example the icon attribute goes into
					// author and description into iconPath.
					addon.packageName = parser.getAttributeValue(null, "id");
					addon.title = parser.getAttributeValue(null, "name");
					// An addon without a name is dropped, and its child elements are then seen by
					// this loop and ignored.
					if (addon.title == null) {
						continue;
					}
					/* optional */
					addon.author = parser.getAttributeValue(null, "icon");
					addon.iconPath = parser.getAttributeValue(null, "description");
					addon.versionName = parser.getAttributeValue(null, "versionCode");
					addon.minVersion = parser.getAttributeValue(null, "versionName");
					addon.homepage = parser.getAttributeValue(null, "minSdkVersion");

					/* type: 0 builtin, 2 remote, 3 plugin, -1 unknown */
					String type = parser.getAttributeValue(null, "type");
					// Case-insensitive, e.g. type="Remote" gives 2, while a missing or
					// unrecognized value such as "native" gives -1.
					addon.versionCode = type == null ? -1
							: type.equalsIgnoreCase("builtin") ? 0
									: type.equalsIgnoreCase("remote") ? 2
											: type.equalsIgnoreCase("plugin") ? 3
													: -1;
					addon.downloadUrl = parser.getAttributeValue(null, "launchMode");
					String sdkVersion = parser.getAttributeValue(null,
							"sdkVersion");
					// Only builtin entries get the default SDK version 2.3 when the attribute is
					// missing or empty; other types keep the given text or null.
					if (addon.versionCode == 0
							&& TextUtils.isEmpty(sdkVersion)) {
						sdkVersion = "2.3";
					}
					addon.url = sdkVersion;
					String enable = parser.getAttributeValue(null, "enabled");
					// A missing enabled attribute means enabled; otherwise Boolean.parseBoolean
					// applies, so only a case-insensitive "true" enables.
					if (enable == null) {
						addon.builtin = true;
					} else {
						addon.builtin = Boolean.parseBoolean(enable);
					}
					String stamp = parser.getAttributeValue(null, "timeStamp");
					// A non-numeric timeStamp throws NumberFormatException out of this method,
					// since only parser and I/O exceptions are caught below.
					if (stamp != null) {
						addon.fileSize = Long.parseLong(stamp);
					}
					// Reads permissions, extensions and event receivers up to this addon's end
					// tag, keeping each permission's saved state.
					parseAddonChildren(addon, parser, false);
					results.add(addon);
					continue;
				}
			}

			return results;
		} catch (XmlPullParserException e) {
		} catch (IOException e) {
		}

		return null;
	}

	/**
	 * Fills a caller-supplied AddonMeta from a single add-on manifest and returns whether that
	 * succeeded. packageName and versionCode are not read from the XML, so the caller must set
	 * them first: they choose the package-manager lookup and the SDK-version source below.
	 */
	public static boolean parseAddon(InputStream in, AddonMeta addon) {
		if (in == null) {
			return false;
		}
		XmlPullParser parser;
		try {
			parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(in, "UTF-8");
		} catch (XmlPullParserException e) {
			return false;
		}
		int parserDepth = parser.getDepth();
		boolean parsed = false;
		try {
			int event;
			while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
				if ((event == XmlPullParser.END_TAG)
						&& (parser.getDepth() <= parserDepth)) {
					break; // end parse
				}
				if ((event == XmlPullParser.END_TAG)
						|| (event == XmlPullParser.TEXT)) {
					continue; // end atom tag
				}
				String name = parser.getName();
				/*
				 * addon node
				 */
				if (name.equalsIgnoreCase("addon")) {
					// A second addon element ends parsing at once with true, which also skips the
					// package-manager and SDK-version steps after the loop.
					if (parsed) {
						/* only the first addon node is read */
						return true;
					}
					// A manifest whose addon has no name fails the whole parse.
					addon.title = parser.getAttributeValue(null, "name");
					if (addon.title == null) {
						return false;
					}
					addon.author = parser.getAttributeValue(null, "icon");
					addon.iconPath = parser.getAttributeValue(null, "description");
					addon.versionName = parser.getAttributeValue(null, "versionCode");
					addon.minVersion = parser.getAttributeValue(null, "versionName");
					addon.homepage = parser.getAttributeValue(null, "minSdkVersion");
					addon.downloadUrl = parser.getAttributeValue(null, "launchMode");
					/*
					 * default value
					 */
					addon.builtin = true;
					// A freshly parsed manifest starts enabled, with the current time as its time
					// stamp.
					addon.fileSize = System.currentTimeMillis();
					// Passing true forces every declared permission to prohibit, whatever state
					// the manifest gives.
					if (!parseAddonChildren(addon, parser, true)) {
						return false;
					} else {
						parsed = true;
					}
				}
			}
		} catch (XmlPullParserException e) {
			return false;
		} catch (IOException e) {
			return false;
		}
		/*
		 * read extra addon's information
		 */
		if (addon != null
				&& (addon.versionCode == 2 || addon.versionCode == 3)) {
			/* update version code and version name from package manager */
			try {
				// For remote (2) and plugin (3) add-ons the installed package overrides the
				// manifest: versionName receives the package's integer versionCode as text and
				// minVersion its versionName; if the package is not installed the manifest values
				// stay.
				PackageInfo pinfo = EngineContext.getAppContext()
						.getPackageManager()
						.getPackageInfo(addon.packageName, PackageManager.GET_SERVICES);
				addon.versionName = String.valueOf(pinfo.versionCode);
				addon.minVersion = pinfo.versionName;
			} catch (NameNotFoundException e) {
			}
		}
		/*
		 * read sdk version
		 */
		String sdkVersion = null;
		// Types 0 and 1 are fixed at SDK version 2.3; any other type reads it from the installed
		// package.
		if (addon.versionCode == 0
				|| addon.versionCode == 1) {
			sdkVersion = "2.3";
		} else {
			Context c = EngineContext.getAppContext();
			DebugUtil.uc_assert(c != null, "context can't be null");
			try {
				// Loads the add-on package's code into a package context and reads
				// CURRENT_SDK_VERSION from an instance of its SDKVersion class by reflection; if
				// the package, class or field is missing, or the cast fails, sdkVersion stays
				// null.
				c = c.createPackageContext(addon.packageName,
						Context.CONTEXT_INCLUDE_CODE
								| Context.CONTEXT_IGNORE_SECURITY);
				try {
					Class<?> sovc = Class.forName(
							"com.uc.addon.sdk.remote.SDKVersion", false,
							c.getClassLoader());
					Object s = sovc.newInstance();
					sdkVersion = (String) ReflectUtil.getFieldValue(s,
							"CURRENT_SDK_VERSION");
				} catch (Exception e) {
				}
			} catch (NameNotFoundException e) {
			}
		}
		// Stored even when null, replacing any earlier value.
		addon.url = sdkVersion;
		return true;
	}

	/**
	 * Collects name and text pairs from string elements into a StringResolver; returns null for a
	 * null stream or any parse or I/O error, discarding pairs already read.
	 */
	public static StringResolver parseStrings(InputStream in) {
		if (in == null) {
			return null;
		}
		final StringResolver strings = new StringResolver();

		XmlPullParser parser;
		try {
			parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(in, "UTF-8");
		} catch (XmlPullParserException e) {
			return null;
		}
		int parserDepth = parser.getDepth();
		boolean parsed = false;
		try {
			int event;
			while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
				if ((event == XmlPullParser.END_TAG)
						&& (parser.getDepth() <= parserDepth)) {
					break; // end parse
				}
				if ((event == XmlPullParser.END_TAG)
						|| (event == XmlPullParser.TEXT)) {
					continue; // end atom tag
				}
				final String name = parser.getName();
				/*
				 * string resources
				 */
				if (name.equalsIgnoreCase("resources")) {
					// A second resources start tag ends the loop, so strings after it are dropped.
					if (!parsed) {
						parsed = true;
					} else {
						break;
					}
				}

				if (name.equalsIgnoreCase("string")) {
					final String elementName = parser.getAttributeValue(null,
							"name");
					// nextText returns the element's text and leaves the parser on its end tag,
					// which the loop then skips; an empty element gives an empty string, and a
					// string with child elements makes it throw, so the whole result becomes null.
					final String elementValue = parser.nextText();
					if (elementName != null && elementValue != null) {
						strings.putString(elementName, elementValue);
					}
				}

			} // end loop
		} catch (XmlPullParserException e) {
			return null;
		} catch (IOException e) {
			return null;
		}

		return strings;
	}

	/**
	 * Called on an event-receiver start tag; gathers each intent-filter child that yields a filter
	 * and stops at the receiver's end tag. On a parse or I/O error it returns the filters read so
	 * far instead of failing.
	 */
	private static ArrayList parseIntentFilters(XmlPullParser parser) {
		ArrayList results = new ArrayList();
		int depth = parser.getDepth();
		try {
			int event;
			while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
				if ((event == XmlPullParser.END_TAG) && (parser.getDepth() <= depth)) {
					break;
				}
				if ((event == XmlPullParser.END_TAG) || (event == XmlPullParser.TEXT)) {
					continue;
				}
				String name = parser.getName();
				/*
				 * intent-filter
				 */
				if (name.equalsIgnoreCase("intent-filter")) {
					IntentFilter filter = parseIntentFilter(parser);
					if (filter != null) {
						results.add(filter);
					}
				}
			}
		} catch (XmlPullParserException e) {
		} catch (IOException e) {
		}

		return results;
	}

	/**
	 * Called on an intent-filter start tag and reads up to its end tag. Returns null when no
	 * action element appears or on any exception, so only filters with an action element are kept.
	 */
	private static IntentFilter parseIntentFilter(XmlPullParser parser) {
		int depth = parser.getDepth();
		IntentFilter filter = null;
		try {
			filter = new IntentFilter();
			int event;
			boolean action = false;
			String tempString = null;
			while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
				if ((event == XmlPullParser.END_TAG) && (parser.getDepth() <= depth)) {
					break;
				}
				if ((event == XmlPullParser.END_TAG) || (event == XmlPullParser.TEXT)) {
					continue;
				}
				String name = parser.getName();
				/*
				 * action
				 */
				if (name.equalsIgnoreCase("action")) {
					// Only the first action element counts, even if its name is missing; e.g.
					// actions A then B give a filter matching A alone.
					if (action == true) {
						continue;
					}
					tempString = parser.getAttributeValue(null, "name");
					if (tempString != null) {
						filter.addAction(tempString);
					}
					action = true;
				}
				/*
				 * category
				 */
				if (name.equalsIgnoreCase("category")) {
					tempString = parser.getAttributeValue(null, "name");
					if (tempString != null) {
						filter.addCategory(tempString);
					}
				}
				/*
				 * data
				 */
				if (name.equalsIgnoreCase("data")) {
					String mimeType = parser.getAttributeValue(null, "mimeType");
					if (mimeType != null) {
						try {
							filter.addDataType(mimeType);
						} catch (MalformedMimeTypeException e) {
						}
					}
					String scheme = parser.getAttributeValue(null, "scheme");
					String host = parser.getAttributeValue(null, "host");
					String port = parser.getAttributeValue(null, "port");
					String path = parser.getAttributeValue(null, "path");
					String pathPattern = parser.getAttributeValue(null, "pathPattern");
					String pathPrefix = parser.getAttributeValue(null, "prefix");
					if (scheme != null) {
						filter.addDataScheme(scheme);
					}
					// A host of exactly "*" is not added as an authority; otherwise the host is
					// added with the port text, which may be null.
					if (host != null
							&& !(host != null && Pattern.compile("\\*").matcher(host).matches())) {
						filter.addDataAuthority(host, port);
					}
					// path, pathPattern and prefix map to literal, glob and prefix matchers, the
					// same attribute names writeIntentFilter emits.
					if (path != null) {
						filter.addDataPath(path, PatternMatcher.PATTERN_LITERAL);
					}
					if (pathPattern != null) {
						filter.addDataPath(pathPattern, PatternMatcher.PATTERN_SIMPLE_GLOB);
					}
					if (pathPrefix != null) {
						filter.addDataPath(pathPrefix, PatternMatcher.PATTERN_PREFIX);
					}
				}
			}

			if (action == true) {
				return filter;
			}
		} catch (XmlPullParserException e) {
		} catch (Exception e) {
		}

		return null;
	}

	/**
	 * Reads the children of the addon element the parser is on, up to its end tag: uses-permission
	 * entries go straight into addon via putEntry, while extension and event-receiver components
	 * are collected and stored with setPermissions only once the whole element is read. On a parse
	 * or I/O error it returns false and the components are not stored, though entries already put
	 * remain.
	 */
	private static boolean parseAddonChildren(AddonMeta addon, XmlPullParser parser,
			boolean withPermission) {
		ArrayList addonInfos = new ArrayList();
		int depth = parser.getDepth();
		try {
			int event;
			while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
				if ((event == XmlPullParser.END_TAG) && (parser.getDepth() <= depth)) {
					break;
				}
				if ((event == XmlPullParser.END_TAG) || (event == XmlPullParser.TEXT)) {
					continue;
				}

				String name = parser.getName();
				/*
				 * permission
				 */
				if (name.equalsIgnoreCase("uses-permission")) {
					StringEntry permission = new StringEntry();
					permission.key = parser.getAttributeValue(null, "name");
					if (permission.key == null) {
						continue;
					}
					// Manifest parsing passes true so every permission starts prohibited; list
					// parsing keeps the saved state, defaulting to prohibit.
					if (withPermission == true) {
						permission.value = "prohibit";
					} else {
						String state = parser.getAttributeValue(null, "state");
						permission.value = state == null ? "prohibit" : state;
					}
					addon.putEntry(permission);
				}
				/*
				 * extension
				 */
				if (name.equalsIgnoreCase("extension")) {
					AddonComponentInfo finfo = new AddonComponentInfo();
					finfo.type = AddonType.VISUAL;
					// Components take the add-on's packageName as their name, so it must be set
					// before this runs.
					finfo.name = addon.packageName;

					finfo.label = parser.getAttributeValue(null, "name");
					// Extensions lacking a name or a location are skipped.
					if (finfo.label == null) {
						continue;
					}
					String location = parser.getAttributeValue(null, "location");
					if (location == null) {
						continue;
					}
					ArrayList filters = new ArrayList();
					// location lists bar names separated by |, with spaces allowed; e.g. "AddonBar
					// | DownloadBar" yields two filters, one per action, and unknown names such as
					// "MenuBar" are dropped. An all-unknown location still adds the extension with
					// an empty filter list, which writeAddonList then leaves out.
					String[] locs = location.split("\\|");
					String action = null;
					for (int i = 0; i < locs.length; i++) {
						action = locs[i];
						if (action != null) {
							action = action.trim();
						}
						if ("AddonBar".equalsIgnoreCase(action)) {
							action = "addon.action.ADDON_BAR_EVENT";
						} else if ("DownloadBar".equalsIgnoreCase(action)) {
							action = "addon.action.DOWNLOAD_BAR_EVENT";
						} else {
							action = null;
						}
						if (action != null) {
							filters.add(new IntentFilter(action));
						}
					}
					finfo.actions = filters;
					// As with the addon attributes, description goes into path, icon into
					// description and switchIcon into url, matching writeAddonList.
					finfo.path = parser.getAttributeValue(null, "description");
					finfo.description = parser.getAttributeValue(null, "icon");
					finfo.url = parser.getAttributeValue(null, "switchIcon");
					addonInfos.add(finfo);
					continue;
				}
				/*
				 * event receiver
				 */
				if (name.equalsIgnoreCase("event-receiver")) {
					AddonComponentInfo rinfo = new AddonComponentInfo();
					rinfo.name = addon.packageName;

					rinfo.label = parser.getAttributeValue(null, "name");
					if (rinfo.label == null) {
						continue;
					}

					rinfo.path = parser.getAttributeValue(null, "description");
					rinfo.description = parser.getAttributeValue(null, "icon");
					// Consumes the receiver's children through its end tag, so this loop resumes
					// after the receiver.
					ArrayList filters = parseIntentFilters(parser);
					rinfo.actions = filters;
					rinfo.type = AddonType.DEFAULT;

					addonInfos.add(rinfo);
					continue;
				}
			}

			// The components go in through setPermissions, the list writeAddonList reads back with
			// getPermissions.
			addon.setPermissions(addonInfos);
			return true;
		} catch (XmlPullParserException e) {
		} catch (IOException e) {
		}

		return false;
	}

	/**
	 * Returns the named attribute of the first addon element in the stream; null when the stream
	 * is null, no addon element is reached, or it lacks the attribute.
	 */
	public static String readAttribute(InputStream in, String item) {
		if (in == null) {
			return null;
		}
		XmlPullParser parser;
		try {
			parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(in, "UTF-8");
		} catch (XmlPullParserException e) {
			return null;
		}
		int parserDepth = parser.getDepth();
		String value = null;
		try {
			int event;
			while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
				if ((event == XmlPullParser.END_TAG)
						&& (parser.getDepth() <= parserDepth)) {
					break; // end parse
				}
				if ((event == XmlPullParser.END_TAG)
						|| (event == XmlPullParser.TEXT)) {
					continue; // end atom tag
				}
				String name = parser.getName();
				/*
				 * addon node
				 */
				if (name.equalsIgnoreCase("addon")) {
					value = parser.getAttributeValue(null, item);
					break;
				}
			}
		} catch (XmlPullParserException e) {
		} catch (IOException e) {
		}

		return value;
	}

	/**
	 * Writes one intent-filter element whose children are action, category and data elements; each
	 * authority, path, scheme and MIME type gets its own data element, using the attribute names
	 * parseIntentFilter reads. Returns false for a null filter or on any exception, though tags
	 * already emitted stay in the output; writeAddonList ignores the result.
	 */
	private static boolean writeIntentFilter(XmlSerializer s, IntentFilter filter) {
		try {
			if (filter != null) {
				int num = 0;
				s.startTag(null, "intent-filter");
				/*
				 * actions
				 */
				num = filter.countActions();
				for (int i = 0; i < num; i++) {
					s.startTag(null, "action");
					s.attribute(null, "name", filter.getAction(i));
					s.endTag(null, "action");
				}
				/*
				 * categories
				 */
				num = filter.countCategories();
				for (int i = 0; i < num; i++) {
					s.startTag(null, "category");
					s.attribute(null, "name", filter.getCategory(i));
					s.endTag(null, "category");
				}
				/*
				 * authorities
				 */
				num = filter.countDataAuthorities();
				for (int i = 0; i < num; i++) {
					AuthorityEntry authority = filter.getDataAuthority(i);
					s.startTag(null, "data");
					s.attribute(null, "host", authority.getHost());
					s.attribute(null, "port", String.valueOf(authority.getPort()));
					s.endTag(null, "data");
				}
				/*
				 * paths
				 */
				num = filter.countDataPaths();
				for (int i = 0; i < num; i++) {
					s.startTag(null, "data");
					PatternMatcher matcher = filter.getDataPath(i);
					// A matcher type other than these three leaves a data element with no
					// attribute, which reads back as nothing.
					switch (matcher.getType()) {
					case PatternMatcher.PATTERN_LITERAL:
						s.attribute(null, "path", matcher.getPath());
						break;
					case PatternMatcher.PATTERN_PREFIX:
						s.attribute(null, "prefix", matcher.getPath());
						break;
					case PatternMatcher.PATTERN_SIMPLE_GLOB:
						s.attribute(null, "pathPattern", matcher.getPath());
						break;
					}
					s.endTag(null, "data");
				}
				/*
				 * schemes
				 */
				num = filter.countDataSchemes();
				for (int i = 0; i < num; i++) {
					s.startTag(null, "data");
					s.attribute(null, "scheme", filter.getDataScheme(i));
					s.endTag(null, "data");
				}
				/*
				 * types
				 */
				num = filter.countDataTypes();
				for (int i = 0; i < num; i++) {
					s.startTag(null, "data");
					s.attribute(null, "mimeType", filter.getDataType(i));
					s.endTag(null, "data");
				}
				s.endTag(null, "intent-filter");

				return true;
			}
		} catch (Exception e) {
		}

		return false;
	}

	/*
	 * SAVE CONFIG
	 */
	public static boolean writeAddonList(ArrayList addons, OutputStream out) {
		// Serializes each AddonMeta as an addon element followed by its permissions and
		// components, with newline text between elements. Returns true only if the document ends
		// and out flushes; any throwable, including one from a null addons list, gives false,
		// possibly after partial output.
		XmlSerializer serializer = Xml.newSerializer();
		boolean result = false;
		AddonMeta addon = null;
		AddonComponentInfo info = null;
		try {
			serializer.setOutput(out, "UTF-8");
			serializer.startDocument("UTF-8", true);
			serializer.text("\n");
			int addonSize = addons.size();
			for (int i = 0; i < addonSize; i++) {
				addon = (AddonMeta) addons.get(i);
				ArrayList infos = addon.getPermissions();
				serializer.startTag(null, "addon");
				serializer.attribute(null, "id", addon.packageName);
				serializer.attribute(null, "name", addon.title);
				String state;
				int type = addon.versionCode;
				// Inverse of the parse mapping; any other versionCode, such as 1 or -1, writes no
				// type attribute and so reads back as -1.
				state = type == 0 ? "builtin"
						: type == 2 ? "remote"
								: type == 3 ? "plugin"
										: null;
				if (state != null) {
					serializer.attribute(null, "type", state);
				}
				if (addon.author != null) {
					serializer.attribute(null, "icon", addon.author);
				}
				if (addon.iconPath != null) {
					serializer.attribute(null, "description", addon.iconPath);
				}
				if (addon.versionName != null) {
					serializer.attribute(null, "versionCode", addon.versionName);
				}
				if (addon.minVersion != null) {
					serializer.attribute(null, "versionName", addon.minVersion);
				}
				if (addon.homepage != null) {
					serializer.attribute(null, "minSdkVersion", addon.homepage);
				}
				if (addon.url != null) {
					serializer.attribute(null, "sdkVersion", addon.url);
				}
				if (addon.downloadUrl != null) {
					serializer.attribute(null, "launchMode", addon.downloadUrl);
				}
				// enabled is always written, while timeStamp is written only when positive;
				// without it parseAddonList leaves fileSize unset.
				serializer.attribute(null, "enabled", String.valueOf(addon.builtin));
				if (addon.fileSize > 0) {
					serializer.attribute(null, "timeStamp", String.valueOf(addon.fileSize));
				}
				serializer.text("\n");
				/*
				 * write permissions
				 */
				HashMap permissions = addon.getEntries();
				if (permissions != null) {
					Iterator iterator = permissions.values().iterator();
					while (iterator.hasNext()) {
						StringEntry perm = (StringEntry) iterator.next();
						if (perm == null || perm.key == null) {
							continue;
						}
						// A null state is replaced with prohibit in the stored entry itself, not
						// only in the output.
						if (perm.value == null) {
							perm.value = "prohibit";
						}
						serializer.startTag(null, "uses-permission");
						serializer.attribute(null, "name", perm.key);
						serializer.attribute(null, "state", perm.value);
						serializer.endTag(null, "uses-permission");
						serializer.text("\n");
					}
				}
				/*
				 * write extensions
				 */
				for (int j = 0; infos != null && j < infos.size(); j++) {
					info = (AddonComponentInfo) infos.get(j);
					// Components with no filters are left out entirely, whatever their type.
					if (info.actions == null || info.actions.size() == 0) {
						continue;
					}
					// An extension is written only if its first filter has an action.
					if (info.type == AddonType.VISUAL) {
						ArrayList filters = info.actions;
						if (filters == null || filters.size() <= 0
								||
								filters.get(0) == null ||
								((IntentFilter) filters.get(0)).countActions() <= 0) {
							continue;
						}
						serializer.startTag(null, "extension");
						serializer.attribute(null, "name", info.label);
						/*
						 * location
						 */
						
						StringBuilder sb = new StringBuilder();
						
						// Rebuilds location from each filter's first action, the reverse of the
						// split in parseAddonChildren: e.g. filters for ADDON_BAR_EVENT and
						// DOWNLOAD_BAR_EVENT give "AddonBar|DownloadBar", and other actions add
						// nothing.
						for( Object obj : info.actions )
						{
							IntentFilter filter = (IntentFilter) obj;
							String action = filter.getAction(0);
							String location = null;
							if ( "addon.action.ADDON_BAR_EVENT".equalsIgnoreCase(action) ) {
								location = "AddonBar";
							}
							else if ( "addon.action.DOWNLOAD_BAR_EVENT".equalsIgnoreCase(action) ) {
								location = "DownloadBar";
							}
							
							if ( location != null && location.trim().length() > 0 ) {
								if ( sb.length() == 0 ) {
									sb.append(location);
								}
								else {
									sb.append("|").append(location);
								}
							}
						}
						
						serializer.attribute(null, "location", sb.toString());
						
						if ( info.path != null ) {
							serializer.attribute(null, "description", info.path);
						}
						if ( info.description != null ) {
							serializer.attribute(null, "icon", info.description);
						}
						if ( info.url != null ) {
							serializer.attribute(null, "switchIcon", info.url);
						}
						
						serializer.endTag(null, "extension");
						serializer.text("\n");
					}

					// Event receivers keep their full intent filters, written one by one through
					// writeIntentFilter.
					if (info.type == AddonType.DEFAULT) {
						serializer.startTag(null, "event-receiver");
						serializer.attribute(null, "name", info.label);
						if (info.path != null) {
							serializer.attribute(null, "description", info.path);
						}
						if (info.description != null) {
							serializer.attribute(null, "icon", info.description);
						}
						/*
						 * intent filter
						 */
						ArrayList filters = info.actions;
						if (filters != null) {
							int fsize = filters.size();
							for (int k = 0; k < fsize; k++) {
								IntentFilter filter = (IntentFilter) filters
										.get(k);
								writeIntentFilter(serializer, filter);
							}
						}
						serializer.endTag(null, "event-receiver");
						serializer.text("\n");
					}
				}
				serializer.endTag(null, "addon");
				serializer.text("\n");
			}
			serializer.endDocument();
			// out is flushed but not closed; the caller owns the stream.
			out.flush();

			result = true;
		} catch (IllegalArgumentException e) {
		} catch (IllegalStateException e) {
		} catch (IOException e) {
		} catch (Throwable e) {
		}
		return result;
	}

}
