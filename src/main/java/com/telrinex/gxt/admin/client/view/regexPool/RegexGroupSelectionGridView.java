package com.telrinex.gxt.admin.client.view.regexPool;

import com.telrinex.gxt.admin.client.BatchClassManagementServiceAsync;
import com.telrinex.gxt.admin.client.widget.RegexComboBoxHandler;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.DialogWindow;
import com.telrinex.gxt.core.shared.dto.RegexGroupDTO;
import com.telrinex.gxt.core.shared.dto.RegexPatternDTO;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Composite;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.Dialog.PredefinedButton;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.Grid;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The regex pool: the regex patterns of every regex group, from the server. The pattern chosen with OK is handed to the
 * handler of the regex combo box that opened the pool.
 */
public class RegexGroupSelectionGridView extends Composite {

	private final BatchClassManagementServiceAsync rpcService;

	private final ListStore<RegexPatternDTO> store;

	private final Grid<RegexPatternDTO> grid;

	private RegexComboBoxHandler regexComboBoxHandler;

	private DialogWindow dialogWindow;

	/**
	 * @param rpcService service the regex groups are read from
	 */
	public RegexGroupSelectionGridView(final BatchClassManagementServiceAsync rpcService) {
		this.rpcService = rpcService;
		// The store identifies a pattern by its identifier.
		store = new ListStore<RegexPatternDTO>(new ModelKeyProvider<RegexPatternDTO>() {

			@Override
			public String getKey(final RegexPatternDTO item) {
				return item.getIdentifier();
			}
		});
		final List<ColumnConfig<RegexPatternDTO, ?>> columns = new ArrayList<ColumnConfig<RegexPatternDTO, ?>>();
		columns.add(new ColumnConfig<RegexPatternDTO, String>(new PatternText("group") {

			@Override
			public String getValue(final RegexPatternDTO object) {
				// A pattern with no group shows an empty group cell.
				return null == object.getRegexGroupDTO() ? "" : object.getRegexGroupDTO().getName();
			}
		}, 150, LocaleDictionary.getConstantValue("label_regex_group")));
		columns.add(new ColumnConfig<RegexPatternDTO, String>(new PatternText("pattern") {

			@Override
			public String getValue(final RegexPatternDTO object) {
				return object.getPattern();
			}
		}, 250, LocaleDictionary.getConstantValue("label_regex")));
		columns.add(new ColumnConfig<RegexPatternDTO, String>(new PatternText("description") {

			@Override
			public String getValue(final RegexPatternDTO object) {
				return object.getDescription();
			}
		}, 250, LocaleDictionary.getConstantValue("label_description")));
		grid = new Grid<RegexPatternDTO>(store, new ColumnModel<RegexPatternDTO>(columns));
		// Force fit stretches the columns to the grid width, so 150, 250 and 250 act as
		// proportions (3:5:5).
		grid.getView().setForceFit(true);
		final VerticalLayoutContainer container = new VerticalLayoutContainer();
		container.add(grid, new VerticalLayoutData(1, 1));
		container.setPixelSize(650, 350);
		initWidget(container);
	}

	/**
	 * Read only column.
	 */
	private abstract static class PatternText implements ValueProvider<RegexPatternDTO, String> {

		private final String path;

		private PatternText(final String path) {
			this.path = path;
		}

		/**
		 * Left empty so the grid can never write into the pattern DTOs.
		 */
		@Override
		public void setValue(final RegexPatternDTO object, final String value) {
			// read only.
		}

		@Override
		public String getPath() {
			return path;
		}
	}

	public void setRegexComboBoxHandler(final RegexComboBoxHandler regexComboBoxHandler) {
		this.regexComboBoxHandler = regexComboBoxHandler;
	}

	/**
	 * Loads the regex groups from the server and opens the pool.
	 */
	public void showDialogWindow() {
		rpcService.getRegexGroupMap(new AsyncCallback<Map<String, RegexGroupDTO>>() {

			@Override
			public void onSuccess(final Map<String, RegexGroupDTO> regexGroups) {
				// Cleared on each opening so the patterns are reloaded, not appended to those of
				// the last opening.
				store.clear();
				if (null != regexGroups) {
					for (final RegexGroupDTO group : regexGroups.values()) {
						// Deleted groups and deleted patterns are still sent by the server, so
						// they are skipped, as are nulls.
						if (null != group && !group.isDeleted() && null != group.getRegexPatternDTOs()) {
							for (final RegexPatternDTO pattern : group.getRegexPatternDTOs()) {
								if (null != pattern && !pattern.isDeleted()) {
									store.add(pattern);
								}
							}
						}
					}
				}
				openDialog();
			}

			@Override
			public void onFailure(final Throwable caught) {
				// On failure the store is not cleared: the pool opens with the patterns of the
				// last successful load, or empty the first time.
				openDialog();
			}
		});
	}

	private void openDialog() {
		// The dialog and its handlers are created once and reused, so the handlers are never added
		// twice.
		if (null == dialogWindow) {
			dialogWindow = new DialogWindow(true, this, PredefinedButton.OK, PredefinedButton.CANCEL);
			dialogWindow.setHeadingText(LocaleDictionary.getConstantValue("regex_pool"));
			dialogWindow.getButton(PredefinedButton.OK).addSelectHandler(new SelectHandler() {

				@Override
				public void onSelect(final SelectEvent event) {
					final RegexPatternDTO selected = grid.getSelectionModel().getSelectedItem();
					if (null != selected && null != regexComboBoxHandler) {
						// Only the pattern text is handed over. The other two arguments are always
						// null here.
						regexComboBoxHandler.onRegexSelect(selected.getPattern(), null, null);
					}
					// OK closes the pool even when no row is selected.
					dialogWindow.hide();
				}
			});
			dialogWindow.getButton(PredefinedButton.CANCEL).addSelectHandler(new SelectHandler() {

				@Override
				public void onSelect(final SelectEvent event) {
					dialogWindow.hide();
				}
			});
		}
		dialogWindow.show();
		dialogWindow.center();
	}
}
