package com.telrinex.dcma.batch.responseXML;

import org.springframework.http.HttpStatus;

/**
 * An error a web service answers with: its HTTP status, the application's error code, a message for the user, a message for
 * the developer and where to read more.
 */
public class RestError {

	private final HttpStatus status;

	private final int code;

	private final String message;

	private final String developerMessage;

	private final String moreInfoUrl;

	public RestError(final HttpStatus status, final int code, final String message, final String developerMessage,
			final String moreInfoUrl) {
		// The status is required because toString reads its value and reason phrase. The other
		// fields may be null.
		if (status == null) {
			throw new IllegalArgumentException("HttpStatus argument cannot be null.");
		}
		this.status = status;
		this.code = code;
		this.message = message;
		this.developerMessage = developerMessage;
		this.moreInfoUrl = moreInfoUrl;
	}

	public HttpStatus getStatus() {
		return status;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String getDeveloperMessage() {
		return developerMessage;
	}

	public String getMoreInfoUrl() {
		return moreInfoUrl;
	}

	@Override
	public String toString() {
		// Example: status 404, code 1002 and message "Not found" give "404 (Not Found) 1002: Not
		// found". The developer message and link are left out.
		return new StringBuilder().append(status.value()).append(" (").append(status.getReasonPhrase()).append(") ").append(code)
				.append(": ").append(message).toString();
	}
}
