/*
 * Base data adapter that keeps a server context assigned from outside and leaves prepareData to
 * subclasses; calling the inherited prepareData throws, naming the concrete class.
 */
package com.sylelin.rooyee;

public class DefaultDataAdapter implements IDataAdapter {
   /**
    * Stays null until setServerContext is called, so getServerContext returns null before then.
    */
   private IServerContext serverContext = null;
	
	public DefaultDataAdapter()
	{
	}
	
	public void prepareData(IRowSet rows)  throws Exception
	{
		throw new Exception("Method prepareData not be implemented by class " + this.getClass().getName());
	}
	
	protected IServerContext getServerContext()
	{
		return serverContext;
	}
	
    /**
     * Declared final so subclasses cannot change how the context is stored.
     */
    public final void setServerContext(IServerContext server)
    {
    	serverContext = server;
    }


}
