/*
 * Resolves a class by name through Class.forName, which also initialises it.
 */
package com.sylelin.rooyee.delegate;

public class LoaderDelegate {

	public static Class loadClass(String name) throws ClassNotFoundException {
		return Class.forName(name);
	}
}
