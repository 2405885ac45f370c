/*
 * Shows key value page processing classifications, one row per document type, in an editable paged
 * grid and keeps the grid's store and the presenter's dirty flag in step with edits. gridView and
 * pagingToolbar are provided UiBinder fields, so initialize must assign them before the
 * constructor's createAndBindUi runs. Data comes from the presenter through loadGrid as in-memory
 * rows. Only new rows can be edited; each completed edit or record change is committed to the
 * store at once and, unless it is a selection change, marks the batch class dirty. Moving the
 * mouse over the first-page or last-page rule columns shows the rule text as a tooltip.
 */
package com.telrinex.gxt.admin.client.view.kVPageProcess;

import com.telrinex.gxt.admin.client.presenter.kVPageProcess.KVPPClassificationGridPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.widget.BatchClassManagementGrid;
import com.telrinex.gxt.core.client.constant.PropertyAccessModel;
import com.telrinex.gxt.core.client.i18n.LocaleConstants;
import com.telrinex.gxt.core.client.ui.widget.Grid;
import com.telrinex.gxt.core.client.ui.widget.HasResizableGrid;
import com.telrinex.gxt.core.client.ui.widget.PagingToolbar;
import com.telrinex.gxt.core.client.util.HTMLDomUtil;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.client.validator.EmptyValueValidator;
import com.telrinex.gxt.core.client.validator.KVPPUniqueValueValidator;
import com.telrinex.gxt.core.shared.dto.KVPPClassificationDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.KVPPClassificationProperties;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.event.dom.client.MouseMoveEvent;
import com.google.gwt.event.dom.client.MouseMoveHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.event.StoreRecordChangeEvent;
import com.sencha.gxt.data.shared.loader.FilterPagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoader;
import com.sencha.gxt.widget.core.client.event.BeforeStartEditEvent;
import com.sencha.gxt.widget.core.client.event.CompleteEditEvent;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;
import com.sencha.gxt.widget.core.client.tips.ToolTip;
import com.sencha.gxt.widget.core.client.tips.ToolTipConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class KVPPClassificationGridView extends
		BatchClassInlineView<KVPPClassificationGridPresenter> implements HasResizableGrid {

	private static final String WIDTH_350_PX = "350";

	private static final String GRID_VIEW = "gridView";

	private static final String GRID_VIEW_MAIN_PANEL = "gridViewMainPanel";

	private static final String DOCUMENT_TYPES_COMBO_DROP_DOWN = "documentTypesCombo-drop-down";

	private static final String DOCUMENT_TYPES_FIELDS_COMBO = "documentTypesCombo";

	interface Binder extends UiBinder<Widget, KVPPClassificationGridView> {
	}

	private static final Binder binder = GWT.create(Binder.class);

	@UiField
	protected VerticalPanel viewContainer;
	
	@UiField(provided = true)
	protected BatchClassManagementGrid<KVPPClassificationDTO> gridView;
	
	@UiField(provided = true)
	protected PagingToolbar pagingToolbar;

	public KVPPClassificationGridView() {
		initWidget(binder.createAndBindUi(this));
		viewContainer.addStyleName(GRID_VIEW_MAIN_PANEL);
		gridView.addStyleName(GRID_VIEW);
		// Binding the toolbar to the grid's pagination loader lets its page buttons and refresh
		// drive the loader.
		PagingLoader<FilterPagingLoadConfig, PagingLoadResult<KVPPClassificationDTO>> loader = gridView.getPaginationLoader();
		pagingToolbar.bind(loader);
		pagingToolbar.setRefreshButtonToolTip(LocaleConstants.GRID_REFRESH_TOOL_TIP_TEXT);
	}

	@Override
	public void initialize() {
		// The anonymous subclass changes editing: it blocks edits on saved rows and commits each
		// finished edit.
		gridView = new BatchClassManagementGrid<KVPPClassificationDTO>(PropertyAccessModel.KV_PAGE_PROCESS_CLASSIFICATION) {

			@Override
			protected void onGridLoad() {
				super.onGridLoad();
			}
			
			@Override
			public void beforeStartEditing(final BeforeStartEditEvent<KVPPClassificationDTO> event) {
				super.beforeStartEditing(event);
				KVPPClassificationDTO selected = event.getSource().getEditableGrid().getSelectionModel()
						.getSelectedItem();
				// A selected row whose isNew is false cannot be edited; with no row selected
				// editing goes ahead.
				if (null != selected && !selected.isNew()) {
					event.setCancelled(true);
				}
			}

			@Override
			public void completeEditing(CompleteEditEvent<KVPPClassificationDTO> event) {
				// The edit is committed to the store, the batch class is flagged dirty, and the
				// grid is redrawn with false passed to refreshBCMGrid.
				super.completeEditing(event);
				KVPPClassificationGridView.this.commitChanges();
				KVPPClassificationGridView.this.presenter.setBatchClassDirtyOnChange();
				refreshBCMGrid(false);
			}
			
			@Override
			protected String getColStyle(final KVPPClassificationDTO model, final ValueProvider<? super KVPPClassificationDTO, ?> valueProvider,
					final int columnIndex) {
				return super.getColStyle(model, valueProvider, columnIndex);
			}
		};
		// The document type is the row id and must be non-empty and unique across rows, per the
		// two validators added below.
		gridView.setIdProvider(KVPPClassificationProperties.properties.documentType());
		gridView.addSelectAllFunctionality(KVPPClassificationProperties.properties.selected());
		gridView.addDirtyCellValueProvider(KVPPClassificationProperties.properties.multiPageDocument());
		gridView.addValidators(KVPPClassificationProperties.properties.documentType(), new EmptyValueValidator());
		gridView.addValidators(KVPPClassificationProperties.properties.documentType(), new KVPPUniqueValueValidator());
		this.addDomHandler(new MouseMoveHandler() {

			@Override
			public void onMouseMove(final MouseMoveEvent event) {
				final NativeEvent nativeEvent = event.getNativeEvent();
				if (Element.is(nativeEvent.getEventTarget())) {
					// The cell and row are found from the DOM element under the pointer, so the
					// tooltip follows whatever cell the mouse is over.
					final int columnIndex = gridView.getView().findCellIndex(Element.as(nativeEvent.getEventTarget()), null);
					final int rowIndex = gridView.getView().findRowIndex(Element.as(nativeEvent.getEventTarget()));
					final KVPPClassificationDTO model = gridView.getStore().get(rowIndex);
					if (null != model) {
						final Element element = gridView.getView().getCell(rowIndex, columnIndex);
						// Columns 2 and 3 are taken by index to be the first-page and last-page
						// rule columns; changing the column order changes which tooltip appears
						// where.
						if (columnIndex == 2) {
							String name = model.getKvppFirstPageRuleDTOsValue();
							setToolTip(element, name);
						} else if (columnIndex == 3) {
							String name = model.getKvppLastPageRuleDTOsValue();
							setToolTip(element, name);
						}
					}
				}
			}

		}, MouseMoveEvent.getType());
		gridView.getStore().addStoreRecordChangeHandler(new StoreRecordChangeEvent.StoreRecordChangeHandler<KVPPClassificationDTO>() {

			@Override
			public void onRecordChange(StoreRecordChangeEvent<KVPPClassificationDTO> event) {
				// Ticking the selection checkbox does not dirty the batch class, but every record
				// change, including that one, is committed.
				if (event.getProperty() != KVPPClassificationProperties.properties.selected()) {
					presenter.setBatchClassDirtyOnChange();
				}
				commitChanges();					
			}
		});
		pagingToolbar = new PagingToolbar(15, gridView);
	}
	
	@Override
	public Grid<KVPPClassificationDTO> getGrid() {
		return gridView;
	}
	
	@Override
	public void refresh() {
		super.refresh();
	}

	/**
	 * Loads grid with {@link List<KVPPClassificationDTO>}.
	 */
	public void loadGrid() {
		// The presenter's list becomes the grid's in-memory data and is reloaded; the view refresh
		// with false redraws rows without rebuilding headers.
		List<KVPPClassificationDTO> models = presenter.getKVPPClassificationDTOList();
		gridView.setMemoryData(models);
		reloadGrid();
		gridView.getView().refresh(false);
	}

	/**
	 * Add document types for to grid for combo editor.
	 * 
	 * @param documentTypes
	 */
	public void addDocumentTypesToGrid(final Collection<String> documentTypes) {
		// When CollectionUtil reports the collection empty, no combo editor is attached and the
		// document type column keeps its current editor.
		if (!CollectionUtil.isEmpty(documentTypes)) {
			final LabelProvider<String> labelProvider = new LabelProvider<String>() {

				@Override
				public String getLabel(String paramModel) {
					return paramModel;
				}
			};

			final SimpleComboBox<String> comboBox = new SimpleComboBox<String>(labelProvider);
			comboBox.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
			// The collection is copied into a list because the combo's add takes a List.
			final List<String> items = new ArrayList<String>(documentTypes);
			comboBox.add(items);
			// The combo is registered as the editor for the document type column and given fixed
			// ids for itself and its drop-down list.
			gridView.addEditorWidget(KVPPClassificationProperties.properties.documentType(), comboBox);
			WidgetUtil.setID(comboBox, DOCUMENT_TYPES_FIELDS_COMBO);
			comboBox.getListView().setId(DOCUMENT_TYPES_COMBO_DROP_DOWN);
		}
	}

	private void setToolTip(final Element element, final String toolTipHtml) {
		// Null or blank text does nothing and leaves any tooltip already shown; a null cell
		// element hides the tooltip.
		if (toolTipHtml != null && !toolTipHtml.trim().isEmpty()) {
			ToolTip toolTip = gridView.getToolTip();
			toolTip.setWidth(WIDTH_350_PX);
			toolTip.addStyleName("break-word");
			toolTip.addStyleName("toolTipBGStyle");
			if (null != element) {
				ToolTipConfig config = new ToolTipConfig();
				// The text is passed through HTMLDomUtil before it becomes the tooltip body HTML;
				// the tooltip is placed 5 px right of and 40 px below the cell's top-left corner.
				config.setBodyHtml(HTMLDomUtil.makeTextHTMLParsable(toolTipHtml));
				toolTip.update(config);
				toolTip.showAt(element.getAbsoluteLeft() + 5, element.getAbsoluteTop() + 40);
			} else {
				toolTip.hide();
			}
		}
	}

	public List<KVPPClassificationDTO> getSelectedModels() {
		return gridView.getSelectedModels();
	}

	public KVPPClassificationDTO getCurrentSelectedModel() {
		return gridView.getCurrentSelectedModel();
	}

	/**
	 * Add item in Grid.
	 * 
	 * @param item {@link KVPPClassificationDTO}
	 */
	public boolean addItemInGrid(final KVPPClassificationDTO item) {
		return gridView.addNewItemInGrid(item, true);
	}

	/**
	 * Remove Items from grid.
	 * 
	 * @param removedItems {@link List<KVPPClassificationDTO>}
	 */
	public void removeItemsFromGrid(final List<KVPPClassificationDTO> removedItems) {
		gridView.removeItemsFromGrid(removedItems);
	}

	/**
	 * Reload grid.
	 */
	public void reloadGrid() {
		WidgetUtil.reLoadGrid(this.gridView);
	}

	/**
	 * Check if Grid is validated.
	 * 
	 * @return true if Grid is validated, false otherwise
	 */
	public boolean isGridValidated() {
		return gridView.isGridValidated();
	}
	
	/**
	 * Commiting changes done on grid view gridStore.
	 */
	public void commitChanges() {
		// Accepts pending record changes in the store, so the edited values become the records'
		// values and are no longer tracked as changes.
		gridView.getStore().commitChanges();
	}

	public KVPPClassificationDTO getCurrentSelectedModal() {
		return gridView.getCurrentSeletedModel();
	}
}
