package com.sylelin.rooyee;

import java.util.HashMap;

/**
 * <li>IReportHandler interface</li>
 *
 * IReportHandler接口定义提交对象处理的动作
 * 
 */
public interface IReportHandler {
   	/**
	 * 当提交数据已被分析后，在正式提交执行前，该方法被回调
	 */
	public boolean onSubmitDataParsed(ISubmitData submitData);
	
	/**
	 * 当提交数据已被分析后，在正式提交执行时，该方法被回调
	 */
	public boolean onSubmitRowToDb(ISubmitData data, ISubmitRow row, StringBuffer sql, HashMap params);
	
	/**
	 * 提交后被调用
	 * @param data 提交的数据
	 */
	public void afterSubmitData(ISubmitData data);

}
