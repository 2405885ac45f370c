package com.telrinex.gxt.admin.server.util;

import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.util.TIFFUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.io.FilenameUtils;

/**
 * The folders the upload servlets of the batch class management write to and the RPC service reads from, and the
 * helpers both use.
 */
public final class UploadFolderUtil {

	/**
	 * Folder (inside the batch class folder) of the images uploaded to test advanced barcode extraction; one sub folder
	 * per document type for the field barcodes.
	 */
	public static final String ADVANCED_BARCODE_FOLDER = "advanced-barcode";

	/**
	 * Folder (inside the batch class folder) of the custom jar archives uploaded for the export to web service.
	 */
	public static final String CUSTOM_JAR_FOLDER = "custom-jar";

	/**
	 * Folder (inside the temp folder of the batch data folder) the uploaded dictionaries wait in until they are imported.
	 */
	public static final String DICTIONARY_IMPORT_FOLDER = "dictionary-import";

	private UploadFolderUtil() {
	}

	/**
	 * @return the folder of the advanced barcode test images of the batch class, of the document type when one is given
	 */
	public static File getAdvancedBarcodeFolder(final BatchSchemaService batchSchemaService, final String batchClassIdentifier,
			final String documentTypeName, final boolean isCreate) {
		// new File(...).getName() keeps only the last path part, so a type name such as "a/b" or
		// "../b" gives the sub folder "b", inside the barcode folder.
		final String relativePath = null == documentTypeName || documentTypeName.trim().isEmpty() ? ADVANCED_BARCODE_FOLDER
				: ADVANCED_BARCODE_FOLDER + File.separator + new File(documentTypeName.trim()).getName();
		final String folder = batchSchemaService.getAbsolutePath(batchClassIdentifier, relativePath, isCreate);
		return null == folder ? null : new File(folder);
	}

	/**
	 * @return the folder of the custom jar archives of the batch class
	 */
	public static File getCustomJarFolder(final BatchSchemaService batchSchemaService, final String batchClassIdentifier,
			final boolean isCreate) {
		final String folder = batchSchemaService.getAbsolutePath(batchClassIdentifier, CUSTOM_JAR_FOLDER, isCreate);
		return null == folder ? null : new File(folder);
	}

	/**
	 * @return the folder the uploaded dictionaries wait in
	 */
	public static File getDictionaryImportFolder(final BatchSchemaService batchSchemaService) {
		// The folder is not created here.
		return new File(new File(batchSchemaService.getBaseFolderLocation(), batchSchemaService.getTempFolderName()),
				DICTIONARY_IMPORT_FOLDER);
	}

	/**
	 * @return the file or folder of the path below the batch data folder (a path of the dictionary tree of the batch
	 *         class screen, "/BC1/Machine learning dictionaries/sub"), null when the path leaves the folder of its batch
	 *         class or names none
	 */
	public static File getBatchDataFile(final BatchSchemaService batchSchemaService, final String path) {
		File file = null;
		if (null != path) {
			// Backslashes become slashes and leading slashes go, so "/BC1/Machine learning
			// dictionaries/sub" names the batch class BC1.
			final String relative = path.replace('\\', '/').replaceAll("^/+", "");
			final int slash = relative.indexOf('/');
			final String batchClassIdentifier = slash < 0 ? relative : relative.substring(0, slash);
			// An empty identifier, or one starting with a dot such as "..", would name the base
			// folder or its parent.
			if (!batchClassIdentifier.isEmpty() && !batchClassIdentifier.startsWith(".")) {
				final File baseFolder = new File(batchSchemaService.getBaseFolderLocation()).getAbsoluteFile();
				final File batchClassFolder = new File(baseFolder, batchClassIdentifier).toPath().normalize().toFile();
				// Normalizing first resolves "..": "BC1/../BC2/x" becomes BC2/x and fails the
				// check. Path.startsWith compares whole names, so "BC10" is not inside "BC1".
				final File candidate = new File(baseFolder, relative).toPath().normalize().toFile();
				if (candidate.toPath().startsWith(batchClassFolder.toPath())) {
					file = candidate;
				}
			}
		}
		return file;
	}

	/**
	 * @return number of pages of the image: a PDF's pages, a TIFF's images, 1 for other images; 0 when not readable
	 */
	public static int getPageCount(final File image) {
		// Any read failure, checked or runtime, gives 0 rather than an exception.
		int pageCount = 0;
		if (null != image && image.isFile()) {
			try {
				if (image.getName().toLowerCase(Locale.ROOT).endsWith(".pdf")) {
					final com.itextpdf.text.pdf.PdfReader pdfReader = new com.itextpdf.text.pdf.PdfReader(image.getAbsolutePath());
					try {
						pageCount = pdfReader.getNumberOfPages();
					} finally {
						pdfReader.close();
					}
				} else {
					pageCount = TIFFUtil.getTIFFPageCount(image.getAbsolutePath());
				}
			} catch (final IOException | RuntimeException unreadable) {
				pageCount = 0;
			}
		}
		return pageCount;
	}

	/**
	 * Parses the multipart request (UTF-8 names).
	 * 
	 * @param request the request
	 * @return the file items of the request
	 * @throws FileUploadException when the body does not read
	 */
	public static List<FileItem> getRequestPayload(final HttpServletRequest request) throws FileUploadException {
		final ServletFileUpload upload = new ServletFileUpload(new DiskFileItemFactory());
		// Without UTF-8 the part headers, and with them the file names, would lose non-ASCII
		// characters.
		upload.setHeaderEncoding("UTF-8");
		return upload.parseRequest(request);
	}

	/**
	 * @return the first uploaded file of the items, null when there is none
	 */
	public static FileItem getUploadedFile(final List<FileItem> items) {
		FileItem uploaded = null;
		if (null != items) {
			for (final FileItem item : items) {
				// File inputs left empty arrive as items with a blank name and are skipped. Only
				// the first matching item is kept.
				if (null == uploaded && !item.isFormField() && null != item.getName() && !item.getName().trim().isEmpty()) {
					uploaded = item;
				}
			}
		}
		return uploaded;
	}

	/**
	 * Writes the uploaded file under its own name (its last path part) into the folder.
	 * 
	 * @return the written file
	 * @throws IOException when it cannot be written or its name would leave the folder
	 */
	public static File saveUploadedFile(final FileItem item, final File folder) throws IOException {
		// getName drops any path the client sent with either separator: "C:\dir\a.jar" gives
		// "a.jar". Names starting with a dot, "." and ".." among them, are refused.
		final String fileName = FilenameUtils.getName(item.getName());
		if (null == fileName || fileName.trim().isEmpty() || fileName.startsWith(".")) {
			throw new IOException("Invalid file name " + item.getName());
		}
		if (!folder.isDirectory() && !folder.mkdirs()) {
			throw new IOException("Could not create the folder " + folder);
		}
		final File target = new File(folder, fileName);
		try (InputStream inStream = item.getInputStream()) {
			// A second upload of the same name replaces the first.
			Files.copy(inStream, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		return target;
	}
}
