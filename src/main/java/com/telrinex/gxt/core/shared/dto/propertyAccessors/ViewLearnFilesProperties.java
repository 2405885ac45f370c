/*
 * Provides generated GXT accessors for ViewLearnFileDTO rows, shared through one GWT.create
 * instance. They cover the file name and page number, learning and classification flags, the page
 * type, selection, and a getDelete provider typed on the DTO itself.
 */
package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.gxt.core.shared.dto.ViewLearnFileDTO;
import com.google.gwt.core.client.GWT;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

public interface ViewLearnFilesProperties extends PropertyAccess<ViewLearnFileDTO> {

	public static final ViewLearnFilesProperties INSTANCE = GWT.create(ViewLearnFilesProperties.class);

	/**
	 * The store key reads the DTO's id property.
	 */
	public ModelKeyProvider<ViewLearnFileDTO> id();

	public ValueProvider<ViewLearnFileDTO, String> fileName();

	/**
	 * Page number is a String, so it sorts as text.
	 */
	public ValueProvider<ViewLearnFileDTO, String> pageNumber();

	public ValueProvider<ViewLearnFileDTO, Boolean> isLuceneLearned();

	public ValueProvider<ViewLearnFileDTO, Boolean> isImageClassified();

	public ValueProvider<ViewLearnFileDTO, String> pageType();

	public ValueProvider<ViewLearnFileDTO, Boolean> selected();

	/**
	 * Its value type is ViewLearnFileDTO itself, so a cell bound to it receives a DTO object
	 * rather than a plain field.
	 */
	public ValueProvider<ViewLearnFileDTO, ViewLearnFileDTO> getDelete();

}
