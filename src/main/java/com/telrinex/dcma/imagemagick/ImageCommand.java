package com.telrinex.dcma.imagemagick;

import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.core.threadpool.AbstractRunnable;
import com.telrinex.dcma.util.ApplicationConfigProperties;
import com.telrinex.dcma.util.ProcessExecutionResult;
import com.telrinex.dcma.util.ProcessResultType;
import com.telrinex.dcma.util.ProcessUtils;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One run of an image program (ImageMagick's convert or Ghostscript), as a task that a batch instance thread can run.
 */
public class ImageCommand extends AbstractRunnable {

	/** Setting: the ImageMagick convert program. */
	public static final String CONVERT_EXECUTABLE = "imagemagick.convert.executable";

	/** Setting: the Ghostscript program. */
	public static final String GHOSTSCRIPT_EXECUTABLE = "ghostscript.executable";

	/** Setting: minutes an image program may run. */
	public static final String WAIT_TIME = "imagemagick.command.wait.time";

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(ImageCommand.class);

	private final String[] command;

	private final File workingDirectory;

	/**
	 * @param command {@link List} the program and its arguments
	 * @param workingDirectory {@link File} folder the program runs in
	 */
	public ImageCommand(final List<String> command, final File workingDirectory) {
		// The list is copied here, so later changes to the caller's list do not alter this
		// command.
		this.command = command.toArray(new String[command.size()]);
		this.workingDirectory = workingDirectory;
	}

	/**
	 * @return {@link List} a new command list starting with the ImageMagick convert program
	 */
	public static List<String> convertCommand() {
		return startCommand(CONVERT_EXECUTABLE, "convert");
	}

	/**
	 * @return {@link List} a new command list starting with the Ghostscript program
	 */
	public static List<String> ghostscriptCommand() {
		return startCommand(GHOSTSCRIPT_EXECUTABLE, "gs");
	}

	/**
	 * Adds the space separated parameters to the command.
	 * 
	 * @param command {@link List}
	 * @param parameters {@link String} may be null or empty
	 */
	public static void addParameters(final List<String> command, final String parameters) {
		if (null != parameters && !parameters.trim().isEmpty()) {
			// Splits on runs of whitespace after trimming, so " -scene  1 " gives "-scene" and
			// "1". There is no quoting, so one parameter cannot contain a space.
			command.addAll(Arrays.asList(parameters.trim().split("\\s+")));
		}
	}

	private static List<String> startCommand(final String key, final String defaultProgram) {
		String program = defaultProgram;
		try {
			// The default program is used when the key is missing. It is also kept when the
			// settings cannot be read.
			program = ApplicationConfigProperties.getApplicationConfigProperties().getProperty(key, defaultProgram);
		} catch (final IOException ioException) {
			LOGGER.warn("Could not read the application settings, using ", defaultProgram);
		}
		final List<String> command = new ArrayList<String>();
		command.add(program);
		return command;
	}

	@Override
	public void run() {
		try {
			// execute is overridable, so a subclass's extra work, such as deleting the source,
			// also happens when a thread runs the task.
			execute();
		} catch (final DCMAApplicationException exception) {
			// run cannot throw a checked exception, so the failure is stored on the task for the
			// thread to report.
			setDcmaApplicationException(exception);
		}
	}

	/**
	 * Runs the command and waits for it.
	 * 
	 * @throws DCMAApplicationException when the program fails or does not end in time
	 */
	public void execute() throws DCMAApplicationException {
		LOGGER.debug("Running {}", Arrays.toString(command));
		final Process process = ProcessUtils.executeCommand(command, workingDirectory);
		// The wait limit is read from WAIT_TIME, given in minutes.
		final ProcessExecutionResult result = ProcessUtils.readProcessStreams(process, ApplicationConfigProperties
				.getWaitTimeProperty(WAIT_TIME));
		// Any result other than SUCCESS, whether a failure or a timeout, becomes an exception
		// holding the command and the error output.
		if (ProcessResultType.SUCCESS != result.getProcessResultType()) {
			throw new DCMAApplicationException(Arrays.toString(command) + ": " + result.getProcessResultType().getDescription() + " "
					+ result.getErrorResponseStr());
		}
	}
}
