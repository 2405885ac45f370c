package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;

/**
 * Domain object of the key value page process configuration of a batch class.
 */
@Entity
@Table(name = "batch_class_kv_process_config")
public class BatchClassKVProcessConfig extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	@OneToOne
	@JoinColumn(name = "batch_class_id")
	private BatchClass batchClass;

	/**
	 * Mappings are saved with this config, and one dropped from the list is deleted on flush. Each
	 * mapping's batchClassKVProcessConfig must point back here, since that side owns the join
	 * column.
	 */
	@OneToMany(mappedBy = "batchClassKVProcessConfig", cascade = CascadeType.ALL, orphanRemoval = true)
	private List<KVProcessRuleDocumentMapping> kvProcessRuleDocumentMappings = new ArrayList<KVProcessRuleDocumentMapping>();

	public BatchClass getBatchClass() {
		return batchClass;
	}

	public void setBatchClass(final BatchClass batchClass) {
		this.batchClass = batchClass;
	}

	public List<KVProcessRuleDocumentMapping> getKvProcessRuleDocumentMappings() {
		return kvProcessRuleDocumentMappings;
	}

	public void setKvProcessRuleDocumentMappings(final List<KVProcessRuleDocumentMapping> kvProcessRuleDocumentMappings) {
		this.kvProcessRuleDocumentMappings = kvProcessRuleDocumentMappings;
	}

	/**
	 * @param documentTypeName {@link String}
	 * @return the mapping of the document type of the given name, null when there is none
	 */
	public KVProcessRuleDocumentMapping getKVProcessRuleDocumentMappingByDocument(final String documentTypeName) {
		KVProcessRuleDocumentMapping found = null;
		// The first match is returned. A null name, or a mapping with no document type, never
		// matches, so either gives null and no exception.
		for (final KVProcessRuleDocumentMapping mapping : kvProcessRuleDocumentMappings) {
			if (null != mapping.getDocumentType() && null != documentTypeName
					&& documentTypeName.equals(mapping.getDocumentType().getName())) {
				found = mapping;
				break;
			}
		}
		return found;
	}
}
