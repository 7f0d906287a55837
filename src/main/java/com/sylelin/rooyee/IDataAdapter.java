package com.sylelin.rooyee;

/**
 * <li>IDataAdapter interface</li>
 * submit()时，该接口用于在数据提交到数据库后，进一步计算修正数据，如：ERP中的费用核算等功能。
 *  用户类可以从IDataAdapter类继承，并实现prepareData方法，将提交的数据对象做适当的修改。
 */
public interface IDataAdapter {
   /**
    * 当提交数据出现发生的事件
    * @param rows 数据行集合
    * @throws Exception 处理的过程可能出现的异常
    */
    public void prepareData(IRowSet rows) throws Exception;

}
