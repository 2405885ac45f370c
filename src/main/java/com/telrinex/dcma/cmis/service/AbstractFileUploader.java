package com.telrinex.dcma.cmis.service;

import com.telrinex.dcma.batch.schema.DocField;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.cmis.CMISDocumentDetails;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.alfresco.cmis.client.AlfrescoDocument;
import org.apache.chemistry.opencmis.client.api.Folder;
import org.apache.chemistry.opencmis.client.api.Policy;
import org.apache.chemistry.opencmis.client.api.Session;
import org.apache.chemistry.opencmis.commons.PropertyIds;
import org.apache.chemistry.opencmis.commons.data.Ace;
import org.apache.chemistry.opencmis.commons.enums.VersioningState;
import org.apache.chemistry.opencmis.commons.exceptions.CmisBaseException;
import org.apache.chemistry.opencmis.commons.impl.dataobjects.ContentStreamImpl;

/**
 * This class is an abstract class which contains all functions required for any file uploader. It contains basic concrete methods and
 * some protected variables too. This class can be extended to provide method to upload a file given its name and type.
 */
public abstract class AbstractFileUploader {

	/**
	 * Logger instance.
	 */
	protected static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(AbstractFileUploader.class);

	/**
	 * Session object for the current instance on CMIS repository.
	 */
	protected Session session;

	/**
	 * CMISDocumentDetails object for the current instance.
	 */
	protected CMISDocumentDetails documentDetails;

	/**
	 * Aspect property propeties object for the current instance.
	 */
	protected Properties aspectMappingProperties;

	/**
	 * Aspect property file path.
	 */
	protected String aspectPropertyFilePath;

	/**
	 * Batch instance identifier
	 */
	protected String batchInstanceIdentifier;

	/**
	 * Document from current batch instance xml
	 */
	protected Document document;

	/**
	 * Batch Instance folder object
	 */
	protected Folder batchInstanceFolder;

	/**
	 * CMIS version configured for repository
	 */
	protected String cMISVersion;

	/**
	 * Aspect switch configured by user in configuration module
	 */
	protected String aspectSwitch;

	/**
	 * Batch class mapping folder path. The plugin mapping file is read from this folder.
	 */
	protected String batchClassMappingFolderPath;

	/**
	 * This method uploads the file given by its name and type.
	 * 
	 * @param name {@link String} - name of the file.
	 * @param fileName {@link String}
	 * @param type {@link String} - type of the file.
	 * @throws DCMAApplicationException
	 */
	public abstract void uploadFile(String name, String fileName, String type) throws DCMAApplicationException;

	/**
	 * This method uploads single file to CMIS at specified folder.
	 * 
	 * @param doc {@link org.apache.chemistry.opencmis.client.api.Document} - existing document on the repository, can be null. If
	 *            given, all its versions are deleted first.
	 * @param actualFile {@link File} - File to be uploaded.
	 * @param isPdf {@code boolean} - Flag to check if uploading file is PDF file.
	 * @param newFileName {@link String} - New name of the file after upload.
	 * @param isTIFF {@code boolean} - Flag set if file to be uploaded is TIFF.
	 * @return {@link org.apache.chemistry.opencmis.client.api.Document} - Returns Document object after upload on CMIS repository.
	 * @throws IOException
	 * @throws DCMAApplicationException
	 */
	protected org.apache.chemistry.opencmis.client.api.Document uploadDocument(org.apache.chemistry.opencmis.client.api.Document doc,
			File actualFile, boolean isPdf, String newFileName, boolean isTIFF) throws IOException, DCMAApplicationException {

		org.apache.chemistry.opencmis.client.api.Document newDoc = null;
		if (null != actualFile) {
			String mimeType = null;
			try {
				FileNameMap fileNameMap = URLConnection.getFileNameMap();
				mimeType = fileNameMap.getContentTypeFor(actualFile.getAbsolutePath());
			} catch (Exception e) {
				LOGGER.error(e, " for batch instance: ", batchInstanceIdentifier, "Could not find mime type. Using other method.");
			}
			// The looked-up type is kept only when it is TIFF or PDF. Any other result, or no
			// result, falls back to the isPdf flag, then the isTIFF flag, then
			// "application/octet-stream". The flags therefore matter only when the file name gives
			// no TIFF or PDF type.
			if (mimeType == null
					|| !(mimeType.equalsIgnoreCase("image/tiff") || mimeType.equalsIgnoreCase("application/pdf"))) {
				if (isPdf) {
					mimeType = "application/pdf";
				} else if (isTIFF) {
					mimeType = "image/tiff";
				} else {
					mimeType = "application/octet-stream";
				}
			}
			LOGGER.debug(" for batch instance: ", batchInstanceIdentifier, "Content mime type is: ", mimeType);
			ContentStreamImpl impl = null;
			FileInputStream fileInputStream = null;
			DataInputStream dataInputstream = null;
			// This runs outside the try, so a missing mapping file or missing document propagates
			// as thrown, unwrapped, before any stream is opened or any repository object is
			// touched.
			Map<String, Object> newDocProps = getPropertyMap(actualFile, newFileName);
			try {
				if (null != newDocProps) {

					LOGGER.debug(" for batch instance: ", batchInstanceIdentifier, "Content mime type is: ", newDocProps.toString());

					List<Ace> addAces = new LinkedList<Ace>();
					List<Ace> removeAces = new LinkedList<Ace>();
					List<Policy> policies = new LinkedList<Policy>();

					fileInputStream = new FileInputStream(actualFile);
					dataInputstream = new DataInputStream(fileInputStream);
					// The whole file is buffered in memory. readFully throws EOFException if the
					// file yields fewer bytes than its reported length.
					byte[] bytes = new byte[(int) actualFile.length()];
					dataInputstream.readFully(bytes);

					// The content stream reads from the in-memory copy, so the file streams can be
					// closed independently of it. The length argument is null, so the size is left
					// unstated.
					impl = new ContentStreamImpl(actualFile.getAbsolutePath(), null, mimeType, new ByteArrayInputStream(bytes));

					VersioningState versioningState;
					// if null check might throw errors, safest way to get default value
					try {
						// valueOf needs the exact constant name after trimming, e.g. "MAJOR" or
						// "NONE". Any other text, a different case or a null value falls back to
						// NONE.
						versioningState = VersioningState.valueOf(documentDetails.getDocumentVersioningState().trim());
					} catch (Exception e) {
						LOGGER.error(e, " for batch instance: ", batchInstanceIdentifier,
								"In valid parameter set in the property file in batch class.", e.getMessage());
						versioningState = VersioningState.NONE;
					}
					// Deletion happens only after the file is read and the properties are built,
					// so failures up to this point leave the existing document untouched. If
					// createDocument then fails, the old versions are already gone.
					if (null != doc) {
						LOGGER.debug(" for batch instance: ", batchInstanceIdentifier, "Deleting all the versions of the document: ",
								doc.getName(), " because it already exists on the repository");
						doc.deleteAllVersions();
					}
					newDoc = batchInstanceFolder.createDocument(newDocProps, impl, versioningState, policies, removeAces,
							addAces, session.getDefaultContext());

					if (null != newDoc) {
						LOGGER.info("*** Created Document : ", actualFile.getAbsolutePath(), " ", newDoc.getCheckinComment(),
								"for documentId: ", document.getIdentifier(), " for batch instance: ", batchInstanceIdentifier);
					}
				} else {
					// This exception is thrown inside the try, so the generic catch below wraps it
					// again as "Unable to upload the document".
					String errormessage = TelrinexStringUtil.concatenate("Document's mapping files map is null.",
							"Error while uploading document with identifier: ", document.getIdentifier(), " for batch instance: ",
							batchInstanceIdentifier);
					LOGGER.error(" for batch instance: ", batchInstanceIdentifier, errormessage);
					throw new DCMAApplicationException(errormessage);
				}
			} catch (CmisBaseException cmisException) {
				String errorContent = cmisException.getErrorContent();
				if (null != errorContent) {
					String errorMessage = CMISExportUtil.getTextFromHtmlString(errorContent);
					LOGGER.error(" for batch instance: ", batchInstanceIdentifier, "Custom error message from CMIS plugin : ", errorMessage);
				}
				throw new DCMAApplicationException(TelrinexStringUtil.concatenate("Unable to upload the document : ",
						actualFile.getName()), cmisException);
			} catch (Exception e) {
				LOGGER.error(e, "Error while uploading document with identifier: ", document.getIdentifier(), " for batch instance: ",
						batchInstanceIdentifier);
				throw new DCMAApplicationException(TelrinexStringUtil.concatenate("Unable to upload the document : ",
						actualFile.getName()), e);
			} finally {
				// Close failures are only logged, so they never hide the upload result or an
				// exception already being thrown.
				try {
					if (dataInputstream != null) {
						dataInputstream.close();
					}
					if (fileInputStream != null) {
						fileInputStream.close();
					}
					if ((impl != null) && (impl.getStream() != null)) {
						impl.getStream().close();
					}

				} catch (IOException ioException) {
					LOGGER.error(ioException, "Unable to close the input stream ", ioException.getMessage());
				}
			}
		}
		return newDoc;
	}

	/**
	 * This method creates the map of properties for the document to be uploaded. For each file, this method applies properties given
	 * in the document.
	 * 
	 * @param name File object for which map is being created.
	 * @param newFileName New file name for the document to be uploaded on CMIS repository
	 * @return Map<String,Object> prepared for the given file.
	 * @throws DCMAApplicationException
	 */
	private Map<String, Object> getPropertyMap(File name, String newFileName) throws DCMAApplicationException {
		LOGGER.trace("Entering method to prepare map of prorperties with uploaded file.");
		if (null == name) {
			throw new DCMAApplicationException("File cannot be null.");
		}
		Map<String, Object> newDocProps = new HashMap<String, Object>();
		// This is the default type. addDocumentProperty replaces it when the mapping file has a
		// key equal to the document type.
		newDocProps.put(PropertyIds.OBJECT_TYPE_ID, "cmis:document");
		// A null newFileName keeps the local file name as the repository name.
		if (newFileName == null) {
			String fileName = name.getName();
			LOGGER.debug("Uploading file's name is: ", fileName);
			newDocProps.put(PropertyIds.NAME, fileName);
		} else {
			LOGGER.debug("Uploading file's name is: ", newFileName);
			newDocProps.put(PropertyIds.NAME, newFileName);
		}
		addDocumentProperty(newDocProps);
		LOGGER.trace("Exiting method to prepare map of prorperties with uploaded file.");
		return newDocProps;
	}

	/**
	 * This method adds document properties to the map.
	 * 
	 * @param newDocProps Map<String,Object> prepared so far with the newly uploaded file.
	 * @throws DCMAApplicationException
	 */
	private void addDocumentProperty(Map<String, Object> newDocProps) throws DCMAApplicationException {
		// The document must be set before upload. Its type and fields drive the whole mapping.
		if (null == document) {
			throw new DCMAApplicationException("Document cannot be null.");
		}
		if (null == newDocProps) {
			throw new DCMAApplicationException("Document property map cannot be null.");
		}
		Properties properties = readPropertyMapFile();
		if (null == properties) {
			throw new DCMAApplicationException("Property file could not be read.");
		}
		// With an empty mapping file, only the object type and the name are sent.
		if (!properties.isEmpty()) {
			Document.DocumentLevelFields documentLevelFields = document.getDocumentLevelFields();
			List<DocField> documentLevelFieldList = null;
			if (null != documentLevelFields) {
				documentLevelFieldList = documentLevelFields.getDocumentLevelField();
			}

			Set<Object> set = properties.keySet();
			String type = document.getType();
			// A document with no type gets no mapped properties at all.
			if (null != set && !set.isEmpty() && (null != type)) {
				Iterator<Object> keyIterator = set.iterator();
				while (keyIterator.hasNext()) {
					String key = (String) keyIterator.next();
					if (null != key) {
						String value = properties.getProperty(key);
						// The comparison ignores case. Example with type "Invoice": the key
						// "invoice=my:invoiceType" sets the object type to "my:invoiceType", while
						// "Invoice.Amount=my:amount" goes on to field mapping.
						if (key.equalsIgnoreCase(type)) {
							newDocProps.put(PropertyIds.OBJECT_TYPE_ID, value);
						} else {
							addDLFProperty(newDocProps, documentLevelFieldList, type, key, value);
						}
					}
				}
			}
		}
	}

	/**
	 * Adds the value of the document level field named by a "type.field" key to the map under the mapped property name.
	 * 
	 * @param newDocProps
	 * @param documentLevelFieldList
	 * @param type
	 * @param key
	 * @param value
	 * @throws DCMAApplicationException
	 */
	private void addDLFProperty(Map<String, Object> newDocProps, List<DocField> documentLevelFieldList, String type, String key,
			String value) throws DCMAApplicationException {
		if (null == newDocProps) {
			throw new DCMAApplicationException("Document property map cannot be null.");
		}
		if ((null != key) && (null != type) && (null != value)) {
			// Example: "Invoice.Amount" splits into ["Invoice", "Amount"]. Only the first segment
			// after the type is used as the field name.
			String[] documentFields = key.split("\\.");
			LOGGER.info("property - keyString : ", key, " , property-value : ", value);
			if (type.equalsIgnoreCase(documentFields[0]) && null != documentLevelFieldList) {
				for (DocField fdType : documentLevelFieldList) {
					String name = fdType.getName();
					// Field names match ignoring case, and the first match ends the search even
					// when its value is blank and nothing is added.
					if (null != name && name.equalsIgnoreCase(documentFields[1])) {
						String valueFdType = fdType.getValue();
						// Blank values and values that convert to null are left out of the map
						// rather than sent as empty properties.
						if ((valueFdType != null) && !valueFdType.trim().isEmpty()) {
							Object valueDLF = CMISExportUtil.convert(valueFdType, fdType.getType(), name,
									documentDetails.getDateFormat());
							if (null != valueDLF) {
								newDocProps.put(value, valueDLF);
							}
						}
						break;
					}
				}
			}
		}

	}

	/**
	 * This method reads the plugin mapping property file.
	 * 
	 * @return java.util.Properties from plugin mapping file.
	 * @throws DCMAApplicationException
	 */
	private Properties readPropertyMapFile() throws DCMAApplicationException {
		String pluginMappingFileName = documentDetails.getPluginMappingFileName();
		if (TelrinexStringUtil.isNullOrEmpty(pluginMappingFileName)) {
			throw new DCMAApplicationException("Plugin mapping file name cannot be null/empty.");
		}
		String propertyFilePath = TelrinexStringUtil.concatenate(batchClassMappingFolderPath, File.separator, pluginMappingFileName);
		if (TelrinexStringUtil.isNullOrEmpty(propertyFilePath)) {
			throw new DCMAApplicationException("Plugin mapping file path cannot be null/empty.");
		}
		Properties properties = null;
		FileInputStream fis = null;
		try {
			File file = new File(propertyFilePath);
			fis = new FileInputStream(file);
			properties = new Properties();
			// Properties.load reads the stream as ISO 8859-1, so other characters in the mapping
			// file must be written as Unicode escapes.
			properties.load(fis);
		} catch (FileNotFoundException e) {
			LOGGER.error("Property file not found. ", e.getMessage());
			throw new DCMAApplicationException("Property file not found.", e);
		} catch (IOException io) {
			LOGGER.error("Unable to load the property file. ", io.getMessage());
			throw new DCMAApplicationException("Unable to load the property file.", io);
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (IOException io) {
				LOGGER.error("Unable to close the input stream of the property file. ", io.getMessage());
				// Unlike the upload streams, a failure to close the mapping file is raised as an
				// error.
				throw new DCMAApplicationException("Unable to close the input stream of the property file. ", io);
			}
		}
		return properties;
	}

	/**
	 * This method adds aspects to a document, given the CMIS version of the repository. If CMIS version set is 1.0 then, this specifies
	 * Alfresco Aspect as a part of response received from CMIS. This has to be added as a Secondary Object for CMIS version 1.1.
	 * 
	 * @param doc - org.apache.chemistry.opencmis.client.api.document object after uploading the document on CMIS repository
	 * @throws DCMAApplicationException
	 */
	protected void addAspectsToDocument(org.apache.chemistry.opencmis.client.api.Document doc) throws DCMAApplicationException {

		// Only the exact string "1.0" uses the Alfresco extension. Every other value takes the
		// secondary-type path.
		if (cMISVersion.equals("1.0")) {
			// aspects through the Alfresco extension
			applyAspectThroughAlfrescoExtension(doc);
		} else {
			// aspects as CMIS secondary object types
			applyAspectsasCMISSecondaryObjects(doc);
		}
	}

	/**
	 * This method sets value of aspect on the uploaded document. The document has been uploaded in the current batch instance.
	 * 
	 * @param doc Document of type <code>AlfrescoDocument</code> returned by CMIS interface.
	 * @throws DCMAApplicationException
	 */
	private void applyAspectThroughAlfrescoExtension(org.apache.chemistry.opencmis.client.api.Document doc)
			throws DCMAApplicationException {
		// A null document is a no-op.
		if (doc != null) {
			Map<String, Object> newDocProperties = new HashMap<String, Object>();
			String documentType = document.getType();

			if (null != aspectMappingProperties) {
				// This path only warns on an empty aspect file path, whereas the secondary-type
				// path treats it as an error.
				if (TelrinexStringUtil.isNullOrEmpty(this.aspectPropertyFilePath)) {
					LOGGER.warn("Aspect property file path is null/empty.");
				}

				String documentTypeAspectsToBeAdded = aspectMappingProperties.getProperty(documentType);

				Document.DocumentLevelFields docLevelFields = document.getDocumentLevelFields();
				if (null != docLevelFields) {
					List<DocField> documentLevelFieldList = docLevelFields.getDocumentLevelField();
					if (null != documentLevelFieldList) {
						// The cast requires the session to return Alfresco-aware documents. It is
						// reached only when the document has a field list.
						AlfrescoDocument alfrescoDocument = (AlfrescoDocument) doc;
						if (documentTypeAspectsToBeAdded != null && !documentTypeAspectsToBeAdded.isEmpty()) {
							// The value is a ";"-separated list of aspect names, e.g. "my:a;my:b".
							// The first failure stops the loop, and later aspects are not added.
							String[] aspects = documentTypeAspectsToBeAdded.split(";");
							for (String aspect : aspects) {
								try {
									LOGGER.info("Adding aspect: ", aspect, " for document type: ", documentType, " for batch instance: ",
											batchInstanceIdentifier);
									alfrescoDocument.addAspect(aspect);
									// Re-fetching the latest version (major or minor) keeps the
									// following calls on the current version after each change.
									alfrescoDocument = (AlfrescoDocument) alfrescoDocument.getObjectOfLatestVersion(false);
								} catch (CmisBaseException e) {
									String errorContent = e.getErrorContent();
									if (null != errorContent) {
										String errorText = CMISExportUtil.getTextFromHtmlString(errorContent);
										LOGGER.error(TelrinexStringUtil.concatenate("Custom error message from CMIS plugin : ",
												errorText));
									}
									String errorMsg = TelrinexStringUtil.concatenate("Unable to add aspect: ", aspect,
											" defined in the property mapping file: ", this.aspectPropertyFilePath,
											" for batch instance: ", batchInstanceIdentifier);
									throw new DCMAApplicationException(errorMsg, e);
								} catch (Exception e) {
									String errorMsg = TelrinexStringUtil.concatenate("Unable to add aspect: ", aspect,
											" defined in the property mapping file: ", this.aspectPropertyFilePath,
											" for batch instance: ", batchInstanceIdentifier);
									LOGGER.error(e, errorMsg);
									throw new DCMAApplicationException(errorMsg, e);
								}
							}
						}

						// check all properties for adding properties to the document.
						Set<Object> keySet = aspectMappingProperties.keySet();
						Iterator<Object> iterator = keySet.iterator();
						while (iterator.hasNext()) {
							// applyAspect consumes exactly one key per call through
							// iterator.next(). Keep it that way or this hasNext check goes out of
							// step.
							applyAspect(newDocProperties, documentType, documentLevelFieldList, alfrescoDocument, iterator,
									documentDetails.getDateFormat());
						}

						// These properties will be added.
						if (!newDocProperties.isEmpty()) {
							String logMsg = TelrinexStringUtil.concatenate("Updating the added properties for :",
									alfrescoDocument.getName());
							LOGGER.info(logMsg);
							try {
								// All mapped aspect properties go in one update, after every
								// aspect has been added.
								alfrescoDocument.updateProperties(newDocProperties);
								alfrescoDocument = (AlfrescoDocument) alfrescoDocument.getObjectOfLatestVersion(false);
							} catch (CmisBaseException e) {
								String errorContent = e.getErrorContent();
								if (null != errorContent) {
									String errorText = CMISExportUtil.getTextFromHtmlString(errorContent);
									LOGGER.error("Custom error message from CMIS plugin : ", errorText);
								}
								String errMsg = TelrinexStringUtil.concatenate("Could not update properties", " for document id:",
										document.getIdentifier(), " for batch instance: ", batchInstanceIdentifier);
								throw new DCMAApplicationException(errMsg, e);
							} catch (Exception e) {
								String errMsg = TelrinexStringUtil.concatenate("Could not update properties", " for document id:",
										document.getIdentifier(), " for batch instance: ", batchInstanceIdentifier);
								throw new DCMAApplicationException(errMsg, e);
							}

						}
					}
				}
			} else {
				LOGGER.error("Aspect switch is on but aspectMappingProperties is null.");
				throw new DCMAApplicationException("Aspect switch is on but aspectMappingProperties is null.");
			}
		}
	}

	/**
	 * Maps the next aspect mapping key of the given document type to its aspect property value.
	 * 
	 * @param newDocProperties
	 * @param documentType
	 * @param documentLevelFieldList
	 * @param alfrescoDocument
	 * @param iterator
	 * @param dateFormat
	 * @throws DCMAApplicationException
	 */
	private void applyAspect(Map<String, Object> newDocProperties, String documentType, List<DocField> documentLevelFieldList,
			AlfrescoDocument alfrescoDocument, Iterator<Object> iterator, String dateFormat) throws DCMAApplicationException {
		Object key = iterator.next();
		String keyString = (String) key;
		// Only keys starting with "type." are mapped, so the plain type key that lists the aspects is
		// skipped here. The field name is the text after the type prefix: type "Invoice" with key
		// "Invoice.Amount" gives "Amount".
		if (keyString.startsWith(TelrinexStringUtil.concatenate(documentType, "."))) {
			String documentLevelFieldName = keyString.substring(documentType.length() + 1);
			if (documentLevelFieldName != null && !documentLevelFieldName.isEmpty()) {
				String aspectProperty = (String) aspectMappingProperties.get(key);
				LOGGER.info("Searching for existence of aspect property: ", aspectProperty, " on CMIS repository");
				// A mapped property that no added aspect defines aborts the whole run. A missing
				// field, by contrast, is only logged below and skipped.
				if (alfrescoDocument.findAspect(aspectProperty) != null) {
					if (aspectProperty != null && !aspectProperty.isEmpty()) { // get document field value.
						String docLevelFieldValue = null;
						String docFieldType = null;
						// Unlike the upload mapping, this match is case-sensitive against the
						// trimmed name, and the last matching field wins because there is no
						// break.
						for (DocField docField : documentLevelFieldList) {
							if (docField != null && docField.getName() != null && !(docField.getName().isEmpty())
									&& (docField.getName().equals(documentLevelFieldName.trim()))) {
								docLevelFieldValue = docField.getValue();
								docFieldType = docField.getType();
							}
						}
						if (docLevelFieldValue != null && docFieldType != null) {
							Object aspectPropertyValue = CMISExportUtil.convert(docLevelFieldValue, docFieldType, documentLevelFieldName,
									dateFormat);
							if (aspectPropertyValue != null) {
								newDocProperties.put(aspectProperty, aspectPropertyValue);
								String logMsg = TelrinexStringUtil.concatenate("Added aspect property: ", aspectProperty,
										" for document level field: ", documentLevelFieldName, " for document id:",
										document.getIdentifier(), " having document type:", documentType, " for batch instance: ",
										batchInstanceIdentifier);
								LOGGER.info(logMsg);
							} else {
								LOGGER.debug("Invalid docLevelFieldValue is specified for documentLevelField : ", documentLevelFieldName);
							}
						} else {
							String errorMsg = TelrinexStringUtil.concatenate("Improper mapping in property file: ",
									this.aspectPropertyFilePath, " for batch instance: ", batchInstanceIdentifier,
									". No such document level field exists:", documentLevelFieldName, " for document type: ",
									document.getType(), " defined for document id: ", document.getIdentifier(),
									". Skipping the aspect property: ", aspectProperty, " and continuing.");
							LOGGER.error(errorMsg);
						}
					}
				} else {
					String errorMsg = TelrinexStringUtil.concatenate("Improper mapping in property file: ", this.aspectPropertyFilePath,
							" for batch instance: ", batchInstanceIdentifier, ". No such aspect property exists: ", aspectProperty);
					LOGGER.error(errorMsg);
					throw new DCMAApplicationException(errorMsg);
				}
			}
		}
	}

	/**
	 * This method is used to apply aspect property on documents having document types other than alfresco. It handles CMIS
	 * Specifications having version 1.1 and onwards.
	 * 
	 * @param doc - document object on the CMIS repository to which the aspects are applied.
	 * @throws DCMAApplicationException
	 */
	protected void applyAspectsasCMISSecondaryObjects(org.apache.chemistry.opencmis.client.api.Document doc)
			throws DCMAApplicationException {
		if (null != doc) {
			String documentType = document.getType();
			if (null != documentType) {
				if (null != aspectMappingProperties) {
					if (TelrinexStringUtil.isNullOrEmpty(this.aspectPropertyFilePath)) {
						String errorMessage = "Aspect property file path is null/empty.";
						LOGGER.error(errorMessage);
						throw new DCMAApplicationException(errorMessage);
					}

					// Expected format: "aspect|field::property|field::property;aspect2|...".
					// Example: "my:aspect|Amount::my:amount" adds "my:aspect" and sets "my:amount"
					// from field Amount.
					String aspectValues = aspectMappingProperties.getProperty(documentType);
					List<Object> aspects = null;
					if (!TelrinexStringUtil.isNullOrEmpty(aspectValues)) {
						String[] values = aspectValues.split(";");
						Map<String, DocField> dlfDocFieldMap = getDocFields();

						// The existing secondary types are read once. The list only grows across
						// the loop, and each update sends the cumulative list, so earlier aspects
						// are kept.
						aspects = (List<Object>) doc.getPropertyValue(PropertyIds.SECONDARY_OBJECT_TYPE_IDS);
						if (null == aspects) {
							aspects = new ArrayList<Object>();
						}

						for (int index = 0; index < values.length; index++) {

							String value = values[index];
							// The pipe is escaped because split takes a regex. An entry without at
							// least one mapping is rejected before anything is sent for it.
							String[] aspectAndProperties = value.split("\\|");

							LOGGER.info("Searching for existence of aspect property: ", value, " on CMIS repository");
							int aspectPropertyComponentSize = aspectAndProperties.length;
							if (aspectPropertyComponentSize < 2) { // an aspect needs at least one mapped property.
								String errorMessage = TelrinexStringUtil.concatenate("Syntax of Aspects for document type: ",
										documentType,
										" is incorrect. There must be atleast one DLF mapped to an aspect property of the aspect.");
								LOGGER.error(errorMessage);
								throw new DCMAApplicationException(errorMessage);
							}
							// An empty aspect name is not added, but its properties are still sent
							// with the current list.
							String aspectName = aspectAndProperties[0];

							// add aspect name if it does not exist
							if (!TelrinexStringUtil.isNullOrEmpty(aspectName) && !aspects.contains(aspectName)) {
								aspects.add(aspectName);
								LOGGER.info(TelrinexStringUtil.concatenate("Aspect: ", aspectName, " did not exist. Added it."));
							}

							// aspect name is mapped. Now, map the aspect properties given as "DLF name::aspect property".
							HashMap<String, Object> props = new HashMap<String, Object>();

							props.put(PropertyIds.SECONDARY_OBJECT_TYPE_IDS, aspects);

							for (int aspectPropertyIndex = 1; aspectPropertyIndex < aspectPropertyComponentSize; aspectPropertyIndex++) {
								String aspectProperty = aspectAndProperties[aspectPropertyIndex];
								// Text after a second "::" is ignored. Field lookup is trimmed and
								// case-insensitive, matching the keys built by getDocFields.
								String[] DLFAspectProperty = aspectProperty.split("::");
								if (DLFAspectProperty.length < 2) {
									String errorMessage = TelrinexStringUtil.concatenate("Syntax for Aspect properties for document type: ",
											documentType, " are incorrect.");
									LOGGER.error(errorMessage);
									throw new DCMAApplicationException(errorMessage);
								}
								String dlfName = DLFAspectProperty[0];
								Object aspectPropertyValue = getAspectPropertyValue(dlfDocFieldMap, dlfName);

								if (aspectPropertyValue != null) {
									props.put(DLFAspectProperty[1], aspectPropertyValue);
									String logMsg = TelrinexStringUtil.concatenate("Added aspect property: ", aspectProperty,
											" for document level field: ", dlfName, " for document id:", document.getIdentifier(),
											" having document type:", documentType, " for batch instance: ", batchInstanceIdentifier);
									LOGGER.info(logMsg);
								} else {
									LOGGER.debug("Invalid docLevelFieldValue is specified for documentLevelField : ", dlfName);
								}
							}

							// Each aspect entry triggers its own update, and an earlier update may
							// have produced a newer version, so the latest version is fetched
							// before writing.
							if (!doc.isLatestVersion()) {
								doc = doc.getObjectOfLatestVersion(false);
							}
							doc.updateProperties(props, true);
						}
					}
				} else {
					String errorMessage = "Aspect switch is on but aspect mapping properties is null.";
					LOGGER.error(errorMessage);
					throw new DCMAApplicationException(errorMessage);
				}
			}

		}
	}

	/**
	 * @param dlfDocFieldMap {@link Map} of <String,{@link DocField}>
	 * @param dlfName
	 * @return value converted to its original type. Returns null on invalid type.
	 */
	private Object getAspectPropertyValue(Map<String, DocField> dlfDocFieldMap, String dlfName) {
		Object aspectPropertyValue = null;
		// The key is normalized the same way as in getDocFields. Where names collide after
		// lowercasing, the last such field in the document wins.
		DocField docField = dlfDocFieldMap.get(dlfName.trim().toLowerCase());
		if (null != docField) {
			String dlfValue = docField.getValue();
			String dlfType = docField.getType();

			// Both a value and a type are needed. Without either, the property is skipped and only
			// a debug line is logged.
			if (!(TelrinexStringUtil.isNullOrEmpty(dlfValue) || TelrinexStringUtil.isNullOrEmpty(dlfType))) {
				aspectPropertyValue = CMISExportUtil.convert(dlfValue, dlfType, dlfName, documentDetails.getDateFormat());
			}
		}
		return aspectPropertyValue;
	}

	/**
	 * This method populates the map of document fields on the basis of the field name.
	 * 
	 * @return {@link Map} of name - {@link DocField} objects
	 */
	private Map<String, DocField> getDocFields() {
		Map<String, DocField> dlfDocFieldMap = new HashMap<String, DocField>();
		Document.DocumentLevelFields docLevelFields = document.getDocumentLevelFields();
		if (null != docLevelFields) {
			List<DocField> documentLevelFieldList = docLevelFields.getDocumentLevelField();
			if (null != documentLevelFieldList) {
				for (DocField docField : documentLevelFieldList) {
					if (docField != null) {
						String docFieldName = docField.getName();
						if (!TelrinexStringUtil.isNullOrEmpty(docFieldName)) {
							// A later field with the same trimmed, lowercased name replaces an
							// earlier one.
							dlfDocFieldMap.put(docFieldName.trim().toLowerCase(), docField);
						}
					}
				}
			}
		}

		return dlfDocFieldMap;
	}
}
