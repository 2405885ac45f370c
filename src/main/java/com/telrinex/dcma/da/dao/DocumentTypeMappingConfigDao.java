package com.telrinex.dcma.da.dao;

import com.telrinex.dcma.core.dao.CacheableDao;
import com.telrinex.dcma.da.domain.DocumentTypeMappingConfig;

import java.util.List;

/**
 * Data access of {@link DocumentTypeMappingConfig}.
 */
public interface DocumentTypeMappingConfigDao extends CacheableDao<DocumentTypeMappingConfig> {

	/**
	 * @param connectionId long id of a fuzzy or database export connection
	 * @return the mapping configs using the connection
	 */
	List<DocumentTypeMappingConfig> getDocumentTypeMappingConfigByConnectionId(long connectionId);

	/**
	 * Deletes the mapping configs that have neither a document type nor a connection.
	 */
	void removeOrphans();
}
