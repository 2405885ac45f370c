package com.telrinex.dcma.docassembler.classification.kvpp.process;

import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.Page;
import com.telrinex.dcma.da.constant.PageType;
import com.telrinex.dcma.da.domain.DocumentType;

import java.util.List;

/**
 * The state handed to a document strategy for one page.
 */
public class KVPPDocumentStrategyDTO {

	/**
	 * Number of the last document made; a new document is numbered one above it.
	 */
	private long idGenerator;

	/**
	 * Index of the page in the Unknown document; it is added to removePagesIndex when the page is
	 * placed.
	 */
	private int currentPageIndex;

	private DocumentType currentDocumentType;

	private DocumentType previousDocumentType;

	private PageType currentPageType;

	private PageType previousPageType;

	/**
	 * Shared with the caller. Strategies append new documents here and read its last entry as the
	 * open document.
	 */
	private List<Document> mergedDocuments;

	private Page pageInfo;

	/**
	 * Shared with the caller; it receives the index of every page placed.
	 */
	private List<Integer> removePagesIndex;

	/**
	 * Becomes the confidence of a document started on this page. A page joining a document leaves
	 * that document's confidence as it is.
	 */
	private float pageConfidence;

	public long getIdGenerator() {
		return idGenerator;
	}

	public void setIdGenerator(final long idGenerator) {
		this.idGenerator = idGenerator;
	}

	public int getCurrentPageIndex() {
		return currentPageIndex;
	}

	public void setCurrentPageIndex(final int currentPageIndex) {
		this.currentPageIndex = currentPageIndex;
	}

	public DocumentType getCurrentDocumentType() {
		return currentDocumentType;
	}

	public void setCurrentDocumentType(final DocumentType currentDocumentType) {
		this.currentDocumentType = currentDocumentType;
	}

	public DocumentType getPreviousDocumentType() {
		return previousDocumentType;
	}

	public void setPreviousDocumentType(final DocumentType previousDocumentType) {
		this.previousDocumentType = previousDocumentType;
	}

	public PageType getCurrentPageType() {
		return currentPageType;
	}

	public void setCurrentPageType(final PageType currentPageType) {
		this.currentPageType = currentPageType;
	}

	public PageType getPreviousPageType() {
		return previousPageType;
	}

	public void setPreviousPageType(final PageType previousPageType) {
		this.previousPageType = previousPageType;
	}

	public List<Document> getMergedDocuments() {
		return mergedDocuments;
	}

	public void setMergedDocuments(final List<Document> mergedDocuments) {
		this.mergedDocuments = mergedDocuments;
	}

	public Page getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(final Page pageInfo) {
		this.pageInfo = pageInfo;
	}

	public List<Integer> getRemovePagesIndex() {
		return removePagesIndex;
	}

	public void setRemovePagesIndex(final List<Integer> removePagesIndex) {
		this.removePagesIndex = removePagesIndex;
	}

	public float getPageConfidence() {
		return pageConfidence;
	}

	public void setPageConfidence(final float pageConfidence) {
		this.pageConfidence = pageConfidence;
	}
}
