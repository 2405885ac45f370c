package com.telrinex.gxt.admin.client.view.kvextraction;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.ValidateKeyValueRegexEvent;
import com.telrinex.gxt.admin.client.presenter.kvextraction.KVExtractionMenuPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.view.BatchClassManagementMenuBar;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.CustomMenuItem;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.FormPanel;
import com.google.gwt.user.client.ui.Hidden;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * Menu bar for the key-value extraction rules of a field type: add, edit, copy, delete, export and
 * validate regex, plus the hidden form used to download an export.
 */
public class KVExtractionMenuView extends BatchClassInlineView<KVExtractionMenuPresenter> {

	private static final String IDENTIFIER = "identifier";

	/**
	 * The relative action ends in "?"; the identifiers are sent in the POST body through the
	 * hidden field.
	 */
	private static final String EXPORT_KV_EXTRACTION_DOWNLOAD = "gxt-admin/exportKVExtractionRuleDownload?";

	interface Binder extends UiBinder<Widget, KVExtractionMenuView> {
	}

	private static final Binder binder = GWT.create(Binder.class);

	@UiField
	protected VerticalPanel gridViewMainPanel;

	@UiField
	protected BatchClassManagementMenuBar kvExtractionMenuBar;

	private CustomMenuItem addMenuItem;

	private CustomMenuItem editMenuItem;

	private CustomMenuItem copyMenuItem;

	private CustomMenuItem deleteMenuItem;

	private CustomMenuItem exportMenuItem;

	private CustomMenuItem regexValidationMenuItem;

	protected FormPanel exportFormPanel;

	public KVExtractionMenuView() {
		initWidget(binder.createAndBindUi(this));
		// The items must exist before they are added to the bar and given their commands.
		intializeMenuItems();
		// The order of addItem calls sets the order of items in the menu bar.
		kvExtractionMenuBar.addItem(addMenuItem);
		kvExtractionMenuBar.addItem(editMenuItem);
		kvExtractionMenuBar.addItem(copyMenuItem);
		kvExtractionMenuBar.addItem(deleteMenuItem);
		kvExtractionMenuBar.addItem(exportMenuItem);
		kvExtractionMenuBar.addItem(regexValidationMenuItem);
		addMenuItemActionEvents();
		gridViewMainPanel.addStyleName("gridViewMainPanel");
		WidgetUtil.setID(kvExtractionMenuBar, "kvExtractionMenuBar");
	}

	private void intializeMenuItems() {
		addMenuItem = new CustomMenuItem(SafeHtmlUtils.fromString(LocaleDictionary.getConstantValue("add")));
		editMenuItem = new CustomMenuItem(SafeHtmlUtils.fromString(LocaleDictionary.getConstantValue("edit")));
		copyMenuItem = new CustomMenuItem(SafeHtmlUtils.fromString(LocaleDictionary.getConstantValue("copy")));
		deleteMenuItem = new CustomMenuItem(SafeHtmlUtils.fromString(LocaleDictionary.getConstantValue("delete")));
		exportMenuItem = new CustomMenuItem(SafeHtmlUtils.fromString(LocaleDictionary.getConstantValue("export")));
		regexValidationMenuItem = new CustomMenuItem(SafeHtmlUtils.fromString(LocaleDictionary.getConstantValue("validate_regex")));
	}

	private void addMenuItemActionEvents() {
		addMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				presenter.advAdd();
			}
		});
		editMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				presenter.advEdit();
			}
		});
		copyMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				presenter.advCopy();
			}
		});
		deleteMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				presenter.deleteKVExtraction();
			}
		});
		exportMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				presenter.exportKVExtractionRule();
			}
		});
		regexValidationMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				// Regex validation is not routed through the presenter; it is fired on the batch
				// class event bus for any listener.
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ValidateKeyValueRegexEvent());
			}
		});
	}

	@Override
	protected void onLoad() {
		// Rules of a global document type are shown read-only: everything but export is disabled.
		final boolean manipulatable = !presenter.isGlobal();
		addMenuItem.setEnabled(manipulatable);
		editMenuItem.setEnabled(manipulatable);
		copyMenuItem.setEnabled(manipulatable);
		deleteMenuItem.setEnabled(manipulatable);
		regexValidationMenuItem.setEnabled(manipulatable);
	}

	@Override
	protected void onDetach() {
		// The style is removed after the parent's detach has run.
		super.onDetach();
		// The dirty mark is cleared on detach so it does not carry over when the view is shown again.
		regexValidationMenuItem.removeStyleName("isValidateRegexDirty");
	}

	public void setExportFormPanel(final FormPanel exportFormPanel) {
		this.exportFormPanel = exportFormPanel;
	}

	/**
	 * Does nothing when no export form panel is set. The hidden "identifier" field carries the rule
	 * identifiers (each followed by ";"), the field type and the batch class joined by ";;", e.g.
	 * "12;15;" + "FT" + "BC" gives "12;15;;FT;;BC".
	 */
	public void addFormPanelEvents(final String kvExtractionIdentifiers, final String batchClassIdentifier,
			final String fieldTypeIdentifier) {
		if (null != exportFormPanel) {
			// The panel is added to this view and given a new submit handler on every call that
			// finds a form set.
			gridViewMainPanel.add(exportFormPanel);
			exportFormPanel.setMethod(FormPanel.METHOD_POST);
			exportFormPanel.addSubmitHandler(new FormPanel.SubmitHandler() {

				@Override
				public void onSubmit(final FormPanel.SubmitEvent submitEvent) {
					// The action and the hidden field are set at submit time, using the
					// identifiers given to this call.
					exportFormPanel.setAction(EXPORT_KV_EXTRACTION_DOWNLOAD);
					final String encodedParams = StringUtil.concatenate(new String[] {kvExtractionIdentifiers, ";", fieldTypeIdentifier,
							";;", batchClassIdentifier});
					final Hidden hiddenIP = new Hidden(IDENTIFIER);
					hiddenIP.setValue(encodedParams);
					exportFormPanel.add(hiddenIP);
				}
			});
		}
	}

	public void enableDisableEditButton(final boolean enabled) {
		// For a global type these stay disabled whatever the selection.
		editMenuItem.setEnabled(enabled && !presenter.isGlobal());
	}

	public void enableDisableCopyButton(final boolean enabled) {
		copyMenuItem.setEnabled(enabled && !presenter.isGlobal());
	}

	public CustomMenuItem getRegexValidationMenuItem() {
		return regexValidationMenuItem;
	}

	@Override
	public void initialize() {
	}
}
