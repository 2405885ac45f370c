package com.telrinex.gxt.admin.client.controller;

import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.shared.dto.BoxConnectionDTO;
import com.telrinex.gxt.admin.client.BatchClassManagementServiceAsync;
import com.telrinex.gxt.admin.client.presenter.BatchClassCompositePresenter;
import com.telrinex.gxt.admin.client.presenter.BatchClassListPresenter;
import com.telrinex.gxt.admin.client.presenter.fieldTypeBarcode.FieldBarcodePresenter;
import com.telrinex.gxt.admin.client.presenter.formatExtraction.FormatExtractionPresenter;
import com.telrinex.gxt.admin.client.presenter.functionkey.FunctionKeyPresenter;
import com.telrinex.gxt.admin.client.presenter.fuzzymapping.FieldFuzzyPresenter;
import com.telrinex.gxt.admin.client.presenter.kVPageProcess.KVPPClassificationPresenter;
import com.telrinex.gxt.admin.client.presenter.kVPageProcess.KVPPPageRulesPresenter;
import com.telrinex.gxt.admin.client.presenter.machineLearningDictionaries.MachineLearningDictionaryChildPresenter;
import com.telrinex.gxt.admin.client.presenter.machineLearningDictionaries.MachineLearningDictionaryPresenter;
import com.telrinex.gxt.admin.client.presenter.restApiLookup.RestAPILookupPresenter;
import com.telrinex.gxt.admin.client.presenter.rspFileMapping.RspFileMappingPresenter;
import com.telrinex.gxt.admin.client.view.documentWriter.DocumentWriterConfigLayout;
import com.telrinex.gxt.admin.client.view.fieldTypeBarcode.FieldBarcodeView;
import com.telrinex.gxt.admin.client.view.formatExtraction.FormatExtractionView;
import com.telrinex.gxt.admin.client.view.formatExtraction.FormattingOptions;
import com.telrinex.gxt.admin.client.view.functionkey.FunctionKeyView;
import com.telrinex.gxt.admin.client.view.fuzzymapping.FieldFuzzyView;
import com.telrinex.gxt.admin.client.view.fuzzymapping.FuzzyDBGroupMappingLayout;
import com.telrinex.gxt.admin.client.view.kVPageProcess.KVPPClassificationView;
import com.telrinex.gxt.admin.client.view.kVPageProcess.KVPPPageRulesView;
import com.telrinex.gxt.admin.client.view.machineLearningDictionaries.MachineLearningDictionaryView;
import com.telrinex.gxt.admin.client.view.restApiLookup.RestAPILookupView;
import com.telrinex.gxt.admin.client.view.restApiLookup.mapping.RestAPILookupMappingLayout;
import com.telrinex.gxt.admin.client.view.rspFileMapping.RspFileMappingView;
import com.telrinex.gxt.admin.client.view.sharePointConfiguration.advConfiguration.AdvSharePointLayout;
import com.telrinex.gxt.admin.client.view.BatchClassCompositeView;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.view.BatchClassView;
import com.telrinex.gxt.admin.client.view.layout.AdvancedViewLayout;
import com.telrinex.gxt.admin.client.view.navigator.BatchClassNavigatorView;
import com.telrinex.gxt.admin.client.view.regexPool.RegexGroupSelectionGridView;
import com.telrinex.gxt.admin.client.view.regexbuilder.RegexBuilderView;
import com.telrinex.gxt.core.client.Controller;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.BatchClassKVProcessConfigDTO;
import com.telrinex.gxt.core.shared.dto.BatchClassModuleDTO;
import com.telrinex.gxt.core.shared.dto.BatchClassPluginConfigDTO;
import com.telrinex.gxt.core.shared.dto.BatchClassPluginDTO;
import com.telrinex.gxt.core.shared.dto.BoxDocumentTypeMappingGridDTO;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.DocumentWriterDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeBarcodeDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.telrinex.gxt.core.shared.dto.FormatDateRulesDTO;
import com.telrinex.gxt.core.shared.dto.FormatExtractionDTO;
import com.telrinex.gxt.core.shared.dto.FormatReplaceRulesDTO;
import com.telrinex.gxt.core.shared.dto.FuzzyFieldGroupDetailsDTO;
import com.telrinex.gxt.core.shared.dto.KVExtractionDTO;
import com.telrinex.gxt.core.shared.dto.KVPPClassificationDTO;
import com.telrinex.gxt.core.shared.dto.KVPageProcessDTO;
import com.telrinex.gxt.core.shared.dto.MachineLearningDictionaryDTO;
import com.telrinex.gxt.core.shared.dto.RestAPILookupGroupDTO;
import com.telrinex.gxt.core.shared.dto.SPConnectionDTO;
import com.telrinex.gxt.core.shared.dto.SPDocumentTypeMappingDTO;
import com.telrinex.gxt.core.shared.dto.SPExportConfigDTO;
import com.telrinex.gxt.core.shared.dto.SPMetadataMappingDTO;
import com.telrinex.gxt.core.shared.dto.TableColumnExtractionRuleDTO;
import com.telrinex.gxt.core.shared.dto.TableExtractionRuleDTO;
import com.telrinex.gxt.core.shared.dto.TableInfoDTO;
import com.telrinex.gxt.core.shared.dto.WSExportDetailsDTO;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.ResizeComposite;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.container.BorderLayoutContainer;
import com.sencha.gxt.widget.core.client.container.BorderLayoutContainer.BorderLayoutData;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Controller of the batch class management screens. It holds the main layout (navigation on the left; options, list
 * and bottom panels on the right), the batch class being edited with its dirty and reload flags, and what is selected
 * on the screens (document type, field, plugin configuration, rules...), so that the presenters of one screen can hand
 * their selection to the next one. Screens are shown with {@link #showCompositePresenter(BatchClassCompositePresenter, Object)}.
 */
public class BatchClassManagementController extends Controller {

	/**
	 * Share of the layout height the bottom panel takes when expanded.
	 */
	private static final double BOTTOM_PANEL_SHARE = 0.4;

	/**
	 * Width of the navigation panel in pixels.
	 */
	private static final double NAVIGATION_PANEL_WIDTH = 250;

	/**
	 * Height of the options panel in pixels.
	 */
	private static final double OPTIONS_PANEL_HEIGHT = 40;

	private BorderLayoutContainer batchClassLayout;

	private ContentPanel navigationPanel;

	private SimpleContainer optionsPanel;

	private ContentPanel listPanel;

	private ContentPanel bottomPanel;

	private BorderLayoutContainer rightPanel;

	private BorderLayoutData bottomPanelData;

	private BorderLayoutData eastPanelData;

	/**
	 * Panel on the right of the list panel that shows the image of a test screen; its width is set with
	 * {@link #setEastWidgetWidth(double)}.
	 */
	private ContentPanel rightPanelImageView;

	private AdvancedViewLayout advKVPageProcessLayout;

	private BatchClassNavigatorView navigationView;

	private RegexBuilderView regexBuilderView;

	private FuzzyDBGroupMappingLayout fuzzyDbGrpMappingLayout;

	private RegexGroupSelectionGridView regexGroupSelectionGridView;

	private AdvancedViewLayout advancedBarcodeLayout;

	private BatchClassCompositePresenter<?, ?> currentCompositePresenter;

	private BatchClassDTO selectedBatchClass;

	private boolean batchClassDirty;

	private boolean batchClassRequiresReload;

	private boolean batchGlobal;

	private boolean invalidLicensedBatchClass;

	/**
	 * Batch class identifier to "allowed only classification" flag of the premium batch classes.
	 */
	private final Map<String, Boolean> premiumBatchClasses = new HashMap<String, Boolean>();

	/**
	 * Batch class identifier to "licence invalid" flag, as reported by the server.
	 */
	private final Map<String, Boolean> invalidLicensedBatchClasses = new HashMap<String, Boolean>();

	private Document currentDocument;

	private DocumentTypeDTO selectedDocumentType;

	private FieldTypeDTO selectedFieldType;

	private TableInfoDTO selectedTableInfo;

	private KVExtractionDTO selectedKVExtraction;

	private KVPageProcessDTO selectedKVPageProcess;

	private BatchClassKVProcessConfigDTO selectedBatchClassKVProcessConfigDTO;

	private KVPPClassificationDTO selectedKVPPClassificationDTO;

	private BatchClassPluginConfigDTO selectedBatchClassPluginConfig;

	private BatchClassPluginDTO selectedBatchClassPlugin;

	private BatchClassModuleDTO selectedBatchClassModule;

	private FieldTypeBarcodeDTO selectedFieldTypeBarcodeDTO;

	private FuzzyFieldGroupDetailsDTO selectedFieldFuzzyDTO;

	private FormatExtractionDTO formatExtractionDTO;

	private List<FormatDateRulesDTO> dateRulesList;

	private List<FormatReplaceRulesDTO> replaceRulesList;

	private RestAPILookupGroupDTO selectedRestAPILookupGroupDTO;

	private RestAPILookupGroupDTO clonedRestAPILookupGroupDTO;

	private DocumentWriterDTO selectedDocumentWriterDTO;

	private DocumentWriterDTO prevSelectedDocumentWriterDTO;

	private BoxConnectionDTO selectedBoxConnectionDTO;

	private BoxDocumentTypeMappingGridDTO selectedBoxMappingConfigDTO;

	private SPDocumentTypeMappingDTO selectedSPDocumentTypeMappingDTO;

	private SPConnectionDTO spConnectionDTO;

	private SPExportConfigDTO spExportConfigDTO;

	private SPMetadataMappingDTO spMetadataMappingDTO;

	private String spDocTypeMappingId;

	private String docTypeIdSP;

	private boolean sharePointEnabledBeforeEdit;

	private MachineLearningDictionaryDTO selectedDictionary;

	private List<MachineLearningDictionaryDTO> machineLearningDictionaryDtoList = new ArrayList<MachineLearningDictionaryDTO>();

	private TableInfoDTO currentTableInfo;

	private TableExtractionRuleDTO currentTblExtrRule;

	private TableColumnExtractionRuleDTO selectedTableColumnExtractionRuleDTO;

	private List<String> supportedDateFormats;

	private boolean ocrConfidenceSwitch;

	/**
	 * Formatting options of each field, in the order the user added them, by "documentType_field".
	 */
	private final Map<String, List<FormattingOptions>> formatOptionForIF = new HashMap<String, List<FormattingOptions>>();

	private FieldBarcodePresenter fieldBarcodePresenter;

	private FormatExtractionPresenter formatExtractionPresenter;

	private com.telrinex.gxt.admin.client.presenter.kvextraction.KVExtractionPresenter kvExtractionPresenter;

	private FieldFuzzyPresenter fieldFuzzyPresenter;

	private RestAPILookupPresenter restApiLookupPresenter;

	private FunctionKeyPresenter functionKeyPresenter;

	private RspFileMappingPresenter rspFileMappingPresenter;

	private KVPPPageRulesPresenter kvppPageRulesPresenter;

	private KVPPClassificationPresenter kvppClassificationPresenter;

	private MachineLearningDictionaryView machineLearningDictionaryView;

	private MachineLearningDictionaryPresenter machineLearningDictionaryPresenter;

	private MachineLearningDictionaryChildPresenter machineLearningDictionaryChildPresenter;

	private AdvSharePointLayout advSharePointLayout;

	private RestAPILookupMappingLayout restAPILookupMappingLayout;

	private DocumentWriterConfigLayout documentWriterConfigLayout;

	/**
	 * @param eventBus {@link EventBus} of the module
	 * @param rpcService {@link BatchClassManagementServiceAsync}
	 */
	public BatchClassManagementController(final EventBus eventBus, final BatchClassManagementServiceAsync rpcService) {
		super(eventBus, rpcService);
		// The bus is held in a static field, so the controller constructed last decides where
		// every BatchClassManagementEventBus.fireEvent goes.
		BatchClassManagementEventBus.registerEventBus(eventBus);
	}

	/**
	 * Builds the main layout: the navigation panel on the left, and on the right the options panel, the list panel and
	 * the collapsible bottom panel.
	 */
	@Override
	public Composite createView() {
		batchClassLayout = new BorderLayoutContainer();
		navigationPanel = new ContentPanel();
		navigationPanel.setHeaderVisible(false);
		// Width 250 plus the 8 px margin set below means the right panel starts 258 px from the
		// left edge while the navigation is expanded.
		final BorderLayoutData westData = new BorderLayoutData(NAVIGATION_PANEL_WIDTH);
		westData.setSplit(true);
		westData.setCollapsible(true);
		// room for the split bar (8 px in the neptune theme), which lies in the margin, not over the right panel
		westData.setMargins(new Margins(0, 8, 0, 0));
		batchClassLayout.setWestWidget(navigationPanel, westData);

		rightPanel = new BorderLayoutContainer();
		optionsPanel = new SimpleContainer();
		listPanel = new ContentPanel();
		listPanel.setHeaderVisible(false);
		bottomPanel = new ContentPanel();
		bottomPanel.setCollapsible(true);
		rightPanel.setNorthWidget(optionsPanel, new BorderLayoutData(OPTIONS_PANEL_HEIGHT));
		rightPanel.setCenterWidget(listPanel);
		// A size of 1 or less is a share of the right panel's height, so a 900 px high right panel
		// gives a bottom panel of about 360 px.
		bottomPanelData = new BorderLayoutData(BOTTOM_PANEL_SHARE);
		bottomPanelData.setSplit(true);
		bottomPanelData.setCollapsible(true);
		rightPanel.setSouthWidget(bottomPanel, bottomPanelData);
		// Width 0 keeps the image panel hidden until a test screen calls setEastWidgetWidth.
		eastPanelData = new BorderLayoutData(0);
		rightPanelImageView = new ContentPanel();
		rightPanelImageView.setHeaderVisible(false);
		rightPanel.setEastWidget(rightPanelImageView, eastPanelData);
		batchClassLayout.setCenterWidget(rightPanel);

		// The right panel and its regions must exist before showBatchClassList runs, since that
		// call fills the list panel and lays out rightPanel.
		navigationView = new BatchClassNavigatorView(this);
		setNavigationWidget(navigationView);
		showBatchClassList();
		// VerticalLayoutData(1, 1) gives the main layout the whole width and height of the
		// wrapper, so it follows the size of the composite.
		return new LayoutComposite(batchClassLayout);
	}

	/**
	 * Wraps the main layout, which is a GXT container, into a {@link Composite}.
	 */
	private static final class LayoutComposite extends ResizeComposite {

		/**
		 * The layout fills the whole container, so resizing the composite resizes the main layout
		 * as well.
		 */
		private LayoutComposite(final Widget layout) {
			final VerticalLayoutContainer container = new VerticalLayoutContainer();
			container.add(layout, new VerticalLayoutData(1, 1));
			initWidget(container);
		}
	}

	/**
	 * Shows a screen: the parts of its composite view go into the options, list and bottom panels of the main layout, and
	 * the presenter is initialised with the object the screen edits.
	 * 
	 * @param presenter {@link BatchClassCompositePresenter} of the screen
	 * @param data the object the screen edits
	 * @param <T> the type of that object
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public <T> void showCompositePresenter(final BatchClassCompositePresenter presenter, final T data) {
		// A null listPanel means createView has not run yet; the call then does nothing and the
		// current presenter stays as it was.
		if (null != presenter && null != listPanel) {
			currentCompositePresenter = presenter;
			// The image panel of a previous test screen is hidden on every change of screen; the
			// forceLayout at the end applies the new width.
			eastPanelData.setSize(0);
			// The view parts are read only after init has run with the data, and bind runs only
			// after they have been placed in the panels.
			presenter.init(data);
			// Every presenter passed in must have a BatchClassCompositeView, or this cast throws
			// ClassCastException.
			final BatchClassCompositeView<?> view = (BatchClassCompositeView<?>) presenter.getView();
			setPanelWidget(optionsPanel, view.getOptionsPanelView());
			setPanelWidget(listPanel, view.getListPanelView());
			final BatchClassInlineView<?> bottomView = view.getBottomPanelView();
			setPanelWidget(bottomPanel, bottomView);
			// Screens without a bottom view leave the bottom panel empty and collapsed.
			if (null == bottomView) {
				collapseBottomPanel();
			} else {
				bottomPanel.setHeadingText(view.getBottomHeader());
				// The south region is shown again before expanding, so a bottom panel hidden by an
				// earlier screen reappears.
				rightPanel.show(com.sencha.gxt.core.client.Style.LayoutRegion.SOUTH);
				bottomPanel.expand();
			}
			presenter.bind();
			// Without this the new widgets keep the region sizes of the previous screen until the
			// next resize.
			rightPanel.forceLayout();
		}
	}

	/**
	 * The panel is cleared first, so a null widget leaves it empty rather than showing the
	 * previous screen's part.
	 */
	private void setPanelWidget(final SimpleContainer panel, final Widget widget) {
		panel.clear();
		if (null != widget) {
			panel.setWidget(widget);
		}
	}

	/**
	 * This is the ContentPanel variant of the SimpleContainer overload above and follows the same
	 * rule: clear, then set only a non-null widget.
	 */
	private void setPanelWidget(final ContentPanel panel, final Widget widget) {
		panel.clear();
		if (null != widget) {
			panel.setWidget(widget);
		}
	}

	/**
	 * Places the navigation view into the navigation panel of the main layout.
	 * 
	 * @param navigationView {@link Widget}
	 */
	public void setNavigationWidget(final Widget navigationView) {
		setPanelWidget(navigationPanel, navigationView);
	}

	/**
	 * Shows the list of batch classes in the list panel, the first screen of the batch class management. The right panel
	 * is laid out again, as for a screen, so the list gets its size whether or not the bottom panel was open.
	 */
	public void showBatchClassList() {
		final BatchClassView batchClassView = new BatchClassView();
		final BatchClassListPresenter batchClassPresenter = new BatchClassListPresenter(this, batchClassView);
		// With no composite presenter, Apply skips validation and value transfer, and refresh does
		// nothing while the list is shown.
		currentCompositePresenter = null;
		// The list screen has no options part, so whatever the previous screen put there is
		// removed.
		setPanelWidget(optionsPanel, null);
		setPanelWidget(listPanel, batchClassView);
		collapseBottomPanel();
		batchClassPresenter.bind();
		rightPanel.forceLayout();
	}

	/**
	 * @return the regex builder shared by the regex combo boxes of the screens
	 */
	public RegexBuilderView getRegexBuilderView() {
		// Created once and reused, so every screen shares the same regex builder and any state it
		// keeps.
		if (null == regexBuilderView) {
			regexBuilderView = new RegexBuilderView();
		}
		return regexBuilderView;
	}

	/**
	 * @return the regex pool shared by the regex combo boxes of the screens
	 */
	public RegexGroupSelectionGridView getRegexGroupSelectionGridView() {
		if (null == regexGroupSelectionGridView) {
			regexGroupSelectionGridView = new RegexGroupSelectionGridView(getRpcService());
		}
		return regexGroupSelectionGridView;
	}

	/**
	 * @return the layout of the fuzzy DB group mapping window, created with its presenters on first use
	 */
	public FuzzyDBGroupMappingLayout getFuzzyDbGrpMappingLayout() {
		if (null == fuzzyDbGrpMappingLayout) {
			fuzzyDbGrpMappingLayout = new FuzzyDBGroupMappingLayout(this);
		}
		return fuzzyDbGrpMappingLayout;
	}

	public BatchClassNavigatorView getNavigationView() {
		return navigationView;
	}

	/**
	 * Loads a batch class from the server into the screens: it becomes the selected batch class and the navigation
	 * shows its parts.
	 * 
	 * @param batchClassIdentifier identifier of the batch class
	 */
	public void openBatchClass(final String batchClassIdentifier) {
		// The result arrives asynchronously; until then the previous selection and navigation stay
		// in place.
		getRpcService().getBatchClass(batchClassIdentifier, new com.google.gwt.user.client.rpc.AsyncCallback<BatchClassDTO>() {

			@Override
			public void onSuccess(final BatchClassDTO batchClass) {
				// The licence flag comes from the map last given to
				// setInvalidLicensedBatchClasses; an identifier missing from it counts as
				// licensed.
				setSelectedBatchClass(batchClass, isInvalidLicensedBC(batchClassIdentifier));
				if (null != navigationView) {
					navigationView.loadBatchClass(batchClass);
				}
				// The load event is fired only after the navigation has the batch class, so
				// handlers see it already selected.
				BatchClassManagementEventBus.fireEvent(new com.telrinex.gxt.admin.client.event.BatchClassLoadEvent(batchClass));
				// The switch is fetched again on every open; until the answer comes, the previous
				// value stays in effect.
				loadOcrConfidenceSwitch();
			}

			@Override
			public void onFailure(final Throwable caught) {
				// On failure the selected batch class and the navigation are left unchanged.
				com.telrinex.gxt.core.client.util.DialogUtil.showMessageDialog(
						com.telrinex.gxt.core.client.i18n.LocaleDictionary.getConstantValue("error_title"),
						com.telrinex.gxt.core.client.i18n.LocaleDictionary.getMessageValue("unable_to_load_batch_class",
								batchClassIdentifier), com.telrinex.gxt.core.client.ui.widget.window.DialogIcon.ERROR);
			}
		});
	}

	private void loadOcrConfidenceSwitch() {
		getRpcService().getOCRConfidenceSwitch(new com.google.gwt.user.client.rpc.AsyncCallback<Boolean>() {

			@Override
			public void onSuccess(final Boolean result) {
				// A null answer counts as false.
				ocrConfidenceSwitch = Boolean.TRUE.equals(result);
			}

			@Override
			public void onFailure(final Throwable caught) {
				// Any failure switches the OCR confidence check off rather than keeping the
				// previous value.
				ocrConfidenceSwitch = false;
			}
		});
	}

	/**
	 * @return the screen shown now, null before the first one
	 */
	public BatchClassCompositePresenter<?, ?> getCurrentCompositePresenter() {
		return currentCompositePresenter;
	}

	/**
	 * Collapses the bottom panel of the main layout.
	 */
	public void collapseBottomPanel() {
		if (null != bottomPanel) {
			bottomPanel.collapse();
		}
	}

	/**
	 * Resizes the main layout to the given size.
	 * 
	 * @param height int pixels
	 * @param width int pixels
	 */
	public void setBorderLayoutContainer(final int height, final int width) {
		if (null != batchClassLayout) {
			// This method takes height first, but setPixelSize takes width first.
			batchClassLayout.setPixelSize(width, height);
			batchClassLayout.forceLayout();
		}
	}

	/**
	 * Sets the width of the east part of the right panel: a value up to 1 is a share of the width, above it pixels.
	 * 
	 * @param width double
	 */
	public void setEastWidgetWidth(final double width) {
		// Before createView these are null, and the call does nothing.
		if (null != eastPanelData && null != rightPanel) {
			eastPanelData.setSize(width);
			rightPanel.forceLayout();
		}
	}

	/**
	 * @return the panel on the right of the list panel that shows the image of a test screen
	 */
	public ContentPanel getRightPanelImageView() {
		return rightPanelImageView;
	}

	public BorderLayoutContainer getBatchClassLayout() {
		return batchClassLayout;
	}

	public int getListPanelOffsetHeight() {
		// These position and size getters return 0 before createView has built the panels.
		return null == listPanel ? 0 : listPanel.getOffsetHeight();
	}

	public int getListPanelAbsoluteWidth() {
		return null == listPanel ? 0 : listPanel.getOffsetWidth();
	}

	public int getListPanelAbsoluteLeft() {
		return null == listPanel ? 0 : listPanel.getAbsoluteLeft();
	}

	public int getListPanelAbsoluteTop() {
		return null == listPanel ? 0 : listPanel.getAbsoluteTop();
	}

	public int getOptionPanelAbsoluteTop() {
		return null == optionsPanel ? 0 : optionsPanel.getAbsoluteTop();
	}

	public int getOptionPanelAbsoluteHeight() {
		return null == optionsPanel ? 0 : optionsPanel.getOffsetHeight();
	}

	public int getBottomPanelAbsoluteHeight() {
		return null == bottomPanel ? 0 : bottomPanel.getOffsetHeight();
	}

	/**
	 * @return the layout of the advanced KV page process screen, created on first use
	 */
	public AdvancedViewLayout getAdvKVPageProcessLayout() {
		if (null == advKVPageProcessLayout) {
			advKVPageProcessLayout = new AdvancedViewLayout(com.telrinex.gxt.core.client.i18n.LocaleDictionary
					.getConstantValue("test_advanced_kv"));
		}
		return advKVPageProcessLayout;
	}

	/**
	 * @return the layout of the advanced field barcode screen, created on first use
	 */
	public AdvancedViewLayout getAdvancedBarcodeLayout() {
		if (null == advancedBarcodeLayout) {
			advancedBarcodeLayout = new AdvancedViewLayout(com.telrinex.gxt.core.client.i18n.LocaleDictionary
					.getConstantValue("barcode_results"));
		}
		return advancedBarcodeLayout;
	}

	/**
	 * Class for firing the events of the batch class management screens on the module's event bus.
	 */
	public static final class BatchClassManagementEventBus {

		/**
		 * There is one bus for the whole module, set by the controller's constructor; it is null
		 * until then.
		 */
		private static EventBus eventBus;

		private BatchClassManagementEventBus() {
			// static use only.
		}

		/**
		 * Fires the event on the registered bus; events fired before a controller registered its bus are dropped.
		 * 
		 * @param event {@link GwtEvent}
		 */
		public static void fireEvent(final GwtEvent<?> event) {
			// Events fired with no bus registered are silently lost, not queued.
			if (null != eventBus) {
				eventBus.fireEvent(event);
			}
		}

		private static void registerEventBus(final EventBus bus) {
			BatchClassManagementEventBus.eventBus = bus;
		}
	}

	/**
	 * Binder of the handlers of the shared menu items (open, apply, close) and of the batch class list (copy, delete).
	 */
	interface ControllerEventBinder extends com.google.web.bindery.event.shared.binder.EventBinder<BatchClassManagementController> {
	}

	private static final ControllerEventBinder CONTROLLER_EVENT_BINDER = com.google.gwt.core.client.GWT
			.create(ControllerEventBinder.class);

	@Override
	public void injectEvents(final EventBus eventBus) {
		// presenters bind their own handlers; the controller handles the items of the shared menu bar.
		CONTROLLER_EVENT_BINDER.bindEventHandlers(this, eventBus);
	}

	/**
	 * Apply (and validate and deploy): the values of the screen shown go into the DTOs of the selected batch class, which
	 * the server saves; the batch class is then opened again as stored.
	 */
	@com.google.web.bindery.event.shared.binder.EventHandler
	public void handleUpdateBatchClass(final com.telrinex.gxt.admin.client.event.UpdateBatchClassEvent event) {
		// With no batch class selected, Apply does nothing.
		if (null != selectedBatchClass) {
			// An invalid screen stops the save before any value is copied into the DTOs, so
			// nothing is sent to the server.
			if (null != currentCompositePresenter && !currentCompositePresenter.isValid()) {
				com.telrinex.gxt.core.client.util.DialogUtil.showMessageDialog(com.telrinex.gxt.core.client.i18n.LocaleDictionary
						.getConstantValue("error_title"), com.telrinex.gxt.core.client.i18n.LocaleDictionary
						.getMessageValue("invalid_values_not_saved"), com.telrinex.gxt.core.client.ui.widget.window.DialogIcon.ERROR);
				return;
			}
			if (null != currentCompositePresenter) {
				// The values on screen are written into selectedBatchClass, which is the object
				// sent below.
				currentCompositePresenter.populateDTOValues();
			}
			// The identifier is taken before the call, so the callback reopens the right batch
			// class even if the selection changes meanwhile.
			final String identifier = selectedBatchClass.getIdentifier();
			getRpcService().updateBatchClass(selectedBatchClass, new com.google.gwt.user.client.rpc.AsyncCallback<BatchClassDTO>() {

				@Override
				public void onSuccess(final BatchClassDTO batchClass) {
					// The list is shown first to leave the edited screen; openBatchClass then
					// loads the stored copy asynchronously. The returned batchClass is not used.
					showBatchClassList();
					openBatchClass(identifier);
					com.telrinex.gxt.core.client.ui.widget.Message.display(com.telrinex.gxt.core.client.i18n.LocaleDictionary
							.getConstantValue("success_title"), com.telrinex.gxt.core.client.i18n.LocaleDictionary
							.getMessageValue("batch_class_saved", identifier));
				}

				@Override
				public void onFailure(final Throwable caught) {
					com.telrinex.gxt.core.client.util.DialogUtil.showMessageDialog(com.telrinex.gxt.core.client.i18n.LocaleDictionary
							.getConstantValue("error_title"), com.telrinex.gxt.core.client.i18n.LocaleDictionary.getMessageValue(
							"unable_to_save_batch_class", identifier, caught.getMessage()),
							com.telrinex.gxt.core.client.ui.widget.window.DialogIcon.ERROR);
				}
			});
		}
	}

	/**
	 * Open: the selected batch class is loaded again from the server (unsaved changes are dropped).
	 */
	@com.google.web.bindery.event.shared.binder.EventHandler
	public void handleReloadBatchClass(final com.telrinex.gxt.admin.client.event.ReloadBatchClassEvent event) {
		// Null when no batch class is selected, and the event is then ignored.
		final String identifier = getBatchClassIdentifer();
		if (null != identifier) {
			showBatchClassList();
			openBatchClass(identifier);
		}
	}

	/**
	 * Close: the batch class is put aside and the list of batch classes is shown.
	 */
	@com.google.web.bindery.event.shared.binder.EventHandler
	public void handleCloseBatchClass(final com.telrinex.gxt.admin.client.event.CloseBatchClassEvent event) {
		// Clearing the selection also resets the licence flag and the dirty flag.
		setSelectedBatchClass(null, false);
		if (null != navigationView) {
			navigationView.getNavigationTree().clear();
		}
		showBatchClassList();
	}

	/**
	 * Re-initialises the screen shown now with the object it edits.
	 */
	@Override
	public void refresh() {
		if (null != currentCompositePresenter) {
			// Only the list part of the current screen is refreshed; the options and bottom parts
			// are left as they are.
			final BatchClassInlineView<?> listView = ((BatchClassCompositeView<?>) currentCompositePresenter.getView())
					.getListPanelView();
			if (null != listView) {
				listView.refresh();
			}
		}
	}

	@Override
	public BatchClassManagementServiceAsync getRpcService() {
		return (BatchClassManagementServiceAsync) super.getRpcService();
	}

	public BatchClassDTO getSelectedBatchClass() {
		return selectedBatchClass;
	}

	/**
	 * Selects the batch class to edit; the dirty flag is cleared.
	 * 
	 * @param batchClass {@link BatchClassDTO}
	 * @param isInvalidLicensedBC true when the batch class uses a feature its licence does not cover
	 */
	public void setSelectedBatchClass(final BatchClassDTO batchClass, final Boolean isInvalidLicensedBC) {
		this.selectedBatchClass = batchClass;
		// A null flag counts as licensed.
		this.invalidLicensedBatchClass = Boolean.TRUE.equals(isInvalidLicensedBC);
		// The dirty flag is cleared on every selection, including null; the reload flag is left as
		// it was.
		this.batchClassDirty = false;
	}

	/**
	 * @return the identifier of the selected batch class, null when none is selected
	 */
	public String getBatchClassIdentifer() {
		return null == selectedBatchClass ? null : selectedBatchClass.getIdentifier();
	}

	/**
	 * @param batchClassIdentifier String
	 * @return true when the server reported the batch class as not covered by the licence
	 */
	public Boolean isInvalidLicensedBC(final String batchClassIdentifier) {
		// An unknown or null identifier gives false.
		return Boolean.TRUE.equals(invalidLicensedBatchClasses.get(batchClassIdentifier));
	}

	/**
	 * Records which batch classes the licence does not cover.
	 * 
	 * @param invalidLicensed batch class identifier to flag
	 */
	public void setInvalidLicensedBatchClasses(final Map<String, Boolean> invalidLicensed) {
		// The map is replaced, not merged; passing null leaves no batch class flagged.
		invalidLicensedBatchClasses.clear();
		if (null != invalidLicensed) {
			invalidLicensedBatchClasses.putAll(invalidLicensed);
		}
	}

	public boolean isSelectedBatchClassInvalidLicensed() {
		return invalidLicensedBatchClass;
	}

	/**
	 * Records the premium batch classes.
	 * 
	 * @param premium batch class identifier to "allowed only classification" flag
	 */
	public void setPremiumBatchClasses(final Map<String, Boolean> premium) {
		// The map is replaced, not merged; passing null leaves no premium batch classes.
		premiumBatchClasses.clear();
		if (null != premium) {
			premiumBatchClasses.putAll(premium);
		}
	}

	public boolean isPremiumBatchClassSelected() {
		final String identifier = getBatchClassIdentifer();
		// A batch class counts as premium when its identifier is a key, whatever its flag value.
		return null != identifier && premiumBatchClasses.containsKey(identifier);
	}

	/**
	 * @return true when the selected premium batch class may only be configured for classification
	 */
	public boolean isClassificationOnly() {
		// When no batch class is selected, the lookup uses a null key, which a HashMap allows, and
		// gives false.
		return Boolean.TRUE.equals(premiumBatchClasses.get(getBatchClassIdentifer()));
	}

	public boolean isBatchClassDirty() {
		return batchClassDirty;
	}

	public void setBatchClassDirtyFlag(final boolean dirty) {
		// Only setSelectedBatchClass clears this flag besides this setter.
		this.batchClassDirty = dirty;
	}

	public void setBatchClassRequiresReload(final boolean requiresReload) {
		this.batchClassRequiresReload = requiresReload;
	}

	public boolean doBatchClassRequireReload() {
		return batchClassRequiresReload;
	}

	/**
	 * @return true when the global document types are edited rather than a batch class of its own
	 */
	public boolean isBatchGlobal() {
		return batchGlobal;
	}

	public void setBatchGlobal(final boolean batchGlobal) {
		this.batchGlobal = batchGlobal;
	}

	public Document getCurrentDocument() {
		return currentDocument;
	}

	public void setCurrentDocument(final Document currentDocument) {
		this.currentDocument = currentDocument;
	}

	public DocumentTypeDTO getSelectedDocumentType() {
		return selectedDocumentType;
	}

	public void setSelectedDocumentType(final DocumentTypeDTO selectedDocumentType) {
		this.selectedDocumentType = selectedDocumentType;
	}

	public FieldTypeDTO getSelectedFieldType() {
		return selectedFieldType;
	}

	public void setSelectedFieldType(final FieldTypeDTO selectedFieldType) {
		this.selectedFieldType = selectedFieldType;
	}

	public TableInfoDTO getSelectedTableInfo() {
		return selectedTableInfo;
	}

	public void setSelectedTableInfo(final TableInfoDTO selectedTableInfo) {
		this.selectedTableInfo = selectedTableInfo;
	}

	public KVExtractionDTO getSelectedKVExtraction() {
		return selectedKVExtraction;
	}

	public void setSelectedKVExtraction(final KVExtractionDTO selectedKVExtraction) {
		this.selectedKVExtraction = selectedKVExtraction;
	}

	public KVPageProcessDTO getSelectedKVPageProcessDTO() {
		return selectedKVPageProcess;
	}

	public void setselectedKVPageProcess(final KVPageProcessDTO selectedKVPageProcess) {
		this.selectedKVPageProcess = selectedKVPageProcess;
	}

	public BatchClassKVProcessConfigDTO getSelectedBatchClassKVProcessConfigDTO() {
		return selectedBatchClassKVProcessConfigDTO;
	}

	public void setSelectedBatchClassKVProcessConfigDTO(final BatchClassKVProcessConfigDTO kvProcessConfigDTO) {
		this.selectedBatchClassKVProcessConfigDTO = kvProcessConfigDTO;
	}

	public KVPPClassificationDTO getSelectedKVPPClassificationDTO() {
		return selectedKVPPClassificationDTO;
	}

	public void setSelectedKVPPClassificationDTO(final KVPPClassificationDTO kvppClassificationDTO) {
		this.selectedKVPPClassificationDTO = kvppClassificationDTO;
	}

	public BatchClassPluginConfigDTO getSelectedBatchClassPluginConfig() {
		return selectedBatchClassPluginConfig;
	}

	public void setSelectedBatchClassPluginConfig(final BatchClassPluginConfigDTO selectedBatchClassPluginConfig) {
		this.selectedBatchClassPluginConfig = selectedBatchClassPluginConfig;
	}

	public BatchClassPluginDTO getSelectedBatchClassPlugin() {
		return selectedBatchClassPlugin;
	}

	public void setSelectedBatchClassPlugin(final BatchClassPluginDTO selectedBatchClassPlugin) {
		this.selectedBatchClassPlugin = selectedBatchClassPlugin;
	}

	public BatchClassModuleDTO getSelectedBatchClassModule() {
		return selectedBatchClassModule;
	}

	public void setSelectedBatchClassModule(final BatchClassModuleDTO selectedBatchClassModule) {
		this.selectedBatchClassModule = selectedBatchClassModule;
	}

	public FieldTypeBarcodeDTO getSelectedFieldTypeBarcodeDTO() {
		return selectedFieldTypeBarcodeDTO;
	}

	public void setSelectedFieldTypeBarcodeDTO(final FieldTypeBarcodeDTO selectedFieldTypeBarcodeDTO) {
		this.selectedFieldTypeBarcodeDTO = selectedFieldTypeBarcodeDTO;
	}

	public FuzzyFieldGroupDetailsDTO getSelectedFieldFuzzyDTO() {
		return selectedFieldFuzzyDTO;
	}

	public void setSelectedFieldFuzzyDTO(final FuzzyFieldGroupDetailsDTO selectedFieldFuzzyDTO) {
		this.selectedFieldFuzzyDTO = selectedFieldFuzzyDTO;
	}

	public FormatExtractionDTO getFormatExtractionDTO() {
		return formatExtractionDTO;
	}

	public void setFormatExtractionDTO(final FormatExtractionDTO formatExtractionDTO) {
		this.formatExtractionDTO = formatExtractionDTO;
	}

	public List<FormatDateRulesDTO> getDateRulesList() {
		return dateRulesList;
	}

	public void setDateRulesList(final List<FormatDateRulesDTO> dateRulesList) {
		this.dateRulesList = dateRulesList;
	}

	public List<FormatReplaceRulesDTO> getReplaceRulesList() {
		return replaceRulesList;
	}

	public void setReplaceRulesList(final List<FormatReplaceRulesDTO> replaceRulesList) {
		this.replaceRulesList = replaceRulesList;
	}

	public RestAPILookupGroupDTO getSelectedRestAPILookupGroupDTO() {
		return selectedRestAPILookupGroupDTO;
	}

	public void setSelectedRestAPILookupGroupDTO(final RestAPILookupGroupDTO selectedRestAPILookupGroupDTO) {
		this.selectedRestAPILookupGroupDTO = selectedRestAPILookupGroupDTO;
	}

	public RestAPILookupGroupDTO getClonedRestAPILookupGroupDTO() {
		return clonedRestAPILookupGroupDTO;
	}

	public void setClonedRestAPILookupGroupDTO(final RestAPILookupGroupDTO clonedRestAPILookupGroupDTO) {
		this.clonedRestAPILookupGroupDTO = clonedRestAPILookupGroupDTO;
	}

	public DocumentWriterDTO getSelectedDocumentWriterDTO() {
		return selectedDocumentWriterDTO;
	}

	public void setSelectedDocumentWriterDTO(final DocumentWriterDTO selectedDocumentWriterDTO) {
		this.selectedDocumentWriterDTO = selectedDocumentWriterDTO;
	}

	public DocumentWriterDTO getPrevSelectedDocumentWriterDTO() {
		return prevSelectedDocumentWriterDTO;
	}

	public void setPrevSelectedDocumentWriterDTO(final DocumentWriterDTO prevSelectedDocumentWriterDTO) {
		this.prevSelectedDocumentWriterDTO = prevSelectedDocumentWriterDTO;
	}

	public BoxConnectionDTO getSelectedBoxConnectionDTO() {
		return selectedBoxConnectionDTO;
	}

	public void setSelectedBoxConnectionDTO(final BoxConnectionDTO selectedBoxConnectionDTO) {
		this.selectedBoxConnectionDTO = selectedBoxConnectionDTO;
	}

	public BoxDocumentTypeMappingGridDTO getSelectedBoxMappingConfigDTO() {
		return selectedBoxMappingConfigDTO;
	}

	public void setSelectedBoxMappingConfigDTO(final BoxDocumentTypeMappingGridDTO selectedBoxMappingConfigDTO) {
		this.selectedBoxMappingConfigDTO = selectedBoxMappingConfigDTO;
	}

	public SPDocumentTypeMappingDTO getSelectedSPDocumentTypeMappingDTO() {
		return selectedSPDocumentTypeMappingDTO;
	}

	public void setSelectedSPDocumentTypeMappingDTO(final SPDocumentTypeMappingDTO selectedSPDocumentTypeMappingDTO) {
		this.selectedSPDocumentTypeMappingDTO = selectedSPDocumentTypeMappingDTO;
	}

	public SPConnectionDTO getSpConnectionDTO() {
		return spConnectionDTO;
	}

	public void setSpConnectionDTO(final SPConnectionDTO spConnectionDTO) {
		this.spConnectionDTO = spConnectionDTO;
	}

	public SPExportConfigDTO getSpExportConfigDTO() {
		return spExportConfigDTO;
	}

	public void setSpExportConfigDTO(final SPExportConfigDTO spExportConfigDTO) {
		this.spExportConfigDTO = spExportConfigDTO;
	}

	public SPMetadataMappingDTO getSpMetadataMappingDTO() {
		return spMetadataMappingDTO;
	}

	public void setSpMetadataMappingDTO(final SPMetadataMappingDTO spMetadataMappingDTO) {
		this.spMetadataMappingDTO = spMetadataMappingDTO;
	}

	public String getSpDocTypeMappingId() {
		return spDocTypeMappingId;
	}

	public void setSpDocTypeMappingId(final String spDocTypeMappingId) {
		this.spDocTypeMappingId = spDocTypeMappingId;
	}

	public String getDocTypeIdSP() {
		return docTypeIdSP;
	}

	public void setDocTypeIdSP(final String docTypeIdSP) {
		this.docTypeIdSP = docTypeIdSP;
	}

	public boolean isSharePointEnabledBeforeEdit() {
		return sharePointEnabledBeforeEdit;
	}

	public void setSharePointEnabledBeforeEdit(final boolean sharePointEnabledBeforeEdit) {
		this.sharePointEnabledBeforeEdit = sharePointEnabledBeforeEdit;
	}

	/**
	 * Shows the given widget in the bottom panel of the main layout; null empties and collapses it.
	 * 
	 * @param view {@link Widget}
	 */
	public void setBottomPanelView(final Widget view) {
		// Before createView there is no bottom panel, and the view is dropped.
		if (null != bottomPanel) {
			setPanelWidget(bottomPanel, view);
			if (null == view) {
				collapseBottomPanel();
			} else {
				bottomPanel.expand();
			}
		}
	}

	public FieldBarcodePresenter getFieldBarcodePresenter() {
		if (null == fieldBarcodePresenter) {
			fieldBarcodePresenter = new FieldBarcodePresenter(this, new FieldBarcodeView());
			// The advanced field barcode presenter is created together with this one, so it
			// already exists when the field barcode screen fires its show event.
			getAdvancedFieldBarcodePresenter();
		}
		return fieldBarcodePresenter;
	}

	/** Host of the advanced field barcode screen, created with the field barcode screen. */
	private com.telrinex.gxt.admin.client.presenter.fieldTypeBarcode.advFieldBarcode.AdvancedFieldBarcodePresenter advancedFieldBarcodePresenter;

	/**
	 * @return the advanced field barcode screen, created on first use; it must exist before an AdvancedBarcodeShowEvent is
	 *         fired, as it opens the screen on that event
	 */
	public com.telrinex.gxt.admin.client.presenter.fieldTypeBarcode.advFieldBarcode.AdvancedFieldBarcodePresenter getAdvancedFieldBarcodePresenter() {
		if (null == advancedFieldBarcodePresenter) {
			advancedFieldBarcodePresenter = new com.telrinex.gxt.admin.client.presenter.fieldTypeBarcode.advFieldBarcode.AdvancedFieldBarcodePresenter(
					this);
		}
		return advancedFieldBarcodePresenter;
	}

	private com.telrinex.gxt.admin.client.presenter.document.testclassification.TestClassificationPresenter testClassificationPresenter;

	/**
	 * @return the test classification screen of the batch class, created on first use
	 */
	public com.telrinex.gxt.admin.client.presenter.document.testclassification.TestClassificationPresenter getTestClassificationPresenter() {
		if (null == testClassificationPresenter) {
			testClassificationPresenter = new com.telrinex.gxt.admin.client.presenter.document.testclassification.TestClassificationPresenter(
					this, new com.telrinex.gxt.admin.client.view.document.testclassification.TestClassificationView());
		}
		return testClassificationPresenter;
	}

	private com.telrinex.gxt.admin.client.presenter.document.testextraction.TestExtractionPresenter testExtractionPresenter;

	/**
	 * @return the test extraction screen of a document type, created on first use
	 */
	public com.telrinex.gxt.admin.client.presenter.document.testextraction.TestExtractionPresenter getTestExtractionPresenter() {
		if (null == testExtractionPresenter) {
			testExtractionPresenter = new com.telrinex.gxt.admin.client.presenter.document.testextraction.TestExtractionPresenter(
					this, new com.telrinex.gxt.admin.client.view.document.testextraction.TestExtractionView());
		}
		return testExtractionPresenter;
	}

	private com.telrinex.gxt.admin.client.presenter.document.testextraction.TestExtractionImagePresenter testExtractionImagePresenter;

	/**
	 * @return the presenter of the image panel of the test extraction, created on first use
	 */
	public com.telrinex.gxt.admin.client.presenter.document.testextraction.TestExtractionImagePresenter getTestExtractionImagePresenter() {
		if (null == testExtractionImagePresenter) {
			testExtractionImagePresenter = new com.telrinex.gxt.admin.client.presenter.document.testextraction.TestExtractionImagePresenter(
					this, new com.telrinex.gxt.admin.client.view.document.testextraction.TestExtractionImageView());
		}
		return testExtractionImagePresenter;
	}

	private com.telrinex.gxt.admin.client.presenter.document.testextraction.extractdlf.ExtractedDlfPresenter extractedDlfPresenter;

	/**
	 * @return the presenter of the test extraction result panel for the extracted values, created on first use
	 */
	public com.telrinex.gxt.admin.client.presenter.document.testextraction.extractdlf.ExtractedDlfPresenter getExtractedDlfPresenter() {
		if (null == extractedDlfPresenter) {
			extractedDlfPresenter = new com.telrinex.gxt.admin.client.presenter.document.testextraction.extractdlf.ExtractedDlfPresenter(
					this, new com.telrinex.gxt.admin.client.view.document.testextraction.extractdlf.ExtractedDlfView());
		}
		return extractedDlfPresenter;
	}

	private com.telrinex.gxt.admin.client.presenter.document.testextraction.datatable.DataTablePresenter dataTablePresenter;

	/**
	 * @return the presenter of the test extraction result panel for the tables, created on first use
	 */
	public com.telrinex.gxt.admin.client.presenter.document.testextraction.datatable.DataTablePresenter getDataTablePresenter() {
		if (null == dataTablePresenter) {
			dataTablePresenter = new com.telrinex.gxt.admin.client.presenter.document.testextraction.datatable.DataTablePresenter(
					this, new com.telrinex.gxt.admin.client.view.document.testextraction.datatable.DataTableView());
		}
		return dataTablePresenter;
	}

	private com.telrinex.gxt.admin.client.presenter.barcode.classification.BarcodeClassificationPresenter barcodeClassificationPresenter;

	/**
	 * @return the presenter of the advanced barcode plugin screen, created on first use
	 */
	public com.telrinex.gxt.admin.client.presenter.barcode.classification.BarcodeClassificationPresenter getBarcodeClassificationPresenter() {
		if (null == barcodeClassificationPresenter) {
			barcodeClassificationPresenter = new com.telrinex.gxt.admin.client.presenter.barcode.classification.BarcodeClassificationPresenter(
					this, new com.telrinex.gxt.admin.client.view.barcode.classification.BarcodeClassificationView());
		}
		return barcodeClassificationPresenter;
	}

	public FormatExtractionPresenter getFormatExtractionPresenter() {
		if (null == formatExtractionPresenter) {
			formatExtractionPresenter = new FormatExtractionPresenter(this, new FormatExtractionView());
		}
		return formatExtractionPresenter;
	}

	/**
	 * @return the presenter of the key-value extraction screen of a field type, created on first use
	 */
	public com.telrinex.gxt.admin.client.presenter.kvextraction.KVExtractionPresenter getKvExtractionPresenter() {
		if (null == kvExtractionPresenter) {
			kvExtractionPresenter = new com.telrinex.gxt.admin.client.presenter.kvextraction.KVExtractionPresenter(this,
					new com.telrinex.gxt.admin.client.view.kvextraction.KVExtractionView());
		}
		return kvExtractionPresenter;
	}

	/**
	 * @return the view of the key-value extraction screen
	 */
	public com.telrinex.gxt.admin.client.view.kvextraction.KVExtractionView getKVExtractionView() {
		// This creates the KV extraction presenter if it does not exist yet.
		return getKvExtractionPresenter().getView();
	}

	public FieldFuzzyPresenter getFieldFuzzyPresenter() {
		if (null == fieldFuzzyPresenter) {
			fieldFuzzyPresenter = new FieldFuzzyPresenter(this, new FieldFuzzyView());
		}
		return fieldFuzzyPresenter;
	}

	public RestAPILookupPresenter getRestApiLookupPresenter() {
		if (null == restApiLookupPresenter) {
			restApiLookupPresenter = new RestAPILookupPresenter(this, new RestAPILookupView());
		}
		return restApiLookupPresenter;
	}

	public FunctionKeyPresenter getFunctionKeyPresenter() {
		if (null == functionKeyPresenter) {
			functionKeyPresenter = new FunctionKeyPresenter(this, new FunctionKeyView());
		}
		return functionKeyPresenter;
	}

	public RspFileMappingPresenter getRspFileMappingPresenter() {
		if (null == rspFileMappingPresenter) {
			rspFileMappingPresenter = new RspFileMappingPresenter(this, new RspFileMappingView());
		}
		return rspFileMappingPresenter;
	}

	public KVPPPageRulesPresenter getKvppPageRulesPresenter() {
		if (null == kvppPageRulesPresenter) {
			kvppPageRulesPresenter = new KVPPPageRulesPresenter(this, new KVPPPageRulesView());
		}
		return kvppPageRulesPresenter;
	}

	public KVPPClassificationPresenter getKvppClassificationPresenter() {
		if (null == kvppClassificationPresenter) {
			kvppClassificationPresenter = new KVPPClassificationPresenter(this, new KVPPClassificationView());
		}
		return kvppClassificationPresenter;
	}

	/**
	 * @return the view of the machine learning dictionaries, shared by the dictionary screen of the batch class and
	 *         the screen of a dictionary folder
	 */
	public MachineLearningDictionaryView getMachineLearningDictionaryView() {
		if (null == machineLearningDictionaryView) {
			machineLearningDictionaryView = new MachineLearningDictionaryView();
		}
		return machineLearningDictionaryView;
	}

	public MachineLearningDictionaryPresenter getMachineLearningDictionaryPresenter() {
		if (null == machineLearningDictionaryPresenter) {
			// This presenter and the dictionary child presenter share one view instance, so
			// whichever was bound last drives it.
			machineLearningDictionaryPresenter = new MachineLearningDictionaryPresenter(this, getMachineLearningDictionaryView());
		}
		return machineLearningDictionaryPresenter;
	}

	public MachineLearningDictionaryChildPresenter getMachineLearningDictionaryChildPresenter() {
		if (null == machineLearningDictionaryChildPresenter) {
			machineLearningDictionaryChildPresenter = new MachineLearningDictionaryChildPresenter(this,
					getMachineLearningDictionaryView());
		}
		return machineLearningDictionaryChildPresenter;
	}

	public AdvSharePointLayout getAdvSharePointLayout() {
		if (null == advSharePointLayout) {
			advSharePointLayout = new AdvSharePointLayout();
			// The presenter is not stored; it is created only once, with the layout, so the view
			// never gets a second presenter.
			new com.telrinex.gxt.admin.client.presenter.sharePointConfiguration.advConfiguration.SharePointConfigurationPresenter(this,
					advSharePointLayout.getSharePointConfigurationView());
		}
		return advSharePointLayout;
	}

	/** The advanced BOX configuration layout, created on first use with its presenter. */
	private com.telrinex.gxt.admin.client.view.boxconfiguration.advanceConfiguration.AdvanceBOXLayout advanceBOXLayout;

	public com.telrinex.gxt.admin.client.view.boxconfiguration.advanceConfiguration.AdvanceBOXLayout getAdvanceBOXLayout() {
		if (null == advanceBOXLayout) {
			advanceBOXLayout = new com.telrinex.gxt.admin.client.view.boxconfiguration.advanceConfiguration.AdvanceBOXLayout();
			// As with the SharePoint layout, the presenter is created once with the layout and not
			// kept.
			new com.telrinex.gxt.admin.client.presenter.boxConfiguration.advanceConfiguration.BOXAdvanceConfigurationPresenter(this,
					advanceBOXLayout.getBOXAdvanceConfigurationView());
		}
		return advanceBOXLayout;
	}

	/**
	 * Resizes the advanced SharePoint configuration layout to the given size.
	 * 
	 * @param width int pixels
	 * @param height int pixels
	 */
	public void resizeSpConfigView(final int width, final int height) {
		// If the layout has not been created yet, the resize is ignored.
		if (null != advSharePointLayout) {
			advSharePointLayout.setPixelSize(width, height);
		}
	}

	/** Presenter of the BOX export configuration screen, created on first use. */
	private com.telrinex.gxt.admin.client.presenter.boxConfiguration.BOXConfigPresenter bOXConfigPresenter;

	public com.telrinex.gxt.admin.client.presenter.boxConfiguration.BOXConfigPresenter getBOXConfigPresenter() {
		if (null == bOXConfigPresenter) {
			bOXConfigPresenter = new com.telrinex.gxt.admin.client.presenter.boxConfiguration.BOXConfigPresenter(this, new com.telrinex.gxt.admin.client.view.boxconfiguration.BOXConfigView());
		}
		return bOXConfigPresenter;
	}

	/** Presenter of the SharePoint export configuration screen, created on first use. */
	private com.telrinex.gxt.admin.client.presenter.sharePointConfiguration.SharePointPresenter sharePointPresenter;

	public com.telrinex.gxt.admin.client.presenter.sharePointConfiguration.SharePointPresenter getSharePointPresenter() {
		if (null == sharePointPresenter) {
			sharePointPresenter = new com.telrinex.gxt.admin.client.presenter.sharePointConfiguration.SharePointPresenter(this, new com.telrinex.gxt.admin.client.view.sharePointConfiguration.SharePointView());
		}
		return sharePointPresenter;
	}

	/** Presenter of the imprinter profile screen, created on first use. */
	private com.telrinex.gxt.admin.client.presenter.imprinter.ImprinterProfilePresenter imprinterProfilePresenter;

	public com.telrinex.gxt.admin.client.presenter.imprinter.ImprinterProfilePresenter getImprinterProfilePresenter() {
		if (null == imprinterProfilePresenter) {
			imprinterProfilePresenter = new com.telrinex.gxt.admin.client.presenter.imprinter.ImprinterProfilePresenter(this, new com.telrinex.gxt.admin.client.view.imprinter.ImprinterProfileView());
		}
		return imprinterProfilePresenter;
	}

	/** Presenter of the export to web service screen, created on first use. */
	private com.telrinex.gxt.admin.client.presenter.exporttowebserviceconfig.ExportToWebServiceConfigPresenter exportToWebServiceConfigPresenter;

	public com.telrinex.gxt.admin.client.presenter.exporttowebserviceconfig.ExportToWebServiceConfigPresenter getExportToWebServiceConfigPresenter() {
		if (null == exportToWebServiceConfigPresenter) {
			exportToWebServiceConfigPresenter = new com.telrinex.gxt.admin.client.presenter.exporttowebserviceconfig.ExportToWebServiceConfigPresenter(this, new com.telrinex.gxt.admin.client.view.exporttowebserviceconfig.ExportToWebServiceConfigView());
		}
		return exportToWebServiceConfigPresenter;
	}

	/** Presenter of the cloud plugin screen, created on first use. */
	private com.telrinex.gxt.admin.client.presenter.cloudplugin.CloudPluginPresenter cloudPluginPresenter;

	public com.telrinex.gxt.admin.client.presenter.cloudplugin.CloudPluginPresenter getCloudPluginPresenter() {
		if (null == cloudPluginPresenter) {
			cloudPluginPresenter = new com.telrinex.gxt.admin.client.presenter.cloudplugin.CloudPluginPresenter(this, new com.telrinex.gxt.admin.client.view.cloudplugin.CloudPluginView());
		}
		return cloudPluginPresenter;
	}

	/** Presenter of the CMIS import screen of the batch class, created on first use. */
	private com.telrinex.gxt.admin.client.presenter.cmisimport.CmisImportPresenter cmisImportPresenter;

	public com.telrinex.gxt.admin.client.presenter.cmisimport.CmisImportPresenter getCmisImportPresenter() {
		if (null == cmisImportPresenter) {
			cmisImportPresenter = new com.telrinex.gxt.admin.client.presenter.cmisimport.CmisImportPresenter(this, new com.telrinex.gxt.admin.client.view.cmisimport.CmisImportView());
		}
		return cmisImportPresenter;
	}

	/** Presenter of the external plugin configuration screen, created on first use. */
	private com.telrinex.gxt.admin.client.presenter.externalPluginConfig.externalPlugin.ExternalPluginConfigPresenter externalPluginConfigPresenter;

	public com.telrinex.gxt.admin.client.presenter.externalPluginConfig.externalPlugin.ExternalPluginConfigPresenter getExternalPluginConfigPresenter() {
		if (null == externalPluginConfigPresenter) {
			externalPluginConfigPresenter = new com.telrinex.gxt.admin.client.presenter.externalPluginConfig.externalPlugin.ExternalPluginConfigPresenter(this, new com.telrinex.gxt.admin.client.view.externalPluginConfig.ExternalPluginConfigView());
		}
		return externalPluginConfigPresenter;
	}

	/** Presenter of the KV page process screen, created on first use. */
	private com.telrinex.gxt.admin.client.presenter.kVPageProcess.KVPageProcessPresenter kvPageProcessPresenter;

	/**
	 * @return the KV page process screen, created on first use together with the advanced KV page process screen, which
	 *         opens on the AdvancedKVPageProcessShowEvent its grid fires
	 */
	public com.telrinex.gxt.admin.client.presenter.kVPageProcess.KVPageProcessPresenter getKvPageProcessPresenter() {
		if (null == kvPageProcessPresenter) {
			kvPageProcessPresenter = new com.telrinex.gxt.admin.client.presenter.kVPageProcess.KVPageProcessPresenter(this,
					new com.telrinex.gxt.admin.client.view.kVPageProcess.KVPageProcessView());
			// The advanced presenter is created here so it exists before the grid of this screen
			// fires AdvancedKVPageProcessShowEvent.
			getAdvancedKVPageProcessPresenter();
		}
		return kvPageProcessPresenter;
	}

	public RestAPILookupMappingLayout getRestAPILookupMappingLayout() {
		if (null == restAPILookupMappingLayout) {
			restAPILookupMappingLayout = new RestAPILookupMappingLayout();
			// Both presenters are created once with the layout and not stored;
			// getRestAPILookupMappingLayout returns the same layout each time.
			new com.telrinex.gxt.admin.client.presenter.restApiLookup.mapping.RestAPILookupMappingMenuPresenter(this,
					restAPILookupMappingLayout.getRestAPILookupMappingMenuView());
			new com.telrinex.gxt.admin.client.presenter.restApiLookup.mapping.RestAPILookupMappingInputPresenter(this,
					restAPILookupMappingLayout.getRestAPILookupMappingGridView());
		}
		return restAPILookupMappingLayout;
	}

	/** Presenter of the document writer (custom export) screen of the batch class, created on first use. */
	private com.telrinex.gxt.admin.client.presenter.documentWriter.DocumentWriterPresenter documentWriterPresenter;

	public com.telrinex.gxt.admin.client.presenter.documentWriter.DocumentWriterPresenter getDocumentWriterPresenter() {
		if (null == documentWriterPresenter) {
			documentWriterPresenter = new com.telrinex.gxt.admin.client.presenter.documentWriter.DocumentWriterPresenter(this,
					new com.telrinex.gxt.admin.client.view.documentWriter.DocumentWriterView());
		}
		return documentWriterPresenter;
	}

	public DocumentWriterConfigLayout getDocumentWriterConfigLayout() {
		if (null == documentWriterConfigLayout) {
			documentWriterConfigLayout = new DocumentWriterConfigLayout();
			// As with the layouts above, the config presenter is created once and not stored.
			new com.telrinex.gxt.admin.client.presenter.documentWriter.DocumentWriterConfigPresenter(this,
					documentWriterConfigLayout.getDocumentWriterConfigView());
		}
		return documentWriterConfigLayout;
	}

	public Map<String, List<FormattingOptions>> getFormatOptionForIF() {
		// This is the live map, so callers change the stored formatting options in place.
		return formatOptionForIF;
	}

	/**
	 * @return the date formats the server supports for date conversion, null until they are set
	 */
	public List<String> getSupportedDateFormats() {
		return supportedDateFormats;
	}

	public void setSupportedDateFormats(final List<String> supportedDateFormats) {
		this.supportedDateFormats = supportedDateFormats;
	}

	/**
	 * @return true when the OCR confidence of extracted values is checked (a server setting)
	 */
	public boolean isOcrConfidenceSwitch() {
		return ocrConfidenceSwitch;
	}

	public void setOcrConfidenceSwitch(final boolean ocrConfidenceSwitch) {
		this.ocrConfidenceSwitch = ocrConfidenceSwitch;
	}

	public TableInfoDTO getCurrentTableInfo() {
		return currentTableInfo;
	}

	public void setCurrentTableInfo(final TableInfoDTO currentTableInfo) {
		this.currentTableInfo = currentTableInfo;
	}

	public TableExtractionRuleDTO getCurrentTblExtrRule() {
		return currentTblExtrRule;
	}

	public void setCurrentTblExtrRule(final TableExtractionRuleDTO currentTblExtrRule) {
		this.currentTblExtrRule = currentTblExtrRule;
	}

	public TableColumnExtractionRuleDTO getSelectedTableColumnExtractionRuleDTO() {
		return selectedTableColumnExtractionRuleDTO;
	}

	public void setSelectedTableColumnExtractionRuleDTO(final TableColumnExtractionRuleDTO selectedTableColumnExtractionRuleDTO) {
		this.selectedTableColumnExtractionRuleDTO = selectedTableColumnExtractionRuleDTO;
	}

	/**
	 * Sets the web service export details of the selected batch class.
	 * 
	 * @param wsExportDetailsDTO {@link WSExportDetailsDTO}
	 */
	public void setWsExportDetailsDTO(final WSExportDetailsDTO wsExportDetailsDTO) {
		// With no batch class selected, the details are dropped.
		if (null != selectedBatchClass) {
			selectedBatchClass.setWsExportDetailsDTO(wsExportDetailsDTO);
		}
	}

	public WSExportDetailsDTO getWsExportDetailsDTO() {
		return null == selectedBatchClass ? null : selectedBatchClass.getWsExportDetailsDTO();
	}

	public MachineLearningDictionaryDTO getSelectedDictionary() {
		return selectedDictionary;
	}

	public void setSelectedDictionary(final MachineLearningDictionaryDTO selectedDictionary) {
		this.selectedDictionary = selectedDictionary;
	}

	public List<MachineLearningDictionaryDTO> getMachineLearningDictionaryDtoList() {
		return machineLearningDictionaryDtoList;
	}

	public void setMachineLearningDictionaryDtoList(final List<MachineLearningDictionaryDTO> machineLearningDictionaryDtoList) {
		// This replaces the list instead of copying into it, and null is accepted, so callers may
		// get null later.
		this.machineLearningDictionaryDtoList = machineLearningDictionaryDtoList;
	}

	private com.telrinex.gxt.admin.client.presenter.fuzzymapping.FuzzyDBMappingPresenter fuzzyDBMappingPresenter;

	/**
	 * @return the presenter of the fuzzy DB mapping screen of the selected document type
	 */
	public com.telrinex.gxt.admin.client.presenter.fuzzymapping.FuzzyDBMappingPresenter getFuzzyDBMappingPresenter() {
		if (null == fuzzyDBMappingPresenter) {
			fuzzyDBMappingPresenter = new com.telrinex.gxt.admin.client.presenter.fuzzymapping.FuzzyDBMappingPresenter(this,
					new com.telrinex.gxt.admin.client.view.fuzzymapping.FuzzyDBMappingView());
		}
		return fuzzyDBMappingPresenter;
	}

	/**
	 * @return the grid of the fuzzy DB group mappings of the group mapping window
	 */
	public com.telrinex.gxt.admin.client.view.fuzzymapping.FuzzyGroupMappingGridView getFuzzyGrpGridView() {
		return getFuzzyDbGrpMappingLayout().getFuzzyGroupGridView();
	}

	/**
	 * Tells the user that the selected database connection gave no tables, so its details should be verified.
	 */
	public void showVerifySelectedConnectionMessage() {
		com.telrinex.gxt.core.client.util.DialogUtil.showMessageDialog(
				com.telrinex.gxt.core.client.i18n.LocaleDictionary.getConstantValue("warning_title"),
				com.telrinex.gxt.core.client.i18n.LocaleDictionary.getMessageValue("verify_selected_connection"),
				com.telrinex.gxt.core.client.ui.widget.window.DialogIcon.WARNING);
	}

	private com.telrinex.gxt.admin.client.view.tableinfo.testtable.TestTableLayout testTableLayout;

	private com.telrinex.gxt.admin.client.presenter.tableinfo.TableInfoPresenter tableInfoPresenter;

	private com.telrinex.gxt.admin.client.presenter.tableinfo.TableExtractionRulePresenter tabExtRulePresenter;

	/**
	 * @return the layout of the test table window, created on first use
	 */
	public com.telrinex.gxt.admin.client.view.tableinfo.testtable.TestTableLayout getTestTableLayout() {
		if (null == testTableLayout) {
			testTableLayout = new com.telrinex.gxt.admin.client.view.tableinfo.testtable.TestTableLayout(this);
			// The presenter is created once with the layout and not stored.
			new com.telrinex.gxt.admin.client.presenter.tableinfo.testtable.TestTablePresenter(this, testTableLayout.getTestTableView());
		}
		return testTableLayout;
	}

	/**
	 * @return the table info screen, created with its presenters on first use
	 */
	public com.telrinex.gxt.admin.client.presenter.tableinfo.TableInfoPresenter getTableInfoPresenter() {
		if (null == tableInfoPresenter) {
			tableInfoPresenter = new com.telrinex.gxt.admin.client.presenter.tableinfo.TableInfoPresenter(this);
		}
		return tableInfoPresenter;
	}

	/**
	 * @return the table extraction rule screen, created with its presenters on first use
	 */
	public com.telrinex.gxt.admin.client.presenter.tableinfo.TableExtractionRulePresenter getTabExtRulePresenter() {
		if (null == tabExtRulePresenter) {
			tabExtRulePresenter = new com.telrinex.gxt.admin.client.presenter.tableinfo.TableExtractionRulePresenter(this);
		}
		return tabExtRulePresenter;
	}

	/**
	 * @return the test table layout showing the results of the table test
	 */
	public Widget createTestTableView() {
		com.telrinex.gxt.admin.client.view.tableinfo.testtable.TestTableLayout layout = getTestTableLayout();
		// The layout is shared, so the center is set back to the test table view on every call.
		layout.setCenterView(layout.getTestTableView());
		return layout;
	}

	/**
	 * @return the test table layout showing the results of the table extraction rule test
	 */
	public Widget createTestTableExtractionRuleView() {
		// Table extraction rule tests use the same shared layout as table info tests.
		return createTestTableView();
	}

	private com.telrinex.gxt.admin.client.presenter.kvextraction.AdvancedKVExtraction.AdvancedKVExtractionPresenter advKvExtractionPresenter;

	/**
	 * @return the advanced KV extraction screen, created on first use
	 */
	public com.telrinex.gxt.admin.client.presenter.kvextraction.AdvancedKVExtraction.AdvancedKVExtractionPresenter getAdvKvExtractionPresenter() {
		if (null == advKvExtractionPresenter) {
			advKvExtractionPresenter = new com.telrinex.gxt.admin.client.presenter.kvextraction.AdvancedKVExtraction.AdvancedKVExtractionPresenter(this);
		}
		return advKvExtractionPresenter;
	}

	private com.telrinex.gxt.admin.client.view.kVPageProcess.advancedKVPageProcess.AdvancedKVPageProcessView advKvPageProcessView;

	private com.telrinex.gxt.admin.client.presenter.kVPageProcess.advancedKVPageProcess.AdvancedKVPageProcessPresenter advancedKVPageProcessPresenter;

	/**
	 * @return the view of the advanced KV page process screen, created on first use
	 */
	public com.telrinex.gxt.admin.client.view.kVPageProcess.advancedKVPageProcess.AdvancedKVPageProcessView getAdvKvPageProcessView() {
		if (null == advKvPageProcessView) {
			advKvPageProcessView = new com.telrinex.gxt.admin.client.view.kVPageProcess.advancedKVPageProcess.AdvancedKVPageProcessView();
		}
		return advKvPageProcessView;
	}

	/**
	 * @return the advanced KV page process screen, created on first use; it must exist before an AdvancedKVPageProcessShowEvent
	 *         is fired, as it opens the screen on that event
	 */
	public com.telrinex.gxt.admin.client.presenter.kVPageProcess.advancedKVPageProcess.AdvancedKVPageProcessPresenter getAdvancedKVPageProcessPresenter() {
		if (null == advancedKVPageProcessPresenter) {
			advancedKVPageProcessPresenter = new com.telrinex.gxt.admin.client.presenter.kVPageProcess.advancedKVPageProcess.AdvancedKVPageProcessPresenter(
					this, getAdvKvPageProcessView());
		}
		return advancedKVPageProcessPresenter;
	}

	/**
	 * Fills the advanced KV page process screen with a working copy of the selected KV page process rule. Its bottom panel
	 * gets the import view (the sample file upload) again, which closing the screen took away.
	 * 
	 * @return the layout of the advanced KV page process screen
	 */
	public Widget createAdvKVPageProcessView() {
		final com.telrinex.gxt.admin.client.presenter.kVPageProcess.advancedKVPageProcess.AdvancedKVPageProcessPresenter presenter = getAdvancedKVPageProcessPresenter();
		// Every call binds the presenter and its parts again, in this order; the presenter is
		// created on first use if needed.
		presenter.bind();
		// Restores the bottom drop-down panel before the button panel is bound, since closing the
		// screen had replaced it.
		presenter.getAdvKVButtonPanelPresenter().changeBottomsPanelToDropDownPanel();
		presenter.getAdvKVButtonPanelPresenter().bind();
		presenter.getAdvKVInputPanelPresenter().bind();
		presenter.getAdvKvImageViewPresenter().bind();
		presenter.getAdvKVImportPresenter().bind();
		presenter.getAdvKvGridPresenter().bind();
		return getAdvKVPageProcessLayout();
	}
}
