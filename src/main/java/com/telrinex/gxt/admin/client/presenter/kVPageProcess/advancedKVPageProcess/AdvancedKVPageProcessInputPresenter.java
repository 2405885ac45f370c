package com.telrinex.gxt.admin.client.presenter.kVPageProcess.advancedKVPageProcess;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController.BatchClassManagementEventBus;
import com.telrinex.gxt.admin.client.event.TestAdvancedPPEvent;
import com.telrinex.gxt.admin.client.event.ValidateAdvInputFieldsEvent;
import com.telrinex.gxt.admin.client.view.kVPageProcess.advancedKVPageProcess.AdvancedKVPageProcessInputView;
import com.telrinex.gxt.core.shared.dto.KVPageProcessDTO;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

/**
 * Presenter of the input panel of the advanced KV page process screen: the key and value patterns of the KV page process.
 */
public class AdvancedKVPageProcessInputPresenter extends AdvancedKVPageProcessInlinePresenter<AdvancedKVPageProcessInputView> {

	interface CustomEventBinder extends EventBinder<AdvancedKVPageProcessInputPresenter> {
	}

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	public AdvancedKVPageProcessInputPresenter(final BatchClassManagementController controller, final AdvancedKVPageProcessInputView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
		// Fills the fields from the KV page process being edited. When there is none, the fields
		// are left as they are.
		final KVPageProcessDTO kvPPDTO = controller.getAdvancedKVPageProcessPresenter().getKVPPDTO();
		if (null != kvPPDTO) {
			view.setKeyPattern(kvPPDTO.getKeyPattern(), false);
			view.setValuePattern(kvPPDTO.getValuePattern(), false);
		}
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * Test and Apply of the menu: when both patterns are regular expressions they go into the KV page process being edited,
	 * which is then tested on the page shown or applied.
	 * 
	 * @param event {@link ValidateAdvInputFieldsEvent}
	 */
	@EventHandler
	public void validateInputFields(final ValidateAdvInputFieldsEvent event) {
		// The single & runs both validations, so both fields show their errors at once; && would
		// skip the value pattern after a bad key pattern.
		if (null != event && view.isAttached() && view.validateKeyPattern() & view.validateValuePattern()) {
			final KVPageProcessDTO kvPPDTO = controller.getAdvancedKVPageProcessPresenter().getKVPPDTO();
			// The patterns are written to the KV page process before the test or the apply, so
			// both work on the values entered.
			kvPPDTO.setKeyPattern(view.getKeyPattern());
			kvPPDTO.setValuePattern(view.getValuePattern());
			if (event.isTest()) {
				BatchClassManagementEventBus.fireEvent(new TestAdvancedPPEvent(event.getOcrTextSource()));
			} else {
				controller.getAdvancedKVPageProcessPresenter().getAdvKVButtonPanelPresenter().onApplyButtonClicked();
			}
		}
	}
}
