package com.telrinex.dcma.export;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.batch.service.PluginPropertiesService;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.da.id.BatchInstanceID;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.io.File;
import java.io.IOException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.apache.commons.io.FileUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * Copy batch XML plug-in: writes the batch XML of a batch, with the multipage files of its documents, into the export folder.
 */
@Component
public class FolderExporter {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(FolderExporter.class);

	/** Name of the plug-in whose properties name the export folder. */
	public static final String COPY_BATCH_XML_PLUGIN = "COPY_BATCH_XML";

	private static final String BATCH_XML_SUFFIX = "_batch.xml";

	@Autowired
	private BatchSchemaService batchSchemaService;

	@Autowired
	@Qualifier("batchClassPluginPropertiesService")
	private PluginPropertiesService pluginPropertiesService;

	/**
	 * Exports a batch that came from outside (a mobile upload): the batch XML and the multipage files of its documents go into
	 * &lt;export folder&gt;/&lt;exportType&gt;/&lt;batch instance identifier&gt;.
	 * 
	 * @param exportType {@link String} the kind of export asked for; names the sub-folder
	 * @param batch {@link Batch} the batch to export
	 * @throws JAXBException when the batch XML cannot be written
	 * @throws DCMAApplicationException when the export folder cannot be made or a file cannot be copied
	 */
	public void exportFilesForExternalBatch(final String exportType, final Batch batch) throws JAXBException, DCMAApplicationException {
		export(batch, exportType);
	}

	/**
	 * Copy batch XML plug-in of the batch workflow: the batch XML of a batch instance and the multipage files of its documents go
	 * into &lt;export folder&gt;/&lt;batch instance identifier&gt;.
	 * 
	 * @param batchInstanceID {@link BatchInstanceID}
	 * @param pluginWorkflow {@link String} workflow name of the plug-in
	 * @throws JAXBException when the batch XML cannot be written
	 * @throws DCMAApplicationException when the batch has no batch XML, the export folder cannot be made or a file cannot be copied
	 */
	public void exportFiles(final BatchInstanceID batchInstanceID, final String pluginWorkflow) throws JAXBException,
			DCMAApplicationException {
		// The workflow path has no export type, so the null sub-folder puts the batch folder
		// directly under the export folder.
		export(batchSchemaService.getBatch(batchInstanceID.getID()), null);
	}

	/**
	 * @param subFolder {@link String} sub-folder of the export folder the batch folder goes into, null for none
	 */
	private void export(final Batch batch, final String subFolder) throws JAXBException, DCMAApplicationException {
		// The identifier is required because it names both the target folder and the batch XML
		// file.
		if (null == batch || TelrinexStringUtil.isNullOrEmpty(batch.getBatchInstanceIdentifier())) {
			throw new DCMAApplicationException("No batch to export.");
		}
		final String batchInstanceIdentifier = batch.getBatchInstanceIdentifier();
		String exportFolder = null;
		// The batch class setting of the plug-in is tried first. Without a batch class identifier
		// it cannot be looked up.
		if (null != pluginPropertiesService && !TelrinexStringUtil.isNullOrEmpty(batch.getBatchClassIdentifier())) {
			exportFolder = pluginPropertiesService.getPropertyValue(batch.getBatchClassIdentifier(), COPY_BATCH_XML_PLUGIN,
					FolderExporterProperties.FOLDER_EXPORT_FOLDER);
		}
		// Falls back to the system-wide export folder when the plug-in property is unset or empty.
		if (TelrinexStringUtil.isNullOrEmpty(exportFolder)) {
			exportFolder = batchSchemaService.getBatchExportFolderLocation();
		}
		if (TelrinexStringUtil.isNullOrEmpty(exportFolder)) {
			throw new DCMAApplicationException("No export folder is set for batch " + batchInstanceIdentifier);
		}
		// For example, export folder /exp, type "mobile" and batch BI1 give /exp/mobile/BI1; with
		// no type the result is /exp/BI1.
		final File targetFolder = new File(null == subFolder ? new File(exportFolder) : new File(exportFolder, subFolder),
				batchInstanceIdentifier);
		// An existing folder is reused. mkdirs also creates any missing parent folders.
		if (!targetFolder.isDirectory() && !targetFolder.mkdirs()) {
			throw new DCMAApplicationException("Unable to create export folder " + targetFolder.getAbsolutePath());
		}
		// A new JAXB context is built for every export. Formatted output only adds line breaks and
		// indentation.
		final Marshaller marshaller = JAXBContext.newInstance(Batch.class).createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
		// For example, batch BI1 is written to BI1_batch.xml; a file already there with that name
		// is overwritten.
		marshaller.marshal(batch, new File(targetFolder, batchInstanceIdentifier + BATCH_XML_SUFFIX));

		// Multipage files are read from <batch local path>/<batch instance identifier>. Without
		// documents or a local path, only the XML is exported.
		if (null != batch.getDocuments() && null != batch.getBatchLocalPath()) {
			final File batchFolder = new File(batch.getBatchLocalPath(), batchInstanceIdentifier);
			for (Document document : batch.getDocuments().getDocument()) {
				copyFile(batchFolder, document.getMultiPageTiffFile(), targetFolder);
				copyFile(batchFolder, document.getMultiPagePdfFile(), targetFolder);
			}
		}
		LOGGER.info("Exported batch ", batchInstanceIdentifier, " to ", targetFolder.getAbsolutePath());
	}

	private void copyFile(final File batchFolder, final String fileName, final File targetFolder) throws DCMAApplicationException {
		// A document with no TIFF or PDF name, or whose file is not on disk, is skipped without
		// failing the export.
		if (!TelrinexStringUtil.isNullOrEmpty(fileName)) {
			final File sourceFile = new File(batchFolder, fileName);
			if (sourceFile.isFile()) {
				try {
					FileUtils.copyFileToDirectory(sourceFile, targetFolder);
				} catch (IOException ioException) {
					throw new DCMAApplicationException("Unable to copy " + sourceFile.getAbsolutePath(), ioException);
				}
			}
		}
	}
}
