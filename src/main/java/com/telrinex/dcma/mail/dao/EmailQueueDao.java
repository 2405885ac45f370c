package com.telrinex.dcma.mail.dao;

import com.telrinex.dcma.core.dao.CacheableDao;
import com.telrinex.dcma.mail.domain.EmailData;

import java.util.List;

/**
 * DAO of the queue of e-mails waiting to be sent.
 */
public interface EmailQueueDao extends CacheableDao<EmailData> {

	/**
	 * Returns the queued e-mails that are ready to be sent, oldest first.
	 * 
	 * @param maxResults int the most e-mails to return
	 * @return {@link List}<{@link EmailData}>
	 */
	List<EmailData> findReadyToSend(int maxResults);
}
