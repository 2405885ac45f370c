/*
 * Hosts the regex suggestion choice: two radio buttons in a toggle group switch one content panel
 * between a predefined-type view and a custom regex view. Data from the suggestion DTO is copied
 * into fields at construction, the initial mode is custom for keys and predefined otherwise, and
 * each view is created on first use and kept, so switching back shows the same widget with its
 * earlier state. Radio changes store the new sample type, swap the content, ask the dialog
 * listener to relayout and notify the one registered type-change handler. Callers read results and
 * validity through methods that give null or false for a view never built.
 */
package com.telrinex.gxt.admin.client.view.kvextraction.AdvancedKVExtraction.indexfield;

import com.telrinex.dcma.core.common.ExtractionType;
import com.telrinex.gxt.admin.client.view.regexPool.RegexGroupSelectionGridView;
import com.telrinex.gxt.admin.client.view.regexbuilder.RegexBuilderView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.listener.AddSuggestRegexDialogWindowListener;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.shared.dto.RegexConfidenceDTO;
import com.telrinex.gxt.core.shared.dto.RegexGroupDTO;
import com.telrinex.gxt.core.shared.dto.RegexSuggestDTO;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.widget.core.client.form.Radio;

import java.util.List;
import java.util.Map;

/**
 * <code>SuggestRegexView</code> provides a way to see suggested regexes and view in appropriate display of generating custom regexes.
 * 
 */
public class SuggestRegexView extends VerticalPanel {

	/**
	 * Holds one of the two views at a time; every rebuild clears it before adding.
	 */
	protected Panel typeContentpanel;

	protected Panel customTypesOptionsPanel;

	protected PredefinedTypeView predefinedView;

	private CustomRegexTypeView customRegexTypeView;

	/**
	 * Context variable storing the sample type.
	 */
	private RegexSampleType regexSampleType;

	/**
	 * Set only through its setter after construction; layout calls skip it while null.
	 */
	protected AddSuggestRegexDialogWindowListener addSuggestRegexDialogWindowListener;

	private RegexSampleTypeChangeHandler regexSampleTypeChangeHandler;

	private Map<String, List<RegexConfidenceDTO>> regexGroupMap;

	/**
	 * Passed unchanged to the custom view when it is first built.
	 */
	private List<String> suggestedRegex;

	private List<RegexGroupDTO> regexGroupDTOs;

	private RegexBuilderView regexBuilderView;

	private RegexGroupSelectionGridView regexGroupSelectionGridView;

	/**
	 * Decides the initial mode; stays false when the DTO is null.
	 */
	private boolean isKey;

	private String textContent;
	
	private ExtractionType extractionType;

	/**
	 * The constructor is private, so this factory is how callers create the view.
	 */
	public static SuggestRegexView newSuggestRegexView(final RegexSuggestDTO regexSuggestDTO, final RegexBuilderView regexBuilderView,
			final RegexGroupSelectionGridView regexGroupSelectionGridView, final ExtractionType extractionType) {
		return new SuggestRegexView(regexSuggestDTO, regexBuilderView, regexGroupSelectionGridView, extractionType);
	}

	/**
	 * Creates a <code>SuggestRegexView</code>.
	 * 
	 */
	private SuggestRegexView(final RegexSuggestDTO regexSuggestDTO, final RegexBuilderView regexBuilderView,
			final RegexGroupSelectionGridView regexGroupSelectionGridView, final ExtractionType extractionType) {
		super();
		// With a null DTO the data fields stay null and isKey false, so the predefined mode is
		// chosen.
		if (null != regexSuggestDTO) {
			isKey = regexSuggestDTO.isKey();
			textContent = regexSuggestDTO.getTextContent();
			regexGroupMap = regexSuggestDTO.getMatchedRegexGroupMap();
			suggestedRegex = regexSuggestDTO.getSuggestedRegex();
			regexGroupDTOs = regexSuggestDTO.getRegexGroupList();
		}
		this.extractionType = extractionType;
		this.regexBuilderView = regexBuilderView;
		this.regexGroupSelectionGridView = regexGroupSelectionGridView;
		// init runs before the listener and change handler can be set, so the initial build does
		// no relayout and sends no change notification.
		init();
		WidgetUtil.setID(this, "suggestRegexView");

	}

	/**
	 * The sample type must be set before addTypePanel, which builds the view matching it into
	 * typeContentpanel; the content panel is added last so it sits below the radio row.
	 */
	private void init() {
		typeContentpanel = new VerticalPanel();
		typeContentpanel.addStyleName("suggestRegexTypeContentPanelStyle");
		
		addStyleName("suggestRegexViewDialogPopUpStyle");
		initDlfSampleType();
		addTypePanel();

		if (null != typeContentpanel) {
			WidgetUtil.setID(typeContentpanel, "typeContentPanel");
		}
		add(typeContentpanel);

	}

	private void initDlfSampleType() {
		if (isKey) {
			setRegexSampleType(RegexSampleType.CUSTOM);
		} else {
			setRegexSampleType(RegexSampleType.PREDEFINED);
		}
	}

	/**
	 * The first call builds the custom view from the DTO data and stores it through the setter;
	 * later calls return the same instance.
	 */
	public Panel getCustomRegexView() {
		if (null == getCustomRegexTypeView()) {
			setCustomRegexTypeView(new CustomRegexTypeView(suggestedRegex, regexGroupDTOs, regexBuilderView,
					regexGroupSelectionGridView, isKey, textContent));
		}
		return getCustomRegexTypeView();
	}

	private void addTypePanel() {
		HorizontalPanel optionsPanel = new HorizontalPanel();
		optionsPanel.addStyleName("regexSuggestionOptionsPanelStyle");
		Radio predefinedRadio = getPredefinedRadio();

		Radio customRadio = getCreateTypeRadio();

		// The toggle group lets only one radio be on at a time.
		ToggleGroup toggleGroup = new ToggleGroup();
		toggleGroup.add(predefinedRadio);
		toggleGroup.add(customRadio);

		optionsPanel.add(predefinedRadio);
		optionsPanel.add(customRadio);

		optionsPanel.getElement().getStyle().setPaddingBottom(5, Style.Unit.PX);
		optionsPanel.getElement().getStyle().setPaddingTop(5, Style.Unit.PX);
		

		add(optionsPanel);

		// The radio matching the initial mode is turned on and its view built directly, using
		// fixLayout rather than fixLayoutAndContainerPosition, so no change handler is told about
		// the initial mode.
		if (getRegexSampleType() == RegexSampleType.PREDEFINED) {
			toggleGroup.setValue(predefinedRadio);
			clearAndBuildPredefinedTypeView();
			fixLayout();
		} else {
			toggleGroup.setValue(customRadio);
			clearAndBuildCreateTypeView();
			fixLayout();
		}
	}

	private Radio getCreateTypeRadio() {
		Radio customRadio = new Radio();
		customRadio.setBoxLabel(LocaleDictionary.getConstantValue("label_create_type"));
		customRadio.addStyleName("customTypeRadioStyle");
		customRadio.addValueChangeHandler(new ValueChangeHandler<Boolean>() {
			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				Boolean value = event.getValue();
				// The handler also runs when this radio is turned off; only a true value rebuilds
				// the content.
				if (value) {
					// The sample type comes from an overridable method so subclasses can choose a
					// different custom type.
					setRegexSampleType(getSelectedCustomSampleType());
					clearAndBuildCreateTypeView();
					fixLayoutAndContainerPosition();
				}
			}
		});
		return customRadio;
	}

	protected void clearAndBuildCreateTypeView() {
		typeContentpanel.clear();
		typeContentpanel.add(getCustomRegexView());
	}

	protected RegexSampleType getSelectedCustomSampleType() {
		return RegexSampleType.CUSTOM;
	}

	/**
	 * The custom view must already exist, from a key-based start or from choosing the create-type
	 * radio; otherwise getCustomRegexTypeView returns null and this call throws a
	 * NullPointerException.
	 */
	public String getSuggestedRegex() {
		String suggestRegex = null;
		suggestRegex = getCustomRegexTypeView().getRegexSuggestionBox().getValue();
		return suggestRegex;
	}

	private Radio getPredefinedRadio() {
		Radio predefinedRadio = new Radio();
		predefinedRadio.setBoxLabel(LocaleDictionary.getConstantValue("label_pre_defined_type"));
		predefinedRadio.addStyleName("preDefinedRadioStyle");
		predefinedRadio.addValueChangeHandler(new ValueChangeHandler<Boolean>() {
			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				Boolean value = event.getValue();
				// Acts only when this radio is turned on, mirroring the create-type handler.
				if (value) {
					setRegexSampleType(RegexSampleType.PREDEFINED);
					clearAndBuildPredefinedTypeView();
					fixLayoutAndContainerPosition();
				}
			}
		});
		return predefinedRadio;
	}

	protected void fixLayout() {
		if (null != addSuggestRegexDialogWindowListener) {
			addSuggestRegexDialogWindowListener.layout();
		}
	}

	/**
	 * Relayouts the dialog, then reports the sample type, already updated by the radio handler, to
	 * the change handler; each step is skipped when its target is not set.
	 */
	protected void fixLayoutAndContainerPosition() {
		if (null != addSuggestRegexDialogWindowListener) {
			addSuggestRegexDialogWindowListener.layout();
		}
		if (null != regexSampleTypeChangeHandler) {
			regexSampleTypeChangeHandler.onSampleTypeChange(getRegexSampleType());
		}
	}

	protected void clearAndBuildPredefinedTypeView() {
		typeContentpanel.clear();
		typeContentpanel.add(getPredefinedView());
	}

	/**
	 * Built once with the map and group list taken from the DTO, then reused on every switch back.
	 */
	public Panel getPredefinedView() {
		if (null == predefinedView) {
			predefinedView = new PredefinedTypeView(regexGroupMap, regexGroupDTOs);
		}
		return predefinedView;
	}

	public AddSuggestRegexDialogWindowListener getAddSuggestRegexDialogWindowListener() {
		return addSuggestRegexDialogWindowListener;
	}

	public void setAddSuggestRegexDialogWindowListener(AddSuggestRegexDialogWindowListener creationDialogWindowListener) {
		this.addSuggestRegexDialogWindowListener = creationDialogWindowListener;
	}

	public RegexSampleTypeChangeHandler getRegexSampleTypeChangeHandler() {
		return regexSampleTypeChangeHandler;
	}

	/**
	 * Only one handler is kept; a second call replaces the first.
	 */
	public void addRegexSampleTypeChangeHandler(RegexSampleTypeChangeHandler regexSampleTypeChangeHandler) {
		this.regexSampleTypeChangeHandler = regexSampleTypeChangeHandler;
	}

	public RegexSampleType getRegexSampleType() {
		return regexSampleType;
	}

	public void setRegexSampleType(RegexSampleType dlfSampleType) {
		this.regexSampleType = dlfSampleType;
	}

	/**
	 * Null until the predefined view has been built; otherwise the "|"-joined selection that
	 * PredefinedTypeView returns.
	 */
	public String getSelectedPredefinedType() {
		String predefinedType = null;
		if (null != predefinedView) {
			predefinedType = predefinedView.getSelectedPredefinedType();
		}
		return predefinedType;
	}

	/**
	 * This method is for validating the predefined regex fields, only when the predefined view has been created.
	 */
	public boolean isPreDefinedFieldsValid() {
		boolean isPreDefinedTypeValid = false;
		if (null != predefinedView) {
			isPreDefinedTypeValid = predefinedView.isPreDefinedFieldsValid();
		}
		return isPreDefinedTypeValid;
	}

	/**
	 * This method is for validating the custom regex fields, only when the custom view has been created.
	 */
	public boolean isCustomRegexFieldsValid() {
		boolean isCustomRegexTypeValid = false;
		if (null != getCustomRegexTypeView()) {
			isCustomRegexTypeValid = getCustomRegexTypeView().isCustomRegexFieldsValid();
		}
		return isCustomRegexTypeValid;
	}

	/**
	 * Interface that handles the regex sample type changes.
	 */
	public static interface RegexSampleTypeChangeHandler {
		public void onSampleTypeChange(RegexSampleType regexSampleType);
	}

	/**
	 * @return the customRegexTypeView
	 */
	public CustomRegexTypeView getCustomRegexTypeView() {
		return customRegexTypeView;
	}

	/**
	 * @param customRegexTypeView
	 *            the customRegexTypeView to set
	 */
	public void setCustomRegexTypeView(CustomRegexTypeView customRegexTypeView) {
		this.customRegexTypeView = customRegexTypeView;
	}

}
