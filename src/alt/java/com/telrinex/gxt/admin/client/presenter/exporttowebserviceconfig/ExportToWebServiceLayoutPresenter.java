/*
 * Drives the Export to Web Service configuration screen by keeping one child presenter for each
 * sub-view that the layout view exposes. bind() resets the connection form, fires ClearEWSEvent
 * and then binds each child. The event handlers attach or remove the custom jar, export file and
 * credential sub-views. The export file view is refilled from the controller's shared
 * WSExportDetailsDTO. isAllMandatoryViewsAttachedAndValid combines the SOAP or REST choice, the
 * authentication type and which sub-views are attached into a single validity flag.
 */
package com.telrinex.gxt.admin.client.presenter.exporttowebserviceconfig;

import com.telrinex.dcma.shared.enums.AuthenticationType;
import com.telrinex.dcma.shared.util.StringUtils;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.AddAuthenticationDetailsViewEvent;
import com.telrinex.gxt.admin.client.event.AddCustomJarDetailsEvent;
import com.telrinex.gxt.admin.client.event.AddExportDetailsEvent;
import com.telrinex.gxt.admin.client.event.ClearEWSEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.exporttowebserviceconfig.ExportToWebServiceLayoutView;
import com.telrinex.gxt.core.shared.dto.WSExportDetailsDTO;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

public class ExportToWebServiceLayoutPresenter extends BatchClassInlinePresenter<ExportToWebServiceLayoutView> {

	interface CustomEventBinder extends EventBinder<ExportToWebServiceLayoutPresenter> {
	}

	private static final CustomEventBinder EVENT_BINDER = GWT.create(CustomEventBinder.class);

	private BasicAuthInputPresenter basicAuthInputPresenter;

	private ExportFileDetailsPresenter exportFileDetailsPresenter;

	private CustomJarInputPresenter customJarInputPresenter;

	private OauthInputPresenter oauthInputPresenter;

	private ExportConnectionDetailsPresenter exportConnectionDetailsPresenter;

	/**
	 * Each child presenter is given the same sub-view instance that this presenter later inspects
	 * during validation, so the children and this class read and write the same widgets.
	 */
	public ExportToWebServiceLayoutPresenter(BatchClassManagementController controller, ExportToWebServiceLayoutView view) {
		super(controller, view);
		this.basicAuthInputPresenter = new BasicAuthInputPresenter(controller, view.getBasicAuthView());
		this.exportFileDetailsPresenter = new ExportFileDetailsPresenter(controller, view.getExportFileDetailsView());
		this.customJarInputPresenter = new CustomJarInputPresenter(controller, view.getCustomJarView());
		this.oauthInputPresenter = new OauthInputPresenter(controller, view.getOauthInputView());
		this.exportConnectionDetailsPresenter = new ExportConnectionDetailsPresenter(controller, view.getExportConnectionDetailView());
	}

	@Override
	public void bind() {
		// The connection form is reset before the clear event fires and before the children bind,
		// so dependent views are cleared against an empty form.
		exportConnectionDetailsPresenter.resetView();
		// Clears any previously shown Export to Web Service details.
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ClearEWSEvent());
		exportConnectionDetailsPresenter.bind();
		basicAuthInputPresenter.bind();
		exportFileDetailsPresenter.bind();
		customJarInputPresenter.bind();
		oauthInputPresenter.bind();
	}

	public void injectEvents(EventBus eventBus) {
		// Handlers are registered on the controller's event bus, and none of the @EventHandler
		// methods below fire until this has run.
		EVENT_BINDER.bindEventHandlers(this, ((BatchClassManagementController) controller).getEventBus());
	}

	@EventHandler
	public void handleAddCustomJarDetails(AddCustomJarDetailsEvent event) {
		if (event.isCustomJarSelected()) {
			view.addCustomJarView();
		} else {
			view.removeCustomJarView();
		}
	}

	@EventHandler
	public void handleAddExportDetails(AddExportDetailsEvent event) {
		// The export details view takes the place of the custom jar view, so an attached jar view
		// is cleared and detached first. This matters because the final check in
		// isAllMandatoryViewsAttachedAndValid adds the jar view's validity whenever it is
		// attached.
		if (view.getCustomJarView().isAttached()) {
			view.getCustomJarView().clear();
			view.getCustomJarView().removeFromParent();
		}
		view.getExportFileDetailsView().clear();
		view.addExportDetailsView();
		WSExportDetailsDTO wsExportDetailsDto = ((BatchClassManagementController) controller).getWsExportDetailsDTO();
		// With no DTO on the controller the export file view stays cleared. Otherwise it shows the
		// stored file name, file type and custom jar upload flag.
		if (null != wsExportDetailsDto) {
			view.getExportFileDetailsView().setValues(wsExportDetailsDto.getExportFileName(), wsExportDetailsDto.getExportFileType(),
					wsExportDetailsDto.getIsCustomJarUploaded());
		}

	}

	@EventHandler
	public void handleAddAuthenticationDetailsView(AddAuthenticationDetailsViewEvent event) {
		// Any other type, including NONE or null, fails both equals checks and attaches no
		// credential view.
		if (AuthenticationType.BASIC_AUTHENTICATION.equals(event.getAuthenticationType())) {
			view.addBasicAuthView();
		} else if (AuthenticationType.OAUTH_2.equals(event.getAuthenticationType())) {
			view.addOAuthView();
		}
	}

	public boolean isAllMandatoryViewsAttachedAndValid() {
		// The first isValid result only feeds the SOAP branch, because the two REST checks call
		// isValid again themselves. Example: REST with BASIC_AUTHENTICATION, and the export file
		// and basic views attached, is valid only when the connection, export file and basic auth
		// views are all valid, plus the custom jar view if it is attached.
		boolean valid = view.getExportConnectionDetailView().isValid();
		boolean soapSelected = view.getExportConnectionDetailView().isSoapSelected();

		String authenticationTypeName = view.getExportConnectionDetailView().getAuthenticationType();
		AuthenticationType authenticationType = null;
		// A null or empty name leaves the type null. A non-empty name must match an
		// AuthenticationType constant exactly, or valueOf throws IllegalArgumentException.
		if (!StringUtils.isNullOrEmpty(authenticationTypeName)) {
			authenticationType = AuthenticationType.valueOf(authenticationTypeName);
		}

		boolean restSelected = view.getExportConnectionDetailView().isRestSelected();
		valid = (valid && isSoapAndExportFilesViewAttached(soapSelected)) || isRestAndNoneSelected(restSelected, authenticationType)
				|| isRestAndBasicOrOAuthSelected(restSelected, authenticationType);
		if (view.getCustomJarView().isAttached()) {
			valid = valid && view.getCustomJarView().isValid();
		}
		return valid;
	}

	private boolean isSoapAndExportFilesViewAttached(boolean soapSelected) {
		boolean result = false;
		// No credential view is consulted on the SOAP path.
		if (soapSelected && view.getExportFileDetailsView().isAttached()) {
			result = view.getExportConnectionDetailView().isValid() && view.getExportFileDetailsView().isValid();
		}
		return result;
	}

	private boolean isRestAndNoneSelected(boolean restSelected, AuthenticationType authenticationType) {
		boolean result = false;
		// Unlike the other two checks, this one does not need the export file view to be attached,
		// yet it still requires that view to be valid.
		if (restSelected && null != authenticationType && AuthenticationType.NONE.equals(authenticationType)) {
			result = view.getExportConnectionDetailView().isValid() && view.getExportFileDetailsView().isValid();
		}
		return result;
	}

	private boolean isRestAndBasicOrOAuthSelected(boolean restSelected, AuthenticationType authenticationType) {
		boolean result = false;
		// A null type passes the NONE test, so REST with no chosen type is judged here. If no
		// credential view is attached, the result is just connection and export file validity.
		if (restSelected && !AuthenticationType.NONE.equals(authenticationType) && view.getExportFileDetailsView().isAttached()) {
			result = view.getExportConnectionDetailView().isValid() && view.getExportFileDetailsView().isValid();
			// Basic auth wins: the OAuth view is checked only when the basic view is not attached.
			if (view.getBasicAuthView().isAttached()) {
				result = result && view.getBasicAuthView().isValid();
			} else if (view.getOauthInputView().isAttached()) {
				result = result && view.getOauthInputView().isValid();
			}
		}
		return result;
	}

	@EventHandler
	public void handleClearViewsEvent(ClearEWSEvent event) {
		// This answers ClearEWSEvent, including the one bind() fires, by emptying the connection
		// form before removing the dependent sub-views.
		view.clearConnectionDetailsView();
		view.removeDependentViews();
	}
}
