package com.telrinex.gxt.admin.client.view.regexbuilder;

import com.telrinex.gxt.admin.client.presenter.regexbuilder.RegexBuilderToolBarPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.toolbar.ToolBar;

/**
 * Tool bar of the regex builder: adds, removes and resets the forms the regex is built from, takes the built regex and
 * finds all its matches in the sample text. Each button hands its click to the presenter.
 */
public class RegexBuilderToolBar extends BatchClassInlineView<RegexBuilderToolBarPresenter> {

	private final ToolBar toolBar;

	/**
	 * Buttons appear in the tool bar in the order of these calls.
	 */
	public RegexBuilderToolBar() {
		super();
		toolBar = new ToolBar();
		createButton("add", new SelectHandler() {

			@Override
			public void onSelect(final SelectEvent event) {
				// The presenter is read when the button is clicked, not here, so it may be set
				// after construction.
				presenter.addRegexBuilderForm();
			}
		});
		createButton("regex_builder_remove", new SelectHandler() {

			@Override
			public void onSelect(final SelectEvent event) {
				presenter.removeRegexBuilderForm();
			}
		});
		createButton("reset", new SelectHandler() {

			@Override
			public void onSelect(final SelectEvent event) {
				presenter.resetRegexBuilderForm();
			}
		});
		createButton("regex_builder_select", new SelectHandler() {

			@Override
			public void onSelect(final SelectEvent event) {
				presenter.onSelectRegexButtonClicked();
			}
		});
		createButton("regex_builder_find_all_matches", new SelectHandler() {

			@Override
			public void onSelect(final SelectEvent event) {
				presenter.onFindAllMatchesClicked();
			}
		});
		initWidget(toolBar);
	}

	/**
	 * textKey is a LocaleDictionary key, not the label text.
	 */
	private void createButton(final String textKey, final SelectHandler selectHandler) {
		final TextButton button = new TextButton(LocaleDictionary.getConstantValue(textKey));
		button.addSelectHandler(selectHandler);
		toolBar.add(button);
	}
}
