package com.telrinex.gxt.core.client.ui;

import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

/**
 * Base class for all Screen masks that have to be shown on the application.
 */
public class ScreenMask extends DialogBox {

	/**
	 * interface representing binder.
	 */
	interface Binder extends UiBinder<Widget, ScreenMask> {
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
	public ScreenMask() {
		super();
		// Binding has to come first so the message label exists before setMessage is called.
		setWidget(binder.createAndBindUi(this));
		setAnimationEnabled(true);
		setGlassEnabled(true);
		setWidth("100%");
		addStyleName("screenMask");
		// This z-index sits below CustomScreenMask's value, so the custom mask always stacks on
		// top of this one.
		getElement().getStyle().setZIndex(100000000);		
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
