/*
 * Event handler base whose session, command, report and login hooks all do nothing, so a subclass
 * overrides only the events it handles.
 */
package com.sylelin.rooyee;

import com.sylelin.kernel.ServerContextBase;

import java.util.List;

public class DefaultEventHandler {
	private IServerContext serverContext = new ServerContextBase();
	
	/**
	 * Builds a new ServerContextBase on each call, so two calls never return the same object and
	 * state set on one result is not seen through the next.
	 */
	protected IServerContext getServerContext()
	{
		return new ServerContextBase();
	}
	
    public void onSessionStart(IEvent evt)  throws Exception
    {
    }

    public void onSessionEnd(IEvent evt)  throws Exception
    {
    }

    public void onBeforeCommand(IEvent evt)  throws Exception
    {
    }

    public void onAfterCommand(IEvent evt)  throws Exception
    {
    }
    
    public void onGetReport(IEvent evt)  throws Exception
    {
    }
    
    public void onLoginNeeded(IEvent evt)  throws Exception
    {
    }
    
    public void onUserLogin(IEvent evt)  throws Exception
    {
    }
    
    public void onUserLogout(IEvent evt)  throws Exception
    {
    }
    
    /**
     * The default adds nothing to the caller's users list for the given orgId.
     */
    public void getUserList(String orgId, List users)
    {	
    }
   
}
