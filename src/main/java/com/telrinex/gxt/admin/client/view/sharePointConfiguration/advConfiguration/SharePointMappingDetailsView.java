/*
 * Builds a form that pairs index field names with metadata names and shows each pair in a
 * multi-select list as "index <<<===>>> metadata". Adding a pair records it through the presenter
 * and takes both names out of their combo boxes. Removing selected pairs puts the names back and
 * drops them from the presenter. The combo box stores are filled by presenter callbacks such as
 * setStoreForindexField and addStoreToMetaDataList, and setValuesFromDTO rebuilds the list from
 * the presenter's mapping DTOs. Each change to a button's enabled state is followed by
 * setEnableDisableCss so that the button's style matches.
 */
package com.telrinex.gxt.admin.client.view.sharePointConfiguration.advConfiguration;

import com.telrinex.gxt.admin.client.presenter.sharePointConfiguration.advConfiguration.SharePointMappingDetailsPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.ComboBox;
import com.telrinex.gxt.core.client.ui.widget.CustomComboBox;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.telrinex.gxt.core.shared.dto.SPMetadataMappingDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.widget.core.client.form.FieldSet;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class SharePointMappingDetailsView extends BatchClassInlineView<SharePointMappingDetailsPresenter> {

	interface Binder extends UiBinder<Widget, SharePointMappingDetailsView> {

	}

	private static final Binder binder = GWT.create(Binder.class);

	@UiField
	protected CustomComboBox indexFieldComboBox;

	@UiField
	protected Label indexFieldLabel;

	@UiField
	protected ComboBox spMetaDataComboBox;

	@UiField
	protected Label spMetaDataLabel;

	/**
	 * With provided = true, UiBinder uses the instance already held in this field, so it must be
	 * assigned before createAndBindUi runs; initialize is where it is created as a multi-select
	 * box.
	 */
	@UiField(provided = true)
	protected ListBox mappingListBox;

	@UiField
	protected Label mappingListLabel;

	@UiField
	protected Button addMappingButton;

	@UiField
	protected Button removeMappingButton;

	@UiField
	protected FieldSet spMappingFieldSet;

	public SharePointMappingDetailsView() {
		// Binding has to come first because every @UiField used by the following setup calls is
		// null until createAndBindUi returns.
		initWidget(binder.createAndBindUi(this));
		initialiseConfigurationItems();
		setStyleNames();
		addHandler();
		indexFieldComboBox.setEmptyText(LocaleDictionary.getConstantValue("empty_value_text"));
		spMetaDataComboBox.setEmptyText(LocaleDictionary.getConstantValue("empty_value_text"));
	}

	@Override
	protected void onLoad() {
		super.onLoad();
		clear();
		setIndexFieldComboBox();
		addMappingButton.setEnabled(false);
		removeMappingButton.setEnabled(false);
		setEnableDisableCss();
		presenter.clearMap();

	}

	/**
	 * Swaps "spButtonStyle" and "disabledButton" according to isEnabled. It is called after every
	 * setEnabled change, because enabling alone does not restyle the button.
	 */
	private void setEnableDisableCss() {
		if (addMappingButton.isEnabled()) {
			addMappingButton.removeStyleName("disabledButton");
			addMappingButton.addStyleName("spButtonStyle");
		} else {
			addMappingButton.removeStyleName("spButtonStyle");
			addMappingButton.addStyleName("disabledButton");
		}
		if (removeMappingButton.isEnabled()) {
			removeMappingButton.removeStyleName("disabledButton");
			removeMappingButton.addStyleName("spButtonStyle");
		} else {
			removeMappingButton.removeStyleName("spButtonStyle");
			removeMappingButton.addStyleName("disabledButton");
		}
	}

	private void setIndexFieldComboBox() {
		presenter.setConfiguredIndexFields();

	}

	@Override
	public void initialize() {
		super.initialize();
		mappingListBox = new ListBox(true);
	}

	private boolean isNullOrEmpty(String value) {
		boolean result = false;
		if (null == value || value.trim().isEmpty()) {
			result = true;
		}
		return result;
	}

	private void addHandler() {
		mappingListBox.addChangeHandler(new ChangeHandler() {

			@Override
			public void onChange(ChangeEvent event) {
				// A change event that leaves the list empty means nothing can be selected, so
				// removal is turned off.
				if (mappingListBox.getItemCount() == 0) {
					removeMappingButton.setEnabled(false);
					setEnableDisableCss();
				}
			}
		});

		mappingListBox.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				// getSelectedIndex is -1 when nothing is selected, so the remove button tracks
				// whether at least one item is selected.
				if (mappingListBox.getSelectedIndex() >= 0) {
					removeMappingButton.setEnabled(true);
				} else {
					removeMappingButton.setEnabled(false);
				}
				setEnableDisableCss();
			}
		});

		indexFieldComboBox.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				String indexFieldText = indexFieldComboBox.getText().trim();
				String spMetaDataText = spMetaDataComboBox.getText().trim();
				// Add is enabled only when both combo boxes hold real text. A box that shows its
				// localized "empty_value_text" placeholder counts as empty, compared ignoring
				// case.
				if (!StringUtil.isNullOrEmpty(indexFieldText) && !StringUtil.isNullOrEmpty(spMetaDataText)
						&& !indexFieldText.equalsIgnoreCase(LocaleDictionary.getConstantValue("empty_value_text"))
						&& !spMetaDataText.equalsIgnoreCase(LocaleDictionary.getConstantValue("empty_value_text"))) {
					addMappingButton.setEnabled(true);
				} else {
					addMappingButton.setEnabled(false);
				}
				setEnableDisableCss();
			}
		});

		spMetaDataComboBox.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				String indexFieldText = indexFieldComboBox.getText().trim();
				String spMetaDataText = spMetaDataComboBox.getText().trim();
				if (!StringUtil.isNullOrEmpty(indexFieldText) && !StringUtil.isNullOrEmpty(spMetaDataText)
						&& !indexFieldText.equalsIgnoreCase(LocaleDictionary.getConstantValue("empty_value_text"))
						&& !spMetaDataText.equalsIgnoreCase(LocaleDictionary.getConstantValue("empty_value_text"))) {
					addMappingButton.setEnabled(true);
				} else {
					addMappingButton.setEnabled(false);
				}
				setEnableDisableCss();
			}
		});

		addMappingButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				// The values are checked again at click time. Saving also removes both names from
				// their stores, so neither name can be mapped twice until the pair is removed.
				if (!isNullOrEmpty(spMetaDataComboBox.getValue()) && !isNullOrEmpty(indexFieldComboBox.getValue())) {
					presenter.saveValuesInDTO(indexFieldComboBox.getValue(), spMetaDataComboBox.getValue());
					addStoreToListBox(indexFieldComboBox.getValue() + " <<<===>>> " + spMetaDataComboBox.getValue());
					removeSelectedIndexFieldValue(indexFieldComboBox.getValue());
					removeSelectedMetaDataValue(spMetaDataComboBox.getValue());
					spMetaDataComboBox.clear();
					indexFieldComboBox.clear();
					addMappingButton.setEnabled(false);
					setEnableDisableCss();
				}

			}

		});

		removeMappingButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				removeSelectedValuesFromListBox();
				removeMappingButton.setEnabled(false);
				setEnableDisableCss();

			}

		});
	}

	protected void removeSelectedValuesFromListBox() {
		// The loop runs from the last index down so that removeItem does not shift the positions
		// of items that are still to be checked.
		for (int selectedIndex = mappingListBox.getItemCount() - 1; selectedIndex >= 0; selectedIndex--) {
			if (mappingListBox.isItemSelected(selectedIndex)) {
				presenter.removeValueFromDTO(mappingListBox.getItemText(selectedIndex));
				// The item text is read again before removeItem. Each read passes the full "a
				// <<<===>>> b" string, which the helpers split into its two halves.
				adValueToMappingComboBox(mappingListBox.getItemText(selectedIndex));
				addValueToIndexFieldComboBox(mappingListBox.getItemText(selectedIndex));
				mappingListBox.removeItem(selectedIndex);
			}
		}
	}

	private void addValueToIndexFieldComboBox(String text) {
		// Keeps the text before the separator. For "Invoice <<<===>>> Title" this adds "Invoice".
		indexFieldComboBox.getStore().add(text.substring(0, text.indexOf(" <<<===>>> ")));
	}

	protected void removeSelectedIndexFieldValue(String value) {
		indexFieldComboBox.getStore().remove(value);
	}

	/**
	 * Removes every mapping from the list and tells the presenter about each one with its index
	 * part and metadata part separated.
	 */
	public void removeValueFromListBox() {
		int itemCount = mappingListBox.getItemCount();
		if (itemCount > 0) {
			// Always takes the first item until the list box is empty.
			for (int i = 0; i < itemCount; itemCount = mappingListBox.getItemCount()) {
				String item = mappingListBox.getItemText(i);
				presenter.removeValuesFromDTO(item.substring(0, item.indexOf(" <<<===>>> ")),
						item.substring(item.indexOf(" <<<===>>> ") + 11));
				mappingListBox.removeItem(i);
			}
		}
	}

	private void adValueToMappingComboBox(String text) {
		// Keeps the text after the separator, so a removed pair's metadata name can be chosen
		// again.
		spMetaDataComboBox.add(text.substring(text.indexOf(" <<<===>>> ") + 11));
	}

	private void removeSelectedMetaDataValue(String value) {
		spMetaDataComboBox.getStore().remove(value);
	}

	private void addStoreToListBox(String text) {
		mappingListBox.addItem(text);
	}

	private void setStyleNames() {
		spMetaDataLabel.addStyleName("spLabelFontWeight");
		indexFieldLabel.addStyleName("spLabelFontWeight");
		mappingListLabel.addStyleName("spLabelFontWeight");
		mappingListBox.addStyleName("spMappingListBox");
		addMappingButton.addStyleName("spButtonStyle");
		removeMappingButton.addStyleName("spButtonStyle");
	}

	private void initialiseConfigurationItems() {
		addMappingButton.setText(LocaleDictionary.getConstantValue("sp_add_mapping_button_heading"));
		removeMappingButton.setText(LocaleDictionary.getConstantValue("sp_remove_mapping_button_heading"));
		spMetaDataLabel.setText(LocaleDictionary.getConstantValue("sp_meta_data_label") + ":");
		indexFieldLabel.setText(LocaleDictionary.getConstantValue("sp_index_field_label") + ":");
		spMappingFieldSet.setHeadingText(LocaleDictionary.getConstantValue("sp_meta_data_mapping_field_set_heading"));
		mappingListLabel.setText(LocaleDictionary.getConstantValue("sp_mapping_list_label"));
		// Non-editable with forced selection, so the index field can only take a value from its
		// store and never free text.
		indexFieldComboBox.setEditable(false);
		indexFieldComboBox.setForceSelection(true);
	}

	/**
	 * Offers only field types whose metadata is not yet configured. An empty or null collection
	 * leaves the store empty.
	 */
	public void setStoreForindexField(Collection<FieldTypeDTO> fieldTypes) {
		final ListStore<String> store = indexFieldComboBox.getStore();
		store.clear();

		if (!CollectionUtil.isEmpty(fieldTypes)) {
			for (final FieldTypeDTO fieldType : fieldTypes) {
				if (!fieldType.isSharePointMetaDataConfigured()) {
					store.add(fieldType.getName());
				}
			}
		}
	}

	public boolean isValid() {

		boolean isIndexFieldComboBoxValid = indexFieldComboBox.isValid();
		boolean isMetaDataComboBoxValid = spMetaDataComboBox.isValid();
		return isIndexFieldComboBoxValid && isMetaDataComboBoxValid;
	}

	public void validate() {
		indexFieldComboBox.validate();
		spMetaDataComboBox.validate();

	}

	/**
	 * Refills the index store, then lists every DTO that is not marked deleted, using its toString
	 * as the item text. For each listed mapping the presenter is given the encoded and decoded
	 * names. Finally the metadata store is cleared and the presenter is asked to fetch metadata.
	 */
	public void setValuesFromDTO() {
		setIndexFieldStore();
		mappingListBox.clear();
		List<SPMetadataMappingDTO> mappingDTOs = presenter.getSpDocTypeMetadataDTOs();
		if (null != mappingDTOs) {
			for (SPMetadataMappingDTO mappingDTO : mappingDTOs) {
				if (!mappingDTO.isDeleted()) {
					presenter.createDecodedMapping(mappingDTO.getMetadataEncodedName(), mappingDTO.getMetadataDecodedName());
					mappingListBox.addItem(mappingDTO.toString());
				}
			}
		}
		setSpMappingStore();
	}

	public void removeConfiguredMappingsFromComboBox(Map<String, String> configuredMappings) {
		final ListStore<String> store = spMetaDataComboBox.getStore();
		store.clear();
		// The loop runs over the list items, and each metadata name already shown in a pair is
		// removed from the map. Only the remaining keys are offered in the combo box. The caller's
		// map is changed in place.
		if (null != configuredMappings && configuredMappings.size() > 1) {
			for (int i = 0; i < mappingListBox.getItemCount(); i++) {
				String itemText = mappingListBox.getItemText(i);
				// Extracts the metadata half of the item the same way adValueToMappingComboBox
				// does.
				String metaDataName = itemText.substring(itemText.indexOf(" <<<===>>> ") + 11);
				boolean containsKey = configuredMappings.containsKey(metaDataName);
				if (containsKey) {
					configuredMappings.remove(metaDataName);
				}
			}
			store.addAll(configuredMappings.keySet());
		}
	}

	private void setSpMappingStore() {
		final ListStore<String> store = spMetaDataComboBox.getStore();
		store.clear();
		// The store is left empty here; filling it is left to the presenter's fetch.
		presenter.fetchSpMetadata();
	}

	private void setIndexFieldStore() {
		final ListStore<String> store = indexFieldComboBox.getStore();
		store.clear();
		final Collection<FieldTypeDTO> fieldTypes = presenter.getIndexFieldList();

		if (null != fieldTypes) {
			for (final FieldTypeDTO fieldType : fieldTypes) {
				// Unlike setStoreForindexField, this adds every field type without checking
				// whether it is already configured.
				indexFieldComboBox.add(fieldType.getName());
			}
		}

	}

	public void clearStore() {
		final ListStore<String> store = spMetaDataComboBox.getStore();
		store.clear();
	}

	/**
	 * Replaces the metadata choices with the given names. A null list leaves the store empty.
	 */
	public void addStoreToMetaDataList(List<String> metaDataNames) {
		final ListStore<String> store = spMetaDataComboBox.getStore();
		store.clear();
		if (null != metaDataNames) {
			spMetaDataComboBox.add(metaDataNames);
		}
	}

	/**
	 * Clears the stores, the current selections and the mapping list. The empty text is set again
	 * because clearing the combo boxes can leave the placeholder blank.
	 */
	public void clear() {
		spMetaDataComboBox.getStore().clear();
		indexFieldComboBox.getStore().clear();
		spMetaDataComboBox.clear();
		indexFieldComboBox.clear();
		mappingListBox.clear();
		indexFieldComboBox.setEmptyText(LocaleDictionary.getConstantValue("empty_value_text"));
		spMetaDataComboBox.setEmptyText(LocaleDictionary.getConstantValue("empty_value_text"));
	}

	/**
	 * Sends every listed pair to the presenter again, split at the separator into index name and
	 * metadata name, so the presenter's data matches what the list shows.
	 */
	public void updateMappingFields() {
		int itemCount = mappingListBox.getItemCount();
		for (int i = 0; i < itemCount; i++) {
			String item = mappingListBox.getItemText(i);
			item.substring(item.indexOf(" <<<===>>> ") + 11);
			presenter.saveValuesInDTO(item.substring(0, item.indexOf(" <<<===>>> ")),
					item.substring(item.indexOf(" <<<===>>> ") + 11));
		}
	}
}
