package com.telrinex.gxt.core.shared.dto;

import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.List;

/**
 * Export target inside a connection, described by web name, relative path and server-relative URL,
 * and holding document type mappings.
 */
public class SPExportConfigDTO implements IsSerializable {

	private boolean isDirty;

	private boolean isNew;

	private boolean isDeleted;

	private String identifier;

	private String relativePath;

	private String webName;

	private String serverRelativeUrl;

	private SPConnectionDTO connectionDTO;

	private List<SPDocumentTypeMappingDTO> spDocTypeMappingDTO;

	/**
	 * Instantiates a new sP export config dto.
	 */
	public SPExportConfigDTO() {

	}

	@Override
	public String toString() {
		// Throws if connectionDTO is null. Null webName or relativePath show up as "null" in the
		// text.
		return this.webName + this.relativePath + this.connectionDTO.getConnectionName();
	}

	/**
	 * @return the connectionDTO
	 */
	public SPConnectionDTO getConnectionDTO() {
		return connectionDTO;
	}

	/**
	 * @param connectionDTO
	 *            the connectionDTO to set
	 */
	public void setConnectionDTO(SPConnectionDTO connectionDTO) {
		this.connectionDTO = connectionDTO;
	}

	/**
	 * @return the spDocTypeMappingDTO
	 */
	public List<SPDocumentTypeMappingDTO> getSpDocTypeMappingDTO() {
		return spDocTypeMappingDTO;
	}

	/**
	 * @param spDocTypeMappingDTO
	 *            the spDocTypeMappingDTO to set
	 */
	public void setSpDocTypeMappingDTO(List<SPDocumentTypeMappingDTO> spDocTypeMappingDTO) {
		this.spDocTypeMappingDTO = spDocTypeMappingDTO;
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
	 * Gets the relative path.
	 * 
	 * @return the relativePath
	 */
	public String getRelativePath() {
		return relativePath;
	}

	/**
	 * Sets the relative path.
	 * 
	 * @param relativePath
	 *            the relativePath to set
	 */
	public void setRelativePath(String relativePath) {
		this.relativePath = relativePath;
	}

	/**
	 * @return the webName
	 */
	public String getWebName() {
		return webName;
	}

	/**
	 * @param webName
	 *            the webName to set
	 */
	public void setWebName(String webName) {
		this.webName = webName;
	}

	/**
	 * @return the serverRelativeUrl
	 */
	public String getServerRelativeUrl() {
		return serverRelativeUrl;
	}

	/**
	 * @param serverRelativeUrl
	 *            the serverRelativeUrl to set
	 */
	public void setServerRelativeUrl(String serverRelativeUrl) {
		this.serverRelativeUrl = serverRelativeUrl;
	}

	/**
	 * Adds the doc type mapping dto.
	 * 
	 * @param documentTypeMappingDTO
	 *            the document type mapping dto
	 */
	public void addDocTypeMappingDTO(SPDocumentTypeMappingDTO documentTypeMappingDTO) {
		if (null == spDocTypeMappingDTO) {
			spDocTypeMappingDTO = new ArrayList<SPDocumentTypeMappingDTO>(1);
		}
		// The list is created lazily. Null entries are added as given.
		spDocTypeMappingDTO.add(documentTypeMappingDTO);
	}

	/**
	 * With the flag set, the live list is returned and may be null. Without it, a filtered copy is
	 * returned.
	 */
	public List<SPDocumentTypeMappingDTO> getSpDocTypeMappingDTO(boolean includeDeletedDocTypeMapping) {
		List<SPDocumentTypeMappingDTO> retval = null;
		if (includeDeletedDocTypeMapping) {
			retval = this.spDocTypeMappingDTO;
		} else {
			retval = getSpDocTypeMappingListExcludingDeleted();
		}
		return retval;
	}

	private List<SPDocumentTypeMappingDTO> getSpDocTypeMappingListExcludingDeleted() {
		// Returns null, not an empty list, when there are no mappings. Null and deleted entries
		// are dropped.
		List<SPDocumentTypeMappingDTO> docTypeMappingList = null;
		if (!CollectionUtil.isEmpty(spDocTypeMappingDTO)) {
			docTypeMappingList = new ArrayList<SPDocumentTypeMappingDTO>(1);
			for (SPDocumentTypeMappingDTO docTypeMapping : spDocTypeMappingDTO) {
				if (null != docTypeMapping && !docTypeMapping.isDeleted()) {
					docTypeMappingList.add(docTypeMapping);
				}
			}
		}
		return docTypeMappingList;
	}
}
