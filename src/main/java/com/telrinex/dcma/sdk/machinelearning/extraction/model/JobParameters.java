package com.telrinex.dcma.sdk.machinelearning.extraction.model;

import com.telrinex.dcma.sdk.machinelearning.extraction.dimension.AbsoluteDimension;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.DlfConfidenceMap.SpanEntry;
import com.telrinex.dcma.sdk.textanalyzer.businessdata.dto.ValueTypeDto;
import com.telrinex.dcma.sdk.textanalyzer.layout.QuadrantTree;
import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages;
import com.telrinex.dcma.sdk.textanalyzer.schema.HocrPages.HocrPage;
import com.telrinex.dcma.sdk.textanalyzer.util.CollectionUtil;
import com.telrinex.dcma.sdk.textanalyzer.util.HOCRUtils;
import com.telrinex.dcma.sdk.textanalyzer.util.StringUtil;
import com.telrinex.dcma.sdk.textanalyzer.vo.CustomParameters;
import com.telrinex.dcma.sdk.textanalyzer.vo.Data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 
 * Class containing implicit parameter required by the algorithm
 * 
 */
public class JobParameters {

	/**
	 * Private constructor.
	 */
	private JobParameters() {
	}

	/**
	 * Page map of page identifier and HOCR page.
	 */
	private Map<String, HocrPage> pageMap = new HashMap<String, HocrPage>();

	/**
	 * Tree map of page identifier and tree built from the page.
	 */
	private Map<String, QuadrantTree> treeMap;

	/**
	 * Key value pair of extracted values i.e. page wise extracted data.
	 */
	private Map<String, List<Data>> valuesMap = new HashMap<String, List<Data>>();

	/**
	 * Valid values for the DLF (regex validated).
	 */
	private Map<String, List<SpanEntry>> validValuesMap = new HashMap<String, List<SpanEntry>>();

	/**
	 * Root dictionary folder path.
	 */
	private String rootDictionaryFolderPath;

	/**
	 * Collection of dimensions given to extraction algorithm.
	 */
	private Collection<AbsoluteDimension> dimensionCollection;

	/**
	 * Custom parameters.
	 */
	private CustomParameters customParameters;

	/**
	 * Boolean to check whether competitor dimension evaluation is required or not.
	 */
	private boolean isCompetitorEvaluationRequired;

	/**
	 * Map of regex types mapped with actual type.
	 */
	private Map<String, ValueTypeDto> regexMappingPropertyMap;

	/**
	 * matching type for regex in dlf page.
	 */
	private Map<String, Boolean> matchingTypeMap = new HashMap<String, Boolean>();

	/**
	 * Gets the collection of dimensions.
	 * 
	 * @return collection of dimensions
	 */
	public Collection<AbsoluteDimension> getDimensionCollection() {
		return dimensionCollection;
	}

	/**
	 * returns boolean to check isCompetitorEvaluationRequired.
	 * 
	 * @return boolean isCompetitorEvaluationRequired
	 */
	public boolean isCompetitorEvaluationRequired() {
		return isCompetitorEvaluationRequired;
	}

	/**
	 * sets boolean variable to check whether competitor dimension evaluation is required or not.
	 * 
	 * @param isCompetitorEvaluationRequired
	 */
	public void setCompetitorEvaluationRequired(boolean isCompetitorEvaluationRequired) {
		this.isCompetitorEvaluationRequired = isCompetitorEvaluationRequired;
	}

	/**
	 * Returns collection of all pages.
	 * 
	 * @return collection of all pages
	 */
	public Collection<HocrPage> getAllPages() {
		return pageMap.values();
	}

	/**
	 * Returns the tree corresponding to the page.
	 * 
	 * @param identifier page identifier
	 * @return tree of the page
	 */
	public QuadrantTree getTree(String identifier) {
		QuadrantTree tree = null;
		if (!StringUtil.isNullOrEmpty(identifier)) {
			// Throws if called on an instance whose tree map has not been built.
			tree = treeMap.get(identifier);
		}
		return tree;
	}

	/**
	 * @return the valuesMap
	 */
	public Map<String, List<Data>> getValuesMap() {
		return valuesMap;
	}

	/**
	 * Returns list of values for a page.
	 * 
	 * @param pageIdentifier page identifier
	 * @return list of values of the page
	 */
	public List<Data> getPageValues(String pageIdentifier) {
		return valuesMap.get(pageIdentifier);
	}
	
	
	/**
	 * @return the validValuesMap
	 */
	public Map<String, List<SpanEntry>> getvalidValuesMap() {
		return validValuesMap;
	}

	/**
	 * Returns list of valid values for a DLF.
	 * 
	 * @param dlfName dlf name
	 * @return list of valid values of the DLF
	 */
	public List<SpanEntry> getValidPageValues(String dlfName) {
		return validValuesMap.get(dlfName);
	}

	/**
	 * Adds valid values.
	 * @param dlfName dlf name
	 * @param value {@link SpanEntry} value
	 */
	public void addValidValues(String dlfName, SpanEntry value) {
		// Values accumulate per DLF in insertion order, and duplicates are kept.
		if (StringUtil.isNotNullOrEmpty(dlfName) && null != value) {
			List<SpanEntry> valueList = validValuesMap.get(dlfName);
			if (null == valueList) {
				valueList = new ArrayList<SpanEntry>();
				validValuesMap.put(dlfName, valueList);
			}
			valueList.add(value);
		}
	}
	/**
	 * @return the customParameters
	 */
	public CustomParameters getCustomParameters() {
		return customParameters;
	}

	/**
	 * Returns HocrPage for page identifier.
	 * @param identifier page identifier
	 * @return {@link HocrPage}
	 */
	public HocrPage getPage(String identifier) {
		HocrPage page = null;
		if (!StringUtil.isNullOrEmpty(identifier)) {
			page = pageMap.get(identifier);
		}
		return page;
	}

	/**
	 * Builder class for JobParameters.
	 * 
	 * 
	 */
	public static class JobParamBuilder {

		/**
		 * Job parameters being built.
		 */
		private JobParameters jobParameters;

		/**
		 * Creates a builder with empty job parameters.
		 */
		public JobParamBuilder() {
			jobParameters = new JobParameters();
		}

		/**
		 * Adds page, i.e. v4hocrpage to job params.
		 * 
		 * @param pageIdentifier
		 *            identifier corresponding to HOCR page
		 * @param page
		 *            {@link HocrPage}
		 * 
		 */
		public JobParamBuilder addPage(String pageIdentifier, HocrPages.HocrPage page) {
			if (!StringUtil.isNullOrEmpty(pageIdentifier) && null != page) {
				// A later page with the same identifier replaces the earlier one. Null or empty
				// identifiers are ignored silently.
				jobParameters.pageMap.put(pageIdentifier, page);
			}
			return this;
		}

		/**
		 * Adds extracted values of a page to job params.
		 * 
		 * @param pageIdentifier
		 *            identifier corresponding to HOCR page
		 * @param valuesList
		 *            values of the page
		 * 
		 * @return this
		 */
		public JobParamBuilder addValues(String pageIdentifier, List<Data> valuesList) {
			if (!StringUtil.isNullOrEmpty(pageIdentifier) && null != valuesList) {
				jobParameters.valuesMap.put(pageIdentifier, valuesList);
			}
			return this;
		}
		
		/**
		 * Adds matching type of a page to job params.
		 * 
		 * @param pageIdentifier
		 *            identifier corresponding to HOCR page
		 * @param isFuzzyMatching
		 *            whether fuzzy matching is used
		 * 
		 * @return this
		 */
		public JobParamBuilder addMatchingType(String pageIdentifier, Boolean isFuzzyMatching) {
			if (!StringUtil.isNullOrEmpty(pageIdentifier) && null != isFuzzyMatching) {
				jobParameters.matchingTypeMap.put(pageIdentifier, isFuzzyMatching);
			}
			return this;
		}
		

		/**
		 * Adds root dictionary folder path.
		 * 
		 * @param folderPath
		 * @return this
		 */
		public JobParamBuilder addRootDictionaryFolderpath(String folderPath) {
			if (!StringUtil.isNullOrEmpty(folderPath)) {
				jobParameters.rootDictionaryFolderPath = folderPath;
			}
			return this;
		}

		/**
		 * set {@link JobParameters#pageMap}.
		 * 
		 * @param pageMap
		 *            map of page identifier and pages.
		 * @return this
		 */
		public JobParamBuilder setPages(Map<String, HocrPage> pageMap) {
			if (null != pageMap) {
				// Replaces any pages added earlier and keeps the caller's map, so later changes to
				// that map show through.
				jobParameters.pageMap = pageMap;
			}
			return this;
		}

		/**
		 * Sets collection of {@link AbsoluteDimension}.
		 * 
		 * @param dimensionCollection
		 * @return this
		 */
		public JobParamBuilder setDimensions(Collection<AbsoluteDimension> dimensionCollection) {
			jobParameters.dimensionCollection = dimensionCollection;
			return this;
		}

		/**
		 * Sets {@link CustomParameters}.
		 * 
		 * @param customParameters
		 * @return this
		 */
		public JobParamBuilder setCustomParameters(CustomParameters customParameters) {
			jobParameters.customParameters = customParameters;
			return this;
		}

		/**
		 * Constructs JobParameters, creating a tree for each page.
		 * 
		 * @return JobParameters.
		 */
		public JobParameters build() {
			// A tree is built for each page at build time, so pages added after build() get no
			// tree. Calling build() again rebuilds every tree.
			jobParameters.treeMap = new HashMap<String, QuadrantTree>();
			final Set<Entry<String, HocrPage>> hocrPageEntries = jobParameters.pageMap.entrySet();
			if (!CollectionUtil.isEmpty(hocrPageEntries)) {
				// convert to trees
				for (Entry<String, HocrPage> pageEntry : hocrPageEntries) {
					if (null != pageEntry) {
						final String pageIdentifier = pageEntry.getKey();
						final HocrPage hocrPage = pageEntry.getValue();
						// A null page reaches this point only through setPages, since addPage
						// rejects nulls.
						jobParameters.treeMap.put(pageIdentifier, HOCRUtils.create(hocrPage));
					}
				}
			}
			return jobParameters;
		}

	}

	public Map<String, ValueTypeDto> getRegexMappingPropertyMap() {
		return regexMappingPropertyMap;
	}

	public void setRegexMappingPropertyMap(Map<String, ValueTypeDto> regexMappingPropertyMap) {
		this.regexMappingPropertyMap = regexMappingPropertyMap;
	}

	public String getRootDictionaryFolderPath() {
		return rootDictionaryFolderPath;
	}
	
	public Boolean isFuzzyMatchingType(String pageIdentifier) {
		Boolean isFuzzy = Boolean.FALSE;
		// Returns null, not false, for a page with no entry once the map is non-empty, so unboxing
		// the result can throw.
		isFuzzy = !CollectionUtil.isEmpty(matchingTypeMap)? matchingTypeMap.get(pageIdentifier): isFuzzy;
		return isFuzzy;
	}
}
