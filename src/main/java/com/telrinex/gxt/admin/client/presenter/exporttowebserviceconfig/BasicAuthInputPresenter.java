package com.telrinex.gxt.admin.client.presenter.exporttowebserviceconfig;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.AddExportDetailsEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.exporttowebserviceconfig.BasicAuthInputView;
import com.telrinex.gxt.core.shared.dto.WSAuthDetailsDTO;
import com.telrinex.gxt.core.shared.dto.WSExportDetailsDTO;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;

public class BasicAuthInputPresenter extends BatchClassInlinePresenter<BasicAuthInputView> {

	/**
	 * Event binder for injecting event bus.
	 */
	interface CustomEventBinder extends EventBinder<BasicAuthInputPresenter> {
    }

    /**
     * Created an event binder instance.
     */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * parameterized constructor of {@link BasicAuthInputPresenter}
	 * @param controller
	 * @param view
	 */
	public BasicAuthInputPresenter(BatchClassManagementController controller, BasicAuthInputView view) {
		super(controller, view);
	}
	
	/**
	 * Overridden method of {@link BasicAuthInputPresenter#bind()}
	 */
	@Override
	public void bind() {
	}
	
	/**
	 * Bind events to handler methods.
	 * 
	 * @param eventBus
	 */
	public void injectEvents(EventBus eventBus) {
		eventBinder.bindEventHandlers(this, controller.getEventBus());
	}
	
	/**
	 * Fires the event to show export details.
	 */
	public void addExportDetails() {
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AddExportDetailsEvent());
	}
	
	/**
	 * 
	 * This method saves entered values in DTO, clears the access token URL and sets isAddedToUrl false.
	 */
	public void saveValuesInDTO () {
		// Nothing is written unless both the export details and their auth details exist.
		WSExportDetailsDTO wsExportDetailsDTO = controller.getWsExportDetailsDTO();
		if (null != wsExportDetailsDTO) {
			WSAuthDetailsDTO wsAuthDetailsDTO = wsExportDetailsDTO.getWsAuthDetailsDTO();
			if (null != wsAuthDetailsDTO) {
				wsAuthDetailsDTO.setUsernameOrClientId(view.getUsername());
				wsAuthDetailsDTO.setPasswordOrClientSecret(view.getPassword());
				// The auth DTO fields are shared with token-based auth, so the access token URL
				// from that type is cleared and the credentials are not flagged as added to the
				// URL.
				wsAuthDetailsDTO.setAccessTokenUrl(null);
				wsAuthDetailsDTO.setIsAddedToURL(false);
			}
		}
	}

	/**
	 * This method populates credentials from the DTO into the view
	 */
	public void populateValuesFromDto () {
		WSExportDetailsDTO wsExportDetailsDTO = controller.getWsExportDetailsDTO();
		WSAuthDetailsDTO wsAuthDetailsDTO = wsExportDetailsDTO.getWsAuthDetailsDTO();
		if (null != wsAuthDetailsDTO) {
			view.setUsername(wsAuthDetailsDTO.getUsernameOrClientId());
			// A null or empty secret is shown as an empty string, so the password field never
			// receives null.
			if (StringUtil.isNullOrEmpty(wsAuthDetailsDTO.getPasswordOrClientSecret())) {
				view.setPassword("");
			} else {
				view.setPassword(wsAuthDetailsDTO.getPasswordOrClientSecret());
			}
		}
	}
}
