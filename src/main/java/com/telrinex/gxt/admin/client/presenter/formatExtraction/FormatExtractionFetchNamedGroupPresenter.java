/*
 * Captures a regex pattern and a named group for format extraction into the controller's
 * FormatExtractionDTO. bind passes the controller's regex builder and group selection grid views
 * to the view. On ValidateRegexEvent, the attached view's pattern is sent to
 * rpcService.isValidRegexPattern under a screen mask. A successful call stores the pattern and
 * fires ChangeValidateRegexDirtyEvent(false), while a failed call marks the view invalid.
 * saveValuesInDTO serves both fields, with a flag choosing which one to write.
 */
package com.telrinex.gxt.admin.client.presenter.formatExtraction;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.ChangeValidateRegexDirtyEvent;
import com.telrinex.gxt.admin.client.event.SaveFormatExtractionValuesEvent;
import com.telrinex.gxt.admin.client.event.ValidateRegexEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.formatExtraction.FormatExtractionFetchNamedGroupView;
import com.telrinex.gxt.admin.client.widget.RegexComboBox;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.ScreenMaskUtility;
import com.telrinex.gxt.core.shared.dto.FormatExtractionDTO;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

/**
 * This Class for FormatExtractionFetchNamedGroupPresenter has methods for handling various events related to FormatExtractionFetchNamedGroupPresenter.
 * 
 * 
 */
public class FormatExtractionFetchNamedGroupPresenter extends BatchClassInlinePresenter<FormatExtractionFetchNamedGroupView> {

	/**
	 * CustomEventBinder interface is implemented to bind Events and corresponding Event handler.
	 */
	interface CustomEventBinder extends EventBinder<FormatExtractionFetchNamedGroupPresenter> {}

	/**
	 * Event binder for this presenter.
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * Constructor for FormatExtractionFetchNamedGroupPresenter.
	 * 
	 * @param controller BatchClassManagementController.
	 * @param view FormatExtractionFetchNamedGroupView parameter for the presenter.
	 */
	public FormatExtractionFetchNamedGroupPresenter(final BatchClassManagementController controller,
			final FormatExtractionFetchNamedGroupView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
		view.setComponents(controller.getRegexBuilderView(), controller.getRegexGroupSelectionGridView());
	}

	/*
	 *  Injects the events into this presenter
	 */
	@Override
	public void injectEvents(final EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * Handles onValidateRegexPattern event.
	 * 
	 * @param event ValidateRegexEvent.
	 */
	@EventHandler
	public void handleValidateRegexPattern(final ValidateRegexEvent event) {
		// The event reaches every presenter bound to the bus, so only the presenter whose view is
		// on screen sends a request.
		if (view.isAttached()) {
			// The pattern is read once into a final local, so the callback saves the exact value
			// that was sent for checking even if the field changes meanwhile.
			final String regexPattern = view.getRegexPattern();

			// Both callbacks unmask the screen, so the mask lasts until the request finishes
			// either way.
			ScreenMaskUtility.maskScreen();
			AsyncCallback<Boolean> callBack = new AsyncCallback<Boolean>() {

				@Override
				public void onSuccess(final Boolean result) {
					ScreenMaskUtility.unmaskScreen();
					view.markValid();
					boolean isRegexPattern = true;
					saveValuesInDTO(regexPattern, isRegexPattern);
					BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ChangeValidateRegexDirtyEvent(false));
				}

				@Override
				public void onFailure(final Throwable caught) {
					ScreenMaskUtility.unmaskScreen();
					String errorMessage = LocaleDictionary.getMessageValue("format_extraction_invalid_regex");
					view.markInValid(errorMessage);
				}
			};
			rpcService.isValidRegexPattern(regexPattern, callBack);
		}
	}

	/**
	 * Sets the values in DTO.
	 * 
	 * @param value String
	 * @param isRegexPattern boolean
	 */
	public void saveValuesInDTO(final String value, final boolean isRegexPattern) {
		// The batch class is marked dirty first, whichever field is written.
		controller.setBatchClassDirtyFlag(true);
		FormatExtractionDTO formatExtractionDTO = controller.getFormatExtractionDTO();

		if (null == formatExtractionDTO) {
			formatExtractionDTO = new FormatExtractionDTO();
			formatExtractionDTO.setNew(true);
		}
		// For example, (".*", true) sets only the pattern, ("amount", false) sets only the name
		// group, and ("", false) or (null, false) resets both the pattern and the name group to
		// empty strings.
		if (isRegexPattern) {
			formatExtractionDTO.setRegexPattern(value);
		} else {
			if (StringUtil.isNullOrEmpty(value)) {
				formatExtractionDTO.setRegexPattern("");
				formatExtractionDTO.setNameGroup("");
			} else {
				formatExtractionDTO.setNameGroup(value);
			}
		}
		controller.setFormatExtractionDTO(formatExtractionDTO);
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new SaveFormatExtractionValuesEvent());
	}

	/**
	 * Clears the required marked for combo box.
	 * 
	 * @param comboBox RegexComboBox
	 */
	public void clearValidateRequired(final RegexComboBox comboBox) {
		// The dirty marker is cleared only when the view reports a valid regex; otherwise the
		// menu's regex style is left unchanged.
		if (view.isRegexValid()) {
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ChangeValidateRegexDirtyEvent(false));
		}
	}
}
