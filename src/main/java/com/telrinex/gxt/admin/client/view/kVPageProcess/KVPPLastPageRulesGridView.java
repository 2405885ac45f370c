/*
 * Shows the last-page rules of the key-value page process in an editable grid with no pagination,
 * identifying each row by its rule expression. The grid field is provided to UiBinder, so
 * initialize() must build it before the constructor binds the template and styles it. loadGrid
 * fetches the rules from the presenter, stores them in memory and redraws the view, while the
 * selection, add and remove methods delegate to the grid. Edits and record changes are committed
 * immediately, and each one except a selection toggle marks the batch class dirty via the
 * presenter.
 */
package com.telrinex.gxt.admin.client.view.kVPageProcess;

import com.telrinex.gxt.admin.client.presenter.kVPageProcess.KVPPLastPageRulesGridPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.widget.BatchClassManagementGrid;
import com.telrinex.gxt.core.client.constant.PropertyAccessModel;
import com.telrinex.gxt.core.client.ui.widget.Grid;
import com.telrinex.gxt.core.client.ui.widget.HasResizableGrid;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.shared.dto.KVPPLastPageRulesDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.KVPPLastPageRuleProperties;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.event.StoreRecordChangeEvent;
import com.sencha.gxt.widget.core.client.event.CompleteEditEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * View class for KVPP last page rules grid view.
 * 
 */
public class KVPPLastPageRulesGridView extends BatchClassInlineView<KVPPLastPageRulesGridPresenter> implements HasResizableGrid {
	
	private static final String STYLE_KVPP_PAGE_TYPE_GRID_VIEW = "kvppPageTypeGridView";
	private static final String STYLE_GRID_VIEW = "gridView";
	private static final String GRID_VIEW_MAIN_PANEL = "gridViewMainPanel";
	private static final String KVPP_GRID_VIEW_CONTAINER = "kvppGridViewContainer";

	/**
	 * Constant for the UiBinder.
	 */
	private static final Binder binder = GWT.create(Binder.class);

	/**
	 * Field for the view container.
	 */
	@UiField
	protected VerticalPanel viewContainer;

	/**
	 * Field for the rules grid.
	 */
	@UiField(provided = true)
	protected BatchClassManagementGrid<KVPPLastPageRulesDTO> gridView;

	/**
	 * Constructor.
	 */
	public KVPPLastPageRulesGridView() {
		// This binding relies on gridView already being built by initialize(), because a provided
		// field is not created by UiBinder.
		initWidget(binder.createAndBindUi(this));
		viewContainer.addStyleName(GRID_VIEW_MAIN_PANEL);
		viewContainer.addStyleName(KVPP_GRID_VIEW_CONTAINER);
		gridView.addStyleName(STYLE_GRID_VIEW);
		gridView.addStyleName(STYLE_KVPP_PAGE_TYPE_GRID_VIEW);
		// Pagination is disabled, so all loaded rules appear on one page.
		gridView.setHasPagination(false);
	}

	/**
	 * Interface which allows us to bind the KVPPLastPageRulesGridView internal UI elements with this class.
	 * 
	 */
	interface Binder extends UiBinder<Widget, KVPPLastPageRulesGridView> {
		// ui binder interface
	}

	@Override
	public void initialize() {
		// A new grid replaces any earlier one on each call, and the id provider, select-all column
		// and store handler set below belong to this instance.
		gridView = new BatchClassManagementGrid<KVPPLastPageRulesDTO>(PropertyAccessModel.KV_PAGE_PROCESS_RULES_LAST_PAGE) {

			@Override
			protected void onGridLoad() {
				super.onGridLoad();
			}

			@Override
			public void completeEditing(CompleteEditEvent<KVPPLastPageRulesDTO> event) {
				super.completeEditing(event);
				// Committing first writes the finished edit into the model, and then the batch
				// class is marked dirty and the grid refreshed.
				KVPPLastPageRulesGridView.this.commitChanges();
				KVPPLastPageRulesGridView.this.presenter.setBatchClassDirtyOnChange();
				refreshBCMGrid(false);
			}

			@Override
			protected String getColStyle(KVPPLastPageRulesDTO model, ValueProvider<? super KVPPLastPageRulesDTO, ?> valueProvider,
					int columnIndex) {
				String style = super.getColStyle(model, valueProvider, columnIndex);
				// Only cells of the enabled column receive enableStyle or disableStyle, chosen by
				// the rule's current flag and put ahead of the base grid's style.
				if (valueProvider == KVPPLastPageRuleProperties.properties.enabled()) {
					if (model.isEnabled()) {
						style = StringUtil.concatenate(new String[] {"enableStyle ", style});
					} else {
						style = StringUtil.concatenate(new String[] {"disableStyle ", style});
					}
				}
				return style;
			}
		};
		// The rule expression serves as the row identifier.
		gridView.setIdProvider(KVPPLastPageRuleProperties.properties.ruleExpression());
		gridView.addSelectAllFunctionality(KVPPLastPageRuleProperties.properties.selected());
		gridView.addDirtyCellValueProvider(KVPPLastPageRuleProperties.properties.enabled());
		gridView.getStore().addStoreRecordChangeHandler(new StoreRecordChangeEvent.StoreRecordChangeHandler<KVPPLastPageRulesDTO>() {

			public void onRecordChange(StoreRecordChangeEvent<KVPPLastPageRulesDTO> event) {
				// Selecting or clearing a row's checkbox is not counted as a change to the batch
				// class, but every other property change is. Either way the record is committed
				// right away.
				if (event.getProperty() != KVPPLastPageRuleProperties.properties.selected()) {
					presenter.setBatchClassDirtyOnChange();
				}
				commitChanges();
			}
		});
	}

	@Override
	public Grid<KVPPLastPageRulesDTO> getGrid() {
		return gridView;
	}

	public List<KVPPLastPageRulesDTO> getSelectedKVPageProcessClassification() {
		return gridView.getSelectedModels();
	}

	public void loadGrid() {
		// The rules are loaded as memory data, then the grid is reloaded and the view refreshed so
		// the rows show.
		List<KVPPLastPageRulesDTO> rules = presenter.getKVPPLastPageRules();
		gridView.setMemoryData(rules);
		reloadGrid();
		gridView.getView().refresh(false);
	}
	
	public List<KVPPLastPageRulesDTO> getSelectedModels() {
		return gridView.getSelectedModels();
	}
	
	public KVPPLastPageRulesDTO getCurrentSelectedModel() {
		return gridView.getCurrentSelectedModel();
	}
	
	public boolean addItemInGrid(final KVPPLastPageRulesDTO model) {
		return gridView.addNewItemInGrid(model, true);
	}
	
	public void removeItemFromGrid(final KVPPLastPageRulesDTO model) {
		// A null model is skipped. A real one is placed in a single-element list because the grid
		// removes items in bulk.
		if (model != null) {
			List<KVPPLastPageRulesDTO> models = new ArrayList<KVPPLastPageRulesDTO>();
			models.add(model);
			gridView.removeItemsFromGrid(models);
		}
	}
	
	public void removeItemsFromGrid(final List<KVPPLastPageRulesDTO> models) {
		gridView.removeItemsFromGrid(models);
	}

	public void reloadGrid() {
		WidgetUtil.reLoadGrid(gridView);
	}
	
	public boolean isGridValidated() {
		return gridView.isGridValidated();
	}

	public void commitChanges() {
		// The GXT store commit applies all pending record changes to their models, leaving nothing
		// modified in the store.
		gridView.getStore().commitChanges();
	}
}
