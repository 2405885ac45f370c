package com.telrinex.dcma.mobile.webservice.v3.handler;

import com.telrinex.dcma.batch.v3.ErrorCodeV3;
import com.telrinex.dcma.batch.v3.commons.WebServiceUtilV3;
import com.telrinex.dcma.batch.v3.commons.WebServicesExceptionV3;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.service.BatchClassService;
import com.telrinex.dcma.util.TelrinexStringUtil;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Validates the input of the v3 mobile web services.
 * 
 */
@Component
public class ValidationHandler {

	/**
	 * Flag shared by the mobile web services.
	 */
	public static boolean validationFlag;

	/**
	 * Flag shared by the v3 web service utilities.
	 */
	public static boolean stopOnFailure;

	@Autowired
	private BatchClassService batchClassService;

	/**
	 * Validates the batch class name of a request and gives the identifier of the batch class of that name.
	 * 
	 * @param request {@link HttpServletRequest}
	 * @param batchClassName {@link String}
	 * @return {@link String} the batch class identifier
	 * @throws WebServicesExceptionV3 when no batch class name is given or no batch class has that name
	 */
	public String validateAndFetchBatchClassID(final HttpServletRequest request, final String batchClassName)
			throws WebServicesExceptionV3 {
		String batchClassIdentifier = null;
		// The request parameter is checked before the lookup, so the name compared below is not
		// null or empty.
		if (TelrinexStringUtil.isNullOrEmpty(batchClassName)) {
			WebServiceUtilV3.throwWebServicesException(ErrorCodeV3.VALIDATION_ERROR_REQUEST_PARAM,
					"Please provide a valid value for batchClassName.");
		}
		// Deleted batch classes are left out. A name held only by a deleted batch class is
		// therefore reported as not existing.
		final List<BatchClass> batchClasses = batchClassService.getAllBatchClassesExcludeDeleted();
		if (null != batchClasses) {
			for (BatchClass batchClass : batchClasses) {
				// The name must match exactly, including case. If several batch classes share a
				// name, the first one in the list wins.
				if (batchClassName.equals(batchClass.getName())) {
					batchClassIdentifier = batchClass.getIdentifier();
					break;
				}
			}
		}
		if (null == batchClassIdentifier) {
			WebServiceUtilV3.throwWebServicesException(ErrorCodeV3.VALIDATION_ERROR_REQUEST_PARAM,
					TelrinexStringUtil.concatenate("Batch class doesn't exist: ", batchClassName));
		}
		return batchClassIdentifier;
	}
}
