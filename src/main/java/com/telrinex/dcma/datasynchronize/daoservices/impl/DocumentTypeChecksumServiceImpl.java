package com.telrinex.dcma.datasynchronize.daoservices.impl;

import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.datasynchronize.dao.DocumentTypeChecksumDao;
import com.telrinex.dcma.datasynchronize.daoservices.DocumentTypeChecksumService;
import com.telrinex.dcma.datasynchronize.domain.DocumentTypeChecksum;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * The Class DocumentTypeChecksumServiceImpl defines service for DocumentTypeChecksum.
 * 
 * @see DocumentTypeChecksumService
 */
@Service
public class DocumentTypeChecksumServiceImpl implements DocumentTypeChecksumService {

	@Autowired
	private DocumentTypeChecksumDao documentTypeChecksumDao;

	/**
	 * The lookup runs in a read-only transaction, or joins one the caller already holds. The
	 * document type is compared through its identifier.
	 */
	@Override
	@Transactional(readOnly = true)
	public DocumentTypeChecksum getChecksumByDocumentType(final DocumentType documentType) {
		return documentTypeChecksumDao.getChecksumByDocumentType(documentType);
	}
}
