package com.telrinex.gxt.systemconfig.client.presenter.application.applicationkey;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.ui.widget.Message;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.systemconfig.client.controller.SystemConfigController;
import com.telrinex.gxt.systemconfig.client.event.DisableGenerateKeyEvent;
import com.telrinex.gxt.systemconfig.client.event.KeyGenerationEvent;
import com.telrinex.gxt.systemconfig.client.presenter.SystemConfigInlinePresenter;
import com.telrinex.gxt.systemconfig.client.view.application.applicationkey.GenerateApplicationKeyView;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

/**
 * Generates the application level key: on binding it asks the server whether the key exists and enables the Generate
 * item if not; on {@link KeyGenerationEvent} it sends the service password typed to the server.
 */
public class GenerateApplicationKeyPresenter extends SystemConfigInlinePresenter<GenerateApplicationKeyView> {

	interface CustomEventBinder extends EventBinder<GenerateApplicationKeyPresenter> {
	}

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	public GenerateApplicationKeyPresenter(final SystemConfigController controller, final GenerateApplicationKeyView view) {
		super(controller, view);
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	@Override
	public void bind() {
		rpcService.isApplicationKeyGenerated(new AsyncCallback<Boolean>() {

			@Override
			public void onSuccess(final Boolean keyGenerated) {
				// A null reply counts as "not generated", the same as false.
				final boolean generated = Boolean.TRUE.equals(keyGenerated);
				view.setKeyGenerated(generated);
				// Only a missing key fires the event, with false, which enables the Generate item.
				// An existing key leaves the item as it is.
				if (!generated) {
					controller.getEventBus().fireEvent(new DisableGenerateKeyEvent(false));
				}
			}

			@Override
			public void onFailure(final Throwable caught) {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
						LocaleDictionary.getMessageValue("unable_to_check_application_key"), DialogIcon.ERROR);
			}
		});
	}

	@EventHandler
	public void generateKey(final KeyGenerationEvent event) {
		// A null event, or one whose generateKey() is false, is ignored.
		if (null != event && event.generateKey()) {
			final String servicePassword = view.getServicePassword();
			// An empty password is rejected here, so no request reaches the server.
			if (servicePassword.isEmpty()) {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
						LocaleDictionary.getMessageValue("service_password_empty"), DialogIcon.ERROR);
			} else {
				rpcService.generateApplicationLevelKey(servicePassword, new AsyncCallback<Boolean>() {

					@Override
					public void onSuccess(final Boolean generated) {
						// Any reply other than TRUE, including null, is reported as a password
						// mismatch rather than as a failure.
						if (Boolean.TRUE.equals(generated)) {
							// The key now exists, so the Generate item of the options view is
							// disabled and the form is shown as generated. A second generation
							// cannot be started from this screen.
							controller.getApplicationKeyPresenter().getView().getApplicationKeyOptionsView().disableGenerateKey(true);
							view.setKeyGenerated(true);
							Message.display(LocaleDictionary.getConstantValue("info_title"),
									LocaleDictionary.getMessageValue("application_key_generated_successfully"));
						} else {
							DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
									LocaleDictionary.getMessageValue("service_password_mismatch"), DialogIcon.ERROR);
						}
					}

					@Override
					public void onFailure(final Throwable caught) {
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
								LocaleDictionary.getMessageValue("application_key_generation_failed"), DialogIcon.ERROR);
					}
				});
			}
		}
	}
}
