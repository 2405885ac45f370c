/*
 * Shows and edits REST API lookup field mappings in a grid that keeps a trailing placeholder row
 * whose button value is "+"; the presenter supplies that row and handles deletions. Clicking the
 * placeholder's button, or starting to edit it, turns it into a real row marked with an en dash.
 * It then appends a fresh placeholder, refreshes the field-name dropdown and fires a resize event,
 * but only when every row passes validation. The dropdown offers the names set through
 * setListOfIndexFieldNames minus those already used by rows, and the list is recomputed each time
 * the dropdown is about to open. Finished edits commit the store and fire a dirty event on the
 * shared event bus; after loading, up to two help dialogs are wired to question-mark elements
 * found in the page.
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
 * View holding the grid of REST API lookup field mappings.
 * 
 */
public class RestAPILookupMappingAdditionalPropView extends BatchClassInlineView<RestAPILookupMappingAdditionalPropPresenter> implements
		HasResizableGrid {

	/**
	 * Fixed pixel size for both help dialogs; openDialogWindow sizes and centres them with these
	 * values.
	 */
	private static final int DIALOG_WINDOW_HEIGHT = 400;

	private static final int DIALOG_WINDOW_WIDTH = 650;

	/**
	 * Page paths that the value and confidence help dialogs load.
	 */
	private static final String HELP_CONFIDENCE_HTML = "/dcma/help/bm/helpTextConfidence.html";

	private static final String HELP_VALUE_HTML = "/dcma/help/bm/helpTextValue.html";

	private static final String HELP_POPUP_TITLE = LocaleDictionary.getConstantValue("index_field_mapping_help");

	@UiField
	protected VerticalPanel additionalParamsContainer;

	/**
	 * Not bound by UiBinder: initialize() creates it through getIndexFieldGrid, and the
	 * constructor configures it and adds it to additionalParamsContainer.
	 */
	protected Grid<RestAPILookupFieldMappingDTO> indexFieldMappingGrid;

	/**
	 * Only stored and returned by its accessors; nothing else in this class reads it.
	 */
	private RestAPILookupGroupDTO selectedRestApiLookupGroupDTO;

	/**
	 * {@link StringComboBox} component
	 */
	private final StringComboBox fieldNamesCombo;

	/**
	 * List of index field names.
	 */
	private List<String> listOfIndexFieldNames;

	/**
	 * Both help dialogs are created once by setupHelpDialogWindow and reused on every
	 * question-mark click.
	 */
	private ExternalDialogApp valueHelpDialogWindow;

	private ExternalDialogApp confidenceHelpDialogWindow;

	/**
	 * Instance of the UIBinder
	 */
	private static final RestAPILookupMappingAdditionalPropView.Binder binder = GWT.create(RestAPILookupMappingAdditionalPropView.Binder.class);

	/**
	 * Interface for UiBinder
	 */
	interface Binder extends UiBinder<Widget, RestAPILookupMappingAdditionalPropView> {

	}

	/**
	 * Constructor
	 */
	public RestAPILookupMappingAdditionalPropView() {
		super();
		initWidget(binder.createAndBindUi(this));

		// Non-editable with TriggerAction.ALL, so opening the dropdown lists its whole store
		// rather than filtering by typed text; setFieldTypes refills that store.
		fieldNamesCombo = new StringComboBox();
		fieldNamesCombo.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		fieldNamesCombo.setEditable(false);
		// indexFieldMappingGrid is assigned only in initialize(), so that method must have run
		// before this line, or these calls fail with a NullPointerException.
		indexFieldMappingGrid.getStore().commitChanges();
		indexFieldMappingGrid.finishEditing();
		indexFieldMappingGrid.setHasPagination(false);
		indexFieldMappingGrid.addEditor(RestAPILookupMappingProperties.MappingPropertiesValueProvider.FieldNameValueProvider.getInstance(), fieldNamesCombo);
		// The field name must be non-empty and unique, and the mapping path non-empty; both
		// validator types are overridden so that the "+" placeholder row always passes.
		indexFieldMappingGrid.addValidators(RestAPILookupMappingProperties.MappingPropertiesValueProvider.FieldNameValueProvider.getInstance(), getEmptyValueValidator());
		indexFieldMappingGrid.addValidators(RestAPILookupMappingProperties.MappingPropertiesValueProvider.FieldNameValueProvider.getInstance(), getUniqueValueValidator());
		indexFieldMappingGrid.addValidators(RestAPILookupMappingProperties.INSTANCE.mappingPath(), getEmptyValueValidator());
		// Rows are keyed by field name, which the unique-name validator keeps distinct among real
		// rows.
		indexFieldMappingGrid.setIdProvider(RestAPILookupMappingProperties.MappingPropertiesValueProvider.FieldNameValueProvider.getInstance());
		additionalParamsContainer.add(indexFieldMappingGrid);
		// Auto-commit is turned on only after setup, so later record changes in the store are
		// committed immediately.
		indexFieldMappingGrid.getStore().setAutoCommit(true);
		indexFieldMappingGrid.addStyleName("gridView");

		setupHelpDialogWindow();
		addColumnEditor();
		addBeforeSelectionHandler();
	}

	/**
	 * Both dialogs get the same localized title, used for both the window title and the heading.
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
		dialog.setHeading(title);
	}

	private void openValueHelpDialogWindow() {
		openDialogWindow(valueHelpDialogWindow);
	}

	private void openConfidenceHelpDialogWindow() {
		openDialogWindow(confidenceHelpDialogWindow);
	}

	private void openDialogWindow(ExternalDialogApp dialog) {
		dialog.show();
		int dialogWidth = DIALOG_WINDOW_WIDTH;
		int dialogHeight = DIALOG_WINDOW_HEIGHT;
		// Centres the dialog in the browser viewport. A 1250 x 900 viewport gives left (1250 -
		// 650) / 2 = 300 and top (900 - 400) / 2 = 250. A viewport narrower than 650 gives a
		// negative left.
		int left = (Window.getClientWidth() - dialogWidth) / 2;
		int top = (Window.getClientHeight() - dialogHeight) / 2;
		dialog.setHeight(dialogHeight);
		dialog.setWidth(dialogWidth);
		dialog.setPosition(left, top);
	}

	/**
	 * Add before selection handler.
	 */
	private void addBeforeSelectionHandler() {
		// The choices are recomputed each time the dropdown is about to open, so they reflect rows
		// added, edited or removed since the last refresh.
		fieldNamesCombo.addBeforeShowHandler(new BeforeShowEvent.BeforeShowHandler() {

			@Override
			public void onBeforeShow(final BeforeShowEvent event) {
				setFieldTypes();
			}
		});
	}

	/**
	 * Gets the empty value validator.
	 * 
	 * @return the empty value validator
	 */
	private EmptyValueValidator<RestAPILookupFieldMappingDTO> getEmptyValueValidator() {
		return new EmptyValueValidator<RestAPILookupFieldMappingDTO>() {

			@Override
			public boolean validate(final List<RestAPILookupFieldMappingDTO> allFieldData, final RestAPILookupFieldMappingDTO currentValue,
					final ValueProvider<RestAPILookupFieldMappingDTO, ?> valueProvider) {
				boolean isValid = false;
				// The "+" placeholder row is exempt, so an empty trailing row never makes
				// isGridValidated fail; every other row, or a null value, goes to the inherited
				// check.
				if (null != currentValue && "+".equals(currentValue.getButtonVal())) {
					isValid = true;
				} else {
					isValid = super.validate(allFieldData, currentValue, valueProvider);
				}
				return isValid;
			}
		};
	}

	/**
	 * Gets the unique value validator.
	 * 
	 * @return the unique value validator
	 */
	private UniqueValueValidator<RestAPILookupFieldMappingDTO, String> getUniqueValueValidator() {
		return new UniqueValueValidator<RestAPILookupFieldMappingDTO, String>() {

			@Override
			public boolean validate(final List<RestAPILookupFieldMappingDTO> allFieldData, final RestAPILookupFieldMappingDTO currentValue,
					final ValueProvider<RestAPILookupFieldMappingDTO, ?> valueProvider) {
				boolean isValid = false;
				// Same placeholder exemption as the empty-value validator, so the placeholder's
				// blank name is never counted as a duplicate.
				if (null != currentValue && "+".equals(currentValue.getButtonVal())) {
					isValid = true;
				} else {
					isValid = super.validate(allFieldData, currentValue, valueProvider);
				}
				return isValid;
			}
		};
	}

	/**
	 * Add column editor to the grid.
	 */
	private void addColumnEditor() {
		final TextButtonCell buttonCell = new TextButtonCell();
		// The buttonVal column renders as a button showing "+" on the placeholder row and an en
		// dash on real rows.
		indexFieldMappingGrid.setCell(RestAPILookupMappingProperties.INSTANCE.buttonVal(), buttonCell, "barcodeButtonStyle");

		buttonCell.addSelectHandler(new SelectEvent.SelectHandler() {

			@Override
			public void onSelect(final SelectEvent event) {

				final Cell.Context context = event.getContext();
				// The cell context index is the row's position in the store, and it is used to
				// fetch the clicked DTO.
				int index = context.getIndex();
				final RestAPILookupFieldMappingDTO item = indexFieldMappingGrid.getStore().get(index);

				// A "+" click promotes the placeholder only when all rows validate; otherwise
				// nothing happens here, unlike beforeStartEditing, which also shows an error
				// message.
				if (item.getButtonVal().equals("+")) {
					if (indexFieldMappingGrid.isGridValidated()) {
						// Relabelling the row with the en dash makes it a real mapping, subject to
						// the validators, and turns its button into a delete button handled by the
						// else branch.
						item.setButtonVal("\u2013");
						indexFieldMappingGrid.getStore().commitChanges();
						WidgetUtil.reLoadGrid(indexFieldMappingGrid);
						// The new placeholder is appended after the commit and reload; the
						// dropdown choices are then recomputed, and DialogWindowResizeEvent is
						// fired because the grid has grown by one row.
						indexFieldMappingGrid.getStore().add(presenter.getDefaultFieldMapping());
						setFieldTypes();
						BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new DialogWindowResizeEvent());
					}
				} else {
					// Any other button value is a delete request, which is passed to the
					// presenter.
					presenter.deleteItemsFromGrid(item);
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
		// The grid height is sized to the rows present at load, and the grid is enabled only when
		// the presenter is not global.
		setPanelSize();
		showReferencedView(!presenter.isGlobal());

		// Add the click handler after a delay
		final Timer timer = new Timer() {

			@Override
			public void run() {
				addNativeClickHandler();
			}
		};
		// After 500 ms, addNativeClickHandler looks up elements with class questionMark. The first
		// is wired to the value help only when at least two exist, and the second to the
		// confidence help only when at least three exist. Each element is re-fetched by its id
		// before the click listener is added.
		timer.schedule(500);
	}

	/**
	 * Adds the native click handler.
	 */
	private native void addNativeClickHandler()/*-{
		var that = this;

		if ($doc.getElementsByClassName("questionMark") != null
				&& $doc.getElementsByClassName("questionMark").length > 1) {
			var headElementText = $doc.getElementsByClassName("questionMark")[0].id;
			var questionMark = $doc.getElementById(headElementText);

			if (questionMark != null && typeof questionMark != 'undefined') {
				questionMark.addEventListener("click", function() {
					that.@com.telrinex.gxt.admin.client.view.restApiLookup.mapping.RestAPILookupMappingAdditionalPropView::openValueHelpDialogWindow()();
				});
			}
		}

		if ($doc.getElementsByClassName("questionMark") != null
				&& $doc.getElementsByClassName("questionMark").length > 2) {
			var headElementText2 = $doc.getElementsByClassName("questionMark")[1].id;
			var questionMark2 = $doc.getElementById(headElementText2);

			if (questionMark2 != null && typeof questionMark2 != 'undefined') {
				questionMark2
						.addEventListener(
								"click",
								function() {
									that.@com.telrinex.gxt.admin.client.view.restApiLookup.mapping.RestAPILookupMappingAdditionalPropView::openConfidenceHelpDialogWindow()();
								});
			}
		}
	}-*/;

	public void setPanelSize() {
		final int defaultPanelHeight = 40;
		final int defaultItemHeight = 30;
		// The height is 40 px plus 30 px per store row, so three rows give 40 + 3 * 30 = 130 px;
		// it reflects only the store size at the time of the call.
		int panelHeight = defaultPanelHeight + indexFieldMappingGrid.getStore().size() * defaultItemHeight;
		indexFieldMappingGrid.setHeight(StringUtil.concatenate(panelHeight, Style.Unit.PX));
	}

	/**
	 * Enables/disables the mapping grid.
	 * 
	 * @param isVisible true to enable the grid
	 */
	private void showReferencedView(final boolean isVisible) {
		indexFieldMappingGrid.setEnabled(isVisible);

	}

	@Override
	public void initialize() {
		// The grid is created before super.initialize() runs, so the field is already set during
		// the inherited initialization and for the constructor lines that configure it.
		indexFieldMappingGrid = getIndexFieldGrid();
		super.initialize();
	}

	/**
	 * To clear the Grid.
	 */
	public void clear() {
		// Removes every row, including the placeholder; addNonDeletedMappingsToGrid appends a new
		// placeholder.
		indexFieldMappingGrid.getStore().clear();
	}

	private Grid<RestAPILookupFieldMappingDTO> getIndexFieldGrid() {
		// An anonymous subclass, so that finishing or starting an edit runs the commit, reload,
		// event and placeholder-promotion steps below.
		final Grid<RestAPILookupFieldMappingDTO> indexFieldGrid = new Grid<RestAPILookupFieldMappingDTO>(
				PropertyAccessModel.REST_API_LOOKUP_MAPPING) {

			@Override
			public void completeEditing(final CompleteEditEvent<RestAPILookupFieldMappingDTO> editEvent) {
				super.completeEditing(editEvent);
				// After every completed edit, the store is committed and the grid reloaded, and
				// RestAPILookupApplyMappingDirtyEvent(true) is fired whether or not the value
				// actually changed.
				this.getStore().commitChanges();
				WidgetUtil.reLoadGrid(this);
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new RestAPILookupApplyMappingDirtyEvent(true));
			}

			@Override
			public void beforeStartEditing(final BeforeStartEditEvent<RestAPILookupFieldMappingDTO> event) {
				super.beforeStartEditing(event);
				// Editing a cell of the "+" placeholder row promotes it as the button click does;
				// if any row fails validation, the edit is cancelled and an error message is shown
				// instead.
				if (currentSelectedModel != null) {
					if ("+".equals(currentSelectedModel.getButtonVal())) {
						if (this.isGridValidated()) {
							currentSelectedModel.setButtonVal("\u2013");
							// The selected cell is captured before the commit and reload, then
							// passed to startEditing, so editing continues in the same cell of the
							// promoted row.
							final com.sencha.gxt.widget.core.client.grid.Grid.GridCell cell = this.getCurrentSelectedCell();
							this.getStore().commitChanges();
							WidgetUtil.reLoadGrid(this);
							this.startEditing(cell);
							this.getStore().add(RestAPILookupMappingAdditionalPropView.this.presenter.getDefaultFieldMapping());
							RestAPILookupMappingAdditionalPropView.this.setFieldTypes();
							BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new DialogWindowResizeEvent());
						} else {
							event.setCancelled(true);
							Message
									.display(LocaleDictionary.getConstantValue("Error"),
											LocaleDictionary.getMessageValue("error_validate_all_column_fields"));
						}
					}
				}

			}

			@Override
			protected void onUnload() {
				// Clears the grid's current model when the grid is detached.
				setCurrentModel(null);
			}

		};
		return indexFieldGrid;
	}

	/**
	 * @return the valid/invalid status of the grid.
	 */
	public boolean isValid() {
		// The placeholder row passes through the validators' exemption, so the result depends only
		// on the real rows.
		return indexFieldMappingGrid.isGridValidated();
	}

	@Override
	protected void onUnload() {
		super.onUnload();
	}

	/**
	 * Sets the field types in the field type {@link StringComboBox} after removing the already present field types in the grid.
	 */
	public void setFieldTypes() {
		// Rebuilds the choices from scratch. For example, names [A, B, C] with rows whose
		// getFieldType values are B and null give [A, C]; with no rows, the full name list is
		// offered.
		fieldNamesCombo.getStore().clear();
		List<RestAPILookupFieldMappingDTO> allFieldDataMapping = indexFieldMappingGrid.getStore().getAll();
		if (CollectionUtil.isEmpty(allFieldDataMapping)) {
			fieldNamesCombo.getStore().addAll(getListOfIndexFieldNames());
		} else {
			List<String> fieldNameList = new ArrayList<String>();
			// A copy is filtered, so listOfIndexFieldNames keeps every name for later calls.
			fieldNameList.addAll(getListOfIndexFieldNames());
			for (RestAPILookupFieldMappingDTO fieldMappingModel : allFieldDataMapping) {
				String fieldType = fieldMappingModel.getFieldType();
				if (null != fieldType && fieldNameList.contains(fieldType)) {
					// remove drops only the first occurrence, so a name listed twice is still
					// offered once after one row uses it.
					fieldNameList.remove(fieldType);
				}
			}
			fieldNamesCombo.getStore().addAll(fieldNameList);
		}
	}

	/**
	 * @return the listOfIndexFieldNames
	 */
	public List<String> getListOfIndexFieldNames() {
		return listOfIndexFieldNames;
	}

	/**
	 * @param listOfIndexFieldNames the listOfIndexFieldNames to set
	 */
	public void setListOfIndexFieldNames(final List<String> listOfIndexFieldNames) {
		// The list is stored as given, not copied; setFieldTypes reads it, so it must be set
		// before the dropdown opens or rows are added.
		this.listOfIndexFieldNames = listOfIndexFieldNames;
	}

	/**
	 * @return the selectedRestApiLookupGroupDTO
	 */
	public RestAPILookupGroupDTO getSelectedRestApiLookupGroupDTO() {
		return selectedRestApiLookupGroupDTO;
	}

	/**
	 * @param selectedRestApiLookupGroupDTO the selectedRestApiLookupGroupDTO to set
	 */
	public void setSelectedRestApiLookupGroupDTO(final RestAPILookupGroupDTO selectedRestApiLookupGroupDTO) {
		this.selectedRestApiLookupGroupDTO = selectedRestApiLookupGroupDTO;
	}

	/**
	 * Method responsible to add the non-deleted REST API mappings to the grid.
	 * 
	 * @param restApiFieldMappingList {@link List}<{@link RestAPILookupFieldMappingDTO}>
	 */
	public void addNonDeletedMappingsToGrid(final List<RestAPILookupFieldMappingDTO> restApiFieldMappingList) {
		// Rows flagged deleted, such as those removed through removeModelsFromGrid, are skipped;
		// the placeholder is appended last and the store is committed.
		for (RestAPILookupFieldMappingDTO mapping : restApiFieldMappingList) {
			if (!mapping.isDeleted()) {
				indexFieldMappingGrid.getStore().add(mapping);
			}
		}
		indexFieldMappingGrid.getStore().add(presenter.getDefaultFieldMapping());
		indexFieldMappingGrid.getStore().commitChanges();
	}

	/**
	 * Method responsible to add the new REST API mapping to the grid.
	 * 
	 * @param newRestAPIMapping {@link RestAPILookupFieldMappingDTO}
	 */
	public void addNewRestAPIMapping(final RestAPILookupFieldMappingDTO newRestAPIMapping) {
		if (null != newRestAPIMapping) {
			// A null mapping is ignored; otherwise the row is added through the grid and the dirty
			// event is fired.
			indexFieldMappingGrid.addNewItemInGrid(newRestAPIMapping);
			BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new RestAPILookupApplyMappingDirtyEvent(true));
		}

	}

	/**
	 * Method responsible to get the selected index field mapping models.
	 * 
	 * @return {@link List}<{@link RestAPILookupFieldMappingDTO}>
	 */
	public List<RestAPILookupFieldMappingDTO> getSelectedModelsFromGrid() {
		return indexFieldMappingGrid.getSelectedModels();
	}

	/**
	 * Method responsible to remove the selected models from the grid.
	 * 
	 * @param models {@link List}<{@link RestAPILookupFieldMappingDTO}>
	 */
	public void removeModelsFromGrid(final List<RestAPILookupFieldMappingDTO> models) {
		if (!CollectionUtil.isEmpty(models)) {
			for (RestAPILookupFieldMappingDTO mapping : models) {
				// Each model is flagged deleted before leaving the store, so the same DTO is
				// skipped if it is later passed to addNonDeletedMappingsToGrid; an empty list does
				// nothing.
				mapping.setDeleted(true);
				indexFieldMappingGrid.getStore().remove(mapping);
			}
		}
	}

	/**
	 * Getter to fetch indexFieldMappingGrid
	 * 
	 * @return Grid<RestAPILookupFieldMappingDTO>
	 */
	public Grid<RestAPILookupFieldMappingDTO> getIndexFieldMappingGrid() {
		return indexFieldMappingGrid;
	}
}
