/*
 * Runs machine-learning field extraction over the documents of a batch and maintains the learning
 * files kept on disk for each document type and field. The public entry points read an on/off
 * switch property, load the batch's documents and pass them through processDocPage to the injected
 * mlExtraction service; the batch is saved only in learning mode. A second group merges per-field
 * JSON and serialized training files into one model and converts each serialized file to JSON as
 * it goes, while a third group renames document types and fields inside those files, either
 * directly or through file-tree walkers that receive this object. Log, error and property-key
 * texts come from a static table that the static initializer fills and decode resolves lazily into
 * a shared cache, so that initializer has to finish before any other member runs.
 */
package com.telrinex.dcma.mlextraction;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.Field;
import com.telrinex.dcma.batch.schema.HocrPages;
import com.telrinex.dcma.batch.schema.Page;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.batch.service.PluginPropertiesService;
import com.telrinex.dcma.batch.util.BatchUtil;
import com.telrinex.dcma.batch.util.IndexFieldConfidenceComparator;
import com.telrinex.dcma.batch.util.MachineLearningExtractionUtil;
import com.telrinex.dcma.core.DCMAException;
import com.telrinex.gxt.core.client.constant.CategoryType;
import com.telrinex.dcma.core.common.constants.CommonConstants;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.core.threadpool.BatchInstanceThread;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.domain.FieldType;
import com.telrinex.dcma.da.service.FieldTypeService;
import com.telrinex.dcma.machinelearning.extraction.util.DeserializeAndMapUtil;
import com.telrinex.dcma.mlextraction.exception.EMLException;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.Dlf;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.DlfExtractionLearningModel;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.Dlfs;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.JobParameters;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.RuleSet;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.SdkExtractionTrainingModel;
import com.telrinex.dcma.sdk.machinelearning.extraction.service.SdkPageExtractor;
import com.telrinex.dcma.sdk.machinelearning.extraction.service.extract.SdkModelTrainService;
import com.telrinex.dcma.sdk.machinelearning.extraction.util.JsonReadWriteUtil;
import com.telrinex.dcma.sdk.machinelearning.extraction.vo.ExtractionPage;
import com.telrinex.dcma.sdk.shared.enums.FileType;
import com.telrinex.dcma.sdk.textanalyzer.exception.MLException;
import com.telrinex.dcma.sdk.textanalyzer.schema.Coordinates;
import com.telrinex.dcma.sdk.textanalyzer.schema.DocField;
import com.telrinex.dcma.sdk.textanalyzer.util.BatchUtils;
import com.telrinex.dcma.sdk.textanalyzer.util.FileUtils;
import com.telrinex.dcma.util.ApplicationConfigProperties;
import com.telrinex.dcma.util.CollectionUtil;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.tuple.Pair;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * Class MachineLearningExtraction to learn model for given document.
 */
public class MachineLearningExtraction {

    /**
     * Loads and saves batches and supplies the base folder and hOCR pages; package-private, unlike
     * the other injected services.
     */
    @Autowired
    BatchSchemaService batchSchemaService;

    /**
     * Batch-instance property service: it gives the switch value in extractFields and, in execute,
     * the field types when the run is machine-learning based.
     */
    @Autowired
    @Qualifier("batchInstancePluginPropertiesService")
    private PluginPropertiesService pluginPropertiesService;

    /**
     * Only null-checked in this class: both extraction entry points throw a DCMAException when it
     * was not injected, before any batch is read.
     */
    @Autowired
    private FieldTypeService fieldTypeService;

    /**
     * Used only by mergeModel, to fold a newly read training model into the accumulated one.
     */
    @Autowired
    private SdkModelTrainService modelTrainService;

    /**
     * The parameter of extractFieldsUsingTraining that has the same name shadows this field inside
     * that method.
     */
    @Autowired
    private SdkPageExtractor pageExtractor;

    /**
     * Batch-class property service: it gives the switch value in
     * extractDocumentFieldsForExtraction and, in execute, the field types when the run is not
     * machine-learning based.
     */
    @Autowired
    @Qualifier("batchClassPluginPropertiesService")
    private PluginPropertiesService batchClassPluginPropertiesService;

    /**
     * Does the per-document extraction work that processDocPage delegates to.
     */
    @Autowired
    private MLExtraction mlExtraction;

    @Autowired
    private EMLExtraction emlExtraction;

    /**
     * Runs once after injection; the setter is called statically on JsonReadWriteUtil, so the
     * setting is not tied to this instance and applies before any JSON read or write in this
     * class.
     */
    @PostConstruct
    public void init() {
        // Must run before the first JSON read or write done through JsonReadWriteUtil in this
        // class.
        JsonReadWriteUtil.setTelrinex(true);
    }

    /**
     * An <code>instance</code> of TelrinexLogger
     */
    protected static final TelrinexLogger LOGGER;

    /**
     * Resolved once in the static initializer, right after the table and cache exist.
     */
    private static final String DECODED_TEXT;

    /**
     * Encoded text table, decoded on demand by {@link #decode(int, int)}.
     */
    private static final String[] STRING_TABLE;

    /**
     * Cache of already decoded entries of {@link #STRING_TABLE}.
     */
    private static final String[] STRING_CACHE;

    static {
        // Fifty-eight slots, matching the size of STRING_CACHE; every index that decode computes
        // has to fall below 58.
        String[] encoded = new String[58];
        int count = 0;
        // First of the two data strings; each is cut into chunks, and every chunk after the first
        // is preceded by one character holding its length.
        String data = "";
        int dataLength = "".length();
        // Only the first chunk of this pass has a fixed length; later lengths are read from the
        // data itself.
        int chunkLength = 17;
        // Starts at -1 because the loop increments before cutting, and that same increment later
        // skips the length character that precedes each following chunk.
        int position = -1;
        boolean secondPart = false;
        while (true) {
            // Trace: position goes from -1 to 0, the chunk is [0,17), position becomes 17; if data
            // remains, charAt(17) is the next length L and the next pass cuts [18, 18+L).
            position++;
            String chunk = data.substring(position, position + chunkLength);
            // Each chunk is unmasked with the seven-value key before it is stored, so the table
            // holds the input that decode works on.
            encoded[count++] = unmask(chunk);
            position += chunkLength;
            // While characters remain, the character at the current position is the length of the
            // next chunk.
            if (position < dataLength) {
                // the next chunk length is stored as a character in front of the chunk
                chunkLength = data.charAt(position);
                continue;
            }
            // The first pass ends by switching to the second data string; the end of the second
            // string ends the loop.
            if (secondPart) {
                break;
            }
            // The second pass starts the same way but with a first chunk length of 30.
            secondPart = true;
            data = "";
            dataLength = "".length();
            chunkLength = 30;
            position = -1;
        }
        // The table must be assigned before decode runs below, since decode reads STRING_TABLE and
        // STRING_CACHE directly.
        STRING_TABLE = encoded;
        // Holds one resolved text per table slot; a null slot means decode has not yet resolved
        // that entry.
        STRING_CACHE = new String[58];
        DECODED_TEXT = decode(-7523, 23343);
        // Assigned last, so nothing earlier in this initializer may log.
        LOGGER = TelrinexLoggerFactory.getLogger(MachineLearningExtraction.class);
    }

    /**
     * Learning-mode entry point: it checks the switch, loads the batch by identifier, runs
     * extraction over every document with learning on and saves the batch afterwards.
     */
    public void extractFields(String batchIdentifier) throws DCMAException, MLException {
        // A null or empty identifier is rejected before any property or batch lookup.
        if (TelrinexStringUtil.isNullOrEmpty(batchIdentifier)) {
            throw new DCMAException(decode(-7499, -16241));
        }
        // The switch is read from the batch-instance properties and compared case-insensitively
        // with a table text, so any other value, including null, skips the run and is only logged.
        String machineLearningSwitchOn = pluginPropertiesService.getPropertyValue(batchIdentifier, decode(-7520, -10423),
                MachineLearningExtractionProperties.MACHINE_LEARNING_EXTRACTION_SWITCH);
        if (decode(-7542, -23609).equalsIgnoreCase(machineLearningSwitchOn)) {
            // Checked only after the switch is on, so a missing service goes unnoticed while
            // extraction is switched off.
            if (null == fieldTypeService) { throw new DCMAException(decode(-7521, -21238)); }
            LOGGER.info(decode(-7506, 20614), batchIdentifier);
            // A null batch, a null Documents element or a null document list ends the run without
            // an exception.
            Batch batch = batchSchemaService.getBatch(batchIdentifier);
            // Every exception raised inside, including MLException, is rethrown as DCMAException
            // with the same message and the original as cause.
            try {
                if (null != batch) {
                    Batch.Documents documents = batch.getDocuments();
                    if (null != documents) {
                        List<Document> documentList = documents.getDocument();
                        if (null == documentList) {
                            LOGGER.info(decode(-7501, 4681));
                        } else {
                            // Learning is on and the document type is null, so processDocPage
                            // saves the batch once mlExtraction has processed the documents.
                            processDocPage(documentList, batchIdentifier, batch, getConfidenceThreshold(), true, null);
                        }
                    }
                }
            } catch (Exception e) {
                throw new DCMAException(e.getMessage(), e);
            }
        } else {
            LOGGER.info(decode(-7500, -21729));
        }

    }

    /**
     * Reads the confidence threshold from the application properties, falling back to 90 on any
     * problem. Examples: "85.5" gives 85.5; "-3", or a value above
     * CommonConstants.DEFAULT_MAXIMUM_CONFIDENCE, gives 90; "abc" throws NumberFormatException,
     * which is caught, and 90 is returned because the assignment never happened; a missing or
     * empty property gives 90.
     */
    private float getConfidenceThreshold() {
        float confidenceThreshold = 90.0f;
        try {
            ApplicationConfigProperties appProps = ApplicationConfigProperties.getApplicationConfigProperties();
            String confidenceStr = appProps.getProperty(decode(-7551, -23777));
            if (!TelrinexStringUtil.isNullOrEmpty(confidenceStr)) {
                // Trimmed first so a value such as " 75 " still parses.
                confidenceThreshold = Float.parseFloat(confidenceStr.trim());
                LOGGER.debug(decode(-7548, -4101), confidenceThreshold);
                // Out-of-range values are logged and replaced, not rejected, so callers always get
                // a number in range.
                if (confidenceThreshold < 0.00f || confidenceThreshold > CommonConstants.DEFAULT_MAXIMUM_CONFIDENCE) {
                    LOGGER.error(decode(-7541, 5089));
                    confidenceThreshold = 90.00f;
                }
            } else {
                LOGGER.error(decode(-7511, -27018));
            }
        } catch (NumberFormatException | IOException ex) {
            LOGGER.error(decode(-7504, 2793), ex);
        }
        return confidenceThreshold;
    }

    /**
     * Hands all documents to mlExtraction together with the batch class, batch identifier,
     * learning flag and optional document type, then saves the batch only when learning is on.
     * With learningOn false the caller decides whether to persist the changes made to the batch
     * object. A null batch skips the work and only the two debug lines are logged.
     */
    private void processDocPage(List<Document> documentList, String batchIdentifier, Batch batch, float confidence,
            boolean learningOn, String docType) throws DCMAException, MLException, EMLException {
        LOGGER.debug(decode(-7545, 3074));
        if (null != batch) {
            String batchClassIdentifier = batch.getBatchClassIdentifier();
            mlExtraction.processAllDocuments(batchClassIdentifier, batchIdentifier, documentList, learningOn, docType);
            if (learningOn) {
                batchSchemaService.updateBatch(batch);
            }
        }
        LOGGER.debug(decode(-7493, -9373));
    }

    /**
     * Reads the dictionary cache limit, defaulting to 100 when the property is absent or empty or
     * the properties cannot be read. Only IOException is caught, so a non-numeric value makes
     * Integer.parseInt throw NumberFormatException to the caller.
     */
    private int getDictionaryCacheLimit() {
        int dictionaryCacheLimit = 100;
        try {
            ApplicationConfigProperties appProps = ApplicationConfigProperties.getApplicationConfigProperties();
            String dictionaryCacheLimitString = appProps.getProperty(decode(-7526, -23618));
            if (!TelrinexStringUtil.isNullOrEmpty(dictionaryCacheLimitString)) {
                dictionaryCacheLimit = Integer.parseInt(dictionaryCacheLimitString);
                LOGGER.info(decode(-7522, -30588) + dictionaryCacheLimit);
            }
        } catch (IOException ex) {
            LOGGER.error(decode(-7515, 7325), ex);
        }
        return dictionaryCacheLimit;
    }

    /**
     * Runs the tasks queued on batchInstanceThread and writes each result back into the matching
     * batch document. Each future yields a pair of document identifier and SDK document-level
     * fields; documents with no fields yet get new fields built from their field types, while
     * documents that already have fields get the SDK alternate values merged in.
     */
    @SuppressWarnings("unused")
    private void execute(List<Document> documents, String batchIdentifier, String batchClassIdentifier,
            BatchInstanceThread batchInstanceThread, boolean isMachineLearningBased) {
        // Starts empty so that, when execute fails below, the loop over results simply does
        // nothing.
        List<Future<Pair<String, com.telrinex.dcma.sdk.textanalyzer.schema.Document.DocumentLevelFields>>> documentLevelFieldsFuture = new ArrayList<Future<Pair<String, com.telrinex.dcma.sdk.textanalyzer.schema.Document.DocumentLevelFields>>>();
        try {
            // Passing true asks the thread to run everything queued, for example the tasks added
            // by extractFieldsUsingTraining.
            documentLevelFieldsFuture = batchInstanceThread.execute(true);
        } catch (DCMAApplicationException e) {
            // On failure the thread is removed and the error logged; no exception leaves this
            // method.
            batchInstanceThread.remove();
            LOGGER.error(e, new Object[] {decode(-7528, 6106), e.getMessage()});
        }
        Iterator<Future<Pair<String, com.telrinex.dcma.sdk.textanalyzer.schema.Document.DocumentLevelFields>>> iterator = documentLevelFieldsFuture.iterator();
        List<FieldType> fieldTypeList = null;
        // Caches field types by document identifier, so each document's types are fetched at most
        // once in this loop; its initial capacity is the document count.
        Map<String, List<FieldType>> fieldTypeMap = new HashMap<String, List<FieldType>>(documents.size());
        while (iterator.hasNext()) {
            Future<Pair<String, com.telrinex.dcma.sdk.textanalyzer.schema.Document.DocumentLevelFields>> futureObject = iterator.next();

            try {
                // get() is called twice on the same future; once complete, both calls return the
                // same pair.
                com.telrinex.dcma.sdk.textanalyzer.schema.Document.DocumentLevelFields documentLevelFields = futureObject.get().getRight();
                String docId = futureObject.get().getLeft();
                Document document = BatchUtil.getDocumentById(documents, docId);
                String docType = document.getType();
                fieldTypeList = fieldTypeMap.get(docId);
                if (null == fieldTypeList) {
                    // The field-type source depends on the mode: batch-instance properties keyed
                    // by batch identifier, or batch-class properties keyed by batch-class
                    // identifier.
                    if (isMachineLearningBased) {
                        fieldTypeList = pluginPropertiesService.getFieldTypes(batchIdentifier, docType);
                    } else {
                        fieldTypeList = batchClassPluginPropertiesService.getFieldTypes(batchClassIdentifier, docType);
                    }
                    fieldTypeMap.put(docId, fieldTypeList);
                }
                // A document that already holds at least one field keeps it, and only alternate
                // values are merged in; otherwise fresh fields are built.
                boolean addNewFields = true;
                Document.DocumentLevelFields documentLevelFieldsDocument = document.getDocumentLevelFields();
                if (documentLevelFieldsDocument != null && !CollectionUtil.isEmpty(documentLevelFieldsDocument.getDocumentLevelField())) {
                    addNewFields = false;
                }
                if (null != documentLevelFields) {
                    List<DocField> docFieldList = documentLevelFields.getDocumentLevelField();
                    if (!CollectionUtil.isEmpty(docFieldList)) {
                        if (addNewFields) {
                            // An empty SDK field list for a document with existing fields leaves
                            // that document unchanged.
                            createNewDocLevelFields(docFieldList, fieldTypeList, document);
                        } else {
                            updateExistingDocLevelFields(docFieldList, documentLevelFieldsDocument);
                        }
                    }
                } else if (addNewFields) {
                    // With no SDK result, an empty document still receives blank fields, one per
                    // field type.
                    createNewDocLevelFields(null, fieldTypeList, document);
                }
            } catch (CancellationException | InterruptedException | ExecutionException e) {
                LOGGER.error(e, new Object[] {decode(-7543, -28115)});
            }
        }
    }

    /**
     * Builds one merged training model for a document type from the training directory, or returns
     * null when the path is empty, the document type is null or there are no field types. A
     * FileNotFoundException from reading the directory is turned into a DCMAException whose
     * message includes the original exception.
     */
    private SdkExtractionTrainingModel generateDocumentMLModel(String trainingDirectoryPath, DocumentType documentType,
            List<FieldType> fieldTypeList, String encoding) throws DCMAException {
        SdkExtractionTrainingModel trainingModel = null;
        if (TelrinexStringUtil.isNullOrEmpty(trainingDirectoryPath) || null == documentType || CollectionUtil.isEmpty(fieldTypeList)) {
            LOGGER.debug(decode(-7538, 4881));
            return trainingModel;
        }
        try {
            trainingModel = processDocDirectory(trainingDirectoryPath, documentType.getName(), fieldTypeList, encoding);
        } catch (FileNotFoundException ex) {
            throw new DCMAException(TelrinexStringUtil.concatenate(decode(-7519, -15802), ex));
        }
        return trainingModel;
    }

    /**
     * Walks trainingDirectoryPath/documentTypeName/fieldIdentifier, for example "/t/Invoice/F1"
     * for directory "/t", type "Invoice" and field "F1". Each existing field directory is merged
     * into one model in field-type order; the result is null when the document directory or every
     * field directory is missing.
     */
    private SdkExtractionTrainingModel processDocDirectory(String trainingDirectoryPath, String documentTypeName,
            List<FieldType> fieldTypeList, String encoding) throws FileNotFoundException {
        SdkExtractionTrainingModel trainingModel = null;
        if (TelrinexStringUtil.isNotNullOrEmpty(trainingDirectoryPath, documentTypeName)) {
            final String docDirectoryPath = TelrinexStringUtil.concatenate(trainingDirectoryPath, File.separator, documentTypeName);
            final File docLevelDirectory = new File(docDirectoryPath);
            LOGGER.debug(decode(-7494, 26738), docDirectoryPath);
            if (docLevelDirectory.exists() && docLevelDirectory.isDirectory()) {
                // Checked after the directory exists, so an empty field list still returns null.
                if (CollectionUtil.isEmpty(fieldTypeList)) {
                    return trainingModel;
                }
                for (FieldType fieldType : fieldTypeList) {
                    final String fieldDirPath = TelrinexStringUtil.concatenate(docDirectoryPath, File.separator,
                            fieldType.getIdentifier());
                    final File fieldDir = new File(fieldDirPath);
                    if (fieldDir.exists() && fieldDir.isDirectory()) {
                        trainingModel = processFieldDirectory(trainingModel, fieldDirPath, fieldDir, encoding);
                    }
                }
            }
        }
        return trainingModel;
    }

    /**
     * JSON files are read before serialized ones because the serialized pass writes new JSON
     * files; the listing made in the JSON pass does not include them, so no model is merged twice
     * in one call.
     */
    private SdkExtractionTrainingModel processFieldDirectory(SdkExtractionTrainingModel trainingModel, String fieldDirPath,
            File fieldDir, String encoding) {
        trainingModel = processJSONFile(trainingModel, fieldDirPath, fieldDir, encoding);
        trainingModel = processSERFiles(trainingModel, fieldDirPath, fieldDir, encoding);
        return trainingModel;
    }

    /**
     * Reads each .ser model in the field directory, merges it, deletes the .ser file and writes
     * the same model back as JSON. For example "F1.ser" becomes "F1.json", and later builds read
     * it through processJSONFile instead.
     */
    private SdkExtractionTrainingModel processSERFiles(SdkExtractionTrainingModel trainingModel, String fieldDirPath, File fieldDir,
            String encoding) {
        LOGGER.debug(decode(-7531, -16893), fieldDirPath);
        // File.list returns null when the path is not a directory or cannot be read, which the
        // next check treats like an empty folder.
        final String[] serializeFileNames = fieldDir.list(FileUtils.getSerializedFileFilter());
        if (null != serializeFileNames && serializeFileNames.length > 0) {

            for (String serializeFileName : serializeFileNames) {
                final String modelFilePath = TelrinexStringUtil
                        .concatenate(fieldDirPath, File.separator, serializeFileName);
                // Case-sensitive lookup of the extension, unlike the lowercased check in
                // processJSONFile; the index is also where the base name is cut for the JSON file
                // name.
                final int serIndex = serializeFileName.indexOf(FileType.SER.getExtensionWithDot()); // .ser
                if (-1 != serIndex) {
                    final File modelFile = new File(modelFilePath);
                    if (modelFile.exists()) {
                        try {
                            final SdkExtractionTrainingModel modelFromSerFile = DeserializeAndMapUtil.deserializeAndMap(modelFile);

                            // The .ser file is deleted right after it is read, before the merge
                            // and the JSON write; any later failure for this file is only logged.
                            Files.delete(modelFile.toPath());
                            LOGGER.debug(decode(-7527, 20954));
                            trainingModel = mergeModel(trainingModel, modelFromSerFile);
                            final String newJSONFilePath = TelrinexStringUtil.concatenate(fieldDirPath, File.separator,
                                    serializeFileName.substring(0, serIndex), FileType.JSON.getExtensionWithDot());
                            JsonReadWriteUtil.writeToJsonFile(modelFromSerFile, newJSONFilePath, encoding);
                        } catch (Exception ioException) {
                            LOGGER.error(ioException, new Object[] {decode(-7516, -10842)});
                        }
                    }
                }
            }
        }
        return trainingModel;
    }

    /**
     * Reads every JSON model in the field directory and merges it into the accumulator; files that
     * fail to read are logged and skipped, and nothing is written or deleted.
     */
    private SdkExtractionTrainingModel processJSONFile(SdkExtractionTrainingModel trainingModel, String fieldDirPath, File fieldDir,
            String encoding) {
        LOGGER.debug(decode(-7518, 10916), fieldDirPath);
        final String[] jsonFileNames = fieldDir.list(FileUtils.getJsonFilter());
        if (null != jsonFileNames && jsonFileNames.length > 0) {
            for (String jsonFileName : jsonFileNames) {
                final String modelFilePath = TelrinexStringUtil.concatenate(fieldDirPath, File.separator, jsonFileName);
                // Lowercased so names such as "F1.JSON" are found as well.
                final int jsonIndex = jsonFileName.toLowerCase().indexOf(FileType.JSON.getExtensionWithDot()); // .json
                if (-1 != jsonIndex) {
                    final File modelFile = new File(modelFilePath);
                    if (modelFile.exists()) {
                        try {
                            final SdkExtractionTrainingModel modelFromJSONFile = JsonReadWriteUtil.readFromJsonFile(modelFilePath,
                                    encoding);
                            trainingModel = mergeModel(trainingModel, modelFromJSONFile);
                        } catch (Exception ioException) {
                            LOGGER.error(ioException, new Object[] {decode(-7524, 5268)});
                        }
                    }
                }
            }
        }
        return trainingModel;
    }

    /**
     * The first model seen becomes the accumulator itself, and each later one is merged into it in
     * place by modelTrainService. Custom parameters are taken over when the accumulator has none
     * and merged through BatchUtils otherwise. The first object read is therefore changed by later
     * merges and returned as the result.
     */
    private SdkExtractionTrainingModel mergeModel(SdkExtractionTrainingModel trainingModel,
            SdkExtractionTrainingModel modelToBeMerged) {

        if (null != trainingModel) {
            LOGGER.debug(decode(-7530, -16634));
            modelTrainService.mergeTrainingModel(trainingModel, modelToBeMerged);
            if (null == trainingModel.getCustomParameters()) {
                trainingModel.setCustomParameters(modelToBeMerged.getCustomParameters());
            } else {
                BatchUtils.mergeCustomParameters(trainingModel.getCustomParameters(), modelToBeMerged.getCustomParameters());
            }
        } else {
            trainingModel = modelToBeMerged;
        }
        return trainingModel;
    }

    /**
     * Queues one MachineLearningCallableTask per document field on batchInstanceThread and runs
     * nothing itself; execute later starts the thread and collects the results. Fields come from
     * the document when it already has some, otherwise one blank field per field type. Every page
     * becomes an ExtractionPage with its hOCR converted to the SDK schema, and all tasks share one
     * job-parameter map.
     */
    private void extractFieldsUsingTraining(String batchIdentifier, Document document, String batchClassIdentifier,
            List<FieldType> fieldTypeList, SdkPageExtractor pageExtractor, String encoding, SdkExtractionTrainingModel trainingModel,
            BatchInstanceThread batchInstanceThread, float confidenceThreshold, Boolean fuzzyDataSearch) throws MLException {
        Document.DocumentLevelFields documentLevelFields = document.getDocumentLevelFields();
        // With no extractor, no tasks are queued and the document is left unchanged.
        if (null != pageExtractor) {
            List<com.telrinex.dcma.batch.schema.DocField> docFieldList = new ArrayList<com.telrinex.dcma.batch.schema.DocField>();
            // Existing fields are reused as the same list, so tasks work on the document's own
            // field objects.
            if (documentLevelFields != null && !CollectionUtil.isEmpty(documentLevelFields.getDocumentLevelField())) {
                docFieldList = document.getDocumentLevelFields().getDocumentLevelField();
            } else {
                for (FieldType fieldType : fieldTypeList) {
                    com.telrinex.dcma.batch.schema.DocField docField = new com.telrinex.dcma.batch.schema.DocField();
                    docField.setName(fieldType.getName());
                    docField.setValue("");
                    // Blank fields keep the field type's order number, so results can line up with
                    // the configured field order.
                    docField.setFieldOrderNumber(fieldType.getFieldOrderNumber());
                    docFieldList.add(docField);
                }
            }
            List<Page> pageList = document.getPages().getPage();
            // Dictionary folder path: base folder, then batch-class identifier, then the
            // dictionary folder name.
            String dictionartyPath = TelrinexStringUtil.concatenate(batchSchemaService.getBaseFolderLocation(), File.separator,
                    batchClassIdentifier, File.separator, CommonConstants.MACHINE_LEARNING_DICTIONARY_FOLDER_NAME);
            List<ExtractionPage> extractionPageList = new ArrayList<ExtractionPage>(pageList.size());
            for (Page page : pageList) {
                ExtractionPage extractionPage = new ExtractionPage();
                extractionPage.setBatchId(batchIdentifier);
                extractionPage.setDocumentTypeName(document.getType());
                extractionPage.setDocumentIdentifier(document.getIdentifier());
                extractionPage.setPageId(page.getIdentifier());
                extractionPage.setFuzzyMatch(fuzzyDataSearch);
                HocrPages hocrPages = null;
                // A non-null encoding selects the test-content loader; otherwise the batch's hOCR
                // is loaded through getHocrPages with its boolean argument set to true.
                if (null != encoding) {
                    hocrPages = batchSchemaService.getHocrPagesForTestContent(batchIdentifier, encoding, page.getHocrFileName());
                } else {
                    hocrPages = batchSchemaService.getHocrPages(batchIdentifier, page.getHocrFileName(), true);
                }
                com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages machineLearningPageList = getMachineLearningHOCRPage(hocrPages);
                // getMachineLearningHOCRPage always builds exactly one page, so get(0) is the
                // converted first page of this page's hOCR.
                extractionPage.setHocrPages(machineLearningPageList.getHocrPage().get(0));
                extractionPageList.add(extractionPage);
            }
            // Taken from the first field type only, so every task for this document uses the same
            // flag.
            boolean usePageDimension = getPageDimensionFlag(fieldTypeList);
            // Concurrent map, since the queued tasks share it and may run in parallel.
            Map<String, JobParameters> jobParametersMap = new ConcurrentHashMap<String, JobParameters>(pageList.size());
            for (com.telrinex.dcma.batch.schema.DocField docField : docFieldList) {
                MachineLearningCallableTask task = new MachineLearningCallableTask(extractionPageList, docField, pageExtractor,
                        jobParametersMap, dictionartyPath, confidenceThreshold, usePageDimension, trainingModel);
                batchInstanceThread.add(task);
            }
        }
    }

    /**
     * Returns the page-dimension setting of the first field type's document type, or false when
     * the list is empty or that field type has no document type.
     */
    private boolean getPageDimensionFlag(List<FieldType> fieldTypeList) {
        boolean usePageDimension = false;
        if (!CollectionUtil.isEmpty(fieldTypeList)) {
            FieldType fieldType = fieldTypeList.get(0);
            if (null != fieldType.getDocType()) {
                usePageDimension = fieldType.getDocType().getUsePageDimension();
            }
        }
        return usePageDimension;
    }

    /**
     * Copies the first hOCR page of the batch schema into a new SDK-schema wrapper: page id,
     * language, content, every corner and every span with its four coordinates. Other pages in the
     * input are ignored. Page, corner, span and coordinate objects are created anew, so changes to
     * them do not reach the batch schema objects.
     */
    private com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages getMachineLearningHOCRPage(HocrPages hocrPages) {

        com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages machineLearningHOCRPages = new com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages();
        List<com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage> hocrPageList = machineLearningHOCRPages.getHocrPage();
        com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage machineLearningHOCRPage = new com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage();
        // The input must hold at least one page with non-null corners and spans, since they are
        // read without checks.
        HocrPages.HocrPage hocrPage = hocrPages.getHocrPage().get(0);
        machineLearningHOCRPage.setPageID(hocrPage.getPageID());
        machineLearningHOCRPage.setLanguageCode(hocrPage.getLanguageCode());
        machineLearningHOCRPage.setHocrContent(hocrPage.getHocrContent());
        com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage.Corners corners = new com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage.Corners();
        List<com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage.Corners.Corner> cornerList = corners.getCorner();
        for (HocrPages.HocrPage.Corners.Corner corner : hocrPage.getCorners().getCorner()) {
            com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage.Corners.Corner machineLearningCorner = new com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage.Corners.Corner();
            machineLearningCorner.setX(corner.getX());
            machineLearningCorner.setY(corner.getY());
            cornerList.add(machineLearningCorner);
        }
        machineLearningHOCRPage.setCorners(corners);
        com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage.Spans spans = new com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage.Spans();
        List<com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage.Spans.Span> spanList = spans.getSpan();
        for (HocrPages.HocrPage.Spans.Span span : hocrPage.getSpans().getSpan()) {
            com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage.Spans.Span machineLearningSpan = new com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage.Spans.Span();
            machineLearningSpan.setValue(span.getValue());
            Coordinates coordinates = new Coordinates();
            coordinates.setX0(span.getCoordinates().getX0());
            coordinates.setX1(span.getCoordinates().getX1());
            coordinates.setY0(span.getCoordinates().getY0());
            coordinates.setY1(span.getCoordinates().getY1());
            machineLearningSpan.setCoordinates(coordinates);
            spanList.add(machineLearningSpan);
        }
        machineLearningHOCRPage.setSpans(spans);

        hocrPageList.add(machineLearningHOCRPage);

        return machineLearningHOCRPages;
    }

    /**
     * Converts SDK coordinates to batch coordinates and stamps each one with the field value. For
     * example, two boxes found for "INV-42" give two entries, both with value "INV-42" and their
     * own x0, x1, y0 and y1.
     */
    private Field.CoordinatesList getBatchCoordinateList(com.telrinex.dcma.sdk.textanalyzer.schema.Field.CoordinatesList sdkCoordinaesList,
            String fieldValue) {
        Field.CoordinatesList coordinatesList = new Field.CoordinatesList();
        List<com.telrinex.dcma.batch.schema.Coordinates> coordinatesListFromBatch = new ArrayList<com.telrinex.dcma.batch.schema.Coordinates>();
        List<Coordinates> coordinates = sdkCoordinaesList.getCoordinates();
        for (Coordinates coordinate : coordinates) {
            com.telrinex.dcma.batch.schema.Coordinates coordinatesFromBatch = new com.telrinex.dcma.batch.schema.Coordinates();
            coordinatesFromBatch.setValue(fieldValue);
            coordinatesFromBatch.setX0(coordinate.getX0());
            coordinatesFromBatch.setX1(coordinate.getX1());
            coordinatesFromBatch.setY0(coordinate.getY0());
            coordinatesFromBatch.setY1(coordinate.getY1());
            coordinatesListFromBatch.add(coordinatesFromBatch);
        }
        coordinatesList.setCoordinates(coordinatesListFromBatch);
        return coordinatesList;
    }

    /**
     * Wraps the converted SDK alternates in a new batch AlternateValues element.
     */
    private com.telrinex.dcma.batch.schema.DocField.AlternateValues getBatchAlternateList(DocField.AlternateValues alternateValuesSDK) {
        com.telrinex.dcma.batch.schema.DocField.AlternateValues batchAltValue = new com.telrinex.dcma.batch.schema.DocField.AlternateValues();
        List<Field> batchFieldList = batchAltValue.getAlternateValue();
        List<com.telrinex.dcma.sdk.textanalyzer.schema.Field> sdkFieldList = alternateValuesSDK.getAlternateValue();
        convertToBatchAltField(batchFieldList, sdkFieldList);
        return batchAltValue;
    }

    /**
     * Appends batch copies of the SDK alternates to the given list, leaving entries already in it
     * in place. Entries with an empty value are skipped; each copy is marked as machine-learning
     * extraction with force review off and keeps its competitive flag, confidence, page and
     * coordinates.
     */
    private void convertToBatchAltField(List<Field> batchFieldList, List<com.telrinex.dcma.sdk.textanalyzer.schema.Field> sdkFieldList) {
        for (com.telrinex.dcma.sdk.textanalyzer.schema.Field sdkField : sdkFieldList) {
            if (!sdkField.getValue().isEmpty()) {
                Field batchField = new Field();
                batchField.setName(sdkField.getName());
                batchField.setType(sdkField.getType());
                batchField.setValue(sdkField.getValue());
                batchField.setFieldOrderNumber(sdkField.getFieldOrderNumber());
                batchField.setForceReview(false);
                batchField.setFieldValueChangeScript(sdkField.isFieldValueChangeScript());
                Field.CoordinatesList coordinatesList = getBatchCoordinateList(sdkField.getCoordinatesList(), sdkField.getValue());
                batchField.setCoordinatesList(coordinatesList);
                batchField.setPage(sdkField.getPage());
                batchField.setConfidence(sdkField.getConfidence());
                batchField.setExtractionName(CommonConstants.MACHINE_LEARNING_BASED_EXTRACTION);
                batchField.setCompetitiveValue(sdkField.isCompetitiveValue());
                batchFieldList.add(batchField);
            }
        }
    }

    /**
     * Builds batch fields for a document, one per field type in the given order, from the SDK
     * result. Only the first SDK field is matched, case-insensitively, against each type's name;
     * on a match its first alternate with confidence above zero becomes the value and the rest
     * stay as alternates. Unmatched types get blank fields. Example: alternate confidences [0, 72,
     * 65] promote the 72 entry, and [0, 65] remain, the 0 entry staying too unless its value is
     * empty.
     */
    private Document.DocumentLevelFields createNewDocLevelFields(List<DocField> docFieldList, List<FieldType> fieldTypes, Document document) {
        LOGGER.info(decode(-7532, 5623));
        Document.DocumentLevelFields docLevelFields = new Document.DocumentLevelFields();
        List<com.telrinex.dcma.sdk.textanalyzer.schema.Field> alternateFieldList = null;
        // The full path needs field types, SDK fields and a document; otherwise the fallback below
        // may still fill an empty document with blank fields.
        if (!CollectionUtil.isEmpty(fieldTypes) && !CollectionUtil.isEmpty(docFieldList) && null != document) {
            LOGGER.info(decode(-7544, 5621), document.getIdentifier());
            for (FieldType field : fieldTypes) {
                LOGGER.info(decode(-7547, 14837), field.getDescription());
                com.telrinex.dcma.batch.schema.DocField docField = new com.telrinex.dcma.batch.schema.DocField();
                DocField docFieldPrevious = null;
                com.telrinex.dcma.sdk.textanalyzer.schema.Field finalKvField = null;
                DocField.AlternateValues altValues = null;
                // Compares against the first SDK field only, so at most one field type per call
                // can be filled from the SDK result.
                if (docFieldList.get(0).getName().equalsIgnoreCase(field.getName())) {
                    docFieldPrevious = docFieldList.get(0);
                }
                if (null != docFieldPrevious) {
                    altValues = docFieldPrevious.getAlternateValues();
                    if (null != altValues) {
                        alternateFieldList = altValues.getAlternateValue();
                        if (!CollectionUtil.isEmpty(alternateFieldList)) {
                            // the first alternate value with a positive confidence becomes the field value
                            for (int i = 0; i < alternateFieldList.size(); i++) {
                                if (alternateFieldList.get(i).getConfidence() > 0.00f) {
                                    finalKvField = alternateFieldList.get(i);
                                    // The promoted entry is removed from the SDK list so it is not
                                    // repeated among the alternates; the break keeps only the
                                    // first qualifying entry.
                                    alternateFieldList.remove(i);
                                    break;
                                }
                            }
                        }
                    }
                }
                if (null != finalKvField) {

                    docField.setName(field.getName());
                    // The type comes from the field type's data type name, not from the SDK value.
                    docField.setType(field.getDataType().name());
                    docField.setValue(finalKvField.getValue());
                    docField.setFieldOrderNumber(field.getFieldOrderNumber());
                    docField.setForceReview(false);
                    docField.setFieldValueChangeScript(field.isFieldValueChangeScriptEnabled());
                    Field.CoordinatesList coordinatesList = getBatchCoordinateList(finalKvField.getCoordinatesList(),
                            finalKvField.getValue());
                    docField.setCoordinatesList(coordinatesList);
                    docField.setPage(finalKvField.getPage());
                    docField.setConfidence(finalKvField.getConfidence());
                    docField.setExtractionName(CommonConstants.MACHINE_LEARNING_BASED_EXTRACTION);
                    // The remaining alternates take the field type's name, type, order and script
                    // flag before they are converted on the next step.
                    for (com.telrinex.dcma.sdk.textanalyzer.schema.Field alternateField : alternateFieldList) {
                        alternateField.setName(field.getName());
                        alternateField.setType(field.getDataType().name());
                        alternateField.setFieldOrderNumber(field.getFieldOrderNumber());
                        alternateField.setForceReview(false);
                        alternateField.setFieldValueChangeScript(field.isFieldValueChangeScriptEnabled());
                    }
                    docField.setAlternateValues(getBatchAlternateList(docFieldPrevious.getAlternateValues()));
                } else {
                    docField.setName(field.getName());
                    docField.setType(field.getDataType().name());
                    docField.setValue("");
                    docField.setFieldOrderNumber(field.getFieldOrderNumber());
                    docField.setForceReview(false);
                    docField.setFieldValueChangeScript(field.isFieldValueChangeScriptEnabled());
                }

                // Fields without a category name fall into the first group category.
                if (field.getCategoryName() != null) {
                    docField.setCategory(field.getCategoryName());
                } else {
                    docField.setCategory(CategoryType.GROUP_1.getCategoryName());
                }
                docLevelFields.getDocumentLevelField().add(docField);
            }
            document.setDocumentLevelFields(docLevelFields);
        } else if (null == document.getDocumentLevelFields() || CollectionUtil.isEmpty(document.getDocumentLevelFields().getDocumentLevelField())) {
            for (FieldType field : fieldTypes) {
                com.telrinex.dcma.batch.schema.DocField docField = new com.telrinex.dcma.batch.schema.DocField();
                docField.setName(field.getName());
                docField.setType(field.getDataType().name());
                docField.setValue("");
                docField.setFieldOrderNumber(field.getFieldOrderNumber());
                docField.setForceReview(false);
                docField.setFieldValueChangeScript(field.isFieldValueChangeScriptEnabled());
                docLevelFields.getDocumentLevelField().add(docField);
            }
            document.setDocumentLevelFields(docLevelFields);
        }
        LOGGER.info(decode(-7508, 24192));
        return docLevelFields;
    }

    /**
     * Merges SDK alternate values into a document's existing fields without touching their values.
     * For each batch field whose name matches the first SDK field, case-insensitively, the SDK
     * alternates take the batch field's name, type, order and script flag; they then become a new
     * alternates element, or are appended to the existing one, with empty values skipped.
     */
    private void updateExistingDocLevelFields(List<DocField> DocFields, Document.DocumentLevelFields documentLevelFieldsDocument) {
        LOGGER.debug(decode(-7534, 7861));
        List<com.telrinex.dcma.sdk.textanalyzer.schema.Field> alternateFieldList = null;
        if (null != documentLevelFieldsDocument) {
            List<com.telrinex.dcma.batch.schema.DocField> docFieldList = documentLevelFieldsDocument.getDocumentLevelField();
            for (com.telrinex.dcma.batch.schema.DocField docField : docFieldList) {
                String name = docField.getName();
                LOGGER.debug(decode(-7539, -20347), name);
                DocField docFieldPrevious = null;
                // The first SDK field is the only candidate for every batch field, so at most one
                // field name is updated per call.
                if (DocFields.get(0).getName().equalsIgnoreCase(name)) {
                    docFieldPrevious = DocFields.get(0);
                }

                // Fields without a match or without SDK alternates are only logged.
                if (null != docFieldPrevious && null != docFieldPrevious.getAlternateValues()) {
                    DocField.AlternateValues altValues = docFieldPrevious.getAlternateValues();
                    alternateFieldList = altValues.getAlternateValue();
                    for (com.telrinex.dcma.sdk.textanalyzer.schema.Field alternateField : alternateFieldList) {
                        alternateField.setName(docField.getName());
                        alternateField.setType(docField.getType());
                        alternateField.setFieldOrderNumber(docField.getFieldOrderNumber());
                        alternateField.setForceReview(false);
                        alternateField.setFieldValueChangeScript(docField.isFieldValueChangeScript());
                    }
                    com.telrinex.dcma.batch.schema.DocField.AlternateValues altValuesFromBatch = docField.getAlternateValues();
                    if (altValuesFromBatch == null) {
                        docField.setAlternateValues(getBatchAlternateList(docFieldPrevious.getAlternateValues()));
                    } else {
                        List<Field> altFieldList = altValuesFromBatch.getAlternateValue();
                        convertToBatchAltField(altFieldList, alternateFieldList);
                    }
                } else {
                    LOGGER.debug(decode(-7513, -14821), docField.getName());
                }
            }
        }
        LOGGER.debug(decode(-7505, -24395));
    }

    /**
     * For each field with non-empty alternates, puts the current value at the front as a Field,
     * sorts with IndexFieldConfidenceComparator, removes duplicates and takes the head as the
     * winner. The winner's confidence, page, competitive flag and extraction name are copied onto
     * the field, then the head is dropped, the list is cut to alternateValueNumber entries and
     * entries with confidence zero or below are removed.
     */
    private void sortDocFdWithConfidence(List<com.telrinex.dcma.batch.schema.DocField> docFieldList, int alternateValueNumber) {
        for (com.telrinex.dcma.batch.schema.DocField docField : docFieldList) {
            if (null != docField) {
                com.telrinex.dcma.batch.schema.DocField.AlternateValues alternateValues = docField.getAlternateValues();
                if (null != alternateValues) {
                    List<Field> fieldList = alternateValues.getAlternateValue();
                    if (!fieldList.isEmpty()) {
                        Field field = new Field();
                        field.setForceReview(Boolean.FALSE);
                        field.setName(docField.getName());
                        field.setValue(docField.getValue());
                        field.setConfidence(docField.getConfidence());
                        Field.CoordinatesList coordinatesList = docField.getCoordinatesList();
                        field.setCoordinatesList(coordinatesList);
                        field.setPage(docField.getPage());
                        field.setType(docField.getType());
                        field.setFieldOrderNumber(docField.getFieldOrderNumber());
                        field.setFieldValueChangeScript(docField.isFieldValueChangeScript());
                        field.setExtractionName(docField.getExtractionName());
                        field.setCompetitiveValue(docField.isCompetitiveValue());
                        field.setFieldValueOptionList(docField.getFieldValueOptionList());

                        // The current value takes part in the ranking, so it can be replaced by a
                        // better alternate or kept.
                        fieldList.add(0, field);
                        Collections.sort(fieldList, new IndexFieldConfidenceComparator());

                        // The list is reassigned to whatever removeDuplicateValues returns; the
                        // steps below work on that result.
                        fieldList = BatchUtil.removeDuplicateValues(fieldList);

                        field = fieldList.get(0);

                        docField.setConfidence(field.getConfidence());
                        docField.setPage(field.getPage());
                        docField.setCompetitiveValue(field.isCompetitiveValue());
                        // Value and coordinates are replaced only when the winner's competitive
                        // flag is explicitly false; null or true keeps the field's current value
                        // and coordinates.
                        if (null != field.isCompetitiveValue() && !field.isCompetitiveValue()) {
                            docField.setValue(field.getValue());
                            docField.setCoordinatesList(field.getCoordinatesList());
                        }
                        docField.setExtractionName(field.getExtractionName());

                        // The winner leaves the list so it is not also offered as an alternate.
                        fieldList.remove(0);

                        // keeps only the first alternateValueNumber entries
                        for (int j = alternateValueNumber; j < fieldList.size();) {
                            fieldList.remove(j);
                        }
                        // Only the kept entries are filtered for confidence, so fewer than
                        // alternateValueNumber may remain.
                        for (int k = 0; k < fieldList.size(); k++) {
                            if (fieldList.get(k).getConfidence() <= 0) {
                                fieldList.remove(k);
                                // Steps back after a removal so the entry shifted into slot k is
                                // checked as well.
                                k--;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the ML extraction for the documents of the given batch.
     *
     * @param batchIdentifier {@link String}
     * @param docTypeName {@link String}
     * @param batch {@link Batch}
     * @throws DCMAException
     * @throws MLException
     */
    public void extractDocumentFieldsForExtraction(String batchIdentifier, String docTypeName, Batch batch) throws DCMAException,
            MLException {
        // Unlike extractFields, the switch comes from the batch-class property service, though it
        // is still looked up with the batch identifier.
        String machineLearningExtractionSwitch = batchClassPluginPropertiesService.getPropertyValue(batchIdentifier,
                decode(-7517, 31551), MachineLearningExtractionProperties.MACHINE_LEARNING_EXTRACTION_SWITCH);
        if (decode(-7552, -4975).equalsIgnoreCase(machineLearningExtractionSwitch)) {
            if (null == fieldTypeService) { throw new DCMAException(decode(-7550, -11683)); }
            // A null or empty identifier silently skips the run here, whereas extractFields
            // throws.
            if (!TelrinexStringUtil.isNullOrEmpty(batchIdentifier)) {
                LOGGER.info(decode(-7529, -16787), batchIdentifier);
                try {
                    // A null batch or a null Documents element fails inside the try and reaches
                    // the caller as a DCMAException.
                    List<Document> documentList = batch.getDocuments().getDocument();
                    if (null == documentList) {
                        LOGGER.info(decode(-7537, 26728));
                        return;
                    }
                    // Learning is off, so the batch is not saved here, and docTypeName is passed
                    // on to mlExtraction.
                    processDocPage(documentList, batchIdentifier, batch, getConfidenceThreshold(), false, docTypeName);
                } catch (Exception e) {
                    throw new DCMAException(e.getMessage(), e);
                }
            }
        } else {
            LOGGER.info(decode(-7546, 5001));
        }
    }

    /**
     * Method to update the document name and field name in serialized files present for all fields of a document.
     *
     * @param directoryName {@link String}
     * @param oldDocTypeName {@link String}
     * @param updateDocTypeName {@link String}
     * @param oldFieldName {@link String}
     * @param updateFieldName {@link String}
     * @param encoding {@link String}
     * @return boolean
     * @throws DCMAException
     */
    public boolean updateSERFilesWithDocAndFieldName(final String directoryName, final String oldDocTypeName,
            final String updateDocTypeName, final String oldFieldName, final String updateFieldName, final String encoding)
            throws DCMAException {

        // Returns false quietly for an empty path, for a missing directory and when neither a new
        // document-type name nor a new field name is given.
        if (TelrinexStringUtil.isNullOrEmpty(directoryName)) { return Boolean.FALSE; }

        if (TelrinexStringUtil.isNullOrEmpty(updateDocTypeName) && TelrinexStringUtil.isNullOrEmpty(updateFieldName)) {
            LOGGER.error(decode(-7525, 10195));
            return Boolean.FALSE;
        }
        final File directory = new File(directoryName);
        if (!directory.exists()) { return Boolean.FALSE; }
        if (!directory.isDirectory()) { return Boolean.FALSE; }
        // With no new field name every subdirectory is processed as a field directory, for example
        // "/learn/Invoice/F1" and "/learn/Invoice/F2"; with a new field name only the given
        // directory is processed.
        if (TelrinexStringUtil.isNullOrEmpty(updateFieldName)) {
            final File[] docTypeListToBeProcessed = directory.listFiles(FileUtils.getDirectoryFilter());
            if (null != docTypeListToBeProcessed && docTypeListToBeProcessed.length > 0) {
                for (File docTypefile : docTypeListToBeProcessed) {
                    String subDirectoryName = docTypefile.getName();
                    String baseFileName = TelrinexStringUtil.concatenate(directoryName, File.separator, subDirectoryName);

                    processField(baseFileName, oldDocTypeName, updateDocTypeName, oldFieldName, updateFieldName, encoding);
                }
            }
        } else {
            processField(directoryName, oldDocTypeName, updateDocTypeName, oldFieldName, updateFieldName, encoding);
        }
        return Boolean.FALSE;
    }

    /**
     * Rewrites the learning files of one field directory with the new names. JSON files are read,
     * updated, deleted and written again; serialized files are read, updated, deleted and written
     * as JSON, so after a run the directory holds JSON only. A file whose base name equals
     * oldFieldName is renamed, for example "Total.json" becomes "Amount.json" for "Total" renamed
     * to "Amount". A failure on one file is logged with its name and the next file is handled.
     */
    private void processField(String baseFileName, String oldDocTypeName, String updateDocTypeName, String oldFieldName,
            String updateFieldName, String encoding) {
        File baseFile = new File(baseFileName);
        if (!baseFile.exists() || !baseFile.isDirectory()) { return; }
        // JSON names are listed before the serialized files are converted, so JSON written from
        // .ser files is not processed a second time in this call.
        final String[] jsonFileNames = baseFile.list(FileUtils.getJsonFilter());
        if (null != jsonFileNames && jsonFileNames.length > 0) {

            for (String jsonFileName : jsonFileNames) {
                final String jsonfilePath = TelrinexStringUtil.concatenate(baseFileName, File.separator, jsonFileName);
                final int jsonIndex = jsonFileName.toLowerCase().indexOf(FileType.JSON.getExtensionWithDot()); // .json
                if (-1 != jsonIndex) {
                    final File jsonFile = new File(jsonfilePath);
                    if (jsonFile.exists()) {
                        try {
                            final SdkExtractionTrainingModel trainingModel = JsonReadWriteUtil.readFromJsonFile(jsonfilePath, encoding);
                            updateDocAndFieldInModel(trainingModel, oldDocTypeName, updateDocTypeName, oldFieldName, updateFieldName);
                            // The original file is deleted before the new one is written; with an
                            // unchanged name the write puts the updated model back at the same
                            // path.
                            Files.delete(jsonFile.toPath());
                            LOGGER.debug(decode(-7533, -14017));
                            String newFileName = jsonFileName.substring(0, jsonIndex);
                            if (!TelrinexStringUtil.isNullOrEmpty(oldFieldName) && newFileName.equals(oldFieldName)) {
                                newFileName = updateFieldName;
                            }
                            final String newJSONFilePath = TelrinexStringUtil.concatenate(baseFileName, File.separator, newFileName,
                                    FileType.JSON.getExtensionWithDot());
                            JsonReadWriteUtil.writeToJsonFile(trainingModel, newJSONFilePath, encoding);
                        } catch (Exception ioException) {
                            LOGGER.error(ioException, new Object[] {decode(-7502, 26513), jsonFileName});
                        }
                    }
                }
            }
        }

        final String[] serFileNames = baseFile.list(FileUtils.getSerializedFileFilter());
        // Nothing more to do when there are no serialized files or the directory cannot be listed.
        if (null == serFileNames || serFileNames.length <= 0) { return; }

        for (String serFileName : serFileNames) {
            final String serFilePath = TelrinexStringUtil.concatenate(baseFileName, File.separator, serFileName);
            final int serIndex = serFileName.indexOf(FileType.SER.getExtensionWithDot()); // .ser
            if (-1 != serIndex) {
                final File modelFile = new File(serFilePath);
                if (modelFile.exists()) {
                    try {
                        final SdkExtractionTrainingModel modelFromSerFile = DeserializeAndMapUtil.deserializeAndMap(modelFile);
                        updateDocAndFieldInModel(modelFromSerFile, oldDocTypeName, updateDocTypeName, oldFieldName, updateFieldName);
                        Files.delete(modelFile.toPath());
                        LOGGER.debug(decode(-7535, 17872));
                        String newFileName = serFileName.substring(0, serIndex);
                        if (!TelrinexStringUtil.isNullOrEmpty(oldFieldName) && newFileName.equals(oldFieldName)) {
                            newFileName = updateFieldName;
                        }
                        final String newJSONFilePath = TelrinexStringUtil.concatenate(baseFileName, File.separator, newFileName,
                                FileType.JSON.getExtensionWithDot());
                        JsonReadWriteUtil.writeToJsonFile(modelFromSerFile, newJSONFilePath, encoding);
                    } catch (Exception ioException) {
                        LOGGER.error(ioException, new Object[] {decode(-7509, -5312), serFileName});
                    }
                }
            }
        }
    }

    /**
     * Renames a document type and, optionally, one of its fields inside a training model in place.
     * The document-type map is keyed by lowercased names: the entry found under oldDocName is
     * renamed and moved under the new lowercased name. When oldFieldName is given, the matching
     * field, its learning model and each rule set take the new field name. An empty new type name
     * keeps the old one, so only the field is renamed.
     */
    final void updateDocAndFieldInModel(SdkExtractionTrainingModel modelFromFile, String oldDocName, String updateDocTypeName,
            String oldFieldName, String updateFieldName) {
        if (null == modelFromFile) { return; }
        if (TelrinexStringUtil.isNullOrEmpty(updateDocTypeName)) { updateDocTypeName = oldDocName; }
        Map<String, com.telrinex.dcma.sdk.machinelearning.extraction.model.DocumentType> docTypeMap = modelFromFile.getDocTypeLearningMap();
        if (!CollectionUtil.isEmpty(docTypeMap)) {
            // oldDocName must not be null, since it is lowercased for the lookup without a check.
            com.telrinex.dcma.sdk.machinelearning.extraction.model.DocumentType documentType = docTypeMap.get(oldDocName.toLowerCase());
            if (null != documentType) {
                documentType.setName(updateDocTypeName);
                LOGGER.debug(decode(-7514, -8252), updateDocTypeName);
                if (null != oldFieldName) {
                    Dlfs dlfs = documentType.getDlfs();
                    if (null != dlfs) {
                        Dlf dlf = dlfs.getDlfByName(oldFieldName);
                        if (null != dlf) {
                            dlf.setName(updateFieldName);
                            LOGGER.debug(decode(-7498, 31744), updateFieldName);
                            DlfExtractionLearningModel dlfExtractionLearningModel = dlf.getLearningModel();
                            if (null != dlfExtractionLearningModel) {
                                dlfExtractionLearningModel.setDlfName(updateFieldName);
                                Collection<RuleSet> ruleSetList = dlfExtractionLearningModel.getRuleSetsCollection();
                                if (!CollectionUtil.isEmpty(ruleSetList)) {
                                    for (RuleSet ruleSet : ruleSetList) {
                                        ruleSet.setDlfName(updateFieldName);
                                    }
                                }
                            }
                        }
                    }
                }
                // Removed before it is put back: when the new key equals the old one, for example
                // "Invoice" renamed to "INVOICE", put after remove keeps the entry, while the
                // reverse order would delete it.
                docTypeMap.remove(oldDocName.toLowerCase());
                docTypeMap.put(updateDocTypeName.toLowerCase(), documentType);
            }
        }
    }

    /**
     * Updates the learning files under indexFieldPath/fieldIdentifier after a field type changes,
     * walking that directory with LearnFileFieldUpdater, which receives this object. It returns
     * quietly for an empty path, a null field type or a missing root directory. With
     * applyToHierarchy, the field hierarchy is updated through MachineLearningExtractionUtil
     * before the walk; an IOException from the walk reaches the caller.
     */
    public void updateIndexFieldLearnFiles(final String indexFieldPath, final FieldType fieldType, final String oldDocType,
            final String oldField, final boolean applyToHierarchy) throws IOException {
        if (TelrinexStringUtil.isNullOrEmpty(indexFieldPath) || null == fieldType) {
            return;
        }
        final File indexFieldRootDirectory = new File(indexFieldPath);
        if (!indexFieldRootDirectory.exists() || !indexFieldRootDirectory.isDirectory()) {
            return;
        }
        final String fieldName = fieldType.getIdentifier();
        if (applyToHierarchy) {
            MachineLearningExtractionUtil.updateFieldHierarchy(fieldType, indexFieldPath, null, null);
        }
        final String fieldPath = TelrinexStringUtil.concatenate(indexFieldPath, File.separator, fieldName);
        final File fieldNameDirectory = new File(fieldPath);
        if (fieldNameDirectory.exists()) {
            Files.walkFileTree(fieldNameDirectory.toPath(),
                    new LearnFileFieldUpdater(this, oldDocType, oldField, fieldName, fieldType, fieldPath));
        }

    }

    /**
     * Walks indexFieldPath/fieldIdentifier with LearnFileFieldRenamer, which receives this object,
     * to rename a field in a document type's learning files. fieldType must not be null, since its
     * identifier is read without a check; an empty path or a missing directory does nothing.
     */
    public void renameFieldName(final String indexFieldPath, final FieldType fieldType, final String docType, final String oldName)
            throws IOException {
        if (!TelrinexStringUtil.isNullOrEmpty(indexFieldPath)) {
            final File indexFieldRootDirectory = new File(indexFieldPath);
            if (indexFieldRootDirectory.exists() && indexFieldRootDirectory.isDirectory()) {
                final String fieldName = fieldType.getIdentifier();
                final String fieldPath = TelrinexStringUtil.concatenate(indexFieldPath, File.separator, fieldName);
                final File fieldNameDirectory = new File(fieldPath);
                if (fieldNameDirectory.exists()) {
                    Files.walkFileTree(fieldNameDirectory.toPath(),
                            new LearnFileFieldRenamer(this, docType, oldName, fieldType, fieldPath));
                }

            }

        }

    }

    /**
     * Reads a property from the application configuration, starting from a table default. The
     * value read replaces the default with no emptiness check; when the properties cannot be read,
     * a different table text is returned instead of the default.
     */
    private String getEnhancedMLProperty() {
        String enhancedMLProperty = decode(-7503, -21564);
        try {
            ApplicationConfigProperties appProps = ApplicationConfigProperties.getApplicationConfigProperties();
            enhancedMLProperty = appProps.getProperty(decode(-7540, -27164));
            LOGGER.info(decode(-7507, 7114), decode(-7497, -239), decode(-7549, 26199), enhancedMLProperty);
        } catch (IOException ex) {
            LOGGER.error(ex, new Object[] {decode(-7510, 1770), decode(-7497, -239), decode(-7536, 20422)});
            enhancedMLProperty = decode(-7512, 28993);
        }
        return enhancedMLProperty;
    }

    /**
     * Reverses the masking of one table chunk by XOR with a key that repeats every seven
     * characters; for example the character at index 8 uses key slot 8 % 7 = 1. The result is
     * interned.
     */
    private static String unmask(String chunk) {
        char[] chars = chunk.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ maskKey(i % 7));
        }
        return new String(chars).intern();
    }

    /**
     * Returns the key value for slots 0 to 6; slot 6 is served by the default branch.
     */
    private static int maskKey(int position) {
        switch (position) {
            case 0:
                return 81;
            case 1:
                return 97;
            case 2:
                return 98;
            case 3:
                return 85;
            case 4:
                return 15;
            case 5:
                return 44;
            default:
                return 57;
        }
    }

    /**
     * Resolves table entry number (id XOR 0xffffe283) masked to 16 bits, for example id -7552
     * gives 3 and id -7493 gives 56, and caches the result. The first character passes through
     * substitution to give a shift that is taken off both key bytes of seed. Characters at even
     * and odd positions are XORed with two separate rolling keys, each rotated right by three bits
     * within a byte and mixed with the character it has just produced.
     */
    private static String decode(int id, int seed) {
        int index = (id ^ 0xffffe283) & 0xffff;
        // A slot is resolved only once; later calls with the same id return the cached interned
        // text whatever seed they pass.
        if (STRING_CACHE[index] == null) {
            char[] chars = STRING_TABLE[index].toCharArray();
            // Only the low byte of the first character selects the shift.
            int shift = substitution(chars[0] & 0xff);
            // The even key starts from seed's low byte minus the shift, wrapped into 0 to 255; for
            // example 10 minus 200 gives -190, then 66.
            int evenKey = (seed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // The odd key starts from bits 8 to 15 of seed, wrapped the same way.
            int oddKey = ((seed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    // Rotates the key right by three within eight bits, for example 0x01 becomes
                    // 0x20, then XORs in the character just produced, so each even character
                    // depends on all the even characters before it.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    // The same rolling step for odd positions, independent of the even chain.
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            STRING_CACHE[index] = new String(chars).intern();
        }
        return STRING_CACHE[index];
    }

    /**
     * Maps a byte value to another byte value for the shift in decode; 255 and anything outside 0
     * to 254 fall to the default branch.
     */
    private static int substitution(int value) {
        switch (value) {
            case 0: return 32;
            case 1: return 247;
            case 2: return 219;
            case 3: return 153;
            case 4: return 189;
            case 5: return 33;
            case 6: return 239;
            case 7: return 60;
            case 8: return 129;
            case 9: return 29;
            case 10: return 74;
            case 11: return 40;
            case 12: return 222;
            case 13: return 232;
            case 14: return 174;
            case 15: return 201;
            case 16: return 150;
            case 17: return 65;
            case 18: return 122;
            case 19: return 42;
            case 20: return 81;
            case 21: return 154;
            case 22: return 241;
            case 23: return 229;
            case 24: return 119;
            case 25: return 164;
            case 26: return 35;
            case 27: return 249;
            case 28: return 72;
            case 29: return 181;
            case 30: return 38;
            case 31: return 169;
            case 32: return 182;
            case 33: return 178;
            case 34: return 145;
            case 35: return 213;
            case 36: return 143;
            case 37: return 162;
            case 38: return 144;
            case 39: return 94;
            case 40: return 101;
            case 41: return 198;
            case 42: return 255;
            case 43: return 118;
            case 44: return 121;
            case 45: return 237;
            case 46: return 137;
            case 47: return 141;
            case 48: return 140;
            case 49: return 146;
            case 50: return 128;
            case 51: return 231;
            case 52: return 68;
            case 53: return 127;
            case 54: return 20;
            case 55: return 52;
            case 56: return 102;
            case 57: return 48;
            case 58: return 28;
            case 59: return 192;
            case 60: return 184;
            case 61: return 168;
            case 62: return 244;
            case 63: return 17;
            case 64: return 191;
            case 65: return 230;
            case 66: return 23;
            case 67: return 133;
            case 68: return 188;
            case 69: return 70;
            case 70: return 106;
            case 71: return 113;
            case 72: return 172;
            case 73: return 55;
            case 74: return 12;
            case 75: return 136;
            case 76: return 78;
            case 77: return 104;
            case 78: return 245;
            case 79: return 125;
            case 80: return 112;
            case 81: return 34;
            case 82: return 71;
            case 83: return 21;
            case 84: return 87;
            case 85: return 180;
            case 86: return 6;
            case 87: return 67;
            case 88: return 203;
            case 89: return 61;
            case 90: return 117;
            case 91: return 77;
            case 92: return 163;
            case 93: return 24;
            case 94: return 200;
            case 95: return 85;
            case 96: return 147;
            case 97: return 173;
            case 98: return 53;
            case 99: return 195;
            case 100: return 27;
            case 101: return 212;
            case 102: return 115;
            case 103: return 205;
            case 104: return 109;
            case 105: return 177;
            case 106: return 210;
            case 107: return 75;
            case 108: return 202;
            case 109: return 56;
            case 110: return 45;
            case 111: return 161;
            case 112: return 238;
            case 113: return 120;
            case 114: return 90;
            case 115: return 221;
            case 116: return 149;
            case 117: return 209;
            case 118: return 44;
            case 119: return 15;
            case 120: return 194;
            case 121: return 91;
            case 122: return 92;
            case 123: return 99;
            case 124: return 57;
            case 125: return 8;
            case 126: return 190;
            case 127: return 5;
            case 128: return 13;
            case 129: return 214;
            case 130: return 14;
            case 131: return 160;
            case 132: return 82;
            case 133: return 18;
            case 134: return 187;
            case 135: return 123;
            case 136: return 73;
            case 137: return 97;
            case 138: return 69;
            case 139: return 16;
            case 140: return 217;
            case 141: return 226;
            case 142: return 185;
            case 143: return 114;
            case 144: return 95;
            case 145: return 93;
            case 146: return 170;
            case 147: return 199;
            case 148: return 83;
            case 149: return 124;
            case 150: return 235;
            case 151: return 39;
            case 152: return 176;
            case 153: return 152;
            case 154: return 193;
            case 155: return 167;
            case 156: return 89;
            case 157: return 47;
            case 158: return 51;
            case 159: return 108;
            case 160: return 100;
            case 161: return 19;
            case 162: return 157;
            case 163: return 63;
            case 164: return 220;
            case 165: return 166;
            case 166: return 36;
            case 167: return 64;
            case 168: return 86;
            case 169: return 84;
            case 170: return 155;
            case 171: return 46;
            case 172: return 234;
            case 173: return 107;
            case 174: return 196;
            case 175: return 62;
            case 176: return 50;
            case 177: return 0;
            case 178: return 211;
            case 179: return 246;
            case 180: return 131;
            case 181: return 179;
            case 182: return 30;
            case 183: return 59;
            case 184: return 2;
            case 185: return 130;
            case 186: return 9;
            case 187: return 215;
            case 188: return 240;
            case 189: return 252;
            case 190: return 216;
            case 191: return 159;
            case 192: return 25;
            case 193: return 58;
            case 194: return 105;
            case 195: return 139;
            case 196: return 132;
            case 197: return 207;
            case 198: return 10;
            case 199: return 225;
            case 200: return 138;
            case 201: return 80;
            case 202: return 206;
            case 203: return 26;
            case 204: return 243;
            case 205: return 3;
            case 206: return 79;
            case 207: return 134;
            case 208: return 151;
            case 209: return 183;
            case 210: return 218;
            case 211: return 254;
            case 212: return 233;
            case 213: return 110;
            case 214: return 223;
            case 215: return 228;
            case 216: return 11;
            case 217: return 49;
            case 218: return 248;
            case 219: return 1;
            case 220: return 175;
            case 221: return 126;
            case 222: return 224;
            case 223: return 250;
            case 224: return 41;
            case 225: return 96;
            case 226: return 156;
            case 227: return 31;
            case 228: return 236;
            case 229: return 22;
            case 230: return 158;
            case 231: return 7;
            case 232: return 4;
            case 233: return 251;
            case 234: return 76;
            case 235: return 111;
            case 236: return 171;
            case 237: return 208;
            case 238: return 116;
            case 239: return 186;
            case 240: return 242;
            case 241: return 103;
            case 242: return 37;
            case 243: return 197;
            case 244: return 204;
            case 245: return 88;
            case 246: return 66;
            case 247: return 54;
            case 248: return 142;
            case 249: return 227;
            case 250: return 43;
            case 251: return 165;
            case 252: return 148;
            case 253: return 253;
            case 254: return 98;
            default: return 135;
        }
    }

}
