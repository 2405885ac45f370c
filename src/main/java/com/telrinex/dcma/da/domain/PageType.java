package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Domain object of a page type of a document type.
 */
@Entity
@Table(name = "page_type")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class PageType extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * This is not the PageType enum of the constant package, which KVPageProcessRule uses under
	 * the same simple name.
	 */
	@Column(name = "identifier")
	private String identifier;

	@Column(name = "name")
	private String name;

	@Column(name = "description")
	private String description;

	/**
	 * Owning side of the link to the document type. JPQL calls it docType, while the column is
	 * document_type_id.
	 */
	@ManyToOne
	@JoinColumn(name = "document_type_id")
	private DocumentType docType;

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(final String identifier) {
		this.identifier = identifier;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public DocumentType getDocType() {
		return docType;
	}

	public void setDocType(final DocumentType docType) {
		this.docType = docType;
	}
}
