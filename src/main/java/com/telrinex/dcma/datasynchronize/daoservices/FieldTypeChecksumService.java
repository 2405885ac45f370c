/*
 * Declares one lookup that returns the FieldTypeChecksum held for a given FieldType entity.
 */
package com.telrinex.dcma.datasynchronize.daoservices;

import com.telrinex.dcma.da.domain.FieldType;
import com.telrinex.dcma.datasynchronize.domain.FieldTypeChecksum;

public interface FieldTypeChecksumService {

	FieldTypeChecksum getChecksumByFieldType(FieldType fieldType);

}
