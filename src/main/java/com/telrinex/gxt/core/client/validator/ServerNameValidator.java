package com.telrinex.gxt.core.client.validator;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.shared.dto.EmailConfigurationDTO;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.sencha.gxt.core.client.ValueProvider;

import java.util.List;

/**
 * 
 * ServerNameValidator class provides the method for a particular validator generated for checking a Server Name.
 * 
 */
public class ServerNameValidator<T extends EmailConfigurationDTO, V> implements Validator<EmailConfigurationDTO> {

	/**
	 * Inherited method.
	 * 
	 * @param list List of EmailConfigurationDTO
	 * @param model which values need to be validated.
	 * @param property the field property
	 * @return boolean true or false.
	 */
	public boolean validate(List<EmailConfigurationDTO> list, EmailConfigurationDTO model, ValueProvider<EmailConfigurationDTO, ?> property) {
		// A null model fails. For server types other than OAuth2, a null property also fails.
		boolean flag = false;
		if (null != model) {
			String serverType = model.getServerType();
			// Only OAuth2 skips the name check. Unlike the port check, Exchange still needs a
			// server name.
			if ("OAuth2".equals(serverType)) {
				flag = true;
			} else if (null != property) {
				Object obj = property.getValue(model);
				// A name made only of whitespace is rejected.
				if ((obj != null) && (!StringUtil.isNullOrEmpty(obj.toString().trim()))) {
					flag = true;
				}
			}
		}
		return flag;
	}

	/**
	 * inherited method
	 * 
	 * @return String
	 */
	public String getErrorMessage() {
		return LocaleDictionary.getConstantValue("tooltip_value_not_empty");
	}

	/**
	 * inherited method
	 * 
	 * @return Severity
	 */
	public Severity getSeverity() {
		return Severity.MEDIUM;
	}

}
