/*
 * JSON shape for one document's correction: its id, its type, confidence, confidence threshold,
 * page count and reviewed state before and after review, its page ids and the list of field
 * corrections. Jackson binds the private fields under the @JsonProperty keys and leaves out nulls.
 * The class also holds the static counter that ReportCorrectionOnField increments. This
 * constructor reads that counter and flips HibernateDao.flag, so building fields and documents in
 * sequence changes the shared state seen by the next object.
 */
package com.telrinex.dcma.report.json;

import com.telrinex.dcma.report.dao.HibernateDao;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * With NON_NULL plus the defaults set in the constructor, every scalar key is written unless a
 * setter later stores null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class ReportCorrectionsOnDocument {

	/**
	 * Reads counter before setting the defaults, then toggles HibernateDao.flag only when that
	 * value was nonzero. While the counter is 0, building documents leaves the flag unchanged.
	 * Once a field constructor has raised it, for example to 1, each new document flips the flag,
	 * so two documents in a row restore it.
	 */
	public ReportCorrectionsOnDocument() {
		int localCounter = counter;
		documentId = "";
		preReviewType = "";
		postReviewType = "";

		preReviewConfidence = 0.0f;
		postReviewConfidence = 0.0f;
		preReviewConfidenceThreshold = 0.0f;
		postReviewConfidenceThreshold = 0.0f;

		preReviewPageCount = 0;
		postReviewPageCount = 0;

		pageIds = "";
		// Booleans are boxed so that a null can leave out the reviewed keys.
		preIsReviewed = false;
		postIsReviewed = false;
		if (localCounter != 0) {
			HibernateDao.flag = !HibernateDao.flag;
		}
	}

	@JsonProperty("docId")
	private String documentId;

	@JsonProperty("preReview_docType")
	private String preReviewType;

	@JsonProperty("postReview_docType")
	private String postReviewType;

	@JsonProperty("preReview_conf")
	private Float preReviewConfidence;

	@JsonProperty("postReview_conf")
	private Float postReviewConfidence;

	@JsonProperty("preReview_confThreshold")
	private Float preReviewConfidenceThreshold;

	@JsonProperty("postReview_confThreshold")
	private Float postReviewConfidenceThreshold;

	@JsonProperty("preReview_pgCount")
	private Integer preReviewPageCount;

	@JsonProperty("postReview_pgCount")
	private Integer postReviewPageCount;

	@JsonProperty("pageIds")
	private String pageIds;

	@JsonProperty("pre_isReviewed")
	private Boolean preIsReviewed;

	@JsonProperty("post_isReviewed")
	private Boolean postIsReviewed;

	/**
	 * Never defaulted, so the fields key is omitted until a list is set; the setter keeps the
	 * caller's reference.
	 */
	@JsonProperty("fields")
	private List<ReportCorrectionOnField> reportsDataCorrectionForFields;

	/**
	 * Public, static and shared by every thread and every instance. The constructor here only
	 * reads it, and ReportCorrectionOnField writes it.
	 */
	public static int counter = 0;

	public String getDocumentId() {
		return documentId;
	}

	public void setDocumentId(final String documentId) {
		this.documentId = documentId;
	}

	public String getPreReviewType() {
		return preReviewType;
	}

	public void setPreReviewType(String preReviewType) {
		this.preReviewType = preReviewType;
	}

	public String getPostReviewType() {
		return postReviewType;
	}

	public void setPostReviewType(String postReviewType) {
		this.postReviewType = postReviewType;
	}

	public Integer getPreReviewPageCount() {
		return preReviewPageCount;
	}

	/**
	 * @return the preReviewConfidence
	 */
	public Float getPreReviewConfidence() {
		return preReviewConfidence;
	}

	/**
	 * @param preReviewConfidence the preReviewConfidence to set
	 */
	public void setPreReviewConfidence(final Float preReviewConfidence) {
		this.preReviewConfidence = preReviewConfidence;
	}

	/**
	 * @return the postReviewConfidence
	 */
	public Float getPostReviewConfidence() {
		return postReviewConfidence;
	}

	/**
	 * @param postReviewConfidence the postReviewConfidence to set
	 */
	public void setPostReviewConfidence(final Float postReviewConfidence) {
		this.postReviewConfidence = postReviewConfidence;
	}

	/**
	 * @return the preReviewConfidenceThreshold
	 */
	public Float getPreReviewConfidenceThreshold() {
		return preReviewConfidenceThreshold;
	}

	/**
	 * @param preReviewConfidenceThreshold the preReviewConfidenceThreshold to set
	 */
	public void setPreReviewConfidenceThreshold(final Float preReviewConfidenceThreshold) {
		this.preReviewConfidenceThreshold = preReviewConfidenceThreshold;
	}

	/**
	 * @return the postReviewConfidenceThreshold
	 */
	public Float getPostReviewConfidenceThreshold() {
		return postReviewConfidenceThreshold;
	}

	/**
	 * @param postReviewConfidenceThreshold the postReviewConfidenceThreshold to set
	 */
	public void setPostReviewConfidenceThreshold(final Float postReviewConfidenceThreshold) {
		this.postReviewConfidenceThreshold = postReviewConfidenceThreshold;
	}

	public void setPreReviewPageCount(Integer preReviewPageCount) {
		this.preReviewPageCount = preReviewPageCount;
	}

	public Integer getPostReviewPageCount() {
		return postReviewPageCount;
	}

	public void setPostReviewPageCount(final Integer postReviewPageCount) {
		this.postReviewPageCount = postReviewPageCount;
	}

	public String getPageIds() {
		return pageIds;
	}

	public void setPageIds(String pageIds) {
		this.pageIds = pageIds;
	}

	public List<ReportCorrectionOnField> getReportsDataCorrectionForFields() {
		return reportsDataCorrectionForFields;
	}

	public Boolean getPreIsReviewed() {
		return preIsReviewed;
	}

	public void setPreIsReviewed(Boolean preIsReviewed) {
		this.preIsReviewed = preIsReviewed;
	}

	public Boolean getPostIsReviewed() {
		return postIsReviewed;
	}

	public void setPostIsReviewed(Boolean postIsReviewed) {
		this.postIsReviewed = postIsReviewed;
	}

	public void setReportsDataCorrectionForFields(final List<ReportCorrectionOnField> reportsDataCorrectionForFields) {
		this.reportsDataCorrectionForFields = reportsDataCorrectionForFields;
	}
}
