/*
 * Command-line launcher that takes a library directory and one argument for verification. It adds
 * the sibling classes directory and the directory's jars to the system class loader, then loads
 * LicenseClient by name and calls its verify method. Any failure after the argument checks becomes
 * a DCMAException.
 */
package com.telrinex.license.client;

import com.telrinex.dcma.core.DCMAException;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;

public class LicenseClientExecutor {

	public static void main(String[] args) throws DCMAException {
		if (args.length != 2) {
			throw new DCMAException("Two Arguments expected.");
		}
		File libDir = new File(args[0]);
		if (!libDir.exists() || !libDir.isDirectory()) {
			throw new DCMAException("First argument should be library location.");
		}
		try {
			// The cast assumes the system loader is a URLClassLoader; addURL is protected, so
			// reflection with setAccessible is needed to call it.
			URLClassLoader sysLoader = (URLClassLoader) ClassLoader.getSystemClassLoader();
			Class<?> sysClass = URLClassLoader.class;
			Method method = sysClass.getDeclaredMethod("addURL", new Class[] { URL.class });
			method.setAccessible(true);

			// For a library directory /app/lib this resolves to /app/classes.
			File out = new File(libDir.getParent() + File.separator + "classes");
			method.invoke(sysLoader, new Object[] { out.toURL() });

			for (File temp : libDir.listFiles()) {
				if (temp.getName().endsWith(".jar")) {
					method.invoke(sysLoader, new Object[] { temp.toURL() });
				}
			}
			// Loading by name only after the paths are added lets the class resolve from them.
			Class<?> clientClass = sysLoader.loadClass("com.telrinex.license.client.LicenseClient");
			Object clientInstance = clientClass.newInstance();
			Method verifyMethod = clientClass.getDeclaredMethod("verify", new Class[] { String.class });
			verifyMethod.setAccessible(true);
			verifyMethod.invoke(clientInstance, args[1]);
		} catch (Exception e) {
			throw new DCMAException("Exception occured while initializing license client.", e);
		}
	}
}
