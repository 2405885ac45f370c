package com.telrinex.gxt.rv.client.view.suggestRegex;

import com.telrinex.gxt.core.client.ui.widget.listener.AddSuggestRegexDialogWindowListener;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.shared.dto.RegexSuggestDTO;
import com.telrinex.gxt.core.shared.dto.TypeDef;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.rv.client.constant.locale.LocaleConstant;
import com.telrinex.gxt.rv.client.view.regexPool.RegexGroupSelectionGridView;
import com.telrinex.gxt.rv.client.view.regexbuilder.RegexBuilderView;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.widget.core.client.form.Radio;

import java.util.Collection;
import java.util.List;

/**
 * View used in the suggest regex/dictionary wizard dialog.
 */
public class SuggestRegexView extends VerticalPanel {

	/**
	 * Static factory; the constructor is private, so this is the only way to get an instance.
	 */
	public static SuggestRegexView newSuggestRegexView(RegexSuggestDTO regexSuggestDTO, RegexBuilderView regexBuilderView,
			RegexGroupSelectionGridView regexGroupSelectionGridView) {
		return new SuggestRegexView(regexSuggestDTO, regexBuilderView, regexGroupSelectionGridView);
	}

    protected Panel typeContentpanel;

	protected Panel customTypesOptionsPanel;
	protected PredefinedTypeView predefinedView;
	private CustomRegexTypeView customRegexTypeView;

	private RegexSampleType regexSampleType;
	protected AddSuggestRegexDialogWindowListener addSuggestRegexDialogWindowListener;
	private RegexSampleTypeChangeHandler regexSampleTypeChangeHandler;

	private List<String> suggestedRegex;
	private RegexBuilderView regexBuilderView;
	private RegexGroupSelectionGridView regexGroupSelectionGridView;
	private String textContent;
	private List<TypeDef> matchedPredefinedTypes;
	private List<TypeDef> unmatchedPredefinedTypes;
	private RegexSuggestDTO suggestDTO;

	/**
	 * A null DTO leaves text, suggestions and both type lists null, so the dialog opens on the
	 * custom view.
	 */
	private SuggestRegexView(RegexSuggestDTO regexSuggestDTO, RegexBuilderView regexBuilderView,
			RegexGroupSelectionGridView regexGroupSelectionGridView) {
		// The fields must be set before init(), because init() reads matchedPredefinedTypes to
		// choose the starting view.
		if (regexSuggestDTO != null) {
			textContent = regexSuggestDTO.getTextContent();
			suggestedRegex = regexSuggestDTO.getSuggestedRegex();
			matchedPredefinedTypes = regexSuggestDTO.getMatchedPrefinedTypes();
			unmatchedPredefinedTypes = regexSuggestDTO.getUnmatchedPrefinedTypes();
			this.suggestDTO = regexSuggestDTO;
		}
		this.regexBuilderView = regexBuilderView;
		this.regexGroupSelectionGridView = regexGroupSelectionGridView;
		init();
		WidgetUtil.setID(this, "suggestRegexView");
	}

	private void init() {
		typeContentpanel = new VerticalPanel();
		typeContentpanel.addStyleName("suggestRegexTypeContentPanelStyle");
		addStyleName("suggestRegexViewDialogPopUpStyle");
		// Must run before addTypePanel(), which picks the selected radio and the first view from
		// regexSampleType.
		initDlfSampleType();
		addTypePanel();
		if (null != typeContentpanel) {
			WidgetUtil.setID(typeContentpanel, "typeContentPanel");
		}
		this.add(typeContentpanel);
	}

	/**
	 * Initializes the regex sample type from the matched predefined types.
	 */
	private void initDlfSampleType() {
		if (CollectionUtil.isEmpty(matchedPredefinedTypes)) {
			setRegexSampleType(RegexSampleType.CUSTOM);
		} else {
			setRegexSampleType(RegexSampleType.PREDEFINED);
		}
	}

	/**
	 * Method to get the custom regex view
	 */
	public Panel getCustomRegexView() {
		if (null == getCustomRegexTypeView()) {
			setCustomRegexTypeView(new CustomRegexTypeView(suggestedRegex, regexBuilderView, regexGroupSelectionGridView, textContent,
					suggestDTO));
		}
		return getCustomRegexTypeView();
	}

	/**
	 * Creates radio buttons for different types. Adds to main content view.
	 */
	private void addTypePanel() {

		Panel panel = new HorizontalPanel();
		panel.addStyleName("regexSuggestionOptionsPanelStyle");
		Radio preDefinedRadio = getPredefinedRadio();
		Radio customTypeRadio = getCreateTypeRadio();

		ToggleGroup toggleGroup = new ToggleGroup();
		toggleGroup.add(preDefinedRadio);
		toggleGroup.add(customTypeRadio);

		panel.add(preDefinedRadio);
		panel.add(customTypeRadio);
		panel.getElement().getStyle().setPaddingBottom(5, Style.Unit.PX);
		panel.getElement().getStyle().setPaddingTop(5, Style.Unit.PX);
		this.add(panel);
		if (getRegexSampleType() == RegexSampleType.PREDEFINED) {
			toggleGroup.setValue(preDefinedRadio);
			clearAndBuildPredefinedTypeView();
		} else {
			toggleGroup.setValue(customTypeRadio);
			clearAndBuildCreateTypeView();
		}
		// During construction no listener can have been set yet, so this call does nothing.
		fixLayout();
	}

	/**
	 * Method to return the Create type radio button
	 */
	private Radio getCreateTypeRadio() {
		final Radio customTypeRadio = new Radio();
		customTypeRadio.setBoxLabel(LocaleConstant.CREATE_TYPE);
		customTypeRadio.addStyleName("customTypeRadioStyle");
		customTypeRadio.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				Boolean value = event.getValue();
				if (value) {
					setRegexSampleType(getSelectedCustomSampleType());
					clearAndBuildCreateTypeView();
					fixLayoutAndContainerPosition();
				}
			}
		});
		return customTypeRadio;
	}

	/**
	 * Clears and builds Create type view
	 */
	protected void clearAndBuildCreateTypeView() {
		typeContentpanel.clear();
		typeContentpanel.add(getCustomRegexView());
	}

	/**
	 * Overridable hook for the sample type recorded when the create type radio is chosen.
	 */
	protected RegexSampleType getSelectedCustomSampleType() {
		return RegexSampleType.CUSTOM;
	}

	/**
	 * Getter for the suggested regex selected
	 * 
	 * @return suggestedRegex
	 */
	public String getSuggestedRegex() {
		return getCustomRegexTypeView().getRegexSuggestionBox().getValue();
	}

	/**
	 * Getter for composite regex
	 * 
	 * @return compositeRegex
	 */
	public String getCompositeRegex() {
		return getCustomRegexTypeView().getCompositeRegex();
	}

	/**
	 * Method to get the dictionary type name
	 */
	public String getDictionaryType() {
		return getCustomRegexTypeView().getDictionaryType();
	}

	/**
	 * Method to get the dictonary tokens collection in the same order
	 */
	public Collection<String> getDictionaryTokens() {
		return getCustomRegexTypeView().getDictionaryTokens();
	}

	/**
	 * added for getting user action for add in regex pool
	 * 
	 * @return always true
	 */
	public boolean addToRegexPool() {
		return true;
	}

	/**
	 * Method to get the suggested regex type name
	 * 
	 * @return regex description
	 */
	public String getSuggestedRegexTypeName() {
		return getCustomRegexTypeView().getRegexDescription();
	}

	/**
	 * Method to return the pre defined radio button
	 */
	private Radio getPredefinedRadio() {

		final Radio preDefinedRadio = new Radio();
		preDefinedRadio.setBoxLabel(LocaleConstant.PREDEFINED_TYPE);
		preDefinedRadio.addStyleName("preDefinedRadioStyle");
		preDefinedRadio.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				Boolean value = event.getValue();
				if (value) {
					setRegexSampleType(RegexSampleType.PREDEFINED);
					clearAndBuildPredefinedTypeView();
					fixLayoutAndContainerPosition();
				}
			}
		});
		return preDefinedRadio;
	}

	protected void fixLayout() {
		if (null != addSuggestRegexDialogWindowListener) {
			this.addSuggestRegexDialogWindowListener.layout();
		}
	}

	protected void fixLayoutAndContainerPosition() {
		if (null != addSuggestRegexDialogWindowListener) {
			this.addSuggestRegexDialogWindowListener.layout();
		}
		if (null != regexSampleTypeChangeHandler) {
			regexSampleTypeChangeHandler.onSampleTypeChange(getRegexSampleType());
		}
	}

	/**
	 * Clears and builds pre defined type view
	 */
	protected void clearAndBuildPredefinedTypeView() {
		typeContentpanel.clear();
		typeContentpanel.add(getPredefinedView());
	}

	public Panel getPredefinedView() {
		if (null == predefinedView) {
			predefinedView = new PredefinedTypeView(matchedPredefinedTypes, unmatchedPredefinedTypes);
		}
		return predefinedView;
	}

	public AddSuggestRegexDialogWindowListener getAddSuggestRegexDialogWindowListener() {
		return addSuggestRegexDialogWindowListener;
	}

	public void setAddSuggestRegexDialogWindowListener(AddSuggestRegexDialogWindowListener addSuggestRegexDialogWindowListener) {
		this.addSuggestRegexDialogWindowListener = addSuggestRegexDialogWindowListener;
	}

	public RegexSampleTypeChangeHandler getRegexSampleTypeChangeHandler() {
		return regexSampleTypeChangeHandler;
	}

	/**
	 * Replaces any earlier handler, so only one handler is kept.
	 */
	public void addRegexSampleTypeChangeHandler(RegexSampleTypeChangeHandler regexSampleTypeChangeHandler) {
		this.regexSampleTypeChangeHandler = regexSampleTypeChangeHandler;
	}

	/**
	 * @return the regexSampleType
	 */
	public RegexSampleType getRegexSampleType() {
		return regexSampleType;
	}

	/**
	 * @param regexSampleType the regexSampleType to set
	 */
	public void setRegexSampleType(RegexSampleType regexSampleType) {
		this.regexSampleType = regexSampleType;
	}

	public interface RegexSampleTypeChangeHandler {

		void onSampleTypeChange(RegexSampleType regexSampleType);
	}

	/**
	 * Return the selected predefined type
	 * 
	 * @return selected predefined type, or null if the predefined view is not built
	 */
	public TypeDef getSelectedPredefinedType() {
		return null != predefinedView ? predefinedView.getSelectedPredefinedType() : null;
	}

	/**
	 * return pre defined field validation
	 * 
	 * @return true if the predefined view exists and its fields are valid
	 */
	public boolean isPreDefinedFieldsValid() {
		return null != predefinedView ? predefinedView.isPreDefinedFieldsValid() : false;
	}

	/**
	 * Validation method for custom regex view
	 * 
	 * @return true if the custom regex view exists and its fields are valid
	 */
	public boolean isCustomRegexFieldsValid() {
		return null != getCustomRegexTypeView() ? getCustomRegexTypeView().isCustomRegexFieldsValid() : false;
	}

	/**
	 * @return if composite view is selected
	 */
	public boolean isCompositeView() {
		// False, not an error, when the custom view was never built; the same holds for the other
		// custom checks below.
		return null != getCustomRegexTypeView() ? SuggestRegexViewType.COMPOSITE == getCustomRegexTypeView().getViewType() : false;
	}

	/**
	 * @return if dictionary view is selected
	 */
	public boolean isDictionaryView() {
		return null != getCustomRegexTypeView() ? SuggestRegexViewType.DICTIONARY == getCustomRegexTypeView().getViewType() : false;
	}

	public CustomRegexTypeView getCustomRegexTypeView() {
		return customRegexTypeView;
	}

	public void setCustomRegexTypeView(CustomRegexTypeView customRegexTypeView) {
		this.customRegexTypeView = customRegexTypeView;
	}

	/**
	 * @return isCompositeFieldsValid
	 */
	public boolean isCompositeFieldsValid() {
		return null != getCustomRegexTypeView() ? getCustomRegexTypeView().isCompositeRegexFieldsValid() : false;
	}

	/**
	 * @return isDictionaryFieldsValid
	 */
	public boolean isDictionaryFieldsValid() {
		return null != getCustomRegexTypeView() ? getCustomRegexTypeView().isDictionaryViewValid() : false;
	}
}
