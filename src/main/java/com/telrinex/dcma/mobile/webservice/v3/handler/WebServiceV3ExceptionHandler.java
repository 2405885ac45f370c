package com.telrinex.dcma.mobile.webservice.v3.handler;

import com.telrinex.dcma.batch.v3.ErrorCodeV3;
import com.telrinex.dcma.batch.v3.Failure;
import com.telrinex.dcma.batch.v3.commons.WebServicesExceptionV3;
import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;

/**
 * Answers the errors of the v3 web services with their {@link Failure} body: a {@link WebServicesExceptionV3} with the
 * status of its error code, a refused licence ({@link DCMAException} of the licence check) as an unknown error whose
 * details are the licence error.
 * 
 */
@ControllerAdvice(basePackages = "com.telrinex.dcma.mobile.webservice.v3")
public class WebServiceV3ExceptionHandler {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(WebServiceV3ExceptionHandler.class);

	/**
	 * The HTTP status comes from the exception's error code, and the body is the exception's own
	 * Failure unchanged.
	 */
	@ExceptionHandler(WebServicesExceptionV3.class)
	public ResponseEntity<Failure> handleWebServicesException(final WebServicesExceptionV3 exception) {
		LOGGER.error(exception, exception.getMessage());
		return ResponseEntity.status(exception.getErrorCode().getHttpStatus()).body(exception.getFailure());
	}

	/**
	 * Any DCMAException reaching a v3 controller is answered here, not only a licence refusal.
	 * Each one becomes UNKNOWN_ERROR with its message as the details.
	 */
	@ExceptionHandler(DCMAException.class)
	public ResponseEntity<Failure> handleDCMAException(final DCMAException exception) {
		LOGGER.error(exception, exception.getMessage());
		return ResponseEntity.status(ErrorCodeV3.UNKNOWN_ERROR.getHttpStatus()).body(
				new Failure(ErrorCodeV3.UNKNOWN_ERROR, exception.getMessage()));
	}
}
