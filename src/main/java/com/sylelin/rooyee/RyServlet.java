/*
 * Builds a server from WEB-INF/SysDb.xml under the web application's real path at init, and hands
 * every request, whatever its HTTP method, to it with the request's own session, wrapping failures
 * as ServletException.
 */
package com.sylelin.rooyee;

import java.io.IOException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RyServlet extends HttpServlet {
	private RyServer server;

	public void init() throws ServletException {
		try {
			server = new RyServer(getServletContext().getRealPath("/WEB-INF/SysDb.xml"));
		}
		catch (Exception e) {
			throw new ServletException(e);
		}
	}

	protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		try {
			server.process(request, response, request.getSession());
		}
		catch (Exception e) {
			throw new ServletException(e);
		}
	}
}
