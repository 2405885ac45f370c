package com.telrinex.dcma.mobile.webservice.util;

import com.telrinex.dcma.core.TelrinexProperty;
import com.telrinex.dcma.da.domain.AdvancedKVExtraction;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.domain.BatchClassPlugin;
import com.telrinex.dcma.da.domain.BatchClassPluginConfig;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.domain.FieldType;
import com.telrinex.dcma.da.domain.FieldTypeBarcode;
import com.telrinex.dcma.da.domain.KVExtraction;
import com.telrinex.dcma.da.domain.PageType;
import com.telrinex.dcma.da.domain.PluginConfig;
import com.telrinex.dcma.da.domain.RegexValidation;
import com.telrinex.dcma.mobile.webservice.datacarrier.enums.PluginNameMapping;
import com.telrinex.dcma.mobile.webservice.models.ActionConfigurations;
import com.telrinex.dcma.mobile.webservice.models.SnapDocActionConfig;
import com.telrinex.dcma.mobile.webservice.models.SnapDocAdvanceKVExtraction;
import com.telrinex.dcma.mobile.webservice.models.SnapDocBatchClass;
import com.telrinex.dcma.mobile.webservice.models.SnapDocDocumentType;
import com.telrinex.dcma.mobile.webservice.models.SnapDocFieldType;
import com.telrinex.dcma.mobile.webservice.models.SnapDocFieldTypeBarcode;
import com.telrinex.dcma.mobile.webservice.models.SnapDocKVExtraction;
import com.telrinex.dcma.mobile.webservice.models.SnapDocPageType;
import com.telrinex.dcma.mobile.webservice.models.SnapDocRegexValidation;
import com.telrinex.dcma.util.TelrinexStringUtil;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Converts a loaded batch class into the {@link SnapDocBatchClass} that is synchronised to mobile devices. Key-value
 * extractions, advanced key-value extractions and regex validations are identified as the data synchronisation compares
 * them: the type prefix of {@link TelrinexProperty} followed by the hexadecimal id.
 * 
 */
@Component
public class SnapDocBatchClassConverter {

	/**
	 * Converts a batch class.
	 * 
	 * @param batchClass {@link BatchClass} loaded with its document types and plug-ins
	 * @return {@link SnapDocBatchClass} or null when no batch class is given
	 */
	public SnapDocBatchClass convert(final BatchClass batchClass) {
		// A missing batch class gives null rather than an empty result, so callers must check for
		// null.
		SnapDocBatchClass snapDocBatchClass = null;
		if (null != batchClass) {
			snapDocBatchClass = new SnapDocBatchClass();
			snapDocBatchClass.setId(batchClass.getId());
			snapDocBatchClass.setBcName(batchClass.getName());
			snapDocBatchClass.setBcVersion(batchClass.getVersion());
			snapDocBatchClass.setBcIdentifier(batchClass.getIdentifier());
			snapDocBatchClass.setBcDescription(batchClass.getDescription());
			// Without a modification date the field is left unset. Otherwise it is the toString()
			// form of the stored value.
			if (null != batchClass.getLastModified()) {
				snapDocBatchClass.setLastModified(batchClass.getLastModified().toString());
			}
			// The document type list is always set, even when the batch class has none, so the
			// device receives an empty list rather than nothing. Null entries are skipped.
			final List<SnapDocDocumentType> snapDocDocumentTypes = new ArrayList<SnapDocDocumentType>();
			if (null != batchClass.getDocumentTypes()) {
				for (DocumentType documentType : batchClass.getDocumentTypes()) {
					if (null != documentType) {
						// Each document type carries its batch class identifier, because the
						// mobile model links them by identifier and not by nesting alone.
						snapDocDocumentTypes.add(convertDocumentType(documentType, batchClass.getIdentifier()));
					}
				}
			}
			snapDocBatchClass.setBCToDocType(snapDocDocumentTypes);
			final SnapDocActionConfig snapDocActionConfig = new SnapDocActionConfig();
			// The two plug-in lists are built separately. Either one is empty when the batch class
			// has no plug-in of that name.
			snapDocActionConfig.setDaConfigurations(convertPluginConfigs(batchClass, PluginNameMapping.DOCUMENT_ASSEMBLER));
			snapDocActionConfig.setSearchClassificationConfigurations(convertPluginConfigs(batchClass,
					PluginNameMapping.SEARCH_CLASSIFICATION));
			snapDocBatchClass.setPluginConfigurations(snapDocActionConfig);
		}
		return snapDocBatchClass;
	}

	/**
	 * Page types and field types always come back as lists, possibly empty. Null entries in the
	 * source lists are dropped.
	 */
	private SnapDocDocumentType convertDocumentType(final DocumentType documentType, final String batchClassIdentifier) {
		final SnapDocDocumentType snapDocDocumentType = new SnapDocDocumentType();
		snapDocDocumentType.setId(documentType.getId());
		snapDocDocumentType.setDtName(documentType.getName());
		snapDocDocumentType.setDtDescription(documentType.getDescription());
		snapDocDocumentType.setMinConfidenceThreshold(documentType.getMinConfidenceThreshold());
		snapDocDocumentType.setIdentifier(documentType.getIdentifier());
		snapDocDocumentType.setBatchClassIdentifier(batchClassIdentifier);
		final List<SnapDocPageType> snapDocPageTypes = new ArrayList<SnapDocPageType>();
		if (null != documentType.getPages()) {
			for (PageType pageType : documentType.getPages()) {
				if (null != pageType) {
					final SnapDocPageType snapDocPageType = new SnapDocPageType();
					snapDocPageType.setId(pageType.getId());
					snapDocPageType.setIdentifier(pageType.getIdentifier());
					snapDocPageType.setPageName(pageType.getName());
					snapDocPageType.setPageDescription(pageType.getDescription());
					snapDocPageTypes.add(snapDocPageType);
				}
			}
		}
		snapDocDocumentType.setSnapDocPageTypes(snapDocPageTypes);
		final List<SnapDocFieldType> snapDocFieldTypes = new ArrayList<SnapDocFieldType>();
		if (null != documentType.getFieldTypes()) {
			for (FieldType fieldType : documentType.getFieldTypes()) {
				if (null != fieldType) {
					snapDocFieldTypes.add(convertFieldType(fieldType));
				}
			}
		}
		snapDocDocumentType.setSnapDocFieldTypes(snapDocFieldTypes);
		return snapDocDocumentType;
	}

	private SnapDocFieldType convertFieldType(final FieldType fieldType) {
		final SnapDocFieldType snapDocFieldType = new SnapDocFieldType();
		snapDocFieldType.setId(fieldType.getId());
		snapDocFieldType.setFtName(fieldType.getName());
		snapDocFieldType.setFtDescription(fieldType.getDescription());
		// Enums travel as their constant name. A null enum stays null instead of becoming the
		// string "null".
		snapDocFieldType.setFtDataType(null == fieldType.getDataType() ? null : fieldType.getDataType().name());
		snapDocFieldType.setFieldWidgetType(null == fieldType.getWidgetType() ? null : fieldType.getWidgetType().name());
		snapDocFieldType.setfOrderNumber(fieldType.getFieldOrderNumber());
		snapDocFieldType.setPattern(fieldType.getPattern());
		snapDocFieldType.setIdentifier(fieldType.getIdentifier());
		snapDocFieldType.setSampleValue(fieldType.getSampleValue());
		snapDocFieldType.setOcrConfidenceThreshold(fieldType.getOcrConfidenceThreshold());
		snapDocFieldType.setIsReadOnly(fieldType.getIsReadOnly());
		snapDocFieldType.setIsHidden(fieldType.isHidden());
		snapDocFieldType.setCategory(fieldType.getCategoryName());
		snapDocFieldType.setFieldOptionValue(fieldType.getFieldOptionValueList());
		snapDocFieldType.setRegexListingSeparator(fieldType.getRegexListingSeparator());
		snapDocFieldType.setBarcodeType(fieldType.getBarcodeType());
		final List<SnapDocKVExtraction> snapDocKVExtractions = new ArrayList<SnapDocKVExtraction>();
		if (null != fieldType.getKvExtraction()) {
			for (KVExtraction kvExtraction : fieldType.getKvExtraction()) {
				if (null != kvExtraction) {
					snapDocKVExtractions.add(convertKVExtraction(kvExtraction, fieldType.getIdentifier()));
				}
			}
		}
		snapDocFieldType.setFieldTypeToKVExtraction(snapDocKVExtractions);
		final List<SnapDocRegexValidation> snapDocRegexValidations = new ArrayList<SnapDocRegexValidation>();
		if (null != fieldType.getRegexValidation()) {
			for (RegexValidation regexValidation : fieldType.getRegexValidation()) {
				if (null != regexValidation) {
					final SnapDocRegexValidation snapDocRegexValidation = new SnapDocRegexValidation();
					snapDocRegexValidation.setId(regexValidation.getId());
					// The identifier is built from the stored id and never read from the entity.
					// The regex validation prefix is followed by the id in lower-case hex, so id
					// 255 ends in "ff". A negative id gives 16 hex digits.
					snapDocRegexValidation.setIdentifier(TelrinexStringUtil.concatenate(
							TelrinexProperty.REGEX_VALIDATION_TYPE.getProperty(), Long.toHexString(regexValidation.getId())));
					snapDocRegexValidation.setPattern(regexValidation.getPattern());
					snapDocRegexValidation.setDescription(regexValidation.getDescription());
					snapDocRegexValidations.add(snapDocRegexValidation);
				}
			}
		}
		snapDocFieldType.setFieldTypeToRegexValidation(snapDocRegexValidations);
		final List<SnapDocFieldTypeBarcode> snapDocFieldTypeBarcodes = new ArrayList<SnapDocFieldTypeBarcode>();
		if (null != fieldType.getFieldTypeBarcodeList()) {
			for (FieldTypeBarcode fieldTypeBarcode : fieldType.getFieldTypeBarcodeList()) {
				if (null != fieldTypeBarcode) {
					final SnapDocFieldTypeBarcode snapDocFieldTypeBarcode = new SnapDocFieldTypeBarcode();
					snapDocFieldTypeBarcode.setId(fieldTypeBarcode.getId());
					snapDocFieldTypeBarcode.setIdentifier(fieldTypeBarcode.getIdentifier());
					// Integer coordinates become doubles for the mobile model. A missing
					// coordinate stays null instead of becoming 0.0.
					snapDocFieldTypeBarcode.setX0Coord(toDouble(fieldTypeBarcode.getX0Coord()));
					snapDocFieldTypeBarcode.setY0Coord(toDouble(fieldTypeBarcode.getY0Coord()));
					snapDocFieldTypeBarcode.setX1Coord(toDouble(fieldTypeBarcode.getX1Coord()));
					snapDocFieldTypeBarcode.setY1Coord(toDouble(fieldTypeBarcode.getY1Coord()));
					snapDocFieldTypeBarcodes.add(snapDocFieldTypeBarcode);
				}
			}
		}
		snapDocFieldType.setFieldTypeToBarcode(snapDocFieldTypeBarcodes);
		return snapDocFieldType;
	}

	/**
	 * The identifier uses the same prefix-plus-hex scheme as the regex validations, with the
	 * key-value prefix. The owning field type is referenced by its identifier.
	 */
	private SnapDocKVExtraction convertKVExtraction(final KVExtraction kvExtraction, final String fieldTypeIdentifier) {
		final SnapDocKVExtraction snapDocKVExtraction = new SnapDocKVExtraction();
		snapDocKVExtraction.setId(kvExtraction.getId());
		snapDocKVExtraction.setIdentifier(TelrinexStringUtil.concatenate(TelrinexProperty.KV_EXTRACTION_TYPE.getProperty(),
				Long.toHexString(kvExtraction.getId())));
		snapDocKVExtraction.setFieldTypeIdentifier(fieldTypeIdentifier);
		// Each enum is sent by name, and a null enum stays null.
		snapDocKVExtraction.setExtractZone(null == kvExtraction.getExtractZone() ? null : kvExtraction.getExtractZone().name());
		snapDocKVExtraction.setFetchValue(null == kvExtraction.getFetchValue() ? null : kvExtraction.getFetchValue().name());
		snapDocKVExtraction.setPageValues(null == kvExtraction.getPageValue() ? null : kvExtraction.getPageValue().name());
		snapDocKVExtraction.setLocation(null == kvExtraction.getLocationType() ? null : kvExtraction.getLocationType().name());
		snapDocKVExtraction.setKeyFuzziness(kvExtraction.getKeyFuzziness());
		snapDocKVExtraction.setNumberOfWords(kvExtraction.getNoOfWords());
		snapDocKVExtraction.setMultiplier(kvExtraction.getWeight());
		snapDocKVExtraction.setOrderNumber(kvExtraction.getOrderNo());
		snapDocKVExtraction.setUseExistingKey(kvExtraction.isUseExistingKey());
		snapDocKVExtraction.setKeyPattern(kvExtraction.getKeyPattern());
		snapDocKVExtraction.setValuePattern(kvExtraction.getValuePattern());
		snapDocKVExtraction.setLength(kvExtraction.getLength());
		snapDocKVExtraction.setWidth(kvExtraction.getWidth());
		snapDocKVExtraction.setXOffset(kvExtraction.getXoffset());
		snapDocKVExtraction.setYOffset(kvExtraction.getYoffset());
		// The advanced extraction is attached only when present. Otherwise nothing is set on the
		// mobile extraction.
		final AdvancedKVExtraction advancedKVExtraction = kvExtraction.getAdvancedKVExtraction();
		if (null != advancedKVExtraction) {
			final SnapDocAdvanceKVExtraction snapDocAdvanceKVExtraction = new SnapDocAdvanceKVExtraction();
			// The advanced extraction is identified by its own id under its own prefix, not by the
			// id of the extraction holding it.
			snapDocAdvanceKVExtraction.setIdentifier(TelrinexStringUtil.concatenate(
					TelrinexProperty.ADV_KV_EXTRACTION_TYPE.getProperty(), Long.toHexString(advancedKVExtraction.getId())));
			snapDocAdvanceKVExtraction.setKeyX0Coordinate(advancedKVExtraction.getKeyX0Coord());
			snapDocAdvanceKVExtraction.setKeyY0Coordinate(advancedKVExtraction.getKeyY0Coord());
			snapDocAdvanceKVExtraction.setKeyX1Coordinate(advancedKVExtraction.getKeyX1Coord());
			snapDocAdvanceKVExtraction.setKeyY1Coordinate(advancedKVExtraction.getKeyY1Coord());
			snapDocAdvanceKVExtraction.setValueX0Coordinate(advancedKVExtraction.getValueX0Coord());
			snapDocAdvanceKVExtraction.setValueY0Coordinate(advancedKVExtraction.getValueY0Coord());
			snapDocAdvanceKVExtraction.setValueX1Coordinate(advancedKVExtraction.getValueX1Coord());
			snapDocAdvanceKVExtraction.setValueY1Coordinate(advancedKVExtraction.getValueY1Coord());
			snapDocAdvanceKVExtraction.setIsNormalized(advancedKVExtraction.isNormalized());
			snapDocKVExtraction.setAdvancedKVExtraction(snapDocAdvanceKVExtraction);
		}
		return snapDocKVExtraction;
	}

	/**
	 * Only the first plug-in of the given name is read, and any further ones are ignored. The
	 * result is an empty list when there is no such plug-in or it has no configs.
	 */
	private List<ActionConfigurations> convertPluginConfigs(final BatchClass batchClass, final PluginNameMapping pluginNameMapping) {
		final List<ActionConfigurations> actionConfigurations = new ArrayList<ActionConfigurations>();
		final List<BatchClassPlugin> batchClassPlugins = batchClass.getBatchClassPluginsByPluginName(pluginNameMapping.getName());
		if (null != batchClassPlugins && !batchClassPlugins.isEmpty() && null != batchClassPlugins.get(0).getBatchClassPluginConfigs()) {
			for (BatchClassPluginConfig batchClassPluginConfig : batchClassPlugins.get(0).getBatchClassPluginConfigs()) {
				if (null != batchClassPluginConfig) {
					final ActionConfigurations actionConfiguration = new ActionConfigurations();
					actionConfiguration.setConfigurationName(batchClassPluginConfig.getName());
					actionConfiguration.setActionConfigValue(batchClassPluginConfig.getValue());
					final PluginConfig pluginConfig = batchClassPluginConfig.getPluginConfig();
					// A config without its plug-in definition keeps only its name and value.
					// Description, data type, mandatory and multi-value flags stay unset.
					if (null != pluginConfig) {
						actionConfiguration.setConfigurationDescription(pluginConfig.getDescription());
						actionConfiguration.setConfigurationDataType(null == pluginConfig.getDataType() ? null : pluginConfig
								.getDataType().name());
						actionConfiguration.setIsMandatory(pluginConfig.isMandatory());
						actionConfiguration.setConfigurationMultiValue(pluginConfig.isMultiValue());
					}
					actionConfigurations.add(actionConfiguration);
				}
			}
		}
		return actionConfigurations;
	}

	/**
	 * Keeps null as null, so an unset coordinate is not sent as 0.0. For example, 120 becomes
	 * 120.0.
	 */
	private static Double toDouble(final Integer value) {
		return null == value ? null : value.doubleValue();
	}
}
