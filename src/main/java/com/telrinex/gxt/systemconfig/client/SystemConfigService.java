package com.telrinex.gxt.systemconfig.client;

import com.telrinex.dcma.core.common.Resource;
import com.telrinex.gxt.core.client.DCMARemoteService;
import com.telrinex.gxt.core.shared.dto.ConnectionsDTO;
import com.telrinex.gxt.core.shared.dto.JWTSecurityTokenDTO;
import com.telrinex.gxt.core.shared.dto.OauthClientDTO;
import com.telrinex.gxt.core.shared.dto.ResourceDTO;
import com.telrinex.gxt.core.shared.dto.SessionOptionsDTO;
import com.telrinex.gxt.core.shared.dto.SupportedCurrencyDTO;
import com.telrinex.gxt.core.shared.exception.UIException;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.util.List;
import java.util.Map;

/**
 * Services of the system configuration screens.
 */
@RemoteServiceRelativePath("systemConfigService")
public interface SystemConfigService extends DCMARemoteService {

	/**
	 * Reads all supported currencies, configured or not.
	 * @return the supported currencies.
	 */
	List<SupportedCurrencyDTO> getAllSupportedCurrencyDtos();

	/**
	 * Marks the currencies as no longer configured.
	 * @param currencies {@link List}
	 * @return all supported currencies after the change.
	 */
	List<SupportedCurrencyDTO> markCurrenciesToBeNonConfigured(List<SupportedCurrencyDTO> currencies);

	/**
	 * Replaces a configured currency (or an unsaved row) with another one.
	 * @param oldCurrency {@link SupportedCurrencyDTO}
	 * @param newCurrency {@link SupportedCurrencyDTO}
	 * @return all supported currencies after the change.
	 */
	List<SupportedCurrencyDTO> updateCurrencyConfigToDB(SupportedCurrencyDTO oldCurrency, SupportedCurrencyDTO newCurrency);

	/**
	 * Reads the database connections (password left out).
	 * @return the connections, by name.
	 */
	List<ConnectionsDTO> getAllConnections();

	/**
	 * Stores a new connection (no identifier) or changes the one of the identifier; an empty password keeps the stored one.
	 * @param connection {@link ConnectionsDTO}
	 * @return all connections after the change.
	 */
	List<ConnectionsDTO> saveConnection(ConnectionsDTO connection);

	/**
	 * Removes the connections.
	 * @param connections {@link List}
	 * @return all connections after the change.
	 */
	List<ConnectionsDTO> deleteConnections(List<ConnectionsDTO> connections);

	/**
	 * Reads the screens each user role may open.
	 * @return one entry per user role.
	 */
	List<ResourceDTO> getResourceConfigurations();

	/**
	 * Gives a user role access to a screen.
	 * @param userRole {@link String}
	 * @param resource {@link Resource}
	 */
	void addResource(String userRole, Resource resource);

	/**
	 * Takes access to a screen from a user role.
	 * @param userRole {@link String}
	 * @param resource {@link Resource}
	 */
	void removeResource(String userRole, Resource resource);

	/**
	 * Reads the session options.
	 * @return the session options.
	 */
	List<SessionOptionsDTO> getSessionOptions();

	/**
	 * Saves the values of the session options.
	 * @param sessionOptions {@link List}
	 * @return the session options as stored.
	 */
	List<SessionOptionsDTO> saveSessionOptions(List<SessionOptionsDTO> sessionOptions);

	/**
	 * Generates the application level encryption key, once the service password is confirmed.
	 * @param servicePassword {@link String}
	 * @return true if the key was generated.
	 */
	boolean generateApplicationLevelKey(String servicePassword);

	/**
	 * Tells whether the application level key exists.
	 * @return true if it exists.
	 */
	boolean isApplicationKeyGenerated();

	/**
	 * Generates a token that the cloud configuration page uses to sign in.
	 * @return the token.
	 */
	String generateToken();

	/**
	 * Address of the cloud registration page.
	 * @return the address.
	 */
	String getCloudRegistrationURL();

	/**
	 * Address of the cloud portal, which the paths of the cloud pages ({@link com.telrinex.gxt.core.client.constant.TelrinexCloudURL}) follow.
	 * @return the address, empty for this server.
	 */
	String getCloudURL();

	/**
	 * Reads the details of the licence.
	 * @return property name to value.
	 */
	Map<String, String> getLicenseDetails();

	/**
	 * Reads the licence consumption report.
	 * @return property name to value.
	 */
	Map<String, String> getLicenseConsumptionReportDetails();

	/**
	 * Reads the registered OAuth clients.
	 * @return the clients.
	 */
	List<OauthClientDTO> getOauthClientList();

	/**
	 * Registers an OAuth client.
	 * @param client {@link OauthClientDTO}
	 * @return the client as registered.
	 * @throws UIException with the message "400" if a client of that name exists.
	 */
	OauthClientDTO saveOauthClient(OauthClientDTO client) throws UIException;

	/**
	 * Deletes a registered OAuth client.
	 * @param client {@link OauthClientDTO}
	 */
	void deleteRegisteredClientById(OauthClientDTO client);

	/**
	 * Prepares a new OAuth client: identifier and secret.
	 * @return the new, not yet registered, client.
	 */
	OauthClientDTO getClientSetup();

	/**
	 * Reads the security tokens issued and not expired.
	 * @return the tokens.
	 */
	List<JWTSecurityTokenDTO> getAllSecurityTokens();

	/**
	 * Invalidates the security tokens.
	 * @param tokens {@link List}
	 * @return true if all were invalidated.
	 */
	Boolean invalidateSecurityTokens(List<JWTSecurityTokenDTO> tokens);
}
