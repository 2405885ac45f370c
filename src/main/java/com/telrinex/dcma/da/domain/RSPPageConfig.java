package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Domain object of an RSP file mapping of a document type: the recognition settings file (RSP) used for a range of
 * page numbers of the document.
 */
@Entity
@Table(name = "rsp_page_config")
public class RSPPageConfig extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * JPQL calls this docType, while the column is document_type_id.
	 */
	@ManyToOne
	@JoinColumn(name = "document_type_id")
	private DocumentType docType;

	@Column(name = "file_name")
	private String fileName;

	/**
	 * Raw text. This class neither parses nor checks the range, so its format is up to the code
	 * that reads it.
	 */
	@Column(name = "page_no_range")
	private String pageNoRange;

	public DocumentType getDocType() {
		return docType;
	}

	public void setDocType(final DocumentType docType) {
		this.docType = docType;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(final String fileName) {
		this.fileName = fileName;
	}

	public String getPageNoRange() {
		return pageNoRange;
	}

	public void setPageNoRange(final String pageNoRange) {
		this.pageNoRange = pageNoRange;
	}
}
