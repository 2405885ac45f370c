package com.telrinex.dcma.da.service;

import com.telrinex.dcma.da.domain.DocumentTypeMappingConfig;

import java.util.List;

/**
 * Service of DocumentTypeMappingConfig.
 */
public interface DocumentTypeMappingConfigService {

	/**
	 * See the implementation DocumentTypeMappingConfigServiceImpl.
	 */
	List<DocumentTypeMappingConfig> getDocumentTypeMappingConfigByConnectionId(long connectionId);

	/**
	 * See the implementation DocumentTypeMappingConfigServiceImpl.
	 */
	List<String> getBatchClassIdentifiersByConnectionId(long connectionId);

	/**
	 * See the implementation DocumentTypeMappingConfigServiceImpl.
	 */
	void removeOrphans();
}
