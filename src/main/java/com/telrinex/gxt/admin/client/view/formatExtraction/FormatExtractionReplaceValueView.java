/*
 * Manages a variable list of replace-rule rows, each a child view paired with a
 * FormatReplaceRulesDTO. Each row is keyed in childViews by a number from GenerateUniqueNumber
 * that is also stored on the view and the DTO. Rows are added blank by addReplaceViewChild or
 * rebuilt from the presenter's DTO by generateChildViews, and are removed by id, which marks the
 * DTO deleted. Panel and container heights grow or shrink by 50 per row, and isValid checks only
 * attached rows.
 */
package com.telrinex.gxt.admin.client.view.formatExtraction;

import com.telrinex.gxt.admin.client.presenter.formatExtraction.FormatExtractionReplacePresenter;
import com.telrinex.gxt.admin.client.util.GenerateUniqueNumber;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.MandatoryLabel;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.shared.dto.FormatExtractionDTO;
import com.telrinex.gxt.core.shared.dto.FormatReplaceRulesDTO;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * FormatExtractionReplaceValueView is a view class for replace view.
 */
public class FormatExtractionReplaceValueView extends BatchClassInlineView<FormatExtractionReplacePresenter> {

	interface Binder extends UiBinder<Widget, FormatExtractionReplaceValueView> {
	};

	private static final Binder BINDER = GWT.create(Binder.class);

	@UiField
	protected VerticalLayoutContainer replaceContainer;

	@UiField
	protected MandatoryLabel replaceLabel;

	@UiField
	protected VerticalLayoutContainer replacePanel;

	protected Label errorMessageLabel;

	/**
	 * Maps each row's id to its view; removeReplaceChildView finds rows here, so entries must
	 * match the rows in replacePanel.
	 */
	Map<Long, FormatExtractionReplaceViewChildView> childViews = new HashMap<Long, FormatExtractionReplaceViewChildView>();

	public Map<Long, FormatExtractionReplaceViewChildView> getChildViews() {
		return childViews;
	}

	public FormatExtractionReplaceValueView() {
		initWidget(BINDER.createAndBindUi(this));
		initialiseReplacePanelItems();
	}

	@Override
	protected void onLoad() {
		replaceContainer.forceLayout();
		replacePanel.forceLayout();
	}

	private void initialiseReplacePanelItems() {
		replaceLabel.setText(LocaleDictionary.getConstantValue("format_extraction_replace_label"));
	}

	public void addReplaceViewChild() {
		FormatExtractionReplaceViewChildView childView = new FormatExtractionReplaceViewChildView();
		presenter.initialiseChildPresenter(childView);
		// Heights are adjusted only while attached, since they come from measured offsets; a 100
		// px panel becomes 150.
		if (replacePanel.isAttached()) {
			int panelHeight = replacePanel.getOffsetHeight() + 50;
			replacePanel.setHeight(panelHeight);
			replaceContainer.setHeight(replaceContainer.getOffsetHeight() + 50);
			replaceContainer.forceLayout();
		}
		FormatReplaceRulesDTO replaceRules = new FormatReplaceRulesDTO();
		// Flags the rule as new before the presenter adds it to the DTO.
		replaceRules.setNew(true);
		childView.setFormatReplaceRulesDTO(replaceRules);
		presenter.setReplaceRulesToDTO(replaceRules);
		// The same id goes on the view, the DTO and the map key so a later removal can reach all
		// three.
		long uniqueId = GenerateUniqueNumber.getUniqueId();
		childView.setIndex(uniqueId);
		childView.addStyleName("replaceChilds");

		replaceRules.setUniqueId(uniqueId);
		if (null != childViews) {
			childViews.put(uniqueId, childView);
		}
		replacePanel.add(childView);
	}

	/**
	 * Expects uniqueId to be a key of childViews, since the looked-up view is used directly. The
	 * DTO is marked deleted before the presenter removes it, and the height shrinks by 50 only
	 * while attached, mirroring the add.
	 */
	public void removeReplaceChildView(long uniqueId) {
		FormatExtractionReplaceViewChildView childView = childViews.get(uniqueId);
		childView.clearFields();

		FormatReplaceRulesDTO replaceRules = childView.getFormatReplaceRulesDTO();
		if (null != replaceRules) {
			replaceRules.setDeleted(true);
		}
		presenter.removeReplaceFromDTO(childView.getFormatReplaceRulesDTO());
		replacePanel.remove(childView);
		childViews.remove(uniqueId);
		if (replacePanel.isAttached()) {
			int panelHeight = replacePanel.getOffsetHeight() - 50;
			replacePanel.setHeight(panelHeight);
			replaceContainer.setHeight(replaceContainer.getOffsetHeight() - 50);
			replaceContainer.forceLayout();
		}
	}

	public void add(Widget widget) {
		replacePanel.add(widget);
	}

	public void generateViews() {

	}

	/**
	 * Rules with a null replaceFrom or replaceTo are skipped. Height starts at 60 and adds 50 per
	 * built row, so two usable rules give 160; the container grows by that total unless its offset
	 * height already equals it.
	 */
	public void generateReplaceView(List<FormatReplaceRulesDTO> replaceRulesList) {
		if (null != replaceRulesList) {
			int height = 60;
			for (FormatReplaceRulesDTO replaceRule : replaceRulesList) {
				if (null != replaceRule && null != replaceRule.getReplaceFrom() && null != replaceRule.getReplaceTo()) {
					FormatExtractionReplaceViewChildView childView = new FormatExtractionReplaceViewChildView();
					presenter.initialiseChildPresenter(childView);
					// Clears any deleted flag so a rule loaded from the DTO counts as live again.
					replaceRule.setDeleted(false);
					childView.setFormatReplaceRulesDTO(replaceRule);
					childView.setFieldValues();
					long uniqueId = GenerateUniqueNumber.getUniqueId();
					replaceRule.setUniqueId(uniqueId);
					childView.setIndex(uniqueId);
					childViews.put(uniqueId, childView);
					replacePanel.add(childView);
					height += 50;
				}
			}
			replacePanel.setHeight(height);
			if (replaceContainer.getOffsetHeight() != height) {
				replaceContainer.setHeight(replaceContainer.getOffsetHeight() + height);
			}
		}
	}

	public void generateHeight() {
		replaceContainer.setHeight(110);
	}

	public void removeValuesFromDTO() {
		presenter.removeValuesFromDTO();
	}

	public void removeChildViews() {
		// Iterate over a copy, since removeReplaceChildView removes entries from the map.
		List<Map.Entry<Long, FormatExtractionReplaceViewChildView>> entries = new ArrayList<Map.Entry<Long, FormatExtractionReplaceViewChildView>>(childViews.entrySet());
		for (Map.Entry<Long, FormatExtractionReplaceViewChildView> entry : entries) {
			long key = entry.getKey();
			// Each removal also marks its DTO deleted and shrinks the heights, unlike clearView.
			removeReplaceChildView(key);
		}
		childViews.clear();
	}

	/**
	 * Only detaches the widgets and empties the map; the DTOs and heights are left untouched.
	 */
	public void clearView() {
		for (Map.Entry<Long, FormatExtractionReplaceViewChildView> entry : childViews.entrySet()) {
			replacePanel.remove(entry.getValue());
		}
		childViews.clear();
	}

	public boolean isValid() {
		return isAllViewsValid();
	}

	private boolean isAllViewsValid() {
		boolean allValid = true;
		Set<Map.Entry<Long, FormatExtractionReplaceViewChildView>> entries = childViews.entrySet();
		Iterator<Map.Entry<Long, FormatExtractionReplaceViewChildView>> entry = entries.iterator();
		while(entry.hasNext()) {
			FormatExtractionReplaceViewChildView childView = entry.next().getValue();
			if(childView.isAttached()) {
				// The && short-circuits, so after the first invalid row the later rows' isValid is
				// not called and their errors are not marked.
				allValid = allValid && childView.isValid();
			}
		}
		return allValid;
	}

	/**
	 * Counts widgets in the panel, not map entries, so widgets added through add(Widget) are
	 * counted as well.
	 */
	public int getNumberOfChilds() {
		return replacePanel.getWidgetCount();
	}

	public void removeReplaceViewFromParent() {
		replacePanel.removeFromParent();
	}

	public void clearMapOfChildViews() {
		childViews.clear();
	}

	public void generateChildViews() {
		FormatExtractionDTO formatExtractionDTO = presenter.getFormatExtractionDTO();
		if(null != formatExtractionDTO) {
			List<FormatReplaceRulesDTO> replaceRulesList = formatExtractionDTO.getFormatReplaceRulesList(false);
			generateReplaceView(replaceRulesList);
		}
	}

	public void showCompulsorySingleChildMessage() {
		String message = LocaleDictionary.getMessageValue("minimum_replace_rules");
		DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), message, DialogIcon.ERROR);
	}
}
