package com.telrinex.gxt.admin.client.presenter.kvextraction.AdvancedKVExtraction;

import com.telrinex.dcma.core.common.ExtractionType;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.view.kvextraction.AdvancedKVExtraction.AdvancedKVExtractionImageView;
import com.telrinex.gxt.admin.client.view.kvextraction.AdvancedKVExtraction.AdvancedKVExtractionInputView;
import com.telrinex.gxt.admin.client.view.kvextraction.AdvancedKVExtraction.AdvanvcedKVExtractionGridView;
import com.telrinex.gxt.core.shared.dto.AdvancedKVExtractionDTO;
import com.telrinex.gxt.core.shared.dto.KVExtractionDTO;

/**
 * Presenter of the advanced KV extraction screen: holds the KV extraction rule being edited and the presenters of the image
 * and result grid panels of the screen.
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

	public AdvancedKVExtractionPresenter(final BatchClassManagementController controller) {
		advKvImageViewPresenter = new AdvancedKVExtractionImagePresenter(controller, new AdvancedKVExtractionImageView());
		advKvGridPresenter = new AdvancedKVExtractionGridPresenter(controller, new AdvanvcedKVExtractionGridView());
		advKVInputPanelPresenter = new AdvancedKVExtractionInputPresenter(controller, new AdvancedKVExtractionInputView());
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
