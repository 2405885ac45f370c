package com.telrinex.gxt.admin.client.presenter.tablecolumnextraction.advancedtablecolumnextractionrule;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassCompositePresenter;
import com.telrinex.gxt.admin.client.view.layout.AdvancedViewLayout;
import com.telrinex.gxt.admin.client.view.tablecolumnextraction.advcancedtablecolumnextractionrule.AdvancedTableColumnExtractionView;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.shared.dto.TableExtractionRuleDTO;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style.Overflow;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.ui.RootPanel;
import com.sencha.gxt.theme.gray.client.window.GrayWindowAppearance;
import com.sencha.gxt.widget.core.client.Window;

/**
 * Presenter of the advanced table column extraction screen of a table extraction rule. The screen opens in a window over
 * the whole page; its menu, input, image and grid presenters work on the rule being edited
 * ({@link BatchClassManagementController#getCurrentTblExtrRule()}).
 */
public class AdvancedTableColumnExtractionPresenter extends
		BatchClassCompositePresenter<AdvancedTableColumnExtractionView, TableExtractionRuleDTO> {

	private final AdvancedTableColumnExtractionMenuPresenter menuPresenter;

	private final AdvancedTableColumnExtractionInputPresenter inputPresenter;

	private final AdvancedTableColumnExtractionImagePresenter imagePresenter;

	private final AdvancedTableExtractionGridPresenter gridPresenter;

	private Window window;

	public AdvancedTableColumnExtractionPresenter(final BatchClassManagementController controller,
			final AdvancedTableColumnExtractionView view) {
		super(controller, view);
		menuPresenter = new AdvancedTableColumnExtractionMenuPresenter(controller, view.getMenuView());
		inputPresenter = new AdvancedTableColumnExtractionInputPresenter(controller, view.getInputView());
		imagePresenter = new AdvancedTableColumnExtractionImagePresenter(controller, view.getImageView());
		gridPresenter = new AdvancedTableExtractionGridPresenter(controller, view.getGridView());
		menuPresenter.setParentPresenter(this);
		imagePresenter.setParentPresenter(this);
		gridPresenter.setParentPresenter(this);
	}

	@Override
	public void init(final TableExtractionRuleDTO rule) {
		// A null rule leaves the controller's current rule unchanged, so the screen then edits the
		// rule it showed last time.
		if (null != rule) {
			controller.setCurrentTblExtrRule(rule);
		}
	}

	@Override
	public void bind() {
		view.getInputView().setTableColumnExtractionRuleList(controller.getCurrentTblExtrRule());
		inputPresenter.bind();
		imagePresenter.bind();
		gridPresenter.bind();
		menuPresenter.bind();
	}

	/**
	 * Opens the screen over the whole page for the rule.
	 * 
	 * @param rule {@link TableExtractionRuleDTO} to edit
	 */
	public void open(final TableExtractionRuleDTO rule) {
		init(rule);
		// The window is built once and kept. Later opens only resize it and add it to the page
		// again.
		if (null == window) {
			window = new Window(GWT.<Window.WindowAppearance> create(GrayWindowAppearance.class));
			window.setClosable(false);
			window.setHeaderVisible(false);
			window.setDraggable(false);
			window.setResizable(false);
			window.setBorders(false);
			window.addStyleName("advWindow");
			window.add(view.getLayout());
			WidgetUtil.setID(window, "advTableScreen");
		}
		// Position and size are read from the browser's client area on every open, so a browser
		// resized between opens is covered.
		window.setPagePosition(0, 0);
		window.setWidth(com.google.gwt.user.client.Window.getClientWidth());
		window.setHeight(com.google.gwt.user.client.Window.getClientHeight());
		RootPanel.get().add(window);
		// Layout has to run before the measuring below, which reads the image panel's absolute top
		// and the bottom panel's height.
		window.forceLayout();
		// the page takes at most half the window (OverlayImage.setImagePanel) and the test table panel, whose grid fills it
		// (AdvancedTableExtractionGridPresenter.getOffsetHeight), a fifth; the rule and column fields scroll in what is left.
		final AdvancedViewLayout layout = view.getLayout();
		final int clientHeight = com.google.gwt.user.client.Window.getClientHeight();
		// With a client height of 900 the bottom panel gets 180.
		layout.getBottomsPanel().setHeight(clientHeight / 5);
		layout.getInputPanel().getElement().getStyle().setOverflowY(Overflow.AUTO);
		// With a height of 900, an image panel top of 60 and a bottom panel of 180, this is 900 -
		// 450 - 60 - 180 = 210px. A window too small for that gives 0, not a negative height.
		layout.getInputPanel().getElement().getStyle().setProperty("maxHeight", Math.max(0, clientHeight - clientHeight / 2
				- layout.getImagePanel().getAbsoluteTop() - layout.getBottomsPanel().getOffsetHeight()) + "px");
		// Binding must come after init, because the input view is filled from the controller's
		// current rule.
		bind();
	}

	/**
	 * Closes the screen.
	 */
	public void close() {
		// Closing a screen that was never opened does nothing. The window is kept for the next
		// open.
		if (null != window) {
			window.removeFromParent();
		}
	}

	@Override
	public BatchClassCompositePresenter<?, ?> getParentPresenter() {
		return null;
	}

	@Override
	public BatchClassCompositePresenter<?, ?> getChildPresenter() {
		return null;
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		// the presenters of the panels bind their own events.
	}

	public AdvancedTableColumnExtractionMenuPresenter getMenuPresenter() {
		return menuPresenter;
	}

	public AdvancedTableColumnExtractionInputPresenter getInputPresenter() {
		return inputPresenter;
	}

	public AdvancedTableColumnExtractionImagePresenter getImagePresenter() {
		return imagePresenter;
	}

	public AdvancedTableExtractionGridPresenter getGridPresenter() {
		return gridPresenter;
	}
}
