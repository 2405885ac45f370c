package com.telrinex.dcma.datasynchronize.daoservices.impl;

import com.telrinex.dcma.da.domain.FieldType;
import com.telrinex.dcma.datasynchronize.dao.FieldTypeChecksumDao;
import com.telrinex.dcma.datasynchronize.daoservices.FieldTypeChecksumService;
import com.telrinex.dcma.datasynchronize.domain.FieldTypeChecksum;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * The Class FieldTypeChecksumServiceImpl defines service for FieldTypeChecksum.
 * 
 * @see FieldTypeChecksumService
 */
@Service
public class FieldTypeChecksumServiceImpl implements FieldTypeChecksumService {

	@Autowired
	private FieldTypeChecksumDao fieldTypeChecksumDao;

	/**
	 * The lookup runs in a read-only transaction, or joins one the caller already holds. The field
	 * type is compared through its identifier.
	 */
	@Override
	@Transactional(readOnly = true)
	public FieldTypeChecksum getChecksumByFieldType(final FieldType fieldType) {
		return fieldTypeChecksumDao.getChecksumByFieldType(fieldType);
	}
}
