package de.talnovik.fellowkv2exportplugin.service.impl;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.DocField;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.Page;
import com.telrinex.dcma.batch.schema.SourceFile;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.core.annotation.PostProcess;
import com.telrinex.dcma.core.annotation.PreProcess;
import com.telrinex.dcma.core.common.DCMABusinessException;
import com.telrinex.dcma.core.component.ICommonConstants;
import com.telrinex.dcma.da.id.BatchInstanceID;
import com.telrinex.dcma.da.service.BatchClassPluginConfigService;
import com.telrinex.dcma.util.BackUpFileService;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.ScriptLoggerFactory;

import de.talnovik.fellowkv2exportplugin.constants.EnumAdjacentWordLocation;
import de.talnovik.fellowkv2exportplugin.constants.EnumConstants;
import de.talnovik.fellowkv2exportplugin.dao.AutoKVRuleRow;
import de.talnovik.fellowkv2exportplugin.dao.FellowKVDocRule;
import de.talnovik.fellowkv2exportplugin.dao.FellowKVDocs;
import de.talnovik.fellowkv2exportplugin.helpers.BatchHelper;
import de.talnovik.fellowkv2exportplugin.helpers.HocrHelper;
import de.talnovik.fellowkv2exportplugin.helpers.PropertiesHelpers;
import de.talnovik.fellowkv2exportplugin.helpers.WebServiceHelper;
import de.talnovik.fellowkv2exportplugin.model.CoordsObject;
import de.talnovik.fellowkv2exportplugin.service.AutoKVExportService;
import de.talnovik.fellowkv2exportplugin.utils.IndexedLinkedHashMap;
import de.talnovik.fellowkv2exportplugin.utils.RegexUtils;
import de.talnovik.fellowkv2exportplugin.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;
import org.jdom.Element;
import org.jdom.xpath.XPath;
import org.json.JSONObject;

/**
 * Auto KV Export Plugin. Compares the document level fields of the current batch with the ones stored in the
 * Extraction (or Pre Validate) backup and exports the resulting rule changes to the webservice.
 */
public class AutoKVExportServiceImpl implements AutoKVExportService, ICommonConstants {	
	
	private static final TelrinexLogger LOGGER = ScriptLoggerFactory.getLogger(AutoKVExportServiceImpl.class);

	private BatchClassPluginConfigService batchClassPluginConfigService;

	private BatchSchemaService batchSchemaService;

	private final HashMap<String, String> propsMap = new HashMap<String, String>();

	@PreProcess
	public void preProcess(final BatchInstanceID batchInstanceID, final String pluginWorkflow) {
		// A null ID is rejected before the backup, because the backup call needs the ID string.
		if (null == batchInstanceID) {
			throw new IllegalArgumentException("Batch Instance ID is null");
		} else {
			BackUpFileService.backUpBatch(batchInstanceID.getID());
		}
	}

	@PostProcess
	public void postProcess(final BatchInstanceID batchInstanceID, final String pluginWorkflow) {		
		BackUpFileService.backUpBatch(batchInstanceID.getID());
	}
	
	@Override
	public void performAutoKVExport(BatchInstanceID batchInstanceID, String pluginWorkflow) throws DCMAException {
		try {
			String batchID = batchInstanceID.getID();

			LOGGER.info("FellowKV2 Export Plugin. Version: " + EnumConstants.CURRENT_VERSION.getStringValue());

			LOGGER.info("Getting Plugin Properties for FellowKV2 Export Plugin");

			//Populate propsMap with the values from the property file
			boolean importPropertiesFound = PropertiesHelpers.updatePluginProperties(propsMap, batchID, batchClassPluginConfigService);
			// Missing properties end the export here. propsMap is an instance field that is never
			// cleared, so values left in it from an earlier run are not used.
			if(!importPropertiesFound) {
				//Cannot find properties
				LOGGER.info(EnumConstants.PLUGIN_NAME.getStringValue() + " is not enabled");
				return;
			}
			
			LOGGER.info("Getting Batch Instance Batch for ID: " + batchID);
			
			Batch batch = batchSchemaService.getBatch(batchID);
			
			String batchClassID = batch.getBatchClassIdentifier();
			String batchClassName = batch.getBatchClassName();
			
			// A null backup ends the export for the whole batch. Every document needs its
			// Extraction state for the comparison.
			Batch batchExtraction = getBatchExtraction(batchID, batchClassID);
			
			if(null == batchExtraction) {
				LOGGER.error("Auto KV Export not completed for Batch Instance ID: " + batchID + " since the Extraction/PreValidate Batch XML backup file could not be read");
				return;
			}
			
			LOGGER.info("Batch Extraction Done");
			
			List<Document> documents = batch.getDocuments().getDocument();
			
			if (null == documents || documents.size() == 0) {
				LOGGER.info("No documents found in Batch Instance: " + batchID + " whilst executing " + EnumConstants.PLUGIN_NAME.getStringValue() + " Plugin");
				return;
			}
			
			LOGGER.info("Document(s) Found: " + documents.size());
			
			//Get the list of DLFs which need to be used for Auto KV
			List<String> autoKVDLFs = PropertiesHelpers.getEnabledDLFList(propsMap.get(EnumConstants.AUTO_KV_DLF_LIST.getStringValue()), batchClassID, batchSchemaService);
			
			LOGGER.info("KV DLFs Count: " + autoKVDLFs.size());
			
			String serviceURL = propsMap.get(EnumConstants.SERVICE_URL.getStringValue());
			
			//Get the API key to use on the webservice
			String apiKey = propsMap.get(EnumConstants.SERVICE_KEY.getStringValue());
			
			LOGGER.info("Service URL: " + serviceURL);

			//Map of documents in Extraction state for easier lookup
			Map<String, Document> oldDocsMap = BatchHelper.storeDocumentsInMap(batchExtraction.getDocuments().getDocument());
			
			LOGGER.info("Going to extract rules ");

			//Create a container for the rule data to be shared with webservice
			FellowKVDocs docs = new FellowKVDocs();

			//Iterate through each document
			for (Document document : documents) {
				FellowKVDocRule docRules = createAutoKVRules(document, batchID, batchClassID, batchClassName, autoKVDLFs, oldDocsMap);

				// Documents that failed validation (null) or produced no rules, weight changes or
				// commands are left out, so an unchanged batch sends no request.
				if (docRules != null && docRules.hasAnyChange()) docs.add(docRules);
			}

			LOGGER.info("All rules extracted. Going to send to webservice: ");

			LOGGER.error(docs.getJSONObject().toString());

			// The webservice is called at most once per batch, with all documents in one JSON
			// payload. Its reply must contain a boolean "success", and on failure a "message".
			if (docs.size() > 0) {
				String response = WebServiceHelper.sendJSONRequest(serviceURL, apiKey, docs.getJSONObject());
				
				LOGGER.info("All rules sent to webservice.");
				
				//Parse the JSON response
				JSONObject respObj = new JSONObject(response);
				
				//Check if successful or if exception occured
				if (respObj.getBoolean("success")) {
					LOGGER.info("All rules exported successfully.");
				}
				else {
					LOGGER.error("An error occured exporting rules. " + respObj.getString("message"));
				}
			}
			else {
				LOGGER.info("No new rule to export.");
			}
		}
		catch(Exception e) {
			LOGGER.error("An exception was encountered in the Auto KV Export Plugin, the error was: " + e.getMessage());
			e.printStackTrace();	
		}
	}
	
	/**
	 * The Extraction backup is looked up under the base name plus the batch class ID. If that
	 * lookup throws, the Pre Validate backup, whose name has no class suffix, is tried instead. An
	 * exception from that second lookup propagates to the caller.
	 */
	private Batch getBatchExtraction(String batchID, String batchClassID) throws DCMABusinessException {
		Batch batchExtraction = null;
		
		LOGGER.info("Getting Batch Instance Batch From Extraction Workflow for ID: " + batchID);
				
		try {
			batchExtraction = batchSchemaService.getBatchFromModuleBackup(batchID, EnumConstants.EXTRACTION_WORKFLOW_NAME_BASE.getStringValue() + batchClassID);
		}
		catch(DCMABusinessException dcmaBusinessException) {
			LOGGER.info("Unable to get Batch Instance for Extraction :: ", dcmaBusinessException.getMessage());

			LOGGER.info("Might be the case of split batch, will try again for Pre Validate");
			
			batchExtraction = batchSchemaService.getBatchFromModuleBackup(batchID, EnumConstants.PRE_VALIDATE_WORKFLOW_NAME_BASE.getStringValue());
		}
		
		return batchExtraction;
	}
	
	private HashMap<String, Pair<Integer, Integer>> getPageDimensionsMap(Document document, String batchInstanceID) {
		String hocrFileDirectory = batchSchemaService.getLocalFolderLocation() + File.separator + batchInstanceID;
		HashMap<String, Pair<Integer, Integer>> pageDimMap = new HashMap<String, Pair<Integer, Integer>>();
		
		// An empty page list returns an empty map, and a page whose hOCR cannot be read is only
		// logged. Callers must not rely on every page having an entry.
		if (document.getPages().getPage().size() <= 0) return pageDimMap;

		for (Page page : document.getPages().getPage()) {
			
			String hocrFilePath = hocrFileDirectory + File.separator + page.getHocrFileName();

			try {
				Integer width = 0;
				Integer height = 0;
				
				org.jdom.Document hocrDoc = StringUtils.readXml(hocrFilePath);	
				
				String xPath = "HocrPages/HocrPage/Corners/Corner";
				
				List<Element> dlfElement = XPath.selectNodes(hocrDoc, xPath);
				
				//The page dimensions are the largest corner coordinates
				for(Element element: dlfElement) {
					
					Integer x = Integer.parseInt(element.getChildText("X"));					
					Integer y = Integer.parseInt(element.getChildText("Y"));
					

					if (x > width) width = x;
					if (y > height) height = y;
				}
				
				Pair<Integer, Integer> dimPair = new ImmutablePair<Integer, Integer>(width, height);
				
				pageDimMap.put(page.getIdentifier(), dimPair);
			}
			catch(Exception e) {
				LOGGER.error("An exception was encountered getting page dimension: " + e.getMessage());
				e.printStackTrace();	
			}
		}
		
		return pageDimMap;
	}
	
	/**
	 * Builds the rule changes for one document by comparing each configured Auto KV field with the
	 * same field in the Extraction backup. It returns null when no matching document of the same
	 * type exists in the backup.
	 */
	private FellowKVDocRule createAutoKVRules(Document document, String batchInstanceID, String batchClassID, String batchClassName, List<String> autoKVDLFs, Map<String, Document> oldDocsMap) {
		
		String docID = document.getIdentifier();
		String docType = document.getType();
		
		HashMap<String, Pair<Integer, Integer>> pageDimMap = getPageDimensionsMap(document, batchInstanceID);
		
		//Obtain the document that was in Extraction state
		Document oldDoc = oldDocsMap.get(docID);

		//Validate the document from current batch to the one in Extraction state
		if (!validateDocument(oldDoc, document)) {
			LOGGER.error("Auto KV Export not completed for doc ID: " + docID + " (" + docType + ") since the Extraction Batch XML backup file does not contain a matching document ID or type");

			return null;
		}

		//Map containing DLFs from current batch document
		HashMap<String, DocField> dlfs = BatchHelper.storeDocFieldsInMap(document.getDocumentLevelFields().getDocumentLevelField());
		//Map containing DLF from old document in Extraction state
		HashMap<String, DocField> oldDocDLFs = BatchHelper.storeDocFieldsInMap(oldDoc.getDocumentLevelFields().getDocumentLevelField());
		//Map containing pages from new document
		IndexedLinkedHashMap<String, Page> pagesMap = BatchHelper.storePagesInMap(document.getPages().getPage()); 

		HashMap<String, org.jdom.Document> hocrPageMap = new HashMap<String, org.jdom.Document>();

		//Create a new rule object for reading 
		FellowKVDocRule docRule = new FellowKVDocRule();


		DocField feedbackField = dlfs.get("FEEDBACK_TYPE");
		String feedbackFieldValue = BatchHelper.getDocFieldValue(feedbackField, "");

			DocField feedbackEmailField = dlfs.get("FEEDBACK_EMAIL");
			String feedbackEmailFieldValue = BatchHelper.getDocFieldValue(feedbackEmailField, "");		
			
			DocField feedbackDescriptionField = dlfs.get("FEEDBACK_DESCRIPTION");
			// The description is prefixed with "[classID:className:instanceID:docID] " only when a
			// feedback email is present. For example, "[BC1:Invoices:BI42:DOC3] wrong total". An
			// empty email leaves the description unchanged.
			String feedbackDescriptionFieldValue = (feedbackEmailFieldValue.length() > 0 ? "[" + batchClassID + ":" + batchClassName + ":" + batchInstanceID + ":" + docID + "] " : "") + BatchHelper.getDocFieldValue(feedbackDescriptionField, "");	
			
			DocField FileIDField = dlfs.get("FILE_ID");
			String FileIDFieldValue = BatchHelper.getDocFieldValue(FileIDField, "");	
			
			docRule.feedbackType = feedbackFieldValue;
			docRule.feedbackEmail = feedbackEmailFieldValue;
			docRule.feedbackDescription = feedbackDescriptionFieldValue;
			docRule.fileID = FileIDFieldValue;

			//Iterate through all the configured Auto KV fields for this document
			for(String autoKVField : autoKVDLFs) {
				LOGGER.info("1.6.1");

				//Fetch the field object from the map of document level fields		

				DocField dlf = dlfs.get(autoKVField);

				//Skip fields which are not present on this document
				if (dlf == null)continue;

				//Get the old DocField object from the batch xml in Extraction state
				DocField dlfOld = oldDocDLFs.get(autoKVField);

				//Get the field's value
				String newFinalValue = BatchHelper.getDocFieldValue(dlf, "");

				LOGGER.info("Field value for : " + autoKVField + " in doc ID: " + docID + " ("+ newFinalValue + ")");
				
				// The special command values are checked before any coordinates are looked at.
				// Each one clears the field value so the command text does not stay in the batch,
				// and records an action on docRule instead of a rule. If one field holds
				// CLEAR_ALL_RULES_FOR_DOC, the loop still carries on with the remaining fields.
				if (newFinalValue.equals(EnumConstants.CLEAR_ALL_RULES_FOR_DOC.getStringValue())) {
					dlf.setValue("");
					docRule.clearAllRules();	
				}
				else if (newFinalValue.equals(EnumConstants.CLEAR_ALL_RULES_FOR_FIELD.getStringValue())) {
					dlf.setValue("");
					docRule.addCleanField(autoKVField);
				}
				else if (newFinalValue.equals(EnumConstants.CLEAR_ALL_RULES_FOR_USER.getStringValue())) {
					dlf.setValue("");
					docRule.addCleanFieldUser(autoKVField);
				}
				else if (newFinalValue.equals(EnumConstants.DISABLE_AI_FIELD.getStringValue())) {
					dlf.setValue("");
					docRule.disableAIField(autoKVField);					
				}
				else if (newFinalValue.equals(EnumConstants.ENABLE_AI_FIELD.getStringValue())) {
					dlf.setValue("");
					docRule.enableAIField(autoKVField);					
				}
				else {					
					//Get the page object for this field. If it is null, it should be ignored
					String pageID = dlf.getPage();
					// Fields with no page reference were typed or cleared without a location on
					// the page. No positional rule can be derived from them, so they are skipped.
					if (null == pageID || pageID.isEmpty()) {
						continue;
					}

					//Get old page id if any
					String dlfOldPage = null == dlfOld ? null : dlfOld.getPage();

					//Coordinates of the field in the current document
					CoordsObject dlfNewCoords = new CoordsObject(dlf.getCoordinatesList());					

					//If there is an issue accessing the coordinates, skip and continue
					if (!dlfNewCoords.allCoordsSet()) {
						LOGGER.info("Skipping field due to missing coordinates: " + autoKVField + " in doc ID: " + docID + " (" + docType + ")");
						continue;
					}

					//Get the page in current document to use to get the hocr filename
					if(!pagesMap.containsKey(pageID)) {
						LOGGER.error("Skipping field due to missing Page: " + autoKVField + " in doc ID: " + docID + " (" + docType + ")");
						continue;
					}

					Page page = pagesMap.get(pageID);
					
					// The hOCR document is parsed once per page and reused for every field on that
					// page. If a read fails, nothing is cached, so the next field on the same page
					// tries again.
					if (!hocrPageMap.containsKey(pageID)) {
						//Compute the absolute path of the HOCR file
						String hocrFilePath = batchSchemaService.getLocalFolderLocation() + File.separator + batchInstanceID + File.separator + page.getHocrFileName(); 

						//Read and cache the HOCR file, skip the field if it cannot be read
						try {
							hocrPageMap.put(pageID, StringUtils.readXml(hocrFilePath));
						}
						catch (Exception e) {
							LOGGER.error("Skipping export rule creation processing due to error getting HOCR File: " + hocrFilePath + " in doc ID: " + docID + " (" + docType + ") : " + e.getMessage());

							continue;
						}
					}
					
					//Load the HOCR file for reading
					org.jdom.Document hocrDoc = hocrPageMap.get(pageID);

					//Get the text value for the coordinates obtained for the new DLF 
					String newValue = HocrHelper.getValueTextFromCoords(dlfNewCoords, hocrDoc);
					
					// Page size comes from getPageDimensionsMap, which has no entry for a page
					// whose hOCR corners could not be read.
					if (!pageDimMap.containsKey(pageID)) {
						LOGGER.error("Skipping field due to missing page dimensions: " + autoKVField + " in doc ID: " + docID + " (" + docType + ")");
						continue;
					}
					String pageWidth = pageDimMap.get(pageID).getLeft().toString();
					String pageHeight = pageDimMap.get(pageID).getRight().toString();				

					//We need to decide which rules to add based on the new field value as well as what type of modification occured to this DLF
					//We need to do this so that the webservice knows which rules to downvote as well as which rule to add				
					// A field the user filled in review or validation has no extraction name.
					String dlfExtractionRuleName = null == dlf.getExtractionName() ? "" : dlf.getExtractionName();
					
					LOGGER.info(dlfExtractionRuleName.equals(EnumConstants.AI_EXTRACTION_LABEL.getStringValue()) + "dlfExtractionRuleName: "+dlfExtractionRuleName+" EnumConstants.AI_EXTRACTION_LABEL.getStringValue() "+EnumConstants.AI_EXTRACTION_LABEL.getStringValue());
					// Fields filled by the AI extraction are always exported as a new rule,
					// without comparing with the Extraction state and without any weight change.
					if (dlfExtractionRuleName.equals(EnumConstants.AI_EXTRACTION_LABEL.getStringValue())) {
						//Add this to docRule as a new rule to import
						docRule.addRule(getAutoKVRuleRow(autoKVField, newValue, String.valueOf(pagesMap.getkeyIndex(pageID)), hocrDoc, dlfNewCoords, pageWidth, pageHeight));
					} 
					else {
						//Only compare with the Extraction state when the field has a value and is still on the same page
						if (!newFinalValue.trim().isEmpty() && pageID.equals(dlfOldPage)) {	

							//Get the coordinates of the old field to check for matching with the new field
							CoordsObject dlfOldCoords = new CoordsObject(dlfOld.getCoordinatesList());

							//Get the text value for the coordinates obtained for the old DLF 
							String oldValue = HocrHelper.getValueTextFromCoords(dlfOldCoords, hocrDoc);

							LOGGER.info("New field cord: "+newValue);

							LOGGER.info("Old field cord: "+oldValue);

							// Identical, non-blank hOCR text under the old and new coordinates
							// means the extracted location was accepted as is. No new rule is
							// created, and the loop skips straight to the next field after the
							// optional upvote.
							if (newValue.trim().length() > 0 && newValue.equals(oldValue)) {

								LOGGER.info("Skipping matching field: " + autoKVField + " in doc ID: " + docID + " ("+ docType +")");

								LOGGER.info("Already same values. Checking if we need to increase weight for the rule");
								//Split by colon
								String[] ruleNameParts = dlfExtractionRuleName.split(":");			

								//Only Auto KV extraction rules carry a rule ID
								if (ruleNameParts.length == 2 && ruleNameParts[0].equals(EnumConstants.AUTO_KV_EXTRACTION_RULE_NAME.getStringValue())) {
									LOGGER.info("Rule type" + ruleNameParts[0]);
									LOGGER.info("Rule id" + ruleNameParts[1]);

									//Get the rule ID
									String ruleID = ruleNameParts[1];

									//Add to the list of rules which need to be increase weight
									docRule.addRuleToIncreaseWeight(ruleID);

									LOGGER.info("Rule weight should be increased: " + ruleID);
								}

								continue;
							}
						}

						// This is reached when the field was moved, relocated on the page, or
						// re-read to different text. The rule that produced the old value is
						// downvoted before a replacement rule is added, so the webservice sees
						// both the penalty and the new candidate.
						LOGGER.info("Checking if this DLF was originally populated by Auto KV Extraction then we should reduce the weight of that rule before creating a new one");
						//Split by colon
						String[] ruleNameParts = dlfExtractionRuleName.split(":");			

						//Only Auto KV extraction rules carry a rule ID
						if (ruleNameParts.length == 2 && ruleNameParts[0].equals(EnumConstants.AUTO_KV_EXTRACTION_RULE_NAME.getStringValue())) {
							LOGGER.info("Rule type:" + ruleNameParts[0]);
							LOGGER.info("Rule id" + ruleNameParts[1]);

							//Get the rule ID
							String ruleID = ruleNameParts[1];

							//Add to the list of rules which need to be decreased weight
							docRule.addRuleToDecreaseWeight(ruleID);

							LOGGER.info("Rule weight should be decreased: " + ruleID);
						}

						// The value is re-read here, but nothing between the earlier read and this
						// line changes dlf in this branch. The command values above are the only
						// ones that reset it.
						newFinalValue = BatchHelper.getDocFieldValue(dlf, "");

						//Skip empty new fields
						if (newFinalValue.trim().isEmpty()) {
							LOGGER.info("Skipping empty field: " + autoKVField + " in doc ID: " + docID + " ("+ docType +")");

							continue;
						}

						// A rule is added only when both the reviewed field value and the hOCR
						// text under its coordinates are non-blank. A value typed without matching
						// words on the page gives no pattern to learn from.
						if (!newFinalValue.trim().isEmpty() && newValue.trim().length() != 0) {
							//Add this to docRule as a new rule to import
							docRule.addRule(getAutoKVRuleRow(autoKVField, newValue, String.valueOf(pagesMap.getkeyIndex(pageID)), hocrDoc, dlfNewCoords, pageWidth, pageHeight));
						} else {
							LOGGER.info("Skipping empty field: " + autoKVField + " in doc ID: " + docID + " ("+ docType +")");

							continue;
						}
					}					
				}
			}
		
		LOGGER.info(propsMap.get(EnumConstants.RULES_FILTER_DLF.getStringValue()));
		
		//Get filter DLF List
		List<String> filterDLFs = PropertiesHelpers.getEnabledDLFList(propsMap.get(EnumConstants.RULES_FILTER_DLF.getStringValue()), batchClassID, batchSchemaService);
		
		//Get Filter Field Values
		List<String> filterFieldValues = new ArrayList<>();
		
		// Filter values keep the order of the configured filter DLFs, and blank names produce "".
		// Only the first three positions map to filterID1..3, and any further filter DLFs are
		// ignored.
		for(String filterDLFName: filterDLFs) {
			String filterFieldValue = (null != filterDLFName && !filterDLFName.isEmpty()) ? BatchHelper.getDocFieldValueByFieldName(dlfs, filterDLFName, "") : "";
			
			filterFieldValues.add(filterFieldValue);
		}

		//Set filter values
		if (filterFieldValues.size() > 0) docRule.filterID1 = filterFieldValues.get(0);
		if (filterFieldValues.size() > 1) docRule.filterID2 = filterFieldValues.get(1);
		if (filterFieldValues.size() > 2) docRule.filterID3 = filterFieldValues.get(2);

		return docRule; 
	}

	/**
	 * Builds one rule row. The array order is field, page index, value regex, Y0, Y1, X0, X1,
	 * left, right, above, below patterns, initial accuracy "50", word above, word left, page width
	 * and page height. AutoKVRuleRow reads these positions, so the order must not change.
	 */
	private AutoKVRuleRow getAutoKVRuleRow(String autoKVField, String newValue, String realPageID, org.jdom.Document hocrDoc, CoordsObject dlfNewCoords, String pageWidth, String pageHeight) {
		//Build the value pattern from the text of this DLF
		String dlfRegEx = RegexUtils.generateRegExFromString(newValue);

		// Above and left use the nearest non-numeric word as the anchor label, while right and
		// below use the adjacent word as is, turned into a regex.
		String patternAbove = HocrHelper.getNonNumericAdjacentWordPattern(hocrDoc, dlfNewCoords, EnumAdjacentWordLocation.ABOVE);
		String patternLeft = HocrHelper.getNonNumericAdjacentWordPattern(hocrDoc, dlfNewCoords, EnumAdjacentWordLocation.LEFT);		
		
		String wordAbove = HocrHelper.getNonNumericAdjacentWord(hocrDoc, dlfNewCoords, EnumAdjacentWordLocation.ABOVE);
		String wordLeft = HocrHelper.getNonNumericAdjacentWord(hocrDoc, dlfNewCoords, EnumAdjacentWordLocation.LEFT);		
		
		String patternRight = RegexUtils.generateRegExFromString(HocrHelper.getAdjacentWord(hocrDoc, dlfNewCoords, EnumAdjacentWordLocation.RIGHT));
		String patternBelow = RegexUtils.generateRegExFromString(HocrHelper.getAdjacentWord(hocrDoc, dlfNewCoords, EnumAdjacentWordLocation.BELOW));					

		//Create a new rule row
		//Pass "50" as the starting rule accuracy 
		return new AutoKVRuleRow(new String[] {
				autoKVField, realPageID, dlfRegEx,
				dlfNewCoords.getY0(), dlfNewCoords.getY1(), dlfNewCoords.getX0(), dlfNewCoords.getX1(),
				patternLeft, patternRight, patternAbove, patternBelow, "50", wordAbove, wordLeft, pageWidth, pageHeight});
	}

	private boolean uploadSourceFiles(Batch batch, String batchClassID, String serviceURL, String serviceKey) {
		serviceURL = serviceURL.replace("export_rules", "export_source_file");
		
		String sourceFileDirectory = batch.getUNCFolderPath() + File.separator + "_backup";

		List<SourceFile> sourceFiles = batch.getSourceFiles().getSourceFile();
		List<Document> documents = batch.getDocuments().getDocument();				
		
		for(SourceFile sourceFile : sourceFiles) {
			LOGGER.info("Going to upload a source file.");
			String sourceFilePath = sourceFileDirectory + File.separator + sourceFile.getSourceFileName();
			Integer id = Integer.parseInt(sourceFile.getId());
			
			LOGGER.info("Source file path: " + sourceFilePath);
			LOGGER.info("ID: " + id);
			
			// Source file IDs are treated as 1-based positions in the document list. For example,
			// ID "1" maps to the first document, and a non-numeric ID makes parseInt throw.
			Document document = documents.get(id - 1);
			List<String> filterFieldValues = getFilterValues(document, batchClassID);			
			
			LOGGER.info("Filter field values: " + org.apache.commons.lang3.StringUtils.join(filterFieldValues));

			File file = new File(sourceFilePath);
			HashMap<String, String> params = new HashMap<String, String>();
			// The list's string form, such as "[A, B]", has its brackets removed, giving "A, B".
			params.put("filter_values", org.apache.commons.lang3.StringUtils.join(filterFieldValues).replace("[", "").replace("]", ""));
			
			try {
				String response = WebServiceHelper.sendFile(serviceURL, serviceKey, file, params);
				LOGGER.info(response);
				LOGGER.info("File ", id, "uploaded successfully.");
			}
			catch(Exception e) {
				LOGGER.info("Error uploading file ", id);
				LOGGER.error("An exception was encountered uploading source files: " + e.getMessage());
				e.printStackTrace();
				
				return false;
			}
		}
		
		return true;
	}
	
	private List<String> getFilterValues(Document document, String batchClassID) {
		//Map containing DLFs from current batch document
		HashMap<String, DocField> dlfs = BatchHelper.storeDocFieldsInMap(document.getDocumentLevelFields().getDocumentLevelField());

		//Get the filter DLF names for this document
		List<String> filterDLFs = PropertiesHelpers.getEnabledDLFList(propsMap.get(EnumConstants.RULES_FILTER_DLF.getStringValue()), batchClassID, batchSchemaService);

		//Get Filter Field Values
		List<String> filterFieldValues = new ArrayList<>();

		for(String filterDLFName: filterDLFs) {
			String filterFieldValue = (null != filterDLFName && !filterDLFName.isEmpty()) ? BatchHelper.getDocFieldValueByFieldName(dlfs, filterDLFName, "") : "";

			filterFieldValues.add(filterFieldValue);
		}		
		
		return filterFieldValues;
	}
	
	private String getSourceFilePath(Batch batch, String fileID) {
		return null;
	}
	
	/**
	 * Compare two documents to ensure that they are matching documents and can be used for processing
	 * 
	 * @param oldDocument
	 * @param documentToProcess
	 * @return true if the old document exists and has the same type as the document to process
	 */
	private boolean validateDocument(Document oldDocument, Document documentToProcess) {
		boolean isValid = Boolean.FALSE;

		if (null != oldDocument && oldDocument.getType().equals(documentToProcess.getType())) {
			isValid = Boolean.TRUE;
		}
		return isValid;
	}	

	public BatchClassPluginConfigService getBatchClassPluginService() {
		return batchClassPluginConfigService;
	}

	public void setBatchClassPluginConfigService(BatchClassPluginConfigService batchClassPluginConfigService) {
		this.batchClassPluginConfigService = batchClassPluginConfigService;
	}

	public BatchSchemaService getBatchSchemaService() {
		return batchSchemaService;
	}

	public void setBatchSchemaService(BatchSchemaService batchSchemaService) {
		this.batchSchemaService = batchSchemaService;
	}

}
