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
 * Domain object of a property of a scanner profile of a batch class.
 */
@Entity
@Table(name = "batch_class_scanner_configuration")
public class BatchClassScannerConfiguration extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	@ManyToOne
	@JoinColumn(name = "batch_class_id")
	private BatchClass batchClass;

	@ManyToOne
	@JoinColumn(name = "scanner_master_config_id")
	private ScannerMasterConfiguration scannerMasterConfig;

	@Column(name = "value")
	private String value;

	/**
	 * Self-reference to this same table, so the rows form a tree whose roots have a null parent.
	 */
	@ManyToOne
	@JoinColumn(name = "parent_id")
	private BatchClassScannerConfiguration parent;

	/**
	 * Children are saved and deleted with their parent, so deleting a root removes its whole
	 * subtree. A child dropped from this list is deleted on flush; set its parent as well, since
	 * that side owns parent_id.
	 */
	@OneToMany(mappedBy = "parent", cascade = CascadeType.ALL, orphanRemoval = true)
	private List<BatchClassScannerConfiguration> children = new ArrayList<BatchClassScannerConfiguration>();

	public BatchClass getBatchClass() {
		return batchClass;
	}

	public void setBatchClass(final BatchClass batchClass) {
		this.batchClass = batchClass;
	}

	public ScannerMasterConfiguration getScannerMasterConfig() {
		return scannerMasterConfig;
	}

	public void setScannerMasterConfig(final ScannerMasterConfiguration scannerMasterConfig) {
		this.scannerMasterConfig = scannerMasterConfig;
	}

	public String getValue() {
		return value;
	}

	public void setValue(final String value) {
		this.value = value;
	}

	public BatchClassScannerConfiguration getParent() {
		return parent;
	}

	public void setParent(final BatchClassScannerConfiguration parent) {
		this.parent = parent;
	}

	public List<BatchClassScannerConfiguration> getChildren() {
		return children;
	}

	public void setChildren(final List<BatchClassScannerConfiguration> children) {
		this.children = children;
	}
}
