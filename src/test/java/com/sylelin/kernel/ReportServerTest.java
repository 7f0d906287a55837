/*
 * Exercises the report server directly and over HTTP through an embedded Jetty running the
 * servlet, sharing one in-memory H2 database, one settings file and one static event log. start
 * writes settings naming the Events handler, the H2 connection handler and the Extra adapter,
 * granting role sales orders and late, and role admin users. Each test first clears the cookies,
 * so its first HTTP request opens a new session, and clears the recorded events.
 */
package com.sylelin.kernel;

import com.sylelin.rooyee.*;

import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.*;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.*;

import static org.junit.Assert.*;

public class ReportServerTest {
	/**
	 * Filled by every Events instance, both Jetty's and the direct servers', because the list is
	 * static.
	 */
	static List events = new ArrayList();
	/**
	 * Installed as the default CookieHandler so successive get calls share one session cookie.
	 */
	static CookieManager cookies = new CookieManager();
	static File dir;
	static String settings;
	static RyServer server;
	static Server jetty;
	static String base;

	/** Logs in the "user" parameter as role "as", and records the events. */
	public static class Events extends DefaultEventHandler {
		public void onSessionStart(IEvent evt) { events.add("start"); }
		public void onSessionEnd(IEvent evt) { events.add("end"); }
		public void onUserLogin(IEvent evt) { events.add("login " + evt.getArg("userId")); }
		public void onUserLogout(IEvent evt) { events.add("logout " + evt.getArg("userId")); }
		public void onBeforeCommand(IEvent evt) { events.add("cmd " + evt.getArg("cmd")); }

		/**
		 * Logs in only when a user parameter is present; user=bob&as=sales logs bob in as sales.
		 */
		public void onLoginNeeded(IEvent evt) throws Exception {
			IServerContext context = evt.getServerContext();
			if (context.getParameter("user") != null)
				context.loginAsRole(context.getParameter("user"), context.getParameter("as"));
		}

		/**
		 * Turns requests for old into late, so old loads late's adapter rows.
		 */
		public void onGetReport(IEvent evt) {
			if ("old".equals(evt.getArg("report")))
				evt.setReturnValue("report", "late");
		}

		public void getUserList(String orgId, List users) {
			users.add(orgId + "-ann");
			users.add(orgId + "-bob");
		}
	}

	public static class H2 extends DefaultConnectionHandler {
		public Connection getConnection() throws Exception {
			// DB_CLOSE_DELAY=-1 keeps the named in-memory database alive between connections, so
			// the table from start survives each close.
			return DriverManager.getConnection("jdbc:h2:mem:ry;DB_CLOSE_DELAY=-1");
		}
	}

	/** Adds a row of the context's user, and the fields when the report has no SQL. */
	public static class Extra extends DefaultDataAdapter {
		public void prepareData(IRowSet rows) throws Exception {
			// Only adapter-only reports such as late arrive without fields; for orders the SQL
			// already defined ID and STATE, and the added row fits them.
			if (rows.fieldCount() == 0) {
				rows.addField("id", RyTypes.FT_STRING);
				rows.addField("state", RyTypes.FT_STRING, 1, "N=new;S=shipped");
			}
			rows.addRow(new Object[] { getServerContext().getUserId(), "S" });
		}
	}

	static String write(Properties props, String path) throws Exception {
		File file = new File(dir, path);
		file.getParentFile().mkdirs();
		props.storeToXML(new FileOutputStream(file), null);
		return file.getPath();
	}

	@BeforeClass
	public static void start() throws Exception {
		// Two rows, the second with a NULL state that prints empty.
		new H2().getConnection().createStatement().execute("CREATE TABLE ORDERS(ID INT, STATE CHAR); INSERT INTO ORDERS VALUES (1, 'N'), (2, NULL)");
		dir = Files.createTempDirectory("ry").toFile();
		Properties props = new Properties();
		props.setProperty("eventHandler", Events.class.getName());
		props.setProperty("connectionHandler", H2.class.getName());
		props.setProperty("report.orders", "SELECT ID, STATE FROM ORDERS ORDER BY ID");
		props.setProperty("adapter.orders", Extra.class.getName());
		props.setProperty("adapter.late", Extra.class.getName());
		props.setProperty("adapter.plain", DefaultDataAdapter.class.getName());
		props.setProperty("role.sales", "orders, late");
		props.setProperty("role.admin", "users");
		// Placed under dir/WEB-INF so the servlet, whose resource base is dir, finds the same file
		// through getRealPath.
		settings = write(props, "WEB-INF/SysDb.xml");
		server = new RyServer(settings);
		// Port 0 lets the system pick a free port.
		jetty = new Server(new InetSocketAddress("localhost", 0));
		ServletContextHandler web = new ServletContextHandler(ServletContextHandler.SESSIONS);
		web.setResourceBase(dir.getPath());
		web.addServlet(RyServlet.class, "/ry");
		jetty.setHandler(web);
		jetty.start();
		base = jetty.getURI() + "ry?";
		CookieHandler.setDefault(cookies);
	}

	@AfterClass
	public static void stop() throws Exception {
		jetty.stop();
	}

	@Before
	public void newSession() {
		cookies.getCookieStore().removeAll();
		events.clear();
	}

	static String get(String query) throws Exception {
		HttpURLConnection c = (HttpURLConnection)new URL(base + query).openConnection();
		// Non-200 responses come back as "HTTP <code>" so refusals compare as strings.
		return c.getResponseCode() == 200 ? new String(c.getInputStream().readAllBytes(), "UTF-8") : "HTTP " + c.getResponseCode();
	}

	/**
	 * Runs getReport on a fresh user-less context, with no grant check, and returns its row count.
	 */
	static Object report(RyServer server, String name) throws Exception {
		IRyCmd cmd = server.createCmd("getReport");
		cmd.putParam("report", name);
		cmd.execute();
		return cmd.getResult("rowCount");
	}

	@Test
	public void ryServerExportsTheRoles() throws Exception {
		File out = new File(dir, "roles.xml");
		RyServer.main(new String[] { settings, out.getPath() });
		Properties roles = new Properties();
		roles.loadFromXML(new FileInputStream(out));
		// Only role entries are exported; TreeMap sorts them for a stable string.
		assertEquals("{role.admin=users, role.sales=orders, late}", new TreeMap(roles).toString());
		Exception e = assertThrows(FileNotFoundException.class, () -> RyServer.main(new String[] { dir + "/none.xml", "x" }));
		assertTrue(e.getMessage().contains("none.xml"));
	}

	@Test
	public void loadedSecurityReplacesTheGrants() throws Exception {
		RyServer server = new RyServer(settings);
		// The command's context shares the server's settings, so grants loaded afterwards apply to
		// it.
		RyCmd cmd = (RyCmd)server.createCmd("getReportList");
		cmd.context.loginAsRole("bob", "sales");
		Properties security = new Properties();
		security.setProperty("role.sales", "stock");
		ByteArrayOutputStream xml = new ByteArrayOutputStream();
		security.storeToXML(xml, null);
		server.loadSecurity(new ByteArrayInputStream(xml.toByteArray()));
		cmd.execute();
		assertEquals("stock", cmd.getResult());
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		server.saveSecurity(text, 1);
		// Mode 1 writes .properties text headed by a timestamp comment, so only the ending is
		// compared.
		assertTrue(text.toString().endsWith("\nrole.sales=stock\n"));
	}

	@Test
	public void serverContext() throws Exception {
		ServerContextBase context = ((RyCmd)server.createCmd("logout")).context;
		context.setParameters("b", new String[] { "2", "3" });
		assertEquals("2", context.getParameter("b"));
		assertEquals(2, context.getParameterArray("b").length);
		// A user-less context has no roles, so even index 0 throws.
		assertThrows(Exception.class, () -> context.getReportList(0));
		assertThrows(Exception.class, () -> context.loginAsRole("", "sales"));
		context.loginAsRoles("bob", new String[] { "sales", "admin" });
		assertEquals("bob(sales,admin)", context.whoami());
		assertEquals("users", context.getReportList(1));
		assertThrows(Exception.class, () -> context.getReportList(2));
		context.logout();
		assertNull(context.whoami());
	}

	@Test
	public void reportListOverTheWeb() throws Exception {
		// The second request, with the same session cookie and no user, keeps bob's login and
		// defaults to role index 0.
		assertEquals("orders, late\n", get("cmd=getReportList&role=0&user=bob&as=sales"));
		assertEquals("orders, late\n", get("cmd=getReportList"));
		// start and login fire once per session; onAfterCommand is not recorded.
		assertEquals(Arrays.asList("start", "login bob", "cmd getReportList", "cmd getReportList"), events);
	}

	@Test
	public void userListOverTheWebAndFromCreateCmd() throws Exception {
		String web = get("cmd=getUserList&orgId=x&user=bob&as=sales");
		assertEquals("x-ann\nx-bob\n", web);
		IRyCmd cmd = server.createCmd("getUserList");
		cmd.putParam("orgId", "x");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		cmd.setOut(out);
		cmd.execute();
		assertEquals(web, out.toString());
		assertEquals(Arrays.asList("x-ann", "x-bob"), cmd.getResult());
		assertNull(server.createCmd("nosuch"));
	}

	@Test
	public void logoutEndsTheSession() throws Exception {
		get("cmd=getReportList&user=bob&as=sales");
		events.clear();
		get("cmd=logout");
		get("cmd=getReportList&user=bob&as=sales");
		// The command event comes first, then the logout and end events; the next request starts a
		// new session and logs in again.
		assertEquals(Arrays.asList("cmd logout", "logout bob", "end", "start", "login bob", "cmd getReportList"), events);
	}

	@Test
	public void unknownCommandAndUngrantedReportAreRefused() throws Exception {
		// Without login nothing is granted, so even orders gets 403; once bob logs in as sales, an
		// unknown cmd gets 400 and users, granted only to admin, gets 403.
		assertEquals("HTTP 403", get("cmd=getReport&report=orders"));
		assertEquals("HTTP 400", get("cmd=nosuch&user=bob&as=sales"));
		assertEquals("HTTP 403", get("cmd=getReport&report=users"));
		assertFalse(events.contains("cmd getReport"));
	}

	@Test
	public void reportOverTheWeb() throws Exception {
		// orders shows its two SQL rows, the NULL state empty, plus Extra's row for bob; late has
		// only Extra's fields, its S shown as shipped.
		assertEquals("ID\tSTATE\n1\tN\n2\t\nbob\tS\n", get("cmd=getReport&report=orders&user=bob&as=sales"));
		assertEquals("id\tstate\nbob\tshipped\n", get("cmd=getReport&report=late"));
	}

	@Test
	public void adapterErrors() throws Exception {
		Exception e = assertThrows(Exception.class, () -> report(server, "plain"));
		// plain names the base adapter class, whose own prepareData fails with this message.
		assertEquals("Method prepareData not be implemented by class com.sylelin.rooyee.DefaultDataAdapter", e.getMessage());
		// One value against zero fields.
		assertThrows(Exception.class, () -> new RowSet().addRow(new Object[1]));
	}

	@Test
	public void onGetReportRedirects() throws Exception {
		// old has no settings keys; the redirect to late yields Extra's single row.
		assertEquals(1, report(server, "old"));
	}

	@Test
	public void reportsNeedAConnectionHandlerAndAName() throws Exception {
		Properties bare = new Properties();
		bare.setProperty("report.orders", "SELECT 1");
		RyServer server = new RyServer(write(bare, "bare.xml"));
		// report.orders exists, but no connectionHandler is set; x has neither key.
		assertTrue(assertThrows(Exception.class, () -> report(server, "orders")).getMessage().contains("connectionHandler"));
		assertEquals("Unknown report x", assertThrows(Exception.class, () -> report(server, "x")).getMessage());
	}
}
