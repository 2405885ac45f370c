/*
 * Declares reading mails from an Exchange Web Services mailbox and closing the service connections
 * that reading opens.
 */
package com.telrinex.dcma.mail.service;

import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.da.domain.BatchClassEmailConfiguration;

import java.util.List;

import microsoft.exchange.webservices.data.core.service.item.EmailMessage;

public interface EWSMailReaderService {

	/**
	 * Returns at most the given number of messages for the configuration; failures are reported as
	 * DCMAApplicationException.
	 */
	List<EmailMessage> readMails(BatchClassEmailConfiguration emailConfiguration, final int maximumMailRetrievalCapacity)
			throws DCMAApplicationException;

	public void closeAllServices();
}
