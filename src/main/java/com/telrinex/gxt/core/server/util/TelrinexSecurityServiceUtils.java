/*
 * Holds a fixed set of folder-name fragments and checks whether a folder's name or path contains
 * any of them, answering FALSE so that editing such a folder can be refused.
 */
package com.telrinex.gxt.core.server.util;

import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;

/**
 * This class finds the Telrinex Secured Constants which if being operated
 * should be cautioned/throw exception
 */
public class TelrinexSecurityServiceUtils {

	// Constant Strings
	public static final Set<String> secureFolders = new HashSet<String>();

	static {
		// The entries cover the bare names plus forward-slash and backslash prefixed forms, all in
		// lowercase so they match the lowercased inputs below.
		secureFolders.add("scripts");
		secureFolders.add("application-script");
		secureFolders.add("/scripts");
		secureFolders.add("//scripts");
		secureFolders.add("/application-script");
		secureFolders.add("//application-script");
		secureFolders.add("\\scripts");
		secureFolders.add("\\\\scripts");
		secureFolders.add("\\application-script");
		secureFolders.add("\\\\application-script");
	}

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(TelrinexSecurityServiceUtils.class);

	public static Boolean isEligibleToEditFolder(List<String> foldersToVerify) {
		Boolean result = Boolean.TRUE;
		LOGGER.info("isEligibleToEditFolder foldersToVerify - ", foldersToVerify);
		// A null or empty list skips the check and yields TRUE.
		if(!CollectionUtils.isEmpty(foldersToVerify)) {
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("TelrinexSecurityServiceUtils isEligibleToEditFolder foldersToVerify values ", foldersToVerify.toString());
			}
			// Index 0 must hold the folder name and index 1 its path; a one-element list throws
			// IndexOutOfBoundsException here.
			String name = foldersToVerify.get(0).toLowerCase();
			String path = foldersToVerify.get(1).toLowerCase();
			for (String secureFolder : secureFolders) {
				// This is a substring match, so a path like "/app/Scripts/x" lowercases to contain
				// "scripts" and gives FALSE, and the first hit ends the loop.
				if (name.contains(secureFolder) || path.contains(secureFolder)) {
					if (LOGGER.isDebugEnabled()) {
						LOGGER.debug("TelrinexSecurityServiceUtils isEligibleToEditFolder foldersToVerify security breach ", name, "  ", path);
					}
					result = Boolean.FALSE;
					break;
				}
			}
		}
		return result;
	}
}
