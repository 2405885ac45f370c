/*
 * Declares reading the BatchClassChecksum of a BatchClass and storing a new or changed checksum
 * through saveOrUpdate.
 */
package com.telrinex.dcma.datasynchronize.daoservices;

import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.datasynchronize.domain.BatchClassChecksum;

public interface BatchClassChecksumService {

	BatchClassChecksum getChecksumByBatchClass(BatchClass batchClass);

	void saveOrUpdate(BatchClassChecksum bcc);
	
}
