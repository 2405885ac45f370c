package com.telrinex.dcma.cmis.service;

import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.cmis.CMISDocumentDetails;
import com.telrinex.dcma.core.exception.DCMAApplicationException;

import java.io.File;
import java.io.IOException;

import org.apache.chemistry.opencmis.client.api.CmisObject;
import org.apache.chemistry.opencmis.client.api.Folder;
import org.apache.chemistry.opencmis.client.api.Session;

/**
 * Uploads the files of one document of a batch into the batch's folder on the CMIS repository.
 */
public class DocumentFileUploader extends AbstractFileUploader {

	/**
	 * @param session {@link Session} open session on the repository
	 * @param batchInstanceFolder {@link Folder} folder of the batch on the repository
	 * @param documentDetails {@link CMISDocumentDetails} mapping file names, date format, versioning state
	 * @param batchClassMappingFolderPath {@link String} folder holding the mapping files
	 * @param batchInstanceIdentifier {@link String}
	 * @param document {@link Document} the document whose files are uploaded
	 * @param cMISVersion {@link String} CMIS version of the repository
	 * @param aspectSwitch {@link String} ON to apply aspects
	 */
	public DocumentFileUploader(final Session session, final Folder batchInstanceFolder, final CMISDocumentDetails documentDetails,
			final String batchClassMappingFolderPath, final String batchInstanceIdentifier, final Document document,
			final String cMISVersion, final String aspectSwitch) {
		// These fields are declared in the superclass and are all set here, before any upload.
		this.session = session;
		this.batchInstanceFolder = batchInstanceFolder;
		this.documentDetails = documentDetails;
		this.batchClassMappingFolderPath = batchClassMappingFolderPath;
		this.batchInstanceIdentifier = batchInstanceIdentifier;
		this.document = document;
		this.cMISVersion = cMISVersion;
		this.aspectSwitch = aspectSwitch;
	}

	/**
	 * Uploads a file; a document of the same name in the batch folder is replaced.
	 * 
	 * @param name {@link String} path of the local file
	 * @param fileName {@link String} name of the document on the repository
	 * @param type {@link String} "pdf" or "tiff"
	 */
	@Override
	public void uploadFile(final String name, final String fileName, final String type) throws DCMAApplicationException {
		final File actualFile = new File(name);
		// A missing path or a directory fails here, before the repository is contacted.
		if (!actualFile.isFile()) {
			throw new DCMAApplicationException("File to upload does not exist: " + name);
		}
		org.apache.chemistry.opencmis.client.api.Document existingDocument = null;
		// The first document child with exactly this name (case-sensitive) is taken; a folder of
		// that name is ignored. All children of the batch folder are listed on each call.
		for (CmisObject child : batchInstanceFolder.getChildren()) {
			if (child instanceof org.apache.chemistry.opencmis.client.api.Document && fileName.equals(child.getName())) {
				existingDocument = (org.apache.chemistry.opencmis.client.api.Document) child;
				break;
			}
		}
		try {
			// The PDF flag is true for "pdf", and the TIFF flag for "tiff" or "tif", in any case;
			// any other type passes false for both.
			final org.apache.chemistry.opencmis.client.api.Document newDocument = uploadDocument(existingDocument, actualFile,
					"pdf".equalsIgnoreCase(type), fileName, "tiff".equalsIgnoreCase(type) || "tif".equalsIgnoreCase(type));
			// Aspects are applied only when a document came back and the switch is "ON" in any
			// case.
			if (null != newDocument && "ON".equalsIgnoreCase(aspectSwitch)) {
				addAspectsToDocument(newDocument);
			}
		} catch (IOException ioException) {
			// The IOException is wrapped, so callers deal only with DCMAApplicationException.
			throw new DCMAApplicationException("Unable to read " + name, ioException);
		}
	}
}
