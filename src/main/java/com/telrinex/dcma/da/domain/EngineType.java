/*
 * Persists an engine with its name and a default flag, and owns the list of TvtEngineMapping rows
 * that carry this engine's id in their engine_id column. Save, update, merge and evict operations
 * on the engine cascade to those mappings.
 */
package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;

/**
 * Class containing Engine details.
 * 
 */
@Entity
@Table(name = "engine_type")
public class EngineType extends AbstractChangeableEntity implements Serializable {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = -4341989011177288853L;

	/**
	 * Engine Name
	 */
	@Column(name = "engine_name")
	private String engineName;
	/**
	 * isDefault
	 */
	@Column(name = "is_default")
	private Boolean isDefault;

	/**
	 * List of tvtEngine Mapping
	 */
	@OneToMany
	@Cascade({ CascadeType.SAVE_UPDATE, CascadeType.DELETE_ORPHAN, CascadeType.MERGE, CascadeType.EVICT })
	@JoinColumn(name = "engine_id")
	private List<TvtEngineMapping> tvtEngineMapping;

	public String getEngineName() {
		return engineName;
	}

	public void setEngineName(String engineName) {
		this.engineName = engineName;
	}

	/**
	 * Wrapper type, so this returns null when the column holds no value; unboxing the result
	 * directly would then throw.
	 */
	public Boolean getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(Boolean isDefault) {
		this.isDefault = isDefault;
	}

	public List<TvtEngineMapping> getTvtEngineMapping() {
		return tvtEngineMapping;
	}

	/**
	 * Because of DELETE_ORPHAN, mappings dropped from the list are deleted when the session
	 * flushes, not just unlinked.
	 */
	public void setTvtEngineMapping(List<TvtEngineMapping> tvtEngineMapping) {
		this.tvtEngineMapping = tvtEngineMapping;
	}
}
