/*
 * Keeps an INI-style file as ordered sections that can be read, updated and written back, using
 * the gb2312 encoding for both reading and writing. The constructor either creates an empty file
 * at the path or parses the existing one into the sections map. put changes only the "Default"
 * section in memory, and nothing reaches disk until save rewrites the whole file from the map.
 * Because LinkedHashMap keeps insertion order, sections and keys are written in the order they
 * were first read or added.
 */
package com.uc.util;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

public final class IniFileStore {
	/**
	 * Maps each section name to a LinkedHashMap of keys to values, both kept untrimmed as read.
	 */
	protected LinkedHashMap sections = new LinkedHashMap();
	protected String filePath;

	public IniFileStore(String pathname) throws IOException {
		this.filePath = pathname;
		File file = new File(this.filePath);
		if (!file.exists()) {
			file.createNewFile();
		} else {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					new FileInputStream(file), "gb2312"));
			parse(reader);
			reader.close();
		}
	}

	/**
	 * Null keys or values are ignored. An existing key keeps its position in the order, so only
	 * its value changes.
	 */
	public final void put(String key, String value) {
		if (key == null || value == null)
			return;

		if ("Default".length() == 0)
			;
		LinkedHashMap curSection = (LinkedHashMap) sections.get("Default");
		if (curSection == null) {
			curSection = new LinkedHashMap();
			sections.put("Default", curSection);
		}
		String oldValue = (String) curSection.get(key);
		if (oldValue == null || value.compareTo(oldValue) != 0)
			curSection.put(key, value);
	}

	// Writes all sections back to the file, encoded as gb2312.
	public final boolean save() throws IOException {
		File file = new File(this.filePath);
		if (!file.exists()) {
			file.createNewFile();
		}
		DataOutputStream writer = new DataOutputStream(
				new FileOutputStream(file));
		// The FileOutputStream truncates the file, so only what is in the map survives. For
		// example, put("a","1") on an empty store followed by save leaves exactly
		// "[Default]\na=1\n".
		Set e = sections.entrySet();
		for (Iterator ite1 = e.iterator(); ite1.hasNext();) {
			java.util.Map.Entry entry = (java.util.Map.Entry) ite1.next();
			String sectionName = (String) entry.getKey();
			if (sectionName != null) {
				String section = (String) "[" + sectionName + "]\n";
				writer.write(section.getBytes("gb2312"));
				LinkedHashMap curSection = (LinkedHashMap) entry.getValue();
				if (curSection != null) {
					Set s = curSection.entrySet();
					for (Iterator ite2 = s.iterator(); ite2.hasNext();) {
						java.util.Map.Entry option = (java.util.Map.Entry) ite2
								.next();
						String pro = (String) option.getKey() + "="
								+ (String) option.getValue() + "\n";
						writer.write(pro.getBytes("gb2312"));
					}
				}
			}
		}
		writer.flush();
		writer.close();
		// Write failures surface as IOException, so true is the only value returned.
		return true;
	}

	private void parse(BufferedReader reader) throws IOException {
		String line;
		LinkedHashMap curSection = null;
		while ((line = reader.readLine()) != null) {
			String trimLine = line.trim();
			// Unlike IniConfig, neither section names nor keys and values are trimmed here, so "a
			// = 1" stores key "a " and value " 1". Those spaces are written back unchanged by
			// save.
			if (trimLine.matches("\\[.*\\]")) {
				String sectionName = trimLine.replaceFirst("\\[(.*)\\]", "$1");
				curSection = new LinkedHashMap();
				sections.put(sectionName, curSection);
			} else if (trimLine.matches(".*=.*")) {
				if (curSection == null) {
					curSection = new LinkedHashMap();
					// Keys found before any header go under "Default". save then writes them
					// beneath an explicit "[Default]" header, so a later reload puts them in the
					// same section.
					sections.put("Default", curSection);
				}
				int i = trimLine.indexOf('=');
				String name = trimLine.substring(0, i);
				String value = trimLine.substring(i + 1);
				curSection.put(name, value);
			}
		}
	}

}
