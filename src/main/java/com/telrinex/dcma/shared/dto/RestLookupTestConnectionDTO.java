package com.telrinex.dcma.shared.dto;

import com.telrinex.dcma.shared.enums.AuthenticationType;
import com.telrinex.dcma.shared.enums.RequestMethod;
import com.telrinex.dcma.shared.enums.ResponseType;
import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.Map;

/**
 * The Class RestLookupTestConnectionDTO.
 */
public class RestLookupTestConnectionDTO implements IsSerializable {

	/** attribute requestMethod */
	private RequestMethod requestMethod;

	/** attribute authenticationType */
	private AuthenticationType authenticationType;

	/** attribute username */
	private String username;

	/** attribute password */
	private String password;

	/** attribute restURL */
	private String restURL;

	/** attribute queryParamsMap */
	private Map<String, String> queryParamsMap;

	/** attribute paramValueMap */
	private Map<String, String> paramValueMap;

	/** attribute lookupConnectionID */
	private long lookupConnectionID;

	/** attribute responseType */
	private ResponseType responseType;

	/**
	 * @return the requestMethod
	 */
	public RequestMethod getRequestMethod() {
		// All reference fields are null and lookupConnectionID is 0 until their setters are
		// called.
		return requestMethod;
	}

	/**
	 * @param requestMethod the requestMethod to set
	 */
	public void setRequestMethod(final RequestMethod requestMethod) {
		this.requestMethod = requestMethod;
	}

	/**
	 * @return the authenticationType
	 */
	public AuthenticationType getAuthenticationType() {
		return authenticationType;
	}

	/**
	 * @param authenticationType the authenticationType to set
	 */
	public void setAuthenticationType(final AuthenticationType authenticationType) {
		this.authenticationType = authenticationType;
	}

	/**
	 * @return the username
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * @param username the username to set
	 */
	public void setUsername(final String username) {
		this.username = username;
	}

	/**
	 * @return the password
	 */
	public String getPassword() {
		// The password is held as a plain String and travels with the object when it is
		// serialized.
		return password;
	}

	/**
	 * @param password the password to set
	 */
	public void setPassword(final String password) {
		this.password = password;
	}

	/**
	 * @return the restURL
	 */
	public String getRestURL() {
		return restURL;
	}

	/**
	 * @param restURL the restURL to set
	 */
	public void setRestURL(final String restURL) {
		this.restURL = restURL;
	}

	/**
	 * Getter for queryParamsMap.
	 * 
	 * @return Map<String,String>
	 */
	public Map<String, String> getQueryParamsMap() {
		// Returns the stored map itself, without a copy, so caller changes show up here.
		return queryParamsMap;
	}

	/**
	 * Setter for queryParamsMap.
	 * 
	 * @param queryParamsMap {@link Map<String, String>}
	 */
	public void setQueryParamsMap(final Map<String, String> queryParamsMap) {
		// Keeps the caller's map reference rather than making a copy; paramValueMap is handled the
		// same way.
		this.queryParamsMap = queryParamsMap;
	}

	/**
	 * Getter for paramValueMap.
	 * 
	 * @return Map<String,String>
	 */
	public Map<String, String> getParamValueMap() {
		return paramValueMap;
	}

	/**
	 * Setter for paramValueMap.
	 * 
	 * @param paramValueMap {@link Map<String, String>}
	 */
	public void setParamValueMap(final Map<String, String> paramValueMap) {
		this.paramValueMap = paramValueMap;
	}

	/**
	 * Getter for lookupConnectionID.
	 * 
	 * @return long
	 */
	public long getLookupConnectionID() {
		// A primitive long, so an unset ID reads as 0 and not null.
		return lookupConnectionID;
	}

	/**
	 * Setter for lookupConnectionID.
	 * 
	 * @param lookupConnectionID {@link long}
	 */
	public void setLookupConnectionID(final long lookupConnectionID) {
		this.lookupConnectionID = lookupConnectionID;
	}

	/**
	 * Gets the response type.
	 *
	 * @return the responseType
	 */
	public ResponseType getResponseType() {
		return responseType;
	}

	/**
	 * Sets the response type.
	 *
	 * @param responseType the responseType to set
	 */
	public void setResponseType(final ResponseType responseType) {
		this.responseType = responseType;
	}
}
