/*
 * Reduces domain objects (batch classes, document types, field types, key-value extraction rules,
 * barcode zones, regex validations and plugin settings) to CRC32 values so that two configurations
 * can be compared by number. Each generate method turns the object's fields into text pieces that
 * end in ";", joins them in a fixed order and passes the result to getChecksum. All these methods
 * share one static CRC32 engine. Two static flags, resetToggle here and
 * RegexValidationChecksum.regexValidationFlag, are flipped by the advanced key-value and
 * plugin-config methods, but the values these methods return do not depend on either flag.
 */
package com.telrinex.dcma.datasynchronize.util;

import com.telrinex.dcma.da.domain.AdvancedKVExtraction;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.domain.BatchClassPluginConfig;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.domain.FieldType;
import com.telrinex.dcma.da.domain.FieldTypeBarcode;
import com.telrinex.dcma.da.domain.KVExtraction;
import com.telrinex.dcma.da.domain.PluginConfig;
import com.telrinex.dcma.da.domain.RegexValidation;
import com.telrinex.dcma.datasynchronize.domain.RegexValidationChecksum;
import com.telrinex.dcma.util.TelrinexStringUtil;

import java.util.zip.CRC32;
import java.util.zip.Checksum;

/**
 * Util class for checksum generation.
 */
public class ChecksumGeneratorUtil {

	/**
	 * Created on the first non-null call to getChecksum and then reused by every later call; it is
	 * reset before each new input is added.
	 */
	private static Checksum crc32Engine;

	/**
	 * Read by getChecksum and two generate methods, and flipped by
	 * generateAdvancedKVExtractionChecksum while RegexValidationChecksum.regexValidationFlag is
	 * true.
	 */
	public static boolean resetToggle = false;

	/**
	 * Computes the CRC32 value of the given string, reusing one shared engine. Returns 0 for null.
	 */
	public static long getChecksum(final String data) {
		// The flag only matters when the engine is first created, and a new CRC32 already starts
		// in its reset state, so the result is the same either way.
		boolean flag = resetToggle;
		long checkSum = 0;
		if (null != data) {
			// The bytes come from the platform default charset, so text outside ASCII can give
			// different checksums on machines with different default encodings.
			byte[] bytes = data.getBytes();
			if (null == crc32Engine) {
				crc32Engine = new CRC32();
				if (flag) {
					crc32Engine.reset();
				}
			} else {
				// Without this reset the engine would still hold the previous input, and the
				// result would depend on which strings were hashed before this one.
				crc32Engine.reset();
			}
			crc32Engine.update(bytes, 0, bytes.length);
			// CRC32 yields an unsigned 32-bit value (0 to 4294967295), which fits in the long
			// without going negative.
			checkSum = crc32Engine.getValue();
		}
		return checkSum;

	}

	/**
	 * Joins name, version, identifier and description in that order; for example name "A" becomes
	 * "A;" while a null description adds nothing. A null batch class returns 0 without touching
	 * the engine.
	 */
	public static long generateBatchClassChecksum(final BatchClass batchClass) {
		long checkSum = 0;
		if (null != batchClass) {
			String batchClassName = addSepratorIfNotNull(batchClass.getName());
			String batchClassVersion = addSepratorIfNotNull(batchClass.getVersion());
			String batchClassIdentifier = addSepratorIfNotNull(batchClass.getIdentifier());
			String batchClassDescription = addSepratorIfNotNull(batchClass.getDescription());
			String aggregatedBatchClass = TelrinexStringUtil.concatenate(batchClassName, batchClassVersion, batchClassIdentifier,
					batchClassDescription);
			checkSum = getChecksum(aggregatedBatchClass);
		}
		return checkSum;
	}

	public static long generateDocumentTypeChecksum(final DocumentType documentType) {
		long checkSum = 0;
		if (null != documentType) {
			String documentName = addSepratorIfNotNull(documentType.getName());
			String documentDescription = addSepratorIfNotNull(documentType.getDescription());
			// The threshold gets its ";" every time, without the null check used for the string
			// fields.
			String minConfidenceThreshold = TelrinexStringUtil.concatenate(documentType.getMinConfidenceThreshold(), ";");
			String documentIdentifier = addSepratorIfNotNull(documentType.getIdentifier());
			String aggregatedDocumentType = TelrinexStringUtil.concatenate(documentName, documentDescription, minConfidenceThreshold,
					documentIdentifier);
			checkSum = getChecksum(aggregatedDocumentType);
		}
		return checkSum;
	}

	public static long generateFieldTypeChecksum(final FieldType fieldType) {
		long checkSum = 0;
		if (null != fieldType) {
			// Enum values are added by constant name, so renaming a constant changes the checksum
			// but reordering the enum does not.
			String fieldDataType = null == fieldType.getDataType() ? "" : TelrinexStringUtil.concatenate(
					fieldType.getDataType().name(), ";");
			String fieldDescription = addSepratorIfNotNull(fieldType.getDescription());
			String fieldOrder = TelrinexStringUtil.concatenate(fieldType.getFieldOrderNumber(), ";");
			String fieldRegexPattern = addSepratorIfNotNull(fieldType.getPattern());
			String fieldTypeIdentifier = addSepratorIfNotNull(fieldType.getIdentifier());
			String fieldTypeSampleValue = addSepratorIfNotNull(fieldType.getSampleValue());
			String fieldOcrThreshold = TelrinexStringUtil.concatenate(fieldType.getOcrConfidenceThreshold(), ";");
			String fieldName = addSepratorIfNotNull(fieldType.getName());
			String fieldIsReadOnly = TelrinexStringUtil.concatenate(fieldType.getIsReadOnly(), ";");
			String fieldIsHidden = TelrinexStringUtil.concatenate(fieldType.isHidden(), ";");
			String fieldCategoryName = addSepratorIfNotNull(fieldType.getCategoryName());
			String fieldRegexList = addSepratorIfNotNull(fieldType.getFieldOptionValueList());
			String fieldWidgetType = null == fieldType.getWidgetType() ? "" : TelrinexStringUtil.concatenate(
					fieldType.getWidgetType().name(), ";");
			String fieldSeperator = addSepratorIfNotNull(fieldType.getRegexListingSeparator());
			// Unlike addSepratorIfNotNull, an empty barcode type is skipped here in the same way
			// as a null one.
			String fieldBarcode = TelrinexStringUtil.isNullOrEmpty(fieldType.getBarcodeType()) ? ""
					: TelrinexStringUtil.concatenate(fieldType.getBarcodeType(), ";");
			// The order of these pieces is part of the checksum, so reordering or adding a piece
			// changes every stored field-type checksum.
			String aggregatedFieldType = TelrinexStringUtil.concatenate(fieldDataType, fieldDescription, fieldOrder, fieldRegexPattern,
					fieldTypeIdentifier, fieldTypeSampleValue, fieldOcrThreshold, fieldName, fieldIsReadOnly, fieldIsHidden,
					fieldCategoryName, fieldRegexList, fieldWidgetType, fieldSeperator, fieldBarcode);
			checkSum = getChecksum(aggregatedFieldType);
		}
		return checkSum;
	}

	public static long generateKVExtractionChecksum(final KVExtraction kvExtraction) {
		long checkSum = 0;
		if (null != kvExtraction) {
			// A null enum adds nothing, which keeps it apart from the numeric fields below; those
			// always add a piece ending in ";".
			String kvExtractionZone = null == kvExtraction.getExtractZone() ? "" : TelrinexStringUtil
					.concatenate(kvExtraction.getExtractZone().name(), ";");
			String kvExtractionFetchValue = null == kvExtraction.getFetchValue() ? "" : TelrinexStringUtil
					.concatenate(kvExtraction.getFetchValue().name(), ";");
			String kvExtractionPageValue = null == kvExtraction.getPageValue() ? "" : TelrinexStringUtil
					.concatenate(kvExtraction.getPageValue().name(), ";");
			String kvExtractionFuzziness = null == kvExtraction.getKeyFuzziness() ? "" : TelrinexStringUtil
					.concatenate(kvExtraction.getKeyFuzziness(), ";");
			String kvExtractionNoOfWords = TelrinexStringUtil.concatenate(kvExtraction.getNoOfWords(), ";");
			String kvExtractionWeight = TelrinexStringUtil.concatenate(kvExtraction.getWeight(), ";");
			String kvExtractionOrderNo = TelrinexStringUtil.concatenate(kvExtraction.getOrderNo(), ";");
			String kvExtractionUseExistingKey = TelrinexStringUtil.concatenate(kvExtraction.isUseExistingKey(), ";");
			String kvExtractionValuePattern = addSepratorIfNotNull(kvExtraction.getValuePattern());
			String kvExtractionLocation = null == kvExtraction.getLocationType() ? "" : TelrinexStringUtil
					.concatenate(kvExtraction.getLocationType().name(), ";");
			String kvExtractionLength = TelrinexStringUtil.concatenate(kvExtraction.getLength(), ";");
			String kvExtractionXOffset = TelrinexStringUtil.concatenate(kvExtraction.getXoffset(), ";");
			String kvExtractionYOffset = TelrinexStringUtil.concatenate(kvExtraction.getYoffset(), ";");
			String kvExtractionKeyPattern = addSepratorIfNotNull(kvExtraction.getKeyPattern());
			String kvExtractionWidth = TelrinexStringUtil.concatenate(kvExtraction.getWidth(), ";");
			String aggregatedKVExtraction = TelrinexStringUtil.concatenate(kvExtractionZone, kvExtractionFetchValue,
					kvExtractionPageValue, kvExtractionFuzziness, kvExtractionNoOfWords, kvExtractionWeight, kvExtractionOrderNo,
					kvExtractionUseExistingKey, kvExtractionValuePattern, kvExtractionLocation, kvExtractionLength, kvExtractionXOffset,
					kvExtractionYOffset, kvExtractionKeyPattern, kvExtractionWidth);
			checkSum = getChecksum(aggregatedKVExtraction);
		}
		return checkSum;
	}

	public static long generateFieldTypeBarcodeChecksum(final FieldTypeBarcode fieldTypeBarcode) {
		long checkSum = 0;
		if (null != fieldTypeBarcode) {
			// All four coordinates must be non-null, because toString is called on each without a
			// check.
			String x0Coord = TelrinexStringUtil.concatenate(fieldTypeBarcode.getX0Coord().toString(), ";");
			String y0Coord = TelrinexStringUtil.concatenate(fieldTypeBarcode.getY0Coord().toString(), ";");
			String x1Coord = TelrinexStringUtil.concatenate(fieldTypeBarcode.getX1Coord().toString(), ";");
			String y1Coord = TelrinexStringUtil.concatenate(fieldTypeBarcode.getY1Coord().toString(), ";");
			String aggregatedFieldTypeBarcode = TelrinexStringUtil.concatenate(x0Coord, y0Coord, x1Coord, y1Coord);
			checkSum = getChecksum(aggregatedFieldTypeBarcode);
		}
		return checkSum;
	}

	/**
	 * Only the pattern is hashed, so two validations that share a pattern give the same checksum,
	 * for example "\d+" is hashed as "\d+;".
	 */
	public static long generateRegexValidationChecksum(final RegexValidation regexValidation) {
		long checkSum = 0;
		if (null != regexValidation) {
			String regexPattern = addSepratorIfNotNull(regexValidation.getPattern());
			checkSum = getChecksum(regexPattern);
		}
		return checkSum;
	}

	public static long generateAdvancedKVExtractionChecksum(final AdvancedKVExtraction advancedKVExtraction) {
		// Captured before any hashing, so the toggle at the end is based on the value at entry
		// even though getChecksum reads the same field.
		boolean flag = resetToggle;
		long checkSum = 0;
		if (null != advancedKVExtraction) {
			String keyX0Coord = TelrinexStringUtil.concatenate(advancedKVExtraction.getKeyX0Coord(), ";");
			String keyY0Coord = TelrinexStringUtil.concatenate(advancedKVExtraction.getKeyY0Coord(), ";");
			String keyX1Coord = TelrinexStringUtil.concatenate(advancedKVExtraction.getKeyX1Coord(), ";");
			String keyY1Coord = TelrinexStringUtil.concatenate(advancedKVExtraction.getKeyY1Coord(), ";");
			String valX0Coord = TelrinexStringUtil.concatenate(advancedKVExtraction.getValueX0Coord(), ";");
			String valY0Coord = TelrinexStringUtil.concatenate(advancedKVExtraction.getValueY0Coord(), ";");
			String valX1Coord = TelrinexStringUtil.concatenate(advancedKVExtraction.getValueX1Coord(), ";");
			String valY1Coord = TelrinexStringUtil.concatenate(advancedKVExtraction.getValueY1Coord(), ";");
			String aggregatedAdvancedKVExtraction = TelrinexStringUtil.concatenate(keyX0Coord, keyY0Coord, keyX1Coord, keyY1Coord,
					valX0Coord, valY0Coord, valX1Coord, valY1Coord);
			checkSum = getChecksum(aggregatedAdvancedKVExtraction);
		}
		// While the regex-validation flag is set, each call inverts resetToggle relative to its
		// value at entry; the checksum computed above is not affected.
		if (RegexValidationChecksum.regexValidationFlag) {
			resetToggle = !flag;
		}
		return checkSum;
	}

	/**
	 * Hashes the shared PluginConfig definition together with this batch class's own configured
	 * value, so the same plugin setting gives different checksums for different values.
	 */
	public static long generateBatchClassPluginConfigChecksum(final BatchClassPluginConfig batchClassPluginConfig) {
		boolean flag = resetToggle;
		long checkSum = 0;
		if (null != batchClassPluginConfig) {
			// getPluginConfig must not return null here, as its fields are read without a check.
			PluginConfig pluginConfig = batchClassPluginConfig.getPluginConfig();
			String pluginDataType = null == pluginConfig.getDataType() ? "" : TelrinexStringUtil.concatenate(pluginConfig.getDataType()
					.name(), ";");
			String pluginDescription = addSepratorIfNotNull(pluginConfig.getDescription());
			String pluginIsMandatory = TelrinexStringUtil.concatenate(pluginConfig.isMandatory(), ";");
			String pluginName = addSepratorIfNotNull(pluginConfig.getName());
			String pluginIsMultivalue = TelrinexStringUtil.concatenate(pluginConfig.isMultiValue(), ";");
			String pluginConfigValue = addSepratorIfNotNull(batchClassPluginConfig.getValue());
			String aggregatedPluginConfig = TelrinexStringUtil.concatenate(pluginDataType, pluginDescription, pluginIsMandatory,
					pluginName, pluginIsMultivalue, pluginConfigValue);
			checkSum = getChecksum(aggregatedPluginConfig);
		}
		// Each call made while resetToggle is true flips the regex-validation flag, which in turn
		// controls whether generateAdvancedKVExtractionChecksum flips resetToggle.
		if (flag) {
			RegexValidationChecksum.regexValidationFlag = !RegexValidationChecksum.regexValidationFlag;
		}
		return checkSum;
	}

	/**
	 * Maps null to "" and any other string to itself followed by ";". An empty string therefore
	 * becomes ";", which keeps it apart from null.
	 */
	private static String addSepratorIfNotNull(String string) {
		String appender = "";
		if (null != string) {
			appender = TelrinexStringUtil.concatenate(string, ";");
		}
		return appender;
	}

}
