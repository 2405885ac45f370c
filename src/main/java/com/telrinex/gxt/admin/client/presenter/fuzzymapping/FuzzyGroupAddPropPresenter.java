/*
 * Presenter for the fuzzy group additional properties of the selected field's fuzzy details,
 * following the same pattern as the document-level presenter. bind takes the FuzzyGroupDTO from
 * the controller's selected field fuzzy details, keeps its mapping list and fills the view; the
 * enabled flag and weight come from the details object, not from the group. setAddPropMappingInDTO
 * writes an edit back, puts the group on the details, fires a FuzzyApplyMappingDirtyEvent and
 * marks the batch class dirty. A ClearFuzzyDBGrpAdditionalMappingEvent resets the view, restores
 * the captured list and flags the details as deleted.
 */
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

public class FuzzyGroupAddPropPresenter extends BatchClassInlinePresenter<FuzzyGroupAdditionalPropView> {

	/**
	 * Group mapping list captured in bind, searched on each edit and restored on reset.
	 */
	private List<FuzzyDBGrpAdditionalPropMappingDTO> fuzzyDBAdditionalPropMappingDTOLst;

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * Exposed only through its getter and setter; nothing else in this presenter reads it.
	 */
	FuzzyDBGrpAdditionalPropMappingDTO fuzzyAddPropDTO;

	interface CustomEventBinder extends EventBinder<FuzzyGroupAddPropPresenter> {

	}

	private FuzzyGroupDTO fuzzyGrpDTO;

	public FuzzyGroupAddPropPresenter(BatchClassManagementController controller, FuzzyGroupAdditionalPropView view) {
		super(controller, view);
	}

	/**
	 * @see com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter#injectEvents(com.google.gwt.event.shared.EventBus).
	 */
	@Override
	public void injectEvents(EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	@Override
	public void bind() {
		/*
		 * 1. Clear the view.
		 * 2. Get FuzzyGroupDTO from the selected field fuzzy details.
		 * 3. Populate the data in additional property view if fuzzyGrpDTO is not null.
		 */

		view.clear();
		FuzzyFieldGroupDetailsDTO fuzzyDetailsDTO = controller.getSelectedFieldFuzzyDTO();
		// When the group is null, the view stays cleared and the stored list keeps whatever an
		// earlier bind set.
		fuzzyGrpDTO = fuzzyDetailsDTO.getFuzzyGroupDTO();

		// fuzzyDBAdditionalPropMappingDTOLst is for keeping it's value for reset on global implementation
		if (null != fuzzyGrpDTO) {
			fuzzyDBAdditionalPropMappingDTOLst = fuzzyGrpDTO.getFuzzyGrpAddPropMappingDTOLst();
			// Enabled flag and weight are read from the field fuzzy details, not from the group
			// DTO.
			view.setFuzzyDBDocEnableProp(fuzzyDetailsDTO.isEnabled());
			view.setWeight(fuzzyDetailsDTO.getWeight());
			populateAdditionalPropertiesInView(fuzzyDBAdditionalPropMappingDTOLst);
		}
	}

	public FuzzyDBGrpAdditionalPropMappingDTO getFuzzyAddPropDTO() {
		return fuzzyAddPropDTO;
	}

	public void setFuzzyAddPropDTO(FuzzyDBGrpAdditionalPropMappingDTO fuzzyAddPropDTO) {
		this.fuzzyAddPropDTO = fuzzyAddPropDTO;
	}

	public FuzzyGroupDTO getFuzzyGroupDTO() {
		return fuzzyGrpDTO;
	}

	public void setFuzzyGroupDTO(FuzzyGroupDTO fuzzyGroupDTO) {
		this.fuzzyGrpDTO = fuzzyGroupDTO;
	}

	public List<FuzzyDBGrpAdditionalPropMappingDTO> getFuzzyDBAdditionalPropMappingDTOLst() {
		return fuzzyDBAdditionalPropMappingDTOLst;
	}

	public void setFuzzyDBAdditionalPropMappingDTOLst(List<FuzzyDBGrpAdditionalPropMappingDTO> fuzzyDBAdditionalPropMappingDTOLst) {
		this.fuzzyDBAdditionalPropMappingDTOLst = fuzzyDBAdditionalPropMappingDTOLst;
	}

	private void populateAdditionalPropertiesInView(List<FuzzyDBGrpAdditionalPropMappingDTO> lstFuzzyDBAddPropMappingDTO) {
		// A null or empty list does nothing, so the default of 50 for max search results is only
		// applied when mappings exist.
		if (!CollectionUtil.isEmpty(lstFuzzyDBAddPropMappingDTO)) {
			boolean checkFuzzdbMaxSearchResult = false;
			for (FuzzyDBGrpAdditionalPropMappingDTO addPropDTO : lstFuzzyDBAddPropMappingDTO) {
				String key = addPropDTO.getFuzzyAddPropMappingName();
				String val = addPropDTO.getAdditionalPropertyValue();
				// A switch on a String needs a non-null key; unlisted names fall to default and
				// are ignored.
				switch (key) {
					case "fuzzydb.search.switch":
						// Any case of "true" enables hOCR fuzzy search; null or other text
						// disables it.
						if ("true".equalsIgnoreCase(val)) {
							view.setFuzzySearchHOCREnabled(true);
						} else {
							view.setFuzzySearchHOCREnabled(false);
						}
						break;

					case "fuzzydb.thresholdValue":
						// The value must parse as a decimal integer, or NumberFormatException ends
						// the loop early.
						int confidenceThreshold = Integer.parseInt(val);
						view.setMinimumConfidenceThreshold(confidenceThreshold);
						break;
						
					case "fuzzydb.ingore_list":
						view.setFuzzyIgnoreWordList(val);
						break;
						
					case "fuzzydb.include_pages":
						// FIRSTPAGE and LASTPAGE keep their stored case; null or any other value
						// becomes ALLPAGES.
						if ("FIRSTPAGE".equalsIgnoreCase(val)) {
							view.setIncludePagesOptionCombo(val);
						} else if ("LASTPAGE".equalsIgnoreCase(val)) {
							view.setIncludePagesOptionCombo(val);
						} else {
							view.setIncludePagesOptionCombo("ALLPAGES");
						}
						break;

					case "fuzzydb.max_search_results":
						checkFuzzdbMaxSearchResult = true;
						view.setMaxSearchResults(val);
						break;
					case "fuzzydb.search.columnName":
						List<String> searchColumnsList = getSearchColumnsList(val);
						if (!CollectionUtil.isEmpty(searchColumnsList)) {
							List<Integer> elemIds = setFuzzySearchColumns(searchColumnsList);
							view.setSelectedSearchColumnFields(elemIds);
						}
						break;
					default:
						break;
				}

			}
			// Shows 50 when no max_search_results mapping was present.
			if (!checkFuzzdbMaxSearchResult) {
				view.setMaxSearchResults("50");
			}
		}
	}

	/**
	 * Maps column names to the positions of matching fields, counted in field iteration order; for
	 * example, fields A, B and C with columns C;A give [0, 2]. A null or empty input returns null.
	 */
	public List<Integer> setFuzzySearchColumns(final List<String> columnsList) {
		int i = 0;
		List<Integer> elemIds = null;
		if (!CollectionUtil.isEmpty(columnsList)) {
			elemIds = new ArrayList<Integer>();
			// Positions refer to the fields of the selected document type, not to anything held by
			// the group.
			Collection<FieldTypeDTO> fieldTypes = controller.getSelectedDocumentType().getFields();

			if (fieldTypes != null) {
				for (FieldTypeDTO fieldTypeDTO : fieldTypes) {
					for (String column : columnsList) {
						if (column.equals(fieldTypeDTO.getName())) {
							elemIds.add(i);
						}
					}
					i++;
				}
			}
		}
		return elemIds;
	}

	/**
	 * Splits the semicolon separated search columns.
	 * 
	 * @param searchColumnsList semicolon separated column names
	 * @return List of fuzzy search columns.
	 */
	private List<String> getSearchColumnsList(String searchColumnsList) {
		List<String> searchColumnList = null;
		if (!StringUtil.isNullOrEmpty(searchColumnsList)) {
			// Empty strings between separators are kept and trailing ones are dropped; null or
			// empty input returns null.
			String[] searchCols = searchColumnsList.split(";");
			searchColumnList = Arrays.asList(searchCols);
		}
		return searchColumnList;
	}

	/**
	 * New list on each call: ALLPAGES, FIRSTPAGE, LASTPAGE.
	 */
	public List<String> getIncludePages() {
		List<String> includeAllPage = new LinkedList<String>();
		includeAllPage.add("ALLPAGES");
		includeAllPage.add("FIRSTPAGE");
		includeAllPage.add("LASTPAGE");
		return includeAllPage;

	}

	public void setAddPropMappingInDTO(FuzzyDBGrpAdditionalPropMappingDTO propMappingDTO) {
		if (propMappingDTO != null) {
			// Overwrites the value of the first stored mapping whose name matches without regard
			// to case; this needs bind to have set the list.
			for (FuzzyDBGrpAdditionalPropMappingDTO existingProp : fuzzyDBAdditionalPropMappingDTOLst) {
				if (propMappingDTO.getFuzzyAddPropMappingName().equalsIgnoreCase(existingProp.getFuzzyAddPropMappingName())) {
					existingProp.setAdditionalPropertyValue(propMappingDTO.getAdditionalPropertyValue());
					break;
				}
			}
		}
		// Adds the mapping to the group and puts the group back on the selected field fuzzy
		// details.
		fuzzyGrpDTO.addFuzzyAdditionalPropMapping(propMappingDTO);
		controller.getSelectedFieldFuzzyDTO().setFuzzyGroupDTO(fuzzyGrpDTO);
		// Announces the change with a FuzzyApplyMappingDirtyEvent carrying true on the
		// controller's static event bus, alongside the batch class dirty flag.
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new FuzzyApplyMappingDirtyEvent(true));
		controller.setBatchClassDirtyFlag(true);
	}

	/**
	 * Resets the view, restores the stored additional property mappings and marks the selected field fuzzy details as deleted.
	 * 
	 * @param event
	 *            {@link ClearFuzzyDBGrpAdditionalMappingEvent}
	 */
	@EventHandler
	public void handleFuzzyDocAdditionalPropReset(ClearFuzzyDBGrpAdditionalMappingEvent event) {
		if (null != event) {
			view.reset();
			// Restores the list reference captured by bind onto the current group.
			controller.getSelectedFieldFuzzyDTO().getFuzzyGroupDTO()
					.setFuzzyGrpAddPropMappingDTOLst(fuzzyDBAdditionalPropMappingDTOLst);
			// Unlike the document-level reset, this also marks the selected field fuzzy details as
			// deleted.
			controller.getSelectedFieldFuzzyDTO().setDeleted(true);
		}
	}

	public boolean isGlobal() {
		// Checks the field fuzzy presenter's selected fuzzy entry, not the mapping presenter; the
		// result is false whenever the batch is global.
		return controller.getFieldFuzzyPresenter().isSelectedFuzzyGlobal() && !controller.isBatchGlobal();
	}
}
