/*
 * Displays the status, code and body of a REST API lookup test connection response. The three
 * caption texts are read from LocaleDictionary once, when the class loads, and reach the labels
 * only when setLabels is called. populateFields copies a response's fields through the getters
 * into the held widgets and makes the message area read-only.
 */
package com.telrinex.gxt.admin.client.view.restApiLookup.mapping;

import com.telrinex.gxt.admin.client.presenter.restApiLookup.mapping.RestAPILookupTestConnectionResponsePresenter;
import com.telrinex.gxt.core.client.View;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.shared.dto.RestAPILookupHTTPResponse;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.form.TextArea;

public class RestAPILookupTestConnectionResponseView extends View<RestAPILookupTestConnectionResponsePresenter> {

	interface Binder extends UiBinder<Widget, RestAPILookupTestConnectionResponseView> {
	}
/**
 * These constants are resolved at class initialisation, so a dictionary change made afterwards is
 * not seen by setLabels.
 */
private static final String MESSAGE_LABEL = LocaleDictionary.getConstantValue("label_response");
private static final String CODE_LABEL = LocaleDictionary.getConstantValue("label_response_code");
private static final String STATUS_LABEL = LocaleDictionary.getConstantValue("label_response_status");
@UiField
protected Label responseStatusLabel;
@UiField
protected  Label responseStatus;
@UiField
protected Label responseCodeLabel; 
@UiField
protected Label responseCode;
@UiField
protected Label responseMessageLabel;
@UiField
protected TextArea responseMessage;
	
	private static final Binder binder = GWT.create(Binder.class);
	@Override
	public void initialize() {
	}
	public void setLabels(){
		responseStatusLabel.setText(STATUS_LABEL);
		responseCodeLabel.setText(CODE_LABEL);
		responseMessageLabel.setText(MESSAGE_LABEL);
	}
	public RestAPILookupTestConnectionResponseView() {
		initWidget(binder.createAndBindUi(this));
	}
	public Label getResponseStatus() {
		return responseStatus;
	}
	/**
	 * The setters only swap the field reference; populateFields writes to whatever widget is held
	 * at that moment, which need not be the one UiBinder placed on screen.
	 */
	public void setResponseStatus(final Label status) {
		this.responseStatus = status;
	}
	public Label getResponseCode() {
		return responseCode;
	}
	public void setResponseCode(final Label code) {
		this.responseCode = code;
	}
	public TextArea getResponseMessage() {
		return responseMessage;
	}
	public void setResponseMessage(final TextArea message) {
		this.responseMessage = message;
	}
	/**
	 * response must not be null; its values go straight to setText, and the message is set as both
	 * text and value so the text area's shown string and its getValue result match.
	 */
	public void populateFields(final RestAPILookupHTTPResponse response) {
		String code = response.getCode();
		String status = response.getStatus();
		String message = response.getResponse();
		getResponseStatus().setText(status);
		getResponseCode().setText(code);
		getResponseMessage().setText(message);
		getResponseMessage().setValue(message);
		getResponseMessage().setReadOnly(true);
	}

}
