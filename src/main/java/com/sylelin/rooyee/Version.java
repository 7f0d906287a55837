/*
 * Reports the version held in PreDef and maps the JVM's os.name and os.arch properties to a short
 * platform tag. Loading the class logs the version and where the class file came from.
 */
package com.sylelin.rooyee;

import com.sylelin.util.Log;

public class Version {
	
	public static String getVersion() {
		return PreDef.VERSION;
	}
	
	public static void main(String[] args) {
		System.out.println("Rooyee Report Server version: " + getVersion());
	}
	
	public static String getOS() throws Exception {
		// Missing properties default to an empty string, and both are upper-cased so the substring
		// checks below ignore case.
		String OSname = System.getProperty("os.name", "").toUpperCase();
		String OSarch = System.getProperty("os.arch", "").toUpperCase();
		
		// Checks run in order and the first match wins: os.name "Linux" becomes "LINUX" and
		// returns linux. Solaris and SunOS split on arch, so os.arch "x86_64" contains X86 and
		// gives solx86 while "sparcv9" gives sol. A name matching no check throws, naming the OS.
		if(OSname.indexOf("WINDOWS") != -1)
			return "win";
		else if(OSname.indexOf("WIN32") != -1)
			return "win";
		else if(OSname.indexOf("LINUX") != -1)
			return "linux";
		else if(OSname.indexOf("AIX") != -1)
			return "aix";
		else if(OSname.indexOf("SOLARIS") != -1)
			if(OSarch.indexOf("X86") != -1)
				return "solx86";
			else
				return "sol";
		else if(OSname.indexOf("SUNOS") != -1)
			if(OSarch.indexOf("X86") != -1)
				return "solx86";
			else
				return "sol";
		else if(OSname.indexOf("HP-UX") != -1)
			return "hpux";
		else if(OSname.indexOf("HPUX") != -1)
			return "hpux";
		else if(OSname.indexOf("FREEBSD") != -1)
			return "freebsd";
		else if(OSname.indexOf("IRIX") != -1)
			return "irix";
		else
			throw new Exception(OSname + " is not supported.");
	}
	
	static {
	// Logs the version and the location this class was loaded from. Exceptions are swallowed so
	// logging cannot stop class initialisation.
	try {
	Log.debug("Rooyee Report Server version: " + getVersion());
	// getResource gives the URL of this class file, showing which jar or directory supplied it; a
	// null class loader raises an exception that the catch below absorbs.
	Log.debug("Lib info: " + Version.class.getClassLoader().getResource("com/sylelin/rooyee/Version.class"));
	}
	catch(Exception e) {
	}
	}
}
