package com.telrinex.dcma.util;

import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * Runs third party processes and reads what they write.
 */
public final class ProcessUtils {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(ProcessUtils.class);

	private ProcessUtils() {
	}

	/**
	 * Starts a process.
	 * 
	 * @param command {@link String}[] the program and its arguments
	 * @param workingDirectory {@link File} the folder it runs in; null for the current one
	 * @return {@link Process} the process started; null when it could not be started
	 */
	public static Process executeCommand(final String[] command, final File workingDirectory) {
		Process process = null;
		try {
			// A null directory makes the child run in the current one. RuntimeException is caught
			// too, since start throws on a null or empty command; every failure becomes a null
			// return.
			process = new ProcessBuilder(command).directory(workingDirectory).start();
		} catch (final IOException | RuntimeException exception) {
			LOGGER.error(exception, "Could not start the process ", Arrays.toString(command));
		}
		return process;
	}

	/**
	 * @param process {@link Process}
	 * @return int the operating system id of the process; -1 when there is none
	 */
	public static int getPid(final Process process) {
		int pid = -1;
		if (null != process) {
			try {
				pid = (int) process.pid();
			} catch (final UnsupportedOperationException unsupportedOperationException) {
				pid = -1;
			}
		}
		return pid;
	}

	/**
	 * Reads the output and the errors of a process while it runs, and waits for it to end. A process still running after
	 * the time out is stopped.
	 * 
	 * @param process {@link Process}
	 * @param timeoutInMinutes int the longest time to wait, in minutes; 0 or less to wait without end
	 * @return {@link ProcessExecutionResult} how the process ended and what it wrote
	 */
	public static ProcessExecutionResult readProcessStreams(final Process process, final int timeoutInMinutes) {
		ProcessExecutionResult result;
		if (null == process) {
			result = new ProcessExecutionResult(ProcessResultType.EXCEPTION_FAILURE, -1, "", "The process could not be started.");
		} else {
			final ByteArrayOutputStream output = new ByteArrayOutputStream();
			final ByteArrayOutputStream error = new ByteArrayOutputStream();
			// Both streams are drained on their own threads while waiting, since a child that
			// fills a pipe nobody reads can block and never end.
			final Thread outputReader = startReader(process.getInputStream(), output);
			final Thread errorReader = startReader(process.getErrorStream(), error);
			ProcessResultType type;
			int exitCode = -1;
			try {
				boolean ended = true;
				// A time out of 0 or less waits without limit, so ended stays true.
				if (timeoutInMinutes > 0) {
					ended = process.waitFor(timeoutInMinutes, TimeUnit.MINUTES);
				} else {
					process.waitFor();
				}
				if (ended) {
					exitCode = process.exitValue();
					type = exitCode == 0 ? ProcessResultType.SUCCESS : ProcessResultType.NON_ZERO_EXIT_FAILURE;
				} else {
					process.destroyForcibly();
					type = ProcessResultType.TIMEOUT_FAILURE;
				}
				// Each join is bounded to 10 seconds, so a pipe left open cannot stall the call;
				// anything written after that is not in the result.
				outputReader.join(TimeUnit.SECONDS.toMillis(10));
				errorReader.join(TimeUnit.SECONDS.toMillis(10));
			} catch (final InterruptedException interruptedException) {
				// The interrupt flag is set again for the caller, and the process is stopped since
				// nothing waits for it any more.
				Thread.currentThread().interrupt();
				process.destroyForcibly();
				type = ProcessResultType.EXCEPTION_FAILURE;
			}
			final Charset charset = Charset.defaultCharset();
			result = new ProcessExecutionResult(type, exitCode, new String(toBytes(output), charset), new String(toBytes(error), charset));
		}
		return result;
	}

	/**
	 * Stops a process and its children.
	 * 
	 * @param pid int the operating system id of the process
	 */
	public static void killProcess(final int pid) {
		if (pid > 0) {
			ProcessHandle.of(pid).ifPresent(handle -> {
				// The children are found through the parent, so they are stopped before the parent
				// goes.
				handle.descendants().forEach(ProcessHandle::destroyForcibly);
				handle.destroyForcibly();
			});
		}
	}

	private static Thread startReader(final InputStream inputStream, final ByteArrayOutputStream target) {
		final Thread reader = new Thread(() -> {
			final byte[] buffer = new byte[4096];
			try (InputStream stream = inputStream) {
				int read;
				while ((read = stream.read(buffer)) != -1) {
					// The lock pairs with toBytes, which may copy the buffer while this thread
					// still writes after a join that timed out.
					synchronized (target) {
						target.write(buffer, 0, read);
					}
				}
			} catch (final IOException ioException) {
				LOGGER.debug("Stream of the process closed: ", ioException.getMessage());
			}
		}, "process-stream-reader");
		// Daemon threads can not keep the JVM alive when a pipe never closes.
		reader.setDaemon(true);
		reader.start();
		return reader;
	}

	private static byte[] toBytes(final ByteArrayOutputStream stream) {
		synchronized (stream) {
			return stream.toByteArray();
		}
	}
}
