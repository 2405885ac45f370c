package com.telrinex.dcma.shared.dto;

import com.telrinex.dcma.shared.enums.ResponseType;
import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.Map;

/**
 * The Class CustomLookupTestConnectionDTO.
 */
public class CustomLookupTestConnectionDTO implements IsSerializable {

	/** attribute isGetParameterRequest */
	private boolean isGetParameterRequest;

	/** attribute groupName */
	private String groupName;

	/** attribute batchClassIdentifier */
	private String batchClassIdentifier;

	/** attribute documentTypeName */
	private String documentTypeName;

	/** attribute jarName */
	private String jarName;

	/** attribute jarClassName */
	private String jarClassName;

	/** attribute parameters */
	private Map<String, String> parameters;

	/** attribute isTempJar */
	private boolean isTempJar;

	/** attribute responseType */
	private ResponseType responseType;

	/**
	 * Getter for isGetParameterRequest.
	 * 
	 * @return boolean
	 */
	public boolean isGetParameterRequest() {
		// Starts false; the boolean flags here stay false unless their setters are called.
		return isGetParameterRequest;
	}

	/**
	 * Setter for isGetParameterRequest.
	 * 
	 * @param getParameterRequest {@link boolean}
	 */
	public void setGetParameterRequest(final boolean getParameterRequest) {
		this.isGetParameterRequest = getParameterRequest;
	}

	/**
	 * Getter for groupName.
	 * 
	 * @return String
	 */
	public String getGroupName() {
		return groupName;
	}

	/**
	 * Setter for groupName.
	 * 
	 * @param groupName {@link String}
	 */
	public void setGroupName(final String groupName) {
		this.groupName = groupName;
	}

	/**
	 * Getter for batch class identifier.
	 * 
	 * @return String
	 */
	public String getBatchClassIdentifier() {
		return batchClassIdentifier;
	}

	/**
	 * Setter for batch class identifier.
	 * 
	 * @param batchClassIdentifier {@link String}
	 */
	public void setBatchClassIdentifier(final String batchClassIdentifier) {
		this.batchClassIdentifier = batchClassIdentifier;
	}

	/**
	 * Getter for document type name.
	 * 
	 * @return String
	 */
	public String getDocumentTypeName() {
		return documentTypeName;
	}

	/**
	 * Setter for document type name.
	 * 
	 * @param documentTypeName {@link String}
	 */
	public void setDocumentTypeName(final String documentTypeName) {
		this.documentTypeName = documentTypeName;
	}

	/**
	 * Getter for jar name.
	 * 
	 * @return String
	 */
	public String getJarName() {
		return jarName;
	}

	/**
	 * Setter for jar name.
	 * 
	 * @param jarName {@link String}
	 */
	public void setJarName(final String jarName) {
		this.jarName = jarName;
	}

	/**
	 * Getter for jar class name
	 * 
	 * @return String
	 */
	public String getJarClassName() {
		return jarClassName;
	}

	/**
	 * Setter for jar class name
	 * 
	 * @param jarClassName {@link String}
	 */
	public void setJarClassName(final String jarClassName) {
		this.jarClassName = jarClassName;
	}

	/**
	 * Getter for parameters.
	 * 
	 * @return Map<String, String>
	 */
	public Map<String, String> getParameters() {
		// Returns the stored map itself, so changes made by a caller show up in this DTO; it is
		// null until it is set.
		return parameters;
	}

	/**
	 * Setter for parameters.
	 * 
	 * @param parameters {@link Map<String, String>}
	 */
	public void setParameters(final Map<String, String> parameters) {
		// Keeps the caller's map reference as given rather than making a copy.
		this.parameters = parameters;
	}

	/**
	 * Getter for isTempJar
	 * 
	 * @return boolean
	 */
	public boolean isTempJar() {
		return isTempJar;
	}

	/**
	 * Setter for isTempJar
	 * 
	 * @param isTempJar {@link boolean}
	 */
	public void setTempJar(final boolean isTempJar) {
		// Only stored here; nothing in this class connects this flag to jarName.
		this.isTempJar = isTempJar;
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
