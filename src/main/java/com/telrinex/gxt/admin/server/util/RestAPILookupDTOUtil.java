package com.telrinex.gxt.admin.server.util;

import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.restapi.domain.RestAPILookupFieldMapping;
import com.telrinex.dcma.restapi.domain.RestAPILookupGroup;
import com.telrinex.dcma.restapi.domain.RestAPILookupParamMapping;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.RestAPILookupBasicAuthDTO;
import com.telrinex.gxt.core.shared.dto.RestAPILookupConnectionDTO;
import com.telrinex.gxt.core.shared.dto.RestAPILookupCustomJarDTO;
import com.telrinex.gxt.core.shared.dto.RestAPILookupFieldMappingDTO;
import com.telrinex.gxt.core.shared.dto.RestAPILookupGroupDTO;
import com.telrinex.gxt.core.shared.dto.RestAPILookupRequestParamDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves the REST API lookup groups of a document type (connection or custom jar, field mappings, request parameters)
 * between the entities and the DTOs of the REST API lookup screen.
 */
public final class RestAPILookupDTOUtil {

	private RestAPILookupDTOUtil() {
	}

	/**
	 * Gives the document type DTO the REST API lookup groups of the document type; each carries the database id of its
	 * entity as identifier.
	 */
	public static void addRestAPILookupGroupDTOs(final DocumentType documentType, final DocumentTypeDTO documentTypeDTO) {
		final List<RestAPILookupGroupDTO> groupDTOs = new ArrayList<RestAPILookupGroupDTO>();
		for (final RestAPILookupGroup group : documentType.getRestAPILookupGroups()) {
			final RestAPILookupGroupDTO groupDTO = new RestAPILookupGroupDTO();
			// The database id becomes the identifier; applyRestAPILookupGroups finds the existing
			// group by it.
			groupDTO.setIdentifier(group.getId());
			groupDTO.setGroupName(group.getGroupName());
			groupDTO.setAuthenticationType(group.getAuthenticationType());
			groupDTO.setWeight(group.getWeight());
			groupDTO.setEnabled(group.isEnabled());
			// A connection DTO is made only when a REST URL is set, and a custom jar DTO only when
			// a jar path is set; a group can get both or neither.
			if (null != group.getRestURL()) {
				final RestAPILookupConnectionDTO connectionDTO = new RestAPILookupConnectionDTO();
				connectionDTO.setRestURL(group.getRestURL());
				connectionDTO.setRequestType(group.getRequestType());
				connectionDTO.setResponseType(group.getResponseType());
				// Basic authentication is given only when a user name is stored.
				if (null != group.getUserName()) {
					connectionDTO.setRestAPILookupBasicAuthDTO(new RestAPILookupBasicAuthDTO());
					connectionDTO.getRestAPILookupBasicAuthDTO().setUsername(group.getUserName());
					connectionDTO.getRestAPILookupBasicAuthDTO().setPassword(group.getPassword());
				}
				groupDTO.setRestAPILookupConnectionDTO(connectionDTO);
			}
			if (null != group.getJarPath()) {
				final RestAPILookupCustomJarDTO customJarDTO = new RestAPILookupCustomJarDTO();
				customJarDTO.setJarPath(group.getJarPath());
				customJarDTO.setClassName(group.getClassName());
				// Connection and custom jar share the one response type field of the entity.
				customJarDTO.setResponseType(group.getResponseType());
				groupDTO.setRestAPILookupCustomJarDTO(customJarDTO);
			}
			final List<RestAPILookupFieldMappingDTO> mappingDTOs = new ArrayList<RestAPILookupFieldMappingDTO>();
			for (final RestAPILookupFieldMapping mapping : group.getRestAPILookupFieldMappings()) {
				final RestAPILookupFieldMappingDTO mappingDTO = new RestAPILookupFieldMappingDTO();
				// Both id and identifier carry the database id of the mapping.
				mappingDTO.setId(mapping.getId());
				mappingDTO.setIdentifier(mapping.getId());
				mappingDTO.setRestAPILookupGroupDTO(groupDTO);
				mappingDTO.setFieldType(mapping.getFieldType());
				mappingDTO.setMappingPath(mapping.getMappingPath());
				mappingDTO.setConfidenceValuePath(mapping.getConfidenceValuePath());
				mappingDTOs.add(mappingDTO);
			}
			groupDTO.setRestAPILookupFieldMappingDTO(mappingDTOs);
			final List<RestAPILookupRequestParamDTO> paramDTOs = new ArrayList<RestAPILookupRequestParamDTO>();
			for (final RestAPILookupParamMapping param : group.getRestAPILookupParamMappings()) {
				final RestAPILookupRequestParamDTO paramDTO = new RestAPILookupRequestParamDTO();
				paramDTO.setIdentifier(param.getId());
				paramDTO.setParamKey(param.getParamKey());
				paramDTO.setParamValue(param.getParamValue());
				paramDTOs.add(paramDTO);
			}
			groupDTO.setRestAPILookupRequestParamDTOs(paramDTOs);
			groupDTOs.add(groupDTO);
		}
		documentTypeDTO.setRestAPILookupGroupDTOs(groupDTOs);
	}

	/**
	 * Adds, changes and removes the REST API lookup groups of the document type as the DTO says: a group not new carries
	 * the database id of its entity as identifier. The field mappings and request parameters of a group are those of its
	 * DTO (not deleted).
	 */
	public static void applyRestAPILookupGroups(final DocumentTypeDTO documentTypeDTO, final DocumentType documentType) {
		if (null != documentTypeDTO.getRestAPILookupGroupDTOs()) {
			for (final RestAPILookupGroupDTO groupDTO : documentTypeDTO.getRestAPILookupGroupDTOs()) {
				if (null != groupDTO) {
					RestAPILookupGroup group = null;
					// New DTOs never match, so each adds a group; when several groups match, the
					// last one wins.
					for (final RestAPILookupGroup existing : documentType.getRestAPILookupGroups()) {
						if (!groupDTO.isNew() && existing.getId() == groupDTO.getIdentifier()) {
							group = existing;
						}
					}
					// A deleted DTO with no matching group (new, or already gone) is ignored.
					if (groupDTO.isDeleted()) {
						if (null != group) {
							documentType.getRestAPILookupGroups().remove(group);
						}
					} else {
						if (null == group) {
							group = new RestAPILookupGroup();
							// The group is linked both ways: it points to the document type and is
							// in its list.
							group.setDocType(documentType);
							documentType.getRestAPILookupGroups().add(group);
						}
						applyRestAPILookupGroup(groupDTO, group);
					}
				}
			}
		}
	}

	/**
	 * Gives the copy of a document type (batch class copy) copies of the REST API lookup groups of the source, with their
	 * connection or custom jar, field mappings and request parameters.
	 */
	public static void copyRestAPILookupGroups(final DocumentType source, final DocumentType copy) {
		// The DTOs carry the ids of the source's groups, so they reach a group of the copy only
		// where the copy has a group of the same id; otherwise they add new groups.
		final DocumentTypeDTO documentTypeDTO = new DocumentTypeDTO();
		addRestAPILookupGroupDTOs(source, documentTypeDTO);
		applyRestAPILookupGroups(documentTypeDTO, copy);
	}

	private static void applyRestAPILookupGroup(final RestAPILookupGroupDTO groupDTO, final RestAPILookupGroup group) {
		final RestAPILookupConnectionDTO connectionDTO = groupDTO.getRestAPILookupConnectionDTO();
		final RestAPILookupBasicAuthDTO basicAuthDTO = null == connectionDTO ? null : connectionDTO.getRestAPILookupBasicAuthDTO();
		final RestAPILookupCustomJarDTO customJarDTO = groupDTO.getRestAPILookupCustomJarDTO();
		group.setGroupName(groupDTO.getGroupName());
		group.setAuthenticationType(groupDTO.getAuthenticationType());
		group.setWeight(groupDTO.getWeight());
		group.setEnabled(groupDTO.isEnabled());
		// Every field is overwritten, so a connection or basic authentication dropped from the DTO
		// clears its values on the entity.
		group.setRestURL(null == connectionDTO ? null : connectionDTO.getRestURL());
		group.setRequestType(null == connectionDTO ? null : connectionDTO.getRequestType());
		// Response type comes from the connection when there is one, else from the custom jar,
		// else null.
		group.setResponseType(null != connectionDTO ? connectionDTO.getResponseType() : null == customJarDTO ? null : customJarDTO.getResponseType());
		group.setUserName(null == basicAuthDTO ? null : basicAuthDTO.getUsername());
		group.setPassword(null == basicAuthDTO ? null : basicAuthDTO.getPassword());
		group.setJarPath(null == customJarDTO ? null : customJarDTO.getJarPath());
		group.setClassName(null == customJarDTO ? null : customJarDTO.getClassName());
		// The mappings are rebuilt from the DTOs as new entities; the ids of the mapping DTOs are
		// not carried over.
		group.getRestAPILookupFieldMappings().clear();
		for (final RestAPILookupFieldMappingDTO mappingDTO : groupDTO.getRestAPILookupFieldMappingDTO()) {
			if (null != mappingDTO && !mappingDTO.isDeleted()) {
				final RestAPILookupFieldMapping mapping = new RestAPILookupFieldMapping();
				mapping.setRestAPILookupGroup(group);
				mapping.setFieldType(mappingDTO.getFieldType());
				mapping.setMappingPath(mappingDTO.getMappingPath());
				mapping.setConfidenceValuePath(mappingDTO.getConfidenceValuePath());
				group.getRestAPILookupFieldMappings().add(mapping);
			}
		}
		group.getRestAPILookupParamMappings().clear();
		// Unlike the field mappings, there is no null or deleted check here; the list the DTO
		// gives for false is taken as it is.
		for (final RestAPILookupRequestParamDTO paramDTO : groupDTO.getRestAPILookupRequestParamDTO(false)) {
			final RestAPILookupParamMapping param = new RestAPILookupParamMapping();
			param.setRestAPILookupGroup(group);
			param.setParamKey(paramDTO.getParamKey());
			param.setParamValue(paramDTO.getParamValue());
			group.getRestAPILookupParamMappings().add(param);
		}
	}
}
