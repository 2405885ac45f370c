/*
 * Declares one lookup that returns the DocumentTypeChecksum held for a given DocumentType.
 */
package com.telrinex.dcma.datasynchronize.daoservices;

import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.datasynchronize.domain.DocumentTypeChecksum;

public interface DocumentTypeChecksumService {

	DocumentTypeChecksum getChecksumByDocumentType(DocumentType docType);

}
