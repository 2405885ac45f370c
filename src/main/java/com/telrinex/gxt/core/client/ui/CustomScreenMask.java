package com.telrinex.gxt.core.client.ui;

import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

/**
 * Base class for all custom Screen masks that have to be shown on the application during page navigation.
 */
public class CustomScreenMask extends DialogBox {

	/**
	 * interface representing binder.
	 */
	interface Binder extends UiBinder<Widget, CustomScreenMask> {
	}

	/**
	 * Binder binds the java file with xml file.
	 */
	private static final Binder binder = GWT.create(Binder.class);

	/**
	 * Message to be shown.
	 */
	@UiField
	protected Label message;

	/**
	 * Constructor.
	 */
	public CustomScreenMask() {
		super();
		// The UiBinder template has to be bound before anything else, because it fills the message
		// field that setMessage writes to.
		setWidget(binder.createAndBindUi(this));
		setAnimationEnabled(true);
		setGlassEnabled(true);
		setWidth("100%");
		addStyleName("screenMask");
		// The z-index is ten times the one ScreenMask uses, so this mask stays above the ordinary
		// screen mask when both are showing.
		getElement().getStyle().setZIndex(1000000000);
	}

	/**
	 * Sets the message of Dialog box.
	 * 
	 * @param message {@link String}
	 */
	public void setMessage(final String message) {
		this.message.setText(message);
	}
}
