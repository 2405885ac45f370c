/*
 * Bean Validation check for string fields marked with BatchClassID: a null or empty value passes,
 * and any other value is judged by BatchClassUtil.isValidBatchClassID.
 */
package com.telrinex.dcma.batch.validation.constraints;

import com.telrinex.dcma.batch.annotation.BatchClassID;
import com.telrinex.dcma.da.util.BatchClassUtil;
import com.telrinex.dcma.util.TelrinexStringUtil;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * It checks the batch class identifier.
 * 
 */
public class BatchClassIDValidator implements ConstraintValidator<BatchClassID, String> {

	@Override
	public final void initialize(final BatchClassID annotation) {
	}

	@Override
	public final boolean isValid(final String batchClassID, final ConstraintValidatorContext ctx) {
		// An empty string passes here as well, so only a separate constraint can reject a missing
		// identifier.
		return TelrinexStringUtil.isNullOrEmpty(batchClassID) ? true : BatchClassUtil.isValidBatchClassID(batchClassID);
	}
}
