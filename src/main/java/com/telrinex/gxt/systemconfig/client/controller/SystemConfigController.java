package com.telrinex.gxt.systemconfig.client.controller;

import com.telrinex.gxt.core.client.Controller;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.shared.dto.LicenseDetailsDTO;
import com.telrinex.gxt.systemconfig.client.SystemConfigServiceAsync;
import com.telrinex.gxt.systemconfig.client.event.CenterPanelResizeEvent;
import com.telrinex.gxt.systemconfig.client.licenseconsumptionreport.DTO.LicenseConsumptionReportDetailsDTO;
import com.telrinex.gxt.systemconfig.client.presenter.SystemConfigCompositePresenter;
import com.telrinex.gxt.systemconfig.client.presenter.application.applicationkey.ApplicationKeyPresenter;
import com.telrinex.gxt.systemconfig.client.presenter.application.sessionoptions.SessionOptionsPresenter;
import com.telrinex.gxt.systemconfig.client.presenter.connectionmanager.ConnectionsPresenter;
import com.telrinex.gxt.systemconfig.client.presenter.currencyconf.CurrencyConfigurationPresenter;
import com.telrinex.gxt.systemconfig.client.presenter.ephesoftcloud.ephesoftcloudconfigure.TelrinexCloudConfigurePresenter;
import com.telrinex.gxt.systemconfig.client.presenter.ephesoftcloud.ephesoftcloudregistration.TelrinexCloudRegistrationPresenter;
import com.telrinex.gxt.systemconfig.client.presenter.licenseconsumptionreport.LicenseConsumptionReportPresenter;
import com.telrinex.gxt.systemconfig.client.presenter.licensedetails.LicenseDetailsPresenter;
import com.telrinex.gxt.systemconfig.client.presenter.oauthclients.OauthClientPresenter;
import com.telrinex.gxt.systemconfig.client.presenter.resource.ResourceManagementPresenter;
import com.telrinex.gxt.systemconfig.client.presenter.securitytoken.SecurityTokenPresenter;
import com.telrinex.gxt.systemconfig.client.view.SystemConfigInlineView;
import com.telrinex.gxt.systemconfig.client.view.application.applicationkey.ApplicationKeyView;
import com.telrinex.gxt.systemconfig.client.view.application.sessionoptions.SessionOptionsView;
import com.telrinex.gxt.systemconfig.client.view.connectionmanager.ConnectionsView;
import com.telrinex.gxt.systemconfig.client.view.currencyconf.CurrencyConfigurationView;
import com.telrinex.gxt.systemconfig.client.view.ephesoftcloud.ephesoftcloudconfigure.TelrinexCloudConfigureView;
import com.telrinex.gxt.systemconfig.client.view.ephesoftcloud.ephesoftcloudregistration.TelrinexCloudRegistrationView;
import com.telrinex.gxt.systemconfig.client.view.licenseconsumptionreport.LicenseConsumptionReportView;
import com.telrinex.gxt.systemconfig.client.view.licensedetails.LicenseDetailsView;
import com.telrinex.gxt.systemconfig.client.view.oauthclients.OauthClientView;
import com.telrinex.gxt.systemconfig.client.view.resource.ResourceManagementView;
import com.telrinex.gxt.systemconfig.client.view.securitytoken.SecurityTokenView;
import com.telrinex.gxt.systemconfig.client.widget.SystemConfigTreeNodesFactory;
import com.telrinex.gxt.systemconfig.client.widget.property.SystemConfigModules;
import com.google.gwt.event.logical.shared.ResizeEvent;
import com.google.gwt.event.logical.shared.ResizeHandler;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.ResizeComposite;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.Style.LayoutRegion;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.TreeStore;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.container.BorderLayoutContainer;
import com.sencha.gxt.widget.core.client.container.BorderLayoutContainer.BorderLayoutData;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent.SelectionChangedHandler;
import com.sencha.gxt.widget.core.client.tree.Tree;

import java.util.List;

/**
 * Controller of the system configuration screens. It holds the main layout (the navigation tree of the
 * {@link SystemConfigModules} on the left; the top, centre and bottom panels on the right) and the presenter of each screen,
 * built on first use. A screen is shown by laying out its presenter, which hands its views to this controller.
 */
public class SystemConfigController extends Controller {

	/**
	 * Width of the navigation panel in pixels.
	 */
	private static final double NAVIGATION_PANEL_WIDTH = 230;

	/**
	 * Height of the top panel in pixels.
	 */
	private static final double TOP_PANEL_HEIGHT = 40;

	/**
	 * A size of 1 or less is read by the border layout as a share of the container, so 0.4 of an
	 * 800 pixel high right panel gives a 320 pixel bottom panel.
	 */
	private static final double BOTTOM_PANEL_SHARE = 0.4;

	private BorderLayoutContainer systemConfigLayout;

	private BorderLayoutContainer rightPanel;

	private ContentPanel navigationPanel;

	private SimpleContainer topPanel;

	private ContentPanel centerPanel;

	private ContentPanel bottomPanel;

	private String bottomPanelHeader;

	private SystemConfigCompositePresenter<?, ?> currentBindedPresenter;

	private ApplicationKeyPresenter applicationKeyPresenter;

	private SessionOptionsPresenter sessionOptionsPresenter;

	private CurrencyConfigurationPresenter currencyConfigurationPresenter;

	private TelrinexCloudRegistrationPresenter cloudRegistrationPresenter;

	private TelrinexCloudConfigurePresenter cloudConfigurePresenter;

	private LicenseDetailsPresenter licenseDetailsPresenter;

	private LicenseConsumptionReportPresenter licenseConsumptionReportPresenter;

	private OauthClientPresenter oAuthClientPresenter;

	private OauthClientView oauthClientView;

	private ResourceManagementPresenter resourceManagementPresenter;

	private SecurityTokenPresenter securityTokenPresenter;

	private ConnectionsPresenter connectionsPresenter;

	/**
	 * Licence details read from the server, kept once read.
	 */
	private List<LicenseDetailsDTO> licenseDetailsDTOList;

	/**
	 * Licence consumption report read from the server, kept once read.
	 */
	private LicenseConsumptionReportDetailsDTO licenseConsumptionLicenseDetailsDTO;

	/**
	 * @param eventBus {@link EventBus} of the module
	 * @param rpcService {@link SystemConfigServiceAsync}
	 */
	public SystemConfigController(final EventBus eventBus, final SystemConfigServiceAsync rpcService) {
		super(eventBus, rpcService);
		// The bus is kept in a static field, so the controller built last decides where
		// SystemConfigEventBus.fireEvent delivers.
		SystemConfigEventBus.registerEventBus(eventBus);
	}

	/**
	 * Builds the main layout: the navigation tree on the left, and on the right the top panel, the centre panel and the
	 * collapsible bottom panel.
	 */
	@Override
	public Composite createView() {
		systemConfigLayout = new BorderLayoutContainer();
		navigationPanel = new ContentPanel();
		navigationPanel.setHeadingText(LocaleDictionary.getConstantValue("system_config_navigation_header"));
		final BorderLayoutData westData = new BorderLayoutData(NAVIGATION_PANEL_WIDTH);
		westData.setSplit(true);
		westData.setCollapsible(true);
		// The 5 pixel right margin keeps the navigation tree apart from the right panel.
		westData.setMargins(new Margins(0, 5, 0, 0));
		systemConfigLayout.setWestWidget(navigationPanel, westData);
		navigationPanel.setWidget(createNavigationTree());

		rightPanel = new BorderLayoutContainer();
		topPanel = new SimpleContainer();
		centerPanel = new ContentPanel();
		centerPanel.setHeaderVisible(false);
		// Every size change of the centre panel is sent out as a CenterPanelResizeEvent, so views
		// can fit their content to the new size.
		centerPanel.addResizeHandler(new ResizeHandler() {

			@Override
			public void onResize(final ResizeEvent event) {
				eventBus.fireEvent(new CenterPanelResizeEvent(centerPanel));
			}
		});
		bottomPanel = new ContentPanel();
		bottomPanel.setCollapsible(true);
		rightPanel.setNorthWidget(topPanel, new BorderLayoutData(TOP_PANEL_HEIGHT));
		rightPanel.setCenterWidget(centerPanel);
		final BorderLayoutData bottomPanelData = new BorderLayoutData(BOTTOM_PANEL_SHARE);
		bottomPanelData.setSplit(true);
		bottomPanelData.setCollapsible(true);
		rightPanel.setSouthWidget(bottomPanel, bottomPanelData);
		systemConfigLayout.setCenterWidget(rightPanel);
		return new LayoutComposite(systemConfigLayout);
	}

	/**
	 * Wraps the main layout, which is a GXT container, into a {@link Composite}.
	 */
	private static final class LayoutComposite extends ResizeComposite {

		private LayoutComposite(final Widget layout) {
			final VerticalLayoutContainer container = new VerticalLayoutContainer();
			// 1 for both width and height makes the layout fill the whole composite, which passes
			// its own resizes on.
			container.add(layout, new VerticalLayoutData(1, 1));
			initWidget(container);
		}
	}

	/**
	 * Builds the navigation tree: one node per module that has a screen, under its parent module; a parent without any
	 * such child is left out. Selecting a node lays out the screen of its module.
	 */
	private Tree<SystemConfigModules, String> createNavigationTree() {
		// Nodes are keyed by the enum name, which is unique per constant, so findModel in addNode
		// can tell whether a module is already in the store.
		final TreeStore<SystemConfigModules> store = new TreeStore<SystemConfigModules>(new ModelKeyProvider<SystemConfigModules>() {

			@Override
			public String getKey(final SystemConfigModules item) {
				return item.name();
			}
		});
		for (final SystemConfigModules module : SystemConfigModules.values()) {
			// Only modules with a screen are added, and addNode pulls in their ancestors, so a
			// parent without such a child never appears.
			if (null != SystemConfigTreeNodesFactory.getModuleSpecificPresenter(module, this)) {
				addNode(store, module);
			}
		}
		final Tree<SystemConfigModules, String> tree = new Tree<SystemConfigModules, String>(store,
				new ValueProvider<SystemConfigModules, String>() {

					@Override
					public String getValue(final SystemConfigModules object) {
						return LocaleDictionary.getConstantValue(object.getModuleParameter());
					}

					// The labels come from the locale files and the tree is not edited, so nothing
					// is stored.
					@Override
					public void setValue(final SystemConfigModules object, final String value) {
						// labels come from the locale files.
					}

					@Override
					public String getPath() {
						return "moduleParameter";
					}
				});
		tree.getSelectionModel().setSelectionMode(com.sencha.gxt.core.client.Style.SelectionMode.SINGLE);
		tree.getSelectionModel().addSelectionChangedHandler(new SelectionChangedHandler<SystemConfigModules>() {

			@Override
			public void onSelectionChanged(final SelectionChangedEvent<SystemConfigModules> event) {
				// The selection is empty when a node is deselected; in single selection mode only
				// its first entry matters.
				if (null != event.getSelection() && !event.getSelection().isEmpty()) {
					showModule(event.getSelection().get(0));
				}
			}
		});
		tree.setAutoExpand(true);
		return tree;
	}

	/**
	 * Ancestors are added before the child because the store needs the parent present; the
	 * findModel check keeps a shared parent from being added twice. The recursion ends because
	 * each parent chain ends at a module without a parent.
	 */
	private void addNode(final TreeStore<SystemConfigModules> store, final SystemConfigModules module) {
		if (null == store.findModel(module)) {
			final SystemConfigModules parent = module.getParentModule();
			if (null == parent) {
				store.add(module);
			} else {
				addNode(store, parent);
				store.add(parent, module);
			}
		}
	}

	/**
	 * Lays out the screen of the module; a module without a screen (a parent node) shows nothing new.
	 * 
	 * @param module {@link SystemConfigModules}
	 */
	public void showModule(final SystemConfigModules module) {
		final SystemConfigCompositePresenter<?, String> presenter = SystemConfigTreeNodesFactory.getModuleSpecificPresenter(module,
				this);
		if (null != presenter) {
			// The presenter receives the module parameter, the same key the tree uses for its
			// label.
			presenter.layout(module.getModuleParameter());
		}
	}

	/**
	 * Event bus of the system configuration screens, for views that fire events without reaching the controller.
	 */
	public static final class SystemConfigEventBus {

		/**
		 * A single bus for the whole page, held in a static field; it stays null until a
		 * controller is built.
		 */
		private static EventBus eventBus;

		private SystemConfigEventBus() {
			// static use only.
		}

		/**
		 * Fires the event on the registered bus; events fired before a controller registered its bus are dropped.
		 * 
		 * @param event {@link GwtEvent}
		 */
		public static void fireEvent(final GwtEvent<?> event) {
			if (null != eventBus) {
				eventBus.fireEvent(event);
			}
		}

		private static void registerEventBus(final EventBus bus) {
			SystemConfigEventBus.eventBus = bus;
		}
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		// presenters bind their own handlers.
	}

	/**
	 * Lays out the screen shown now again.
	 */
	@Override
	public void refresh() {
		if (null != currentBindedPresenter) {
			// The presenter shown now is bound again rather than rebuilt, so it keeps its view.
			currentBindedPresenter.bind();
		}
	}

	@Override
	public SystemConfigServiceAsync getRpcService() {
		// The constructor only takes a SystemConfigServiceAsync, which makes this cast hold.
		return (SystemConfigServiceAsync) super.getRpcService();
	}

	/**
	 * @param currentBindedPresenter the screen laid out last
	 */
	public void setCurrentBindedPresenter(final SystemConfigCompositePresenter<?, ?> currentBindedPresenter) {
		this.currentBindedPresenter = currentBindedPresenter;
	}

	public SystemConfigCompositePresenter<?, ?> getCurrentBindedPresenter() {
		return currentBindedPresenter;
	}

	/**
	 * @param view the view of the top panel, null to empty it
	 */
	public void setTopPanelView(final SystemConfigInlineView<?> view) {
		// Before createView has run the panels are null, so the call is ignored.
		if (null != topPanel) {
			topPanel.clear();
			if (null != view) {
				topPanel.setWidget(view);
			}
			// forceLayout gives the new widget its size at once instead of at the next resize.
			rightPanel.forceLayout();
		}
	}

	/**
	 * @param view the view of the centre panel, null to empty it
	 */
	public void setCenterPanelView(final SystemConfigInlineView<?> view) {
		if (null != centerPanel) {
			centerPanel.clear();
			if (null != view) {
				centerPanel.setWidget(view);
			}
			rightPanel.forceLayout();
		}
	}

	/**
	 * Shows the view in the bottom panel, under the heading set last; the bottom panel is hidden when there is no view.
	 * 
	 * @param view the view of the bottom panel, null for none
	 */
	public void setBottomPanelView(final SystemConfigInlineView<?> view) {
		// The heading is read from bottomPanelHeader here, so setBottomPanelHeader has to be
		// called before this method.
		if (null != bottomPanel) {
			bottomPanel.clear();
			if (null == view) {
				rightPanel.hide(LayoutRegion.SOUTH);
			} else {
				bottomPanel.setWidget(view);
				// A null heading is shown as "" and its header bar is hidden.
				bottomPanel.setHeadingText(null == bottomPanelHeader ? "" : bottomPanelHeader);
				bottomPanel.setHeaderVisible(null != bottomPanelHeader);
				// The south region is shown and then expanded, so the view appears even after it
				// was hidden or the user collapsed it.
				rightPanel.show(LayoutRegion.SOUTH);
				bottomPanel.expand();
			}
			rightPanel.forceLayout();
		}
	}

	/**
	 * @param bottomPanelHeader heading of the bottom panel, null for none
	 */
	public void setBottomPanelHeader(final String bottomPanelHeader) {
		this.bottomPanelHeader = bottomPanelHeader;
	}

	public ApplicationKeyPresenter getApplicationKeyPresenter() {
		// Each presenter is built on first use and then kept, so a screen holds its state when the
		// user goes to other screens and comes back.
		if (null == applicationKeyPresenter) {
			applicationKeyPresenter = new ApplicationKeyPresenter(this, new ApplicationKeyView());
		}
		return applicationKeyPresenter;
	}

	public SessionOptionsPresenter getSessionOptionsPresenter() {
		if (null == sessionOptionsPresenter) {
			sessionOptionsPresenter = new SessionOptionsPresenter(this, new SessionOptionsView());
		}
		return sessionOptionsPresenter;
	}

	public CurrencyConfigurationPresenter getCurrencyConfigurationPresenter() {
		if (null == currencyConfigurationPresenter) {
			currencyConfigurationPresenter = new CurrencyConfigurationPresenter(this, new CurrencyConfigurationView());
		}
		return currencyConfigurationPresenter;
	}

	public TelrinexCloudRegistrationPresenter getCloudRegistrationPresenter() {
		if (null == cloudRegistrationPresenter) {
			cloudRegistrationPresenter = new TelrinexCloudRegistrationPresenter(this, new TelrinexCloudRegistrationView());
		}
		return cloudRegistrationPresenter;
	}

	public TelrinexCloudConfigurePresenter getCloudConfigurePresenter() {
		if (null == cloudConfigurePresenter) {
			cloudConfigurePresenter = new TelrinexCloudConfigurePresenter(this, new TelrinexCloudConfigureView());
		}
		return cloudConfigurePresenter;
	}

	public LicenseDetailsPresenter getLicenseDetailsPresenter() {
		if (null == licenseDetailsPresenter) {
			licenseDetailsPresenter = new LicenseDetailsPresenter(this, new LicenseDetailsView());
		}
		return licenseDetailsPresenter;
	}

	public LicenseConsumptionReportPresenter getLicenseConsumptionReportPresenter() {
		if (null == licenseConsumptionReportPresenter) {
			licenseConsumptionReportPresenter = new LicenseConsumptionReportPresenter(this, new LicenseConsumptionReportView());
		}
		return licenseConsumptionReportPresenter;
	}

	public OauthClientPresenter getoAuthClientPresenter() {
		if (null == oAuthClientPresenter) {
			// The presenter is given the view from getOauthClientView, so both getters refer to
			// the same view instance.
			oAuthClientPresenter = new OauthClientPresenter(this, getOauthClientView());
		}
		return oAuthClientPresenter;
	}

	/**
	 * @return the view of the OAuth client screen, built once
	 */
	public OauthClientView getOauthClientView() {
		if (null == oauthClientView) {
			oauthClientView = new OauthClientView();
		}
		return oauthClientView;
	}

	public ResourceManagementPresenter getResourceManagementPresenter() {
		if (null == resourceManagementPresenter) {
			resourceManagementPresenter = new ResourceManagementPresenter(this, new ResourceManagementView());
		}
		return resourceManagementPresenter;
	}

	public SecurityTokenPresenter getSecurityTokenPresenter() {
		if (null == securityTokenPresenter) {
			securityTokenPresenter = new SecurityTokenPresenter(this, new SecurityTokenView());
		}
		return securityTokenPresenter;
	}

	public ConnectionsPresenter getConnectionsCompositePresenter() {
		if (null == connectionsPresenter) {
			connectionsPresenter = new ConnectionsPresenter(this, new ConnectionsView());
		}
		return connectionsPresenter;
	}

	/**
	 * The regex builder has no screen in this module.
	 * 
	 * @return null
	 */
	public SystemConfigCompositePresenter<?, String> getRegexBuilderPresenter() {
		return null;
	}

	/**
	 * The regex pool has no screen in this module.
	 * 
	 * @return null
	 */
	public SystemConfigCompositePresenter<?, String> getRegexPoolPresenter() {
		return null;
	}

	public List<LicenseDetailsDTO> getLicenseDetailsDTOList() {
		return licenseDetailsDTOList;
	}

	/**
	 * This controller never clears the list; only this setter replaces it, so callers decide when
	 * it is read again.
	 */
	public void setLicenseDetailsDTOList(final List<LicenseDetailsDTO> licenseDetailsDTOList) {
		this.licenseDetailsDTOList = licenseDetailsDTOList;
	}

	public LicenseConsumptionReportDetailsDTO getLicenseConsumptionLicenseDetailsDTO() {
		return licenseConsumptionLicenseDetailsDTO;
	}

	/**
	 * Only this setter replaces the report; this controller never clears it.
	 */
	public void setLicenseConsumptionLicenseDetailsDTO(final LicenseConsumptionReportDetailsDTO licenseConsumptionLicenseDetailsDTO) {
		this.licenseConsumptionLicenseDetailsDTO = licenseConsumptionLicenseDetailsDTO;
	}

	/**
	 * @param licenseEnvironmentType environment type as the licence names it
	 * @return the text shown for it: the constant "license_environment_type_" + the type in lower case, or the type itself
	 */
	public String getLicenseEnvironmentTypeDisplayText(final String licenseEnvironmentType) {
		return getDisplayText("license_environment_type_", licenseEnvironmentType);
	}

	/**
	 * @param licenseSalesModel sales model as the licence names it
	 * @return the text shown for it: the constant "license_model_type_" + the model in lower case, or the model itself
	 */
	public String getLicenseSalesModelDisplayText(final String licenseSalesModel) {
		return getDisplayText("license_model_type_", licenseSalesModel);
	}

	/**
	 * Example: " Production " gives the key "license_environment_type_production"; when the
	 * dictionary returns null or the key itself, the untrimmed value " Production " is returned
	 * instead. A null or blank value comes back unchanged.
	 */
	private String getDisplayText(final String keyPrefix, final String value) {
		String displayText = value;
		if (null != value && value.trim().length() > 0) {
			final String key = keyPrefix + value.trim().toLowerCase();
			final String text = LocaleDictionary.getConstantValue(key);
			// A result equal to the key counts as a missing translation.
			if (null != text && !key.equals(text)) {
				displayText = text;
			}
		}
		return displayText;
	}
}
