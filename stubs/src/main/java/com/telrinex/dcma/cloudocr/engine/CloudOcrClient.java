// Stands in for the cloud OCR service's client: the page image is read on this machine by Tesseract (Debian's tesseract-ocr), which answers with hOCR as the service would.
package com.telrinex.dcma.cloudocr.engine;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Sends a page image to the OCR engine and gives back the recognised text as hOCR (HTML with one "ocrx_word" span per word,
 * its title holding "bbox x0 y0 x1 y1; x_wconf CONFIDENCE").
 */
public class CloudOcrClient {

	private final String executable;

	private final long timeoutInMinutes;

	/**
	 * @param executable {@link String} the Tesseract program
	 * @param timeoutInMinutes long longest time for one page
	 */
	public CloudOcrClient(final String executable, final long timeoutInMinutes) {
		this.executable = executable;
		this.timeoutInMinutes = timeoutInMinutes;
	}

	/**
	 * @param image {@link File} page image
	 * @param language {@link String} Tesseract language code (e.g. "eng"), null for the engine's default
	 * @return {@link String} the hOCR of the page
	 * @throws IOException when the engine cannot be run or fails
	 */
	public String recognize(final File image, final String language) throws IOException {
		final File outputFolder = Files.createTempDirectory("cloudocr").toFile();
		final File outputBase = new File(outputFolder, "page");
		final List<String> command = new ArrayList<String>();
		command.add(executable);
		command.add(image.getAbsolutePath());
		command.add(outputBase.getAbsolutePath());
		if (null != language && !language.trim().isEmpty()) {
			command.add("-l");
			command.add(language.trim());
		}
		command.add("hocr");
		final Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(new File(outputFolder, "log.txt"))
				.start();
		try {
			if (!process.waitFor(timeoutInMinutes, TimeUnit.MINUTES)) {
				process.destroyForcibly();
				throw new IOException("OCR of " + image + " did not end in " + timeoutInMinutes + " minutes");
			}
			final File hocrFile = new File(outputFolder, "page.hocr");
			if (process.exitValue() != 0 || !hocrFile.isFile()) {
				throw new IOException("OCR of " + image + " failed: "
						+ new String(Files.readAllBytes(new File(outputFolder, "log.txt").toPath()), StandardCharsets.UTF_8));
			}
			return new String(Files.readAllBytes(hocrFile.toPath()), StandardCharsets.UTF_8);
		} catch (final InterruptedException interruptedException) {
			Thread.currentThread().interrupt();
			process.destroyForcibly();
			throw new IOException("OCR of " + image + " interrupted", interruptedException);
		} finally {
			for (File file : outputFolder.listFiles()) {
				file.delete();
			}
			outputFolder.delete();
		}
	}
}
