/*
 * Builds the collection of absolute dimensions used for extraction scoring. getDimensions picks
 * one of two paths: with no SdkDimensionProperties bean it adds a fixed default set, otherwise it
 * reads integer weights by property key and adds each value dimension only when its weight is
 * positive. Both paths add a BlockLocationDimension whose anchor sub-dimensions share the injected
 * fuzzy confidence service, and initializeServices then hands it the anchor extraction and page
 * analyzer services.
 */
package com.telrinex.dcma.sdk.machinelearning.extraction.service.extract.impl;

import com.telrinex.dcma.sdk.machinelearning.extraction.dimension.AbsoluteDimension;
import com.telrinex.dcma.sdk.machinelearning.extraction.dimension.Dimension;
import com.telrinex.dcma.sdk.machinelearning.extraction.dimension.category.anchor.AnchorFuzzyDimension;
import com.telrinex.dcma.sdk.machinelearning.extraction.dimension.category.anchor.AnchorStemDimension;
import com.telrinex.dcma.sdk.machinelearning.extraction.dimension.category.anchor.BlockLocationDimension;
import com.telrinex.dcma.sdk.machinelearning.extraction.dimension.category.value.ValueFuzzyDimension;
import com.telrinex.dcma.sdk.machinelearning.extraction.dimension.category.value.ValuePageZoneDimension;
import com.telrinex.dcma.sdk.machinelearning.extraction.dimension.category.value.ValueTypeDimension;
import com.telrinex.dcma.sdk.machinelearning.extraction.dimension.type.FuzzyDimension;
import com.telrinex.dcma.sdk.machinelearning.extraction.dimension.type.StemmingDimension;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.learning.AnchorLearning;
import com.telrinex.dcma.sdk.machinelearning.extraction.service.SdkDimensionProperties;
import com.telrinex.dcma.sdk.machinelearning.extraction.service.SdkDimensionService;
import com.telrinex.dcma.sdk.machinelearning.extraction.service.anchors.SdkAnchorsExtractionService;
import com.telrinex.dcma.sdk.textanalyzer.service.text.SdkFuzzyConfidenceService;
import com.telrinex.dcma.sdk.textanalyzer.service.text.SdkPageAnalyzerService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Implementation of {@link SdkDimensionService} for Standalone ML SDK.
 * 
 * @see SdkDimensionService
 */
public class SdkDimensionServiceImpl implements SdkDimensionService {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Shared by the anchor fuzzy and stem sub-dimensions on both paths.
	 */
	@Autowired
	private SdkFuzzyConfidenceService sdkFuzzyConfidenceService;
	
	/**
	 * Not used directly; only passed on to each BlockLocationDimension built here.
	 */
	@Autowired
	private SdkAnchorsExtractionService<AnchorLearning> anchorExtractionService;
	
	@Autowired
	private SdkPageAnalyzerService sdkPageAnalyzerService;
	
	/**
	 * Optional: with no such bean this stays null and getDimensions falls back to the default
	 * dimensions.
	 */
	@Autowired(required = false)
	private SdkDimensionProperties dimensionProperties;
	
	@Override
	public Collection<AbsoluteDimension> getDimensions() {
		Collection<AbsoluteDimension> dimensionCollection = null;
		dimensionCollection = new ArrayList<AbsoluteDimension>();
		if (dimensionProperties == null) {
			addDefaultDimensions(dimensionCollection);
		} else {
			addUserSpecificDimensions(dimensionCollection);
		}
		// A new list and new dimension objects are built on every call.
		return dimensionCollection;
	}

	/**
	 * Adds the user specific dimensions.If Weight is > 0 then dimension is added.
	 * 
	 * @param dimensionCollection {@link Collection<{@link AbsoluteDimension}>}
	 */
	private void addUserSpecificDimensions(Collection<AbsoluteDimension> dimensionCollection) {
		// The block location dimension is added unconditionally on this path; a weight of zero or
		// less makes getBlockLocationDimension throw rather than skip it.
		int blockLocationDimensionWeight = getWeight("block_location_dimension");
		BlockLocationDimension locationDimension = getBlockLocationDimension(blockLocationDimensionWeight);
		dimensionCollection.add(locationDimension);

		int pageZoneDimensionWeight = getWeight("value_page_zone_dimension");
		// Value dimensions are optional: a weight of 0 or below leaves one out, e.g.
		// value_page_zone_dimension=0 omits the page zone dimension while the others are still
		// checked.
		if (pageZoneDimensionWeight > 0) {
			ValuePageZoneDimension valueZoneDimension = new ValuePageZoneDimension(pageZoneDimensionWeight);
			dimensionCollection.add(valueZoneDimension);
		}

		int valueTypeDimensionWeight = getWeight("value_hierarchy_dimension");
		if (valueTypeDimensionWeight > 0) {
			ValueTypeDimension valueTypeDimension = new ValueTypeDimension(valueTypeDimensionWeight);
			dimensionCollection.add(valueTypeDimension);
		}

		int valueFuzzyDimensionWeight = getWeight("value_fuzzy_dimension");
		if (valueFuzzyDimensionWeight > 0) {
			ValueFuzzyDimension valueFuzzyDimension = new ValueFuzzyDimension(valueFuzzyDimensionWeight);
			dimensionCollection.add(valueFuzzyDimension);
		}
	}

	/**
	 * Gets the {@link BlockLocationDimension} from the weight.First the
	 * sub-dimension weight are set and then the dimension is initialized.If
	 * weight is > 0 then add dimesion.
	 * 
	 * @param blockLocationDimensionWeight
	 *            {@link int}
	 * @return resultBlockLocationDimension {@link BlockLocationDimension}
	 */
	private BlockLocationDimension getBlockLocationDimension(int blockLocationDimensionWeight) {
		// Rejects non-positive weights with UnsupportedOperationException, which propagates out of
		// getDimensions.
		if (blockLocationDimensionWeight <= 0) {
			throw new UnsupportedOperationException("Cannot have block location dimension with weight less than 1");
		}
		Dimension<Float, String, String> subDimensions[] = null;
		List<Dimension<Float, String, String>> subDimensionsList = new ArrayList<Dimension<Float, String, String>>();
		boolean includeZipCodeDimension;
		int zipCodeDimensionWeight = getWeight("zip_code_sub_dimension");
		int fuzzyDimensionWeight = getWeight("fuzzy_anchor_sub_dimension");
		int stemDimensionWeight = getWeight("stem_anchor_sub_dimension_weight");
		// Zip code matching is a flag on the block dimension, not a sub-dimension; a weight of 1
		// or more turns it on, 0 turns it off.
		includeZipCodeDimension = zipCodeDimensionWeight >= 1;
		// Each anchor sub-dimension is built with its own weight and only when that weight is
		// positive, so the array is empty when both weights are 0.
		if (fuzzyDimensionWeight > 0) {
			subDimensionsList.add(new AnchorFuzzyDimension(sdkFuzzyConfidenceService, fuzzyDimensionWeight));
		}
		if (stemDimensionWeight > 0) {
			subDimensionsList.add(new AnchorStemDimension(sdkFuzzyConfidenceService, stemDimensionWeight));
		}
		// The list is copied into an array to be passed as the constructor's trailing
		// sub-dimension arguments.
		subDimensions = new Dimension[subDimensionsList.size()];
		subDimensionsList.toArray(subDimensions);
		BlockLocationDimension blockLocationDimension = new BlockLocationDimension(includeZipCodeDimension, subDimensions);
		initializeServices(blockLocationDimension);
		return blockLocationDimension;
	}

	/**
	 * Sets the {@link BlockLocationDimension} attributes.It initializes the
	 * services required for generating anchors and creating training Model.
	 * 
	 * @param blockLocationDimension
	 *            {@link BlockLocationDimension}
	 */
	private void initializeServices(BlockLocationDimension blockLocationDimension) {
		// Both construction paths call this, so every BlockLocationDimension returned carries the
		// injected anchor extraction and page analyzer services.
		blockLocationDimension.setAnchorExtractionService(anchorExtractionService);
		blockLocationDimension.setPageAnalyzerService(sdkPageAnalyzerService);
	}

	/**
	 * Gets the weight from the dimension property.
	 * 
	 * @param property
	 * @return {@link int}
	 */
	private int getWeight(String property) {
		// Only reached when dimensionProperties is non-null; a value that is not a plain integer
		// makes Integer.parseInt throw NumberFormatException, aborting getDimensions.
		String value = dimensionProperties.getProperty(property);
		return Integer.parseInt(value);
	}

	private void addDefaultDimensions(Collection<AbsoluteDimension> dimensionCollection) {
		// Default path: sub-dimensions use their no-weight constructors and zip code matching is
		// always enabled.
		FuzzyDimension anchorFuzzyDimension = new AnchorFuzzyDimension(sdkFuzzyConfidenceService);
		StemmingDimension anchorStemDimension = new AnchorStemDimension(sdkFuzzyConfidenceService);
		BlockLocationDimension blockLocationDimension = new BlockLocationDimension(true, anchorFuzzyDimension, anchorStemDimension);
		initializeServices(blockLocationDimension);
		ValuePageZoneDimension valuePageZoneDimension = new ValuePageZoneDimension();
		// Added in the order block location, value type, page zone, value fuzzy; the user-specific
		// path instead adds page zone before value type.
		ValueTypeDimension valueTypeDimension = new ValueTypeDimension();
		dimensionCollection.add(blockLocationDimension);
		dimensionCollection.add(valueTypeDimension);
		dimensionCollection.add(valuePageZoneDimension);
		ValueFuzzyDimension valueFuzzyDimension = new ValueFuzzyDimension();
		dimensionCollection.add(valueFuzzyDimension);
	}
}
