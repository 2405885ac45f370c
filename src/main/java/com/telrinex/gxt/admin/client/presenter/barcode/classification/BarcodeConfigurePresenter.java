/*
 * Builds and drives the settings form for an advanced barcode plugin of the selected batch class,
 * and keeps the reader plugin and the extraction plugin in step. Each bind first works out which
 * sibling plugins exist across the batch class's modules and whether the extraction side has
 * import switched ON. It then renders every plugin config as a list box, drop-down, text field or
 * region grid. Value-change handlers write edits back into the config DTOs and set the batch class
 * dirty flag. Switching import ON asks for confirmation and then rebinds with reload set, which
 * copies the reader's tools, confidence and region rows into the extraction plugin and locks those
 * widgets. Grid edits made on the reader side are mirrored into the extraction plugin's region
 * rows by list position.
 */
package com.telrinex.gxt.admin.client.presenter.barcode.classification;

import com.telrinex.dcma.core.common.BarcodeReaderRegion;
import com.telrinex.dcma.core.common.BarcodeReaderType;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.i18n.BatchClassConstants;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.barcode.classification.BarcodeConfigureView;
import com.telrinex.gxt.admin.client.view.kvextraction.AdvancedKVExtraction.OverlayImage;
import com.telrinex.gxt.core.client.RandomIdGenerator;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.ComboBox;
import com.telrinex.gxt.core.client.ui.widget.Message;
import com.telrinex.gxt.core.client.ui.widget.TextField;
import com.telrinex.gxt.core.client.ui.widget.listener.DialogAdapter;
import com.telrinex.gxt.core.client.ui.widget.window.ConfirmationDialog;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.validator.form.RangeValidator;
import com.telrinex.gxt.core.shared.dto.BatchClassModuleDTO;
import com.telrinex.gxt.core.shared.dto.BatchClassPluginConfigDTO;
import com.telrinex.gxt.core.shared.dto.BatchClassPluginDTO;
import com.telrinex.gxt.core.shared.dto.PluginConfigAdvanceBarcodeDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.ListView;
import com.sencha.gxt.widget.core.client.form.FieldSet;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class BarcodeConfigurePresenter extends BatchClassInlinePresenter<BarcodeConfigureView> {

	/**
	 * Plugin currently being edited; every config rendered by this presenter comes from it.
	 */
	private BatchClassPluginDTO batchClassPluginDTO;
	/**
	 * Reader plugin found while editing the extraction plugin; it is the source of imported
	 * values. It is non-null whenever importFlag is true.
	 */
	private BatchClassPluginDTO classificationBatchClassPluginDTO;
	/**
	 * Reader and extraction plugins looked up while editing the reader plugin;
	 * alterExtractionRecord and the confidence handler use them to push reader edits to the
	 * extraction side.
	 */
	private BatchClassPluginDTO classifyBatchClassPluginDTO;

	private BatchClassPluginDTO extractionBatchClassPluginDTO;
	/**
	 * Multi-valued config that backs the region grid; it is set only when the plugin has such a
	 * config, and the grid-editing methods rely on it.
	 */
	private BatchClassPluginConfigDTO advancedPluginConfig;
	/**
	 * Snapshot of the extraction plugin's region rows, rebuilt on each bind when both plugins
	 * exist.
	 */
	List<PluginConfigAdvanceBarcodeDTO> extractionDTOs;

	/**
	 * True when the edited plugin is the extraction plugin and a reader plugin exists in some
	 * module.
	 */
	private boolean classificationFlag = false;
	/**
	 * True when the edited plugin is the reader and the extraction plugin's import is ON, meaning
	 * reader edits must be copied across.
	 */
	private boolean extractionFlag = false;
	/**
	 * True when the edited plugin is the extraction plugin, a reader plugin exists, and its own
	 * import config is ON.
	 */
	private boolean importFlag = false;
	private static final String IMPORT_ON = "ON";
	private static final String IMPORT_OFF = "OFF";
	/**
	 * Running position at which the next widget is inserted into the view; bind resets it to 0.
	 */
	private int indexOfWidget;

	/**
	 * Upper bound on the visible rows of a multi-select list box.
	 */
	public static final int MAX_VISIBLE_ITEM_COUNT = 4;

	/**
	 * Button labels stored on grid rows: only the first row carries "+", rows added later carry
	 * "-".
	 */
	private static final String ADD_NEW_BARCODE_REGION = "+";

	private static final String REMOVE_BARCODE_REGION = "-";

	private static final String BARCODE_CONFIDENCE_FORMAT = "#,###";

	public BarcodeConfigurePresenter(BatchClassManagementController controller, BarcodeConfigureView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
		// A plain bind never copies values from the reader plugin; only a confirmed import calls
		// bind(true).
		bind(false);
	}

	private void bind(boolean reload) {
		batchClassPluginDTO = controller.getSelectedBatchClassPlugin();
		// to re-initialize the currentBatchClassModule
		controller.setSelectedBatchClassModule(batchClassPluginDTO.getBatchClassModule());
		// Order matters here: the reader check must set importFlag before createView reads it, and
		// both checks must run before rendering.
		classificationFlag = isAdvanceBarcodeReaderPluginExist();
		extractionFlag = isAdvanceBarcodeExtractionImportExist();
		// The view is rebuilt from scratch, so widget positions start over.
		indexOfWidget = 0;
		createView(reload);
	}

	@Override
	public void injectEvents(EventBus eventBus) {
	}

	/**
	 * The search only happens when the extraction plugin is being edited. It scans modules in
	 * iteration order and stops at the first one holding the reader plugin. If none does, the
	 * field is left with the last module's lookup result and the flag stays false.
	 */
	private boolean isAdvanceBarcodeReaderPluginExist() {
		boolean readerPluginExists = false;
		boolean importOn = false;
		String pluginName = batchClassPluginDTO.getPlugin().getPluginName();

		if ("ADVANCED_BARCODE_EXTRACTION".equalsIgnoreCase(pluginName)) {
			Collection<BatchClassModuleDTO> modules = controller.getSelectedBatchClass().getModules();
			for (BatchClassModuleDTO module : modules) {
				classificationBatchClassPluginDTO = module.getPluginByName("ADVANCED_BARCODE_READER");
				if (null != classificationBatchClassPluginDTO) {
					readerPluginExists = true;
					break;
				}
			}
		}
		classificationFlag = readerPluginExists;
		// The import setting is read from the edited plugin's own config and only counts when a
		// reader plugin exists. So import ON without a reader still leaves importFlag false.
		if (classificationFlag) {
			BatchClassPluginConfigDTO importConfig = batchClassPluginDTO
					.getBatchClassPluginConfigDTOByName("advancedBarcode.extraction.import");
			if (null != importConfig) {
				String importValue = importConfig.getValue();
				if (IMPORT_ON.equalsIgnoreCase(importValue)) {
					importOn = true;
				}
			}
		}
		importFlag = importOn;
		return classificationFlag;
	}

	/**
	 * This mirrors the previous check from the reader side. Both the reader and the extraction
	 * plugin must be found in some module, and extractionFlag is true only when the extraction
	 * plugin's import config is ON, compared ignoring case. The references are cleared first, so a
	 * stale plugin from an earlier bind never survives.
	 */
	public boolean isAdvanceBarcodeExtractionImportExist() {
		extractionFlag = false;
		classifyBatchClassPluginDTO = null;
		extractionBatchClassPluginDTO = null;
		String pluginName = batchClassPluginDTO.getPlugin().getPluginName();
		if ("ADVANCED_BARCODE_READER".equalsIgnoreCase(pluginName)) {
			Collection<BatchClassModuleDTO> modules = controller.getSelectedBatchClass().getModules();
			for (BatchClassModuleDTO module : modules) {
				classifyBatchClassPluginDTO = module.getPluginByName("ADVANCED_BARCODE_READER");
				if (null != classifyBatchClassPluginDTO) {
					break;
				}
			}
			for (BatchClassModuleDTO module : modules) {
				extractionBatchClassPluginDTO = module.getPluginByName("ADVANCED_BARCODE_EXTRACTION");
				if (null != extractionBatchClassPluginDTO) {
					break;
				}
			}
			if (null != classifyBatchClassPluginDTO && null != extractionBatchClassPluginDTO) {
				BatchClassPluginConfigDTO importConfig = extractionBatchClassPluginDTO
						.getBatchClassPluginConfigDTOByName("advancedBarcode.extraction.import");
				if (null != importConfig) {
					importConfig.getPluginConfigAdvanceBarcodeDTOsAsList(false);
					String importValue = importConfig.getValue();
					if (IMPORT_ON.equalsIgnoreCase(importValue)) {
						extractionFlag = true;
					}
				}
				BatchClassPluginConfigDTO regionConfig = extractionBatchClassPluginDTO
						.getBatchClassPluginConfigDTOByName("advancedBarcode.extraction.type.region");
				if (null != regionConfig) {
					Collection<PluginConfigAdvanceBarcodeDTO> regionDtos = regionConfig
							.getPluginConfigAdvanceBarcodeDTOsAsList(false);
					// The region rows are copied into a fresh list, so a previous bind's entries
					// are dropped.
					extractionDTOs = new LinkedList<PluginConfigAdvanceBarcodeDTO>();
					for (PluginConfigAdvanceBarcodeDTO regionDto : regionDtos) {
						extractionDTOs.add(regionDto);
					}
				}
			}
		}
		return extractionFlag;
	}

	private void createView(boolean reload) {
		// The panel is reset before any widgets are added, and indexOfWidget was zeroed in bind,
		// so positions line up with the new panel.
		view.initializePanel();
		Collection<BatchClassPluginConfigDTO> configs = batchClassPluginDTO.getBatchClassPluginConfigs();
		createPluginConfigWidget(configs, reload);
	}

	/**
	 * Each config becomes one widget chosen by its shape: configs with sample values become a
	 * multi-select list box or a drop-down; a multi-valued config without samples is kept aside
	 * for the region grid; every other config becomes a confidence text field. Only the last
	 * multi-valued config seen drives the grid. With reload set and import ON, values are taken
	 * from the reader plugin before rendering.
	 */
	private void createPluginConfigWidget(Collection<BatchClassPluginConfigDTO> configs, boolean reload) {

		// An empty config list still falls through the loop and the grid block harmlessly.
		if (configs.size() == 0) {
			view.addNoFieldExists();
		}
		BatchClassPluginConfigDTO multiValuedPluginConfig = null;
		String multiValueLabel = "";
		String multiValueFieldName = "";
		for (final BatchClassPluginConfigDTO config : configs) {
			final String description = StringUtil.concatenate(config.getDescription());
			boolean isMandatory = false;
			BatchClassPluginConfigDTO extractionToolsConfig = null;
			final String fieldName = config.getPluginConfig().getFieldName();
			if (config.isMandatory()) {
				isMandatory = true;
			}
			// Configs with a non-empty sample list are rendered as choice widgets, using the
			// samples as options.
			List<String> sampleValue = config.getSampleValue();
			/**
			 * If the config is a combobox.
			 */
			if (sampleValue != null && !sampleValue.isEmpty()) {
				String value = config.getValue();
				if (config.isMultivalue()) {
					// The visible row count is the smaller of the sample count and the maximum, so
					// 6 samples show 4 rows and 2 samples show 2.
					int itemCount = MAX_VISIBLE_ITEM_COUNT;
					if (sampleValue.size() < MAX_VISIBLE_ITEM_COUNT) {
						itemCount = sampleValue.size();
					}
					// On an import reload the reader's tools value replaces the stored value, both
					// in the widget and in the config itself.
					if (importFlag && reload) {
						BatchClassPluginConfigDTO classificationConfigDTO = classificationBatchClassPluginDTO
								.getBatchClassPluginConfigDTOByName("advancedBarcode.classification.tools");
						value = classificationConfigDTO.getValue();
						config.setValue(value);
					}
					// When the reader plugin is edited and extraction imports, the extraction
					// tools config is handed to the view along with the list box.
					if (extractionFlag) {
						extractionToolsConfig = extractionBatchClassPluginDTO
								.getBatchClassPluginConfigDTOByName("advancedBarcode.extraction.tools");
					}
					final ListView<String, String> listBox = view.addMultipleSelectListBox(sampleValue,
							itemCount, value, config, extractionToolsConfig);
					view.addWidget(description, listBox, isMandatory, indexOfWidget);
					// Only the extraction tools list is locked under import. It is registered with
					// the view so enableDisableWidget can toggle it later.
					if ("advancedBarcode.extraction.tools".equalsIgnoreCase(fieldName)) {
						if (importFlag) {
							listBox.setEnabled(false);
						}
						view.setFieldValueTools(listBox);
					}
					indexOfWidget++;
				} else {
					// A missing value defaults to the first sample, so the drop-down always shows
					// a selection.
					if (StringUtil.isNullOrEmpty(value)) {
						value = sampleValue.get(0);
					}

					// Import is forced OFF and saved when no reader plugin exists, so it cannot
					// stay ON with nothing to import from.
					if ("advancedBarcode.extraction.import".equalsIgnoreCase(fieldName) && !classificationFlag) {
						value = IMPORT_OFF;
						config.setValue(value);
					}

					final ComboBox dropDown = view.addDropDown(sampleValue, value);
					dropDown.setName(config.getPluginConfig().getFieldName());
					ValueChangeHandler<String> handler = null;
					// The import drop-down gets its own handler, because turning it ON needs
					// confirmation and a rebind instead of a plain value store.
					if ("advancedBarcode.extraction.import".equalsIgnoreCase(fieldName)) {
						handler = new ValueChangeHandler<String>() {

							@Override
							public void onValueChange(ValueChangeEvent<String> event) {
								String newValue = event.getValue();
								addValueChangeForImport(config, dropDown, newValue);
							}
						};
					} else {
						handler = new ValueChangeHandler<String>() {

							@Override
							public void onValueChange(ValueChangeEvent<String> event) {
								String newValue = event.getValue();
								config.setValue(newValue);
								setBatchClassDirtyOnChange(true);
							}
						};
					}
					dropDown.addValueChangeHandler(handler);
					// Under import, the use-all-tools switch copies the reader's value. It fires
					// change events, so the generic handler stores the value and marks the batch
					// class dirty. The switch is then registered with the view and locked.
					if (importFlag && "advancedBarcode.extraction.use_all_tools".equalsIgnoreCase(fieldName)) {
						BatchClassPluginConfigDTO classficationConfigDTO = classificationBatchClassPluginDTO
								.getBatchClassPluginConfigDTOByName("advancedBarcode.classification.use_all_tools");
						dropDown.setValue(classficationConfigDTO.getValue(), true);
						view.setUseAllToolsSwitch(dropDown);
						dropDown.setEnabled(false);
					}
					view.addWidget(description, dropDown, isMandatory, indexOfWidget);
					indexOfWidget++;
				}
			} else if (config.isMultivalue()) {
				/**
				 * Multi valued plugin config.
				 */
				multiValuedPluginConfig = config;
				// Only the label and field name are kept here; the grid is built after the loop,
				// once all ordinary widgets are placed.
				multiValueLabel = description;
				multiValueFieldName = fieldName;
			} else {
				/**
				 * Normal plugin config.
				 */
				final TextField confidenceField = view.addTextField(config, false);
				// On an import reload the reader's confidence overwrites both the field and the
				// config.
				if (importFlag && reload) {
					BatchClassPluginConfigDTO classficationConfigDTO = classificationBatchClassPluginDTO
							.getBatchClassPluginConfigDTOByName("advancedBarcode.classification.confidence");
					confidenceField.setValue(classficationConfigDTO.getValue());
					config.setValue(confidenceField.getValue());
				}
				if ("advancedBarcode.extraction.confidence".equalsIgnoreCase(fieldName) && importFlag) {
					confidenceField.setEnabled(false);
				}

				// Every plain config is registered as the view's confidence field, so if there are
				// several, the last one is what isValid and enableDisableWidget use.
				view.setTextFieldConfidence(confidenceField);
				view.addWidget(description, confidenceField, isMandatory, indexOfWidget);
				// The bounds pass through getRange, which formats each one with the confidence
				// pattern and parses it back.
				confidenceField.addValidator(new RangeValidator(Integer.class, LocaleDictionary
						.getMessageValue("advance_barcode_confidence_threshold_should_be_between_0_and_100"),
						getRange(BatchClassConstants.CONFIDENCE_MIN_VALUE), getRange(BatchClassConstants.CONFIDENCE_MAX_VALUE)));

				confidenceField.addValueChangeHandler(new ValueChangeHandler<String>() {

					@Override
					public void onValueChange(ValueChangeEvent<String> event) {
						// Invalid or empty input is never written back, so the config keeps its
						// last valid value. When the reader is edited with extraction importing,
						// the same value is copied to the extraction confidence, which keeps the
						// imported copy current.
						if (null != confidenceField.getValue() && confidenceField.isValid()) {
							config.setValue(confidenceField.getValue());
							if (extractionFlag) {
								BatchClassPluginConfigDTO extractionConfidenceConfigDTO = extractionBatchClassPluginDTO
										.getBatchClassPluginConfigDTOByName("advancedBarcode.extraction.confidence");
								extractionConfidenceConfigDTO.setValue(confidenceField.getValue());
							}
						}
					}
				});
				indexOfWidget++;
			}
		}

		/**
		 * Handling multivalued plugin config.
		 */
		if (null != multiValuedPluginConfig) {
			// Rows from the reader are merged in only on an import reload. In every other case the
			// grid shows the stored rows, with one default row added if there are none.
			Collection<PluginConfigAdvanceBarcodeDTO> classificationExceptions = null;
			Collection<PluginConfigAdvanceBarcodeDTO> configAdvanceBarcodeDTOs = multiValuedPluginConfig
					.getPluginConfigAdvanceBarcodeDTOsAsList(false);
			if (importFlag && reload) {
				BatchClassPluginConfigDTO classificationConfigDTO = classificationBatchClassPluginDTO
						.getBatchClassPluginConfigDTOByName("advancedBarcode.classification.type.region");
				if (null != classificationConfigDTO) {
					classificationExceptions = classificationConfigDTO.getPluginConfigAdvanceBarcodeDTOsAsList(false);
				}
			}

			// This merge is a two-way match using comparePluginConfigAdvanceBarcodeDTO. For
			// example, stored rows A(WholePage, X) and B(Top, Y) with reader rows A(WholePage, X)
			// and C(Bottom, Z) give: A marked imported, B marked deleted, and C appended as a new
			// imported row.
			if (!CollectionUtil.isEmpty(classificationExceptions)) {
				if (!CollectionUtil.isEmpty(configAdvanceBarcodeDTOs)) {

					for (PluginConfigAdvanceBarcodeDTO configAdvanceBarcodeDTO : configAdvanceBarcodeDTOs) {
						boolean isExists = false;
						for (PluginConfigAdvanceBarcodeDTO classficationPluginConfigAdvanceBarcodeDTO : classificationExceptions) {
							if (comparePluginConfigAdvanceBarcodeDTO(classficationPluginConfigAdvanceBarcodeDTO,
									configAdvanceBarcodeDTO)) {
								configAdvanceBarcodeDTO.setIsImport(true);
								isExists = true;
								break;
							}
						}
						if (!isExists) {
							configAdvanceBarcodeDTO.setIsDeleted(true);
						}
					}

					for (PluginConfigAdvanceBarcodeDTO classficationPluginConfigAdvanceBarcodeDTO : classificationExceptions) {
						boolean isExists = false;
						for (PluginConfigAdvanceBarcodeDTO configAdvanceBarcodeDTO : configAdvanceBarcodeDTOs) {
							if (comparePluginConfigAdvanceBarcodeDTO(classficationPluginConfigAdvanceBarcodeDTO,
									configAdvanceBarcodeDTO)) {
								isExists = true;
								break;
							}
						}
						if (!isExists) {
							PluginConfigAdvanceBarcodeDTO configAdvanceBarcodeDTO = createNewAdvancedBarcode();
							configAdvanceBarcodeDTO.setIsImport(true);
							configAdvanceBarcodeDTO.setBarcodeReaderRegion(classficationPluginConfigAdvanceBarcodeDTO
									.getBarcodeReaderRegion());
							configAdvanceBarcodeDTO.setBarcodeReaderType(classficationPluginConfigAdvanceBarcodeDTO
									.getBarcodeReaderType());
							multiValuedPluginConfig.addPluginConfigAdvanceBarcodeDTO(configAdvanceBarcodeDTO);
						}
					}
					// The list is re-read after rows are added or flagged, so the grid and
					// advancedPluginConfig reflect the merged state.
					configAdvanceBarcodeDTOs = multiValuedPluginConfig.getPluginConfigAdvanceBarcodeDTOsAsList(false);
					advancedPluginConfig = multiValuedPluginConfig;

					// Only the first row gets the add button; the break stops after one row.
					for (PluginConfigAdvanceBarcodeDTO configAdvanceBarcodeDTO : configAdvanceBarcodeDTOs) {
						configAdvanceBarcodeDTO.setButtonVal(ADD_NEW_BARCODE_REGION);
						break;
					}
					view.loadGrid(configAdvanceBarcodeDTOs);
				} else {
					// No stored rows exist, so every reader row is copied in as a new imported
					// row.
					for (PluginConfigAdvanceBarcodeDTO classficationPluginConfigAdvanceBarcodeDTO : classificationExceptions) {
						PluginConfigAdvanceBarcodeDTO configAdvanceBarcodeDTO = createNewAdvancedBarcode();
						configAdvanceBarcodeDTO.setIsImport(true);
						configAdvanceBarcodeDTO.setBarcodeReaderRegion(classficationPluginConfigAdvanceBarcodeDTO
								.getBarcodeReaderRegion());
						configAdvanceBarcodeDTO
								.setBarcodeReaderType(classficationPluginConfigAdvanceBarcodeDTO.getBarcodeReaderType());
						multiValuedPluginConfig.addPluginConfigAdvanceBarcodeDTO(configAdvanceBarcodeDTO);
					}

					configAdvanceBarcodeDTOs = multiValuedPluginConfig.getPluginConfigAdvanceBarcodeDTOsAsList(false);
					advancedPluginConfig = multiValuedPluginConfig;
					for (PluginConfigAdvanceBarcodeDTO configAdvanceBarcodeDTO : configAdvanceBarcodeDTOs) {
						configAdvanceBarcodeDTO.setButtonVal(ADD_NEW_BARCODE_REGION);
						break;
					}
					view.loadGrid(configAdvanceBarcodeDTOs);
				}

			} else {
				// An empty grid gets one default row, so there is always a first row to carry the
				// add button.
				if (CollectionUtil.isEmpty(configAdvanceBarcodeDTOs)) {
					PluginConfigAdvanceBarcodeDTO configAdvanceBarcodeDTO = createNewAdvancedBarcode();
					multiValuedPluginConfig.addPluginConfigAdvanceBarcodeDTO(configAdvanceBarcodeDTO);
				}
				configAdvanceBarcodeDTOs = multiValuedPluginConfig.getPluginConfigAdvanceBarcodeDTOsAsList(false);
				advancedPluginConfig = multiValuedPluginConfig;

				for (PluginConfigAdvanceBarcodeDTO configAdvanceBarcodeDTO : configAdvanceBarcodeDTOs) {
					configAdvanceBarcodeDTO.setButtonVal(ADD_NEW_BARCODE_REGION);
					break;
				}
				view.loadGrid(configAdvanceBarcodeDTOs);
			}

			final HorizontalPanel widgetsPanel = view.addTypeRegionPanel();

			// The grid is locked only for the extraction region config while import is ON; for any
			// other multi-valued config it stays editable.
			if ("advancedBarcode.extraction.type.region".equalsIgnoreCase(multiValueFieldName)) {
				if (importFlag) {
					view.getReaderRegionGrid().setEnabled(false);
				} else {
					view.getReaderRegionGrid().setEnabled(true);
				}
			} else {
				view.getReaderRegionGrid().setEnabled(true);
			}
			view.getReaderRegionGrid().reLoad();
			view.addWidget(multiValueLabel, widgetsPanel, true, indexOfWidget);
			indexOfWidget++;
		}
	}

	/**
	 * Choosing ON is first reverted to OFF without firing events, so a cancelled or impossible
	 * import leaves OFF on screen. On confirmation the value is set ON before bind(true), so the
	 * rebind reads import as ON, sets importFlag and copies the reader's values.
	 * enableDisableWidget runs after the rebind so it acts on the newly registered widgets.
	 * Choosing OFF stores the value and re-enables the locked widgets right away.
	 */
	public void addValueChangeForImport(final BatchClassPluginConfigDTO config, final ComboBox dropDown, final String value) {
		if (IMPORT_ON.equalsIgnoreCase(value)) {
			if (!classificationFlag) {
				Message.display(LocaleDictionary.getMessageValue("message"), LocaleDictionary
						.getMessageValue("advance_barcode_reader_pluging_is_not_added_yet_please_add_first"));
				dropDown.setValue(IMPORT_OFF, false);
			} else {
				dropDown.setValue(IMPORT_OFF, false);
				ConfirmationDialog confirmationDialogSave = DialogUtil.showConfirmationDialog(LocaleDictionary
						.getConstantValue("confirmation"), LocaleDictionary
						.getMessageValue("import_configurations_confirmation"));

				confirmationDialogSave.getButton(Dialog.PredefinedButton.OK).setText(
						LocaleDictionary.getConstantValue("yes_button"));

				confirmationDialogSave.getButton(Dialog.PredefinedButton.CANCEL).setText(
						LocaleDictionary.getConstantValue("no_button"));

				confirmationDialogSave.setDialogListener(new DialogAdapter() {

					@Override
					public void onOkClick() {
						super.onOkClick();
						dropDown.setValue(IMPORT_ON, false);
						config.setValue(value);
						bind(true);
						enableDisableWidget(false);
						setBatchClassDirtyOnChange(true);
					}
				});

			}

		} else {
			config.setValue(value);
			enableDisableWidget(true);
			setBatchClassDirtyOnChange(true);
		}
	}

	/**
	 * Two rows match only when both regions are non-empty, the regions are equal ignoring case,
	 * and the reader type descriptions are equal ignoring case. A row with an empty region on
	 * either side never matches. For example, "wholepage" against "WholePage" with the same type
	 * description matches.
	 */
	private boolean comparePluginConfigAdvanceBarcodeDTO(PluginConfigAdvanceBarcodeDTO pluginConfigAdvanceBarcodeDTO,
			PluginConfigAdvanceBarcodeDTO otherPluginConfigAdvanceBarcodeDTO) {
		boolean result = true;
		if (!StringUtil.isNullOrEmpty(pluginConfigAdvanceBarcodeDTO.getBarcodeReaderRegion())
				&& !StringUtil.isNullOrEmpty(otherPluginConfigAdvanceBarcodeDTO.getBarcodeReaderRegion())) {
			if (!pluginConfigAdvanceBarcodeDTO.getBarcodeReaderRegion().equalsIgnoreCase(
					otherPluginConfigAdvanceBarcodeDTO.getBarcodeReaderRegion())) {
				result = false;
			}
			if (!pluginConfigAdvanceBarcodeDTO.getBarcodeReaderType().getDescription()
					.equalsIgnoreCase(otherPluginConfigAdvanceBarcodeDTO.getBarcodeReaderType().getDescription())) {
				result = false;
			}
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * The value is formatted with the confidence pattern and parsed back to an Integer; for
	 * example, 100 becomes "100" and then 100 again.
	 */
	private Integer getRange(Integer rangeVal) {
		NumberFormat numberFormat = NumberFormat.getFormat(BARCODE_CONFIDENCE_FORMAT);
		Integer minRange = rangeVal;
		String minRangeString = numberFormat.format(minRange);
		minRange = Integer.valueOf(minRangeString);
		return minRange;
	}

	public void setBatchClassDirtyOnChange(boolean isDirty) {
		// Every edit path in this presenter marks the whole batch class dirty through the
		// controller.
		controller.setBatchClassDirtyFlag(isDirty);
	}

	// Editing grid part
	public Collection<PluginConfigAdvanceBarcodeDTO> getKVFromSelectedDTO() {
		// This needs advancedPluginConfig, which is set only when the rendered plugin has a
		// multi-valued config.
		return advancedPluginConfig.getPluginConfigAdvanceBarcodeDTOsAsList(false);
	}

	/**
	 * A new row is added to the config with the remove button and mirrored into the extraction
	 * plugin when it imports. It is then added to the grid store and the changes are committed.
	 * Finally the grid is reloaded from the config, so the config stays the source of truth.
	 */
	public void addNewItemsInGrid() {
		PluginConfigAdvanceBarcodeDTO newAdvancedBarcode = createNewAdvancedBarcode();
		newAdvancedBarcode.setButtonVal(REMOVE_BARCODE_REGION);
		advancedPluginConfig.addPluginConfigAdvanceBarcodeDTO(newAdvancedBarcode);
		alterExtractionRecord(newAdvancedBarcode);
		view.getReaderRegionGrid().addNewItemInGrid(newAdvancedBarcode);
		view.getReaderRegionGrid().getStore().commitChanges();
		setBatchClassDirtyOnChange(true);
		view.loadGrid(advancedPluginConfig.getPluginConfigAdvanceBarcodeDTOsAsList(false));
	}

	/**
	 * New rows start with a fresh random identifier and default to the AUS_POST_CODE type over the
	 * whole page; they are flagged as new.
	 */
	private PluginConfigAdvanceBarcodeDTO createNewAdvancedBarcode() {
		PluginConfigAdvanceBarcodeDTO newAdvancedBarcode = new PluginConfigAdvanceBarcodeDTO();
		newAdvancedBarcode.setIsNew(true);
		newAdvancedBarcode.setIdentifier(RandomIdGenerator.getIdentifier());
		newAdvancedBarcode.setBarcodeReaderType(BarcodeReaderType.AUS_POST_CODE);
		newAdvancedBarcode.setBarcodeReaderRegion(BarcodeReaderRegion.WholePage.getName());
		return newAdvancedBarcode;
	}

	/**
	 * Deletion is a flag set on the config's copy, found by identifier, rather than removal from
	 * the config. The grid row is removed and the grid reloaded from the config afterwards.
	 */
	public void deleteItemsFromGrid(PluginConfigAdvanceBarcodeDTO selectedItem) {
		PluginConfigAdvanceBarcodeDTO itemToDelete = advancedPluginConfig
				.getPluginConfigAdvanceBarcodeDTOByIdentifier(selectedItem.getIdentifier());
		itemToDelete.setIsDeleted(true);
		controller.setBatchClassDirtyFlag(true);
		alterExtractionRecord(selectedItem);
		view.getReaderRegionGrid().removeItemsFromGrid(Collections.singletonList(selectedItem));
		view.getReaderRegionGrid().getStore().commitChanges();
		view.loadGrid(advancedPluginConfig.getPluginConfigAdvanceBarcodeDTOsAsList(false));
	}

	/**
	 * All four widgets must already be registered with the view by createPluginConfigWidget before
	 * this is called.
	 */
	public void enableDisableWidget(boolean status) {
		view.getReaderRegionGrid().setEnabled(status);
		view.getFieldValueTools().setEnabled(status);
		view.getTextFieldConfidence().setEnabled(status);
		view.getUseAllToolsSwitch().setEnabled(status);
	}

	public OverlayImage getPreviewImage() {
		return view.getPreviewImage();
	}

	public VerticalPanel getAdvBarcodePanel() {
		return view.getAdvBarcodePanel();
	}

	public FieldSet getBarcodeFieldSet() {
		return view.getBarcodeFieldSet();
	}

	public ScrollPanel getScrollPanelPreviewImage() {
		return view.getScrollPanelPreviewImage();
	}

	public boolean isValid() {
		// The form is valid only when the grid validates and the registered confidence field
		// passes its range check.
		return view.isGridValidated() && view.getTextFieldConfidence().isValid();
	}

	/**
	 * This only acts when the reader plugin is edited and extraction imports. Reader rows and
	 * extraction rows are paired by list position. The extraction row at the same index as the
	 * given row takes its region, type and deleted flag; if there is no row at that index, a new
	 * imported row is appended. An empty extraction list is seeded with a copy first, so index 0
	 * then overwrites that seed with the same values. For example, a reader row at index 2 with
	 * only two extraction rows produces a third, appended row.
	 */
	public void alterExtractionRecord(PluginConfigAdvanceBarcodeDTO dto) {
		if ("ADVANCED_BARCODE_READER".equals(batchClassPluginDTO.getPlugin().getPluginName()) && extractionFlag) {
			BatchClassPluginConfigDTO classifyTypeRegion = batchClassPluginDTO
					.getBatchClassPluginConfigDTOByName("advancedBarcode.classification.type.region");
			BatchClassPluginConfigDTO extractionTypeRegion = extractionBatchClassPluginDTO
					.getBatchClassPluginConfigDTOByName("advancedBarcode.extraction.type.region");
			if (null != classifyTypeRegion && null != extractionTypeRegion) {
				List<PluginConfigAdvanceBarcodeDTO> classifyTypeRegions = classifyTypeRegion
						.getPluginConfigAdvanceBarcodeDTOsAsList(true);
				List<PluginConfigAdvanceBarcodeDTO> extractionTypeRegions = extractionTypeRegion
						.getPluginConfigAdvanceBarcodeDTOsAsList(true);
				if (!CollectionUtil.isEmpty(classifyTypeRegions)) {
					if (CollectionUtil.isEmpty(extractionTypeRegions)) {
						PluginConfigAdvanceBarcodeDTO configAdvanceBarcodeDTO = createNewAdvancedBarcode();
						configAdvanceBarcodeDTO.setIsImport(true);
						configAdvanceBarcodeDTO.setIsDeleted(dto.getIsDeleted());
						configAdvanceBarcodeDTO.setBarcodeReaderRegion(dto.getBarcodeReaderRegion());
						configAdvanceBarcodeDTO.setBarcodeReaderType(dto.getBarcodeReaderType());
						extractionTypeRegion.addPluginConfigAdvanceBarcodeDTO(configAdvanceBarcodeDTO);
						extractionTypeRegions = extractionTypeRegion.getPluginConfigAdvanceBarcodeDTOsAsList(true);
					}
					int index = classifyTypeRegions.indexOf(dto);
					if (extractionTypeRegions.size() > index) {
						PluginConfigAdvanceBarcodeDTO configAdvanceBarcodeDTO = extractionTypeRegions.get(index);
						configAdvanceBarcodeDTO.setIsDeleted(dto.getIsDeleted());
						configAdvanceBarcodeDTO.setBarcodeReaderRegion(dto.getBarcodeReaderRegion());
						configAdvanceBarcodeDTO.setBarcodeReaderType(dto.getBarcodeReaderType());
						configAdvanceBarcodeDTO.setIsImport(true);
					} else {
						PluginConfigAdvanceBarcodeDTO configAdvanceBarcodeDTO = createNewAdvancedBarcode();
						configAdvanceBarcodeDTO.setIsImport(true);
						configAdvanceBarcodeDTO.setIsDeleted(dto.getIsDeleted());
						configAdvanceBarcodeDTO.setBarcodeReaderRegion(dto.getBarcodeReaderRegion());
						configAdvanceBarcodeDTO.setBarcodeReaderType(dto.getBarcodeReaderType());
						extractionTypeRegion.addPluginConfigAdvanceBarcodeDTO(configAdvanceBarcodeDTO);
					}
				}
			}
		}
	}
}
