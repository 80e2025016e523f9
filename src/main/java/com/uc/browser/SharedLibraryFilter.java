/*
 * Accepts a file when its bare name is a key of SharedObjectLoader.librarySizes; its path, size
 * and type are not checked.
 */
package com.uc.browser;

import java.io.File;
import java.io.FileFilter;

final class SharedLibraryFilter
	implements FileFilter
{

	SharedLibraryFilter(SharedObjectLoader sharedobjectloader)
	{
		loader = sharedobjectloader;
	}

	@Override
	public final boolean accept(File file)
	{
		return SharedObjectLoader.librarySizes.containsKey(file.getName());
	}

	final SharedObjectLoader loader;
}
