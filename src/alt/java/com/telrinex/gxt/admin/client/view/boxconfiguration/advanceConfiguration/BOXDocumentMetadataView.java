/*
 * An editable grid for document attribute-to-value mappings, with a combo box of suggested field
 * names as the editor for the value column. The grid keeps a trailing default row whose button
 * reads "+" for entering a new mapping. Pressing that button, or starting to edit that row while
 * the grid validates, relabels the row, passes it to the presenter through addMetadataMappingInDTO
 * and appends a fresh default row. Other buttons remove their row from the store and the
 * presenter. Button clicks and completed edits flag the presenter's batch class as dirty.
 */
package com.telrinex.gxt.admin.client.view.boxconfiguration.advanceConfiguration;

import com.telrinex.dcma.shared.util.BoxPluginUtil;
import com.telrinex.gxt.admin.client.presenter.boxConfiguration.advanceConfiguration.BOXDocumentMetadataPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.core.client.constant.PropertyAccessModel;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.Grid;
import com.telrinex.gxt.core.client.ui.widget.HasResizableGrid;
import com.telrinex.gxt.core.client.ui.widget.Message;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.client.validator.EmptyValueValidator;
import com.telrinex.gxt.core.client.validator.UniqueValueValidator;
import com.telrinex.gxt.core.shared.dto.BoxMappingMetadataGridDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.BOXMetadataMappingProperties;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.cell.core.client.TextButtonCell;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.BeforeQueryEvent;
import com.sencha.gxt.widget.core.client.event.BeforeStartEditEvent;
import com.sencha.gxt.widget.core.client.event.CompleteEditEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.FieldSet;
import com.sencha.gxt.widget.core.client.form.StringComboBox;

import java.util.Collection;
import java.util.List;

/**
 * This is a view class for document metadata tab.<br>
 * 
 */
public class BOXDocumentMetadataView extends BatchClassInlineView<BOXDocumentMetadataPresenter> implements HasResizableGrid {

	/**
	 * GWT generates the Binder implementation through deferred binding, and the constructor uses
	 * it to build the widget tree from the matching UiBinder template.
	 */
	private static final Binder binder = GWT.<Binder> create(Binder.class);

	@UiField
	protected VerticalLayoutContainer gridViewMainPanel;

	@UiField
	protected FieldSet boxMetaDataMappingFieldSet;

	/**
	 * Because this field is provided, UiBinder uses the instance already assigned instead of
	 * creating one, so initialize() must set it before createAndBindUi runs.
	 */
	@UiField(provided = true)
	protected Grid<BoxMappingMetadataGridDTO> boxMetadataMappingGrid;

	/**
	 * A single combo box serves as the editor for every row's value cell, and its store holds
	 * whatever populateSuggestionWidgets last loaded.
	 */
	private final StringComboBox fieldNamesCombo;

	/**
	 * Default constructor.
	 */
	public BOXDocumentMetadataView() {
		initWidget(binder.createAndBindUi(this));
		fieldNamesCombo = new StringComboBox();
		// With TriggerAction.ALL, clicking the trigger lists every stored suggestion instead of
		// only those matching the typed text.
		fieldNamesCombo.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		boxMetadataMappingGrid.setHasPagination(false);
		boxMetadataMappingGrid.addEditor(BOXMetadataMappingProperties.properties.value(), fieldNamesCombo);
		boxMetadataMappingGrid.addValidators(BOXMetadataMappingProperties.properties.attributeName(), getEmptyValueValidator());
		boxMetadataMappingGrid.addValidators(BOXMetadataMappingProperties.properties.attributeName(), getUniqueValueValidator());
		boxMetadataMappingGrid.addValidators(BOXMetadataMappingProperties.properties.value(), getEmptyValueValidator());
		// The store keys rows by attribute name, so two rows with the same name would share an id,
		// which the uniqueness validator on that column guards against.
		boxMetadataMappingGrid.setIdProvider(BOXMetadataMappingProperties.properties.attributeName());
		// Auto-commit writes cell edits straight into the row models rather than keeping them as
		// pending store changes.
		boxMetadataMappingGrid.getStore().setAutoCommit(true);
		boxMetadataMappingGrid.addStyleName("gridView boxMetadataMappingGrid");
		addColumnEditor();
		addSelectionHandler();
		setWidgetIDs();
		boxMetaDataMappingFieldSet.setHeading(LocaleDictionary.getConstantValue("box_document_attributes_label"));
	}

	private void setWidgetIDs() {
		WidgetUtil.setID(boxMetadataMappingGrid, "boxMetadataMappingGrid");
	}

	private void addSelectionHandler() {

		fieldNamesCombo.addSelectionHandler(new SelectionHandler<String>() {

			@Override
			public void onSelection(final SelectionEvent<String> event) {
				// The chosen suggestion is converted with BoxPluginUtil.getDisplayAttribute, shown
				// in the combo, written into the selected row's model and then redrawn in that
				// row.
				BoxMappingMetadataGridDTO selectedModel = boxMetadataMappingGrid.getCurrentSelectedModel();
				String displayValue = BoxPluginUtil.getDisplayAttribute(event.getSelectedItem());
				fieldNamesCombo.setValue(displayValue);
				fieldNamesCombo.setText(displayValue);
				boxMetadataMappingGrid.getStore().commitChanges();
				selectedModel.setValue(displayValue);
				boxMetadataMappingGrid.refreshRow(boxMetadataMappingGrid.getCurrentSelectedCell().getRow());
				if (!presenter.isBatchClassDirty()
						&& ((null == selectedModel.getValue()) || !selectedModel.getValue().equals(displayValue))) {
					presenter.setBatchClassDirty(true);
				}
			}
		});

		fieldNamesCombo.addBeforeQueryHandler(new BeforeQueryEvent.BeforeQueryHandler<String>() {

			@Override
			public void onBeforeQuery(final BeforeQueryEvent<String> event) {
				String query = event.getQuery();
				// A lone "$" lists every suggestion.
				if (null != query && query.equals("$")) {
					// An empty query matches every entry, so typing "$" on its own lists the whole
					// suggestion set.
					event.setQuery("");
				}
			}
		});

	}

	/**
	 * This validator and the uniqueness one pass any row whose button reads "+", so the blank
	 * trailing row never makes isGridValidated fail. Every other row goes through the normal
	 * check.
	 */
	private EmptyValueValidator<BoxMappingMetadataGridDTO> getEmptyValueValidator() {
		return new EmptyValueValidator<BoxMappingMetadataGridDTO>() {

			@Override
			public boolean validate(final List<BoxMappingMetadataGridDTO> models, final BoxMappingMetadataGridDTO model,
					final ValueProvider<BoxMappingMetadataGridDTO, ?> valueProvider) {
				boolean valid;
				if (null != model && "+".equals(model.getButtonVal())) {
					valid = true;
				} else {
					valid = super.validate(models, model, valueProvider);
				}
				return valid;
			}

		};

	}

	private UniqueValueValidator<BoxMappingMetadataGridDTO, String> getUniqueValueValidator() {
		return new UniqueValueValidator<BoxMappingMetadataGridDTO, String>() {

			@Override
			public boolean validate(final List<BoxMappingMetadataGridDTO> models, final BoxMappingMetadataGridDTO model,
					final ValueProvider<BoxMappingMetadataGridDTO, ?> valueProvider) {
				boolean valid;
				if (null != model && "+".equals(model.getButtonVal())) {
					valid = true;
				} else {
					valid = super.validate(models, model, valueProvider);
				}
				return valid;
			}

		};
	}

	/**
	 * The button column carries the add and remove actions. Its label is the row's buttonVal,
	 * rendered with the "barcodeButtonStyle" style.
	 */
	private void addColumnEditor() {

		TextButtonCell buttonCell = new TextButtonCell();
		boxMetadataMappingGrid.setCell(BOXMetadataMappingProperties.properties.buttonVal(), buttonCell,
				"barcodeButtonStyle");
		buttonCell.addSelectHandler(new SelectEvent.SelectHandler() {

			public void onSelect(final SelectEvent event) {
				Cell.Context context = event.getContext();
				// The cell context index is the row's position in the store, which is used to
				// fetch the clicked model.
				int index = context.getIndex();
				BoxMappingMetadataGridDTO mappingDTO = boxMetadataMappingGrid.getStore().get(index);

				if (mappingDTO.getButtonVal().equals("+")) {

					// The trailing row is only committed when every row validates. Otherwise the
					// click leaves the grid unchanged, although the dirty flag below is still set.
					if (boxMetadataMappingGrid.isGridValidated()) {
						mappingDTO.setButtonVal("-");
						boxMetadataMappingGrid.getStore().add(presenter.getDefaultMetaDataMapping());
						WidgetUtil.reLoadGrid(boxMetadataMappingGrid);
						presenter.addMetadataMappingInDTO(mappingDTO);
					}
				} else {
					// Any row whose button does not read "+" is treated as an existing mapping and
					// removed from both the grid and the presenter.
					boxMetadataMappingGrid.getStore().remove(mappingDTO);
					presenter.deleteItemsFromDTO(mappingDTO);
				}
				if (!presenter.isBatchClassDirty()) {
					presenter.setBatchClassDirty(true);
				}
			}
		});

	}

	@Override
	public Grid<BoxMappingMetadataGridDTO> getGrid() {
		return boxMetadataMappingGrid;
	}

	@Override
	public void initialize() {
		// The grid is rebuilt before super.initialize() so the provided UiField exists when
		// binding happens, and auto-commit is reapplied to the new store.
		boxMetadataMappingGrid = getMappingsGrid();
		boxMetadataMappingGrid.getStore().setAutoCommit(true);
		super.initialize();
	}

	private Grid<BoxMappingMetadataGridDTO> getMappingsGrid() {
		return new Grid<BoxMappingMetadataGridDTO>(PropertyAccessModel.BOX_MAPPING_METADATA) {

			@Override
			public void completeEditing(final CompleteEditEvent<BoxMappingMetadataGridDTO> event) {
				super.completeEditing(event);
				// Every completed cell edit marks the batch class dirty, whether or not the value
				// changed.
				presenter.setBatchClassDirty(true);
			}

			@Override
			public void beforeStartEditing(final BeforeStartEditEvent<BoxMappingMetadataGridDTO> event) {

				super.beforeStartEditing(event);
				// Starting an edit on the trailing "+" row commits it the same way the button
				// does, so typing into it turns it into a real mapping.
				if ((null != currentSelectedModel) && "+".equals(currentSelectedModel.getButtonVal())) {
					if (isGridValidated()) {
						currentSelectedModel.setButtonVal("\u2013");
						// The selected cell is captured before the grid reloads, so editing can
						// restart on the same cell after the redraw.
						com.sencha.gxt.widget.core.client.grid.Grid.GridCell selectedCell = getCurrentSelectedCell();
						WidgetUtil.reLoadGrid(boxMetadataMappingGrid);
						presenter.addMetadataMappingInDTO(currentSelectedModel);
						startEditing(selectedCell);
						getStore().add(presenter.getDefaultMetaDataMapping());
					} else {
						// If another row is invalid, the edit is cancelled and an error message is
						// shown, which keeps the blank row from being promoted.
						event.setCancelled(true);
						Message.display(LocaleDictionary.getConstantValue("Error"),
								LocaleDictionary.getMessageValue("error_validate_all_column_fields"));
					}
				}

			}

			@Override
			protected void onUnload() {
				// Clearing the current model on detach stops a stale selection from being used
				// when the grid is shown again.
				this.setCurrentModel(null);
			}
		};
	}

	public boolean isValid() {
		return boxMetadataMappingGrid.isGridValidated();
	}

	/**
	 * Replaces the grid contents with the given mappings, followed by an empty row for new entries.
	 * 
	 * @param mappings Collection<BoxMappingMetadataGridDTO>
	 */
	public void addMappingsToGrid(final Collection<BoxMappingMetadataGridDTO> mappings) {
		boxMetadataMappingGrid.getStore().clear();
		for (BoxMappingMetadataGridDTO mapping : mappings) {
			boxMetadataMappingGrid.getStore().add(mapping);
		}
		// The default mapping appended last becomes the "+" row that the button and edit handlers
		// promote.
		boxMetadataMappingGrid.getStore().add(presenter.getDefaultMetaDataMapping());
	}

	public void populateValuesFromDTO() {
		// This reloads the grid from the presenter's current mappings, replacing any rows still in
		// the store.
		addMappingsToGrid(presenter.getMetadataMappings());
	}

	public void clearSuggestionWidgets() {
		// This reuses populateSuggestionWidgets with null suggestions, and the combo store is
		// cleared first in either case.
		populateSuggestionWidgets(null);
	}

	public void populateSuggestionWidgets(final List<String> suggestions) {
		fieldNamesCombo.getStore().clear();
		// An empty or missing list leaves the combo with no suggestions after the clear.
		if (!CollectionUtil.isEmpty(suggestions)) {
			fieldNamesCombo.add(suggestions);
		}
	}

	public void clearView() {
		// Unlike addMappingsToGrid, this leaves the grid with no trailing "+" row until the grid
		// is populated again.
		fieldNamesCombo.getStore().clear();
		boxMetadataMappingGrid.getStore().clear();
	}

	interface Binder extends UiBinder<Widget, BOXDocumentMetadataView> {
	}

}
