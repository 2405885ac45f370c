package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

/**
 * Domain object of a module of a batch class, with its plugins in order.
 */
@Entity
@Table(name = "batch_class_module")
public class BatchClassModule extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	@ManyToOne
	@JoinColumn(name = "batch_class_id")
	private BatchClass batchClass;

	@ManyToOne
	@JoinColumn(name = "module_id")
	private Module module;

	@Column(name = "order_number")
	private int orderNumber;

	@Column(name = "workflow_name")
	private String workflowName;

	/**
	 * Ordered by orderNumber only when loaded; plugins added in memory stay in insertion order
	 * until reloaded. Plugins dropped from the list are deleted on flush.
	 */
	@OneToMany(mappedBy = "batchClassModule", cascade = CascadeType.ALL, orphanRemoval = true)
	@OrderBy("orderNumber")
	private List<BatchClassPlugin> batchClassPlugins = new ArrayList<BatchClassPlugin>();

	public BatchClass getBatchClass() {
		return batchClass;
	}

	public void setBatchClass(final BatchClass batchClass) {
		this.batchClass = batchClass;
	}

	public Module getModule() {
		return module;
	}

	public void setModule(final Module module) {
		this.module = module;
	}

	public int getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(final int orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getWorkflowName() {
		return workflowName;
	}

	public void setWorkflowName(final String workflowName) {
		this.workflowName = workflowName;
	}

	public List<BatchClassPlugin> getBatchClassPlugins() {
		return batchClassPlugins;
	}

	public void setBatchClassPlugins(final List<BatchClassPlugin> batchClassPlugins) {
		this.batchClassPlugins = batchClassPlugins;
	}

	/**
	 * @return a copy of the plugins of this module sorted on their order number
	 */
	public List<BatchClassPlugin> getBatchClassPluginInOrder() {
		// Sorts a copy so the mapped list is left as it is; plugins with equal order numbers keep
		// their list order because List.sort is stable.
		final List<BatchClassPlugin> plugins = new ArrayList<BatchClassPlugin>(batchClassPlugins);
		plugins.sort(Comparator.comparingInt(BatchClassPlugin::getOrderNumber));
		return plugins;
	}
}
