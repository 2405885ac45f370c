package com.telrinex.gxt.admin.client.view.boxconfiguration.advanceConfiguration;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.ContentPanel;

/**
 * This class is used to design the inner panel of the advanced BOX configuration, shown in the dialog window of the BOX
 * configuration menu.
 */
public class AdvanceBOXLayout extends Composite {

	interface Binder extends UiBinder<Component, AdvanceBOXLayout> {
	}

	private static final Binder binder = GWT.create(Binder.class);

	@UiField
	protected ContentPanel boxContentPanel;

	@UiField
	protected BOXAdvanceConfigurationView boxAdvanceConfigurationView;

	public AdvanceBOXLayout() {
		// The binder builds a GXT Component, and initWidget takes a GWT Widget, so the cast is
		// needed.
		initWidget((Widget) binder.createAndBindUi(this));
		// The heading is set after binding because boxContentPanel is only set by createAndBindUi.
		boxContentPanel.setHeadingText(LocaleDictionary.getConstantValue("box_config_heading"));
		boxContentPanel.addStyleName("dialogBoxHeaderStyle");
	}

	public BOXAdvanceConfigurationView getBOXAdvanceConfigurationView() {
		return boxAdvanceConfigurationView;
	}

	/**
	 * clear all views
	 */
	public void clear() {
		boxAdvanceConfigurationView.clearAllViews();
	}

	/**
	 * remove dependent views
	 */
	public void removeDependentViews() {
		boxAdvanceConfigurationView.removeDependentViews();
	}

	/**
	 * add the dependent views of an existing mapping
	 */
	public void addDependentViews() {
		boxAdvanceConfigurationView.addDependentViews();
	}

	/**
	 * fill all views from the selected mapping
	 */
	public void populateAllViewsFromDTO() {
		boxAdvanceConfigurationView.populateAllViewsFromDTO();
	}

	/**
	 * write the values of the views into the selected mapping
	 */
	public void populateDTOValues() {
		boxAdvanceConfigurationView.populateDTOValues();
	}

	/**
	 * give the status of views valid/invalid.
	 * 
	 * @return boolean value
	 */
	public boolean isValid() {
		// validate runs first so the fields show their error marks. isValid only returns the
		// result and marks nothing.
		boxAdvanceConfigurationView.validate();
		return boxAdvanceConfigurationView.isValid();
	}
}
