/*
 * Shows lookup results for one document field: a label with the field's name, a search box
 * prefilled with the prior text, and the result grids stacked in gridPanel. The constructor binds
 * the template first and then sets up the search bar, the grids and the search handler, in that
 * order. Clicking search while the box is valid fires a RestAPILookupSearchEvent carrying the
 * field and the trimmed text on the review-validate event bus.
 */
package com.telrinex.gxt.rv.client.view;

import com.telrinex.dcma.batch.schema.DocField;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.DataTableGrid;
import com.telrinex.gxt.rv.client.controller.ReviewValidateController;
import com.telrinex.gxt.rv.client.event.restApiLookup.RestAPILookupSearchEvent;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.form.TextField;

import java.util.Map;

public class RestAPILookupResultsView extends Composite {

	private static final Binder binder = GWT.create(Binder.class);

	interface Binder extends UiBinder<Component, RestAPILookupResultsView> {
	}

	@UiField
	protected TextField searchTextBox;

	@UiField
	protected VerticalLayoutContainer gridPanel;

	/**
	 * Replaced for each grid entry with a non-null key, and each replacement is added as an empty
	 * panel just before its grid; the 50px instance built in the constructor is never added to
	 * gridPanel.
	 */
	private VerticalPanel groupNamePanel;

	@UiField
	protected Label indexFieldLabel;

	@UiField
	protected Button searchBtn;

	/**
	 * Holds the search text the view was opened with.
	 */
	String searchString;

	/**
	 * @return the gridPanel
	 */
	public VerticalLayoutContainer getGridPanel() {
		return gridPanel;
	}

	/**
	 * @param gridPanel the gridPanel to set
	 */
	public void setGridPanel(final VerticalLayoutContainer gridPanel) {
		this.gridPanel = gridPanel;
	}

	public RestAPILookupResultsView(final DocField toSearchField, final Map<String, DataTableGrid> gridList, final String searchText) {
		super();
		initWidget(binder.createAndBindUi(this));

		groupNamePanel = new VerticalPanel();
		groupNamePanel.setWidth("50px");

		setupSearchBar(searchText, toSearchField.getName());
		setupGrid(gridList);
		addSelectionChangeHandlers(toSearchField);
	}

	private void setupSearchBar(final String searchText, final String fieldName) {
		indexFieldLabel.setText(fieldName);
		indexFieldLabel.addStyleName("indexFieldLabelStyle");
		// Both the text and the value are set, and validate() runs at once so the box shows its
		// validity state on open.
		searchTextBox.setAutoValidate(true);
		searchTextBox.setText(searchText);
		searchTextBox.setValue(searchText);
		searchTextBox.validate();
		searchString = searchText;

		searchBtn.setTitle(LocaleDictionary.getConstantValue("Search"));
		searchBtn.addStyleName("searchButton");

	}

	private void setupGrid(final Map<String, DataTableGrid> gridList) {
		gridPanel.addStyleName("fuzzySearchGridPanelStyle");
		// Grids appear in the map's iteration order; an entry with a null key adds its grid with
		// no panel in front of it.
		for (Map.Entry<String, DataTableGrid> entry : gridList.entrySet()) {
			if (null != entry.getKey()) {
				groupNamePanel = new VerticalPanel();
				groupNamePanel.setWidth("250px");
				gridPanel.add(groupNamePanel);
				gridPanel.addStyleName("fuzzySearchGridGroupPanelStyle");
			}
			gridPanel.addStyleName("gridPanelMarginStyle");
			gridPanel.add(entry.getValue());

		}

	}

	private void addSelectionChangeHandlers(final DocField toSearchField) {

		searchBtn.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				// Clicks are ignored while the box fails validation.
				if (searchTextBox.isValid()) {
					String searchTextTrimmed = searchTextBox.getText();
					// A null text fires nothing; otherwise only the trimmed text is sent, so "
					// abc " searches for "abc".
					if (null != searchTextTrimmed) {
						searchTextTrimmed = searchTextTrimmed.trim();
						ReviewValidateController.ReviewValidateEventBus.fireEvent(new RestAPILookupSearchEvent(toSearchField, searchTextTrimmed));
					}
				}
			}
		});
	}

	public Label getIndexFieldLabel() {
		return indexFieldLabel;
	}

	public TextField getSearchTextBox() {
		return searchTextBox;
	}

}
