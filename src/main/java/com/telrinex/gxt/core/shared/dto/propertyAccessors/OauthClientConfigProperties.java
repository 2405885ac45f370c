/*
 * Binds OauthClientDTO fields such as client name, id and created date to GXT grid columns through
 * a generated PropertyAccess keyed by identifier(). A singleton role provider shows a client's
 * role list as one semicolon-joined string. When the cell is edited, it splits the string back
 * into a fresh role list.
 */
package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.gxt.core.shared.dto.OauthClientDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.shared.GWT;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

import java.util.ArrayList;
import java.util.List;

public interface OauthClientConfigProperties extends PropertyAccess<OauthClientDTO> {

	OauthClientConfigProperties INSTANCE = GWT.create(OauthClientConfigProperties.class);

	ModelKeyProvider<OauthClientDTO> identifier();

	ValueProvider<OauthClientDTO, String> clientName();

	ValueProvider<OauthClientDTO, String> clientId();

	ValueProvider<OauthClientDTO, Boolean> isNew();

	ValueProvider<OauthClientDTO, Boolean> selected();

	ValueProvider<OauthClientDTO, String> createdDate();

	class OauthClientMappingValueProvider {

		public static class RoleValueProvider implements ValueProvider<OauthClientDTO, String> {

			private static RoleValueProvider instance = new RoleValueProvider();

			private RoleValueProvider() {

			}

			public static RoleValueProvider getInstance() {
				return instance;
			}

			@Override
			public String getValue(final OauthClientDTO client) {
				StringBuilder builder = new StringBuilder("");
				if (null != client) {
					List<String> roles = client.getRoles();
					if (!CollectionUtil.isEmpty(roles)) {
						// Null roles are skipped, and count places the separator only between
						// written roles, so ["r1", null, "r2"] gives "r1;r2". A null client or an
						// empty list gives "".
						int count = 0;
						for (String role : roles) {
							if (null != role) {
								if (count != 0) {
									builder.append(";");
								}
								builder.append(role);
								count++;
							}
						}
					}
				}
				return builder.toString();
			}

			@Override
			public void setValue(final OauthClientDTO client, String rolesValue) {
				// This is always a new list, so a null or empty value clears the roles. split
				// drops trailing empty parts but keeps inner ones, so "r1;;r2;" gives ["r1", "",
				// "r2"].
				List<String> roles = new ArrayList<>();
				if (!StringUtil.isNullOrEmpty(rolesValue)) {
					String[] parts = rolesValue.split(";");
					if (null != parts && parts.length != 0) {

						for (int i = 0; i < parts.length; i++) {
							roles.add(parts[i]);
						}
					}
				}

				client.setRoles(roles);
			}

			@Override
			public String getPath() {
				return "";
			}
		}
	}

}
