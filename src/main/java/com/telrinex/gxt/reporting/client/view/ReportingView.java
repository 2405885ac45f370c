/*
 * Builds the reporting screen from its UiBinder template: a tree of report folders and reports on
 * the left and a frame on the right that shows the selected report. The presenter feeds nodes in
 * through addRootNodeToTree and addChildNodeToTree, which swap known English names for localized
 * labels. On selection the presenter calls setHeaderForIFrame and openUrlInIFrame. The expand and
 * collapse buttons act on the whole tree, and the footer label and logo open external pages
 * through Window.open.
 */
package com.telrinex.gxt.reporting.client.view;

import com.telrinex.gxt.core.client.DCMAEntryPoint;
import com.telrinex.gxt.core.client.View;
import com.telrinex.gxt.core.client.i18n.CoreCommonConstants;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.shared.dto.ReportsFolderDTO;
import com.telrinex.gxt.core.shared.dto.ReportsTreeBaseDTO;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.telrinex.gxt.reporting.client.presenter.ReportingPresenter;
import com.telrinex.gxt.reporting.client.widget.ReportingTree;
import com.telrinex.gxt.reporting.client.widget.ReportingTreeNode;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiFactory;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Frame;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RequiresResize;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BorderLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;

public class ReportingView extends View<ReportingPresenter> implements RequiresResize {

	/**
	 * Gives each tree item a store key by prefixing its id with F for folders and R for anything
	 * else, so a folder and a report that share an id stay distinct: id 5 yields F5 or R5.
	 */
	class KeyProvider implements ModelKeyProvider<ReportsTreeBaseDTO> {

		@Override
		public String getKey(ReportsTreeBaseDTO item) {
			String prefix = "";
			if (item instanceof ReportsFolderDTO) {
				prefix = "F";
			} else {
				prefix = "R";
			}
			// getId() must be non-null, or the toString call throws.
			return prefix + item.getId().toString();
		}

	}

	interface Binder extends UiBinder<Widget, ReportingView> {
	}

	private static final Binder uiBinder = GWT.create(Binder.class);

	@UiField
	protected BorderLayoutContainer layoutContainer;

	@UiField
	protected ContentPanel leftPanel;

	@UiField
	protected ContentPanel logoPanel;

	@UiField
	protected ContentPanel leftBottomPanel;

	@UiField
	protected ContentPanel mainPanel;

	@UiField
	protected ContentPanel buttonPanel;

	@UiField
	protected BorderLayoutContainer subMainPanel;

	@UiField
	protected Label telrinexPoweredLabel;
	
	@UiField
	protected Label telrinexLogo;

	@UiField
	protected TextButton expandAll;

	@UiField
	protected TextButton collapseAll;

	/**
	 * Holds ReportingTreeNode wrappers; each node's bound DTO carries the URL and name the
	 * presenter reads on selection.
	 */
	@UiField
	ReportingTree<ReportingTreeNode<?>> tree;

	@UiField
	ContentPanel frameContentPanel;

	/**
	 * Not a template field: it is created in initialize() and added to frameContentPanel in the
	 * constructor.
	 */
	private Frame iFrame;

	@UiHandler("expandAll")
	public void expandAll(SelectEvent event) {
		tree.expandAll();
	}

	@UiHandler("collapseAll")
	public void collapseAll(SelectEvent event) {
		tree.collapseAll();
	}

	/**
	 * Supplies the template's value provider: labels read the DTO name, the path is "name", and
	 * setValue ignores edits, so the tree never writes back into DTOs.
	 */
	@UiFactory
	public ValueProvider<ReportsTreeBaseDTO, String> createValueProvider() {
		return new ValueProvider<ReportsTreeBaseDTO, String>() {

			@Override
			public String getValue(ReportsTreeBaseDTO object) {
				return object.getName();
			}

			@Override
			public void setValue(ReportsTreeBaseDTO object, String value) {
				// No need to set.
			}

			@Override
			public String getPath() {
				return "name";
			}

		};
	}

	/**
	 * Lays the screen out again in the size the root layout panel gives this view.
	 */
	@Override
	public void onResize() {
		((RequiresResize) getWidget()).onResize();
	}

	public ReportingView() {
		// Binding must come first, because every @UiField used below is null until createAndBindUi
		// returns.
		initWidget(uiBinder.createAndBindUi(this));
		// Relies on initialize() having created iFrame before this point, since the binder does
		// not supply it.
		frameContentPanel.add(iFrame);
		expandAll.setText(LocaleDictionary.getConstantValue("expand_all_button"));
		collapseAll.setText(LocaleDictionary.getConstantValue("collapse_all_button"));
		expandAll.addStyleName("reportButtonStyle");
		collapseAll.addStyleName("reportButtonStyle");
		addStyleNameforContentPanel();
		// The footer text comes from the shared UI context rather than the locale dictionary.
		telrinexPoweredLabel.setText(DCMAEntryPoint.TelrinexUIContext.getFooterText());
		telrinexPoweredLabel.addStyleName("poweredByTelrinexLabel");
		telrinexPoweredLabel.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				Window.open(CoreCommonConstants.TELRINEX_LINK, "", "");

			}
		});

		telrinexLogo.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				Window.open(DCMAEntryPoint.TelrinexUIContext.getApplicationIconRedirectionUrl(), "", "");
			}
		});
		
	}

	@Override
	public void initialize() {
		// The frame fills its panel; it shows no page until a node with a non-empty URL is
		// selected.
		iFrame = new Frame();
		iFrame.setWidth("100%");
		iFrame.setHeight("100%");

	}

	/**
	 * Adds CSS class names to the layout pieces and the tree; subMainPanel receives both a general
	 * and a reporting-specific class.
	 */
	private void addStyleNameforContentPanel() {
		layoutContainer.addStyleName("mainPage");
		leftPanel.addStyleName("leftPanel");
		logoPanel.addStyleName("logoPanel");
		leftBottomPanel.addStyleName("leftBottomPanel");
		mainPanel.addStyleName("mainPanel");
		subMainPanel.addStyleName("subMainPanel");
		subMainPanel.addStyleName("reportingSubMainPanel");
		buttonPanel.addStyleName("buttonPanel");
		tree.addStyleName("reportingTree");
	}

	/**
	 * Null nodes are ignored. Each of the four known top-level English names is replaced by its
	 * localized label before the node is added; any other name is shown as received.
	 */
	public void addRootNodeToTree(ReportingTreeNode<ReportsTreeBaseDTO> node) {
		if (null != node) {
			switch (node.getDisplayName()) {
				case "Dashboard Reports":
					node.setDisplayName(LocaleDictionary.getConstantValue("dashboard_reports"));
					break;
				case "Throughput Reports":
					node.setDisplayName(LocaleDictionary.getConstantValue("throughput_reports"));
					break;
				case "Advanced Reports":
					node.setDisplayName(LocaleDictionary.getConstantValue("advanced_reports"));
					break;
				case "Analysis Grid":
					node.setDisplayName(LocaleDictionary.getConstantValue("analysis_grid"));
					break;			
			}
			tree.addRoot(node);
		}
	}

	/**
	 * Adds child under parent only when both are non-null, which is how a sub-report whose parent
	 * was not found gets dropped. Known English report names are swapped for localized labels,
	 * e.g. "Hourly Throughput" shows the hourly_throughput constant; unknown names stay unchanged.
	 */
	public void addChildNodeToTree(ReportingTreeNode<ReportsTreeBaseDTO> parent, ReportingTreeNode<ReportsTreeBaseDTO> child) {
		if (null != parent && null != child) {
			switch (child.getDisplayName()) {
				case "Document Correction":
					child.setDisplayName(LocaleDictionary.getConstantValue("document_correction"));
					break;
				case "Extraction Correction":
					child.setDisplayName(LocaleDictionary.getConstantValue("extraction_correction"));
					break;
				case "Field Correction":
					child.setDisplayName(LocaleDictionary.getConstantValue("field_correction"));
					break;
				case "Separation Accuracy":
					child.setDisplayName(LocaleDictionary.getConstantValue("separation_accuracy"));
					break;
				case "Classification Accuracy":
					child.setDisplayName(LocaleDictionary.getConstantValue("classification_accuracy"));
					break;
				case "Dashboard":
					child.setDisplayName(LocaleDictionary.getConstantValue("dashboard"));
					break;
				case "Batch Class Throughput":
					child.setDisplayName(LocaleDictionary.getConstantValue("batch_class_throughput"));
					break;
				case "Batch Size Throughput":
					child.setDisplayName(LocaleDictionary.getConstantValue("batch_size_throughput"));
					break;
				case "Week Days Throughput":
					child.setDisplayName(LocaleDictionary.getConstantValue("week_days_throughput"));
					break;
				case "Hourly Throughput":
					child.setDisplayName(LocaleDictionary.getConstantValue("hourly_throughput"));
					break;
				case "Time-Based Throughput":
					child.setDisplayName(LocaleDictionary.getConstantValue("time_based_throughput"));
					break;
				case "Monthly Throughput":
					child.setDisplayName(LocaleDictionary.getConstantValue("monthly_throughput"));
					break;
				case "Module Throughput":
					child.setDisplayName(LocaleDictionary.getConstantValue("module_throughput"));
					break;
				case "User Throughput":
					child.setDisplayName(LocaleDictionary.getConstantValue("user_throughput"));
					break;
				case "Classification Correction Details":
					child.setDisplayName(LocaleDictionary.getConstantValue("classification_correction_details"));
					break;
				case "Separation Correction Details":
					child.setDisplayName(LocaleDictionary.getConstantValue("separation_correction_details"));
					break;
				case "False Positive":
					child.setDisplayName(LocaleDictionary.getConstantValue("false_positive"));
					break;
				case "Unnecessary Review":
					child.setDisplayName(LocaleDictionary.getConstantValue("unnecessary_review"));
					break;	
				// The singular display name maps to the plural key field_correction_details.
				case "Field Correction Detail":
					child.setDisplayName(LocaleDictionary.getConstantValue("field_correction_details"));
					break;
				case "Document Correction Analysis":
					child.setDisplayName(LocaleDictionary.getConstantValue("document_correction_analysis"));
					break;	
				case "Field Correction Analysis":
					child.setDisplayName(LocaleDictionary.getConstantValue("field_correction_analysis"));
					break;
		}
		
			tree.addChild(parent, child);
		}
	}

	/**
	 * A null or empty URL leaves the frame on its current page.
	 */
	public void openUrlInIFrame(String url) {
		if (!StringUtil.isNullOrEmpty(url)) {
			iFrame.setUrl(url);
		}
	}

	/**
	 * Recurses up through the parents so the heading is the top-level folder's label; e.g.
	 * selecting Hourly Throughput under Throughput Reports shows the localized Throughput Reports
	 * title.
	 */
	public void setHeaderForIFrame(ReportingTreeNode<?> node) {
		ReportingTreeNode<?> parent = tree.getParent(node);
		if (null == parent) {
			frameContentPanel.setHeadingText(node.getDisplayName());
		} else {
			setHeaderForIFrame(parent);
		}
	}

}
