/*
 * Thin wrapper that loads a utility implementation by class name and forwards the parsing and
 * client-number calls to it.
 */
package com.sylelin.rooyee.delegate;

import java.util.Hashtable;

public class RyUtil {

	private IRyUtil impl;
	
	public RyUtil() throws Exception {
		// Loaded reflectively via LoaderDelegate; any failure to load, instantiate or cast the
		// class is thrown from this constructor.
		impl = (IRyUtil) LoaderDelegate.loadClass("com.sylelin.kernel.RyUtilBase").newInstance();
	}
	
	public byte[] getClientNo(String filename, String machineName) throws Exception {
		return impl.getClientNo(filename, machineName);
	}
	
	public Hashtable parseCmdLine(String args[]) {
		return impl.parseCmdLine(args);
	}
	
}
