/*
 * Declares a service that answers a query with an Iterator, accepts posted Runnables, takes an int
 * status and can be closed.
 */
package com.uc.browser.filemanager.core;

import java.util.Iterator;

public interface FileQueryService {
    void close();

    Iterator query(String str, int i, int i2);

    void post(Runnable runnable);

    void setStatus(int i);
}
