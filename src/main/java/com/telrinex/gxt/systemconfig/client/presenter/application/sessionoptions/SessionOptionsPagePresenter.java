package com.telrinex.gxt.systemconfig.client.presenter.application.sessionoptions;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.Message;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.shared.dto.SessionOptionsDTO;
import com.telrinex.gxt.systemconfig.client.controller.SystemConfigController;
import com.telrinex.gxt.systemconfig.client.event.SessionOptionsCancelEvent;
import com.telrinex.gxt.systemconfig.client.event.SessionOptionsSaveEvent;
import com.telrinex.gxt.systemconfig.client.presenter.SystemConfigInlinePresenter;
import com.telrinex.gxt.systemconfig.client.view.application.sessionoptions.SessionOptionsPageView;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the session options: loads them from the server, saves the edited values on Apply and reloads them on Cancel.
 */
public class SessionOptionsPagePresenter extends SystemConfigInlinePresenter<SessionOptionsPageView> {

	interface CustomEventBinder extends EventBinder<SessionOptionsPagePresenter> {
	}

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * The options as last read from or saved to the server.
	 */
	private List<SessionOptionsDTO> sessionOptions = new ArrayList<SessionOptionsDTO>();

	public SessionOptionsPagePresenter(final SystemConfigController controller, final SessionOptionsPageView view) {
		super(controller, view);
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	@Override
	public void bind() {
		loadSessionOptions();
	}

	private void loadSessionOptions() {
		rpcService.getSessionOptions(new AsyncCallback<List<SessionOptionsDTO>>() {

			@Override
			public void onSuccess(final List<SessionOptionsDTO> result) {
				// A reload replaces whatever the grid holds, so edits that were not applied are
				// dropped.
				showSessionOptions(result);
			}

			@Override
			public void onFailure(final Throwable caught) {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
						LocaleDictionary.getMessageValue("unable_to_get_session_options"), DialogIcon.ERROR);
			}
		});
	}

	private void showSessionOptions(final List<SessionOptionsDTO> result) {
		// A null reply becomes an empty list, so the loop, the grid and a later save never see
		// null.
		sessionOptions = null == result ? new ArrayList<SessionOptionsDTO>() : result;
		for (final SessionOptionsDTO sessionOption : sessionOptions) {
			// Options without a label identifier keep the display name they came with.
			if (null != sessionOption.getPropertyLabelIdentifier()) {
				sessionOption.setDisplayName(LocaleDictionary.getConstantValue(sessionOption.getPropertyLabelIdentifier()));
			}
		}
		view.setValueToGrid(sessionOptions);
		view.refreshGrid(true);
		// The list now matches the server, so the Apply item is cleared. This runs after both a
		// load and a save.
		setSessionOptionsDirty(Boolean.FALSE);
	}

	/**
	 * Marks the options as changed or not; the Apply item of the menu shows it.
	 * 
	 * @param isDirty {@link Boolean}
	 */
	public void setSessionOptionsDirty(final Boolean isDirty) {
		// Null counts as not dirty.
		controller.getSessionOptionsPresenter().getSessionOptionsMenuPresenter().onSessionOptionsDirty(Boolean.TRUE.equals(isDirty));
	}

	@EventHandler
	public void saveSessionOptions(final SessionOptionsSaveEvent event) {
		if (null != event && event.saveSessionOptions()) {
			// An invalid grid blocks the save and sends nothing. The edits and the dirty state
			// stay as they are.
			if (!view.isValid()) {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
						LocaleDictionary.getMessageValue("session_options_invalid_value"), DialogIcon.ERROR);
			} else {
				// Sends the list last given to the grid. The server's reply then replaces it.
				rpcService.saveSessionOptions(sessionOptions, new AsyncCallback<List<SessionOptionsDTO>>() {

					@Override
					public void onSuccess(final List<SessionOptionsDTO> result) {
						// The saved values returned by the server are shown and the dirty state is
						// cleared before the success message.
						showSessionOptions(result);
						Message.display(LocaleDictionary.getConstantValue("info_title"),
								LocaleDictionary.getMessageValue("session_options_saved_successfully"));
					}

					@Override
					public void onFailure(final Throwable caught) {
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
								LocaleDictionary.getMessageValue("session_options_save_failed"), DialogIcon.ERROR);
					}
				});
			}
		}
	}

	@EventHandler
	public void cancelSessionOptions(final SessionOptionsCancelEvent event) {
		if (null != event && event.cancelSessionOptions()) {
			// Cancel restores the options by reloading them from the server. No local copy is
			// kept. If the load fails, the edits stay in the grid.
			loadSessionOptions();
		}
	}
}
