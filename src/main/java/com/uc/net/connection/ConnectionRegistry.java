/*
 * Lets connection threads borrow a connection for an endpoint and return it when done.
 */
package com.uc.net.connection;

interface ConnectionRegistry {
	Connection getConnection(HttpEndpoint host);
	boolean releaseConnection(Connection connection);
}
