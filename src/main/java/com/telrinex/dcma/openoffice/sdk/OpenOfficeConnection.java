package com.telrinex.dcma.openoffice.sdk;

import com.telrinex.dcma.openoffice.sdk.util.OpenOfficeException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A connection to the open office program: it runs the office program headless to convert a file (LibreOffice's
 * <code>--convert-to</code>).
 * 
 */
public class OpenOfficeConnection {

	/** The office program used when no office home is set. */
	private static final String DEFAULT_OFFICE_PROGRAM = "soffice";

	/** Time a conversion may take, in seconds. */
	private static final long DEFAULT_TIMEOUT_SECONDS = 300L;

	/** The office installation folder (holding program/soffice), or the office program itself; null for soffice on the path. */
	private final String officeHome;

	/**
	 * Read on each convert call, so a change applies to later conversions.
	 */
	private long timeoutSeconds = DEFAULT_TIMEOUT_SECONDS;

	/**
	 * @param officeHome {@link String} the office installation folder or program, null or empty for soffice on the path.
	 */
	public OpenOfficeConnection(final String officeHome) {
		this.officeHome = officeHome;
	}

	/**
	 * @param timeoutSeconds long time a conversion may take.
	 */
	public void setTimeoutSeconds(final long timeoutSeconds) {
		this.timeoutSeconds = timeoutSeconds;
	}

	/**
	 * @return the office program to run.
	 */
	public String getOfficeProgram() {
		String program = DEFAULT_OFFICE_PROGRAM;
		if (null != officeHome && !officeHome.trim().isEmpty()) {
			final File home = new File(officeHome.trim());
			// For example, home /opt/office gives /opt/office/program/soffice when that exists,
			// else /opt/office/soffice even if that is absent.
			if (home.isDirectory()) {
				final File inProgramFolder = new File(new File(home, "program"), DEFAULT_OFFICE_PROGRAM);
				program = inProgramFolder.exists() ? inProgramFolder.getAbsolutePath() : new File(home, DEFAULT_OFFICE_PROGRAM)
						.getAbsolutePath();
			} else {
				// A path that is not a folder, existing or not, is run as given, as a program path
				// or a name on the path.
				program = home.getPath();
			}
		}
		return program;
	}

	/**
	 * Converts the input file with the office program into the output folder.
	 * 
	 * @param inputFile {@link File}
	 * @param outputFolder {@link File}
	 * @param convertTo {@link String} the target of <code>--convert-to</code>, e.g. <code>pdf:writer_pdf_Export</code>.
	 * @return {@link File} the converted file.
	 * @throws OpenOfficeException when the office program can't be run or the conversion fails.
	 */
	public File convert(final File inputFile, final File outputFolder, final String convertTo) {
		// Checked before any process starts. outputFolder is not checked here.
		if (null == inputFile || !inputFile.isFile()) {
			throw new OpenOfficeException("Input file does not exist: " + inputFile);
		}
		final List<String> command = new ArrayList<String>();
		command.add(getOfficeProgram());
		// Headless and no-restore keep the office from opening windows or a recovery dialog that
		// would wait for input.
		command.add("--headless");
		command.add("--norestore");
		command.add("--convert-to");
		command.add(convertTo);
		command.add("--outdir");
		command.add(outputFolder.getAbsolutePath());
		command.add(inputFile.getAbsolutePath());
		File logFile = null;
		try {
			// Output goes to a file so the process can't block on a full pipe and the text can
			// explain a failure. The file is removed in finally.
			logFile = File.createTempFile("openoffice", ".log");
			final Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(logFile).start();
			if (!process.waitFor(timeoutSeconds, TimeUnit.SECONDS)) {
				// The process is killed on timeout but not waited for afterwards.
				process.destroyForcibly();
				throw new OpenOfficeException("Open office conversion timed out: " + inputFile);
			}
			// The extension is the text before the first colon. With pdf:writer_pdf_Export,
			// report.v2.docx becomes report.v2.pdf. A name like .profile keeps its whole name
			// because its dot is at 0.
			final String extension = convertTo.contains(":") ? convertTo.substring(0, convertTo.indexOf(':')) : convertTo;
			final String name = inputFile.getName();
			final String baseName = name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
			final File converted = new File(outputFolder, baseName + '.' + extension);
			// A non-zero exit or a missing output file both fail. The log is read here, before
			// finally deletes it.
			if (process.exitValue() != 0 || !converted.isFile()) {
				throw new OpenOfficeException("Open office conversion failed (exit " + process.exitValue() + "): "
						+ new String(Files.readAllBytes(logFile.toPath()), StandardCharsets.UTF_8).trim());
			}
			return converted;
		} catch (IOException ioe) {
			throw new OpenOfficeException("Open office program could not be run: " + command.get(0), ioe);
		} catch (InterruptedException ie) {
			Thread.currentThread().interrupt();
			throw new OpenOfficeException("Open office conversion interrupted: " + inputFile, ie);
		} finally {
			if (null != logFile) {
				logFile.delete();
			}
		}
	}
}
