package com.telrinex.dcma.machinelearning.extraction.model;

import com.telrinex.dcma.machinelearning.extraction.model.learning.AnchorLearning;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Dlf implements Serializable, Cloneable {

	/** serialVersionUID of type long */
	private static final long serialVersionUID = 7198219616977366993L;

	/** name of type String */
	protected String name;

	/** learningModel of type DlfExtractionLearningModel. */
	protected DlfExtractionLearningModel learningModel;
	
	/** typeList of type List<String> */
	protected List<String> typeList;
	
	/** threshold of type Double */
	private Double threshold;

	protected Collection<Collection<AnchorLearning>> competitorAnchors;
	
	public Collection<Collection<AnchorLearning>> getCompetitorAnchors() {
		return competitorAnchors;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the typeList
	 */
	public List<String> getTypeList() {
		if (null == typeList) {
			typeList = new ArrayList<String>();
		}
		return typeList;
	}

	/**
	 * @return the learningModel
	 */
	public DlfExtractionLearningModel getLearningModel() {
		return learningModel;
	}

	/**
	 * @param learningModel the learningModel to set
	 */
	public void setLearningModel(DlfExtractionLearningModel learningModel) {
		this.learningModel = learningModel;
	}

	public Double getThreshold() {
		return threshold;
	}

	public void setThreshold(Double threshold) {
		this.threshold = threshold;
	}
}
