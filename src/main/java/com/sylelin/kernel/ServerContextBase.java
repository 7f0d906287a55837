/*
 * Holds one session's state: parameters as String arrays, the logged-in user and roles, free
 * attributes, and a random session id fixed at creation. Each role's grants are read from the
 * shared security properties under role.<role> as a comma-separated report list. request and
 * response are set only while ReportServerBase processes a request.
 */
package com.sylelin.kernel;

import com.sylelin.rooyee.IServerContext;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.UUID;

public class ServerContextBase implements IServerContext {
	HashMap params = new HashMap();
	Properties security = new Properties();
	Object request;
	Object response;
	private HashMap attributes = new HashMap();
	private String sessionId = UUID.randomUUID().toString();
	private String userId;
	private String roles[];

	public String getParameter(String name) {
		String values[] = getParameterArray(name);
		// An absent name gives null; only the first value of several is returned.
		return values == null ? null : values[0];
	}

	public String[] getParameterArray(String name) {
		return (String[])params.get(name);
	}

	public void setParameter(String name, String value) {
		setParameters(name, new String[] { value });
	}

	public Iterator getParameterNames() {
		return params.keySet().iterator();
	}

	public void setParameters(String name, String values[]) {
		params.put(name, values);
	}

	public String whoami() {
		// bob with roles sales and admin gives "bob(sales,admin)"; no user gives null.
		return userId == null ? null : userId + "(" + String.join(",", roles) + ")";
	}

	public void loginAsRole(String username, String role) throws Exception {
		loginAsRoles(username, new String[] { role });
	}

	public void loginAsRoles(String username, String roles[]) throws Exception {
		// Rejects null or empty names; the roles array is kept as given.
		if (username == null || username.length() == 0)
			throw new Exception("A user name is needed to log in");
		userId = username;
		this.roles = roles;
	}

	public void logout() throws Exception {
		userId = null;
		roles = null;
	}

	public String getReportList(int i) throws Exception {
		// The index must fall within the user's roles; a role without a settings entry gives an
		// empty list rather than an error.
		if (userId == null || i < 0 || i >= roles.length)
			throw new Exception("No role " + i + " for user " + whoami());
		return security.getProperty("role." + roles[i], "");
	}

	boolean grants(String report) throws Exception {
		// Splits on commas with any surrounding spaces, so "orders, late" grants orders and late;
		// a user-less context grants nothing.
		for (int i = 0; userId != null && i < roles.length; i++)
			if (Arrays.asList(getReportList(i).split("\\s*,\\s*")).contains(report))
				return true;
		return false;
	}

	public String getUserId() {
		return userId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public Object getSessionAttribute(String key) {
		return attributes.get(key);
	}

	public void setSessionAttribute(String key, Object value) {
		attributes.put(key, value);
	}

	public IHttpContext getHttpContext() {
		return new IHttpContext() {
			public Object getHttpServletRequest() {
				return request;
			}

			public Object getHttpServletResponse() {
				return response;
			}
		};
	}
}
