/*
 * Builds the format-extraction menu bar with four items (reset, test format, validate date format,
 * validate regex), each of which fires its own event on the shared BatchClassManagementEventBus
 * instead of doing the work here. The constructor must create the items before adding them to the
 * bar and attaching their commands, since both later steps dereference the item fields. On load,
 * the presenter's global flag decides which items are enabled, and the presenter can later toggle
 * the test item or mark the two validate items dirty with a style class.
 */
package com.telrinex.gxt.admin.client.view.formatExtraction;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.ResetFormatOperationsEvent;
import com.telrinex.gxt.admin.client.event.TestFormatOperationsEvent;
import com.telrinex.gxt.admin.client.event.ValidateDateFormatEvent;
import com.telrinex.gxt.admin.client.event.ValidateRegexEvent;
import com.telrinex.gxt.admin.client.presenter.formatExtraction.FormatExtractionMenuPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.view.BatchClassManagementMenuBar;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.CustomMenuItem;
import com.telrinex.gxt.core.client.ui.widget.listener.DialogAdapter;
import com.telrinex.gxt.core.client.ui.widget.window.ConfirmationDialog;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.Dialog;

public class FormatExtractionMenuView extends BatchClassInlineView<FormatExtractionMenuPresenter> {

	/**
	 * Binder interface for Format Extraction Menu View.
	 */
	interface Binder extends UiBinder<Widget, FormatExtractionMenuView> {
		// Do Nothing
	}

	/**
	 * Binder attribute for Format Extraction Menu View.
	 */
	private static final Binder BINDER = GWT.create(Binder.class);

	/**
	 * Holds the horizontal panel for format extraction menu.
	 */
	@UiField
	protected HorizontalPanel formatExtractionMenuPanel;

	/**
	 * Holds the menubar for format extraction menu.
	 */
	@UiField
	protected BatchClassManagementMenuBar formatExtractionMenuBar;

	/**
	 * Created in intializeMenuItems, so it is null until the constructor has run that step.
	 */
	private CustomMenuItem testFormatMenuItem;

	private CustomMenuItem resetMenuItem;

	private CustomMenuItem validateDateFormatMenuItem;
	
	/**
	 * The validate-regex item, which addDirtyRegexCss and removeDirtyRegexCss restyle to mark a
	 * pending regex check.
	 */
	private CustomMenuItem validateRegexPattern;

	/**
	 * Ctor for format extraction menu view.
	 */
	public FormatExtractionMenuView() {
		// Binding comes first because customizeMenuItems adds items to formatExtractionMenuBar,
		// which UiBinder injects here.
		initWidget(BINDER.createAndBindUi(this));
		intializeMenuItems();
		customizeMenuItems();
		addMenuItemActionEvents();
	}

	/**
	 * On load.
	 */
	@Override
	protected void onLoad() {
		// Items that change the format are enabled only outside global mode, so a global view gets
		// reset and both validate items disabled.
		showReferencedView(!presenter.isGlobal());
		// Test format is the reverse: enabled in global mode, and disabled in a non-global view
		// until enableTestFormatButton(true) turns it on.
		if (presenter.isGlobal()) {
			testFormatMenuItem.setEnabled(true);
		} else {
			testFormatMenuItem.setEnabled(false);
		}

	}

	/**
	 * This method is called by GXT when removing this view from the application tree after it had initialized and been attached.
	 */
	@Override
	protected void onDetach() {
		super.onDetach();
		// Drops both dirty markers so a reattached view starts without stale highlights.
		removeDirtyDateCss();
		removeDirtyRegexCss();
	}

	/**
	 * On reference view.
	 * 
	 * @param manipulatable boolean
	 */
	private void showReferencedView(final boolean manipulatable) {
		resetMenuItem.setEnabled(manipulatable);
		validateDateFormatMenuItem.setEnabled(manipulatable);
		validateRegexPattern.setEnabled(manipulatable);
	}

	/**
	 * Customize Each Item.
	 */
	private void customizeMenuItems() {
		// Order of addItem calls fixes left-to-right order on the bar, so reset appears before
		// test format.
		formatExtractionMenuBar.addItem(resetMenuItem);
		formatExtractionMenuBar.addItem(testFormatMenuItem);
		formatExtractionMenuBar.addItem(validateDateFormatMenuItem);
		formatExtractionMenuBar.addItem(validateRegexPattern);
		formatExtractionMenuBar.removeOpenMenuItem();

	}

	/**
	 * Initialize Menu Items.
	 */
	private void intializeMenuItems() {
		testFormatMenuItem = new CustomMenuItem(SafeHtmlUtils.fromSafeConstant(LocaleDictionary
				.getConstantValue("test_format_button")));
		resetMenuItem = new CustomMenuItem(SafeHtmlUtils.fromSafeConstant(LocaleDictionary
				.getConstantValue("reset")));
		validateDateFormatMenuItem = new CustomMenuItem(SafeHtmlUtils.fromSafeConstant(LocaleDictionary
				.getConstantValue("validate_date_format")));
		validateRegexPattern = new CustomMenuItem(SafeHtmlUtils.fromSafeConstant(LocaleDictionary
				.getConstantValue("validate_regex")));
	}

	/**
	 * Add Action Event on Each Menu Item.
	 */
	private void addMenuItemActionEvents() {

		testFormatMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new TestFormatOperationsEvent());
			}
		});

		resetMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				// Reset is destructive, so it only asks here, and the reset event is fired from
				// the OK handler below.
				final ConfirmationDialog confirmationDialog = DialogUtil.showConfirmationDialog(LocaleDictionary
						.getConstantValue("confirmation"), LocaleDictionary
						.getMessageValue("reset_format_confirmation"), DialogIcon.QUESTION_MARK);
				// Limits the dialog to OK and Cancel so that only the two listener callbacks below
				// can close it.
				confirmationDialog.setPredefinedButtons(Dialog.PredefinedButton.OK, Dialog.PredefinedButton.CANCEL);
				confirmationDialog.getButton(Dialog.PredefinedButton.OK).addStyleName("dialogBoxButtonStyle");
				confirmationDialog.getButton(Dialog.PredefinedButton.CANCEL).addStyleName("dialogBoxButtonStyle");
				confirmationDialog.setDialogListener(new DialogAdapter() {

					@Override
					public void onOkClick() {
						// The dialog is hidden before the reset event fires, so reset handlers run
						// once the dialog is gone.
						confirmationDialog.hide();
						BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ResetFormatOperationsEvent());
					}

					@Override
					public void onCancelClick() {
						// Cancel only closes the dialog, and no event is fired, so the current
						// format settings stay as they are.
						confirmationDialog.hide();
					}
				});
			}
		});

		validateDateFormatMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ValidateDateFormatEvent());
			}
		});

		validateRegexPattern.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ValidateRegexEvent());
			}
		});

	}

	@Override
	public void refresh() {
		super.refresh();
	}

	public void addDirtyRegexCss() {
		validateRegexPattern.addStyleName("isValidateRegexDirty");
	}
	
	public void removeDirtyRegexCss() {
		validateRegexPattern.removeStyleName("isValidateRegexDirty");
	}

	/**
	 * In global mode the call is ignored, leaving the test item as onLoad set it (enabled).
	 */
	public void enableTestFormatButton(final boolean enabled) {

		if (!presenter.isGlobal()) {
			testFormatMenuItem.setEnabled(enabled);
		}
	}

	/**
	 * Uses the same isValidateRegexDirty style class as the regex item, so both validate items
	 * share one dirty look.
	 */
	public void addDirtyDateCss() {
		validateDateFormatMenuItem.addStyleName("isValidateRegexDirty");
	}

	public void removeDirtyDateCss() {
		validateDateFormatMenuItem.removeStyleName("isValidateRegexDirty");
	}

}
