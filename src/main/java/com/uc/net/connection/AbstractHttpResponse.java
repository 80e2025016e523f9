/*
 * Holds a parsed response: subclasses fill status, length, type, encoding, address, port and body
 * stream through the final setters, while location, authentication challenges and content
 * disposition are read from the attached HttpHeaders. The headers field is never assigned here, so
 * a subclass must set it before setStatusLine or any header-backed getter, which would otherwise
 * throw NullPointerException.
 */
package com.uc.net.connection;

import com.uc.net.HttpResponseInfo;
import java.io.InputStream;
import java.net.InetAddress;

public abstract class AbstractHttpResponse implements HttpResponseInfo{
	protected int statusCode;   				//statuscode
	protected String location;  				//localtion地址
	protected int contentLength;				//内容长度
	protected String contentType;				//内容类型
	protected String contentEncoding;			//编码
	protected HttpHeaders headers;				//头部数据
	protected InetAddress address;           	//ip
	protected InputStream stream;				//此链接输入流
	protected String protocolVersion;
	protected String reasonPhrase;
	protected int remotePort;

	public AbstractHttpResponse() {
	}

public final void setAddress(InetAddress address){
	this.address = address;
}

	public final void setContentLength(int length){
		contentLength = length;
	}
	
	public final void setContentType(String contentType) {
		this.contentType = contentType;
	}
	
	public final void setContentEncoding(String enc) {
		contentEncoding = enc;
	}
	
	public final int getStatusCode() {
		return statusCode;
	}
	
	public final void setStatusCode(int statuscode){
		this.statusCode = statuscode;
	}
	
	/**
	 * The status line is kept with the headers, where HttpHeaders.getStatusLine reads it.
	 */
	public final void setStatusLine(String statusLine) {
		headers.statusLine = statusLine;
	}

	public final void setProtocolVersion(String protocolVersion) {
		this.protocolVersion = protocolVersion;
	}

	public final void setReasonPhrase(String reasonPhrase) {
		this.reasonPhrase = reasonPhrase;
	}

	public final void setRemotePort(int remotePort) {
		this.remotePort = remotePort;
	}

	/**
	 * getLocation does not read this field; it reads the Location header, and that is the value
	 * RedirectHandler follows.
	 */
	public final void setLocation(String location){
		this.location = location;
	}
	
	
	public final HttpHeaders getHeaders(){
		return headers;
	}
	
	/**
	 * Read by RedirectHandler for 407 replies, as getWwwAuthenticate is for 401 replies.
	 */
	public final String getProxyAuthenticate(){
		return headers.getProxyAuthenticate();
	}
	
	public final String getWwwAuthenticate() {
		return headers.getWwwAuthenticate();
	}
	
	public final InputStream getStream(){
		return stream;
	}
	
	public final void setStream(InputStream stream) {
		this.stream = stream;
	}
	
	public final String getLocation(){
		return headers.getLocation();
	}
	public final String getContentDisposition(){
		return headers.getContentDisposition();
	}


}
