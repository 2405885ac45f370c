/*
 * Declares one lookup that returns the FieldTypeBarcodeChecksum held for a given FieldTypeBarcode
 * entity.
 */
package com.telrinex.dcma.datasynchronize.daoservices;

import com.telrinex.dcma.da.domain.FieldTypeBarcode;
import com.telrinex.dcma.datasynchronize.domain.FieldTypeBarcodeChecksum;

public interface FieldTypeBarcodeChecksumService {

	FieldTypeBarcodeChecksum getChecksumByFieldTypeBarcode(FieldTypeBarcode fieldTypebarcode);

}
