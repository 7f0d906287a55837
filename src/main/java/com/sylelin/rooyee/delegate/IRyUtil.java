/*
 * Utility contract for parsing command-line arguments into a table and producing a client number
 * as bytes.
 */
package com.sylelin.rooyee.delegate;

import java.util.Hashtable;

public interface IRyUtil {
	public Hashtable parseCmdLine(String args[]);
	public byte[] getClientNo(String filename, String machineName) throws Exception;
}
