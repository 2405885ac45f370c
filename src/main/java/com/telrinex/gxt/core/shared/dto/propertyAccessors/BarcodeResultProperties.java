package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.gxt.core.shared.dto.BarcodeResultDTO;
import com.google.gwt.core.shared.GWT;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

/**
 * Property access of {@link BarcodeResultDTO} for grids and editors.
 */
public interface BarcodeResultProperties extends PropertyAccess<BarcodeResultDTO> {

	/**
	 * The generated property access.
	 */
	BarcodeResultProperties properties = GWT.create(BarcodeResultProperties.class);

	/**
	 * Method names must match bean properties of BarcodeResultDTO; the generator resolves each to
	 * its getter and setter.
	 */
	ValueProvider<BarcodeResultDTO, String> engine();

	ValueProvider<BarcodeResultDTO, String> barcodeType();

	ValueProvider<BarcodeResultDTO, String> texts();

	ValueProvider<BarcodeResultDTO, Float> confidence();

	ValueProvider<BarcodeResultDTO, Double> x0Cord();

	ValueProvider<BarcodeResultDTO, Double> y0Cord();

	ValueProvider<BarcodeResultDTO, Double> x1Cord();

	ValueProvider<BarcodeResultDTO, Double> y1Cord();

	/**
	 * Row key; it must be unique within a store, since rows are looked up by it.
	 */
	ModelKeyProvider<BarcodeResultDTO> identifier();
}
