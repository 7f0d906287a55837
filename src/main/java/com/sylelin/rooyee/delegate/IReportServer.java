/*
 * Report server contract: initialised from a sysInfo string, it processes requests, creates
 * commands by name, and saves or loads security data through streams.
 */
package com.sylelin.rooyee.delegate;

import com.sylelin.rooyee.IRyCmd;

import java.io.InputStream;
import java.io.OutputStream;

public interface IReportServer {
	public void process(Object request) throws Exception;
	/**
	 * Request, response and session are typed as Object, so the contract carries no servlet
	 * dependency.
	 */
	public void process(Object request, Object response, Object sessionContext) throws Exception;
	public void init(String sysInfo) throws Exception;
	public IRyCmd createCmd(String cmdName);
	public void saveSecurity(OutputStream os, int mode) throws Exception;
	public void loadSecurity(InputStream lic) throws Exception;
}
