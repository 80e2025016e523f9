/*
 * Reads an INI-style text file into named sections of key/value pairs for lookup by section and
 * key. A constructor or load reads the file line by line through parse, which fills the shared
 * sections map; get and getDefault then read from that map. Keys that appear before any section
 * header are stored under the section name "Default", which is also where getDefault looks.
 * Calling load again adds to or replaces sections without clearing earlier ones unless clear is
 * called first.
 */
package com.uc.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;

public final class IniConfig {

	/**
	 * Maps each trimmed section name to a Properties object holding that section's trimmed keys
	 * and values.
	 */
	protected HashMap sections = new HashMap();

	public IniConfig() {

	}

	public IniConfig(String fileName) throws IOException {
		load(fileName);
	}

	public final void load(String fileName) throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(fileName));
		parse(reader);
		reader.close();
	}

	public final void clear() {
		sections.clear();
	}

	private void parse(BufferedReader reader) throws IOException {
		String line;
		Properties curSection = null;
		while ((line = reader.readLine()) != null) {
			String trimLine = line.trim();
			// A header must fill the whole trimmed line, so "[a]=b" is read as a key/value line
			// with key "[a]".
			if (trimLine.matches("\\[.*\\]")) {
				String sectionName = trimLine.replaceFirst("\\[(.*)\\]", "$1");
				if (sectionName != null)
					sectionName = sectionName.trim(); // trim spaces
				curSection = new Properties();
				// A repeated section name replaces the earlier section entirely instead of merging
				// its keys.
				sections.put(sectionName, curSection);
			} else if (trimLine.matches(".*=.*")) {
				if (curSection == null) {
					curSection = new Properties();
					sections.put("Default", curSection);
				}
				// The split is at the first '=', so "a = b=c" gives key "a" and value "b=c"; lines
				// that are neither headers nor contain '=' are skipped.
				int i = trimLine.indexOf('=');
				String name = trimLine.substring(0, i);
				String value = trimLine.substring(i + 1);
				if (name != null)
					name = name.trim(); // trim spaces
				if (value != null)
					value = value.trim();
				curSection.setProperty(name, value);
			}
		}
	}

	public final String getDefault(String sKey) {
		return get("Default", sKey, null);
	}

	public final String get(String sSection, String sKey, String sDefault) {
		if (sSection == null)
			sSection = "Default";
		Properties curSection = (Properties) sections.get(sSection);
		if (curSection != null) {
			String v = curSection.getProperty(sKey);
			// An empty value is treated like a missing one, so "key=" yields sDefault.
			if (v != null && v.length() != 0)
				return v;
		}
		return sDefault;
	}

}
