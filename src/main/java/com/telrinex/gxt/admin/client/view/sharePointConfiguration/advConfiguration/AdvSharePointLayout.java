/*
 * Builds a panel that holds one SharePointConfigurationView inside a border layout container, and
 * passes clearing, validation, dependent-view and DTO-loading calls straight through to that view.
 * The constructor binds the UI, then gives the content panel its localized heading and header
 * style. Sizing goes through setBorderLayoutContainer, which applies the new size at once and lays
 * the container out again a little later.
 */
package com.telrinex.gxt.admin.client.view.sharePointConfiguration.advConfiguration;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.BorderLayoutContainer;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.DelayedTask;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.ContentPanel;

/**
 * This class is used to design the inner panel of the Share Point Configurations.
 *
 */
public class AdvSharePointLayout extends Composite {

	@UiField
	protected SharePointConfigurationView sharePointConfigurationView;
	
	@UiField
	protected ContentPanel spContentPanel;
	
	interface Binder extends UiBinder<Component, AdvSharePointLayout> {
	}

	private static final Binder binder = GWT.create(Binder.class);
	
	@UiField
	protected BorderLayoutContainer borderLayoutContainer;
	
	
	public SharePointConfigurationView getSharePointConfigurationView() {
		return sharePointConfigurationView;
	}

	public AdvSharePointLayout() {
		// createAndBindUi must run before any @UiField is read, or the fields below are still
		// null; the binder returns a GXT Component, which is cast to Widget for initWidget.
		initWidget((Widget) binder.createAndBindUi(this));
		spContentPanel.setHeadingText(LocaleDictionary.getConstantValue("sp_config_heading"));
		spContentPanel.addStyleName("dialogBoxHeaderStyle");
	}

	@Override
	protected void onLoad() {
		super.onLoad();
		
	}
	
	/**
	 * The parameters are height then width, the reverse of the calls below. forceLayout is put off
	 * by 200 ms through a DelayedTask rather than called here, and each call makes its own task,
	 * so repeated calls each schedule a relayout.
	 */
	public void setBorderLayoutContainer(final int height, final int width){
		borderLayoutContainer.setWidth(width);
		borderLayoutContainer.setHeight(height);
		
		DelayedTask delayedTask = new DelayedTask() {
			@Override
			public void onExecute() {
				borderLayoutContainer.forceLayout();
			}
		};
		delayedTask.delay(200);
	}

	/**
	 * clear all views
	 */
	public void clear() {
		sharePointConfigurationView.clearAllViews();
	}

	/**
	 * remove dependent views
	 */
	public void removeDependentViews() {
		sharePointConfigurationView.removeDependentViews();
	}

	/**
	 * validate all views
	 */
	public void validate() {
		sharePointConfigurationView.validate();
	}

	/**
	 * give the status of views valid/invalid.
	 * 
	 * @return boolean value
	 */
	public boolean isValid() {
		return sharePointConfigurationView.isValid();
	}

	/**
	 * Returns the wrapped view's flag unchanged; this class keeps no state of its own.
	 */
	public boolean isConnectionModified() {
		return sharePointConfigurationView.isConnectionModified();
	}

	public void setValuesFromDTO() {
		sharePointConfigurationView.setValuesFromDTO();

	}

	/**
	 * add dependent views to share point configuration view.
	 */
	public void addDependentViews() {
		sharePointConfigurationView.addDependentViews();
	}

	/**
	 * Kept apart from validate() and passed to a different method of the wrapped view.
	 */
	public void validateAllViews() {
		sharePointConfigurationView.validateAllViews();
	}

}
