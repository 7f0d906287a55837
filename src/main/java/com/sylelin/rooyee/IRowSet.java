/*
 * Row container contract filled either field by field followed by addRow calls, or in one step
 * from a JDBC ResultSet; fieldCount and rowCount report its size.
 */
package com.sylelin.rooyee;

import java.sql.ResultSet;
import java.util.Hashtable;

/**
 * <li>IRowSet interface</li>
 *
 * IRowSet接口以行的形式保存二维数据，该接口的方法可以逐列增加数据字段，并加载数据，也可以从ResultSet加载数据。
 * 可以设置列的取值范围，列的编码格式。
 *
 */
public interface IRowSet {
	public void addField(String fieldName, int fieldType);
	public void addField(String fieldName, int fieldType, int fieldSize);
	/**
	 * The addField overloads add, in turn, a field size and a valueDefs string to the field
	 * definition.
	 */
	public void addField(String fieldName, int fieldType, int fieldSize, String valueDefs);
	public void loadFromResultSet(ResultSet resultset) throws Exception;
	/**
	 * This overload also takes a table of enumerated fields to apply while loading.
	 */
	public void loadFromResultSet(ResultSet resultset, Hashtable enumFields) throws Exception;
	public int addRow(Object data[]) throws Exception;
	public int fieldCount();
	public int rowCount();
    /**
     * Encoding is set per field, looked up by field name.
     */
    public void setEncoding(String fieldName, String encoding);
}
