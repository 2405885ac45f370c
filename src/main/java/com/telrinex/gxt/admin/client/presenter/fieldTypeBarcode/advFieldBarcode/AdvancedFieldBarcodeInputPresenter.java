package com.telrinex.gxt.admin.client.presenter.fieldTypeBarcode.advFieldBarcode;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.ChangeValidateRegexDirtyEvent;
import com.telrinex.gxt.admin.client.event.ValidateBarcodeValueRegexEvent;
import com.telrinex.gxt.admin.client.view.fieldTypeBarcode.advFieldBarcode.AdvancedFieldBarcodeInputView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.ScreenMaskUtility;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeBarcodeDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;

/**
 * Presenter for AdvancedFieldBarcodeInputView.
 * 
 * 
 */
public class AdvancedFieldBarcodeInputPresenter extends AdvBarcodeInlinePresenter<AdvancedFieldBarcodeInputView> {

	/**
	 * Event Binder for class.
	 */
	interface CustomEventBinder extends EventBinder<AdvancedFieldBarcodeInputPresenter> {
	}

	/**
	 * EventBinder object.
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * Object of FieldTypeBarcodeDTO.
	 */
	private FieldTypeBarcodeDTO fieldBarcodeDTO;

	/**
	 * Constant storing the seperator for the heading.
	 */
	private static final String HEADING_SEPARATOR = " :: ";

	/**
	 * Instantiates a new advanced field barcode input presenter.
	 * 
	 * @param controller BatchClassManagementController
	 * @param view AdvancedFieldBarcodeInputView
	 */
	public AdvancedFieldBarcodeInputPresenter(final BatchClassManagementController controller, final AdvancedFieldBarcodeInputView view) {
		super(controller, view);
	}

	/**
	 * @param fieldBarcodeDTO the fieldBarcodeDTO to set
	 */
	public void setFieldBarcodeDTO(final FieldTypeBarcodeDTO fieldBarcodeDTO) {
		this.fieldBarcodeDTO = fieldBarcodeDTO;
	}

	@Override
	public void bind() {
		// Resets the view before loading components, heading and default values, so no earlier
		// barcode's values remain.
		view.resetView();
		view.setComponents(controller.getRegexBuilderView(), controller.getRegexGroupSelectionGridView());
		view.setHeadingText(getHeadingText());
		setDefaultValues();
	}

	/**
	 * Sets the value regex of the barcode DTO as default value in the view.
	 * 
	 */
	public void setDefaultValues() {
		// An empty stored regex leaves the view's current value as it is.
		if (null != fieldBarcodeDTO && !StringUtil.isNullOrEmpty(fieldBarcodeDTO.getValueRegex())) {
			view.setDefaultValue(fieldBarcodeDTO.getValueRegex());
		}
	}

	/**
	 * Gets the heading text.
	 * 
	 * @return the heading text
	 */
	private String getHeadingText() {
		// Builds "BC1 :: Invoice :: Total". A missing batch class gives " :: Invoice :: Total". A
		// missing document type gives " :: Total". A missing DTO or field type gives "".
		final StringBuilder heading = new StringBuilder();
		if (null != fieldBarcodeDTO) {
			final FieldTypeDTO fieldType = fieldBarcodeDTO.getFieldType();
			if (null != fieldType) {
				final DocumentTypeDTO documentType = fieldType.getDocTypeDTO();
				if (null != documentType) {
					final BatchClassDTO batchClass = documentType.getBatchClass();
					if (null != batchClass) {
						heading.append(batchClass.getIdentifier());
					}
					heading.append(HEADING_SEPARATOR);
					heading.append(documentType.getName());
				}
				heading.append(HEADING_SEPARATOR);
				heading.append(fieldType.getName());
			}
		}
		return heading.toString();
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * Sets the value Pattern.
	 * 
	 * @param valuePattern the valuePattern to set
	 */
	public void setValuePattern(final String valuePattern) {
		// Empty patterns are ignored here. Only validateRegexField can clear the stored regex.
		if (null != fieldBarcodeDTO && !StringUtil.isNullOrEmpty(valuePattern)) {
			fieldBarcodeDTO.setValueRegex(valuePattern);
		}
	}

	/**
	 * Validates the Regex of Barcode value and sets the regex on DTO.
	 * 
	 * @param event instance of value Regex Event.
	 */
	@EventHandler
	public void handleValidateValueRegex(final ValidateBarcodeValueRegexEvent event) {
		validateRegexField(view.getValuePatternTextField());
	}

	/**
	 * Service call to validate and set regex patterns.
	 * 
	 * @param regex to be validated.
	 */
	private void validateRegexField(final String regex) {
		// An empty regex skips the server call and is written to the DTO as is. fieldBarcodeDTO
		// must be set on this path.
		if (StringUtil.isNullOrEmpty(regex)) {
			view.clearValidateRequired();
			fieldBarcodeDTO.setValueRegex(regex);
		} else {
			// Both callbacks unmask, so the screen is unmasked on success and on failure alike.
			ScreenMaskUtility.maskScreen();
			rpcService.isValidRegexPattern(regex, new AsyncCallback<Boolean>() {

				@Override
				public void onFailure(final Throwable caught) {
					ScreenMaskUtility.unmaskScreen();
					view.forceInvalid(LocaleDictionary.getMessageValue("error_occurred_verifying_regex"));
				}

				@Override
				public void onSuccess(final Boolean isValid) {
					ScreenMaskUtility.unmaskScreen();
					if (Boolean.TRUE == isValid) {
						view.clearInvalid();
						// Only a valid regex clears the dirty flag and reaches the DTO. An invalid
						// one or an RPC failure keeps the previous regex.
						BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ChangeValidateRegexDirtyEvent(false));
						if (null != fieldBarcodeDTO) {
							fieldBarcodeDTO.setValueRegex(regex);
						}
					} else {
						view.forceInvalid(LocaleDictionary.getMessageValue("invalid_value_pattern"));
					}
				}
			});
		}
	}

	/**
	 * Checks if is valid.
	 * 
	 * @return true, if is valid
	 */
	public boolean isValid() {
		return view.isValid();
	}
}
