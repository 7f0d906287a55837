/*
 * Passes one named argument and the server context to a handler; setReturnValue replaces or adds
 * arguments that the caller reads back with getArg.
 */
package com.sylelin.kernel;

import com.sylelin.rooyee.IEvent;
import com.sylelin.rooyee.IServerContext;

import java.util.HashMap;

public class RyEvent implements IEvent {
	private IServerContext context;
	private HashMap args = new HashMap();

	RyEvent(IServerContext context, String argName, Object arg) {
		this.context = context;
		args.put(argName, arg);
	}

	public IServerContext getServerContext() {
		return context;
	}

	public Object getArg(String argName) {
		return args.get(argName);
	}

	public void setReturnValue(String argName, Object value) {
		args.put(argName, value);
	}
}
