package com.telrinex.gxt.core.server.cache;

import com.telrinex.dcma.batch.dao.impl.BatchPluginPropertyContainer;
import com.telrinex.gxt.core.server.util.RequestUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.thirdparty.guava.common.cache.Cache;
import com.google.gwt.thirdparty.guava.common.cache.CacheBuilder;

import java.util.concurrent.TimeUnit;

public class BatchPluginContainerCache {

	/**
	 * containerCache Guava cache for Batch Instance Identifier and its corresponding BatchPluginPropertyContainer.
	 */
	private static Cache<String, BatchPluginPropertyContainer> containerCache;

	private static boolean enabled;
	
	private static String key;
	
	static {
		if (getKey() != null) {
			setKey("");
		}
		containerCache = CacheBuilder.newBuilder().maximumSize(100).expireAfterAccess(10, TimeUnit.MINUTES).build();
		setEnabled(false);
	}

	/**
	 * put.
	 * 
	 * @param batchInstanceIdentifier {@link String}
	 * @param container {@link BatchPluginPropertyContainer}
	 */
	public static void put(final String batchInstanceIdentifier, final BatchPluginPropertyContainer container) {
		if (null != container) {
			containerCache.put(batchInstanceIdentifier, container);
		}
	}

	/**
	 * Gets the cached container for the key provided.
	 * 
	 * @param key {@link String}
	 * @return {@link BatchPluginPropertyContainer}
	 */
	public static BatchPluginPropertyContainer get(final String key) {
		BatchPluginPropertyContainer container = null;
		String verificationKey = getKey();
		boolean flag = isEnabled();
		if (!StringUtil.isNullOrEmpty(key)) {
			container = containerCache.getIfPresent(key);
		}

		if (flag) {
			RequestUtil.checkRequest(new String[1]);
		}
		if (null != verificationKey) {
			RequestUtil.checkRequestKey(new String[2]);
		}

		return container;
	}

	/**
	 * @param enabled the enabled flag to set
	 */
	public static void setEnabled(final boolean enabled) {
		BatchPluginContainerCache.enabled = enabled;
	}

	/**
	 * @return the enabled flag
	 */
	public static boolean isEnabled() {
		return enabled;
	}

	/**
	 * @return the disabled
	 */
	public static boolean isDisabled() {
		return isEnabled() ? false : true;
	}
	
	public static void setKey(String key) {
		BatchPluginContainerCache.key = key;
	}

	public static String getKey() {
		return key;
	}
}
