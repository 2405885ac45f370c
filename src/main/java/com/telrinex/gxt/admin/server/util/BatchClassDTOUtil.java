package com.telrinex.gxt.admin.server.util;

import com.telrinex.dcma.core.common.BarcodeReaderType;
import com.telrinex.dcma.core.common.CurrencyCode;
import com.telrinex.dcma.core.common.KVExtractZone;
import com.telrinex.dcma.core.common.KVFetchValue;
import com.telrinex.dcma.core.common.KVPageValue;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.domain.BatchClassField;
import com.telrinex.dcma.da.domain.BatchClassModule;
import com.telrinex.dcma.da.domain.BatchClassPlugin;
import com.telrinex.dcma.da.domain.BatchClassPluginConfig;
import com.telrinex.dcma.da.domain.BoxConnection;
import com.telrinex.dcma.da.domain.BoxDocumentMapping;
import com.telrinex.dcma.da.domain.BoxExportDetails;
import com.telrinex.dcma.da.domain.BoxMappingMetadata;
import com.telrinex.dcma.da.domain.ClusterProperty;
import com.telrinex.dcma.da.domain.Connections;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.domain.FunctionKey;
import com.telrinex.dcma.da.domain.FuzzyDBDocumentFieldMapping;
import com.telrinex.dcma.da.domain.FuzzyDBDocumentKeyMapping;
import com.telrinex.dcma.da.domain.RSPPageConfig;
import com.telrinex.dcma.da.domain.FieldType;
import com.telrinex.dcma.da.domain.FieldTypeBarcode;
import com.telrinex.dcma.da.domain.FormatDateRule;
import com.telrinex.dcma.da.domain.FormatExtraction;
import com.telrinex.dcma.da.domain.FormatReplaceRule;
import com.telrinex.dcma.da.domain.ImprinterProfile;
import com.telrinex.dcma.da.domain.KVExtraction;
import com.telrinex.dcma.da.domain.KVPageProcess;
import com.telrinex.dcma.da.domain.PageType;
import com.telrinex.dcma.da.domain.Plugin;
import com.telrinex.dcma.da.domain.PluginConfig;
import com.telrinex.dcma.da.domain.TableColumnExtractionRule;
import com.telrinex.dcma.da.domain.TableColumnsInfo;
import com.telrinex.dcma.da.domain.TableExtractionRule;
import com.telrinex.dcma.da.domain.TableInfo;
import com.telrinex.dcma.da.service.DocumentTypeService;
import com.telrinex.gxt.core.shared.RandomIdGenerator;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.BatchClassModuleDTO;
import com.telrinex.gxt.core.shared.dto.BatchClassPluginConfigDTO;
import com.telrinex.gxt.core.shared.dto.BatchClassPluginDTO;
import com.telrinex.gxt.core.shared.dto.ConnectionsDTO;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.FunctionKeyDTO;
import com.telrinex.gxt.core.shared.dto.FuzzyDBDTO;
import com.telrinex.gxt.core.shared.dto.FuzzyDBMappingDTO;
import com.telrinex.gxt.core.shared.dto.RSPPageConfigDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeBarcodeDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.telrinex.gxt.core.shared.dto.FormatDateRulesDTO;
import com.telrinex.gxt.core.shared.dto.FormatExtractionDTO;
import com.telrinex.gxt.core.shared.dto.FormatReplaceRulesDTO;
import com.telrinex.gxt.core.shared.dto.SupportedCurrencyDTO;
import com.telrinex.gxt.core.shared.dto.ImprinterProfileDTO;
import com.telrinex.gxt.core.shared.dto.KVExtractionDTO;
import com.telrinex.gxt.core.shared.dto.KVPageProcessDTO;
import com.telrinex.gxt.core.shared.dto.PluginConfigAdvanceBarcodeDTO;
import com.telrinex.gxt.core.shared.dto.PluginConfigDTO;
import com.telrinex.gxt.core.shared.dto.PluginDetailsDTO;
import com.telrinex.gxt.core.shared.dto.TableColumnExtractionRuleDTO;
import com.telrinex.gxt.core.shared.dto.TableColumnInfoDTO;
import com.telrinex.gxt.core.shared.dto.TableExtractionRuleDTO;
import com.telrinex.gxt.core.shared.dto.TableInfoDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

/**
 * Converts the batch class entities to the DTOs of the batch class management screens, writes the edits of the DTOs back
 * to the entities, and copies document types, fields and tables. Modules, plug-ins and plug-in settings carry the
 * database id of their entity as identifier; batch classes, document types, fields, tables and columns their own
 * identifier. The entities must be loaded (or the call run inside a transaction).
 */
public final class BatchClassDTOUtil {

	/**
	 * Prefix of the identifier of a document type the server creates.
	 */
	public static final String DOCUMENT_TYPE_PREFIX = "DT";

	/**
	 * Prefix of the identifier of a field type the server creates.
	 */
	public static final String FIELD_TYPE_PREFIX = "FT";

	/**
	 * Prefix of the identifier of a table the server creates.
	 */
	public static final String TABLE_INFO_PREFIX = "TI";

	/**
	 * Prefix of the identifier of a table column the server creates.
	 */
	public static final String TABLE_COLUMN_PREFIX = "TC";

	/**
	 * Prefix of the identifier of a table extraction rule the server creates.
	 */
	public static final String TABLE_EXTRACTION_RULE_PREFIX = "TR";

	/**
	 * Prefix of the identifier of a page type the server creates.
	 */
	public static final String PAGE_TYPE_PREFIX = "PG";

	/**
	 * Prefix of the identifier of a batch class field the server creates.
	 */
	public static final String BATCH_CLASS_FIELD_PREFIX = "BF";

	/**
	 * Only static methods; the class is never instantiated.
	 */
	private BatchClassDTOUtil() {
	}

	/**
	 * @return a new identifier with the prefix, for an entity not stored yet.
	 */
	public static String newIdentifier(final String prefix) {
		// The random long in upper-case hexadecimal without leading zeros. For example 255 gives
		// "FF", so newIdentifier("DT") gives "DTFF". A negative number gives its 16-digit two's
		// complement form, so the identifier never holds a minus sign.
		return prefix + Long.toHexString(RandomIdGenerator.getIdentifier()).toUpperCase();
	}

	/**
	 * The general settings of a batch class.
	 */
	public static BatchClassDTO createBatchClassDTO(final BatchClass batchClass) {
		final BatchClassDTO batchClassDTO = new BatchClassDTO();
		batchClassDTO.setIdentifier(batchClass.getIdentifier());
		batchClassDTO.setName(batchClass.getName());
		batchClassDTO.setDescription(batchClass.getDescription());
		batchClassDTO.setPriority(batchClass.getPriority());
		batchClassDTO.setUncFolder(batchClass.getUncFolder());
		batchClassDTO.setVersion(batchClass.getVersion());
		batchClassDTO.setDeleted(batchClass.isDeleted());
		return batchClassDTO;
	}

	/**
	 * The batch class with its document types (fields and tables) and its modules (plug-ins and their settings).
	 */
	public static BatchClassDTO createLoadedBatchClassDTO(final BatchClass batchClass) {
		final BatchClassDTO batchClassDTO = createBatchClassDTO(batchClass);
		// Runs before the document types are converted, each of which passes this batch class DTO
		// to DocumentWriterDTOUtil.addDocumentWriterDTOs.
		DocumentWriterDTOUtil.initDocumentWriterDTOs(batchClassDTO);
		final List<DocumentTypeDTO> documentTypeDTOs = new ArrayList<DocumentTypeDTO>();
		if (null != batchClass.getDocumentTypes()) {
			for (final DocumentType documentType : batchClass.getDocumentTypes()) {
				documentTypeDTOs.add(createDocumentTypeDTO(documentType, batchClassDTO));
			}
		}
		batchClassDTO.setDocuments(documentTypeDTOs);
		final List<BatchClassModuleDTO> moduleDTOs = new ArrayList<BatchClassModuleDTO>();
		if (null != batchClass.getBatchClassModules()) {
			for (final BatchClassModule batchClassModule : batchClass.getBatchClassModules()) {
				moduleDTOs.add(createModuleDTO(batchClassModule));
			}
		}
		batchClassDTO.setModules(moduleDTOs);
		return batchClassDTO;
	}

	/**
	 * A document type with its fields and tables (with their columns), marked loaded.
	 */
	public static DocumentTypeDTO createDocumentTypeDTO(final DocumentType documentType, final BatchClassDTO batchClassDTO) {
		final DocumentTypeDTO documentTypeDTO = new DocumentTypeDTO();
		documentTypeDTO.setBatchClass(batchClassDTO);
		documentTypeDTO.setIdentifier(documentType.getIdentifier());
		documentTypeDTO.setName(documentType.getName());
		documentTypeDTO.setDescription(documentType.getDescription());
		documentTypeDTO.setPriority(documentType.getPriority());
		// The float as text, 0.5 giving "0.5"; applyDocumentType parses it back.
		documentTypeDTO.setMinConfidenceThreshold(String.valueOf(documentType.getMinConfidenceThreshold()));
		documentTypeDTO.setHidden(documentType.isHidden());
		// A null setting shows as false.
		documentTypeDTO.setUsePageDimension(Boolean.TRUE.equals(documentType.getUsePageDimension()));
		documentTypeDTO.setAlternateValuesLimit(documentType.getAlternateValuesLimit());
		// Global means more than one batch class shares this document type; markNew clears the
		// flag on a copy.
		documentTypeDTO.setGlobal(null != documentType.getBatchClasses() && documentType.getBatchClasses().size() > 1);
		final List<FieldTypeDTO> fieldTypeDTOs = new ArrayList<FieldTypeDTO>();
		if (null != documentType.getFieldTypes()) {
			for (final FieldType fieldType : documentType.getFieldTypes()) {
				fieldTypeDTOs.add(createFieldTypeDTO(fieldType, documentTypeDTO));
			}
		}
		documentTypeDTO.setFields(fieldTypeDTOs);
		final List<TableInfoDTO> tableInfoDTOs = new ArrayList<TableInfoDTO>();
		if (null != documentType.getTableInfos()) {
			for (final TableInfo tableInfo : documentType.getTableInfos()) {
				tableInfoDTOs.add(createTableInfoDTO(tableInfo));
			}
		}
		documentTypeDTO.setTableInfos(tableInfoDTOs);
		// These run after the fields are on the DTO, because addFuzzyDBDTO looks the bound fields
		// up by name among them.
		addFunctionKeyAndRspDTOs(documentType, documentTypeDTO);
		addFuzzyDBDTO(documentType, documentTypeDTO);
		DocumentWriterDTOUtil.addDocumentWriterDTOs(documentType, documentTypeDTO, batchClassDTO);
		RestAPILookupDTOUtil.addRestAPILookupGroupDTOs(documentType, documentTypeDTO);
		FuzzyFieldGroupDTOUtil.addFuzzyFieldGroupDTOs(documentType, documentTypeDTO);
		// Marks the DTO as filled with the fields and tables. applyDocumentTypeOfBatchClass writes
		// an existing document type back only when its DTO is loaded or new.
		documentTypeDTO.setLoaded(true);
		return documentTypeDTO;
	}

	/**
	 * A field (index field) of a document type.
	 */
	public static FieldTypeDTO createFieldTypeDTO(final FieldType fieldType, final DocumentTypeDTO documentTypeDTO) {
		final FieldTypeDTO fieldTypeDTO = new FieldTypeDTO();
		fieldTypeDTO.setDocTypeDTO(documentTypeDTO);
		fieldTypeDTO.setIdentifier(fieldType.getIdentifier());
		fieldTypeDTO.setName(fieldType.getName());
		fieldTypeDTO.setDescription(fieldType.getDescription());
		fieldTypeDTO.setDataType(fieldType.getDataType());
		fieldTypeDTO.setWidgetType(fieldType.getWidgetType());
		fieldTypeDTO.setFieldOrderNumber(fieldType.getFieldOrderNumber());
		fieldTypeDTO.setPattern(fieldType.getPattern());
		fieldTypeDTO.setSampleValue(fieldType.getSampleValue());
		fieldTypeDTO.setFieldOptionValueList(fieldType.getFieldOptionValueList());
		fieldTypeDTO.setRegexListingSeparator(fieldType.getRegexListingSeparator());
		fieldTypeDTO.setBarcodeType(fieldType.getBarcodeType());
		fieldTypeDTO.setCategory(fieldType.getCategoryName());
		fieldTypeDTO.setOcrConfidenceThreshold(String.valueOf(fieldType.getOcrConfidenceThreshold()));
		fieldTypeDTO.setHidden(fieldType.isHidden());
		fieldTypeDTO.setReadOnly(Boolean.TRUE.equals(fieldType.getIsReadOnly()));
		fieldTypeDTO.setStickyField(fieldType.isSticky());
		fieldTypeDTO.setForceReview(fieldType.isForceReview());
		fieldTypeDTO.setOperatorReviewRequired(fieldType.isOperatorReviewReqd());
		fieldTypeDTO.setFieldValueChangeScriptEnabled(fieldType.isFieldValueChangeScriptEnabled());
		final List<KVExtractionDTO> kvExtractionDTOs = new ArrayList<KVExtractionDTO>();
		if (null != fieldType.getKvExtraction()) {
			for (final KVExtraction kvExtraction : fieldType.getKvExtraction()) {
				kvExtractionDTOs.add(createKVExtractionDTO(kvExtraction, fieldTypeDTO));
			}
		}
		fieldTypeDTO.setKvExtractionList(kvExtractionDTOs);
		final List<FieldTypeBarcodeDTO> barcodeDTOs = new ArrayList<FieldTypeBarcodeDTO>();
		if (null != fieldType.getFieldTypeBarcodeList()) {
			for (final FieldTypeBarcode barcode : fieldType.getFieldTypeBarcodeList()) {
				barcodeDTOs.add(createFieldTypeBarcodeDTO(barcode, fieldTypeDTO));
			}
		}
		fieldTypeDTO.setFieldTypeBarcodeList(barcodeDTOs);
		final List<FormatExtractionDTO> formatExtractionDTOs = new ArrayList<FormatExtractionDTO>();
		// Unlike the lists above, the format extractions are read without a null check, so the
		// list must not be null here.
		for (final FormatExtraction formatExtraction : fieldType.getFormatExtractions()) {
			formatExtractionDTOs.add(createFormatExtractionDTO(formatExtraction, fieldTypeDTO));
		}
		fieldTypeDTO.setFormatExtractionDTOs(formatExtractionDTOs);
		return fieldTypeDTO;
	}

	/**
	 * The format of the field's value, as the format extraction screen shows it; a rule list without rules is null (the
	 * screen then starts the option with one empty rule).
	 */
	public static FormatExtractionDTO createFormatExtractionDTO(final FormatExtraction format, final FieldTypeDTO fieldTypeDTO) {
		final FormatExtractionDTO formatDTO = new FormatExtractionDTO();
		formatDTO.setFieldType(fieldTypeDTO);
		formatDTO.setIdentifier(String.valueOf(format.getId()));
		formatDTO.setPrefix(format.getPrefix());
		formatDTO.setSuffix(format.getSuffix());
		formatDTO.setChangeToUpperCase(format.isChangeToUpperCase());
		formatDTO.setChangeToLowerCase(format.isChangeToLowerCase());
		formatDTO.setSubstringFromIndex(format.getSubstringFromIndex());
		formatDTO.setSubstringTillIndex(format.getSubstringTillIndex());
		formatDTO.setRegexPattern(format.getRegexPattern());
		formatDTO.setNameGroup(format.getNameGroup());
		formatDTO.setOldcurrency(createCurrencyDTO(format.getOldCurrencyCode(), format.getOldCurrencyId()));
		formatDTO.setNewcurrency(createCurrencyDTO(format.getNewCurrencyCode(), format.getNewCurrencyId()));
		for (final FormatReplaceRule rule : format.getReplaceRules()) {
			final FormatReplaceRulesDTO ruleDTO = new FormatReplaceRulesDTO();
			ruleDTO.setFormatExtractionDTO(formatDTO);
			ruleDTO.setReplaceFrom(rule.getReplaceFrom());
			ruleDTO.setReplaceTo(rule.getReplaceTo());
			ruleDTO.setReplaceAll(rule.isReplaceAll());
			formatDTO.addFormatReplaceRule(ruleDTO);
		}
		for (final FormatDateRule rule : format.getDateRules()) {
			final FormatDateRulesDTO ruleDTO = new FormatDateRulesDTO();
			ruleDTO.setFormatExtractionDTO(formatDTO);
			ruleDTO.setExtractedDateFormat(rule.getExtractedDateFormat());
			ruleDTO.setDateFormat(rule.getDateFormat());
			formatDTO.addFormatDateRule(ruleDTO);
		}
		return formatDTO;
	}

	/**
	 * Null when there is no currency code, whatever the id; a missing id becomes 0.
	 */
	private static SupportedCurrencyDTO createCurrencyDTO(final String currencyCode, final Integer currencyId) {
		SupportedCurrencyDTO currencyDTO = null;
		if (null != currencyCode) {
			currencyDTO = new SupportedCurrencyDTO();
			currencyDTO.setCurrencyCode(currencyCode);
			currencyDTO.setId(null == currencyId ? 0 : currencyId);
		}
		return currencyDTO;
	}

	/**
	 * A barcode zone of the field, as the field barcode screen shows it: the zone on the page of the image it was drawn
	 * on, the regular expression its value must match and whether it is read.
	 */
	public static FieldTypeBarcodeDTO createFieldTypeBarcodeDTO(final FieldTypeBarcode barcode, final FieldTypeDTO fieldTypeDTO) {
		final FieldTypeBarcodeDTO barcodeDTO = new FieldTypeBarcodeDTO();
		barcodeDTO.setFieldType(fieldTypeDTO);
		barcodeDTO.setIdentifier(barcode.getIdentifier());
		// Only an explicit FALSE disables. A zone with no enabled value shows as enabled, and
		// saving then stores true.
		barcodeDTO.setEnabled(!Boolean.FALSE.equals(barcode.getEnabled()));
		barcodeDTO.setValueRegex(barcode.getValueRegex());
		barcodeDTO.setImageName(barcode.getImageName());
		// A missing page number shows as 0, and saving the DTO then stores 0.
		barcodeDTO.setPageNumber(null == barcode.getPageNumber() ? 0 : barcode.getPageNumber());
		barcodeDTO.setX0Coord(null == barcode.getX0Coord() ? null : barcode.getX0Coord().doubleValue());
		barcodeDTO.setY0Coord(null == barcode.getY0Coord() ? null : barcode.getY0Coord().doubleValue());
		barcodeDTO.setX1Coord(null == barcode.getX1Coord() ? null : barcode.getX1Coord().doubleValue());
		barcodeDTO.setY1Coord(null == barcode.getY1Coord() ? null : barcode.getY1Coord().doubleValue());
		return barcodeDTO;
	}

	/**
	 * A KV extraction rule of the field type, as the KV extraction screen shows it.
	 */
	public static KVExtractionDTO createKVExtractionDTO(final KVExtraction rule, final FieldTypeDTO fieldType) {
		final KVExtractionDTO ruleDTO = new KVExtractionDTO();
		ruleDTO.setFieldTypeDTO(fieldType);
		ruleDTO.setIdentifier(String.valueOf(rule.getId()));
		ruleDTO.setExtractionType(rule.getExtractionType());
		ruleDTO.setExtract_type(rule.getExtract_type());
		ruleDTO.setKeyPattern(rule.getKeyPattern());
		ruleDTO.setValuePattern(rule.getValuePattern());
		ruleDTO.setLocationType(rule.getLocationType());
		ruleDTO.setNoOfWords(rule.getNoOfWords());
		ruleDTO.setKvPageValue(null == rule.getPageValue() ? null : rule.getPageValue().name());
		ruleDTO.setExtractZone(null == rule.getExtractZone() ? null : rule.getExtractZone().name());
		ruleDTO.setFetchValue(null == rule.getFetchValue() ? null : rule.getFetchValue().name());
		ruleDTO.setKeyFuzziness(null == rule.getKeyFuzziness() ? null : String.valueOf(rule.getKeyFuzziness()));
		ruleDTO.setWeight(rule.getWeight());
		ruleDTO.setOrderNumber(null == rule.getOrderNo() ? null : String.valueOf(rule.getOrderNo()));
		ruleDTO.setUseExistingKey(rule.isUseExistingKey());
		ruleDTO.setLength(null == rule.getLength() ? null : String.valueOf(rule.getLength()));
		ruleDTO.setWidth(null == rule.getWidth() ? null : String.valueOf(rule.getWidth()));
		ruleDTO.setXoffset(null == rule.getXoffset() ? null : String.valueOf(rule.getXoffset()));
		ruleDTO.setYoffset(null == rule.getYoffset() ? null : String.valueOf(rule.getYoffset()));
		// Threshold and pixel density always become text, never null; the other numbers stay null
		// when unset.
		ruleDTO.setConfidence_threshold(String.valueOf(rule.getConfidenceThreshold()));
		ruleDTO.setPixel_density(String.valueOf(rule.getPixel_density()));
		ruleDTO.setRemove_lines(rule.isRemove_lines());
		ruleDTO.setSearchDirection(rule.getSearchDirection());
		ruleDTO.setEnabled(rule.isEnabled());
		ruleDTO.setMultiWord(rule.isMultiword());
		ruleDTO.setWordWrap(rule.isWordWrap());
		ruleDTO.setAdvancedKVExtractionDTO(createAdvancedKVExtractionDTO(rule.getAdvancedKVExtraction()));
		return ruleDTO;
	}

	/**
	 * The advanced settings of a KV extraction rule as the advanced KV extraction screen edits them (key, value and filter
	 * boxes, test images), null without.
	 */
	private static com.telrinex.gxt.core.shared.dto.AdvancedKVExtractionDTO createAdvancedKVExtractionDTO(final com.telrinex.dcma.da.domain.AdvancedKVExtraction advanced) {
		com.telrinex.gxt.core.shared.dto.AdvancedKVExtractionDTO advancedDTO = null;
		if (null != advanced) {
			advancedDTO = new com.telrinex.gxt.core.shared.dto.AdvancedKVExtractionDTO();
			advancedDTO.setIdentifier(String.valueOf(advanced.getId()));
			advancedDTO.setKeyX0Coord(toText(advanced.getKeyX0Coord()));
			advancedDTO.setKeyY0Coord(toText(advanced.getKeyY0Coord()));
			advancedDTO.setKeyX1Coord(toText(advanced.getKeyX1Coord()));
			advancedDTO.setKeyY1Coord(toText(advanced.getKeyY1Coord()));
			advancedDTO.setValueX0Coord(toText(advanced.getValueX0Coord()));
			advancedDTO.setValueY0Coord(toText(advanced.getValueY0Coord()));
			advancedDTO.setValueX1Coord(toText(advanced.getValueX1Coord()));
			advancedDTO.setValueY1Coord(toText(advanced.getValueY1Coord()));
			// Filter coordinates always become text, never null; key and value coordinates become
			// text only when set.
			advancedDTO.setFilterX0Coord(String.valueOf(advanced.getFilterX0Coord()));
			advancedDTO.setFilterY0Coord(String.valueOf(advanced.getFilterY0Coord()));
			advancedDTO.setFilterX1Coord(String.valueOf(advanced.getFilterX1Coord()));
			advancedDTO.setFilterY1Coord(String.valueOf(advanced.getFilterY1Coord()));
			advancedDTO.setNormalized(advanced.isNormalized());
			advancedDTO.setSelectedImageName(advanced.getSelectedImageName());
			advancedDTO.setSelectedImageDisplayName(advanced.getSelectedImageDisplayName());
			final List<com.telrinex.gxt.core.shared.dto.AdvancedKVExtractionDetailDTO> details = new ArrayList<com.telrinex.gxt.core.shared.dto.AdvancedKVExtractionDetailDTO>();
			for (final com.telrinex.dcma.da.domain.AdvancedKVExtractionDetail detail : advanced.getAdvancedKVExtractionDetail()) {
				final com.telrinex.gxt.core.shared.dto.AdvancedKVExtractionDetailDTO detailDTO = new com.telrinex.gxt.core.shared.dto.AdvancedKVExtractionDetailDTO();
				detailDTO.setIdentifier(String.valueOf(detail.getId()));
				detailDTO.setFileName(detail.getFileName());
				detailDTO.setPageCount(detail.getPageCount());
				detailDTO.setPageNumber(toText(detail.getPageNumber()));
				detailDTO.setMultiPage(detail.isMultiPage());
				detailDTO.setAdvancedKVExtraction(advancedDTO);
				details.add(detailDTO);
			}
			advancedDTO.setAdvancedKVExtractionDetailDTO(details);
		}
		return advancedDTO;
	}

	/**
	 * Null stays null rather than becoming the text "null", which String.valueOf would give.
	 */
	private static String toText(final Integer value) {
		return null == value ? null : String.valueOf(value);
	}

	/**
	 * Writes the advanced settings of the KV extraction rule DTO to the entity (the reverse of
	 * createAdvancedKVExtractionDTO): the deleted test images are left out; a deleted advanced part is removed, a missing one
	 * leaves the rule's as it is.
	 */
	private static void applyAdvancedKVExtraction(final com.telrinex.gxt.core.shared.dto.AdvancedKVExtractionDTO advancedDTO, final KVExtraction rule) {
		// A deleted DTO removes the advanced part, while a null DTO leaves the stored one
		// untouched. This differs from applyAdvancedKVPageProcess, where null also removes it.
		if (null != advancedDTO && advancedDTO.isDeleted()) {
			rule.setAdvancedKVExtraction(null);
		} else if (null != advancedDTO) {
			com.telrinex.dcma.da.domain.AdvancedKVExtraction advanced = rule.getAdvancedKVExtraction();
			if (null == advanced) {
				advanced = new com.telrinex.dcma.da.domain.AdvancedKVExtraction();
				rule.setAdvancedKVExtraction(advanced);
			}
			advanced.setKeyX0Coord(toInteger(advancedDTO.getKeyX0Coord()));
			advanced.setKeyY0Coord(toInteger(advancedDTO.getKeyY0Coord()));
			advanced.setKeyX1Coord(toInteger(advancedDTO.getKeyX1Coord()));
			advanced.setKeyY1Coord(toInteger(advancedDTO.getKeyY1Coord()));
			advanced.setValueX0Coord(toInteger(advancedDTO.getValueX0Coord()));
			advanced.setValueY0Coord(toInteger(advancedDTO.getValueY0Coord()));
			advanced.setValueX1Coord(toInteger(advancedDTO.getValueX1Coord()));
			advanced.setValueY1Coord(toInteger(advancedDTO.getValueY1Coord()));
			final Integer filterX0 = toInteger(advancedDTO.getFilterX0Coord());
			final Integer filterY0 = toInteger(advancedDTO.getFilterY0Coord());
			final Integer filterX1 = toInteger(advancedDTO.getFilterX1Coord());
			final Integer filterY1 = toInteger(advancedDTO.getFilterY1Coord());
			// Blank or non-numeric filter coordinates are stored as 0, whereas the key and value
			// coordinates above stay null.
			advanced.setFilterX0Coord(null == filterX0 ? 0 : filterX0);
			advanced.setFilterY0Coord(null == filterY0 ? 0 : filterY0);
			advanced.setFilterX1Coord(null == filterX1 ? 0 : filterX1);
			advanced.setFilterY1Coord(null == filterY1 ? 0 : filterY1);
			advanced.setNormalized(advancedDTO.isNormalized());
			advanced.setSelectedImageName(advancedDTO.getSelectedImageName());
			advanced.setSelectedImageDisplayName(advancedDTO.getSelectedImageDisplayName());
			// Rebuilt from the DTO on every save, so stored detail rows get new database ids.
			advanced.getAdvancedKVExtractionDetail().clear();
			if (null != advancedDTO.getAdvancedKVExtractionDetailDTO()) {
				for (final com.telrinex.gxt.core.shared.dto.AdvancedKVExtractionDetailDTO detailDTO : advancedDTO.getAdvancedKVExtractionDetailDTO()) {
					if (null != detailDTO && !detailDTO.isDeleted() && null != detailDTO.getFileName()) {
						final com.telrinex.dcma.da.domain.AdvancedKVExtractionDetail detail = new com.telrinex.dcma.da.domain.AdvancedKVExtractionDetail();
						detail.setAdvancedKVExtraction(advanced);
						detail.setFileName(detailDTO.getFileName());
						detail.setPageCount(null == detailDTO.getPageCount() ? 0 : detailDTO.getPageCount());
						// toInteger truncates, so a page number typed as "2.9" is stored as 2.
						detail.setPageNumber(toInteger(detailDTO.getPageNumber()));
						detail.setMultiPage(detailDTO.isMultiPage());
						advanced.getAdvancedKVExtractionDetail().add(detail);
					}
				}
			}
		}
	}

	/**
	 * A table of a document type with its columns.
	 */
	public static TableInfoDTO createTableInfoDTO(final TableInfo tableInfo) {
		final TableInfoDTO tableInfoDTO = new TableInfoDTO();
		tableInfoDTO.setIdentifier(tableInfo.getIdentifier());
		tableInfoDTO.setName(tableInfo.getName());
		tableInfoDTO.setRuleFilterDlfName(tableInfo.getRuleFilterDlfName());
		tableInfoDTO.setTableCellValueChangeScriptEnabled(tableInfo.isTableCellValueChangeScriptEnabled());
		tableInfoDTO.setCurrencyCode(null == tableInfo.getCurrencyCode() ? null : tableInfo.getCurrencyCode().name());
		final List<TableColumnInfoDTO> columnDTOs = new ArrayList<TableColumnInfoDTO>();
		if (null != tableInfo.getTableColumnsInfo()) {
			for (final TableColumnsInfo column : tableInfo.getTableColumnsInfo()) {
				columnDTOs.add(createTableColumnInfoDTO(column));
			}
		}
		// The columns go on the DTO before the rules are converted, because
		// createTableExtractionRuleDTO looks them up by name there.
		tableInfoDTO.setColumnInfoDTOs(columnDTOs);
		final List<TableExtractionRuleDTO> ruleDTOs = new ArrayList<TableExtractionRuleDTO>();
		if (null != tableInfo.getTableExtractionRules()) {
			for (final TableExtractionRule rule : tableInfo.getTableExtractionRules()) {
				ruleDTOs.add(createTableExtractionRuleDTO(rule, tableInfoDTO));
			}
		}
		tableInfoDTO.setTableExtractionRuleDTOs(ruleDTOs);
		return tableInfoDTO;
	}

	/**
	 * A table extraction rule of a table with its column extraction rules (each with its column of the table DTO, by
	 * name; a column rule carries the database id of its entity as identifier).
	 */
	public static TableExtractionRuleDTO createTableExtractionRuleDTO(final TableExtractionRule rule, final TableInfoDTO tableInfoDTO) {
		final TableExtractionRuleDTO ruleDTO = new TableExtractionRuleDTO();
		ruleDTO.setTableInfoDTO(tableInfoDTO);
		ruleDTO.setIdentifier(rule.getIdentifier());
		ruleDTO.setRuleName(rule.getRuleName());
		ruleDTO.setStartPattern(rule.getStartPattern());
		ruleDTO.setEndPattern(rule.getEndPattern());
		ruleDTO.setTableAPI(rule.getTableAPI());
		ruleDTO.setFilterIds(rule.getFilterIds());
		ruleDTO.setRowExclusionPattern(rule.getRowExclusionPattern());
		ruleDTO.setTableMultiLine(rule.isMultiLine());
		ruleDTO.setTableRepetition(rule.isTableRepetition());
		ruleDTO.setTwoColumnLayout(rule.isTwoColumnLayout());
		// Page numbers of 0 or below show as no page (null). applyTableExtractionRule stores a
		// blank page as 0, so the two agree in a round trip.
		ruleDTO.setPageNumber(rule.getPageNumber() > 0 ? String.valueOf(rule.getPageNumber()) : null);
		final List<TableColumnExtractionRuleDTO> columnRuleDTOs = new ArrayList<TableColumnExtractionRuleDTO>();
		if (null != rule.getTableColumnExtractionRules()) {
			for (final TableColumnExtractionRule columnRule : rule.getTableColumnExtractionRules()) {
				final TableColumnExtractionRuleDTO columnRuleDTO = new TableColumnExtractionRuleDTO();
				columnRuleDTO.setIdentifier(String.valueOf(columnRule.getId()));
				columnRuleDTO.setTableExtractionRuleDTO(ruleDTO);
				columnRuleDTO.setColumnName(columnRule.getColumnName());
				// The column DTO is found by name among those already set on tableInfoDTO. With no
				// table DTO, as in copyTableInfo, the link is null.
				columnRuleDTO.setTableColumnInfoDTO(null == tableInfoDTO ? null : tableInfoDTO.getTableColumnInfoDTOByName(columnRule.getColumnName()));
				columnRuleDTO.setColumnPattern(columnRule.getColumnPattern());
				columnRuleDTO.setHorizontal(columnRule.isHorizontal());
				columnRuleDTO.setMandatory(columnRule.isMandatory());
				columnRuleDTO.setRequired(columnRule.isRequired());
				columnRuleDTO.setCurrency(columnRule.isCurrency());
				columnRuleDTO.setUseDefaultConfiguration(columnRule.isUseDefaultConfiguration());
				columnRuleDTO.setOrderNumber(String.valueOf(columnRule.getOrderNo()));
				final com.telrinex.dcma.da.domain.Coordinates valueCoordinate = columnRule.getValueCoordinate();
				if (null != valueCoordinate) {
					columnRuleDTO.setColumnStartCoordinate(toText(valueCoordinate.getColumnStartCoordinate()));
					columnRuleDTO.setColumnEndCoordinate(toText(valueCoordinate.getColumnEndCoordinate()));
				}
				columnRuleDTOs.add(columnRuleDTO);
			}
		}
		ruleDTO.setTableColumnExtractionRuleDTOs(columnRuleDTOs);
		return ruleDTO;
	}

	/**
	 * Writes the settings of the table extraction rule DTO to the entity, and adds, changes and removes its column
	 * extraction rules (matched by column name) as the DTO says.
	 */
	public static void applyTableExtractionRule(final TableExtractionRuleDTO ruleDTO, final TableExtractionRule rule) {
		rule.setRuleName(ruleDTO.getRuleName());
		rule.setStartPattern(ruleDTO.getStartPattern());
		rule.setEndPattern(ruleDTO.getEndPattern());
		rule.setTableAPI(ruleDTO.getTableAPI());
		rule.setFilterIds(ruleDTO.getFilterIds());
		rule.setRowExclusionPattern(ruleDTO.getRowExclusionPattern());
		rule.setMultiLine(ruleDTO.isTableMultiLine());
		rule.setTableRepetition(ruleDTO.isTableRepetition());
		rule.setTwoColumnLayout(ruleDTO.isTwoColumnLayout());
		final Integer pageNumber = toInteger(ruleDTO.getPageNumber());
		rule.setPageNumber(null == pageNumber ? 0 : pageNumber);
		if (null != ruleDTO.getTableColumnExtractionRuleDTOs(true)) {
			for (final TableColumnExtractionRuleDTO columnRuleDTO : ruleDTO.getTableColumnExtractionRuleDTOs(true)) {
				if (null != columnRuleDTO && null != columnRuleDTO.getColumnName()) {
					TableColumnExtractionRule columnRule = null;
					// Column rules match by column name, not identifier. When several share a
					// name, the last one in the rule's list is the one changed or removed.
					for (final TableColumnExtractionRule existing : rule.getTableColumnExtractionRules()) {
						if (columnRuleDTO.getColumnName().equals(existing.getColumnName())) {
							columnRule = existing;
						}
					}
					if (columnRuleDTO.isDeleted()) {
						if (null != columnRule) {
							rule.getTableColumnExtractionRules().remove(columnRule);
						}
					} else {
						if (null == columnRule) {
							columnRule = new TableColumnExtractionRule();
							columnRule.setColumnName(columnRuleDTO.getColumnName());
							columnRule.setTableExtractionRule(rule);
							rule.getTableColumnExtractionRules().add(columnRule);
						}
						// The rule's table is passed so the column rule can be linked to the
						// column of the same name; a rule with no table leaves the link null.
						applyTableColumnExtractionRule(columnRuleDTO, columnRule, rule.getTableInfo());
					}
				}
			}
		}
	}

	/**
	 * Null flags of the DTO store false. Order number and coordinates go through toInteger, so
	 * blank text stores 0 for the order and null for a coordinate.
	 */
	private static void applyTableColumnExtractionRule(final TableColumnExtractionRuleDTO columnRuleDTO,
			final TableColumnExtractionRule columnRule, final TableInfo tableInfo) {
		columnRule.setColumnPattern(columnRuleDTO.getColumnPattern());
		columnRule.setHorizontal(columnRuleDTO.isHorizontal());
		// Null flags of the DTO store false.
		columnRule.setMandatory(Boolean.TRUE.equals(columnRuleDTO.getMandatory()));
		columnRule.setRequired(Boolean.TRUE.equals(columnRuleDTO.getRequired()));
		columnRule.setCurrency(Boolean.TRUE.equals(columnRuleDTO.getCurrency()));
		columnRule.setUseDefaultConfiguration(Boolean.TRUE.equals(columnRuleDTO.getUseDefaultConfiguration()));
		final Integer orderNo = toInteger(columnRuleDTO.getOrderNumber());
		columnRule.setOrderNo(null == orderNo ? 0 : orderNo);
		final Integer start = toInteger(columnRuleDTO.getColumnStartCoordinate());
		final Integer end = toInteger(columnRuleDTO.getColumnEndCoordinate());
		// When both coordinates are blank the coordinate is removed; when only one is set, the
		// other is stored as null.
		if (null == start && null == end) {
			columnRule.setValueCoordinate(null);
		} else {
			if (null == columnRule.getValueCoordinate()) {
				columnRule.setValueCoordinate(new com.telrinex.dcma.da.domain.Coordinates());
			}
			columnRule.getValueCoordinate().setColumnStartCoordinate(start);
			columnRule.getValueCoordinate().setColumnEndCoordinate(end);
		}
		TableColumnsInfo column = null;
		if (null != tableInfo) {
			for (final TableColumnsInfo existing : tableInfo.getTableColumnsInfo()) {
				// Links to the last column of the table with the rule's column name, or to none
				// when no column has that name.
				if (columnRule.getColumnName().equals(existing.getColumnName())) {
					column = existing;
				}
			}
		}
		columnRule.setTableColumnInfo(column);
	}

	/**
	 * Adds, changes and removes the extraction rules of the table as the DTO says (matched by identifier).
	 */
	public static void applyTableExtractionRules(final TableInfoDTO tableInfoDTO, final TableInfo tableInfo) {
		if (null != tableInfoDTO.getTableExtractionRuleDTOs()) {
			for (final TableExtractionRuleDTO ruleDTO : tableInfoDTO.getTableExtractionRuleDTOs()) {
				if (null != ruleDTO) {
					TableExtractionRule rule = null;
					for (final TableExtractionRule existing : tableInfo.getTableExtractionRules()) {
						// Matched by identifier; stored rules without one are never matched, and a
						// deleted DTO that matches nothing does nothing.
						if (null != existing.getIdentifier() && existing.getIdentifier().equals(ruleDTO.getIdentifier())) {
							rule = existing;
						}
					}
					if (ruleDTO.isDeleted()) {
						if (null != rule) {
							tableInfo.getTableExtractionRules().remove(rule);
						}
					} else {
						if (null == rule) {
							rule = new TableExtractionRule();
							// A DTO without an identifier gets a new one; otherwise its own is
							// kept, so a rule marked new by markNew is stored under the identifier
							// the screen already shows.
							rule.setIdentifier(null == ruleDTO.getIdentifier() ? newIdentifier(TABLE_EXTRACTION_RULE_PREFIX) : ruleDTO.getIdentifier());
							rule.setTableInfo(tableInfo);
							tableInfo.getTableExtractionRules().add(rule);
						}
						applyTableExtractionRule(ruleDTO, rule);
					}
				}
			}
		}
	}

	/**
	 * A column of a table.
	 */
	public static TableColumnInfoDTO createTableColumnInfoDTO(final TableColumnsInfo column) {
		final TableColumnInfoDTO columnDTO = new TableColumnInfoDTO();
		columnDTO.setIdentifier(column.getIdentifier());
		columnDTO.setColumnName(column.getColumnName());
		columnDTO.setColumnSynonym(column.getColumnSynonym());
		columnDTO.setValidationPattern(column.getColumnPattern());
		columnDTO.setColumnDescription(column.getColumnHeaderPattern());
		columnDTO.setAlternateValues(column.getAlternateValues());
		// A column with no column order shows its order number instead. applyTableColumn then
		// writes a given value to both: column order null and order number 3 show as 3 and save as
		// 3 in both.
		columnDTO.setColumnOrder(null == column.getColumnOrder() ? Integer.valueOf(column.getOrderNo()) : column.getColumnOrder());
		columnDTO.setCurrency(column.isCurrency());
		columnDTO.setMandatory(column.isMandatory());
		return columnDTO;
	}

	/**
	 * A module of a batch class with its plug-ins and their settings.
	 */
	public static BatchClassModuleDTO createModuleDTO(final BatchClassModule batchClassModule) {
		final BatchClassModuleDTO moduleDTO = new BatchClassModuleDTO();
		moduleDTO.setIdentifier(String.valueOf(batchClassModule.getId()));
		moduleDTO.setWorkflowName(batchClassModule.getWorkflowName());
		final List<BatchClassPluginDTO> pluginDTOs = new ArrayList<BatchClassPluginDTO>();
		if (null != batchClassModule.getBatchClassPlugins()) {
			// Plug-ins come in the order getBatchClassPluginInOrder gives; the null check is made
			// on getBatchClassPlugins.
			for (final BatchClassPlugin batchClassPlugin : batchClassModule.getBatchClassPluginInOrder()) {
				final BatchClassPluginDTO pluginDTO = new BatchClassPluginDTO();
				pluginDTO.setIdentifier(String.valueOf(batchClassPlugin.getId()));
				pluginDTO.setBatchClassModule(moduleDTO);
				// A plug-in row without a plug-in keeps a null name, so
				// addBatchClassKVProcessConfigDTOs never treats it as the KV page process plug-in.
				if (null != batchClassPlugin.getPlugin()) {
					pluginDTO.setPluginName(batchClassPlugin.getPlugin().getPluginName());
					pluginDTO.setPlugin(createPluginDetailsDTO(batchClassPlugin.getPlugin()));
				}
				final List<BatchClassPluginConfigDTO> configDTOs = new ArrayList<BatchClassPluginConfigDTO>();
				if (null != batchClassPlugin.getBatchClassPluginConfigs()) {
					for (final BatchClassPluginConfig config : batchClassPlugin.getBatchClassPluginConfigs()) {
						configDTOs.add(createPluginConfigDTO(config, pluginDTO));
					}
				}
				pluginDTO.setBatchClassPluginConfigs(configDTOs);
				pluginDTOs.add(pluginDTO);
			}
		}
		moduleDTO.setBatchClassPlugins(pluginDTOs);
		return moduleDTO;
	}

	/**
	 * A plug-in as the plug-in lists show it.
	 */
	public static PluginDetailsDTO createPluginDetailsDTO(final Plugin plugin) {
		final PluginDetailsDTO pluginDetailsDTO = new PluginDetailsDTO();
		pluginDetailsDTO.setIdentifier(String.valueOf(plugin.getId()));
		pluginDetailsDTO.setPluginName(plugin.getPluginName());
		return pluginDetailsDTO;
	}

	/**
	 * One setting of a plug-in of a batch class, with the description of the setting.
	 */
	public static BatchClassPluginConfigDTO createPluginConfigDTO(final BatchClassPluginConfig config, final BatchClassPluginDTO pluginDTO) {
		final BatchClassPluginConfigDTO configDTO = new BatchClassPluginConfigDTO();
		configDTO.setBatchClassPlugin(pluginDTO);
		configDTO.setIdentifier(String.valueOf(config.getId()));
		configDTO.setValue(config.getValue());
		final PluginConfig pluginConfig = config.getPluginConfig();
		if (null == pluginConfig) {
			configDTO.setName(config.getName());
		} else {
			// The setting's own name wins; the plug-in config's name only fills in a null.
			configDTO.setName(null == config.getName() ? pluginConfig.getName() : config.getName());
			final PluginConfigDTO pluginConfigDTO = new PluginConfigDTO();
			pluginConfigDTO.setIdentifier(String.valueOf(pluginConfig.getId()));
			pluginConfigDTO.setFieldName(pluginConfig.getName());
			configDTO.setPluginConfig(pluginConfigDTO);
			configDTO.setDescription(pluginConfig.getDescription());
			configDTO.setMandatory(pluginConfig.isMandatory());
			configDTO.setMultivalue(pluginConfig.isMultiValue());
			configDTO.setDataType(pluginConfig.getDataType());
		}
		final List<KVPageProcessDTO> kvPageProcessDTOs = new ArrayList<KVPageProcessDTO>();
		if (null != config.getKvPageProcesses()) {
			for (final KVPageProcess kvPageProcess : config.getKvPageProcesses()) {
				kvPageProcessDTOs.add(createKVPageProcessDTO(kvPageProcess, configDTO));
			}
		}
		configDTO.setKvPageProcessDTOs(kvPageProcessDTOs);
		// Only multi-valued settings get grid rows. Others get null, which makes applyBatchClass
		// keep their typed value.
		configDTO.setPluginConfigAdvanceBarcodeDTOs(configDTO.isMultivalue() ? createAdvanceBarcodeDTOs(config.getValue()) : null);
		return configDTO;
	}

	/**
	 * Regions of the page in the order of the advanced barcode region grid's check boxes (whole page, top left, top right,
	 * bottom left, bottom right), named as the advanced barcode reader reads them.
	 */
	private static final List<String> ADVANCE_BARCODE_REGIONS = Arrays.asList("WholePage", "TopLeftQuarter", "TopRightQuarter",
			"BottomLeftQuarter", "BottomRightQuarter");

	/**
	 * The rows of the advanced barcode region grid from the value of a multi-valued setting: "region:type" pairs separated by
	 * ";", one row per barcode type with its regions ticked.
	 */
	public static List<PluginConfigAdvanceBarcodeDTO> createAdvanceBarcodeDTOs(final String value) {
		final Map<String, PluginConfigAdvanceBarcodeDTO> rows = new LinkedHashMap<String, PluginConfigAdvanceBarcodeDTO>();
		for (final String pair : null == value ? new String[0] : value.split(";")) {
			final String[] regionAndType = pair.split(":");
			// A pair counts only when it splits into exactly two parts and its region is one of
			// ADVANCE_BARCODE_REGIONS. Anything else is skipped without error, such as the empty
			// string a blank value splits into, or "WholePage" with no type. A null value gives no
			// rows.
			final int region = regionAndType.length == 2 ? ADVANCE_BARCODE_REGIONS.indexOf(regionAndType[0]) : -1;
			if (region >= 0) {
				PluginConfigAdvanceBarcodeDTO row = rows.get(regionAndType[1]);
				if (null == row) {
					row = new PluginConfigAdvanceBarcodeDTO();
					// Row identifiers are 1, 2, 3 ... in the order each barcode type first appears
					// in the value; the LinkedHashMap keeps the rows in that order.
					row.setIdentifier(rows.size() + 1);
					// valueOf throws IllegalArgumentException when a pair with a known region
					// names no BarcodeReaderType constant, so one unknown type in the stored value
					// fails the whole conversion and with it the caller.
					row.setBarcodeReaderType(BarcodeReaderType.valueOf(regionAndType[1]));
					// The region of the first pair of this type is kept; getAdvanceBarcodeValue
					// writes it back for a row left with no box ticked.
					row.setBarcodeReaderRegion(regionAndType[0]);
					rows.put(regionAndType[1], row);
				}
				// The indexes 0 to 4 are the positions in ADVANCE_BARCODE_REGIONS, so reordering
				// that list changes which box each region ticks. Ticks only accumulate, so a
				// repeated pair changes nothing. Example with types T1 and T2:
				// "WholePage:T1;TopLeftQuarter:T1;BottomRightQuarter:T2" gives row 1 (T1, region
				// WholePage, whole page and top left ticked) and row 2 (T2, region
				// BottomRightQuarter, bottom right ticked).
				row.setWholePage(row.isWholePage() || region == 0);
				row.setTopLeft(row.isTopLeft() || region == 1);
				row.setTopRight(row.isTopRight() || region == 2);
				row.setBottomLeft(row.isBottomLeft() || region == 3);
				row.setBottomRight(row.isBottomRight() || region == 4);
			}
		}
		return new ArrayList<PluginConfigAdvanceBarcodeDTO>(rows.values());
	}

	/**
	 * The value of a multi-valued advanced barcode setting from the rows of its region grid that are not deleted (the reverse
	 * of createAdvanceBarcodeDTOs); a row with no region ticked keeps its own region.
	 */
	public static String getAdvanceBarcodeValue(final List<PluginConfigAdvanceBarcodeDTO> rows) {
		final StringJoiner value = new StringJoiner(";");
		// The list must not be null, and every row needs a barcode reader type. An empty list
		// gives the empty string.
		for (final PluginConfigAdvanceBarcodeDTO row : rows) {
			final boolean[] ticked = { row.isWholePage(), row.isTopLeft(), row.isTopRight(), row.isBottomLeft(), row.isBottomRight() };
			// The length before this row tells afterwards whether any ticked box added a pair.
			// Each pair holds at least ":", so adding one always lengthens the value.
			final int length = value.length();
			for (int region = 0; region < ticked.length; region++) {
				if (ticked[region]) {
					// Pairs come out row by row in grid order. The rows of the example in
					// createAdvanceBarcodeDTOs give back
					// "WholePage:T1;TopLeftQuarter:T1;BottomRightQuarter:T2", the value they were
					// read from.
					value.add(ADVANCE_BARCODE_REGIONS.get(region) + ":" + row.getBarcodeReaderType().name());
				}
			}
			if (length == value.length()) {
				// With no box ticked, the row's stored region keeps its barcode type in the value,
				// so the row survives the save.
				value.add(row.getBarcodeReaderRegion() + ":" + row.getBarcodeReaderType().name());
			}
		}
		return value.toString();
	}

	/**
	 * A key value pattern of the KV page process plug-in setting, as the KV page process screen shows it.
	 */
	public static KVPageProcessDTO createKVPageProcessDTO(final KVPageProcess kvPageProcess, final BatchClassPluginConfigDTO configDTO) {
		final KVPageProcessDTO kvPageProcessDTO = new KVPageProcessDTO();
		kvPageProcessDTO.setBatchClassPluginConfigDTO(configDTO);
		kvPageProcessDTO.setIdentifier(kvPageProcess.getId());
		kvPageProcessDTO.setKeyPattern(kvPageProcess.getKeyPattern());
		kvPageProcessDTO.setValuePattern(kvPageProcess.getValuePattern());
		kvPageProcessDTO.setLocationType(kvPageProcess.getLocationType());
		kvPageProcessDTO.setNoOfWords(kvPageProcess.getNoOfWords());
		kvPageProcessDTO.setPageLevelFieldName(kvPageProcess.getPageLevelFieldName());
		kvPageProcessDTO.setWeight(kvPageProcess.getWeight());
		kvPageProcessDTO.setEnabled(kvPageProcess.isEnabled());
		kvPageProcessDTO.setAdvancedKVPageProcessDTO(createAdvancedKVPageProcessDTO(kvPageProcess));
		return kvPageProcessDTO;
	}

	/**
	 * The advanced part of a key value pattern of the KV page process, as the advanced KV page process screen edits it:
	 * value zone, extract zone, fetch value, key fuzziness and page value of the pattern, key and value boxes and sample
	 * images of its advanced KV extraction settings (the identifier is theirs, 0 without).
	 */
	private static com.telrinex.gxt.core.shared.dto.AdvancedKVPageProcessDTO createAdvancedKVPageProcessDTO(final KVPageProcess kvPageProcess) {
		final com.telrinex.gxt.core.shared.dto.AdvancedKVPageProcessDTO advancedDTO = new com.telrinex.gxt.core.shared.dto.AdvancedKVPageProcessDTO();
		// Null sizes and offsets become 0, and so do the null coordinates below. Saving writes the
		// 0 back, so a stored null becomes 0 after one round trip.
		advancedDTO.setLength(null == kvPageProcess.getLength() ? 0 : kvPageProcess.getLength());
		advancedDTO.setWidth(null == kvPageProcess.getWidth() ? 0 : kvPageProcess.getWidth());
		advancedDTO.setXoffset(null == kvPageProcess.getXoffset() ? 0 : kvPageProcess.getXoffset());
		advancedDTO.setYoffset(null == kvPageProcess.getYoffset() ? 0 : kvPageProcess.getYoffset());
		advancedDTO.setExtractZone(kvPageProcess.getExtractZone());
		advancedDTO.setFetchValue(kvPageProcess.getFetchValue());
		advancedDTO.setKeyFuzziness(kvPageProcess.getKeyFuzziness());
		advancedDTO.setKvPageValue(kvPageProcess.getPageValue());
		final List<com.telrinex.gxt.core.shared.dto.AdvancedKVPageProcessDetailDTO> details = new ArrayList<com.telrinex.gxt.core.shared.dto.AdvancedKVPageProcessDetailDTO>();
		final com.telrinex.dcma.da.domain.AdvancedKVExtraction advanced = kvPageProcess.getAdvancedKVExtraction();
		// Without advanced settings, the identifier and coordinates stay as the new DTO has them.
		// The DTO itself is never null, so on save the advanced part is dropped only when the DTO
		// is marked deleted.
		if (null != advanced) {
			advancedDTO.setIdentifier(advanced.getId());
			advancedDTO.setKeyX0Coord(null == advanced.getKeyX0Coord() ? 0 : advanced.getKeyX0Coord());
			advancedDTO.setKeyY0Coord(null == advanced.getKeyY0Coord() ? 0 : advanced.getKeyY0Coord());
			advancedDTO.setKeyX1Coord(null == advanced.getKeyX1Coord() ? 0 : advanced.getKeyX1Coord());
			advancedDTO.setKeyY1Coord(null == advanced.getKeyY1Coord() ? 0 : advanced.getKeyY1Coord());
			advancedDTO.setValueX0Coord(null == advanced.getValueX0Coord() ? 0 : advanced.getValueX0Coord());
			advancedDTO.setValueY0Coord(null == advanced.getValueY0Coord() ? 0 : advanced.getValueY0Coord());
			advancedDTO.setValueX1Coord(null == advanced.getValueX1Coord() ? 0 : advanced.getValueX1Coord());
			advancedDTO.setValueY1Coord(null == advanced.getValueY1Coord() ? 0 : advanced.getValueY1Coord());
			advancedDTO.setSelectedImageName(advanced.getSelectedImageName());
			advancedDTO.setSelectedImageDisplayName(advanced.getSelectedImageDisplayName());
			for (final com.telrinex.dcma.da.domain.AdvancedKVExtractionDetail detail : advanced.getAdvancedKVExtractionDetail()) {
				final com.telrinex.gxt.core.shared.dto.AdvancedKVPageProcessDetailDTO detailDTO = new com.telrinex.gxt.core.shared.dto.AdvancedKVPageProcessDetailDTO();
				detailDTO.setIdentifier(String.valueOf(detail.getId()));
				detailDTO.setFileName(detail.getFileName());
				detailDTO.setPageCount(detail.getPageCount());
				details.add(detailDTO);
			}
		}
		advancedDTO.setAdvKVPPDetailDTO(details);
		// The same detail DTOs go into a second, separate list, so removing one from either list
		// leaves the other unchanged. applyAdvancedKVPageProcess reads getAdvKVPPDetailDTO and
		// falls back to this list only when that one is null.
		advancedDTO.setAdvancedKVPageProcessDetailDTO(new ArrayList<com.telrinex.gxt.core.shared.dto.AdvancedKVPageProcessDetailDTO>(details));
		return advancedDTO;
	}

	/**
	 * Writes the advanced part of the key value pattern DTO to the entity (the reverse of createAdvancedKVPageProcessDTO):
	 * its sample images are those of the screen's list of them (else of the copied list), without the deleted ones; a
	 * deleted or missing advanced part leaves the pattern without one.
	 */
	private static void applyAdvancedKVPageProcess(final com.telrinex.gxt.core.shared.dto.AdvancedKVPageProcessDTO advancedDTO, final KVPageProcess kvPageProcess) {
		// A deleted or missing DTO removes only the advanced KV extraction. Length, width,
		// offsets, extract zone, fetch value, fuzziness and page value of the pattern stay as
		// stored.
		if (null == advancedDTO || advancedDTO.isDeleted()) {
			kvPageProcess.setAdvancedKVExtraction(null);
		} else {
			kvPageProcess.setLength(advancedDTO.getLength());
			kvPageProcess.setWidth(advancedDTO.getWidth());
			kvPageProcess.setXoffset(advancedDTO.getXoffset());
			kvPageProcess.setYoffset(advancedDTO.getYoffset());
			kvPageProcess.setExtractZone(advancedDTO.getExtractZone());
			kvPageProcess.setFetchValue(advancedDTO.getFetchValue());
			kvPageProcess.setKeyFuzziness(advancedDTO.getKeyFuzziness());
			kvPageProcess.setPageValue(advancedDTO.getKvPageValue());
			com.telrinex.dcma.da.domain.AdvancedKVExtraction advanced = kvPageProcess.getAdvancedKVExtraction();
			if (null == advanced) {
				advanced = new com.telrinex.dcma.da.domain.AdvancedKVExtraction();
				kvPageProcess.setAdvancedKVExtraction(advanced);
			}
			advanced.setKeyX0Coord(advancedDTO.getKeyX0Coord());
			advanced.setKeyY0Coord(advancedDTO.getKeyY0Coord());
			advanced.setKeyX1Coord(advancedDTO.getKeyX1Coord());
			advanced.setKeyY1Coord(advancedDTO.getKeyY1Coord());
			advanced.setValueX0Coord(advancedDTO.getValueX0Coord());
			advanced.setValueY0Coord(advancedDTO.getValueY0Coord());
			advanced.setValueX1Coord(advancedDTO.getValueX1Coord());
			advanced.setValueY1Coord(advancedDTO.getValueY1Coord());
			advanced.setSelectedImageName(advancedDTO.getSelectedImageName());
			advanced.setSelectedImageDisplayName(advancedDTO.getSelectedImageDisplayName());
			final List<com.telrinex.gxt.core.shared.dto.AdvancedKVPageProcessDetailDTO> detailDTOs = null != advancedDTO.getAdvKVPPDetailDTO() ? advancedDTO
					.getAdvKVPPDetailDTO() : advancedDTO.getAdvancedKVPageProcessDetailDTO();
			// The sample image rows are rebuilt on every save: the stored detail rows are replaced
			// by new ones, so their database ids change. A detail without a file name, or marked
			// deleted, is dropped.
			advanced.getAdvancedKVExtractionDetail().clear();
			if (null != detailDTOs) {
				for (final com.telrinex.gxt.core.shared.dto.AdvancedKVPageProcessDetailDTO detailDTO : detailDTOs) {
					if (null != detailDTO && !detailDTO.isDeleted() && null != detailDTO.getFileName()) {
						final com.telrinex.dcma.da.domain.AdvancedKVExtractionDetail detail = new com.telrinex.dcma.da.domain.AdvancedKVExtractionDetail();
						detail.setAdvancedKVExtraction(advanced);
						detail.setFileName(detailDTO.getFileName());
						detail.setPageCount(null == detailDTO.getPageCount() ? 0 : detailDTO.getPageCount());
						// The new detail gets no page number, as these DTOs carry none. Multi page
						// is derived from the page count: 3 pages gives true, 1 page or none gives
						// false.
						detail.setMultiPage(null != detailDTO.getPageCount() && detailDTO.getPageCount() > 1);
						advanced.getAdvancedKVExtractionDetail().add(detail);
					}
				}
			}
		}
	}

	/**
	 * @return a new copy (not stored yet) of the advanced KV extraction settings with their sample images, null without
	 */
	private static com.telrinex.dcma.da.domain.AdvancedKVExtraction copyAdvancedKVPageProcessExtraction(final com.telrinex.dcma.da.domain.AdvancedKVExtraction source) {
		com.telrinex.dcma.da.domain.AdvancedKVExtraction copy = null;
		if (null != source) {
			copy = new com.telrinex.dcma.da.domain.AdvancedKVExtraction();
			copy.setKeyX0Coord(source.getKeyX0Coord());
			copy.setKeyY0Coord(source.getKeyY0Coord());
			copy.setKeyX1Coord(source.getKeyX1Coord());
			copy.setKeyY1Coord(source.getKeyY1Coord());
			copy.setValueX0Coord(source.getValueX0Coord());
			copy.setValueY0Coord(source.getValueY0Coord());
			copy.setValueX1Coord(source.getValueX1Coord());
			copy.setValueY1Coord(source.getValueY1Coord());
			copy.setFilterX0Coord(source.getFilterX0Coord());
			copy.setFilterY0Coord(source.getFilterY0Coord());
			copy.setFilterX1Coord(source.getFilterX1Coord());
			copy.setFilterY1Coord(source.getFilterY1Coord());
			copy.setNormalized(source.isNormalized());
			copy.setSelectedImageName(source.getSelectedImageName());
			copy.setSelectedImageDisplayName(source.getSelectedImageDisplayName());
			for (final com.telrinex.dcma.da.domain.AdvancedKVExtractionDetail sourceDetail : source.getAdvancedKVExtractionDetail()) {
				final com.telrinex.dcma.da.domain.AdvancedKVExtractionDetail detail = new com.telrinex.dcma.da.domain.AdvancedKVExtractionDetail();
				detail.setAdvancedKVExtraction(copy);
				detail.setFileName(sourceDetail.getFileName());
				detail.setPageNumber(sourceDetail.getPageNumber());
				detail.setPageCount(sourceDetail.getPageCount());
				detail.setMultiPage(sourceDetail.isMultiPage());
				copy.getAdvancedKVExtractionDetail().add(detail);
			}
		}
		return copy;
	}

	/**
	 * Name of the plug-in whose classification the KV process configuration of a batch class holds.
	 */
	public static final String KV_PAGE_PROCESS_PLUGIN = "KV_PAGE_PROCESS";

	/**
	 * Setting of the KV page process plug-in that holds its key value patterns (the page level fields the rules use).
	 */
	public static final String KV_PAGE_PROCESS_PATTERNS = "kvpageprocess.key_value_patterns";

	/**
	 * Gives each KV_PAGE_PROCESS plug-in of the batch class DTO the KV page process classification of the batch class as
	 * its screen edits it: per document type its rules (first and last page rules, multi page document), with the
	 * plug-in's key value patterns setting (else its first setting), whose page level fields the rules use. A batch class
	 * without a stored configuration gets an empty one.
	 * 
	 * @param config the stored configuration of the batch class, null for none
	 */
	public static void addBatchClassKVProcessConfigDTOs(final BatchClassDTO batchClassDTO,
			final com.telrinex.dcma.da.domain.BatchClassKVProcessConfig config) {
		if (null != batchClassDTO.getModules()) {
			for (final BatchClassModuleDTO moduleDTO : batchClassDTO.getModules()) {
				for (final BatchClassPluginDTO pluginDTO : moduleDTO.getBatchClassPlugins()) {
					if (KV_PAGE_PROCESS_PLUGIN.equals(pluginDTO.getPluginName())) {
						final com.telrinex.gxt.core.shared.dto.BatchClassKVProcessConfigDTO configDTO = new com.telrinex.gxt.core.shared.dto.BatchClassKVProcessConfigDTO();
						final BatchClassPluginConfigDTO patterns = pluginDTO.getBatchClassPluginConfigDTOByName(KV_PAGE_PROCESS_PATTERNS);
						// Uses the key value patterns setting when the plug-in has it, else its
						// first setting. When the plug-in has no settings, patterns is null and so
						// is the result.
						configDTO.setBatchClassPluginConfigDTO(null != patterns || null == pluginDTO.getBatchClassPluginConfigs()
								|| pluginDTO.getBatchClassPluginConfigs().isEmpty() ? patterns : pluginDTO.getBatchClassPluginConfigs().get(0));
						// A fresh configuration DTO for each KV_PAGE_PROCESS plug-in, so with
						// several such plug-ins each gets its own DTOs for the same stored
						// mappings.
						configDTO.setKvppClassificationDTOs(new ArrayList<com.telrinex.gxt.core.shared.dto.KVPPClassificationDTO>());
						if (null != config) {
							for (final com.telrinex.dcma.da.domain.KVProcessRuleDocumentMapping mapping : config.getKvProcessRuleDocumentMappings()) {
								// Mappings without a document type are left out, as
								// createKVPPClassificationDTO reads the document type's name.
								if (null != mapping.getDocumentType()) {
									final com.telrinex.gxt.core.shared.dto.KVPPClassificationDTO classificationDTO = createKVPPClassificationDTO(mapping);
									classificationDTO.setBatchClassKVProcessConfigDTO(configDTO);
									configDTO.addKVPPClassificationDTO(classificationDTO);
								}
							}
						}
						pluginDTO.setBatchClassKVProcessConfigDTO(configDTO);
					}
				}
			}
		}
	}

	/**
	 * The rules of a document type of the KV page process classification (first and last page rules).
	 */
	public static com.telrinex.gxt.core.shared.dto.KVPPClassificationDTO createKVPPClassificationDTO(
			final com.telrinex.dcma.da.domain.KVProcessRuleDocumentMapping mapping) {
		final com.telrinex.gxt.core.shared.dto.KVPPClassificationDTO classificationDTO = new com.telrinex.gxt.core.shared.dto.KVPPClassificationDTO();
		classificationDTO.setIdentifier(mapping.getId());
		classificationDTO.setDocumentType(mapping.getDocumentType().getName());
		classificationDTO.setMultiPageDocument(mapping.isMultiPageDocument());
		final List<com.telrinex.gxt.core.shared.dto.KVPPFirstPageRulesDTO> firstPageRules = new ArrayList<com.telrinex.gxt.core.shared.dto.KVPPFirstPageRulesDTO>();
		final List<com.telrinex.gxt.core.shared.dto.KVPPLastPageRulesDTO> lastPageRules = new ArrayList<com.telrinex.gxt.core.shared.dto.KVPPLastPageRulesDTO>();
		for (final com.telrinex.dcma.da.domain.KVPageProcessRule rule : mapping.getKvPageProcessRules()) {
			// Rules of any other page type are not put on the DTO. Since
			// applyBatchClassKVProcessConfig only touches the rules it is given, such rules stay
			// stored.
			if (com.telrinex.dcma.da.constant.PageType.FIRST_PAGE == rule.getPageType()) {
				final com.telrinex.gxt.core.shared.dto.KVPPFirstPageRulesDTO ruleDTO = new com.telrinex.gxt.core.shared.dto.KVPPFirstPageRulesDTO();
				ruleDTO.setIdentifier(rule.getId());
				ruleDTO.setRuleExpression(rule.getRuleExpression());
				// Both fields get the stored expression. On save the normalized one is used when
				// set.
				ruleDTO.setRuleExpressionNorm(rule.getRuleExpression());
				ruleDTO.setEnabled(rule.isEnabled());
				firstPageRules.add(ruleDTO);
			} else if (com.telrinex.dcma.da.constant.PageType.LAST_PAGE == rule.getPageType()) {
				final com.telrinex.gxt.core.shared.dto.KVPPLastPageRulesDTO ruleDTO = new com.telrinex.gxt.core.shared.dto.KVPPLastPageRulesDTO();
				ruleDTO.setIdentifier(rule.getId());
				ruleDTO.setRuleExpression(rule.getRuleExpression());
				ruleDTO.setRuleExpressionNorm(rule.getRuleExpression());
				ruleDTO.setEnabled(rule.isEnabled());
				lastPageRules.add(ruleDTO);
			}
		}
		classificationDTO.setKvppFirstPageRulesDTOs(firstPageRules);
		classificationDTO.setKvppLastPageRulesDTOs(lastPageRules);
		return classificationDTO;
	}

	/**
	 * @return the KV process configuration DTO of the first KV_PAGE_PROCESS plug-in of the batch class DTO that carries
	 *         one, null for none
	 */
	public static com.telrinex.gxt.core.shared.dto.BatchClassKVProcessConfigDTO getBatchClassKVProcessConfigDTO(final BatchClassDTO batchClassDTO) {
		com.telrinex.gxt.core.shared.dto.BatchClassKVProcessConfigDTO found = null;
		if (null != batchClassDTO.getModules()) {
			for (final BatchClassModuleDTO moduleDTO : batchClassDTO.getModules()) {
				if (null != moduleDTO.getBatchClassPlugins()) {
					for (final BatchClassPluginDTO pluginDTO : moduleDTO.getBatchClassPlugins()) {
						// Only the first configuration found is kept; the loops run on without
						// stopping.
						if (null == found && null != pluginDTO.getBatchClassKVProcessConfigDTO()) {
							found = pluginDTO.getBatchClassKVProcessConfigDTO();
						}
					}
				}
			}
		}
		return found;
	}

	/**
	 * Writes the KV page process classification the screen edited to the configuration of the batch class: a document
	 * type marked deleted loses its rules, a new one gets its rules (those of a document type that has rules already
	 * are taken over), a changed one its document type and multi page setting; of its first and last page rules those
	 * marked deleted are removed, new ones are added and the others get their (normalized) expression and enabled flag. A
	 * stored document type no longer in the batch class (deleted) loses its rules.
	 * 
	 * @throws IllegalArgumentException when the document type of a new entry of the classification is not one of the batch
	 *             class
	 */
	public static void applyBatchClassKVProcessConfig(final com.telrinex.gxt.core.shared.dto.BatchClassKVProcessConfigDTO configDTO,
			final com.telrinex.dcma.da.domain.BatchClassKVProcessConfig config, final BatchClass batchClass) {
		final List<com.telrinex.gxt.core.shared.dto.KVPPClassificationDTO> classificationDTOs = configDTO.getKvppClassificationDTOs(true);
		if (null != classificationDTOs) {
			for (final com.telrinex.gxt.core.shared.dto.KVPPClassificationDTO classificationDTO : classificationDTOs) {
				com.telrinex.dcma.da.domain.KVProcessRuleDocumentMapping mapping = null;
				for (final com.telrinex.dcma.da.domain.KVProcessRuleDocumentMapping existing : config.getKvProcessRuleDocumentMappings()) {
					// New entries are never matched by identifier, so a default id on a new entry
					// cannot pick up a stored mapping; new entries are matched by document type
					// name further down.
					if (!classificationDTO.isNew() && existing.getId() == classificationDTO.getIdentifier()) {
						mapping = existing;
					}
				}
				// Looked up by name in the batch class as it is now. This is also null when the
				// entry's document type was removed from the batch class earlier in this save.
				final DocumentType documentType = batchClass.getDocumentTypeByName(classificationDTO.getDocumentType());
				// Only a new, not deleted entry with an unknown document type is an error. A
				// stored entry whose document type is gone is removed just below instead.
				if (null == documentType && classificationDTO.isNew() && !classificationDTO.isDeleted()) {
					throw new IllegalArgumentException("No document type " + classificationDTO.getDocumentType() + " in batch class "
							+ batchClass.getIdentifier());
				}
				if (classificationDTO.isDeleted() || null == documentType) {
					// deleted, or its document type was deleted: its rules go.
					if (null != mapping) {
						config.getKvProcessRuleDocumentMappings().remove(mapping);
					}
				} else {
					// A new entry for a document type that already has a stored mapping reuses
					// that mapping, so one document type never ends up with two mappings.
					if (null == mapping) {
						mapping = config.getKVProcessRuleDocumentMappingByDocument(documentType.getName());
					}
					if (null == mapping) {
						mapping = new com.telrinex.dcma.da.domain.KVProcessRuleDocumentMapping();
						mapping.setBatchClassKVProcessConfig(config);
						config.getKvProcessRuleDocumentMappings().add(mapping);
					}
					mapping.setDocumentType(documentType);
					mapping.setMultiPageDocument(classificationDTO.isMultiPageDocument());
					for (final com.telrinex.gxt.core.shared.dto.KVPPFirstPageRulesDTO ruleDTO : classificationDTO.getKvppFirstPageRulesDTOs(true)) {
						// The normalized expression is stored when the screen set one, else the
						// expression as typed; createKVPPClassificationDTO fills both with the
						// stored expression.
						applyKVPageProcessRule(mapping, com.telrinex.dcma.da.constant.PageType.FIRST_PAGE, ruleDTO.getIdentifier(), ruleDTO.isNew(),
								ruleDTO.isDeleted(), null == ruleDTO.getRuleExpressionNorm() ? ruleDTO.getRuleExpression() : ruleDTO
										.getRuleExpressionNorm(), ruleDTO.isEnabled());
					}
					for (final com.telrinex.gxt.core.shared.dto.KVPPLastPageRulesDTO ruleDTO : classificationDTO.getKvppLastPageRulesDTOs(true)) {
						applyKVPageProcessRule(mapping, com.telrinex.dcma.da.constant.PageType.LAST_PAGE, ruleDTO.getIdentifier(), ruleDTO.isNew(),
								ruleDTO.isDeleted(), null == ruleDTO.getRuleExpressionNorm() ? ruleDTO.getRuleExpression() : ruleDTO
										.getRuleExpressionNorm(), ruleDTO.isEnabled());
					}
				}
			}
		}
	}

	/**
	 * Removes (deleted), adds (new, or not stored) or changes the rule of the page type with the identifier.
	 */
	private static void applyKVPageProcessRule(final com.telrinex.dcma.da.domain.KVProcessRuleDocumentMapping mapping,
			final com.telrinex.dcma.da.constant.PageType pageType, final long identifier, final boolean isNew, final boolean isDeleted,
			final String ruleExpression, final boolean enabled) {
		com.telrinex.dcma.da.domain.KVPageProcessRule rule = null;
		for (final com.telrinex.dcma.da.domain.KVPageProcessRule existing : mapping.getKvPageProcessRules()) {
			// A rule matches only when both id and page type agree, and never when new. A stored
			// rule of the other page type that happens to have the same id is left alone.
			if (!isNew && pageType == existing.getPageType() && existing.getId() == identifier) {
				rule = existing;
			}
		}
		if (isDeleted) {
			if (null != rule) {
				mapping.getKvPageProcessRules().remove(rule);
			}
		} else {
			if (null == rule) {
				rule = new com.telrinex.dcma.da.domain.KVPageProcessRule();
				rule.setKvProcessRuleDocumentMapping(mapping);
				rule.setPageType(pageType);
				mapping.getKvPageProcessRules().add(rule);
			}
			rule.setRuleExpression(ruleExpression);
			rule.setEnabled(enabled);
		}
	}

	/**
	 * @return a new (not stored) KV process configuration of the (new) target batch class with copies of the rules of
	 *         the source configuration, each on the target's document type of the same name; null when the source is none
	 */
	public static com.telrinex.dcma.da.domain.BatchClassKVProcessConfig copyBatchClassKVProcessConfig(
			final com.telrinex.dcma.da.domain.BatchClassKVProcessConfig source, final BatchClass target) {
		com.telrinex.dcma.da.domain.BatchClassKVProcessConfig copy = null;
		if (null != source) {
			copy = new com.telrinex.dcma.da.domain.BatchClassKVProcessConfig();
			copy.setBatchClass(target);
			for (final com.telrinex.dcma.da.domain.KVProcessRuleDocumentMapping sourceMapping : source.getKvProcessRuleDocumentMappings()) {
				// The target must already hold its document types. A source mapping whose document
				// type has no same-named one in the target is not copied.
				final DocumentType documentType = null == sourceMapping.getDocumentType() ? null : target.getDocumentTypeByName(sourceMapping
						.getDocumentType().getName());
				if (null != documentType) {
					final com.telrinex.dcma.da.domain.KVProcessRuleDocumentMapping mapping = new com.telrinex.dcma.da.domain.KVProcessRuleDocumentMapping();
					mapping.setBatchClassKVProcessConfig(copy);
					mapping.setDocumentType(documentType);
					mapping.setMultiPageDocument(sourceMapping.isMultiPageDocument());
					for (final com.telrinex.dcma.da.domain.KVPageProcessRule sourceRule : sourceMapping.getKvPageProcessRules()) {
						// isNew true with identifier 0 always adds a fresh rule, so the copy
						// shares no rule entity with the source.
						applyKVPageProcessRule(mapping, sourceRule.getPageType(), 0, true, false, sourceRule.getRuleExpression(), sourceRule
								.isEnabled());
					}
					copy.getKvProcessRuleDocumentMappings().add(mapping);
				}
			}
		}
		return copy;
	}

	/**
	 * Gives each document type of the (new) target batch class copies of the Box document mappings of the source's
	 * document type of the same name, with their export details and metadata; each Box connection they use is copied
	 * once and stored.
	 */
	public static void copyBoxDocumentMappings(final BatchClass source, final BatchClass target, final org.hibernate.Session session) {
		// Keyed by source connection, by BoxConnection's equals and hashCode. Each connection is
		// copied and persisted once, and every mapping that used it points at that one copy.
		final Map<BoxConnection, BoxConnection> connections = new LinkedHashMap<BoxConnection, BoxConnection>();
		for (final DocumentType sourceDocumentType : source.getDocumentTypes()) {
			// The target must have a document type of each source document type's name, as it is
			// used below without a null check.
			final DocumentType documentType = target.getDocumentTypeByName(sourceDocumentType.getName());
			for (final BoxDocumentMapping sourceMapping : sourceDocumentType.getBoxDocumentMappings()) {
				final BoxDocumentMapping mapping = new BoxDocumentMapping();
				mapping.setDocumentType(documentType);
				mapping.setEnable(sourceMapping.isEnable());
				final BoxConnection sourceConnection = sourceMapping.getBoxConnection();
				if (null != sourceConnection && !connections.containsKey(sourceConnection)) {
					final BoxConnection connection = new BoxConnection();
					connection.setConnectionName(sourceConnection.getConnectionName());
					connection.setConnectionType(sourceConnection.getConnectionType());
					connection.setBoxClientID(sourceConnection.getBoxClientID());
					connection.setBoxClientSecret(sourceConnection.getBoxClientSecret());
					connection.setBoxDeveloperToken(sourceConnection.getBoxDeveloperToken());
					connection.setBoxEnterpriseID(sourceConnection.getBoxEnterpriseID());
					connection.setBoxPrivateKey(sourceConnection.getBoxPrivateKey());
					connection.setBoxPrivateKeyPassword(sourceConnection.getBoxPrivateKeyPassword());
					connection.setBoxPublicKeyID(sourceConnection.getBoxPublicKeyID());
					connection.setBoxUserID(sourceConnection.getBoxUserID());
					connection.setBoxUserName(sourceConnection.getBoxUserName());
					// Persisted at once, before any mapping refers to it; the mappings are only
					// added to their document type.
					session.persist(connection);
					connections.put(sourceConnection, connection);
				}
				// A mapping without a connection gets null here, since null is never put into the
				// map.
				mapping.setBoxConnection(connections.get(sourceConnection));
				final BoxExportDetails sourceDetails = sourceMapping.getBoxExportDetails();
				if (null != sourceDetails) {
					mapping.setBoxExportDetails(new BoxExportDetails());
					mapping.getBoxExportDetails().setFolderID(sourceDetails.getFolderID());
					mapping.getBoxExportDetails().setFileName(sourceDetails.getFileName());
					mapping.getBoxExportDetails().setFileDescription(sourceDetails.getFileDescription());
					mapping.getBoxExportDetails().setFileType(sourceDetails.getFileType());
				}
				for (final BoxMappingMetadata sourceMetadata : sourceMapping.getBoxMappingMetadatas()) {
					final BoxMappingMetadata metadata = new BoxMappingMetadata();
					metadata.setBoxDocumentMapping(mapping);
					metadata.setKey(sourceMetadata.getKey());
					metadata.setValue(sourceMetadata.getValue());
					mapping.getBoxMappingMetadatas().add(metadata);
				}
				documentType.getBoxDocumentMappings().add(mapping);
			}
		}
	}

	/**
	 * The imprinter profile of a batch class as its screen edits it: counter lengths and the page counter reset come
	 * from the cluster properties of the profile. A batch class without a profile gets an empty one.
	 */
	public static ImprinterProfileDTO createImprinterProfileDTO(final ImprinterProfile profile, final BatchClassDTO batchClassDTO) {
		final ImprinterProfileDTO profileDTO = new ImprinterProfileDTO();
		profileDTO.setBatchClass(batchClassDTO);
		if (null != profile) {
			profileDTO.setImprinterString(profile.getImprinterString());
			profileDTO.setPrintDirection(profile.getPrintDirection());
			profileDTO.setxOffset(profile.getxOffset());
			profileDTO.setyOffset(profile.getyOffset());
			profileDTO.setActivateDigitalEndorser(profile.isActivateDigitalEndorser());
			profileDTO.setBatchCounterFillLeadingZeros(profile.isBatchCounterFillLeadingZeros());
			profileDTO.setPageCounterFillLeadingZeros(profile.isPageCounterFillLeadingZeros());
			profileDTO.setBatchCounterLength(toLength(profile.getBatchCounterLength()));
			profileDTO.setPageCounterLength(toLength(profile.getPageCounterLength()));
			profileDTO.setResetPageCounter(null == profile.getResetPageCounter() ? null : profile.getResetPageCounter().getPropertyValue());
		}
		return profileDTO;
	}

	/**
	 * Writes the imprinter profile DTO to the entity; counter lengths go into the profile's own cluster properties (made
	 * when missing), the page counter reset into its reset property, which the caller gives the profile.
	 */
	public static void applyImprinterProfile(final ImprinterProfileDTO profileDTO, final ImprinterProfile profile) {
		profile.setImprinterString(profileDTO.getImprinterString());
		profile.setPrintDirection(profileDTO.getPrintDirection());
		profile.setxOffset(profileDTO.getxOffset());
		profile.setyOffset(profileDTO.getyOffset());
		profile.setActivateDigitalEndorser(profileDTO.isActivateDigitalEndorser());
		profile.setBatchCounterFillLeadingZeros(profileDTO.isBatchCounterFillLeadingZeros());
		profile.setPageCounterFillLeadingZeros(profileDTO.isPageCounterFillLeadingZeros());
		profile.setBatchCounterLength(lengthProperty(profile.getBatchCounterLength(), profileDTO.getBatchCounterLength()));
		profile.setPageCounterLength(lengthProperty(profile.getPageCounterLength(), profileDTO.getPageCounterLength()));
		// The reset value is written only to a property the profile already has; without one, the
		// DTO's value is not stored.
		if (null != profile.getResetPageCounter()) {
			profile.getResetPageCounter().setPropertyValue(profileDTO.getResetPageCounter());
		}
	}

	private static int toLength(final ClusterProperty property) {
		int length = 0;
		if (null != property && null != property.getPropertyValue()) {
			try {
				// Spaces around the number are ignored. A missing value or one that is not a whole
				// number shows as 0, and saving then writes "0".
				length = Integer.parseInt(property.getPropertyValue().trim());
			} catch (final NumberFormatException notANumber) {
				length = 0;
			}
		}
		return length;
	}

	private static ClusterProperty lengthProperty(final ClusterProperty property, final int length) {
		final ClusterProperty lengthProperty = null == property ? new ClusterProperty() : property;
		// A profile without the property gets a new one holding the length; 0 is stored as "0".
		lengthProperty.setPropertyValue(String.valueOf(length));
		return lengthProperty;
	}

	/**
	 * Writes the settings of the document type DTO to the entity (fields and tables are not touched).
	 */
	public static void applyDocumentType(final DocumentTypeDTO documentTypeDTO, final DocumentType documentType) {
		// Name, description, hidden and page dimension are always overwritten, null included.
		// Priority, threshold and alternate values limit change only when the DTO gives one, and a
		// threshold that is no number keeps the stored value.
		documentType.setName(documentTypeDTO.getName());
		documentType.setDescription(documentTypeDTO.getDescription());
		if (null != documentTypeDTO.getPriority()) {
			documentType.setPriority(documentTypeDTO.getPriority());
		}
		final Float threshold = toFloat(documentTypeDTO.getMinConfidenceThreshold());
		if (null != threshold) {
			documentType.setMinConfidenceThreshold(threshold);
		}
		documentType.setHidden(documentTypeDTO.isHidden());
		documentType.setUsePageDimension(documentTypeDTO.isUsePageDimension());
		if (null != documentTypeDTO.getAlternateValuesLimit()) {
			documentType.setAlternateValuesLimit(documentTypeDTO.getAlternateValuesLimit());
		}
		applyFunctionKeys(documentTypeDTO, documentType);
		applyRspPageConfigs(documentTypeDTO, documentType);
		RestAPILookupDTOUtil.applyRestAPILookupGroups(documentTypeDTO, documentType);
	}

	/**
	 * Gives the document type DTO the function keys and the RSP file mappings of the document type; each carries the
	 * database id of its entity as identifier.
	 */
	private static void addFunctionKeyAndRspDTOs(final DocumentType documentType, final DocumentTypeDTO documentTypeDTO) {
		final List<FunctionKeyDTO> functionKeyDTOs = new ArrayList<FunctionKeyDTO>();
		if (null != documentType.getFunctionKeys()) {
			for (final FunctionKey functionKey : documentType.getFunctionKeys()) {
				final FunctionKeyDTO functionKeyDTO = new FunctionKeyDTO();
				functionKeyDTO.setDocTypeDTO(documentTypeDTO);
				functionKeyDTO.setIdentifier(String.valueOf(functionKey.getId()));
				functionKeyDTO.setMethodName(functionKey.getMethodName());
				functionKeyDTO.setMethodDescription(functionKey.getMethodDescription());
				functionKeyDTO.setShortcutKeyName(functionKey.getShortcutKeyName());
				functionKeyDTOs.add(functionKeyDTO);
			}
		}
		documentTypeDTO.setFunctionKeys(functionKeyDTOs);
		final List<RSPPageConfigDTO> rspPageConfigDTOs = new ArrayList<RSPPageConfigDTO>();
		if (null != documentType.getRspPageConfigs()) {
			for (final RSPPageConfig rspPageConfig : documentType.getRspPageConfigs()) {
				final RSPPageConfigDTO rspPageConfigDTO = new RSPPageConfigDTO();
				rspPageConfigDTO.setDocumentTypeDTO(documentTypeDTO);
				rspPageConfigDTO.setIdentifier(String.valueOf(rspPageConfig.getId()));
				rspPageConfigDTO.setFileName(rspPageConfig.getFileName());
				rspPageConfigDTO.setPageNoRange(rspPageConfig.getPageNoRange());
				rspPageConfigDTOs.add(rspPageConfigDTO);
			}
		}
		documentTypeDTO.setRspPageConfigs(rspPageConfigDTOs);
	}

	/**
	 * Gives the document type DTO its fuzzy DB settings, when it has a fuzzy DB connection: the connection (identifier: its
	 * database id), the table and row id column of its key mapping and the columns its fields are mapped to.
	 */
	private static void addFuzzyDBDTO(final DocumentType documentType, final DocumentTypeDTO documentTypeDTO) {
		if (null != documentType.getFuzzyConnection()) {
			final FuzzyDBDTO fuzzyDBDTO = new FuzzyDBDTO();
			fuzzyDBDTO.setNew(false);
			final ConnectionsDTO connectionsDTO = new ConnectionsDTO();
			connectionsDTO.setIdentifier(String.valueOf(documentType.getFuzzyConnection().getId()));
			connectionsDTO.setConnectionName(documentType.getFuzzyConnection().getConnectionName());
			fuzzyDBDTO.setConnectionsDTO(connectionsDTO);
			if (null != documentType.getFuzzyDBDocumentKeyMapping()) {
				fuzzyDBDTO.setTableName(documentType.getFuzzyDBDocumentKeyMapping().getTableName());
				fuzzyDBDTO.setRowID(documentType.getFuzzyDBDocumentKeyMapping().getColumnName());
			}
			for (final FuzzyDBDocumentFieldMapping fieldMapping : documentType.getFuzzyDocumentFieldLst()) {
				final FuzzyDBMappingDTO mappingDTO = new FuzzyDBMappingDTO();
				mappingDTO.setId(String.valueOf(fieldMapping.getId()));
				// Matched by name among the field DTOs already on the document type DTO; a bound
				// field with no DTO of that name gives null.
				mappingDTO.setBindedField(null == fieldMapping.getBindedField() ? null : documentTypeDTO.getFieldTypeByName(fieldMapping
						.getBindedField().getName()));
				mappingDTO.setColumnName(fieldMapping.getColumnName());
				mappingDTO.setSearchable(Boolean.TRUE.equals(fieldMapping.getIsSearchable()));
				fuzzyDBDTO.addFuzzyMapping(mappingDTO);
			}
			documentTypeDTO.setFuzzyDBDTO(fuzzyDBDTO);
		}
	}

	/**
	 * Writes the fuzzy DB settings of the DTO to the document type: the connection (looked up by the caller), the table and
	 * row id column of its key mapping, and the columns its fields are mapped to, which replace those stored.
	 */
	public static void applyFuzzyDB(final FuzzyDBDTO fuzzyDBDTO, final DocumentType documentType, final Connections connection) {
		documentType.setFuzzyConnection(connection);
		if (null == documentType.getFuzzyDBDocumentKeyMapping()) {
			documentType.setFuzzyDBDocumentKeyMapping(new FuzzyDBDocumentKeyMapping());
			documentType.getFuzzyDBDocumentKeyMapping().setDocumentType(documentType);
		}
		documentType.getFuzzyDBDocumentKeyMapping().setTableName(fuzzyDBDTO.getTableName());
		documentType.getFuzzyDBDocumentKeyMapping().setColumnName(fuzzyDBDTO.getRowID());
		// The field mappings are replaced, not merged, so their database ids change on each save.
		// Bound fields are looked up by name on the document type, so apply fields added or
		// renamed in the same save (applyFieldsAndTables) first.
		documentType.getFuzzyDocumentFieldLst().clear();
		if (null != fuzzyDBDTO.getListOfMappings()) {
			for (final FuzzyDBMappingDTO mappingDTO : fuzzyDBDTO.getListOfMappings()) {
				if (null != mappingDTO) {
					final FuzzyDBDocumentFieldMapping fieldMapping = new FuzzyDBDocumentFieldMapping();
					fieldMapping.setDocumentType(documentType);
					fieldMapping.setBindedField(null == mappingDTO.getBindedField() ? null : documentType.getFieldTypeByName(mappingDTO
							.getBindedField().getName()));
					fieldMapping.setColumnName(mappingDTO.getColumnName());
					fieldMapping.setIsSearchable(mappingDTO.isSearchable());
					documentType.getFuzzyDocumentFieldLst().add(fieldMapping);
				}
			}
		}
	}

	/**
	 * Adds, changes and removes the function keys of the document type as the DTO says: a key not new carries the
	 * database id of its entity as identifier.
	 */
	private static void applyFunctionKeys(final DocumentTypeDTO documentTypeDTO, final DocumentType documentType) {
		if (null != documentTypeDTO.getFunctionKeys()) {
			for (final FunctionKeyDTO functionKeyDTO : documentTypeDTO.getFunctionKeys()) {
				if (null != functionKeyDTO) {
					FunctionKey functionKey = null;
					for (final FunctionKey existing : documentType.getFunctionKeys()) {
						// Identifiers are compared as the decimal text of the id, and new DTOs
						// never match.
						if (!functionKeyDTO.isNew() && String.valueOf(existing.getId()).equals(functionKeyDTO.getIdentifier())) {
							functionKey = existing;
						}
					}
					if (functionKeyDTO.isDeleted()) {
						if (null != functionKey) {
							documentType.getFunctionKeys().remove(functionKey);
						}
					} else {
						if (null == functionKey) {
							functionKey = new FunctionKey();
							functionKey.setDocType(documentType);
							documentType.getFunctionKeys().add(functionKey);
						}
						functionKey.setMethodName(functionKeyDTO.getMethodName());
						functionKey.setMethodDescription(functionKeyDTO.getMethodDescription());
						functionKey.setShortcutKeyName(functionKeyDTO.getShortcutKeyName());
					}
				}
			}
		}
	}

	/**
	 * Adds, changes and removes the RSP file mappings of the document type as the DTO says: a mapping not new carries the
	 * database id of its entity as identifier.
	 */
	private static void applyRspPageConfigs(final DocumentTypeDTO documentTypeDTO, final DocumentType documentType) {
		if (null != documentTypeDTO.getRspPageConfigs()) {
			for (final RSPPageConfigDTO rspPageConfigDTO : documentTypeDTO.getRspPageConfigs()) {
				if (null != rspPageConfigDTO) {
					RSPPageConfig rspPageConfig = null;
					for (final RSPPageConfig existing : documentType.getRspPageConfigs()) {
						if (!rspPageConfigDTO.isNew() && String.valueOf(existing.getId()).equals(rspPageConfigDTO.getIdentifier())) {
							rspPageConfig = existing;
						}
					}
					if (rspPageConfigDTO.isDeleted()) {
						if (null != rspPageConfig) {
							documentType.getRspPageConfigs().remove(rspPageConfig);
						}
					} else {
						if (null == rspPageConfig) {
							rspPageConfig = new RSPPageConfig();
							rspPageConfig.setDocType(documentType);
							documentType.getRspPageConfigs().add(rspPageConfig);
						}
						rspPageConfig.setFileName(rspPageConfigDTO.getFileName());
						rspPageConfig.setPageNoRange(rspPageConfigDTO.getPageNoRange());
					}
				}
			}
		}
	}

	/**
	 * Writes the settings of the field DTO to the entity.
	 */
	public static void applyFieldType(final FieldTypeDTO fieldTypeDTO, final FieldType fieldType) {
		fieldType.setName(fieldTypeDTO.getName());
		fieldType.setDescription(fieldTypeDTO.getDescription());
		fieldType.setDataType(fieldTypeDTO.getDataType());
		fieldType.setWidgetType(fieldTypeDTO.getWidgetType());
		fieldType.setFieldOrderNumber(fieldTypeDTO.getFieldOrderNumber());
		fieldType.setPattern(fieldTypeDTO.getPattern());
		fieldType.setSampleValue(fieldTypeDTO.getSampleValue());
		fieldType.setFieldOptionValueList(fieldTypeDTO.getFieldOptionValueList());
		fieldType.setRegexListingSeparator(fieldTypeDTO.getRegexListingSeparator());
		fieldType.setBarcodeType(fieldTypeDTO.getBarcodeType());
		fieldType.setCategoryName(fieldTypeDTO.getCategory());
		final Float threshold = toFloat(fieldTypeDTO.getOcrConfidenceThreshold());
		if (null != threshold) {
			fieldType.setOcrConfidenceThreshold(threshold);
		}
		fieldType.setHidden(fieldTypeDTO.isHidden());
		fieldType.setIsReadOnly(fieldTypeDTO.isReadOnly());
		fieldType.setSticky(fieldTypeDTO.isStickyField());
		fieldType.setForceReview(fieldTypeDTO.isForceReview());
		fieldType.setisOperatorReviewReqd(Boolean.TRUE.equals(fieldTypeDTO.getOperatorReviewRequired()));
		fieldType.setFieldValueChangeScriptEnabled(fieldTypeDTO.isFieldValueChangeScriptEnabled());
		applyKVExtractions(fieldTypeDTO, fieldType);
		applyFieldTypeBarcodes(fieldTypeDTO, fieldType);
		applyFormatExtraction(fieldTypeDTO, fieldType);
	}

	/**
	 * Stores the format of the field's value as the format extraction screen left it in the first format DTO of the field:
	 * a format flagged deleted (every option reset) removes the stored format; rules flagged deleted are left out.
	 */
	private static void applyFormatExtraction(final FieldTypeDTO fieldTypeDTO, final FieldType fieldType) {
		final List<FormatExtractionDTO> formatDTOs = fieldTypeDTO.getFormatExtractionDTOs();
		// Only the first format DTO and the first stored format are used; further stored formats
		// are left unchanged unless the first DTO is deleted, which clears them all.
		if (null != formatDTOs && !formatDTOs.isEmpty() && null != formatDTOs.get(0)) {
			final FormatExtractionDTO formatDTO = formatDTOs.get(0);
			if (formatDTO.isDeleted()) {
				fieldType.getFormatExtractions().clear();
			} else {
				if (fieldType.getFormatExtractions().isEmpty()) {
					final FormatExtraction newFormat = new FormatExtraction();
					newFormat.setFieldType(fieldType);
					fieldType.getFormatExtractions().add(newFormat);
				}
				final FormatExtraction format = fieldType.getFormatExtractions().get(0);
				format.setPrefix(formatDTO.getPrefix());
				format.setSuffix(formatDTO.getSuffix());
				format.setChangeToUpperCase(formatDTO.isChangeToUpperCase());
				format.setChangeToLowerCase(formatDTO.isChangeToLowerCase());
				format.setSubstringFromIndex(formatDTO.getSubstringFromIndex());
				format.setSubstringTillIndex(formatDTO.getSubstringTillIndex());
				format.setRegexPattern(formatDTO.getRegexPattern());
				format.setNameGroup(formatDTO.getNameGroup());
				final SupportedCurrencyDTO oldCurrency = formatDTO.getOldcurrency();
				// A cleared currency clears both the code and the id.
				format.setOldCurrencyCode(null == oldCurrency ? null : oldCurrency.getCurrencyCode());
				format.setOldCurrencyId(null == oldCurrency ? null : oldCurrency.getId());
				final SupportedCurrencyDTO newCurrency = formatDTO.getNewcurrency();
				format.setNewCurrencyCode(null == newCurrency ? null : newCurrency.getCurrencyCode());
				format.setNewCurrencyId(null == newCurrency ? null : newCurrency.getId());
				// Replace and date rules are rebuilt from the DTO on every save, in the DTO's
				// order.
				format.getReplaceRules().clear();
				final List<FormatReplaceRulesDTO> replaceRuleDTOs = formatDTO.getFormatReplaceRulesList(false);
				if (null != replaceRuleDTOs) {
					for (final FormatReplaceRulesDTO ruleDTO : replaceRuleDTOs) {
						final FormatReplaceRule rule = new FormatReplaceRule();
						rule.setReplaceFrom(ruleDTO.getReplaceFrom());
						rule.setReplaceTo(ruleDTO.getReplaceTo());
						rule.setReplaceAll(ruleDTO.isReplaceAll());
						format.getReplaceRules().add(rule);
					}
				}
				format.getDateRules().clear();
				final List<FormatDateRulesDTO> dateRuleDTOs = formatDTO.getFormatDateRulesList(false);
				if (null != dateRuleDTOs) {
					for (final FormatDateRulesDTO ruleDTO : dateRuleDTOs) {
						final FormatDateRule rule = new FormatDateRule();
						rule.setExtractedDateFormat(ruleDTO.getExtractedDateFormat());
						rule.setDateFormat(ruleDTO.getDateFormat());
						format.getDateRules().add(rule);
					}
				}
			}
		}
	}

	/**
	 * Adds, changes and removes the barcode zones of the field as the DTO says, matched by identifier; a zone takes the
	 * barcode type of its field.
	 */
	private static void applyFieldTypeBarcodes(final FieldTypeDTO fieldTypeDTO, final FieldType fieldType) {
		if (null != fieldTypeDTO.getFieldTypeBarcodeList()) {
			for (final FieldTypeBarcodeDTO barcodeDTO : fieldTypeDTO.getFieldTypeBarcodeList()) {
				if (null != barcodeDTO) {
					FieldTypeBarcode barcode = null;
					for (final FieldTypeBarcode existing : fieldType.getFieldTypeBarcodeList()) {
						// Matched by identifier; a DTO without one never matches and so gets a new
						// zone.
						if (null != existing.getIdentifier() && existing.getIdentifier().equals(barcodeDTO.getIdentifier())) {
							barcode = existing;
						}
					}
					if (barcodeDTO.isDeleted()) {
						if (null != barcode) {
							fieldType.getFieldTypeBarcodeList().remove(barcode);
						}
					} else {
						if (null == barcode) {
							barcode = new FieldTypeBarcode();
							barcode.setFieldType(fieldType);
							// Unlike newIdentifier, a barcode zone's identifier is the random
							// number in decimal with no prefix.
							barcode.setIdentifier(null == barcodeDTO.getIdentifier() ? String.valueOf(RandomIdGenerator.getIdentifier())
									: barcodeDTO.getIdentifier());
							fieldType.getFieldTypeBarcodeList().add(barcode);
						}
						// The barcode type comes from the field DTO, not the zone, so changing the
						// field's type changes every zone of the field on save.
						barcode.setBarcodeType(fieldTypeDTO.getBarcodeType());
						barcode.setEnabled(barcodeDTO.isEnabled());
						barcode.setValueRegex(barcodeDTO.getValueRegex());
						barcode.setImageName(barcodeDTO.getImageName());
						barcode.setPageNumber(barcodeDTO.getPageNumber());
						barcode.setX0Coord(toCoordinate(barcodeDTO.getX0Coord()));
						barcode.setY0Coord(toCoordinate(barcodeDTO.getY0Coord()));
						barcode.setX1Coord(toCoordinate(barcodeDTO.getX1Coord()));
						barcode.setY1Coord(toCoordinate(barcodeDTO.getY1Coord()));
					}
				}
			}
		}
	}

	private static Integer toCoordinate(final Double coordinate) {
		// Rounds half up: 12.5 gives 13, -12.5 gives -12.
		return null == coordinate ? null : (int) Math.round(coordinate);
	}

	/**
	 * A new (not stored, in no field) copy of the barcode zone under a new identifier.
	 */
	private static FieldTypeBarcode copyFieldTypeBarcode(final FieldTypeBarcode source) {
		final FieldTypeBarcode copy = new FieldTypeBarcode();
		// The same decimal form, without prefix, that applyFieldTypeBarcodes gives a new zone.
		copy.setIdentifier(String.valueOf(RandomIdGenerator.getIdentifier()));
		copy.setBarcodeType(source.getBarcodeType());
		copy.setEnabled(source.getEnabled());
		copy.setValueRegex(source.getValueRegex());
		copy.setImageName(source.getImageName());
		copy.setPageNumber(source.getPageNumber());
		copy.setX0Coord(source.getX0Coord());
		copy.setY0Coord(source.getY0Coord());
		copy.setX1Coord(source.getX1Coord());
		copy.setY1Coord(source.getY1Coord());
		return copy;
	}

	/**
	 * Adds, changes and removes the KV extraction rules of the field as the DTO says: a rule not new carries the database
	 * id of its entity as identifier.
	 */
	private static void applyKVExtractions(final FieldTypeDTO fieldTypeDTO, final FieldType fieldType) {
		if (null != fieldTypeDTO.getKvExtractionList()) {
			for (final KVExtractionDTO ruleDTO : fieldTypeDTO.getKvExtractionList()) {
				if (null != ruleDTO) {
					KVExtraction rule = null;
					for (final KVExtraction existing : fieldType.getKvExtraction()) {
						// Identifiers are compared as the decimal text of the id. A new DTO never
						// matches and always adds a rule; a new one marked deleted does nothing.
						if (!ruleDTO.isNew() && String.valueOf(existing.getId()).equals(ruleDTO.getIdentifier())) {
							rule = existing;
						}
					}
					if (ruleDTO.isDeleted()) {
						if (null != rule) {
							fieldType.getKvExtraction().remove(rule);
						}
					} else {
						if (null == rule) {
							rule = new KVExtraction();
							rule.setFieldType(fieldType);
							fieldType.getKvExtraction().add(rule);
						}
						applyKVExtraction(ruleDTO, rule);
					}
				}
			}
		}
	}

	/**
	 * Adds, changes and removes the key value patterns of the plug-in setting as the DTO says: a pattern not new carries
	 * the database id of its entity as identifier.
	 */
	private static void applyKVPageProcesses(final BatchClassPluginConfigDTO configDTO, final BatchClassPluginConfig config) {
		if (null != configDTO.getKvPageProcessDTOs()) {
			for (final KVPageProcessDTO kvPageProcessDTO : configDTO.getKvPageProcessDTOs()) {
				if (null != kvPageProcessDTO) {
					KVPageProcess kvPageProcess = null;
					for (final KVPageProcess existing : config.getKvPageProcesses()) {
						// Matched by id, and only for DTOs not new, so a new DTO always adds a
						// pattern.
						if (!kvPageProcessDTO.isNew() && existing.getId() == kvPageProcessDTO.getIdentifier()) {
							kvPageProcess = existing;
						}
					}
					if (kvPageProcessDTO.isDeleted()) {
						if (null != kvPageProcess) {
							config.getKvPageProcesses().remove(kvPageProcess);
						}
					} else {
						if (null == kvPageProcess) {
							kvPageProcess = new KVPageProcess();
							kvPageProcess.setBatchClassPluginConfig(config);
							config.getKvPageProcesses().add(kvPageProcess);
						}
						kvPageProcess.setKeyPattern(kvPageProcessDTO.getKeyPattern());
						kvPageProcess.setValuePattern(kvPageProcessDTO.getValuePattern());
						kvPageProcess.setLocationType(kvPageProcessDTO.getLocationType());
						kvPageProcess.setNoOfWords(kvPageProcessDTO.getNoOfWords());
						kvPageProcess.setPageLevelFieldName(kvPageProcessDTO.getPageLevelFieldName());
						kvPageProcess.setWeight(kvPageProcessDTO.getWeight());
						kvPageProcess.setIsEnabled(kvPageProcessDTO.isEnabled());
						applyAdvancedKVPageProcess(kvPageProcessDTO.getAdvancedKVPageProcessDTO(), kvPageProcess);
					}
				}
			}
		}
	}

	/**
	 * Writes the settings of the KV extraction rule DTO to the entity (the reverse of createKVExtractionDTO).
	 */
	public static void applyKVExtraction(final KVExtractionDTO ruleDTO, final KVExtraction rule) {
		rule.setExtractionType(ruleDTO.getExtractionType());
		rule.setExtract_type(ruleDTO.getExtract_type());
		rule.setKeyPattern(ruleDTO.getKeyPattern());
		rule.setValuePattern(ruleDTO.getValuePattern());
		rule.setLocationType(ruleDTO.getLocationType());
		rule.setNoOfWords(ruleDTO.getNoOfWords());
		// The names must match the enum constants exactly; any other name makes valueOf throw
		// IllegalArgumentException.
		rule.setPageValue(null == ruleDTO.getKvPageValue() ? null : KVPageValue.valueOf(ruleDTO.getKvPageValue()));
		rule.setExtractZone(null == ruleDTO.getExtractZone() ? null : KVExtractZone.valueOf(ruleDTO.getExtractZone()));
		rule.setFetchValue(null == ruleDTO.getFetchValue() ? null : KVFetchValue.valueOf(ruleDTO.getFetchValue()));
		rule.setKeyFuzziness(toFloat(ruleDTO.getKeyFuzziness()));
		rule.setWeight(ruleDTO.getWeight());
		rule.setOrderNo(toInteger(ruleDTO.getOrderNumber()));
		rule.setUseExistingKey(ruleDTO.isUseExistingKey());
		rule.setLength(toInteger(ruleDTO.getLength()));
		rule.setWidth(toInteger(ruleDTO.getWidth()));
		rule.setXoffset(toInteger(ruleDTO.getXoffset()));
		rule.setYoffset(toInteger(ruleDTO.getYoffset()));
		final Float confidenceThreshold = toFloat(ruleDTO.getConfidence_threshold());
		// A blank or non-numeric confidence threshold or pixel density is stored as 0, while blank
		// sizes and offsets are stored as null.
		rule.setConfidenceThreshold(null == confidenceThreshold ? 0f : confidenceThreshold);
		final Float pixelDensity = toFloat(ruleDTO.getPixel_density());
		rule.setPixel_density(null == pixelDensity ? 0f : pixelDensity);
		rule.setRemove_lines(ruleDTO.isRemove_lines());
		rule.setSearchDirection(ruleDTO.getSearchDirection());
		rule.setIsEnabled(ruleDTO.isEnabled());
		rule.setMultiword(ruleDTO.isMultiWord());
		rule.setWordWrap(ruleDTO.isWordWrap());
		applyAdvancedKVExtraction(ruleDTO.getAdvancedKVExtractionDTO(), rule);
	}

	/**
	 * Writes the settings of the table DTO to the entity (columns are not touched).
	 */
	public static void applyTableInfo(final TableInfoDTO tableInfoDTO, final TableInfo tableInfo) {
		tableInfo.setName(tableInfoDTO.getName());
		tableInfo.setRuleFilterDlfName(tableInfoDTO.getRuleFilterDlfName());
		tableInfo.setTableCellValueChangeScriptEnabled(tableInfoDTO.isTableCellValueChangeScriptEnabled());
		CurrencyCode currencyCode = null;
		if (null != tableInfoDTO.getCurrencyCode()) {
			for (final CurrencyCode code : CurrencyCode.values()) {
				// Matched ignoring case. A code that names no constant, or no code at all, clears
				// the table's currency.
				if (code.name().equalsIgnoreCase(tableInfoDTO.getCurrencyCode())) {
					currencyCode = code;
				}
			}
		}
		tableInfo.setCurrencyCode(currencyCode);
	}

	/**
	 * Writes the settings of the column DTO to the entity.
	 */
	public static void applyTableColumn(final TableColumnInfoDTO columnDTO, final TableColumnsInfo column) {
		column.setColumnName(columnDTO.getColumnName());
		column.setColumnSynonym(columnDTO.getColumnSynonym());
		column.setColumnPattern(columnDTO.getValidationPattern());
		column.setColumnHeaderPattern(columnDTO.getColumnDescription());
		column.setAlternateValues(columnDTO.getAlternateValues());
		column.setColumnOrder(columnDTO.getColumnOrder());
		// A cleared column order leaves the order number as it was, while the column order itself
		// becomes null.
		if (null != columnDTO.getColumnOrder()) {
			column.setOrderNo(columnDTO.getColumnOrder());
		}
		column.setCurrency(columnDTO.isCurrency());
		column.setMandatory(columnDTO.isMandatory());
	}

	/**
	 * A new (not stored) document type with the settings, pages, fields and tables of the source, under new identifiers;
	 * its fuzzy DB mapping and fuzzy field groups are new rows on the same connections, their rows on its fields.
	 */
	public static DocumentType copyDocumentType(final DocumentType source) {
		final DocumentType copy = new DocumentType();
		copy.setIdentifier(newIdentifier(DOCUMENT_TYPE_PREFIX));
		copy.setName(source.getName());
		copy.setDescription(source.getDescription());
		copy.setPriority(source.getPriority());
		copy.setMinConfidenceThreshold(source.getMinConfidenceThreshold());
		copy.setHidden(source.isHidden());
		copy.setUsePageDimension(source.getUsePageDimension());
		copy.setAlternateValuesLimit(source.getAlternateValuesLimit());
		copy.setFirstPageProjectFileName(source.getFirstPageProjectFileName());
		copy.setSecondPageProjectFileName(source.getSecondPageProjectFileName());
		copy.setThirdPageProjectFileName(source.getThirdPageProjectFileName());
		copy.setFourthPageProjectFileName(source.getFourthPageProjectFileName());
		if (null != source.getPages()) {
			for (final PageType sourcePage : source.getPages()) {
				final PageType page = new PageType();
				// Pages get new identifiers and keep their names and descriptions.
				page.setIdentifier(newIdentifier(PAGE_TYPE_PREFIX));
				page.setName(sourcePage.getName());
				page.setDescription(sourcePage.getDescription());
				page.setDocType(copy);
				copy.getPages().add(page);
			}
		}
		if (null != source.getFieldTypes()) {
			for (final FieldType sourceField : source.getFieldTypes()) {
				final FieldType field = copyFieldType(sourceField);
				field.setDocType(copy);
				copy.getFieldTypes().add(field);
			}
		}
		if (null != source.getTableInfos()) {
			for (final TableInfo sourceTable : source.getTableInfos()) {
				final TableInfo table = copyTableInfo(sourceTable);
				table.setDocType(copy);
				copy.getTableInfos().add(table);
			}
		}
		for (final FunctionKey sourceKey : source.getFunctionKeys()) {
			final FunctionKey functionKey = new FunctionKey();
			functionKey.setDocType(copy);
			functionKey.setMethodName(sourceKey.getMethodName());
			functionKey.setMethodDescription(sourceKey.getMethodDescription());
			functionKey.setShortcutKeyName(sourceKey.getShortcutKeyName());
			copy.getFunctionKeys().add(functionKey);
		}
		for (final RSPPageConfig sourceConfig : source.getRspPageConfigs()) {
			final RSPPageConfig rspPageConfig = new RSPPageConfig();
			rspPageConfig.setDocType(copy);
			rspPageConfig.setFileName(sourceConfig.getFileName());
			rspPageConfig.setPageNoRange(sourceConfig.getPageNoRange());
			copy.getRspPageConfigs().add(rspPageConfig);
		}
		// The copy uses the same connection entity, not a copy of it.
		copy.setFuzzyConnection(source.getFuzzyConnection());
		if (null != source.getFuzzyDBDocumentKeyMapping()) {
			copy.setFuzzyDBDocumentKeyMapping(new FuzzyDBDocumentKeyMapping());
			copy.getFuzzyDBDocumentKeyMapping().setDocumentType(copy);
			copy.getFuzzyDBDocumentKeyMapping().setTableName(source.getFuzzyDBDocumentKeyMapping().getTableName());
			copy.getFuzzyDBDocumentKeyMapping().setColumnName(source.getFuzzyDBDocumentKeyMapping().getColumnName());
		}
		// The fields were copied above, so bound fields resolve by name to the copy's own fields.
		for (final FuzzyDBDocumentFieldMapping sourceMapping : source.getFuzzyDocumentFieldLst()) {
			final FuzzyDBDocumentFieldMapping fieldMapping = new FuzzyDBDocumentFieldMapping();
			fieldMapping.setDocumentType(copy);
			fieldMapping.setBindedField(null == sourceMapping.getBindedField() ? null : copy.getFieldTypeByName(sourceMapping.getBindedField()
					.getName()));
			fieldMapping.setColumnName(sourceMapping.getColumnName());
			fieldMapping.setIsSearchable(sourceMapping.getIsSearchable());
			copy.getFuzzyDocumentFieldLst().add(fieldMapping);
		}
		// These come last, once the copy's fields exist.
		DocumentWriterDTOUtil.copyDocumentWriters(source, copy);
		RestAPILookupDTOUtil.copyRestAPILookupGroups(source, copy);
		FuzzyFieldGroupDTOUtil.copyFuzzyFieldGroups(source, copy);
		return copy;
	}

	/**
	 * Gives the (new) target batch class copies of the modules of the source with their plug-ins and plug-in settings
	 * (same modules, plug-ins, values and key value patterns), and copies of the batch class fields of the source.
	 */
	public static void copyModulesAndFields(final BatchClass source, final BatchClass target) {
		for (final BatchClassModule sourceModule : source.getBatchClassModules()) {
			final BatchClassModule module = new BatchClassModule();
			module.setBatchClass(target);
			module.setModule(sourceModule.getModule());
			module.setOrderNumber(sourceModule.getOrderNumber());
			module.setWorkflowName(sourceModule.getWorkflowName());
			for (final BatchClassPlugin sourcePlugin : sourceModule.getBatchClassPlugins()) {
				final BatchClassPlugin plugin = new BatchClassPlugin();
				plugin.setBatchClassModule(module);
				// Module, plug-in and plug-in config definitions are shared with the source; only
				// the batch class rows are new.
				plugin.setPlugin(sourcePlugin.getPlugin());
				plugin.setOrderNumber(sourcePlugin.getOrderNumber());
				for (final BatchClassPluginConfig sourceConfig : sourcePlugin.getBatchClassPluginConfigs()) {
					final BatchClassPluginConfig config = new BatchClassPluginConfig();
					config.setBatchClassPlugin(plugin);
					config.setPluginConfig(sourceConfig.getPluginConfig());
					config.setName(sourceConfig.getName());
					config.setValue(sourceConfig.getValue());
					for (final KVPageProcess sourceKVPageProcess : sourceConfig.getKvPageProcesses()) {
						final KVPageProcess kvPageProcess = new KVPageProcess();
						kvPageProcess.setBatchClassPluginConfig(config);
						kvPageProcess.setKeyPattern(sourceKVPageProcess.getKeyPattern());
						kvPageProcess.setValuePattern(sourceKVPageProcess.getValuePattern());
						kvPageProcess.setLocationType(sourceKVPageProcess.getLocationType());
						kvPageProcess.setNoOfWords(sourceKVPageProcess.getNoOfWords());
						kvPageProcess.setPageLevelFieldName(sourceKVPageProcess.getPageLevelFieldName());
						kvPageProcess.setWeight(sourceKVPageProcess.getWeight());
						kvPageProcess.setIsEnabled(sourceKVPageProcess.isEnabled());
						kvPageProcess.setLength(sourceKVPageProcess.getLength());
						kvPageProcess.setWidth(sourceKVPageProcess.getWidth());
						kvPageProcess.setXoffset(sourceKVPageProcess.getXoffset());
						kvPageProcess.setYoffset(sourceKVPageProcess.getYoffset());
						kvPageProcess.setExtractZone(sourceKVPageProcess.getExtractZone());
						kvPageProcess.setFetchValue(sourceKVPageProcess.getFetchValue());
						kvPageProcess.setKeyFuzziness(sourceKVPageProcess.getKeyFuzziness());
						kvPageProcess.setPageValue(sourceKVPageProcess.getPageValue());
						// The advanced settings are copied with their sample images; null stays
						// null.
						kvPageProcess.setAdvancedKVExtraction(copyAdvancedKVPageProcessExtraction(sourceKVPageProcess.getAdvancedKVExtraction()));
						config.getKvPageProcesses().add(kvPageProcess);
					}
					plugin.getBatchClassPluginConfigs().add(config);
				}
				module.getBatchClassPlugins().add(plugin);
			}
			target.getBatchClassModules().add(module);
		}
		for (final BatchClassField sourceField : source.getBatchClassField()) {
			final BatchClassField field = new BatchClassField();
			field.setBatchClass(target);
			// Batch class fields get new identifiers; all other settings are copied as they are.
			field.setIdentifier(newIdentifier(BATCH_CLASS_FIELD_PREFIX));
			field.setName(sourceField.getName());
			field.setDescription(sourceField.getDescription());
			field.setDataType(sourceField.getDataType());
			field.setFieldOrderNumber(sourceField.getFieldOrderNumber());
			field.setValidationPattern(sourceField.getValidationPattern());
			field.setSampleValue(sourceField.getSampleValue());
			field.setFieldOptionValueList(sourceField.getFieldOptionValueList());
			field.setValue(sourceField.getValue());
			target.getBatchClassField().add(field);
		}
	}

	/**
	 * A new (not stored, in no document type) field with the settings of the source, under a new identifier.
	 */
	public static FieldType copyFieldType(final FieldType source) {
		final FieldType copy = new FieldType();
		copy.setIdentifier(newIdentifier(FIELD_TYPE_PREFIX));
		copy.setName(source.getName());
		copy.setDescription(source.getDescription());
		copy.setDataType(source.getDataType());
		copy.setWidgetType(source.getWidgetType());
		copy.setFieldOrderNumber(source.getFieldOrderNumber());
		copy.setPattern(source.getPattern());
		copy.setSampleValue(source.getSampleValue());
		copy.setFieldOptionValueList(source.getFieldOptionValueList());
		copy.setRegexListingSeparator(source.getRegexListingSeparator());
		copy.setBarcodeType(source.getBarcodeType());
		copy.setCategoryName(source.getCategoryName());
		copy.setOcrConfidenceThreshold(source.getOcrConfidenceThreshold());
		copy.setHidden(source.isHidden());
		copy.setIsReadOnly(source.getIsReadOnly());
		copy.setSticky(source.isSticky());
		copy.setForceReview(source.isForceReview());
		copy.setisOperatorReviewReqd(source.isOperatorReviewReqd());
		copy.setFieldValueChangeScriptEnabled(source.isFieldValueChangeScriptEnabled());
		for (final FieldTypeBarcode sourceBarcode : source.getFieldTypeBarcodeList()) {
			final FieldTypeBarcode barcode = copyFieldTypeBarcode(sourceBarcode);
			barcode.setFieldType(copy);
			copy.getFieldTypeBarcodeList().add(barcode);
		}
		for (final FormatExtraction sourceFormat : source.getFormatExtractions()) {
			final FormatExtraction format = copyFormatExtraction(sourceFormat);
			format.setFieldType(copy);
			copy.getFormatExtractions().add(format);
		}
		return copy;
	}

	/**
	 * A new (not stored, in no field) copy of the format of a field's value with its rules.
	 */
	private static FormatExtraction copyFormatExtraction(final FormatExtraction source) {
		final FormatExtraction copy = new FormatExtraction();
		copy.setName(source.getName());
		copy.setFormat(source.getFormat());
		copy.setPrefix(source.getPrefix());
		copy.setSuffix(source.getSuffix());
		copy.setChangeToUpperCase(source.isChangeToUpperCase());
		copy.setChangeToLowerCase(source.isChangeToLowerCase());
		copy.setSubstringFromIndex(source.getSubstringFromIndex());
		copy.setSubstringTillIndex(source.getSubstringTillIndex());
		copy.setRegexPattern(source.getRegexPattern());
		copy.setNameGroup(source.getNameGroup());
		copy.setOldCurrencyCode(source.getOldCurrencyCode());
		copy.setOldCurrencyId(source.getOldCurrencyId());
		copy.setNewCurrencyCode(source.getNewCurrencyCode());
		copy.setNewCurrencyId(source.getNewCurrencyId());
		for (final FormatReplaceRule sourceRule : source.getReplaceRules()) {
			final FormatReplaceRule rule = new FormatReplaceRule();
			rule.setReplaceFrom(sourceRule.getReplaceFrom());
			rule.setReplaceTo(sourceRule.getReplaceTo());
			rule.setReplaceAll(sourceRule.isReplaceAll());
			copy.getReplaceRules().add(rule);
		}
		for (final FormatDateRule sourceRule : source.getDateRules()) {
			final FormatDateRule rule = new FormatDateRule();
			rule.setExtractedDateFormat(sourceRule.getExtractedDateFormat());
			rule.setDateFormat(sourceRule.getDateFormat());
			copy.getDateRules().add(rule);
		}
		return copy;
	}

	/**
	 * A new (not stored, in no document type) table with the settings and columns of the source, under new identifiers.
	 */
	public static TableInfo copyTableInfo(final TableInfo source) {
		final TableInfo copy = new TableInfo();
		copy.setIdentifier(newIdentifier(TABLE_INFO_PREFIX));
		copy.setName(source.getName());
		copy.setRuleFilterDlfName(source.getRuleFilterDlfName());
		copy.setTableCellValueChangeScriptEnabled(source.isTableCellValueChangeScriptEnabled());
		copy.setCurrencyCode(source.getCurrencyCode());
		if (null != source.getTableColumnsInfo()) {
			for (final TableColumnsInfo sourceColumn : source.getTableColumnsInfo()) {
				final TableColumnsInfo column = new TableColumnsInfo();
				column.setIdentifier(newIdentifier(TABLE_COLUMN_PREFIX));
				column.setColumnName(sourceColumn.getColumnName());
				column.setColumnSynonym(sourceColumn.getColumnSynonym());
				column.setColumnPattern(sourceColumn.getColumnPattern());
				column.setColumnHeaderPattern(sourceColumn.getColumnHeaderPattern());
				column.setAlternateValues(sourceColumn.getAlternateValues());
				column.setOrderNo(sourceColumn.getOrderNo());
				column.setColumnOrder(sourceColumn.getColumnOrder());
				column.setCurrency(sourceColumn.isCurrency());
				column.setMandatory(sourceColumn.isMandatory());
				column.setTableInfo(copy);
				copy.getTableColumnsInfo().add(column);
			}
		}
		if (null != source.getTableExtractionRules()) {
			for (final TableExtractionRule sourceRule : source.getTableExtractionRules()) {
				final TableExtractionRule rule = new TableExtractionRule();
				rule.setIdentifier(newIdentifier(TABLE_EXTRACTION_RULE_PREFIX));
				// The rule is put on the copied table, whose columns are copied above, before
				// applyTableExtractionRule runs. Its column rules therefore link by name to the
				// copy's columns, not the source's.
				rule.setTableInfo(copy);
				copy.getTableExtractionRules().add(rule);
				// The rule is copied by turning it into a DTO and writing that DTO onto the empty
				// new rule, so only what the DTO carries is copied.
				final TableExtractionRuleDTO ruleDTO = createTableExtractionRuleDTO(sourceRule, null);
				for (final TableColumnExtractionRuleDTO columnRuleDTO : ruleDTO.getTableColumnExtractionRuleDTOs()) {
					columnRuleDTO.setNew(true);
				}
				applyTableExtractionRule(ruleDTO, rule);
			}
		}
		return copy;
	}

	/**
	 * The DTO marked new, with new identifiers for it and its fields and tables, so that saving the batch class stores
	 * it as a new document type.
	 */
	public static DocumentTypeDTO markNew(final DocumentTypeDTO documentTypeDTO) {
		documentTypeDTO.setIdentifier(newIdentifier(DOCUMENT_TYPE_PREFIX));
		// The new identifiers make the save create entities, because applyDocumentTypeOfBatchClass
		// and applyFieldsAndTables match by identifier and create one for every identifier they do
		// not find.
		documentTypeDTO.setNew(true);
		documentTypeDTO.setGlobal(false);
		if (null != documentTypeDTO.getFields(true)) {
			for (final FieldTypeDTO fieldTypeDTO : documentTypeDTO.getFields(true)) {
				markNew(fieldTypeDTO);
			}
		}
		if (null != documentTypeDTO.getTableInfos()) {
			for (final TableInfoDTO tableInfoDTO : documentTypeDTO.getTableInfos()) {
				markNew(tableInfoDTO);
			}
		}
		return documentTypeDTO;
	}

	/**
	 * The DTO marked new, under a new identifier.
	 */
	public static FieldTypeDTO markNew(final FieldTypeDTO fieldTypeDTO) {
		fieldTypeDTO.setIdentifier(newIdentifier(FIELD_TYPE_PREFIX));
		fieldTypeDTO.setNew(true);
		return fieldTypeDTO;
	}

	/**
	 * The DTO marked new with its columns, under new identifiers.
	 */
	public static TableInfoDTO markNew(final TableInfoDTO tableInfoDTO) {
		tableInfoDTO.setIdentifier(newIdentifier(TABLE_INFO_PREFIX));
		tableInfoDTO.setNew(true);
		if (null != tableInfoDTO.getColumnInfoDTOs()) {
			for (final TableColumnInfoDTO columnDTO : tableInfoDTO.getColumnInfoDTOs()) {
				// Column extraction rules link to columns by name, so they still find the columns
				// under their new identifiers.
				columnDTO.setIdentifier(newIdentifier(TABLE_COLUMN_PREFIX));
				columnDTO.setNew(true);
			}
		}
		if (null != tableInfoDTO.getTableExtractionRuleDTOs()) {
			for (final TableExtractionRuleDTO ruleDTO : tableInfoDTO.getTableExtractionRuleDTOs()) {
				ruleDTO.setIdentifier(newIdentifier(TABLE_EXTRACTION_RULE_PREFIX));
				ruleDTO.setNew(true);
			}
		}
		return tableInfoDTO;
	}

	/**
	 * Writes the edits of the batch class DTO to the loaded batch class: its general settings, its document types
	 * (new ones are stored, deleted ones leave the batch class and are deleted when no other batch class has them,
	 * loaded ones get their settings, fields and tables) and the values of its plug-in settings with their key value
	 * patterns. Must run inside a transaction.
	 * 
	 * @param documentTypeService stores new and deletes removed document types
	 */
	public static void applyBatchClass(final BatchClassDTO batchClassDTO, final BatchClass batchClass, final DocumentTypeService documentTypeService) {
		batchClass.setName(batchClassDTO.getName());
		batchClass.setDescription(batchClassDTO.getDescription());
		batchClass.setPriority(batchClassDTO.getPriority());
		batchClass.setUncFolder(batchClassDTO.getUncFolder());
		batchClass.setVersion(batchClassDTO.getVersion());
		if (null != batchClassDTO.getDocuments(true)) {
			for (final DocumentTypeDTO documentTypeDTO : batchClassDTO.getDocuments(true)) {
				if (null != documentTypeDTO) {
					applyDocumentTypeOfBatchClass(documentTypeDTO, batchClass, documentTypeService);
				}
			}
		}
		DocumentWriterDTOUtil.applyDocumentWriters(batchClassDTO, batchClass);
		if (null != batchClassDTO.getModules()) {
			for (final BatchClassModuleDTO moduleDTO : batchClassDTO.getModules()) {
				if (null != moduleDTO && null != moduleDTO.getBatchClassPlugins()) {
					for (final BatchClassPluginDTO pluginDTO : moduleDTO.getBatchClassPlugins()) {
						if (null != pluginDTO && null != pluginDTO.getBatchClassPluginConfigs()) {
							for (final BatchClassPluginConfigDTO configDTO : pluginDTO.getBatchClassPluginConfigs()) {
								// Settings are found by database id across all modules of the
								// loaded batch class. A DTO setting with no stored match (no id,
								// or an unknown one) is skipped, so this loop never adds settings.
								final BatchClassPluginConfig config = null == configDTO ? null : findPluginConfig(batchClass, configDTO.getIdentifier());
								if (null != config) {
									// The typed value is written first, so the advanced barcode
									// grid check below can overwrite it.
									config.setValue(configDTO.getValue());
									applyKVPageProcesses(configDTO, config);
									// The grid replaces the typed value whenever the DTO has grid
									// rows (only multi-valued settings get them, see
									// createPluginConfigDTO). The one exception is when the grid's
									// rows and the pairs parsed from the typed value are both
									// empty. So removing every row of a value that had pairs
									// stores the empty string, while a value with neither pairs
									// nor rows is kept as typed. The typed value is parsed only
									// when the grid is empty.
									if (null != configDTO.getPluginConfigAdvanceBarcodeDTOs()
											&& !(configDTO.getPluginConfigAdvanceBarcodeDTOsAsList(false).isEmpty() && createAdvanceBarcodeDTOs(
													configDTO.getValue()).isEmpty())) {
										config.setValue(getAdvanceBarcodeValue(configDTO.getPluginConfigAdvanceBarcodeDTOsAsList(false)));
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * @return the plug-in setting of the batch class whose database id is the identifier, null when there is none
	 */
	public static BatchClassPluginConfig findPluginConfig(final BatchClass batchClass, final String identifier) {
		BatchClassPluginConfig found = null;
		// A null identifier finds nothing; with duplicates the last match wins.
		if (null != identifier && null != batchClass.getBatchClassModules()) {
			for (final BatchClassModule batchClassModule : batchClass.getBatchClassModules()) {
				for (final BatchClassPlugin batchClassPlugin : batchClassModule.getBatchClassPlugins()) {
					for (final BatchClassPluginConfig config : batchClassPlugin.getBatchClassPluginConfigs()) {
						if (identifier.equals(String.valueOf(config.getId()))) {
							found = config;
						}
					}
				}
			}
		}
		return found;
	}

	private static void applyDocumentTypeOfBatchClass(final DocumentTypeDTO documentTypeDTO, final BatchClass batchClass,
			final DocumentTypeService documentTypeService) {
		// Looked up only among this batch class's own document types. A DTO without an identifier,
		// or with one the batch class lacks, is taken as a new document type.
		final DocumentType documentType = null == documentTypeDTO.getIdentifier() ? null : batchClass.getDocumentTypeByIdentifier(documentTypeDTO.getIdentifier());
		if (documentTypeDTO.isDeleted()) {
			if (null != documentType) {
				batchClass.getDocumentTypes().remove(documentType);
				// Both sides of the link are cut. The document type itself is removed only when no
				// batch class holds it any more, so a type shared with other batch classes stays
				// for them.
				documentType.getBatchClasses().remove(batchClass);
				if (documentType.getBatchClasses().isEmpty()) {
					documentTypeService.remove(documentType);
				}
			}
		} else if (null == documentType) {
			final DocumentType newDocumentType = new DocumentType();
			// The DTO's identifier is kept when it has one, as after markNew. The new type is
			// stored before the batch class gets it.
			newDocumentType.setIdentifier(null == documentTypeDTO.getIdentifier() ? newIdentifier(DOCUMENT_TYPE_PREFIX) : documentTypeDTO.getIdentifier());
			applyDocumentType(documentTypeDTO, newDocumentType);
			applyFieldsAndTables(documentTypeDTO, newDocumentType);
			documentTypeService.saveOrUpdate(newDocumentType);
			batchClass.addDocumentType(newDocumentType);
		} else if (documentTypeDTO.isLoaded() || documentTypeDTO.isNew()) {
			applyDocumentType(documentTypeDTO, documentType);
			applyFieldsAndTables(documentTypeDTO, documentType);
		}
	}

	/**
	 * Adds, changes and removes the fields and tables (with their columns) of the document type as the DTO says.
	 */
	public static void applyFieldsAndTables(final DocumentTypeDTO documentTypeDTO, final DocumentType documentType) {
		if (null != documentTypeDTO.getFields(true)) {
			for (final FieldTypeDTO fieldTypeDTO : documentTypeDTO.getFields(true)) {
				if (null != fieldTypeDTO) {
					FieldType fieldType = null;
					for (final FieldType existing : documentType.getFieldTypes()) {
						// Fields and tables are matched by identifier. Those the DTO does not list
						// stay; only a deleted flag removes one, and a deleted DTO that matches
						// nothing is ignored.
						if (null != existing.getIdentifier() && existing.getIdentifier().equals(fieldTypeDTO.getIdentifier())) {
							fieldType = existing;
						}
					}
					if (fieldTypeDTO.isDeleted()) {
						if (null != fieldType) {
							documentType.getFieldTypes().remove(fieldType);
						}
					} else {
						if (null == fieldType) {
							fieldType = new FieldType();
							fieldType.setIdentifier(null == fieldTypeDTO.getIdentifier() ? newIdentifier(FIELD_TYPE_PREFIX) : fieldTypeDTO.getIdentifier());
							fieldType.setDocType(documentType);
							documentType.getFieldTypes().add(fieldType);
						}
						applyFieldType(fieldTypeDTO, fieldType);
					}
				}
			}
		}
		if (null != documentTypeDTO.getTableInfos()) {
			for (final TableInfoDTO tableInfoDTO : documentTypeDTO.getTableInfos()) {
				if (null != tableInfoDTO) {
					TableInfo tableInfo = null;
					for (final TableInfo existing : documentType.getTableInfos()) {
						if (null != existing.getIdentifier() && existing.getIdentifier().equals(tableInfoDTO.getIdentifier())) {
							tableInfo = existing;
						}
					}
					if (tableInfoDTO.isDeleted()) {
						if (null != tableInfo) {
							documentType.getTableInfos().remove(tableInfo);
						}
					} else {
						if (null == tableInfo) {
							tableInfo = new TableInfo();
							tableInfo.setIdentifier(null == tableInfoDTO.getIdentifier() ? newIdentifier(TABLE_INFO_PREFIX) : tableInfoDTO.getIdentifier());
							tableInfo.setDocType(documentType);
							documentType.getTableInfos().add(tableInfo);
						}
						applyTableInfo(tableInfoDTO, tableInfo);
						// Columns are applied before extraction rules because column rules link to
						// columns by name, so columns added or renamed in this save must already
						// be on the table.
						applyTableColumns(tableInfoDTO, tableInfo);
						applyTableExtractionRules(tableInfoDTO, tableInfo);
					}
				}
			}
		}
	}

	/**
	 * Same matching as fields and tables: by identifier, and a new column keeps the DTO's
	 * identifier when it has one.
	 */
	private static void applyTableColumns(final TableInfoDTO tableInfoDTO, final TableInfo tableInfo) {
		if (null != tableInfoDTO.getColumnInfoDTOs()) {
			for (final TableColumnInfoDTO columnDTO : tableInfoDTO.getColumnInfoDTOs()) {
				if (null != columnDTO) {
					TableColumnsInfo column = null;
					for (final TableColumnsInfo existing : tableInfo.getTableColumnsInfo()) {
						if (null != existing.getIdentifier() && existing.getIdentifier().equals(columnDTO.getIdentifier())) {
							column = existing;
						}
					}
					if (columnDTO.isDeleted()) {
						if (null != column) {
							tableInfo.getTableColumnsInfo().remove(column);
						}
					} else {
						if (null == column) {
							column = new TableColumnsInfo();
							column.setIdentifier(null == columnDTO.getIdentifier() ? newIdentifier(TABLE_COLUMN_PREFIX) : columnDTO.getIdentifier());
							column.setTableInfo(tableInfo);
							tableInfo.getTableColumnsInfo().add(column);
						}
						applyTableColumn(columnDTO, column);
					}
				}
			}
		}
	}

	/**
	 * @return the whole number in the text, null when the text is none
	 */
	public static Integer toInteger(final String text) {
		final Float number = toFloat(text);
		// Parsed as a float and truncated toward zero: "3.9" gives 3, "-2.5" gives -2, "1e3" gives
		// 1000. Float precision limits exact whole numbers to 2^24, so "16777217" gives 16777216.
		// Values beyond the int range saturate at Integer.MAX_VALUE or Integer.MIN_VALUE, and
		// "NaN" gives 0.
		return null == number ? null : Integer.valueOf(number.intValue());
	}

	/**
	 * @return the number in the text, null when the text is no number
	 */
	public static Float toFloat(final String text) {
		Float number = null;
		// Blank text and text Float.valueOf rejects both give null; surrounding spaces are
		// ignored. Float.valueOf also accepts forms such as "NaN", "Infinity" and a trailing "f"
		// or "d", so "12f" gives 12.0.
		if (null != text && text.trim().length() > 0) {
			try {
				number = Float.valueOf(text.trim());
			} catch (final NumberFormatException notANumber) {
				number = null;
			}
		}
		return number;
	}
}
