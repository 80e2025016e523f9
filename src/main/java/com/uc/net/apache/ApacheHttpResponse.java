/*
 * A response that starts with its own empty header set, which the request fills.
 */
package com.uc.net.apache;

import com.uc.net.connection.HttpHeaders;
import com.uc.net.connection.AbstractHttpResponse;

final class ApacheHttpResponse extends AbstractHttpResponse {

  ApacheHttpResponse() {
    headers = new HttpHeaders() {};
  }
}
