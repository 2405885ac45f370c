package com.telrinex.gxt.admin.client.view.formatExtraction;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.formatExtraction.FormatExtractionUserInputPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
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
		container.setScrollMode(com.sencha.gxt.core.client.dom.ScrollSupport.ScrollMode.AUTOY);
		prefixView = new FormatExtractionPrefixView();
		suffixView = new FormatExtractionSuffixView();
		changeCaseView = new FormatExtractionChangeCaseView();
		subStringView = new FormatExtractionSubStringView();
		currencyConversionView = new FormatExtractionCurrencyConversionView();
		fetchNamedGroupView = new FormatExtractionFetchNamedGroupView();
		dateConversionView = new FormatExtractionDateConversionView();
		replaceView = new FormatExtractionReplaceValueView();
		initWidget(container);
		addStyleName("formatExtractionUserInputView");
	}

	private void addChild(final Widget child) {
		if (container.getWidgetIndex(child) < 0) {
			container.add(child, new VerticalLayoutData(1, -1));
			container.forceLayout();
		}
	}

	private void removeChild(final Widget child) {
		if (container.remove(child)) {
			container.forceLayout();
		}
	}

	/**
	 * Shows the child views of the options the user added for the selected field, in the order they were added.
	 */
	public void generateOnLoadView() {
		container.clear();
		final BatchClassManagementController controller = presenter.getController();
		final FieldTypeDTO field = controller.getSelectedFieldType();
		if (null != field && null != field.getDocTypeDTO()) {
			final List<FormattingOptions> options = controller.getFormatOptionForIF().get(
					field.getDocTypeDTO().getName() + "_" + field.getName());
			if (null != options) {
				for (final FormattingOptions option : options) {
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
	}

	public void removePrefixView() {
		removeChild(prefixView);
	}

	public void initialiseSuffixView() {
		addChild(suffixView);
	}

	public void removeSuffixView() {
		removeChild(suffixView);
	}

	public void initialiseChangeCaseView() {
		addChild(changeCaseView);
	}

	public void removeChangeCaseView() {
		removeChild(changeCaseView);
	}

	public void initialiseSubStringView() {
		addChild(subStringView);
	}

	public void removeSubStringView() {
		removeChild(subStringView);
	}

	public void initialiseCurrencyConversionView() {
		addChild(currencyConversionView);
	}

	public void removeCurrencyConversionView() {
		removeChild(currencyConversionView);
	}

	public void initialiseFetchNamedGroupView() {
		addChild(fetchNamedGroupView);
	}

	public void removeFetchNamedGroupView() {
		removeChild(fetchNamedGroupView);
	}

	public void initialiseDateConversionView() {
		addChild(dateConversionView);
	}

	public void removeDateConversionView() {
		removeChild(dateConversionView);
	}

	public void initialiseReplaceView() {
		addChild(replaceView);
	}

	public void removeReplaceView() {
		removeChild(replaceView);
	}

	public void resetPrefixView() {
		prefixView.clearFields();
	}

	public void resetSuffixView() {
		suffixView.clearFields();
	}

	public void resetChangeCaseView() {
		changeCaseView.clearFields();
	}

	public void resetSubStringView() {
		subStringView.clearFields();
	}

	public void resetCurrencyConVersionView() {
		currencyConversionView.clearValues();
	}

	public void resetFetchNamedGroupView() {
		fetchNamedGroupView.clearTextFields();
	}

	public void resetDateConversionView() {
		dateConversionView.clearView();
	}

	public void resetRepalceView() {
		replaceView.clearView();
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
