package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Domain object of an image a key value extraction rule was drawn on.
 */
@Entity
@Table(name = "advanced_kv_extraction_detail")
public class AdvancedKVExtractionDetail extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Owning side: this field, not the parent's list, writes advanced_kv_extraction_id.
	 */
	@ManyToOne
	@JoinColumn(name = "advanced_kv_extraction_id")
	private AdvancedKVExtraction advancedKVExtraction;

	@Column(name = "file_name")
	private String fileName;

	/**
	 * pageNumber may be null. pageCount and multiPage are primitives and always hold a value, 0
	 * and false when never set.
	 */
	@Column(name = "page_number")
	private Integer pageNumber;

	@Column(name = "page_count")
	private int pageCount;

	@Column(name = "multi_page")
	private boolean multiPage;

	public AdvancedKVExtraction getAdvancedKVExtraction() {
		return advancedKVExtraction;
	}

	public void setAdvancedKVExtraction(final AdvancedKVExtraction advancedKVExtraction) {
		this.advancedKVExtraction = advancedKVExtraction;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(final String fileName) {
		this.fileName = fileName;
	}

	public Integer getPageNumber() {
		return pageNumber;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(final int pageCount) {
		this.pageCount = pageCount;
	}

	public boolean isMultiPage() {
		return multiPage;
	}

	public void setMultiPage(final boolean multiPage) {
		this.multiPage = multiPage;
	}

	public void setPageNumber(final Integer pageNumber) {
		this.pageNumber = pageNumber;
	}
}
