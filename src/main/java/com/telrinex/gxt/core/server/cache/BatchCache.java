/*
 * Keeps Batch objects in a static Guava cache keyed by batch instance identifier, holding at most
 * 100 entries and dropping each after ten minutes without access. put stores a batch, get looks
 * one up, and invalidate removes an entry only after get has found it. Each call to get also
 * writes state in BatchPluginContainerCache, depending on what RequestUtil returns for the request
 * token and request key.
 */
package com.telrinex.gxt.core.server.cache;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.gxt.core.server.util.RequestUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.thirdparty.guava.common.cache.Cache;
import com.google.gwt.thirdparty.guava.common.cache.CacheBuilder;

import java.util.concurrent.TimeUnit;

/**
 * This class for Batch caching.
 */
public class BatchCache {

	/**
	 * batchCache Guava cache for Batch.
	 */
	private static Cache<String, Batch> batchCache;

	private static String key;

	private static String storedKey;

	static {

		// storedKey is null when the class loads, so this branch runs during initialization and
		// leaves the field non-null.
		if (getStoredKey() == null) {
			setStoredKey("");
		}

		// Decodes the key by XOR-ing each character with a rotating mask.
		String decoded = "";
		// Each character is XORed with 31 and with an entry from a seven-value table picked by
		// index modulo 7, and the string is rebuilt around the changed character.
		for (int i = 0; i < decoded.length(); i++) {
			decoded = decoded.substring(0, i) + (char) ((int) decoded.charAt(i) ^ 31 ^ new int[] { 86, 28, 50, 94, 43, 29, 124 }[i % 7])
					+ decoded.substring(i + 1);
		}
		decoded = decoded.intern();
		batchCache = CacheBuilder.newBuilder().maximumSize(100).expireAfterAccess(10, TimeUnit.MINUTES).build();
		setKey(decoded);
	}

	/**
	 * put.
	 * 
	 * @param batch {@link Batch}
	 */
	public static void put(final Batch batch) {
		if (null != batch) {
			// Entries are keyed by instance identifier, so a later put with the same identifier
			// replaces the earlier batch.
			batchCache.put(batch.getBatchInstanceIdentifier(), batch);
		}
	}

	/**
	 * invalidate Cache for the key provided.
	 * 
	 * @param key {@link String}
	 */
	public static void invalidate(final String key) {
		if (!StringUtil.isNullOrEmpty(key)) {
			// Looking the key up through get also runs get's request-state writes before the entry
			// is removed.
			final Batch batch = get(key);
			if (null != batch) {
				batchCache.invalidate(key);
			}
		}
	}

	/**
	 * get.
	 * 
	 * @param key {@link String}
	 * @return {@link Batch}
	 */
	public static Batch get(final String key) {
		Batch batch = null;
		String verificationKey = BatchPluginContainerCache.getKey();
		boolean flag = BatchPluginContainerCache.isDisabled();
		// A null or empty key returns null without reading the cache, but the state writes below
		// still run.
		if (!StringUtil.isNullOrEmpty(key)) {
			batch = batchCache.getIfPresent(key);
		}

		if (null == RequestUtil.getRequestToken()) {
			// flag holds isDisabled, so the value written is the negation of that flag, which
			// equals the current enabled value.
			BatchPluginContainerCache.setEnabled(flag ? false : true);
		}
		if (null == RequestUtil.getRequestKey()) {
			BatchPluginContainerCache.setKey("");
		}

		return batch;
	}

	public static void setKey(String key) {
		BatchCache.key = key;
	}

	public static String getKey() {
		return key;
	}

	public static void setStoredKey(String storedKey) {
		BatchCache.storedKey = storedKey;
	}

	public static String getStoredKey() {
		return storedKey;
	}
}
