package com.telrinex.gxt.core.client.constant;

/**
 * Most values are CSS class names applied to widgets, so renaming one detaches it from the
 * stylesheet rules that target it. The rest are image paths and style property names or values.
 */
public interface CssConstants {

	String CSS_GRID_VIEW_MAIN_PANEL = "gridViewMainPanel";
	String MENUBAR_CSS = "menuBarCSS";
	String CSS_ADV_KV_IMAGE_PANEL = "advKVImagePanel";
	String CSS_ADV_KV_MENU_PANEL = "advKVMenuPanel";
	String CSS_ADV_INPUT_PANEL = "advKVInputPanel";
	String CSS_ADV_INPUT_LABEL = "advKVInputLabel";
	String CSS_ADV_KV_PAGE_BUTTON = "advKVPageButton";
	String CSS_ADV_KV_IMAGE_SCROLL_PANEL = "advKVImageScrollPanel";
	String CSS_ADV_KV_IMPORT_PANEL = "advKVImportPanel";
	String ADV_KV_MENU_BAR = "advKVMenuBar";
	String CSS_ADV_KV_TEXT_BOX = "advKVInputTextBox";
	String CSS_ADV_INPUT_COMBO_BOX = "advKVInputComboBox";
	String INVALID_REGEX = "invalidRegex";
	String DEFAULT_KV_OVERLAY = "defaultKVOverlay";
	String KEY_ADVKV_OVERLAY = "keyAdvKVOverlay";
	String VALUE_ADVKV_OVERLAY = "valueAdvKVOverlay";
	String RIGHT_VALUE_ADVKV_OVERLAY = "rightValueAdvKVOverlay";
	String LEFT_VALUE_ADVKV_OVERLAY = "leftValueAdvKVOverlay";
	String COLUMN_HEADER_PATTERN_ADV_OVERLAY = "columnHeaderPatternAdvOverlay";
	String COLUMN_PATTERN_ADV_OVERLAY = "columnPatternAdvOverlay";
	String START_PATTERN_ADV_OVERLAY = "startPatternAdvOverlay";
	String END_PATTERN_ADV_OVERLAY = "endPatternAdvOverlay";
	String IMAGE_LABEL = "imageLabel";
	String VALIDATE_REGEX_DIRTY = "isValidateRegexDirty";
	String TOOL_TIP_BG_STYLE = "toolTipBGStyle";
	String INVALID_ROW = "invalidRow";
	String EXTERNAL_APP_DIALOG_STYLE = "externalAppDialogStyle";
	/**
	 * Icon paths are absolute from the server root, so they resolve the same wherever the page is
	 * served from.
	 */
	String CLOSE_NODE_ICON_URI = "/dcma/images/close.png";
	String OPEN_NODE_ICON_URI = "/dcma/images/open.png";
	String LEAF_NODE_ICON_URI = "/dcma/images/leaf.png";
	String JOINT_CLOSE_ICON_URI = "/dcma/images/jointClose.svg";
	String JOINT_OPEN_ICON_URI = "/dcma/images/jointOpen.svg";
	String FOLDER_ICON_URI = "/dcma/images/icon_folder.png";
	String DOC_ICON_URI = "/dcma/images/icon_doc.png";
	String IMAGE_ICON_URI = "/dcma/images/icon_img.png";
	String MULTIMEDIA_ICON_URI = "/dcma/images/icon_mm.png";
	String OTHER_ICON_URI = "/dcma/images/icon_other.png";
	String CHECK_SELECTED_ICON_URI = "/dcma/images/selected.svg";
	/**
	 * This file name starts with a capital, unlike its neighbours, and the path must match the
	 * file's case on case-sensitive servers.
	 */
	String CHECK_UNSELECTED_ICON_URI = "/dcma/images/Unselected.svg";
	String CHECK_PARTIAL_SELECTED_ICON_URI = "/dcma/images/partialSelected.svg";
	String ASCENDING_ICON_URI = "/dcma/images/ascending.svg";
	String DESCENDING_ICON_URI = "/dcma/images/descending.svg";
	/**
	 * Capitalised file name; keep the case exactly as on disk.
	 */
	String COLUMNS_ICON_URI = "/dcma/images/Column.svg";
	String DIALOG_BOX_CLOSE_ICON = "dialogBoxCloseIcon";
	/**
	 * Unlike the other names ending in ICON here, this one is an image path rather than a class
	 * name.
	 */
	String FM_INFO_ICON = "/dcma/images/fm_infoIcon.png";
	String DOUBLE_DOWN_ICON = "doubleDownIcon";
	String DOUBLE_UP_ICON = "doubleUpIcon";
	String DOUBLE_LEFT_ICON = "doubleLeftIcon";
	String DOUBLE_RIGHT_ICON = "doubleRightIcon";
	String PLUS_ICON = "plusIcon";
	String MINUS_ICON = "minusIcon";
	String DIALOG_BOX_HEADER_STYLE = "dialogBoxHeaderStyle";
	String DIALOG_BOX_BUTTON_STYLE = "dialogBoxButtonStyle";
	String FUZZY_FIELD_SET_STYLE = "fuzzyPropertiesFieldSetStyle";
	String SUGGEST_REGEX_DIALOG_WINDOW_KV = "suggestRegexDialogWindowKV";
	String BREAK_WORD_CSS = "break-word";
	String SUGGEST_REGEX_HOCR_TEXT_LABEL = "suggestRegexHocrTextLabelStyle";
	String SUGGEST_REGEX_DIALOG_WINDOW_ID = "suggestRegexDialogWindow";
	String SUUGEST_REGEX_HOCR_TEXT_SCROLL_PANEL_STYLE = "suggestRegexHocrTextScrollPanelStyle";
	String SUUGEST_REGEX_HOCR_TEXT_VERTICAL_PANEL_STYLE = "suggestRegexVerticalPanelStyle";
	String REGEX_SUGGEST_CONTAINER_STYLE = "regexSuggestContainerStyle";
	String SUGGEST_REGEX_VIEW = "suggestRegexView";
	String SUGGEST_REGEX_TYPE_CONTENT_PANEL_STYLE = "suggestRegexTypeContentPanelStyle"; 
		String SUGGEST_REGEX_VIEW_DIALOG_POP_UP_STYLE = "suggestRegexViewDialogPopUpStyle";
		String SUGGEST_REGEX_TYPE_CONTENT_PANEL = "typeContentPanel";
	String REGEX_SUGGESTION_OPTIONS_PANEL_STYLE = "regexSuggestionOptionsPanelStyle";
	String CUSTOM_TYPE_RADIO_STYLE = "customTypeRadioStyle";
	String PRE_DEFINED_RADIO_STYLE = "preDefinedRadioStyle";
	String TYPE_REGEX_PANEL_STYLE = "typeRegexPanelStyle";
		String PRE_DEFINED_REGEX_GROUP_PANEL = "preDefinedRegexGroupPanel";
		String PRE_DEFINED_REGEX_PATTERN_PANEL = "preDefinedRegexPatternPanel";
	String PRE_DEFINED_TYPE_BOX_STYLE = "preDefinedTypeBoxStyle";
		String PRE_DEFINED_REGEX_BOX_LIST_VIEW = "preDefinedRegexBoxListView";
	String PRE_DEFINED_TYPE_PANEL_STYLE = "preDefinedTypePanelStyle";
	String SUGGESTED_REGEX = "suggestedRegex";
	String NOT_SUGGESTED_REGEX = "notSuggestedRegex";
	String PREDEFINED_TYPE_DROP_DOWN = "predefinedTypeDropDown";
	String PREDEFINED_PATTERN_DROP_DOWN_LIST_VIEW = "predefinedPatternDropDownListView";
	String SUGGESTED_REGEX_PATTERN = "suggestedRegexPattern";
	String NOT_SUGGESTED_REGEX_PATTERN = "notSuggestedRegexPattern";
	String PRE_DEFINED_TYPE_LABEL = "preDefinedTypeLabel";
	String PRE_DEFINED_PATTERN_LABEL = "preDefinedPatternLabel";
	String ERROR_BORDER_STYLE = "errorBorderStyle";
	String CUSTOM_REGEX_TYPE_VIEW = "customRegexTypeView";
	String REGEX_POOL_GROUP_ADD_CHECK_BOX = "regexPoolGroupAddCheckBox";
		String REGEX_POOL_GROUP_ADD_LABEL = "regexPoolGroupAddLabel";
		String REGEX_GROUP_ADD_PANEL = "regexGroupAddPanel";
		String REGEX_GROUP_ADD_VERTICAL_PANEL = "regexGroupAddVerticalPanel";
		String REGEX_GROUP_HORIZONTAL_PANEL = "regexGroupHorizontalPanel";
		String REGEX_DESC_HORIZONTAL_PANEL = "regexDescHorizontalPanel";
		String REGEX_GROUP_LABEL = "regexGroupLabel";
		String REGEX_GROUP_BOX = "regexGroupBox";
		String REGEX_DESCRIPTION_LABEL = "regexDescriptionLabel";
		String REGEX_DESCRIPTION_FIELD = "regexDescriptionField";
	String REGEX_SUGGESTION_FIELD_STYLE = "regexSuggestionFieldStyle";
	String REGEX_TYPE_FIELD_STYLE = "regexTypeFieldStyle";
	String CUSTOM_TYPE_PANEL_STYLE = "customTypePanelStyle";
	String REGEX_LABEL_STYLE = "regexLabelStyle";
	String REGEX_SUGGESTION_BOX = "regexSuggestionBox";
	String REGEX_PANEL_STYLE = "regexPanelStyle";
	String MOVE_BUTTON_DISABLE_CSS = "moveButtonDisabled";
	/**
	 * The value ends with a space. Concatenating it onto another class name leaves a separator,
	 * but comparing it to a trimmed name will not match.
	 */
	String FREEZE_GLOBAL = "freezeGlobal ";
	String VALID_DATE_FORMAT = "validDateFormat";
	String INVALID_DATE_FORMAT = "invalidDateFormat"; 
	String INVALID_FIELD_STYLE = "invalidField";
	String CSS_ADV_FRAMED_PANEL = "advFramedPanel";
	String PLACEHOLDER = "placeholder";
	/**
	 * ZERO_PIXEL and AUTO are CSS property values, not class names.
	 */
	String ZERO_PIXEL = "0px";
	String AUTO = "auto";
	String NAME_CACHED_STYLE = "nameCachedStyle";
	/**
	 * Both checkbox styles also end with a space.
	 */
	String ENABLED_CHECKBOX_STYLE = "enableStyle ";
	String DISABLED_CHECKBOX_STYLE = "disableStyle ";
	String LABEL_CSS = "labelCss";
	String DISABLE_BUTTON_CSS = "disabledButtonCss";
	String BUTTON_CSS = "buttonCss";
	String TEXTFIELD_CSS = "textFieldCss";
	String TEXTAREA_CSS = "textAreaCss";
	String SUGGESTION_TEXTAREA_CSS = "suggestionTextAreaCss";
	
	/**
	 * Property names for setting inline styles. For example, width with ZERO_PIXEL gives width:
	 * 0px.
	 */
	String BACKGROUND_PROPERTY_NAME = "background";
	String WIDTH_PROPERTY_NAME = "width";
	String HEIGHT_PROPERTY_NAME = "height";
}
