package com.telrinex.gxt.admin.client.view.restApiLookup.mapping;

import static com.telrinex.gxt.core.client.constant.PropertyAccessModel.REST_API_REQUEST_PARAM;
import static com.telrinex.gxt.core.shared.dto.propertyAccessors.RestAPIRequestParamProperties.INSTANCE;

import com.telrinex.dcma.shared.util.RestAPILookupUtil;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController.BatchClassManagementEventBus;
import com.telrinex.gxt.admin.client.event.DialogWindowResizeEvent;
import com.telrinex.gxt.admin.client.event.RestAPILookupApplyMappingDirtyEvent;
import com.telrinex.gxt.admin.client.presenter.restApiLookup.mapping.RestAPILookupParamGridPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.Grid;
import com.telrinex.gxt.core.client.ui.widget.HasResizableGrid;
import com.telrinex.gxt.core.client.ui.widget.Message;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.client.validator.EmptyValueValidator;
import com.telrinex.gxt.core.client.validator.UniqueValueValidator;
import com.telrinex.gxt.core.shared.dto.RestAPILookupRequestParamDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.RestAPIRequestParamProperties.RequestParamPropertiesValueProvider.RequestParamFieldNameValueProvider;
import com.google.gwt.cell.client.Cell.Context;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.cell.core.client.TextButtonCell;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell.TriggerAction;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.widget.core.client.event.BeforeQueryEvent;
import com.sencha.gxt.widget.core.client.event.BeforeQueryEvent.BeforeQueryHandler;
import com.sencha.gxt.widget.core.client.event.BeforeStartEditEvent;
import com.sencha.gxt.widget.core.client.event.CompleteEditEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.form.StringComboBox;
import com.sencha.gxt.widget.core.client.grid.Grid.GridCell;

import java.util.List;

/**
 * This class gives DCMA user the option to add, delete and edit Parameters from UI. <br>
 * Following feature are supported:<br>
 * 1. User can add Request param details 			<br>
 * 2. User can delete any row        				<br>
 * 3. User can edit any field and update the grid	   
 */
public class RestAPILookupParamGridView extends BatchClassInlineView<RestAPILookupParamGridPresenter> implements HasResizableGrid {
	
//	A query consisting only of the $ sign is treated as an empty query in the field name combo box.
	private static final String DOLLAR = "$";
	interface Binder extends UiBinder<Widget, RestAPILookupParamGridView> {}
	private static final Binder binder = GWT.create(Binder.class);
	/**
	 * Key value grid for Request Parameters add and delete rows
	 */
@UiField(provided = true)
	protected Grid<RestAPILookupRequestParamDTO> restParamKeyValueGrid;
@UiField 
	protected VerticalPanel gridViewMainPanel;
	
	/**
	 * Cell ComboBox for field names
	 */
	private final StringComboBox fieldNamesCombo;
	/**
	 * List of IndexField Names
	 */
	private List<String> listOfIndexFieldNames;

	/**
	 * restParamKeyValueGrid is a provided UiField, so initialize() must already have built it when
	 * createAndBindUi runs. All grid setup below must come after the binding, because
	 * gridViewMainPanel only exists once binding is done.
	 */
	public RestAPILookupParamGridView() {
		this.fieldNamesCombo = new StringComboBox();
		fieldNamesCombo.setTriggerAction(TriggerAction.ALL);
		fieldNamesCombo.setEditable(true);
		// allows adding field name not available in the list to the cell value
		fieldNamesCombo.setForceSelection(false);
		initWidget(binder.createAndBindUi(this));
		gridViewMainPanel.addStyleName("restAPIGridPanel");
		restParamKeyValueGrid.addStyleName("gridView");
		restParamKeyValueGrid.addStyleName("restAPIGridView");
		// The field name column is edited through the shared combo box. Free text is allowed
		// because force selection is off.
		restParamKeyValueGrid.addEditor(RequestParamFieldNameValueProvider.getInstance(), fieldNamesCombo);
		// Field name and param key must be non-empty, and param key must also be unique across
		// rows. The trailing "+" row is exempt from both checks.
		restParamKeyValueGrid.addValidators(RequestParamFieldNameValueProvider.getInstance(), getEmptyValueValidator());
		restParamKeyValueGrid.addValidators(INSTANCE.paramKey(), getEmptyValueValidator());
		restParamKeyValueGrid.addValidators(INSTANCE.paramKey(), getUniqueValueValidator());
		restParamKeyValueGrid.getView().setStripeRows(false);
		restParamKeyValueGrid.setFirstRowSelectedOnLoad(true);
		setWidgetIDs();	
		addColumnEditor();
		addSelectionHandler();
	}
	/**
	 * Overrides UniqueValueValidator to allow the validation for the last row containing button cell and not requiring any validation
	 * @return the unique value validator
	 */
	private UniqueValueValidator<RestAPILookupRequestParamDTO, String> getUniqueValueValidator() {
		// The row whose button value is "+" is the add row at the end of the grid. It holds no
		// data, so it always passes; every other row, including a null model, goes to the normal
		// uniqueness check.
		return new UniqueValueValidator<RestAPILookupRequestParamDTO, String>() {

			@Override
			public boolean validate(List<RestAPILookupRequestParamDTO> models, RestAPILookupRequestParamDTO model,
					ValueProvider<RestAPILookupRequestParamDTO, ?> valueProvider) {
				boolean valid = false;
				if(null!=model && "+".equals(model.getButtonVal())){
					valid = true; 
				} else {
					valid= super.validate(models, model, valueProvider);	
				}
				return valid;
			}
		};
	}
	/**
	 * Overrides EmptyValueValidator to allow the validation for the last row containing button cell and not requiring any validation
	 * @return the empty value validator
	 */
	private EmptyValueValidator<RestAPILookupRequestParamDTO> getEmptyValueValidator() {
		// Same exemption as the unique validator. The "+" row always passes; everything else gets
		// the normal empty check.
		return new EmptyValueValidator<RestAPILookupRequestParamDTO>() {

			@Override
			public boolean validate(final List<RestAPILookupRequestParamDTO> models, final RestAPILookupRequestParamDTO model,
					final ValueProvider<RestAPILookupRequestParamDTO, ?> valueProvider) {
				boolean valid = false; 
				if(null!=model && "+".equals(model.getButtonVal())){
					valid = true; 
				} else{
					valid =  super.validate(models, model, valueProvider);
				}
				return valid;
			}
		};
	}
	/**
	 * Adds selection handlers for combo box
	 */
	private void addSelectionHandler() {
		fieldNamesCombo.addSelectionHandler(new SelectionHandler<String>() {
			
			public void onSelection(final SelectionEvent<String> selectionEvent) {
				// The chosen name is encoded before it is stored. The combo, the selected row's
				// param value and the store all get the same encoded string. The store is
				// committed and the row refreshed so the grid shows it at once. A row must be
				// selected when this fires.
				String encodedParam = RestAPILookupUtil.getEncodedRestAPIParam(selectionEvent.getSelectedItem());
				fieldNamesCombo.setValue(encodedParam);
				fieldNamesCombo.setText(encodedParam);
				restParamKeyValueGrid.getCurrentSelectedModel().setParamValue(encodedParam);
				restParamKeyValueGrid.getStore().commitChanges();
				restParamKeyValueGrid.refreshRow(restParamKeyValueGrid.getCurrentSelectedCell().getRow()); 
			}
		});
		fieldNamesCombo.addBeforeQueryHandler(new BeforeQueryHandler<String>() {

			public void onBeforeQuery(final BeforeQueryEvent<String> queryEvent) {
				String query = queryEvent.getQuery();
				// The query is rewritten before the combo filters its list. A lone "$" then
				// behaves like an empty query instead of filtering by it.
				if(null!=query && query.equals(DOLLAR)){
					queryEvent.setQuery("");
				} 
			}
		});

	}
	/**
	 * Adds value to combo box and configures logic for adding and removing a request parameter row
	 */
	private void addColumnEditor() {
		// A button value of "+" marks the add row; any other value, such as the en dash, marks a
		// delete button.
		final TextButtonCell buttonCell = new TextButtonCell();
		this.restParamKeyValueGrid.setCell(INSTANCE.buttonVal(), buttonCell,"barcodeButtonStyle");
		buttonCell.addSelectHandler(new SelectHandler() {
			
			@Override
			public void onSelect(final SelectEvent event) {
				Context context = event.getContext();
				int index = context.getIndex();
				RestAPILookupRequestParamDTO requestParam = restParamKeyValueGrid.getStore().get(index);
				// Adding only happens when the whole grid validates. The add row turns into a
				// normal row with a delete button and is committed, and a fresh default add row is
				// appended. The dialog is then asked to resize for the extra row.
				if(requestParam.getButtonVal().equals("+")){
					if(restParamKeyValueGrid.isGridValidated()){
						requestParam.setButtonVal("\u2013"); 
						restParamKeyValueGrid.getStore().commitChanges();
						WidgetUtil.reLoadGrid(restParamKeyValueGrid);
						restParamKeyValueGrid.getStore().add(presenter.getDefaultRequestParam());
						BatchClassManagementEventBus.fireEvent(new DialogWindowResizeEvent());
					}
				}else {
					presenter.deleteItemsFromGrid(requestParam);
				}	
			}
		});
	}
	/**
	 * Sets widget id's for all the widgets
	 */
	private void setWidgetIDs(){
		WidgetUtil.setID(restParamKeyValueGrid, "advKVOutputDataGrid");
	}
	@Override
	public void initialize() {
		// Editing a cell of the add row promotes it just like pressing "+". If any row fails
		// validation, the edit is cancelled and an error is shown.
		restParamKeyValueGrid = new Grid<RestAPILookupRequestParamDTO>(REST_API_REQUEST_PARAM){
			/* (non-Javadoc)
			 * @see com.telrinex.gxt.core.client.ui.widget.Grid#completeEditing(com.sencha.gxt.widget.core.client.event.CompleteEditEvent)
			 */
			@Override
			public void completeEditing(final CompleteEditEvent<RestAPILookupRequestParamDTO> event) {
				super.completeEditing(event);
				// After each edit, changes are committed and the grid reloaded. The mapping is
				// then flagged dirty so it has to be applied again.
				restParamKeyValueGrid.getStore().commitChanges();
				WidgetUtil.reLoadGrid(restParamKeyValueGrid);
				BatchClassManagementEventBus.fireEvent(new RestAPILookupApplyMappingDirtyEvent(true));
			}
			/* (non-Javadoc)
			 * @see com.telrinex.gxt.core.client.ui.widget.Grid#beforeStartEditing(com.sencha.gxt.widget.core.client.event.BeforeStartEditEvent)
			 */
			@Override
			public void beforeStartEditing(final BeforeStartEditEvent<RestAPILookupRequestParamDTO> event) {
				super.beforeStartEditing(event);
				if (currentSelectedModel != null && "+".equals(currentSelectedModel.getButtonVal())) {
					if (isGridValidated()) {
						currentSelectedModel.setButtonVal("\u2013");
						// The cell is saved before the reload so editing can resume on the same
						// cell afterwards.
						GridCell cell = getCurrentSelectedCell();
						restParamKeyValueGrid.getStore().commitChanges();
						WidgetUtil.reLoadGrid(restParamKeyValueGrid);
						// restart editing of the same cell after the grid reload
						startEditing(cell);
						getStore().add(presenter.getDefaultRequestParam());
						BatchClassManagementEventBus.fireEvent(new DialogWindowResizeEvent());
					} else {
						event.setCancelled(true);
						Message.display(LocaleDictionary.getConstantValue("Error"),
								LocaleDictionary.getMessageValue("error_validate_all_column_fields"));
					}
				}
			}
		};
		// All rows, including the add row, stay on one page.
		restParamKeyValueGrid.setHasPagination(Boolean.FALSE);
	}
	@Override
	protected void onLoad() {
		super.onLoad();
		// The grid is editable only when the presenter is not global.
		showReferencedView(!presenter.isGlobal());
	}
	/**
	 * Enables or disables the grid.
	 * 
	 * @param enabled boolean enabled property to set.
	 */
	private void showReferencedView(final boolean enabled){
		restParamKeyValueGrid.setEnabled(enabled);
	}
	public void reloadGrid(){
		WidgetUtil.reLoadGrid(restParamKeyValueGrid);
	}
	/**
	 * Populates and reloads grid with given list of {@link RestAPILookupRequestParamDTO} List.
	 * 
	 * @param params list of {@link RestAPILookupRequestParamDTO}
	 */
	public void setDataAndReloadGrid(final List<RestAPILookupRequestParamDTO> params){
		restParamKeyValueGrid.setMemoryData(params);
		reloadGrid();
	}
	/**
	 * @return boolean true if the grid is validated & false otherwise.
	 */
	public boolean isValid() {
		return restParamKeyValueGrid.isGridValidated();
	}
	/**
	 * Replaces the combo's choices with the current index field list. Call
	 * setListOfIndexFieldNames first.
	 */
	public void setFieldTypes() {
		if (this.fieldNamesCombo != null) {
			this.fieldNamesCombo.getStore().clear();
			this.fieldNamesCombo.getStore().addAll(getListOfIndexFieldNames());
		}
	}
	@Override
	public Grid<RestAPILookupRequestParamDTO> getGrid() {
		return restParamKeyValueGrid;
	}
	public void clear() {
		restParamKeyValueGrid.getStore().clear();
	}
	public void setListOfIndexFieldNames(final List<String> fieldNames) {
		this.listOfIndexFieldNames = fieldNames;
	}
	public List<String> getListOfIndexFieldNames() {
		return listOfIndexFieldNames;
	}
	/**
	 * Adds only non-deleted mappings to grid.
	 * 
	 * @param mappings {@link List} of {@link RestAPILookupRequestParamDTO}
	 */
	public void addNonDeletedMappingsToGrid(final List<RestAPILookupRequestParamDTO> mappings) {
		// Rows flagged as deleted are skipped. The store is committed so added rows are not left
		// as pending changes.
		for (RestAPILookupRequestParamDTO mapping : mappings) {
			if (!mapping.isDeleted()) {
				restParamKeyValueGrid.getStore().add(mapping);
			}
		}
		getGrid().getStore().commitChanges();
	}
}
