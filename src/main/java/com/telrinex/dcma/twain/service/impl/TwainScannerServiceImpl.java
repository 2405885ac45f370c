package com.telrinex.dcma.twain.service.impl;

import com.telrinex.dcma.twain.service.TwainScannerService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

/**
 * Keeps the images that failed to upload in memory, by user.
 */
@Component
public class TwainScannerServiceImpl implements TwainScannerService {

	private final Map<String, List<String>> failureImageNames = new ConcurrentHashMap<String, List<String>>();

	@Override
	public void addFailureImageName(final String userName, final String imageName) {
		// String.valueOf turns a null user into the key "null", since ConcurrentHashMap refuses
		// null keys.
		failureImageNames.computeIfAbsent(String.valueOf(userName), key -> new ArrayList<String>());
		synchronized (failureImageNames) {
			failureImageNames.get(String.valueOf(userName)).add(imageName);
		}
	}

	@Override
	public List<String> getFailureImageNameList(final String userName) {
		final List<String> names;
		synchronized (failureImageNames) {
			// Removing hands each user's list out once: a second call gets a new empty list until
			// more failures are added.
			final List<String> kept = failureImageNames.remove(String.valueOf(userName));
			names = null == kept ? new ArrayList<String>() : kept;
		}
		return names;
	}
}
