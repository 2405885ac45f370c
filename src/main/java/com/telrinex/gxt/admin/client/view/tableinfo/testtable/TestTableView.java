package com.telrinex.gxt.admin.client.view.tableinfo.testtable;

import com.telrinex.dcma.batch.schema.DataTable;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.BCMTreeMaskEvent;
import com.telrinex.gxt.admin.client.event.ChangeTestTableToggleButtonStateEvent;
import com.telrinex.gxt.admin.client.event.ChangeTestTblExtrRuleTogglerStateEvent;
import com.telrinex.gxt.admin.client.event.EnableTableMenuItemsEvent;
import com.telrinex.gxt.admin.client.event.EnableTblExtrRuleMenuItemsEvent;
import com.telrinex.gxt.admin.client.presenter.tableinfo.testtable.TestTableInlinePresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.view.testtableresult.TestTableResultView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.view.ListPanel;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.Window;
import com.sencha.gxt.widget.core.client.container.AccordionLayoutContainer;
import com.sencha.gxt.widget.core.client.event.HideEvent;
import com.sencha.gxt.widget.core.client.event.HideEvent.HideHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * View of the test table results: one collapsible content panel per tested file, each holding the extracted tables, shown in
 * a dialog window.
 */
@SuppressWarnings("rawtypes")
public class TestTableView extends BatchClassInlineView<TestTableInlinePresenter> {

	interface Binder extends UiBinder<Widget, TestTableView> {
	}

	private static final Binder binder = GWT.create(Binder.class);

	/**
	 * Holds the content panels of the results, one open at a time.
	 */
	@UiField
	protected AccordionLayoutContainer layoutContainer;

	/**
	 * Window showing the results, null while none is open.
	 */
	private Window dialogWindow;

	/**
	 * List panels of the results, in the order of the content panels.
	 */
	private final List<ListPanel<DataTable, TestTableResultView>> listPanels = new ArrayList<ListPanel<DataTable, TestTableResultView>>();

	/**
	 * Content panels of the results.
	 */
	private final List<ContentPanel> contentPanelList = new ArrayList<ContentPanel>();

	public TestTableView() {
		initWidget(binder.createAndBindUi(this));
		layoutContainer.addStyleName("testTableLayoutContainer");
	}

	/**
	 * Creates a new dialog window for the results; closing it gives the table and rule menus back their state.
	 * 
	 * @return the window created.
	 */
	public Window createDialogWindow() {
		// Each call builds a new window and replaces the one held before. The earlier window is
		// not hidden here.
		final Window window = new Window();
		window.setModal(true);
		window.setResizable(false);
		window.setDraggable(false);
		window.setClosable(true);
		window.setHeadingText(LocaleDictionary.getConstantValue("test_table"));
		window.addStyleName("testTableWindow");
		// Runs however the window is hidden, by its close button or by hideDialogWindow. It
		// enables the table and rule menu items again, unmasks the tree and resets both test
		// toggles.
		window.addHideHandler(new HideHandler() {

			@Override
			public void onHide(final HideEvent event) {
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new EnableTableMenuItemsEvent(true));
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new EnableTblExtrRuleMenuItemsEvent(true));
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new BCMTreeMaskEvent(false));
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ChangeTestTableToggleButtonStateEvent());
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ChangeTestTblExtrRuleTogglerStateEvent());
			}
		});
		dialogWindow = window;
		return window;
	}

	public Window getDialogWindow() {
		return dialogWindow;
	}

	public void setDialogWindow(final Window dialogWindow) {
		this.dialogWindow = dialogWindow;
	}

	/**
	 * Hides the dialog window, if one is open.
	 */
	public void hideDialogWindow() {
		// Nothing happens when no window was created.
		if (null != dialogWindow) {
			dialogWindow.hide();
		}
	}

	/**
	 * Removes all result panels.
	 */
	public void clearAllWidgets() {
		// The container and both lists are cleared together, so the indexes of the lists keep
		// matching the panels in the container.
		layoutContainer.clear();
		listPanels.clear();
		contentPanelList.clear();
	}

	/**
	 * Opens the first result panel.
	 */
	public void expandFirstContentPanel() {
		// With no result panels this does nothing.
		if (!contentPanelList.isEmpty()) {
			ContentPanel first = contentPanelList.get(0);
			layoutContainer.setActiveWidget(first);
			first.expand();
		}
	}

	/**
	 * @return index of the open result panel, -1 for none.
	 */
	public int getSelectedContentPanel() {
		// Gives -1 when no panel is open or the open widget is not one of the listed panels.
		return contentPanelList.indexOf(layoutContainer.getActiveWidget());
	}

	public void setWidthOfListPanels(final int width) {
		for (ListPanel<DataTable, TestTableResultView> listPanel : listPanels) {
			listPanel.setWidth(width);
		}
	}

	public void setHeightOfListPanels(final int height) {
		for (ListPanel<DataTable, TestTableResultView> listPanel : listPanels) {
			listPanel.setHeight(height);
		}
	}

	public List<ListPanel<DataTable, TestTableResultView>> getListPanels() {
		// The live list: whoever adds a result must add its list panel and content panel to both
		// lists in the same order.
		return listPanels;
	}

	public List<ContentPanel> getContentPanelList() {
		// The live list; getSelectedContentPanel and expandFirstContentPanel rely on its order.
		return contentPanelList;
	}

	public AccordionLayoutContainer getLayoutContainer() {
		return layoutContainer;
	}
}
