package com.telrinex.gxt.admin.server.util;

import com.telrinex.dcma.da.domain.Connections;
import com.telrinex.dcma.da.domain.DocumentType;
import com.telrinex.dcma.da.domain.FuzzyFieldGroupDetails;
import com.telrinex.dcma.da.domain.FuzzyGroupIndexFieldMapping;
import com.telrinex.dcma.da.domain.FuzzyGroupKeyMapping;
import com.telrinex.dcma.da.service.FieldFuzzyGroupDetailsService;
import com.telrinex.gxt.core.shared.dto.ConnectionsDTO;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.FuzzyFieldGroupDetailsDTO;
import com.telrinex.gxt.core.shared.dto.FuzzyGroupDTO;
import com.telrinex.gxt.core.shared.dto.FuzzyGroupMappingDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves the fuzzy field groups of a document type (connection, table, row id column, fields mapped to columns) between
 * the entities and the DTOs of the fuzzy field groups screen.
 */
public final class FuzzyFieldGroupDTOUtil {

	private FuzzyFieldGroupDTOUtil() {
	}

	/**
	 * Gives the document type DTO the fuzzy field groups of the document type; each carries the database id of its entity
	 * as identifier, its connection the database id of the connection.
	 */
	public static void addFuzzyFieldGroupDTOs(final DocumentType documentType, final DocumentTypeDTO documentTypeDTO) {
		// A new list on each call replaces what the DTO held.
		final List<FuzzyFieldGroupDetailsDTO> groupDTOs = new ArrayList<FuzzyFieldGroupDetailsDTO>();
		for (final FuzzyFieldGroupDetails group : documentType.getFuzzyFieldGroups()) {
			final FuzzyFieldGroupDetailsDTO groupDTO = new FuzzyFieldGroupDetailsDTO();
			groupDTO.setIdentifier(String.valueOf(group.getId()));
			// Marked not new so that applyFuzzyFieldGroups matches it by this identifier.
			groupDTO.setNew(false);
			groupDTO.setEnabled(true);
			groupDTO.setGroupName(group.getGroupName());
			groupDTO.setTableName(group.getTableName());
			groupDTO.setDocumentTypeDTO(documentTypeDTO);
			ConnectionsDTO connectionsDTO = null;
			if (null != group.getFieldFuzzyConnection()) {
				connectionsDTO = new ConnectionsDTO();
				connectionsDTO.setIdentifier(String.valueOf(group.getFieldFuzzyConnection().getId()));
				connectionsDTO.setConnectionName(group.getFieldFuzzyConnection().getConnectionName());
			}
			groupDTO.setFieldFuzzyConnectionMappingDTO(connectionsDTO);
			final FuzzyGroupDTO fuzzyGroupDTO = groupDTO.getFuzzyGroupDTO();
			fuzzyGroupDTO.setFuzzyGroupDetailsDTO(groupDTO);
			fuzzyGroupDTO.setGroupName(group.getGroupName());
			// not stored: the default weight, which the copy the group window keeps for a discard needs
			fuzzyGroupDTO.setConfidenceMultiplyingFactor(groupDTO.getWeight());
			fuzzyGroupDTO.setTableName(group.getTableName());
			fuzzyGroupDTO.setConnectionsDTO(connectionsDTO);
			// A group without a key mapping gives no row id.
			fuzzyGroupDTO.setRowID(null == group.getFuzzyGroupKeyMapping() ? null : group.getFuzzyGroupKeyMapping().getDatabaseColumnName());
			final List<FuzzyGroupMappingDTO> mappingDTOs = new ArrayList<FuzzyGroupMappingDTO>();
			for (final FuzzyGroupIndexFieldMapping mapping : group.getFuzzyGroupIndexFields()) {
				final FuzzyGroupMappingDTO mappingDTO = new FuzzyGroupMappingDTO();
				mappingDTO.setId(mapping.getId());
				mappingDTO.setFuzzyFieldGrpDetailsDTO(groupDTO);
				// The row points at the document type DTO's own field DTO, found by name.
				mappingDTO.setBindedField(null == mapping.getBindedFieldType() ? null : documentTypeDTO.getFieldTypeByName(mapping
						.getBindedFieldType().getName()));
				mappingDTO.setColumnName(mapping.getDatabaseColumnName());
				// A null flag reads as false.
				mappingDTO.setSearchable(Boolean.TRUE.equals(mapping.getIsSearchable()));
				// Each row carries the row id column of its group.
				mappingDTO.setRowID(fuzzyGroupDTO.getRowID());
				mappingDTOs.add(mappingDTO);
			}
			// One list is shared by both DTOs; applyFuzzyFieldGroup reads the rows from the fuzzy
			// group DTO.
			fuzzyGroupDTO.setListOfMappings(mappingDTOs);
			groupDTO.setFuzzyGroupIndexFields(mappingDTOs);
			groupDTOs.add(groupDTO);
		}
		documentTypeDTO.setFieldFuzzyList(groupDTOs);
	}

	/**
	 * Adds, changes and removes the fuzzy field groups of the document type as the DTO says: a group not new carries the
	 * database id of its entity as identifier. The connection (looked up by id, else by name), table, row id column and
	 * the rows (not deleted) of a group are those of its group DTO, and replace those stored.
	 */
	public static void applyFuzzyFieldGroups(final DocumentTypeDTO documentTypeDTO, final DocumentType documentType,
			final FieldFuzzyGroupDetailsService connections) {
		// Without a list the stored groups stay as they are.
		if (null != documentTypeDTO.getFieldFuzzyList()) {
			for (final FuzzyFieldGroupDetailsDTO groupDTO : documentTypeDTO.getFieldFuzzyList()) {
				if (null != groupDTO) {
					FuzzyFieldGroupDetails group = null;
					for (final FuzzyFieldGroupDetails existing : documentType.getFuzzyFieldGroups()) {
						// A new group DTO never matches, even if its identifier equals a stored
						// id; with no match the group counts as new.
						if (!groupDTO.isNew() && String.valueOf(existing.getId()).equals(groupDTO.getIdentifier())) {
							group = existing;
						}
					}
					// A group marked deleted that was never stored changes nothing.
					if (groupDTO.isDeleted()) {
						if (null != group) {
							documentType.getFuzzyFieldGroups().remove(group);
						}
					} else {
						if (null == group) {
							group = new FuzzyFieldGroupDetails();
							group.setDocumentType(documentType);
							documentType.getFuzzyFieldGroups().add(group);
						}
						// The settings come from the nested fuzzy group DTO; the name and table on
						// the group DTO itself are not read here.
						applyFuzzyFieldGroup(groupDTO.getFuzzyGroupDTO(), group, documentType, connections);
					}
				}
			}
		}
	}

	/**
	 * Gives the (new) copy of the document type copies of the fuzzy field groups of the source (same connection, table
	 * and row id column), their rows on the fields of the copy of the same name.
	 */
	public static void copyFuzzyFieldGroups(final DocumentType source, final DocumentType copy) {
		for (final FuzzyFieldGroupDetails sourceGroup : source.getFuzzyFieldGroups()) {
			final FuzzyFieldGroupDetails group = new FuzzyFieldGroupDetails();
			group.setDocumentType(copy);
			// The connection is shared with the source, while the key mapping and rows below are
			// new entities owned by the copy.
			group.setFieldFuzzyConnection(sourceGroup.getFieldFuzzyConnection());
			group.setGroupName(sourceGroup.getGroupName());
			group.setTableName(sourceGroup.getTableName());
			if (null != sourceGroup.getFuzzyGroupKeyMapping()) {
				group.setFuzzyGroupKeyMapping(new FuzzyGroupKeyMapping());
				group.getFuzzyGroupKeyMapping().setDatabaseColumnName(sourceGroup.getFuzzyGroupKeyMapping().getDatabaseColumnName());
			}
			for (final FuzzyGroupIndexFieldMapping sourceMapping : sourceGroup.getFuzzyGroupIndexFields()) {
				final FuzzyGroupIndexFieldMapping mapping = new FuzzyGroupIndexFieldMapping();
				mapping.setFuzzyFieldGroupDetails(group);
				// The fields of the copy must be in place first, since a row binds the copy's
				// field with the source field's name.
				mapping.setBindedFieldType(null == sourceMapping.getBindedFieldType() ? null : copy.getFieldTypeByName(sourceMapping
						.getBindedFieldType().getName()));
				mapping.setDatabaseColumnName(sourceMapping.getDatabaseColumnName());
				mapping.setIsSearchable(sourceMapping.getIsSearchable());
				group.getFuzzyGroupIndexFields().add(mapping);
			}
			copy.getFuzzyFieldGroups().add(group);
		}
	}

	private static void applyFuzzyFieldGroup(final FuzzyGroupDTO fuzzyGroupDTO, final FuzzyFieldGroupDetails group,
			final DocumentType documentType, final FieldFuzzyGroupDetailsService connections) {
		final ConnectionsDTO connectionsDTO = fuzzyGroupDTO.getConnectionsDTO();
		Connections connection = null;
		if (null != connectionsDTO) {
			// The same lookup is tried with the identifier, then with the name. If neither finds
			// one, the group keeps no connection.
			connection = connections.getConnection(connectionsDTO.getIdentifier());
			if (null == connection) {
				connection = connections.getConnection(connectionsDTO.getConnectionName());
			}
		}
		group.setFieldFuzzyConnection(connection);
		group.setGroupName(fuzzyGroupDTO.getGroupName());
		group.setTableName(fuzzyGroupDTO.getTableName());
		// The key mapping is reused and only created when missing; a null row id is stored as a
		// null column.
		if (null == group.getFuzzyGroupKeyMapping()) {
			group.setFuzzyGroupKeyMapping(new FuzzyGroupKeyMapping());
		}
		group.getFuzzyGroupKeyMapping().setDatabaseColumnName(fuzzyGroupDTO.getRowID());
		// Rows are rebuilt on every save as new entities, so their ids change. The clear comes
		// first, so a null row list leaves the group with none.
		group.getFuzzyGroupIndexFields().clear();
		if (null != fuzzyGroupDTO.getListOfMappings()) {
			for (final FuzzyGroupMappingDTO mappingDTO : fuzzyGroupDTO.getListOfMappings()) {
				if (null != mappingDTO && !mappingDTO.isDeleted()) {
					final FuzzyGroupIndexFieldMapping mapping = new FuzzyGroupIndexFieldMapping();
					mapping.setFuzzyFieldGroupDetails(group);
					// Bound to the document type's field that has the DTO field's name.
					mapping.setBindedFieldType(null == mappingDTO.getBindedField() ? null : documentType.getFieldTypeByName(mappingDTO
							.getBindedField().getName()));
					mapping.setDatabaseColumnName(mappingDTO.getColumnName());
					mapping.setIsSearchable(mappingDTO.isSearchable());
					group.getFuzzyGroupIndexFields().add(mapping);
				}
			}
		}
	}
}
