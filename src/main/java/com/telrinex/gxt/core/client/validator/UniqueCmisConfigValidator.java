package com.telrinex.gxt.core.client.validator;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.shared.dto.CmisConfigurationDTO;
import com.sencha.gxt.core.client.ValueProvider;

import java.util.List;

/**
 * Grid validator of the CMIS import grid: no two rows may hold the same configuration (server, user, repository, folder,
 * property, value and value to update, compared ignoring case).
 * 
 * @param <T> type of the rows.
 */
public class UniqueCmisConfigValidator<T> implements Validator<T> {

	@Override
	public boolean validate(final List<T> items, final T item, final ValueProvider<T, ?> valueProvider) {
		boolean isValid = true;
		if (null != items && item instanceof CmisConfigurationDTO) {
			final String key = getKey((CmisConfigurationDTO) item);
			for (T other : items) {
				if (other != item && other instanceof CmisConfigurationDTO && !((CmisConfigurationDTO) other).isDeleted()
						&& key.equalsIgnoreCase(getKey((CmisConfigurationDTO) other))) {
					isValid = false;
					break;
				}
			}
		}
		return isValid;
	}

	private static String getKey(final CmisConfigurationDTO configuration) {
		final StringBuilder key = new StringBuilder();
		for (String part : new String[] {configuration.getServerURL(), configuration.getUserName(), configuration.getRepositoryID(),
			configuration.getFolderName(), configuration.getCmisProperty(), configuration.getValue(), configuration.getValueToUpdate()}) {
			key.append(null == part ? "" : part.trim()).append('\u0001');
		}
		return key.toString();
	}

	@Override
	public String getErrorMessage() {
		return LocaleDictionary.getConstantValue("duplicate_cmis_configuration");
	}

	@Override
	public Severity getSeverity() {
		return Severity.MEDIUM;
	}
}
