/*
 * Edits a document type's fuzzy database settings in a GWT UiBinder view: enabled flag, confidence
 * threshold, weight, maximum search results, pages to include, ignore-word list, search columns
 * and an HOCR switch. The constructor binds the widgets, fills in default values without firing
 * events, and then registers one change handler per editable widget. Each handler pushes the new
 * widget value into the presenter's fuzzy DB DTO. The enabled flag and the weight are set directly
 * on the DTO and mark the batch class dirty. The other settings are written to a named
 * additional-property mapping, which is looked up by key, created and flagged new if absent, and
 * passed to presenter.setAddPropMappingInDTO. The public setters load stored values into widgets,
 * and reset fires events so the defaults flow back into the DTO.
 */
package com.telrinex.gxt.admin.client.view.fuzzymapping;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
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
 * FuzzyDocAdditionalPropView is a view for fuzzy Document Additional Property Tab.
 * 
 * 
 */
public class FuzzyDocAdditionalPropView extends BatchClassInlineView<FuzzyDocAdditionalPropPresenter> {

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
	protected Label maxSearchResultLabel;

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

	/**
	 * The slider position is the weight times 100, as setWeight computes it, so position 100
	 * stands for a weight of 1.0.
	 */
	public void setWeightSliderValue(final int sliderValue) {
		this.weightSlider.setValue(sliderValue);
	}

	public ComboBox getIncludePagesOptionCombo() {
		return includePagesOptionCombo;
	}

	/**
	 * Sets the combo value with events suppressed, so the include-pages handler does not run and
	 * the DTO mapping is left unchanged.
	 */
	public void setIncludePagesOptionCombo(final String includePagesOptionCombo) {
		this.includePagesOptionCombo.setValue(includePagesOptionCombo, false);
	}

	/**
	 * Scratch reference shared by every handler and by reset. Each reassigns it from a lookup
	 * before use, so whatever it holds between events carries no meaning.
	 */
	FuzzyDBDocAdditionalPropertyMappingDTO fuzzyDocAddPropMappingDTO = null;

	interface Binder extends UiBinder<Widget, FuzzyDocAdditionalPropView> {
	}

	private static final Binder binder = GWT.create(Binder.class);

	public FuzzyDocAdditionalPropView() {
		// Must run first: until the binder creates the widgets, every @UiField is null and each
		// following line would fail.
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

		// Ten visible rows with multi-select let several columns be chosen; getSearchColumnFields
		// later joins every selected item.
		searchColumnFieldsLst.setVisibleItemCount(10);
		searchColumnFieldsLst.setMultipleSelect(true);
		addStyleNamesToWidgets();
		// The store is filled before the value "ALLPAGES" is set, so the default is one of the
		// listed options.
		populateIncludePagesOption(getIncludePages());
		weightSliderTextBox.setEnabled(false);
		// Defaults are paired: weight text "1" matches slider position 100 (100 / 100 = 1.0), and
		// confidence text "5" matches slider value 5. Passing false keeps these from firing
		// handlers during construction.
		weightSliderTextBox.setValue("1", false);
		weightSlider.setValue(100, false);
		confidenceSliderTextBox.setValue("5", false);
		confidenceSliderTextBox.setEnabled(false);
		confidenceThresholdSlider.setValue(5, false);
		// The single-argument CheckBox.setValue fires no event, so the DTO is not touched here
		// either.
		isEnabledCheckBox.setValue(true);
		maxSearchResultsBox.setValue("50", false);
		// The two slider text boxes are read-only and disabled; their text changes only through
		// the slider handlers and the setters in this class.
		confidenceSliderTextBox.setReadOnly(true);
		confidenceSliderTextBox.setEnabled(false);
		addSliderMoveHandler();
		weightSliderTextBox.setReadOnly(true);
		weightSliderTextBox.setEnabled(false);
		includePagesOptionCombo.setEditable(false);
		includePagesOptionCombo.setWidth(200);
		includePagesOptionCombo.setText("ALLPAGES");
		setIncludePagesOptionCombo("ALLPAGES");
		ignoreWordsList.setWidth(200);
		maxSearchResultsBox.setWidth(200);
		// Handlers are registered last, after all defaults are in place, and every one of them
		// dereferences presenter when it fires.
		addSelectionChangeHandlers();
	}

	/**
	 * <p>
	 * Populates the Include Pages.
	 * </p>
	 * 
	 * @return the available include pages options
	 */
	public List<String> getIncludePages() {
		// A fresh list is built on each call. Order matters: reset takes element 0, "ALLPAGES", as
		// the default.
		List<String> includePages = new LinkedList<String>();
		includePages.add("ALLPAGES");
		includePages.add("FIRSTPAGE");
		includePages.add("LASTPAGE");
		return includePages;
	}

	private void addSelectionChangeHandlers() {
		ignoreWordsList.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				// The mapping is looked up by key. If none exists, a new one is created and
				// flagged new before the presenter receives it.
				fuzzyDocAddPropMappingDTO = presenter.getFuzzyDBDTO().getFuzzyDBAddPropByName("fuzzydb.ingore_list");
				if (null == fuzzyDocAddPropMappingDTO) {
					fuzzyDocAddPropMappingDTO = new FuzzyDBDocAdditionalPropertyMappingDTO();
					fuzzyDocAddPropMappingDTO.setNew(true);
				}
				// The raw text is stored unvalidated; an empty box stores an empty string.
				fuzzyDocAddPropMappingDTO.setAdditionalPropertyValue(ignoreWordsList.getText());
				fuzzyDocAddPropMappingDTO.setFuzzyAddPropMappingName("fuzzydb.ingore_list");
				presenter.setAddPropMappingInDTO(fuzzyDocAddPropMappingDTO);
			}
		});

		maxSearchResultsBox.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				fuzzyDocAddPropMappingDTO = presenter.getFuzzyDBDTO().getFuzzyDBAddPropByName("fuzzydb.max_search_results");
				if (null == fuzzyDocAddPropMappingDTO) {
					fuzzyDocAddPropMappingDTO = new FuzzyDBDocAdditionalPropertyMappingDTO();
					fuzzyDocAddPropMappingDTO.setNew(true);
				}
				fuzzyDocAddPropMappingDTO.setFuzzyAddPropMappingName("fuzzydb.max_search_results");
				String maxResults = maxSearchResultsBox.getText();
				// Validation: "-3" and "abc" both reset the box to "50", and so does an empty box,
				// because parseInt throws NumberFormatException. "0" and "120" are kept.
				try {
					int value = Integer.parseInt(maxResults);
					if (value < 0) {
						maxSearchResultsBox.setText("50");
					}
				} catch (Exception exception) {
					maxSearchResultsBox.setText("50");
				}

				// The value is read back from the box after validation, so any corrected "50" is
				// what gets stored.
				fuzzyDocAddPropMappingDTO.setAdditionalPropertyValue(maxSearchResultsBox.getText());
				presenter.setAddPropMappingInDTO(fuzzyDocAddPropMappingDTO);
			}
		});

		isEnabledCheckBox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(final ValueChangeEvent<Boolean> event) {
				// The enabled flag lives on the DTO itself rather than in a mapping, so this
				// handler raises the batch class dirty flag directly.
				presenter.getFuzzyDBDTO().setEnabled(isEnabledCheckBox.getValue());
				((BatchClassManagementController) presenter.getController()).setBatchClassDirtyFlag(true);
			}
		});

		includePagesOptionCombo.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				fuzzyDocAddPropMappingDTO = presenter.getFuzzyDBDTO().getFuzzyDBAddPropByName("fuzzydb.include_pages");
				if (null == fuzzyDocAddPropMappingDTO) {
					fuzzyDocAddPropMappingDTO = new FuzzyDBDocAdditionalPropertyMappingDTO();
					fuzzyDocAddPropMappingDTO.setNew(true);
				}
				// Stores the combo's displayed text, which is one of the getIncludePages options
				// because the combo is not editable.
				fuzzyDocAddPropMappingDTO.setAdditionalPropertyValue(includePagesOptionCombo.getText());
				fuzzyDocAddPropMappingDTO.setFuzzyAddPropMappingName("fuzzydb.include_pages");
				presenter.setAddPropMappingInDTO(fuzzyDocAddPropMappingDTO);
			}
		});

		searchColumnFieldsLst.addChangeHandler(new ChangeHandler() {

			@Override
			public void onChange(ChangeEvent event) {
				// The selection is computed before the lookup. For example, with "Invoice" and
				// "Date" selected, the stored value is "Invoice;Date;" including the trailing
				// semicolon; with nothing selected it is an empty string.
				StringBuffer fields = getSearchColumnFields();
				fuzzyDocAddPropMappingDTO = presenter.getFuzzyDBDTO().getFuzzyDBAddPropByName("fuzzydb.search.columnName");
				if (null == fuzzyDocAddPropMappingDTO) {
					fuzzyDocAddPropMappingDTO = new FuzzyDBDocAdditionalPropertyMappingDTO();
					fuzzyDocAddPropMappingDTO.setNew(true);
				}
				fuzzyDocAddPropMappingDTO.setAdditionalPropertyValue(fields.toString());
				fuzzyDocAddPropMappingDTO.setFuzzyAddPropMappingName("fuzzydb.search.columnName");
				presenter.setAddPropMappingInDTO(fuzzyDocAddPropMappingDTO);
			}
		});

		searchHOCRswitch.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(final ValueChangeEvent<Boolean> event) {
				fuzzyDocAddPropMappingDTO = presenter.getFuzzyDBDTO().getFuzzyDBAddPropByName("fuzzydb.search.switch");
				if (null == fuzzyDocAddPropMappingDTO) {
					fuzzyDocAddPropMappingDTO = new FuzzyDBDocAdditionalPropertyMappingDTO();
					fuzzyDocAddPropMappingDTO.setNew(true);
				}
				// The stored value is the literal text "true" or "false".
				fuzzyDocAddPropMappingDTO.setAdditionalPropertyValue(String.valueOf(searchHOCRswitch.getValue()));
				fuzzyDocAddPropMappingDTO.setFuzzyAddPropMappingName("fuzzydb.search.switch");
				presenter.setAddPropMappingInDTO(fuzzyDocAddPropMappingDTO);
			}
		});

	}

	/**
	 * <p>
	 * populating search columns fields list box.
	 * </p>
	 * 
	 * @param collection the fields whose names are added to the list box
	 */
	public void populateSearchColumnFields(final Collection<FieldTypeDTO> collection) {
		// Names are appended in the collection's iteration order and entries with a null name are
		// skipped. A null or empty collection adds nothing. Existing items are not removed, so
		// clear and reset empty the list box before calling this.
		List<String> fieldNames = new LinkedList<String>();
		if (collection != null && !collection.isEmpty()) {
			for (FieldTypeDTO fieldTypeDTO : collection) {
				if (fieldTypeDTO.getName() != null) {
					fieldNames.add(fieldTypeDTO.getName());
					searchColumnFieldsLst.addItem(fieldTypeDTO.getName());
				}
			}
		}
	}

	/**
	 * <p>
	 * Populating the include pages options.
	 * </p>
	 * 
	 * @param levels {@link List<String>}
	 */
	private void populateIncludePagesOption(final List<String> levels) {
		// A null or empty list leaves the combo store unchanged.
		if (levels != null && !levels.isEmpty()) {
			includePagesOptionCombo.getStore().addAll(levels);
		}
	}

	private void addSliderMoveHandler() {
		confidenceThresholdSlider.addValueChangeHandler(new ValueChangeHandler<Integer>() {

			@Override
			public void onValueChange(ValueChangeEvent<Integer> event) {
				// The threshold is stored as a mapping holding the slider's integer as text, and
				// it is mirrored into the read-only text box.
				fuzzyDocAddPropMappingDTO = presenter.getFuzzyDBDTO().getFuzzyDBAddPropByName("fuzzydb.thresholdValue");
				if (null == fuzzyDocAddPropMappingDTO) {
					fuzzyDocAddPropMappingDTO = new FuzzyDBDocAdditionalPropertyMappingDTO();
					fuzzyDocAddPropMappingDTO.setNew(true);
				}
				setMinimumConfidenceThresholdValue(confidenceThresholdSlider.getValue().toString());
				fuzzyDocAddPropMappingDTO.setAdditionalPropertyValue(confidenceThresholdSlider.getValue().toString());
				fuzzyDocAddPropMappingDTO.setFuzzyAddPropMappingName("fuzzydb.thresholdValue");
				presenter.setAddPropMappingInDTO(fuzzyDocAddPropMappingDTO);
			}
		});

		weightSlider.addValueChangeHandler(new ValueChangeHandler<Integer>() {

			@Override
			public void onValueChange(final ValueChangeEvent<Integer> event) {
				// Converts the slider position to a factor, e.g. 75 / 100f = 0.75. The factor is
				// set on the DTO directly and shown in the text box, so the dirty flag is raised
				// here.
				final float currentWeight = Float.valueOf(weightSlider.getValue() / 100f);
				setWeightValue(String.valueOf(currentWeight));
				presenter.getFuzzyDBDTO().setConfidenceMultiplyingFactor(currentWeight);
				((BatchClassManagementController) presenter.getController()).setBatchClassDirtyFlag(true);
			}
		});

	}

	private void setMinimumConfidenceThresholdValue(final String alias) {
		this.confidenceSliderTextBox.setText(alias);
	}

	public void setWeightValue(final String weight) {
		this.weightSliderTextBox.setText(weight);
	}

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
	 * Updates the text box and the slider position together, so both show the same threshold.
	 */
	public void setMinimumConfidenceThreshold(final int thresholdValue) {
		this.confidenceSliderTextBox.setText(String.valueOf(thresholdValue));
		this.confidenceThresholdSlider.setValue(thresholdValue);
	}

	public void setWeight(final float value) {
		// Rounds to two decimals: 0.504 becomes 50.4, rounds to 50, then divides to 0.5. The text
		// box shows "0.5" and the slider is placed at 50.
		final float weightValue = (float) (Math.round((value * 100d)) / 100d);
		this.weightSliderTextBox.setText(String.valueOf(weightValue));
		this.setWeightSliderValue((int) (weightValue * 100f));
	}

	public void setMaxSerachResults(final String maxSearchResults) {
		this.maxSearchResultsBox.setText(maxSearchResults);

	}

	@Override
	protected void onLoad() {
		super.onLoad();
		// When the presenter is global, the fieldsets, the enabled checkbox, the HOCR switch and
		// the column list are disabled; otherwise they are enabled.
		showReferencedView(!this.presenter.isGlobal());
	}

	private void showReferencedView(final boolean show) {
		basicPropertiesFieldSet.setEnabled(show);
		isEnabledCheckBox.setEnabled(show);
		searchColumPropFieldSet.setEnabled(show);
		searchHOCRswitch.setEnabled(show);
		searchColumnFieldsLst.setEnabled(show);
	}

	@Override
	public void initialize() {
		super.initialize();
	}

	public void clear() {
		// Empties the widgets and rebuilds the column list with nothing selected, but unlike reset
		// it writes nothing into the DTO mappings. It requires the controller to have a selected
		// document type, because that type's fields are read unconditionally.
		confidenceThresholdSlider.clear();
		weightSliderTextBox.clear();
		maxSearchResultsBox.clear();
		confidenceSliderTextBox.clear();
		ignoreWordsList.clear();
		weightSlider.clear();
		// Passing false sets the switch without running its handler, so the stored switch mapping
		// keeps its old value.
		searchHOCRswitch.setValue(false, false);
		searchColumnFieldsLst.clear();
		DocumentTypeDTO documentType = ((BatchClassManagementController) presenter.getController()).getSelectedDocumentType();
		final Collection<FieldTypeDTO> collection = documentType.getFields();
		populateSearchColumnFields(collection);
	}

	public void reset() {
		// Passing true fires each handler, so the defaults are written back into the DTO:
		// threshold 5, "ALLPAGES", an empty ignore list, weight 100 → 1.0, 50 results and switch
		// "false".
		confidenceThresholdSlider.setValue(5, true);
		includePagesOptionCombo.setValue(getIncludePages().get(0), true);
		ignoreWordsList.setValue("", true);
		weightSlider.setValue(100, true);
		weightSliderTextBox.setValue("1", true);
		maxSearchResultsBox.setValue("50", true);
		confidenceSliderTextBox.reset();
		searchHOCRswitch.setValue(false, true);

		// The columns are cleared and refilled with nothing selected, so the stored column value
		// becomes empty to match. The mapping is created and marked new when none exists yet.
		fuzzyDocAddPropMappingDTO = presenter.getFuzzyDBDTO().getFuzzyDBAddPropByName("fuzzydb.search.columnName");
		if (null == fuzzyDocAddPropMappingDTO) {
			fuzzyDocAddPropMappingDTO = new FuzzyDBDocAdditionalPropertyMappingDTO();
			fuzzyDocAddPropMappingDTO.setNew(true);
		}
		fuzzyDocAddPropMappingDTO.setAdditionalPropertyValue("");
		fuzzyDocAddPropMappingDTO.setFuzzyAddPropMappingName("fuzzydb.search.columnName");
		// Clearing and refilling the list box fires no ChangeEvent, which is why the column
		// mapping is set to empty explicitly above. Like clear, this requires a selected document
		// type.
		searchColumnFieldsLst.clear();
		DocumentTypeDTO documentType = ((BatchClassManagementController) presenter.getController()).getSelectedDocumentType();
		final Collection<FieldTypeDTO> collection = documentType.getFields();
		populateSearchColumnFields(collection);
		// The mapping is handed over only after the list is rebuilt, and it carries the empty
		// value set above.
		presenter.setAddPropMappingInDTO(fuzzyDocAddPropMappingDTO);
	}

	public void setFuzzyDBDocEnableProp(boolean value) {
		// Loads a stored value with events suppressed, so showing saved settings does not mark the
		// batch class dirty.
		isEnabledCheckBox.setValue(value, false);
	}

	public void setFuzzySearchHOCREnabled(boolean value) {
		searchHOCRswitch.setValue(value, false);
	}

	public void setFuzzyIgnoreWordList(String ignoreList) {
		// Suppresses events like the other loaders, so the ignore-list mapping is not rewritten
		// while values are being shown.
		ignoreWordsList.setValue(ignoreList, false);

	}

	/**
	 * Indexes refer to positions in the list as populateSearchColumnFields filled it, so call this
	 * after populating. Existing selections are kept and only added to. A null list changes
	 * nothing.
	 */
	public void setSelectedSearchColumnFields(List<Integer> selectedColumnIndexes) {
		if (selectedColumnIndexes != null) {
			Iterator<Integer> colIndex = selectedColumnIndexes.iterator();
			while (colIndex.hasNext()) {
				if (searchColumnFieldsLst != null) {
					int index = colIndex.next();
					searchColumnFieldsLst.setItemSelected(index, true);
				}
			}
		}
	}

	/**
	 * Returns null only when the list box itself is null; otherwise it returns a buffer that is
	 * empty when no item is selected.
	 */
	private StringBuffer getSearchColumnFields() {
		StringBuffer searchColumnValue = null;
		if (searchColumnFieldsLst != null) {
			searchColumnValue = new StringBuffer();
			for (int itemIndex = 0; itemIndex < searchColumnFieldsLst.getItemCount(); itemIndex++) {
				if (searchColumnFieldsLst.isItemSelected(itemIndex)) {
					searchColumnValue.append(searchColumnFieldsLst.getItemText(itemIndex));
					searchColumnValue.append(";");
				}
			}
		}
		return searchColumnValue;
	}
}
