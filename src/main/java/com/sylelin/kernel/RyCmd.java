/*
 * Runs one named command for a context: listing a role's reports, listing users through the event
 * handler, logging out, or loading a report. Parameters arrive through putParam, output through an
 * optional stream from setOut, and outcomes stay readable through getResult even when nothing is
 * written. Reports come from the server's settings: report.<name> SQL run through the connection
 * handler, then an adapter.<name> class that may add to or build the rows.
 */
package com.sylelin.kernel;

import com.sylelin.rooyee.DefaultDataAdapter;
import com.sylelin.rooyee.IDataAdapter;
import com.sylelin.rooyee.IRyCmd;

import java.io.OutputStream;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import javax.servlet.http.HttpSession;

public class RyCmd implements IRyCmd {
	/**
	 * process and createCmd accept only these names; execute treats any name not matched earlier
	 * as getReport.
	 */
	static final List NAMES = Arrays.asList(new String[] { "getReportList", "getUserList", "logout", "getReport" });

	ServerContextBase context;
	/**
	 * Set only by process; null for createCmd commands, so their logout invalidates no HTTP
	 * session.
	 */
	HttpSession session;
	private ReportServerBase server;
	private String name;
	private HashMap params = new HashMap();
	private HashMap results = new HashMap();
	private Object result;
	private OutputStream out;

	RyCmd(ReportServerBase server, ServerContextBase context, String name) {
		this.server = server;
		this.context = context;
		this.name = name;
	}

	public void putParam(String param, String value) {
		params.put(param, value);
	}

	public void setOut(OutputStream out) {
		this.out = out;
	}

	public Object getResult(String key) {
		return results.get(key);
	}

	public Object getResult() {
		return result;
	}

	public void execute() throws Exception {
		if (name.equals("getReportList")) {
			String role = (String)params.get("role");
			// A missing role means index 0; a non-numeric one throws NumberFormatException. The
			// list prints as stored, e.g. "orders, late".
			result = context.getReportList(role == null ? 0 : Integer.parseInt(role));
			print(result + "\n");
		}
		else if (name.equals("getUserList")) {
			List users = new ArrayList();
			server.eventHandler.getUserList((String)params.get("orgId"), users);
			result = users;
			for (int i = 0; i < users.size(); i++)
				print(users.get(i) + "\n");
		}
		else if (name.equals("logout")) {
			// The user id is taken before logout clears it, so onUserLogout still sees who left.
			result = context.getUserId();
			server.eventHandler.onUserLogout(new RyEvent(context, "userId", result));
			context.logout();
			server.eventHandler.onSessionEnd(new RyEvent(context, null, null));
			// Invalidating drops the stored context, so the next request starts a new session and
			// fires onSessionStart again.
			if (session != null)
				session.invalidate();
		}
		else {
			// The handler may rename the report with setReturnValue, and the new name is what
			// loads; the test handler turns old into late.
			RyEvent evt = new RyEvent(context, "report", params.get("report"));
			server.eventHandler.onGetReport(evt);
			RowSet rows = loadReport((String)evt.getArg("report"));
			result = rows;
			results.put("rowCount", Integer.valueOf(rows.rowCount()));
			if (out != null)
				rows.write(out);
		}
	}

	private void print(String text) throws Exception {
		if (out != null)
			out.write(text.getBytes("UTF-8"));
	}

	private RowSet loadReport(String report) throws Exception {
		String sql = server.settings.getProperty("report." + report);
		String adapterName = server.settings.getProperty("adapter." + report);
		// A report needs SQL, an adapter or both; with both, SQL rows load first and the adapter
		// sees them.
		if (sql == null && adapterName == null)
			throw new Exception("Unknown report " + report);
		RowSet rows = new RowSet();
		if (sql != null) {
			if (server.connectionHandler == null)
				throw new Exception("No connectionHandler in the settings for report " + report);
			Connection conn = server.connectionHandler.getConnection();
			try {
				Statement st = conn.createStatement();
				rows.loadFromResultSet(st.executeQuery(sql));
				st.close();
			}
			finally {
				// The connection goes back through the handler even when the query throws.
				server.connectionHandler.close(conn);
			}
		}
		if (adapterName != null) {
			IDataAdapter adapter = (IDataAdapter)ReportServerBase.create(adapterName);
			// Only DefaultDataAdapter subclasses receive the context, e.g. to read the current
			// user.
			if (adapter instanceof DefaultDataAdapter)
				((DefaultDataAdapter)adapter).setServerContext(context);
			adapter.prepareData(rows);
		}
		return rows;
	}
}
