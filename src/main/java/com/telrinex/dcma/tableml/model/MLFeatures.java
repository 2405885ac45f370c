/*
 * Serializable container mapping string keys to header feature sets; the map is null until set and
 * is held by reference, not copied.
 */
package com.telrinex.dcma.tableml.model;

import java.io.Serializable;
import java.util.Map;

public class MLFeatures implements Serializable {

	private static final long serialVersionUID = -8586852134953870733L;
	private Map<String, HeaderFeatureSet> headerFeatureSet;
	
	public Map<String, HeaderFeatureSet> getHeaderFeatureSet()
	{
		return headerFeatureSet;
	}
	public void setHeaderFeatureSet(Map<String, HeaderFeatureSet> headerFeatureSet)
	{
		this.headerFeatureSet = headerFeatureSet;
	}
	
	
	

}
