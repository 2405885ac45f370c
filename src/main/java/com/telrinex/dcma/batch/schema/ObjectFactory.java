/*
 * Gives JAXB one no-argument factory method per bound class in this package, including nested
 * classes reached through their outer class names. A JAXBContext built from the package uses this
 * registry to find the types listed here, and code can also call the methods to build objects.
 * Every method only returns a new object from a no-argument constructor, and the factory keeps no
 * state. So one instance can be shared and its methods called in any order. A new bound class
 * needs a matching create method here to be picked up this way.
 */
package com.telrinex.dcma.batch.schema;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

	/**
	 * Kept public with no arguments so JAXB can instantiate the registry itself.
	 */
	public ObjectFactory() {
	}

	/**
	 * Method names join the outer and nested class names, as createModulesModule below does for
	 * Modules.Module.
	 */
	public ExtractKVParams createExtractKVParams() {
		return new ExtractKVParams();
	}

	/**
	 * Returns a detached Module; it joins a Modules only when the caller adds it to that object's
	 * getModule() list.
	 */
	public Modules.Module createModulesModule() {
		return new Modules.Module();
	}

	public Batch.DocumentClassificationTypes createBatchDocumentClassificationTypes() {
		return new Batch.DocumentClassificationTypes();
	}

	public Document createDocument() {
		return new Document();
	}

	public Batch createBatch() {
		return new Batch();
	}

	public BatchInstances.BatchInstance createBatchInstancesBatchInstance() {
		return new BatchInstances.BatchInstance();
	}

	public UploadLearningFiles.DocType createUploadLearningFilesDocType() {
		return new UploadLearningFiles.DocType();
	}

	public BatchClassFields createBatchClassFields() {
		return new BatchClassFields();
	}

	/**
	 * new is applied to a nested type without an outer instance, so the class is static nested and
	 * the object holds no link to a PageTypeMiddle or DocType; the caller attaches each level.
	 */
	public UploadLearningFiles.DocType.PageTypeMiddle.FilesToBeUploaded createUploadLearningFilesDocTypePageTypeMiddleFilesToBeUploaded() {
		return new UploadLearningFiles.DocType.PageTypeMiddle.FilesToBeUploaded();
	}

	public ImportBatchClassOptions createImportBatchClassOptions() {
		return new ImportBatchClassOptions();
	}

	public HocrPages.HocrPage.Corners.Corner createHocrPagesHocrPageCornersCorner() {
		return new HocrPages.HocrPage.Corners.Corner();
	}

	public Document.DataTables createDocumentDataTables() {
		return new Document.DataTables();
	}

	public ExtractKV createExtractKV() {
		return new ExtractKV();
	}

	public HeaderRow createHeaderRow() {
		return new HeaderRow();
	}

	public Document.Pages createDocumentPages() {
		return new Document.Pages();
	}

	/**
	 * Field.CoordinatesList is a different type from the top-level CoordinatesList made by
	 * createCoordinatesList, so pick the method by full name.
	 */
	public Field.CoordinatesList createFieldCoordinatesList() {
		return new Field.CoordinatesList();
	}

	/**
	 * The new Modules has a null module list until getModule is first called.
	 */
	public Modules createModules() {
		return new Modules();
	}

	public WebServiceParams.Params.Param createWebServiceParamsParamsParam() {
		return new WebServiceParams.Params.Param();
	}

	public DataTable createDataTable() {
		return new DataTable();
	}

	public ReportingOptions createReportingOptions() {
		return new ReportingOptions();
	}

	/**
	 * DocField.AlternateValues and Column.AlternateValues share a simple name but are separate
	 * classes with their own create methods.
	 */
	public DocField.AlternateValues createDocFieldAlternateValues() {
		return new DocField.AlternateValues();
	}

	public KVExtractionFieldPatterns.KVExtractionFieldPattern createKVExtractionFieldPatternsKVExtractionFieldPattern() {
		return new KVExtractionFieldPatterns.KVExtractionFieldPattern();
	}

	public Coordinates createCoordinates() {
		return new Coordinates();
	}

	public CopyDocumentType.NewDocumentType createCopyDocumentTypeNewDocumentType() {
		return new CopyDocumentType.NewDocumentType();
	}

	public Documents createDocuments() {
		return new Documents();
	}

	public HOCRFile.DocumentLevelFields createHOCRFileDocumentLevelFields() {
		return new HOCRFile.DocumentLevelFields();
	}

	public FuzzyDBExtraction.IndexFields createFuzzyDBExtractionIndexFields() {
		return new FuzzyDBExtraction.IndexFields();
	}

	public Field.FuzzyExtractionType createFieldFuzzyExtractionType() {
		return new Field.FuzzyExtractionType();
	}

	/**
	 * Three distinct BatchClassField classes exist here, under BatchClassFields,
	 * BatchClassFieldParams.BatchClassFields and UploadBatch.BatchClassFields; the method name
	 * tells which one is built.
	 */
	public BatchClassFields.BatchClassField createBatchClassFieldsBatchClassField() {
		return new BatchClassFields.BatchClassField();
	}

	public FuzzyDBExtraction createFuzzyDBExtraction() {
		return new FuzzyDBExtraction();
	}

	public FuzzyDBExtraction.IndexFields.IndexField createFuzzyDBExtractionIndexFieldsIndexField() {
		return new FuzzyDBExtraction.IndexFields.IndexField();
	}

	public KVExtractionDocType createKVExtractionDocType() {
		return new KVExtractionDocType();
	}

	public HocrPages.HocrPage.Barcodes createHocrPagesHocrPageBarcodes() {
		return new HocrPages.HocrPage.Barcodes();
	}

	public HocrPages createHocrPages() {
		return new HocrPages();
	}

	public HocrPages.HocrPage createHocrPagesHocrPage() {
		return new HocrPages.HocrPage();
	}

	public ExtractKVParams.Params createExtractKVParamsParams() {
		return new ExtractKVParams.Params();
	}

	/**
	 * Only the Folder is created; it must be added to a Folders, which in turn belongs to a
	 * BatchClassDefinition.
	 */
	public ImportBatchClassOptions.BatchClassDefinition.Folders.Folder createImportBatchClassOptionsBatchClassDefinitionFoldersFolder() {
		return new ImportBatchClassOptions.BatchClassDefinition.Folders.Folder();
	}

	public UploadLearningFiles.DocType.PageTypeLast.FilesToBeUploaded createUploadLearningFilesDocTypePageTypeLastFilesToBeUploaded() {
		return new UploadLearningFiles.DocType.PageTypeLast.FilesToBeUploaded();
	}

	public HocrPages.HocrPage.Spans.Span createHocrPagesHocrPageSpansSpan() {
		return new HocrPages.HocrPage.Spans.Span();
	}

	public ImportBatchClassOptions.BatchClassDefinition createImportBatchClassOptionsBatchClassDefinition() {
		return new ImportBatchClassOptions.BatchClassDefinition();
	}

	/**
	 * Row.Columns and HeaderRow.Columns are separate nested types; a row and a header row each
	 * need their own.
	 */
	public Row.Columns createRowColumns() {
		return new Row.Columns();
	}

	public UploadLearningFiles.DocType.PageTypeMiddle createUploadLearningFilesDocTypePageTypeMiddle() {
		return new UploadLearningFiles.DocType.PageTypeMiddle();
	}

	public BatchLevelField createBatchLevelField() {
		return new BatchLevelField();
	}

	public Page.PageLevelFields createPagePageLevelFields() {
		return new Page.PageLevelFields();
	}

	public HeaderRow.Columns createHeaderRowColumns() {
		return new HeaderRow.Columns();
	}

	public Page createPage() {
		return new Page();
	}

	public Document.DocumentLevelFields createDocumentDocumentLevelFields() {
		return new Document.DocumentLevelFields();
	}

	/**
	 * PageTypeFirst, PageTypeMiddle and PageTypeLast each nest their own FilesToBeUploaded class,
	 * so the three methods are not interchangeable.
	 */
	public UploadLearningFiles.DocType.PageTypeFirst.FilesToBeUploaded createUploadLearningFilesDocTypePageTypeFirstFilesToBeUploaded() {
		return new UploadLearningFiles.DocType.PageTypeFirst.FilesToBeUploaded();
	}

	public HocrPages.HocrPage.Barcodes.Barcode createHocrPagesHocrPageBarcodesBarcode() {
		return new HocrPages.HocrPage.Barcodes.Barcode();
	}

	public UploadLearningFiles.DocType.PageTypeLast createUploadLearningFilesDocTypePageTypeLast() {
		return new UploadLearningFiles.DocType.PageTypeLast();
	}

	public Batch.Documents createBatchDocuments() {
		return new Batch.Documents();
	}

	public ImportBatchClassOptions.BatchClassDefinition.Folders createImportBatchClassOptionsBatchClassDefinitionFolders() {
		return new ImportBatchClassOptions.BatchClassDefinition.Folders();
	}

	public CopyDocumentType createCopyDocumentType() {
		return new CopyDocumentType();
	}

	/**
	 * Returns a bare Column; its AlternateValues container comes from createColumnAlternateValues
	 * and is set by the caller.
	 */
	public Column createColumn() {
		return new Column();
	}

	public DocField createDocField() {
		return new DocField();
	}

	public HOCRFile createHOCRFile() {
		return new HOCRFile();
	}

	public ImportBatchClassOptions.BatchClassDefinition.Scripts.Script createImportBatchClassOptionsBatchClassDefinitionScriptsScript() {
		return new ImportBatchClassOptions.BatchClassDefinition.Scripts.Script();
	}

	public KVExtractionFieldPatterns createKVExtractionFieldPatterns() {
		return new KVExtractionFieldPatterns();
	}

	public UserInformation createUserInformation() {
		return new UserInformation();
	}

	public DataTable.Rows createDataTableRows() {
		return new DataTable.Rows();
	}

	public WebServiceParams.Params createWebServiceParamsParams() {
		return new WebServiceParams.Params();
	}

	public Row createRow() {
		return new Row();
	}

	public HocrPages.HocrPage.Spans createHocrPagesHocrPageSpans() {
		return new HocrPages.HocrPage.Spans();
	}

	public Field createField() {
		return new Field();
	}

	public ImportBatchClassOptions.BatchClassDefinition.BatchClassModules createImportBatchClassOptionsBatchClassDefinitionBatchClassModules() {
		return new ImportBatchClassOptions.BatchClassDefinition.BatchClassModules();
	}

	public ImportBatchClassOptions.BatchClassDefinition.Scripts createImportBatchClassOptionsBatchClassDefinitionScripts() {
		return new ImportBatchClassOptions.BatchClassDefinition.Scripts();
	}

	public BatchInstances createBatchInstances() {
		return new BatchInstances();
	}

	public Column.AlternateValues createColumnAlternateValues() {
		return new Column.AlternateValues();
	}

	public UploadLearningFiles.DocType.PageTypeFirst createUploadLearningFilesDocTypePageTypeFirst() {
		return new UploadLearningFiles.DocType.PageTypeFirst();
	}

	public BatchClasses.BatchClass createBatchClassesBatchClass() {
		return new BatchClasses.BatchClass();
	}

	public Batch.BatchLevelFields createBatchBatchLevelFields() {
		return new Batch.BatchLevelFields();
	}

	public HocrPages.HocrPage.Corners createHocrPagesHocrPageCorners() {
		return new HocrPages.HocrPage.Corners();
	}

	public BatchClasses createBatchClasses() {
		return new BatchClasses();
	}

	public WebServiceParams createWebServiceParams() {
		return new WebServiceParams();
	}

	public ListValues createListValues() {
		return new ListValues();
	}

	public UploadLearningFiles createUploadLearningFiles() {
		return new UploadLearningFiles();
	}

	public ImportBatchClassOptions.BatchClassDefinition.BatchClassModules.BatchClassModule createImportBatchClassOptionsBatchClassDefinitionBatchClassModulesBatchClassModule() {
		return new ImportBatchClassOptions.BatchClassDefinition.BatchClassModules.BatchClassModule();
	}

	/**
	 * ExtractTableParam.Documents.Document is distinct from the top-level Document and from
	 * BatchClassParams.DocumentTypeParams.Document.
	 */
	public ExtractTableParam.Documents.Document createExtractTableParamDocumentsDocument() {
		return new ExtractTableParam.Documents.Document();
	}

	public ExtractTableParam createExtractTableParam() {
		return new ExtractTableParam();
	}

	public ExtractTableParam.Documents createExtractTableParamDocuments() {
		return new ExtractTableParam.Documents();
	}

	public BatchClassFieldParams createBatchClassFieldParams() {
		return new BatchClassFieldParams();
	}

	public BatchClassFieldParams.BatchClassFields createBatchClassFieldParamsBatchClassFields() {
		return new BatchClassFieldParams.BatchClassFields();
	}

	public BatchClassFieldParams.BatchClassFields.BatchClassField createBatchClassFieldParamsBatchClassFieldsBatchClassField() {
		return new BatchClassFieldParams.BatchClassFields.BatchClassField();
	}

	/**
	 * Like every method here, this allocates a new object per call, so two calls never share an
	 * instance.
	 */
	public BatchClassParams.DocumentTypeParams.Document createBatchClassParamsDocumentTypeParamsDocument() {
		return new BatchClassParams.DocumentTypeParams.Document();
	}

	public BatchClassParams.DocumentTypeParams createBatchClassParamsDocumentTypeParams() {
		return new BatchClassParams.DocumentTypeParams();
	}

	public BatchClassParams createBatchClassParams() {
		return new BatchClassParams();
	}

	public CustomParameters.CustomRegexDatas createCustomParametersCustomRegexDatas() {
		return new CustomParameters.CustomRegexDatas();
	}

	public CustomBlockData createCustomBlockData() {
		return new CustomBlockData();
	}

	public CustomParameters createCustomParameters() {
		return new CustomParameters();
	}

	public ValueTypeDto createValueTypeDto() {
		return new ValueTypeDto();
	}

	/**
	 * The new MachineLearning has all seven fields null, including the BatchClassIdentifier,
	 * CoordinatesList and CustomParameters elements, until its setters are called.
	 */
	public MachineLearning createMachineLearning() {
		return new MachineLearning();
	}

	public CustomRegexData createCustomRegexData() {
		return new CustomRegexData();
	}

	public CustomParameters.CustomBlockDatas createCustomParametersCustomBlockDatas() {
		return new CustomParameters.CustomBlockDatas();
	}

	public CustomBlockData.TypeList createCustomBlockDataTypeList() {
		return new CustomBlockData.TypeList();
	}

	public MachineExtraction createMachineExtraction() {
		return new MachineExtraction();
	}

	/**
	 * MachineLearningSDK differs from MachineLearning by having DictionaryPath and no
	 * BatchClassIdentifier; both start with every field null.
	 */
	public MachineLearningSDK createMachineLearningSDK() {
		return new MachineLearningSDK();
	}

	public FieldType createFieldType() {
		return new FieldType();
	}

	/**
	 * Top-level CoordinatesList, separate from Field.CoordinatesList above.
	 */
	public CoordinatesList createCoordinatesList() {
		return new CoordinatesList();
	}

	public FieldTypes createFieldTypes() {
		return new FieldTypes();
	}

	public UploadBatch createUploadBatch() {
		return new UploadBatch();
	}

	public MachineExtractionSDK createMachineExtractionSDK() {
		return new MachineExtractionSDK();
	}

	/**
	 * Builds UploadBatch's own BatchClassField, not the one under BatchClassFields or
	 * BatchClassFieldParams.
	 */
	public UploadBatch.BatchClassFields.BatchClassField createUploadBatchBatchClassFieldsBatchClassField() {
		return new UploadBatch.BatchClassFields.BatchClassField();
	}

	public UploadBatch.BatchClassFields createUploadBatchBatchClassFields() {
		return new UploadBatch.BatchClassFields();
	}

	public HocrPages.HocrPage.Spans.Span.UnicodeCharacters createHocrPagesHocrPageSpansSpanUnicodeCharacters() {
		return new HocrPages.HocrPage.Spans.Span.UnicodeCharacters();
	}

	/**
	 * Deepest nesting in the registry, four levels below HocrPages; the caller must link the
	 * character into a UnicodeCharacters, a Span, a Spans and a HocrPage.
	 */
	public HocrPages.HocrPage.Spans.Span.UnicodeCharacters.UnicodeCharacter createHocrPagesHocrPageSpansSpanUnicodeCharactersUnicodeCharacter() {
		return new HocrPages.HocrPage.Spans.Span.UnicodeCharacters.UnicodeCharacter();
	}

	public HocrPages.HocrPage.Spans.Span.Style createHocrPagesHocrPageSpansSpanStyle() {
		return new HocrPages.HocrPage.Spans.Span.Style();
	}

	/**
	 * The path-lock request and response types follow the same pattern: one plain constructor call
	 * each, with no fields filled in.
	 */
	public UnlockPathsRequest createUnlockPathsRequest() {
		return new UnlockPathsRequest();
	}

	public PathLockResponse createPathLockResponse() {
		return new PathLockResponse();
	}

	public PathLockRequest createPathLockRequest() {
		return new PathLockRequest();
	}

	public UnlockPathRequest createUnlockPathRequest() {
		return new UnlockPathRequest();
	}

	/**
	 * Like the rest, MLExtractionParams comes back with only what its constructor sets.
	 */
	public MLExtractionParams createMLExtractionParams() {
		return new MLExtractionParams();
	}
}
