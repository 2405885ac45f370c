/*
 * Runs a table test for the table-info grid or the table-extraction-rule grid and shows the
 * results in a dialog window. Each event handler masks the screen and picks one selected row, or
 * falls back to the controller's current item. It checks that the table has columns and extraction
 * rules, then calls testTablePattern on the controller's RPC service. On success it builds one
 * collapsible content panel per result, shows the dialog, and after 300 ms fires an image-load
 * event for the first result that has images. Every rejecting branch restores the toggle state,
 * unmasks the screen and shows a warning. The dialog window, list panels and content panels are
 * kept in the view and cleared by the close handlers.
 */
package com.telrinex.gxt.admin.client.presenter.tableinfo.testtable;

import static com.telrinex.gxt.admin.client.controller.BatchClassManagementController.BatchClassManagementEventBus;

import com.telrinex.dcma.batch.schema.DataTable;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.BCMTreeMaskEvent;
import com.telrinex.gxt.admin.client.event.ChangeTestTableToggleButtonStateEvent;
import com.telrinex.gxt.admin.client.event.ChangeTestTblExtrRuleTogglerStateEvent;
import com.telrinex.gxt.admin.client.event.CloseTestTableDialogWindowEvent;
import com.telrinex.gxt.admin.client.event.CloseTestTblExtrRuleWindowEvent;
import com.telrinex.gxt.admin.client.event.DialogWindowResizeEvent;
import com.telrinex.gxt.admin.client.event.EnableTableMenuItemsEvent;
import com.telrinex.gxt.admin.client.event.EnableTblExtrRuleMenuItemsEvent;
import com.telrinex.gxt.admin.client.event.LoadTestTableImageEvent;
import com.telrinex.gxt.admin.client.event.TestTableEvent;
import com.telrinex.gxt.admin.client.event.TestTableExtractionRuleEvent;
import com.telrinex.gxt.admin.client.event.TestTableResizeEvent;
import com.telrinex.gxt.admin.client.view.tableextractionrule.TableExtractionRuleGridView;
import com.telrinex.gxt.admin.client.view.tableinfo.TableInfoGridView;
import com.telrinex.gxt.admin.client.view.tableinfo.testtable.TestTableView;
import com.telrinex.gxt.admin.client.view.testtableresult.TestTableResultView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.util.ScreenMaskUtility;
import com.telrinex.gxt.core.client.view.ListPanel;
import com.telrinex.gxt.core.shared.dto.TableExtractionRuleDTO;
import com.telrinex.gxt.core.shared.dto.TableInfoDTO;
import com.telrinex.gxt.core.shared.dto.TestTableResultDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;
import com.sencha.gxt.core.client.Style.LayoutRegion;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.Window;
import com.sencha.gxt.widget.core.client.event.BeforeCollapseEvent;
import com.sencha.gxt.widget.core.client.event.ExpandEvent;

import java.util.List;

/**
 * Presenter for test table on the column and table windows.
 */
public class TestTablePresenter extends TestTableInlinePresenter<TestTableView> {

	/**
	 * Custom event binder to register multiple events.
	 */
	interface CustomEventBinder extends EventBinder<TestTablePresenter> {
	}

	/**
	 * The binder instance.
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * Only hands the controller and view to the superclass; no handler is registered here, so
	 * injectEvents must be called before any event reaches this presenter.
	 */
	public TestTablePresenter(final BatchClassManagementController controller, final TestTableView view) {
		super(controller, view);
	}

	/**
	 * Threshold height margin constant.
	 */
	private static int THRESHOLD_HEIGHT_MARGIN = 75;

	/**
	 * Intentionally empty; event wiring is done by injectEvents rather than by bind.
	 */
	@Override
	public void bind() {
	}

	public void injectEvents(final EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	// Method to handle test table RPC and fire image load event.
	@EventHandler
	public void handleTestTableEvent(final TestTableEvent event) {
		if (null != event) {
			// The mask goes up first; every branch that does not start an RPC unmasks it, and both
			// RPC callbacks unmask it on failure and on success.
			ScreenMaskUtility.maskScreen();
			// Dropping the old window reference makes both resize handlers return early until
			// createDialogWindow builds a new window.
			view.setDialogWindow(null);
			List<TableInfoDTO> selectedTableInfos = null;
			// isValid checks the table info grid presenter; an invalid grid ends with the
			// validation warning.
			if (isValid()) {
				TableInfoGridView tableInfoGridView =
						(getController()).getTableInfoPresenter()
								.getTableInfoGridPresenter().getView();
				selectedTableInfos = tableInfoGridView.getSelectedTableInfos();
				// An empty grid is checked before the selection, so it always gives the no-record
				// warning even when nothing is selected.
				if (CollectionUtil.isEmpty(tableInfoGridView.getTableDTOs())) {
					BatchClassManagementEventBus.fireEvent(new ChangeTestTableToggleButtonStateEvent());
					ScreenMaskUtility.unmaskScreen();
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"),
							LocaleDictionary.getMessageValue("no_record_exist_msg"), DialogIcon.WARNING);
				} else if (!CollectionUtil.isEmpty(selectedTableInfos)) {
					// Exactly one selected row is tested; with two or more, the select-one-row
					// text joined to the test_table label is shown instead.
					if (selectedTableInfos.size() == 1) {
						TableInfoDTO tableInfoDTO = selectedTableInfos.get(0);
						testTableForTableInfoDTO(tableInfoDTO);
					} else {
						BatchClassManagementEventBus.fireEvent(new ChangeTestTableToggleButtonStateEvent());
						ScreenMaskUtility.unmaskScreen();
						String message = LocaleDictionary.getMessageValue("select_one_row_only_msg");
						message = StringUtil.concatenate(new String[]{message, LocaleDictionary.getMessageValue("test_table")});
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"), message, DialogIcon.WARNING);
					}

				} else {
					// With no selection, the controller's current table info is tested; if that is
					// null too, the no-row-selected warning is shown.
					TableInfoDTO currentTableInfo = controller.getCurrentTableInfo();
					if (null != currentTableInfo) {
						testTableForTableInfoDTO(currentTableInfo);
					} else {
						BatchClassManagementEventBus.fireEvent(new ChangeTestTableToggleButtonStateEvent());
						ScreenMaskUtility.unmaskScreen();
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"),
								LocaleDictionary.getMessageValue("no_row_selected"), DialogIcon.WARNING);
					}
				}
			} else {
				BatchClassManagementEventBus.fireEvent(new ChangeTestTableToggleButtonStateEvent());
				ScreenMaskUtility.unmaskScreen();
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"),
						LocaleDictionary.getMessageValue("test_table_validate_grid_err_msg"), DialogIcon.WARNING);
			}
		}
	}

	// Method to handle firing test table result based on validity of columns and column rules.
	private void testTableForTableInfoDTO(TableInfoDTO tableInfoDTO) {
		// A table is only tested when it has at least one column and at least one extraction rule;
		// if both lists are empty, the column message wins because it is checked first.
		boolean isDataNotValid = false;
		boolean isColumnsEmpty = CollectionUtil.isEmpty(tableInfoDTO.getColumnInfoDTOs());
		boolean isColumnRulesEmpty = CollectionUtil.isEmpty(tableInfoDTO.getTableExtractionRuleDTOs());
		String message = "";
		if (isColumnsEmpty || isColumnRulesEmpty) {
			isDataNotValid = true;
		}
		if (!isDataNotValid) {
			// The screen stays masked here; testTable's callback unmasks it.
			testTable(tableInfoDTO);
		} else {
			BatchClassManagementEventBus.fireEvent(new ChangeTestTableToggleButtonStateEvent());
			ScreenMaskUtility.unmaskScreen();
			if (isColumnsEmpty) {
				message = LocaleDictionary.getMessageValue("no_column_exist_in_table_msg");
			} else if (isColumnRulesEmpty) {
				message = LocaleDictionary.getMessageValue("no_column_rules_exist_in_table_msg");
			}
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"), message, DialogIcon.WARNING);
		}
	}

	// Method to handle test table extraction rule RPC and fire image load event.
	@EventHandler
	public void handleTestTableExtrRuleEvent(final TestTableExtractionRuleEvent event) {
		// Same decision flow as handleTestTableEvent, but it reads the extraction-rule grid and
		// restores state with ChangeTestTblExtrRuleTogglerStateEvent.
		if (null != event) {
			ScreenMaskUtility.maskScreen();
			view.setDialogWindow(null);
			List<TableExtractionRuleDTO> selectedRules = null;
			// Validity still comes from isValid, which asks the table info grid presenter, not the
			// rule grid.
			if (isValid()) {
				TableExtractionRuleGridView gridView =
						(getController()).getTabExtRulePresenter()
								.getTableExtRuleGridPresenter().getView();
				selectedRules = gridView.getSelectedTableExtractionRules();
				if (CollectionUtil.isEmpty(gridView.getTableExtrRuleDTOs())) {
					BatchClassManagementEventBus.fireEvent(new ChangeTestTblExtrRuleTogglerStateEvent());
					ScreenMaskUtility.unmaskScreen();
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"),
							LocaleDictionary.getMessageValue("no_record_exist_msg"), DialogIcon.WARNING);
				} else if (!CollectionUtil.isEmpty(selectedRules)) {
					// Test Table Extraction Rule on single row selected.
					if (selectedRules.size() == 1) {
						TableExtractionRuleDTO ruleDTO = selectedRules.get(0);
						if (ruleDTO != null) {
							// The table that owns the selected rule gets the same column and rule
							// checks as testTableForTableInfoDTO.
							TableInfoDTO tableInfoDTO = ruleDTO.getTableInfoDTO();
							boolean isColumnsEmpty = CollectionUtil.isEmpty(tableInfoDTO.getColumnInfoDTOs());
							boolean isColumnRulesEmpty = CollectionUtil.isEmpty(tableInfoDTO.getTableExtractionRuleDTOs());
							if (!isColumnsEmpty && !isColumnRulesEmpty) {
								testTableExtractionRule(ruleDTO);
							} else {
								BatchClassManagementEventBus.fireEvent(new ChangeTestTblExtrRuleTogglerStateEvent());
								ScreenMaskUtility.unmaskScreen();
								String message = "";
								if (isColumnsEmpty) {
									message = LocaleDictionary.getMessageValue("no_column_exist_in_table_msg");
								} else if (isColumnRulesEmpty) {
									message = LocaleDictionary.getMessageValue("no_column_rules_exist_in_table_msg");
								}
								DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"), message,
										DialogIcon.WARNING);
							}
						} else {
							// A null entry in the selection is reported with the no-column
							// message.
							BatchClassManagementEventBus.fireEvent(new ChangeTestTblExtrRuleTogglerStateEvent());
							ScreenMaskUtility.unmaskScreen();
							DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"),
									LocaleDictionary.getMessageValue("no_column_exist_in_table_msg"), DialogIcon.WARNING);
						}
					} else {
						BatchClassManagementEventBus.fireEvent(new ChangeTestTblExtrRuleTogglerStateEvent());
						ScreenMaskUtility.unmaskScreen();
						String message = LocaleDictionary.getMessageValue("select_one_row_only_msg");
						message = StringUtil.concatenate(new String[]{message, LocaleDictionary
								.getMessageValue("test_table_column_extr_rule")});
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"), message, DialogIcon.WARNING);
					}
				} else {
					// Fallback to the controller's current rule; for this path only the owning
					// table's columns are checked before testing.
					TableExtractionRuleDTO currentRule = controller.getCurrentTblExtrRule();
					if (null != currentRule) {
						if (!CollectionUtil.isEmpty(currentRule.getTableInfoDTO().getColumnInfoDTOs())) {
							testTableExtractionRule(currentRule);
						} else {
							BatchClassManagementEventBus.fireEvent(new ChangeTestTblExtrRuleTogglerStateEvent());
							ScreenMaskUtility.unmaskScreen();
							DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"),
									LocaleDictionary.getMessageValue("no_column_exist_in_table_msg"), DialogIcon.WARNING);
						}
					} else {
						BatchClassManagementEventBus.fireEvent(new ChangeTestTblExtrRuleTogglerStateEvent());
						ScreenMaskUtility.unmaskScreen();
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"),
								LocaleDictionary.getMessageValue("no_row_selected"), DialogIcon.WARNING);
					}
				}
			} else {
				BatchClassManagementEventBus.fireEvent(new ChangeTestTblExtrRuleTogglerStateEvent());
				ScreenMaskUtility.unmaskScreen();
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("warning_title"),
						LocaleDictionary.getMessageValue("test_table_validate_grid_err_msg"), DialogIcon.WARNING);
			}
		}
	}

	// Method to initiate test table extraction rule to fire test table event on the rule specific table info selected.
	private void testTableExtractionRule(final TableExtractionRuleDTO ruleDTO) {
		// Sends the selected batch class, the rule's table and the rule's identifier; testTable
		// uses the same call with null in the identifier slot.
		controller
				.getRpcService()
				.testTablePattern(controller.getSelectedBatchClass(), ruleDTO.getTableInfoDTO(),
						ruleDTO.getIdentifier(), new AsyncCallback<List<TestTableResultDTO>>() {

							// Failure restores the rule toggler, unmasks the screen and shows an
							// error that includes the exception message.
							public void onFailure(final Throwable caught) {
								BatchClassManagementEventBus.fireEvent(new ChangeTestTblExtrRuleTogglerStateEvent());
								ScreenMaskUtility.unmaskScreen();
								DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
										LocaleDictionary.getMessageValue("test_table_extr_rule_failure_msg", caught.getMessage()), DialogIcon.ERROR);
							}

							@Override
							public void onSuccess(final List<TestTableResultDTO> results) {
								// A null or empty result list is shown as an informational
								// no-records message, not as an error.
								if (!CollectionUtil.isEmpty(results)) {
									// While results are shown, the rule menu items are disabled
									// and BCMTreeMaskEvent(true) is fired.
									BatchClassManagementEventBus.fireEvent(new EnableTblExtrRuleMenuItemsEvent(false));
									BatchClassManagementEventBus.fireEvent(new BCMTreeMaskEvent(true));
									// The view must be built before show(), because
									// createTestTblExtrRuleView creates the dialog window whose
									// reference the handler set to null.
									LoadTestTableImageEvent imageEvent = createTestTblExtrRuleView(results, ruleDTO);
									ScreenMaskUtility.unmaskScreen();
									view.getDialogWindow().show();

									// The east region of the main page and the first content panel
									// are expanded, then the layout width is set to the batch
									// class layout width.
									getController().getTestTableLayout().getMainPage()
											.expand(LayoutRegion.EAST);
									view.expandFirstContentPanel();
									getController().getTestTableLayout().setWidth(
											getOffsetWidth());
									// The image panel is masked, and it is unmasked only inside
									// the timer that fires the image event 300 ms later.
									controller.getTestTableLayout().maskImagePanel();
									if (imageEvent != null) {
										final Timer timer = new Timer() {

											public void run() {
												BatchClassManagementEventBus.fireEvent(imageEvent);
												controller.getTestTableLayout().unMaskImagePanel();
											}
										};
										timer.schedule(300);
									}
								} else {
									BatchClassManagementEventBus.fireEvent(new ChangeTestTblExtrRuleTogglerStateEvent());
									ScreenMaskUtility.unmaskScreen();
									DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"),
											LocaleDictionary.getConstantValue("no_records_found"), DialogIcon.INFO);
								}
							}
						});

	}

	// Validates the table info grid.
	private boolean isValid() {
		// Used by both test handlers to decide whether to proceed at all.
		return getController().getTableInfoPresenter().getTableInfoGridPresenter().isValid();
	}

	// Resizes the dialog window and the test table panels to the current layout size.
	@EventHandler
	public void handleDialogWindowResizing(final DialogWindowResizeEvent event) {
		// Sizes the dialog from layout metrics: it is placed at x 0 and the list panel's top, with
		// the full offset width and 10 px more than the offset height.
		Window dialogWindow = view.getDialogWindow();
		if (null != dialogWindow) {
			int width = getOffsetWidth();
			int height = getOffsetHeight();
			// Resizing is switched on only while the sizes are applied and switched off again at
			// the end.
			dialogWindow.setResizable(true);
			dialogWindow.setHeight(height + 10);
			dialogWindow.setWidth(width);
			dialogWindow.setPosition(0, getAbsoluteTop());
			getController().getTestTableLayout().setHeight(height);
			getController().getTestTableLayout().setWidth(width);

			// Per-panel height is the offset height minus 37 px per content panel header, floored
			// at 300, then minus 37 more; for 800 px and 3 panels it is 800-111=689, giving grids
			// 652. With 20 panels it is clamped to 300, giving 263.
			height = getOffsetHeight() - 37 * view.getContentPanelList().size();
			if (height < 300) {
				height = 300;
			}
			height -= 37;

			// Collapsed image panel: list panels get width-29, grids width-40, and the east widget
			// is fixed at 24 px.
			if (controller.getTestTableLayout().getImagePanel().isCollapsed()) {
				view.setWidthOfListPanels((width - 24 - 5));
				setTestTableViewsSize((width - 24 - 5 - 11), height);
				getController().getTestTableLayout().setEastWidgetWidth(24);
			} else {
				// A 25 px wide image panel gives the same layout with one more pixel; otherwise
				// the width is split in half, so 1200 gives list panels 595 and grids 584.
				if (getController().getTestTableLayout().getImagePanel().getOffsetWidth() == 25) {
					view.setWidthOfListPanels(width - 25 - 5);
					setTestTableViewsSize((width - 25 - 5 - 11), height);
				} else {
					view.setWidthOfListPanels((width / 2 - 5));
					setTestTableViewsSize((width / 2 - 5 - 11), height);
				}
			}
			dialogWindow.setResizable(false);
		}
	}

	@EventHandler
	public void handleDialogWindowResizing(final TestTableResizeEvent event) {
		// Driven by the width carried in the event rather than the layout width; for event width
		// 1000, offset height 900 and 2 panels, it gives list panels 995×791 and grids 989×789.
		Window dialogWindow = view.getDialogWindow();
		if (null != dialogWindow) {
			int width = event.getWidth() - 5;
			int height = getOffsetHeight() - 37 * view.getContentPanelList().size();
			if (height < 300) {
				height = 300;
			}
			view.setHeightOfListPanels(height - 35);
			view.setWidthOfListPanels(width);
			setTestTableViewsSize(width - 6 - 5, height - 37);
		}
	}

	// Method to handle close test table dialog window.
	@EventHandler
	public void handleCloseTestTableView(final CloseTestTableDialogWindowEvent event) {
		// Widgets are cleared before the window is hidden; unlike the rule close handler, there is
		// no null check on the window.
		view.clearAllWidgets();
		view.hideDialogWindow();
	}

	// Method to handle close test table dialog window post executing column level test table action.
	@EventHandler
	public void handleCloseTestTblExtrRuleView(final CloseTestTblExtrRuleWindowEvent event) {
		// Same teardown as handleCloseTestTableView, but hiding is skipped when no window was
		// created.
		view.clearAllWidgets();
		if (null != view.getDialogWindow()) {
			view.hideDialogWindow();
		}
	}

	/**
	 * Method updated panel sizes, for the test table, on the event of dialog window resize.
	 * 
	 * @param width the grid width.
	 * @param height the grid height.
	 */
	private void setTestTableViewsSize(final int width, final int height) {
		// Applies one width to every result grid; grids in the list panel whose index equals the
		// selected content panel get 34 px more height. A null list or a non-positive size skips
		// all updates.
		Integer heightObj = height;
		Integer widthObj = width;
		List<ListPanel<DataTable, TestTableResultView>> listPanels = view.getListPanels();
		if (listPanels != null && width > 0 && height > 0) {
			List<TestTableResultView> domainViews;
			int selectedContentPanel = view.getSelectedContentPanel();
			for (int i = 0; i < listPanels.size(); i++) {
				domainViews = listPanels.get(i).getDomainViewList();
				if (!CollectionUtil.isEmpty(domainViews)) {
					for (TestTableResultView domainView : domainViews) {
						domainView.setGridWidth(widthObj);
						if (selectedContentPanel == i) {
							domainView.setGridHeight(heightObj.intValue() + 34);
						} else {
							domainView.setGridHeight(heightObj);
						}
						domainView.setHPanelWidth(widthObj);
						domainView.refreshGrid();
					}
				}
			}
		}
	}

	// Method to initiate test table to fire test table event on the table info selected.
	private void testTable(final TableInfoDTO tableInfoDTO) {
		// A null identifier is passed where testTableExtractionRule passes the rule's identifier.
		controller.getRpcService().testTablePattern(
				controller.getSelectedBatchClass(), tableInfoDTO, null,
				new AsyncCallback<List<TestTableResultDTO>>() {

					// Failure restores the table toggle button, unmasks the screen and shows the
					// error with the exception message.
					public void onFailure(final Throwable caught) {
						BatchClassManagementEventBus.fireEvent(new ChangeTestTableToggleButtonStateEvent());
						ScreenMaskUtility.unmaskScreen();
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
								LocaleDictionary.getMessageValue("test_table_failure_msg", caught.getMessage()), DialogIcon.ERROR);
					}

					@Override
					public void onSuccess(final List<TestTableResultDTO> results) {
						if (!CollectionUtil.isEmpty(results)) {
							// Table menu items are disabled and BCMTreeMaskEvent(true) is fired
							// while the results dialog is shown.
							BatchClassManagementEventBus.fireEvent(new EnableTableMenuItemsEvent(false));
							BatchClassManagementEventBus.fireEvent(new BCMTreeMaskEvent(true));
							// Builds the panels and the dialog window; it returns null when no
							// result has a PNG URL.
							LoadTestTableImageEvent imageEvent = createTestTableView(results);
							ScreenMaskUtility.unmaskScreen();
							view.getDialogWindow().show();
							getController().getTestTableLayout().getMainPage()
									.expand(LayoutRegion.EAST);
							// The layout width is set both before and after the first content
							// panel is expanded.
							getController().getTestTableLayout().setWidth(getOffsetWidth());
							view.expandFirstContentPanel();
							getController().getTestTableLayout().setWidth(getOffsetWidth());
							// The image panel is unmasked only by the timer that fires the image
							// event after 300 ms.
							controller.getTestTableLayout().maskImagePanel();
							if (imageEvent != null) {
								final Timer timer = new Timer() {

									public void run() {
										BatchClassManagementEventBus.fireEvent(imageEvent);
										controller.getTestTableLayout().unMaskImagePanel();
									}
								};
								timer.schedule(300);
							}
						} else {
							// An empty or null result list restores the toggle button and shows an
							// informational no-records message.
							BatchClassManagementEventBus.fireEvent(new ChangeTestTableToggleButtonStateEvent());
							ScreenMaskUtility.unmaskScreen();
							DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("info_title"),
									LocaleDictionary.getConstantValue("no_records_found"), DialogIcon.INFO);
						}
					}
				});
	}

	/**
	 * Creates the test table extraction rule view and sets it in the dialog window post handling test table RPC call.
	 * @param results {@link List<TestTableResultDTO>}.
	 * @param ruleDTO rule DTO
	 * @return LoadTestTableImageEvent for test table results
	 */
	private LoadTestTableImageEvent createTestTblExtrRuleView(final List<TestTableResultDTO> results,
			final TableExtractionRuleDTO ruleDTO) {
		// The view's panel lists are fetched before clearAllWidgets and then appended to, so new
		// panels go into the same list objects the view holds. For an offset width of 1200 and
		// height of 900 with 4 results: halfWidth is 580, panelWidth 575, panelHeight 752, grids
		// 715, list panels 717.
		TestTableResultView resultView = null;
		LoadTestTableImageEvent imageEvent = null;
		List<ListPanel<DataTable, TestTableResultView>> listPanels = view.getListPanels();
		List<ContentPanel> contentPanels = view.getContentPanelList();
		view.clearAllWidgets();
		// Creates a fresh dialog window holding the extraction-rule result layout, which the
		// caller shows afterwards.
		createDialogWindowTableExtractionRule();
		ListPanel<DataTable, TestTableResultView> listPanel;
		Integer panelHeight = null;
		Integer panelWidth = null;
		int offsetHeight = getOffsetHeight();
		int halfWidth = (getOffsetWidth()) / 2;
		halfWidth = halfWidth - 15 - 5;
		// Each result takes a 37 px header, and panel height is floored at 300 px however many
		// results come back.
		panelHeight = offsetHeight - 37 * results.size();
		if (panelHeight < 300) {
			panelHeight = 300;
		}
		panelWidth = halfWidth - 5;
		ContentPanel contentPanel;
		boolean imageFound = false;
		for (TestTableResultDTO resultDTO : results) {
			listPanel = new ListPanel<DataTable, TestTableResultView>();
			resultView =
					new TestTableResultView(resultDTO.getDataTable(), panelWidth, panelHeight - 37, resultDTO.getFractionalSeparator());
			resultView.setGridHeight(panelHeight - 37);
			resultView.setInputFileName(resultDTO.getInputFileName());
			resultView.setImageUrlList(resultDTO.getPngPathURL());
			resultView.setColumnCoordinateStore(resultDTO.getColumnCoordinateStore());
			// The rule path takes the controller's selected table info and the rule name from
			// ruleDTO; createTestTableView uses the current table info and the data table's rule
			// name.
			resultView.setTableInfo(controller.getSelectedTableInfo());
			resultView.setOCRConfidenceSwitch(controller.isOcrConfidenceSwitch());
			if (ruleDTO != null) {
				resultView.setRuleName(ruleDTO.getRuleName());
			}
			// Only the first result with a non-empty PNG list produces the image event, pointing
			// at its first URL with the whole list attached.
			if (!imageFound && resultDTO.getPngPathURL() != null && !resultDTO.getPngPathURL().isEmpty()) {
				imageFound = true;
				imageEvent = new LoadTestTableImageEvent(resultDTO.getPngPathURL().get(0), null, resultDTO.getPngPathURL(), false);
			}
			listPanel.add(resultView);
			listPanels.add(listPanel);
		}
		// Each list panel is wrapped in a content panel titled from its first view, sized
		// halfWidth-5 by panelHeight in pixels, and added to the view's layout container.
		for (ListPanel<DataTable, TestTableResultView> resultListPanel : listPanels) {
			resultListPanel.setWidth(panelWidth);
			resultListPanel.setHeight(panelHeight - 35);
			resultListPanel.setBorders(true);
			resultListPanel.setStyleName("listPanelTestTable");
			TestTableResultView firstView = resultListPanel.getView(0);
			contentPanel = getPreAddedHandlersContentPanel(firstView);
			contentPanel.setHeight(panelHeight);
			contentPanel.setSize(StringUtil.concatenate(new Object[]{(halfWidth - 5), Unit.PX}),
					StringUtil.concatenate(new Object[]{panelHeight, Unit.PX}));
			contentPanel.add(resultListPanel);
			contentPanels.add(contentPanel);
			view.getLayoutContainer().add(contentPanel);
		}
		// Forces the container to lay out the newly added panels before the caller shows the
		// window.
		view.getLayoutContainer().forceLayout();
		view.getDialogWindow().setBorders(false);
		return imageEvent;
	}

	/**
	 * Creates the test table view and sets it in the dialog window post handling test table RPC call.
	 * 
	 * @param results {@link List<TestTableResultDTO>}.
	 */
	private LoadTestTableImageEvent createTestTableView(final List<TestTableResultDTO> results) {
		// Mirrors createTestTblExtrRuleView except for the window content, the table info source
		// and where the rule name comes from; it returns the event for the first image found, or
		// null.
		TestTableResultView resultView = null;
		LoadTestTableImageEvent imageEvent = null;
		List<ListPanel<DataTable, TestTableResultView>> listPanels = view.getListPanels();
		List<ContentPanel> contentPanels = view.getContentPanelList();
		view.clearAllWidgets();
		createDialogWindow();
		ListPanel<DataTable, TestTableResultView> listPanel;
		Integer panelHeight = null;
		Integer panelWidth = null;
		int offsetHeight = getOffsetHeight();
		int halfWidth = (getOffsetWidth()) / 2;
		halfWidth = halfWidth - 15 - 5;
		panelHeight = offsetHeight - 37 * results.size();
		// For example, an offset height of 900 with 20 results gives 900-740=160, which is raised
		// to 300.
		if (panelHeight < 300) { // minimum height of the test table
			panelHeight = 300;
		}
		panelWidth = halfWidth - 5;
		ContentPanel contentPanel;
		boolean imageFound = false;
		for (TestTableResultDTO resultDTO : results) {
			listPanel = new ListPanel<DataTable, TestTableResultView>();
			resultView =
					new TestTableResultView(resultDTO.getDataTable(), panelWidth, panelHeight - 37, resultDTO.getFractionalSeparator());
			resultView.setGridHeight(panelHeight - 37);
			resultView.setInputFileName(resultDTO.getInputFileName());
			resultView.setImageUrlList(resultDTO.getPngPathURL());
			resultView.setColumnCoordinateStore(resultDTO.getColumnCoordinateStore());
			resultView.setTableInfo(controller.getCurrentTableInfo());
			resultView.setOCRConfidenceSwitch(controller.isOcrConfidenceSwitch());
			if (!imageFound && resultDTO.getPngPathURL() != null && !resultDTO.getPngPathURL().isEmpty()) {
				imageFound = true; // Display only one image from the list of images.
				imageEvent = new LoadTestTableImageEvent(resultDTO.getPngPathURL().get(0), null, resultDTO.getPngPathURL(), false);
			}

			// The rule name is read from the result's data table; without a data table it is left
			// unset, which shows in the panel heading.
			if (resultDTO.getDataTable() != null) {
				resultView.setRuleName(resultDTO.getDataTable().getRuleName());
			}

			listPanel.add(resultView);
			listPanels.add(listPanel);
		}
		for (ListPanel<DataTable, TestTableResultView> resultListPanel : listPanels) {
			resultListPanel.setWidth(panelWidth);
			resultListPanel.setHeight(panelHeight - 35);
			resultListPanel.setBorders(true);
			resultListPanel.setStyleName("listPanelTestTable");
			TestTableResultView firstView = resultListPanel.getView(0);
			contentPanel = getPreAddedHandlersContentPanel(firstView);
			contentPanel.setHeight(panelHeight);
			contentPanel.setSize(StringUtil.concatenate(new Object[]{(halfWidth - 5), Unit.PX}),
					StringUtil.concatenate(new Object[]{panelHeight, Unit.PX}));
			contentPanel.add(resultListPanel);
			contentPanels.add(contentPanel);
			view.getLayoutContainer().add(contentPanel);
		}
		view.getLayoutContainer().forceLayout();
		view.getDialogWindow().setBorders(false);
		return imageEvent;

	}

	/**
	 * Builds one result's panel, headed by the input file name and the rule name. Expanding the
	 * panel loads that result's first image, and collapsing is blocked for the layout container's
	 * active panel.
	 */
	private ContentPanel getPreAddedHandlersContentPanel(final TestTableResultView resultView) {
		final ContentPanel panel = new ContentPanel();
		panel.setHeadingText(resultView.getInputFileName() + " :: " + resultView.getRuleName());
		panel.addStyleName("testTableContentPanel");
		panel.getHeader().addStyleName("testTableContentPanelHeader");
		panel.addStyleName("dialogBoxHeaderStyle");
		panel.addExpandHandler(new ExpandEvent.ExpandHandler() {

			public void onExpand(final ExpandEvent event) {
				// Expanding a panel whose result has images loads the first image into the image panel.
				if (!CollectionUtil.isEmpty(resultView.getImageUrlList())) {
					BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new LoadTestTableImageEvent(resultView
							.getImageUrlList().get(0), resultView.getImageUrlList()));
				}
			}
		});

		panel.addBeforeCollapseHandler(new BeforeCollapseEvent.BeforeCollapseHandler() {

			public void onBeforeCollapse(final BeforeCollapseEvent event) {
				// The cast relies on the layout container holding only ContentPanels, which both
				// create methods add.
				if (((ContentPanel) view.getLayoutContainer().getActiveWidget()).equals(panel)) {
					event.setCancelled(true);
				}
			}
		});

		return panel;
	}

	// Creates the dialog window.
	private void createDialogWindow() {
		// The window comes from the view and gets the controller's test table view; the test table
		// layout is then sized to the same offset height and width used for the panels.
		Window window = view.createDialogWindow();
		window.add(controller.createTestTableView());
		window.setLayoutData(controller.getTestTableLayout());
		controller.getTestTableLayout().setBorderLayoutContainer(getOffsetHeight(),
				getOffsetWidth());
	}

	// Creates the dialog window for test table extraction rule.
	private void createDialogWindowTableExtractionRule() {
		// Same as createDialogWindow, but it fills the window with the controller's
		// extraction-rule result view.
		Window window = view.createDialogWindow();
		window.add(controller.createTestTableExtractionRuleView());
		window.setLayoutData(controller.getTestTableLayout());
		controller.getTestTableLayout().setBorderLayoutContainer(getOffsetHeight(),
				getOffsetWidth());
	}

	/*
	 * Methods to provide width, height and top position of the dialog window.
	 */
	public int getAbsoluteTop() {
		// Vertical position used to place the dialog in handleDialogWindowResizing.
		return controller.getListPanelAbsoluteTop();
	}

	/**
	 * Dialog height is the list panel height plus the bottom panel height; for example, 600 + 200
	 * gives 800.
	 */
	public int getOffsetHeight() {
		int listPanelHeight = controller.getListPanelOffsetHeight();
		int bottomPanelHeight = controller.getBottomPanelAbsoluteHeight();
		return listPanelHeight + bottomPanelHeight;
	}

	/**
	 * Dialog width matches the batch class layout's current rendered width.
	 */
	public int getOffsetWidth() {
		return controller.getBatchClassLayout().getOffsetWidth();
	}

}
