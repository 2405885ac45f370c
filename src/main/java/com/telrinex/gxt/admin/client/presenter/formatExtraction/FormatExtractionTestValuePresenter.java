/*
 * Runs the sample value from the view through the formatting configured in the controller's
 * FormatExtractionDTO and shows the result. On TestFormatOperationsEvent, exactly one path is
 * chosen in priority order: date rules, then currency conversion, then a named regex group. These
 * three go to the server through rpcService with the screen masked. When none applies, the common
 * operations run locally. A named-group result also passes through those common operations. Both
 * bind and ResetFormatOperationsEvent clear all the view's text fields.
 */
package com.telrinex.gxt.admin.client.presenter.formatExtraction;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.ResetFormatOperationsEvent;
import com.telrinex.gxt.admin.client.event.TestFormatOperationsEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.formatExtraction.FormatExtractionTestValueView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.ScreenMaskUtility;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.shared.dto.FormatDateRulesDTO;
import com.telrinex.gxt.core.shared.dto.FormatExtractionDTO;
import com.telrinex.gxt.core.shared.dto.FormatReplaceRulesDTO;
import com.telrinex.gxt.core.shared.dto.SupportedCurrencyDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

import java.util.List;

public class FormatExtractionTestValuePresenter extends BatchClassInlinePresenter<FormatExtractionTestValueView> {

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);
	/**
	 * Replaced on every test event and read by applyCommonFormatOperations, including from the
	 * named-group callback. A second test event fired before that callback returns changes which
	 * DTO the callback formats with.
	 */
	FormatExtractionDTO formatExtractionDTO;

	public FormatExtractionTestValuePresenter(BatchClassManagementController controller, FormatExtractionTestValueView view) {
		super(controller, view);

	}

	@Override
	public void bind() {
		view.clearAllTextFields();
	}

	interface CustomEventBinder extends EventBinder<FormatExtractionTestValuePresenter> {
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	@EventHandler
	public void handleTestFormattingEvent(final TestFormatOperationsEvent event) {
		formatExtractionDTO = controller.getFormatExtractionDTO();
		boolean isFormatExtractionPanelValid = controller.getFormatExtractionPresenter().isValid();
		String textFieldValue = view.getSampleValueTextField();
		String sampleValue = "";
		// Testing needs three things: a non-empty sample, a valid format extraction panel, and an
		// existing DTO. Otherwise only a warning dialog is shown and the formatted value is left
		// as it was.
		if (!StringUtil.isNullOrEmpty(textFieldValue) && isFormatExtractionPanelValid && null != formatExtractionDTO) {
			sampleValue = textFieldValue;
			SupportedCurrencyDTO conversionFrom = formatExtractionDTO.getOldcurrency();
			SupportedCurrencyDTO conversionTo = formatExtractionDTO.getNewcurrency();
			String regexPattern = formatExtractionDTO.getRegexPattern();
			String namedGroup = formatExtractionDTO.getNameGroup();
			List<FormatDateRulesDTO> formatDateRuleList = formatExtractionDTO.getFormatDateRulesList(false);

			// Date rules take precedence over a currency pair, and a currency pair over a named
			// group. On the date and currency paths the prefix, suffix, substring, replace and
			// case settings are not applied, since those callbacks set the server result directly.
			if (!CollectionUtil.isEmpty(formatDateRuleList)) {
				applyDateConversionFormatting(textFieldValue, formatDateRuleList);

			} else if (null != conversionFrom && null != conversionTo) {
				applyCurrencyConversion(conversionFrom, conversionTo);

			} else if (!StringUtil.isNullOrEmpty(namedGroup) && !StringUtil.isNullOrEmpty(regexPattern)) {
				applyFetchNamedGroup(sampleValue, regexPattern, namedGroup);
			} else {
				applyCommonFormatOperations(sampleValue);
			}
		} else {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"),
					LocaleDictionary.getMessageValue("enter_valid_sample_value"), DialogIcon.WARNING);
		}
	}

	/**
	 * Both callbacks unmask first, so the mask set here is lifted on success and on failure. A
	 * failure also empties the formatted value before showing the error dialog.
	 */
	private void applyDateConversionFormatting(String sampleValue, List<FormatDateRulesDTO> formatDateRuleList) {
		ScreenMaskUtility.maskScreen();
		rpcService.applyFormatDateConversion(sampleValue, formatDateRuleList, new AsyncCallback<String>() {

			@Override
			public void onSuccess(final String result) {
				ScreenMaskUtility.unmaskScreen();
				view.setFormattedValue(result);
			}

			@Override
			public void onFailure(Throwable caught) {
				ScreenMaskUtility.unmaskScreen();
				view.setFormattedValue("");
				String errorMessage = LocaleDictionary.getMessageValue("date_conversion_error_message");
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), errorMessage,
						DialogIcon.ERROR);
			}
		});
	}

	/**
	 * To apply currency conversion on the text value entered in the sample value field and display it in formatted value
	 * 
	 * @param conversionFrom - Old currency selected (text and key associated)
	 * @param conversionTo - New currency selected (text and key associated)
	 */
	private void applyCurrencyConversion(final SupportedCurrencyDTO conversionFrom, final SupportedCurrencyDTO conversionTo) {
		final String oldCurrencyName = conversionFrom.getCurrencyCode();
		final int oldCurrencyId = conversionFrom.getId();
		final String newCurrencyName = conversionTo.getCurrencyCode();
		final int newCurrencyId = conversionTo.getId();
		ScreenMaskUtility.maskScreen();
		// The sample is read from the view again at call time and passed with the id and currency
		// code of each currency.
		final String textFieldValue = view.getSampleValueTextField();
		rpcService.applyCurrencyConversion(oldCurrencyId, oldCurrencyName, newCurrencyId, newCurrencyName, textFieldValue,
				new AsyncCallback<String>() {

					@Override
					public void onFailure(Throwable caught) {
						ScreenMaskUtility.unmaskScreen();
						final String exceptionMsg = caught.getLocalizedMessage();
						// When the server's message contains the key enter_valid_sample_value, a
						// warning naming that problem is shown. Any other failure gets the generic
						// currency error. The formatted value is emptied in both cases.
						if (!StringUtil.isNullOrEmpty(exceptionMsg) && exceptionMsg.contains("enter_valid_sample_value")) {
							DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"),
									LocaleDictionary.getMessageValue("enter_valid_sample_value"), DialogIcon.WARNING);
						} else {
							DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
									LocaleDictionary.getMessageValue("currency_conversion_error_message"), DialogIcon.ERROR);
						}
						view.setFormattedValue("");
					}

					@Override
					public void onSuccess(String result) {
						ScreenMaskUtility.unmaskScreen();
						view.setFormattedValue(result);
					}
				});
	}

	/**
	 * To apply date conversion on the text value entered in the sample value field and display it in formatted value
	 * 
	 * @param fromDateInfo - Old date selected (text and key associated)
	 * @param toDateInfo - New date selected (text and key associated)
	 */
	private void applyDateConversionFormatting(final String fromDateInfo, final String toDateInfo) {
		final String sampleValue = view.getSampleValueTextField();
		ScreenMaskUtility.maskScreen();
		rpcService.applyFormatDateConversion(sampleValue, fromDateInfo, toDateInfo, new AsyncCallback<String>() {

			@Override
			public void onSuccess(final String result) {
				ScreenMaskUtility.unmaskScreen();
				view.setFormattedValue(result);
			}

			@Override
			public void onFailure(Throwable caught) {
				ScreenMaskUtility.unmaskScreen();
				view.setFormattedValue("");
				String errorMessage = LocaleDictionary.getMessageValue("date_conversion_error_message");
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), errorMessage,
						DialogIcon.ERROR);
			}
		});
	}

	private void applyFetchNamedGroup(String sampleValue, String regexPattern, String namedGroup) {
		ScreenMaskUtility.maskScreen();
		rpcService.applyNamedRegexGroupFormat(sampleValue, regexPattern, namedGroup, new AsyncCallback<String>() {

			@Override
			public void onSuccess(final String result) {
				ScreenMaskUtility.unmaskScreen();
				// A null result leaves the formatted value unchanged with no dialog. On failure
				// the formatted value is also left as it was, unlike the date and currency paths,
				// which empty it.
				if (null != result) {
					applyCommonFormatOperations(result);
				}

			}

			@Override
			public void onFailure(final Throwable caught) {
				ScreenMaskUtility.unmaskScreen();
				String errorMessage = LocaleDictionary.getMessageValue("fetch_named_group_error_message");
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), errorMessage,
						DialogIcon.ERROR);
			}
		});
	}

	/**
	 * To set the output in the formatted value of the Test format panel
	 * 
	 * @param value - sample value needed to test format operations
	 */
	private void applyCommonFormatOperations(String value) {
		String formattedValue = value;
		String prefix = formatExtractionDTO.getPrefix();
		String suffix = formatExtractionDTO.getSuffix();
		boolean isChangeToUpperChecked = formatExtractionDTO.isChangeToUpperCase();
		boolean isChangeToLowerChecked = formatExtractionDTO.isChangeToLowerCase();
		int subStringEndIndex = formatExtractionDTO.getSubstringTillIndex();
		// The stored from index is 1-based, so it is shifted here, while the till index is used as
		// Java's exclusive end. For "ABCDEFG" with from 2 and till 5, this gives substring(1, 5),
		// which is "BCDE". The reset pair 0/0 yields a start of -1, and any out-of-range pair
		// fails the check. In both cases the value is left uncut.
		int subStringStartIndex = formatExtractionDTO.getSubstringFromIndex() - 1;
		List<FormatReplaceRulesDTO> replaceValueList = formatExtractionDTO.getFormatReplaceRulesDTOList();
		if (subStringEndIndex >= 0 && subStringStartIndex >= 0 && subStringStartIndex < formattedValue.length()
				&& subStringEndIndex <= formattedValue.length() && subStringStartIndex <= subStringEndIndex) {
			formattedValue = formattedValue.substring(subStringStartIndex, subStringEndIndex);
		}
		// apply each active replace rule on formattedValue, replacing all or only the first match
		if (null != replaceValueList && !CollectionUtil.isEmpty(replaceValueList)) {
			// Rules run in list order, each on the output of the one before. Deleted or null rules
			// and rules missing either string are skipped.
			for (FormatReplaceRulesDTO replaceRulesDTO : replaceValueList) {
				if (null != replaceRulesDTO && !replaceRulesDTO.isDeleted()) {
					String replaceFrom = replaceRulesDTO.getReplaceFrom();
					String replaceTo = replaceRulesDTO.getReplaceTo();
					boolean replaceAll = replaceRulesDTO.isReplaceAll();
					if (null != replaceFrom && null != replaceTo) {
						// Both strings go to String.replaceAll/replaceFirst as a regex and a
						// replacement. A lone "$" is therefore escaped to mean a literal dollar
						// sign, while any other regex characters keep their special meaning.
						if (replaceFrom.equals("$")) {
							replaceFrom = "\\$";
						}
						if (replaceTo.equals("$")) {
							replaceTo = "\\$";
						}
						if (replaceAll) {
							formattedValue = formattedValue.replaceAll(replaceFrom, replaceTo);
						} else {
							formattedValue = formattedValue.replaceFirst(replaceFrom, replaceTo);
						}
					}
				}
			}
		}
		// When both case options are set, lower case runs last and wins.
		if (isChangeToUpperChecked) {
			formattedValue = formattedValue.toUpperCase();
		}
		if (isChangeToLowerChecked) {
			formattedValue = formattedValue.toLowerCase();
		}
		// Prefix and suffix are added after the case change, so they keep their own letter case.
		if (!StringUtil.isNullOrEmpty(prefix)) {
			formattedValue = prefix + formattedValue;
		}
		if (!StringUtil.isNullOrEmpty(suffix)) {
			formattedValue = formattedValue + suffix;
		}
		view.clearTextFields();
		view.setFormattedValue(formattedValue);
	}

	/**
	 * Clears every text field in the view. The cached formatExtractionDTO is not reset.
	 */
	@EventHandler
	public void handleResetViewOperation(final ResetFormatOperationsEvent event) {
		view.clearAllTextFields();
	}
}
