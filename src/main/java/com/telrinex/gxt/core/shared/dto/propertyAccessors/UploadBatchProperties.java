/*
 * Provides generated GXT accessors for UploadBatchDTO rows, shared through one GWT.create
 * instance. They cover the file name, type, Integer size, selection flag and Double progress, and
 * the store key reads the id property.
 */
package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.gxt.core.shared.dto.UploadBatchDTO;
import com.google.gwt.core.client.GWT;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

public interface UploadBatchProperties extends PropertyAccess<UploadBatchDTO> {
	
	public static final UploadBatchProperties properties = GWT.create(UploadBatchProperties.class);
	
	public ValueProvider<UploadBatchDTO, String> fileName();
	
	public ValueProvider<UploadBatchDTO, String> type();

	/**
	 * Integer size limits the value to the int range.
	 */
	public ValueProvider<UploadBatchDTO, Integer> size();

	public ValueProvider<UploadBatchDTO, Boolean> selected();

	/**
	 * Double value, suited to a progress bar cell.
	 */
	public ValueProvider<UploadBatchDTO, Double> progress();

	public ModelKeyProvider<UploadBatchDTO> id();
	
}
