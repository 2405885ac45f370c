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
 * Java file for Advanced Field Barcode presenter class.
 */
public class AdvancedFieldBarcodeInputPresenter extends AdvBarcodeInlinePresenter<AdvancedFieldBarcodeInputView> {

	/**
	 * Event binder to handle custom events.
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * Barcode field whose value pattern is edited.
	 */
	private FieldTypeBarcodeDTO fieldBarcodeDTO;

	/**
	 * Represents separator in the heading.
	 */
	private static final String HEADING_SEPARATOR = " :: ";

	/**
	 * <code>AdvancedFieldBarcodeInputPresenter</code> constructor.
	 * 
	 * @param controller - Batch class management controller
	 * @param advancedFieldBarcodeInputView - View class for AdvancedFieldBarcodeInputPresenter
	 */
	public AdvancedFieldBarcodeInputPresenter(final BatchClassManagementController controller,
			final AdvancedFieldBarcodeInputView advancedFieldBarcodeInputView) {
		super(controller, advancedFieldBarcodeInputView);
	}

	/**
	 * This must be called before bind(), which reads this field for the heading and default value.
	 */
	public void setFieldBarcodeDTO(final FieldTypeBarcodeDTO fieldBarcodeDTO) {
		this.fieldBarcodeDTO = fieldBarcodeDTO;
	}

	@Override
	public void bind() {
		// Resetting first keeps values from an earlier bind out of this field's view, before
		// components, heading and defaults are applied.
		view.resetView();
		((AdvancedFieldBarcodeInputView) view).setComponents(((BatchClassManagementController) controller).getRegexBuilderView(),
				((BatchClassManagementController) controller).getRegexGroupSelectionGridView());
		((AdvancedFieldBarcodeInputView) view).setHeadingText(getHeadingText());
		setDefaultValues();
	}

	/**
	 * This method sets default values in the TextBox.
	 */
	public void setDefaultValues() {
		// Only a non-empty regex is written into the view. Otherwise the view keeps the state left
		// by resetView().
		if (null != fieldBarcodeDTO && !StringUtil.isNullOrEmpty(fieldBarcodeDTO.getValueRegex())) {
			((AdvancedFieldBarcodeInputView) view).setDefaultValue(fieldBarcodeDTO.getValueRegex());
		}
	}

	/**
	 * This method returns the heading text for field type input panel. It is a combination of Batch class, Document type and field
	 * type name.
	 * 
	 * @return {@link String}
	 */
	private String getHeadingText() {

		// Builds "batchClassId :: docTypeName :: fieldName", e.g. "BC1 :: Invoice :: Total". A
		// missing batch class gives " :: Invoice :: Total", a missing document type gives " ::
		// Total", and a null field or DTO gives an empty heading.
		StringBuilder heading = new StringBuilder();
		if (null != fieldBarcodeDTO) {
			FieldTypeDTO fieldType = fieldBarcodeDTO.getFieldType();

			if (null != fieldType) {
				DocumentTypeDTO docType = fieldType.getDocTypeDTO();

				if (null != docType) {
					BatchClassDTO batchClass = docType.getBatchClass();

					if (null != batchClass) {
						heading.append(batchClass.getIdentifier());
					}

					heading.append(HEADING_SEPARATOR);
					heading.append(docType.getName());
				}
				heading.append(HEADING_SEPARATOR);
				heading.append(fieldType.getName());
			}
		}

		return heading.toString();
	}

	public void injectEvents(final EventBus eventBus) {
		// This registers this presenter's @EventHandler methods on the given bus.
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * Method to set 'Value Pattern' for barcode field.
	 * 
	 * @param pattern {@link String}
	 */
	public void setValuePattern(final String pattern) {
		// An empty pattern is ignored, so the field keeps its previous value regex.
		if (null != fieldBarcodeDTO && !StringUtil.isNullOrEmpty(pattern)) {
			fieldBarcodeDTO.setValueRegex(pattern);
		}
	}

	/**
	 * Method to handle EVENT : {@link ValidateBarcodeValueRegexEvent}
	 * 
	 * @param event {@link ValidateBarcodeValueRegexEvent}
	 */
	@EventHandler
	public void handleValidateValueRegex(final ValidateBarcodeValueRegexEvent event) {

		validateRegexField(((AdvancedFieldBarcodeInputView) view).getValuePatternTextField());
	}

	/**
	 * This method will check for the validity of the regex and hence decide about setting it as the value regex of the barcode
	 * field.
	 * 
	 * @param regex {@link String}
	 */
	private void validateRegexField(final String regex) {

		// An empty pattern skips the server check, so the required marker is cleared and the empty
		// value is stored as the field's regex.
		if (StringUtil.isNullOrEmpty(regex)) {

			((AdvancedFieldBarcodeInputView) view).clearValidateRequired();
			fieldBarcodeDTO.setValueRegex(regex);
		} else {
			// The screen stays masked while the server validates, and both callbacks unmask it, so
			// it is never left masked after a reply or a failure.
			ScreenMaskUtility.maskScreen();
			rpcService.validateRegEx(regex, new AsyncCallback<Boolean>() {

				@Override
				public void onFailure(final Throwable caught) {
					ScreenMaskUtility.unmaskScreen();
					((AdvancedFieldBarcodeInputView) view).forceInvalid(LocaleDictionary.getMessageValue("error_occurred_verifying_regex"));
				}

				@Override
				public void onSuccess(final Boolean result) {
					ScreenMaskUtility.unmaskScreen();
					// A null result takes the invalid branch, the same as false.
					if (Boolean.TRUE == result) {
						((AdvancedFieldBarcodeInputView) view).clearInvalid();

						// The value pattern passed validation, so it is no longer dirty.
						BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ChangeValidateRegexDirtyEvent(false));
						// The regex is stored only when a barcode field is set, and only after the
						// server accepts it.
						if (null != fieldBarcodeDTO) {
							fieldBarcodeDTO.setValueRegex(regex);
						}
					} else {
						((AdvancedFieldBarcodeInputView) view).forceInvalid(LocaleDictionary.getMessageValue("invalid_value_pattern"));
					}
				}
			});
		}
	}

	public boolean isValid() {
		return ((AdvancedFieldBarcodeInputView) view).isValid();
	}

	/**
	 * Interface to bind custom events with presenter class for Advanced Field barcode.
	 */
	interface CustomEventBinder extends EventBinder<AdvancedFieldBarcodeInputPresenter> {

	}
}
