package com.telrinex.dcma.da.dao;

import com.telrinex.dcma.core.dao.CacheableDao;
import com.telrinex.dcma.da.domain.FieldType;
import com.telrinex.dcma.da.domain.SPDocumentTypeMapping;
import com.telrinex.dcma.da.domain.SPMetadataMapping;

import java.util.List;

/**
 * <p>
 * SPMetadataMappingDao an interface for providing method for performing CRUD operations for SPMetadataMapping.
 * </p>
 * 
 */
public interface SPMetadataMappingDao extends CacheableDao<SPMetadataMapping> {

	/**
	 * <p>
	 * get all SPMetadataMappings associated with a FieldType.
	 * </p>
	 * 
	 * @param fieldType fieldType
	 * @return List<SPMetadataMapping> list of SPMetadataMapping,List<SPMetadataMapping>
	 */
	List<SPMetadataMapping> getSPMetadataMappingByFieldType(final FieldType fieldType);
	
	/**
	 * <p>
	 * get all SPMetadataMappings associated with an SPDocumentTypeMapping.
	 * </p>
	 * 
	 * @param spDocType spDocType
	 * @return List<SPMetadataMapping> list of SPMetadataMapping,List<SPMetadataMapping>
	 */
	List<SPMetadataMapping> getSPMetadataMappingBySPDocType(final SPDocumentTypeMapping spDocType);

	/**
	 * <p>
	 * insert a SPMetadataMapping entry.
	 * </p>
	 * 
	 * @param spMetadataMapping spMetadataMapping
	 */
	void insertSPMetadataMapping(SPMetadataMapping spMetadataMapping);
	
	/**
	 * <p>
	 * update a SPMetadataMapping entry.
	 * </p>
	 * 
	 * @param spMetadataMapping spMetadataMapping
	 */
	void updateSPMetadataMapping(SPMetadataMapping spMetadataMapping);

	/**
	 * <p>
	 * delete a SPMetadataMapping entry.
	 * </p>
	 * 
	 * @param spMetadataMapping spMetadataMapping
	 */
	void removeSPMetadataMapping(SPMetadataMapping spMetadataMapping);

}
