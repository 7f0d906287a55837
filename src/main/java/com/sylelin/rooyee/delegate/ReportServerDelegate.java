/*
 * Forwards each IReportServer call to an implementation loaded by class name during construction,
 * except init, which does nothing here.
 */
package com.sylelin.rooyee.delegate;

import com.sylelin.rooyee.IRyCmd;

import java.io.InputStream;
import java.io.OutputStream;

public class ReportServerDelegate implements IReportServer {

    /**
     * Set once in the constructor; every forwarding method relies on it being non-null.
     */
    private IReportServer impl;
  
    public ReportServerDelegate(String sysInfo) throws Exception {
        // Loaded reflectively through LoaderDelegate; newInstance needs an accessible no-argument
        // constructor, and a class not implementing IReportServer fails here with
        // ClassCastException.
        impl = (IReportServer) LoaderDelegate.loadClass("com.sylelin.kernel.ReportServerBase").newInstance();
    	// The implementation is initialised with the constructor's sysInfo, so the delegate is
    	// ready as soon as construction returns.
    	impl.init(sysInfo);
	}
  
    public void process(Object request)
      throws Exception {
        impl.process(request);
    }
    
    public void process(Object request, Object response, Object sessionContext)
      throws Exception {
        impl.process(request, response, sessionContext);
    }
  
    public IRyCmd createCmd(String cmdId) {
        return impl.createCmd(cmdId);
    }
    
    /**
     * Empty because initialisation already happened in the constructor; calling init again leaves
     * impl unchanged.
     */
    public void init(String sysInfo) {
    }

	public void saveSecurity(OutputStream os, int mode) throws Exception {
		impl.saveSecurity(os, mode);
	}

	public void loadSecurity(InputStream lic) throws Exception {
		impl.loadSecurity(lic);
	}    

}
