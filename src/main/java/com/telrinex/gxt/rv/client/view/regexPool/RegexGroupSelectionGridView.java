package com.telrinex.gxt.rv.client.view.regexPool;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.DialogWindow;
import com.telrinex.gxt.core.shared.dto.RegexGroupDTO;
import com.telrinex.gxt.core.shared.dto.RegexPatternDTO;
import com.telrinex.gxt.rv.client.widget.RegexComboBoxHandler;
import com.google.gwt.user.client.ui.ListBox;
import com.sencha.gxt.widget.core.client.Dialog.PredefinedButton;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Regex pool: a dialog listing the regular expressions of the regex groups; the one chosen is given to the
 * {@link RegexComboBoxHandler}.
 */
public class RegexGroupSelectionGridView {

	private final DialogWindow dialogWindow;

	private final ListBox patternList;

	/**
	 * Kept parallel to the list items: item i is patterns.get(i), so both are always filled and
	 * cleared together.
	 */
	private final List<RegexPatternDTO> patterns = new ArrayList<RegexPatternDTO>();

	private RegexComboBoxHandler regexComboBoxHandler;

	/**
	 * Builds the dialog, hidden.
	 */
	public RegexGroupSelectionGridView() {
		patternList = new ListBox();
		patternList.setVisibleItemCount(15);
		patternList.addStyleName("regexPoolList");
		dialogWindow = new DialogWindow(true, patternList, PredefinedButton.OK, PredefinedButton.CANCEL);
		dialogWindow.setHeadingText(LocaleDictionary.getConstantValue("regex_pool"));
		// OK and Cancel both close the dialog; the OK handler below still runs.
		dialogWindow.setHideOnButtonClick(true);
		dialogWindow.getButton(PredefinedButton.OK).addSelectHandler(new SelectHandler() {

			@Override
			public void onSelect(final SelectEvent event) {
				final int index = patternList.getSelectedIndex();
				// The index is -1 with no selection; the bounds check also covers a list out of
				// step with patterns.
				if (null != regexComboBoxHandler && index >= 0 && index < patterns.size()) {
					// Only the pattern is passed; the other two arguments are always null here.
					regexComboBoxHandler.onRegexSelect(patterns.get(index).getPattern(), null, null);
				}
			}
		});
	}

	/**
	 * @param regexGroups the regex groups whose regular expressions are listed.
	 */
	public void setRegexGroups(final List<RegexGroupDTO> regexGroups) {
		patterns.clear();
		patternList.clear();
		if (null != regexGroups) {
			for (RegexGroupDTO regexGroup : regexGroups) {
				if (null != regexGroup && null != regexGroup.getRegexPatternDTOs()) {
					for (RegexPatternDTO regexPattern : regexGroup.getRegexPatternDTOs()) {
						patterns.add(regexPattern);
						final String description = regexPattern.getDescription();
						// The label is "group - description", with the pattern shown when the
						// description is null or empty.
						patternList.addItem(regexGroup.getName() + " - " + (null == description || description.isEmpty() ? regexPattern
								.getPattern() : description));
					}
				}
			}
		}
	}

	/**
	 * @param regexComboBoxHandler told of the regular expression chosen.
	 */
	public void setRegexComboBoxHandler(final RegexComboBoxHandler regexComboBoxHandler) {
		this.regexComboBoxHandler = regexComboBoxHandler;
	}

	/**
	 * Shows the dialog.
	 */
	public void showDialogWindow() {
		dialogWindow.show();
		dialogWindow.center();
	}
}
