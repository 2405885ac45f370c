package com.telrinex.dcma.cmis;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.cmis.service.DocumentFileUploader;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.da.id.BatchInstanceID;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.xml.bind.JAXBException;

import org.apache.chemistry.opencmis.client.api.CmisObject;
import org.apache.chemistry.opencmis.client.api.Folder;
import org.apache.chemistry.opencmis.client.api.Session;
import org.apache.chemistry.opencmis.commons.PropertyIds;
import org.apache.chemistry.opencmis.commons.exceptions.CmisObjectNotFoundException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * CMIS export plug-in: uploads the multipage files of each document of a batch into a folder named after the batch instance on
 * the CMIS repository of the batch class.
 */
@Component
public class CMISExporter {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(CMISExporter.class);

	/** Export type that uploads only the multipage PDF files. */
	public static final String EXPORT_TYPE_PDF = "PDF";

	/** Export type that uploads only the multipage TIFF files. */
	public static final String EXPORT_TYPE_TIFF = "TIFF";

	@Autowired
	private CMISSessionImpl cmisSession;

	@Autowired
	private BatchSchemaService batchSchemaService;

	/**
	 * CMIS export plug-in of the batch workflow: exports the multipage PDF and TIFF files of the documents of a batch instance to
	 * the CMIS repository of its batch class.
	 * 
	 * @param batchInstanceID {@link BatchInstanceID}
	 * @param pluginWorkflow {@link String} workflow name of the plug-in
	 * @throws JAXBException never thrown by this export, kept for the callers
	 * @throws DCMAApplicationException when the batch has no batch XML, the repository cannot be reached or a file cannot be uploaded
	 */
	public void exportFiles(final BatchInstanceID batchInstanceID, final String pluginWorkflow) throws JAXBException,
			DCMAApplicationException {
		final Batch batch = batchSchemaService.getBatch(batchInstanceID.getID());
		// A missing batch gives a null batch class, and the null check below then throws. The null
		// export type exports both PDF and TIFF files.
		exportFilesFromExternalBatch(batch, null == batch ? null : batch.getBatchClassIdentifier(), null);
	}

	/**
	 * Exports a batch that came from outside (a mobile upload) to the CMIS repository of its batch class.
	 * 
	 * @param batch {@link Batch} the batch
	 * @param batchClassIdentifier {@link String} its batch class
	 * @param exportType {@link String} PDF, TIFF, or anything else for both
	 * @throws JAXBException never thrown by this export, kept for the callers
	 * @throws DCMAApplicationException when the repository cannot be reached or a file cannot be uploaded
	 */
	public void exportFilesFromExternalBatch(final Batch batch, final String batchClassIdentifier, final String exportType)
			throws JAXBException, DCMAApplicationException {
		// This check throws before the repository is contacted.
		if (null == batch || TelrinexStringUtil.isNullOrEmpty(batch.getBatchInstanceIdentifier())) {
			throw new DCMAApplicationException("No batch to export.");
		}
		final String batchInstanceIdentifier = batch.getBatchInstanceIdentifier();
		// The same mapping folder supplies both the settings overrides and the session.
		final String mappingFolder = cmisSession.getMappingFolder(batchClassIdentifier);
		final Properties settings = CMISSessionImpl.readSettings(mappingFolder);
		final Session session = cmisSession.getSession(mappingFolder);
		// The root defaults to "/". An existing batch folder is reused, so a repeated export
		// uploads into the same folder.
		final Folder batchFolder = getOrCreateFolder(session, settings.getProperty("cmis.root.folder", "/"), batchInstanceIdentifier);

		final CMISDocumentDetails documentDetails = new CMISDocumentDetails();
		documentDetails.setDateFormat(settings.getProperty("cmis.date.format"));
		documentDetails.setDocumentVersioningState(settings.getProperty("cmis.versioning.state"));
		documentDetails.setPluginMappingFileName(settings.getProperty("cmis.mapping.file"));
		documentDetails.setAspectMappingFileName(settings.getProperty("cmis.aspect.mapping.file"));

		// The comparison ignores case. "PDF" turns TIFF off, "TIFF" turns PDF off, and null or any
		// other value keeps both on.
		final boolean exportPdf = !EXPORT_TYPE_TIFF.equalsIgnoreCase(exportType);
		final boolean exportTiff = !EXPORT_TYPE_PDF.equalsIgnoreCase(exportType);
		// Without documents or a local path, nothing is uploaded, but the batch folder has already
		// been created.
		if (null != batch.getDocuments() && null != batch.getBatchLocalPath()) {
			final File batchLocalFolder = new File(batch.getBatchLocalPath(), batchInstanceIdentifier);
			for (Document document : batch.getDocuments().getDocument()) {
				// One uploader is made per document. The CMIS version defaults to 1.1 and the
				// aspect switch to OFF.
				final DocumentFileUploader uploader = new DocumentFileUploader(session, batchFolder, documentDetails, mappingFolder,
						batchInstanceIdentifier, document, settings.getProperty("cmis.version", "1.1"),
						settings.getProperty("cmis.aspect.switch", "OFF"));
				// A document without a multipage file of this type is skipped.
				if (exportPdf && !TelrinexStringUtil.isNullOrEmpty(document.getMultiPagePdfFile())) {
					uploader.uploadFile(new File(batchLocalFolder, document.getMultiPagePdfFile()).getAbsolutePath(),
							document.getMultiPagePdfFile(), "pdf");
				}
				if (exportTiff && !TelrinexStringUtil.isNullOrEmpty(document.getMultiPageTiffFile())) {
					uploader.uploadFile(new File(batchLocalFolder, document.getMultiPageTiffFile()).getAbsolutePath(),
							document.getMultiPageTiffFile(), "tiff");
				}
			}
		}
		LOGGER.info("Exported batch ", batchInstanceIdentifier, " to CMIS folder ", batchFolder.getPath());
	}

	private Folder getOrCreateFolder(final Session session, final String rootPath, final String folderName) {
		final Folder rootFolder = (Folder) session.getObjectByPath(rootPath);
		// The path is joined with exactly one slash: "/" and "BI12" give "/BI12", and "/Exports"
		// gives "/Exports/BI12".
		final String folderPath = rootPath.endsWith("/") ? rootPath + folderName : rootPath + "/" + folderName;
		try {
			final CmisObject existing = session.getObjectByPath(folderPath);
			// Only a folder is reused; any other object at the path leads to a create attempt.
			if (existing instanceof Folder) {
				return (Folder) existing;
			}
		} catch (CmisObjectNotFoundException notFound) {
			LOGGER.debug("Creating CMIS folder ", folderPath);
		}
		final Map<String, Object> properties = new HashMap<String, Object>();
		properties.put(PropertyIds.OBJECT_TYPE_ID, "cmis:folder");
		properties.put(PropertyIds.NAME, folderName);
		return rootFolder.createFolder(properties);
	}
}
