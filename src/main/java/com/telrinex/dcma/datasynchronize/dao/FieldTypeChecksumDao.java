package com.telrinex.dcma.datasynchronize.dao;

import com.telrinex.dcma.core.dao.CacheableDao;
import com.telrinex.dcma.da.domain.FieldType;
import com.telrinex.dcma.datasynchronize.domain.FieldTypeChecksum;

/**
 * This provides interface for dealing with FieldTypeChecksum table.
 * @see CacheableDao<>, FieldTypeChecksum
 */

public interface FieldTypeChecksumDao extends CacheableDao<FieldTypeChecksum> {
	
	/**
	 * This will find record from FieldTypeChecksum for given fieldType
	 * @param fieldType
	 * @return FieldTypeChecksum
	 */
	FieldTypeChecksum getChecksumByFieldType(FieldType fieldType);
	
}
