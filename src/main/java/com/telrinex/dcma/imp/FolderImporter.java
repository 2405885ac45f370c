package com.telrinex.dcma.imp;

import com.telrinex.dcma.batch.constant.BatchConstants;
import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.Direction;
import com.telrinex.dcma.batch.schema.Page;
import com.telrinex.dcma.batch.schema.SourceFile;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.core.TelrinexProperty;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.da.id.BatchInstanceID;
import com.telrinex.dcma.imagemagick.service.ImageProcessService;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

import org.springframework.beans.factory.annotation.Autowired;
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
	 * Size in pixels of the page thumbnails, as the web scanner makes them.
	 */
	private static final String THUMBNAIL_HEIGHT = "200";

	private static final String THUMBNAIL_WIDTH = "150";

	@Autowired
	private ImageProcessService imageProcessService;

	@Autowired
	private BatchSchemaService batchSchemaService;

	/**
	 * The folder import plug-in (FOLDER_IMPORT): makes the source files of a batch, copied into its batch folder, the pages of the
	 * batch. Breaks them into one file a page ({@link #breakPDFandTifForExtraction(String, String)}), names each page file
	 * "&lt;batch instance&gt;_PG&lt;n&gt;.&lt;extension&gt;" (its old name kept in the page) and writes its PNG display image and
	 * thumbnail ("..._thumb.png") beside it. All pages, in the order of the source files, go into one Unknown document, which the
	 * document assembler splits into documents.
	 * 
	 * @param batchInstanceID {@link BatchInstanceID}
	 * @param pluginWorkflow {@link String} workflow name of the plug-in
	 * @throws DCMAApplicationException when the batch has no batch XML, or a file can not be broken, renamed or converted
	 */
	public void importBatchFolder(final BatchInstanceID batchInstanceID, final String pluginWorkflow)
			throws DCMAApplicationException {
		final Batch batch = batchSchemaService.getBatch(batchInstanceID.getID());
		if (null == batch) {
			throw new DCMAApplicationException("No batch XML for batch instance " + batchInstanceID.getID());
		}
		final File batchFolder = new File(batchSchemaService.getLocalFolderLocation(), batch.getBatchInstanceIdentifier());
		// Must run before the page loop: for a broken PDF or TIFF the loop finds the page files
		// ("NAME-1.ext", "NAME-2.ext"...) only because the original is gone.
		breakPDFandTifForExtraction(batch.getBatchClassIdentifier(), batchFolder.getPath());
		final com.telrinex.dcma.batch.schema.Document document = new com.telrinex.dcma.batch.schema.Document();
		// All pages go into this single document.
		document.setIdentifier(TelrinexProperty.DOCUMENT.getProperty() + 1);
		document.setType(TelrinexProperty.UNKNOWN.getProperty());
		document.setDescription(TelrinexProperty.UNKNOWN.getProperty());
		document.setConfidence(BatchConstants.DEFAULT_FLOAT_INITIALIZIATION_VALUE);
		document.setConfidenceThreshold(BatchConstants.DEFAULT_FLOAT_INITIALIZIATION_VALUE);
		document.setReviewed(Boolean.FALSE);
		document.setValid(Boolean.FALSE);
		document.setPages(new com.telrinex.dcma.batch.schema.Document.Pages());
		final List<Page> pages = document.getPages().getPage();
		for (final SourceFile sourceFile : batch.getSourceFiles().getSourceFile()) {
			final File file = new File(batchFolder, sourceFile.getSourceFileName());
			final List<File> pageFiles = new ArrayList<File>();
			// A file that is still there is taken as one page: a single page PDF or TIFF, any
			// other file type, or an original whose delete failed.
			if (file.isFile()) {
				pageFiles.add(file);
			} else {
				// Collects NAME-1, NAME-2... up to the first missing number. A source file with
				// neither the file nor NAME-1 gives no pages.
				for (int pageNumber = 1; pageFile(file, pageNumber).isFile(); pageNumber++) {
					pageFiles.add(pageFile(file, pageNumber));
				}
			}
			for (final File pageFile : pageFiles) {
				// Counted before the add, so page identifiers number the pages from 0 across all
				// source files, in source file order.
				final String identifier = TelrinexProperty.PAGE.getProperty() + pages.size();
				final String baseName = batch.getBatchInstanceIdentifier() + "_" + identifier;
				// Keeps the extension from the last dot. The name needs a dot, since lastIndexOf
				// gives -1 without one and substring(-1) throws.
				final File newFile = new File(batchFolder, baseName + pageFile.getName().substring(pageFile.getName().lastIndexOf('.')));
				// On a failure, pages renamed before stay renamed and the batch XML is not
				// updated.
				if (!pageFile.renameTo(newFile)) {
					throw new DCMAApplicationException("Could not rename " + pageFile.getAbsolutePath() + " to " + newFile.getName());
				}
				try {
					imageProcessService.generateThumbnailsAndPNGsForImage(newFile, THUMBNAIL_HEIGHT, THUMBNAIL_WIDTH);
				} catch (final DCMAException dcmaException) {
					throw new DCMAApplicationException("No display image of " + pageFile.getName() + ": " + dcmaException.getMessage(),
							dcmaException);
				}
				final Page page = new Page();
				page.setIdentifier(identifier);
				// The page file's name, e.g. "scan-2.pdf", not the source file's name.
				page.setOldFileName(pageFile.getName());
				page.setNewFileName(newFile.getName());
				page.setSourceFileID(sourceFile.getId());
				page.setDisplayFileName(baseName + ".png");
				page.setThumbnailFileName(baseName + "_thumb.png");
				// Only PDF pages get an OCR input file name here; it points at their PNG display
				// image.
				if (newFile.getName().toLowerCase(Locale.ROOT).endsWith(".pdf")) {
					// the OCR engines read the page's image
					page.setOCRInputFileName(page.getDisplayFileName());
				}
				page.setDirection(Direction.NORTH);
				page.setIsRotated(Boolean.FALSE);
				pages.add(page);
			}
		}
		// Replaces any documents the batch had.
		batch.setDocuments(new Batch.Documents());
		// A batch without pages is saved with an empty documents list, not an empty document.
		if (!pages.isEmpty()) {
			batch.getDocuments().getDocument().add(document);
		}
		batchSchemaService.updateBatch(batch);
		LOGGER.info("Imported ", pages.size(), " page(s) into batch ", batch.getBatchInstanceIdentifier());
	}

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
		// listFiles gives null when the folder is missing or is not a directory. Only files
		// directly in the folder are broken.
		final File[] files = folder.listFiles(File::isFile);
		if (null == files) {
			throw new DCMAApplicationException("No folder to import at " + folderPath);
		}
		LOGGER.info("Breaking the files of ", folderPath, " for the batch class ", batchClassIdentifier);
		for (final File file : files) {
			// Matched on the lower case name, so ".PDF" and ".TIF" count too; other files are left
			// as they are.
			final String name = file.getName().toLowerCase(Locale.ROOT);
			try {
				if (name.endsWith(".pdf")) {
					breakPdf(file);
				} else if (name.endsWith(".tif") || name.endsWith(".tiff")) {
					breakTiff(file);
				}
			} catch (final IOException | DocumentException exception) {
				// The first failing file stops the loop; files broken before it stay broken.
				throw new DCMAApplicationException("The file " + file.getAbsolutePath() + " could not be broken into pages.", exception);
			}
		}
	}

	private static void breakPdf(final File file) throws IOException, DocumentException {
		final PdfReader reader = new PdfReader(file.getAbsolutePath());
		// Declared outside the try so the original is deleted only after the reader has closed it.
		final int pages;
		try {
			pages = reader.getNumberOfPages();
			// A single page PDF is left whole and imported as one page.
			if (pages > 1) {
				for (int page = 1; page <= pages; page++) {
					// Each page file takes the size and rotation of its own page.
					final Document document = new Document(reader.getPageSizeWithRotation(page));
					// Page numbers start at 1; an existing page file of the same name is
					// overwritten.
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
		if (pages > 1) {
			deleteIfBroken(file);
		}
	}

	private static void breakTiff(final File file) throws IOException {
		boolean broken = false;
		try (ImageInputStream inputStream = ImageIO.createImageInputStream(file)) {
			// createImageInputStream gives null when no stream can be made; the file is then left
			// whole, as it is when no reader knows the format.
			final Iterator<ImageReader> readers = null == inputStream ? null : ImageIO.getImageReaders(inputStream);
			if (null != readers && readers.hasNext()) {
				final ImageReader reader = readers.next();
				try {
					// Not seek-forward-only, because getNumImages(true) reads to the end and
					// readAll then goes back to page 0.
					reader.setInput(inputStream, false);
					final int pages = reader.getNumImages(true);
					if (pages > 1) {
						for (int page = 0; page < pages; page++) {
							// ImageIO counts images from 0; page files are numbered from 1.
							writeTiff(reader, reader.readAll(page, null), pageFile(file, page + 1));
						}
						// Set only after every page is written. A failing page leaves the original
						// and the page files written so far.
						broken = true;
					}
				} finally {
					reader.dispose();
				}
			}
		}
		// The delete happens after the input stream is closed. A failed delete is only logged, and
		// the importer then takes the original as one page.
		if (broken && !file.delete()) {
			LOGGER.error("Could not delete ", file.getAbsolutePath());
		}
	}

	/**
	 * Writes a page with its image metadata (its resolution...), by the TIFF writer of the plug-in that read it, which knows that
	 * metadata (ImageIO.getImageWriter finds none for a plug-in of the web application's libraries).
	 */
	private static void writeTiff(final ImageReader reader, final IIOImage image, final File target) throws IOException {
		// The writers the reader's plug-in names; the loop takes the first TIFF writer whose
		// provider class is one of them.
		final List<String> writerNames = Arrays.asList(reader.getOriginatingProvider().getImageWriterSpiNames());
		final Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName("tiff");
		ImageWriter writer = null;
		while (null == writer && writers.hasNext()) {
			final ImageWriter next = writers.next();
			writer = writerNames.contains(next.getOriginatingProvider().getClass().getName()) ? next : null;
		}
		if (null == writer) {
			throw new IOException("No TIFF writer.");
		}
		try (ImageOutputStream outputStream = ImageIO.createImageOutputStream(target)) {
			writer.setOutput(outputStream);
			// No stream metadata is written; the page keeps the image metadata read by readAll.
			writer.write(null, image, null);
		} finally {
			// Disposed even when the write fails.
			writer.dispose();
		}
	}

	/**
	 * Example: "scan.tif" and 2 give "scan-2.tif" in the same folder. The name needs a dot.
	 */
	private static File pageFile(final File file, final int page) {
		final String name = file.getName();
		final int dotIndex = name.lastIndexOf('.');
		return new File(file.getParentFile(), name.substring(0, dotIndex) + "-" + page + name.substring(dotIndex));
	}

	private static void deleteIfBroken(final File file) {
		// Only the first page file is checked before the original is deleted.
		if (pageFile(file, 1).exists() && !file.delete()) {
			LOGGER.error("Could not delete ", file.getAbsolutePath());
		}
	}
}
