/*
 * Shared build constants plus one mutable flag.
 */
package com.sylelin.rooyee;

public class PreDef {
	public final static String VERSION = "5,0,4,125";
	public final static char MRVER = 'F';
	/**
	 * Static and not final, so any code can change it at run time for the whole JVM.
	 */
	public static boolean isEnc = true;
}
