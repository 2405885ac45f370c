package com.telrinex.dcma.sdk.machinelearning.extraction.model;

import com.telrinex.dcma.sdk.machinelearning.extraction.model.learning.AnchorLearning;
import com.telrinex.dcma.sdk.textanalyzer.layout.Region;
import com.telrinex.dcma.sdk.textanalyzer.util.CollectionUtil;
import com.telrinex.dcma.sdk.textanalyzer.util.StringUtil;
import com.telrinex.dcma.sdk.textanalyzer.vo.Data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Maps each DLF to its candidate span entries. It is keyed by Dlf instance identity and is not
 * thread-safe.
 */
public class DlfConfidenceMap implements Iterable<Map.Entry<Dlf, List<DlfConfidenceMap.SpanEntry>>> {

	/**
	 * Limit boundary to <b>-100</b>.
	 */
	private static final int MINUS_HUNDRED = -100;

	/**
	 * SpanEntry in each page.
	 */
	private final Map<Dlf, List<SpanEntry>> confidenceMap;

	/**
	 * Default constructor for this class.
	 */
	public DlfConfidenceMap() {
		confidenceMap = new HashMap<Dlf, List<SpanEntry>>();
	}

	/**
	 * This method adds the span value to the dlf.
	 * 
	 * @param dlf {@link Dlf} under consideration.
	 * @param entry {@link SpanEntry} list of entries.
	 */
	public void add(final Dlf dlf, final SpanEntry entry) {
		// Appends without de-duplication, unlike merge. Null arguments are ignored.
		if (null != entry && null != dlf) {
			List<SpanEntry> spanConfidenceSet = confidenceMap.get(dlf);
			if (null == spanConfidenceSet) {
				spanConfidenceSet = new ArrayList<SpanEntry>();
				confidenceMap.put(dlf, spanConfidenceSet);
			}
			spanConfidenceSet.add(entry);
		}
	}

	/**
	 * This method put the List of SpanEntry into confidence Map.
	 * 
	 * @param dlf {@link Dlf}
	 * @param entry {@link SpanEntry}
	 */
	public void put(final Dlf dlf, final Collection<SpanEntry> entry) {
		// Copies the collection and replaces any earlier list for the DLF. A null collection
		// throws NullPointerException.
		if (null != dlf) {
			confidenceMap.put(dlf, new ArrayList<SpanEntry>(entry));
		}
	}

	/**
	 * This method merges the confidence Map.
	 * 
	 * @param mapToMerge {@link DlfConfidenceMap} to merge with this.
	 * @param weight {@link float} desired weight.
	 */
	public void merge(DlfConfidenceMap mapToMerge, final float weight) {
		// A weight of zero or below makes the merge do nothing. Empty lists do not create keys.
		if (null != mapToMerge && weight > 0.0f) {
			for (final Map.Entry<Dlf, List<SpanEntry>> dlfEntry : mapToMerge) {
				final Dlf dlf = dlfEntry.getKey();
				final List<SpanEntry> newEntrySet = dlfEntry.getValue();
				if (!CollectionUtil.isEmpty(newEntrySet)) {
					List<SpanEntry> spanColleciton = confidenceMap.get(dlf);
					if (spanColleciton == null) {
						spanColleciton = new ArrayList<SpanEntry>();
						confidenceMap.put(dlf, spanColleciton);
					}
					mergeSpanEntries(weight, newEntrySet, spanColleciton);
				}
			}
		}
	}

	/**
	 * This method merges the List<SpanEntry> confidence Map for the given Dlf with weight.
	 * 
	 * @param dlf {@link Dlf} the entries belong to.
	 * @param newEntrySet {@link List} of {@link SpanEntry} to merge with this.
	 * @param weight {@link float} desired weight.
	 */
	public void merge(final Dlf dlf, final List<SpanEntry> newEntrySet, final float weight) {
		if (null != dlf && weight > 0.0f && !CollectionUtil.isEmpty(newEntrySet)) {
			List<SpanEntry> spanColleciton = confidenceMap.get(dlf);
			if (spanColleciton == null) {
				spanColleciton = new ArrayList<SpanEntry>();
				confidenceMap.put(dlf, spanColleciton);
			}
			mergeSpanEntries(weight, newEntrySet, spanColleciton);
		}
	}

	/**
	 * This method merges the List<SpanEntry> confidence Map for the given DLF with weight.
	 * 
	 * @param weight {@link float} desired weight.
	 * @param newEntrySet {@link List} of {@link SpanEntry}.
	 * @param spanColleciton {@link List} of {@link SpanEntry}.
	 */
	private void mergeSpanEntries(final float weight, final List<SpanEntry> newEntrySet, final List<SpanEntry> spanColleciton) {
		// Matches entries by region through SpanEntry.equals. The cost is O(n*m) for each DLF.
		for (final SpanEntry newEntry : newEntrySet) {
			boolean found = false;
			for (final SpanEntry currentEntry : spanColleciton) {
				if (newEntry.equals(currentEntry)) {
					addConfidence(weight, newEntry, currentEntry);
					found = true;
					break;
				}
			}
			if (!found) {
				// A new region is added as a zeroed clone, so the caller's entry is never changed
				// or shared. The clone does not copy score, matchType, learning or
				// maxAlternateValueConfidence.
				SpanEntry clonedEntry = newEntry.clone();
				clonedEntry.setConfidence(0.0f);
				clonedEntry.setMaxAlternateValueConfidence(0.0d);
				addConfidence(weight, newEntry, clonedEntry);
				spanColleciton.add(clonedEntry);
			}
		}
	}

	/**
	 * This method adds the confidence and Max Alternate value confidence of each SpanEntry.
	 * 
	 * @param weight {@link float}.
	 * @param newEntry {@link SpanEntry}.
	 * @param currentEntry {@link SpanEntry}.
	 */
	private void addConfidence(final float weight, final SpanEntry newEntry, final SpanEntry currentEntry) {

		final float previousConfidence = currentEntry.getConfidence();
		// Any confidence below 0.001 counts as -100. For example, with weight 5 and confidence 0,
		// the entry loses 500.
		final float newEntryConfidence = (newEntry.getConfidence() < 0.001f) ? MINUS_HUNDRED : newEntry.getConfidence();
		final float newEntryMaxAlternateValueConfidence = (float) newEntry.getMaxAlternateValueConfidence();
		// The total is a weighted sum across merges. For example, 0 + 0.8*5 gives 4.0, and a
		// second merge of 0.6*2 brings it to 5.2.
		currentEntry.setConfidence(previousConfidence + newEntryConfidence * weight);
		currentEntry.setMaxAlternateValueConfidence(currentEntry.getMaxAlternateValueConfidence() + weight
				* newEntryMaxAlternateValueConfidence);
		currentEntry.mergeSpans(newEntry);
	}

	/**
	 * This method returns the List value for the Dlf.
	 * 
	 * @param dlf {@link Dlf} object.
	 * @return {@link Collection} of {@link SpanEntry}.
	 */
	public Collection<SpanEntry> get(final Dlf dlf) {
		Collection<SpanEntry> spanEntryCollection = null;
		if (null != dlf) {
			spanEntryCollection = confidenceMap.get(dlf);
		}
		return spanEntryCollection;
	}

	/**
	 * This method returns the span entries for the DLF name.
	 * 
	 * @param dlfName DLF Name.
	 * @return {@link Collection} of {@link SpanEntry}.
	 */
	public Collection<SpanEntry> get(final String dlfName) {
		// Does a linear scan and returns the first DLF with that name. Which one is found among
		// several with the same name depends on HashMap order.
		Collection<SpanEntry> spanConfidenceCollection = null;
		if (!StringUtil.isNullOrEmpty(dlfName)) {
			final Set<Map.Entry<Dlf, List<SpanEntry>>> entrySet = confidenceMap.entrySet();
			if (!CollectionUtil.isEmpty(entrySet)) {
				for (final Map.Entry<Dlf, List<SpanEntry>> entry : entrySet) {
					final Dlf dlf = entry.getKey();
					if (null != dlf && dlfName.equals(dlf.getName())) {
						spanConfidenceCollection = entry.getValue();
						break;
					}
				}
			}
		}
		return spanConfidenceCollection;
	}

	/**
	 * This class models the Span entry for single dlf value.
	 * 
	 */
	public static class SpanEntry implements Cloneable {

		/**
		 * Region of this span.
		 */
		private Region region;

		/**
		 * Confidence score of this Span.
		 */
		private float confidence;

		/**
		 * DLF name type.
		 */
		private String dlfName;

		/**
		 * Type of value.
		 */
		private String type;

		/**
		 * Format type of value.
		 */
		private String formatType;

		/**
		 * Page id for the span.
		 */
		private String pageId;

		/**
		 * value for the span entry.
		 */
		private Data value;

		/**
		 * Score for the span.
		 */
		private float score;

		/**
		 * Type of match.
		 */
		private String matchType;

		/**
		 * learning {@link Collection}.
		 */
		private Collection<AnchorLearning> learning;

		/**
		 * Maximum confidence value for all alternate spans.
		 */
		private double maxAlternateValueConfidence;

		/**
		 * whether or not the value is competitor's value.
		 */
		private boolean competitiveValue = false;

		/**
		 * Get the DLF name of the entry.
		 * 
		 * @return {@link String}
		 */
		public String getDlfName() {
			return dlfName;
		}

		/**
		 * Get the learning.
		 * 
		 * @return the learning {@link Collection}.
		 */
		public Collection<AnchorLearning> getLearning() {
			return learning;
		}

		/**
		 * Set the learning.
		 * 
		 * @param learning {@link Collection} the learning to set.
		 */
		public void setLearning(final Collection<AnchorLearning> learning) {
			this.learning = learning;
		}

		/**
		 * Set the DLF name.
		 * 
		 * @param dlfName {@link String}
		 */
		public void setDlfName(final String dlfName) {
			this.dlfName = dlfName;
		}

		/**
		 * @return the span
		 */
		public Region getSpan() {
			return region;
		}

		/**
		 * @param region the span to set
		 */
		public void setSpan(final Region region) {
			this.region = region;
		}

		/**
		 * @return the confidence
		 */
		public float getConfidence() {
			return confidence;
		}

		/**
		 * @param confidence the confidence to set
		 */
		public void setConfidence(final float confidence) {
			this.confidence = confidence;
		}

		/**
		 * @return the formatType
		 */
		public String getFormatType() {
			return formatType;
		}

		/**
		 * @param formatType the formatType to set
		 */
		public void setFormatType(final String formatType) {
			this.formatType = formatType;
		}

		/**
		 * Get the value of entry.
		 * 
		 * @return {@link Data} the match value.
		 */
		public Data getValue() {
			return value;
		}

		/**
		 * Sets the value for the entry.
		 * 
		 * @param value {@link Data} the match value to be set.
		 */
		public void setValue(final Data value) {
			this.value = value;
		}

		/**
		 * Equal only when both regions are equal. An entry with a null region never equals
		 * anything, not even itself, so it is never matched in merges or by indexOf.
		 */
		@Override
		public boolean equals(final Object obj) {
			boolean isEqual = false;
			if (obj instanceof SpanEntry) {
				if (null != region) {
					isEqual = region.equals(((SpanEntry) obj).getSpan());
				}
			}
			return isEqual;
		}

		@Override
		public int hashCode() {
			// Consistent with equals, since both are based only on the region.
			return null == region ? 0 : region.hashCode();
		}

		@Override
		public SpanEntry clone() {
			// A shallow copy. It leaves out score, matchType, learning and
			// maxAlternateValueConfidence, which keep their defaults.
			final SpanEntry clonedEntry = new SpanEntry();
			clonedEntry.value = this.value;
			clonedEntry.confidence = this.confidence;
			clonedEntry.region = this.region;
			clonedEntry.dlfName = this.dlfName;
			clonedEntry.type = this.type;
			clonedEntry.formatType = this.formatType;
			clonedEntry.pageId = this.pageId;
			clonedEntry.competitiveValue = this.competitiveValue;
			return clonedEntry;
		}

		/**
		 * This method merges the current spanEntry with the given entry.
		 * 
		 * @param anotherEntry {@link SpanEntry} to be merged.
		 */
		public void mergeSpans(final SpanEntry anotherEntry) {
			if (null != anotherEntry) {
				// Take type, format type and value from the other entry if this one lacks either and the other has both
				if ((null == type || null == formatType) && null != anotherEntry.getType() && null != anotherEntry.getFormatType()) {
					type = anotherEntry.getType();
					formatType = anotherEntry.getFormatType();
					value = anotherEntry.getValue();
				}
			}
		}

		/**
		 * @return the type
		 */
		public String getType() {
			return type;
		}

		/**
		 * Gets the maximum confidence of all the alternate values.
		 * 
		 * @return maxAlternateValueConfidence maximum confidence of all the alternate values for the value.
		 */
		public double getMaxAlternateValueConfidence() {
			return maxAlternateValueConfidence;
		}

		/**
		 * @param maxAlternateValueConfidence the maxAlternateValueConfidence to set.
		 */
		public void setMaxAlternateValueConfidence(final double maxAlternateValueConfidence) {
			this.maxAlternateValueConfidence = maxAlternateValueConfidence;
		}

		/**
		 * @param type the type to set
		 */
		public void setType(final String type) {
			this.type = type;
		}

		/**
		 * @return the pageId
		 */
		public String getPageId() {
			return pageId;
		}

		/**
		 * @param pageId the pageId to set
		 */
		public void setPageId(final String pageId) {
			this.pageId = pageId;
		}

		/**
		 * Get the score.
		 * 
		 * @return {@link float}
		 */
		public float getScore() {
			return score;
		}

		/**
		 * Set the score.
		 * 
		 * @param score {@link float}
		 */
		public void setScore(final float score) {
			this.score = score;
		}

		/**
		 * Get the matchType.
		 * 
		 * @return the matchType
		 */
		public String getMatchType() {
			return matchType;
		}

		/**
		 * Set the matchType.
		 * 
		 * @param matchType the matchType to set
		 */
		public void setMatchType(final String matchType) {
			this.matchType = matchType;
		}

		/**
		 * Whether or not the entry has competitor's value
		 * 
		 * @return competitiveValue true if the value is a competitor's value.
		 */
		public boolean isCompetitiveValue() {
			return competitiveValue;
		}

		/**
		 * @param competitiveValue the competitiveValue to set.
		 */
		public void setCompetitiveValue(final boolean competitiveValue) {
			this.competitiveValue = competitiveValue;
		}

	}

	@Override
	public Iterator<Map.Entry<Dlf, List<SpanEntry>>> iterator() {
		// Iterates over the live entries, so changes made through the iterator affect the map.
		return confidenceMap.entrySet().iterator();
	}

	/**
	 * Flattens every DLF's entries into one new list. Entries are not de-duplicated across DLFs,
	 * and the order follows HashMap order.
	 */
	public List<SpanEntry> getAllSpanEntries() {
		final Collection<List<SpanEntry>> allSpanValues = confidenceMap.values();
		final List<SpanEntry> spanEntriesCollection = new ArrayList<SpanEntry>();
		for (final List<SpanEntry> spanList : allSpanValues) {
			if (!CollectionUtil.isEmpty(spanList)) {
				spanEntriesCollection.addAll(spanList);
			}
		}
		return spanEntriesCollection;
	}

}
