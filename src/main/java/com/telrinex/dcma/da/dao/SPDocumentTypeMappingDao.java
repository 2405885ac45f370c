package com.telrinex.dcma.da.dao;

import com.telrinex.dcma.core.dao.CacheableDao;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.domain.SPDocumentTypeMapping;
import com.telrinex.dcma.da.domain.SPExportConfig;

import java.util.List;

/**
 * 
 * SPDocumentTypeMappingDao provides methods for fetching, inserting, updating and deleting SPDocumentTypeMapping records.
 */
public interface SPDocumentTypeMappingDao extends CacheableDao<SPDocumentTypeMapping> {
	
	/**
	 * @param docType {@link DocumentType}
	 * @return List<SPDocumentTypeMapping>
	 */
	List<SPDocumentTypeMapping> getSPDocumentTypeMappingByDocumentType(DocumentType docType);
	
	/**
	 * @param docType {@link DocumentType}
	 * @return List<SPDocumentTypeMapping>
	 */
	List<SPDocumentTypeMapping> getLoadedSPDocumentTypeMappingByDocumentType(DocumentType docType);
	
	/**
	 * @param docType {@link DocumentType}
	 * @return List<SPDocumentTypeMapping>
	 */
	List<SPDocumentTypeMapping> getEnabledSPDocumentTypeMappingByDocumentType(DocumentType docType);
	
	/**
	 * @param docType {@link DocumentType}
	 * @return List<SPDocumentTypeMapping>
	 */
	List<SPDocumentTypeMapping> getEnabledLoadedSPDocumentTypeMappingByDocumentType(DocumentType docType);
	
	/**
	 * <p>
	 * Get all records of SPDocumentTypeMapping for an SPExportConfig.
	 * </p>
	 * 
	 * @param spConfig {@link SPExportConfig}
	 * @return List<SPDocumentTypeMapping>
	 */
	List<SPDocumentTypeMapping> getSPDocumentTypeMappingBySPConfig(SPExportConfig spConfig);
	
	/**
	 * <p>
	 * Get all loaded records of SPDocumentTypeMapping for an SPExportConfig.
	 * </p>
	 * 
	 * @param spConfig {@link SPExportConfig}
	 * @return List<SPDocumentTypeMapping>
	 */
	List<SPDocumentTypeMapping> getLoadedSPDocumentTypeMappingBySPConfig(SPExportConfig spConfig);
	
	/**
	 * <p>
	 * Get all enabled records of SPDocumentTypeMapping for an SPExportConfig.
	 * </p>
	 * 
	 * @param spConfig {@link SPExportConfig}
	 * @return List<SPDocumentTypeMapping>
	 */
	List<SPDocumentTypeMapping> getEnabledSPDocumentTypeMappingBySPConfig(SPExportConfig spConfig);
	
	/**
	 * <p>
	 * Get all enabled, loaded records of SPDocumentTypeMapping for an SPExportConfig.
	 * </p>
	 * 
	 * @param spConfig {@link SPExportConfig}
	 * @return List<SPDocumentTypeMapping>
	 */
	List<SPDocumentTypeMapping> getEnabledLoadedSPDocumentTypeMappingBySPConfig(SPExportConfig spConfig);
	
	/**
	 * <p>
	 * Get all records of SPDocumentTypeMapping.
	 * </p>
	 * 
	 * @return List<SPDocumentTypeMapping>
	 */
	List<SPDocumentTypeMapping> getAllSPDocumentTypeMapping();
	
	/**
	 * <p>
	 * Get all loaded records of SPDocumentTypeMapping.
	 * </p>
	 * 
	 * @return List<SPDocumentTypeMapping>
	 */
	List<SPDocumentTypeMapping> getAllLoadedSPDocumentTypeMapping();
	
	/**
	 * <p>
	 * Get all enabled records of SPDocumentTypeMapping.
	 * </p>
	 * 
	 * @return List<SPDocumentTypeMapping>
	 */
	List<SPDocumentTypeMapping> getAllEnabledSPDocumentTypeMapping();
	
	/**
	 * <p>
	 * Get all enabled, loaded records of SPDocumentTypeMapping.
	 * </p>
	 * 
	 * @return List<SPDocumentTypeMapping>
	 */
	List<SPDocumentTypeMapping> getAllEnabledLoadedSPDocumentTypeMapping();

	/**
	 * <p>
	 * Add new record of SPDocumentTypeMapping in database.
	 * </p>
	 */
	void insertSPDocumentTypeMapping(SPDocumentTypeMapping spDocumentTypeMapping);
	
	/**
	 * <p>
	 * Update/Modify record of SPDocumentTypeMapping in database.
	 * </p>
	 */
	void updateSPDocumentTypeMapping(SPDocumentTypeMapping spDocumentTypeMapping);
	
	/**
	 * <p>
	 * Delete record of SPDocumentTypeMapping in database.
	 * </p>
	 */
	void removeSPDocumentTypeMapping(SPDocumentTypeMapping spDocumentTypeMapping);
}
