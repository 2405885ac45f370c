/*
 * Rejects an email configuration whose account details repeat those of another entry in the list.
 * validate checks its inputs first and then routes by server type. OAuth2 entries are compared on
 * user name, folder and type. Other entries are compared on user name, server name and folder,
 * against non-OAuth2 entries only. An empty user name passes without any comparison.
 */
package com.telrinex.gxt.core.client.validator;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.shared.dto.EmailConfigurationDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.sencha.gxt.core.client.ValueProvider;

import java.util.List;

public class UniqueEmailConfigurationValidator<T extends EmailConfigurationDTO, V> implements Validator<EmailConfigurationDTO> {

	@Override
	public boolean validate(final List<EmailConfigurationDTO> items, final EmailConfigurationDTO item,
			ValueProvider<EmailConfigurationDTO, ?> valueProvider) {
		boolean isValid = true;
		// A null or empty list, a null item or a null provider fails outright, unlike an empty
		// user name, which passes.
		if (CollectionUtil.isEmpty(items) || null == item || null == valueProvider) {
			return false;
		}
		if (!StringUtil.isNullOrEmpty(item.getUserName())) {
			if ("OAuth2".equals(item.getServerType())) {
				isValid = validationForOAuth2(items, item);
			} else {
				isValid = validationForOtherProtocols(items, item);
			}
		}
		return isValid;
	}

	private boolean validationForOAuth2(final List<EmailConfigurationDTO> items, final EmailConfigurationDTO item) {
		boolean isUnique = true;
		for (final EmailConfigurationDTO otherItem : items) {
			// For example, user "A@x" with folder "INBOX" clashes with another OAuth2 entry
			// holding "a@x" and "inbox". A null folder on the checked item never clashes, and only
			// the checked item's values are trimmed.
			if ((item != otherItem) && item.getUserName().trim().equalsIgnoreCase(otherItem.getUserName())
					&& null != item.getFolderName() && item.getFolderName().trim().equalsIgnoreCase(otherItem.getFolderName())
					&& item.getServerType().equalsIgnoreCase(otherItem.getServerType())) {
				isUnique = false;
				break;
			}
		}
		return isUnique;
	}

	private boolean validationForOtherProtocols(final List<EmailConfigurationDTO> items, final EmailConfigurationDTO item) {
		boolean isUnique = true;
		for (final EmailConfigurationDTO otherItem : items) {
			// OAuth2 entries are skipped here, so a non-OAuth2 configuration never clashes with an
			// OAuth2 one that shares its user name.
			if ((item != otherItem) && !"OAuth2".equals(otherItem.getServerType())
					&& item.getUserName().trim().equalsIgnoreCase(otherItem.getUserName())
					&& null != item.getServerName() && item.getServerName().trim().equalsIgnoreCase(otherItem.getServerName())
					&& null != item.getFolderName() && item.getFolderName().trim().equalsIgnoreCase(otherItem.getFolderName())) {
				isUnique = false;
				break;
			}
		}
		return isUnique;
	}

	@Override
	public String getErrorMessage() {
		return LocaleDictionary.getConstantValue("tooltip_unique_email_config");
	}

	@Override
	public Severity getSeverity() {
		return Severity.MEDIUM;
	}

}
