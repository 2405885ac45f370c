/*
 * Declares one lookup that returns the AdvancedKVExtractionChecksum recorded for a given
 * AdvancedKVExtraction entity.
 */
package com.telrinex.dcma.datasynchronize.daoservices;

import com.telrinex.dcma.da.domain.AdvancedKVExtraction;
import com.telrinex.dcma.datasynchronize.domain.AdvancedKVExtractionChecksum;

public interface AdvancedKVExtractionChecksumService {
	
	AdvancedKVExtractionChecksum getChecksumByAdvKV(AdvancedKVExtraction advancedKVExtraction);
	
}
