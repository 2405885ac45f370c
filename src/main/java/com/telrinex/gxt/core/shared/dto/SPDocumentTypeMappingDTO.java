package com.telrinex.gxt.core.shared.dto;

import com.telrinex.dcma.core.common.SPFileSelection;
import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps a document type to an export config, with metadata mappings and edit flags.
 */
public class SPDocumentTypeMappingDTO implements IsSerializable, Selectable {

	private boolean isDirty;

	private boolean isNew;

	private boolean isDeleted;

	private String identifier;

	/**
	 * Holds the selection state behind isSelected and setSelected.
	 */
	private boolean Selected;

	private String exportFileName;

	private boolean enabled;

	private SPFileSelection spFileSelection;

	private SPExportConfigDTO spExportConfigDTO;

	private DocumentTypeDTO documentTypeDTO;

	private List<SPMetadataMappingDTO> spMetadataMappingDTOs;

	public SPDocumentTypeMappingDTO() {
		// Starts with an empty list. The setter can replace it with null, which
		// addSPMetadataMappingDTO then recreates.
		spMetadataMappingDTOs = new ArrayList<SPMetadataMappingDTO>();
	}

	/**
	 * @return the documentTypeDTO
	 */
	public DocumentTypeDTO getDocumentTypeDTO() {
		return documentTypeDTO;
	}

	/**
	 * @param documentTypeDTO
	 *            the documentTypeDTO to set
	 */
	public void setDocumentTypeDTO(DocumentTypeDTO documentTypeDTO) {
		this.documentTypeDTO = documentTypeDTO;
	}

	/**
	 * @return the spExportConfigDTO
	 */
	public SPExportConfigDTO getSpExportConfigDTO() {
		return spExportConfigDTO;
	}

	/**
	 * @param spExportConfigDTO
	 *            the spExportConfigDTO to set
	 */
	public void setSpExportConfigDTO(SPExportConfigDTO spExportConfigDTO) {
		this.spExportConfigDTO = spExportConfigDTO;
	}

	/**
	 * @return the spMetadataMappingDTOs
	 */
	public List<SPMetadataMappingDTO> getSpMetadataMappingDTOs() {
		return spMetadataMappingDTOs;
	}

	/**
	 * @param spMetadataMappingDTOs
	 *            the spMetadataMappingDTOs to set
	 */
	public void setSpMetadataMappingDTOs(List<SPMetadataMappingDTO> spMetadataMappingDTOs) {
		this.spMetadataMappingDTOs = spMetadataMappingDTOs;
	}

	/**
	 * @return the isDirty
	 */
	public boolean isDirty() {
		return isDirty;
	}

	/**
	 * @param isDirty
	 *            the isDirty to set
	 */

	public void setDirty(boolean isDirty) {
		this.isDirty = isDirty;
	}

	/**
	 * @return the isNew
	 */
	@Override
	public boolean isNew() {
		return isNew;
	}

	/**
	 * @param isNew
	 *            the isNew to set
	 */
	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	/**
	 * @return the isDeleted
	 */
	public boolean isDeleted() {
		return isDeleted;
	}

	/**
	 * @param isDeleted
	 *            the isDeleted to set
	 */
	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	/**
	 * @return the identifier
	 */
	public String getIdentifier() {
		return identifier;
	}

	/**
	 * @param identifier
	 *            the identifier to set
	 */
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	/**
	 * @return the enabled
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * @param enabled
	 *            the enabled to set
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Gets the file selection.
	 * 
	 * @return the spFileSelection
	 */
	public SPFileSelection getSpFileSelection() {
		return spFileSelection;
	}

	/**
	 * Sets the file selection.
	 * 
	 * @param spFileSelection
	 *            the spFileSelection to set
	 */
	public void setSpFileSelection(SPFileSelection spFileSelection) {
		this.spFileSelection = spFileSelection;
	}

	/**
	 * Adds the sp metadata mapping dto.
	 * 
	 * @param spMetadataMappingDTO
	 *            the sp metadata mapping dto
	 */
	public void addSPMetadataMappingDTO(SPMetadataMappingDTO spMetadataMappingDTO) {
		if (null == spMetadataMappingDTOs) {
			spMetadataMappingDTOs = new ArrayList<SPMetadataMappingDTO>(1);
		}
		// Null entries are accepted, unlike SPConnectionDTO.addSpConfig.
		spMetadataMappingDTOs.add(spMetadataMappingDTO);
	}

	/**
	 * Checks if is selected.
	 * 
	 * @return true, if is selected
	 */
	@Override
	public boolean isSelected() {
		return Selected;
	}

	/**
	 * Sets the selected.
	 * 
	 * @param selected
	 *            the new selected
	 */
	@Override
	public void setSelected(boolean selected) {
		Selected = selected;
	}

	/**
	 * Gets the export file name.
	 * 
	 * @return the export file name
	 */
	public String getExportFileName() {
		return exportFileName;
	}

	/**
	 * Sets the export file name.
	 * 
	 * @param exportFileName
	 *            the new export file name
	 */
	public void setExportFileName(String exportFileName) {
		this.exportFileName = exportFileName;
	}
	
}
