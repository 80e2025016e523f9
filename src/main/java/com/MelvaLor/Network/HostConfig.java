/*
 * Holds an HttpHost and maps to fixed type codes: 1 by default, 2 when resolving, otherwise 4.
 */
package com.MelvaLor.Network;

import org.apache.http.HttpHost;

class HostConfig {
    HttpHost host = null;

    int getDefaultType() {
        int type = 1;
        return type;
    }

    int getTypeFor(boolean resolving) {
        if (resolving) {
            return 2;
        }
        return 4;
    }
}
