/*
 * Serves report commands over HTTP. init loads the settings XML and creates the event and
 * connection handlers it names. process binds each request to a ServerContextBase kept in the HTTP
 * session, lets the event handler log the user in, checks the report grant and the command name,
 * then runs an RyCmd that writes to the response. The settings object is also each context's
 * security source, so loadSecurity changes the grants every live context sees. init must run
 * before process, which calls the event handler it creates.
 */
package com.sylelin.kernel;

import com.sylelin.rooyee.DefaultConnectionHandler;
import com.sylelin.rooyee.DefaultEventHandler;
import com.sylelin.rooyee.IRyCmd;
import com.sylelin.rooyee.delegate.IReportServer;
import com.sylelin.rooyee.delegate.LoaderDelegate;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class ReportServerBase implements IReportServer {
	/**
	 * Holds every settings key: the handler class names, report.<name> SQL, adapter.<name> classes
	 * and role.<name> grant lists; RyCmd reads the report and adapter keys directly.
	 */
	Properties settings = new Properties();
	DefaultEventHandler eventHandler;
	/**
	 * Stays null when no connectionHandler key is set; RyCmd then refuses SQL reports, but
	 * adapter-only reports still load.
	 */
	DefaultConnectionHandler connectionHandler;

	/**
	 * Reads the SysDb.xml settings ("" means none) and creates the handlers they name.
	 */
	public void init(String sysInfo) throws Exception {
		// An empty path skips loading, so the defaults below apply.
		if (sysInfo.length() > 0) {
			InputStream in = new FileInputStream(sysInfo);
			try {
				settings.loadFromXML(in);
			}
			finally {
				in.close();
			}
		}
		// Falls back to DefaultEventHandler itself; a named class must extend it, or the cast
		// throws ClassCastException.
		eventHandler = (DefaultEventHandler)create(settings.getProperty("eventHandler", DefaultEventHandler.class.getName()));
		String connection = settings.getProperty("connectionHandler");
		if (connection != null)
			connectionHandler = (DefaultConnectionHandler)create(connection);
	}

	/**
	 * Calls the class's no-argument constructor; RyCmd uses this for data adapters too.
	 */
	static Object create(String className) throws Exception {
		return LoaderDelegate.loadClass(className).newInstance();
	}

	/**
	 * Without a response, refusals are silent and no output stream is set, so commands write
	 * nothing.
	 */
	public void process(Object request) throws Exception {
		process(request, null, null);
	}

	public void process(Object requestObject, Object responseObject, Object sessionContext) throws Exception {
		HttpServletRequest request = (HttpServletRequest)requestObject;
		HttpServletResponse response = (HttpServletResponse)responseObject;
		HttpSession session = sessionContext == null ? request.getSession() : (HttpSession)sessionContext;
		// One context per HTTP session, stored under its class name; only the first request of a
		// session creates it and fires onSessionStart.
		ServerContextBase context = (ServerContextBase)session.getAttribute(ServerContextBase.class.getName());
		if (context == null) {
			context = newContext();
			session.setAttribute(ServerContextBase.class.getName(), context);
			eventHandler.onSessionStart(new RyEvent(context, null, null));
		}
		// Parameters are replaced on every request, so the handler's getParameter sees only this
		// request's String arrays.
		context.params = new HashMap(request.getParameterMap());
		context.request = request;
		context.response = response;
		try {
			// onUserLogin fires only when onLoginNeeded actually set a user.
			if (context.getUserId() == null) {
				eventHandler.onLoginNeeded(new RyEvent(context, null, null));
				if (context.getUserId() != null)
					eventHandler.onUserLogin(new RyEvent(context, "userId", context.getUserId()));
			}
			String report = request.getParameter("report");
			// The grant is checked before the command name, so an ungranted report gets 403 even
			// with a bad cmd; requests without a report skip the check.
			if (report != null && !context.grants(report)) {
				refuse(response, HttpServletResponse.SC_FORBIDDEN);
				return;
			}
			String name = request.getParameter("cmd");
			// A missing cmd is null, which NAMES does not contain, so it also gets 400.
			if (!RyCmd.NAMES.contains(name)) {
				refuse(response, HttpServletResponse.SC_BAD_REQUEST);
				return;
			}
			RyCmd cmd = new RyCmd(this, context, name);
			cmd.session = session;
			// Only the first value of each parameter reaches the command.
			for (Enumeration names = request.getParameterNames(); names.hasMoreElements();) {
				String param = (String)names.nextElement();
				cmd.putParam(param, request.getParameter(param));
			}
			if (response != null)
				cmd.setOut(response.getOutputStream());
			eventHandler.onBeforeCommand(new RyEvent(context, "cmd", name));
			cmd.execute();
			eventHandler.onAfterCommand(new RyEvent(context, "cmd", name));
		}
		finally {
			// Cleared in finally so the session-held context never keeps a finished request, even
			// when a handler or command throws.
			context.request = null;
			context.response = null;
		}
	}

	static void refuse(HttpServletResponse response, int status) throws Exception {
		if (response != null)
			response.sendError(status);
	}

	ServerContextBase newContext() {
		ServerContextBase context = new ServerContextBase();
		context.security = settings;
		return context;
	}

	/**
	 * Builds a command outside HTTP, on a fresh user-less context with no session; names outside
	 * RyCmd.NAMES give null.
	 */
	public IRyCmd createCmd(String cmdName) {
		return RyCmd.NAMES.contains(cmdName) ? new RyCmd(this, newContext(), cmdName) : null;
	}

	/**
	 * Writes the role.* entries: mode 0 as Properties XML, any other mode as .properties text.
	 */
	public void saveSecurity(OutputStream os, int mode) throws Exception {
		if (mode == 0)
			roles(settings).storeToXML(os, null);
		else
			roles(settings).store(os, null);
	}

	/**
	 * Replaces all role.* grants and keeps every other setting; non-role keys in the input are
	 * ignored. A parse failure leaves the grants untouched, since removal comes after loading.
	 */
	public void loadSecurity(InputStream in) throws Exception {
		Properties security = new Properties();
		security.loadFromXML(in);
		settings.keySet().removeAll(roles(settings).keySet());
		settings.putAll(roles(security));
	}

	static Properties roles(Properties from) {
		Properties roles = new Properties();
		for (Iterator it = from.stringPropertyNames().iterator(); it.hasNext();) {
			String key = (String)it.next();
			if (key.startsWith("role."))
				roles.setProperty(key, from.getProperty(key));
		}
		return roles;
	}
}
