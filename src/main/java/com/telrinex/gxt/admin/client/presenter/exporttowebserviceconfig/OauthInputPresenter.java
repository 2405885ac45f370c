/*
 * Manages the OAuth input panel of the export configuration by copying the client id, client
 * secret, access-token URL and token placement between its view and the authentication details
 * inside the controller's export DTO. populateValuesFromDto clears the view and fills it from that
 * DTO. saveValuesInDTO writes the view back, so edits reach the shared DTO only when it is called.
 * addExportDetails fires the event the layout presenter uses to show the export details panel.
 */
package com.telrinex.gxt.admin.client.presenter.exporttowebserviceconfig;

import com.telrinex.dcma.shared.enums.OAuthAddTokenTo;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.AddExportDetailsEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.exporttowebserviceconfig.OauthInputView;
import com.telrinex.gxt.core.shared.dto.WSAuthDetailsDTO;
import com.telrinex.gxt.core.shared.dto.WSExportDetailsDTO;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;

public class OauthInputPresenter extends BatchClassInlinePresenter<OauthInputView> {

	interface CustomEventBinder extends EventBinder<OauthInputPresenter> {
	}

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);
	/**
	 * Kept apart from the controller's DTO: setAuthDetails and getAuthDetails use only this field,
	 * while the save and populate methods work on the DTO.
	 */
	private WSAuthDetailsDTO wsAuthDetailsDto;

	public OauthInputPresenter(final BatchClassManagementController controller, final OauthInputView view) {
		super(controller, view);
	}

	@Override
	public void bind() {

	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		eventBinder.bindEventHandlers(this, controller.getEventBus());
	}

	public void addExportDetails() {
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AddExportDetailsEvent());
	}

	public void setAuthDetails(final WSAuthDetailsDTO authDetails) {
		this.wsAuthDetailsDto = authDetails;
	}

	public WSAuthDetailsDTO getAuthDetails() {
		return this.wsAuthDetailsDto;
	}

	public void saveValuesInDTO() {
		final WSExportDetailsDTO wsExportDetailsDTO = controller.getWsExportDetailsDTO();
		// Nothing is written if the controller has no export DTO or that DTO has no auth details;
		// no new auth object is created.
		if (null != wsExportDetailsDTO) {
			final WSAuthDetailsDTO wsAuthDetailsDTO = wsExportDetailsDTO.getWsAuthDetailsDTO();
			if (null != wsAuthDetailsDTO) {
				wsAuthDetailsDTO.setUsernameOrClientId(view.getClientId());
				wsAuthDetailsDTO.setPasswordOrClientSecret(view.getClientSecret());
				wsAuthDetailsDTO.setAccessTokenUrl(view.getAccessTokenUrl());
				wsAuthDetailsDTO.setIsAddedToURL(view.isAddedToURL());
			}
		}
	}

	public void populateValuesFromDto() {
		final WSExportDetailsDTO wsExportDetailsDTO = controller.getWsExportDetailsDTO();
		final WSAuthDetailsDTO wsAuthDetailsDTO = wsExportDetailsDTO.getWsAuthDetailsDTO();
		// The view is cleared before it is filled, so with no auth details it ends up empty.
		view.clear();
		if (null != wsAuthDetailsDTO) {
			populateDtoValues(wsAuthDetailsDTO);
		}
	}

	private void populateDtoValues(final WSAuthDetailsDTO wsAuthDetailsDTO) {
		this.view.setClientId(wsAuthDetailsDTO.getUsernameOrClientId());
		this.view.setAccessTokenUrl(wsAuthDetailsDTO.getAccessTokenUrl());
		// A null or empty secret is shown as an empty field.
		if (StringUtil.isNullOrEmpty(wsAuthDetailsDTO.getPasswordOrClientSecret())) {
			this.view.setClientSecret("");
		}
		else {
			this.view.setClientSecret(wsAuthDetailsDTO.getPasswordOrClientSecret());
		}
		// Only an explicit false selects HEADER; true or null selects URL. Example:
		// getIsAddedToURL returning null shows URL.
		if (null != wsAuthDetailsDTO.getIsAddedToURL() && !wsAuthDetailsDTO.getIsAddedToURL()) {
			this.view.setIsAddedTo(OAuthAddTokenTo.HEADER.toString());
		}
		else {
			this.view.setIsAddedTo(OAuthAddTokenTo.URL.toString());
		}
	}

}
