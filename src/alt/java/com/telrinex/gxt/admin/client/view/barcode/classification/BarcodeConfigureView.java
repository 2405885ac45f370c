/*
 * Builds and runs the barcode plugin settings panel for a batch class on the GWT/GXT client. It
 * has a collapsible-free field set whose scroll panel wraps a two-column FlexTable of labelled
 * editors, and an editable grid of barcode reader type and page region rows. The constructor binds
 * the UiBinder template, initialize() creates the field set and the preview widgets, and
 * initializePanel() lays them out and builds the grid. Each editor here (grid cells, text fields,
 * reorderable list views, context menus) reports edits back through the inherited presenter,
 * mostly through setBatchClassDirtyOnChange(true). The list views store their chosen items in the
 * config DTOs as one semicolon-joined string.
 */
package com.telrinex.gxt.admin.client.view.barcode.classification;

import com.telrinex.dcma.core.common.BarcodeReaderType;
import com.telrinex.dcma.core.common.DataType;
import com.telrinex.gxt.admin.client.presenter.barcode.classification.BarcodeConfigurePresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.view.kvextraction.AdvancedKVExtraction.OverlayImage;
import com.telrinex.gxt.core.client.constant.PropertyAccessModel;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.ComboBox;
import com.telrinex.gxt.core.client.ui.widget.Grid;
import com.telrinex.gxt.core.client.ui.widget.MandatoryLabel;
import com.telrinex.gxt.core.client.ui.widget.TextField;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.client.validator.UniqueBarcodeRegionValidator;
import com.telrinex.gxt.core.client.validator.form.DateFormatValidator;
import com.telrinex.gxt.core.client.validator.form.EmptyValueValidator;
import com.telrinex.gxt.core.client.validator.form.NumberValidator;
import com.telrinex.gxt.core.shared.dto.BatchClassPluginConfigDTO;
import com.telrinex.gxt.core.shared.dto.PluginConfigAdvanceBarcodeDTO;
import com.telrinex.gxt.core.shared.dto.propertyAccessors.BarcodeReaderRegionProperties;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.event.dom.client.MouseMoveEvent;
import com.google.gwt.event.dom.client.MouseMoveHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.cell.core.client.TextButtonCell;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.Store;
import com.sencha.gxt.data.shared.StringLabelProvider;
import com.sencha.gxt.data.shared.event.StoreRecordChangeEvent;
import com.sencha.gxt.dnd.core.client.DND;
import com.sencha.gxt.dnd.core.client.DndDropEvent;
import com.sencha.gxt.dnd.core.client.ListViewDragSource;
import com.sencha.gxt.dnd.core.client.ListViewDropTarget;
import com.sencha.gxt.widget.core.client.ListView;
import com.sencha.gxt.widget.core.client.event.CompleteEditEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.FieldSet;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;
import com.sencha.gxt.widget.core.client.form.validator.AbstractValidator;
import com.sencha.gxt.widget.core.client.menu.Item;
import com.sencha.gxt.widget.core.client.menu.Menu;
import com.sencha.gxt.widget.core.client.menu.MenuItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * The handlers below call methods on the presenter field, which this class uses but does not
 * declare.
 */
public class BarcodeConfigureView extends BatchClassInlineView<BarcodeConfigurePresenter> {

	/**
	 * Injected by the UiBinder template when the constructor calls createAndBindUi.
	 * initializePanel adds barcodeFieldSet to it, so it may also hold scrollPanelPreviewImage.
	 */
	@UiField
	protected VerticalPanel advBarcodePanel;

	protected FieldSet barcodeFieldSet;

	protected OverlayImage previewImage;

	/**
	 * Column 0 of each row holds a label and column 1 holds its editor, as addWidget places them.
	 * addNoFieldExists adds to it rather than placing at a row.
	 */
	protected FlexTable vlayoutContainer;

	protected ScrollPanel scrollPanel;

	protected ScrollPanel scrollPanelPreviewImage;

	/**
	 * Created only in initializeGrid. Every other grid method here dereferences it, so
	 * initializeGrid must run before them.
	 */
	private Grid<PluginConfigAdvanceBarcodeDTO> readerRegionGrid;

	/**
	 * These four editors are only stored and returned through the accessors at the end of the
	 * class. Nothing in this class reads them.
	 */
	private ListView<String, String> fieldValueTools;
	private ComboBox fieldValueSwitch;
	private TextField textFieldConfidence;
	private ComboBox useAllToolsSwitch;

	/**
	 * Every list view built by addMultipleSelectListBox puts both its drag source and its drop
	 * target in this group, so the two match.
	 */
	private static final String OPTIONAL_PARAMS_GROUP = "optionalParamsGroup";

	private static final String FIELD_SET = "advBarcodeFieldSet";

	private static final String FIELD_SET_VPANEL = "advBarcodeVPanel";

	private static final String PLUGIN_VERTICAL_LAYOUT = "pluginVerticalLayout";

	private static final String PLUGIN_DETAIL_SCROLL_PANEL = "pluginDetailScrollPanel";

	private static final String BARCODE_PLUGIN_PANEL = "barcodePluginPanel";

	private static final String NO_PLUGIN_PANEL = "noPluginLabel";

	private static final String PLUGIN_TEXT_FIELD = "pluginTextField";

	private static final String PLUGIN_PANEL = "pluginLabel";

	private static final String WIDGET_PLUGIN_LABEL = "widgetPluginLabel";

	private static final String PLUGIN_COMBO_BOX = "pluginComboBox";

	private static final String BARCODE_BUTTON_STYLE = "barcodeButtonStyle";

	private static final String GRID_VIEW = "gridView";

	/**
	 * Fixed width given to every text field made by addTextField.
	 */
	private static final String ONE_SIXTY_PX = "160px";

	interface Binder extends UiBinder<Widget, BarcodeConfigureView> {}

	/**
	 * GWT.create produces the binder implementation that the constructor uses to build this widget
	 * from its template.
	 */
	private static final Binder binder = GWT.create(Binder.class);

	/**
	 * Builds the plugin configuration field set and the reader region grid.
	 */
	public void initializePanel() {

		// barcodeFieldSet is created in initialize(), so initialize() must have run before this
		// method, or this line fails on null.
		barcodeFieldSet.setHeadingText(LocaleDictionary.getConstantValue("plugin_configuration"));
		barcodeFieldSet.setCollapsible(false);

		scrollPanel = new ScrollPanel();
		barcodeFieldSet.add(scrollPanel);

		vlayoutContainer = new FlexTable();
		scrollPanel.add(vlayoutContainer);

		barcodeFieldSet.addStyleName(FIELD_SET);
		vlayoutContainer.addStyleName(PLUGIN_VERTICAL_LAYOUT);
		scrollPanel.addStyleName(PLUGIN_DETAIL_SCROLL_PANEL);

		advBarcodePanel.addStyleName(FIELD_SET_VPANEL);
		advBarcodePanel.add(barcodeFieldSet);

		// Runs after the field set has been added, so the child count it checks includes the field
		// set. That makes a count of two or more possible when the preview scroll panel is also
		// present.
		removeBarcodePanel();

		// adds Grid dynamically
		initializeGrid();
	}

	/**
	 * @see com.telrinex.gxt.admin.client.view.BatchClassInlineView#initialize()
	 */
	@Override
	public void initialize() {

		// Only creates the widgets. They are not placed until initializePanel adds the field set
		// to advBarcodePanel.
		barcodeFieldSet = new FieldSet();
		scrollPanelPreviewImage = new ScrollPanel();
		previewImage = new OverlayImage();
	}

	/**
	 * Constructor
	 */
	public BarcodeConfigureView() {
		// Binding fills the @UiField advBarcodePanel, which initializePanel needs before it can
		// add anything.
		initWidget(binder.createAndBindUi(this));
	}

	/**
	 * initialize reader region grid
	 */
	public void initializeGrid() {

		// Overrides completeEditing so that each finished cell edit is committed to the store at
		// once and redrawn. Without this, edits would stay pending as record changes.
		readerRegionGrid = new Grid<PluginConfigAdvanceBarcodeDTO>(PropertyAccessModel.BARCODE_REGION) {

			@Override
			public void completeEditing(final CompleteEditEvent<PluginConfigAdvanceBarcodeDTO> event) {

				super.completeEditing(event);
				readerRegionGrid.getStore().commitChanges();
				WidgetUtil.reLoadGrid(readerRegionGrid);
			};
		};
		readerRegionGrid.addStyleName(GRID_VIEW);
		readerRegionGrid.setHasPagination(false);
		// Gives the reader type column its combo box editor, the action button cell and their
		// handlers, which all read readerRegionGrid, so it runs only after the grid exists.
		addBarcodeTypeColumnEditor();
		// Validates the reader type column with UniqueBarcodeRegionValidator. isGridValidated,
		// used before adding a row, relies on this validator.
		readerRegionGrid.addValidators(BarcodeReaderRegionProperties.properties.barcodeReaderType(), new UniqueBarcodeRegionValidator());

		readerRegionGrid.getStore().addStoreRecordChangeHandler(
				new StoreRecordChangeEvent.StoreRecordChangeHandler<PluginConfigAdvanceBarcodeDTO>() {

			@Override
			public void onRecordChange(final StoreRecordChangeEvent<PluginConfigAdvanceBarcodeDTO> event) {
				// These flags hold the region checkbox value read from the model before and after
				// the pending change is committed.
				boolean before = false;
				boolean after = false;

				final Store<PluginConfigAdvanceBarcodeDTO>.Record record = event.getRecord();
				final PluginConfigAdvanceBarcodeDTO model = record.getModel();
				final ValueProvider<? super PluginConfigAdvanceBarcodeDTO, ?> property = event.getProperty();
				// Reader type edits use their own path, because their pending value can be checked
				// for null before commit.
				if (property == BarcodeReaderRegionProperties.properties.barcodeReaderType()) {
					final BarcodeReaderType type = record.getChange(BarcodeReaderRegionProperties.properties.barcodeReaderType())
							.getValue();
					// A cleared reader type is not accepted: revert drops all pending changes on
					// the record, so the row keeps its old type and nothing is marked dirty.
					if (null == type) {
						record.revert();
					} else {
						// A real reader type is committed into the model first, so
						// alterExtractionRecord receives the updated DTO.
						readerRegionGrid.getStore().commitChanges();
						presenter.setBatchClassDirtyOnChange(true);
						presenter.alterExtractionRecord(model);
					}
				} else {
					// Before commit, the model still holds the old flag and the new one sits in
					// the record's changes. Reading it again after commitChanges gives the new
					// flag.
					before = getModelPropertyValue(property, model);
					readerRegionGrid.getStore().commitChanges();
					WidgetUtil.reLoadGrid(readerRegionGrid);
					after = getModelPropertyValue(property, model);
					// For a property that getModelPropertyValue does not map, both reads are
					// false, so the change is committed but the batch class is neither marked
					// dirty nor sent to alterExtractionRecord.
					if (before != after) {
						// A changed region flag clears the import mark on the row. isImport()
						// returns a Boolean, so it is compared with equals.
						if (null != model && model.isImport().equals(Boolean.TRUE)) {
							model.setIsImport(false);
						}
						presenter.setBatchClassDirtyOnChange(true);
						presenter.alterExtractionRecord(model);
					}
				}
			}
		});

	}

	/**
	 * Maps the five region checkbox properties (whole page, top left, top right, bottom left,
	 * bottom right) to the matching boolean getter on the model. Any other property gives false,
	 * so onRecordChange sees no difference for it.
	 */
	private boolean getModelPropertyValue(final ValueProvider<? super PluginConfigAdvanceBarcodeDTO, ?> property,
			final PluginConfigAdvanceBarcodeDTO model) {
		boolean value = false;
		if (property == BarcodeReaderRegionProperties.properties.wholePage()) {
			value = model.isWholePage();
		} else if (property == BarcodeReaderRegionProperties.properties.topLeft()) {
			value = model.isTopLeft();
		} else if (property == BarcodeReaderRegionProperties.properties.topRight()) {
			value = model.isTopRight();
		} else if (property == BarcodeReaderRegionProperties.properties.bottomLeft()) {
			value = model.isBottomLeft();
		} else if (property == BarcodeReaderRegionProperties.properties.bottomRight()) {
			value = model.isBottomRight();
		}
		return value;
	}

	/**
	 * Adds Panel to the scroll Panel if no field exists in the Plugin.
	 */
	public void addNoFieldExists() {
		// Adds a localized "no field exists" label in its own panel. It does not clear
		// vlayoutContainer first, so calling it twice shows the message twice.
		HorizontalPanel noFieldExists = new HorizontalPanel();
		noFieldExists.addStyleName(BARCODE_PLUGIN_PANEL);
		Label labelNoField = new Label();
		labelNoField.setText(LocaleDictionary.getConstantValue("no_field_exists"));
		labelNoField.addStyleName(NO_PLUGIN_PANEL);
		noFieldExists.add(labelNoField);
		vlayoutContainer.add(noFieldExists);
	}

	/**
	 * @param configDto
	 * @param readOnly
	 * @return {@link TextField}
	 */
	public TextField addTextField(final BatchClassPluginConfigDTO configDto, final boolean readOnly) {
		// Builds the editor for one plugin setting. In read-only mode it is both disabled and
		// read-only and gets no validator, so only editable fields are checked.
		TextField textField = new TextField();
		textField.setEnabled(!readOnly);
		textField.setReadOnly(readOnly);
		textField.setWidth(ONE_SIXTY_PX);
		textField.getElement().applyStyles(PLUGIN_TEXT_FIELD);
		textField.setName(configDto.getPluginConfig().getFieldName());

		if (!readOnly && configDto.getPluginConfig() != null) {
			// The validator depends on the setting's data type and mandatory flag. getValidator
			// can return null, and then no validator is added.
			AbstractValidator<String> validator = getValidator(configDto.getDataType(), configDto.isMandatory());
			if (validator != null) {
				textField.addValidator(validator);
			}
		}
		if (configDto.getValue() != null) {
			// Passing false sets the stored value without firing a value change event, so loading
			// a value does not mark the batch class dirty.
			textField.setValue(configDto.getValue(), false);
		}
		textField.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				// Only user edits fire this handler. It marks the batch class dirty but does not
				// write the text back into configDto.
				presenter.setBatchClassDirtyOnChange(true);
			}
		});

		return textField;
	}

	/**
	 * Picks a validator by data type. STRING is checked only when mandatory, PASSWORD always
	 * requires a value, DATE checks the format, and the four numeric types parse with the matching
	 * wrapper class. Any other data type, and a non-mandatory STRING, gives null.
	 */
	public AbstractValidator<String> getValidator(final DataType dataType, final boolean mandatory) {
		AbstractValidator<?> validator = null;
		switch (dataType) {

			case STRING:
				if (mandatory) {
					validator = new EmptyValueValidator<String>(LocaleDictionary.getConstantValue("mandatory_fields_error_msg"));
				}
				break;
			case PASSWORD:
				// Unlike STRING, a password is required whatever the mandatory flag says.
				validator = new EmptyValueValidator<String>(LocaleDictionary.getConstantValue("mandatory_fields_error_msg"));
				break;
			case DATE:
				// The date error text is built from two localized messages joined together: what
				// is wrong, then what format is valid.
				final String dateFormatError = StringUtil.concatenate(
						LocaleDictionary.getMessageValue("invalid_date_format"),
						LocaleDictionary.getMessageValue("valid_date_format_is"));
				validator = new DateFormatValidator<String>(mandatory, dateFormatError,
						LocaleDictionary.getConstantValue("mandatory_fields_error_msg"));
				break;
			case INTEGER:

				// The numeric validators get the mandatory flag plus two messages: one for a value
				// that does not parse as the type and one for a missing value.
				validator = new NumberValidator<Integer>(Integer.class, mandatory,
						LocaleDictionary.getMessageValue("value_not_compliant_with_field_type"),
						LocaleDictionary.getConstantValue("mandatory_fields_error_msg"));
				break;
			case LONG:

				validator = new NumberValidator<Long>(Long.class, mandatory,
						LocaleDictionary.getMessageValue("value_not_compliant_with_field_type"),
						LocaleDictionary.getConstantValue("mandatory_fields_error_msg"));
				break;
			case FLOAT:

				validator = new NumberValidator<Float>(Float.class, mandatory,
						LocaleDictionary.getMessageValue("value_not_compliant_with_field_type"),
						LocaleDictionary.getConstantValue("mandatory_fields_error_msg"));
				break;
			case DOUBLE:

				validator = new NumberValidator<Double>(Double.class, mandatory,
						LocaleDictionary.getMessageValue("value_not_compliant_with_field_type"),
						LocaleDictionary.getConstantValue("mandatory_fields_error_msg"));
				break;
		}
		// Each chosen validator is declared over String, so the wildcard is cast back to
		// AbstractValidator<String> for addValidator.
		return (AbstractValidator<String>) validator;

	}

	/**
	 * @param label
	 * @param widget
	 * @param mandatory
	 */
	public void addWidget(final String label, final Widget widget, final boolean mandatory, final int row) {
		// Fills one FlexTable row: a label in column 0 and the widget in column 1. The caller
		// chooses the row, so using the same row twice replaces the earlier widgets.
		String labelText = label;
		if (mandatory) {
			final MandatoryLabel mandatoryLabel = new MandatoryLabel();
			mandatoryLabel.setLabelText(labelText);
			mandatoryLabel.addStyleName(PLUGIN_PANEL);
			vlayoutContainer.setWidget(row, 0, mandatoryLabel);
		} else {
			// A non-mandatory label gets a trailing colon, so "Tolerance" becomes "Tolerance:". A
			// mandatory label goes into a MandatoryLabel without the colon.
			labelText = StringUtil.concatenate(labelText, ":");
			Label l = new Label();
			l.setText(labelText);
			l.addStyleName(PLUGIN_PANEL);
			vlayoutContainer.setWidget(row, 0, l);
		}
		// The widget gets its style name before being placed, whichever label branch ran.
		widget.addStyleName(WIDGET_PLUGIN_LABEL);
		vlayoutContainer.setWidget(row, 1, widget);
	}

	/**
	 * Adds the Multiple Select List Box to the scroll Panel.
	 * 
	 * @param values {@link List<String>}
	 * @param index {@link int}
	 * @param valueString {@link String}
	 * @param configDto {@link BatchClassPluginConfigDTO}
	 * @param secondaryConfigDto {@link BatchClassPluginConfigDTO}
	 * @return listView {@link ListView<String, String>}
	 */
	public ListView<String, String> addMultipleSelectListBox(final List<String> values, final int index, final String valueString,
			final BatchClassPluginConfigDTO configDto, final BatchClassPluginConfigDTO secondaryConfigDto) {
		// Each item is its own key in the store
		final ListStore<String> store = new ListStore<String>(new ModelKeyProvider<String>() {

			@Override
			public String getKey(final String item) {
				return item;
			}
		});

		// Each string is shown as itself. setValue does nothing because the items are only
		// reordered, added or removed, never edited in place.
		final ListView<String, String> listView = new ListView<String, String>(store, new ValueProvider<String, String>() {

			@Override
			public String getValue(final String object) {
				return object;
			}

			@Override
			public void setValue(final String object, final String value) {

			}

			@Override
			public String getPath() {
				return null;
			}
		});

		final ListViewDragSource<String> dragSource = new ListViewDragSource<String>(listView);

		final ListViewDropTarget<String> dropTarget = new ListViewDropTarget<String>(listView);
		dragSource.setGroup(OPTIONAL_PARAMS_GROUP);
		dropTarget.setGroup(OPTIONAL_PARAMS_GROUP);
		// Accepting drops from itself is what lets a user drag an item to a new position in the
		// same list. INSERT feedback shows where it will land.
		dropTarget.setAllowSelfAsSource(true);
		dropTarget.setFeedback(DND.Feedback.INSERT);
		// These are the starting items, but the block below clears them and fills the store from
		// valueString instead.
		for (String v : values) {
			listView.getStore().add(v);
		}
		// split(";") always returns at least one element, so this branch always runs. For "A;B"
		// the store ends up holding A then B in that order.
		String[] split = valueString.split(";");
		if (null != split && split.length > 0) {
			listView.getStore().clear();
			for (String splitString : split) {
				listView.getStore().add(splitString);
			}
		}
		// After each drop the store order is final, so it is joined again and written to the DTOs.
		// This keeps the saved string in step with the list.
		dropTarget.addDropHandler(new DndDropEvent.DndDropHandler() {

			@Override
			public void onDrop(final DndDropEvent event) {
				if (null != event) {
					// Each item is followed by ";". For items A, B, C the buffer is "A;B;C;".
					StringBuffer buffer = new StringBuffer();
					List<String> properties = listView.getStore().getAll();
					for (String string : properties) {
						buffer.append(string).append(";");
					}
					String contentValues = buffer.toString();
					// Cutting the last character removes the trailing separator, so "A;B;C;"
					// becomes "A;B;C".
					contentValues = contentValues.substring(0, contentValues.length() - 1);
					configDto.setValue(contentValues);
					// The optional second DTO gets the same string, so the two settings stay
					// equal.
					if (null != secondaryConfigDto) {
						secondaryConfigDto.setValue(contentValues);
					}
					
					presenter.setBatchClassDirtyOnChange(true);
				}
			}
		});

		// Handler to handle items from context menu
		createBarcodeMethodContextMenu(values, configDto, listView, secondaryConfigDto);

		// The context menu attached above shares this listView and its DTOs, so menu edits and
		// drops update the same values.
		return listView;
	}

	/**
	 * Context menu to handle barcode-method List-view
	 * 
	 * @param values {@link List<String>}
	 * @param configDto {@link BatchClassPluginConfigDTO}
	 * @param listView {@link ListView<String,String>}
	 * @param secondaryConfigDto {@link BatchClassPluginConfigDTO}
	 */
	private void createBarcodeMethodContextMenu(final List<String> values, final BatchClassPluginConfigDTO configDto,
			final ListView<String, String> listView, final BatchClassPluginConfigDTO secondaryConfigDto) {
		// Builds the right-click menu: a delete entry shown only while more than one item is
		// listed, plus one add entry for each allowed item not yet in the list.
		final Menu menu = new Menu();
		// This snapshot is taken before any menu is used, so it only decides the starting menu
		// contents.
		final List<String> currentItems = listView.getStore().getAll();

		MenuItem item = null;
		item = deleteMenuItem(LocaleDictionary.getConstantValue("delete_items"), menu, listView, configDto, secondaryConfigDto);
		// With a single item, the delete entry is created but held back. addMenuItem adds it to
		// the menu once a second item exists.
		if (!CollectionUtil.isEmpty(currentItems) && currentItems.size() > 1) {
			menu.add(item);
		}

		List<String> menuItems = new ArrayList<String>();
		// The first element of values holds every allowed item as one semicolon-separated string.
		// For "A;B;C", the candidates are A, B and C.
		String[] split = values.get(0).split(";");
		if (null != split && split.length > 0) {
			for (String splitString : split) {
				menuItems.add(splitString);
			}
		}

		// Items already shown get no add entry. With the list holding A, the menu offers B and C.
		menuItems.removeAll(currentItems);
		for (String menuItem : menuItems) {
			addMenuItem(menuItem, menu, listView, configDto, item, secondaryConfigDto);
		}

		listView.setContextMenu(menu);
	}

	/**
	 * Adds the menu item to the menu in context Menu
	 * 
	 * @param itemText {@link final String}
	 * @param menu {@link final Menu}
	 * @param listView {@link final ListView<String, String>}
	 * @param configDto {@link final BatchClassPluginConfigDTO}
	 * @return {@link MenuItem}
	 */
	public MenuItem addMenuItem(final String itemText, final Menu menu, final ListView<String, String> listView,
			final BatchClassPluginConfigDTO configDto, final MenuItem item, final BatchClassPluginConfigDTO secondaryConfigDto) {

		// Makes an add entry that moves itself into the list when chosen: it appends the item,
		// saves the joined string and then removes itself from the menu.
		final MenuItem menuItem = new MenuItem();
		menuItem.setText(itemText);
		menuItem.addSelectionHandler(new SelectionHandler<Item>() {

			@Override
			public void onSelection(final SelectionEvent<Item> event) {
				MenuItem sourceItem = (MenuItem) event.getSource();

				String selectedItem = sourceItem.getText();
				listView.getStore().add(selectedItem);

				// getWidgetIndex returns -1 when the delete entry is not in the menu. It comes
				// back once the list has at least two items.
				if (null != item && menu.getWidgetIndex(item) == -1) {
					menu.add(item);
				}
				StringBuffer buffer = new StringBuffer();
				List<String> properties = listView.getStore().getAll();
				for (String string : properties) {
					buffer.append(string).append(";");
				}
				String contentValues = buffer.toString();
				// Same join as on drop: with A listed, choosing B saves "A;B".
				contentValues = contentValues.substring(0, contentValues.length() - 1);
				configDto.setValue(contentValues);
				if (null != secondaryConfigDto) {
					secondaryConfigDto.setValue(contentValues);
				}
				presenter.setBatchClassDirtyOnChange(true);

				// The entry is removed so an item can't be added twice. deleteMenuItem creates a
				// new entry if the item is removed later.
				menu.remove(menuItem);
				menu.hide();
				listView.refresh();
			}
		});
		menu.add(menuItem);
		return menuItem;
	}

	/**
	 * Delete menu item.
	 * 
	 * @param itemText {@link final String}
	 * @param menu {@link final Menu}
	 * @param listView {@link final ListView<String, String>}
	 * @param configDto {@link final BatchClassPluginConfigDTO}
	 * @return {@link MenuItem}
	 */
	private MenuItem deleteMenuItem(final String itemText, final Menu menu, final ListView<String, String> listView,
			final BatchClassPluginConfigDTO configDto, final BatchClassPluginConfigDTO secondaryConfigDto) {

		// Makes the delete entry, which removes the selected items, offers each one again as an
		// add entry and saves the joined string of what remains.
		final MenuItem deleteItem = new MenuItem();

		deleteItem.setText(itemText);
		deleteItem.addSelectionHandler(new SelectionHandler<Item>() {

			@Override
			public void onSelection(final SelectionEvent<Item> event) {
				List<String> selectedItems = listView.getSelectionModel().getSelectedItems();

				List<String> lstAll = listView.getStore().getAll();
				// When every item is selected, the last selected one is kept out of the removal so
				// the list never becomes empty. With A, B, C all selected, A and B go and C stays.
				if (selectedItems.size() == lstAll.size()) {
					selectedItems.remove(selectedItems.size() - 1);
				}
				for (String itemToRemove : selectedItems) {
					listView.getStore().remove(itemToRemove);
					// Each removed item gets a new add entry in the same menu, tied to the same
					// delete entry and DTOs.
					addMenuItem(itemToRemove, menu, listView, configDto, deleteItem, secondaryConfigDto);
				}
				StringBuffer buffer = new StringBuffer();
				List<String> properties = listView.getStore().getAll();
				for (String string : properties) {
					buffer.append(string).append(";");
				}
				String contentValues = buffer.toString();
				contentValues = contentValues.substring(0, contentValues.length() - 1);
				configDto.setValue(contentValues);
				if (null != secondaryConfigDto) {
					secondaryConfigDto.setValue(contentValues);
				}
				presenter.setBatchClassDirtyOnChange(true);
				// Once a single item remains, nothing more may be deleted, so the entry is taken
				// out of the menu until an add puts it back.
				if (null != properties && properties.size() == 1) {
					menu.remove(deleteItem);
					menu.hide();
				}
				listView.refresh();
			}
		});
		return deleteItem;
	}

	/**
	 * Adds Drop-down to value field in the plugins window.
	 * 
	 * @param values {@link List<String>}
	 * @param currentValue {@link String}
	 * @return comboBox {@link ComboBox}
	 */
	public ComboBox addDropDown(final List<String> values, final String currentValue) {

		// Builds a drop-down that allows typing with type-ahead but only accepts a value from the
		// list and does not accept blank.
		ComboBox comboBox = new ComboBox();
		comboBox.getElement().applyStyles(PLUGIN_COMBO_BOX);
		comboBox.setEditable(true);
		comboBox.setAllowBlank(false);
		comboBox.setForceSelection(true);
		comboBox.setTypeAhead(true);

		final ListStore<String> stateStore = comboBox.getStore();
		for (String value : values) {
			stateStore.add(value);
		}
		// currentValue is preselected only if it is one of values. Otherwise the box starts empty.
		// setValue with false fires no change event.
		int currentIndex = stateStore.indexOf(currentValue);
		if (currentIndex != -1) {
			comboBox.setValue(stateStore.get(currentIndex), false);
		}
		return comboBox;
	}

	/**
	 * Adds the Grid dynamically into the Panel of the Type/Region Barcode.
	 * 
	 * @return {@link HorizontalPanel}
	 */
	public HorizontalPanel addTypeRegionPanel() {

		// The grid is placed in a new panel each time, so the caller decides where it appears in
		// the layout.
		HorizontalPanel horizontalPanel = new HorizontalPanel();
		horizontalPanel.add(readerRegionGrid);
		return horizontalPanel;
	}

	/**
	 * This methods loads the reader region grid with its data on memory.
	 * 
	 * @param models {@link Collection<PluginConfigAdvanceBarcodeDTO>}
	 */
	public void loadGrid(final Collection<PluginConfigAdvanceBarcodeDTO> models) {
		// Loads the rows into the grid, reloads it at once, then schedules a second reload through
		// resetGrid.
		readerRegionGrid.setMemoryData(models);
		WidgetUtil.reLoadGrid(readerRegionGrid);
		resetGrid();
	}

	/**
	 * This method is used to load the barcode reader type as combo box editor in the grid cell of column type
	 */
	private void addBarcodeTypeColumnEditor() {
		// The labels are the string form of each BarcodeReaderType, and the store holds every type
		// from getValuesAsListBarcodeReaderType.
		SimpleComboBox<BarcodeReaderType> typeEditor = new SimpleComboBox<BarcodeReaderType>(new StringLabelProvider<BarcodeReaderType>());
		ListStore<BarcodeReaderType> store = typeEditor.getStore();
		store.addAll(BarcodeReaderType.getValuesAsListBarcodeReaderType());
		readerRegionGrid.addEditor(BarcodeReaderRegionProperties.properties.barcodeReaderType(), typeEditor);
		// TriggerAction.ALL makes the trigger list every reader type, not only those matching the
		// typed text.
		typeEditor.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		final ListView<BarcodeReaderType, ?> listView = typeEditor.getListView();
		if (null != listView) {
			listView.addDomHandler(new MouseMoveHandler() {

				@Override
				public void onMouseMove(final MouseMoveEvent event) {
					// Finds which list entry lies under the pointer, because the list view is one
					// widget and has a single title.
					Element target = (Element) event.getNativeEvent().getEventTarget().cast();
					if (null != target) {
						target = listView.findElement(target);
						if (target != null) {
							int idx = listView.indexOf(target);
							if (idx != -1) {
								// The whole list's title is set to the enum name of the hovered
								// entry, so the tooltip follows the pointer from item to item.
								listView.setTitle(listView.getStore().get(idx).name());
							}
						}
					}

				}
			}, MouseMoveEvent.getType());
		}
		final TextButtonCell buttonCell = new TextButtonCell();
		// The button column's label decides its action: a row whose value is "+" adds a row and
		// any other value deletes that row.
		readerRegionGrid.setCell(BarcodeReaderRegionProperties.properties.buttonVal(), (Cell) buttonCell, BARCODE_BUTTON_STYLE);
		buttonCell.addSelectHandler(new SelectEvent.SelectHandler() {

			public void onSelect(SelectEvent event) {
				Cell.Context c = event.getContext();
				final int rowIndex = c.getIndex();
				PluginConfigAdvanceBarcodeDTO dto = readerRegionGrid.getStore().get(rowIndex);
				if (dto.getButtonVal().equals("+")) {
					// A new row is added only if the grid passes its validators, including the
					// unique reader type check.
					if (readerRegionGrid.isGridValidated()) {
						presenter.addNewItemsInGrid();
					}

				} else {
					presenter.deleteItemsFromGrid(dto);
				}
			}
		});
	}

	/**
	 * Removes the preview image scroll panel from advBarcodePanel when it holds at least two widgets.
	 */
	public void removeBarcodePanel() {
		// Counts the panel's children with its iterator. With two or more, the preview image
		// scroll panel is removed, leaving the field set in place.
		Iterator<Widget> iterator = advBarcodePanel.iterator();
		int count = 0;

		while (iterator.hasNext()) {
			count++;
			iterator.next();
		}
		if (count >= 2) {
			advBarcodePanel.remove(scrollPanelPreviewImage);
		}
	}

	/**
	 * Reloads the Grid.
	 */
	public void resetGrid() {
		// The reload runs from a one-millisecond timer, so it happens after the current event
		// handling ends, not during it.
		Timer t = new Timer() {

			public void run() {
				readerRegionGrid.reLoad();
			}
		};
		t.schedule(1);
	}

	/**
	 * @return the readerRegionGrid
	 */
	public Grid<PluginConfigAdvanceBarcodeDTO> getReaderRegionGrid() {
		return readerRegionGrid;
	}

	/**
	 * Used by the caller to check the grid, and so the unique reader type rule, before the
	 * settings are used.
	 */
	public boolean isGridValidated() {
		return readerRegionGrid.isGridValidated();
	}

	/**
	 * @return the previewImage
	 */
	public OverlayImage getPreviewImage() {
		return previewImage;
	}

	/**
	 * @return the advBarcodePanel
	 */
	public VerticalPanel getAdvBarcodePanel() {
		return advBarcodePanel;
	}

	/**
	 * @return the barcodeFieldSet
	 */
	public FieldSet getBarcodeFieldSet() {
		return barcodeFieldSet;
	}

	/**
	 * @return the scrollPanelPreviewImage
	 */
	public ScrollPanel getScrollPanelPreviewImage() {
		return scrollPanelPreviewImage;
	}

	public ListView<String, String> getFieldValueTools() {
		return fieldValueTools;
	}

	public void setFieldValueTools(ListView<String, String> fieldValueTools) {
		this.fieldValueTools = fieldValueTools;
	}

	public ComboBox getFieldValueSwitch() {
		return fieldValueSwitch;
	}

	public void setFieldValueSwitch(ComboBox fieldValueSwitch) {
		this.fieldValueSwitch = fieldValueSwitch;
	}

	public TextField getTextFieldConfidence() {
		return textFieldConfidence;
	}

	public void setTextFieldConfidence(TextField textFieldConfidence) {
		this.textFieldConfidence = textFieldConfidence;
	}

	public ComboBox getUseAllToolsSwitch() {
		return useAllToolsSwitch;
	}

	public void setUseAllToolsSwitch(ComboBox useAllToolsSwitch) {
		this.useAllToolsSwitch = useAllToolsSwitch;
	}

}
