/*
 * Moves the OAuth client id, client secret, access token URL and token placement between the view
 * and the WSAuthDetailsDTO nested inside the controller's shared WSExportDetailsDTO.
 * saveValuesInDTO writes the view into that nested DTO. populateValuesFromDto clears the view and
 * refills it from the DTO. addExportDetails fires AddExportDetailsEvent, which
 * ExportToWebServiceLayoutPresenter handles. The DTO held through setAuthDetails and
 * getAuthDetails is separate and is not read by the other methods.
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
		// EventBinder Interface
	}

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	private WSAuthDetailsDTO wsAuthDetailsDto;

	public OauthInputPresenter(BatchClassManagementController controller, OauthInputView view) {
		super(controller, view);
	}

	@Override
	public void bind() {

	}

	public void injectEvents(EventBus eventBus) {
		eventBinder.bindEventHandlers(this, ((BatchClassManagementController) controller).getEventBus());
	}

	public void addExportDetails() {
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AddExportDetailsEvent());
	}

	public void setAuthDetails(WSAuthDetailsDTO authDetails) {
		wsAuthDetailsDto = authDetails;
	}

	public WSAuthDetailsDTO getAuthDetails() {
		return wsAuthDetailsDto;
	}

	public void saveValuesInDTO() {
		WSExportDetailsDTO wsExportDetailsDto = ((BatchClassManagementController) controller).getWsExportDetailsDTO();
		// Nothing is written when there is no export DTO or it carries no auth details. The nested
		// DTO is updated in place and never created here.
		if (null != wsExportDetailsDto) {
			WSAuthDetailsDTO authDetails = wsExportDetailsDto.getWsAuthDetailsDTO();
			if (null != authDetails) {
				authDetails.setUsernameOrClientId(view.getClientId());
				authDetails.setPasswordOrClientSecret(view.getClientSecret());
				authDetails.setAccessTokenUrl(view.getAccessTokenUrl());
				authDetails.setIsAddedToURL(view.isAddedToURL());
			}
		}
	}

	public void populateValuesFromDto() {
		WSExportDetailsDTO wsExportDetailsDto = ((BatchClassManagementController) controller).getWsExportDetailsDTO();
		// This needs the controller to hold an export DTO. Only the nested auth details may be
		// null, and in that case the view is left cleared.
		WSAuthDetailsDTO authDetails = wsExportDetailsDto.getWsAuthDetailsDTO();
		view.clear();
		if (null != authDetails) {
			populateDtoValues(authDetails);
		}
	}

	private void populateDtoValues(WSAuthDetailsDTO authDetails) {
		view.setClientId(authDetails.getUsernameOrClientId());
		view.setAccessTokenUrl(authDetails.getAccessTokenUrl());
		// A null or empty stored secret is shown as an empty string.
		if (StringUtil.isNullOrEmpty(authDetails.getPasswordOrClientSecret())) {
			view.setClientSecret("");
		} else {
			view.setClientSecret(authDetails.getPasswordOrClientSecret());
		}
		// Token placement defaults to URL: only an explicit false selects HEADER, so both true and
		// null select URL.
		if (null != authDetails.getIsAddedToURL() && !authDetails.getIsAddedToURL()) {
			view.setIsAddedTo(OAuthAddTokenTo.HEADER.toString());
		} else {
			view.setIsAddedTo(OAuthAddTokenTo.URL.toString());
		}
	}
}
