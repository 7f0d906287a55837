/*
 * Report server entry class that inherits forwarding to an implementation loaded by name; its main
 * writes security data to a file.
 */
package com.sylelin.rooyee;

import com.sylelin.rooyee.delegate.ReportServerDelegate;

import java.io.FileOutputStream;

public class RyServer extends ReportServerDelegate {

    public RyServer() throws Exception {
		this("");
	}
	
    public RyServer(String sysInfo) throws Exception {
    	super(sysInfo);
	}
		
	public static void main(String[] args) throws Exception {
		// The first argument names the sysInfo source and the second the output file, each falling
		// back to a fixed path when absent.
		RyServer srv = new RyServer(args.length > 0 ? args[0] : "K:/Source3.1/Java/prj/Ry31/WebRoot/SysDb.xml");
		FileOutputStream fos = new FileOutputStream(args.length > 1 ? args[1] : "d:/temp/testcmt.out");
		try {
			srv.saveSecurity(fos, 0);
		}
		finally {
			fos.close();
		}
	}

}
