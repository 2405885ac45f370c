package com.telrinex.gxt.admin.client.presenter.fuzzymapping;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.ClearFuzzyDBGrpAdditionalMappingEvent;
import com.telrinex.gxt.admin.client.event.FuzzyApplyMappingDirtyEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.fuzzymapping.FuzzyGroupAdditionalPropView;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.telrinex.gxt.core.shared.dto.FuzzyDBGrpAdditionalPropMappingDTO;
import com.telrinex.gxt.core.shared.dto.FuzzyFieldGroupDetailsDTO;
import com.telrinex.gxt.core.shared.dto.FuzzyGroupDTO;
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
 * Class to hold Presenter for Fuzzy DB Grp Add Prop Mapping Module follows Model View Presenter design pattern.<br>
 * 
 */
public class FuzzyGroupAddPropPresenter extends BatchClassInlinePresenter<FuzzyGroupAdditionalPropView> {

	/**
	 * List field for Additional Properties of Fuzzy DB GRP Mapping level.
	 */
	private List<FuzzyDBGrpAdditionalPropMappingDTO> fuzzyDBAdditionalPropMappingDTOLst;

	/**
	 * Field that holds current Additional Properties for Fuzzy DB Mapping.
	 */
	FuzzyDBGrpAdditionalPropMappingDTO fuzzyAddPropDTO;

	/**
	 * DTO Field for FuzzyDB Mapping.
	 */
	private FuzzyGroupDTO fuzzyGrpDTO;

	/**
	 * Instantiates FuzzyGroupAddPropPresenter presenter.<br>
	 * 
	 * @param controller {@link BatchClassManagementController}
	 * @param inlineView {@link FuzzyGroupAdditionalPropView}
	 */
	public FuzzyGroupAddPropPresenter(final BatchClassManagementController controller, FuzzyGroupAdditionalPropView inlineView) {
		super(controller, inlineView);
	}

	interface CustomEventBinder extends EventBinder<FuzzyGroupAddPropPresenter> {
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
		view.clear();
		// Group settings come from the selected field's fuzzy details, not the document type.
		// Enabled and weight are read from the details object, not the group DTO.
		FuzzyFieldGroupDetailsDTO fldFuzzyDBDto = controller.getSelectedFieldFuzzyDTO();
		fuzzyGrpDTO = fldFuzzyDBDto.getFuzzyGroupDTO();
		// When the field has no fuzzy group, the view stays in its cleared state.
		if (null != fuzzyGrpDTO) {
			fuzzyDBAdditionalPropMappingDTOLst = fuzzyGrpDTO.getFuzzyGrpAddPropMappingDTOLst();
			view.setFuzzyDBDocEnableProp(fldFuzzyDBDto.isEnabled());
			view.setWeight(fldFuzzyDBDto.getWeight());
			populateAdditionalPropertiesInView(fuzzyDBAdditionalPropMappingDTOLst);
		}
	}

	/**
	 * API to get fuzzyAddPropDTO.
	 * 
	 * @return FuzzyDBGrpAdditionalPropMappingDTO
	 */
	public FuzzyDBGrpAdditionalPropMappingDTO getFuzzyAddPropDTO() {
		return fuzzyAddPropDTO;
	}

	/** API to set fuzzyAddPropDTO.
	 * @param fuzzyAddPropDTO {@link FuzzyDBGrpAdditionalPropMappingDTO}
	 */
	public void setFuzzyAddPropDTO(FuzzyDBGrpAdditionalPropMappingDTO fuzzyAddPropDTO) {
		this.fuzzyAddPropDTO = fuzzyAddPropDTO;
	}

	/** API to get fuzzyGrpDTO.
	 * @return FuzzyGroupDTO
	 */
	public FuzzyGroupDTO getFuzzyGroupDTO() {
		return fuzzyGrpDTO;
	}

	/** API to set fuzzyGrpDTO.
	 * @param fuzzyGroupDTO {@link FuzzyGroupDTO}
	 */
	public void setFuzzyGroupDTO(FuzzyGroupDTO fuzzyGroupDTO) {
		this.fuzzyGrpDTO = fuzzyGroupDTO;
	}

	/** API to get fuzzyDBAdditionalPropMappingDTOLst.
	 * @return List<FuzzyDBGrpAdditionalPropMappingDTO>
	 */
	public List<FuzzyDBGrpAdditionalPropMappingDTO> getFuzzyDBAdditionalPropMappingDTOLst() {
		return fuzzyDBAdditionalPropMappingDTOLst;
	}

	/** API to set fuzzyDBAdditionalPropMappingDTOLst.
	 * @param fuzzyDBAdditionalPropMappingDTOLst List<FuzzyDBGrpAdditionalPropMappingDTO>
	 */
	public void setFuzzyDBAdditionalPropMappingDTOLst(
			List<FuzzyDBGrpAdditionalPropMappingDTO> fuzzyDBAdditionalPropMappingDTOLst) {
		this.fuzzyDBAdditionalPropMappingDTOLst = fuzzyDBAdditionalPropMappingDTOLst;
	}

	/** API to populate the Additional Properties in view.
	 * @param fuzzyDBAdditionalPropMappingDTOList List<FuzzyDBGrpAdditionalPropMappingDTO>
	 */
	private void populateAdditionalPropertiesInView(List<FuzzyDBGrpAdditionalPropMappingDTO> fuzzyDBAdditionalPropMappingDTOList) {
		// For a null or empty list nothing is set, not even the default maximum search results.
		if (!CollectionUtil.isEmpty(fuzzyDBAdditionalPropMappingDTOList)) {
			boolean maxSearchResultsSet = false;
			for (FuzzyDBGrpAdditionalPropMappingDTO fuzzyDBAdditionalPropMappingDTO : fuzzyDBAdditionalPropMappingDTOList) {
				final String propertyName = fuzzyDBAdditionalPropMappingDTO.getFuzzyAddPropMappingName();
				final String propertyValue = fuzzyDBAdditionalPropMappingDTO.getAdditionalPropertyValue();
				// A String switch matches names exactly and case-sensitively, so each label must
				// equal the stored property name. Unlisted names are ignored.
				switch (propertyName) {
					case "fuzzydb.thresholdValue":
						// The stored value must be integer text; Integer.parseInt throws
						// NumberFormatException otherwise.
						final int confidenceValue = Integer.parseInt(propertyValue);
						view.setMinimumConfidenceThreshold(confidenceValue);
						break;
					case "fuzzydb.include_pages":
						// Case-insensitive match that keeps the stored spelling. Any other value,
						// including null, falls back to ALLPAGES.
						if ("FIRSTPAGE".equalsIgnoreCase(propertyValue)) {
							view.setIncludePagesOptionCombo(propertyValue);
						} else if ("LASTPAGE".equalsIgnoreCase(propertyValue)) {
							view.setIncludePagesOptionCombo(propertyValue);
						} else {
							view.setIncludePagesOptionCombo("ALLPAGES");
						}
						break;
					case "fuzzydb.search.switch":
						// Only "true" in any letter case enables hOCR search.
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
						// empty value leaves the selection untouched.
						List<String> searchColumnsList = getSearchColumnsList(propertyValue);
						if (!CollectionUtil.isEmpty(searchColumnsList)) {
							List<Integer> fuzzySearchColumns = setFuzzySearchColumns(searchColumnsList);
							view.setSelectedSearchColumnFields(fuzzySearchColumns);
						}
						break;
					case "fuzzydb.max_search_results":
						maxSearchResultsSet = true;
						view.setMaxSearchResults(propertyValue);
						break;
				}
			}
			// 50 is applied only when no max search results entry exists.
			if (!maxSearchResultsSet) {
				view.setMaxSearchResults("50");
			}
		}
	}

	/**
	 * API to set fuzzy search columns
	 * @param searchColumnsList
	 * @return List<Integer>
	 */
	public List<Integer> setFuzzySearchColumns(final List<String> searchColumnsList) {
		int index = 0;
		List<Integer> columnIndexes = null;
		// Null or empty input returns null. A document type without fields returns an empty list.
		if (!CollectionUtil.isEmpty(searchColumnsList)) {
			columnIndexes = new ArrayList<Integer>();
			// Column indexes are resolved against the selected document type's fields even at
			// group level. For fields [Id, Name, City] and search "City;Id" the result is [0, 2],
			// in field order. Unmatched names are dropped, and duplicates repeat their index.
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
	 * API to get search columns list.
	 * @param searchColumns
	 * @return List<String>
	 */
	private List<String> getSearchColumnsList(final String searchColumns) {
		List<String> searchColumnsList = null;
		if (!StringUtil.isNullOrEmpty(searchColumns)) {
			// Trailing empty parts are dropped by split, so "Name;" yields [Name].
			final String[] columnsArray = searchColumns.split(";");
			// Fixed-size list backed by the array.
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
	 * API to get pages that needs to be included.
	 * @return List<String>
	 */
	public List<String> getIncludePages() {
		List<String> pagesApplicableList = new LinkedList<String>();
		pagesApplicableList.add("ALLPAGES");
		pagesApplicableList.add("FIRSTPAGE");
		pagesApplicableList.add("LASTPAGE");
		return pagesApplicableList;
	}

	/**
	 * API to set Additional property in FuzzyDBMappingDTObject.<br>
	 * 
	 * @param fuzzyAddPropDTO {@link FuzzyDBGrpAdditionalPropMappingDTO}
	 */
	public void setAddPropMappingInDTO(FuzzyDBGrpAdditionalPropMappingDTO fuzzyAddPropDTO) {
		if (fuzzyAddPropDTO != null) {
			// Only the first entry whose name matches ignoring case is updated.
			for (FuzzyDBGrpAdditionalPropMappingDTO fuzzyDBAdditionalPropDTO : fuzzyDBAdditionalPropMappingDTOLst) {
				if (fuzzyAddPropDTO.getFuzzyAddPropMappingName().equalsIgnoreCase(fuzzyDBAdditionalPropDTO.getFuzzyAddPropMappingName())) {
					fuzzyDBAdditionalPropDTO.setAdditionalPropertyValue(fuzzyAddPropDTO.getAdditionalPropertyValue());
					break;
				}
			}
		}
		fuzzyGrpDTO.addFuzzyAdditionalPropMapping(fuzzyAddPropDTO);
		controller.getSelectedFieldFuzzyDTO().setFuzzyGroupDTO(fuzzyGrpDTO);
		// Unlike the document-level presenter, this also fires the apply-mapping dirty event
		// alongside the batch class dirty flag.
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new FuzzyApplyMappingDirtyEvent(true));
		controller.setBatchClassDirtyFlag(true);
	}

	/**
	 * Event Handler for ClearFuzzyDBGrpAdditionalMappingEvent.
	 * @param clearFuzzyDBGrpAdditionalMappingEvent ClearFuzzyDBGrpAdditionalMappingEvent
	 */
	@EventHandler
	public void handleFuzzyDocAdditionalPropReset(final ClearFuzzyDBGrpAdditionalMappingEvent clearFuzzyDBGrpAdditionalMappingEvent) {
		if (null != clearFuzzyDBGrpAdditionalMappingEvent) {
			view.reset();
			// Restores the list captured at the last bind, then marks the selected field's fuzzy
			// details as deleted.
			controller.getSelectedFieldFuzzyDTO().getFuzzyGroupDTO().setFuzzyGrpAddPropMappingDTOLst(fuzzyDBAdditionalPropMappingDTOLst);
			controller.getSelectedFieldFuzzyDTO().setDeleted(true);
		}
	}

	public boolean isGlobal() {
		// Global uses the field fuzzy presenter's selected-fuzzy flag and requires the batch class
		// itself not to be global.
		return controller.getFieldFuzzyPresenter().isSelectedFuzzyGlobal()  && !controller.isBatchGlobal() ;
	}
	
}
