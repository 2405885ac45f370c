/*
 * Wraps the document writer configuration view in a headed content panel built from a UiBinder
 * template. The panel title comes from the locale dictionary. Clearing, validating and copying
 * values to and from the DTO are all passed straight to the inner DocumentWriterConfigView.
 */
package com.telrinex.gxt.admin.client.view.documentWriter;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.ContentPanel;

/**
 * DocumentWriterConfigLayout will display Doc Writer custom configuration
 */
public class DocumentWriterConfigLayout extends Composite {

	interface Binder extends UiBinder<Component, DocumentWriterConfigLayout> {

	}

	/** The Constant binder. */
	private static final Binder binder = (Binder) GWT.create(Binder.class);

	@UiField
	protected ContentPanel docWriterLayoutContentPanel;

	@UiField
	protected DocumentWriterConfigView documentWriterConfigView;

	/**
	 * The Constructor of layout.
	 */
	public DocumentWriterConfigLayout() {
		// The UiFields are only filled in by createAndBindUi, so the panel can be titled and
		// styled only after this call.
		initWidget(binder.createAndBindUi(this));
		docWriterLayoutContentPanel.setHeadingText(LocaleDictionary.getConstantValue("cus_exp_configuration_label"));
		docWriterLayoutContentPanel.addStyleName("dialogBoxHeaderStyle");
	}

	/*
	 * (non-Javadoc)
	 * @see com.google.gwt.user.client.ui.Widget#onLoad()
	 */
	@Override
	protected void onLoad() {
		super.onLoad();
	}

	public DocumentWriterConfigView getDocumentWriterConfigView() {
		return documentWriterConfigView;
	}

	public void clearView() {
		documentWriterConfigView.clearView();
	}

	public void clearInvalidView() {
		documentWriterConfigView.clearInvalidView();
	}

	public boolean isValid() {
		return documentWriterConfigView.isValid();
	}

	/**
	 * Both populate methods and the checks above only forward; the inner view decides what is
	 * read, written or validated.
	 */
	public void populateValuesFromDTO() {
		documentWriterConfigView.populateValuesFromDTO();
	}

	public void populateValuesToDTO() {
		documentWriterConfigView.populateValuesToDTO();
	}

}
