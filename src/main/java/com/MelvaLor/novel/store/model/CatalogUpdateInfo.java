/*
 * Plain holder for a catalog update's url, path, name, state and size.
 */
package com.MelvaLor.novel.store.model;

public final class CatalogUpdateInfo {
	public String url;
	public String path;
	public String name;
	public int state;
	public long size;
}
