/*
 * Presenter for the document-level fuzzy database additional properties. bind reads the FuzzyDBDTO
 * of the selected document type, keeps its mapping list for a later reset, and fills the view from
 * each name-value mapping. setAddPropMappingInDTO writes an edited mapping into the stored list
 * and the DTO, puts the DTO back on the selected document type and marks the batch class dirty. On
 * a ClearFuzzyDBAdditionalMappingEvent the view is reset and the list captured by bind is put back
 * on the document type. bind must have found a non-null FuzzyDBDTO before an edit arrives, because
 * the fields it sets are then used without checks.
 */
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

public class FuzzyDocAdditionalPropPresenter extends BatchClassInlinePresenter<FuzzyDocAdditionalPropView> {

	/**
	 * Mapping list captured in bind. It is the list searched when an edit arrives and the one
	 * restored on reset.
	 */
	private List<FuzzyDBDocAdditionalPropertyMappingDTO> fuzzyDBAdditionalPropMappingDTOLst;

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);
	/**
	 * Exposed only through its getter and setter; nothing else in this presenter reads it.
	 */
	FuzzyDBDocAdditionalPropertyMappingDTO fuzzyAddPropDTO;

	interface CustomEventBinder extends EventBinder<FuzzyDocAdditionalPropPresenter> {
	}
	
	private FuzzyDBDTO fuzzyDBDTO;

	public FuzzyDocAdditionalPropPresenter(BatchClassManagementController controller, FuzzyDocAdditionalPropView view) {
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
		 * 2. Get FuzzyDBDTO from the selected document type.
		 * 3. Populate the data in additional property view if FuzzyDBDTO is not null.
		 */

		view.clear();
		DocumentTypeDTO docType = controller.getSelectedDocumentType();
		// When this is null, the view stays cleared and the mapping list keeps whatever an earlier
		// bind stored.
		fuzzyDBDTO = docType.getFuzzyDBDTO();
		
		// fuzzyDBAdditionalPropMappingDTOLst is for keeping it's value for reset on global implementation
		if (null != fuzzyDBDTO) {
			fuzzyDBAdditionalPropMappingDTOLst = fuzzyDBDTO.getFuzzyDocAddPropMappingDTOLst();
			view.setFuzzyDBDocEnableProp(fuzzyDBDTO.isEnabled());
			view.setWeight(fuzzyDBDTO.getConfidenceMultiplyingFactor());
			populateAdditionalPropertiesInView(fuzzyDBAdditionalPropMappingDTOLst);
		}
	}

	public FuzzyDBDocAdditionalPropertyMappingDTO getFuzzyAddPropDTO() {
		return fuzzyAddPropDTO;
	}

	public void setFuzzyAddPropDTO(FuzzyDBDocAdditionalPropertyMappingDTO fuzzyAddPropDTO) {
		this.fuzzyAddPropDTO = fuzzyAddPropDTO;
	}

	public FuzzyDBDTO getFuzzyDBDTO() {
		return fuzzyDBDTO;
	}

	public void setFuzzyDBDTO(FuzzyDBDTO fuzzyDBDTO) {
		this.fuzzyDBDTO = fuzzyDBDTO;
	}

	public List<FuzzyDBDocAdditionalPropertyMappingDTO> getFuzzyDBAdditionalPropMappingDTOLst() {
		return fuzzyDBAdditionalPropMappingDTOLst;
	}

	public void setFuzzyDBAdditionalPropMappingDTOLst(List<FuzzyDBDocAdditionalPropertyMappingDTO> fuzzyDBAdditionalPropMappingDTOLst) {
		this.fuzzyDBAdditionalPropMappingDTOLst = fuzzyDBAdditionalPropMappingDTOLst;
	}

	private void populateAdditionalPropertiesInView(List<FuzzyDBDocAdditionalPropertyMappingDTO> lstFuzzyDBAddPropMappingDTO) {
		// A null or empty list does nothing, so the default of 50 for max search results is only
		// applied when at least one mapping exists.
		if (!CollectionUtil.isEmpty(lstFuzzyDBAddPropMappingDTO)) {
			boolean checkFuzzdbMaxSearchResult = false;
			for (FuzzyDBDocAdditionalPropertyMappingDTO addPropDTO : lstFuzzyDBAddPropMappingDTO) {
				int val ;
				String key = addPropDTO.getFuzzyAddPropMappingName();
				String value = addPropDTO.getAdditionalPropertyValue();
				// A switch on a String needs a non-null key; names not listed here fall to default
				// and are ignored.
				switch (key) {
					case "fuzzydb.search.switch":
						// The comparison ignores case, so "TRUE" enables hOCR fuzzy search, while
						// null or any other text disables it.
						if ("true".equalsIgnoreCase(value)) {
							view.setFuzzySearchHOCREnabled(true);
						} else {
							view.setFuzzySearchHOCREnabled(false);
						}
						break;

					case "fuzzydb.search.columnName":
						List<String> searchColumnsList = getSearchColumnsList(value);
						if (!CollectionUtil.isEmpty(searchColumnsList)) {
							// Column names are turned into field positions before the view selects
							// them.
							List<Integer> elemIds = setFuzzySearchColumns(searchColumnsList);
							view.setSelectedSearchColumnFields(elemIds);
						}
						break;

					case "fuzzydb.thresholdValue":
						// The value must be a decimal integer; otherwise parseInt throws
						// NumberFormatException and the remaining mappings are not shown.
						val = Integer.parseInt(value);
						view.setMinimumConfidenceThreshold(val);
						break;
						
					case "fuzzydb.ingore_list":
						view.setFuzzyIgnoreWordList(value);
						break;
					case "fuzzydb.include_pages":
						// FIRSTPAGE and LASTPAGE pass through with their stored case, so
						// "firstpage" stays "firstpage"; null or any other value becomes ALLPAGES.
						if ("FIRSTPAGE".equalsIgnoreCase(value)) {
							view.setIncludePagesOptionCombo(value);
						} else if ("LASTPAGE".equalsIgnoreCase(value)) {
							view.setIncludePagesOptionCombo(value);
						} else {
							view.setIncludePagesOptionCombo("ALLPAGES");
						}
						break;

					case "fuzzydb.max_search_results":
						view.setMaxSerachResults(value);
						checkFuzzdbMaxSearchResult = true;
						break;
					default:
						break;
				}

			}
			// No max_search_results mapping was seen, so the view shows 50.
			if (!checkFuzzdbMaxSearchResult) {
				view.setMaxSerachResults("50");
			}
		}
	}
	
	/**
	 * Returns the positions, in the selected document type's field iteration order, of fields
	 * whose name exactly equals one of the columns. Example: fields Invoice, Date and Total with
	 * columns Total;Date give [1, 2], ordered by field and not by column; a repeated column adds
	 * its position twice. A null or empty input gives null, and unknown names are skipped.
	 */
	public List<Integer> setFuzzySearchColumns(final List<String> columnsList) {
		int i = 0;
		List<Integer> elemIds = null;
		if (!CollectionUtil.isEmpty(columnsList)) {
			elemIds = new ArrayList<Integer>();
			Collection<FieldTypeDTO> fieldTypes = controller.getSelectedDocumentType().getFields();

			if (fieldTypes != null) {
				for (FieldTypeDTO fieldTypeDTO : fieldTypes) {
					for (String column : columnsList) {
						if(column.equals(fieldTypeDTO.getName())) {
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
			// split keeps inner empty strings but drops trailing ones, so "A;;B" gives A, "" and
			// B. The list from Arrays.asList has a fixed size.
			String[] searchCols = searchColumnsList.split(";");
			searchColumnList = Arrays.asList(searchCols);
		}
		return searchColumnList;
	}



	
	/**
	 * Builds a new list on each call in the order ALLPAGES, FIRSTPAGE, LASTPAGE, the same three
	 * values that populate accepts.
	 */
	public List<String> getIncludePages()
	{
		List<String> includeAllPage=new LinkedList<String>();
		includeAllPage.add("ALLPAGES");
		includeAllPage.add("FIRSTPAGE");
		includeAllPage.add("LASTPAGE");
		return includeAllPage;
		
	}

	public void setAddPropMappingInDTO(FuzzyDBDocAdditionalPropertyMappingDTO propMappingDTO) {
		if (propMappingDTO != null) {
			// Updates the value of the first stored mapping whose name matches without regard to
			// case. The loop walks the list from bind, so bind must have found a FuzzyDBDTO.
			for (FuzzyDBDocAdditionalPropertyMappingDTO existingProp : fuzzyDBAdditionalPropMappingDTOLst) {
				if (propMappingDTO.getFuzzyAddPropMappingName().equalsIgnoreCase(existingProp.getFuzzyAddPropMappingName())) {
					existingProp.setAdditionalPropertyValue(propMappingDTO.getAdditionalPropertyValue());
					break;
				}
			}
		}
		// The mapping is also handed to the DTO. The selected document type is then given the DTO
		// again, and the batch class is flagged dirty.
		fuzzyDBDTO.addFuzzyAdditionalPropMapping(propMappingDTO);
		propMappingDTO.setDocumentTypeDTO(controller.getSelectedDocumentType());
		controller.getSelectedDocumentType().setFuzzyDBDTO(fuzzyDBDTO);
		controller.setBatchClassDirtyFlag(true);
	}
	
	/**
	 * Resets the view and restores the stored additional property mappings. 
	 * @param event {@link ClearFuzzyDBAdditionalMappingEvent}
	 */
	@EventHandler
	public void handleFuzzyDocAdditionalPropReset(ClearFuzzyDBAdditionalMappingEvent event) {
		if (null != event) {
			view.reset();
			// Puts the list reference captured by bind back on the selected document type's
			// FuzzyDBDTO.
			controller.getSelectedDocumentType().getFuzzyDBDTO().setFuzzyDocAddPropMappingDTOLst(fuzzyDBAdditionalPropMappingDTOLst);
		}
	}
	
	public boolean isGlobal() {
		// Global only when the mapping presenter reports global and the batch is not global.
		return controller.getFuzzyDBMappingPresenter().isGlobal() && !controller.isBatchGlobal();
	}
}
