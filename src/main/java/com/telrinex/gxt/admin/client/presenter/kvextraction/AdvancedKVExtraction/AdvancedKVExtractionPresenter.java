package com.telrinex.gxt.admin.client.presenter.kvextraction.AdvancedKVExtraction;

import com.telrinex.gxt.admin.client.presenter.kVPageProcess.advancedKVPageProcess.AdvancedKVPageProcessPresenter;
import com.telrinex.dcma.core.common.ExtractionType;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.view.kvextraction.AdvancedKVExtraction.AdvancedKVExtractionImageView;
import com.telrinex.gxt.admin.client.view.kvextraction.AdvancedKVExtraction.AdvancedKVExtractionInputView;
import com.telrinex.gxt.admin.client.view.kvextraction.AdvancedKVExtraction.AdvancedKVExtractionMenuView;
import com.telrinex.gxt.admin.client.event.ReloadKVExtractionGridEvent;
import com.telrinex.gxt.admin.client.view.layout.AdvancedViewLayout;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.util.BatchClassUtil;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.RootPanel;
import com.sencha.gxt.widget.core.client.Window;
import com.telrinex.gxt.admin.client.view.kvextraction.AdvancedKVExtraction.AdvanvcedKVExtractionGridView;
import com.telrinex.gxt.core.shared.dto.AdvancedKVExtractionDTO;
import com.telrinex.gxt.core.shared.dto.KVExtractionDTO;

/**
 * Presenter of the advanced KV extraction screen: holds the KV extraction rule being edited and the presenters of the image
 * and result grid panels of the screen. The KV extraction screen of a field opens it on the rule selected there (its Edit
 * item), in a window over the page: the menu above, the input panel of the patterns on the left, the test image in the middle
 * and the keys and values found below; Apply writes the edited copy back into the rule.
 */
public class AdvancedKVExtractionPresenter {

	/**
	 * Presenter of the page image panel.
	 */
	private final AdvancedKVExtractionImagePresenter advKvImageViewPresenter;

	/**
	 * Presenter of the result grids.
	 */
	private final AdvancedKVExtractionGridPresenter advKvGridPresenter;

	/**
	 * Presenter of the input panel.
	 */
	private final AdvancedKVExtractionInputPresenter advKVInputPanelPresenter;

	/**
	 * The KV extraction rule being edited.
	 */
	private KVExtractionDTO kvExtractionDTO;

	/**
	 * True while an existing rule is edited, false for a new rule.
	 */
	private boolean edit;

	/**
	 * Presenter of the menu.
	 */
	private final AdvancedKVExtractionMenuPresenter advKVMenuPresenter;

	private final BatchClassManagementController controller;

	/**
	 * The rule of the KV extraction screen that the screen edits a copy of.
	 */
	private KVExtractionDTO selectedRule;

	private AdvancedViewLayout layout;

	private Window window;

	public AdvancedKVExtractionPresenter(final BatchClassManagementController controller) {
		this.controller = controller;
		// The panels and their views are made once and reused for every rule opened.
		advKvImageViewPresenter = new AdvancedKVExtractionImagePresenter(controller, new AdvancedKVExtractionImageView());
		advKvGridPresenter = new AdvancedKVExtractionGridPresenter(controller, new AdvanvcedKVExtractionGridView());
		advKVInputPanelPresenter = new AdvancedKVExtractionInputPresenter(controller, new AdvancedKVExtractionInputView());
		advKVMenuPresenter = new AdvancedKVExtractionMenuPresenter(controller, new AdvancedKVExtractionMenuView());
	}

	public AdvancedKVExtractionMenuPresenter getAdvKVMenuPresenter() {
		return advKVMenuPresenter;
	}

	/**
	 * Opens the screen on a copy of the rule.
	 * 
	 * @param rule the rule of the KV extraction screen
	 */
	public void open(final KVExtractionDTO rule) {
		if (null != rule) {
			selectedRule = rule;
			// The screen edits a copy; the rule of the KV extraction screen changes only on Apply
			// in close, so Cancel leaves it as it was.
			kvExtractionDTO = new KVExtractionDTO();
			BatchClassUtil.createCopyKVExtractionDTO(rule, kvExtractionDTO, false);
			setEdit(true);
			// The layout is built on the first open and kept; later opens only add it to a new
			// window.
			if (null == layout) {
				layout = new AdvancedViewLayout(LocaleDictionary.getConstantValue("advanced_kv_extraction"));
				layout.setOptionsPanelView(advKVMenuPresenter.getView());
				layout.setGridView(advKvImageViewPresenter.getView());
				layout.setInputPanelView(advKVInputPanelPresenter.getView());
				layout.setBottomPanelView(advKvGridPresenter.getView());
			}
			// The input panel reads the copy, so it must be bound after kvExtractionDTO is set.
			advKVInputPanelPresenter.bind();
			advKvGridPresenter.prepareViewForExtractionType(getCurrentExtractionType());
			// Clears results left from a rule opened before.
			advKvGridPresenter.reloadGrid(new java.util.ArrayList<com.telrinex.gxt.core.shared.dto.OutputDataCarrierDTO>());
			// A new window on each open; close removes it from the page and drops it.
			window = AdvancedKVPageProcessPresenter.createFullPageWindow();
			window.add(layout);
			WidgetUtil.setID(window, "advKVExtractionScreen");
			RootPanel.get().add(window);
			window.forceLayout();
			new Timer() {

				@Override
				public void run() {
					// the image panel has its size now: the menu lists the rule's test images and shows the selected one.
					advKVMenuPresenter.bind();
				}
			}.schedule(20);
		}
	}

	/**
	 * Closes the screen; on apply the patterns of the input panel and the test images of the copy go to the rule, the batch
	 * class is marked changed and the rules of the KV extraction screen are shown again.
	 * 
	 * @param apply true to apply
	 */
	public void close(final boolean apply) {
		if (apply && null != selectedRule && null != kvExtractionDTO) {
			// Patterns typed in the panel reach the copy first; then the copy goes into the rule.
			advKVInputPanelPresenter.saveDataInDTO(kvExtractionDTO);
			BatchClassUtil.createCopyKVExtractionDTO(kvExtractionDTO, selectedRule, false);
			controller.setBatchClassDirtyFlag(true);
			// Fired before the fields are cleared, because getCurrentExtractionType reads the copy
			// and falls back to key-value extraction once it is null.
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ReloadKVExtractionGridEvent(getCurrentExtractionType()));
		}
		// Test outlines are removed on apply and on cancel alike.
		advKvImageViewPresenter.getView().getPageImage().clearOverlays();
		advKvImageViewPresenter.getView().getPageImage().clearLabels();
		// The null check lets close run a second time without failing.
		if (null != window) {
			window.removeFromParent();
			window = null;
		}
		kvExtractionDTO = null;
		selectedRule = null;
	}

	public AdvancedKVExtractionImagePresenter getAdvKvImageViewPresenter() {
		return advKvImageViewPresenter;
	}

	public AdvancedKVExtractionInputPresenter getAdvKVInputPanelPresenter() {
		return advKVInputPanelPresenter;
	}

	public AdvancedKVExtractionGridPresenter getAdvKvGridPresenter() {
		return advKvGridPresenter;
	}

	public KVExtractionDTO getKVExtractionDTO() {
		return kvExtractionDTO;
	}

	/**
	 * @param kvExtractionDTO the KV extraction rule to edit
	 */
	public void setKVExtractionDTO(final KVExtractionDTO kvExtractionDTO) {
		this.kvExtractionDTO = kvExtractionDTO;
	}

	/**
	 * @return the advanced settings of the rule being edited, null without a rule
	 */
	public AdvancedKVExtractionDTO getAdvancedKVExtractionDTO() {
		return null == kvExtractionDTO ? null : kvExtractionDTO.getAdvancedKVExtractionDTO();
	}

	/**
	 * @return the extraction type of the rule being edited; key-value extraction when the rule has none
	 */
	public ExtractionType getCurrentExtractionType() {
		ExtractionType extractionType = null == kvExtractionDTO ? null : kvExtractionDTO.getExtractionType();
		return null == extractionType ? ExtractionType.KEY_VALUE_EXTRACTION : extractionType;
	}

	public boolean isEdit() {
		return edit;
	}

	public void setEdit(final boolean edit) {
		this.edit = edit;
	}
}
