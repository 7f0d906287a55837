/*
 * Event handed to handler hooks, giving access to the server context, named arguments, and a way
 * to pass named return values back.
 */
package com.sylelin.rooyee;

/**
 * <li>IEvent interface</li>
 *
 * IEvent定义了报表事件的统一方法。
 */
public interface IEvent {
	public IServerContext getServerContext();
	public Object getArg(String argName);
	public void setReturnValue(String argName, Object value);
}
