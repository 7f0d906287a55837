/*
 * Default submit handler whose callbacks accept each step without change, holding a server context
 * supplied by the caller.
 */
package com.sylelin.rooyee;

import java.util.HashMap;

/**
 * <li>DefaultReportHandler class</li>
 * 当调用RyServerContext的提交功能(submit())时，该类是缺省的处理器
 *
 */
public class DefaultReportHandler implements IReportHandler {
   /**
    * Null until setServerContext is called.
    */
   private IServerContext serverContext;
   
    /**
     * 设置服务器上下文
     * @param server 新的IServerContext对象
     */
    public void setServerContext(IServerContext server)
    {
    	serverContext = server;
    }
    
    /**
     * 取服务器上下文
     * @return 服务器上下文
     */
    protected IServerContext getServerContext()
    {
    	return serverContext;
    }
	public boolean onSubmitDataParsed(ISubmitData submitData)
	{
		// Always returns true and leaves submitData untouched.
		return true;
	}
	
	public boolean onSubmitRowToDb(ISubmitData data, ISubmitRow row, StringBuffer sql, HashMap params)
	{
		// Always returns true and leaves sql and params exactly as passed in.
		return true;
	}
	
	public void afterSubmitData(ISubmitData data)
	{
	}
}
