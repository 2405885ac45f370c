package com.telrinex.dcma.regexvalidation.service.impl;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.batch.schema.DocField;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.service.BatchSchemaService;
import com.telrinex.dcma.batch.service.PluginPropertiesService;
import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.core.annotation.PostProcess;
import com.telrinex.dcma.core.annotation.PreProcess;
import com.telrinex.dcma.core.common.DataType;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.da.domain.FieldType;
import com.telrinex.dcma.da.domain.RegexValidation;
import com.telrinex.dcma.da.id.BatchInstanceID;
import com.telrinex.dcma.regexvalidation.RegexValidationProperties;
import com.telrinex.dcma.regexvalidation.constant.RegexValidationConstants;
import com.telrinex.dcma.regexvalidation.service.RegexValidationService;
import com.telrinex.dcma.util.BackUpFileService;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.PatternSyntaxException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * Service implementation of the regular expression validation plug-in: validates each document level field of the batch's documents
 * against the regular expressions and the data type of its field type (and, with the OCR confidence switch on, against its OCR
 * confidence threshold); a document with a field that fails is marked invalid, so that it goes to validation.
 */
@Service("regexValidationService")
public class RegexValidationServiceImpl implements RegexValidationService {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(RegexValidationServiceImpl.class);

	/** Value of a switch that is on. */
	private static final String SWITCH_ON = "ON";

	@Autowired
	private BatchSchemaService batchSchemaService;

	@Autowired
	@Qualifier("batchInstancePluginPropertiesService")
	private PluginPropertiesService pluginPropertiesService;

	/**
	 * Pre-processing method to validate input parameters and to backup batch.
	 * 
	 * @param batchInstanceID {@link BatchInstanceID}
	 * @param pluginWorkflow {@link String}
	 */
	@PreProcess
	public void preProcess(final BatchInstanceID batchInstanceID, final String pluginWorkflow) {
		Assert.notNull(batchInstanceID);
		BackUpFileService.backUpBatch(batchInstanceID.getID());
	}

	/**
	 * Post-processing method to copy the batch XML.
	 * 
	 * @param batchInstanceID {@link BatchInstanceID}
	 * @param pluginWorkflow {@link String}
	 */
	@PostProcess
	public void postProcess(final BatchInstanceID batchInstanceID, final String pluginWorkflow) {
		Assert.notNull(batchInstanceID);
		BackUpFileService.copyBatchXML(batchInstanceID.getID(), pluginWorkflow);
	}

	@Override
	public void regexValidation(final BatchInstanceID batchInstanceID, final String pluginName) throws DCMAException {
		Assert.notNull(batchInstanceID);
		final String batchInstanceIdentifier = batchInstanceID.getID();
		final Batch batch = batchSchemaService.getBatch(batchInstanceIdentifier);
		try {
			// Thresholds and OCR confidences must be in place before validation reads them. This
			// call also rejects a null batch before getDocuments() is used below; its exception is
			// rethrown with the cause kept.
			populateOCRConfAndThreshold(batch, pluginName);
		} catch (DCMAApplicationException exception) {
			throw new DCMAException(exception.getMessage(), exception);
		}
		final boolean ocrConfidenceOn = SWITCH_ON.equalsIgnoreCase(pluginPropertiesService.getPropertyValue(batchInstanceIdentifier,
				pluginName, RegexValidationProperties.OCR_CONFIDENCE_SWITCH));
		for (Document document : batch.getDocuments().getDocument()) {
			final Map<String, FieldType> fieldTypes = getFieldTypes(batchInstanceIdentifier, document.getType());
			// Every field is checked and logged, not only up to the first failure.
			boolean valid = true;
			if (null != document.getDocumentLevelFields()) {
				for (DocField docField : document.getDocumentLevelFields().getDocumentLevelField()) {
					// Fields with no field type of that name are not validated.
					final FieldType fieldType = fieldTypes.get(docField.getName());
					if (null != fieldType && !isValid(docField, fieldType, ocrConfidenceOn)) {
						LOGGER.info("Field ", docField.getName(), " of document ", document.getIdentifier(), " is not valid: ", docField
								.getValue());
						valid = false;
					}
				}
			}
			// Set on every document, so a document that was invalid becomes valid again once all
			// its fields pass.
			document.setValid(valid);
		}
		batchSchemaService.updateBatch(batch);
	}

	@Override
	public void populateOCRConfAndThreshold(final Batch batch, final String pluginName) throws DCMAApplicationException {
		if (null == batch || null == batch.getDocuments()) {
			throw new DCMAApplicationException("No batch to validate.");
		}
		for (Document document : batch.getDocuments().getDocument()) {
			final Map<String, FieldType> fieldTypes = getFieldTypes(batch.getBatchInstanceIdentifier(), document.getType());
			if (null != document.getDocumentLevelFields()) {
				for (DocField docField : document.getDocumentLevelFields().getDocumentLevelField()) {
					final FieldType fieldType = fieldTypes.get(docField.getName());
					if (null != fieldType) {
						// The threshold is copied on every run, overwriting any earlier value.
						docField.setOcrConfidenceThreshold(fieldType.getOcrConfidenceThreshold());
						// the OCR confidence of an extracted value is the confidence it was extracted with
						if (null == docField.getOcrConfidence() && null != docField.getConfidence()) {
							docField.setOcrConfidence(docField.getConfidence());
						}
					}
				}
			}
		}
	}

	private Map<String, FieldType> getFieldTypes(final String batchInstanceIdentifier, final String documentType) {
		final Map<String, FieldType> fieldTypeMap = new HashMap<String, FieldType>();
		final List<FieldType> fieldTypes = pluginPropertiesService.getFieldTypes(batchInstanceIdentifier, documentType);
		if (null != fieldTypes) {
			for (FieldType fieldType : fieldTypes) {
				// A later field type with the same name replaces an earlier one.
				fieldTypeMap.put(fieldType.getName(), fieldType);
			}
		}
		return fieldTypeMap;
	}

	/**
	 * @return true when the field's value matches every regular expression of its field type and its data type, and, with the OCR
	 *         confidence switch on, its OCR confidence reaches the threshold.
	 */
	private boolean isValid(final DocField docField, final FieldType fieldType, final boolean ocrConfidenceOn) {
		// A null value is validated as empty text.
		final String value = null == docField.getValue() ? RegexValidationConstants.EMPTY : docField.getValue();
		boolean valid = true;
		for (RegexValidation regexValidation : fieldType.getRegexValidation()) {
			try {
				// String.matches needs the whole value to match, unlike extraction, which looks
				// for a part. A null pattern is skipped, and every pattern is checked.
				if (null != regexValidation.getPattern() && !value.matches(regexValidation.getPattern())) {
					valid = false;
				}
			} catch (PatternSyntaxException patternSyntaxException) {
				LOGGER.error(patternSyntaxException, "Invalid validation pattern of field ", fieldType.getName());
				// An invalid pattern fails the field rather than letting it pass.
				valid = false;
			}
		}
		// An empty value skips the data type check, so it passes unless a pattern rejects it. The
		// value is trimmed first, so " 42 " counts as an INTEGER.
		if (valid && !value.isEmpty()) {
			valid = isOfDataType(value.trim(), fieldType.getDataType());
		}
		// A missing confidence or threshold skips this check. Example: confidence 85 against
		// threshold 90 fails.
		if (valid && ocrConfidenceOn && null != docField.getOcrConfidence() && null != docField.getOcrConfidenceThreshold()) {
			valid = docField.getOcrConfidence() >= docField.getOcrConfidenceThreshold();
		}
		return valid;
	}

	private boolean isOfDataType(final String value, final DataType dataType) {
		boolean valid = true;
		if (null != dataType) {
			try {
				switch (dataType) {
					case DATE:
						final SimpleDateFormat dateFormat = new SimpleDateFormat(RegexValidationConstants.PATTERN);
						// Non-lenient parsing rejects out-of-range parts, such as month 13,
						// instead of rolling them over. parse(String) can still accept trailing
						// text after a valid date.
						dateFormat.setLenient(false);
						dateFormat.parse(value);
						break;
					case INTEGER:
					case LONG:
						// INTEGER is checked as a long, so values beyond int range still pass.
						Long.parseLong(value);
						break;
					case FLOAT:
					case DOUBLE:
						// Double.parseDouble also accepts forms such as "1e3", "NaN" and a
						// trailing "d".
						Double.parseDouble(value);
						break;
					// Other data types pass without a check.
					default:
						break;
				}
			} catch (ParseException | NumberFormatException exception) {
				valid = false;
			}
		}
		return valid;
	}
}
