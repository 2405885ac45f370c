package com.telrinex.dcma.sdk.machinelearning.extraction.service;

import com.telrinex.dcma.sdk.machinelearning.extraction.dimension.AbsoluteDimension;

import java.io.Serializable;
import java.util.Collection;

/**
 * <code>SdkDimensionService</code> provides the dimensions used during machine learning.
 * 
 */
public interface SdkDimensionService extends Serializable {

	/**
	 * Method to get {@link Collection} of {@link AbsoluteDimension}.
	 * 
	 * @return {@link Collection} of {@link AbsoluteDimension}
	 */
	Collection<AbsoluteDimension> getDimensions();
}
