/*
 * Validates a rule expression by first translating localized operator words through the given map,
 * then parsing it into a KVPPRuleExpressionDTO with KVPPRulesExpressionUtil. A parse that yields
 * no DTO or an invalid one fails with a localized message; a valid one must name only fields from
 * the page-level list or reserved field names. A null editor or null expression yields no errors.
 */
package com.telrinex.gxt.core.client.validator.form;

import com.telrinex.dcma.shared.dto.KVPPRuleExpressionDTO;
import com.telrinex.dcma.shared.util.KVPPRulesExpressionUtil;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.sencha.gxt.widget.core.client.form.error.DefaultEditorError;
import com.sencha.gxt.widget.core.client.form.validator.AbstractValidator;

import java.util.List;
import java.util.Map;

/**
 * Validator for KVPP rule expressions.
 */
public class KVPPRuleExpressionValidator extends AbstractValidator<String> {

	/**
	 * Handed unchanged to cleanLocalizedOperators on every call; its keys and values are
	 * interpreted only by that utility.
	 */
	private final Map<String, String> localizedOperationsMap;

	/**
	 * Names the fields an expression may refer to; when null or empty, every expression that
	 * parses as valid fails with the no-page-level-fields message.
	 */
	private final List<String> pageLevelFields;

	public KVPPRuleExpressionValidator(final List<String> pageLevelFields, Map<String, String> localizedOperationsMap) {
		this.pageLevelFields = pageLevelFields;
		this.localizedOperationsMap = localizedOperationsMap;
	}

	@Override
	public List<EditorError> validate(final Editor<String> editor, String expression) {
		List<EditorError> errors = null;
		if (editor != null && null != expression) {
			// Converting localized operators if any.
			expression = KVPPRulesExpressionUtil.cleanLocalizedOperators(expression, localizedOperationsMap);
			KVPPRuleExpressionDTO dto = KVPPRulesExpressionUtil.getPageLevelFieldsMap(expression);
			// if expression is not validated properly return invalidKVPPRuleExpression localised message.
			if (dto == null) {
				return createError(new DefaultEditorError(editor, LocaleDictionary.getMessageValue("invalid_kvpp_rule_expression"),
						expression));
			}else if (!dto.isValidExpression()) {
				final String errorMessage = dto.getErrorMessage();
				if (errorMessage != null && !errorMessage.isEmpty()) {
					// The DTO's error text is used as a LocaleDictionary message key, not shown
					// directly; a null or empty one falls back to the generic invalid-expression
					// key.
					return createError(new DefaultEditorError(editor, LocaleDictionary.getMessageValue(dto.getErrorMessage()),
						expression));
				} else {
					return createError(new DefaultEditorError(editor, LocaleDictionary.getMessageValue("invalid_kvpp_rule_expression"),
							expression));
				}
			}
			else {
				// if field names other than reserved & non page level fields is given, then return validation error.
				if (pageLevelFields == null || pageLevelFields.isEmpty()) {
					return createError(new DefaultEditorError(editor, 
							LocaleDictionary.getMessageValue("no_page_level_fields_for_kvpp_rules_config"), expression));
				} else {
					Map<String, String> fieldsMap = dto.getPageLevelFieldsMap();
					if (fieldsMap != null) {
						// if expression contains some other field name than reserved fields & do not contain any page level fields,
						// then invalid expression.
						for (Map.Entry<String, String> entry : fieldsMap.entrySet()) {
							String fieldName = KVPPRulesExpressionUtil.unescapeSpecialsCharsFromFieldName(entry.getValue());
							// Each entry's value, after unescaping, is checked against the
							// page-level list and its key against the reserved names; the first
							// entry that is neither fails the whole expression.
							if (!pageLevelFields.contains(fieldName)
									&& KVPPRulesExpressionUtil.matchForReservedFieldName(entry.getKey()) == null) {
								return createError(new DefaultEditorError(editor, LocaleDictionary.getMessageValue("multiple_page_level_fields_for_kvpp_rule_config"),
										expression));
}
						}
					}
				}
			}
		}
		return errors;
	}
}
