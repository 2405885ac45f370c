/*
 * Builds the predefined-type half of the regex suggestion dialog: a non-editable combo box of
 * regex type names above a list of patterns for the chosen type. The combo lists the matched types
 * (keys of the confidence map) first, then other group names that own patterns; choosing a type
 * clears and refills the pattern list from that type's confidence entries and then the group's
 * remaining patterns, and selects the first one. Deferred timers tag combo entries and patterns
 * with suggested or not-suggested style classes by comparing their text with the matched data, and
 * a mouse-move handler shows each pattern's description as a tooltip. Construction order matters:
 * panels exist before labels and widgets go into them, and styling needs the combo and list
 * already built. Callers read the result through getSelectedPredefinedType and check it with
 * isPreDefinedFieldsValid.
 */
package com.telrinex.gxt.admin.client.view.kvextraction.AdvancedKVExtraction.indexfield;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.ComboBox;
import com.telrinex.gxt.core.client.ui.widget.MandatoryLabel;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.client.validator.form.EmptyValueValidator;
import com.telrinex.gxt.core.shared.dto.RegexConfidenceDTO;
import com.telrinex.gxt.core.shared.dto.RegexGroupDTO;
import com.telrinex.gxt.core.shared.dto.RegexPatternDTO;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.dom.client.Element;
import com.google.gwt.event.dom.client.MouseMoveEvent;
import com.google.gwt.event.dom.client.MouseMoveHandler;
import com.google.gwt.event.logical.shared.AttachEvent;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.core.client.dom.XElement;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.ListView;
import com.sencha.gxt.widget.core.client.ListViewSelectionModel;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PredefinedTypeView extends VerticalPanel {

	protected ComboBox preDefinedTypeBox;
	/**
	 * Pattern list for the chosen type; the change handler keeps at least one of its items
	 * selected.
	 */
	private ListView<String, String> preDefinedRegexBoxListView;
	protected VerticalPanel typeRegexPanel;
	protected HorizontalPanel preDefinedRegexGroupPanel;
	protected HorizontalPanel preDefinedRegexPatternPanel;
	/**
	 * Last pattern selected, restored when a selection change leaves nothing selected.
	 */
	private String lastSelected = "";
	/**
	 * Type name to its matched patterns with confidence; its keys decide which combo entries are
	 * styled as suggested, and its patterns decide which list rows are.
	 */
	private Map<String, List<RegexConfidenceDTO>> typeRegexGroupMap;
	/**
	 * All regex groups, used to add unmatched type names and each type's further patterns and
	 * descriptions; kept with the map so setSelectedPredefinedType can refill the list later.
	 */
	private List<RegexGroupDTO> typeRegexGroupDTOs;

	private static final String BOLD_END_TAG = "</b>";
	/**
	 * Placed between the escaped pattern and its description in the tooltip, closed by
	 * BOLD_END_TAG.
	 */
	private static final String LINE_BREAK_BOLD_START_TAG = "<br><br><b>";

	public PredefinedTypeView(Map<String, List<RegexConfidenceDTO>> regexGroupMap, List<RegexGroupDTO> regexGroupDTOs) {
		initView(regexGroupMap, regexGroupDTOs);
	}

	/**
	 * The group panel is added before the pattern panel so the type row is on top; addLabel runs
	 * before addPreDefinedBox so each label comes first in its row; setStyles runs last because it
	 * uses the combo and list view that addPreDefinedBox creates and would fail on null fields
	 * earlier.
	 */
	private void initView(Map<String, List<RegexConfidenceDTO>> regexGroupMap, List<RegexGroupDTO> regexGroupDTOs) {
		typeRegexGroupMap = regexGroupMap;
		typeRegexGroupDTOs = regexGroupDTOs;
		typeRegexPanel = new VerticalPanel();
		typeRegexPanel.addStyleName("typeRegexPanelStyle");

		preDefinedRegexGroupPanel = new HorizontalPanel();
		preDefinedRegexPatternPanel = new HorizontalPanel();

		typeRegexPanel.add(preDefinedRegexGroupPanel);
		typeRegexPanel.add(preDefinedRegexPatternPanel);

		add(typeRegexPanel);
		addLabel();
		addPreDefinedBox(regexGroupMap, regexGroupDTOs);
		setStyles();
	}

	/**
	 * Joins the selected patterns with "|" in the order the selection model returns them, e.g.
	 * selected "a" and "b" give "a|b", and a single selection is returned unchanged. Returns null
	 * when the list has no items or nothing is selected.
	 */
	public String getSelectedPredefinedType() {
		int count = preDefinedRegexBoxListView.getItemCount();
		String selectedValue = null;
		if (count != 0) {
			ListViewSelectionModel<String> choiceList = preDefinedRegexBoxListView.getSelectionModel();
			if (choiceList != null) {
				List<String> selected = choiceList.getSelectedItems();
				if (!CollectionUtil.isEmpty(selected)) {
					for (String currSelected : selected) {
						if (null == selectedValue) {
							selectedValue = currSelected;
						} else {
							selectedValue = StringUtil.concatenate(selectedValue, "|", currSelected);
						}
					}
				}
			}
		}
		return selectedValue;
	}

	private void setStyles() {
		preDefinedRegexGroupPanel.setStyleName("preDefinedRegexGroupPanel");
		preDefinedRegexPatternPanel.setStyleName("preDefinedRegexPatternPanel");
		preDefinedTypeBox.addStyleName("preDefinedTypeBoxStyle");
		preDefinedRegexBoxListView.addStyleName("preDefinedRegexBoxListView");
		addStyleName("preDefinedTypePanelStyle");
	}

	private void addPreDefinedBox(final Map<String, List<RegexConfidenceDTO>> regexGroupMap, List<RegexGroupDTO> regexGroupDTOs) {

		preDefinedTypeBox = new ComboBox();
		// Each time the combo's drop-down list is attached, a 100 ms timer later tags every
		// rendered entry: names that are keys of regexGroupMap get "suggestedRegex", all others
		// "notSuggestedRegex". The map is the one captured at construction, so the tagging does
		// not follow later selections.
		preDefinedTypeBox.getListView().addAttachHandler(new AttachEvent.Handler() {
			public void onAttachOrDetach(AttachEvent event) {
				if (event.isAttached()) {
					Timer timer = new Timer() {
						public void run() {
							List<Element> elementList = preDefinedTypeBox.getListView().getElements();
							for (int index = 0; index < elementList.size(); index++) {
								XElement elem = preDefinedTypeBox.getListView().getElement(index);
								Set<String> regexGroupSet = regexGroupMap.keySet();
								String elemText = elem.getInnerText();
								if (regexGroupSet.contains(elemText)) {
									elem.addClassName("suggestedRegex");
								} else {
									elem.addClassName("notSuggestedRegex");
								}
							}

						}
					};
					timer.schedule(100);

				}

			}
		});

		// Matched type names are added first, so they lead the combo list.
		Set<String> regexGroupSet = regexGroupMap.keySet();
		populateSuggestedTypes(regexGroupSet, regexGroupDTOs);

		preDefinedTypeBox.setEditable(false);
		// Not editable, so a value can only come from the list; the validator rejects an empty
		// value with the localized message when validate runs.
		preDefinedTypeBox.addValidator(new EmptyValueValidator(LocaleDictionary
				.getMessageValue("regex_type_cannot_be_empty")));

		// The pattern list is built and placed after its label before the handlers are wired and
		// before selectBoxFirstItem, since all of them use preDefinedRegexBoxListView.
		preDefinedRegexBoxListView = addMultipleSelectListBox();
		preDefinedRegexPatternPanel.add(preDefinedRegexBoxListView);
		WidgetUtil.setID(preDefinedRegexBoxListView, "predefinedPatternDropDownListView");
		addSelectionHandler(regexGroupMap, regexGroupDTOs);
		addChangeHandler(regexGroupMap);

		// Only when some type matched is the first combo entry preselected and its patterns
		// loaded; with an empty map the combo may still list unmatched group names but starts with
		// no value and an empty pattern list.
		if (!CollectionUtil.isEmpty(regexGroupMap)) {

			selectBoxFirstItem(regexGroupMap, regexGroupDTOs);

		}

		// ALL makes the trigger show every entry rather than a filtered list; the combo is added
		// after the type label so it sits to its right.
		preDefinedTypeBox.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		WidgetUtil.setID(preDefinedTypeBox, "predefinedTypeDropDown");
		preDefinedRegexGroupPanel.add(preDefinedTypeBox);
	}

	/**
	 * Returns a new list view, not yet placed in any panel, over a store of plain strings; each
	 * string serves as its own model key and display value, and setValue does nothing, so the view
	 * only reads.
	 */
	public ListView<String, String> addMultipleSelectListBox() {

		ListStore<String> choiceListStore = new ListStore<String>(new ModelKeyProvider<String>() {
			@Override
			public String getKey(String item) {
				String returnValue = null;
				returnValue = item;
				return returnValue;
			}
		});
		ListView<String, String> listView = new ListView<String, String>(choiceListStore, new ValueProvider<String, String>() {
			@Override
			public String getValue(String object) {
				return object;
			}

			@Override
			public void setValue(String object, String value) {
			}

			@Override
			public String getPath() {
				return null;
			}
		});

		return listView;
	}

	/**
	 * When a change leaves zero items selected, the remembered pattern is reselected if it is
	 * still in the store, otherwise the first item; when items are selected, the model's selected
	 * item becomes lastSelected. Example: store [a,b] with "b" deselected reselects "b"; after the
	 * store is refilled with [c,d], deselectAll leaves nothing selected and "b" is gone, so "c" is
	 * selected.
	 */
	private void addChangeHandler(final Map<String, List<RegexConfidenceDTO>> regexGroupMap) {
		preDefinedRegexBoxListView.getSelectionModel().addSelectionChangedHandler(

		new SelectionChangedEvent.SelectionChangedHandler<String>() {

			public void onSelectionChanged(SelectionChangedEvent<String> event) {
				if (null != event) {

					int noOfItemsSelected = preDefinedRegexBoxListView.getSelectionModel().getSelectedItems().size();

					if (noOfItemsSelected <= 0) {

						if (preDefinedRegexBoxListView.getStore().getAll().contains(lastSelected)) {
							preDefinedRegexBoxListView.getSelectionModel().select(lastSelected, true);
						} else {
							preDefinedRegexBoxListView.getSelectionModel().select(0, true);
						}

					} else {
						lastSelected = preDefinedRegexBoxListView.getSelectionModel().getSelectedItem();
					}

				}

			}
		});

	}

	private void addSelectionHandler(final Map<String, List<RegexConfidenceDTO>> regexGroupMap,
			final List<RegexGroupDTO> regexGroupDTOs) {
		// Every combo selection rebuilds the pattern list for the chosen type name.
		preDefinedTypeBox.addSelectionHandler(new SelectionHandler<String>() {

			public void onSelection(SelectionEvent<String> event) {
				String selectedType = event.getSelectedItem();
				populateSuggestedRegex(selectedType, regexGroupMap, regexGroupDTOs);

			}

		});

	}

	/**
	 * The combo value is set with the event flag and the pattern list is filled directly here, not
	 * through the selection handler.
	 */
	private void selectBoxFirstItem(final Map<String, List<RegexConfidenceDTO>> regexGroupMap,
			final List<RegexGroupDTO> regexGroupDTOs) {
		ListStore<String> listStore = preDefinedTypeBox.getStore();
		if (null != listStore && listStore.size() > 0) {
			preDefinedTypeBox.setValue(listStore.get(0), true);
			populateSuggestedRegex(listStore.get(0), regexGroupMap, regexGroupDTOs);
		}

	}

	/**
	 * Adds every key, then each group name that is not a key and has at least one pattern from
	 * getRegexPatternDTOs(false); e.g. keys {Date} with groups Date, Amount (two patterns) and
	 * Other (none) give Date, Amount. The key check is case-sensitive, unlike the name match in
	 * populateSuggestedRegex.
	 */
	private void populateSuggestedTypes(Collection<String> regexGroupReferenceSet, List<RegexGroupDTO> regexGroupDTOs) {

		if (!CollectionUtil.isEmpty(regexGroupReferenceSet)) {

			for (String string : regexGroupReferenceSet) {
				preDefinedTypeBox.add(string);

			}
		}

		if (!CollectionUtil.isEmpty(regexGroupDTOs)) {
			for (RegexGroupDTO regexGroupDTO : regexGroupDTOs) {
				if (!regexGroupReferenceSet.contains(regexGroupDTO.getName())) {

					List<RegexPatternDTO> regexPatternList = regexGroupDTO.getRegexPatternDTOs(false);
					if (regexPatternList.size() > 0) {
						preDefinedTypeBox.add(regexGroupDTO.getName());
					}

				}
			}
		}

	}

	/**
	 * Empties selection and store first, so a null type or map leaves an empty list. Otherwise
	 * adds the type's confidence patterns, then the patterns of the first group whose name equals
	 * the type ignoring case, skipping ones already added, and records descriptions for all of
	 * that group's patterns. Example: map "Date" to [p1] and group "date" with [p1,p2] give store
	 * [p1,p2], p1 styled suggested and p2 not, and p1 selected.
	 */
	private void populateSuggestedRegex(String selectedType, Map<String, List<RegexConfidenceDTO>> regexGroupMap,
			List<RegexGroupDTO> regexGroupDTOs) {
		preDefinedRegexBoxListView.getSelectionModel().getSelectedItems().clear();
		preDefinedRegexBoxListView.getStore().clear();

		List<RegexConfidenceDTO> regexConfidenceDTOs = null;
		Map<String, String> patternDescriptionMap = null;
		if (null != regexGroupMap && null != selectedType) {
			regexConfidenceDTOs = regexGroupMap.get(selectedType);
			List<String> regexPatternCollection = new ArrayList<String>();
			if (!CollectionUtil.isEmpty(regexConfidenceDTOs)) {
				for (RegexConfidenceDTO regexConfidenceDTO : regexConfidenceDTOs) {

					regexPatternCollection.add(regexConfidenceDTO.getRegexPattern());
					preDefinedRegexBoxListView.getStore().add(regexConfidenceDTO.getRegexPattern());

				}

			}

			patternDescriptionMap = new HashMap<String, String>();
			if (null != regexGroupDTOs) {
				for (RegexGroupDTO regexGroupDTO : regexGroupDTOs) {
					if (selectedType.equalsIgnoreCase(regexGroupDTO.getName())) {
						List<RegexPatternDTO> regexPatternList = regexGroupDTO.getRegexPatternDTOs(false);
						for (RegexPatternDTO regexPatternDTO : regexPatternList) {

							if (regexPatternCollection != null && !regexPatternCollection.contains(regexPatternDTO.getPattern())) {
								preDefinedRegexBoxListView.getStore().add(regexPatternDTO.getPattern());
							}
							patternDescriptionMap.put(regexPatternDTO.getPattern(), regexPatternDTO.getDescription());
						}
						break;
					}
				}
			}
			// Clears any earlier choice and selects the first pattern, so confidence patterns win
			// over plain group patterns when both exist.
			preDefinedRegexBoxListView.getSelectionModel().deselectAll();
			preDefinedRegexBoxListView.getSelectionModel().select(0, false);

			// Resets the tooltip text and keeps a shown tooltip for 10000 ms; the mouse-move
			// handler fills in the text per item.
			preDefinedRegexBoxListView.setToolTip("");
			preDefinedRegexBoxListView.getToolTip().getToolTipConfig().setDismissDelay(10000);

			setToolTip(patternDescriptionMap);
			setStyle(regexPatternCollection, patternDescriptionMap);
		}
	}

	/**
	 * On each mouse move the target is resolved to its list item, the item's index picks the
	 * pattern from the store, and the tooltip becomes the escaped pattern, two line breaks and the
	 * escaped description in bold. Escaping makes characters such as < and & in patterns show as
	 * text while the added tags still format. A new handler is registered on each call, each with
	 * its own description map.
	 */
	private void setToolTip(final Map<String, String> patternDescriptionMap) {
		preDefinedRegexBoxListView.addDomHandler(new MouseMoveHandler() {

			public void onMouseMove(MouseMoveEvent event) {

				Element e = event.getNativeEvent().getEventTarget().cast();
				if (null == e) {
					return;
				}

				e = preDefinedRegexBoxListView.findElement(e);

				if (e != null) {
					int index = preDefinedRegexBoxListView.indexOf(e);

					// Elements the list does not index give -1 and leave the tooltip unchanged.
					if (index != -1) {
						String pattern = preDefinedRegexBoxListView.getStore().get(index);
						String htmlEscapePattern = SafeHtmlUtils.htmlEscape(pattern);
						String description = patternDescriptionMap.get(pattern);
						String htmlEscapeDescription = null == description ? null : SafeHtmlUtils.htmlEscape(description);
						preDefinedRegexBoxListView.setToolTip(StringUtil.concatenate(htmlEscapePattern, LINE_BREAK_BOLD_START_TAG,
								htmlEscapeDescription, BOLD_END_TAG));
					}

				}

			}
		}, MouseMoveEvent.getType());
	}

	/**
	 * After 100 ms, gives each rendered pattern the "suggestedRegexPattern" class if its text is
	 * one of the type's confidence patterns, otherwise "notSuggestedRegexPattern"; the classes go
	 * on whatever elements the list holds when the timer fires.
	 */
	private void setStyle(final List<String> patternList, final Map<String, String> patternDescriptionMap) {

		Timer t = new Timer() {
			@Override
			public void run() {
				List<Element> elementList = preDefinedRegexBoxListView.getElements();
				for (Element element : elementList) {
					String item = element.getInnerText();
					if (patternList.contains(item)) {
						element.addClassName("suggestedRegexPattern");
					} else {
						element.addClassName("notSuggestedRegexPattern");
					}
				}

			}
		};
		t.schedule(100);

	}

	/**
	 * Each label is added first to its row, so it stands before the combo or pattern list added
	 * later.
	 */
	private void addLabel() {

		MandatoryLabel typeLabel = new MandatoryLabel();
		typeLabel.setLabelText(LocaleDictionary.getConstantValue("label_type"));
		typeLabel.addStyleName("preDefinedTypeLabel");
		preDefinedRegexGroupPanel.add(typeLabel);

		MandatoryLabel patternLabel = new MandatoryLabel();
		patternLabel.setLabelText(LocaleDictionary.getConstantValue("label_pattern"));
		patternLabel.addStyleName("preDefinedPatternLabel");
		preDefinedRegexPatternPanel.add(patternLabel);

	}

	/**
	 * Null or empty types are ignored. The combo value is set with the one-argument setValue, and
	 * the pattern list is refilled explicitly from the stored map and groups; a type found in
	 * neither leaves the pattern list empty.
	 */
	public void setSelectedPredefinedType(String type) {
		if (!StringUtil.isNullOrEmpty(type)) {
			preDefinedTypeBox.setValue(type);
			populateSuggestedRegex(type, typeRegexGroupMap, typeRegexGroupDTOs);
		}
	}

	/**
	 * Method to validate all the widgets associated with this view. (Predefined ones only)
	 * 
	 * @return true if all widgets are valid
	 */
	public boolean isPreDefinedFieldsValid() {
		return isValidAllWidgets();
	}

	/**
	 * Both checks always run, so validate still marks an empty type when no pattern is selected;
	 * the result is true only with a non-empty type and at least one selected pattern.
	 */
	private boolean isValidAllWidgets() {
		boolean preDefinedType;
		boolean preDefinedRegex;

		preDefinedType = preDefinedTypeBox.validate();

		preDefinedRegex = preDefinedRegexBoxListView.getSelectionModel().getSelection().size() > 0 ? true : false;

		boolean isValidAllFields = true;
		if (!preDefinedType || !preDefinedRegex) {
			isValidAllFields = false;
		}

		return isValidAllFields;

	}

	public ListView<String, String> getPreDefinedRegexBoxListView() {
		return preDefinedRegexBoxListView;
	}

	/**
	 * Replaces only the reference; the handlers, ID and panel placement made in addPreDefinedBox
	 * stay with the list view created there.
	 */
	public void setPreDefinedRegexBoxListView(ListView<String, String> list) {
		this.preDefinedRegexBoxListView = list;
	}

}
