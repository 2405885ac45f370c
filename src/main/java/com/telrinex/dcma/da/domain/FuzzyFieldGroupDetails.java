package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;

/**
 * Domain object of a group of index fields filled from one fuzzy database table.
 */
@Entity
@Table(name = "fuzzy_field_group_details")
public class FuzzyFieldGroupDetails extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	@Column(name = "group_name")
	private String groupName;

	@Column(name = "table_name")
	private String tableName;

	@ManyToOne
	@JoinColumn(name = "document_type_id")
	private DocumentType documentType;

	/**
	 * Many groups can share one connection. There is no cascade, so removing a group leaves the
	 * connection untouched.
	 */
	@ManyToOne
	@JoinColumn(name = "field_fuzzy_connection_id")
	private Connections fieldFuzzyConnection;

	/**
	 * Persisting, merging or removing the group does the same to its key mapping. The key mapping
	 * has no link back, so this join column is the only tie.
	 */
	@OneToOne(cascade = CascadeType.ALL)
	@JoinColumn(name = "fuzzy_group_key_mapping_id")
	private FuzzyGroupKeyMapping fuzzyGroupKeyMapping;

	/**
	 * The mappedBy side: the foreign key is written from each entry's fuzzyFieldGroupDetails.
	 * Adding to this list alone does not attach an entry, and entries removed from it are deleted.
	 */
	@OneToMany(mappedBy = "fuzzyFieldGroupDetails", cascade = CascadeType.ALL, orphanRemoval = true)
	private List<FuzzyGroupIndexFieldMapping> fuzzyGroupIndexFields = new ArrayList<FuzzyGroupIndexFieldMapping>();

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(final String groupName) {
		this.groupName = groupName;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(final String tableName) {
		this.tableName = tableName;
	}

	public DocumentType getDocumentType() {
		return documentType;
	}

	public void setDocumentType(final DocumentType documentType) {
		this.documentType = documentType;
	}

	public Connections getFieldFuzzyConnection() {
		return fieldFuzzyConnection;
	}

	public void setFieldFuzzyConnection(final Connections fieldFuzzyConnection) {
		this.fieldFuzzyConnection = fieldFuzzyConnection;
	}

	public FuzzyGroupKeyMapping getFuzzyGroupKeyMapping() {
		return fuzzyGroupKeyMapping;
	}

	/**
	 * Returns the same object as getFuzzyGroupKeyMapping under a second name.
	 */
	public FuzzyGroupKeyMapping getFuzzyGroupKey() {
		return fuzzyGroupKeyMapping;
	}

	public void setFuzzyGroupKeyMapping(final FuzzyGroupKeyMapping fuzzyGroupKeyMapping) {
		this.fuzzyGroupKeyMapping = fuzzyGroupKeyMapping;
	}

	public List<FuzzyGroupIndexFieldMapping> getFuzzyGroupIndexFields() {
		return fuzzyGroupIndexFields;
	}

	/**
	 * Entries of the previous list that are not in the new one become orphans and are deleted.
	 */
	public void setFuzzyGroupIndexFields(final List<FuzzyGroupIndexFieldMapping> fuzzyGroupIndexFields) {
		this.fuzzyGroupIndexFields = fuzzyGroupIndexFields;
	}
}
