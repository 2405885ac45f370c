package com.telrinex.gxt.admin.server.util;

import com.telrinex.dcma.batch.schema.HocrPages;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.cloudocr.CloudOcrReader;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.da.domain.TableColumnsInfo;
import com.telrinex.dcma.da.domain.TableExtractionRule;
import com.telrinex.dcma.da.domain.TableInfo;
import com.telrinex.gxt.core.shared.dto.TableColumnInfoDTO;
import com.telrinex.gxt.core.shared.dto.TableExtractionRuleDTO;
import com.telrinex.gxt.core.shared.dto.TableInfoDTO;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

/**
 * The test files of the table screens (test table, advanced table column extraction): the files of the test table folder
 * of a batch class. Each file gets its pages as PNG images (drawn once, in the "pages" folder beside it: a PDF by PDFBox,
 * a TIFF page by page) and each page its hOCR (read once with the cloud OCR reader, Tesseract, as BC1's pages are), on
 * which the table extraction rules run. The tables tested are built from the DTOs of the screen, so that unsaved edits
 * are tested.
 */
public final class TableTestUtil {

	/**
	 * Folder, beside the test files, holding the page images and their hOCR files.
	 */
	public static final String PAGES_FOLDER = "pages";

	/**
	 * Resolution at which PDF pages are drawn for OCR and display.
	 */
	private static final int PDF_DPI = 300;

	private TableTestUtil() {
	}

	/**
	 * @param batchSchemaService {@link BatchSchemaService}
	 * @param batchClassIdentifier {@link String}
	 * @return the test table folder of the batch class, null when no batch class is given
	 */
	public static File getTestTableFolder(final BatchSchemaService batchSchemaService, final String batchClassIdentifier) {
		final String folder = batchSchemaService.getAbsolutePath(batchClassIdentifier, batchSchemaService.getTestTableFolderName(), false);
		return null == folder ? null : new File(folder);
	}

	/**
	 * @param folder the test table folder
	 * @return the test files of the folder (not its page images), by name
	 */
	public static List<File> getTestFiles(final File folder) {
		final List<File> files = new ArrayList<File>();
		final File[] entries = null == folder ? null : folder.listFiles();
		if (null != entries) {
			for (final File entry : entries) {
				if (entry.isFile() && isTestFile(entry.getName())) {
					files.add(entry);
				}
			}
		}
		files.sort((first, second) -> first.getName().compareTo(second.getName()));
		return files;
	}

	private static boolean isTestFile(final String name) {
		final String lowerName = name.toLowerCase(Locale.ROOT);
		return lowerName.endsWith(".pdf") || lowerName.endsWith(".tif") || lowerName.endsWith(".tiff") || lowerName.endsWith(".png")
				|| lowerName.endsWith(".jpg") || lowerName.endsWith(".jpeg");
	}

	/**
	 * The page images of a test file, drawn when missing or older than the file.
	 * 
	 * @param file the test file (PDF, TIFF or single page image)
	 * @return the PNG images of its pages, in page order
	 * @throws IOException when the file cannot be read
	 */
	public static List<File> getPageImages(final File file) throws IOException {
		// Page images sit in the "pages" folder beside the test file, so every test file of the
		// folder shares that one folder.
		final File pagesFolder = new File(file.getParentFile(), PAGES_FOLDER);
		final List<File> pages = new ArrayList<File>();
		// Stored pages are reused from page 1 up, stopping at the first one missing or older than
		// the test file. A 3 page "a.pdf" finds a_pdf_page1.png to a_pdf_page3.png and stops at
		// page4.
		File page = getPageImage(pagesFolder, file, 1);
		while (page.isFile() && page.lastModified() >= file.lastModified()) {
			pages.add(page);
			page = getPageImage(pagesFolder, file, pages.size() + 1);
		}
		// The pages are drawn again only when page 1 is not usable; then every page is written
		// afresh.
		if (pages.isEmpty()) {
			if (!pagesFolder.isDirectory() && !pagesFolder.mkdirs()) {
				throw new IOException("Could not create the folder " + pagesFolder);
			}
			for (final BufferedImage image : readPages(file, PDF_DPI)) {
				page = getPageImage(pagesFolder, file, pages.size() + 1);
				ImageIO.write(image, "png", page);
				// the hOCR of an older page image of that name is read again
				new File(pagesFolder, CloudOcrReader.getHocrFileName(page.getName())).delete();
				pages.add(page);
			}
		}
		return pages;
	}

	private static File getPageImage(final File pagesFolder, final File file, final int pageNumber) {
		final String name = file.getName();
		// The extension stays in the name so "a.pdf" and "a.tif" do not share page images: "a.pdf"
		// page 2 gives "a_pdf_page2.png". A name without a dot is used twice: "scan" gives
		// "scan_scan_page1.png".
		final String baseName = name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
		return new File(pagesFolder, baseName + "_" + name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) + "_page"
				+ pageNumber + ".png");
	}

	/**
	 * @param file a PDF, TIFF or other image file
	 * @param pdfDpi the resolution PDF pages are drawn at
	 * @return the images of its pages, in page order
	 * @throws IOException when the file is no image or cannot be read
	 */
	public static List<BufferedImage> readPages(final File file, final int pdfDpi) throws IOException {
		final List<BufferedImage> images = new ArrayList<BufferedImage>();
		// Only a ".pdf" name goes to PDFBox, at pdfDpi; try-with-resources closes the document
		// even when drawing a page fails.
		if (file.getName().toLowerCase(Locale.ROOT).endsWith(".pdf")) {
			try (PDDocument document = PDDocument.load(file)) {
				final PDFRenderer renderer = new PDFRenderer(document);
				for (int index = 0; index < document.getNumberOfPages(); index++) {
					images.add(renderer.renderImageWithDPI(index, pdfDpi));
				}
			}
		} else {
			// createImageInputStream gives null when no stream fits the file; that is reported
			// like a file no reader accepts. Only the first reader found is used.
			try (ImageInputStream input = ImageIO.createImageInputStream(file)) {
				final Iterator<ImageReader> readers = null == input ? null : ImageIO.getImageReaders(input);
				if (null == readers || !readers.hasNext()) {
					throw new IOException("No image: " + file.getName());
				}
				final ImageReader reader = readers.next();
				try {
					reader.setInput(input);
					// With true the reader scans the whole stream for the count, so a TIFF yields
					// each of its pages and a single image yields one.
					final int count = reader.getNumImages(true);
					for (int index = 0; index < count; index++) {
						images.add(reader.read(index));
					}
				} finally {
					// The reader is disposed here; the stream is closed by the try-with-resources
					// around it.
					reader.dispose();
				}
			}
		}
		return images;
	}

	/**
	 * The hOCR of a page image, read by the cloud OCR reader when it has none yet (or when asked to read it again).
	 * 
	 * @param cloudOcrReader {@link CloudOcrReader}
	 * @param batchSchemaService {@link BatchSchemaService} reads a stored hOCR file
	 * @param pageImage the page image
	 * @param readAgain true to read the page even when its hOCR file exists
	 * @return {@link HocrPages} of the page
	 * @throws DCMAApplicationException when the page cannot be read
	 */
	public static HocrPages getHocrPages(final CloudOcrReader cloudOcrReader, final BatchSchemaService batchSchemaService,
			final File pageImage, final boolean readAgain) throws DCMAApplicationException {
		final File hocrFile = new File(pageImage.getParentFile(), CloudOcrReader.getHocrFileName(pageImage.getName()));
		HocrPages hocrPages = null;
		// A stored hOCR is reused only when it is not older than the page image, so a redrawn or
		// turned page is read again. A null read also falls back to OCR.
		if (!readAgain && hocrFile.isFile() && hocrFile.lastModified() >= pageImage.lastModified()) {
			hocrPages = batchSchemaService.getHOCR(hocrFile.getAbsolutePath());
		}
		if (null == hocrPages) {
			// hocrFile is the path the next call looks for a stored result in.
			hocrPages = cloudOcrReader.generateHOCRFile(pageImage, hocrFile, null);
		}
		return hocrPages;
	}

	/**
	 * A table (not stored) with the settings and columns of the DTO and the given extraction rules.
	 * 
	 * @param tableInfoDTO {@link TableInfoDTO}
	 * @param ruleDTOs the extraction rules to run
	 * @return {@link TableInfo}
	 */
	public static TableInfo createTableInfo(final TableInfoDTO tableInfoDTO, final List<TableExtractionRuleDTO> ruleDTOs) {
		final TableInfo tableInfo = new TableInfo();
		tableInfo.setIdentifier(tableInfoDTO.getIdentifier());
		BatchClassDTOUtil.applyTableInfo(tableInfoDTO, tableInfo);
		if (null != tableInfoDTO.getColumnInfoDTOs()) {
			for (final TableColumnInfoDTO columnDTO : tableInfoDTO.getColumnInfoDTOs()) {
				// Null and deleted columns are skipped, so a column deleted on the screen but not
				// yet saved is left out of the test.
				if (null != columnDTO && !columnDTO.isDeleted()) {
					final TableColumnsInfo column = new TableColumnsInfo();
					column.setIdentifier(columnDTO.getIdentifier());
					BatchClassDTOUtil.applyTableColumn(columnDTO, column);
					column.setTableInfo(tableInfo);
					tableInfo.getTableColumnsInfo().add(column);
				}
			}
		}
		// ruleDTOs must not be null; unlike the columns, it is iterated without a check.
		for (final TableExtractionRuleDTO ruleDTO : ruleDTOs) {
			if (null != ruleDTO && !ruleDTO.isDeleted()) {
				final TableExtractionRule rule = new TableExtractionRule();
				rule.setIdentifier(ruleDTO.getIdentifier());
				rule.setTableInfo(tableInfo);
				BatchClassDTOUtil.applyTableExtractionRule(ruleDTO, rule);
				tableInfo.getTableExtractionRules().add(rule);
			}
		}
		return tableInfo;
	}

	/**
	 * Turns a page image by a quarter, in place.
	 * 
	 * @param pageImage the PNG page image
	 * @param clockwise true for a clockwise turn
	 * @throws IOException when the image cannot be read or written
	 */
	public static void rotatePageImage(final File pageImage, final boolean clockwise) throws IOException {
		// ImageIO.read gives null when no reader accepts the file.
		final BufferedImage source = ImageIO.read(pageImage);
		if (null == source) {
			throw new IOException("No image: " + pageImage.getName());
		}
		// ImageIO.write gives false when no PNG writer fits the image type. The hOCR below is
		// deleted only after a successful write.
		if (!ImageIO.write(turnQuarter(source, clockwise), "png", pageImage)) {
			throw new IOException("Could not write " + pageImage.getName());
		}
		// its words stand elsewhere now: the page is read again on its next test
		new File(pageImage.getParentFile(), CloudOcrReader.getHocrFileName(pageImage.getName())).delete();
	}

	/**
	 * @param source an image
	 * @param clockwise true for a clockwise turn
	 * @return the image turned by a quarter
	 */
	public static BufferedImage turnQuarter(final BufferedImage source, final boolean clockwise) {
		// Width and height swap. TYPE_CUSTOM cannot be passed to this constructor, so such images
		// become TYPE_INT_RGB, which has no alpha.
		final BufferedImage turned = new BufferedImage(source.getHeight(), source.getWidth(),
				BufferedImage.TYPE_CUSTOM == source.getType() ? BufferedImage.TYPE_INT_RGB : source.getType());
		final AffineTransform transform = new AffineTransform();
		if (clockwise) {
			// Rotating a quarter maps (x, y) to (-y, x); shifting by the height brings it back
			// into view. For a 100 by 50 source, (0, 0) lands at (50, 0), the top right of the 50
			// by 100 result.
			transform.translate(source.getHeight(), 0);
			transform.quadrantRotate(1);
		} else {
			// A quarter back maps (x, y) to (y, -x); shifting by the width brings it back: (0, 0)
			// lands at (0, 100), the bottom left.
			transform.translate(0, source.getWidth());
			transform.quadrantRotate(-1);
		}
		final Graphics2D graphics = turned.createGraphics();
		graphics.drawImage(source, transform, null);
		graphics.dispose();
		return turned;
	}
}
