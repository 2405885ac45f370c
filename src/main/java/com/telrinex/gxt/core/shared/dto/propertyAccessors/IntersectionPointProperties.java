/*
 * Declares GXT property access for IntersectionPointDTO, giving a ListStore its key and generated
 * providers for the DTO's text fields, its Float confidence and three CoordinatesDTO positions.
 * The generated code reads and writes each property named by a method.
 */
package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.gxt.core.shared.dto.CoordinatesDTO;
import com.telrinex.gxt.core.shared.dto.IntersectionPointDTO;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

public interface IntersectionPointProperties extends PropertyAccess<IntersectionPointDTO>  {
	
	ModelKeyProvider<IntersectionPointDTO> identifier();
	
	ValueProvider<IntersectionPointDTO, String> value();
	
	ValueProvider<IntersectionPointDTO, String> inputFileName();
	
	/**
	 * Typed as Float, so a widget bound through this provider gets the numeric value and not a
	 * formatted string.
	 */
	ValueProvider<IntersectionPointDTO, Float> confidence();

	ValueProvider<IntersectionPointDTO, String> header();
	
	ValueProvider<IntersectionPointDTO, String> neighbour();
	
	ValueProvider<IntersectionPointDTO, String> colorCode();
	
	/**
	 * These providers return the CoordinatesDTO object itself. Anything that displays or edits a
	 * position must read the object's own fields.
	 */
	ValueProvider<IntersectionPointDTO, CoordinatesDTO> headerCoordinates();
	
	ValueProvider<IntersectionPointDTO, CoordinatesDTO> neighbourCoordinates();
	
	ValueProvider<IntersectionPointDTO, CoordinatesDTO> valueCoordinates();
}
