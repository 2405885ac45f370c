/*
 * Runs the configured format extraction on a sample value typed by the user and shows the result
 * in the view. A TestFormatOperationsEvent reads the controller's current settings into a shared
 * field, checks them, and then picks exactly one path: date rules, currency conversion, regex
 * named group, or the local operations (substring, replace, case, prefix, suffix). Date, currency
 * and named-group paths call the server asynchronously, masking the screen until the reply
 * arrives. A named-group result is fed back through the local operations, which read the shared
 * field, so that field must be set by the event handler first. A ResetFormatOperationsEvent clears
 * the text fields.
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

	private static final CustomEventBinder eventBinder = GWT.<CustomEventBinder> create(CustomEventBinder.class);

	/**
	 * Refreshed from the controller on every test event and read later by
	 * applyCommonFormatOperations, including from the named-group callback, which may run after a
	 * newer test event has replaced it.
	 */
	FormatExtractionDTO formatExtractionDTO;

	interface CustomEventBinder extends EventBinder<FormatExtractionTestValuePresenter> {
	}

	public FormatExtractionTestValuePresenter(BatchClassManagementController controller, FormatExtractionTestValueView aView) {
		super(controller, aView);
	}

	@Override
	public void bind() {
		// Starts each binding with empty sample and result fields.
		view.clearAllTextFields();
	}

	public void injectEvents(EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	@SuppressWarnings("deprecation")
	@EventHandler
	public void handleTestFormattingEvent(TestFormatOperationsEvent event) {
		formatExtractionDTO = controller.getFormatExtractionDTO();
		boolean isValid = controller.getFormatExtractionPresenter().isValid();
		final String sampleValue = view.getSampleValueTextField();
		// Stays empty unless the checks below pass; only the named-group and local paths read it.
		String valueToFormat = "";
		// A non-empty sample and saved, valid settings are all required. Otherwise only a warning is
		// shown and the formatted value is left as it was.
		if (!StringUtil.isNullOrEmpty(sampleValue) && isValid && null != formatExtractionDTO) {
			valueToFormat = sampleValue;
			SupportedCurrencyDTO oldCurrency = formatExtractionDTO.getOldcurrency();
			SupportedCurrencyDTO newCurrency = formatExtractionDTO.getNewcurrency();
			String regexPattern = formatExtractionDTO.getRegexPattern();
			String nameGroup = formatExtractionDTO.getNameGroup();
			// The date branch wins over all others: if any date rules are present, currency and
			// named-group settings are ignored for this test.
			List<FormatDateRulesDTO> dateRules = formatExtractionDTO.getFormatDateRulesList(false);
			if (!CollectionUtil.isEmpty(dateRules)) {
				applyDateConversionFormatting(sampleValue, dateRules);
			} else if (null != oldCurrency && null != newCurrency) {
				// The currency path reads the sample from the view again instead of taking it as
				// an argument; both hold the same text here.
				applyCurrencyConversion(oldCurrency, newCurrency);
			} else if (!StringUtil.isNullOrEmpty(nameGroup) && !StringUtil.isNullOrEmpty(regexPattern)) {
				applyFetchNamedGroup(valueToFormat, regexPattern, nameGroup);
			} else {
				// Reached when no date rules, no complete currency pair and no complete
				// regex/group pair are configured.
				applyCommonFormatOperations(valueToFormat);
			}
		} else {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"),
					LocaleDictionary.getMessageValue("enter_valid_sample_value"), DialogIcon.WARNING);
		}
	}

	/**
	 * This method calls the service for applying the date conversion operations and set the value to the view.
	 * 
	 * @param sampleValue {@link String}
	 * @param dateRules {@link List}<{@link FormatDateRulesDTO}>
	 */
	private void applyDateConversionFormatting(String sampleValue, List<FormatDateRulesDTO> dateRules) {
		// Both callbacks below unmask, so the mask is lifted whether the call succeeds or fails.
		ScreenMaskUtility.maskScreen();
		rpcService.applyFormatDateConversion(sampleValue, dateRules, new AsyncCallback<String>() {

			@Override
			public void onSuccess(String formattedValue) {
				ScreenMaskUtility.unmaskScreen();
				view.setFormattedValue(formattedValue);
			}

			@Override
			public void onFailure(Throwable caught) {
				ScreenMaskUtility.unmaskScreen();
				// Clears any earlier result so a stale value is not shown beside the error dialog.
				view.setFormattedValue("");
				final String message = LocaleDictionary.getMessageValue("date_conversion_error_message");
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), message, DialogIcon.ERROR);
			}
		});

	}

	/**
	 * This method calls a service and set the formatted value to the view
	 * 
	 * @param oldCurrency {@link SupportedCurrencyDTO}
	 * @param newCurrency {@link SupportedCurrencyDTO}
	 */
	private void applyCurrencyConversion(SupportedCurrencyDTO oldCurrency, SupportedCurrencyDTO newCurrency) {
		final String oldCode = oldCurrency.getCurrencyCode();
		final int oldId = oldCurrency.getId();
		final String newCode = newCurrency.getCurrencyCode();
		final int newId = newCurrency.getId();
		ScreenMaskUtility.maskScreen();
		String sampleValue = view.getSampleValueTextField();
		rpcService.applyCurrencyConversion(oldId, oldCode, newId, newCode, sampleValue, new AsyncCallback<String>() {

			@Override
			public void onFailure(Throwable caught) {
				ScreenMaskUtility.unmaskScreen();
				String errorMessage = caught.getLocalizedMessage();
				// The server's error text is searched for the message key; if found, the failure
				// is shown as an invalid-sample warning rather than a conversion error.
				if (!StringUtil.isNullOrEmpty(errorMessage)
						&& errorMessage.contains("enter_valid_sample_value")) {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"),
							LocaleDictionary.getMessageValue("enter_valid_sample_value"), DialogIcon.WARNING);
				} else {
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
							LocaleDictionary.getMessageValue("currency_conversion_error_message"),
							DialogIcon.ERROR);
				}
				// The result is cleared after either dialog.
				view.setFormattedValue("");
			}

			@Override
			public void onSuccess(String formattedValue) {
				ScreenMaskUtility.unmaskScreen();
				view.setFormattedValue(formattedValue);
			}
		});
	}

	/**
	 * This method is used to perform date conversion operations and set the formatted value to view.
	 * 
	 * @param inputFormat {@link String}
	 * @param outputFormat {@link String}
	 */
	private void applyDateConversionFormatting(String inputFormat, String outputFormat) {
		// Takes the sample from the view rather than from a parameter, and sends the input and
		// output date formats to the server, which does the conversion.
		final String sampleValue = view.getSampleValueTextField();
		ScreenMaskUtility.maskScreen();
		rpcService.applyFormatDateConversion(sampleValue, inputFormat, outputFormat, new AsyncCallback<String>() {

			@Override
			public void onSuccess(String formattedValue) {
				ScreenMaskUtility.unmaskScreen();
				view.setFormattedValue(formattedValue);
			}

			@Override
			public void onFailure(Throwable caught) {
				ScreenMaskUtility.unmaskScreen();
				view.setFormattedValue("");
				final String message = LocaleDictionary.getMessageValue("date_conversion_error_message");
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), message, DialogIcon.ERROR);
			}
		});
	}

	/**
	 * This method performs fetch named group operations and set the formatted value to view.
	 * 
	 * @param value {@link String}
	 * @param regexPattern {@link String}
	 * @param nameGroup {@link String}
	 */
	private void applyFetchNamedGroup(String value, String regexPattern, String nameGroup) {
		ScreenMaskUtility.maskScreen();
		rpcService.applyNamedRegexGroupFormat(value, regexPattern, nameGroup, new AsyncCallback<String>() {

			@Override
			public void onSuccess(String groupValue) {
				ScreenMaskUtility.unmaskScreen();
				// A null group value leaves the displayed result unchanged and shows no message;
				// otherwise the extracted group goes through substring, replace, case and affix
				// steps, so those settings apply to the group, not the whole sample.
				if (null != groupValue) {
					applyCommonFormatOperations(groupValue);
				}
			}

			@Override
			public void onFailure(Throwable caught) {
				ScreenMaskUtility.unmaskScreen();
				String message = LocaleDictionary.getMessageValue("fetch_named_group_error_message");
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), message, DialogIcon.ERROR);
			}
		});
	}

	/**
	 * This method performs format operations related to substring,replace,prefix,suffix,changecase operations.
	 * 
	 * @param value - {@link String}
	 */
	private void applyCommonFormatOperations(String value) {
		// Steps run in a fixed order, each on the previous output: substring, replace rules, case
		// change, prefix, then suffix.
		String formatted = value;
		String prefix = formatExtractionDTO.getPrefix();
		String suffix = formatExtractionDTO.getSuffix();
		boolean changeToUpperCase = formatExtractionDTO.isChangeToUpperCase();
		boolean changeToLowerCase = formatExtractionDTO.isChangeToLowerCase();
		int substringTillIndex = formatExtractionDTO.getSubstringTillIndex();
		// The stored start index is one-based and converted here to zero-based; a stored 0 becomes
		// -1, which skips the substring step.
		int substringFromIndex = formatExtractionDTO.getSubstringFromIndex() - 1;
		List<FormatReplaceRulesDTO> replaceRules = formatExtractionDTO.getFormatReplaceRulesDTOList();
		// If either index falls outside the value, or the start lies after the end, the substring
		// step is skipped without any message.
		if (substringTillIndex >= 0 && substringFromIndex >= 0 && (substringFromIndex < formatted.length())
				&& (substringTillIndex <= formatted.length()) && substringFromIndex <= substringTillIndex) {
			// The end index is exclusive, so on "ABCDEF" a stored start of 2 (zero-based 1) and
			// end of 4 give "BCD".
			formatted = formatted.substring(substringFromIndex, substringTillIndex);
		}
		if (null != replaceRules && !CollectionUtil.isEmpty(replaceRules)) {
			// Rules run in list order, each on the output of the one before it; null and deleted
			// rules are skipped.
			for (FormatReplaceRulesDTO rule : replaceRules) {
				if (null != rule && !rule.isDeleted()) {
					String replaceFrom = rule.getReplaceFrom();
					String replaceTo = rule.getReplaceTo();
					boolean replaceAll = rule.isReplaceAll();
					if (null != replaceFrom && null != replaceTo) {
						// replaceAll and replaceFirst read the search text as a regex, where a
						// lone "$" is an end anchor; escaping it matches a literal dollar sign.
						if (replaceFrom.equals("$")) {
							replaceFrom = "\\$";
						}

						// In a replacement string "$" starts a group reference, so a lone "$" is
						// escaped to insert a literal dollar sign.
						if (replaceTo.equals("$")) {
							replaceTo = "\\$";
						}

						if (replaceAll) {
							formatted = formatted.replaceAll(replaceFrom, replaceTo);
						} else {
							formatted = formatted.replaceFirst(replaceFrom, replaceTo);
						}
					}
				}
			}
		}
		// If both case flags are set, the lower-case step runs last and wins.
		if (changeToUpperCase) {
			formatted = formatted.toUpperCase();
		}
		if (changeToLowerCase) {
			formatted = formatted.toLowerCase();
		}
		// Affixes are added after the case change, so "abc" with upper case and prefix "x-"
		// becomes "x-ABC" and the prefix keeps its own case.
		if (!StringUtil.isNullOrEmpty(prefix)) {
			formatted = prefix + formatted;
		}
		if (!StringUtil.isNullOrEmpty(suffix)) {
			formatted = formatted + suffix;
		}

		// Other text fields are cleared before the new result is shown.
		view.clearTextFields();
		view.setFormattedValue(formatted);
	}

	@EventHandler
	public void handleResetViewOperation(ResetFormatOperationsEvent event) {
		view.clearAllTextFields();
	}

}
