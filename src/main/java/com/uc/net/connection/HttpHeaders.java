/*
 * Collects response header lines into an ordered list and answers lookups by name: parseHeaderLine
 * splits each line at its colon and appends the pair, giving subclasses a hook for
 * Transfer-Encoding and Connection headers, and each getter does a case-insensitive search that
 * returns the first match. Duplicate headers are all kept, but these getters only ever return the
 * earliest.
 */
package com.uc.net.connection;

import com.uc.net.codec.HeaderLine;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class HttpHeaders {
	protected ArrayList headers;
	protected long contentLength;
	protected String statusLine;
	
	public HttpHeaders() {
		headers = new ArrayList();
		contentLength = -1L;
		statusLine = "";
	}
	
	public final void parseHeaderLine(HeaderLine headerLine){
		HttpHeader header = new HttpHeader();
		// Lines with no colon or with an empty name are dropped; for "Content-Type: text/html" the
		// name is "Content-Type" and the value starts after the colon.
		int count = headerLine.indexOfColon();
		
		if(count != -1) {
			String name = headerLine.substringTrimmed(0, count);
			if(name.length() != 0) {  
				// count now points just past the colon; the hooks receive this offset.
				count++;
				String value = headerLine.substringTrimmed(count, headerLine.getLength());
				header.name = name;
				header.value = value;
	            
	            if(name.equalsIgnoreCase("Transfer-Encoding")) {
	            	onTransferEncoding(headerLine, count, value);
	            }else if (name.equalsIgnoreCase("Proxy-Connection") || name.equalsIgnoreCase("Connection")) {
	            	onConnectionHeader(headerLine, count);
	            }
	            
				// Headers handed to a hook are still stored here as well.
				this.headers.add(header);
			}
		}
	}
	
	protected void onTransferEncoding(HeaderLine headerLine, int offset, String value){
		
	}
	
	protected void onConnectionHeader(HeaderLine headerLine, int offset) {
		
	}
	
	public final long getContentLength() {
		String value = findHeader("Content-Length");
		if(value != null) {
			try {
				// A value that fails to parse leaves the stored result, -1 at first, so a header
				// of "12x" returns -1, as does a missing header.
				this.contentLength = Long.parseLong(value);
			}catch(NumberFormatException ex) {
			}
		}
		return this.contentLength;
	}
	
	public final String getStatusLine() {
		return this.statusLine;
	}
	
	public final String getContentType(){
		return findHeader("Content-Type");
	}
	
	public final String getContentEncoding() {
		return findHeader("Content-Encoding");		
	}
	
	public final String getLocation() {
		return findHeader("Location");
	}
	
	public final String getWwwAuthenticate() {
		return findHeader("Www-Authenticate");
	}
	
	public final String getProxyAuthenticate() {
		return findHeader("Proxy-Authenticate");
	}
	
	public final String getContentDisposition() {
		return findHeader("Content-Disposition");
	}
	
	public final String getConnection() {
		return findHeader("Connection");
	}

	public final String getAcceptRanges() {
		return findHeader("Accept-Ranges");
	}

	private String findHeader(String name) {
		if(name != null) {
			for(int i=0;i<headers.size();i++) {
				HttpHeader header = (HttpHeader)headers.get(i);
				if(name.equalsIgnoreCase(header.name)) {
					return header.value;
				}
			}
			return null;
		}
		return null;
	}
	
	public String toString() {
		Iterator it = headers.iterator();
		StringBuffer sb = new StringBuffer();
		sb.append("head ---> \n");
		while(it.hasNext()){
			HttpHeader header=(HttpHeader)it.next();
			sb.append(header.name + ": " + header.value + " \n");
		}
		return sb.toString();
	}
}
