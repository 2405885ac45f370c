/*
 * Declares one lookup that returns the BatchClassPluginConfigChecksum stored for a given
 * BatchClassPluginConfig entity.
 */
package com.telrinex.dcma.datasynchronize.daoservices;

import com.telrinex.dcma.da.domain.BatchClassPluginConfig;
import com.telrinex.dcma.datasynchronize.domain.BatchClassPluginConfigChecksum;

public interface BatchClassPluginConfigChecksumService {

	BatchClassPluginConfigChecksum getChecksumByBatchClassPluginConfig(BatchClassPluginConfig batchClassPluginConfig);

}
