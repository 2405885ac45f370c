package com.telrinex.gxt.systemconfig.client.view.ephesoftcloud.ephesoftcloudregistration;

import com.telrinex.gxt.core.client.ui.ScreenMaskUtility;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.telrinex.gxt.systemconfig.client.presenter.ephesoftcloud.ephesoftcloudregistration.TelrinexCloudRegistrationFramePresenter;
import com.telrinex.gxt.systemconfig.client.view.SystemConfigInlineView;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.LoadEvent;
import com.google.gwt.event.dom.client.LoadHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Frame;
import com.google.gwt.user.client.ui.Widget;

/**
 * This class is frame view for cloud registration in system configuration.
 * 
 *
 * <pre>
 * <b>Creates all the components defined in UiBinder XML file.</b>
 * 
 *      1. Creates an I-Frame for embedding the cloud registration.
 * 
 * </pre>
 * @see SystemConfigInlineView
 */
public class TelrinexCloudRegistrationFrameView extends SystemConfigInlineView<TelrinexCloudRegistrationFramePresenter> {

	/**
	 * iFrame for displaying cloud registration in system configuration.
	 */
	@UiField
	protected Frame iFrame;

	/** The Constant binder of type {@link Binder} to use the automatic UI generation. */
	private static final Binder binder = GWT.create(Binder.class);

	/**
	 * Constructor 
	 * Initializes all the fields declared by passing the result of createAndBindUi
	 * to initWidget, then configures the i-frame.
	 */
	public TelrinexCloudRegistrationFrameView() {
		// createAndBindUi must run first, since it populates the @UiField iFrame that the next two
		// calls dereference.
		initWidget(binder.createAndBindUi(this));
		configureWidgetsProperties();
		addIFrameLoadHandler();
	}

	/**
	 * If the passed url is not empty, this method masks the screen and sets the url to the i-frame.
	 * @param url {@link String}
	 */
	public void setIFrameURL(final String url) {
		// A null or empty url leaves the frame alone and raises no mask, since no load would follow
		// to lower it; the iFrame load handler lowers the mask raised here.
		if (!StringUtil.isNullOrEmpty(url)) {
			ScreenMaskUtility.maskScreen();
			iFrame.setUrl(url);
		}
	}

	@Override
	protected void onLoad() {
		// Adds nothing beyond the superclass behaviour; the screen mask is lowered by the iFrame
		// load handler instead.
		super.onLoad();
	}

	/**
	 * This method configure the widget like setting styles to widget.
	 */
	private void configureWidgetsProperties() {
		iFrame.addStyleName("cloudIFramePanel");
	}
	
	/**
	 *  This method handles onLoad event of iFrame.
	 *  It unmasks the screen and sizes the iFrame once it gets loaded.
	 */
	private void addIFrameLoadHandler() {
		iFrame.addLoadHandler(new LoadHandler() {
			
			@Override
			public void onLoad(LoadEvent event) {
				// Runs on every iFrame load, so navigation inside the frame also lowers the mask
				// and restores full width and height.
				ScreenMaskUtility.unmaskScreen();
				iFrame.setWidth("100%");
				iFrame.setHeight("100%");
			}
		});
	}

	/**
	 * Binder to use the automatic UI generation.
	 *
	 */
	interface Binder extends UiBinder<Widget, TelrinexCloudRegistrationFrameView> {
	}
}
