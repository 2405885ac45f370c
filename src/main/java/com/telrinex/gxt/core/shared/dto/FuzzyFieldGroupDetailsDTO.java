/*
 * Describes a fuzzy lookup group for a document type: connection, table, group name, weight,
 * flags, the current and previous FuzzyGroupDTO, and a list of index field mappings.
 * getFuzzyGroupDTO and getWeight fill in defaults lazily, so reading them changes state. When one
 * mapping changes, update applies it to both the group object and the index field list. clone
 * gives a copy with its own list but shared referenced objects.
 */
package com.telrinex.gxt.core.shared.dto;

import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.List;

public class FuzzyFieldGroupDetailsDTO implements IsSerializable, Selectable, Cloneable {

    /**
     * Read and written only through isMappingChanged and setMappingChanged; no accessor carries
     * this field's own name.
     */
    private boolean isMappingSaved;
    private boolean isNew;
    private boolean isDeleted;
    private String identifier;
    private ConnectionsDTO fieldFuzzyConnectionMappingDTO;
    private String groupName;
    private String tableName;
    private Float weight;
    private boolean enabled;
    private boolean selected;
    private DocumentTypeDTO documentTypeDTO;
    private FuzzyGroupDTO fuzzyGroupDTO;
    private FuzzyGroupDTO oldFuzzyGrpDTO;

    /**
     * @return the oldFuzzyGrpDTO
     */
    public FuzzyGroupDTO getOldFuzzyGrpDTO() {
        return oldFuzzyGrpDTO;
    }

    /**
     * @param oldFuzzyGrpDTO the oldFuzzyGrpDTO to set
     */
    public void setOldFuzzyGrpDTO(final FuzzyGroupDTO oldFuzzyGrpDTO) {
        this.oldFuzzyGrpDTO = oldFuzzyGrpDTO;
    }

    public FuzzyGroupDTO getFuzzyGroupDTO() {
        // Creates and stores an empty FuzzyGroupDTO on the first read, so this getter never
        // returns null. The field itself can still be null, and update checks the field directly
        // without creating one.
        if (null == fuzzyGroupDTO) {
            fuzzyGroupDTO = new FuzzyGroupDTO();
        }
        return fuzzyGroupDTO;
    }

    /**
     * List of {@link FuzzyGroupMappingDTO}.
     */
    private List<FuzzyGroupMappingDTO> fuzzyGroupIndexFields = new ArrayList<FuzzyGroupMappingDTO>();

    public void setFuzzyGroupDTO(final FuzzyGroupDTO fuzzyGroupDTO) {
        this.fuzzyGroupDTO = fuzzyGroupDTO;
    }

    /**
     * Getter method for isMappingSaved.
     * 
     * @return the isMappingSaved {@link boolean}
     */
    public boolean isMappingChanged() {
        return isMappingSaved;
    }

    /**
     * Setter method for is MappingSaved.
     * 
     * @param isMappingSaved {@link boolean}
     */
    public void setMappingChanged(final boolean isMappingSaved) {
        this.isMappingSaved = isMappingSaved;
    }

    @Override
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

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(final String identifier) {
        this.identifier = identifier;
    }

    /**
     * @return the fieldFuzzyConnectionMappingDTO
     */
    public ConnectionsDTO getFieldFuzzyConnectionMappingDTO() {
        return fieldFuzzyConnectionMappingDTO;
    }

    /**
     * @param fieldFuzzyConnectionMappingDTO the FieldFuzzyConnectionsDTO to set as ConnectionsDTO
     */
    public void setFieldFuzzyConnectionMappingDTO(final ConnectionsDTO fieldFuzzyConnectionMappingDTO) {
        this.fieldFuzzyConnectionMappingDTO = fieldFuzzyConnectionMappingDTO;
    }

    /**
     * @return the groupName {@link String}
     */
    public String getGroupName() {
        return groupName;
    }

    /**
     * @param groupName the groupName to set as {@link String}
     */
    public void setGroupName(final String groupName) {
        this.groupName = groupName;
    }

    /**
     * @return the tableName {@link String}
     */
    public String getTableName() {
        return tableName;
    }

    /**
     * @param tableName the tableName to set as {@link String}
     */
    public void setTableName(final String tableName) {
        this.tableName = tableName;
    }

    /**
     * @return the weight
     */
    public Float getWeight() {
        if (null == weight) {
            // On a read of an unset or null weight, stores 1.0 in the field, so setWeight(null)
            // makes the next read return 1.0 again.
            weight = Float.valueOf(1.0F);
        }
        return weight;
    }

    /**
     * @param weight the weight to set
     */
    public void setWeight(final Float weight) {
        this.weight = weight;
    }

    /**
     * @return the enabled
     */
    public Boolean isEnabled() {
        // Boxes the primitive field, so the result is never null.
        return enabled;
    }

    /**
     * @param enabled the enabled to set
     */
    public void setEnabled(final Boolean enabled) {
        // The argument is unboxed into a primitive field, so it must not be null.
        this.enabled = enabled;
    }

    public List<FuzzyGroupMappingDTO> getFuzzyGroupIndexFields() {
        return fuzzyGroupIndexFields;
    }

    public void setFuzzyGroupIndexFields(final List<FuzzyGroupMappingDTO> fuzzyGroupIndexFields) {
        // A null or empty argument leaves the current entries untouched. Otherwise this object's
        // own list is cleared and the entries are copied in, so the two lists stay separate while
        // the entry objects are shared.
        if (!CollectionUtil.isEmpty(fuzzyGroupIndexFields)) {
            if (null == this.fuzzyGroupIndexFields) {
                this.fuzzyGroupIndexFields = new ArrayList<FuzzyGroupMappingDTO>();
            }
            this.fuzzyGroupIndexFields.clear();
            this.fuzzyGroupIndexFields.addAll(fuzzyGroupIndexFields);
        }
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(final boolean selected) {
        this.selected = selected;
    }

    /**
     * @return the documentTypeDTO
     */
    public DocumentTypeDTO getDocumentTypeDTO() {
        return documentTypeDTO;
    }

    /**
     * @param documentTypeDTO the documentTypeDTO to set
     */
    public void setDocumentTypeDTO(final DocumentTypeDTO documentTypeDTO) {
        this.documentTypeDTO = documentTypeDTO;
    }

    public void addFuzzyGroupIndexFieldMappingDTO(final FuzzyGroupMappingDTO fuzzyGroupIndexField) {
        // Appends to the list with no check for duplicates or null.
        this.fuzzyGroupIndexFields.add(fuzzyGroupIndexField);
    }

    /**
     * Updates FuzzyGroupMappingDTO in list of fuzzyGroupIndexFields.
     * 
     * This methods also updates the associated value (if any) found in fuzzyGroupMapping of fuzzyGroupDTO in FuzzyGroupDetailsDTO.
     * 
     * @param fuzzyGroupIndexField {@link FuzzyGroupMappingDTO}
     */
    public void update(final FuzzyGroupMappingDTO fuzzyGroupIndexField) {
        // The group object is updated first, and only if one exists; reading the field directly
        // avoids the lazy creation that getFuzzyGroupDTO would do.
        if (null != fuzzyGroupDTO) {
            fuzzyGroupDTO.update(fuzzyGroupIndexField);
        }
        // Null entries are skipped, and each entry whose identifier equals the argument's is
        // replaced at its own index. The loop goes on past a match, so entries sharing that
        // identifier are all replaced. A null argument skips this part but has already been passed
        // to the group object.
        if (null != fuzzyGroupIndexField) {
            int index = 0;
            for (final FuzzyGroupMappingDTO FuzzyGroupMappingDTO : fuzzyGroupIndexFields) {
                if (null != FuzzyGroupMappingDTO && FuzzyGroupMappingDTO.getIdentifier().equals(fuzzyGroupIndexField.getIdentifier())) {
                    fuzzyGroupIndexFields.set(index, fuzzyGroupIndexField);
                }
                index++;
            }
        }
    }

    /**
     * Copies fields through setters, sharing the connection, document type, previous group and
     * current group objects with the original. The current group is read through getFuzzyGroupDTO,
     * so cloning an object with no group first creates one on the original, and both then share
     * it. The weight is copied from the raw field, so an unset weight stays null in the copy until
     * it is read.
     */
    public FuzzyFieldGroupDetailsDTO clone()  {
        final FuzzyFieldGroupDetailsDTO fieldGroupDetailsDTO = new FuzzyFieldGroupDetailsDTO();
        fieldGroupDetailsDTO.setEnabled(this.enabled);
        fieldGroupDetailsDTO.setWeight(this.weight);
        fieldGroupDetailsDTO.setFieldFuzzyConnectionMappingDTO(this.getFieldFuzzyConnectionMappingDTO());
        fieldGroupDetailsDTO.setGroupName(this.groupName);
        fieldGroupDetailsDTO.setTableName(this.tableName);
        fieldGroupDetailsDTO.setOldFuzzyGrpDTO(this.getOldFuzzyGrpDTO());
        fieldGroupDetailsDTO.setFuzzyGroupDTO(this.getFuzzyGroupDTO());
        fieldGroupDetailsDTO.setMappingChanged(this.isMappingSaved);
        fieldGroupDetailsDTO.setNew(this.isNew);
        fieldGroupDetailsDTO.setDeleted(this.isDeleted);
        fieldGroupDetailsDTO.setIdentifier(this.identifier);
        fieldGroupDetailsDTO.setSelected(this.selected);
        fieldGroupDetailsDTO.setDocumentTypeDTO(this.documentTypeDTO);
        // Gives the copy its own list holding the same entries; if this list is empty, the copy
        // keeps its own fresh empty list.
        fieldGroupDetailsDTO.setFuzzyGroupIndexFields(this.fuzzyGroupIndexFields);
        return fieldGroupDetailsDTO;
    }
}
