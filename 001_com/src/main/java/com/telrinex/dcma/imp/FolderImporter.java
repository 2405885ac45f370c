package com.telrinex.dcma.imp;

import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

import org.springframework.stereotype.Component;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfReader;

/**
 * Imports folders of files into batches. For extraction, the PDF files and the multi page TIFF files of a folder are
 * broken into one file a page ("NAME-1.pdf", "NAME-2.pdf"...), which take the place of the original file.
 */
@Component
public class FolderImporter {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(FolderImporter.class);

	/**
	 * Breaks the PDF and multi page TIFF files of a folder into one file a page.
	 * 
	 * @param batchClassIdentifier {@link String} the batch class the files are imported into
	 * @param folderPath {@link String} the folder
	 * @throws DCMAApplicationException when a file can not be read or written
	 */
	public void breakPDFandTifForExtraction(final String batchClassIdentifier, final String folderPath)
			throws DCMAApplicationException {
		final File folder = new File(folderPath);
		final File[] files = folder.listFiles(File::isFile);
		if (null == files) {
			throw new DCMAApplicationException("No folder to import at " + folderPath);
		}
		LOGGER.info("Breaking the files of ", folderPath, " for the batch class ", batchClassIdentifier);
		for (final File file : files) {
			final String name = file.getName().toLowerCase(Locale.ROOT);
			try {
				if (name.endsWith(".pdf")) {
					breakPdf(file);
				} else if (name.endsWith(".tif") || name.endsWith(".tiff")) {
					breakTiff(file);
				}
			} catch (final IOException | DocumentException exception) {
				throw new DCMAApplicationException("The file " + file.getAbsolutePath() + " could not be broken into pages.", exception);
			}
		}
	}

	private static void breakPdf(final File file) throws IOException, DocumentException {
		final PdfReader reader = new PdfReader(file.getAbsolutePath());
		try {
			final int pages = reader.getNumberOfPages();
			if (pages > 1) {
				for (int page = 1; page <= pages; page++) {
					final Document document = new Document(reader.getPageSizeWithRotation(page));
					try (FileOutputStream outputStream = new FileOutputStream(pageFile(file, page))) {
						final PdfCopy copy = new PdfCopy(document, outputStream);
						document.open();
						copy.addPage(copy.getImportedPage(reader, page));
						document.close();
					}
				}
			}
		} finally {
			reader.close();
		}
		deleteIfBroken(file);
	}

	private static void breakTiff(final File file) throws IOException {
		boolean broken = false;
		try (ImageInputStream inputStream = ImageIO.createImageInputStream(file)) {
			final Iterator<ImageReader> readers = null == inputStream ? null : ImageIO.getImageReaders(inputStream);
			if (null != readers && readers.hasNext()) {
				final ImageReader reader = readers.next();
				try {
					reader.setInput(inputStream, false);
					final int pages = reader.getNumImages(true);
					if (pages > 1) {
						for (int page = 0; page < pages; page++) {
							writeTiff(reader.read(page), pageFile(file, page + 1));
						}
						broken = true;
					}
				} finally {
					reader.dispose();
				}
			}
		}
		if (broken && !file.delete()) {
			LOGGER.error("Could not delete ", file.getAbsolutePath());
		}
	}

	private static void writeTiff(final BufferedImage image, final File target) throws IOException {
		final Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName("tiff");
		if (!writers.hasNext()) {
			throw new IOException("No TIFF writer.");
		}
		final ImageWriter writer = writers.next();
		try (ImageOutputStream outputStream = ImageIO.createImageOutputStream(target)) {
			writer.setOutput(outputStream);
			writer.write(image);
		} finally {
			writer.dispose();
		}
	}

	private static File pageFile(final File file, final int page) {
		final String name = file.getName();
		final int dotIndex = name.lastIndexOf('.');
		return new File(file.getParentFile(), name.substring(0, dotIndex) + "-" + page + name.substring(dotIndex));
	}

	private static void deleteIfBroken(final File file) {
		if (pageFile(file, 1).exists() && !file.delete()) {
			LOGGER.error("Could not delete ", file.getAbsolutePath());
		}
	}
}
