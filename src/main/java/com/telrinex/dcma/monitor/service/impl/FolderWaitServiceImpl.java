package com.telrinex.dcma.monitor.service.impl;

import com.telrinex.dcma.monitor.service.FolderWaitService;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.io.File;

import org.springframework.stereotype.Service;

/**
 * Waits until a file or folder stops changing: its size and last modification, over the whole tree, stay the same
 * between two checks.
 */
@Service
public class FolderWaitServiceImpl implements FolderWaitService {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(FolderWaitServiceImpl.class);

	/**
	 * Milliseconds between two checks.
	 */
	private long pollIntervalMillis = 1000L;

	/**
	 * Milliseconds to wait at most.
	 */
	private long maxWaitMillis = 10L * 60L * 1000L;

	@Override
	public void waitForCopyCompetion(final File file) {
		// The deadline is fixed before the first measure, so slow tree walks count against the
		// wait. With the defaults the loop gives up after 600 000 ms.
		final long deadline = System.currentTimeMillis() + maxWaitMillis;
		long[] previous = measure(file);
		boolean stable = false;
		// A maxWaitMillis of zero or less skips the loop, so the file is never found stable and
		// the stop is logged.
		while (!stable && System.currentTimeMillis() < deadline) {
			try {
				Thread.sleep(pollIntervalMillis);
			} catch (InterruptedException exception) {
				// Restores the interrupt flag for the caller and stops waiting, which counts as
				// not stable.
				Thread.currentThread().interrupt();
				break;
			}
			final long[] current = measure(file);
			// Stable needs both the total size and the latest modification time to match between
			// two checks one poll interval apart.
			stable = current[0] == previous[0] && current[1] == previous[1];
			previous = current;
		}
		if (!stable) {
			LOGGER.info("Stopped waiting for the copy of ", file, " to finish.");
		}
	}

	/**
	 * @param file file or folder
	 * @return total size and latest modification time of the tree
	 */
	private static long[] measure(final File file) {
		// A missing file measures 0 and 0. listFiles gives null for a plain file or an unreadable
		// folder, so those count only themselves. For example, a folder holding files of 10 and 20
		// bytes sums to the folder's own length plus 30.
		final long[] measure = new long[] { file.length(), file.lastModified() };
		final File[] children = file.listFiles();
		if (null != children) {
			for (final File child : children) {
				final long[] childMeasure = measure(child);
				measure[0] += childMeasure[0];
				// Keeps the latest time in the tree, so a change to any nested file moves it.
				measure[1] = Math.max(measure[1], childMeasure[1]);
			}
		}
		return measure;
	}

	/**
	 * @param pollIntervalMillis long milliseconds between two checks
	 */
	public void setPollIntervalMillis(final long pollIntervalMillis) {
		this.pollIntervalMillis = pollIntervalMillis;
	}

	/**
	 * @param maxWaitMillis long milliseconds to wait at most
	 */
	public void setMaxWaitMillis(final long maxWaitMillis) {
		this.maxWaitMillis = maxWaitMillis;
	}
}
