package com.telrinex.gxt.admin.client.view.formatExtraction;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.formatExtraction.FormatExtractionUserInputPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.telrinex.gxt.core.shared.dto.FormatDateRulesDTO;
import com.telrinex.gxt.core.shared.dto.FormatExtractionDTO;
import com.telrinex.gxt.core.shared.dto.FormatReplaceRulesDTO;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;

import java.util.List;

/**
 * Inputs of the formatting options of a field: one child view per option the user added (prefix, suffix, change case,
 * substring, currency conversion, fetch named group, date conversion, replace), shown in the order they were added.
 */
public class FormatExtractionUserInputView extends BatchClassInlineView<FormatExtractionUserInputPresenter> {

	private final VerticalLayoutContainer container;

	private final FormatExtractionPrefixView prefixView;

	private final FormatExtractionSuffixView suffixView;

	private final FormatExtractionChangeCaseView changeCaseView;

	private final FormatExtractionSubStringView subStringView;

	private final FormatExtractionCurrencyConversionView currencyConversionView;

	private final FormatExtractionFetchNamedGroupView fetchNamedGroupView;

	private final FormatExtractionDateConversionView dateConversionView;

	private final FormatExtractionReplaceValueView replaceView;

	public FormatExtractionUserInputView() {
		super();
		container = new VerticalLayoutContainer();
		// Scrolls vertically once the added option views are taller than the panel.
		container.setScrollMode(com.sencha.gxt.core.client.dom.ScrollSupport.ScrollMode.AUTOY);
		prefixView = new FormatExtractionPrefixView();
		suffixView = new FormatExtractionSuffixView();
		changeCaseView = new FormatExtractionChangeCaseView();
		subStringView = new FormatExtractionSubStringView();
		currencyConversionView = new FormatExtractionCurrencyConversionView();
		fetchNamedGroupView = new FormatExtractionFetchNamedGroupView();
		dateConversionView = new FormatExtractionDateConversionView();
		replaceView = new FormatExtractionReplaceValueView();
		// All option views exist before the widget is set up, so any add or reset can run at once.
		initWidget(container);
		addStyleName("formatExtractionUserInputView");
	}

	private void addChild(final Widget child) {
		// A view that is already shown is not added twice. Width 1 fills the container, and height
		// -1 keeps the child's own height.
		if (container.getWidgetIndex(child) < 0) {
			container.add(child, new VerticalLayoutData(1, -1));
			container.forceLayout();
		}
	}

	private void removeChild(final Widget child) {
		// remove returns false for a view that is not shown; then no layout pass runs.
		if (container.remove(child)) {
			container.forceLayout();
		}
	}

	/**
	 * Removes the option view of an option the user took off: the option's values are taken out of the field's format
	 * (a format left without options is flagged deleted), so they are neither tested nor stored.
	 */
	private void removeOption(final Widget child, final FormattingOptions option) {
		// Checked before removal, because removeChild makes isShown false. The format is changed
		// only when the view was really on screen.
		final boolean shown = isShown(child);
		removeChild(child);
		final FormatExtractionDTO format = presenter.getFormatExtractionDTO();
		if (shown && null != format) {
			switch (option) {
				case PREFIX:
					format.setPrefix(null);
					break;
				case SUFFIX:
					format.setSuffix(null);
					break;
				case CHANGE_CASE:
					format.setChangeToUpperCase(false);
					format.setChangeToLowerCase(false);
					break;
				case SUB_STRING:
					// Zero means no substring; initialiseSubStringView fills the view only when
					// the from index is above 0.
					format.setSubstringFromIndex(0);
					format.setSubstringTillIndex(0);
					break;
				case CHANGE_CURRENCY:
					format.setOldcurrency(null);
					format.setNewcurrency(null);
					break;
				case FETCH_NAMED_GROUP:
					format.setRegexPattern(null);
					format.setNameGroup(null);
					break;
				case DATE_CONVERSION:
					presenter.markAllDateChildsAsDeleted();
					break;
				// The default covers REPLACE.
				default:
					presenter.markAllReplaceChildsAsDeleted();
					break;
			}
			// Writes the changed format back after any option is cleared.
			presenter.saveValuesInIndexField();
		}
	}

	/**
	 * Shows the child views of the options the user added for the selected field, in the order they were added.
	 */
	public void generateOnLoadView() {
		// Cleared first so a reload drops the views of the previously selected field.
		container.clear();
		final BatchClassManagementController controller = presenter.getController();
		final FieldTypeDTO field = controller.getSelectedFieldType();
		if (null != field && null != field.getDocTypeDTO()) {
			// The key is the document type name and the field name joined by "_", so document type
			// "Invoice" with field "Total" gives "Invoice_Total".
			final List<FormattingOptions> options = controller.getFormatOptionForIF().get(
					field.getDocTypeDTO().getName() + "_" + field.getName());
			if (null != options) {
				for (final FormattingOptions option : options) {
					// An option listed twice still shows its view once, because addChild skips a
					// view that is already shown.
					addChild(getChildView(option));
				}
			}
		}
	}

	private Widget getChildView(final FormattingOptions option) {
		final Widget view;
		switch (option) {
			case PREFIX:
				view = prefixView;
				break;
			case SUFFIX:
				view = suffixView;
				break;
			case CHANGE_CASE:
				view = changeCaseView;
				break;
			case SUB_STRING:
				view = subStringView;
				break;
			case CHANGE_CURRENCY:
				view = currencyConversionView;
				break;
			case FETCH_NAMED_GROUP:
				view = fetchNamedGroupView;
				break;
			case DATE_CONVERSION:
				view = dateConversionView;
				break;
			// The default covers REPLACE.
			default:
				view = replaceView;
				break;
		}
		return view;
	}

	public void forceLayout() {
		container.forceLayout();
	}

	/**
	 * Public so that the parent panel can run it once it has laid itself out: the option views are laid out again in
	 * the size the parent just gave this view.
	 */
	@Override
	public void onLoad() {
		super.onLoad();
		container.forceLayout();
	}

	/**
	 * @return how many option views are shown
	 */
	public int getUserInputChildCount() {
		return container.getWidgetCount();
	}

	/**
	 * @return true when every option view shown holds valid values
	 */
	public boolean isValid() {
		boolean valid = true;
		if (isShown(prefixView)) {
			// &= checks every shown view even after one has failed. The change case view is left
			// out of this check.
			valid &= prefixView.isValid();
		}
		if (isShown(suffixView)) {
			valid &= suffixView.isValid();
		}
		if (isShown(subStringView)) {
			valid &= subStringView.isValid();
		}
		if (isShown(currencyConversionView)) {
			valid &= currencyConversionView.isValid();
		}
		if (isShown(fetchNamedGroupView)) {
			valid &= fetchNamedGroupView.isValid();
		}
		if (isShown(dateConversionView)) {
			valid &= dateConversionView.isValid();
		}
		if (isShown(replaceView)) {
			valid &= replaceView.isValid();
		}
		return valid;
	}

	private boolean isShown(final Widget child) {
		return container.getWidgetIndex(child) >= 0;
	}

	/**
	 * Adds a row to the replace view.
	 */
	public void addReplaceChild() {
		replaceView.addReplaceViewChild();
	}

	public void initialisePefixView() {
		addChild(prefixView);
		final FormatExtractionDTO format = presenter.getFormatExtractionDTO();
		if (null != format) {
			prefixView.setTextFieldValues(format.getPrefix());
		}
	}

	public void removePrefixView() {
		removeOption(prefixView, FormattingOptions.PREFIX);
	}

	public void initialiseSuffixView() {
		addChild(suffixView);
		final FormatExtractionDTO format = presenter.getFormatExtractionDTO();
		if (null != format) {
			suffixView.setTextFieldValues(format.getSuffix());
		}
	}

	public void removeSuffixView() {
		removeOption(suffixView, FormattingOptions.SUFFIX);
	}

	public void initialiseChangeCaseView() {
		addChild(changeCaseView);
		final FormatExtractionDTO format = presenter.getFormatExtractionDTO();
		if (null != format) {
			changeCaseView.setRadioButtonValue(format.isChangeToLowerCase(), format.isChangeToUpperCase());
		}
	}

	public void removeChangeCaseView() {
		removeOption(changeCaseView, FormattingOptions.CHANGE_CASE);
	}

	public void initialiseSubStringView() {
		addChild(subStringView);
		final FormatExtractionDTO format = presenter.getFormatExtractionDTO();
		// A from index of 0 counts as no substring, so the fields are left as they are.
		if (null != format && format.getSubstringFromIndex() > 0) {
			subStringView.setTextFieldValues(format.getSubstringFromIndex(), format.getSubstringTillIndex());
		}
	}

	public void removeSubStringView() {
		removeOption(subStringView, FormattingOptions.SUB_STRING);
	}

	public void initialiseCurrencyConversionView() {
		// Unlike the other options, this view is not filled from the field's format.
		addChild(currencyConversionView);
	}

	public void removeCurrencyConversionView() {
		removeOption(currencyConversionView, FormattingOptions.CHANGE_CURRENCY);
	}

	public void initialiseFetchNamedGroupView() {
		addChild(fetchNamedGroupView);
		final FormatExtractionDTO format = presenter.getFormatExtractionDTO();
		if (null != format) {
			fetchNamedGroupView.setTextFieldValues(format.getRegexPattern(), format.getNameGroup());
		}
	}

	public void removeFetchNamedGroupView() {
		removeOption(fetchNamedGroupView, FormattingOptions.FETCH_NAMED_GROUP);
	}

	/**
	 * Shows the date conversion view with a row per date rule of the field's format, one empty row when it has none.
	 */
	public void initialiseDateConversionView() {
		addChild(dateConversionView);
		// addChild does nothing for a view that is already shown, so the old rows are cleared here
		// before refilling.
		dateConversionView.clearView();
		final FormatExtractionDTO format = presenter.getFormatExtractionDTO();
		final List<FormatDateRulesDTO> dateRules = null == format ? null : format.getFormatDateRulesList(false);
		if (null == dateRules || dateRules.isEmpty()) {
			dateConversionView.addDateViewChild();
		} else {
			dateConversionView.generateDateView(dateRules);
		}
	}

	public void removeDateConversionView() {
		removeOption(dateConversionView, FormattingOptions.DATE_CONVERSION);
	}

	/**
	 * Shows the replace view with a row per replace rule of the field's format, one empty row when it has none.
	 */
	public void initialiseReplaceView() {
		addChild(replaceView);
		// Cleared for the same reason as the date view: an already shown view would otherwise keep
		// its old rows.
		replaceView.clearView();
		final FormatExtractionDTO format = presenter.getFormatExtractionDTO();
		final List<FormatReplaceRulesDTO> replaceRules = null == format ? null : format.getFormatReplaceRulesList(false);
		if (null == replaceRules || replaceRules.isEmpty()) {
			replaceView.addReplaceViewChild();
		} else {
			replaceView.generateReplaceView(replaceRules);
		}
	}

	public void removeReplaceView() {
		removeOption(replaceView, FormattingOptions.REPLACE);
	}

	/**
	 * The reset methods clear an option view and take it off the screen (the field's format is left as it is).
	 */
	public void resetPrefixView() {
		prefixView.clearFields();
		removeChild(prefixView);
	}

	public void resetSuffixView() {
		suffixView.clearFields();
		removeChild(suffixView);
	}

	public void resetChangeCaseView() {
		changeCaseView.clearFields();
		removeChild(changeCaseView);
	}

	public void resetSubStringView() {
		subStringView.clearFields();
		removeChild(subStringView);
	}

	public void resetCurrencyConVersionView() {
		currencyConversionView.clearValues();
		removeChild(currencyConversionView);
	}

	public void resetFetchNamedGroupView() {
		fetchNamedGroupView.clearTextFields();
		removeChild(fetchNamedGroupView);
	}

	public void resetDateConversionView() {
		dateConversionView.clearView();
		removeChild(dateConversionView);
	}

	public void resetRepalceView() {
		replaceView.clearView();
		removeChild(replaceView);
	}

	public FormatExtractionPrefixView getPrefixView() {
		return prefixView;
	}

	public FormatExtractionSuffixView getSuffixView() {
		return suffixView;
	}

	public FormatExtractionChangeCaseView getChangeCaseView() {
		return changeCaseView;
	}

	public FormatExtractionSubStringView getSubStringView() {
		return subStringView;
	}

	public FormatExtractionCurrencyConversionView getCurrencyConversionView() {
		return currencyConversionView;
	}

	public FormatExtractionFetchNamedGroupView getFetchNamedGroupView() {
		return fetchNamedGroupView;
	}

	public FormatExtractionDateConversionView getDateConversionView() {
		return dateConversionView;
	}

	public FormatExtractionReplaceValueView getReplaceView() {
		return replaceView;
	}
}
