package com.telrinex.gxt.core.client;

import com.telrinex.gxt.core.shared.exception.UIException;
import com.google.gwt.user.client.rpc.RemoteService;

import java.util.Map;

/**
 * Methods every RPC service of the screens offers; each module's service interface extends it.
 */
public interface DCMARemoteService extends RemoteService {

	/**
	 * Key of {@link #getUIContext()}: name of the signed in user.
	 */
	String USER_NAME = "userName";

	/**
	 * Key of {@link #getUIContext()}: footer text.
	 */
	String FOOTER_TEXT = "footerText";

	/**
	 * Key of {@link #getUIContext()}: address opened from the application icon.
	 */
	String APPLICATION_ICON_REDIRECTION_URL = "applicationIconRedirectionUrl";

	/**
	 * Key of {@link #getUIContext()}: field display property ("1" shows field descriptions).
	 */
	String FIELD_DISPLAY_PROPERTY = "fieldDisplayProperty";

	/**
	 * Key of {@link #getUIContext()}: "true" if the server runs on Windows.
	 */
	String IS_WINDOWS = "isWindows";

	/**
	 * Key of {@link #getUIContext()}: "true" if the user is a super admin.
	 */
	String IS_SUPER_ADMIN = "isSuperAdmin";

	/**
	 * Key of {@link #getUIContext()}: all groups, separated by {@link #GROUP_SEPARATOR}.
	 */
	String ALL_GROUPS = "allGroups";

	/**
	 * Key of {@link #getUIContext()}: super admin groups, separated by {@link #GROUP_SEPARATOR}.
	 */
	String SUPER_ADMIN_GROUPS = "superAdminGroups";

	/**
	 * Separator of the group lists of {@link #getUIContext()}.
	 */
	String GROUP_SEPARATOR = ";";

	/**
	 * @return the name of the signed in user.
	 */
	String getUserName();

	/**
	 * @return the type of the signed in user (0 normal, 1 limited).
	 */
	Integer getUserType();

	/**
	 * Stores a value in the user's session.
	 * 
	 * @param name name of the attribute.
	 * @param value value of the attribute.
	 */
	void setAttributeInSession(String name, String value);

	/**
	 * @return the settings the screens need at start (keys are the constants of this interface).
	 */
	Map<String, String> getUIContext();

	/**
	 * @param regex a regular expression (Java syntax).
	 * @param value a value.
	 * @return true if the whole value matches the expression; false if it does not or the expression is invalid.
	 */
	Boolean validateRegExPattern(String regex, String value);

	/**
	 * Locks the key for the user's session (until the session ends).
	 * 
	 * @param key what is locked, such as a batch class identifier.
	 * @throws UIException if another session holds the lock.
	 */
	void acquireLock(String key) throws UIException;
}
