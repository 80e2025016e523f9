package com.uc.net.apache;

import com.uc.net.connection.HttpHeaders;
import com.uc.net.connection.HttpResponse2;

final class ApacheHttpResponse extends HttpResponse2 {

  ApacheHttpResponse() {
    // Headers exist from construction so execute can fill them through getHeaders.
    headers = new HttpHeaders() {};
  }
}
