package com.telrinex.dcma.datasynchronize.dao;

import com.telrinex.dcma.core.dao.CacheableDao;
import com.telrinex.dcma.da.domain.FieldTypeBarcode;
import com.telrinex.dcma.datasynchronize.domain.FieldTypeBarcodeChecksum;

/**
 * This provides interface for dealing with FieldTypeBarcodeChecksum table.
 * @see CacheableDao<>, FieldTypeBarcodeChecksum
 */
public interface FieldTypeBarcodeChecksumDao extends CacheableDao<FieldTypeBarcodeChecksum> {
	
	/**
	 * This will find record from FieldTypeBarcodeChecksum for given fieldTypeBarcode
	 * @param fieldTypeBarcode
	 * @return FieldTypeBarcodeChecksum
	 */
	FieldTypeBarcodeChecksum getChecksumByFieldTypeBarcode(FieldTypeBarcode fieldTypeBarcode);
	
}
