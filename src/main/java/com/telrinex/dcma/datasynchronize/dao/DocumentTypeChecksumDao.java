package com.telrinex.dcma.datasynchronize.dao;

import com.telrinex.dcma.core.dao.CacheableDao;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.datasynchronize.domain.DocumentTypeChecksum;

/**
 * This provides interface for dealing with DocumentTypeChecksum table.
 * @see CacheableDao<>, DocumentTypeChecksum 
 */
public interface DocumentTypeChecksumDao extends CacheableDao<DocumentTypeChecksum> {
	
	/**
	 * This will find record from DocumentTypeChecksum for given documentType
	 * @param documentType
	 * @return DocumentTypeChecksum
	 */
	DocumentTypeChecksum getChecksumByDocumentType(DocumentType documentType);
	
}
