/*
 * Shows and edits one fuzzy group's additional properties: enabled flag, confidence threshold,
 * weight, maximum search results, ignore-word list, search columns and the HOCR search switch. The
 * constructor binds the UiBinder template, sets labels and defaults, and registers one handler per
 * control. Each handler, except the enabled checkbox and the weight slider, writes a name/value
 * mapping into the presenter's fuzzy group DTO. The enabled and weight handlers set the group DTO
 * and the controller's selected field fuzzy DTO directly, then mark the batch class dirty. The
 * presenter pushes stored values in through the public setters, and clear and reset rebuild the
 * search-column list from the controller's selected document type.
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
 * This class represents the contents of Additional Properties tab for Fuzzy group. It contains the basic configuration
 * properties and the Search Columns/Fields properties.
 * 
 */
public class FuzzyGroupAdditionalPropView extends BatchClassInlineView<FuzzyGroupAddPropPresenter> {

	@UiField
	protected FieldSet basicPropertiesFieldSet;
	
	@UiField
	protected Label isenabledLabel;
	
	@UiField
	protected CheckBox isEnabledCheckBox;
	
	@UiField
	protected MandatoryLabel minConfidenceThresholdLabel;

	@UiField
	protected Slider confidenceThresholdSlider;
	
	@UiField
	protected MandatoryLabel weightLabel;
	
	@UiField
	protected Label maxSearchResultsLabel;
	
	@UiField
	protected TextField maxSearchResultsBox;
	
	@UiField
	protected Slider weightSlider;
	
	@UiField
	protected MandatoryLabel includePageLabel;

	@UiField
	protected ComboBox includePagesOptionCombo;

	@UiField
	protected Label ignoreWordsListLabel;

	@UiField
	protected VerticalLayoutContainer additionalParamsContainer;
	
	@UiField
	protected FieldSet searchColumPropFieldSet;
	
	@UiField
	protected TextField ignoreWordsList;

	@UiField
	protected Label searchClumnsLabel;

	@UiField
	protected ListBox searchColumnFieldsLst;

	@UiField
	protected Label searchClumnsHocRswitchLabel;

	@UiField
	protected CheckBox searchHOCRswitch;
	
	@UiField
	protected TextField confidenceSliderTextBox;
	
	@UiField
	protected TextField weightSliderTextBox;
	
	public void setWeightSliderValue(int value) {
		this.weightSlider.setValue(value);
	}

	/**
	 * @return the include pages combo box
	 */
	public ComboBox getIncludePagesOptionCombo() {
		return includePagesOptionCombo;
	}

	/**
	 * @param value the include pages option to show and select
	 */
	public void setIncludePagesOptionCombo(String value) {
		this.includePagesOptionCombo.setText(value);
		this.includePagesOptionCombo.setValue(value);
	}

	/**
	 * Scratch reference shared by all property handlers. Each handler first reassigns it to the
	 * mapping found by its property name in the presenter's group DTO, or to a new DTO flagged as
	 * new. So it only holds the mapping of whichever control changed last.
	 */
	FuzzyDBGrpAdditionalPropMappingDTO fuzzyGrpAddPropMappingDTO = null;
	private static final Binder binder = GWT.create(Binder.class);

	interface Binder extends UiBinder<Widget, FuzzyGroupAdditionalPropView> {
	}

	/**
	 * Initialize and set values into the controls which is used in all the methods of this class.
	 * 
	 */
	public FuzzyGroupAdditionalPropView() {
		// Must run first, because every @UiField is null until createAndBindUi has bound the
		// template.
		initWidget(binder.createAndBindUi(this));
		basicPropertiesFieldSet.setHeadingText(LocaleDictionary.getConstantValue("fuzzy_basic_configuration"));
		basicPropertiesFieldSet.setCollapsible(false);
		searchColumPropFieldSet.setHeadingText(LocaleDictionary.getConstantValue("fuzzy_field_search"));
		// The search-column field set and the include-pages row start hidden, and nothing shown
		// here makes them visible again.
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
		searchColumnFieldsLst.setVisibleItemCount(10);
		// Multiple selection lets several field names be chosen, which getSearchColumnFields joins
		// into one stored value.
		searchColumnFieldsLst.setMultipleSelect(true);
		addStyleNamesToWidgets();
		// The slider text boxes are display only, so their values can change only through the
		// sliders or the setters.
		confidenceSliderTextBox.setReadOnly(true);
		confidenceSliderTextBox.setEnabled(false);
		addSliderMoveHandler();
		weightSliderTextBox.setReadOnly(true);
		weightSliderTextBox.setEnabled(false);
		// Weight text "1" matches the slider value 100 set below, because the weight is the slider
		// value divided by 100.
		weightSliderTextBox.setValue("1");
		maxSearchResultsBox.setValue("50");
		weightSlider.setValue(100);
		confidenceSliderTextBox.setValue("5");
		confidenceThresholdSlider.setValue(5);
		isEnabledCheckBox.setValue(true);
		includePagesOptionCombo.setEditable(false);
		includePagesOptionCombo.setWidth(200);
		includePagesOptionCombo.setText("ALLPAGES");
		ignoreWordsList.setWidth(200);
		maxSearchResultsBox.setWidth(200);
		addSelectionChangeHandlers();
	}
	
	/**
	 * This method handles all the events associated with the controls associated in this class.
	 */
	private void addSelectionChangeHandlers() {

		ignoreWordsList.addValueChangeHandler(new ValueChangeHandler<String>() {
			
			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				// The property name is the lookup key in the group DTO and is written back below.
				// A misspelled key would fail to find the existing mapping and create a duplicate
				// new one.
				fuzzyGrpAddPropMappingDTO = presenter.getFuzzyGroupDTO().getFuzzyDBAddPropByName("fuzzydb.ingore_list");
				if (null == fuzzyGrpAddPropMappingDTO) {
					fuzzyGrpAddPropMappingDTO = new FuzzyDBGrpAdditionalPropMappingDTO();
					fuzzyGrpAddPropMappingDTO.setNew(true);
				}
				fuzzyGrpAddPropMappingDTO.setAdditionalPropertyValue(ignoreWordsList.getText());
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
				// Any text that is not a whole number, or that is negative, is replaced by "50"
				// before saving. For example "abc" or "-3" becomes "50", while "20" or "0" is
				// kept.
				String text = maxSearchResultsBox.getText();
				try {
					int number = Integer.parseInt(text);
					if (number < 0) {
						maxSearchResultsBox.setText("50");
					}
				} catch (Exception e) {
					maxSearchResultsBox.setText("50");
				}
				// Reads the text again after the correction above, so the stored value is the
				// corrected one, not the typed one.
				fuzzyGrpAddPropMappingDTO.setAdditionalPropertyValue(maxSearchResultsBox.getText());
				fuzzyGrpAddPropMappingDTO.setFuzzyAddPropMappingName("fuzzydb.max_search_results");
				presenter.setAddPropMappingInDTO(fuzzyGrpAddPropMappingDTO);
			}

		});

		isEnabledCheckBox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				// The enabled flag is set on both the group DTO and the controller's selected
				// field fuzzy DTO, so the two stay in step.
				presenter.getFuzzyGroupDTO().setEnabled(isEnabledCheckBox.getValue());
				presenter.getController().getSelectedFieldFuzzyDTO().setEnabled(
						isEnabledCheckBox.getValue());
				// The dirty event and the batch-class dirty flag are raised here directly, instead
				// of going through setAddPropMappingInDTO.
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new FuzzyApplyMappingDirtyEvent(true));
				presenter.getController().setBatchClassDirtyFlag(true);
			}
		});
		

		searchColumnFieldsLst.addChangeHandler(new ChangeHandler() {
			
			@Override
			public void onChange(ChangeEvent event) {
				// Rebuilds the whole value from the current selection on every change. For
				// example, selecting "Name" and "City" stores "Name;City;".
				StringBuffer fields = getSearchColumnFields();
				fuzzyGrpAddPropMappingDTO = presenter.getFuzzyGroupDTO().getFuzzyDBAddPropByName("fuzzydb.search.columnName");
				if (null == fuzzyGrpAddPropMappingDTO) {
					fuzzyGrpAddPropMappingDTO = new FuzzyDBGrpAdditionalPropMappingDTO();
					fuzzyGrpAddPropMappingDTO.setNew(true);
				}
				fuzzyGrpAddPropMappingDTO.setAdditionalPropertyValue(fields.toString());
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
				// The Boolean is stored as the text "true" or "false".
				fuzzyGrpAddPropMappingDTO.setAdditionalPropertyValue(String.valueOf(searchHOCRswitch.getValue()));
				fuzzyGrpAddPropMappingDTO.setFuzzyAddPropMappingName("fuzzydb.search.switch");
				presenter.setAddPropMappingInDTO(fuzzyGrpAddPropMappingDTO);
			}
		});
	}

	/**
	 * Add uncheck search columns in list box.
	 * 
	 * @param fields Collection<FieldTypeDTO>
	 */
	public void populateSearchColumnFields(final Collection<FieldTypeDTO> fields) {
		final List<String> searchColumnfields = new LinkedList<String>();
		if (fields != null && !fields.isEmpty()) {
			for (final FieldTypeDTO field : fields) {
				if (field.getName() != null) {
					searchColumnfields.add(field.getName());
					searchColumnFieldsLst.addItem(field.getName());
				}
			}
		}

	}

	/**
	 * populate all the options for include pages in include pages combobox.
	 * 
	 * @param includePageOptions List<String>
	 */
	private void populateIncludePagesOption(List<String> includePageOptions) {
		// A null or empty list leaves the combo store unchanged.
		if (includePageOptions != null && !includePageOptions.isEmpty()) {
			includePagesOptionCombo.getStore().addAll(includePageOptions);
		}
	}

	/**
	 * Adds value change handlers to the confidence threshold and weight sliders.
	 */
	private void addSliderMoveHandler() {
		confidenceThresholdSlider.addValueChangeHandler(new ValueChangeHandler<Integer>() {

			@Override
			public void onValueChange(ValueChangeEvent<Integer> event) {
				fuzzyGrpAddPropMappingDTO = presenter.getFuzzyGroupDTO().getFuzzyDBAddPropByName("fuzzydb.thresholdValue");
				if (null == fuzzyGrpAddPropMappingDTO) {
					fuzzyGrpAddPropMappingDTO = new FuzzyDBGrpAdditionalPropMappingDTO();
					fuzzyGrpAddPropMappingDTO.setNew(true);
				}
				// Updates the read-only text box so it shows the same number that is saved as the
				// threshold mapping.
				setMinimumConfidenceThresholdValue(confidenceThresholdSlider.getValue().toString());
				fuzzyGrpAddPropMappingDTO.setAdditionalPropertyValue(confidenceThresholdSlider.getValue().toString());
				fuzzyGrpAddPropMappingDTO.setFuzzyAddPropMappingName("fuzzydb.thresholdValue");
				presenter.setAddPropMappingInDTO(fuzzyGrpAddPropMappingDTO);
			}
		});

		weightSlider.addValueChangeHandler(new ValueChangeHandler<Integer>() {

			@Override
			public void onValueChange(ValueChangeEvent<Integer> event) {
				// Maps the integer slider to a fractional weight: 75 gives 0.75, and 100 gives
				// 1.0.
				float weight = Float.valueOf(weightSlider.getValue()) / 100;
				setWeightValue(String.valueOf(weight));
				// Like the enabled flag, the weight goes straight into the group DTO as its
				// confidence multiplying factor and into the selected field fuzzy DTO, not into an
				// additional-property mapping.
				presenter.getFuzzyGroupDTO().setConfidenceMultiplyingFactor(weight);
				presenter.getController().getSelectedFieldFuzzyDTO().setWeight(weight);
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new FuzzyApplyMappingDirtyEvent(true));
				presenter.getController().setBatchClassDirtyFlag(true);
			}

		});
	}

	/**
	 * @param confidenceToDisplay the confidence threshold text to show
	 */
	private void setMinimumConfidenceThresholdValue(final String confidenceToDisplay) {
		this.confidenceSliderTextBox.setText(confidenceToDisplay);
	}

	/**
	 * @param confidenceToDisplay the weight text to show
	 */
	public void setWeightValue(final String confidenceToDisplay) {
		this.weightSliderTextBox.setText(confidenceToDisplay);
	}

	/**
	 * Add style names to widgets.
	 * 
	 */
	private void addStyleNamesToWidgets() {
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
	 * @param minConfidenceThreshold the confidence threshold to show and set on the slider
	 */
	public void setMinimumConfidenceThreshold(int minConfidenceThreshold) {
		// The text box and the slider are set together, so the displayed number matches the slider
		// position.
		confidenceSliderTextBox.setText(String.valueOf(minConfidenceThreshold));
		confidenceThresholdSlider.setValue(minConfidenceThreshold);
	}

	/**
	 * @param value the weight to show, rounded to two decimals, and set on the slider
	 */
	public void setWeight(Float value) {
		// The text shows the weight rounded to two decimals, while the slider gets value * 100
		// truncated to an int. For example, 0.756 shows "0.76" but moves the slider to 75. A null
		// value cannot be unboxed here.
		float roundedWeight = (float) (Math.round(value * 100.0) / 100.0d);
		weightSliderTextBox.setText(String.valueOf(roundedWeight));
		setWeightSliderValue((int) (value * 100));
	}

	/**
	 * @param maxSearchResults the maximum number of search results to show
	 */
	public void setMaxSearchResults(String maxSearchResults) {
		maxSearchResultsBox.setText(maxSearchResults);
	}

	/**
	 * on load enable/disable fields as per global or referenced fuzzy.
	 */
	@Override
	protected void onLoad() {
		super.onLoad();
		// A global group gets the basic properties and the enabled checkbox disabled, and a
		// referenced group gets them enabled.
		showReferencedView(!presenter.isGlobal());
	}

	/**
	 * referenced = true; global/inactive = false;
	 * 
	 * @param enable boolean
	 */
	private void showReferencedView(final boolean enable) {
		basicPropertiesFieldSet.setEnabled(enable);
		isEnabledCheckBox.setEnabled(enable);
	}

	/**
	 * Initialize.
	 */
	@Override
	public void initialize() {
		super.initialize();
	}

	/**
	 * Clears all the controls associated with this class.
	 */
	public void clear() {
		// Empties the controls with no change events, so nothing is written to the DTOs. The
		// search-column list is then refilled from the selected document type, leaving every item
		// unselected.
		confidenceThresholdSlider.clear();
		weightSliderTextBox.clear();
		maxSearchResultsBox.clear();
		confidenceSliderTextBox.clear();
		weightSlider.clear();
		ignoreWordsList.clear();
		searchHOCRswitch.setValue(false, false);
		searchColumnFieldsLst.clear();
		DocumentTypeDTO selectedDocType = presenter.getController().getSelectedDocumentType();
		Collection<FieldTypeDTO> fields = selectedDocType.getFields();
		populateSearchColumnFields(fields);

	}

	/**
	 * Resets all the controls associated with this class.
	 */
	public void reset() {
		// Unlike clear, this passes true to setValue, so the property handlers above can write the
		// defaults (threshold 5, weight 100, 50 results, empty ignore list, switch off, first
		// include-pages option) back into the DTOs. presenter.getIncludePages() must have at least
		// one entry.
		confidenceThresholdSlider.setValue(5, true);
		includePagesOptionCombo.setValue(presenter.getIncludePages().get(0), true);
		ignoreWordsList.setValue("", true);
		weightSlider.setValue(100, true);
		weightSliderTextBox.setValue("1", true);
		maxSearchResultsBox.setValue("50", true);
		confidenceSliderTextBox.reset();
		searchHOCRswitch.setValue(false, true);
		// Cleared before repopulating, because populateSearchColumnFields only appends items.
		searchColumnFieldsLst.clear();
		DocumentTypeDTO selectedDocType = presenter.getController().getSelectedDocumentType();
		Collection<FieldTypeDTO> fields = selectedDocType.getFields();
		populateSearchColumnFields(fields);
	}

	/**
	 * Set fuzzy enabled for this document type for property.
	 * 
	 * @param value boolean
	 */
	public void setFuzzyDBDocEnableProp(boolean value) {
		isEnabledCheckBox.setValue(value);
	}

	/**
	 * Set the HOCR search switch property.
	 * 
	 * @param value boolean
	 */
	public void setFuzzySearchHOCREnabled(boolean value) {
		// Passing false sets the checkbox without firing its handler, so loading a stored value
		// does not write it straight back as a mapping.
		searchHOCRswitch.setValue(value, false);
	}

	/**
	 * Set fuzzy ignore words list property.
	 * 
	 * @param value String
	 */
	public void setFuzzyIgnoreWordList(String value) {
		// Sets the text without firing the change event, for the same reason as the HOCR switch
		// setter.
		ignoreWordsList.setValue(value, false);
	}

	/**
	 * Set selected search column fields.
	 * 
	 * @param searchColumnFldNameindex list of field type index.
	 */
	public void setSelectedSearchColumnFields(List<Integer> searchColumnFldNameindex) {
		if(searchColumnFldNameindex!=null)
		{
			Iterator<Integer> iterator = searchColumnFldNameindex.iterator();
			while (iterator.hasNext()) 
			{
				if(searchColumnFieldsLst!=null) 
				{
					int index = iterator.next();
					searchColumnFieldsLst.setItemSelected(index, true);
				}
			}
		}
	}

	/**
	 * Get search column fields from the listbox.
	 * 
	 * @return the selected field names, each followed by ";"
	 */
	private StringBuffer getSearchColumnFields() {
		// Stays null only when the list box field is null. Otherwise an empty selection returns an
		// empty buffer.
		StringBuffer searchColumnFields = null;
		if(searchColumnFieldsLst!=null)
		{
			searchColumnFields = new StringBuffer();
			for(int i=0;i<searchColumnFieldsLst.getItemCount();i++)
			{
				if(searchColumnFieldsLst.isItemSelected(i))
				{
					searchColumnFields.append(searchColumnFieldsLst.getItemText(i));
					// Every name, including the last, is followed by ";", so two selected fields
					// give "A;B;".
					searchColumnFields.append(";");
				}
			}
		}
		return searchColumnFields;
	}
}
