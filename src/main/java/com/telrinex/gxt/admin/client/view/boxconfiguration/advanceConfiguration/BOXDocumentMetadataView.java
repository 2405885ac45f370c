/*
 * Shows an editable grid of attribute-to-value mappings, where the value cell is edited through a
 * combo box filled with suggested field names. The presenter supplies the stored mappings, a blank
 * default row and the batch class dirty flag. The grid always ends in a blank row whose button
 * reads "+"; validating the grid and then clicking that button or editing that row turns it into a
 * real row, hands it to the presenter and appends a fresh blank row. Clicking the button on any
 * other row removes it from the grid and the presenter. Selections, edits, additions and removals
 * mark the batch class dirty.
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

public class BOXDocumentMetadataView extends BatchClassInlineView<BOXDocumentMetadataPresenter> implements HasResizableGrid {

	interface Binder extends UiBinder<Widget, BOXDocumentMetadataView> {
	}

	private static final Binder binder = GWT.create(Binder.class);

	@UiField
	protected VerticalLayoutContainer gridViewMainPanel;

	@UiField
	protected FieldSet boxMetaDataMappingFieldSet;

	/**
	 * Because this UiField is provided, it must already be assigned when createAndBindUi runs;
	 * initialize() is where the grid is built.
	 */
	@UiField(provided = true)
	protected Grid<BoxMappingMetadataGridDTO> boxMetadataMappingGrid;

	/**
	 * Editor for the value column; its store holds the current suggestions, replaced wholesale by
	 * populateSuggestionWidgets.
	 */
	private final StringComboBox fieldNamesCombo;

	public BOXDocumentMetadataView() {
		initWidget(binder.createAndBindUi(this));
		fieldNamesCombo = new StringComboBox();
		// With TriggerAction.ALL, opening the list shows every suggestion instead of filtering by
		// the text already typed.
		fieldNamesCombo.setTriggerAction(ComboBoxCell.TriggerAction.ALL);

		boxMetadataMappingGrid.setHasPagination(false);
		boxMetadataMappingGrid.addEditor(BOXMetadataMappingProperties.properties.value(), fieldNamesCombo);

		// Attribute names must be non-empty and unique across rows; values need only be non-empty.
		boxMetadataMappingGrid.addValidators(BOXMetadataMappingProperties.properties.attributeName(),
						getEmptyValueValidator());
		boxMetadataMappingGrid.addValidators(BOXMetadataMappingProperties.properties.attributeName(),
						getUniqueValueValidator());

		boxMetadataMappingGrid.addValidators(BOXMetadataMappingProperties.properties.value(), getEmptyValueValidator());
		// Store rows are keyed by attribute name, the same property the uniqueness validator
		// checks.
		boxMetadataMappingGrid.setIdProvider(BOXMetadataMappingProperties.properties.attributeName());
		// With auto-commit, edits are written straight into the row DTOs rather than held as
		// pending changes.
		boxMetadataMappingGrid.getStore().setAutoCommit(true);

		boxMetadataMappingGrid.addStyleName("gridView boxMetadataMappingGrid");
		addColumnEditor();
		addSelectionHandler();
		setWidgetIDs();
		boxMetaDataMappingFieldSet.setHeadingText(LocaleDictionary.getConstantValue("box_document_attributes_label"));
	}

	/**
	 * Method to set Widget id-s
	 */
	private void setWidgetIDs() {
		WidgetUtil.setID(boxMetadataMappingGrid , "boxMetadataMappingGrid");
	}
	
	/**
	 * Method to add selection handler on the combo box.
	 * 
	 */
	private void addSelectionHandler() {

		fieldNamesCombo.addSelectionHandler(new SelectionHandler<String>() {

			public void onSelection(SelectionEvent<String> event) {
				BoxMappingMetadataGridDTO selectedDto = boxMetadataMappingGrid.getCurrentSelectedModel();
				// The raw suggestion is converted to its display form, and that form is what gets
				// stored on the row.
				String displayValue = BoxPluginUtil.getDisplayAttribute(event.getSelectedItem());
				fieldNamesCombo.setValue(displayValue);
				fieldNamesCombo.setText(displayValue);
				boxMetadataMappingGrid.getStore().commitChanges();
				// The old value is read before it is overwritten so that re-selecting the same
				// value leaves the dirty flag untouched; for example, choosing "Title" on a row
				// already holding "Title" changes nothing.
				String previousValue = selectedDto.getValue();
				selectedDto.setValue(displayValue);
				// Redraws the edited row so the cell shows the DTO's new value.
				boxMetadataMappingGrid.refreshRow(boxMetadataMappingGrid.getCurrentSelectedCell().getRow());
				if (!presenter.isBatchClassDirty() &&
							(previousValue == null || !previousValue.equals(displayValue))) {
					presenter.setBatchClassDirty(true);
				}
			}
		});

		fieldNamesCombo.addBeforeQueryHandler(new BeforeQueryEvent.BeforeQueryHandler<String>() {
			public void onBeforeQuery(BeforeQueryEvent<String> event) {
				String query = event.getQuery();
				// A query of exactly "$" is turned into an empty query, which lists all
				// suggestions.
				if (null != query && query.equals("$")) {
					event.setQuery("");
				}
			}
		});

	}

	private EmptyValueValidator<BoxMappingMetadataGridDTO> getEmptyValueValidator() {
		return new EmptyValueValidator<BoxMappingMetadataGridDTO>() {

			@Override
			public boolean validate(List<BoxMappingMetadataGridDTO> items, BoxMappingMetadataGridDTO dto,
							ValueProvider<BoxMappingMetadataGridDTO, ?> valueProvider) {
				boolean result;
				// The "+" row is the blank trailer, so it passes even though its fields are empty.
				if (null != dto && "+".equals(dto.getButtonVal())) {
					result = true;
				} else {
					result = super.validate(items, dto, valueProvider);
				}
				return result;
			}
		};
	}

	private UniqueValueValidator<BoxMappingMetadataGridDTO, String> getUniqueValueValidator() {
		return new UniqueValueValidator<BoxMappingMetadataGridDTO, String>() {
			@Override
			public boolean validate(List<BoxMappingMetadataGridDTO> items, BoxMappingMetadataGridDTO dto,
							ValueProvider<BoxMappingMetadataGridDTO, ?> valueProvider) {
				boolean result;
				// As above, the blank "+" row is exempt; otherwise its empty name could clash with
				// nothing yet still be checked.
				if (null != dto && "+".equals(dto.getButtonVal())) {
					result = true;
				} else {
					result = super.validate(items, dto, valueProvider);
				}
				return result;
			}
		};
	}

	private void addColumnEditor() {
		TextButtonCell buttonCell = new TextButtonCell();
		boxMetadataMappingGrid.setCell(BOXMetadataMappingProperties.properties.buttonVal(), buttonCell, "barcodeButtonStyle");
		buttonCell.addSelectHandler(new SelectEvent.SelectHandler() {

			@Override
			public void onSelect(SelectEvent event) {
				Cell.Context context = event.getContext();
				int index = context.getIndex();
				BoxMappingMetadataGridDTO dto = boxMetadataMappingGrid.getStore().get(index);
				// A "+" button marks the blank trailer row, and any other button text means an
				// existing mapping.
				if (dto.getButtonVal().equals("+")) {

					// A new row is added only when every row passes the validators; otherwise the
					// click changes nothing except the dirty flag below.
					if (boxMetadataMappingGrid.isGridValidated()) {
						dto.setButtonVal("-");
						boxMetadataMappingGrid.getStore().add(presenter.getDefaultMetaDataMapping());
						WidgetUtil.reLoadGrid(boxMetadataMappingGrid);
						presenter.addMetadataMappingInDTO(dto);
					}
				} else {
					// Removes the row from both the grid store and the presenter's data so the two
					// stay aligned.
					boxMetadataMappingGrid.getStore().remove(dto);
					presenter.deleteItemsFromDTO(dto);
				}
				// Runs for every click, including a "+" click on an invalid grid that added
				// nothing.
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
		boxMetadataMappingGrid = getMappingsGrid();
		boxMetadataMappingGrid.getStore().setAutoCommit(true);
		super.initialize();
	}

	private Grid<BoxMappingMetadataGridDTO> getMappingsGrid() {
		return new Grid<BoxMappingMetadataGridDTO>(PropertyAccessModel.BOX_MAPPING_METADATA) {

			@Override
			public void completeEditing(CompleteEditEvent<BoxMappingMetadataGridDTO> event) {
				super.completeEditing(event);
				presenter.setBatchClassDirty(true);
			}

			@Override
			public void beforeStartEditing(BeforeStartEditEvent<BoxMappingMetadataGridDTO> event) {
				super.beforeStartEditing(event);
				// Editing the trailer row turns it into a real mapping. Its button is set to an en
				// dash, which the button handler treats as removable because it is not "+".
				if (currentSelectedModel != null
								&& "+"
												.equals(currentSelectedModel.getButtonVal())) {
					if (isGridValidated()) {
						currentSelectedModel.setButtonVal("\u2013");
						// The selected cell is saved before the reload so editing can be resumed
						// on it afterwards.
						com.sencha.gxt.widget.core.client.grid.Grid.GridCell cell = getCurrentSelectedCell();
						WidgetUtil.reLoadGrid(boxMetadataMappingGrid);
						presenter.addMetadataMappingInDTO(currentSelectedModel);
						startEditing(cell);
						// The new blank trailer is appended after editing restarts, so the grid
						// again ends in a "+" row.
						getStore().add(presenter.getDefaultMetaDataMapping());
					} else {
						// On an invalid grid the edit is cancelled and an error message is shown,
						// leaving the trailer unchanged.
						event.setCancelled(true);
						Message.display(LocaleDictionary
								.getConstantValue("Error"), LocaleDictionary.getMessageValue(
										"error_validate_all_column_fields"));
					}
				}
			}

			@Override
			protected void onUnload() {
				// Clears the selected model when the grid leaves the page so a stale row is not
				// used later.
				setCurrentModel(null);
			}

		};
	}

	public boolean isValid() {
		return boxMetadataMappingGrid.isGridValidated();
	}

	/**
	 * Replaces the grid contents and then appends the blank trailer; an empty collection leaves
	 * just that one "+" row.
	 */
	public void addMappingsToGrid(Collection<BoxMappingMetadataGridDTO> mappings) {
		boxMetadataMappingGrid.getStore().clear();
		for (BoxMappingMetadataGridDTO mapping : mappings) {
			boxMetadataMappingGrid.getStore().add(mapping);
		}
		boxMetadataMappingGrid.getStore().add(presenter.getDefaultMetaDataMapping());
	}

	public void populateValuesFromDTO() {
		addMappingsToGrid(presenter.getMetadataMappings());
	}

	public void clearSuggestionWidgets() {
		populateSuggestionWidgets(null);
	}

	/**
	 * A null or empty list leaves the combo with no entries, which is how clearSuggestionWidgets
	 * empties it.
	 */
	public void populateSuggestionWidgets(List<String> suggestions) {
		fieldNamesCombo.getStore().clear();
		if (!CollectionUtil.isEmpty(suggestions)) {
			fieldNamesCombo.add(suggestions);
		}
	}

	/**
	 * Unlike addMappingsToGrid, this also removes the trailer row; populateValuesFromDTO brings it
	 * back.
	 */
	public void clearView() {
		fieldNamesCombo.getStore().clear();
		boxMetadataMappingGrid.getStore().clear();
	}
}
