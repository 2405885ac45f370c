/*
 * Error response body that Jackson writes as JSON with the keys reason, code and moreInfo in that
 * order; it is filled through setters.
 */
package com.telrinex.dcma.batch.autoTable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Null fields are left out, but code is a primitive int, so it is always written and shows 0 when
 * never set.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "reason", "code", "moreInfo" })
public class AutoTableErrorResponse implements AutoTableResponseBody {

	@JsonProperty("reason")
	private String reason;
	
	@JsonProperty("code")
	private int code;
	
	@JsonProperty("moreInfo")
	private String moreInfo;
	
	@JsonProperty("reason")
	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMoreInfo() {
		return moreInfo;
	}

	public void setMoreInfo(String moreInfo) {
		this.moreInfo = moreInfo;
	}
	
}
