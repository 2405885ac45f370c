package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.telrinex.dcma.shared.dto.BoxConnectionDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * DTO of BatchClass transferred between the screens and the server.
 */
public class BatchClassDTO implements IsSerializable {

	/**
	 * documents.
	 */
	private List<DocumentTypeDTO> documents;

	/**
	 * batchClassField.
	 */
	private List<BatchClassFieldDTO> batchClassField;

	/**
	 * boxConnections.
	 */
	private List<BoxConnectionDTO> boxConnections;

	/**
	 * dictionaries.
	 */
	private List<MachineLearningDictionaryDTO> dictionaries;

	/**
	 * imprinterProfileDTO.
	 */
	private ImprinterProfileDTO imprinterProfileDTO;

	/**
	 * documentWriterDTOs.
	 */
	private List<DocumentWriterDTO> documentWriterDTOs;

	/**
	 * spConnections.
	 */
	private List<SPConnectionDTO> spConnections;

	/**
	 * dictionariesToDelete.
	 */
	private List<MachineLearningDictionaryDTO> dictionariesToDelete;

	/**
	 * name.
	 */
	private String name;

	/**
	 * description.
	 */
	private String description;

	/**
	 * uncFolder.
	 */
	private String uncFolder;

	/**
	 * version.
	 */
	private String version;

	/**
	 * priority.
	 */
	private int priority;

	/**
	 * deleted.
	 */
	private boolean isDeleted;

	/**
	 * fuzzyMappingsChanged.
	 */
	private boolean fuzzyMappingsChanged;

	/**
	 * dirty.
	 */
	private boolean dirty;

	/**
	 * modules.
	 */
	private List<BatchClassModuleDTO> modules;

	/**
	 * identifier.
	 */
	private String identifier;

	/**
	 * sharePointConfigLoaded.
	 */
	private boolean sharePointConfigLoaded;

	/**
	 * wsExportDetailsDTO.
	 */
	private WSExportDetailsDTO wsExportDetailsDTO;

	/**
	 * @return the documents.
	 */
	public List<DocumentTypeDTO> getDocuments() {
		// Returns the held list, including entries marked deleted; use getDocuments(false) for
		// live ones only.
		return documents;
	}

	/**
	 * @param documents the documents to set.
	 */
	public void setDocuments(final List<DocumentTypeDTO> value) {
		this.documents = value;
	}

	/**
	 * @return the batchClassField.
	 */
	public List<BatchClassFieldDTO> getBatchClassField() {
		return batchClassField;
	}

	/**
	 * @param batchClassField the batchClassField to set.
	 */
	public void setBatchClassField(final List<BatchClassFieldDTO> value) {
		this.batchClassField = value;
	}

	/**
	 * @return the boxConnections.
	 */
	public List<BoxConnectionDTO> getBoxConnections() {
		return boxConnections;
	}

	/**
	 * @param boxConnections the boxConnections to set.
	 */
	public void setBoxConnections(final List<BoxConnectionDTO> value) {
		this.boxConnections = value;
	}

	/**
	 * @return the dictionaries.
	 */
	public List<MachineLearningDictionaryDTO> getDictionaries() {
		return dictionaries;
	}

	/**
	 * @param dictionaries the dictionaries to set.
	 */
	public void setDictionaries(final List<MachineLearningDictionaryDTO> value) {
		this.dictionaries = value;
	}

	/**
	 * @return the imprinterProfileDTO.
	 */
	public ImprinterProfileDTO getImprinterProfileDTO() {
		return imprinterProfileDTO;
	}

	/**
	 * @param imprinterProfileDTO the imprinterProfileDTO to set.
	 */
	public void setImprinterProfileDTO(final ImprinterProfileDTO value) {
		this.imprinterProfileDTO = value;
	}

	/**
	 * @return the documentWriterDTOs.
	 */
	public List<DocumentWriterDTO> getDocumentWriterDTOs() {
		return documentWriterDTOs;
	}

	/**
	 * @param documentWriterDTOs the documentWriterDTOs to set.
	 */
	public void setDocumentWriterDTOs(final List<DocumentWriterDTO> value) {
		this.documentWriterDTOs = value;
	}

	/**
	 * @return the spConnections.
	 */
	public List<SPConnectionDTO> getSpConnections() {
		return spConnections;
	}

	/**
	 * @param spConnections the spConnections to set.
	 */
	public void setSpConnections(final List<SPConnectionDTO> value) {
		this.spConnections = value;
	}

	/**
	 * @return the dictionariesToDelete.
	 */
	public List<MachineLearningDictionaryDTO> getDictionariesToDelete() {
		return dictionariesToDelete;
	}

	/**
	 * @param dictionariesToDelete the dictionariesToDelete to set.
	 */
	public void setDictionariesToDelete(final List<MachineLearningDictionaryDTO> value) {
		this.dictionariesToDelete = value;
	}

	/**
	 * @return the name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set.
	 */
	public void setName(final String value) {
		this.name = value;
	}

	/**
	 * @return the description.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description the description to set.
	 */
	public void setDescription(final String value) {
		this.description = value;
	}

	/**
	 * @return the uncFolder.
	 */
	public String getUncFolder() {
		return uncFolder;
	}

	/**
	 * @param uncFolder the uncFolder to set.
	 */
	public void setUncFolder(final String value) {
		this.uncFolder = value;
	}

	/**
	 * @return the version.
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * @param version the version to set.
	 */
	public void setVersion(final String value) {
		this.version = value;
	}

	/**
	 * @return the priority.
	 */
	public int getPriority() {
		return priority;
	}

	/**
	 * @param priority the priority to set.
	 */
	public void setPriority(final int value) {
		this.priority = value;
	}

	/**
	 * @return the deleted.
	 */
	public boolean isDeleted() {
		return isDeleted;
	}

	/**
	 * @param deleted the deleted to set.
	 */
	public void setDeleted(final boolean value) {
		this.isDeleted = value;
	}

	/**
	 * @return the fuzzyMappingsChanged.
	 */
	public boolean isFuzzyMappingsChanged() {
		return fuzzyMappingsChanged;
	}

	/**
	 * @param fuzzyMappingsChanged the fuzzyMappingsChanged to set.
	 */
	public void setFuzzyMappingsChanged(final boolean value) {
		this.fuzzyMappingsChanged = value;
	}

	/**
	 * @return the dirty.
	 */
	public boolean isDirty() {
		return dirty;
	}

	/**
	 * @param dirty the dirty to set.
	 */
	public void setDirty(final boolean value) {
		this.dirty = value;
	}

	/**
	 * @return the modules.
	 */
	public List<BatchClassModuleDTO> getModules() {
		return modules;
	}

	/**
	 * @param modules the modules to set.
	 */
	public void setModules(final List<BatchClassModuleDTO> value) {
		this.modules = value;
	}

	/**
	 * @return the identifier.
	 */
	public String getIdentifier() {
		return identifier;
	}

	/**
	 * @param identifier the identifier to set.
	 */
	public void setIdentifier(final String value) {
		this.identifier = value;
	}

	/**
	 * @return the sharePointConfigLoaded.
	 */
	public boolean isSharePointConfigLoaded() {
		return sharePointConfigLoaded;
	}

	/**
	 * @param sharePointConfigLoaded the sharePointConfigLoaded to set.
	 */
	public void setSharePointConfigLoaded(final boolean value) {
		this.sharePointConfigLoaded = value;
	}

	/**
	 * @return the wsExportDetailsDTO.
	 */
	public WSExportDetailsDTO getWsExportDetailsDTO() {
		return wsExportDetailsDTO;
	}

	/**
	 * @param wsExportDetailsDTO the wsExportDetailsDTO to set.
	 */
	public void setWsExportDetailsDTO(final WSExportDetailsDTO value) {
		this.wsExportDetailsDTO = value;
	}

	/**
	 * @param value the value looked for.
	 * @return the first of the documents (not deleted) whose getName is the value, null if none.
	 */
	public DocumentTypeDTO getDocTypeByName(final String value) {
		// An exact, case-sensitive match. Null entries and entries marked deleted are skipped, and
		// the first hit is returned.
		DocumentTypeDTO found = null;
		if (null != documents && null != value) {
			for (final DocumentTypeDTO entry : documents) {
				if (null != entry && !entry.isDeleted() && value.equals(String.valueOf(entry.getName()))) {
					found = entry;
					break;
				}
			}
		}
		return found;
	}

	/**
	 * @param name name of the document type.
	 * @param includeDeleted true to also find document types marked deleted.
	 * @return the document type of that name, null if none.
	 */
	public DocumentTypeDTO getDocTypeByName(final String name, final boolean includeDeleted) {
		DocumentTypeDTO found = null;
		if (null != documents && null != name) {
			for (final DocumentTypeDTO entry : documents) {
				// Unlike the single-argument overload, getName() is compared directly, so an entry
				// with a null name never matches.
				if (null != entry && (includeDeleted || !entry.isDeleted()) && name.equals(entry.getName())) {
					found = entry;
					break;
				}
			}
		}
		return found;
	}

	/**
	 * @param value the value looked for.
	 * @return the first of the documents (not deleted) whose getIdentifier is the value, null if none.
	 */
	public DocumentTypeDTO getDocTypeByIdentifier(final String value) {
		DocumentTypeDTO found = null;
		if (null != documents && null != value) {
			for (final DocumentTypeDTO entry : documents) {
				// Entries marked deleted are matched here too; no isDeleted check is made.
				if (null != entry && value.equals(String.valueOf(entry.getIdentifier()))) {
					found = entry;
					break;
				}
			}
		}
		return found;
	}

	/**
	 * @param includeDeleted true to include the entries marked deleted.
	 * @return the documents, without the deleted ones unless asked.
	 */
	public List<DocumentTypeDTO> getDocuments(final boolean includeDeleted) {
		// With includeDeleted true, the held list itself is returned, so changes through it change
		// this DTO; it may also be null.
		List<DocumentTypeDTO> result = documents;
		if (!includeDeleted && null != documents) {
			// Otherwise a new list is built that drops null entries along with deleted ones; a
			// null documents list still gives null.
			result = new ArrayList<DocumentTypeDTO>(documents.size());
			for (final DocumentTypeDTO entry : documents) {
				if (null != entry && !entry.isDeleted()) {
					result.add(entry);
				}
			}
		}
		return result;
	}

	/**
	 * @param entry added to the documents.
	 */
	public void addDocumentType(final DocumentTypeDTO entry) {
		// Created lazily so adding works even when the list was never set. A null entry still
		// leaves an empty list behind.
		if (null == documents) {
			documents = new ArrayList<DocumentTypeDTO>();
		}
		if (null != entry) {
			// No duplicate check is made, so the same document type can be added twice.
			documents.add(entry);
		}
	}

	/**
	 * @param entry added to the documentWriterDTOs, in the place of the entry with the same identifier if there is one.
	 */
	public void addDocumentWriterDTO(final DocumentWriterDTO entry) {
		if (null == documentWriterDTOs) {
			documentWriterDTOs = new ArrayList<DocumentWriterDTO>();
		}
		if (null != entry) {
			int index = -1;
			for (int i = 0; i < documentWriterDTOs.size(); i++) {
				// The loop does not break, so if several writers share the identifier, the last
				// one is replaced. A writer whose identifier is null never matches and is always
				// appended.
				if (null != entry.getIdentifier() && null != documentWriterDTOs.get(i)
						&& entry.getIdentifier().equals(documentWriterDTOs.get(i).getIdentifier())) {
					index = i;
				}
			}
			// No match means append. A match keeps the list length and puts the new writer in the
			// replaced writer's position.
			if (index < 0) {
				documentWriterDTOs.add(entry);
			} else {
				documentWriterDTOs.set(index, entry);
			}
		}
	}

	/**
	 * @param includeDeleted true to include the entries marked deleted.
	 * @return the documentWriterDTOs, without the deleted ones unless asked.
	 */
	public List<DocumentWriterDTO> getDocumentWriterDTOs(final boolean includeDeleted) {
		// Same rules as getDocuments(boolean): the held list when deleted entries are wanted, a
		// filtered copy otherwise.
		List<DocumentWriterDTO> result = documentWriterDTOs;
		if (!includeDeleted && null != documentWriterDTOs) {
			result = new ArrayList<DocumentWriterDTO>(documentWriterDTOs.size());
			for (final DocumentWriterDTO entry : documentWriterDTOs) {
				if (null != entry && !entry.isDeleted()) {
					result.add(entry);
				}
			}
		}
		return result;
	}

	/**
	 * @return the spConnections not marked deleted.
	 */
	public List<SPConnectionDTO> getSPConnectionExcludeDeleted() {
		// Always a new list, empty rather than null when spConnections is null, so callers can
		// iterate it without a check.
		final List<SPConnectionDTO> result = new ArrayList<SPConnectionDTO>();
		if (null != spConnections) {
			for (final SPConnectionDTO entry : spConnections) {
				if (null != entry && !entry.isDeleted()) {
					result.add(entry);
				}
			}
		}
		return result;
	}

	/**
	 * @param value the value looked for.
	 * @return the first of the spConnections (not deleted) whose getIdentifier is the value, null if none.
	 */
	public SPConnectionDTO getSPConnectionByIdentifier(final String value) {
		SPConnectionDTO found = null;
		if (null != spConnections && null != value) {
			for (final SPConnectionDTO entry : spConnections) {
				// Deleted connections are matched as well, and the comparison is case-sensitive.
				if (null != entry && value.equals(String.valueOf(entry.getIdentifier()))) {
					found = entry;
					break;
				}
			}
		}
		return found;
	}

	/**
	 * @param value the value looked for.
	 * @return the first of the spConnections (not deleted) whose getConnectionName is the value, null if none.
	 */
	public SPConnectionDTO getSPConnectionByName(final String value) {
		SPConnectionDTO found = null;
		if (null != spConnections && null != value) {
			for (final SPConnectionDTO entry : spConnections) {
				// The name match ignores case and skips deleted connections. When two live
				// connections differ only in case, the earlier one is returned.
				if (null != entry && !entry.isDeleted() && value.equalsIgnoreCase(String.valueOf(entry.getConnectionName()))) {
					found = entry;
					break;
				}
			}
		}
		return found;
	}

	/**
	 * @param entry added to the spConnections.
	 */
	public void addSPConnections(final SPConnectionDTO entry) {
		if (null == spConnections) {
			spConnections = new ArrayList<SPConnectionDTO>();
		}
		// No duplicate check is made; the same connection can be added twice.
		if (null != entry) {
			spConnections.add(entry);
		}
	}

	/**
	 * @param entry removed from the spConnections.
	 */
	public void removeSPConnections(final SPConnectionDTO entry) {
		if (null != spConnections) {
			// Removes only the first element equal to the entry under its equals. A null list
			// makes this a no-op.
			spConnections.remove(entry);
		}
	}

	/**
	 * @param entry added to the boxConnections.
	 */
	public void addBOXConnections(final BoxConnectionDTO entry) {
		if (null == boxConnections) {
			boxConnections = new ArrayList<BoxConnectionDTO>();
		}
		if (null != entry) {
			boxConnections.add(entry);
		}
	}

	/**
	 * @param value the value looked for.
	 * @return the first of the boxConnections (not deleted) whose getConnectionName is the value, null if none.
	 */
	public BoxConnectionDTO getBoxConnectionsByName(final String value) {
		BoxConnectionDTO found = null;
		if (null != boxConnections && null != value) {
			for (final BoxConnectionDTO entry : boxConnections) {
				// Case-insensitive, and no deleted check is made for box connections.
				if (null != entry && value.equalsIgnoreCase(String.valueOf(entry.getConnectionName()))) {
					found = entry;
					break;
				}
			}
		}
		return found;
	}

	/**
	 * @param entry added to the dictionaries.
	 */
	public void addDictionary(final MachineLearningDictionaryDTO entry) {
		if (null == dictionaries) {
			dictionaries = new ArrayList<MachineLearningDictionaryDTO>();
		}
		if (null != entry) {
			dictionaries.add(entry);
		}
	}

	/**
	 * @param entry added to the dictionariesToDelete.
	 */
	public void addDictionaryToDelete(final MachineLearningDictionaryDTO entry) {
		// Kept apart from dictionaries; adding an entry here does not remove it from dictionaries.
		if (null == dictionariesToDelete) {
			dictionariesToDelete = new ArrayList<MachineLearningDictionaryDTO>();
		}
		if (null != entry) {
			dictionariesToDelete.add(entry);
		}
	}

	/**
	 * Removes all dictionaries of the batch class.
	 */
	public void removeAllDictionary() {
		if (null != dictionaries) {
			// Clears the held list in place, so any caller holding the list from getDictionaries
			// sees it empty. dictionariesToDelete is left as it was.
			dictionaries.clear();
		}
	}

	/**
	 * @param entry added to the batchClassField.
	 */
	public void addBatchClassField(final BatchClassFieldDTO entry) {
		// Lazy creation as in the other add methods; null entries are skipped.
		if (null == batchClassField) {
			batchClassField = new ArrayList<BatchClassFieldDTO>();
		}
		if (null != entry) {
			batchClassField.add(entry);
		}
	}
}
