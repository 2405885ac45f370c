package com.telrinex.gxt.core.client.validator;

/**
 * This interface is implemented by custom field validators.
 * 
 * 
 * @param <T>
 *            Model Type
 */
public interface FieldValidator<T> {

	/**
	 * This method is responsible for validation of the model.
	 * 
	 * @param model
	 *            of type <T>
	 * 
	 * @return boolean
	 */
	boolean validate(T model);

}
