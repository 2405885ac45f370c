package com.telrinex.gxt.admin.client.presenter.fuzzymapping;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.ClearFuzzyDBAdditionalMappingEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.fuzzymapping.FuzzyDocAdditionalPropView;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.telrinex.gxt.core.shared.dto.FuzzyDBDTO;
import com.telrinex.gxt.core.shared.dto.FuzzyDBDocAdditionalPropertyMappingDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * Class to hold Presenter for Fuzzy DB Add Prop Mapping Module follows Model View Presenter design pattern.<br>
 * 
 */
public class FuzzyDocAdditionalPropPresenter extends BatchClassInlinePresenter<FuzzyDocAdditionalPropView> {

	/**
	 * List field for Additional Properties of Fuzzy DB DOC Mapping level.
	 */
	private List<FuzzyDBDocAdditionalPropertyMappingDTO> fuzzyDBAdditionalPropMappingDTOLst;

	/**
	 * Field that holds current Additional Properties for Fuzzy DB Mapping.
	 */
	FuzzyDBDocAdditionalPropertyMappingDTO fuzzyAddPropDTO;

	/**
	 * DTO Field for FuzzyDB Mapping.
	 */
	private FuzzyDBDTO fuzzyDBDTO;

	/**
	 * Instantiates FuzzyDocAdditionalPropPresenter presenter.<br>
	 * 
	 * @param controller {@link BatchClassManagementController}
	 * @param inlineView {@link FuzzyDocAdditionalPropView}
	 */
	public FuzzyDocAdditionalPropPresenter(final BatchClassManagementController controller, FuzzyDocAdditionalPropView inlineView) {
		super(controller, inlineView);
	}

	interface CustomEventBinder extends EventBinder<FuzzyDocAdditionalPropPresenter> {
	}

	/**
	 * Event Binder instance.<br>
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * API to bind the data from server to corresponding view.<br>
	 */
	@Override
	public void bind() {
		// The view is cleared first, so no value from a previously selected document type stays
		// visible when a property is absent from the new list.
		view.clear();
		DocumentTypeDTO documentType = controller.getSelectedDocumentType();
		fuzzyDBDTO = documentType.getFuzzyDBDTO();
		// When the document type has no fuzzy DB settings, the view stays in its cleared state.
		if (null != fuzzyDBDTO) {
			fuzzyDBAdditionalPropMappingDTOLst = fuzzyDBDTO.getFuzzyDocAddPropMappingDTOLst();
			view.setFuzzyDBDocEnableProp(fuzzyDBDTO.isEnabled());
			view.setWeight(fuzzyDBDTO.getConfidenceMultiplyingFactor());
			populateAdditionalPropertiesInView(fuzzyDBAdditionalPropMappingDTOLst);
		}
	}

	/**
	 * API to get fuzzyAddPropDTO.
	 * 
	 * @return FuzzyDBDocAdditionalPropertyMappingDTO
	 */
	public FuzzyDBDocAdditionalPropertyMappingDTO getFuzzyAddPropDTO() {
		return fuzzyAddPropDTO;
	}

	/** API to set fuzzyAddPropDTO.
	 * @param fuzzyAddPropDTO {@link FuzzyDBDocAdditionalPropertyMappingDTO}
	 */
	public void setFuzzyAddPropDTO(FuzzyDBDocAdditionalPropertyMappingDTO fuzzyAddPropDTO) {
		this.fuzzyAddPropDTO = fuzzyAddPropDTO;
	}

	/** API to get fuzzyDBDTO.
	 * @return FuzzyDBDTO
	 */
	public FuzzyDBDTO getFuzzyDBDTO() {
		return fuzzyDBDTO;
	}

	/** API to set fuzzyDBDTO.
	 * @param fuzzyDBDTO {@link FuzzyDBDTO}
	 */
	public void setFuzzyDBDTO(FuzzyDBDTO fuzzyDBDTO) {
		this.fuzzyDBDTO = fuzzyDBDTO;
	}

	/** API to get fuzzyDBAdditionalPropMappingDTOLst.
	 * @return List of {@link FuzzyDBDocAdditionalPropertyMappingDTO}
	 */
	public List<FuzzyDBDocAdditionalPropertyMappingDTO> getFuzzyDBAdditionalPropMappingDTOLst() {
		return fuzzyDBAdditionalPropMappingDTOLst;
	}

	/** API to set fuzzyDBAdditionalPropMappingDTOLst.
	 * @param fuzzyDBAdditionalPropMappingDTOLst List of {@link FuzzyDBDocAdditionalPropertyMappingDTO}
	 */
	public void setFuzzyDBAdditionalPropMappingDTOLst(
			List<FuzzyDBDocAdditionalPropertyMappingDTO> fuzzyDBAdditionalPropMappingDTOLst) {
		this.fuzzyDBAdditionalPropMappingDTOLst = fuzzyDBAdditionalPropMappingDTOLst;
	}

	/** API to populate the Additional Properties in view.
	 * @param fuzzyDBAdditionalPropMappingDTOList List<FuzzyDBDocAdditionalPropertyMappingDTO>
	 */
	private void populateAdditionalPropertiesInView(List<FuzzyDBDocAdditionalPropertyMappingDTO> fuzzyDBAdditionalPropMappingDTOList) {
		// For a null or empty list nothing is set, not even the default maximum search results.
		if (!CollectionUtil.isEmpty(fuzzyDBAdditionalPropMappingDTOList)) {
			boolean maxSearchResultsSet = false;
			for (FuzzyDBDocAdditionalPropertyMappingDTO fuzzyDBAdditionalPropMappingDTO : fuzzyDBAdditionalPropMappingDTOList) {
				final String propertyName = fuzzyDBAdditionalPropMappingDTO.getFuzzyAddPropMappingName();
				final String propertyValue = fuzzyDBAdditionalPropMappingDTO.getAdditionalPropertyValue();
				// A String switch matches names exactly and case-sensitively, so each label must
				// equal the stored property name character for character. Names not listed are
				// ignored.
				switch (propertyName) {
					case "fuzzydb.thresholdValue":
						// The stored value must be integer text; Integer.parseInt throws
						// NumberFormatException otherwise.
						final int confidenceValue = Integer.parseInt(propertyValue);
						view.setMinimumConfidenceThreshold(confidenceValue);
						break;
					case "fuzzydb.include_pages":
						// Matching is case-insensitive and the stored spelling is passed on. Any
						// other value, including null, falls back to ALLPAGES.
						if ("FIRSTPAGE".equalsIgnoreCase(propertyValue)) {
							view.setIncludePagesOptionCombo(propertyValue);
						} else if ("LASTPAGE".equalsIgnoreCase(propertyValue)) {
							view.setIncludePagesOptionCombo(propertyValue);
						} else {
							view.setIncludePagesOptionCombo("ALLPAGES");
						}
						break;
					case "fuzzydb.search.switch":
						// Only "true" in any letter case enables hOCR search. Null or any other
						// text disables it.
						if ("true".equalsIgnoreCase(propertyValue)) {
							view.setFuzzySearchHOCREnabled(true);
						} else {
							view.setFuzzySearchHOCREnabled(false);
						}
						break;
					case "fuzzydb.ingore_list":
						view.setFuzzyIgnoreWordList(propertyValue);
						break;
					case "fuzzydb.search.columnName":
						// Semicolon-separated field names, e.g. "Name;City" gives [Name, City]. An
						// empty value leaves the current column selection untouched.
						List<String> searchColumnsList = getSearchColumnsList(propertyValue);
						if (!CollectionUtil.isEmpty(searchColumnsList)) {
							List<Integer> fuzzySearchColumns = setFuzzySearchColumns(searchColumnsList);
							view.setSelectedSearchColumnFields(fuzzySearchColumns);
						}
						break;
					case "fuzzydb.max_search_results":
						maxSearchResultsSet = true;
						view.setMaxSerachResults(propertyValue);
						break;
				}
			}
			// 50 is applied only when the list holds no max search results entry.
			if (!maxSearchResultsSet) {
				view.setMaxSerachResults("50");
			}
		}
	}

	/**
	 * API to set the FuzzySearch columns.
	 * @param searchColumnsList
	 * @return list of Integers.
	 */
	public List<Integer> setFuzzySearchColumns(final List<String> searchColumnsList) {
		// Index counts positions in the document type's field collection, not in the search list.
		// For fields [Id, Name, City] and search "City;Id" the result is [0, 2], in field order.
		// Names matching no field are dropped, and a name listed twice adds its index twice.
		int index = 0;
		List<Integer> columnIndexes = null;
		// Null or empty input returns null. A document type without fields returns an empty list.
		if (!CollectionUtil.isEmpty(searchColumnsList)) {
			columnIndexes = new ArrayList<Integer>();
			final Collection<FieldTypeDTO> docTypeFields = controller.getSelectedDocumentType().getFields();
			if (null != docTypeFields) {
				for (FieldTypeDTO field : docTypeFields) {
					for (String searchColumn : searchColumnsList) {
						if (searchColumn.equals(field.getName())) {
							columnIndexes.add(Integer.valueOf(index));
						}
					}
					index++;
				}
			}
		}
		return columnIndexes;
	}

	/**
	 * API to get the Search Columns list.
	 * @param searchColumns
	 * @return list of Strings.
	 */
	private List<String> getSearchColumnsList(final String searchColumns) {
		List<String> searchColumnsList = null;
		if (!StringUtil.isNullOrEmpty(searchColumns)) {
			// String.split drops trailing empty strings, so "Name;City;" yields [Name, City].
			final String[] columnsArray = searchColumns.split(";");
			// Arrays.asList returns a fixed-size list backed by the array; adding or removing
			// throws.
			searchColumnsList = Arrays.asList(columnsArray);
		}
		return searchColumnsList;
	}

	/**
	 * API to bind the Events supported by presenter.<br>
	 * 
	 * @param eventBus {@link EventBus}
	 */
	public void injectEvents(EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * API to get include pages option list.<br>
	 * 
	 * @return includePagesOptionList
	 */
	public List<String> getIncludePages() {
		// A new list is built on every call. Its order is ALLPAGES, FIRSTPAGE, LASTPAGE, the same
		// three values the populate step accepts.
		List<String> pagesApplicableList = new LinkedList<String>();
		pagesApplicableList.add("ALLPAGES");
		pagesApplicableList.add("FIRSTPAGE");
		pagesApplicableList.add("LASTPAGE");
		return pagesApplicableList;
	}

	/**
	 * API to set Additional property in FuzzyDBMappingDTObject.<br>
	 * 
	 * @param fuzzyAddPropDTO {@link FuzzyDBDocAdditionalPropertyMappingDTO}
	 */
	public void setAddPropMappingInDTO(FuzzyDBDocAdditionalPropertyMappingDTO fuzzyAddPropDTO) {
		if (fuzzyAddPropDTO != null) {
			// Only the first entry whose name matches ignoring case gets the new value.
			for (FuzzyDBDocAdditionalPropertyMappingDTO fuzzyDBAdditionalPropDTO : fuzzyDBAdditionalPropMappingDTOLst) {
				if (fuzzyAddPropDTO.getFuzzyAddPropMappingName().equalsIgnoreCase(fuzzyDBAdditionalPropDTO.getFuzzyAddPropMappingName())) {
					fuzzyDBAdditionalPropDTO.setAdditionalPropertyValue(fuzzyAddPropDTO.getAdditionalPropertyValue());
					break;
				}
			}
		}
		fuzzyDBDTO.addFuzzyAdditionalPropMapping(fuzzyAddPropDTO);
		fuzzyAddPropDTO.setDocumentTypeDTO(controller.getSelectedDocumentType());
		controller.getSelectedDocumentType().setFuzzyDBDTO(fuzzyDBDTO);
		// Marks the batch class as having unsaved changes.
		controller.setBatchClassDirtyFlag(true);
	}

	/**
	 * Event Handler for ClearFuzzyDBAdditionalMappingEvent.
	 * @param clearFuzzyDBAdditionalMappingEvent {@link ClearFuzzyDBAdditionalMappingEvent}
	 */
	@EventHandler
	public void handleFuzzyDocAdditionalPropReset(ClearFuzzyDBAdditionalMappingEvent clearFuzzyDBAdditionalMappingEvent) {
		if (null != clearFuzzyDBAdditionalMappingEvent) {
			view.reset();
			// Puts the list captured at the last bind back on the selected document type's fuzzy
			// DTO.
			controller.getSelectedDocumentType().getFuzzyDBDTO().setFuzzyDocAddPropMappingDTOLst(fuzzyDBAdditionalPropMappingDTOLst);
		}
	}
	
	public boolean isGlobal() {
		// Global only when the fuzzy DB mapping presenter is global and the batch class itself is
		// not.
		return controller.getFuzzyDBMappingPresenter().isGlobal() && !controller.isBatchGlobal();
	}
	
}
