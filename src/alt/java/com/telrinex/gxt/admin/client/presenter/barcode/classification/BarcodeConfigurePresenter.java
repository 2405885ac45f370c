/*
 * Builds the configuration form for one selected barcode plugin of a batch class and keeps the
 * extraction plugin's settings in step with a reader plugin found in the same batch class. bind
 * reads the selected plugin from the controller and scans every module for the companion plugin,
 * setting the flags and companion references. createView then clears the panel, and
 * createPluginConfigWidget turns each config into a list box, drop-down, text field or region
 * grid, placed by the shared running indexOfWidget. Change handlers, grid add and delete, and
 * enableDisableWidget all read this state, so bind must run before them. Confirming import ON
 * re-runs bind(true), which copies the reader's values into the extraction configs and locks the
 * imported widgets.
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
import com.sencha.gxt.widget.core.client.form.Validator;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * This class presents the configuration of the advanced barcode reader and advanced barcode extraction plugins.
 * 
 */
public class BarcodeConfigurePresenter extends BatchClassInlinePresenter<BarcodeConfigureView> {

	/**
	 * Plugin being edited, taken from the controller in bind; every widget is built from its
	 * configs.
	 */
	private BatchClassPluginDTO batchClassPluginDTO;

	/**
	 * Reader plugin found while editing the extraction plugin; it is the source of the values
	 * copied on an import rebuild.
	 */
	private BatchClassPluginDTO classificationBatchClassPluginDTO;

	/**
	 * Reader plugin located while editing the reader plugin itself; reset to null at the start of
	 * each check.
	 */
	private BatchClassPluginDTO classifyBatchClassPluginDTO;

	/**
	 * Extraction plugin located while editing the reader plugin; the confidence handler and
	 * alterExtractionRecord write through to its configs.
	 */
	private BatchClassPluginDTO extractionBatchClassPluginDTO;

	/**
	 * Multi-value region config whose rows back the reader-region grid; set in
	 * createPluginConfigWidget and required by the grid add, delete and query methods.
	 */
	private BatchClassPluginConfigDTO advancedPluginConfig;

	/**
	 * Filled with the extraction plugin's region rows when that plugin has a region config.
	 */
	List<PluginConfigAdvanceBarcodeDTO> extractionDTOs;

	/**
	 * Upper bound on visible rows in a multi-select list; shorter sample lists use their own size.
	 */
	public static final int MAX_VISIBLE_ITEM_COUNT = 4;

	/**
	 * True only while editing the extraction plugin and some module also contains the reader
	 * plugin.
	 */
	private boolean classificationFlag = false;

	/**
	 * True only while editing the reader plugin, both plugins exist, and the extraction plugin's
	 * import value is ON.
	 */
	private boolean extractionFlag = false;

	/**
	 * True when classificationFlag holds and this plugin's own import value is ON; together with
	 * refresh it triggers copying the reader's values.
	 */
	private boolean importFlag = false;

	/**
	 * Import values are compared against these constants ignoring case, so "on" counts as ON.
	 */
	private static final String IMPORT_ON = "ON";

	private static final String IMPORT_OFF = "OFF";

	/**
	 * Running position passed to view.addWidget; reset to 0 in bind and incremented after each
	 * widget, so widgets follow config order and the region grid comes last.
	 */
	private int indexOfWidget;

	/**
	 * The first grid row carries "+" to add rows; rows added through addNewItemsInGrid carry "-"
	 * to remove themselves.
	 */
	private static final String ADD_NEW_BARCODE_REGION = "+";

	private static final String REMOVE_BARCODE_REGION = "-";

	/**
	 * Number pattern getRange uses to format confidence bounds.
	 */
	private static final String BARCODE_CONFIDENCE_FORMAT = "#,###";

	/**
	 * Constructor for {@link BarcodeConfigurePresenter}.
	 * 
	 * @param controller the controller.
	 * @param view the view.
	 */
	public BarcodeConfigurePresenter(final BatchClassManagementController controller, final BarcodeConfigureView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
		// Normal binding passes false, so no reader values are copied; only the import
		// confirmation passes true.
		bind(false);
	}

	/**
	 * This method will set the current selected batch class plugin DTO and call
	 * {@link BarcodeConfigurePresenter#createView(boolean)} method to setup the view.
	 * 
	 * @param refresh refresh.
	 */
	private void bind(final boolean refresh) {
		// The selected plugin must be read first because both flag checks below use it; its module
		// also becomes the controller's selected module.
		this.batchClassPluginDTO = ((BatchClassManagementController) this.controller).getSelectedBatchClassPlugin();
		((BatchClassManagementController) this.controller).setSelectedBatchClassModule(batchClassPluginDTO.getBatchClassModule());
		// Each check writes its flag field and returns the same value; the reader check also sets
		// importFlag and the extraction check also sets the companion references.
		classificationFlag=isAdvanceBarcodeReaderPluginExist();
		extractionFlag=isAdvanceBarcodeExtractionImportExist();
		// Reset so the rebuilt widgets start at position 0 of the freshly initialised panel.
		indexOfWidget=0;
		createView(refresh);
	}

	/**
	 * Intentionally empty; this presenter registers no event-bus handlers.
	 */
	public void injectEvents(final EventBus eventBus) {
	}
	
	/**
	 * This method will return true if advance barcode reader plugin is added else false.
	 * 
	 * @return boolean
	 */
	private boolean isAdvanceBarcodeReaderPluginExist(){
		// Both flags are cleared first so a rebind keeps no stale values from an earlier plugin.
		classificationFlag=false;
		importFlag=false;
		String pluginName = batchClassPluginDTO.getPlugin().getPluginName();
		// Only the extraction plugin looks for a reader; for any other plugin both flags stay
		// false.
		if("ADVANCED_BARCODE_EXTRACTION".equalsIgnoreCase(pluginName)){
			Collection<BatchClassModuleDTO> batchClassModuleDTOs = ((BatchClassManagementController)controller).getSelectedBatchClass().getModules();
			// Stops at the first module that contains the reader plugin.
			for(BatchClassModuleDTO module:batchClassModuleDTOs){
				classificationBatchClassPluginDTO = module.getPluginByName("ADVANCED_BARCODE_READER");
				if(null!=classificationBatchClassPluginDTO){
					classificationFlag=true;
					break;
				}
			}
		}
		if(classificationFlag){
			// The import switch is read from this extraction plugin's own config; a missing config
			// or any value other than ON leaves importFlag false.
			BatchClassPluginConfigDTO advanceBarcodeImport = batchClassPluginDTO.getBatchClassPluginConfigDTOByName("advancedBarcode.extraction.import");
			if(null != advanceBarcodeImport){
				String importValue= advanceBarcodeImport.getValue();
				if(IMPORT_ON.equalsIgnoreCase(importValue)){
					importFlag=true;
				}
			}
		}
		return classificationFlag;
	}
	
	/**
	 * This method will return true if advance barcode extraction plugin is added and its import is ON else false.
	 * 
	 * @return boolean
	 */
	public boolean isAdvanceBarcodeExtractionImportExist(){
		// All three are cleared so references from a previous binding are never reused.
		extractionFlag=false;
		classifyBatchClassPluginDTO=null;
		extractionBatchClassPluginDTO=null;
		String pluginName = batchClassPluginDTO.getPlugin().getPluginName();
		// Only the reader plugin looks for a companion extraction plugin; otherwise the method
		// returns false.
		if("ADVANCED_BARCODE_READER".equalsIgnoreCase(pluginName)){
			Collection<BatchClassModuleDTO> batchClassModuleDTOs = ((BatchClassManagementController)controller).getSelectedBatchClass().getModules();
			for(BatchClassModuleDTO module:batchClassModuleDTOs){
				// Each loop takes the first module holding its plugin, so the reader and
				// extraction plugins may come from different modules.
				classifyBatchClassPluginDTO = module.getPluginByName("ADVANCED_BARCODE_READER");
				if(null!=classifyBatchClassPluginDTO){
					
					break;
				}
			}
			for(BatchClassModuleDTO module:batchClassModuleDTOs){
				extractionBatchClassPluginDTO = module.getPluginByName("ADVANCED_BARCODE_EXTRACTION");
				if(null!=extractionBatchClassPluginDTO){
					break;
				}
			}
			// Both plugins must exist; extractionFlag is then set only when the extraction
			// plugin's import value is ON.
			if(null!=classifyBatchClassPluginDTO && null!=extractionBatchClassPluginDTO){
				BatchClassPluginConfigDTO advanceBarcodeImport = extractionBatchClassPluginDTO.getBatchClassPluginConfigDTOByName("advancedBarcode.extraction.import");
				if(null != advanceBarcodeImport){
					String importValue= advanceBarcodeImport.getValue();
					if(IMPORT_ON.equalsIgnoreCase(importValue)){
						extractionFlag=true;
					}
					
				}
				// Region rows are copied whenever the region config exists, whatever the import
				// state; each call builds a fresh list.
				BatchClassPluginConfigDTO advanceBarcodeRegion = extractionBatchClassPluginDTO.getBatchClassPluginConfigDTOByName("advancedBarcode.extraction.type.region");
				if(null!=advanceBarcodeRegion){
					Collection<PluginConfigAdvanceBarcodeDTO> regionList =advanceBarcodeRegion.getPluginConfigAdvanceBarcodeDTOsAsList(false);
					extractionDTOs = new LinkedList<PluginConfigAdvanceBarcodeDTO>();
					for(PluginConfigAdvanceBarcodeDTO region:regionList){
						extractionDTOs.add(region);
						
					}
					
				}
				
			}
		}
		
		
		return extractionFlag;
	}

	/**
	 * This method will add the view form panel and {@link PluginConfigDTO} form to it.
	 * 
	 */
	private void createView(final boolean refresh) {
		// The panel is re-initialised first so a rebind replaces the widgets instead of appending
		// to them.
		view.initializePanel();
		Collection<BatchClassPluginConfigDTO> pluginConfigs = batchClassPluginDTO.getBatchClassPluginConfigs();
		createPluginConfigWidget(pluginConfigs, refresh);
	}

	/**
	 * This method will create the widget for the properties of {@link PluginConfigDTO}.
	 * 
	 * @param configs the collection of {@link BatchClassPluginConfigDTO}.
	 */
	private void createPluginConfigWidget(final Collection<BatchClassPluginConfigDTO> configs, final boolean refresh) {
		// With no configs a placeholder is shown, the loop does nothing and no region grid is
		// added.
		if (configs.size() == 0) {
			view.addNoFieldExists();
		}
		// The region config is only remembered during the loop and its grid is built afterwards;
		// if several qualify, the last one wins.
		BatchClassPluginConfigDTO reginDTO=null;
		String regionLable="";
		String regionFieldName="";
		for (final BatchClassPluginConfigDTO config : configs) {
			String label = StringUtil.concatenate(config.getDescription());
			boolean mandatory = false;
			BatchClassPluginConfigDTO useAllConfig = null;
			String fieldName = config.getPluginConfig().getFieldName();
			if (config.isMandatory()) {
				mandatory = true;
			}
			List<String> sampleValues = config.getSampleValue();
			if (null != sampleValues && !sampleValues.isEmpty()) {
				String value = config.getValue();
				if (config.isMultivalue()) {
					// For example, 2 sample values show 2 rows, while 7 sample values show 4.
					int maxItemCount = BarcodeConfigurePresenter.MAX_VISIBLE_ITEM_COUNT;
					if (sampleValues.size() < BarcodeConfigurePresenter.MAX_VISIBLE_ITEM_COUNT) {
						maxItemCount = sampleValues.size();
					}
					// Only on an import rebuild is the tools selection replaced by the reader's
					// classification tools value, and it is written into the config so it
					// persists.
					if(importFlag && refresh){
						BatchClassPluginConfigDTO classificationToolsConfig=classificationBatchClassPluginDTO.getBatchClassPluginConfigDTOByName("advancedBarcode.classification.tools");
						value=classificationToolsConfig.getValue();
						config.setValue(value);
					}
					// When editing the reader with extraction import ON, the extraction tools
					// config is passed to the view with this one; otherwise null is passed.
					if(extractionFlag){
						useAllConfig = extractionBatchClassPluginDTO
								.getBatchClassPluginConfigDTOByName("advancedBarcode.extraction.tools");
					}
					final ListView<String, String> listBox = view.addMultipleSelectListBox(sampleValues, maxItemCount, value, config, useAllConfig);
					view.addWidget(label, listBox, mandatory, indexOfWidget);
					// The extraction tools list is locked while importing and registered with the
					// view so enableDisableWidget can toggle it later.
					if("advancedBarcode.extraction.tools".equalsIgnoreCase(fieldName)){
						if(importFlag){
							listBox.setEnabled(false);
						}
						view.setFieldValueTools(listBox);
					}
					indexOfWidget++;
				} else {
					// An empty value shows the first sample value; only the displayed value
					// changes, not the config.
					if (StringUtil.isNullOrEmpty(value)) {
						value = sampleValues.get(0);
					}
					// Without a reader plugin import cannot be ON, so OFF is forced and stored in
					// the config.
					if("advancedBarcode.extraction.import".equalsIgnoreCase(fieldName) && !classificationFlag){
						value=IMPORT_OFF;
						config.setValue(value);
					}
					final ComboBox dropDown = view.addDropDown(sampleValues, value);
					dropDown.setName(config.getPluginConfig().getFieldName());
					final ValueChangeHandler<String> handler;
					// The import drop-down goes through addValueChangeForImport, which may ask for
					// confirmation; every other drop-down stores its value and marks the batch
					// class dirty at once.
					if("advancedBarcode.extraction.import".equalsIgnoreCase(fieldName)){
						handler = new ValueChangeHandler<String>() {
							@Override
							public void onValueChange(final ValueChangeEvent<String> event) {
								String newValue = event.getValue();
								addValueChangeForImport(config, dropDown, newValue);
							}
						};
					} else {
						handler = new ValueChangeHandler<String>() {
							@Override
							public void onValueChange(final ValueChangeEvent<String> event) {
								String newValue = event.getValue();
								config.setValue(newValue);
								setBatchClassDirtyOnChange(true);
							}
						};
					}
					dropDown.addValueChangeHandler(handler);
					// While importing, the use-all-tools switch takes the reader's value, is
					// registered with the view and is locked.
					if(importFlag && "advancedBarcode.extraction.use_all_tools".equalsIgnoreCase(fieldName)){
						useAllConfig = classificationBatchClassPluginDTO.getBatchClassPluginConfigDTOByName("advancedBarcode.classification.use_all_tools");
						dropDown.setValue(useAllConfig.getValue(),true);
						view.setUseAllToolsSwitch(dropDown);
						dropDown.setEnabled(false);
					}
					view.addWidget(label, dropDown, mandatory, indexOfWidget);
					indexOfWidget++;
				}
			} else {
				// A multi-value config without sample values is treated as the barcode region
				// table.
				if (config.isMultivalue()) {
					reginDTO=config;
					regionLable=label;
					regionFieldName=fieldName;

				}
				else{
					// Any other config without sample values becomes a text field registered as
					// the view's confidence field, so the last one registered is the one isValid
					// and enableDisableWidget use.
					final TextField textField = view.addTextField(config, false);
					// On an import rebuild the reader's confidence replaces this field's value and
					// is stored in the config.
					if(importFlag && refresh){
						BatchClassPluginConfigDTO classificationConfig=classificationBatchClassPluginDTO.getBatchClassPluginConfigDTOByName("advancedBarcode.classification.confidence");
						textField.setValue(classificationConfig.getValue());
						config.setValue(textField.getValue());
					}
					if("advancedBarcode.extraction.confidence".equalsIgnoreCase(fieldName) && importFlag){
						textField.setEnabled(false);
					}
					view.setTextFieldConfidence(textField);
					view.addWidget(label, textField, mandatory, indexOfWidget);
					// Bounds come from BatchClassConstants, passed through getRange.
					textField.addValidator((Validator) new RangeValidator(Integer.class, LocaleDictionary.getMessageValue("advance_barcode_confidence_threshold_should_be_between_0_and_100"), getRange(BatchClassConstants.CONFIDENCE_MIN_VALUE), getRange(BatchClassConstants.CONFIDENCE_MAX_VALUE)));	
					textField.addValueChangeHandler(new ValueChangeHandler<String>() {	
						@Override
						public void onValueChange(final ValueChangeEvent<String> event) {
							// Only non-null values that pass the validator are stored; when
							// extractionFlag is set the same value is also written to the
							// extraction plugin's confidence config.
							if(null!=textField.getValue() && textField.isValid()){
								config.setValue(textField.getValue());
								if(extractionFlag){
									BatchClassPluginConfigDTO extRegin = extractionBatchClassPluginDTO.getBatchClassPluginConfigDTOByName("advancedBarcode.extraction.confidence");
									extRegin.setValue(textField.getValue());
								}
							}
							
						}
					});
					indexOfWidget++;
				}
				
			}
		}
		// The region grid is built after all other widgets so it sits last in the form.
		if(null!=reginDTO){
			Collection<PluginConfigAdvanceBarcodeDTO> classificationAdvBarcodeList=null;
			Collection<PluginConfigAdvanceBarcodeDTO> advBarcodeList= reginDTO.getPluginConfigAdvanceBarcodeDTOsAsList(false);
			// Reader rows are fetched only on an import rebuild; otherwise the list stays null and
			// the no-import branch runs.
			if(importFlag && refresh){
				BatchClassPluginConfigDTO classificationPluginConfig = classificationBatchClassPluginDTO.getBatchClassPluginConfigDTOByName("advancedBarcode.classification.type.region");
				if(null!=classificationPluginConfig){
					classificationAdvBarcodeList=classificationPluginConfig.getPluginConfigAdvanceBarcodeDTOsAsList(false);
				}
				
			}
			if(!CollectionUtil.isEmpty(classificationAdvBarcodeList)){
				if(!CollectionUtil.isEmpty(advBarcodeList)){
					// Existing rows matching a reader row are marked imported, the rest deleted;
					// e.g. rows {WholePage/A, Top/B} against reader rows {WholePage/A, Bottom/C}
					// keep WholePage/A as imported and mark Top/B deleted.
					for(PluginConfigAdvanceBarcodeDTO advancedBarcodeDTO:advBarcodeList){
						boolean newBarcode=false;
						for(PluginConfigAdvanceBarcodeDTO classificationAdvanced:classificationAdvBarcodeList){
							if(comparePluginConfigAdvanceBarcodeDTO(classificationAdvanced,advancedBarcodeDTO)){
								advancedBarcodeDTO.setIsImport(true);
								newBarcode=true;
								break;
							}
						}
						if(!newBarcode){
							advancedBarcodeDTO.setIsDeleted(true);
						}
					}
					
					// Reader rows with no match are appended as new imported rows; in the example
					// above Bottom/C is added.
					for(PluginConfigAdvanceBarcodeDTO classificationAdvanced:classificationAdvBarcodeList){
						boolean newBarcode=false;
						for(PluginConfigAdvanceBarcodeDTO advancedBarcodeDTO:advBarcodeList){
							if(comparePluginConfigAdvanceBarcodeDTO(classificationAdvanced,advancedBarcodeDTO)){
								newBarcode=true;
								break;
							}
						}
						if(!newBarcode){
							PluginConfigAdvanceBarcodeDTO newAdvBarcodeDTO=createNewAdvancedBarcode();
							newAdvBarcodeDTO.setIsImport(true);
							newAdvBarcodeDTO.setBarcodeReaderRegion(classificationAdvanced.getBarcodeReaderRegion());
							newAdvBarcodeDTO.setBarcodeReaderType(classificationAdvanced.getBarcodeReaderType());
							reginDTO.addPluginConfigAdvanceBarcodeDTO(newAdvBarcodeDTO);
						}
					}
					// The list is re-read so appended rows are included, and only the first row
					// gets the add button.
					advBarcodeList=reginDTO.getPluginConfigAdvanceBarcodeDTOsAsList(false);
					advancedPluginConfig=reginDTO;
					for(PluginConfigAdvanceBarcodeDTO advancedBarcodeDTO:advBarcodeList){
						advancedBarcodeDTO.setButtonVal(ADD_NEW_BARCODE_REGION);
						break;
					}
					view.loadGrid(advBarcodeList);
				}else{
					// The extraction config has no rows, so every reader row is copied in as a new
					// imported row.
					for(PluginConfigAdvanceBarcodeDTO advancedBarcodeDTO:classificationAdvBarcodeList){
						PluginConfigAdvanceBarcodeDTO newAdvBarcodeDTO=createNewAdvancedBarcode();
						newAdvBarcodeDTO.setIsImport(true);
						newAdvBarcodeDTO.setBarcodeReaderRegion(advancedBarcodeDTO.getBarcodeReaderRegion());
						newAdvBarcodeDTO.setBarcodeReaderType(advancedBarcodeDTO.getBarcodeReaderType());
						reginDTO.addPluginConfigAdvanceBarcodeDTO(newAdvBarcodeDTO);
					}
					advBarcodeList=reginDTO.getPluginConfigAdvanceBarcodeDTOsAsList(false);
					advancedPluginConfig=reginDTO;
					for(PluginConfigAdvanceBarcodeDTO advancedBarcodeDTO:advBarcodeList){
						advancedBarcodeDTO.setButtonVal(ADD_NEW_BARCODE_REGION);
						break;
					}
					view.loadGrid(advBarcodeList);
					}
			}else{
					// Without import an empty table gets one default row, so the grid always has a
					// first row carrying "+".
					if(CollectionUtil.isEmpty(advBarcodeList)){
						final PluginConfigAdvanceBarcodeDTO dtoList = createNewAdvancedBarcode();
						reginDTO.addPluginConfigAdvanceBarcodeDTO(dtoList);
					}
					advBarcodeList=reginDTO.getPluginConfigAdvanceBarcodeDTOsAsList(false);
					advancedPluginConfig=reginDTO;
					for(PluginConfigAdvanceBarcodeDTO advancedBarcodeDTO:advBarcodeList){
						advancedBarcodeDTO.setButtonVal(ADD_NEW_BARCODE_REGION);
						break;
					}
					view.loadGrid(advBarcodeList);

			}
				// The grid is locked only when this is the extraction region config and import is
				// ON; otherwise it is enabled.
				HorizontalPanel typeRegionPanel =view.addTypeRegionPanel();
				if("advancedBarcode.extraction.type.region".equalsIgnoreCase(regionFieldName)){
					if(importFlag){
						view.getReaderRegionGrid().setEnabled(false);
					}else{
						view.getReaderRegionGrid().setEnabled(true);
					}
				}else{
					view.getReaderRegionGrid().setEnabled(true);
				}
				// The grid is reloaded before the panel is added, always as a mandatory field.
				view.getReaderRegionGrid().reLoad();
				view.addWidget(regionLable, typeRegionPanel, true, indexOfWidget);
				indexOfWidget++;
			}
	}
	/**
	 * ON without a reader shows a message and reverts to OFF. ON with a reader stays OFF until the
	 * user confirms; confirming sets ON, stores it, rebuilds with bind(true), locks the imported
	 * widgets and marks the batch class dirty. Declining leaves the config unchanged, and any
	 * other value is stored at once and unlocks the widgets.
	 */
	public void addValueChangeForImport(final BatchClassPluginConfigDTO config, final ComboBox dropDown, final String newValue){
		if(IMPORT_ON.equalsIgnoreCase(newValue)){
			if(!classificationFlag){
				Message.display(LocaleDictionary.getMessageValue("message"),
					LocaleDictionary.getMessageValue("advance_barcode_reader_pluging_is_not_added_yet_please_add_first"));
				dropDown.setValue(IMPORT_OFF,false);
			}
			else{
				dropDown.setValue(IMPORT_OFF,false);
				final ConfirmationDialog confirmationDialog = DialogUtil.showConfirmationDialog(
						LocaleDictionary.getConstantValue("confirmation"),
						LocaleDictionary.getMessageValue("import_configurations_confirmation"));
				confirmationDialog.getButton(Dialog.PredefinedButton.OK).setText(LocaleDictionary.getConstantValue("yes_button"));
				confirmationDialog.getButton(Dialog.PredefinedButton.CANCEL).setText(LocaleDictionary.getConstantValue("no_button"));
				confirmationDialog.setDialogListener(new DialogAdapter() {
					@Override
					public void onOkClick() {
						super.onOkClick();
						dropDown.setValue(IMPORT_ON,false);
						config.setValue(newValue);
						bind(true);
						enableDisableWidget(false);
						setBatchClassDirtyOnChange(true);
					}
				});
			}
		} else {
			config.setValue(newValue);
			enableDisableWidget(true);
			setBatchClassDirtyOnChange(true);
			}
	}
	/**
	 * Rows match only when both regions are non-empty and regions and type descriptions are equal
	 * ignoring case; e.g. "wholepage" matches "WholePage" of the same type, and an empty region
	 * never matches.
	 */
	private boolean comparePluginConfigAdvanceBarcodeDTO(final PluginConfigAdvanceBarcodeDTO firstDTO,final PluginConfigAdvanceBarcodeDTO seconDTO){
		boolean exist=true;
		if(!StringUtil.isNullOrEmpty( firstDTO.getBarcodeReaderRegion()) && !StringUtil.isNullOrEmpty( seconDTO.getBarcodeReaderRegion()) ){
			if(!firstDTO.getBarcodeReaderRegion().equalsIgnoreCase(seconDTO.getBarcodeReaderRegion())){
				exist=false;
			}
			if(!firstDTO.getBarcodeReaderType().getDescription().equalsIgnoreCase(seconDTO.getBarcodeReaderType().getDescription())){
				exist=false;
			}
		}
		else{
			exist=false;
		}
		return exist;
	}
	/**
	 * Formats the bound with the confidence pattern and parses the text back to an Integer.
	 */
	private Integer getRange(final Integer number) {
		NumberFormat format = NumberFormat.getFormat(BARCODE_CONFIDENCE_FORMAT);
		Integer value = number;
		String newNumber = format.format(value);
		value = Integer.valueOf(newNumber);
		return value;		
	}
	
	/**
	 * Marks the batch class dirty through the controller.
	 */
	public void setBatchClassDirtyOnChange(final boolean dirtyFlag){
		((BatchClassManagementController)controller).setBatchClassDirtyFlag(dirtyFlag);
	}
	
	/**
	 * Needs advancedPluginConfig, which is only set once the region grid has been built.
	 */
	public Collection<PluginConfigAdvanceBarcodeDTO> getKVFromSelectedDTO() {
		return advancedPluginConfig.getPluginConfigAdvanceBarcodeDTOsAsList(false);
	}

	/**
	 * The new row gets "-", is added to the config, mirrored into the extraction plugin, added to
	 * the grid, committed, marked dirty, and the grid is reloaded from the config.
	 */
	public void addNewItemsInGrid(){
		final PluginConfigAdvanceBarcodeDTO advancedBarcodeDTO = createNewAdvancedBarcode();
		advancedBarcodeDTO.setButtonVal(REMOVE_BARCODE_REGION);
		advancedPluginConfig.addPluginConfigAdvanceBarcodeDTO(advancedBarcodeDTO);
		alterExtractionRecord(advancedBarcodeDTO);
		view.getReaderRegionGrid().addNewItemInGrid(advancedBarcodeDTO);
		view.getReaderRegionGrid().getStore().commitChanges();
		setBatchClassDirtyOnChange(true);
		view.loadGrid(advancedPluginConfig.getPluginConfigAdvanceBarcodeDTOsAsList(false));
	}

	/**
	 * New rows are flagged new, get a random identifier, and default to type AUS_POST_CODE over
	 * the whole page.
	 */
	private PluginConfigAdvanceBarcodeDTO createNewAdvancedBarcode() {
		PluginConfigAdvanceBarcodeDTO advancedBarcodeDTO = new PluginConfigAdvanceBarcodeDTO();
		advancedBarcodeDTO.setIsNew(true);
		advancedBarcodeDTO.setIdentifier(RandomIdGenerator.getIdentifier());
		advancedBarcodeDTO.setBarcodeReaderType(BarcodeReaderType.AUS_POST_CODE);
		advancedBarcodeDTO.setBarcodeReaderRegion(BarcodeReaderRegion.WholePage.getName());
		return advancedBarcodeDTO;
	}

	/**
	 * The row is flagged deleted in the config, found by identifier, instead of being removed, so
	 * the deletion stays recorded; it is then mirrored, removed from the grid and the grid
	 * reloaded.
	 */
	public void deleteItemsFromGrid(final PluginConfigAdvanceBarcodeDTO selectedItem) {
		advancedPluginConfig.getPluginConfigAdvanceBarcodeDTOByIdentifier(selectedItem.getIdentifier()).setIsDeleted(true);
		((BatchClassManagementController) controller).setBatchClassDirtyFlag(true);		
		alterExtractionRecord(selectedItem);
		view.getReaderRegionGrid().removeItemsFromGrid(Collections.singletonList(selectedItem));
		view.getReaderRegionGrid().getStore().commitChanges();
		view.loadGrid(advancedPluginConfig.getPluginConfigAdvanceBarcodeDTOsAsList(false));
	}
	
	/**
	 * Relies on createPluginConfigWidget having registered all four widgets with the view.
	 */
	public void enableDisableWidget(boolean enable){
		view.getReaderRegionGrid().setEnabled(enable);
		view.getFieldValueTools().setEnabled(enable);
		view.getTextFieldConfidence().setEnabled(enable);
		view.getUseAllToolsSwitch().setEnabled(enable);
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
	
	/**
	 * Valid only when the grid passes validation and the confidence field passes its range
	 * validator.
	 */
	public boolean isValid() {
		return view.isGridValidated() && view.getTextFieldConfidence().isValid();
	}
	
	/**
	 * Runs only when editing the reader plugin with extraction import ON, and copies the row's
	 * deleted flag, region and type into the extraction row at the same list position. If the
	 * extraction list is empty, a first row is created from this row before the position lookup.
	 */
	public void alterExtractionRecord(PluginConfigAdvanceBarcodeDTO advancedBarcodeDTO) {
		if("ADVANCED_BARCODE_READER".equals(batchClassPluginDTO.getPlugin().getPluginName()) && extractionFlag){
			BatchClassPluginConfigDTO classificationRegionConfig = batchClassPluginDTO.getBatchClassPluginConfigDTOByName("advancedBarcode.classification.type.region");
			BatchClassPluginConfigDTO extRegionConfig = extractionBatchClassPluginDTO.getBatchClassPluginConfigDTOByName("advancedBarcode.extraction.type.region");
			if(null != classificationRegionConfig && null != extRegionConfig){
				List<PluginConfigAdvanceBarcodeDTO> cregionList = classificationRegionConfig.getPluginConfigAdvanceBarcodeDTOsAsList(true);
				List<PluginConfigAdvanceBarcodeDTO> eregionList = extRegionConfig.getPluginConfigAdvanceBarcodeDTOsAsList(true);
				if (!CollectionUtil.isEmpty(cregionList)) {
					if(CollectionUtil.isEmpty(eregionList)){
						final PluginConfigAdvanceBarcodeDTO newExtAdvancedBarcodeDTO = createNewAdvancedBarcode();
						newExtAdvancedBarcodeDTO.setIsImport(true);
						newExtAdvancedBarcodeDTO.setIsDeleted(advancedBarcodeDTO.getIsDeleted());
						newExtAdvancedBarcodeDTO.setBarcodeReaderRegion(advancedBarcodeDTO.getBarcodeReaderRegion());
						newExtAdvancedBarcodeDTO.setBarcodeReaderType(advancedBarcodeDTO.getBarcodeReaderType());
						extRegionConfig.addPluginConfigAdvanceBarcodeDTO(newExtAdvancedBarcodeDTO);
						eregionList = extRegionConfig.getPluginConfigAdvanceBarcodeDTOsAsList(true);
					}
					 // For example, reader rows [r0, r1, r2] with extraction rows [e0, e1]:
					 // changing r1 updates e1 in place, while adding r2 (index 2) appends a new
					 // imported extraction row.
					 int itemindex=cregionList.indexOf(advancedBarcodeDTO);
					
					if(eregionList.size()>itemindex){
						final PluginConfigAdvanceBarcodeDTO extadvBarcodeDTO=eregionList.get(itemindex);
						extadvBarcodeDTO.setIsDeleted(advancedBarcodeDTO.getIsDeleted());
						extadvBarcodeDTO.setBarcodeReaderRegion(advancedBarcodeDTO.getBarcodeReaderRegion());
						extadvBarcodeDTO.setBarcodeReaderType(advancedBarcodeDTO.getBarcodeReaderType());
						extadvBarcodeDTO.setIsImport(true);
					}
					else{
						final PluginConfigAdvanceBarcodeDTO newExtAdvancedBarcodeDTO = createNewAdvancedBarcode();
						newExtAdvancedBarcodeDTO.setIsImport(true);
						newExtAdvancedBarcodeDTO.setIsDeleted(advancedBarcodeDTO.getIsDeleted());
						newExtAdvancedBarcodeDTO.setBarcodeReaderRegion(advancedBarcodeDTO.getBarcodeReaderRegion());
						newExtAdvancedBarcodeDTO.setBarcodeReaderType(advancedBarcodeDTO.getBarcodeReaderType());
						extRegionConfig.addPluginConfigAdvanceBarcodeDTO(newExtAdvancedBarcodeDTO);
					}
				}
				}
			}
	}
}
