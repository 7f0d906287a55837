/*
 * Writes debug messages at FINE level to the java.util.logging logger "com.sylelin".
 */
package com.sylelin.util;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Log {
	private static final Logger logger = Logger.getLogger("com.sylelin");

	public static void debug(String msg) {
		logger.log(Level.FINE, msg);
	}
}
