/*
 * Builds the web service export configuration screen from a UiBinder template. It manages which
 * auth and export sub-forms appear in its dependent-views panel. Four child forms are created once
 * in the constructor and kept in fields, so the add and remove methods attach and detach the same
 * instances. The presenter decides which forms to show by calling these methods.
 * clearConnectionDetailsView resets only the forms currently attached, and isValid hands the whole
 * check back to the presenter.
 */
package com.telrinex.gxt.admin.client.view.exporttowebserviceconfig;

import com.telrinex.gxt.admin.client.presenter.exporttowebserviceconfig.ExportToWebServiceLayoutPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.BorderLayoutContainer;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.ResizeEvent;
import com.google.gwt.event.logical.shared.ResizeHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;

public class ExportToWebServiceLayoutView extends BatchClassInlineView<ExportToWebServiceLayoutPresenter> {

	interface Binder extends UiBinder<Widget, ExportToWebServiceLayoutView> {
		// Empty interface
	}

	@UiField
	protected ContentPanel wseContentPanel;

	@UiField
	protected SimpleContainer wseSimpleContainer;
	
	@UiField
	protected BorderLayoutContainer borderLayoutContainer;
	
	private BasicAuthInputView basicAuthInputView;
	
	private ExportFileDetailsView exportFileDetailsView;
	
	private CustomJarInputView customJarInputView;
	
	private OauthInputView oauthInputView;
	
	@UiField
	protected ExportConnectionDetailsView exportConnectionDetailsView;

	@UiField
	protected VerticalLayoutContainer parentContainer;
	
	@UiField
	protected VerticalLayoutContainer dependentViewsPanel;

	private static final Binder BINDER = GWT.create(Binder.class);

	public ExportToWebServiceLayoutView() {
		// createAndBindUi fills every @UiField, so it must run before any of those fields is
		// touched below.
		initWidget(BINDER.createAndBindUi(this));
		wseContentPanel.setHeadingText(LocaleDictionary.getConstantValue("wse_config_heading"));
		wseContentPanel.addStyleName("dialogBoxHeaderStyle");
		initialiseChildViews();
		// Whenever the content panel fires a resize, it is set to its parent's offset size. The
		// border container and the panel are then forced to lay out again so their children follow
		// the new size.
		wseContentPanel.addResizeHandler(new ResizeHandler() {
			
			@Override
			public void onResize(ResizeEvent event) {
				wseContentPanel.setHeight(wseContentPanel.getParent().getOffsetHeight());
				wseContentPanel.setWidth(wseContentPanel.getParent().getOffsetWidth());
				borderLayoutContainer.forceLayout();
				wseContentPanel.forceLayout();
			}
		});
	}

	/**
	 * Each child form is built only here, and only setOauthInputView can replace one later.
	 * Reusing one instance lets a form keep its entered values while it is detached.
	 */
	private void initialiseChildViews() {
		basicAuthInputView = new BasicAuthInputView();
		exportFileDetailsView = new ExportFileDetailsView();
		customJarInputView = new CustomJarInputView();
		setOauthInputView(new OauthInputView());
	}
	
	public void addCustomJarView() {
		dependentViewsPanel.add(customJarInputView);
	}
	
	public void removeCustomJarView() {
		// Detaches whenever the child has a parent, even if that panel is off the page.
		if (customJarInputView.getParent() != null) {
			customJarInputView.removeFromParent();
		}
	}
	
	public void addExportDetailsView() {
		dependentViewsPanel.add(exportFileDetailsView);
	}
	
	public void removeExportDetailsView() {
		// isAttached is true only while the form is in the live page, so a form that was never
		// added, or was dropped by removeDependentViews, is left alone.
		if (exportFileDetailsView.isAttached()) {
			exportFileDetailsView.removeFromParent();
		}
	}
	
	public void addBasicAuthView() {
		dependentViewsPanel.add(basicAuthInputView);
	}
	
	public void removeBasicAuthView() {
		if (basicAuthInputView.isAttached()) {
			basicAuthInputView.removeFromParent();
		}
	}
	
	public void addOAuthView() {
		dependentViewsPanel.add(getOauthInputView());
	}
	
	public void removeOAuthView() {
		if (getOauthInputView().isAttached()) {
			getOauthInputView().removeFromParent();
		}
	}
	
	public BasicAuthInputView getBasicAuthView() {
		return basicAuthInputView;
	}

	public ExportFileDetailsView getExportFileDetailsView() {
		return exportFileDetailsView;
	}

	public CustomJarInputView getCustomJarView() {
		return customJarInputView;
	}

	/**
	 * Detaches whichever forms are showing in one call; the instances stay in their fields and can
	 * be added back with the add methods.
	 */
	public void removeDependentViews() {
		dependentViewsPanel.clear();
	}

	public OauthInputView getOauthInputView() {
		return oauthInputView;
	}

	public void setOauthInputView(OauthInputView oauthInputView) {
		this.oauthInputView = oauthInputView;
	}
	
	public ExportConnectionDetailsView getExportConnectionDetailView() {
		return exportConnectionDetailsView;
	}
	
	/**
	 * Empties and clears error markers only on forms that are attached, so forms not on screen
	 * keep their values. For example, with only the basic auth and file details forms shown, just
	 * those two are reset.
	 */
	public void clearConnectionDetailsView() {
		if (basicAuthInputView.isAttached()) {
			basicAuthInputView.clear();
			basicAuthInputView.markValid();
		}
		if (oauthInputView.isAttached()) {
			oauthInputView.clear();
			oauthInputView.markValid();
		}
		if (exportFileDetailsView.isAttached()) {
			exportFileDetailsView.clear();
			exportFileDetailsView.markValid();
		}
		if (customJarInputView.isAttached()) {
			customJarInputView.clear();
			customJarInputView.markValid();
		}
	}
	
	/**
	 * The answer comes from the presenter, which judges the set of attached mandatory forms rather
	 * than any single field of this view.
	 */
	public boolean isValid() {
		return presenter.isAllMandatoryViewsAttachedAndValid();
	}
}
