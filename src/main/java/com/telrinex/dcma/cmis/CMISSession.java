package com.telrinex.dcma.cmis;

import com.telrinex.dcma.core.exception.DCMAApplicationException;

import java.util.Map;

import org.apache.chemistry.opencmis.client.api.Session;

/**
 * This interface defines the functionality to be implemented by the classes extending it to provide CMIS sessions.
 * 
 */
public interface CMISSession {
	/**
	 * 
	 * This method is used to get the cmis session for the directory name passed as a parameter.
	 * 
	 * @param directoryName String, directoryName
	 * @return Session, session
	 * @throws DCMAApplicationException
	 */
	Session getSession(String directoryName) throws DCMAApplicationException;

	/**
	 * This method is used to fetch the cmis session parameters.
	 * 
	 * @return Map of session parameters
	 * @throws DCMAApplicationException
	 */
	public Map<String, String> getSessionParameters() throws DCMAApplicationException;

	Session getSessionForBatchClass(String batchClassIdentifier) throws DCMAApplicationException;

}
