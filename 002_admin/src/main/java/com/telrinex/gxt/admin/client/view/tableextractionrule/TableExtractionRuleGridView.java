package com.telrinex.gxt.admin.client.view.tableextractionrule;

import com.telrinex.gxt.admin.client.presenter.tableinfo.TableExtractionRuleGridPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.shared.dto.TableExtractionRuleDTO;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.Grid;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Grid of the extraction rules of a table: rule name, start and end pattern of each rule.
 */
public class TableExtractionRuleGridView extends BatchClassInlineView<TableExtractionRuleGridPresenter> {

	interface Binder extends UiBinder<Widget, TableExtractionRuleGridView> {
	}

	private static final Binder binder = GWT.create(Binder.class);

	/**
	 * Holds the grid.
	 */
	@UiField
	protected SimpleContainer gridContainer;

	private final ListStore<TableExtractionRuleDTO> ruleStore;

	private final Grid<TableExtractionRuleDTO> ruleGrid;

	public TableExtractionRuleGridView() {
		initWidget(binder.createAndBindUi(this));
		ruleStore = new ListStore<TableExtractionRuleDTO>(new ModelKeyProvider<TableExtractionRuleDTO>() {

			@Override
			public String getKey(final TableExtractionRuleDTO item) {
				return item.getIdentifier();
			}
		});
		List<ColumnConfig<TableExtractionRuleDTO, ?>> columns = new ArrayList<ColumnConfig<TableExtractionRuleDTO, ?>>();
		columns.add(new ColumnConfig<TableExtractionRuleDTO, String>(new ValueProvider<TableExtractionRuleDTO, String>() {

			@Override
			public String getValue(final TableExtractionRuleDTO object) {
				return object.getRuleName();
			}

			@Override
			public void setValue(final TableExtractionRuleDTO object, final String value) {
				object.setRuleName(value);
			}

			@Override
			public String getPath() {
				return "ruleName";
			}
		}, 150, LocaleDictionary.getConstantValue("rule_name")));
		columns.add(new ColumnConfig<TableExtractionRuleDTO, String>(new ValueProvider<TableExtractionRuleDTO, String>() {

			@Override
			public String getValue(final TableExtractionRuleDTO object) {
				return object.getStartPattern();
			}

			@Override
			public void setValue(final TableExtractionRuleDTO object, final String value) {
				object.setStartPattern(value);
			}

			@Override
			public String getPath() {
				return "startPattern";
			}
		}, 200, LocaleDictionary.getConstantValue("start_pattern")));
		columns.add(new ColumnConfig<TableExtractionRuleDTO, String>(new ValueProvider<TableExtractionRuleDTO, String>() {

			@Override
			public String getValue(final TableExtractionRuleDTO object) {
				return object.getEndPattern();
			}

			@Override
			public void setValue(final TableExtractionRuleDTO object, final String value) {
				object.setEndPattern(value);
			}

			@Override
			public String getPath() {
				return "endPattern";
			}
		}, 200, LocaleDictionary.getConstantValue("end_pattern")));
		ruleGrid = new Grid<TableExtractionRuleDTO>(ruleStore, new ColumnModel<TableExtractionRuleDTO>(columns));
		ruleGrid.getView().setForceFit(true);
		ruleGrid.addStyleName("gridView");
		gridContainer.setWidget(ruleGrid);
	}

	/**
	 * Shows the given rules; deleted ones are left out.
	 * 
	 * @param rules the extraction rules of the table.
	 */
	public void setTableExtractionRules(final Collection<TableExtractionRuleDTO> rules) {
		ruleStore.clear();
		if (null != rules) {
			for (TableExtractionRuleDTO rule : rules) {
				if (null != rule && !rule.isDeleted()) {
					ruleStore.add(rule);
				}
			}
		}
	}

	/**
	 * @return the rules selected in the grid.
	 */
	public List<TableExtractionRuleDTO> getSelectedTableExtractionRules() {
		return ruleGrid.getSelectionModel().getSelectedItems();
	}

	/**
	 * @return all rules shown in the grid.
	 */
	public List<TableExtractionRuleDTO> getTableExtrRuleDTOs() {
		return ruleStore.getAll();
	}
}
