/*
 * One row to write: its table, row and band, the update and key field maps, and an edit type code.
 */
package com.sylelin.rooyee;

import java.util.HashMap;

public interface ISubmitRow {
	public String getTableName();
	public int getRowNo();
	public String getBandName();
	public HashMap getUpdateFields();
	public HashMap getKeyFields();
	public int getEditType();
}
