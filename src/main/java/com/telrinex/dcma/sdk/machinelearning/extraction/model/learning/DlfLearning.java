package com.telrinex.dcma.sdk.machinelearning.extraction.model.learning;

import com.telrinex.dcma.sdk.textanalyzer.businessdata.dto.ValueTypeDto;
import com.telrinex.dcma.sdk.textanalyzer.util.CollectionUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

/**
 * This class contains data for all the learning related to document level fields.
 * 
 */
public class DlfLearning implements Serializable {

	/**
	 * The serial version UID of class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The class member for the Collection<AnchorLearning> type.
	 */
	private Collection<AnchorLearning> anchorLearningCollection;

	/**
	 * The class member for the ValueLearning type.
	 */
	private ValueLearning valueLearning;

	/**
	 * The class member for the PageLearning type.
	 */
	private PageLearning pageLearning;

	private Collection<Collection<AnchorLearning>> competitiveAnchorLearningCollection;

	private static final float MINIMUM_MATCH_CONFIDENCE = 0.7f;

	private static final double SIMILARITY_CONFIDENCE_THRESHOLD = 0.2;

	/**
	 * This method returns the collection of AnchorLearning type.
	 * 
	 * @return Collection<AnchorLearning> anchorLearningCollection
	 */
	public Collection<AnchorLearning> getAnchorLearning() {
		return anchorLearningCollection;
	}

	/**
	 * This method sets the AnchorLearning type collection.
	 * 
	 * @param anchorLearningCollection Collection<AnchorLearning>
	 */
	public void setAnchorLearningCollection(Collection<AnchorLearning> anchorLearningCollection) {
		this.anchorLearningCollection = anchorLearningCollection;
	}

	/**
	 * This method adds the AnchorLearning object to collection.
	 * 
	 * @param anchorLearning AnchorLearning
	 */
	public void addAnchorLearning(AnchorLearning anchorLearning) {
		if (null == anchorLearningCollection) {
			anchorLearningCollection = new ArrayList<AnchorLearning>();
		}
		anchorLearningCollection.add(anchorLearning);
	}

	public void addAll(Collection<AnchorLearning> anchorLearningCollection) {
		if (null != anchorLearningCollection) {
			if (null == this.anchorLearningCollection) {
				this.anchorLearningCollection = new ArrayList<AnchorLearning>();
			}
			this.anchorLearningCollection.addAll(anchorLearningCollection);
		}
	}

	public void addCompetitiveAnchorLearning(Collection<Collection<AnchorLearning>> competitiveAnchorLearningCollection) {
		if (null != competitiveAnchorLearningCollection) {
			if (null == this.competitiveAnchorLearningCollection) {
				this.competitiveAnchorLearningCollection = new ArrayList<Collection<AnchorLearning>>();
			}
			this.competitiveAnchorLearningCollection.addAll(competitiveAnchorLearningCollection);
		}
	}

	/**
	 * This method returns the collection of competitive anchor learning collections, creating it if absent.
	 * 
	 * @return Collection<Collection<AnchorLearning>> competitiveAnchorLearningCollection
	 */
	public Collection<Collection<AnchorLearning>> getCompetitiveAnchorLearningCollection() {
		if (null == competitiveAnchorLearningCollection) {
			competitiveAnchorLearningCollection = new ArrayList<Collection<AnchorLearning>>();
		}
		return competitiveAnchorLearningCollection;
	}

	/**
	 * This method returns the ValueLearning object.
	 * 
	 * @return ValueLearning valueLearning
	 */
	public ValueLearning getValueLearning() {
		return valueLearning;
	}

	/**
	 * This method sets the ValueLearning object.
	 * 
	 * @param valueLearning ValueLearning
	 */
	public void setValueLearning(ValueLearning valueLearning) {
		this.valueLearning = valueLearning;
	}

	/**
	 * This method returns the PageLearning object.
	 * 
	 * @return PageLearning pageLearning
	 */
	public PageLearning getPageLearning() {
		return pageLearning;
	}

	/**
	 * This method sets the PageLearning object.
	 * 
	 * @param pageLearning PageLearning
	 */
	public void setPageLearning(PageLearning pageLearning) {
		this.pageLearning = pageLearning;
	}

	/**
	 * The anchor collection is created as an ArrayList here, as in the add methods; whichever is
	 * created first is kept. Value and page learning are created so the merge always
	 * has a target.
	 */
	public void merge(DlfLearning learningToMerge) {
		if (null != learningToMerge) {
			valueLearning = valueLearning == null ? new ValueLearning() : valueLearning;
			valueLearning.merge(learningToMerge.valueLearning);
			pageLearning = pageLearning == null ? new PageLearning() : pageLearning;
			if (null == anchorLearningCollection) {
				anchorLearningCollection = new ArrayList<AnchorLearning>();
			}
			mergePageLearning(learningToMerge.getPageLearning());
			Collection<AnchorLearning> mergingAnchors = learningToMerge.anchorLearningCollection;
			if (null != mergingAnchors) {
				for (AnchorLearning anchorToMerge : mergingAnchors) {
					mergeAnchors(anchorToMerge);
				}
			}
		}
	}

	private void mergePageLearning(PageLearning pageLearning) {
		if (null != pageLearning && !CollectionUtil.isEmpty(pageLearning.getPageNumberList())) {
			for (Integer number : pageLearning.getPageNumberList()) {
				addPageNumber(number);
			}
		}
	}

	/**
	 * Anchors match by name ignoring case. An anchor with no same-named entry is added as is.
	 */
	private void mergeAnchors(AnchorLearning anchorToMerge) {
		if (null != anchorToMerge) {
			Collection<AnchorLearning> similarAnchors = new ArrayList<AnchorLearning>();
			for (AnchorLearning anchorLearning : anchorLearningCollection) {
				if (anchorLearning.getName().equalsIgnoreCase(anchorToMerge.getName())) {
					similarAnchors.add(anchorLearning);
				}
			}
			if (CollectionUtil.isEmpty(similarAnchors)) {
				anchorLearningCollection.add(anchorToMerge);
			} else {
				AnchorLearning bestMatchingAnchor = null;
				// Each candidate's match with the incoming confidence is compared with the running
				// best, starting at the minimum, so only matches above 0.7 can win.
				float mergingConfidence = MINIMUM_MATCH_CONFIDENCE;
				for (AnchorLearning anchor : similarAnchors) {
					float confidenceMatch = anchor.getConfidenceMatch(anchorToMerge.getConfidence());
					if (confidenceMatch > mergingConfidence) {
						mergingConfidence = confidenceMatch;
						bestMatchingAnchor = anchor;
					}
				}
				// If the match is above the minimum, the best matching anchor absorbs the incoming
				// confidence; otherwise the anchor is added as a separate one.
				if (mergingConfidence > MINIMUM_MATCH_CONFIDENCE) {
					bestMatchingAnchor.normalizeConfidence(anchorToMerge.getConfidence());
				} else {
					anchorLearningCollection.add(anchorToMerge);
				}
			}
		}
	}

	/**
	 * This method creates a collection of anchor words.
	 * 
	 * @return Colledtion<String> - anchorNames
	 */
	public Collection<String> getAnchorWords() {
		// Names are lower-cased and duplicates are kept, so intersection counts see every
		// occurrence.
		Collection<String> anchorNames = new ArrayList<String>();
		if (null != anchorLearningCollection) {
			for (AnchorLearning anchor : anchorLearningCollection) {
				anchorNames.add(anchor.getName().toLowerCase());
			}
		}
		return anchorNames;
	}

	/**
	 * This method creates a valuetypeCollection according to the parameter passed.
	 * 
	 * @param valueType ValueTypeDto
	 */
	public void addValueType(ValueTypeDto valueType) {
		if (null != valueType) {
			if (null == valueLearning) {
				valueLearning = new ValueLearning();
			}
			valueLearning.addValueTypeDto(valueType);
		}
	}

	public Collection<String> getTypes() {
		return valueLearning == null ? null : valueLearning.getTypes();
	}

	/**
	 * This method adds the page zone to the page learning, creating it if absent.
	 * 
	 * @param pageZone ValuePageZone
	 */
	public void addPageZone(ValuePageZone pageZone) {
		if (pageLearning == null) {
			pageLearning = new PageLearning();
		}
		pageLearning.addPageZone(pageZone);
	}

	public void setCompetitiveAnchorLearningCollection(Collection<Collection<AnchorLearning>> competitiveAnchorLearningCollection) {
		this.competitiveAnchorLearningCollection = competitiveAnchorLearningCollection;
	}

	public void addPageNumber(int index) {
		if (pageLearning == null) {
			pageLearning = new PageLearning();
		}
		pageLearning.addPageNumber(index);
	}

	public Set<Integer> getPageNumbers() {
		return null != pageLearning ? pageLearning.getPageNumberList() : null;
	}
}
