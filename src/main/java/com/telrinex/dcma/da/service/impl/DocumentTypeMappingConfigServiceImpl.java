/*
 * Serves the document-type mapping configs of a connection and derives the batch class identifiers
 * reachable through them. getBatchClassIdentifiersByConnectionId calls the lookup method on this
 * same instance and flattens each config's document type into its batch classes. Orphan removal is
 * handed to the DAO inside a writable transaction. The log message constant is built once, at
 * class load, by decode.
 */
package com.telrinex.dcma.da.service.impl;

import com.telrinex.dcma.core.retry.annotation.DeadlockRetry;
import com.telrinex.dcma.da.dao.DocumentTypeMappingConfigDao;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.domain.DocumentTypeMappingConfig;
import com.telrinex.dcma.da.service.DocumentTypeMappingConfigService;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class DocumentTypeMappingConfigServiceImpl implements DocumentTypeMappingConfigService {

	/**
	 * logger : TelrinexLogger
	 */
	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(DocumentTypeMappingConfigServiceImpl.class);

	@Autowired
	private DocumentTypeMappingConfigDao documentTypeMappingConfigDao;

	private static final String LOG_MESSAGE = decode("");

	/**
	 * Decodes an obfuscated string constant.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		// Each character is XORed with 85 ^ key, where key is picked by the position modulo 7, so
		// the key pattern repeats every seven characters.
		int index = 0;
		while (index < chars.length) {
			int key;
			switch (index % 7) {
				case 0:
					key = 2;
					break;
				case 1:
					key = 36;
					break;
				case 2:
					key = 92;
					break;
				case 3:
					key = 27;
					break;
				case 4:
					key = 37;
					break;
				case 5:
					key = 96;
					break;
				default:
					key = 95;
					break;
			}
			chars[index] = (char) (chars[index] ^ (85 ^ key));
			index++;
		}
		// The decoded text is interned, so equal strings share one instance.
		return new String(chars).intern();
	}

	@Override
	public List<DocumentTypeMappingConfig> getDocumentTypeMappingConfigByConnectionId(long connectionId) {
		LOGGER.info(LOG_MESSAGE, Long.valueOf(connectionId));
		return documentTypeMappingConfigDao.getDocumentTypeMappingConfigByConnectionId(connectionId);
	}

	@Override
	@Transactional(readOnly = true)
	@DeadlockRetry(retryCount = 2)
	public List<String> getBatchClassIdentifiersByConnectionId(long connectionId) {
		// This is a direct self-call rather than a call through the Spring proxy, so it runs
		// inside this method's read-only transaction and deadlock retry instead of its own.
		List<DocumentTypeMappingConfig> docTypeMapConfigs = getDocumentTypeMappingConfigByConnectionId(connectionId);
		List<String> batchClassIdentifiers = new ArrayList<String>();
		// A null or empty DAO result gives back an empty list rather than null. A batch class
		// linked to two mapped document types is listed once for each, so identifiers may repeat.
		if (docTypeMapConfigs != null && !docTypeMapConfigs.isEmpty()) {
			batchClassIdentifiers = docTypeMapConfigs.stream().flatMap(docTypMap -> docTypMap.getDocumentType().getBatchClasses().stream())
					.map(BatchClass::getIdentifier).collect(Collectors.toList());
		}
		return batchClassIdentifiers;
	}

	@Override
	@Transactional(readOnly = false)
	public void removeOrphans() {
		documentTypeMappingConfigDao.removeOrphans();
	}
}
