package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

/**
 * Domain object of a batch class: the configuration a batch instance is processed with.
 */
@Entity
@Table(name = "batch_class")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class BatchClass extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	@Column(name = "identifier")
	private String identifier;

	@Column(name = "name")
	private String name;

	@Column(name = "description")
	private String description;

	@Column(name = "version")
	private String version;

	@Column(name = "unc_folder")
	private String uncFolder;

	@Column(name = "priority")
	private int priority;

	@Column(name = "deleted")
	private boolean deleted;

	/**
	 * Boolean, so it can be null as well as true or false.
	 */
	@Column(name = "is_mobile_synchronized")
	private Boolean isMobileSynchronized;

	/**
	 * Read by a query of its own: joined into the queries of batch classes and batch instances it would give each of them once
	 * per group.
	 */
	@ElementCollection(fetch = FetchType.EAGER)
	@Fetch(FetchMode.SELECT)
	@CollectionTable(name = "batch_class_groups", joinColumns = @JoinColumn(name = "batch_class_id"))
	@Column(name = "group_name")
	private Set<String> assignedGroups = new HashSet<String>();

	/**
	 * This side declares the join table, so changes to this list are what write
	 * batch_class_document_type rows.
	 */
	@ManyToMany
	@JoinTable(name = "batch_class_document_type", joinColumns = @JoinColumn(name = "batch_class_id"), inverseJoinColumns = @JoinColumn(name = "document_type_id"))
	private List<DocumentType> documentTypes = new ArrayList<DocumentType>();

	/**
	 * Modules load sorted by orderNumber. Elements added in memory keep their list position until
	 * the next load. A module removed from the list is deleted.
	 */
	@OneToMany(mappedBy = "batchClass", cascade = CascadeType.ALL, orphanRemoval = true)
	@OrderBy("orderNumber")
	private List<BatchClassModule> batchClassModules = new ArrayList<BatchClassModule>();

	/**
	 * Fields load sorted by fieldOrderNumber. A field removed from the list is deleted.
	 */
	@OneToMany(mappedBy = "batchClass", cascade = CascadeType.ALL, orphanRemoval = true)
	@OrderBy("fieldOrderNumber")
	private List<BatchClassField> batchClassField = new ArrayList<BatchClassField>();

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(final String identifier) {
		this.identifier = identifier;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(final String version) {
		this.version = version;
	}

	public String getUncFolder() {
		return uncFolder;
	}

	public void setUncFolder(final String uncFolder) {
		this.uncFolder = uncFolder;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(final int priority) {
		this.priority = priority;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(final boolean deleted) {
		this.deleted = deleted;
	}

	public Boolean getIsMobileSynchronized() {
		return isMobileSynchronized;
	}

	public void setIsMobileSynchronized(final Boolean isMobileSynchronized) {
		this.isMobileSynchronized = isMobileSynchronized;
	}

	public Set<String> getAssignedGroups() {
		return assignedGroups;
	}

	public void setAssignedGroups(final Set<String> assignedGroups) {
		this.assignedGroups = assignedGroups;
	}

	public List<DocumentType> getDocumentTypes() {
		return documentTypes;
	}

	public void setDocumentTypes(final List<DocumentType> documentTypes) {
		this.documentTypes = documentTypes;
	}

	public List<BatchClassModule> getBatchClassModules() {
		return batchClassModules;
	}

	public void setBatchClassModules(final List<BatchClassModule> batchClassModules) {
		this.batchClassModules = batchClassModules;
	}

	/**
	 * Both getter names return the same list, and both setters replace that same field.
	 */
	public List<BatchClassField> getBatchClassField() {
		return batchClassField;
	}

	public List<BatchClassField> getBatchClassFields() {
		return batchClassField;
	}

	public void setBatchClassField(final List<BatchClassField> batchClassField) {
		this.batchClassField = batchClassField;
	}

	public void setBatchClassFields(final List<BatchClassField> batchClassField) {
		this.batchClassField = batchClassField;
	}

	/**
	 * @param moduleName {@link String} name of the module
	 * @return the batch class module of the named module, null when the batch class has none
	 */
	public BatchClassModule getBatchClassModuleByName(final String moduleName) {
		BatchClassModule found = null;
		if (null != moduleName && null != batchClassModules) {
			for (final BatchClassModule batchClassModule : batchClassModules) {
				// The match ignores case and takes the first module in list order. Entries with no
				// module are skipped.
				if (null != batchClassModule.getModule() && moduleName.equalsIgnoreCase(batchClassModule.getModule().getName())) {
					found = batchClassModule;
					break;
				}
			}
		}
		return found;
	}

	/**
	 * @param pluginName {@link String} name of the plugin
	 * @return the batch class plugins of the named plugin over all modules
	 */
	public List<BatchClassPlugin> getBatchClassPluginsByPluginName(final String pluginName) {
		final List<BatchClassPlugin> plugins = new ArrayList<BatchClassPlugin>();
		if (null != pluginName && null != batchClassModules) {
			for (final BatchClassModule batchClassModule : batchClassModules) {
				for (final BatchClassPlugin batchClassPlugin : batchClassModule.getBatchClassPlugins()) {
					// The match ignores case, as in the module lookup. Entries with no plugin are
					// skipped, and matches from every module are collected.
					if (null != batchClassPlugin.getPlugin() && pluginName.equalsIgnoreCase(batchClassPlugin.getPlugin().getPluginName())) {
						plugins.add(batchClassPlugin);
					}
				}
			}
		}
		return plugins;
	}

	/**
	 * @param documentTypeName {@link String}
	 * @return the document type of the given name, null when the batch class has none
	 */
	public DocumentType getDocumentTypeByName(final String documentTypeName) {
		DocumentType found = null;
		if (null != documentTypeName && null != documentTypes) {
			for (final DocumentType documentType : documentTypes) {
				// Unlike the module and plugin lookups, this match is case-sensitive.
				if (documentTypeName.equals(documentType.getName())) {
					found = documentType;
					break;
				}
			}
		}
		return found;
	}

	/**
	 * @param documentTypeIdentifier {@link String}
	 * @return the document type of the given identifier, null when the batch class has none
	 */
	public DocumentType getDocumentTypeByIdentifier(final String documentTypeIdentifier) {
		DocumentType found = null;
		if (null != documentTypeIdentifier && null != documentTypes) {
			for (final DocumentType documentType : documentTypes) {
				// Case-sensitive; the first document type with an equal identifier wins.
				if (documentTypeIdentifier.equals(documentType.getIdentifier())) {
					found = documentType;
					break;
				}
			}
		}
		return found;
	}

	/**
	 * Adds the document type to this batch class, and this batch class to the document type.
	 * 
	 * @param documentType {@link DocumentType}
	 */
	public void addDocumentType(final DocumentType documentType) {
		// Keeps both sides in step in memory. Calling it twice with the same type adds the type to
		// this list twice.
		documentTypes.add(documentType);
		documentType.getBatchClasses().add(this);
	}
}
