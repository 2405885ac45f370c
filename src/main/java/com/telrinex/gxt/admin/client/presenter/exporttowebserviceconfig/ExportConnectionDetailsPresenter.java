/*
 * Keeps the connection part of the web-service export settings in step with the controller's
 * shared WSExportDetailsDTO. bind fills the view from that DTO, saveValueInDto writes the URL,
 * authentication type and service type back, and resetValues and resetView clear the DTO and the
 * view. Choosing an authentication type creates or revives the linked WSAuthDetailsDTO and fires
 * an event to show its input view. Choosing none, or the web-service view, fires
 * AddExportDetailsEvent and then detaches or flags the authentication details.
 */
package com.telrinex.gxt.admin.client.presenter.exporttowebserviceconfig;

import com.telrinex.dcma.shared.enums.AuthenticationType;
import com.telrinex.dcma.shared.enums.WebServiceType;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.AddAuthenticationDetailsViewEvent;
import com.telrinex.gxt.admin.client.event.AddCustomJarDetailsEvent;
import com.telrinex.gxt.admin.client.event.AddExportDetailsEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.exporttowebserviceconfig.ExportConnectionDetailsView;
import com.telrinex.gxt.core.shared.dto.WSAuthDetailsDTO;
import com.telrinex.gxt.core.shared.dto.WSExportDetailsDTO;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;

public class ExportConnectionDetailsPresenter extends BatchClassInlinePresenter<ExportConnectionDetailsView> {

	/**
	 * Passed to the view in place of a missing authentication or service type name, and written
	 * into the DTO by resetValues.
	 */
	private static final String	EMPTY	= "";

	/**
	 * Event binder for injecting event bus.
	 */
	interface CustomEventBinder extends EventBinder<ExportConnectionDetailsPresenter> {
	}

	/**
	 * Created an event binder instance.
	 */
	private static final CustomEventBinder	EVENT_BINDER	= GWT.create(CustomEventBinder.class);

	public ExportConnectionDetailsPresenter(BatchClassManagementController controller, ExportConnectionDetailsView view) {
		super(controller, view);
	}

	/**
	 * Overridden bind method.
	 */
	@Override
	public void bind() {
		populateDtoInFields();
	}

	/**
	 * This method populates the fields in view from DTO.
	 */
	private void populateDtoInFields() {
		WSExportDetailsDTO wsExportDetailsDTO = controller.getWsExportDetailsDTO();
		if (null != wsExportDetailsDTO) {
			// Both the enum and its name are checked, so a null type or a blank name shows as an
			// empty selection.
			if (null != wsExportDetailsDTO.getAuthType() && !StringUtil.isNullOrEmpty(wsExportDetailsDTO.getAuthType().getName())) {
				setValues(wsExportDetailsDTO.getWsUrl(), wsExportDetailsDTO.getWsType(), wsExportDetailsDTO.getAuthType().getName());
			} else {
				setValues(wsExportDetailsDTO.getWsUrl(), wsExportDetailsDTO.getWsType(), EMPTY);
			}
			// A saved custom jar reopens the jar details view with the flag true, the same event
			// ExportFileDetailsPresenter fires when its checkbox is ticked.
			if (wsExportDetailsDTO.getIsCustomJarUploaded()) {
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AddCustomJarDetailsEvent(true));
			}
		} else {
			// With no details DTO on the controller, the view is blanked instead of keeping values
			// from an earlier batch class.
			view.clear();
		}
	}

	private void setValues(String wsUrl, WebServiceType wsType, String authType) {
		// Same fallback for the service type: a null WebServiceType, or one with an empty name, is
		// shown as EMPTY.
		if (null != wsType && !StringUtil.isNullOrEmpty(wsType.getName())) {
			view.setValues(wsUrl, wsType.getName(), authType);
		} else {
			view.setValues(wsUrl, EMPTY, authType);
		}
	}

	/**
	 * Bind events to handler methods.
	 * 
	 * @param eventBus
	 */
	public void injectEvents(EventBus eventBus) {
		EVENT_BINDER.bindEventHandlers(this, controller.getEventBus());
	}

	/**
	 * On Authentication Type section radio button selection.
	 * 
	 * @param authenticationType
	 */
	public void showAuthenticationView(final AuthenticationType authenticationType) {
		WSExportDetailsDTO wsExportDetailsDTO;
		// NONE takes the same path as choosing SOAP, dropping or flagging the authentication
		// details.
		if (AuthenticationType.NONE.equals(authenticationType)) {
			handleNoneAndSoapSelection();
		} else {
			// Expects the controller's details DTO to be set, as
			// ExportToWebServiceConfigPresenter.init does; it is not null-checked on this path.
			wsExportDetailsDTO = controller.getWsExportDetailsDTO();
			WSAuthDetailsDTO wsAuthDetailsDTO = wsExportDetailsDTO.getWsAuthDetailsDTO();
			// A fresh authentication DTO is marked new and linked both ways, so a later NONE
			// choice can unlink it fully; isAddedToURL starts true and
			// BasicAuthInputPresenter.saveValuesInDTO sets it false.
			if (null == wsAuthDetailsDTO) {
				wsAuthDetailsDTO = new WSAuthDetailsDTO();
				wsAuthDetailsDTO.setNew(true);
				wsAuthDetailsDTO.setIsAddedToURL(true);
				wsAuthDetailsDTO.setWsExportDetailsDTO(wsExportDetailsDTO);
				wsExportDetailsDTO.setWsAuthDetailsDTO(wsAuthDetailsDTO);
			} else if (wsAuthDetailsDTO.isDeleted()) {
				wsAuthDetailsDTO.setDeleted(false);
			}
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AddAuthenticationDetailsViewEvent(authenticationType));
		}
	}

	/**
	 * When user selects none or soap
	 */
	private void handleNoneAndSoapSelection() {
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AddExportDetailsEvent());
		WSAuthDetailsDTO wsAuthDetailsDTO = controller.getWsExportDetailsDTO()
				.getWsAuthDetailsDTO();
		if (null != wsAuthDetailsDTO) {
			// New details were never stored, so both links are cut; stored ones are only flagged
			// deleted, which showAuthenticationView can undo.
			if (wsAuthDetailsDTO.isNew()) {
				controller.getWsExportDetailsDTO().setWsAuthDetailsDTO(null);
				wsAuthDetailsDTO.setWsExportDetailsDTO(null);
			} else {
				wsAuthDetailsDTO.setDeleted(true);
			}
		}
	}

	/**
	 * Marks the batch class dirty and shows the export details view.
	 */
	public void showWebServiceView() {
		// The batch class is marked dirty before the authentication details are detached or
		// flagged.
		setBatchClassDirty(true);
		handleNoneAndSoapSelection();
	}

	public void revertRadioButtonSelection(Boolean soapSelected, Boolean restSelected) {
		// If either flag is null, both radios are cleared first and then the given values are
		// applied as they stand.
		if (null == soapSelected || null == restSelected) {
			view.setSoapSelected(false);
			view.setRestSelected(false);
		}
		view.setSoapSelected(soapSelected);
		view.setRestSelected(restSelected);
	}
	
	/**
	 * Saves the values present in view in DTO
	 */
	public void saveValueInDto() {
		WSExportDetailsDTO wsExportDetailsDTO = controller.getWsExportDetailsDTO();
		if (null != wsExportDetailsDTO) {
			wsExportDetailsDTO.setWsUrl(view.getWebServiceUrl());
			// A blank type keeps the stored one; a non-blank value must equal an
			// AuthenticationType constant name, or valueOf throws IllegalArgumentException.
			if (!StringUtil.isNullOrEmpty(view.getAuthenticationType())) {
				wsExportDetailsDTO.setAuthType(AuthenticationType.valueOf(view.getAuthenticationType()));
			}
			// The checks are not exclusive: if both radios report selected, SOAP is written last
			// and wins; if neither does, the stored type stays.
			if (view.isRestSelected()) {
				wsExportDetailsDTO.setWsType(WebServiceType.REST);
			}
			if (view.isSoapSelected()) {
				wsExportDetailsDTO.setWsType(WebServiceType.SOAP);
			}
		}
	}

	/**
	 * In case user reverts all changes, this method resets all values in DTO to default.
	 */
	public void resetValues() {
		WSExportDetailsDTO wsExportDetailsDTO = controller.getWsExportDetailsDTO();
		if (null != wsExportDetailsDTO) {
			// Clears jar and credential fields but keeps the authentication DTO itself, with
			// isAddedToURL back at true, the start value of a new one.
			wsExportDetailsDTO.setClassName(EMPTY);
			wsExportDetailsDTO.setCustomFileName(EMPTY);
			wsExportDetailsDTO.setIsCustomJarUploaded(false);
			WSAuthDetailsDTO wsAuthDetailsDTO = wsExportDetailsDTO.getWsAuthDetailsDTO();
			if (null != wsAuthDetailsDTO) {
				wsAuthDetailsDTO.setAccessTokenUrl(EMPTY);
				wsAuthDetailsDTO.setUsernameOrClientId(EMPTY);
				wsAuthDetailsDTO.setPasswordOrClientSecret(EMPTY);
				wsAuthDetailsDTO.setIsAddedToURL(true);
			}
		}
	}

	/**
	 * Touches only the view; the DTO values are cleared separately by resetValues.
	 */
	public void resetView() {
		view.clear();
		view.hideAuthTypeContainer();
	}
}
