package com.telrinex.gxt.core.client.validator;

import java.util.List;

/**
 * Model validator interface
 * 
 * @param <T>
 */

public interface ModelValidator<T> {

	/**
	 * checks model validity with respect to list of model
	 * 
	 * @param listOfModels
	 * @param model
	 * @return true if the model is valid
	 */
	boolean isValid(List<T> listOfModels, T model);
}
