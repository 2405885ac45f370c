/*
 * Shows predefined types under a mandatory type label in a single-selection list, with matched
 * types first and the first of them preselected, followed by the unmatched ones. Once the list is
 * loaded, a short timer adds a highlight class to the rows of matched types. Callers check
 * isPreDefinedFieldsValid, which requires a selection, and read the choice with
 * getSelectedPredefinedType.
 */
package com.telrinex.gxt.rv.client.view.suggestRegex;

import com.telrinex.gxt.core.client.ui.widget.MandatoryLabel;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.shared.dto.TypeDef;
import com.telrinex.gxt.core.shared.util.CollectionUtil;
import com.telrinex.gxt.rv.client.constant.locale.LocaleConstant;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.sencha.gxt.core.client.Style;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.core.client.dom.XElement;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.ListView;
import com.sencha.gxt.widget.core.client.ListViewSelectionModel;

import java.util.List;

public class PredefinedTypeView extends VerticalPanel {

	private ListView<TypeDef, String> preDefinedRegexBoxListView;

	protected VerticalPanel preDefinedRegexPatternPanel;
	List<TypeDef> matchedPredefinedTypes;
	private List<TypeDef> unmatchedPredefinedTypes;

	public PredefinedTypeView(final List<TypeDef> matchedPredefined, final List<TypeDef> unmatchedPredefined) {
		matchedPredefinedTypes = matchedPredefined;
		unmatchedPredefinedTypes = unmatchedPredefined;
		initView();
	}

	private void initView() {
		preDefinedRegexPatternPanel = new VerticalPanel();
		add(preDefinedRegexPatternPanel);
		// The label is added before the list so it sits above it; setStyles runs last because it
		// styles the list created here.
		addLabel();
		addPreDefinedBox();
		setStyles();
	}

	/**
	 * Null when the list is empty or nothing is selected.
	 */
	public TypeDef getSelectedPredefinedType() {
		int count = preDefinedRegexBoxListView.getItemCount();
		TypeDef selected = null;
		if (count != 0) {
			ListViewSelectionModel<TypeDef> selectionModel = preDefinedRegexBoxListView.getSelectionModel();
			if (selectionModel != null) {
				selected = selectionModel.getSelectedItem();
			}
		}
		return selected;
	}

	private void setStyles() {
		preDefinedRegexPatternPanel.setStyleName("preDefinedRegexPatternPanel");
		preDefinedRegexBoxListView.addStyleName("preDefinedRegexBoxListView");
		addStyleName("preDefinedTypePanelStyle");
	}

	private void addPreDefinedBox() {
		preDefinedRegexBoxListView = addMultipleSelectListBox();
		// Single selection is set here on the list returned by addMultipleSelectListBox.
		preDefinedRegexBoxListView.getSelectionModel().setSelectionMode(Style.SelectionMode.SINGLE);
		if (!CollectionUtil.isEmpty(matchedPredefinedTypes)) {
			// Matched types enter the store first and unmatched ones are appended after them, so
			// matched types head the list.
			sortMatchedTypes();
		}
		populatePredefinedTypes();
		preDefinedRegexPatternPanel.add(preDefinedRegexBoxListView);
		WidgetUtil.setID(preDefinedRegexBoxListView, "predefinedPatternDropDownListView");
	}

	private void sortMatchedTypes() {
		if (!CollectionUtil.isEmpty(matchedPredefinedTypes)) {
			preDefinedRegexBoxListView.getStore().addAll(matchedPredefinedTypes);
			// Preselects the first matched type; when none matched, nothing is preselected and
			// validation fails until the user picks one.
			preDefinedRegexBoxListView.getSelectionModel().select(0, false);
		}
	}

	private void populatePredefinedTypes() {
		if (!CollectionUtil.isEmpty(unmatchedPredefinedTypes)) {
			preDefinedRegexBoxListView.getStore().addAll(unmatchedPredefinedTypes);
		}
	}

	public ListView<TypeDef, String> addMultipleSelectListBox() {
		// Store rows are keyed by type name.
		ListStore<TypeDef> store = new ListStore<TypeDef>(new ModelKeyProvider<TypeDef>() {

			@Override
			public String getKey(final TypeDef typeDef) {
				return typeDef.getName();
			}
		});

		final ListView<TypeDef, String> listView = new ListView<TypeDef, String>(store, new ValueProvider<TypeDef, String>() {

			@Override
			public String getPath() {
				return null;
			}

			@Override
			public String getValue(final TypeDef regex) {
				return regex.getName();
			}

			@Override
			public void setValue(final TypeDef object, final String value) {
			}

		}) {

			@Override
			protected void onLoad() {
				super.onLoad();
				final ListView<TypeDef, String> self = this;
				// Highlights the matched types once the list items have been rendered.
				Timer timer = new Timer() {

					public void run() {
						int count = self.getStore().size();
						for (int i = 0; i < count; i++) {
							TypeDef typeDef = self.getStore().get(i);
							// Relies on TypeDef equality to pick out the matched entries among all
							// store rows.
							if (!CollectionUtil.isEmpty(matchedPredefinedTypes) && matchedPredefinedTypes.contains(typeDef)) {
								XElement element = self.getElement(i);
								if (null != element) {
									element.addClassName("suggestedTypeStyle");
								}
							}
						}
					}
				};
				// Delayed by 100 ms so the rows are rendered before classes are added; a row whose
				// element is still null is skipped.
				timer.schedule(100);
			}
		};
		return listView;
	}

	private void addLabel() {
		MandatoryLabel label = new MandatoryLabel();
		label.setLabelText(LocaleConstant.TYPE_LABEL);
		label.addStyleName("preDefinedPatternLabel");
		preDefinedRegexPatternPanel.add(label);
	}

	public boolean isPreDefinedFieldsValid() {
		return isValidAllWidgets();
	}

	private boolean isValidAllWidgets() {
		boolean valid = true;
		// Valid only when at least one row is selected.
		if (preDefinedRegexBoxListView.getSelectionModel().getSelection().size() <= 0) {
			valid = false;
		}
		return valid;
	}

	public ListView<TypeDef, String> getPreDefinedRegexBoxListView() {
		return preDefinedRegexBoxListView;
	}
}
