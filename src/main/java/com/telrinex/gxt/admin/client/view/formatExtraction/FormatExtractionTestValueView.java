/*
 * Provides a sample input area and a formatted output area for trying out a format. The presenter
 * reads the sample and writes the formatted result through the accessors, while each change to the
 * sample broadcasts on the batch class event bus whether a sample is present. The constructor
 * binds the layout before styling, labelling and wiring the handler, then makes both areas
 * resizable to the east and lets the container scroll when its content overflows.
 */
package com.telrinex.gxt.admin.client.view.formatExtraction;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.FormatSampleInputValueChangeEvent;
import com.telrinex.gxt.admin.client.presenter.formatExtraction.FormatExtractionTestValuePresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.dom.ScrollSupport;
import com.sencha.gxt.widget.core.client.Resizable;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.form.TextArea;

public class FormatExtractionTestValueView extends BatchClassInlineView<FormatExtractionTestValuePresenter> {

	/**
	 * A UI Binder specifies how a class inherited from View is bound to the layout (xml file).
	 *
	 */
	interface Binder extends UiBinder<Widget, FormatExtractionTestValueView> {
	}

	private static final Binder BINDER = GWT.create(Binder.class);

	@UiField
	protected VerticalLayoutContainer testFormattedValueContainer;

	@UiField
	protected Label sampleValueLabel;

	@UiField
	protected TextArea sampleValueTextField;

	@UiField
	protected Label formattedSampleValueLabel;

	@UiField
	protected TextArea formattedSampleValueTextField;

	/**
	 * Returns the current text of the sample area, not the widget itself.
	 */
	public String getSampleValueTextField() {
		return sampleValueTextField.getValue();
	}

	public void setSampleValueTextField(String value) {
		this.sampleValueTextField.setValue(value);
	}

	public Label getFormattedSampleValueLabel() {
		return formattedSampleValueLabel;
	}

	/**
	 * Writes the formatted result into the output area, replacing whatever it held.
	 */
	public void setFormattedValue(String value) {
		this.formattedSampleValueTextField.setValue(value);
	}

	@Override
	protected void onLoad() {
		super.onLoad();
		// Layout is forced after attach, once the container is in the page and has real sizes to
		// lay out against.
		testFormattedValueContainer.forceLayout();
	}

	public FormatExtractionTestValueView() {
		initWidget(BINDER.createAndBindUi(this));
		setStyleName();
		initialiseTestPanelItems();
		addValueChangeHandler();
		// Dir.E lets the user drag only the right edge, so each area widens or narrows but keeps
		// its height.
		Resizable sampleResizable = new Resizable(sampleValueTextField, Resizable.Dir.E);
		sampleResizable.setEnabled(true);
		Resizable formattedResizable = new Resizable(formattedSampleValueTextField, Resizable.Dir.E);
		formattedResizable.setEnabled(true);
		testFormattedValueContainer.setScrollMode(ScrollSupport.ScrollMode.AUTO);
	}

	private void addValueChangeHandler() {

		sampleValueTextField.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				// Notify listeners whether a sample input is currently present.
				if (event.getValue() == null || event.getValue().isEmpty()) {
					BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new FormatSampleInputValueChangeEvent(false));
				} else {
					BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new FormatSampleInputValueChangeEvent(true));
				}
			}
		});
	}

	private void setStyleName() {
		testFormattedValueContainer.addStyleName("testFormattedValueContainer");
		sampleValueLabel.addStyleName("sampleValueLabel");
		sampleValueLabel.addStyleName("inputWidget");
		sampleValueTextField.addStyleName("sampleValueTextField");
		formattedSampleValueLabel.addStyleName("formattedSampleValueLabel");
		formattedSampleValueLabel.addStyleName("label1");
		formattedSampleValueTextField.addStyleName("formattedSamplevalueTextField");
	}

	private void initialiseTestPanelItems() {
		sampleValueLabel.setText(LocaleDictionary.getConstantValue("format_extraction_sample_value"));
		formattedSampleValueLabel.setText(LocaleDictionary.getConstantValue("format_extraction_formatted_sample_value"));
	}

	/**
	 * Clears only the formatted result and keeps the sample, unlike clearAllTextFields.
	 */
	public void clearTextFields() {
		formattedSampleValueTextField.clear();
	}

	public void clearAllTextFields() {
		sampleValueTextField.clear();
		formattedSampleValueTextField.clear();
	}
}
