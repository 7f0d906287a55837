/*
 * Key column of a submitted row: table, key name and value, row number and band.
 */
package com.sylelin.rooyee;

public interface ISubmitKey {
	public String getTableName();
	public String getKeyName();
	public Object getKeyValue();
	public int getRowNo();
	public String getBandName();
}
