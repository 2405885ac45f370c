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
import javax.persistence.Table;

/**
 * Domain object of the key value page process rules of a document type.
 */
@Entity
@Table(name = "kv_process_rule_document_mapping")
public class KVProcessRuleDocumentMapping extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	@ManyToOne
	@JoinColumn(name = "batch_class_kv_process_config_id")
	private BatchClassKVProcessConfig batchClassKVProcessConfig;

	@ManyToOne
	@JoinColumn(name = "document_type_id")
	private DocumentType documentType;

	@Column(name = "multi_page_document")
	private boolean multiPageDocument;

	/**
	 * Inverse side: a rule is linked only through its own kvProcessRuleDocumentMapping field, so
	 * set that field too when adding a rule here. Removing a rule from this list deletes its row.
	 */
	@OneToMany(mappedBy = "kvProcessRuleDocumentMapping", cascade = CascadeType.ALL, orphanRemoval = true)
	private List<KVPageProcessRule> kvPageProcessRules = new ArrayList<KVPageProcessRule>();

	public BatchClassKVProcessConfig getBatchClassKVProcessConfig() {
		return batchClassKVProcessConfig;
	}

	public void setBatchClassKVProcessConfig(final BatchClassKVProcessConfig batchClassKVProcessConfig) {
		this.batchClassKVProcessConfig = batchClassKVProcessConfig;
	}

	public DocumentType getDocumentType() {
		return documentType;
	}

	public void setDocumentType(final DocumentType documentType) {
		this.documentType = documentType;
	}

	public boolean isMultiPageDocument() {
		return multiPageDocument;
	}

	public void setMultiPageDocument(final boolean multiPageDocument) {
		this.multiPageDocument = multiPageDocument;
	}

	public List<KVPageProcessRule> getKvPageProcessRules() {
		return kvPageProcessRules;
	}

	/**
	 * On a managed mapping, change the list in place. With orphanRemoval, Hibernate tracks the
	 * collection it loaded and can refuse a swapped-in one at flush.
	 */
	public void setKvPageProcessRules(final List<KVPageProcessRule> kvPageProcessRules) {
		this.kvPageProcessRules = kvPageProcessRules;
	}
}
