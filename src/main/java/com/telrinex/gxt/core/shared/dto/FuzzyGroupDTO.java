package com.telrinex.gxt.core.shared.dto;

import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.List;

/**
 * This DTO contains the information related to a fuzzy group, for e.g. its connection, table name, the list of
 * fuzzy group index mappings and the additional properties of this group.
 */
public class FuzzyGroupDTO implements IsSerializable, Cloneable {

	private long groupKeyId;

	private String primaryKey;

	private String databaseTableName;

	private ConnectionsDTO connectionsDTO;

	private boolean isEnabled = true;

	private Float confMultiplyingFactor;

	private String groupName;

	private FuzzyFieldGroupDetailsDTO fuzzyFieldGroupDetailsDTO;

	private List<FuzzyGroupMappingDTO> listOfMappings = new ArrayList<FuzzyGroupMappingDTO>();

	private List<FuzzyDBGrpAdditionalPropMappingDTO> fuzzyGrpAddPropMappingDTOLst = new ArrayList<FuzzyDBGrpAdditionalPropMappingDTO>();

	private boolean isNew;

	private boolean isDeleted;

	
	/**
	 * Every new group starts with six default additional properties, so name lookups and
	 * replacements find an entry to act on. The details DTO is still null here, so each default
	 * gets a null back-reference.
	 */
	public FuzzyGroupDTO() {
		
		FuzzyDBGrpAdditionalPropMappingDTO fuzzyDBGrpAdditionalPropMapping = new FuzzyDBGrpAdditionalPropMappingDTO();
		fuzzyDBGrpAdditionalPropMapping.setFuzzyAddPropMappingName("fuzzydb.include_pages");
		fuzzyDBGrpAdditionalPropMapping.setAdditionalPropertyValue("ALLPAGES");
		fuzzyDBGrpAdditionalPropMapping.setFieldFuzzyGrpDetailsDTO(fuzzyFieldGroupDetailsDTO);
		fuzzyGrpAddPropMappingDTOLst.add(fuzzyDBGrpAdditionalPropMapping);

		fuzzyDBGrpAdditionalPropMapping = new FuzzyDBGrpAdditionalPropMappingDTO();
		fuzzyDBGrpAdditionalPropMapping.setFuzzyAddPropMappingName("fuzzydb.thresholdValue");
		fuzzyDBGrpAdditionalPropMapping.setAdditionalPropertyValue("5");
		fuzzyDBGrpAdditionalPropMapping.setFieldFuzzyGrpDetailsDTO(fuzzyFieldGroupDetailsDTO);
		fuzzyGrpAddPropMappingDTOLst.add(fuzzyDBGrpAdditionalPropMapping);

		fuzzyDBGrpAdditionalPropMapping = new FuzzyDBGrpAdditionalPropMappingDTO();
		fuzzyDBGrpAdditionalPropMapping.setFuzzyAddPropMappingName("fuzzydb.ingore_list");
		fuzzyDBGrpAdditionalPropMapping.setAdditionalPropertyValue("");
		fuzzyDBGrpAdditionalPropMapping.setFieldFuzzyGrpDetailsDTO(fuzzyFieldGroupDetailsDTO);
		fuzzyGrpAddPropMappingDTOLst.add(fuzzyDBGrpAdditionalPropMapping);

		fuzzyDBGrpAdditionalPropMapping = new FuzzyDBGrpAdditionalPropMappingDTO();
		fuzzyDBGrpAdditionalPropMapping.setFuzzyAddPropMappingName("fuzzydb.search.columnName");
		fuzzyDBGrpAdditionalPropMapping.setAdditionalPropertyValue("");
		fuzzyDBGrpAdditionalPropMapping.setFieldFuzzyGrpDetailsDTO(fuzzyFieldGroupDetailsDTO);
		fuzzyGrpAddPropMappingDTOLst.add(fuzzyDBGrpAdditionalPropMapping);

		fuzzyDBGrpAdditionalPropMapping = new FuzzyDBGrpAdditionalPropMappingDTO();
		fuzzyDBGrpAdditionalPropMapping.setFuzzyAddPropMappingName("fuzzydb.search.switch");
		fuzzyDBGrpAdditionalPropMapping.setAdditionalPropertyValue("false");
		fuzzyDBGrpAdditionalPropMapping.setFieldFuzzyGrpDetailsDTO(fuzzyFieldGroupDetailsDTO);
		fuzzyGrpAddPropMappingDTOLst.add(fuzzyDBGrpAdditionalPropMapping);

		fuzzyDBGrpAdditionalPropMapping = new FuzzyDBGrpAdditionalPropMappingDTO();
		fuzzyDBGrpAdditionalPropMapping.setFuzzyAddPropMappingName("fuzzydb.max_search_results");
		fuzzyDBGrpAdditionalPropMapping.setAdditionalPropertyValue("50");
		fuzzyDBGrpAdditionalPropMapping.setFieldFuzzyGrpDetailsDTO(fuzzyFieldGroupDetailsDTO);
		fuzzyGrpAddPropMappingDTOLst.add(fuzzyDBGrpAdditionalPropMapping);
	}
	
	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	
	public FuzzyFieldGroupDetailsDTO getFuzzyGroupDetailsDTO() {
		return fuzzyFieldGroupDetailsDTO;
	}

	public void setFuzzyGroupDetailsDTO(FuzzyFieldGroupDetailsDTO fuzzyFieldGroupDetailsDTO) {
		this.fuzzyFieldGroupDetailsDTO = fuzzyFieldGroupDetailsDTO;
	}	
	
	/**
	 * The list is created on demand if it is null, so callers never get null back.
	 */
	public List<FuzzyDBGrpAdditionalPropMappingDTO> getFuzzyGrpAddPropMappingDTOLst() {
		if(fuzzyGrpAddPropMappingDTOLst == null){
			fuzzyGrpAddPropMappingDTOLst = new ArrayList<FuzzyDBGrpAdditionalPropMappingDTO>();
		}
		return fuzzyGrpAddPropMappingDTOLst;
	}

	/**
	 * Null or empty input is ignored and the current entries, including the defaults, are kept.
	 * Otherwise the existing list instance is cleared and refilled rather than replaced.
	 */
	public void setFuzzyGrpAddPropMappingDTOLst(List<FuzzyDBGrpAdditionalPropMappingDTO> fuzzyGrpAddPropMappingDTOLst) {
		if (null != fuzzyGrpAddPropMappingDTOLst && !CollectionUtil.isEmpty(fuzzyGrpAddPropMappingDTOLst)) {
			if (!CollectionUtil.isEmpty(fuzzyGrpAddPropMappingDTOLst)) {
				this.fuzzyGrpAddPropMappingDTOLst.clear();
				this.fuzzyGrpAddPropMappingDTOLst.addAll(fuzzyGrpAddPropMappingDTOLst);
			}
		}
	}

	/**
	 * Returns the first mapping whose numeric id matches, or null if none does.
	 */
	public FuzzyGroupMappingDTO getFuzzyGroupMappingDTOById(final long uid) {
		FuzzyGroupMappingDTO fuzzyGoupMappingDTO = null;
		for (FuzzyGroupMappingDTO fuzzyGoupMappingDTOtemp : listOfMappings) {
			if (fuzzyGoupMappingDTOtemp.getId() == uid) {
				fuzzyGoupMappingDTO = fuzzyGoupMappingDTOtemp;
				break;
			}
		}
		return fuzzyGoupMappingDTO;
	}

	/**
	 * Name matching ignores case. There is no break, so with duplicate names the last match wins.
	 * A null name throws when the list is not empty.
	 */
	public FuzzyDBGrpAdditionalPropMappingDTO getFuzzyDBAddPropByName(final String name) {
		FuzzyDBGrpAdditionalPropMappingDTO fuzzyDBGrpAdditionalPropMapping = null;
		if (null == this.listOfMappings) {
			this.listOfMappings = new ArrayList<FuzzyGroupMappingDTO>();
		}
		if (!CollectionUtil.isEmpty(this.fuzzyGrpAddPropMappingDTOLst)) {
			for (FuzzyDBGrpAdditionalPropMappingDTO fuzzyDBGrpAdditionalPropMappingTemp : this.fuzzyGrpAddPropMappingDTOLst) {
				if (name.equalsIgnoreCase(fuzzyDBGrpAdditionalPropMappingTemp.getFuzzyAddPropMappingName())) {
					fuzzyDBGrpAdditionalPropMapping = fuzzyDBGrpAdditionalPropMappingTemp;
				}
			}
		}
		return fuzzyDBGrpAdditionalPropMapping;
	}

	/**
	 * 
	 * @return isNew
	 */
	public boolean isNew() {
		return isNew;
	}

	/**
	 * @param isNew the isNew to set
	 */
	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	/**
	 * @param isDeleted the isDeleted to set
	 */
	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	/**
	 * 
	 * @return isDeleted
	 */
	public boolean isDeleted() {
		return isDeleted;
	}

	/**
	 * 
	 * @return primary key (of some other entity)
	 */
	public String getRowID() {
		return primaryKey;
	}

	/**
	 * 
	 * @param primary key (of some other entity)
	 */
	public void setRowID(String primaryKey) {
		this.primaryKey = primaryKey;
	}

	/**
	 * @return the connectionsDTO
	 */
	public ConnectionsDTO getConnectionsDTO() {
		return connectionsDTO;
	}

	/**
	 * @param connectionsDTO the connectionsDTO to set
	 */
	public void setConnectionsDTO(ConnectionsDTO connectionsDTO) {
		this.connectionsDTO = connectionsDTO;
	}

	/**
	 * @return the listOfMappings
	 */
	public List<FuzzyGroupMappingDTO> getListOfMappings() {
		return listOfMappings;
	}

	/**
	 * This method is used to filter and get the FuzzyGroupMappingDTO object with the help of the column name.
	 * 
	 * @param columnName column name.
	 * @return FuzzyGroupMappingDTO object if found else null.
	 */
	public FuzzyGroupMappingDTO getMappingByColumnName(final String columnName) {
		FuzzyGroupMappingDTO fuzzyGroupMappingDTO = null;
		// A null or empty column name, or an empty mapping list, returns null without scanning.
		if (!CollectionUtil.isEmpty(listOfMappings) && !StringUtil.isNullOrEmpty(columnName)) {
			for (FuzzyGroupMappingDTO grpMappingDTO : listOfMappings) {
				if (grpMappingDTO != null && columnName.equalsIgnoreCase(grpMappingDTO.getColumnName())) {
					fuzzyGroupMappingDTO = grpMappingDTO;
					break;
				}
			}
		}
		return fuzzyGroupMappingDTO;
	}

	/**
	 * @param listOfMappings the listOfMappings to set
	 */
	public void setListOfMappings(List<FuzzyGroupMappingDTO> listOfMappings) {
		// An empty or null list leaves the current mappings as they are. The list cannot be
		// cleared through this setter.
		if (!CollectionUtil.isEmpty(listOfMappings)) {
			this.listOfMappings.clear();
			this.listOfMappings.addAll(listOfMappings);
		}
	}

	/**
	 * This method adds the given fuzzy mapping to the list of mappings.
	 * 
	 * @param fuzzyMapping the fuzzyMapping to add
	 */
	public void addFuzzyMapping(FuzzyGroupMappingDTO fuzzyMapping) {
		// No duplicate or null check is made. Lookups by id and by column name return the first
		// match.
		listOfMappings.add(fuzzyMapping);
	}

	/**
	 * This method replaces the additional property mapping having the same name as the given one. Null mappings and
	 * mappings with a name not yet present are ignored.
	 * 
	 * @param fuzzyDBGrpAdditionalPropMappingDTO the additional property mapping to set
	 */
	public void addFuzzyAdditionalPropMapping(FuzzyDBGrpAdditionalPropMappingDTO fuzzyDBGrpAdditionalPropMappingDTO) {
		// Only an existing entry with the same name, ignoring case, is replaced. The replacement
		// goes to the end of the list, so the order changes. A mapping with a new name is dropped.
		// A null name on the given mapping throws.
		if (fuzzyDBGrpAdditionalPropMappingDTO != null) {
			for (int i = 0; i < fuzzyGrpAddPropMappingDTOLst.size(); i++) {
				if (fuzzyDBGrpAdditionalPropMappingDTO.getFuzzyAddPropMappingName().equalsIgnoreCase(fuzzyGrpAddPropMappingDTOLst.get(i).getFuzzyAddPropMappingName())) {
					fuzzyGrpAddPropMappingDTOLst.remove(i);
					fuzzyGrpAddPropMappingDTOLst.add(fuzzyDBGrpAdditionalPropMappingDTO);
					break;
				}
			}
		}
	}

	/**
	 * @return the databaseTableName
	 */
	public String getTableName() {
		return databaseTableName;
	}

	/**
	 * @param databaseTableName the databaseTableName to set
	 */
	public void setTableName(String databaseTableName) {
		this.databaseTableName = databaseTableName;
	}

	/**
	 * @return the isEnabled
	 */
	public boolean isEnabled() {
		return isEnabled;
	}

	/**
	 * @param isEnabled the isEnabled to set
	 */
	public void setEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;
	}

	/**
	 * @return the confMultiplyingFactor
	 */
	public Float getConfidenceMultiplyingFactor() {
		if (null == confMultiplyingFactor) {
			confMultiplyingFactor = 1.0f;
		}
		return confMultiplyingFactor;
	}

	/**
	 * @param confMultiplyingFactor the confMultiplyingFactor to set
	 */
	public void setConfidenceMultiplyingFactor(float confidenceMultiplyingFactor) {
		this.confMultiplyingFactor = confidenceMultiplyingFactor;
	}

	/**
	 * @return the fuzzyKeyMappingId
	 */
	public long getFuzzyKeyMappingId() {
		return groupKeyId;
	}

	/**
	 * @param fuzzyKeyMappingId the fuzzyKeyMappingId to set
	 */
	public void setFuzzyKeyMappingId(long fuzzyKeyMappingId) {
		this.groupKeyId = fuzzyKeyMappingId;
	}

	/**
	 * This method is used to update the FuzzyGroupMappingDTO object in the list.
	 * 
	 * @param fuzzyGroupMappingDTO the FuzzyGroupMappingDTO object to be updated.
	 */
	public void update(final FuzzyGroupMappingDTO fuzzyGroupMappingDTO) {
		if (null != fuzzyGroupMappingDTO) {
			int i = 0;
			for (FuzzyGroupMappingDTO grpMappingDTO : listOfMappings) {
				if (null != grpMappingDTO && grpMappingDTO.getIdentifier().equals(fuzzyGroupMappingDTO.getIdentifier())) {
					listOfMappings.set(i, fuzzyGroupMappingDTO);
				}
				i++;
			}
		}
	}

	/**
	 * This is a deep copy. The connection, the details DTO and every mapping are cloned, and each
	 * cloned child is pointed at the new details object instead of the source's.
	 */
	public FuzzyGroupDTO clone() {
		FuzzyGroupDTO newFuzzyGroup = new FuzzyGroupDTO();
		// A factor that was never set or read stays unset in the copy.
		if (null != confMultiplyingFactor) {
			newFuzzyGroup.setConfidenceMultiplyingFactor(confMultiplyingFactor);
		}
		newFuzzyGroup.setEnabled(isEnabled);
		newFuzzyGroup.setFuzzyKeyMappingId(groupKeyId);
		newFuzzyGroup.setNew(isNew);
		newFuzzyGroup.setDeleted(isDeleted);
		newFuzzyGroup.setGroupName(groupName);
		newFuzzyGroup.setTableName(databaseTableName);
		newFuzzyGroup.setRowID(primaryKey);

		ConnectionsDTO connection = null == connectionsDTO ? null : connectionsDTO.clone();
		newFuzzyGroup.setConnectionsDTO(connection);
		FuzzyFieldGroupDetailsDTO newfuzzyFieldGroupDetails = new FuzzyFieldGroupDetailsDTO();
		// The details object created on the line above is discarded. A null source details object
		// stays null in the copy.
		newfuzzyFieldGroupDetails = null == fuzzyFieldGroupDetailsDTO ? null : fuzzyFieldGroupDetailsDTO.clone();
		List<FuzzyGroupMappingDTO> copiedMappings = new ArrayList<FuzzyGroupMappingDTO>(1);
		for (FuzzyGroupMappingDTO grpMAppingDTO : listOfMappings) {
			FuzzyGroupMappingDTO grpMAppingDTOClone = grpMAppingDTO.clone();
			grpMAppingDTOClone.setFuzzyFieldGrpDetailsDTO(newfuzzyFieldGroupDetails);
			copiedMappings.add(grpMAppingDTOClone);
		}

		List<FuzzyDBGrpAdditionalPropMappingDTO> copiedAdditionalpropMappings = new ArrayList<FuzzyDBGrpAdditionalPropMappingDTO>(1);
		for (FuzzyDBGrpAdditionalPropMappingDTO grpAddPropMAppingDTO : fuzzyGrpAddPropMappingDTOLst) {
			FuzzyDBGrpAdditionalPropMappingDTO grpAddPropMAppingDTOClone = grpAddPropMAppingDTO.clone();
			grpAddPropMAppingDTOClone.setFieldFuzzyGrpDetailsDTO(newfuzzyFieldGroupDetails);
			copiedAdditionalpropMappings.add(grpAddPropMAppingDTOClone);
		}

		// The copied list is never empty, because the constructor always adds six defaults, so
		// this setter replaces the new group's defaults.
		newFuzzyGroup.setFuzzyGrpAddPropMappingDTOLst(copiedAdditionalpropMappings);
		newFuzzyGroup.setFuzzyGroupDetailsDTO(newfuzzyFieldGroupDetails);
		// If the source has no mappings, this call does nothing and the copy keeps its own empty
		// list.
		newFuzzyGroup.setListOfMappings(copiedMappings);

		// This wires the back-references so the cloned details object points at the cloned
		// connection, mappings and group, not at the originals.
		if (null != newfuzzyFieldGroupDetails) {
			newfuzzyFieldGroupDetails.setFieldFuzzyConnectionMappingDTO(connection);
			newfuzzyFieldGroupDetails.setFuzzyGroupIndexFields(copiedMappings);
			newfuzzyFieldGroupDetails.setFuzzyGroupDTO(newFuzzyGroup);
		}

		return newFuzzyGroup;
	}
	
	/**
	 * Checks if this group has at least one valid fuzzy mapping.
	 * It is possible that this mapping list is empty. Or, that it
	 * contains mappings, but they are all marked deleted.
	 * @return true, if this group has at least one valid fuzzy mapping.
	 */
	public boolean containsFuzzyMapping() {
		boolean result = false;
		if (null != listOfMappings && listOfMappings.size() > 0){
			for (int i = 0; i < listOfMappings.size(); i++) {
				FuzzyGroupMappingDTO map = listOfMappings.get(i);
				if (null != map && !map.isDeleted()){
					result = true;
					break;
				}
			}
		}
		return result; 
	}
}
