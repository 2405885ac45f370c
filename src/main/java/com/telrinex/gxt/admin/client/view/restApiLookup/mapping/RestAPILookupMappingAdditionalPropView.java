/*
 * Shows an editable grid of REST API lookup field mappings whose trailing row, marked "+" in its
 * button column, serves as an entry row. Clicking that button or starting to edit that row first
 * checks that the grid validates. If it does, the row's button turns to a dash, the store commits,
 * and a fresh default mapping from the presenter is appended as the new entry row. The field name
 * combo is refilled with the index field names not yet used by any row. Edits fire a dirty event
 * and added rows fire a resize event on the controller's event bus.
 */
package com.telrinex.gxt.admin.client.view.restApiLookup.mapping;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.DialogWindowResizeEvent;
import com.telrinex.gxt.admin.client.event.RestAPILookupApplyMappingDirtyEvent;
import com.telrinex.gxt.admin.client.presenter.restApiLookup.mapping.RestAPILookupMappingAdditionalPropPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.core.client.constant.PropertyAccessModel;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.ExternalDialogApp;
import com.telrinex.gxt.core.client.ui.widget.Grid;
import com.telrinex.gxt.core.client.ui.widget.HasResizableGrid;
import com.telrinex.gxt.core.client.ui.widget.Message;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.client.validator.EmptyValueValidator;
import com.telrinex.gxt.core.client.validator.UniqueValueValidator;
import com.telrinex.gxt.core.shared.dto.RestAPILookupFieldMappingDTO;
import com.telrinex.gxt.core.shared.dto.RestAPILookupGroupDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.RestAPILookupMappingProperties;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.cell.core.client.TextButtonCell;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.widget.core.client.event.BeforeShowEvent;
import com.sencha.gxt.widget.core.client.event.BeforeStartEditEvent;
import com.sencha.gxt.widget.core.client.event.CompleteEditEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.StringComboBox;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is a view for global mapping view group field table of Rest API Plugin.
 * 
 */

public class RestAPILookupMappingAdditionalPropView extends BatchClassInlineView<RestAPILookupMappingAdditionalPropPresenter> implements
		HasResizableGrid {

	/**
	 * Used by openDialogWindow both to size the help dialogs and to centre them.
	 */
	private static final int DIALOG_WINDOW_HEIGHT = 400;

	private static final int DIALOG_WINDOW_WIDTH = 650;

	private static final String HELP_CONFIDENCE_HTML = "/dcma/help/bm/helpTextConfidence.html";

	private static final String HELP_VALUE_HTML = "/dcma/help/bm/helpTextValue.html";

	/**
	 * Resolved once when the class loads; both help dialogs share this heading.
	 */
	private static final String HELP_POPUP_TITLE = LocaleDictionary.getConstantValue("index_field_mapping_help");

	@UiField
	protected VerticalPanel additionalParamsContainer;

	/**
	 * Not bound by the template: initialize() builds it through getIndexFieldGrid, and it must
	 * already exist when the constructor body configures it and adds it to
	 * additionalParamsContainer.
	 */
	protected Grid<RestAPILookupFieldMappingDTO> indexFieldMappingGrid;

	private RestAPILookupGroupDTO selectedRestApiLookupGroupDTO;

	/**
	 * Non-editable, so the field name column only takes values that setFieldTypes has put into its
	 * store.
	 */
	private final StringComboBox fieldNamesCombo;

	/**
	 * Source list for the combo; setFieldTypes reads it each time the combo is about to show or a
	 * row is added.
	 */
	private List<String> listOfIndexFieldNames;

	private ExternalDialogApp valueHelpDialogWindow;

	private ExternalDialogApp confidenceHelpDialogWindow;

	interface Binder extends UiBinder<Widget, RestAPILookupMappingAdditionalPropView> {
	}

	private static final Binder binder = GWT.create(Binder.class);

	public RestAPILookupMappingAdditionalPropView() {
		// Binding the template fills additionalParamsContainer, which the grid is added to further
		// down.
		initWidget(binder.createAndBindUi(this));
		fieldNamesCombo = new StringComboBox();
		// TriggerAction.ALL lists every store entry on trigger instead of filtering by the typed
		// text.
		fieldNamesCombo.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		fieldNamesCombo.setEditable(false);
		indexFieldMappingGrid.getStore().commitChanges();
		indexFieldMappingGrid.finishEditing();
		indexFieldMappingGrid.setHasPagination(false);
		// The field name column edits through the combo and must be non-empty and unique, and the
		// mapping path must be non-empty; each of these validators lets the "+" row pass.
		indexFieldMappingGrid.addEditor(RestAPILookupMappingProperties.MappingPropertiesValueProvider.FieldNameValueProvider.getInstance(), fieldNamesCombo);
		indexFieldMappingGrid.addValidators(RestAPILookupMappingProperties.MappingPropertiesValueProvider.FieldNameValueProvider.getInstance(), getEmptyValueValidator());
		indexFieldMappingGrid.addValidators(RestAPILookupMappingProperties.MappingPropertiesValueProvider.FieldNameValueProvider.getInstance(),
				getUniqueValueValidator());
		indexFieldMappingGrid.addValidators(RestAPILookupMappingProperties.INSTANCE.mappingPath(), getEmptyValueValidator());
		// The store keys each row by its field name value.
		indexFieldMappingGrid.setIdProvider(RestAPILookupMappingProperties.MappingPropertiesValueProvider.FieldNameValueProvider.getInstance());
		additionalParamsContainer.add(indexFieldMappingGrid);
		// With auto-commit, store edits are applied to the models at once rather than held as
		// pending records.
		indexFieldMappingGrid.getStore().setAutoCommit(true);
		indexFieldMappingGrid.addStyleName("gridView");
		setupHelpDialogWindow();
		addColumnEditor();
		addBeforeSelectionHandler();
	}

	/**
	 * Both help dialogs are built once here and reused on each open, sharing one title.
	 */
	private void setupHelpDialogWindow() {
		valueHelpDialogWindow = new ExternalDialogApp(HELP_VALUE_HTML);
		confidenceHelpDialogWindow = new ExternalDialogApp(HELP_CONFIDENCE_HTML);
		setDialogWindowDetails(valueHelpDialogWindow, HELP_POPUP_TITLE);
		setDialogWindowDetails(confidenceHelpDialogWindow, HELP_POPUP_TITLE);
		valueHelpDialogWindow.setPreferCookieDimension(true);
		confidenceHelpDialogWindow.setPreferCookieDimension(true);
	}

	private void setDialogWindowDetails(ExternalDialogApp dialog, String title) {
		dialog.setTitle(title);
		dialog.setHeadingText(title);
	}

	@SuppressWarnings("unused")
	private void openValueHelpDialogWindow() {
		openDialogWindow(valueHelpDialogWindow);
	}

	@SuppressWarnings("unused")
	private void openConfidenceHelpDialogWindow() {
		openDialogWindow(confidenceHelpDialogWindow);
	}

	/**
	 * Shows the dialog before sizing and centring it, e.g. in a 1280x800 client area left =
	 * (1280-650)/2 = 315 and top = (800-400)/2 = 200; a client area smaller than the dialog gives
	 * negative offsets.
	 */
	private void openDialogWindow(ExternalDialogApp dialog) {
		dialog.show();
		int dialogWidth = DIALOG_WINDOW_WIDTH;
		int dialogHeight = DIALOG_WINDOW_HEIGHT;
		int left = (Window.getClientWidth() - dialogWidth) / 2;
		int top = (Window.getClientHeight() - dialogHeight) / 2;
		dialog.setHeight(DIALOG_WINDOW_HEIGHT);
		dialog.setWidth(DIALOG_WINDOW_WIDTH);
		dialog.setPosition(left, top);
	}

	/**
	 * Recomputes the combo choices just before each display, so names picked in other rows since
	 * the last opening are left out.
	 */
	private void addBeforeSelectionHandler() {
		fieldNamesCombo.addBeforeShowHandler(new BeforeShowEvent.BeforeShowHandler() {

			@Override
			public void onBeforeShow(BeforeShowEvent event) {
				setFieldTypes();
			}
		});
	}

	/**
	 * Lets the blank "+" entry row pass the emptiness check; a null mapping or any other row goes
	 * to the base validator.
	 */
	private EmptyValueValidator<RestAPILookupFieldMappingDTO> getEmptyValueValidator() {
		return new EmptyValueValidator<RestAPILookupFieldMappingDTO>() {

			@Override
			public boolean validate(List<RestAPILookupFieldMappingDTO> mappings, RestAPILookupFieldMappingDTO mapping,
					ValueProvider<RestAPILookupFieldMappingDTO, ?> valueProvider) {
				boolean valid = false;
				if (null != mapping && "+".equals(mapping.getButtonVal())) {
					valid = true;
				} else {
					valid = super.validate(mappings, mapping, valueProvider);
				}
				return valid;
			}
		};
	}

	/**
	 * Same pattern for uniqueness, so the entry row's value is never compared against the other
	 * rows.
	 */
	private UniqueValueValidator<RestAPILookupFieldMappingDTO, String> getUniqueValueValidator() {
		return new UniqueValueValidator<RestAPILookupFieldMappingDTO, String>() {

			@Override
			public boolean validate(List<RestAPILookupFieldMappingDTO> mappings, RestAPILookupFieldMappingDTO mapping,
					ValueProvider<RestAPILookupFieldMappingDTO, ?> valueProvider) {
				boolean valid = false;
				if (null != mapping && "+".equals(mapping.getButtonVal())) {
					valid = true;
				} else {
					valid = super.validate(mappings, mapping, valueProvider);
				}
				return valid;
			}
		};
	}

	/**
	 * Draws the buttonVal column as text buttons styled barcodeButtonStyle, the class
	 * addNativeClickHandler looks up inside each cell.
	 */
	private void addColumnEditor() {
		TextButtonCell buttonCell = new TextButtonCell();
		indexFieldMappingGrid.setCell(RestAPILookupMappingProperties.INSTANCE.buttonVal(), buttonCell, "barcodeButtonStyle");	
		buttonCell.addSelectHandler(new SelectEvent.SelectHandler() {

			@Override
			public void onSelect(SelectEvent event) {
				// The cell context's row index picks the model from the store; the entry row shows
				// "+" and committed rows show a dash.
				Cell.Context context = event.getContext();
				int index = context.getIndex();
				RestAPILookupFieldMappingDTO model = indexFieldMappingGrid.getStore().get(index);
				if (model.getButtonVal().equals("+")) {
					// Converts only when every row passes validation; otherwise the click does
					// nothing.
					if (indexFieldMappingGrid.isGridValidated()) {
						// The en dash marks the row as committed, so a later click on it takes the
						// delete branch.
						model.setButtonVal("\u2013");
						indexFieldMappingGrid.getStore().commitChanges();
						WidgetUtil.reLoadGrid(indexFieldMappingGrid);
						// After the reload a new default entry row is appended, the combo choices
						// are recomputed, and a resize event lets the enclosing dialog grow for
						// the extra row.
						indexFieldMappingGrid.getStore().add(presenter.getDefaultFieldMapping());
						setFieldTypes();
						BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new DialogWindowResizeEvent());
					}
				} else {
					// Any label other than "+" deletes the row through the presenter.
					presenter.deleteItemsFromGrid(model);
				}
			}
		});
	}

	@Override
	public Grid<RestAPILookupFieldMappingDTO> getGrid() {
		return indexFieldMappingGrid;
	}

	@Override
	protected void onLoad() {
		super.onLoad();
		// Sizes the grid from its current row count, and disables it when the presenter reports a
		// global mapping.
		setPanelSize();
		showReferencedView(!presenter.isGlobal());
		// Waits 500 ms before attaching the native listeners, giving the grid time to render its
		// buttonVal cells.
		Timer timer = new Timer() {

			@Override
			public void run() {
				addNativeClickHandler();
			}
		};
		timer.schedule(500);
	}

	/**
	 * Queries the whole document, not just this view, for cells with data-field=buttonVal and adds
	 * a click listener to each; a click reads the button's text and passes it to the page-level
	 * OpenAdditionalMappingFields when either endsWith check matches.
	 */
	private native void addNativeClickHandler() /*-{
		var fieldDiv = $doc.querySelectorAll("div[data-field=buttonVal]");
		if (fieldDiv != null) {
			for (var i = 0; i < fieldDiv.length; i++) {
				fieldDiv[i].addEventListener('click', function() {
					var fieldVal = this.querySelector('.barcodeButtonStyle');
					var buttonContent = fieldVal.innerText;
					if ('$wnd.telrinex.MappingFieldsForPlugin.InstantiatePlugin'
							.endsWith(buttonContent)
							|| '$wnd.telrinex.MappingFieldsForPlugin.ResetPlugin'
									.endsWith(buttonContent)) {
						$wnd.telrinex.MappingFieldsForPlugin
								.OpenAdditionalMappingFields(buttonContent);
					}
				}, false);
			}
		}
	}-*/;

	/**
	 * 40 px for the header plus 30 px per row, e.g. 3 rows give 40 + 3*30 = 130 px; rows added
	 * later do not change the height unless this runs again.
	 */
	public void setPanelSize() {
		int height = 40 + indexFieldMappingGrid.getStore().size() * 30;
		indexFieldMappingGrid.setHeight(StringUtil.concatenate(height, Style.Unit.PX));
	}

	private void showReferencedView(boolean enabled) {
		indexFieldMappingGrid.setEnabled(enabled);
	}

	@Override
	public void initialize() {
		indexFieldMappingGrid = getIndexFieldGrid();
		super.initialize();
	}

	/**
	 * Also removes the entry row; addNonDeletedMappingsToGrid puts one back.
	 */
	public void clear() {
		indexFieldMappingGrid.getStore().clear();
	}

	private Grid<RestAPILookupFieldMappingDTO> getIndexFieldGrid() {
		// Every completed edit commits the store, reloads the grid and marks the mapping dirty.
		return new Grid<RestAPILookupFieldMappingDTO>(PropertyAccessModel.REST_API_LOOKUP_MAPPING) {

			@Override
			public void completeEditing(CompleteEditEvent<RestAPILookupFieldMappingDTO> event) {
				super.completeEditing(event);
				getStore().commitChanges();
				WidgetUtil.reLoadGrid(this);
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new RestAPILookupApplyMappingDirtyEvent(true));
			}

			@Override
			public void beforeStartEditing(BeforeStartEditEvent<RestAPILookupFieldMappingDTO> event) {
				super.beforeStartEditing(event);
				if (currentSelectedModel != null && "+".equals(currentSelectedModel.getButtonVal())) {
					if (isGridValidated()) {
						currentSelectedModel.setButtonVal("\u2013");
						com.sencha.gxt.widget.core.client.grid.Grid.GridCell cell = getCurrentSelectedCell();
						getStore().commitChanges();
						WidgetUtil.reLoadGrid(this);
						startEditing(cell);
						getStore().add(presenter.getDefaultFieldMapping());
						setFieldTypes();
						BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new DialogWindowResizeEvent());
					} else {
						event.setCancelled(true);
						Message.display(LocaleDictionary.getConstantValue("Error"),
								LocaleDictionary.getMessageValue("error_validate_all_column_fields"));
					}

				}

			}

			@Override
			protected void onUnload() {
				// Clears the grid's current model so beforeStartEditing does not act on a row from
				// before the unload.
				setCurrentModel(null);
			}
		};
	}

	public boolean isValid() {
		return indexFieldMappingGrid.isGridValidated();
	}

	@Override
	protected void onUnload() {
		super.onUnload();
	}

	/**
	 * Offers every index field name not already used as a row's field type, e.g. names [A, B, C]
	 * with rows typed A and null leave [B, C]; an empty grid offers the full list.
	 */
	public void setFieldTypes() {
		fieldNamesCombo.getStore().clear();
		List<RestAPILookupFieldMappingDTO> allMappings = indexFieldMappingGrid.getStore().getAll();
		if (CollectionUtil.isEmpty(allMappings)) {
			fieldNamesCombo.getStore().addAll(getListOfIndexFieldNames());
		} else {
			// Works on a copy so the list held in listOfIndexFieldNames is left unchanged.
			List<String> fieldNames = new ArrayList<String>();
			fieldNames.addAll(getListOfIndexFieldNames());
			for (RestAPILookupFieldMappingDTO mapping : allMappings) {
				String fieldType = mapping.getFieldType();
				if (null != fieldType && fieldNames.contains(fieldType)) {
					// remove drops only the first occurrence, so a name that appears twice in the
					// source list stays offered once.
					fieldNames.remove(fieldType);
				}
			}
			fieldNamesCombo.getStore().addAll(fieldNames);
		}
	}

	public List<String> getListOfIndexFieldNames() {
		return listOfIndexFieldNames;
	}

	public void setListOfIndexFieldNames(List<String> fieldNames) {
		this.listOfIndexFieldNames = fieldNames;
	}

	public RestAPILookupGroupDTO getSelectedRestApiLookupGroupDTO() {
		return selectedRestApiLookupGroupDTO;
	}

	public void setSelectedRestApiLookupGroupDTO(RestAPILookupGroupDTO groupDTO) {
		this.selectedRestApiLookupGroupDTO = groupDTO;
	}

	/**
	 * Skips mappings flagged deleted, appends the presenter's default row as the trailing entry
	 * row, then commits so the store holds no pending changes.
	 */
	public void addNonDeletedMappingsToGrid(List<RestAPILookupFieldMappingDTO> mappings) {
		for (RestAPILookupFieldMappingDTO mapping : mappings) {
			if (!mapping.isDeleted()) {
				indexFieldMappingGrid.getStore().add(mapping);
			}
		}
		indexFieldMappingGrid.getStore().add(presenter.getDefaultFieldMapping());
		indexFieldMappingGrid.getStore().commitChanges();
	}

	public void addNewRestAPIMapping(RestAPILookupFieldMappingDTO mapping) {
		// A null mapping is ignored and fires no dirty event.
		if (null != mapping) {
			indexFieldMappingGrid.addNewItemInGrid(mapping);
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new RestAPILookupApplyMappingDirtyEvent(true));
		}
	}

	public List<RestAPILookupFieldMappingDTO> getSelectedModelsFromGrid() {
		return indexFieldMappingGrid.getSelectedModels();
	}

	/**
	 * Each model is flagged deleted before leaving the store, so the DTO itself still records the
	 * removal and addNonDeletedMappingsToGrid skips it on a later reload; a null or empty list
	 * does nothing.
	 */
	public void removeModelsFromGrid(List<RestAPILookupFieldMappingDTO> models) {
		if (!CollectionUtil.isEmpty(models)) {
			for (RestAPILookupFieldMappingDTO model : models) {
				model.setDeleted(true);
				indexFieldMappingGrid.getStore().remove(model);
			}
		}
	}

	public Grid<RestAPILookupFieldMappingDTO> getIndexFieldMappingGrid() {
		return indexFieldMappingGrid;
	}
}
