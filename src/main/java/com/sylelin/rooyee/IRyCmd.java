/*
 * Command contract that takes string parameters and an output stream, runs through execute, and
 * returns results either by key or as one object.
 */
package com.sylelin.rooyee;

import java.io.OutputStream;

public interface IRyCmd {
	public void putParam(String param, String value);
	public void execute() throws Exception;
	public Object getResult(String key);
	public Object getResult();
	public void setOut(OutputStream out); 
}
