/*
 * Checks the console entry points Version and ClientNo and RyUtil's command-line parser through
 * captured standard output and temporary files. Tests that swap System.out into a buffer get it
 * restored after each test, and osNames restores the os.name property it changes.
 */
package com.sylelin.rooyee;

import com.sylelin.rooyee.delegate.RyUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Map;
import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.*;

public class ConsoleTest {
	private static final PrintStream STDOUT = System.out;
	private ByteArrayOutputStream out = new ByteArrayOutputStream();

	/**
	 * Passes a fresh temp file as -src and, when given, dest as -dest, then reads back what was
	 * written to the file.
	 */
	private static String clientNo(String dest) throws Exception {
		File file = File.createTempFile("client", ".no");
		ClientNo.main(dest == null ? new String[] { "-src", file.getPath() } : new String[] { "-src", file.getPath(), "-dest", dest });
		return Files.readString(file.toPath());
	}

	@After
	public void restoreOut() {
		System.setOut(STDOUT);
	}

	@Test
	public void versionPrintsOnlyItsLine() {
		System.setOut(new PrintStream(out));
		Version.main(new String[0]);
		assertEquals("Rooyee Report Server version: 5,0,4,125\n", out.toString());
	}

	@Test
	public void osNames() throws Exception {
		String os = System.getProperty("os.name");
		try {
			// Holds only on a Linux host; Windows names map to win and unknown systems throw.
			assertEquals("linux", Version.getOS());
			System.setProperty("os.name", "Windows 10");
			assertEquals("win", Version.getOS());
			System.setProperty("os.name", "Plan 9");
			assertEquals("PLAN 9 is not supported.", assertThrows(Exception.class, Version::getOS).getMessage());
		}
		finally {
			System.setProperty("os.name", os);
		}
	}

	@Test
	public void clientNoIsTheMd5OfTheMachineName() throws Exception {
		assertEquals("815ad1c058df1b7ba9c0998e2aa8a7b4\n", clientNo("host1"));
		assertEquals("e7bc2d0fceee1bdfd691a80c783173b4\n", clientNo("host2"));
		// Without -dest the host's own name is used, so both outputs match.
		assertEquals(clientNo(InetAddress.getLocalHost().getHostName()), clientNo(null));
		System.setOut(new PrintStream(out));
		// Without -src the same line goes to standard output.
		ClientNo.main(new String[] { "-dest", "host1" });
		assertEquals(clientNo("host1"), out.toString());
	}

	@Test
	public void flagsWithoutValuesGetEmptyStrings() throws Exception {
		// -a is followed by a flag and -c by nothing, so both get ""; y follows a consumed value
		// and is ignored.
		assertEquals(Map.of("a", "", "b", "x", "c", ""), new RyUtil().parseCmdLine(new String[] { "-a", "-b", "x", "y", "-c" }));
	}
}
