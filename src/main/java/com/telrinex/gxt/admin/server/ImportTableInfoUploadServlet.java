package com.telrinex.gxt.admin.server;

import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.core.common.FileType;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.domain.TableInfo;
import com.telrinex.dcma.da.service.BatchClassService;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.FileUtils;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.telrinex.gxt.core.server.DCMAHttpServlet;
import com.telrinex.gxt.core.server.util.RequestUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileItemFactory;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.io.FilenameUtils;

/**
 * This is a servlet that is called when a <code>FormPanel</code> containing a <code>FileUpload</code> is submitted. It saves the
 * uploaded file to the file store.
 */
public class ImportTableInfoUploadServlet extends DCMAHttpServlet {

	private class ImportTableInfoResponseDTO {

		private boolean isSerializationError = false;
		private boolean alreadyExist = false;

		public boolean isSerializationError() {
			return isSerializationError;
		}

		public void setSerializationError(final boolean isSerializationError) {
			this.isSerializationError = isSerializationError;
		}

		public boolean isAlreadyExist() {
			return alreadyExist;
		}

		public void setAlreadyExist(final boolean alreadyExist) {
			this.alreadyExist = alreadyExist;
		}
	}

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(ImportTableInfoUploadServlet.class);

	/**
	 * SERIALIZATION_EXT The Serialization Extension.
	 */
	private static final String SERIALIZATION_EXT = FileType.SER.getExtension();

	/**
	 * The classes of a serialized table info (with its columns and extraction rules, without its document type); a file
	 * holding any other class is not read.
	 */
	private static final ObjectInputFilter TABLE_INFO_CLASSES = ObjectInputFilter.Config.createFilter(
			BatchClassManagementServiceImpl.TABLE_INFO_CLASSES + BatchClassManagementServiceImpl.ENTITY_CLASSES);

	private static final long serialVersionUID = 1L;

	/**
	 * Handles a GET request in the same way as a POST request.
	 * 
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	@Override
	public final void doGet(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
		doPost(request, response);
	}

	/**
	 * Stores the uploaded table info zip and writes the import result to the response.
	 * 
	 * @param req HttpServletRequest
	 * @param resp HttpServletResponse
	 * @see javax.servlet.http.HttpServlet#doPost(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	@Override
	public void doPost(final HttpServletRequest req, final HttpServletResponse resp) throws IOException {
		final BatchSchemaService bSService = getSingleBeanOfType(BatchSchemaService.class);
		attachFile(req, resp, bSService);
	}

	/**
	 * Creates and returns a ServletFileUpload object that is used to upload document on serialization path.
	 * 
	 * @param filePath String
	 * @return ServletFileUpload
	 */
	private ServletFileUpload getUploadedFile(final String filePath) {
		final FileItemFactory factory = new DiskFileItemFactory();
		final ServletFileUpload upload = new ServletFileUpload(factory);
		final File exportSerFd = new File(filePath);
		if (!exportSerFd.exists()) {
			exportSerFd.mkdir();
		}
		return upload;
	}

	/**
	 * Gets the full path of zip file. It includes the name of zip file also.
	 * 
	 * @param item FileItem
	 * @param parentDirPath String
	 * @return String
	 */
	private String getZipPath(final FileItem item, final String parentDirPath) {
		String zipFileName;
		String zipPath = "";
		zipFileName = item.getName();
		if (zipFileName != null) {
			zipFileName = zipFileName.substring(zipFileName.lastIndexOf(File.separator) + 1);
			zipFileName = FilenameUtils.getName(zipFileName);
		}
		zipPath = parentDirPath + File.separator + zipFileName;
		return zipPath;
	}

	/**
	 * Gets the name of zip file.
	 * 
	 * @param item FileItem
	 * @return String
	 */
	private String getZipFileName(final FileItem item) {
		String zipFileName;
		zipFileName = item.getName();
		if (zipFileName != null) {
			zipFileName = zipFileName.substring(zipFileName.lastIndexOf(File.separator) + 1);
			zipFileName = FilenameUtils.getName(zipFileName);
		}
		return zipFileName;
	}

	/**
	 * Copies the zip read from request into a file. This file is used to store zip temporarily on server to process op Import Table Info.
	 * 
	 * @param item FileItem
	 * @param filePath String
	 * @param printWriter PrintWriter
	 * @return File
	 */
	private File copyItemContentInFile(final FileItem item, final String filePath, final PrintWriter printWriter) {
		File tempZipFile = null;
		OutputStream out = null;
		InputStream instream = null;
		try {
			instream = item.getInputStream();
			tempZipFile = new File(filePath);
			if (tempZipFile.exists()) {
				tempZipFile.delete();
			}
			out = new FileOutputStream(tempZipFile);
			final byte[] buf = new byte[1024];
			int len;
			while ((len = instream.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
		} catch (FileNotFoundException e) {
			printWriter.write("Unable to create the export folder.Please try again.");
		} catch (IOException e) {
			printWriter.write("Unable to read the file.Please try again.");
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ioe) {
					LOGGER.error(ioe, "Could not close stream for file.", tempZipFile);
				}
			}
			if (instream != null) {
				try {
					instream.close();
				} catch (IOException ioe) {
					LOGGER.error(ioe, "Could not close stream for file.", filePath);
				}
			}
		}
		return tempZipFile;
	}

	/**
	 * Gets the uploaded zip from the request and unzips it into a temporary folder. If the zip contains files of an invalid type, the
	 * zip and the folder are deleted.
	 */
	private String processUploadedFile(final ServletFileUpload upload, final List<FileItem> items, final PrintWriter printWriter,
			final String parentDirPath) {
		String tempUnZipDir = "";
		String zipFileName = "";
		String zipPathname = "";
		File tempZipFile = null;
		for (final FileItem item : items) {
			if (!item.isFormField()) {
				zipPathname = getZipPath(item, parentDirPath);
				zipFileName = getZipFileName(item);
				tempZipFile = copyItemContentInFile(item, zipPathname, printWriter);
			}
		}
		if (!StringUtil.isNullOrEmpty(zipFileName)) {
			tempUnZipDir = parentDirPath + File.separator + zipFileName.substring(0, zipFileName.lastIndexOf('.')) + System.nanoTime();
		}
		try {
			FileUtils.unzip(tempZipFile, tempUnZipDir);
			if (!FileUtils.isDirectoryHasAllValidExtensionFiles(tempUnZipDir, new String[] { SERIALIZATION_EXT,
					FileType.TIF.getExtension(), FileType.TIFF.getExtension(), FileType.PDF.getExtension() })) {
				FileUtils.deleteQuietly(tempZipFile);
				FileUtils.deleteDirectoryAndContentsRecursive(new File(tempUnZipDir), true);
				tempUnZipDir = "";
				LOGGER.error("Invalid zip file.");
			}
		} catch (Exception e) {
			printWriter.write("Unable to unzip the file.Please try again.");
			tempZipFile.delete();
		}
		return tempUnZipDir;
	}

	/**
	 * Copies a content of the body of each file sent from google web tool kit. Google convert request in multi-part and sends each file
	 * in binary format
	 * 
	 * @param req {@link HttpServletRequest}
	 * @param resp {@link HttpServletResponse}
	 * @param bSService {@link BatchSchemaService}
	 * @throws IOException
	 */
	private void attachFile(final HttpServletRequest req, final HttpServletResponse resp, final BatchSchemaService bSService)
			throws IOException {
		final PrintWriter printWriter = resp.getWriter();
		String tempZipFile = null;
		if (ServletFileUpload.isMultipartContent(req)) {
			final String serDirPath = bSService.getBatchExportFolderLocation();
			final ServletFileUpload upload = getUploadedFile(serDirPath);
			List<FileItem> items;
			try {
				items = upload.parseRequest(req);
				final Map<String, String> postParams = RequestUtil.getPostBodyParams(items);
				final String importTableInfoZipLocation = postParams.get("importTableInfoPath");
				if ((importTableInfoZipLocation != null) && (!importTableInfoZipLocation.isEmpty())
						&& (new File(importTableInfoZipLocation)).exists()
						&& new File(importTableInfoZipLocation).getCanonicalPath().startsWith(
								new File(serDirPath).getCanonicalPath() + File.separator)) {
					FileUtils.deleteDirectoryAndContentsRecursive(new File(importTableInfoZipLocation));
				}
				tempZipFile = processUploadedFile(upload, items, printWriter, serDirPath);
				final ImportTableInfoResponseDTO responseDTO = checkIfAnyIndexAlreadyExists(postParams, tempZipFile);
				writeServerResponse(tempZipFile, responseDTO, printWriter);
			} catch (final FileUploadException e) {
				printWriter.write("Unable to read the form contents.Please try again.");
			}
		} else {
			LOGGER.error("Request contents type is not supported.");
			printWriter.write("Request contents type is not supported.");
		}
		printWriter.flush();
	}

	/**
	 * Writes the Server Response of this servlet in the desired format.
	 * 
	 * @param tempZipFile String
	 * @param responseDTO {@link ImportTableInfoResponseDTO}
	 * @param printWriter {@link PrintWriter}
	 */
	private void writeServerResponse(final String tempZipFile, final ImportTableInfoResponseDTO responseDTO,
			final PrintWriter printWriter) {
		printWriter.write(TelrinexStringUtil.concatenate("importedTableInfoPath:", tempZipFile));
		printWriter.append('|');
		printWriter.write(TelrinexStringUtil.concatenate("importedTableInfoAlreadyExist:", responseDTO.isAlreadyExist()));
		printWriter.append('|');
		printWriter.write(TelrinexStringUtil.concatenate("serializationErrorWhileImporting:", responseDTO.isSerializationError()));
		printWriter.append('|');
	}

	/**
	 * Checks whether any imported table info already exists in the document type and whether none of the serialized files could be
	 * read.
	 * 
	 * @param postParams the posted form parameters
	 * @param tempZipFile path of the unzipped folder
	 * @return {@link ImportTableInfoResponseDTO}
	 */
	private ImportTableInfoResponseDTO checkIfAnyIndexAlreadyExists(final Map<String, String> postParams, final String tempZipFile) {
		boolean alreadyExist = false;
		final ImportTableInfoResponseDTO responseDTO = new ImportTableInfoResponseDTO();
		final String batchClassId = postParams.get("batchClassIdentifier");
		final String docTypeName = postParams.get("docTypeName");

		if ((!StringUtil.isNullOrEmpty(batchClassId)) && (!StringUtil.isNullOrEmpty(docTypeName))
				&& (!StringUtil.isNullOrEmpty(tempZipFile))) {
			final BatchClassService batchClassService = getSingleBeanOfType(BatchClassService.class);
			final BatchClass batchClass = batchClassService.getLoadedBatchClassByIdentifier(batchClassId);
			final DocumentType docType = batchClass.getDocumentTypeByName(docTypeName);
			final List<TableInfo> tableInfos = docType.getTableInfos();
			final File tempUnZipDir = new File(tempZipFile);
			String[] unZipFieldDirList = null;
			unZipFieldDirList = tempUnZipDir.list(new FilenameFilter() {

				@Override
				public boolean accept(final File dir, final String name) {
					return name.endsWith(FileType.SER.getExtension());
				}
			});
			int serializationSuccessCounter = unZipFieldDirList.length;
			final int noOfField = unZipFieldDirList.length;
			String tempDocDirPath;
			for (int fieldDirectory = 0; fieldDirectory < noOfField; fieldDirectory++) {
				final String documentDir = FileUtils.getName(unZipFieldDirList[fieldDirectory]);
				tempDocDirPath = StringUtil.concatenate(tempZipFile, File.separator, documentDir);
				final TableInfo importFieldType = deserializeObject(tempDocDirPath);
				if (null != importFieldType) {
					serializationSuccessCounter--;
					alreadyExist = checkTableInfoExistence(importFieldType, tableInfos);
				}
				if (alreadyExist) {
					break;
				}
			}
			if (serializationSuccessCounter == noOfField) {
				responseDTO.setSerializationError(true);
			}
		}
		responseDTO.setAlreadyExist(alreadyExist);
		return responseDTO;
	}

	/**
	 * Reads a serialized table info from the given file.
	 * 
	 * @param tempDocDirPath path of the serialized file
	 * @return {@link TableInfo}, or null if the file could not be read
	 */
	private TableInfo deserializeObject(final String tempDocDirPath) {
		TableInfo importFieldType = null;
		try {
			String serFilePath = "";
			InputStream serFileStream = null;
			serFileStream = new FileInputStream(tempDocDirPath);
			try (ObjectInputStream input = new ObjectInputStream(serFileStream)) {
				input.setObjectInputFilter(TABLE_INFO_CLASSES);
				importFieldType = (TableInfo) input.readObject();
			}
		} catch (final Exception e) {
			// an unreadable file leaves the result null
		}
		return importFieldType;
	}

	/**
	 * Checks whether a table info with the same name exists in the list, ignoring case and surrounding spaces.
	 * 
	 * @param tableInfo {@link TableInfo}
	 * @param tableInfoList list of existing table infos
	 * @return true if the name already exists
	 */
	private boolean checkTableInfoExistence(final TableInfo tableInfo, final List<TableInfo> tableInfoList) {
		boolean alreadyExist = false;
		for (int document = 0; document < tableInfoList.size(); document++) {
			if (tableInfo.getName().trim().equalsIgnoreCase(tableInfoList.get(document).getName().trim())) {
				alreadyExist = true;
				break;
			}
		}
		return alreadyExist;
	}
}
