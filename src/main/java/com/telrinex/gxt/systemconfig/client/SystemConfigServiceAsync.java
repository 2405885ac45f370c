package com.telrinex.gxt.systemconfig.client;

import com.telrinex.dcma.core.common.Resource;
import com.telrinex.gxt.core.client.DCMARemoteServiceAsync;
import com.telrinex.gxt.core.shared.dto.ConnectionsDTO;
import com.telrinex.gxt.core.shared.dto.JWTSecurityTokenDTO;
import com.telrinex.gxt.core.shared.dto.OauthClientDTO;
import com.telrinex.gxt.core.shared.dto.ResourceDTO;
import com.telrinex.gxt.core.shared.dto.SessionOptionsDTO;
import com.telrinex.gxt.core.shared.dto.SupportedCurrencyDTO;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;
import java.util.Map;

/**
 * Asynchronous counterpart of {@link SystemConfigService}.
 */
public interface SystemConfigServiceAsync extends DCMARemoteServiceAsync {

	/**
	 * Reads all supported currencies, configured or not.
	 * @param callback receives the supported currencies.
	 */
	void getAllSupportedCurrencyDtos(AsyncCallback<List<SupportedCurrencyDTO>> callback);

	/**
	 * Marks the currencies as no longer configured.
	 * @param currencies {@link List}
	 * @param callback receives all supported currencies after the change.
	 */
	void markCurrenciesToBeNonConfigured(List<SupportedCurrencyDTO> currencies, AsyncCallback<List<SupportedCurrencyDTO>> callback);

	/**
	 * Replaces a configured currency (or an unsaved row) with another one.
	 * @param oldCurrency {@link SupportedCurrencyDTO}
	 * @param newCurrency {@link SupportedCurrencyDTO}
	 * @param callback receives all supported currencies after the change.
	 */
	void updateCurrencyConfigToDB(SupportedCurrencyDTO oldCurrency, SupportedCurrencyDTO newCurrency, AsyncCallback<List<SupportedCurrencyDTO>> callback);

	/**
	 * Reads the database connections (password left out).
	 * @param callback receives the connections, by name.
	 */
	void getAllConnections(AsyncCallback<List<ConnectionsDTO>> callback);

	/**
	 * Stores a new connection (no identifier) or changes the one of the identifier.
	 * @param connection {@link ConnectionsDTO}
	 * @param callback receives all connections after the change.
	 */
	void saveConnection(ConnectionsDTO connection, AsyncCallback<List<ConnectionsDTO>> callback);

	/**
	 * Removes the connections.
	 * @param connections {@link List}
	 * @param callback receives all connections after the change.
	 */
	void deleteConnections(List<ConnectionsDTO> connections, AsyncCallback<List<ConnectionsDTO>> callback);

	/**
	 * Reads the screens each user role may open.
	 * @param callback receives one entry per user role.
	 */
	void getResourceConfigurations(AsyncCallback<List<ResourceDTO>> callback);

	/**
	 * Gives a user role access to a screen.
	 * @param userRole {@link String}
	 * @param resource {@link Resource}
	 * @param callback receives the end of the call.
	 */
	void addResource(String userRole, Resource resource, AsyncCallback<Void> callback);

	/**
	 * Takes access to a screen from a user role.
	 * @param userRole {@link String}
	 * @param resource {@link Resource}
	 * @param callback receives the end of the call.
	 */
	void removeResource(String userRole, Resource resource, AsyncCallback<Void> callback);

	/**
	 * Reads the session options.
	 * @param callback receives the session options.
	 */
	void getSessionOptions(AsyncCallback<List<SessionOptionsDTO>> callback);

	/**
	 * Saves the values of the session options.
	 * @param sessionOptions {@link List}
	 * @param callback receives the session options as stored.
	 */
	void saveSessionOptions(List<SessionOptionsDTO> sessionOptions, AsyncCallback<List<SessionOptionsDTO>> callback);

	/**
	 * Generates the application level encryption key, once the service password is confirmed.
	 * @param servicePassword {@link String}
	 * @param callback receives true if the key was generated.
	 */
	void generateApplicationLevelKey(String servicePassword, AsyncCallback<Boolean> callback);

	/**
	 * Tells whether the application level key exists.
	 * @param callback receives true if it exists.
	 */
	void isApplicationKeyGenerated(AsyncCallback<Boolean> callback);

	/**
	 * Generates a token that the cloud configuration page uses to sign in.
	 * @param callback receives the token.
	 */
	void generateToken(AsyncCallback<String> callback);

	/**
	 * Address of the cloud registration page.
	 * @param callback receives the address.
	 */
	void getCloudRegistrationURL(AsyncCallback<String> callback);

	/**
	 * Address of the cloud portal, which the paths of the cloud pages follow.
	 * @param callback {@link AsyncCallback}
	 */
	void getCloudURL(AsyncCallback<String> callback);

	/**
	 * Reads the details of the licence.
	 * @param callback receives property name to value.
	 */
	void getLicenseDetails(AsyncCallback<Map<String, String>> callback);

	/**
	 * Reads the licence consumption report.
	 * @param callback receives property name to value.
	 */
	void getLicenseConsumptionReportDetails(AsyncCallback<Map<String, String>> callback);

	/**
	 * Reads the registered OAuth clients.
	 * @param callback receives the clients.
	 */
	void getOauthClientList(AsyncCallback<List<OauthClientDTO>> callback);

	/**
	 * Registers an OAuth client.
	 * @param client {@link OauthClientDTO}
	 * @param callback receives the client as registered.
	 */
	void saveOauthClient(OauthClientDTO client, AsyncCallback<OauthClientDTO> callback);

	/**
	 * Deletes a registered OAuth client.
	 * @param client {@link OauthClientDTO}
	 * @param callback receives the end of the call.
	 */
	void deleteRegisteredClientById(OauthClientDTO client, AsyncCallback<Void> callback);

	/**
	 * Prepares a new OAuth client: identifier and secret.
	 * @param callback receives the new, not yet registered, client.
	 */
	void getClientSetup(AsyncCallback<OauthClientDTO> callback);

	/**
	 * Reads the security tokens issued and not expired.
	 * @param callback receives the tokens.
	 */
	void getAllSecurityTokens(AsyncCallback<List<JWTSecurityTokenDTO>> callback);

	/**
	 * Invalidates the security tokens.
	 * @param tokens {@link List}
	 * @param callback receives true if all were invalidated.
	 */
	void invalidateSecurityTokens(List<JWTSecurityTokenDTO> tokens, AsyncCallback<Boolean> callback);
}
