package com.telrinex.gxt.admin.client.presenter.document.testextraction;

import com.telrinex.dcma.batch.schema.Column;
import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.dcma.batch.schema.DataTable;
import com.telrinex.dcma.batch.schema.Direction;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.dcma.batch.schema.Field;
import com.telrinex.dcma.batch.schema.Page;
import com.telrinex.dcma.batch.schema.Row;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.DialogWindowResizeEvent;
import com.telrinex.gxt.admin.client.event.ImagePopupOutCloseEvent;
import com.telrinex.gxt.admin.client.event.LoadTestExtractionDLFEvent;
import com.telrinex.gxt.admin.client.event.LoadTestExtractionDataTableEvent;
import com.telrinex.gxt.admin.client.event.PageNavigationEvent;
import com.telrinex.gxt.admin.client.event.TestExtractionImagePopoutImageEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.presenter.document.testextraction.extractdlf.ExtractedDlfGridPresenter;
import com.telrinex.gxt.admin.client.view.document.testextraction.TestExtractionImageView;
import com.telrinex.gxt.core.client.ui.widget.DataTableGrid;
import com.telrinex.gxt.core.client.ui.widget.OverlayImage;
import com.telrinex.gxt.core.client.util.ScreenMaskUtility;
import com.telrinex.gxt.core.shared.dto.CoordinatesDTO;
import com.telrinex.gxt.core.shared.dto.ExtractedDlfDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;
import com.sencha.gxt.core.client.util.DelayedTask;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter class for test extraction popup Image panel.
 *
 */
public class TestExtractionImagePresenter extends BatchClassInlinePresenter<TestExtractionImageView> {

	/**
	 * MSIE.
	 */
	private static final String MSIE = "msie";

	/**
	 * @param controller
	 * @param view
	 */
	public TestExtractionImagePresenter(BatchClassManagementController controller, TestExtractionImageView view) {
		super(controller, view);
	}

	/**
	 * Event binder for the presenter.
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * interface for the event binder.
	 */
	interface CustomEventBinder extends EventBinder<TestExtractionImagePresenter> {
	}

	/**
	 * image name of image being rendered.
	 */
	private String displayImageName;

	/**
	 * image name on the server.
	 */
	private String imageName;

	/**
	 * list of batch class dataTable
	 */
	private List<DataTable> listDataTable;

	/**
	 * row of table
	 */
	private Row row;

	/**
	 * table object
	 */
	private DataTable dataTable;

	/**
	 * list of extracted DLF DTO.
	 */
	private List<ExtractedDlfDTO> extractedDlfDTOList;

	/**
	 * extracted DLF DTO.
	 */
	private ExtractedDlfDTO extractedDlfDTO;

	/**
	 * selected row.
	 */
	private String selectedRow;

	/**
	 * selected cell.
	 */
	private String selectedCell;

	/**
	 * default page name.
	 */
	private String defaultPageName;

	/**
	 * current page.
	 */
	private Page currentPage;

	/**
	 * Bind view and its data elements with the appropriate element.
	 */
	@Override
	public void bind() {
		// The URL is cleared only when the user agent does not contain "msie"; the image is hidden
		// in every case.
		if (!ScreenMaskUtility.getUserAgent().contains(MSIE)) {
			view.getPageImage().setUrl("");
		}
		view.getPageImage().setVisible(false);
	}

	/**
	 * register for the handler.
	 */
	@Override
	public void injectEvents(EventBus eventBus) {
		// The @EventHandler methods below receive events only after this binding.
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * Event handler to load the first pgae of datatables.
	 *
	 * @param event the data table event
	 */
	@EventHandler
	public void loadDataTables(final LoadTestExtractionDataTableEvent event) {
		Document.DataTables dataTables = event.getDataTables();
		view.removeAllOverlays();
		if (null != dataTables) {
			List<DataTable> tables = dataTables.getDataTable();
			if (!CollectionUtil.isEmpty(tables)) {
				listDataTable = tables;
				// Loading tables switches to data-table mode: the DLF state is cleared, so only
				// one mode holds data at a time.
				extractedDlfDTOList = null;
				extractedDlfDTO = null;
				DataTable firstTable = tables.get(0);
				// Only the first row of the first table is shown; that table must have at least
				// one row.
				Row firstRow = firstTable.getRows().getRow().get(0);
				row = firstRow;
				selectedRow = String.valueOf(0);
				dataTable = firstTable;
				setImagePreviewForRow(firstRow);
			}
		}
	}

	/**
	 * load extracted DLF DTO.
	 *
	 * @param event for loading DLF.
	 */
	@EventHandler
	public void loadExtractedDlfDTOs(final LoadTestExtractionDLFEvent event) {
		List<ExtractedDlfDTO> dlfDTOs = event.getExtractedDlfDTOList();
		view.removeAllOverlays();
		if (!CollectionUtil.isEmpty(dlfDTOs)) {
			// Loading DLFs clears the data-table state, mirroring loadDataTables.
			extractedDlfDTOList = dlfDTOs;
			listDataTable = null;
			dataTable = null;
			row = null;
			ExtractedDlfDTO firstDlf = dlfDTOs.get(0);
			// A DLF with a page name lets the grid presenter resolve the path from the DTO; one
			// without uses the document's first page by file name.
			if (!StringUtil.isNullOrEmpty(firstDlf.getPageName())) {
				getDlfPresenter().returnExtractedFilePath(firstDlf, null);
				setCurrentPage(firstDlf);
			} else {
				currentPage = controller.getCurrentDocument().getPages().getPage().get(0);
				String pageFileName = currentPage.getOldFileName();
				getDlfPresenter().returnExtractedFilePath(firstDlf, pageFileName);
			}
			selectedRow(firstDlf);
			createDLFOverlays(firstDlf);
		}
	}

	/**
	 * set the current page.
	 * @param dlfDTO current dlf.
	 */
	private void setCurrentPage(ExtractedDlfDTO dlfDTO) {
		List<Page> pages = controller.getCurrentDocument().getPages().getPage();
		for (Page page : pages) {
			// The name is matched ignoring case against the old file names; with no match
			// currentPage is left unchanged.
			if (dlfDTO.getPageName().equalsIgnoreCase(page.getOldFileName())) {
				currentPage = page;
				break;
			}
		}
	}

	/**
	 * create overlays for table.
	 * 
	 * @param dlfDTO
	 */
	public void createDLFOverlays(ExtractedDlfDTO dlfDTO) {
		// Overlays are always cleared first, so a null DTO or one without coordinates leaves the
		// image bare.
		view.removeAllOverlays();
		if (null != dlfDTO && !CollectionUtil.isEmpty(dlfDTO.getCoordinatesDtoList())) {
			List<CoordinatesDTO> coordinatesDtos = dlfDTO.getCoordinatesDtoList();
			List<Coordinates> coordinates = new ArrayList<Coordinates>();
			Field.CoordinatesList coordinatesList = new Field.CoordinatesList();
			Coordinates coordinate;
			for (CoordinatesDTO coordinatesDto : coordinatesDtos) {
				coordinate = new Coordinates();
				coordinate.setX0(coordinatesDto.getX0());
				coordinate.setY0(coordinatesDto.getY0());
				coordinate.setX1(coordinatesDto.getX1());
				coordinate.setY1(coordinatesDto.getY1());
				coordinates.add(coordinate);
			}
			coordinatesList.setCoordinates(coordinates);
			view.drawOverlays(coordinatesList, Boolean.TRUE);
		}
	}

	/**
	 * Method to create overlay for extracted DataTables.
	 */
	public void createDataTableOverlays() {
		view.removeAllOverlays();
		if (null != row && !StringUtil.isNullOrEmpty(selectedCell)) {
			// selectedCell holds a column index as a string, e.g. "0" selects the first column.
			Field.CoordinatesList coordinatesList = row.getColumns().getColumn().get(Integer.parseInt(selectedCell))
					.getCoordinatesList();
			view.drawOverlays(coordinatesList, Boolean.TRUE);
		}
	}

	/**
	 * method to select row in grid.
	 * 
	 * @param dlfDTO
	 */
	public void selectedRow(final ExtractedDlfDTO dlfDTO) {
		DelayedTask task = new DelayedTask() {

			public void onExecute() {
				getDlfPresenter().getView().getGrid().select(dlfDTO);
			}
		};
		// The grid selection runs 50 ms later, while overlays drawn by the caller appear at once.
		task.delay(50);
	}

	/**
	 * Selects extractedDlfDTO, which is null until a setter or checkForLastPageDlf assigns it.
	 */
	public void selectCurrentRow() {
		getDlfPresenter().getView().getGrid().select(extractedDlfDTO);
	}

	public void selectDataTableCell() {
		// Only the first DataTableGrid in the panel bound to the current table gets the cell
		// selection; the row and cell strings are parsed as indexes.
		if (null != dataTable && !StringUtil.isNullOrEmpty(selectedRow) && !StringUtil.isNullOrEmpty(selectedCell)) {
			VerticalLayoutContainer panel = controller.getDataTablePresenter().getDataTableGridPresenter().getView().getvPanel();
			int widgetCount = panel.getWidgetCount();
			for (int i = 0; i < widgetCount; i++) {
				if (panel.getWidget(i) instanceof DataTableGrid) {
					DataTable boundTable = ((DataTableGrid) panel.getWidget(i)).getBindedTable();
					if (dataTable.equals(boundTable)) {
						((DataTableGrid) panel.getWidget(i)).selectCell(Integer.parseInt(selectedRow), Integer.parseInt(selectedCell));
						break;
					}
				}
			}
		}
	}

	/**
	 * dialog resize event handler.
	 * 
	 * @param event, the resize event
	 */
	@EventHandler
	public void handleDialogWindowResizing(final DialogWindowResizeEvent event) {
		if (view.getPageImage() != null) {
			int offsetWidth = getOffsetWidth();
			int offsetHeight = getOffsetHeight();
			// With a list panel of 400 and a bottom panel of 100, the height is 510; a layout
			// width of 1000 gives a width of 490.
			view.getPageImage().setHeight("" + (offsetHeight + 10));
			view.getPageImage().setWidth("" + ((offsetWidth / 2) - 10));
		}
	}

	/**
	 * offset height from batch class layout
	 * 
	 * 
	 * @return offset height
	 */
	public int getOffsetHeight() {
		int listPanelOffsetHeight = controller.getListPanelOffsetHeight();
		int bottomPanelHeight = controller.getBottomPanelAbsoluteHeight();
		return listPanelOffsetHeight + bottomPanelHeight;
	}

	public int getOffsetWidth() {
		return controller.getBatchClassLayout().getOffsetWidth();
	}

	/**
	 * sets the image name to view.
	 * @param url image url.
	 */
	public void setDisplayImage(String url) {
		// The image is rebuilt only when the url differs from the last one shown, ignoring case;
		// url must not be null, and setDisplayImageName can suppress a reload.
		if (!url.equalsIgnoreCase(displayImageName)) {
			view.setDirection(Direction.NORTH);
			OverlayImage overlayImage = new OverlayImage();
			overlayImage.setEnableOverlayDraw(false);
			overlayImage.setUrl(url);
			view.setDisplayImage(overlayImage);
			displayImageName = url;
		}
	}

	/**
	 * Appends parameter at the URL if url are same.
	 * 
	 * @param url String image URL.
	 * @return URL String URL.
	 */
	private String checkOldUrlWithNewUrl(String url) {
		if (!StringUtil.isNullOrEmpty(url)) {
			OverlayImage pageImage = view.getPageImage();
			if (null != pageImage) {
				// When the url equals the current image url, ignoring case, a "?isUrlSame="
				// parameter with Boolean.TRUE is appended, so the returned string always differs
				// from the current url.
				if (pageImage.getUrl().equalsIgnoreCase(url)) {

					url = StringUtil.concatenate(url, Character.valueOf('?'), "isUrlSame", Character.valueOf('='),
							Boolean.TRUE);
				}
			}
		}
		return url;
	}

	private native int getViewPortWidth() /*-{
		return $wnd.innerWidth;
	}-*/;

	private int getViewPortHeight() {
		int height;
		String userAgent = getUserAgent();
		// The user agent is already lower-cased, so "msie" matches in any case.
		if (userAgent != null && userAgent.length() > 0 && (userAgent.contains("msie"))) {
			height = getViewPortHeightForIE();
		} else {
			// Non IE browsers, chrome, firefox
			height = getViewPortHeightForFirefox();
		}
		return height;
	}

	public native static String getUserAgent()/*-{
		return navigator.userAgent.toLowerCase();
	}-*/;

	private native int getViewPortHeightForIE() /*-{
		return (document.documentElement.clientHeight != 0) ? document.documentElement.clientHeight
				: Math.max($doc.body.scrollHeight, $doc.documentElement.scrollHeight, $doc.body.offsetHeight,
						$doc.documentElement.offsetHeight, $doc.body.clientHeight, $doc.documentElement.clientHeight);
	}-*/;

	private native int getViewPortHeightForFirefox() /*-{
		return $wnd.innerHeight;
	}-*/;

	@EventHandler
	public void handleImagePopoutEvent(TestExtractionImagePopoutImageEvent event) {
		view.popoutImage();
	}

	@EventHandler
	public void handleImageCloseEvent(ImagePopupOutCloseEvent event) {
		view.closeImage();
	}

	/**
	 * go to the page.
	 * 
	 * @param page
	 */
	public void goToPage(PageNavigationEvent.Page page) {
		// A null page is ignored; otherwise currentPage defaults to the first page so previous and
		// next have a starting index.
		if (null != page) {
			checkCurrentPage();
			switch (page) {

				case FIRST:
					firstPage();
					break;
				case LAST:
					lastPage();
					break;
				case NEXT:
					nextPage();
					break;
				case PREVIOUS:
					previousPage();
					break;
				default:
					break;
			}
		}
	}

	private void checkCurrentPage() {
		if (null == currentPage) {
			currentPage = controller.getCurrentDocument().getPages().getPage().get(0);
		}
	}

	/**
	 * navigate to the previous page.
	 */
	private void previousPage() {
		List<Page> pages = controller.getCurrentDocument().getPages().getPage();
		if (!CollectionUtil.isEmpty(pages) && null != currentPage) {
			// indexOf gives -1 when currentPage is not in the list, so index becomes -2 and
			// nothing changes; nextPage would move to index 0 instead.
			int index = pages.indexOf(currentPage);
			index--;
			if (index >= 0) {
				currentPage = pages.get(index);
				getDlfPresenter().returnExtractedFilePath(null, currentPage.getOldFileName());
			}
		}
	}

	/**
	 * gets pagename of datatable.
	 * 
	 * @param table datatable.
	 * @return pagename as string.
	 */
	private String getDataTablePage(DataTable table) {
		// The page of a table is taken from the first column of its first row.
		return table.getRows().getRow().get(0).getColumns().getColumn().get(0).getPage();
	}

	private String getDefaultPage() {
		// Cached on first use as the first page of the current document, and never cleared in this
		// class.
		if (StringUtil.isNullOrEmpty(defaultPageName)) {
			defaultPageName = controller.getCurrentDocument().getPages().getPage().get(0).getOldFileName();
		}
		return defaultPageName;
	}

	/**
	 * go to next page if exists.
	 */
	private void nextPage() {
		List<Page> pages = controller.getCurrentDocument().getPages().getPage();
		if (!CollectionUtil.isEmpty(pages) && null != currentPage) {
			// If currentPage is missing from the list, indexOf returns -1 and this moves to the
			// first page (index 0), which is the same as FIRST.
			int index = pages.indexOf(currentPage);
			index++;
			int pageCount = pages.size();
			// With 3 pages, moving from index 2 gives 3, which is greater than 2, so the last page
			// stays current.
			if (index <= (pageCount - 1)) {
				currentPage = pages.get(index);
				getDlfPresenter().returnExtractedFilePath(null, currentPage.getOldFileName());
			}
		}
	}

	/**
	 * navigate to the last page.
	 */
	private void lastPage() {
		List<Page> pages = controller.getCurrentDocument().getPages().getPage();
		// An empty page list raises IndexOutOfBoundsException here.
		String lastPageName = pages.get(pages.size() - 1).getOldFileName();
		currentPage = controller.getCurrentDocument().getPages().getPage()
				.get(controller.getCurrentDocument().getPages().getPage().size() - 1);
		getDlfPresenter().returnExtractedFilePath(null, lastPageName);
	}

	/**
	 * checks for last page in dlf.
	 * 
	 * @param pageName last page.
	 */
	private void checkForLastPageDlf(String pageName) {
		for (ExtractedDlfDTO dlfDTO : extractedDlfDTOList) {
			// An entry counts when its page name differs from pageName, ignoring case; an entry
			// without a page name is compared through the default page instead.
			if ((!StringUtil.isNullOrEmpty(dlfDTO.getPageName()) && !dlfDTO.getPageName().equalsIgnoreCase(pageName))
					|| (StringUtil.isNullOrEmpty(dlfDTO.getPageName()) && !getDefaultPage().equalsIgnoreCase(pageName))) {
				extractedDlfDTO = dlfDTO;
			}
			// This runs on every pass of the loop, so the path request, row selection and overlays
			// repeat for each entry, ending with the last entry that counted.
			if (!StringUtil.isNullOrEmpty(extractedDlfDTO.getPageName())) {
				getDlfPresenter().returnExtractedFilePath(extractedDlfDTO, null);
			} else {
				String defaultPage = getDefaultPage();
				getDlfPresenter().returnExtractedFilePath(extractedDlfDTO, defaultPage);
			}
			selectedRow(extractedDlfDTO);
			createDLFOverlays(extractedDlfDTO);
		}
	}

	/**
	 * get the first page from dlf.
	 * 
	 * @param pageName first page.
	 * @return first page As string.
	 */
	private String getFirstPageFromDLF(String pageName) {
		ExtractedDlfDTO firstDlf = extractedDlfDTOList.get(0);
		// The DLF's own page name wins; the passed name is kept unless it is empty, and then the
		// default page is used.
		if (!StringUtil.isNullOrEmpty(firstDlf.getPageName())) {
			pageName = firstDlf.getPageName();
		} else if (StringUtil.isNullOrEmpty(pageName)) {
			pageName = getDefaultPage();
		}
		return pageName;
	}

	/**
	 * checks for last page of datatable.
	 * 
	 * @param pageName last page.
	 */
	private void checkForLastPageDataTable(String pageName) {
		for (DataTable table : listDataTable) {
			String tablePage = getDataTablePage(table);
			// The last table whose page differs from pageName wins; its first row becomes current
			// and the row selection resets to 0.
			if ((!StringUtil.isNullOrEmpty(tablePage) && !tablePage.equalsIgnoreCase(pageName))
					|| (StringUtil.isNullOrEmpty(tablePage) && !getDefaultPage().equalsIgnoreCase(pageName))) {
				dataTable = table;
				row = table.getRows().getRow().get(0);
				selectedRow = String.valueOf(0);
			}
		}
	}

	/**
	 * returns the first page of datatable.
	 * 
	 * @param pageName first page.
	 * @return first page.
	 */
	private String getDataTableFirstPage(String pageName) {
		DataTable firstTable = listDataTable.get(0);
		// The test reads the first column of the current row, while the page name returned comes
		// from the first table.
		if (!StringUtil.isNullOrEmpty(row.getColumns().getColumn().get(0).getPage())) {
			pageName = getDataTablePage(firstTable);
		} else if (StringUtil.isNullOrEmpty(pageName)) {
			pageName = getDefaultPage();
		}
		return pageName;
	}

	/**
	 * navigate to the first page.
	 */
	private void firstPage() {
		currentPage = controller.getCurrentDocument().getPages().getPage().get(0);
		String pageName = currentPage.getOldFileName();
		getDlfPresenter().returnExtractedFilePath(null, pageName);
	}

	/**
	 * get DLF presenter.
	 * 
	 * @return presenter.
	 */
	private ExtractedDlfGridPresenter getDlfPresenter() {
		return controller.getExtractedDlfPresenter().getExtractedDlfGridPresenter();
	}

	/**
	 * set image on viewheader panel on row selection.
	 * 
	 * @param rowParam, the selected row
	 */
	private void setImagePreviewForRow(Row rowParam) {
		if (null != rowParam) {
			row = rowParam;
			String firstPageName = rowParam.getColumns().getColumn().get(0).getPage();
			// Every new row starts with column 0 selected.
			selectedCell = String.valueOf(0);
			if (!StringUtil.isNullOrEmpty(firstPageName)) {
				setExtractedDataTablePage(firstPageName);
				// A page name in the first column is resolved through the RPC, and null is passed
				// as the page, so currentPage is only set once the callback returns.
				controller
						.getDataTablePresenter()
						.getDataTableGridPresenter()
						.returnExtractedFilePath(dataTable, rowParam, null, Integer.parseInt(selectedCell),
								Integer.parseInt(selectedRow));
			} else {
				// Rows without a page name fall back to the first page of the current document.
				currentPage = controller.getCurrentDocument().getPages().getPage().get(0);
				String pageName = currentPage.getOldFileName();
				controller
						.getDataTablePresenter()
						.getDataTableGridPresenter()
						.returnExtractedFilePath(dataTable, rowParam, pageName, Integer.parseInt(selectedCell),
								Integer.parseInt(selectedRow));
			}
		}
	}

	/**
	 * set page of extracted datatable.
	 * 
	 * @param pageName, the page name
	 */
	private void setExtractedDataTablePage(String pageName) {
		ScreenMaskUtility.maskScreen();
		// The screen stays masked until the callback, which unmasks it on failure and on success.
		controller.getRpcService().returnImageName(pageName, new AsyncCallback<String>() {

			public void onFailure(Throwable caught) {
				ScreenMaskUtility.unmaskScreen();
			}

			@Override
			public void onSuccess(String result) {
				if (!StringUtil.isNullOrEmpty(result)) {
					setCurrentDataTablePage(result);
				}
				ScreenMaskUtility.unmaskScreen();
			}
		});
	}

	/**
	 * sets the current page of datatable.
	 * 
	 * @param pageName the page.
	 */
	private void setCurrentDataTablePage(String pageName) {
		List<Page> pages = controller.getCurrentDocument().getPages().getPage();
		for (Page page : pages) {
			// The name is matched ignoring case; with no match currentPage keeps its old value.
			if (pageName.equalsIgnoreCase(page.getOldFileName())) {
				currentPage = page;
				break;
			}
		}
	}

	/**
	 * to increase the zoom factor of image.
	 */
	public void zoomInDisplayImage() {
		view.zoomInDisplayImage();
	}

	/**
	 * to decrease the zoom factor of image.
	 */
	public void zoomOutDisplayImage() {
		view.zoomOutDisplayImage();
	}

	/**
	 * gets the default factor of image.
	 * 
	 * @return zoom factor.
	 */
	public int getDefaultZoomFactor() {
		// Always 1.
		return 1;
	}

	/**
	 * @param imageName the imageName to set
	 */
	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	/**
	 * @param displayImageName the displayImageName to set
	 */
	public void setDisplayImageName(String displayImageName) {
		this.displayImageName = displayImageName;
	}

	/**
	 * @param row the row to set
	 */
	public void setRow(Row row) {
		this.row = row;
	}

	/**
	 * @param dataTable the dataTable to set
	 */
	public void setDataTable(DataTable dataTable) {
		this.dataTable = dataTable;
	}

	/**
	 * @param selectedCell the selectedCell to set
	 */
	public void setSelectedCell(String selectedCell) {
		this.selectedCell = selectedCell;
	}

	/**
	 * @param selectedRow the selectedRow to set
	 */
	public void setSelectedRow(String selectedRow) {
		this.selectedRow = selectedRow;
	}

	/**
	 * @param extractedDlfDTO the extractedDlfDTO to set
	 */
	public void setExtractedDlfDTO(ExtractedDlfDTO extractedDlfDTO) {
		this.extractedDlfDTO = extractedDlfDTO;
	}

	/**
	 * @param currentPage the currentPage to set
	 */
	public void setCurrentPage(Page currentPage) {
		this.currentPage = currentPage;
	}

}
