/*
 * Edits the fuzzy-matching properties of the selected document type field: the UiBinder template
 * builds the widgets, and the constructor labels them from LocaleDictionary and gives them default
 * values. Most editable widgets get a handler that looks up a named additional property on the
 * presenter's fuzzy group DTO, creates one marked new if none exists, writes the widget's current
 * value into it, and passes it back through presenter.setAddPropMappingInDTO. The enabled checkbox
 * and weight slider instead write straight onto the group DTO and the controller's selected field
 * fuzzy DTO, then fire a FuzzyApplyMappingDirtyEvent and set the batch class dirty flag. The
 * presenter loads stored values through the public setters, while clear and reset rebuild the
 * search column list from the controller's selected document type.
 */
package com.telrinex.gxt.admin.client.view.fuzzymapping;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.FuzzyApplyMappingDirtyEvent;
import com.telrinex.gxt.admin.client.presenter.fuzzymapping.FuzzyGroupAddPropPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.ComboBox;
import com.telrinex.gxt.core.client.ui.widget.MandatoryLabel;
import com.telrinex.gxt.core.client.ui.widget.Slider;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.telrinex.gxt.core.shared.dto.FuzzyDBGrpAdditionalPropMappingDTO;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.form.FieldSet;
import com.sencha.gxt.widget.core.client.form.TextField;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * This class represents fuzzy groups Additional properties information for its selected Document type field.
 * 
 */
public class FuzzyGroupAdditionalPropView extends BatchClassInlineView<FuzzyGroupAddPropPresenter> {

	/**
	 * Interface Binder.
	 */
	interface Binder extends UiBinder<Widget, FuzzyGroupAdditionalPropView> {
	}

	/**
	 * Basic Property fields Set.
	 */
	@UiField
	protected FieldSet basicPropertiesFieldSet;

	/**
	 * isenabledLabel of type {@link Label}.
	 */
	@UiField
	protected Label isenabledLabel;

	/**
	 * isEnabledCheckBox of type CheckBox.
	 */
	@UiField
	protected CheckBox isEnabledCheckBox;

	/**
	 * minConfidenceThresholdLabel of type {@link MandatoryLabel}.
	 */
	@UiField
	protected MandatoryLabel minConfidenceThresholdLabel;

	/**
	 * confidenceThresholdSlider of type {@link Slider}.
	 */
	@UiField
	protected Slider confidenceThresholdSlider;

	/**
	 * weightLabel of type {@link MandatoryLabel}.
	 */
	@UiField
	protected MandatoryLabel weightLabel;

	/**
	 * maxSearchResultsLabel of type {@link Label}.
	 */
	@UiField
	protected Label maxSearchResultsLabel;

	/**
	 * maxSearchResultsBox of type {@link TextField}.
	 */
	@UiField
	protected TextField maxSearchResultsBox;

	/**
	 * weightSlider of type {@link Slider}.
	 */
	@UiField
	protected Slider weightSlider;

	/**
	 * includePageLabel of type {@link MandatoryLabel}.
	 */
	@UiField
	protected MandatoryLabel includePageLabel;

	/**
	 * includePagesOptionCombo of type {@link ComboBox}.
	 */
	@UiField
	protected ComboBox includePagesOptionCombo;

	/**
	 * ignoreWordsListLabel of type {@link Label}.
	 */
	@UiField
	protected Label ignoreWordsListLabel;

	/**
	 * additionalParamsContainer of type {@link VerticalLayoutContainer}.
	 */
	@UiField
	protected VerticalLayoutContainer additionalParamsContainer;

	/**
	 * searchColumPropFieldSet of type {@link FieldSet}.
	 */
	@UiField
	protected FieldSet searchColumPropFieldSet;

	/**
	 * ignoreWordsList of type {@link TextField}.
	 */
	@UiField
	protected TextField ignoreWordsList;

	/**
	 * searchClumnsLabel of type {@link Label}.
	 */
	@UiField
	protected Label searchClumnsLabel;

	/**
	 * searchColumnFieldsLst of type {@link ListBox}.
	 */
	@UiField
	protected ListBox searchColumnFieldsLst;

	/**
	 * searchClumnsHocRswitchLabel of type {@link Label}.
	 */
	@UiField
	protected Label searchClumnsHocRswitchLabel;

	/**
	 * searchHOCRswitch {@link CheckBox}.
	 */
	@UiField
	protected CheckBox searchHOCRswitch;

	/**
	 * Read-only display of the confidence slider's value, kept in step by the slider handler and
	 * by setMinimumConfidenceThreshold.
	 */
	@UiField
	protected TextField confidenceSliderTextBox;
	
	/**
	 * Read-only display of the weight as the slider value divided by 100, so a slider at 75 shows
	 * 0.75.
	 */
	@UiField
	protected TextField weightSliderTextBox;

	/**
	 * @param value the value to set on the weight slider
	 */
	public void setWeightSliderValue(final int value) { 
		// Only the slider is set here; setWeight also updates the weight text box.
		weightSlider.setValue(value);
	}
	
	/**
	 * gets the includePagesOptionCombo
	 */
	
	public ComboBox getIncludePagesOptionCombo() {
		return includePagesOptionCombo;
	}
	
	public void setIncludePagesOptionCombo(final String value) { 
		// Both the shown text and the value are set so that the combo's display and its selected
		// value agree.
		includePagesOptionCombo.setText(value);
		includePagesOptionCombo.setValue(value);
		
	}
	
	/**
	 * Scratch reference shared by every property handler; each handler reassigns it before use, so
	 * it holds only the property that was edited last.
	 */
	FuzzyDBGrpAdditionalPropMappingDTO fuzzyGrpAddPropMappingDTO = null;
	
	private static final Binder binder = GWT.create(Binder.class);

	/**
	 * The handlers registered here read presenter only when an event fires, so the presenter must
	 * be attached before the user edits any field.
	 */
	public FuzzyGroupAdditionalPropView() {
		// constructing the mentioned view and applying it to current widget.
		initWidget(binder.createAndBindUi(this));
		// initializing the label and field values of the basic property fieldSet and Search Property fieldSet.
		basicPropertiesFieldSet.setHeading(LocaleDictionary.getConstantValue("fuzzy_basic_configuration"));
		basicPropertiesFieldSet.setCollapsible(false);
		searchColumPropFieldSet.setHeading(LocaleDictionary.getConstantValue("fuzzy_field_search"));
		// The search property fieldset and the include-pages row start hidden, but their setters
		// still update them.
		searchColumPropFieldSet.setVisible(false);
		includePageLabel.setVisible(false);
		includePagesOptionCombo.setVisible(false);
		
		searchColumPropFieldSet.setCollapsible(false);
		minConfidenceThresholdLabel.setLabelText(LocaleDictionary.getConstantValue("fuzzy_confidence_threshold"));
		isenabledLabel.setText(LocaleDictionary.getConstantValue("fuzzy_is_enabled"));
		weightLabel.setLabelText(LocaleDictionary.getConstantValue("weight_label"));
		maxSearchResultsLabel.setText(LocaleDictionary.getConstantValue("max_search_results"));
		includePageLabel.setText(LocaleDictionary.getConstantValue("fuzzy_include_pages"));
		ignoreWordsListLabel.setText(LocaleDictionary.getConstantValue("fuzzy_ignore_word_list"));
		searchClumnsLabel.setText(LocaleDictionary.getConstantValue("fuzzy_search_column"));
		searchClumnsHocRswitchLabel.setText(LocaleDictionary.getConstantValue("fuzzy_search_hocr_switch"));
		// Multiple selection lets several search columns be chosen; getSearchColumnFields joins
		// them into one property value.
		searchColumnFieldsLst.setVisibleItemCount(10);
		searchColumnFieldsLst.setMultipleSelect(true);
		addStyleNamesToWidgets();
		// Read-only and disabled so that this box only mirrors the slider and never takes typed
		// input.
		confidenceSliderTextBox.setReadOnly(true);
		confidenceSliderTextBox.setEnabled(false);
		addSliderMoveHandler();
		weightSliderTextBox.setReadOnly(true);
		weightSliderTextBox.setEnabled(false);
		// "1" matches the default weight slider position of 100, since 100 / 100 = 1.
		weightSliderTextBox.setValue("1");
		//some default values for text boxes.
		maxSearchResultsBox.setValue("50");
		weightSlider.setValue(100);
		// "5" matches the slider default set on the next line, so the display and the slider start
		// out equal.
		confidenceSliderTextBox.setValue("5");
		confidenceThresholdSlider.setValue(5);
		isEnabledCheckBox.setValue(true);
		includePagesOptionCombo.setEditable(false);
		includePagesOptionCombo.setWidth(200);
		// Constructor default; reset instead picks the first option supplied by the presenter.
		includePagesOptionCombo.setText("ALLPAGES");
		ignoreWordsList.setWidth(200);
		maxSearchResultsBox.setWidth(200);
		// adds the handlers that store changed property values in the fuzzy DB DTO.
		addSelectionChangeHandlers();
	}

	/**
	 * Each handler below uses the same find-or-create step under a fixed property name: ignore
	 * list, max search results, search columns and hOCR switch. The enabled checkbox instead
	 * updates the DTOs directly and marks the batch class dirty.
	 */
	private void addSelectionChangeHandlers() {
		ignoreWordsList.addValueChangeHandler(new ValueChangeHandler<String>() {
			public void onValueChange(ValueChangeEvent<String> event) {
				fuzzyGrpAddPropMappingDTO = presenter.getFuzzyGroupDTO().getFuzzyDBAddPropByName("fuzzydb.ingore_list");
				if (null == fuzzyGrpAddPropMappingDTO) {
					fuzzyGrpAddPropMappingDTO = new FuzzyDBGrpAdditionalPropMappingDTO();
					fuzzyGrpAddPropMappingDTO.setNew(true);
				}
				fuzzyGrpAddPropMappingDTO.setAdditionalPropertyValue(ignoreWordsList.getText());
				// The name is set even on an existing entry because a freshly created DTO has
				// none, and the presenter needs it to store the entry under that key.
				fuzzyGrpAddPropMappingDTO.setFuzzyAddPropMappingName("fuzzydb.ingore_list");
				presenter.setAddPropMappingInDTO(fuzzyGrpAddPropMappingDTO);
				
			}
		});
		maxSearchResultsBox.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				fuzzyGrpAddPropMappingDTO = presenter.getFuzzyGroupDTO().getFuzzyDBAddPropByName("fuzzydb.max_search_results");
				if (null == fuzzyGrpAddPropMappingDTO) {
					fuzzyGrpAddPropMappingDTO = new FuzzyDBGrpAdditionalPropMappingDTO();
					fuzzyGrpAddPropMappingDTO.setNew(true);
				}
				// Zero and positive integers are kept. Negative input such as "-3" and non-numeric
				// input such as "abc" are both replaced with "50".
				String text = maxSearchResultsBox.getText();
				try
				{
					int number = Integer.parseInt(text);
					if (number < 0) {
						maxSearchResultsBox.setText("50");
					}
				}
				catch(Exception e) {			
					// defaults to 50 if the entered value is not a number.
					maxSearchResultsBox.setText("50");
				}				
					// The text is read again after validation, so the corrected value, not the raw
					// input, is stored.
					fuzzyGrpAddPropMappingDTO.setAdditionalPropertyValue(maxSearchResultsBox.getText());
					fuzzyGrpAddPropMappingDTO.setFuzzyAddPropMappingName("fuzzydb.max_search_results");
					presenter.setAddPropMappingInDTO(fuzzyGrpAddPropMappingDTO);
			}
		});		
		// for fuzzy active flag
		isEnabledCheckBox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {
		
			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				// The flag is written to both the group DTO and the selected field's fuzzy DTO,
				// then the dirty event and dirty flag tell the rest of the screen that unsaved
				// changes exist.
				presenter.getFuzzyGroupDTO().setEnabled(isEnabledCheckBox.getValue());
				presenter.getController().getSelectedFieldFuzzyDTO().setEnabled(isEnabledCheckBox.getValue());
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new FuzzyApplyMappingDirtyEvent(true));
				presenter.getController().setBatchClassDirtyFlag(true);
			}
		});

		searchColumnFieldsLst.addChangeHandler(new ChangeHandler() {
			public void onChange(ChangeEvent event) {
				// Builds a string such as "Name;Date;" from the selected items, with a semicolon
				// after each one.
				StringBuffer selectedFields = getSearchColumnFields();
				fuzzyGrpAddPropMappingDTO = presenter.getFuzzyGroupDTO().getFuzzyDBAddPropByName("fuzzydb.search.columnName");
				if (null == fuzzyGrpAddPropMappingDTO) {
					fuzzyGrpAddPropMappingDTO = new FuzzyDBGrpAdditionalPropMappingDTO();
					fuzzyGrpAddPropMappingDTO.setNew(true);
				}
				fuzzyGrpAddPropMappingDTO.setAdditionalPropertyValue(selectedFields.toString());
				fuzzyGrpAddPropMappingDTO.setFuzzyAddPropMappingName("fuzzydb.search.columnName");
				presenter.setAddPropMappingInDTO(fuzzyGrpAddPropMappingDTO);
			}
		});
		searchHOCRswitch.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				fuzzyGrpAddPropMappingDTO = presenter.getFuzzyGroupDTO().getFuzzyDBAddPropByName("fuzzydb.search.switch");
				if (null == fuzzyGrpAddPropMappingDTO) {
					fuzzyGrpAddPropMappingDTO = new FuzzyDBGrpAdditionalPropMappingDTO();
					fuzzyGrpAddPropMappingDTO.setNew(true);
				}
				// Stored as the text "true" or "false".
				fuzzyGrpAddPropMappingDTO.setAdditionalPropertyValue(String.valueOf(searchHOCRswitch.getValue()));
				fuzzyGrpAddPropMappingDTO.setFuzzyAddPropMappingName("fuzzydb.search.switch");
				presenter.setAddPropMappingInDTO(fuzzyGrpAddPropMappingDTO);
				
			}
		});
		
	}
	
	/**
	 * Populates the search column list with the names of the given field types.
	 * 
	 * @param fieldTypes the field types to list
	 */
	public void populateSearchColumnFields(final Collection<FieldTypeDTO> fieldTypes){
		// Names are added in the collection's iteration order, and entries with a null name are
		// skipped, so list positions count only the named fields. The list is not emptied first,
		// so callers clear it beforehand, as clear and reset do. A null or empty collection adds
		// nothing.
		final List<String> fields = new LinkedList<String>();
		if(fieldTypes != null && !fieldTypes.isEmpty()) {
			for(final FieldTypeDTO fieldType : fieldTypes) {
				if(fieldType.getName() != null) {
					fields.add(fieldType.getName());
					searchColumnFieldsLst.addItem(fieldType.getName());
				}
			}
		}
	}
	
	/**
	 * private method to add include pages option after initialization.
	 * 
	 * @param pageOptions the page options to add
	 */
	private void populateIncludePagesOption(final List<String> pageOptions) {
		// Appends the options to the combo's store; a null or empty list leaves the store
		// unchanged.
		if(pageOptions != null && !pageOptions.isEmpty()) {
			includePagesOptionCombo.getStore().addAll(pageOptions);
		}
	}
	
	private void addSliderMoveHandler() {
		confidenceThresholdSlider.addValueChangeHandler(new ValueChangeHandler<Integer>() {
			
			@Override
			public void onValueChange(ValueChangeEvent<Integer> event) {
				fuzzyGrpAddPropMappingDTO = presenter.getFuzzyGroupDTO().getFuzzyDBAddPropByName("fuzzydb.thresholdValue");
				if (null == fuzzyGrpAddPropMappingDTO) {
					fuzzyGrpAddPropMappingDTO = new FuzzyDBGrpAdditionalPropMappingDTO();
					fuzzyGrpAddPropMappingDTO.setNew(true);
				}
				// The read-only text box is refreshed before the value is stored, so the display
				// follows the slider even though the DTO step comes after it.
				setMinimumConfidenceThresholdValue(confidenceThresholdSlider.getValue().toString());
				fuzzyGrpAddPropMappingDTO.setAdditionalPropertyValue(confidenceThresholdSlider.getValue().toString());
				fuzzyGrpAddPropMappingDTO.setFuzzyAddPropMappingName("fuzzydb.thresholdValue");
				presenter.setAddPropMappingInDTO(fuzzyGrpAddPropMappingDTO);
			}
		});
		
		weightSlider.addValueChangeHandler(new ValueChangeHandler<Integer>() {
			@Override
			public void onValueChange(ValueChangeEvent<Integer> event) {
				// Float division keeps the fraction, so a slider at 37 gives 0.37 rather than the
				// 0 that integer division would give.
				float weight = ((float)weightSlider.getValue()/(float)100);
				setWeightValue(String.valueOf(weight));
				// The same weight is stored as the group's confidence multiplying factor and as
				// the selected field's weight.
				presenter.getFuzzyGroupDTO().setConfidenceMultiplyingFactor(weight);
				presenter.getController().getSelectedFieldFuzzyDTO().setWeight(weight);
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new FuzzyApplyMappingDirtyEvent(true));
				presenter.getController().setBatchClassDirtyFlag(true);
			}
		});
	}

	
	/**
	 * @param value the text shown for the confidence threshold
	 */
	private void setMinimumConfidenceThresholdValue(final String value) {
		confidenceSliderTextBox.setText(value);
	}
	
	/**
	 * @param value the text shown for the weight
	 */
	public void setWeightValue(final String value) {
		weightSliderTextBox.setText(value);
	}

	
	/**
	 * setting the user defined css classes to widgets.
	 * 
	 */
	private void addStyleNamesToWidgets() {
		// Adds CSS class names that the application's stylesheet uses to size and align the
		// labels, inputs and fieldsets.
		isenabledLabel.addStyleName("fuzzyLabelStyle");
		isEnabledCheckBox.addStyleName("fuzzyDetailsChkBoxStyle");
		weightLabel.addStyleName("fuzzyLabelStyle");
		maxSearchResultsLabel.addStyleName("fuzzyLabelStyle");
		minConfidenceThresholdLabel.addStyleName("fuzzyLabelStyle");
    	ignoreWordsListLabel.addStyleName("fuzzyLabelStyle");
		ignoreWordsList.addStyleName("fuzzyDetailsChkBoxStyle");
		confidenceThresholdSlider.addStyleName("fuzzyDetailsChkBoxStyle");
		weightSlider.addStyleName("fuzzyDetailsChkBoxStyle");
		searchClumnsLabel.addStyleName("fuzzyLabelStyle");
		searchHOCRswitch.addStyleName("fuzzyDetailsChkBoxStyle");
		searchColumnFieldsLst.addStyleName("fuzzyDetailsListBoxStyle");
    	includePageLabel.addStyleName("fuzzyLabelStyle");
    	includePagesOptionCombo.addStyleName("fuzzyDetailsChkBoxStyle");
	    searchClumnsHocRswitchLabel.addStyleName("fuzzyLabelStyle");
	    basicPropertiesFieldSet.addStyleName("fieldFuzzyBasicConfigStyle");
	    searchColumPropFieldSet.addStyleName("fuzzyPropertiesFieldSetStyle");
	    confidenceSliderTextBox.addStyleName("fuzzySliderTextBox");
	    weightSliderTextBox.addStyleName("fuzzySliderTextBox");
	    maxSearchResultsBox.addStyleName("fuzzyDetailsChkBoxStyle");
	}

	/**
	 * @param minimumConfidenceThreshold the minimumConfidenceThreshold to set
	 */
	public void setMinimumConfidenceThreshold(final int minimumConfidenceThreshold) {
		// Sets both the text box and the slider, so loading a stored threshold keeps the two in
		// step.
		confidenceSliderTextBox.setText(String.valueOf(minimumConfidenceThreshold));
		confidenceThresholdSlider.setValue(minimumConfidenceThreshold);
	}

	/**
	 * @param weight
	 *            the weight to set
	 */
	public void setWeight(final Float weight) {
		// a way to round in gwt. made the division by 100 for showing the value accurately to user.
		float roundedWeight = (float) (Math.round((double)weight * 100.0) /100.0);
		// A weight of 0.756 is shown as Math.round(75.6) / 100 = 0.76, while the slider gets
		// (int)(75.6) = 75, so text and slider can differ by one step. A null weight throws
		// NullPointerException when it is unboxed.
		weightSliderTextBox.setText(String.valueOf(roundedWeight));
		setWeightSliderValue((int) (weight * 100));
	}

	/**
	 * @param maxSearchResults the maxSearchResults to set
	 */
	public void setMaxSearchResults(final String maxSearchResults) {
		// The box shows the given text as is; the validation to a non-negative number runs only in
		// its value-change handler.
		maxSearchResultsBox.setText(maxSearchResults);
	}

	protected void onLoad() {
		super.onLoad();
		// When the presenter reports a global group, the basic properties fieldset and the enabled
		// checkbox are disabled, so its settings can be viewed but not changed here.
		showReferencedView(!presenter.isGlobal());
	}

	private void showReferencedView(final boolean editable) {
		basicPropertiesFieldSet.setEnabled(editable);
		isEnabledCheckBox.setEnabled(editable);
	}

	@Override
	public void initialize() {
		super.initialize();
		
	}

	/**
	 * Empties the widgets and sets the hOCR switch without firing its event, so no property is
	 * written back to the DTO.
	 */
	public void clear() {
		confidenceThresholdSlider.clear();
		weightSliderTextBox.clear();
		maxSearchResultsBox.clear();
		confidenceSliderTextBox.clear();
		weightSlider.clear();
		ignoreWordsList.clear();
		searchHOCRswitch.setValue(false, false);
		searchColumnFieldsLst.clear();
		// Rebuilds the search column list from the controller's selected document type; a null
		// document type throws here.
		DocumentTypeDTO documentType = presenter.getController().getSelectedDocumentType();
		Collection<FieldTypeDTO> fields = documentType.getFields();
		populateSearchColumnFields(fields);
		
	}
	
	public void reset() {
		// Passing true asks each widget to fire its value-change event, so the handlers above
		// write the defaults into the DTO: threshold 5, weight 1.0, 50 results, an empty ignore
		// list and a false hOCR switch.
		confidenceThresholdSlider.setValue(5, true);
		includePagesOptionCombo.setValue(((FuzzyGroupAddPropPresenter)presenter).getIncludePages().get(0), true);
		ignoreWordsList.setValue("", true);
		weightSlider.setValue(100, true);
		weightSliderTextBox.setValue("1",true);
		maxSearchResultsBox.setValue("50", true);
		confidenceSliderTextBox.reset();
		searchHOCRswitch.setValue(false, true);
		// The list is rebuilt with nothing selected, and no change event fires, so the stored
		// search column property is not rewritten.
		searchColumnFieldsLst.clear();
		DocumentTypeDTO documentType = presenter.getController().getSelectedDocumentType();
		Collection<FieldTypeDTO> fields = documentType.getFields();
		populateSearchColumnFields(fields);
	}
	
	public void setFuzzyDBDocEnableProp(boolean fuzzyDBDocEnable){
		// Loads the stored flag when the view is filled with a group's values.
		isEnabledCheckBox.setValue(fuzzyDBDocEnable);		
	}
	
	public void setFuzzySearchHOCREnabled(boolean fuzzyDBDocEnable){
	 	// Passing false sets the switch without firing its event, so loading a stored value does
	 	// not write it back to the DTO.
	 	searchHOCRswitch.setValue(fuzzyDBDocEnable, false);
	}

	public void setFuzzyIgnoreWordList(String ignoredWords){
    	// Sets the ignore list without firing its event, for the same reason.
    	ignoreWordsList.setValue(ignoredWords, false);
    }
	
	/**
	 * Indices refer to positions in the list as populateSearchColumnFields filled it. Selecting
	 * items from code does not raise the DOM change event, so the search column property is not
	 * rewritten.
	 */
	public void setSelectedSearchColumnFields(List<Integer> selectedIndexList){
		if(selectedIndexList != null){
			Iterator<Integer> indexIterator = selectedIndexList.iterator();
			while (indexIterator.hasNext()) {
				if(searchColumnFieldsLst != null ){
					int itemNumber = indexIterator.next().intValue();
					searchColumnFieldsLst.setItemSelected(itemNumber, true);
				}
			}
		}
	}
	
	/**
	 * With items A, B and C and only A and C selected, returns "A;C;". Returns an empty buffer
	 * when nothing is selected, and null only if the list box field is null.
	 */
	private StringBuffer getSearchColumnFields(){
		StringBuffer selectedFields = null;
		if(searchColumnFieldsLst != null){
			selectedFields = new StringBuffer();
			for (int i = 0; i < searchColumnFieldsLst.getItemCount(); i++) {
			    if (searchColumnFieldsLst.isItemSelected(i)) {
				    selectedFields.append(searchColumnFieldsLst.getItemText(i));
				    selectedFields.append(";");
			    }
			}
		}
		return selectedFields;
	}
	
}
