/*
 * Holds a FuzzyDB lookup configuration on both sides of GWT RPC: table, connection, row id,
 * enabled flag, confidence factor, a list of column mappings and a list of named additional
 * properties. The constructor seeds six named properties with starting values. Later calls change
 * those properties by name, either by replacing one entry that already exists or by swapping in a
 * whole new list. Column mappings are found by column name or replaced by id, both within the list
 * that the getter hands out. Lookups by name ignore case.
 */
package com.telrinex.gxt.core.shared.dto;

import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.List;

public class FuzzyDBDTO implements IsSerializable {
    private long fuzzyKeyMappingId;
    private String rowID;
    private String tableName;
    private ConnectionsDTO connectionsDTO;
    /**
     * Starts true, so a fresh configuration counts as enabled until setEnabled(false) is called.
     */
    private boolean isEnabled = true;
    /**
     * Boxed and null until set; the getter turns null into 1.0 on the first read.
     */
    private Float confMultiplyingFactor;
    private List<FuzzyDBMappingDTO> listOfMappings;
    private List<FuzzyDBDocAdditionalPropertyMappingDTO> fuzzyDocAddPropMappingDTOLst;
    /**
     * Starts true and changes only through setNew.
     */
    private boolean isNew = true;
    private boolean isDeleted;

    public List<FuzzyDBDocAdditionalPropertyMappingDTO> getFuzzyDocAddPropMappingDTOLst() {
        return fuzzyDocAddPropMappingDTOLst;
    }

    /**
     * Replaces the list, defaults from the constructor included, with a copy of the given entries,
     * so stored values are the ones found by name. The copy also keeps the list whole when it is
     * given its own list back. A null or empty argument leaves the list unchanged.
     */
    public void setFuzzyDocAddPropMappingDTOLst(final List<FuzzyDBDocAdditionalPropertyMappingDTO> fuzzyDocAddPropMappingDTOLst) {
        if (!CollectionUtil.isEmpty(fuzzyDocAddPropMappingDTOLst)) {
            this.fuzzyDocAddPropMappingDTOLst = new ArrayList<FuzzyDBDocAdditionalPropertyMappingDTO>(fuzzyDocAddPropMappingDTOLst);
        }
    }

    /**
     * Walks the list in order and returns the first entry whose name equals the argument, ignoring
     * case, or null when nothing matches or the list is empty. For example,
     * "FUZZYDB.THRESHOLDVALUE" on a freshly built object finds the seeded entry whose value is
     * "5".
     */
    public FuzzyDBDocAdditionalPropertyMappingDTO getFuzzyDBAddPropByName(final String fuzzyDBAddPropName) {
        FuzzyDBDocAdditionalPropertyMappingDTO mappingDTO = null;
        if (!CollectionUtil.isEmpty(this.fuzzyDocAddPropMappingDTOLst)) {
            for (FuzzyDBDocAdditionalPropertyMappingDTO fuzzyDBAddPropNode : this.fuzzyDocAddPropMappingDTOLst) {
                if (fuzzyDBAddPropName.equalsIgnoreCase(fuzzyDBAddPropNode.getFuzzyAddPropMappingName())) {
                    mappingDTO = fuzzyDBAddPropNode;
                    break;
                }
            }
        }
        return mappingDTO;
    }

    /**
     * Seeds the property list in a fixed order. addFuzzyAdditionalPropMapping replaces and never
     * appends, so it can change only the names seeded here or present after
     * setFuzzyDocAddPropMappingDTOLst. The column mapping list starts empty, not null.
     */
    public FuzzyDBDTO() {
        listOfMappings = new ArrayList<FuzzyDBMappingDTO>();
        fuzzyDocAddPropMappingDTOLst = new ArrayList<FuzzyDBDocAdditionalPropertyMappingDTO>();
        FuzzyDBDocAdditionalPropertyMappingDTO additionalPropertyDTO = new FuzzyDBDocAdditionalPropertyMappingDTO();
        additionalPropertyDTO.setFuzzyAddPropMappingName("fuzzydb.include_pages");
        additionalPropertyDTO.setAdditionalPropertyValue("ALLPAGES");
        fuzzyDocAddPropMappingDTOLst.add(additionalPropertyDTO);
        additionalPropertyDTO = new FuzzyDBDocAdditionalPropertyMappingDTO();
        additionalPropertyDTO.setFuzzyAddPropMappingName("fuzzydb.thresholdValue");
        additionalPropertyDTO.setAdditionalPropertyValue("5");
        fuzzyDocAddPropMappingDTOLst.add(additionalPropertyDTO);
        additionalPropertyDTO = new FuzzyDBDocAdditionalPropertyMappingDTO();
        additionalPropertyDTO.setFuzzyAddPropMappingName("fuzzydb.ingore_list");
        additionalPropertyDTO.setAdditionalPropertyValue("");
        fuzzyDocAddPropMappingDTOLst.add(additionalPropertyDTO);
        additionalPropertyDTO = new FuzzyDBDocAdditionalPropertyMappingDTO();
        additionalPropertyDTO.setFuzzyAddPropMappingName("fuzzydb.search.columnName");
        additionalPropertyDTO.setAdditionalPropertyValue("");
        fuzzyDocAddPropMappingDTOLst.add(additionalPropertyDTO);
        additionalPropertyDTO = new FuzzyDBDocAdditionalPropertyMappingDTO();
        additionalPropertyDTO.setFuzzyAddPropMappingName("fuzzydb.search.switch");
        additionalPropertyDTO.setAdditionalPropertyValue("false");
        fuzzyDocAddPropMappingDTOLst.add(additionalPropertyDTO);
        additionalPropertyDTO = new FuzzyDBDocAdditionalPropertyMappingDTO();
        additionalPropertyDTO.setFuzzyAddPropMappingName("fuzzydb.max_search_results");
        additionalPropertyDTO.setAdditionalPropertyValue("50");
        fuzzyDocAddPropMappingDTOLst.add(additionalPropertyDTO);
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(final boolean isNew) {
        this.isNew = isNew;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(final boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    /**
     * @return the rowID
     */
    public String getRowID() {
        return rowID;
    }

    /**
     * @param rowID the rowID to set
     */
    public void setRowID(final String rowID) {
        this.rowID = rowID;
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
    public void setConnectionsDTO(final ConnectionsDTO connectionsDTO) {
        this.connectionsDTO = connectionsDTO;
    }

    /**
     * @return the listOfMappings
     */
    public List<FuzzyDBMappingDTO> getListOfMappings() {
        // Returns the live list, so changes made through it show up in getMappingByColumnName,
        // update and addFuzzyMapping.
        return listOfMappings;
    }

    /**
     * Gets the field mapping with given column name.
     * 
     * @param columnName {@link String}
     * @return {@link FuzzyDBMappingDTO}
     */
    public FuzzyDBMappingDTO getMappingByColumnName(final String columnName) {
        FuzzyDBMappingDTO mappingDTO = null;
        // A null or empty column name, or an empty list, returns null without searching. Null
        // entries are skipped, the match ignores case and the first hit wins, so "customer_id"
        // finds an entry whose column is "CUSTOMER_ID".
        if (!CollectionUtil.isEmpty(listOfMappings) && !StringUtil.isNullOrEmpty(columnName)) {
            for (final FuzzyDBMappingDTO mappingDTOFromList : listOfMappings) {
                if (mappingDTOFromList != null && columnName.equalsIgnoreCase(mappingDTOFromList.getColumnName())) {
                    mappingDTO = mappingDTOFromList;
                    break;
                }
            }
        }
        return mappingDTO;
    }

    /**
     * @param listOfMappings the listOfMappings to set
     */

    public void setListOfMappings(final List<FuzzyDBMappingDTO> listOfMappings) {
        // Stores the caller's list itself, so later changes on either side are shared. Null is
        // accepted, and addFuzzyMapping creates a new empty list on its next call.
        this.listOfMappings = listOfMappings;
    }

    /**
     * Appends without checking for an existing entry with the same column or id, so duplicates are
     * kept.
     */
    public void addFuzzyMapping(FuzzyDBMappingDTO fuzzyDBMappingDTO) {
        if (null == listOfMappings) {
            listOfMappings = new ArrayList<FuzzyDBMappingDTO>();
        }
        this.listOfMappings.add(fuzzyDBMappingDTO);
    }

    /**
     * Replaces the first entry whose name matches the argument's name, ignoring case. A name not
     * already in the list is dropped, not added, and a null argument does nothing.
     */
    public void addFuzzyAdditionalPropMapping(final FuzzyDBDocAdditionalPropertyMappingDTO fuzzyDBAddPropDTO) {
        if (fuzzyDBAddPropDTO != null) {
            for (int i = 0; i < fuzzyDocAddPropMappingDTOLst.size(); i++) {
                if (fuzzyDBAddPropDTO.getFuzzyAddPropMappingName().equalsIgnoreCase(
                        fuzzyDocAddPropMappingDTOLst.get(i).getFuzzyAddPropMappingName())) {
                    // Removes and then appends, so the replaced property moves to the end of the
                    // list; with the six seeded entries, replacing "fuzzydb.thresholdValue" makes
                    // it the sixth. The break ends the search at the first match.
                    fuzzyDocAddPropMappingDTOLst.remove(i);
                    fuzzyDocAddPropMappingDTOLst.add(fuzzyDBAddPropDTO);
                    break;
                }
            }

        }
    }

    /**
     * @return the tableName
     */
    public String getTableName() {
        return tableName;
    }

    /**
     * @param tableName the tableName to set
     */
    public void setTableName(final String tableName) {
        this.tableName = tableName;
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
    public void setEnabled(final boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    /**
     * @return confMultiplyingFactor
     */
    public float getConfidenceMultiplyingFactor() {
        // On the first read with no value set, stores 1.0f in the field, so this read and every
        // later one return 1.0 until setConfidenceMultiplyingFactor is called.
        if (null == confMultiplyingFactor) {
            confMultiplyingFactor = 1.0f;
        }
        return confMultiplyingFactor;
    }

    /**
     * @param confMultiplyingFactor the confMultiplyingFactor to set
     */
    public void setConfidenceMultiplyingFactor(final float confMultiplyingFactor) {
        this.confMultiplyingFactor = confMultiplyingFactor;
    }

    /**
     * @return the fuzzyKeyMappingId
     */
    public long getFuzzyKeyMappingId() {
        return fuzzyKeyMappingId;
    }

    /**
     * @param fuzzyKeyMappingId the fuzzyKeyMappingId to set
     */
    public void setFuzzyKeyMappingId(final long fuzzyKeyMappingId) {
        this.fuzzyKeyMappingId = fuzzyKeyMappingId;
    }

    /**
     * Updates FuzzyDBMappingDTO in list of FuzzyDBMappingDTO found by the given Id.
     * Finds FuzzyDBMappingDTO in the list with given Id, If found, updates
     * it with the FuzzyDBMappingDTO passed.
     * 
     * @param fuzzyDbKeyMappingSelected {@link FuzzyDBMappingDTO}
     */
    public void update(final FuzzyDBMappingDTO fuzzyDbKeyMappingSelected) {
        // A null argument does nothing. Ids are compared for each non-null entry and the loop does
        // not stop at a match, so every entry with that id is replaced at its own index; list
        // order and size stay the same.
        if (null != fuzzyDbKeyMappingSelected) {
            int index = 0;
            for (final FuzzyDBMappingDTO fuzzyDBMappingDTO : listOfMappings) {
                if (null != fuzzyDBMappingDTO && fuzzyDBMappingDTO.getId() == fuzzyDbKeyMappingSelected.getId()) {
                    listOfMappings.set(index, fuzzyDbKeyMappingSelected);
                }
                index++;
            }

        }
    }

}
