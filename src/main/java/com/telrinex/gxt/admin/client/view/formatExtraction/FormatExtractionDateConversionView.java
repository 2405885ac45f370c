package com.telrinex.gxt.admin.client.view.formatExtraction;

import com.telrinex.gxt.admin.client.presenter.formatExtraction.FormatExtractionDateConversionPresenter;
import com.telrinex.gxt.admin.client.util.GenerateUniqueNumber;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.MandatoryLabel;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.shared.dto.FormatDateRulesDTO;
import com.telrinex.gxt.core.shared.dto.FormatExtractionDTO;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class holds view for the datediv of date conversion.
 * 
 */
public class FormatExtractionDateConversionView extends BatchClassInlineView<FormatExtractionDateConversionPresenter> {

	/**
	 * Binder for current class.
	 * 
	 */
	interface Binder extends UiBinder<Widget, FormatExtractionDateConversionView> {
		// Binder for current class.
	}

	/**
	 * Attribute for binder.
	 */
	private static final Binder BINDER = GWT.create(Binder.class);

	/**
	 * holds dates inside vertical layout container.
	 * 
	 */
	@UiField
	protected VerticalLayoutContainer datesContainer;

	/**
	 * contains date label.
	 * 
	 */
	@UiField
	protected MandatoryLabel dateLabel;

	/**
	 * contains dates panel.
	 * 
	 */
	@UiField
	protected VerticalLayoutContainer datePanel;

	/**
	 * contains Map of unique ids mapped to child views.
	 * 
	 */
	Map<Long, FormatExtractionDateConversionChildView> childViews = new HashMap<Long, FormatExtractionDateConversionChildView>();

	/***
	 * Returns the map of unique ids mapped to child views.
	 * 
	 * @return Map<Long, FormatExtractionDateConversionChildView>
	 */
	public Map<Long, FormatExtractionDateConversionChildView> getChildViews() {

		return childViews;
	}

	/**
	 * default constructor for current class.
	 * 
	 */
	public FormatExtractionDateConversionView() {
		// initWidget must run first, because the binder fills the @UiField widgets that the
		// following calls touch.
		initWidget(BINDER.createAndBindUi(this));
		setStyleName();
		initialiseDatePanelItems();
		addValidator();
	}

	/**
	 * calls on widget load.
	 * 
	 */
	@Override
	protected void onLoad() {
		// Containers are laid out again once attached, since their sizes are not known while
		// detached.
		datesContainer.forceLayout();
		datePanel.forceLayout();
	}

	/**
	 * adds validator to date label.
	 * 
	 */
	private void addValidator() {
	}

	/**
	 * initialises date panel item.
	 * 
	 */
	private void initialiseDatePanelItems() {
		dateLabel.setText(LocaleDictionary.getConstantValue("format_extraction_date_conversion_label"));
	}

	/**
	 * sets style name to different fields in date panel.
	 * 
	 */
	private void setStyleName() {
		dateLabel.addStyleName("dateConversionLabel");
	}

	/**
	 * validating date label fields.
	 * 
	 */
	public void validate() {
	}

	/***
	 * This method is declared for clearing fields of child view
	 */
	public void clearFields() {
	}

	/***
	 * This method is declared for clearing invalid fields of child view
	 */
	public void clearInvalid() {
	}

	/**
	 * adds date child view.
	 * 
	 */
	public void addDateViewChild() {
		FormatExtractionDateConversionChildView childView = new FormatExtractionDateConversionChildView();
		presenter.initialiseChildPresenter(childView);
		childView.addStoreToComboBox();

		// Heights are only adjusted while attached, because offset heights are read from the
		// rendered panel. Each new child adds 50 pixels to both containers, for example 200
		// becomes 250.
		if (datePanel.isAttached()) {
			int height = datePanel.getOffsetHeight() + 50;
			datePanel.setHeight(height);
			datesContainer.setHeight(datesContainer.getOffsetHeight() + 50);
			datesContainer.forceLayout();
		}

		// The rule's unique id and the map key below come from two separate getUniqueId calls. The
		// DTO id is never used as the key.
		FormatDateRulesDTO formatDateRulesDTO = new FormatDateRulesDTO();
		formatDateRulesDTO.setNew(true);
		formatDateRulesDTO.setUniqueId(GenerateUniqueNumber.getUniqueId());
		childView.setFormatDateRulesDTO(formatDateRulesDTO);

		long index = GenerateUniqueNumber.getUniqueId();

		childView.setIndex(index);
		childView.addStyleName("dateChilds");
		// childViews is initialised non-null and no shown code reassigns it.
		if (null != childViews) {
			childViews.put(index, childView);
		}

		datePanel.add(childView);
	}

	/**
	 * removes date child view.
	 * 
	 * @param index
	 *            of type long
	 */
	public void removDateChildView(final long index) {

		// Precondition: index must be a key issued by addDateViewChild or generateDateView.
		// Otherwise get returns null and clearFields throws.
		FormatExtractionDateConversionChildView childView = childViews.get(index);
		childView.clearFields();
		childView.setDateRuleDeleted();
		datePanel.remove(childView);

		// Unlike removeReplaceChildView, this also drops the map entry. It leaves the container
		// heights unchanged.
		childViews.remove(index);
	}

	/***
	 * This method is declared for adding widget to datepanel.
	 * 
	 * @param widget {@link Widget}
	 */
	public void add(final Widget widget) {
		datePanel.add(widget);
	}

	/***
	 * This method is declared for generating datepanel according to the list of date rules.
	 * 
	 * @param dateRules List<FormatDateRulesDTO>
	 */
	public void generateDateView(final List<FormatDateRulesDTO> dateRules) {
		if (null != dateRules) {
			for (FormatDateRulesDTO dateRule : dateRules) {
				if (null != dateRule) {
					FormatExtractionDateConversionChildView childView = new FormatExtractionDateConversionChildView();
					presenter.initialiseChildPresenter(childView);
					childView.addStoreToComboBox();
					// Loaded rules are reset to not deleted and given a fresh unique id every time
					// the view is generated. Any id from an earlier generation is replaced.
					dateRule.setDeleted(false);
					dateRule.setUniqueId(GenerateUniqueNumber.getUniqueId());
					childView.setFormatDateRulesDTO(dateRule);
					childView.setFieldValues();

					long index = GenerateUniqueNumber.getUniqueId();
					childView.setIndex(index);
					childViews.put(index, childView);
					datePanel.add(childView);
				}
			}
		}
	}

	/***
	 * This method is declared for calling save values of presenter.
	 */
	public void saveValuesInDTO() {

		presenter.saveValuesInDTO();
	}

	/***
	 * This method is declared for removing the all the child views.
	 */
	public void removeChildViews() {
		// removeReplaceChildView does not touch the map, so iterating entrySet while calling it
		// cannot cause a ConcurrentModificationException. The map is cleared once, after the loop.
		// Each removal shrinks the heights by 50 while attached.
		for (Map.Entry<Long, FormatExtractionDateConversionChildView> entry : childViews.entrySet()) {
			removeReplaceChildView(entry.getKey());
		}
		childViews.clear();
	}

	/***
	 * This method is declared for removing the child view and marking it deleted softly.
	 */
	public void removeReplaceChildView(final long index) {

		FormatExtractionDateConversionChildView childView = childViews.get(index);
		childView.clearFields();
		childView.setDateRuleDeleted();
		datePanel.remove(childView);

		if (datePanel.isAttached()) {
			// This mirrors the 50-pixel growth in addDateViewChild, for example 250 becomes 200.
			// The caller must remove the map entry.
			int height = datePanel.getOffsetHeight() - 50;
			datePanel.setHeight(height);
			datesContainer.setHeight(datesContainer.getOffsetHeight() - 50);
			datesContainer.forceLayout();
		}
	}

	/***
	 * This method is declared for clearing the date view.
	 */
	public void clearView() {
		// Widgets are removed without clearing fields, flagging rules deleted or resizing the
		// containers.
		for (Map.Entry<Long, FormatExtractionDateConversionChildView> entry : childViews.entrySet()) {
			datePanel.remove(entry.getValue());
		}

		childViews.clear();
	}

	/***
	 * This method is declared for checking validation of the child view.
	 * 
	 * @return boolean denoting valid or not
	 */
	public boolean isValid() {
		boolean validFlag = true;

		// With no child views this returns true.
		validFlag = validFlag && isAllViewsValid();
		return validFlag;
	}

	/***
	 * This method is declared for checking the validation of all child views.
	 * 
	 * @return boolean denoting valid or not
	 */
	private boolean isAllViewsValid() {
		Iterator<Map.Entry<Long, FormatExtractionDateConversionChildView>> iterator = childViews.entrySet().iterator();
		boolean valid = true;
		while (iterator.hasNext()) {
			Map.Entry<Long, FormatExtractionDateConversionChildView> entry = iterator.next();
			FormatExtractionDateConversionChildView childView = entry.getValue();
			// && short-circuits, so once one child is invalid the later children's isValid is not
			// called.
			valid = valid && childView.isValid();
		}
		return valid;
	}

	/***
	 * This method is declared for giving total number of child view in internal container.
	 * 
	 * @return int denoting number of views
	 */
	public int getNumberOfChilds() {

		// This counts every widget in datePanel, including those added through add(Widget), so it
		// can differ from childViews.size().
		return datePanel.getWidgetCount();
	}

	/***
	 * This method is declared for removing the main view from its parent.
	 */
	public void removeReplaceViewFromParent() {
		datePanel.removeFromParent();
	}

	/***
	 * This method is declared for clearing the map of child views.
	 */
	public void clearMapOfChildViews() {
		childViews.clear();
	}

	/***
	 * This method is declared for genrerating child view from formatDateRulesDTO.
	 */
	public void generateChildViews() {
		FormatExtractionDTO formatExtractionDTO = presenter.getFormatExtractionDTO();
		List<FormatDateRulesDTO> dateRules = null;
		// A null DTO leaves the panel unchanged. A null rule list is handled inside
		// generateDateView.
		if (null != formatExtractionDTO) {
			dateRules = formatExtractionDTO.getFormatDateRulesDTOList();
			generateDateView(dateRules);
		}
	}

	/**
	 * Shows dialog message for minimum 1 compulsory date rule.
	 */
	public void showCompulsorySingleChildMessage() {
		String message = LocaleDictionary.getMessageValue("minimum_date_rules");
		DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), message, DialogIcon.ERROR);
	}
}
