/*
 * One submitted value with its key, row, band, target table and field; setValue replaces the value
 * held.
 */
package com.sylelin.rooyee;

public interface ISubmitItem {
	public String getKey();
	public int getRowNo();
	public Object getValue();
	public void setValue(Object value);
	public String getTargetTable();
	public String getTargetField();
	public String getBandName();
	public int getEditType();
}
