package com.sylelin.kernel;

import com.sylelin.rooyee.delegate.IRyUtil;

import java.math.BigInteger;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Hashtable;

public class RyUtilBase implements IRyUtil {

	/**
	 * Each "-name" takes the next word as its value, or "" when another "-word" or nothing follows.
	 */
	public Hashtable parseCmdLine(String args[]) {
		Hashtable options = new Hashtable();
		for (int i = 0; i < args.length; i++) {
			if (args[i].startsWith("-")) {
				boolean hasValue = i + 1 < args.length && !args[i + 1].startsWith("-");
				options.put(args[i].substring(1), hasValue ? args[++i] : "");
			}
		}
		return options;
	}

	/**
	 * The client number is the MD5 digest of the machine name (this host's when null), written as
	 * hex into the file, or to standard output when the file is null.
	 */
	public byte[] getClientNo(String filename, String machineName) throws Exception {
		if (machineName == null)
			machineName = InetAddress.getLocalHost().getHostName();
		byte[] no = MessageDigest.getInstance("MD5").digest(machineName.getBytes("UTF-8"));
		String line = String.format("%032x%n", new BigInteger(1, no));
		if (filename == null)
			System.out.print(line);
		else
			Files.write(Paths.get(filename), line.getBytes("UTF-8"));
		return no;
	}
}
