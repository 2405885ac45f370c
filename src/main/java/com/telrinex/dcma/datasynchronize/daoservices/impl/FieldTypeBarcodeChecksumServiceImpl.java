/*
 * Spring service that resolves the FieldTypeBarcodeChecksum for a FieldTypeBarcode by delegating
 * to the injected DAO. It does no filtering or checks, so the DAO alone decides the result for any
 * input.
 */
package com.telrinex.dcma.datasynchronize.daoservices.impl;

import com.telrinex.dcma.da.domain.FieldTypeBarcode;
import com.telrinex.dcma.datasynchronize.dao.FieldTypeBarcodeChecksumDao;
import com.telrinex.dcma.datasynchronize.daoservices.FieldTypeBarcodeChecksumService;
import com.telrinex.dcma.datasynchronize.domain.FieldTypeBarcodeChecksum;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class FieldTypeBarcodeChecksumServiceImpl implements FieldTypeBarcodeChecksumService {

	/**
	 * DAO object for {@link com.telrinex.dcma.datasynchronize.domain.FieldTypeBarcodeChecksum FieldTypeBarcode Checksum} object.
	 */
	@Autowired
	private FieldTypeBarcodeChecksumDao fieldTypeChecksumDao;

	/**
	 * Spring wraps this lookup in a read-only transaction around the DAO query.
	 */
	@Override
	@Transactional(readOnly = true)
	public FieldTypeBarcodeChecksum getChecksumByFieldTypeBarcode(FieldTypeBarcode fieldTypeBarcode) {
		return fieldTypeChecksumDao.getChecksumByFieldTypeBarcode(fieldTypeBarcode);
	}

}
