/*
 * Coordinates the export-to-web-service configuration screen. It builds five child presenters over
 * the sub-views of one layout view, then attaches and detaches those sub-views as events arrive on
 * the controller's event bus. Choosing a custom jar, asking for export details or picking an
 * authentication type each add or remove a panel, and a clear event resets the connection panel
 * and drops the panels that depend on it. isAllMandatoryViewsAttachedAndValid reads which panels
 * are attached, together with the protocol and authentication choice, to decide whether the whole
 * form is acceptable. The export details shown come from the DTO the controller holds.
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
	 * Each child presenter shares the controller and gets the matching sub-view of this layout
	 * view, so the child and this presenter act on the same widgets.
	 */
	public ExportToWebServiceLayoutPresenter(final BatchClassManagementController controller, final ExportToWebServiceLayoutView view) {
		super(controller, view);
		this.basicAuthInputPresenter = new BasicAuthInputPresenter(controller, view.getBasicAuthView());
		this.exportFileDetailsPresenter = new ExportFileDetailsPresenter(controller, view.getExportFileDetailsView());
		this.customJarInputPresenter = new CustomJarInputPresenter(controller, view.getCustomJarView());
		this.oauthInputPresenter = new OauthInputPresenter(controller, view.getOauthInputView());
		this.exportConnectionDetailsPresenter = new ExportConnectionDetailsPresenter(controller, view.getExportConnectionDetailView());
	}

	@Override
	public void bind() {
		// The connection panel is reset and a clear event is fired before the children bind, so
		// the screen starts without panels left from an earlier configuration.
		this.exportConnectionDetailsPresenter.resetView();
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ClearEWSEvent());
		this.exportConnectionDetailsPresenter.bind();
		this.basicAuthInputPresenter.bind();
		this.exportFileDetailsPresenter.bind();
		this.customJarInputPresenter.bind();
		this.oauthInputPresenter.bind();
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		// Handlers are bound to the controller's bus, not to the bus passed in.
		EVENT_BINDER.bindEventHandlers(this, controller.getEventBus());
	}

	@EventHandler
	public void handleAddCustomJarDetails(final AddCustomJarDetailsEvent event) {
		if (event.isCustomJarSelected()) {
			this.view.addCustomJarView();
		}
		else {
			this.view.removeCustomJarView();
		}
	}

	@EventHandler
	public void handleAddExportDetails(final AddExportDetailsEvent event) {
		// The custom jar panel is cleared and detached first, so the export details panel takes
		// its place instead of showing beside it. The export file view is emptied before it is
		// added again, so old input does not carry over.
		if (this.view.getCustomJarView().isAttached()) {
			this.view.getCustomJarView().clear();
			this.view.getCustomJarView().removeFromParent();
		}
		this.view.getExportFileDetailsView().clear();
		this.view.addExportDetailsView();

		// With no DTO on the controller the panel stays empty; otherwise it shows the saved file
		// name, file type and custom-jar flag.
		final WSExportDetailsDTO wsExportDetailsDTO = this.controller.getWsExportDetailsDTO();
		if (null != wsExportDetailsDTO) {
			this.view.getExportFileDetailsView().setValues(wsExportDetailsDTO.getExportFileName(), wsExportDetailsDTO.getExportFileType(),
					wsExportDetailsDTO.getIsCustomJarUploaded());
		}
	}

	@EventHandler
	public void handleAddAuthenticationDetailsView(final AddAuthenticationDetailsViewEvent event) {
		// Only BASIC_AUTHENTICATION and OAUTH_2 add a panel; any other type, including NONE or
		// null, leaves the view unchanged.
		if (AuthenticationType.BASIC_AUTHENTICATION.equals(event.getAuthenticationType())) {
			this.view.addBasicAuthView();
		}
		else if (AuthenticationType.OAUTH_2.equals(event.getAuthenticationType())) {
			this.view.addOAuthView();
		}
	}

	/**
	 * True when the connection panel and the panels the chosen protocol and authentication need
	 * are valid, and also the custom jar panel if it is attached.
	 */
	public boolean isAllMandatoryViewsAttachedAndValid() {
		boolean connectionValid = this.view.getExportConnectionDetailView().isValid();
		final boolean soapSelected = this.view.getExportConnectionDetailView().isSoapSelected();
		final String authenticationTypeName = this.view.getExportConnectionDetailView().getAuthenticationType();
		AuthenticationType authenticationType = null;
		// An empty or null name leaves the type null; a name that matches no AuthenticationType
		// constant makes valueOf throw IllegalArgumentException.
		if (!StringUtils.isNullOrEmpty(authenticationTypeName)) {
			authenticationType = AuthenticationType.valueOf(authenticationTypeName);
		}
		final boolean restSelected = this.view.getExportConnectionDetailView().isRestSelected();
		// Since && binds tighter than ||, the first connection check applies only to the SOAP
		// branch; each REST helper checks connection validity itself.
		connectionValid = connectionValid && isSoapAndExportFilesViewAttached(soapSelected) || isRestAndNoneSelected(restSelected, authenticationType)
				|| isRestAndBasicOrOAuthSelected(restSelected, authenticationType);
		// While attached, the custom jar panel can turn any true result to false.
		if (this.view.getCustomJarView().isAttached()) {
			connectionValid = connectionValid && this.view.getCustomJarView().isValid();
		}
		return connectionValid;
	}

	private boolean isSoapAndExportFilesViewAttached(final boolean soapSelected) {
		boolean result = false;
		if (soapSelected && this.view.getExportFileDetailsView().isAttached()) {
			result = this.view.getExportConnectionDetailView().isValid() && this.view.getExportFileDetailsView().isValid();
		}
		return result;
	}

	private boolean isRestAndNoneSelected(final boolean restSelected, final AuthenticationType authenticationType) {
		boolean result = false;
		// Unlike the other two helpers, this one does not require the export file view to be
		// attached. Example: REST with NONE, a valid connection and a valid export file view gives
		// true.
		if (restSelected && null != authenticationType && AuthenticationType.NONE.equals(authenticationType)) {
			result = this.view.getExportConnectionDetailView().isValid() && this.view.getExportFileDetailsView().isValid();
		}
		return result;
	}

	private boolean isRestAndBasicOrOAuthSelected(final boolean restSelected, final AuthenticationType authenticationType) {
		boolean result = false;
		// A null type is not equal to NONE, so REST with no type chosen also takes this branch
		// when the export file view is attached; only connection and file validity then count
		// unless an auth panel is attached.
		if (restSelected && !AuthenticationType.NONE.equals(authenticationType) && this.view.getExportFileDetailsView().isAttached()) {
			result = this.view.getExportConnectionDetailView().isValid() && this.view.getExportFileDetailsView().isValid();
			// Only one auth panel is checked, and basic wins over OAuth if both are attached.
			if (this.view.getBasicAuthView().isAttached()) {
				result = result && this.view.getBasicAuthView().isValid();
			}
			else if (this.view.getOauthInputView().isAttached()) {
				result = result && this.view.getOauthInputView().isValid();
			}
		}
		return result;
	}

	@EventHandler
	public void handleClearViewsEvent(final ClearEWSEvent event) {
		this.view.clearConnectionDetailsView();
		this.view.removeDependentViews();
	}

}
