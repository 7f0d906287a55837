/*
 * Session context contract covering request parameters, the logged-in identity and roles, session
 * attributes and the underlying HTTP objects.
 */
package com.sylelin.rooyee;

import java.util.Iterator;

/**
 * <li>IServerContext interface</li>
 *
 * 定义报表服务器会话上下文的统一方法。
 * 
 */
public interface IServerContext {
	public String getParameter(String name);
	/**
	 * getParameterArray and setParameters handle parameters with several values, alongside the
	 * single-value getParameter and setParameter.
	 */
	public String[] getParameterArray(String name);
	public void setParameter(String name, String value);
	public Iterator getParameterNames();
	public void setParameters(String name, String values[]);	
	public String whoami();
	public void loginAsRole(String username, String role) throws Exception;
	/**
	 * Takes several roles at once, where loginAsRole takes one.
	 */
	public void loginAsRoles(String username, String roles[]) throws Exception;
	public void logout() throws Exception;
    public String getReportList(int i) throws Exception;
    public String getUserId();
    public String getSessionId();
    public Object getSessionAttribute(String key);
    public void setSessionAttribute(String key, Object value);
    public IHttpContext getHttpContext();
    
	/**
	 * Request and response are returned as Object, so this interface compiles without the servlet
	 * API and callers cast the results.
	 */
	public static interface IHttpContext {
		public Object getHttpServletRequest();
		public Object getHttpServletResponse();		
	}
}
