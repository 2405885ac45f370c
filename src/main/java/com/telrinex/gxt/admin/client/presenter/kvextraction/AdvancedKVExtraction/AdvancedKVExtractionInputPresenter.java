package com.telrinex.gxt.admin.client.presenter.kvextraction.AdvancedKVExtraction;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.view.kvextraction.AdvancedKVExtraction.AdvancedKVExtractionInputView;
import com.telrinex.gxt.core.shared.dto.KVExtractionDTO;
import com.google.gwt.event.shared.EventBus;

/**
 * Presenter of the input panel of the advanced KV extraction screen: the key and value patterns of the rule.
 */
public class AdvancedKVExtractionInputPresenter extends AdvancedKVExtractionInlinePresenter<AdvancedKVExtractionInputView> {

	public AdvancedKVExtractionInputPresenter(final BatchClassManagementController controller, final AdvancedKVExtractionInputView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
		final KVExtractionDTO kvExtractionDTO = controller.getAdvKvExtractionPresenter().getKVExtractionDTO();
		// Without a rule being edited, the fields keep whatever they already hold.
		if (null != kvExtractionDTO) {
			// Stored patterns are loaded with false and are not validated, unlike setPattern,
			// which passes true and validates.
			view.setKeyPattern(kvExtractionDTO.getKeyPattern(), false);
			view.setValuePattern(kvExtractionDTO.getValuePattern(), false);
		}
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		// no events of its own.
	}

	/**
	 * Writes the patterns of the panel into the rule.
	 * 
	 * @param kvExtractionDTO {@link KVExtractionDTO}
	 */
	public void saveDataInDTO(final KVExtractionDTO kvExtractionDTO) {
		// A null rule is ignored, so nothing from the panel is written.
		if (null != kvExtractionDTO) {
			kvExtractionDTO.setKeyPattern(view.getKeyPattern());
			kvExtractionDTO.setValuePattern(view.getValuePattern());
		}
	}

	/**
	 * Puts a (suggested) regular expression in the key or value pattern field and checks it.
	 * 
	 * @param pattern the regular expression
	 * @param key true for the key pattern, false for the value pattern
	 */
	public void setPattern(final String pattern, final boolean key) {
		if (key) {
			view.setKeyPattern(pattern, true);
			view.validateKeyPattern();
		} else {
			view.setValuePattern(pattern, true);
			view.validateValuePattern();
		}
	}
}
