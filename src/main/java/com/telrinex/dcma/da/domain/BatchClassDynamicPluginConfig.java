/*
 * JPA entity for one node in a tree of named configuration values attached to a BatchClassPlugin,
 * with each node linking up to its parent and down to its children through the same parent_id
 * column. setChildren and addChild keep both directions of that link in step, and removeChild
 * drops entries by id. Changes to the children list are cascaded by Hibernate, so list edits
 * become row inserts, updates or orphan deletes.
 */
package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;
import com.telrinex.dcma.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Cascade;

/**
 * Domain object to store the BatchClassDynamicPluginConfig.
 */
@Table(name = "batch_class_dynamic_plugin_config")
@Entity
public class BatchClassDynamicPluginConfig extends AbstractChangeableEntity implements Cloneable {

	private static final long serialVersionUID = -3994727578168859843L;

	@Column(name = "config_name")
	private String name;

	@Column(name = "config_desc")
	private String description;

	@Column(name = "isSearchable")
	private boolean isSearchable;

	@OneToOne
	@JoinColumn(name = "batch_class_plugin_id")
	private BatchClassPlugin batchClassPlugin;

	@OneToOne
	@JoinColumn(name = "parent_id")
	private BatchClassDynamicPluginConfig parent;

	/**
	 * Because of DELETE_ORPHAN, taking a node out of this list causes Hibernate to delete its row
	 * on flush, not just unlink it.
	 */
	@OneToMany
	@Cascade({ org.hibernate.annotations.CascadeType.SAVE_UPDATE, org.hibernate.annotations.CascadeType.DELETE_ORPHAN,
			org.hibernate.annotations.CascadeType.MERGE, org.hibernate.annotations.CascadeType.EVICT })
	@JoinColumn(name = "parent_id")
	private List<BatchClassDynamicPluginConfig> children = new ArrayList<BatchClassDynamicPluginConfig>();

	@Column(name = "plugin_config_value")
	private String value;

	@Column(name = "")
	public BatchClassPlugin getBatchClassPlugin() {
		return batchClassPlugin;
	}

	public void setBatchClassPlugin(BatchClassPlugin batchClassPluginParam) {
		this.batchClassPlugin = batchClassPluginParam;
	}

	public BatchClassDynamicPluginConfig getParent() {
		return parent;
	}

	public void setParent(BatchClassDynamicPluginConfig parentParam) {
		this.parent = parentParam;
	}

	public List<BatchClassDynamicPluginConfig> getChildren() {
		return children;
	}

	/**
	 * Appends to the existing list rather than replacing it, so calling it twice duplicates
	 * entries; a null or empty argument changes nothing, and null elements are skipped when
	 * setting the parent.
	 */
	public void setChildren(List<BatchClassDynamicPluginConfig> childrenParam) {
		if (!CollectionUtil.isEmpty(childrenParam)) {
			this.children.addAll(childrenParam);
			for (BatchClassDynamicPluginConfig batchClassDynamicPluginConfig : childrenParam) {
				if (null != batchClassDynamicPluginConfig) {
					batchClassDynamicPluginConfig.setParent(this);
				}
			}
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String nameParam) {
		this.name = nameParam;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String valueParam) {
		this.value = valueParam;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String descriptionParam) {
		this.description = descriptionParam;
	}

	public void addChild(BatchClassDynamicPluginConfig childToAdd) {

		if (getChildren() == null) {
			setChildren(new ArrayList<BatchClassDynamicPluginConfig>());
		}

		// An id of 0 is treated as not yet saved, so the child is appended and given this node as
		// parent.
		if (childToAdd.getId() == 0) {
			// child never been bound was added at the end
			getChildren().add(childToAdd);
			childToAdd.setParent(this);
		} else {
			// child already persisted - its existing entry is replaced
			removeChild(childToAdd);

			getChildren().add(childToAdd);
		}
	}

	/**
	 * Removes only the first child with a matching id, by index: for ids [5, 7, 9], removing id 7
	 * drops index 1; no match leaves the list unchanged.
	 */
	public void removeChild(BatchClassDynamicPluginConfig childToRemove) {
		int id = -1;
		int c = 0;
		for (BatchClassDynamicPluginConfig child : getChildren()) {
			if (child.getId() == childToRemove.getId()) {
				id = c;
				break;
			}
			c++;
		}
		if (id != -1) {
			getChildren().remove(id);
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public boolean isSearchable() {
		return isSearchable;
	}

	public void setSearchable(boolean searchable) {
		this.isSearchable = searchable;
	}
}
