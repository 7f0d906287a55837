/*
 * Parsed submit payload: items can be looked up by key or by target table, rows by table, band and
 * row number, plus the report and connection names.
 */
package com.sylelin.rooyee;

import java.util.List;

public interface ISubmitData {
	public List getAllKeys();
	public List getAllItems();
	public ISubmitItem getItem(String key);
	public List getItems(String targetTable);
	public List getAllRows();
	public ISubmitRow getRow(String targetTable, String bandName, int rowNo);
	public String getReportName();
	public String getConnectionName();
}
