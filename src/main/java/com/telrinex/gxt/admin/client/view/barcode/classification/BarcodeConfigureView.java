/*
 * Builds the barcode plugin configuration screen for a batch class and reports user edits to a
 * BarcodeConfigurePresenter, mostly by marking the batch class dirty. The constructor binds the
 * UiBinder template. initialize then creates the field set and preview widgets. initializePanel
 * must follow it, because it places that field set, builds the FlexTable that addWidget fills and
 * creates the reader region grid. Field widgets come from addTextField, addDropDown and
 * addMultipleSelectListBox and are placed by row with addWidget, while loadGrid fills the grid.
 * Ordered multi-value settings are stored as ';'-joined strings, rebuilt from the list after each
 * change.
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
 * This class will configure Barcode.
 * 
 */
public class BarcodeConfigureView extends BatchClassInlineView<BarcodeConfigurePresenter> {

	/**
	 * Filled from the UiBinder template by the constructor; initializePanel adds barcodeFieldSet
	 * to it, and removeBarcodePanel may take the preview scroll panel out of it.
	 */
	@UiField
	protected VerticalPanel advBarcodePanel;

	/**
	 * barcodeFieldSet
	 */
	protected FieldSet barcodeFieldSet;

	/**
	 * previewImage
	 */
	protected OverlayImage previewImage;

	/**
	 * vlayoutContainer
	 */
	protected FlexTable vlayoutContainer;

	/**
	 * scrollPanel
	 */
	protected ScrollPanel scrollPanel;

	/**
	 * scrollPanelPreviewImage
	 */
	protected ScrollPanel scrollPanelPreviewImage;

	/**
	 * Grid of barcode reader type and page region rows, created by initializeGrid; the methods
	 * that use it need initializeGrid to have run first.
	 */
	private Grid<PluginConfigAdvanceBarcodeDTO> readerRegionGrid;

	/**
	 * This field and the three below are only stored through their setters and returned by their
	 * getters; nothing else in this class reads them.
	 */
	private ListView<String, String> fieldValueTools;

	private ComboBox fieldValueSwitch;
	
	private TextField textFieldConfidence;
	
	private ComboBox useAllToolsSwitch;
	
	/**
	 * Shared by the drag source and drop target of each multi-select list, so entries can only be
	 * dragged between lists of this group.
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
	 * Width given to each text field built by addTextField.
	 */
	private static final String ONE_SIXTY_PX = "160px";
	/**
	 *  Binder variable
	 */
	private static final Binder binder = GWT.create(Binder.class);

	/**
	 * This method is used to define several field sets for different sections in the page
	 */
	public void initializePanel() {
		// barcodeFieldSet is created in initialize, so that method has to run before this one.
		barcodeFieldSet.setHeadingText(LocaleDictionary.getConstantValue("plugin_configuration"));
		barcodeFieldSet.setCollapsible(false);
		// The FlexTable sits inside a scroll panel, so a long list of plugin fields scrolls inside
		// the field set.
		scrollPanel = new ScrollPanel();
		barcodeFieldSet.add(scrollPanel);
		vlayoutContainer = new FlexTable();
		scrollPanel.add(vlayoutContainer);

		barcodeFieldSet.addStyleName(FIELD_SET);
		vlayoutContainer.addStyleName(PLUGIN_VERTICAL_LAYOUT);
		scrollPanel.addStyleName(PLUGIN_DETAIL_SCROLL_PANEL);
		advBarcodePanel.addStyleName(FIELD_SET_VPANEL);
		advBarcodePanel.add(barcodeFieldSet);
		// The field set has just been added, so the preview scroll panel is taken out only if at
		// least one other widget is also in the panel.
		removeBarcodePanel();
		// The grid is built last; addTypeRegionPanel, loadGrid and resetGrid rely on it existing.
		initializeGrid();

	}

	/**
	 * Only creates widgets; placing the field set is left to initializePanel, and the preview
	 * image is never placed by this class.
	 */
	@Override
	public void initialize() {
		barcodeFieldSet = new FieldSet();
		scrollPanelPreviewImage = new ScrollPanel();
		previewImage = new OverlayImage();
	}
	
	/**
	 * Default constructor.
	 */
	public BarcodeConfigureView() {
		// Creating and binding the template fills advBarcodePanel; every other widget is made
		// later in initialize and initializePanel.
		initWidget(binder.createAndBindUi(this));
	}

	/**
	 * This method is used to initialize ReaderRegion Grid.
	 */

	public void initializeGrid() {
		// Anonymous subclass so that each finished cell edit is committed to the store and the
		// grid is redrawn right away.
		readerRegionGrid = new Grid<PluginConfigAdvanceBarcodeDTO>(PropertyAccessModel.BARCODE_REGION) {

			@Override
			public void completeEditing(final CompleteEditEvent<PluginConfigAdvanceBarcodeDTO> event) {
				super.completeEditing(event);
				readerRegionGrid.getStore().commitChanges();
				WidgetUtil.reLoadGrid(readerRegionGrid);
			}
		};
		readerRegionGrid.addStyleName(GRID_VIEW);
		// All region rows are shown at once, with no pager.
		readerRegionGrid.setHasPagination(false);
		addBarcodeTypeColumnEditor();
		readerRegionGrid.addValidators(BarcodeReaderRegionProperties.properties.barcodeReaderType(), new UniqueBarcodeRegionValidator<PluginConfigAdvanceBarcodeDTO>());
		// Runs for each edit recorded on a row before it is committed, which lets the handler
		// compare the old and new values.
		readerRegionGrid.getStore().addStoreRecordChangeHandler(new StoreRecordChangeEvent.StoreRecordChangeHandler<PluginConfigAdvanceBarcodeDTO>() {

			@Override
			public void onRecordChange(StoreRecordChangeEvent<PluginConfigAdvanceBarcodeDTO> event) {
				boolean oldValue = false;
				boolean newValue = false;

				Store<PluginConfigAdvanceBarcodeDTO>.Record record = event.getRecord();
				PluginConfigAdvanceBarcodeDTO dto = record.getModel();
				ValueProvider<? super PluginConfigAdvanceBarcodeDTO, ?> property = event.getProperty();

				// Reference comparison: the event property must be the same provider instance that
				// BarcodeReaderRegionProperties.properties returns.
				if (property == BarcodeReaderRegionProperties.properties.barcodeReaderType()) {
					BarcodeReaderType readerType = record
							.getChange(BarcodeReaderRegionProperties.properties.barcodeReaderType()).getValue();
					// A cleared reader type is rejected by reverting the whole record. This drops
					// its pending changes, and the batch class is not marked dirty.
					if (null == readerType) {
						record.revert();
					} else {
						// A chosen type is committed, and then the presenter is told that the
						// batch class changed and which row to update.
						readerRegionGrid.getStore().commitChanges();
						presenter.setBatchClassDirtyOnChange(true);
						presenter.alterExtractionRecord(dto);
					}
				} else {
					// The model keeps the old value until commitChanges applies the pending
					// change, so reading it before and after the commit gives the old and new
					// flags. For any property other than the five region flags, both reads return
					// false, so nothing is marked dirty.
					oldValue = getModelPropertyValue(property, dto);
					readerRegionGrid.getStore().commitChanges();
					WidgetUtil.reLoadGrid(readerRegionGrid);
					newValue = getModelPropertyValue(property, dto);
					// Example: unticking topLeft reads true and then false, so the row counts as
					// changed.
					if (!(oldValue == newValue)) {
						// A row whose region actually changed is no longer flagged as imported.
						if (null != dto && dto.isImport().equals(Boolean.TRUE)) {
							dto.setIsImport(Boolean.FALSE);
						}
						presenter.setBatchClassDirtyOnChange(true);
						presenter.alterExtractionRecord(dto);
					}
				}
			}
		});
	}

	/**
	 * This method is used to get the region flag of the model for the given property.
	 * 
	 * @param property
	 *            ValueProvider<? super PluginConfigAdvanceBarcodeDTO,?>.
	 * @param model
	 *            model
	 * @return boolean.
	 */
	private boolean getModelPropertyValue(final ValueProvider<? super PluginConfigAdvanceBarcodeDTO, ?> property, final PluginConfigAdvanceBarcodeDTO model) {
		// Picks the region flag that matches the property; any other property keeps the default
		// false.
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
	 * Puts the localized no-field message in a styled panel for the layout table; vlayoutContainer
	 * comes from initializePanel.
	 */
	public void addNoFieldExists() {
		HorizontalPanel panel = new HorizontalPanel();
		panel.addStyleName(BARCODE_PLUGIN_PANEL);
		Label label = new Label();
		label.setText(LocaleDictionary.getConstantValue("no_field_exists"));
		label.addStyleName(NO_PLUGIN_PANEL);
		panel.add(label);
		vlayoutContainer.add(panel);
	}

	/**
	 * Generic method for adding a text input field.
	 * 
	 * @param config
	 *            - plugin configuration--value of plugin fields.
	 * @param readOnly
	 *            - parameter to tell whether the given text field should be read only or not.
	 */
	
	public TextField addTextField(final BatchClassPluginConfigDTO config, boolean readOnly) {
		TextField textField = new TextField();
		textField.setEnabled(!readOnly);
		textField.setReadOnly(readOnly);
		textField.setWidth(ONE_SIXTY_PX);
		textField.getElement().applyStyles(PLUGIN_TEXT_FIELD);
		textField.setName(config.getPluginConfig().getFieldName());
		// Validators are added only to editable fields, so a read-only field never shows a
		// validation error.
		if (!readOnly && config.getPluginConfig() != null) {
			AbstractValidator<String> validator = getValidator(config.getDataType(), config.isMandatory());
			// getValidator returns null for data types that have no rule.
			if (null != validator) {
				textField.addValidator(validator);
			}
		}
		if (config.getValue() != null) {
			// Passing false suppresses the change event, so showing a stored value does not mark
			// the batch class dirty.
			textField.setValue(config.getValue(), false);
		}
		// Later user changes mark the batch class dirty; the typed value is not written back to
		// config here.
		textField.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				presenter.setBatchClassDirtyOnChange(true);
			}
		});
		return textField;
	}

	/**
	 * This method is used to fetch the validator according to data type.
	 * 
	 * @param dataType
	 *            DataType.
	 * @param mandatory
	 *            boolean.
	 * @return the validator, or null if none applies.
	 */
	public AbstractValidator<String> getValidator(final DataType dataType, final boolean mandatory) {
		// dataType must not be null, because a switch on a null enum throws NullPointerException.
		AbstractValidator<String> validator = null;

		/**
		 * Assigning respective validators.
		 */
		switch (dataType) {
			// Date fields get a format check with a two-part message, plus the mandatory message
			// for blank input.
			case DATE:
				validator = new DateFormatValidator(mandatory, StringUtil.concatenate(LocaleDictionary
						.getMessageValue("invalid_date_format"), LocaleDictionary
						.getMessageValue("valid_date_format_is")), LocaleDictionary
						.getConstantValue("mandatory_fields_error_msg"));
				break;

			// The four numeric types share NumberValidator and differ only in the class the value
			// has to fit.
			case DOUBLE:
				validator = new NumberValidator(Double.class, mandatory, LocaleDictionary
						.getMessageValue("value_not_compliant_with_field_type"), LocaleDictionary
						.getConstantValue("mandatory_fields_error_msg"));
				break;

			case FLOAT:
				validator = new NumberValidator(Float.class, mandatory, LocaleDictionary
						.getMessageValue("value_not_compliant_with_field_type"), LocaleDictionary
						.getConstantValue("mandatory_fields_error_msg"));
				break;

			case LONG:
				validator = new NumberValidator(Long.class, mandatory, LocaleDictionary
						.getMessageValue("value_not_compliant_with_field_type"), LocaleDictionary
						.getConstantValue("mandatory_fields_error_msg"));
				break;

			case INTEGER:
				validator = new NumberValidator(Integer.class, mandatory, LocaleDictionary
						.getMessageValue("value_not_compliant_with_field_type"), LocaleDictionary
						.getConstantValue("mandatory_fields_error_msg"));
				break;
			case STRING:
				// Plain strings are checked only when mandatory; optional strings get no
				// validator, and null is returned.
				if (mandatory) {
					validator = new EmptyValueValidator(LocaleDictionary.getConstantValue("mandatory_fields_error_msg"));
				}
				break;
			// Both password kinds always require a value, whatever mandatory says.
			case PASSWORD:
			case PASSWORD_DEFAULT:
				validator = new EmptyValueValidator(LocaleDictionary.getConstantValue("mandatory_fields_error_msg"));
				break;
			// Any other data type gets no validator.
			default:
				break;
		}
		return validator;
	}

	/**
	 * Method to add label to widget.
	 * 
	 * @param labelString
	 *            label that should be added.
	 * @param widget
	 *            to which label to be added.
	 * @param mandatory
	 *            checks whether a field is mandatory or not.
	 * @param row
	 *            row index of the flex table to which the widget is to be added.
	 */
	public void addWidget(final String labelString, final Widget widget, final boolean mandatory, final int row) {
		// Column 0 holds the label and column 1 the widget; calling again with the same row
		// replaces both cells.
		String label = labelString;
		// Mandatory fields use a MandatoryLabel without a colon; others get a plain label with ':'
		// appended, so 'Confidence' becomes 'Confidence:'.
		if (mandatory) {
			MandatoryLabel mandatoryLabel = new MandatoryLabel();
			mandatoryLabel.setLabelText(label);
			mandatoryLabel.addStyleName(PLUGIN_PANEL);
			vlayoutContainer.setWidget(row, 0, mandatoryLabel);
		} else {
			label = StringUtil.concatenate(label, ":");
			Label labelWidget = new Label();
			labelWidget.setText(label);
			labelWidget.addStyleName(PLUGIN_PANEL);
			vlayoutContainer.setWidget(row, 0, labelWidget);
		}
		widget.addStyleName(WIDGET_PLUGIN_LABEL);
		vlayoutContainer.setWidget(row, 1, widget);
	}

	/**
	 * This method is used to add multiselect list box.
	 * 
	 * @param items
	 *            list
	 * @param index
	 *            int
	 * @return listView.
	 */
	public ListView<String, String> addMultipleSelectListBox(final List<String> items, final int index, final String valueString,
			final BatchClassPluginConfigDTO pluginConfig, final BatchClassPluginConfigDTO secondaryPluginConfig) {
		// Each string is its own key, so the store identifies entries by their text.
		ListStore<String> store = new ListStore<String>(new ModelKeyProvider<String>() {

			@Override
			public String getKey(final String item) {
				return item;
			}
		});

		// Identity provider: each string is shown as it is, and setValue does nothing because
		// entries are only added, removed or moved, never edited in place.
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

		// Source and target are the same list in one group, and self drops are allowed, so
		// dragging reorders entries; INSERT feedback shows where an entry will land.
		final ListViewDragSource<String> dragSource = new ListViewDragSource<String>(listView);
		final ListViewDropTarget<String> dropTarget = new ListViewDropTarget<String>(listView);
		dragSource.setGroup(OPTIONAL_PARAMS_GROUP);
		dropTarget.setGroup(OPTIONAL_PARAMS_GROUP);
		dropTarget.setAllowSelfAsSource(true);
		dropTarget.setFeedback(DND.Feedback.INSERT);

		for (String item : items) {
			listView.getStore().add(item);
		}

		// String.split never returns an empty array (an empty string gives one empty token), so
		// the list is always cleared and rebuilt from the saved value; for example 'A;B' shows A
		// then B.
		String[] split = valueString.split(";");
		if (null != split && split.length > 0) {
			listView.getStore().clear();
			for (String value : split) {
				listView.getStore().add(value);
			}
		}

		// After a drop, the new order is joined with ';' and written to both configs, so the saved
		// value follows the visible order.
		dropTarget.addDropHandler(new DndDropEvent.DndDropHandler() {
			@Override
			public void onDrop(final DndDropEvent event) {
				if (null != event) {
					StringBuffer builder = new StringBuffer();
					List<String> all = listView.getStore().getAll();
					for (String item : all) {
						builder.append(item).append(";");
					}
					String joined = builder.toString();
					// Removes the trailing ';' left by the loop, so 'A;B;' becomes 'A;B'.
					joined = joined.substring(0, joined.length() - 1);
					pluginConfig.setValue(joined);
					if (null != secondaryPluginConfig) {
						secondaryPluginConfig.setValue(joined);
					}
					presenter.setBatchClassDirtyOnChange(true);
				}
			}
		});

		// The context menu offers the options not yet in the list and, when the list has more than
		// one entry, a delete entry.
		createBarcodeMethodContextMenu(items, pluginConfig, listView, secondaryPluginConfig);
		return listView;
	}

	/**
	 * This method is used to create context menu.
	 * 
	 * @param items
	 *            List.
	 * @param pluginConfig
	 *            BatchClassPluginConfigDTO.
	 * @param listView
	 *            ListView.
	 * @param secondaryPluginConfig
	 */
	private void createBarcodeMethodContextMenu(final List<String> items, final BatchClassPluginConfigDTO pluginConfig,
			final ListView<String, String> listView, final BatchClassPluginConfigDTO secondaryPluginConfig) {
		// The delete entry is created even when it is not shown, because the add entries need it
		// in order to put it back once the list grows.
		Menu menu = new Menu();
		List<String> currentItems = listView.getStore().getAll();
		MenuItem deleteItem = null;
		deleteItem = deleteMenuItem(LocaleDictionary.getConstantValue("delete_items"), menu, listView, pluginConfig,
				secondaryPluginConfig);
		// Deletion is offered only when the list has two or more entries, so the menu can never
		// empty the list.
		if (!CollectionUtil.isEmpty(currentItems) && currentItems.size() > 1) {
			menu.add(deleteItem);
		}
		List<String> missing = new ArrayList<String>();
		// The first element of items holds the full ';'-joined set of options, and the options
		// already listed are removed from it. For example, 'A;B;C' with the list [A] yields add
		// entries for B and C. items must not be empty.
		String[] split = items.get(0).split(";");
		if (null != split && split.length > 0) {
			for (String item : split) {
				missing.add(item);
			}
		}
		missing.removeAll(currentItems);
		for (String item : missing) {
			addMenuItem(item, menu, listView, pluginConfig, deleteItem, secondaryPluginConfig);
		}
		listView.setContextMenu(menu);
	}

	/**
	 * This is method is add menu item.
	 * 
	 * @param text
	 *            String
	 * @param menu
	 *            Menu
	 * @param listView
	 *            ListView
	 * @param pluginConfig
	 *            BatchClassPluginConfigDTO
	 * @param deleteItem
	 *            MenuItem
	 * @param secondaryPluginConfig
	 * @return MenuItem
	 */
	public MenuItem addMenuItem(final String text, final Menu menu, final ListView<String, String> listView,
			final BatchClassPluginConfigDTO pluginConfig, final MenuItem deleteItem, final BatchClassPluginConfigDTO secondaryPluginConfig) {
		// Each add entry appends its own text to the list, then writes the joined list to both
		// configs and marks the batch class dirty.
		final MenuItem menuItem = new MenuItem();
		menuItem.setText(text);
		menuItem.addSelectionHandler(new SelectionHandler<Item>() {
			@Override
			public void onSelection(final SelectionEvent<Item> event) {
				MenuItem selected = (MenuItem) event.getSource();
				String selectedText = selected.getText();
				listView.getStore().add(selectedText);
				// Puts the delete entry back if it was removed when the list shrank to one entry,
				// since the list now has at least two.
				if (null != deleteItem && menu.getWidgetIndex(deleteItem) == -1) {
					menu.add(deleteItem);
				}
				StringBuffer builder = new StringBuffer();
				List<String> all = listView.getStore().getAll();
				for (String item : all) {
					builder.append(item).append(";");
				}
				String joined = builder.toString();
				// Removes the trailing ';' left by the loop, so 'A;B;' becomes 'A;B'.
				joined = joined.substring(0, joined.length() - 1);
				pluginConfig.setValue(joined);
				if (null != secondaryPluginConfig) {
					secondaryPluginConfig.setValue(joined);
				}
				presenter.setBatchClassDirtyOnChange(true);
				// The option is now in the list, so its entry leaves the menu; a later delete
				// creates a new one.
				menu.remove(menuItem);
				menu.hide();
				listView.refresh();
			}
		});
		menu.add(menuItem);
		return menuItem;
	}

	/**
	 * This method is used to create delete menu item.
	 * 
	 * @param text
	 *            String
	 * @param menu
	 *            Menu
	 * @param listView
	 *            ListView
	 * @param pluginConfig
	 *            BatchClassPluginConfigDTO
	 * @param secondaryPluginConfig
	 * @return MenuItem
	 */
	private MenuItem deleteMenuItem(final String text, final Menu menu, final ListView<String, String> listView,
			final BatchClassPluginConfigDTO pluginConfig, final BatchClassPluginConfigDTO secondaryPluginConfig) {
		final MenuItem deleteItem = new MenuItem();
		deleteItem.setText(text);
		deleteItem.addSelectionHandler(new SelectionHandler<Item>() {
			@Override
			public void onSelection(final SelectionEvent<Item> event) {
				// Works on the list's current selection.
				List<String> selected = listView.getSelectionModel().getSelectedItems();
				List<String> all = listView.getStore().getAll();
				// If every entry is selected, the last selected one is kept, so at least one entry
				// remains; with A, B and C all selected, only A and B are removed.
				if (selected.size() == all.size()) {
					selected.remove(selected.size() - 1);
				}
				for (String item : selected) {
					listView.getStore().remove(item);
					// Each removed option gets an add entry again, so it can be restored.
					addMenuItem(item, menu, listView, pluginConfig, deleteItem, secondaryPluginConfig);
				}
				StringBuffer builder = new StringBuffer();
				List<String> remaining = listView.getStore().getAll();
				for (String item : remaining) {
					builder.append(item).append(";");
				}
				String joined = builder.toString();
				// Removes the trailing ';' left by the loop.
				joined = joined.substring(0, joined.length() - 1);
				pluginConfig.setValue(joined);
				if (null != secondaryPluginConfig) {
					secondaryPluginConfig.setValue(joined);
				}
				presenter.setBatchClassDirtyOnChange(true);
				// With one entry left, deletion is no longer allowed, so the delete entry is
				// removed and the menu is closed.
				if (null != remaining && remaining.size() == 1) {
					menu.remove(deleteItem);
					menu.hide();
				}
				listView.refresh();
			}
		});
		return deleteItem;
	}

	/**
	 * This method is used to create a drop down.
	 * 
	 * @param items
	 *            List<String>
	 * @param value
	 *            String
	 * @return ComboBox
	 */
	public ComboBox addDropDown(final List<String> items, final String value) {
		ComboBox comboBox = new ComboBox();
		comboBox.getElement().applyStyles(PLUGIN_COMBO_BOX);
		// Editable with type-ahead, but forced selection and no blanks limit the result to one of
		// the given items.
		comboBox.setEditable(true);
		comboBox.setAllowBlank(false);
		comboBox.setForceSelection(true);
		comboBox.setTypeAhead(true);
		ListStore<String> store = comboBox.getStore();
		for (String item : items) {
			store.add(item);
		}
		// The stored value is preselected only when it exactly matches an item, and no change
		// event is fired; otherwise the box starts empty.
		int index = store.indexOf(value);
		if (index != -1) {
			comboBox.setValue(store.get(index), false);
		}
		return comboBox;
	}

	/**
	 * This method is used to create the panel holding the reader region grid.
	 * 
	 * @return HorizontalPanel
	 */
	public HorizontalPanel addTypeRegionPanel() {
		// Wraps the grid so it can be placed like any other widget; initializeGrid must have run.
		HorizontalPanel panel = new HorizontalPanel();
		panel.add(readerRegionGrid);
		return panel;
	}

	/**
	 * This method is used to load grid.
	 * 
	 * @param data
	 */
	public void loadGrid(final Collection<PluginConfigAdvanceBarcodeDTO> data) {
		// The data is shown now and reloaded once more shortly afterwards through resetGrid.
		readerRegionGrid.setMemoryData(data);
		WidgetUtil.reLoadGrid(readerRegionGrid);
		resetGrid();
	}

	/**
	 * This method is used to add the barcode type column editor and the add/delete button cell.
	 */
	private void addBarcodeTypeColumnEditor() {
		// The reader type cell is edited with a combo box that lists each BarcodeReaderType value.
		SimpleComboBox<BarcodeReaderType> editor = new SimpleComboBox<BarcodeReaderType>(new StringLabelProvider<BarcodeReaderType>());
		ListStore<BarcodeReaderType> store = editor.getStore();
		store.addAll(BarcodeReaderType.getValuesAsListBarcodeReaderType());
		readerRegionGrid.addEditor(BarcodeReaderRegionProperties.properties.barcodeReaderType(), editor);
		// TriggerAction.ALL makes the trigger show all types, not only those that match the typed
		// text.
		editor.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		final ListView<BarcodeReaderType, ?> listView = editor.getListView();

		if (null != listView) {
			// Tooltip: on mouse move, the element under the pointer is mapped to its list row, and
			// the list title is set to that type's enum name.
			listView.addDomHandler(new MouseMoveHandler() {

				@Override
				public void onMouseMove(MouseMoveEvent event) {
					Element element = event.getNativeEvent().getEventTarget().cast();
					if (null != element) {
						element = listView.findElement(element);
						if (element != null) {
							int index = listView.indexOf(element);
							// A move over a part of the list that is not a row leaves the title
							// unchanged.
							if (index != -1) {
								listView.setTitle(listView.getStore().get(index).name());
							}
						}
					}
				}
			}, MouseMoveEvent.getType());
		}
		// The button column shows '+' or another label on each row; '+' asks the presenter for a
		// new row, and any other label deletes that row.
		TextButtonCell button = new TextButtonCell();
		readerRegionGrid.setCell(BarcodeReaderRegionProperties.properties.buttonVal(),
				button, BARCODE_BUTTON_STYLE);
		button.addSelectHandler(new SelectEvent.SelectHandler() {

			@Override
			public void onSelect(final SelectEvent event) {
				Cell.Context context = event.getContext();
				int index = context.getIndex();
				PluginConfigAdvanceBarcodeDTO dto = readerRegionGrid.getStore().get(index);
				if (dto.getButtonVal().equals("+")) {
					// A new row is requested only when the current rows pass validation.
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
	 * This method removes the preview image panel when the panel holds more than one widget.
	 */
	public void removeBarcodePanel() {

		// Counts the panel's children by walking its iterator.
		Iterator<Widget> iterator = advBarcodePanel.iterator();
		int count = 0;
		while (iterator.hasNext()) {
			count++;
			iterator.next();
		}
		// With two or more children, the preview scroll panel is taken out; with fewer, the panel
		// is left as it is.
		if (count >= 2) {
			advBarcodePanel.remove(scrollPanelPreviewImage);
		}
	}

	/**
	 * This method is used refresh grid.
	 */
	public void resetGrid() {
		// Schedules a second reload on a timer about 1 ms later, so it runs after the current
		// event handling has finished.
		Timer timer = new Timer() {
			@Override
			public void run() {
				readerRegionGrid.reLoad();
			}
		};
		timer.schedule(1);
	}

	/**
	 * This method is used to get readerRegionGrid.
	 * 
	 * @return the readerRegionGrid
	 */
	public Grid<PluginConfigAdvanceBarcodeDTO> getReaderRegionGrid() {
		// Null until initializeGrid has run.
		return readerRegionGrid;
	}

	/**
	 * This method is used to check whether the grid is validated.
	 * 
	 * @return true/false
	 */
	public boolean isGridValidated() {
		// Delegates to the grid, so initializeGrid must have run.
		return readerRegionGrid.isGridValidated();
	}

	/**
	 * This method is used to get previewImage
	 * 
	 * @return previewImage.
	 */
	public OverlayImage getPreviewImage() {
		// Created in initialize; this class never adds it to a panel itself.
		return previewImage;
	}

	/**
	 * @return the advBarcodePanel
	 */
	public VerticalPanel getAdvBarcodePanel() {
		return advBarcodePanel;
	}

	/**
	 * This method is used to get barcodeFieldSet
	 * 
	 * @return barcodeFieldSet
	 */
	public FieldSet getBarcodeFieldSet() {
		return barcodeFieldSet;
	}

	/**
	 * This method is used to get scrollPanelPreviewImage
	 * 
	 * @return scrollPanelPreviewImage.
	 */
	public ScrollPanel getScrollPanelPreviewImage() {
		// Created in initialize; this class only ever removes it from advBarcodePanel and leaves
		// placing it to callers.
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
		
	interface Binder extends UiBinder<Widget, BarcodeConfigureView> {
		// Binder class.
	}

}
