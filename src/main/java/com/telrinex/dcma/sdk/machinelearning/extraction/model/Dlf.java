package com.telrinex.dcma.sdk.machinelearning.extraction.model;

import com.telrinex.dcma.sdk.machinelearning.extraction.model.learning.AnchorLearning;
import com.telrinex.dcma.sdk.machinelearning.extraction.weightage.model.DimensionType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Inherits identity equals and hashCode, so DlfConfidenceMap keys match by instance, not by name.
 * Use get(String) to look up by name.
 */
public class Dlf implements Serializable, Cloneable {

	/**
	 * Serial version uid.
	 */
	private static final long serialVersionUID = 7198219616977366993L;

	/**
	 * DLF Name.
	 */
	protected String name;

	/**
	 * learningModel {@link DlfExtractionLearningModel}.
	 */
	protected DlfExtractionLearningModel learningModel;

	/**
	 * Type List.
	 */
	protected List<String> typeList;

	/**
	 * Threshold value.
	 */
	private Double threshold;

	/**
	 * Weightage per dimension type.
	 */
	private Map<DimensionType, Float> dimensionWeightageMap;

	/**
	 * Anchor learnings of the competitor DLFs.
	 */
	protected Collection<Collection<AnchorLearning>> competitorAnchors;

	/**
	 * @return the name {@link String} description of the object.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the competitorAnchors {@link Collection} of {@link AnchorLearning} collections.
	 */
	public Collection<Collection<AnchorLearning>> getCompetitorAnchors() {
		return competitorAnchors;
	}

	/**
	 * This method set the competitorAnchors collection to the dlf.
	 * 
	 * @param competitorAnchors {@link Collection} of {@link AnchorLearning} collections.
	 */
	public void setCompetitorAnchors(final Collection<Collection<AnchorLearning>> competitorAnchors) {
		this.competitorAnchors = competitorAnchors;
	}

	/**
	 * This method adds a collection of AnchorLearning to the competitorAnchors.
	 * 
	 * @param competitorAnchors {@link Collection} of {@link AnchorLearning}
	 */
	public void addCompetitors(final Collection<AnchorLearning> competitorAnchors) {
		if (null != competitorAnchors) {
			if (null == this.competitorAnchors) {
				this.competitorAnchors = new ArrayList<Collection<AnchorLearning>>();
			}
			this.competitorAnchors.add(competitorAnchors);
		}
	}

	/**
	 * @param value the name to set.
	 */
	public void setName(final String value) {
		this.name = value;
	}

	/**
	 * @return the typeList, the list of item types in this DLF.
	 */
	public List<String> getTypeList() {
		// Created lazily, so this never returns null. Callers may add to the returned list
		// directly.
		if (null == typeList) {
			typeList = new ArrayList<String>();
		}
		return typeList;
	}

	/**
	 * @return the learning Model set to the object.
	 */
	public DlfExtractionLearningModel getLearningModel() {
		return learningModel;
	}

	/**
	 * @param learningModel the learning model to be set in the dlf object.
	 */
	public void setLearningModel(final DlfExtractionLearningModel learningModel) {
		this.learningModel = learningModel;
	}

	/**
	 * This method return all the type associated with DLF.
	 * 
	 * @return {@link Collection{@link String}} returns all learning types set to this object.
	 */
	public Collection<String> getAllLearnTypes() {
		// Returns a new empty list when there is no learning model, so the result is never null.
		Collection<String> allTypes;
		if (null != learningModel) {
			allTypes = learningModel.getAllTypes();
		} else {
			allTypes = new ArrayList<String>();
		}
		return allTypes;
	}

	/**
	 * This method adds weightage for the dimension type.
	 * 
	 * @param dimensionType {@link DimensionType} of the dimension.
	 * @param weightage {@link Float} of the dimension.
	 */
	public void addWeightage(final DimensionType dimensionType, final Float weightage) {
		// A null type or weight is ignored. A repeated type replaces the earlier weight.
		if (null != weightage && null != dimensionType) {
			if (null == dimensionWeightageMap) {
				dimensionWeightageMap = new HashMap<DimensionType, Float>();
			}
			dimensionWeightageMap.put(dimensionType, weightage);
		}
	}

	/**
	 * This method returns the weightage of the dimension type.
	 * 
	 * @param dimensionType {@link DimensionType} of the dimension.
	 * @return weightage of the dimension, or null if none is set.
	 */
	public Float getWeightage(final DimensionType dimensionType) {
		Float weightage = null;
		if (null != dimensionWeightageMap && null != dimensionType) {
			weightage = dimensionWeightageMap.get(dimensionType);
		}
		return weightage;
	}

	/**
	 * This method returns the all the weightage of dimension type.
	 * 
	 * @return all the weightage of dimension type.
	 */
	public Collection<Float> getAllWeightage() {
		// Null until a weightage is added. When set, this returns a live view of the map's values.
		Collection<Float> values = null;
		if (null != dimensionWeightageMap) {
			values = dimensionWeightageMap.values();
		}
		return values;
	}

	/**
	 * @return the threshold of the Dlf.
	 */
	public Double getThreshold() {
		return threshold;
	}

	/**
	 * @param threshold the threshold to set.
	 */
	public void setThreshold(final Double threshold) {
		this.threshold = threshold;
	}

	/**
	 * This method returns the clone object of current object.
	 * 
	 * @return Object.
	 * @throws CloneNotSupportedException if cloning is not supported.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
