package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Domain object of the engine used for a field of the text validation engine.
 */
@Entity
@Table(name = "tvt_engine_mapping")
public class TvtEngineMapping extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Joins to TvtField through column tvt_id, and many mappings may share one field. No cascade
	 * is set, so the field must be stored first.
	 */
	@ManyToOne
	@JoinColumn(name = "tvt_id")
	private TvtField tvtField;

	public TvtField getTvtField() {
		return tvtField;
	}

	public void setTvtField(final TvtField tvtField) {
		this.tvtField = tvtField;
	}
}
