package com.telrinex.gxt.admin.client.view.fuzzymapping;

import com.telrinex.gxt.admin.client.presenter.fuzzymapping.FuzzyDocAdditionalPropPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.ComboBox;
import com.telrinex.gxt.core.client.ui.widget.MandatoryLabel;
import com.telrinex.gxt.core.client.ui.widget.Slider;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.telrinex.gxt.core.shared.dto.FuzzyDBDocAdditionalPropertyMappingDTO;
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
 * <code>FuzzyDocAdditionalPropView</code> has multiple UI components, which provide the properties
 * of that Document against which fuzzy search will be performed.
 * <p>
 * Following properties are currently supported.
 * <ul>
 * <li>Number of maximum search results.</li>
 * <li>Minimum confidence threshold( Slider bar through which the value is provided to user).
 * Bydefault threshold is 5.</li>
 * <li>Weight of that particular field.</li>
 * <li>Whether that field is selected for search or not.</li>
 * <li>Whether that field values needs to be searched using HOCR.</li>
 * <li>Specific list of those words which should be ignored during search.</li>
 * <li>Pages of that document which needs to be searched.</li>
 * </ul>
 * </p>
 * 
 */
public class FuzzyDocAdditionalPropView extends BatchClassInlineView<FuzzyDocAdditionalPropPresenter> {

	/**
	 * Sets the value of the weight slider.
	 * 
	 * @param value int
	 */
	public void setWeightSliderValue(final int value) {
		weightSlider.setValue(value);
	}

	/**
	 * interface <code>Binder</code> UiBinder for this specific view.
	 * 
	 */
	interface Binder extends UiBinder<Widget, FuzzyDocAdditionalPropView> {
		
	}

	/**
	 * basicPropertiesFieldSet FieldSet.
	 */
	@UiField
	protected FieldSet basicPropertiesFieldSet;

	/**
	 * isenabledLabel Label.
	 */
	@UiField
	protected Label isenabledLabel;

	/**
	 * isEnabledCheckBox CheckBox.
	 */
	@UiField
	protected CheckBox isEnabledCheckBox;

	/**
	 * minConfidenceThresholdLabel MandatoryLabel.
	 */
	@UiField
	protected MandatoryLabel minConfidenceThresholdLabel;

	/**
	 * confidenceThresholdSlider Slider.
	 */
	@UiField
	protected com.telrinex.gxt.core.client.ui.widget.Slider confidenceThresholdSlider;

	/**
	 * weightLabel MandatoryLabel.
	 */
	@UiField
	protected MandatoryLabel weightLabel;

	/**
	 * maxSearchResultLabel Label.
	 */
	@UiField
	protected Label maxSearchResultLabel;

	/**
	 * maxSearchResultsBox TextField.
	 */
	@UiField
	protected TextField maxSearchResultsBox;

	/**
	 * weightSlider Slider
	 */
	@UiField
	protected com.telrinex.gxt.core.client.ui.widget.Slider weightSlider;

	/**
	 * includePageLabel MandatoryLabel.
	 */
	@UiField
	protected MandatoryLabel includePageLabel;

	/**
	 * includePagesOptionCombo ComboBox.
	 */
	@UiField
	protected ComboBox includePagesOptionCombo;

	/**
	 * ignoreWordsListLabel Label.
	 */
	@UiField
	protected Label ignoreWordsListLabel;

	/**
	 * additionalParamsContainer VerticalLayoutContainer.
	 */
	@UiField
	protected VerticalLayoutContainer additionalParamsContainer;

	/**
	 * searchColumPropFieldSet FieldSet.
	 */
	@UiField
	protected FieldSet searchColumPropFieldSet;

	/**
	 * ignoreWordsList TextField.
	 */
	@UiField
	protected TextField ignoreWordsList;

	/**
	 * searchClumnsLabel Label.
	 */
	@UiField
	protected Label searchClumnsLabel;

	/**
	 * searchColumnFieldsLst multi-select ListBox.
	 */
	@UiField
	protected ListBox searchColumnFieldsLst;

	/**
	 * searchClumnsHocRswitchLabel Label.
	 */
	@UiField
	protected Label searchClumnsHocRswitchLabel;

	/**
	 * searchHOCRswitch CheckBox.
	 */
	@UiField
	protected CheckBox searchHOCRswitch;

	/**
	 * Read-only text box showing the value of the confidence slider.
	 */
	@UiField
	protected TextField confidenceSliderTextBox;

	/**
	 * weightSliderTextBox TextField.
	 */
	@UiField
	protected TextField weightSliderTextBox;

	/**
	 * fuzzyDocAddPropMappingDTO FuzzyDBDocAdditionalPropertyMappingDTO.
	 */
	FuzzyDBDocAdditionalPropertyMappingDTO fuzzyDocAddPropMappingDTO = null;

	/**
	 * Constructor of FuzzyDocAdditionalPropView() {@link FuzzyDocAdditionalPropView}
	 */
	public FuzzyDocAdditionalPropView() {
		// The binder must fill the @UiField widgets before any of them is touched below.
		final Binder binder = GWT.create(Binder.class);
		initWidget(binder.createAndBindUi(this));
		basicPropertiesFieldSet.setHeadingText(LocaleDictionary.getConstantValue("fuzzy_basic_configuration"));
		basicPropertiesFieldSet.setCollapsible(false);
		searchColumPropFieldSet.setHeadingText(LocaleDictionary.getConstantValue("fuzzy_field_search"));
		searchColumPropFieldSet.setCollapsible(false);

		minConfidenceThresholdLabel.setLabelText(LocaleDictionary.getConstantValue("fuzzy_confidence_threshold"));
		isenabledLabel.setText(LocaleDictionary.getConstantValue("fuzzy_is_enabled"));
		weightLabel.setLabelText(LocaleDictionary.getConstantValue("weight_label"));
		maxSearchResultLabel.setText(LocaleDictionary.getConstantValue("max_search_results"));
		includePageLabel.setText(LocaleDictionary.getConstantValue("fuzzy_include_pages"));
		ignoreWordsListLabel.setText(LocaleDictionary.getConstantValue("fuzzy_ignore_word_list"));
		searchClumnsLabel.setText(LocaleDictionary.getConstantValue("fuzzy_search_column"));
		searchClumnsHocRswitchLabel.setText(LocaleDictionary.getConstantValue("fuzzy_search_hocr_switch"));

		// Multi-select is required because every selected item is collected into the stored column
		// list.
		searchColumnFieldsLst.setVisibleItemCount(10);
		searchColumnFieldsLst.setMultipleSelect(true);
		addStyleNamesToWidgets();
		populateIncludePagesOption(getIncludePages());
		weightSliderTextBox.setEnabled(false);
		weightSliderTextBox.setValue("1",false);
		weightSlider.setValue(100,false);
		confidenceSliderTextBox.setValue("5",false);
		confidenceSliderTextBox.setEnabled(false);
		confidenceThresholdSlider.setValue(5,false);
		isEnabledCheckBox.setValue(true);
		maxSearchResultsBox.setValue("50",false);
		confidenceSliderTextBox.setReadOnly(true);
		confidenceSliderTextBox.setEnabled(false);
		// Called only after the slider defaults are set with events suppressed, so the initial 5
		// and 100 are not written back as mappings.
		addSliderMoveHandler();
		weightSliderTextBox.setReadOnly(true);
		weightSliderTextBox.setEnabled(false);
		includePagesOptionCombo.setEditable(false);
		includePagesOptionCombo.setWidth(200);

		// Index 0 of the include pages list, ALLPAGES, is the default; text and value are both set
		// so the non-editable combo shows and holds it.
		includePagesOptionCombo.setText(getIncludePages().get(0));
		setIncludePagesOptionCombo(getIncludePages().get(0));
		ignoreWordsList.setWidth(200);
		maxSearchResultsBox.setWidth(200);

		// Handlers are registered after every default above, so those defaults do not reach the
		// presenter through them.
		addSelectionChangeHandlers();
	}

	/**
	 * This will return the set values for include pages option. Those values are,
	 * 
	 * <ul>
	 * <li>All Pages.</li>
	 * <li>First Page.</li>
	 * <li>Last page.</li>
	 * </ul>
	 */
	public List<String> getIncludePages() {
		// A new list is built on each call, and its order matters because callers use index 0 as
		// the default option.
		final List<String> includePagesOptionList = new LinkedList<String>();
		includePagesOptionList.add("ALLPAGES");
		includePagesOptionList.add("FIRSTPAGE");
		includePagesOptionList.add("LASTPAGE");
		return includePagesOptionList;
	}

	/**
	 * @return the includePagesOptionCombo.
	 */
	public ComboBox getIncludePagesOptionCombo() {
		return includePagesOptionCombo;
	}

	/**
	 * This method sets the value of Include Pages option.
	 * 
	 * @param value {@link String}
	 */
	public void setIncludePagesOptionCombo(final String value) {
		includePagesOptionCombo.setValue(value, false);
	}

	/**
	 * This method contains all the selection change handlers for UI components. Also setting value in fuzzy dbdocaddProp mapping for
	 * various fields as per selected values.
	 */
	private void addSelectionChangeHandlers() {
		// Ignore word list change handler.
		ignoreWordsList.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				// Each handler looks its mapping up by this exact name and stores it back under
				// the same name, so the key string must stay identical in both places. A missing
				// mapping is created and flagged new. The shared field only ever holds the mapping
				// last touched.
				fuzzyDocAddPropMappingDTO = presenter.getFuzzyDBDTO().getFuzzyDBAddPropByName("fuzzydb.ingore_list");
				if (null == fuzzyDocAddPropMappingDTO) {
					fuzzyDocAddPropMappingDTO = new FuzzyDBDocAdditionalPropertyMappingDTO();
					fuzzyDocAddPropMappingDTO.setNew(true);
				}
				fuzzyDocAddPropMappingDTO.setAdditionalPropertyValue(ignoreWordsList.getText());
				fuzzyDocAddPropMappingDTO.setFuzzyAddPropMappingName("fuzzydb.ingore_list");
				presenter.setAddPropMappingInDTO(fuzzyDocAddPropMappingDTO);
			}
		});

		// Max search results change handler.
		maxSearchResultsBox.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				fuzzyDocAddPropMappingDTO = presenter.getFuzzyDBDTO().getFuzzyDBAddPropByName("fuzzydb.max_search_results");
				if (null == fuzzyDocAddPropMappingDTO) {
					fuzzyDocAddPropMappingDTO = new FuzzyDBDocAdditionalPropertyMappingDTO();
					fuzzyDocAddPropMappingDTO.setNew(true);
				}
				fuzzyDocAddPropMappingDTO.setFuzzyAddPropMappingName("fuzzydb.max_search_results");
				// The value stored is the text after correction. Empty, non-numeric or
				// out-of-int-range text throws and becomes "50", negatives become "50", and zero
				// is kept.
				String text = maxSearchResultsBox.getText();
				// Negative or non-numeric input falls back to the default.
				try {
					int number = Integer.parseInt(text);
					if (number < 0) {
						maxSearchResultsBox.setText("50");
					}
				} catch (Exception e) {
					maxSearchResultsBox.setText("50");
				}
				fuzzyDocAddPropMappingDTO.setAdditionalPropertyValue(maxSearchResultsBox.getText());
				presenter.setAddPropMappingInDTO(fuzzyDocAddPropMappingDTO);
			}
		});

		// Is_enable checkbox Value Change Handler
		isEnabledCheckBox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(final ValueChangeEvent<Boolean> event) {
				// This flag lives on the fuzzy DB DTO rather than in a property mapping, so the
				// dirty flag is raised here by hand.
				presenter.getFuzzyDBDTO().setEnabled(isEnabledCheckBox.getValue());
				presenter.getController().setBatchClassDirtyFlag(true);
			}
		});

		// Include Page options combo change handler.
		includePagesOptionCombo.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				fuzzyDocAddPropMappingDTO = presenter.getFuzzyDBDTO().getFuzzyDBAddPropByName("fuzzydb.include_pages");
				if (null == fuzzyDocAddPropMappingDTO) {
					fuzzyDocAddPropMappingDTO = new FuzzyDBDocAdditionalPropertyMappingDTO();
					fuzzyDocAddPropMappingDTO.setNew(true);
				}
				fuzzyDocAddPropMappingDTO.setAdditionalPropertyValue(includePagesOptionCombo.getText());
				fuzzyDocAddPropMappingDTO.setFuzzyAddPropMappingName("fuzzydb.include_pages");
				presenter.setAddPropMappingInDTO(fuzzyDocAddPropMappingDTO);
			}
		});

		// Search field column list change handler.
		searchColumnFieldsLst.addChangeHandler(new ChangeHandler() {
			@Override
			public void onChange(final ChangeEvent event) {
				// Selected names are joined with a trailing semicolon. Selecting "A" and "C"
				// stores "A;C;", and selecting nothing stores "".
				final StringBuffer columns = getSearchColumnFields();
				fuzzyDocAddPropMappingDTO = presenter.getFuzzyDBDTO().getFuzzyDBAddPropByName("fuzzydb.search.columnName");
				if (null == fuzzyDocAddPropMappingDTO) {
					fuzzyDocAddPropMappingDTO = new FuzzyDBDocAdditionalPropertyMappingDTO();
					fuzzyDocAddPropMappingDTO.setNew(true);
				}
				fuzzyDocAddPropMappingDTO.setAdditionalPropertyValue(columns.toString());
				fuzzyDocAddPropMappingDTO.setFuzzyAddPropMappingName("fuzzydb.search.columnName");
				presenter.setAddPropMappingInDTO(fuzzyDocAddPropMappingDTO);
			}
		});

		// Search Switch switch change handler.
		searchHOCRswitch.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(final ValueChangeEvent<Boolean> event) {
				fuzzyDocAddPropMappingDTO = presenter.getFuzzyDBDTO().getFuzzyDBAddPropByName("fuzzydb.search.switch");
				if (null == fuzzyDocAddPropMappingDTO) {
					fuzzyDocAddPropMappingDTO = new FuzzyDBDocAdditionalPropertyMappingDTO();
					fuzzyDocAddPropMappingDTO.setNew(true);
				}
				// Stored as the text "true" or "false".
				fuzzyDocAddPropMappingDTO.setAdditionalPropertyValue(String.valueOf(searchHOCRswitch.getValue()));
				fuzzyDocAddPropMappingDTO.setFuzzyAddPropMappingName("fuzzydb.search.switch");
				presenter.setAddPropMappingInDTO(fuzzyDocAddPropMappingDTO);
			}
		});
	}

	/**
	 * populateSearchColumnFields.
	 * 
	 * @param fields Collection<FieldTypeDTO> field type : field value collection
	 */
	public void populateSearchColumnFields(final Collection<FieldTypeDTO> fields) {
		// Items are appended, never replaced, so callers clear the list first. Fields with a null
		// name are skipped, which means a list index can differ from the field's position in the
		// collection.
		List<String> fieldTypeList = new LinkedList<String>();
		if(fields != null && !fields.isEmpty()) {
			final Iterator<FieldTypeDTO> fieldsIterator = fields.iterator();
			while (fieldsIterator.hasNext()) {
				final FieldTypeDTO type = fieldsIterator.next();
				if (type.getName() !=null) {
					fieldTypeList.add(type.getName());
					searchColumnFieldsLst.addItem(type.getName());
				}
			}
		}
	}

	/**
	 * This method will be used to populate values of include pages combo box.
	 * 
	 * @param includeOption {@link List<String>}
	 */
	private void populateIncludePagesOption(final List<String> includeOption) {
		if (includeOption != null && !includeOption.isEmpty()) {
			// A null or empty list leaves the combo store unchanged.
			includePagesOptionCombo.getStore().addAll(includeOption);
		}
	}

	/**
	 * This method contains value change handler for confidence and weight slider.
	 */
	private void addSliderMoveHandler() {
		// Confidence threshold slider value change handler.
		confidenceThresholdSlider.addValueChangeHandler(new ValueChangeHandler<Integer>() {

			@Override
			public void onValueChange(final ValueChangeEvent<Integer> event) {
				fuzzyDocAddPropMappingDTO = presenter.getFuzzyDBDTO().getFuzzyDBAddPropByName(
						"fuzzydb.thresholdValue");
				if (null == fuzzyDocAddPropMappingDTO) {
					fuzzyDocAddPropMappingDTO = new FuzzyDBDocAdditionalPropertyMappingDTO();
					fuzzyDocAddPropMappingDTO.setNew(true);
				}
				// Keeps the read-only text box in step with the slider before the value is stored.
				setMinimumConfidenceThresholdValue(confidenceThresholdSlider.getValue().toString());

				fuzzyDocAddPropMappingDTO.setAdditionalPropertyValue(confidenceThresholdSlider.getValue().toString());
				fuzzyDocAddPropMappingDTO.setFuzzyAddPropMappingName("fuzzydb.thresholdValue");
				presenter.setAddPropMappingInDTO(fuzzyDocAddPropMappingDTO);
			}
		});

		// Weight slider value change handler.
		weightSlider.addValueChangeHandler(new ValueChangeHandler<Integer>() {

			@Override
			public void onValueChange(final ValueChangeEvent<Integer> event) {
				// The slider works in hundredths, so position 100 gives a factor of 1.0, matching
				// the "1" and 100 defaults. Weight is stored as the confidence multiplying factor
				// on the fuzzy DB DTO itself, not as an additional property mapping, so the dirty
				// flag is set here directly.
				final float value = Float.valueOf(weightSlider.getValue()) / 100;
				setWeightValue(String.valueOf(value));
				presenter.getFuzzyDBDTO().setConfidenceMultiplyingFactor(value);
				presenter.getController().setBatchClassDirtyFlag(true);
			}
		});
	}

	/**
	 * This method sets value of minimum confidence thresold in text box. This value will be provided by confidence threshold slider.
	 * 
	 * @param value {@link String}
	 */
	private void setMinimumConfidenceThresholdValue(final String value) {
		confidenceSliderTextBox.setText(value);
	}

	/**
	 * This method sets value of weight provided through weight slider.
	 * 
	 * @param value {@link String}
	 */
	public void setWeightValue(final String value) {
		weightSliderTextBox.setText(value);
	}

	/**
	 * This method will be used to assign style classes to all UI widgets.
	 */
	private void addStyleNamesToWidgets() {
		isenabledLabel.addStyleName("fuzzyLabelStyle");
		isEnabledCheckBox.addStyleName("fuzzyDetailsChkBoxStyle");

		weightLabel.addStyleName("fuzzyLabelStyle");
		maxSearchResultLabel.addStyleName("fuzzyLabelStyle");
		minConfidenceThresholdLabel.addStyleName("fuzzyLabelStyle");
		ignoreWordsListLabel.addStyleName("fuzzyLabelStyle");
		ignoreWordsList.addStyleName("fuzzyDetailsChkBoxStyle");

		confidenceThresholdSlider.addStyleName("fuzzyDetailsChkBoxStyle");
		confidenceThresholdSlider.addStyleName("sliderDocumentFuzzy");
		weightSlider.addStyleName("fuzzyDetailsChkBoxStyle");
		weightSlider.addStyleName("sliderDocumentFuzzy");

		searchClumnsLabel.addStyleName("fuzzyLabelStyle");
		searchHOCRswitch.addStyleName("fuzzyDetailsChkBoxStyle");
		searchColumnFieldsLst.addStyleName("fuzzyDetailsListBoxStyle");

		includePageLabel.addStyleName("fuzzyLabelStyle");
		includePagesOptionCombo.addStyleName("fuzzyDetailsChkBoxStyle");

		searchClumnsHocRswitchLabel.addStyleName("fuzzyLabelStyle");

		basicPropertiesFieldSet.addStyleName("fuzzyPropertiesFieldSetStyle");
		searchColumPropFieldSet.addStyleName("fuzzyPropertiesFieldSetStyle");
		confidenceSliderTextBox.addStyleName("fuzzySliderTextBox");
		weightSliderTextBox.addStyleName("fuzzySliderTextBox");
		maxSearchResultsBox.addStyleName("fuzzyDetailsChkBoxStyle");
	}

	/**
	 * This method will be used to set value for minimum confidence threshold.
	 * 
	 * @param value {@link int}
	 */
	public void setMinimumConfidenceThreshold(final int value) {
		confidenceSliderTextBox.setText(String.valueOf(value));
		confidenceThresholdSlider.setValue(value);
	}

	/**
	 * This method will be used to set value for field weight corresponding to selected field.
	 * 
	 * @param value {@link float}
	 */
	public void setWeight(final float value) {
		// Rounds to two decimals and drives the slider with the rounded value times 100. For
		// example, 1.254 is shown as "1.25" and moves the slider to 125, the inverse of the weight
		// slider handler.
		final float roundedValue = (float) (Math.round(value * 100.0) / 100.0);
		weightSliderTextBox.setText(String.valueOf(roundedValue));
		setWeightSliderValue((int) (roundedValue * 100));
	}

	/**
	 * This method will set the maximum search results value in the max search results box.
	 * 
	 * @param value {@link String}
	 */
	public void setMaxSerachResults(final String value) {
		maxSearchResultsBox.setText(value);
	}

	/*
	 * (non-Javadoc)
	 * @see com.google.gwt.user.client.ui.Widget#onLoad()
	 */
	@Override
	protected void onLoad() {
		super.onLoad();
		// Widgets are editable only when the presenter is not global. The sliders and text fields
		// are not toggled by this.
		showReferencedView(!presenter.isGlobal());
	}

	/**
	 * This method will enable sub widgets associated with the Fuzzy mapping, if user is inside any document type. And will be used to
	 * disable sub widgets if added as common to all document type.
	 * 
	 * @param enabled {@link boolean}
	 */
	private void showReferencedView(final boolean enabled) {
		// Only these five widgets follow the enabled flag.
		basicPropertiesFieldSet.setEnabled(enabled);
		isEnabledCheckBox.setEnabled(enabled);
		searchColumPropFieldSet.setEnabled(enabled);
		searchHOCRswitch.setEnabled(enabled);
		searchColumnFieldsLst.setEnabled(enabled);
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.telrinex.gxt.admin.client.view.BatchClassInlineView#initialize()
	 */
	@Override
	public void initialize() {
		super.initialize();
	}

	/**
	 * Clears all widgets and repopulates the search column list with the fields of the selected document type.
	 */
	public void clear() {
		// Only values are cleared here. The include pages combo and the enabled checkbox keep
		// their state, and the search columns are rebuilt from the selected document type's
		// fields.
		confidenceThresholdSlider.clear();
		weightSliderTextBox.clear();
		maxSearchResultsBox.clear();
		confidenceSliderTextBox.clear();
		ignoreWordsList.clear();
		weightSlider.clear();
		searchHOCRswitch.setValue(false, false);
		searchColumnFieldsLst.clear();
		// The selected document type must not be null, since its fields are read without a check.
		final DocumentTypeDTO documentType = presenter.getController().getSelectedDocumentType();
		final Collection<FieldTypeDTO> fields = documentType.getFields();
		populateSearchColumnFields(fields);
	}

	/**
	 * Resets all widgets to their default values and clears the selected search columns.
	 */
	public void reset() {
		// Passing true fires each handler, so every default also goes back to the presenter as a
		// mapping. The slider text boxes have no handlers, so setting them fires nothing.
		confidenceThresholdSlider.setValue(5, true);
		includePagesOptionCombo.setValue(getIncludePages().get(0), true);
		ignoreWordsList.setValue("", true);
		weightSlider.setValue(100, true);
		weightSliderTextBox.setValue("1", true);
		maxSearchResultsBox.setValue("50", true);
		confidenceSliderTextBox.reset();
		searchHOCRswitch.setValue(false, true);
		// Clearing the list does not raise a change event, so the empty column selection is
		// written to the mapping here instead.
		fuzzyDocAddPropMappingDTO = presenter.getFuzzyDBDTO().getFuzzyDBAddPropByName("fuzzydb.search.columnName");
		if (null == fuzzyDocAddPropMappingDTO) {
			fuzzyDocAddPropMappingDTO = new FuzzyDBDocAdditionalPropertyMappingDTO();
			fuzzyDocAddPropMappingDTO.setNew(true);
		}
		fuzzyDocAddPropMappingDTO.setAdditionalPropertyValue("");
		fuzzyDocAddPropMappingDTO.setFuzzyAddPropMappingName("fuzzydb.search.columnName");
		searchColumnFieldsLst.clear();
		final DocumentTypeDTO documentType = presenter.getController().getSelectedDocumentType();
		final Collection<FieldTypeDTO> fields = documentType.getFields();
		populateSearchColumnFields(fields);

		// Stored only after the list is rebuilt, so the mapping and the empty selection agree.
		presenter.setAddPropMappingInDTO(fuzzyDocAddPropMappingDTO);
		
	}

	/**
	 * This method will set the boolean value of is_enabled CheckBox.
	 * 
	 * @param isEnabled {@link boolean}
	 */
	public void setFuzzyDBDocEnableProp(final boolean isEnabled) {
		// Events are suppressed so loading a saved value does not mark the batch class dirty
		// again.
		isEnabledCheckBox.setValue(isEnabled, false);
	}

	/**
	 * This method will set boolean value for FuzzySearchHOCR checkbox.
	 * 
	 * @param isHOCR {@link boolean}
	 */
	public void setFuzzySearchHOCREnabled(final boolean isHOCR) {
		// Events are suppressed so loading a stored value does not write it back as a mapping.
		searchHOCRswitch.setValue(isHOCR, false);
	}

	/**
	 * This method will set String value to ignore word list text box.
	 * 
	 * @param ignoredWordList {@link String}
	 */
	public void setFuzzyIgnoreWordList(final String ignoredWordList) {
		// Events are suppressed so loading a stored value does not write it back as a mapping.
		ignoreWordsList.setValue(ignoredWordList, false);
	}

	/**
	 * This method will select multiple field names , which will be included in fuzzy search.
	 * 
	 * @param indexList {@link List<Integer>}
	 */
	public void setSelectedSearchColumnFields(final List<Integer> indexList) {
		// Indices are positions in the search column list as populated, not in the field
		// collection. Selections are only added here; earlier selections stay.
		if (indexList != null) {
			final Iterator<Integer> iterator = indexList.iterator();
			while (iterator.hasNext()) {
				if (searchColumnFieldsLst != null) {
					final int index = iterator.next();
					searchColumnFieldsLst.setItemSelected(index, true);
				}
			}
		}

	}

	/**
	 * This method will return all the searchFieldColumn names selected for perform Fuzzy search.
	 * 
	 * @return {@link StringBuffer}
	 */
	private StringBuffer getSearchColumnFields() {
		// Returns null only when the list widget is null; the change handler calls toString on the
		// result.
		StringBuffer strBf = null;
		if (searchColumnFieldsLst != null) {
			strBf = new StringBuffer();
			for (int i = 0; i < searchColumnFieldsLst.getItemCount(); i++) {
				if (searchColumnFieldsLst.isItemSelected(i)) {
					strBf.append(searchColumnFieldsLst.getItemText(i));
					strBf.append(";");
				}
			}
		}
		return strBf;
	}

}
