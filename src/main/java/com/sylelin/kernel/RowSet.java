/*
 * Keeps a table in memory, filled from a JDBC ResultSet or by adapters through addField and
 * addRow, and writes it as tab-separated text. Each Field carries a type code, a size, an optional
 * code-to-label map and an output encoding. Fields must be defined before rows, because addRow
 * demands one value per field already present.
 */
package com.sylelin.kernel;

import com.sylelin.rooyee.IRowSet;
import com.sylelin.rooyee.RyTypes;

import java.io.OutputStream;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

public class RowSet implements IRowSet {
	private List fields = new ArrayList();
	private List rows = new ArrayList();

	/**
	 * Column metadata; values maps stored codes to labels used only when writing, and encoding
	 * applies to row values, not the header.
	 */
	static class Field {
		String name;
		int type;
		int size;
		HashMap values = new HashMap();
		String encoding = "UTF-8";
	}

	public void addField(String fieldName, int fieldType) {
		addField(fieldName, fieldType, 0);
	}

	public void addField(String fieldName, int fieldType, int fieldSize) {
		addField(fieldName, fieldType, fieldSize, null);
	}

	/**
	 * Value definitions are written "code=label;code=label".
	 */
	public void addField(String fieldName, int fieldType, int fieldSize, String valueDefs) {
		Field field = new Field();
		field.name = fieldName;
		field.type = fieldType;
		field.size = fieldSize;
		// "N=new;S=shipped" maps N to new and S to shipped; "a=b=c" maps a to "b=c". Entries
		// lacking '=' or starting with it are skipped, and a repeated code keeps its last label.
		String defs[] = valueDefs == null ? new String[0] : valueDefs.split(";");
		for (int i = 0; i < defs.length; i++) {
			int eq = defs[i].indexOf('=');
			if (eq > 0)
				field.values.put(defs[i].substring(0, eq), defs[i].substring(eq + 1));
		}
		fields.add(field);
	}

	public void loadFromResultSet(ResultSet resultset) throws Exception {
		loadFromResultSet(resultset, null);
	}

	public void loadFromResultSet(ResultSet resultset, Hashtable enumFields) throws Exception {
		ResultSetMetaData md = resultset.getMetaData();
		int columns = md.getColumnCount();
		// JDBC columns count from 1; the label becomes the field name, so SQL aliases carry
		// through.
		for (int i = 1; i <= columns; i++) {
			String fieldName = md.getColumnLabel(i);
			addField(fieldName, ryType(md.getColumnType(i)), md.getColumnDisplaySize(i),
					enumFields == null ? null : (String)enumFields.get(fieldName));
		}
		// Expects no fields beforehand: columns are appended to existing fields, and addRow then
		// fails if the totals differ.
		while (resultset.next()) {
			Object data[] = new Object[columns];
			for (int i = 0; i < columns; i++)
				data[i] = resultset.getObject(i + 1);
			addRow(data);
		}
	}

	/**
	 * CHAR, VARCHAR and any unlisted type become FT_STRING; DECIMAL and NUMERIC become FT_FLOAT.
	 */
	static int ryType(int sqlType) {
		switch (sqlType) {
		case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER:
			return RyTypes.FT_INTEGER;
		case Types.BIGINT:
			return RyTypes.FT_LARGEINT;
		case Types.REAL: case Types.FLOAT: case Types.DOUBLE: case Types.DECIMAL: case Types.NUMERIC:
			return RyTypes.FT_FLOAT;
		case Types.DATE:
			return RyTypes.FT_DATE;
		case Types.TIME:
			return RyTypes.FT_TIME;
		case Types.TIMESTAMP:
			return RyTypes.FT_DATETIME;
		case Types.BINARY: case Types.VARBINARY: case Types.LONGVARBINARY: case Types.BLOB:
			return RyTypes.FT_BLOB;
		case Types.CLOB:
			return RyTypes.FT_CLOB;
		default:
			return RyTypes.FT_STRING;
		}
	}

	public int addRow(Object data[]) throws Exception {
		// One value against two fields throws "A row of 1 values for 2 fields". The array itself
		// is stored and its index returned.
		if (data.length != fields.size())
			throw new Exception("A row of " + data.length + " values for " + fields.size() + " fields");
		rows.add(data);
		return rows.size() - 1;
	}

	public int fieldCount() {
		return fields.size();
	}

	public int rowCount() {
		return rows.size();
	}

	/**
	 * Sets every field of that name; an unknown name changes nothing.
	 */
	public void setEncoding(String fieldName, String encoding) {
		for (int i = 0; i < fields.size(); i++)
			if (field(i).name.equals(fieldName))
				field(i).encoding = encoding;
	}

	private Field field(int i) {
		return (Field)fields.get(i);
	}

	/**
	 * Writes a line of field names, then a line per row; values are tab-separated, null is empty,
	 * a listed code is written as its label, in the field's encoding.
	 */
	void write(OutputStream out) throws Exception {
		// Header names are always UTF-8, whatever the fields' encodings.
		for (int i = 0; i < fields.size(); i++)
			out.write(((i > 0 ? "\t" : "") + field(i).name).getBytes("UTF-8"));
		out.write('\n');
		for (int r = 0; r < rows.size(); r++) {
			Object data[] = (Object[])rows.get(r);
			for (int i = 0; i < data.length; i++) {
				// null becomes "" before the label lookup, and String.valueOf turns Integer 1 into
				// "1"; with N=new;S=shipped a stored S prints shipped, while an unmapped value
				// prints as is.
				String value = data[i] == null ? "" : String.valueOf(data[i]);
				if (field(i).values.containsKey(value))
					value = (String)field(i).values.get(value);
				if (i > 0)
					out.write('\t');
				out.write(value.getBytes(field(i).encoding));
			}
			out.write('\n');
		}
	}
}
