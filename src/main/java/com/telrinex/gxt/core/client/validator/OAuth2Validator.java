/*
 * Requires a non-blank field value only for email configurations whose server type is "OAuth2";
 * every other server type passes. A null model fails. An OAuth2 model also fails when the
 * ValueProvider is null or the value is null or blank after trimming.
 */
package com.telrinex.gxt.core.client.validator;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.shared.dto.EmailConfigurationDTO;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.sencha.gxt.core.client.ValueProvider;

import java.util.List;

public class OAuth2Validator<T extends EmailConfigurationDTO, V> implements Validator<EmailConfigurationDTO> {

	@Override
	public boolean validate(final List<EmailConfigurationDTO> listOfModels, final EmailConfigurationDTO model,
			final ValueProvider<EmailConfigurationDTO, ?> valueProvider) {
		boolean valid = false;
		if (null != model) {
			// The comparison is case-sensitive, so a type of "oauth2" counts as non-OAuth2 and
			// passes.
			if (!"OAuth2".equals(model.getServerType())) {
				valid = true;
			} else if (null != valueProvider) {
				final Object value = valueProvider.getValue(model);
				if (null != value && !StringUtil.isNullOrEmpty(value.toString().trim())) {
					valid = true;
				}
			}
		}
		return valid;
	}

	@Override
	public String getErrorMessage() {
		return LocaleDictionary.getConstantValue("tooltip_value_not_empty");
	}

	@Override
	public Severity getSeverity() {
		return Severity.MEDIUM;
	}

}
