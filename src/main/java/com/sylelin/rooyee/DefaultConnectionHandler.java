/*
 * Base for connection providers: subclasses must supply getConnection, while the context and close
 * hooks have working defaults.
 */
package com.sylelin.rooyee;

import com.sylelin.kernel.ServerContextBase;

import java.sql.Connection;

public abstract class DefaultConnectionHandler {
	
	/**
	 * Builds a new ServerContextBase on every call, so separate calls never share one context
	 * object.
	 */
	public IServerContext getServerContext()
	{
		return new ServerContextBase();
	}
	
	public abstract Connection getConnection() throws Exception;
	
	/**
	 * Does nothing by default; subclasses override it to release a connection.
	 */
	public void close(Connection conn)
	{
	}
}
