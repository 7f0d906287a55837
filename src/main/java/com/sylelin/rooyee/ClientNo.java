/*
 * Command-line entry point that reads the src and dest options from the arguments and passes them
 * to the delegate utility's client-number routine.
 */
package com.sylelin.rooyee;

import com.sylelin.rooyee.delegate.RyUtil;

import java.util.Hashtable;

public class ClientNo {

	public static void main(String[] args) throws Exception {
		RyUtil util = new RyUtil();
		Hashtable options = util.parseCmdLine(args);
		// Hashtable.get returns null for a missing option, and that null is passed on unchanged.
		String src = (String)options.get("src");
		String dest = (String)options.get("dest");
		util.getClientNo(src, dest);
	}
	
}
