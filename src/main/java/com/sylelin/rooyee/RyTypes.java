/*
 * Integer codes for field types, kept as constants in a class that cannot be instantiated.
 */
package com.sylelin.rooyee;

public class RyTypes {
	public static final int FT_STRING = 24;
	public static final int FT_INTEGER = 3;
	public static final int FT_FLOAT = 6;
	public static final int FT_DATE = 9;
	public static final int FT_TIME = 10;
	public static final int FT_DATETIME = 11;
	public static final int FT_BLOB = 15;
	public static final int FT_CLOB = 16;
	public static final int FT_LARGEINT = 25;
	
	/**
	 * The private constructor keeps this class to its static constants.
	 */
	private RyTypes() {}

}
