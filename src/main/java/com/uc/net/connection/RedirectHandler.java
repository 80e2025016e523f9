/*
 * Post-processes a sent exchange: for 301, 302, 303 and 307 it rewrites the request for the
 * Location URL and resends it, and for 401 and 407 it adds authorization and resends, repeating
 * for synchronous exchanges until a reply needs no further handling. Failures are reported as
 * negative error codes on the exchange rather than as exceptions. Resending goes through the
 * HttpDnsManager singleton, which sends synchronous exchanges in place and queues the rest, so an
 * asynchronous exchange passes through the loop only once.
 */
package com.uc.net.connection;

import com.uc.net.HttpRequestInfo;
import com.uc.net.util.DigestAuthenticator;

public final class RedirectHandler {

	public static HttpExchange handle(HttpExchange exchange){
		HttpExchange ex = exchange;
		AbstractHttpResponse response = ex.getResponse();
		// An exchange that got no response is returned unchanged.
		if (response == null)return ex;
		int httpStatus = response.getStatusCode();
		
		boolean end = false;
	    boolean sync = ex.isSync();
	    // Each pass switches on the latest status; any status outside the handled codes ends the
	    // loop.
	    do{
	    	switch(httpStatus){
	    		case 301:	
	    		case 302:	
	    		case 303:	
	    		case 307:
	    			if (!ex.isFollowRedirect()){
	    				end = true;
	    				break;
	    			}else{
	    				try{
	    					// remove unwanted header
	    					HttpRequestInfo request=ex.getRequest();
	    					// Credentials and challenges from the previous hop are not carried to
	    					// the new location.
	    					request.removeHeader("Authorization");
	    					request.removeHeader("Www-Authenticate");
	    					request.removeHeader("Proxy-Authenticate");
	    					
	    					// check redirect depth
	    					int newDepth = ex.getRedirectCount()+1;
	    					// Depth counts from zero, so fifteen redirects are followed and the
	    					// sixteenth fails with error code -9.
	    					if(newDepth >= 16) {
	    						ex.setRedirectCount(newDepth);
	    						throw new TooManyRedirectsException("too many redirects, fail out!");
	    					}
	    					ex.setRedirectCount(newDepth);
	    					// get redirect location
	    					String oldUrl = ex.getRequest().getUrl();
	    					String newUrl = ex.getResponse().getLocation();
	    					// A missing or blank Location fails with error code -11.
	    					if(newUrl == null || newUrl.trim().length() == 0){
	    						throw new RedirectLocationException("redirect location can not be null!");
	    					}
	    					// History holds exact strings, so a URL differing only in case or a
	    					// trailing slash is not seen as a repeat; a true repeat fails with
	    					// error code -10.
	    					if(ex.getRedirectHistory().contains(newUrl))
	    						throw new RedirectLoopException("redirect in loop!");
	    					ex.getRedirectHistory().add(newUrl);
	    					// remove referrer if going from https:// to http://
	    					if(oldUrl.startsWith("https:") && newUrl.startsWith("http:")) {
	    						request.removeHeader("Referer");
	    					}
	    					// Cookies are dropped on every redirect, whatever the target host.
	    					request.removeHeader("Cookie");
	    					// POST on Found & See Other is only logged
	    					int responseCode =  ex.getResponse().getStatusCode();
	    					String method = ex.getRequest().getMethod();
	    					// The request method itself is not changed here, so the next send uses
	    					// the same method.
	    					if((responseCode == 302 || responseCode == 303)&&(method.equals("POST"))){
	    						Logger.log("replacing POST with GET on redirect to " + newUrl);
	    					}
	    					// A 307 keeps the Content-Type header; every other redirect code
	    					// removes it.
	    					if(responseCode == 307) {
	    						ex.getRequest().isFollowRedirect();
	    					}else{
	    						// drop content type
	    					request.removeHeader("Content-Type");                                                                                                
	    					}
	    					// Updates the endpoint and Host header for the new URL before
	    					// resending.
	    					if(request instanceof AbstractHttpRequest)
	    						((AbstractHttpRequest)request).setUrl2(newUrl);
	    					ex = nextExchange(ex);
						}catch(RedirectException re){
							// Each failure returns the current exchange at once with its error
							// code set; the redirect count already includes the failed step.
							if (re instanceof TooManyRedirectsException){
								ex.setErrorCode(-9);	
								return ex;
							}else if(re instanceof RedirectLocationException){
								ex.setErrorCode(-11);
								return ex;
							}else if(re instanceof RedirectLoopException){
								ex.setErrorCode(-10);
							}
							return ex;
						}
	    				
	    				// A null exchange from a synchronous send ends the loop and is returned as
	    				// the result.
	    				end = (ex ==null);
	    				if(!end)
	                        httpStatus = ex.getResponse().getStatusCode();
	    			}
	    			break;    			
					
	    		//non-redirect codes		
	    		case 401:
	    		// The exchange's url and userAgent serve as username and password here; without
	    		// both, the 401 or 407 reply is returned as it is.
	    		case 407:	
	    			//if username or passwoed missing
	    			if ((ex.getUrl() == null) || (ex.getUserAgent() == null)){
	    				end = true;
	    				break;
	    			}
	    			//Handle the auth response
	                try{
	    				if(ex != null && ex.getResponse() != null) {
	                	String username = ex.getUrl();
	    				String password = ex.getUserAgent();
		                
		                if ((username != null) && (password != null)) {
		                AuthChallenge authChallenge = null;
		                if (ex.getResponse().getStatusCode() == 401) {
		                    // A 401 is answered from the WWW-Authenticate header, a 407 from
		                    // Proxy-Authenticate with the challenge marked for a proxy.
		                    authChallenge = AuthChallenge.parse(ex.getResponse().getWwwAuthenticate());
		                } else {
		                    authChallenge = AuthChallenge.parse(ex.getResponse().getProxyAuthenticate());
		                    if(authChallenge != null)
		                    	authChallenge.useProxy();
		                }
		                
		                if (authChallenge == null) {
		                    throw new AuthException("Can't parse authentication header!");
		                }
		                
		                // Type 1 needs only the realm; type 2 also passes the method, URL, nonce,
		                // opaque, qop, algorithm and stale flag. Any other type resends nothing,
		                // and the loop ends on the unchanged status.
		                switch(authChallenge.getType()) {
		                	case 1:{
		                		DigestAuthenticator.authenticate(ex.getRequest(),
		                			username, password, authChallenge.getRealm());
		                		ex = nextExchange(ex);
		                	}
		                	   
		                	break;
		                	case 2:{
		                		DigestAuthenticator.authenticate(ex.getRequest(), ex.getRequest().getMethod(),ex.getRequest().getUrl(),
		                			username, password, authChallenge.getRealm(), authChallenge.getNonce(),
		                			authChallenge.getOpaque(),authChallenge.getQop(),
		                			authChallenge.getAlgorithm(),authChallenge.getStale());
		                		ex = nextExchange(ex);
		                	}
		                	   break;
		                }
		                }
	    				}
	                } catch (AuthException e) {
	                	ex.setErrorCode(-4);
	                	return ex;
	                }
	                
	                // still unauthorized after authenticating: give up
	                httpStatus = ex.getResponse().getStatusCode();
	                // A second 401 or 407 stops the loop, so the same challenge is not answered
	                // twice in a row; any other status, such as a redirect, goes round again.
	                end = (httpStatus == 401) || (httpStatus == 407);
	    			break;
	    		default:	
	    			end = true;
	    			break;
	    	}
	    }while(sync && !end);
		return ex;
	}

	/**
	 * Sends the rewritten exchange again: a synchronous exchange is replaced by whatever send
	 * returns, an asynchronous one is queued and returned as it is.
	 */
	private static HttpExchange nextExchange(HttpExchange ex) {
		ex.getRequest().isFollowRedirect();
		HttpDnsManager manager = HttpDnsManager.getInstance();
		if(ex.isSync())
			ex = manager.send(ex);
		else
			manager.enqueue(ex);
	    return ex;
	  }
}
