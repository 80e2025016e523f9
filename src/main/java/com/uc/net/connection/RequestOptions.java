package com.uc.net.connection;

/**
 * Options shared by the connections of one DNS manager; HttpExchange.getOptions and
 * Connection.create hand it on, and the request reads its body only when it is set.
 */
public final class RequestOptions {
}
