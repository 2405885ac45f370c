/*
 * Declares getChecksumByBatchClass, a lookup that takes a KVExtraction and returns its
 * KVExtractionChecksum.
 */
package com.telrinex.dcma.datasynchronize.daoservices;

import com.telrinex.dcma.da.domain.KVExtraction;
import com.telrinex.dcma.datasynchronize.domain.KVExtractionChecksum;

public interface KVExtractionChecksumService {

	KVExtractionChecksum getChecksumByBatchClass(KVExtraction kvExtraction);

}
