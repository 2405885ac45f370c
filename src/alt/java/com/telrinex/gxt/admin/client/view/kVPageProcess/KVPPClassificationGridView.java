/*
 * Builds the inline editable grid of page process classification rows and its paging toolbar.
 * initialize() creates the grid with its edit rules, validators, hover tooltips and store
 * listener, and the constructor then binds the UI and wires the toolbar to the grid's loader. Rows
 * come from the presenter through loadGrid(). Edits and record changes are committed to the store
 * at once and reported to the presenter, which marks the batch class dirty. The document type
 * combo editor is attached separately by addDocumentTypesToGrid().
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

/**
 * 
 * This view class is responsible for defining UI for the KV page process classification grid.
 * 
 */
public class KVPPClassificationGridView extends BatchClassInlineView<KVPPClassificationGridPresenter> implements HasResizableGrid {

    /**
     * Tooltip width handed to setWidth in setToolTip.
     */
    private static final String WIDTH_350_PX = "350";

    private static final String GRID_VIEW = "gridView";

    private static final String GRID_VIEW_MAIN_PANEL = "gridViewMainPanel";

    private static final String DOCUMENT_TYPES_COMBO_DROP_DOWN = "documentTypesCombo-drop-down";

    private static final String DOCUMENT_TYPES_FIELDS_COMBO = "documentTypesCombo";

    private static final Binder binder = GWT.create(Binder.class);

    @UiField
    protected VerticalPanel viewContainer;

    /**
     * Provided field: UiBinder does not create it, so initialize() must have assigned it before
     * createAndBindUi runs.
     */
    @UiField(provided = true)
    protected BatchClassManagementGrid<KVPPClassificationDTO> gridView;

    @UiField(provided = true)
    protected PagingToolbar pagingToolbar;

    /**
     * Constructor of the class.
     */
    public KVPPClassificationGridView() {
        // gridView and pagingToolbar are provided fields, so both must already be non-null here or
        // binding cannot use them.
        initWidget(binder.createAndBindUi(this));
        viewContainer.addStyleName(GRID_VIEW_MAIN_PANEL);
        gridView.addStyleName(GRID_VIEW);
        // The toolbar drives the grid's own pagination loader, so paging actions reload the same
        // data the grid shows.
        final PagingLoader<FilterPagingLoadConfig, PagingLoadResult<KVPPClassificationDTO>> pagingLoader = gridView
                .getPaginationLoader();
        pagingToolbar.bind(pagingLoader);
        pagingToolbar.setRefreshButtonToolTip(LocaleConstants.GRID_REFRESH_TOOL_TIP_TEXT);
    }

    @Override
    public void initialize() {
        // Anonymous subclass that adds this view's editing rules on top of the shared management
        // grid.
        gridView = new BatchClassManagementGrid<KVPPClassificationDTO>(PropertyAccessModel.KV_PAGE_PROCESS_CLASSIFICATION) {
            @Override
            protected void onGridLoad() {
                super.onGridLoad();
            }

            @Override
            public void beforeStartEditing(final BeforeStartEditEvent<KVPPClassificationDTO> event) {
                super.beforeStartEditing(event);
                // The selected row stands for the row about to be edited.
                final KVPPClassificationDTO selected = event.getSource().getEditableGrid().getSelectionModel().getSelectedItem();

                // Prevents edit of existing entries.
                if (null != selected && !selected.isNew()) {
                    // Only rows still flagged as new can be edited. A row that was already saved
                    // keeps its values.
                    event.setCancelled(true);
                }
            }

            @Override
            public void completeEditing(final CompleteEditEvent<KVPPClassificationDTO> event) {
                super.completeEditing(event);
                // The store is committed first, then the presenter marks the batch class dirty, so
                // the grid is refreshed with committed values.
                KVPPClassificationGridView.this.commitChanges();
                KVPPClassificationGridView.this.presenter.setBatchClassDirtyOnChange();
                refreshBCMGrid(false);
            }

            @Override
            protected String getColStyle(final KVPPClassificationDTO model, final ValueProvider<? super KVPPClassificationDTO, ?> valueProvider,
                    final int column) {
                return super.getColStyle(model, valueProvider, column);
            }
        };

        // Id property provider for grid.
        gridView.setIdProvider(KVPPClassificationProperties.properties.documentType());

        // Rows are keyed by document type, and the same column gets the empty and unique
        // validators below.
        gridView.addSelectAllFunctionality(KVPPClassificationProperties.properties.selected());

        gridView.addDirtyCellValueProvider(KVPPClassificationProperties.properties.multiPageDocument());

        gridView.addValidators(KVPPClassificationProperties.properties.documentType(), new EmptyValueValidator<KVPPClassificationDTO>());
        gridView.addValidators(KVPPClassificationProperties.properties.documentType(), new KVPPUniqueValueValidator<KVPPClassificationDTO>());

        // Shows the first and last page rules as tool tips when hovering over their cells.
        addDomHandler(new MouseMoveHandler() {
            public void onMouseMove(final MouseMoveEvent event) {
                NativeEvent nativeEvent = event.getNativeEvent();
                if (Element.is(nativeEvent.getEventTarget())) {
                    // The cell index picks the tooltip text. For example, a pointer over column 2
                    // of row 4 shows row 4's first page rules, and column 3 shows its last page
                    // rules.
                    int cellIndex = gridView.getView().findCellIndex(Element.as(nativeEvent.getEventTarget()), null);
                    int rowIndex = gridView.getView().findRowIndex(Element.as(nativeEvent.getEventTarget()));
                    KVPPClassificationDTO model = gridView.getStore().get(rowIndex);
                    // A null model means no row is under the pointer, so no tooltip is shown.
                    if (null != model) {
                        Element element = gridView.getView().getCell(rowIndex, cellIndex);
                        if (cellIndex == 2) {
                            String toolTipText = model.getKvppFirstPageRuleDTOsValue();
                            setToolTip(element, toolTipText);
                        } else if (cellIndex == 3) {
                            String toolTipText = model.getKvppLastPageRuleDTOsValue();
                            setToolTip(element, toolTipText);
                        }
                    }
                }
            }
        }, MouseMoveEvent.getType());

        // Every record change is committed at once. Only changes to a property other than the
        // selection checkbox mark the batch class dirty, so ticking rows does not count as an
        // edit.
        gridView.getStore().addStoreRecordChangeHandler(new StoreRecordChangeEvent.StoreRecordChangeHandler<KVPPClassificationDTO>() {

            public void onRecordChange(final StoreRecordChangeEvent<KVPPClassificationDTO> event) {
                if (event.getProperty() != KVPPClassificationProperties.properties.selected()) {
                    presenter.setBatchClassDirtyOnChange();
                }
                commitChanges();
            }
        });

        // The toolbar is built here instead of in UiBinder because it needs the grid instance.
        pagingToolbar = new PagingToolbar(15, gridView);
    }

    /**
     * @return Grid<T>.
     */
    @Override
    public Grid<KVPPClassificationDTO> getGrid() {
        return gridView;
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    /**
     * Reloads grid data, so as to replicate updates to the UI.
     */
    public void loadGrid() {
        List<KVPPClassificationDTO> kvppClassificationDTOList = this.presenter.getKVPPClassificationDTOList();
        this.gridView.setMemoryData(kvppClassificationDTOList);
        reloadGrid();
        this.gridView.getView().refresh(false);
    }

    /**
     * Registers a combo box as the editor for the document type column. An empty collection adds
     * no editor.
     */
    public void addDocumentTypesToGrid(final Collection<String> documentTypes) {
        if (!CollectionUtil.isEmpty(documentTypes)) {
            // Identity labels, so each document type string is shown as it is.
            LabelProvider<String> labelProvider = new LabelProvider<String>() {
                @Override
                public String getLabel(final String value) {
                    return value;
                }
            };

            SimpleComboBox combo = new SimpleComboBox<String>(labelProvider);
            // TriggerAction.ALL makes the trigger list every document type, not just those
            // matching the typed text.
            combo.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
            List<String> items = new ArrayList<String>(documentTypes);
            combo.add(items);
            gridView.addEditorWidget(KVPPClassificationProperties.properties.documentType(), combo);
            // The IDs are set only after the combo is registered as the editor.
            WidgetUtil.setID(combo, DOCUMENT_TYPES_FIELDS_COMBO);
            combo.getListView().setId(DOCUMENT_TYPES_COMBO_DROP_DOWN);
        }
    }

    /**
     * Blank or null text leaves the current tooltip as it is. Non-blank text updates the grid's
     * shared tooltip and shows it just offset from the cell, 5px right and 40px down. A null cell
     * hides the tooltip.
     */
    private void setToolTip(Element element, String toolTipText) {

        if (toolTipText != null && !toolTipText.trim().isEmpty()) {
            ToolTip toolTip = gridView.getToolTip();
            toolTip.setWidth(WIDTH_350_PX);
            toolTip.addStyleName("break-word");
            toolTip.addStyleName("toolTipBGStyle");
            if (null != element) {
                ToolTipConfig toolTipConfig = new ToolTipConfig();
                // The rule text is passed through makeTextHTMLParsable before it is used as the
                // tooltip body.
                toolTipConfig.setBody(HTMLDomUtil.makeTextHTMLParsable(toolTipText));
                toolTip.update(toolTipConfig);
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

    public boolean addItemInGrid(final KVPPClassificationDTO model) {
        // The true flag is passed on to the grid's addNewItemInGrid together with the new row.
        return gridView.addNewItemInGrid(model, true);
    }

    public void removeItemsFromGrid(final List<KVPPClassificationDTO> models) {
        gridView.removeItemsFromGrid(models);
    }

    public void reloadGrid() {
        WidgetUtil.reLoadGrid(gridView);
    }

    public boolean isGridValidated() {
        return gridView.isGridValidated();
    }

    public void commitChanges() {
        // Commits all pending record changes in the grid store. Both edit completion and the
        // record change listener call this.
        gridView.getStore().commitChanges();
    }

    public KVPPClassificationDTO getCurrentSelectedModal() {
        return gridView.getCurrentSeletedModel();
    }

    public void deSelectAllModels() {
        gridView.deSelectModels();
    }

    interface Binder extends UiBinder<Widget, KVPPClassificationGridView> {
    }
}
