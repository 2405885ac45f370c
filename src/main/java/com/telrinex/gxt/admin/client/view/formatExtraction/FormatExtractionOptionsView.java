/*
 * Shows eight check boxes that turn format-extraction options on and off, and keeps the child
 * editors in step with them by firing show or remove events on the batch class event bus. On each
 * load it enables and unticks every box and clears the child views. It then reads the presenter's
 * extraction data and ticks each box whose data is present, following the presenter's saved order,
 * or a fixed default order when no order is saved. Date conversion and currency conversion exclude
 * each other and the six common options, so ticking one disables and unticks the rest. Each user
 * toggle adds or removes the option in the presenter's order list and marks the batch class dirty,
 * and a global copy leaves every box disabled.
 */
package com.telrinex.gxt.admin.client.view.formatExtraction;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController.BatchClassManagementEventBus;
import com.telrinex.gxt.admin.client.event.ChangeCaseEvent;
import com.telrinex.gxt.admin.client.event.ChangeValidateRegexDirtyEvent;
import com.telrinex.gxt.admin.client.event.ClearFormatExtractionChildViewsEvent;
import com.telrinex.gxt.admin.client.event.CurrencyConversionEvent;
import com.telrinex.gxt.admin.client.event.DateConversionViewEvent;
import com.telrinex.gxt.admin.client.event.FetchNamedGroupEvent;
import com.telrinex.gxt.admin.client.event.GenerateDefaultChildViews;
import com.telrinex.gxt.admin.client.event.PrefixViewEvent;
import com.telrinex.gxt.admin.client.event.ReplaceViewEvent;
import com.telrinex.gxt.admin.client.event.SubStringViewEvent;
import com.telrinex.gxt.admin.client.event.SuffixViewEvent;
import com.telrinex.gxt.admin.client.presenter.formatExtraction.FormatExtractionOptionPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.shared.dto.FormatDateRulesDTO;
import com.telrinex.gxt.core.shared.dto.FormatExtractionDTO;
import com.telrinex.gxt.core.shared.dto.FormatReplaceRulesDTO;
import com.telrinex.gxt.core.shared.dto.SupportedCurrencyDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.RequiresResize;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.ContentPanel;

import java.util.List;

/**
 * Inline view driven by a FormatExtractionOptionPresenter; the inherited presenter field is read
 * in onLoad and in every check box handler, so it must be set before the widget is attached or a
 * box is clicked.
 */
public class FormatExtractionOptionsView extends BatchClassInlineView<FormatExtractionOptionPresenter> implements RequiresResize {

	interface Binder extends UiBinder<Widget, FormatExtractionOptionsView> {
	}

	private static final Binder BINDER = GWT.create(Binder.class);

	/**
	 * Root panel of the view; it gets the heading text and is the widget that onResize lays out
	 * again.
	 */
	@UiField
	protected ContentPanel formatOptionContainer;

	/**
	 * Prefix, suffix, replace, change case, substring and fetch named group are the common
	 * options, which may be ticked together; isCommonFormattingWidgetEnabled checks exactly these
	 * six.
	 */
	@UiField
	protected CheckBox prefixCheckBox;

	@UiField
	protected CheckBox suffixCheckBox;

	@UiField
	protected CheckBox replaceCheckBox;

	@UiField
	protected CheckBox changeCaseCheckBox;

	@UiField
	protected CheckBox subStringCheckBox;

	/**
	 * Currency and date conversion are the exclusive options; they are only enabled while none of
	 * the six common boxes is ticked.
	 */
	@UiField
	protected CheckBox changeCurrencyCheckBox;
	
	@UiField
	protected CheckBox fetchNamedGroupCheckBox;
	
	@UiField
	protected CheckBox dateConversionCheckBox;

	
	public FormatExtractionOptionsView() {
		initWidget(BINDER.createAndBindUi(this));
		setStyleName();
		initialiseTestPanelItems();
		addCheckBoxHandler();
	}

	/**
	 * Runs on each attach, so the boxes are rebuilt from the presenter's current data every time
	 * the view is shown, not kept from an earlier attach.
	 */
	@Override
	protected void onLoad() {
		super.onLoad();
		// Clearing first enables every box and unticks it, so the display step below starts from a
		// neutral state and only disables what the data calls for.
		clearViews();
		initialiseDefaultViews();
		// Runs last so that, for a global copy, it overrides whatever enabled state the display
		// step left behind.
		showReferencedView(presenter.isGlobal());
	}
	
	/**
	 * Only disables; when the flag is false nothing is changed here, and the boxes keep the
	 * enabled state set by clearViews and the display step.
	 */
	private void showReferencedView(boolean isGlobalCopy){
		if(isGlobalCopy){
			boolean isEnabled =  false;
			prefixCheckBox.setEnabled(isEnabled);
			suffixCheckBox.setEnabled(isEnabled);
			replaceCheckBox.setEnabled(isEnabled);
			changeCaseCheckBox.setEnabled(isEnabled);
			subStringCheckBox.setEnabled(isEnabled);
			changeCurrencyCheckBox.setEnabled(isEnabled);
			fetchNamedGroupCheckBox.setEnabled(isEnabled);
			dateConversionCheckBox.setEnabled(isEnabled);
		}
	}
  
	

	/**
	 * Displays the child views in the defined order if one exists, otherwise in the default order.
	 */
	private void initialiseDefaultViews() {
		FormatExtractionDTO formatExtractionToBeProcessed = presenter.getFormatExtractionDTO();
		List<FormattingOptions> displayOrder = presenter.getDisplayOrder();		
		// With no saved order the default-order path runs, which also fills the presenter's order
		// list for the common options it ticks.
		if (CollectionUtil.isEmpty(displayOrder)) {
			displayChildsInDefaultOrder(formatExtractionToBeProcessed);
		} else {
			displayChildsInDefinedOrder(formatExtractionToBeProcessed, displayOrder);
		}

	}

	/**
	 * This methods handles displaying child views of FormatExtractionView. The order displayed is user defined and decided on the basis
	 * of data inserted by the user. If child data is empty, then no view is rendered.
	 * 
	 * @param formatExtractionToBeProcessed {@link FormatExtractionDTO} FormatExtractionDTO object encapsulates the data of all the child
	 *        view of FormatExtractionOPtionView
	 * @param displayOrder {@link List<{@link FormattingOptions}>} The order of data to be displayed
	 */
	private void displayChildsInDefinedOrder(final FormatExtractionDTO formatExtractionToBeProcessed,
			List<FormattingOptions> displayOrder) {
		// With a null DTO nothing is ticked and no event fires, leaving the cleared, fully enabled
		// state from onLoad.
		if (null != formatExtractionToBeProcessed) {
			// Fired before any per-option event, so whatever it sets up is in place before the
			// option views are asked to show.
			BatchClassManagementEventBus.fireEvent(new GenerateDefaultChildViews());
			String prefix = formatExtractionToBeProcessed.getPrefix();
			String suffix = formatExtractionToBeProcessed.getSuffix();
			boolean toUpperCase = formatExtractionToBeProcessed.isChangeToUpperCase();
			boolean toLowerCase = formatExtractionToBeProcessed.isChangeToLowerCase();
			int subStringFromIndex = formatExtractionToBeProcessed.getSubstringFromIndex();
			SupportedCurrencyDTO oldCurrency = formatExtractionToBeProcessed.getOldcurrency();
			SupportedCurrencyDTO newCurrency = formatExtractionToBeProcessed.getOldcurrency();
			String namedGroup = formatExtractionToBeProcessed.getNameGroup();
			List<FormatReplaceRulesDTO> formatReplaceTableList = formatExtractionToBeProcessed.getFormatExtractionListExcludingDeleted();
			List<FormatDateRulesDTO> formatDateTableList = formatExtractionToBeProcessed.getFormatDateRulesDTOList();
			 boolean isChecked = true; 
			// Options are visited in the saved order, so their show events fire in that order; an
			// option whose data is empty is skipped, e.g. order [SUFFIX, PREFIX] with an empty
			// prefix ticks only suffix.
			for (FormattingOptions order : displayOrder) {
				
				switch (order) {
					case PREFIX:
						if (!StringUtil.isNullOrEmpty(prefix)) {
							// The one-argument setValue fires no ValueChangeEvent, so the handlers
							// from addCheckBoxHandler do not run here; that is why this code
							// disables the exclusive boxes and fires the show event itself, and
							// why the presenter's order and dirty flag stay untouched.
							prefixCheckBox.setValue(isChecked);
							disableDateAndCurrency();
							// The false flag asks for the view to be shown; the handlers below
							// pass true to remove it.
							BatchClassManagementEventBus.fireEvent(new PrefixViewEvent(false));
						}
						break;
					case SUFFIX:
						if (!StringUtil.isNullOrEmpty(suffix)) {
							suffixCheckBox.setValue(isChecked);
							disableDateAndCurrency();
							BatchClassManagementEventBus.fireEvent(new SuffixViewEvent(false));
						}
						break;
					case REPLACE:
						if (!CollectionUtil.isEmpty(formatReplaceTableList)) {
							replaceCheckBox.setValue(isChecked);
							disableDateAndCurrency();
							BatchClassManagementEventBus.fireEvent(new ReplaceViewEvent(false));
						}
						break;
	
					case CHANGE_CASE:
						if (toUpperCase || toLowerCase) {
							changeCaseCheckBox.setValue(isChecked);
							disableDateAndCurrency();	
							BatchClassManagementEventBus.fireEvent(new ChangeCaseEvent(false));
						}
						break;
	
					case SUB_STRING:
						// A from index of 0 or less counts as no substring option, so such a value
						// never ticks the box.
						if (subStringFromIndex > 0) {
							subStringCheckBox.setValue(isChecked);
							disableDateAndCurrency();
							BatchClassManagementEventBus.fireEvent(new SubStringViewEvent(false));
						}
						break;
	
					case CHANGE_CURRENCY:
						// Both currency DTOs must be non-null with non-empty currency codes,
						// otherwise the option is skipped.
						if (null != oldCurrency && null != newCurrency && !StringUtil.isNullOrEmpty(oldCurrency.getCurrencyCode())
								&& !StringUtil.isNullOrEmpty(newCurrency.getCurrencyCode())) {
							changeCurrencyCheckBox.setValue(isChecked);
							// Leaves only the currency box enabled, which keeps the exclusivity
							// rule when saved data holds a currency conversion.
							disableOthersExceptCurrency();
							BatchClassManagementEventBus.fireEvent(new CurrencyConversionEvent(false));
						}
						break;
						
					case FETCH_NAMED_GROUP:
						if(!StringUtil.isNullOrEmpty(namedGroup)){
							fetchNamedGroupCheckBox.setValue(isChecked);
							disableDateAndCurrency();
							BatchClassManagementEventBus.fireEvent(new FetchNamedGroupEvent(false));
						}
						break;
						
					case DATE_CONVERSION:
						if(!CollectionUtil.isEmpty(formatDateTableList)){
							dateConversionCheckBox.setValue(isChecked);
							// Leaves only the date box enabled, the mirror of the currency case.
							disableOthersExceptDate();
							BatchClassManagementEventBus.fireEvent(new DateConversionViewEvent(false));
						}
						break;
				}
			}
		}
	}

	/**
	 * This method handles the display of childs of FormatExtractionView in the default order. Date conversion takes precedence, then
	 * currency conversion; otherwise Prefix, Suffix, Fetch Named Group, SubString, Change Case and Replace are shown. If child data is
	 * empty, then no view is rendered.
	 * 
	 * @param formatExtractionToBeProcessed {@link FormatExtractionDTO} FormatExtractionDTO object encapsulates the data of all the child
	 *        view of FormatExtractionOPtionView
	 */
	private void displayChildsInDefaultOrder(final FormatExtractionDTO formatExtractionToBeProcessed) {
		// A null DTO again leaves the cleared state without firing any event.
		if (null != formatExtractionToBeProcessed) {
			BatchClassManagementEventBus.fireEvent(new GenerateDefaultChildViews());
			String prefix = formatExtractionToBeProcessed.getPrefix();
			String suffix = formatExtractionToBeProcessed.getSuffix();
			boolean toUpperCase = formatExtractionToBeProcessed.isChangeToUpperCase();
			boolean toLowerCase = formatExtractionToBeProcessed.isChangeToLowerCase();
			int subStringFromIndex = formatExtractionToBeProcessed.getSubstringFromIndex();
			SupportedCurrencyDTO oldCurrency = formatExtractionToBeProcessed.getOldcurrency();
			SupportedCurrencyDTO newCurrency = formatExtractionToBeProcessed.getOldcurrency();
			String namedGroup = formatExtractionToBeProcessed.getNameGroup();
			List<FormatReplaceRulesDTO> formatReplaceTableList = formatExtractionToBeProcessed.getFormatExtractionListExcludingDeleted();
			List<FormatDateRulesDTO> formatDateTableList = formatExtractionToBeProcessed.getFormatDateRulesDTOList();
			 boolean isChecked = true; 
			 
			// Date rules take precedence: when present, neither currency nor the common options
			// are examined, e.g. a DTO with date rules and prefix "X" ticks only the date box.
			if (!CollectionUtil.isEmpty(formatDateTableList)) {
				dateConversionCheckBox.setValue(isChecked);
				disableOthersExceptDate();
				BatchClassManagementEventBus.fireEvent(new DateConversionViewEvent(false));
			} else if(null != oldCurrency && null != newCurrency
					&& !StringUtil.isNullOrEmpty(oldCurrency.getCurrencyCode()) && 
						!StringUtil.isNullOrEmpty(newCurrency.getCurrencyCode())){
						changeCurrencyCheckBox.setValue(isChecked);
						disableOthersExceptCurrency();
						BatchClassManagementEventBus.fireEvent(new CurrencyConversionEvent(false));
			}else{
				if (!StringUtil.isNullOrEmpty(prefix)) {
					presenter.addChildOrder(FormattingOptions.PREFIX);
					prefixCheckBox.setValue(isChecked);
					disableDateAndCurrency();	
					BatchClassManagementEventBus.fireEvent(new PrefixViewEvent(false));
				}
				if (!StringUtil.isNullOrEmpty(suffix)) {
					presenter.addChildOrder(FormattingOptions.SUFFIX);
					suffixCheckBox.setValue(isChecked);
					disableDateAndCurrency();	
					BatchClassManagementEventBus.fireEvent(new SuffixViewEvent(false));
				}
				if (!StringUtil.isNullOrEmpty(namedGroup)) {
					presenter.addChildOrder(FormattingOptions.FETCH_NAMED_GROUP);
					fetchNamedGroupCheckBox.setValue(isChecked);
					disableDateAndCurrency();	
					BatchClassManagementEventBus.fireEvent(new FetchNamedGroupEvent(false));
				}
				// As in the defined-order path, only a from index above 0 counts as a substring
				// option.
				if (subStringFromIndex > 0) {
					presenter.addChildOrder(FormattingOptions.SUB_STRING);
					subStringCheckBox.setValue(isChecked);
					disableDateAndCurrency();
					BatchClassManagementEventBus.fireEvent(new SubStringViewEvent(false));
				}
				if (toUpperCase || toLowerCase) {
					presenter.addChildOrder(FormattingOptions.CHANGE_CASE);
					changeCaseCheckBox.setValue(isChecked);
					disableDateAndCurrency();	
					BatchClassManagementEventBus.fireEvent(new ChangeCaseEvent(false));
				}
				if (!CollectionUtil.isEmpty(formatReplaceTableList)) {
					presenter.addChildOrder(FormattingOptions.REPLACE);
					replaceCheckBox.setValue(isChecked);
					disableDateAndCurrency();
					BatchClassManagementEventBus.fireEvent(new ReplaceViewEvent(false));
				}
				
			}
		}
	}
	
	/**
	 * Ends with every box except currency disabled; ticked values are not changed.
	 */
	private void disableOthersExceptCurrency(){
		disableOthersExceptDateAndCurrency();
		dateConversionCheckBox.setEnabled(false);
	}
	/**
	 * Ends with every box except date disabled; ticked values are not changed.
	 */
	private void disableOthersExceptDate(){
		disableOthersExceptDateAndCurrency();
		changeCurrencyCheckBox.setEnabled(false);
	}
	/**
	 * This method disable all the CheckBox other than Date and Currency
	 */
	private void disableOthersExceptDateAndCurrency(){
		// Only the enabled state changes; ticked values stay as they are.
		prefixCheckBox.setEnabled(false);
		replaceCheckBox.setEnabled(false);
		fetchNamedGroupCheckBox.setEnabled(false);
		changeCaseCheckBox.setEnabled(false);
		subStringCheckBox.setEnabled(false);
		suffixCheckBox.setEnabled(false);
	}
	

	/**
	 * This method disable currency and Date CheckBox
	 */
	private void disableDateAndCurrency(){
		// Called for each common option that is ticked on load, so both exclusive boxes end up
		// disabled as soon as one common option is present.
		dateConversionCheckBox.setEnabled(false);
		changeCurrencyCheckBox.setEnabled(false);
	}

	/**
	 * This method clears all the checkboxes and remove any associated views of FormatExtractionView linked with it
	 */
	private void clearViews() {
		// Enabling comes before unticking so the later display step can disable boxes from a known
		// state; the single clear event removes every child view at once.
		enableAllCheckBox();
		clearSelections();
		BatchClassManagementEventBus.fireEvent(new ClearFormatExtractionChildViewsEvent());
	}

	/**
	 * Clears all the selections of the child checkboxes.
	 */
	public void clearSelections() {
		// Uses the one-argument setValue, so no handler fires and neither the presenter's order
		// nor the dirty flag changes; unselectAllCheckBox is the variant that does fire them.
		Boolean uncheckFlag = false;
		replaceCheckBox.setValue(uncheckFlag);
		changeCurrencyCheckBox.setValue(uncheckFlag);
		fetchNamedGroupCheckBox.setValue(uncheckFlag);
		subStringCheckBox.setValue(uncheckFlag);
		prefixCheckBox.setValue(uncheckFlag);
		suffixCheckBox.setValue(uncheckFlag);
		changeCaseCheckBox.setValue(uncheckFlag);
		dateConversionCheckBox.setValue(uncheckFlag);
	}

	/**
	 * This method attaches the checkbox handlers
	 */
	private void addCheckBoxHandler() {
		// Handlers run on user clicks and on setValue calls that pass true for firing events, as
		// in unselectAllCheckBox; the other setValue calls in this class do not trigger them.
		dateConversionCheckBox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				boolean isChecked = event.getValue();
				// Ticking date conversion disables and unticks every other box and fires their
				// remove events; unticking re-enables them but does not tick any of them again.
				if (isChecked) {
					presenter.addChildOrder(FormattingOptions.DATE_CONVERSION);
					// The removal step fires a DateConversionViewEvent(true) among its events, so
					// the show event comes after it and is the last date event fired.
					setOtherOptionsExceptDateConversion(!isChecked);
					BatchClassManagementEventBus.fireEvent(new DateConversionViewEvent(false));
				} else {
					presenter.removeChildFromOrder(FormattingOptions.DATE_CONVERSION);
					setOtherOptionsExceptDateConversion(true);
					BatchClassManagementEventBus.fireEvent(new DateConversionViewEvent(true));
				}
				presenter.setBatchClassDirty(true);
			}

		});

		fetchNamedGroupCheckBox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				boolean isChecked = event.getValue();
				// The box already holds its new value when the handler runs, so the check sees the
				// current state: ticking the first common option disables and unticks date and
				// currency, and unticking the last common option enables them again.
				setDateAndCurrencyCheckBox();
				// Fired on both tick and untick here, whereas the replace handler fires it only on
				// untick.
				BatchClassManagementEventBus.fireEvent(new ChangeValidateRegexDirtyEvent(false));
				if (isChecked) {
					presenter.addChildOrder(FormattingOptions.FETCH_NAMED_GROUP);
					BatchClassManagementEventBus.fireEvent(new FetchNamedGroupEvent(false));
				} else {
					presenter.removeChildFromOrder(FormattingOptions.FETCH_NAMED_GROUP);
					BatchClassManagementEventBus.fireEvent(new FetchNamedGroupEvent(true));
				}
				presenter.setBatchClassDirty(true);
			}

		});

		changeCurrencyCheckBox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				boolean isChecked = event.getValue();
				presenter.setBatchClassDirty(true);
				// Mirrors the date handler: ticking currency disables and unticks all other boxes,
				// and unticking re-enables them without ticking any.
				if (isChecked) {
					presenter.addChildOrder(FormattingOptions.CHANGE_CURRENCY);
					// The removal step fires a DateConversionViewEvent(true), which takes down any
					// open date view before the currency view is shown.
					setOtherOptionsExceptCurrency(!isChecked);
					BatchClassManagementEventBus.fireEvent(new CurrencyConversionEvent(false));
				} else {
					presenter.removeChildFromOrder(FormattingOptions.CHANGE_CURRENCY);
					setOtherOptionsExceptCurrency(true);
					BatchClassManagementEventBus.fireEvent(new CurrencyConversionEvent(true));
				}
				presenter.setBatchClassDirty(true);
			}

		});

		subStringCheckBox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				boolean isChecked = event.getValue();
				// Same pattern as fetch named group: the exclusive boxes are updated before the
				// order list and the view change.
				setDateAndCurrencyCheckBox();
				if (isChecked) {
					presenter.addChildOrder(FormattingOptions.SUB_STRING);
					BatchClassManagementEventBus.fireEvent(new SubStringViewEvent(false));
				} else {
					presenter.removeChildFromOrder(FormattingOptions.SUB_STRING);
					BatchClassManagementEventBus.fireEvent(new SubStringViewEvent(true));
				}
				presenter.setBatchClassDirty(true);
			}

		});

		// Suffix, prefix and change case follow the same pattern as substring, differing only in
		// the option constant and the event type.
		suffixCheckBox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				boolean isChecked = event.getValue();
				setDateAndCurrencyCheckBox();
				if (isChecked) {
					presenter.addChildOrder(FormattingOptions.SUFFIX);
					BatchClassManagementEventBus.fireEvent(new SuffixViewEvent(false));
				} else {
					presenter.removeChildFromOrder(FormattingOptions.SUFFIX);
					BatchClassManagementEventBus.fireEvent(new SuffixViewEvent(true));
				}
				presenter.setBatchClassDirty(true);
			}

		});

		prefixCheckBox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				boolean isChecked = event.getValue();
				setDateAndCurrencyCheckBox();
				if (isChecked) {
					presenter.addChildOrder(FormattingOptions.PREFIX);
					BatchClassManagementEventBus.fireEvent(new PrefixViewEvent(false));
				} else {
					presenter.removeChildFromOrder(FormattingOptions.PREFIX);
					BatchClassManagementEventBus.fireEvent(new PrefixViewEvent(true));
				}
				presenter.setBatchClassDirty(true);
			}

		});

		changeCaseCheckBox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				boolean isChecked = event.getValue();
				setDateAndCurrencyCheckBox();
				if (isChecked) {
					presenter.addChildOrder(FormattingOptions.CHANGE_CASE);
					BatchClassManagementEventBus.fireEvent(new ChangeCaseEvent(false));
				} else {
					presenter.removeChildFromOrder(FormattingOptions.CHANGE_CASE);
					BatchClassManagementEventBus.fireEvent(new ChangeCaseEvent(true));
				}
				presenter.setBatchClassDirty(true);
			}

		});

		replaceCheckBox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				boolean isChecked = event.getValue();
				setDateAndCurrencyCheckBox();
				if (isChecked) {
					presenter.addChildOrder(FormattingOptions.REPLACE);
					BatchClassManagementEventBus.fireEvent(new ReplaceViewEvent(false));
				} else {
					presenter.removeChildFromOrder(FormattingOptions.REPLACE);
					BatchClassManagementEventBus.fireEvent(new ReplaceViewEvent(true));
					// Only on untick, after the replace view's remove event has been fired.
					BatchClassManagementEventBus.fireEvent(new ChangeValidateRegexDirtyEvent(false));
				}
				presenter.setBatchClassDirty(true);
			}

		});
	}

	/**
	 * This method checks if any of the common formatting checkboxes (all except date and currency) is checked
	 * 
	 * @return boolean {@link Boolean} true if any of these checkboxes is checked, else false
	 */
	public boolean isCommonFormattingWidgetEnabled() {
		// Date and currency are left out on purpose, which lets setDateAndCurrencyCheckBox use
		// this result to decide whether the exclusive boxes may be used.
		return prefixCheckBox.getValue() || suffixCheckBox.getValue() || changeCaseCheckBox.getValue()
				|| fetchNamedGroupCheckBox.getValue() || replaceCheckBox.getValue() || subStringCheckBox.getValue();
	}

	/**
	 * Set currency and date CheckBoxes
	 */
	
	private void setDateAndCurrencyCheckBox(){
		// Example: with only prefix ticked the result is true, so both exclusive boxes are
		// disabled and unticked without firing their handlers, and their remove events are fired
		// directly; with nothing ticked both are enabled again but stay unticked.
		boolean isEnabled = isCommonFormattingWidgetEnabled();
		if(isEnabled){
			changeCurrencyCheckBox.setEnabled(!isEnabled);
			dateConversionCheckBox.setEnabled(!isEnabled);
			changeCurrencyCheckBox.setValue(!isEnabled);
			dateConversionCheckBox.setValue(!isEnabled);
			removeDateAndCurrencyView();
		}else{
			changeCurrencyCheckBox.setEnabled(!isEnabled);
			dateConversionCheckBox.setEnabled(!isEnabled);
		}
	}
	
	/**
	 * Needed because the unticking above fires no handler, so the date and currency views would
	 * otherwise remain on screen.
	 */
	private void removeDateAndCurrencyView(){
		boolean toRemove = true;
		BatchClassManagementEventBus.fireEvent(new DateConversionViewEvent(toRemove));
		BatchClassManagementEventBus.fireEvent(new CurrencyConversionEvent(toRemove));
	}
	/**
	 * This method disables/enables checkboxes other than Date Conversion
	 * 
	 * @param isEnabled {@link boolean} if true then checkboxes other than date conversion are enabled, otherwise they are disabled and unchecked
	 */
	private void setOtherOptionsExceptDateConversion(boolean isEnabled){
		// Enabling only restores clickability and never ticks a box again; disabling also unticks
		// without firing handlers and then fires the remove events directly.
		prefixCheckBox.setEnabled(isEnabled);
		suffixCheckBox.setEnabled(isEnabled);
		changeCaseCheckBox.setEnabled(isEnabled);
		subStringCheckBox.setEnabled(isEnabled);
		fetchNamedGroupCheckBox.setEnabled(isEnabled);
		changeCurrencyCheckBox.setEnabled(isEnabled);
		replaceCheckBox.setEnabled(isEnabled);
		if(!isEnabled){
			replaceCheckBox.setValue(isEnabled);
			changeCurrencyCheckBox.setValue(isEnabled);
			fetchNamedGroupCheckBox.setValue(isEnabled);
			subStringCheckBox.setValue(isEnabled);
			prefixCheckBox.setValue(isEnabled);
			suffixCheckBox.setValue(isEnabled);
			changeCaseCheckBox.setValue(isEnabled);
			fireEventToRemoveViewExceptDateConversion();
		}
	}
	
	
	/**
	 * This method fires events to remove the child views before the date conversion view is shown
	 */
	private void fireEventToRemoveViewExceptDateConversion(){
		// Every event carries true, the remove flag, the same value the handlers pass when a box
		// is unticked.
		boolean toRemoveView = true;
		BatchClassManagementEventBus.fireEvent(new DateConversionViewEvent(toRemoveView));
		BatchClassManagementEventBus.fireEvent(new FetchNamedGroupEvent(toRemoveView));
		BatchClassManagementEventBus.fireEvent(new SubStringViewEvent(toRemoveView));
		BatchClassManagementEventBus.fireEvent(new ChangeCaseEvent(toRemoveView));
		BatchClassManagementEventBus.fireEvent(new PrefixViewEvent(toRemoveView));
		BatchClassManagementEventBus.fireEvent(new SuffixViewEvent(toRemoveView));
	}
	
	/**
	 * This method disables/enables checkboxes other than Currency Conversion
	 * 
	 * @param isEnabled if true then checkboxes other than currency conversion are enabled, otherwise they are disabled and unchecked
	 */
	private void setOtherOptionsExceptCurrency(boolean isEnabled){
		// Counterpart of the date-conversion variant with currency as the one box left untouched;
		// date conversion is disabled and unticked along with the common options.
		prefixCheckBox.setEnabled(isEnabled);
		suffixCheckBox.setEnabled(isEnabled);
		changeCaseCheckBox.setEnabled(isEnabled);
		subStringCheckBox.setEnabled(isEnabled);
		fetchNamedGroupCheckBox.setEnabled(isEnabled);
		dateConversionCheckBox.setEnabled(isEnabled);
		replaceCheckBox.setEnabled(isEnabled);
		if(!isEnabled){
			replaceCheckBox.setValue(isEnabled);
			dateConversionCheckBox.setValue(isEnabled);
			fetchNamedGroupCheckBox.setValue(isEnabled);
			subStringCheckBox.setValue(isEnabled);
			prefixCheckBox.setValue(isEnabled);
			suffixCheckBox.setValue(isEnabled);
			changeCaseCheckBox.setValue(isEnabled);
			fireEventToRemoveViewExceptCurrency();
		}
	}
	
	/**
	 * This method fires events to remove the views of the other formatting options than Currency Conversion
	 */
	private void fireEventToRemoveViewExceptCurrency(){
		// As with the date variant, every event carries the remove flag; the date remove event
		// here takes down an open date view when currency is ticked.
		boolean toRemoveView = true;
		BatchClassManagementEventBus.fireEvent(new DateConversionViewEvent(toRemoveView));
		BatchClassManagementEventBus.fireEvent(new FetchNamedGroupEvent(toRemoveView));
		BatchClassManagementEventBus.fireEvent(new SubStringViewEvent(toRemoveView));
		BatchClassManagementEventBus.fireEvent(new ChangeCaseEvent(toRemoveView));
		BatchClassManagementEventBus.fireEvent(new PrefixViewEvent(toRemoveView));
		BatchClassManagementEventBus.fireEvent(new SuffixViewEvent(toRemoveView));
	}
	/**
	 * This method sets the CSS style name of the panel and checkboxes.
	 */
	private void setStyleName() {
		// addStyleName adds to any class names set by the template rather than replacing them.
		formatOptionContainer.addStyleName("formatOptionPanel");
		formatOptionContainer.addStyleName("dialogBoxHeaderStyle");
		prefixCheckBox.addStyleName("prefixCheckBox");
		suffixCheckBox.addStyleName("suffixCheckBox");
		replaceCheckBox.addStyleName("replaceCheckBox");
		changeCaseCheckBox.addStyleName("changeCaseCheckBox");
		subStringCheckBox.addStyleName("subStringCheckBox");
		changeCurrencyCheckBox.addStyleName("changeCurrencyCheckBox");
		fetchNamedGroupCheckBox.addStyleName("fetchNamedGroupCheckBox");
		dateConversionCheckBox.addStyleName("dateConversionCheckBox");
	}

	/**
	 * This method sets the panel header and the checkbox labels.
	 */
	private void initialiseTestPanelItems() {
		// The header must be visible for the heading text to show; all label texts are looked up
		// by key in LocaleDictionary, so label wording changes there, not here.
		formatOptionContainer.setHeaderVisible(true);
		formatOptionContainer.setHeadingText(LocaleDictionary.getConstantValue("format_options"));
		prefixCheckBox.setText(LocaleDictionary.getConstantValue("format_extraction_prefix_label"));
		suffixCheckBox.setText(LocaleDictionary.getConstantValue("format_extraction_suffix_label"));
		replaceCheckBox.setText(LocaleDictionary.getConstantValue("format_extraction_replace_label"));
		changeCaseCheckBox.setText(LocaleDictionary.getConstantValue("format_extraction_change_case_label"));
		subStringCheckBox.setText(LocaleDictionary.getConstantValue("format_extraction_sub_string_label"));
		changeCurrencyCheckBox.setText(LocaleDictionary.getConstantValue("format_extraction_change_currency_label"));
		fetchNamedGroupCheckBox.setText(LocaleDictionary.getConstantValue("format_extraction_fetch_named_group_label"));
		dateConversionCheckBox.setText(LocaleDictionary.getConstantValue("format_extraction_date_conversion_label"));
	}
	
	/**
	 * The options region gives this view its size: the panel (the root of the view) lays out its check boxes in it.
	 */
	@Override
	public void onResize() {
		// Relays the resize to the root panel so its check boxes are laid out again at the new
		// size.
		formatOptionContainer.forceLayout();
	}

	/**
	 * This method enables all the checkboxes
	 */
	public void enableAllCheckBox() {
		// Changes only the enabled state; ticked values, the presenter's order and child views are
		// left as they are.
		boolean isEnable = true;
		prefixCheckBox.setEnabled(isEnable);
		suffixCheckBox.setEnabled(isEnable);
		changeCaseCheckBox.setEnabled(isEnable);
		subStringCheckBox.setEnabled(isEnable);
		fetchNamedGroupCheckBox.setEnabled(isEnable);
		dateConversionCheckBox.setEnabled(isEnable);
		replaceCheckBox.setEnabled(isEnable);
		changeCurrencyCheckBox.setEnabled(isEnable);
	}

	/**
	 * this method unselect all the checkboxes;
	 */
	public void unselectAllCheckBox() {
		// The two-argument form fires ValueChangeEvent for each box whose value actually changes,
		// so every box that was ticked runs its handler: the option leaves the presenter's order,
		// its remove event fires and the batch class is marked dirty.
		Boolean unCheck = false;
		replaceCheckBox.setValue(unCheck,true);
		changeCurrencyCheckBox.setValue(unCheck,true);
		fetchNamedGroupCheckBox.setValue(unCheck,true);
		subStringCheckBox.setValue(unCheck,true);
		prefixCheckBox.setValue(unCheck,true);
		suffixCheckBox.setValue(unCheck,true);
		changeCaseCheckBox.setValue(unCheck,true);
		dateConversionCheckBox.setValue(unCheck,true);
	}

	/**
	 * This method clears all the rendered views for FormatExtractionOption
	 */
	public void clearAllViews(){
		// Removes every child view without touching the boxes or the presenter, so ticks can be
		// left showing with no matching view.
		BatchClassManagementEventBus.fireEvent(new ClearFormatExtractionChildViewsEvent());
	}
}
