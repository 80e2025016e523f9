/*
 * One name/value pair; the name has no setter, so HttpHeaders writes the package-visible field
 * directly when parsing.
 */
package com.uc.net.connection;

public final class HttpHeader {
	String name;
	String value;
	
	public HttpHeader() {
		
	}
	
	public HttpHeader(String name, String value) {
		this.name = name;
		this.value = value;
	}
	
	public final String getName() {
		return this.name;
	}
	
	public final void setValue(String value) {
		this.value = value;
	}
	
	public final String getValue(){
		return this.value;
	}
}
