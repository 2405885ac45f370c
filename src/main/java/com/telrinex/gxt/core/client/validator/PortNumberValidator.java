package com.telrinex.gxt.core.client.validator;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.shared.constant.PortNumbers;
import com.telrinex.gxt.core.shared.dto.EmailConfigurationDTO;
import com.telrinex.gxt.core.shared.util.ValidationUtil;
import com.sencha.gxt.core.client.ValueProvider;

import java.util.List;

/**
 * 
 * PortNumberValidator class provides the method for a particular validator generated for checking a Port Number.
 * 
 */
public class PortNumberValidator<T extends EmailConfigurationDTO, V> implements Validator<EmailConfigurationDTO> {

	/**
	 * Inherited method
	 * 
	 * @param list of EmailConfigurationDTO
	 * @param model which values need to be validated
	 * @param property the field property
	 * @return boolean true or false
	 */
	public boolean validate(List<EmailConfigurationDTO> list, EmailConfigurationDTO model, ValueProvider<EmailConfigurationDTO, ?> property) {
		// A null model fails.
		boolean flag = false;
		if (null != model) {
			String serverType = model.getServerType();
			// The Exchange and OAuth2 server types skip the port check and always pass.
			if ("Exchange".equals(serverType) || "OAuth2".equals(serverType)) {
				flag = true;
			} else {
				Integer portNumber = model.getPortNumber();
				// The port must be non-null and lie between PortNumbers.MINPORTNUMBER and
				// MAXPORTNUMBER, as ValidationUtil.isValidPositiveRangeValue judges it.
				if (null != portNumber && !portNumber.toString().trim().isEmpty()
						&& ValidationUtil.isValidPositiveRangeValue(portNumber.toString(), Integer.class,
								PortNumbers.MINPORTNUMBER.getPortNumber(), PortNumbers.MAXPORTNUMBER.getPortNumber())) {
					flag = true;
				} else {
					flag = false;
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
		// The message is looked up on every call.
		return LocaleDictionary.getConstantValue("tooltip_port_number_range");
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
