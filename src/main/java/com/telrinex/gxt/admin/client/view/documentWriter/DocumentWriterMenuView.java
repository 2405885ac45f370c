/*
 * Provides the menu bar for document writer configurations and a dialog window that lays the
 * presenter's configuration layout over the list panel. The add item opens that window at once
 * with a new empty DTO. The edit, copy and delete items only fire events on the batch class
 * management event bus. The window's show handler saves and clears the presenter's dirty flag,
 * swaps the close item for the back item and masks the navigator, and the hide handler undoes each
 * of these. The back item asks to save or discard when the presenter reports unsaved changes.
 */
package com.telrinex.gxt.admin.client.view.documentWriter;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.documentWriter.CopyDocWriterConfigEvent;
import com.telrinex.gxt.admin.client.event.documentWriter.DeleteDocWriterConfigEvent;
import com.telrinex.gxt.admin.client.event.documentWriter.EditVerificationEvent;
import com.telrinex.gxt.admin.client.event.documentWriter.ToggleGridMenuButtonEvent;
import com.telrinex.gxt.admin.client.presenter.documentWriter.DocumentWriterMenuPresenter;
import com.telrinex.gxt.admin.client.view.BatchClassInlineView;
import com.telrinex.gxt.admin.client.view.BatchClassManagementMenuBar;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.ScreenMaskUtility;
import com.telrinex.gxt.core.client.ui.widget.CustomMenuItem;
import com.telrinex.gxt.core.client.ui.widget.DialogWindow;
import com.telrinex.gxt.core.client.ui.widget.listener.DialogAdapter;
import com.telrinex.gxt.core.client.ui.widget.window.ConfirmationDialog;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.shared.dto.DocumentWriterDTO;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Style;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.theme.gray.client.window.GrayWindowAppearance;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.event.HideEvent;
import com.sencha.gxt.widget.core.client.event.ShowEvent;

/**
 * DocumentWriterMenuView extends {@link BatchClassInlineView} and is driven by {@link DocumentWriterMenuPresenter}
 * 
 */
public class DocumentWriterMenuView extends BatchClassInlineView<DocumentWriterMenuPresenter> {

	/**
	 * Binder interface
	 */
	interface Binder extends UiBinder<Widget, DocumentWriterMenuView> {
	}

	/**
	 * CreateAndBindUi
	 */
	private static final Binder binder = GWT.create(Binder.class);

	/**
	 * menuPanel : VerticalPanel
	 */
	@UiField
	protected VerticalPanel menuPanel;

	/**
	 * bcmMenuBar : BatchClassManagementMenuBar
	 */
	@UiField
	protected BatchClassManagementMenuBar bcmMenuBar;

	private CustomMenuItem addConfig;
	private CustomMenuItem editConfig;
	private CustomMenuItem copyConfig;
	private CustomMenuItem backButton;
	private CustomMenuItem deleteConfig;
	private DocumentWriterConfigLayout configurationLayout;
	private DialogWindow configurationLayoutWindow;
	/**
	 * Holds the presenter's dirty flag from the moment the window opened, while the presenter's
	 * own flag is cleared so that only edits made inside the window show up as dirty. The hide
	 * handler writes this value back, and a save from the back dialog sets it to true first.
	 */
	private boolean isBatchClassDirty;

	public DocumentWriterMenuView() {

		// The binding must come first so that bcmMenuBar exists before items are added to it. The
		// items must exist before they get commands, and every method that uses
		// configurationLayoutWindow relies on the last call having created it.
		initWidget(binder.createAndBindUi(this));
		initialiseMenuBarButtons();
		customizeMenuBar();
		addMenuBarButtons();
		addMenuButtonActionEvents();
		addconfigurationLayoutWindowHandlers();
	}

	/**
	 * Edit, copy and delete always follow enabled, but add changes only when enableAdd is true.
	 * For example, (false, true) disables all four items, while (true, false) enables three and
	 * leaves add as it was.
	 */
	public void toggleMenuBarButtons(final boolean enabled, final boolean enableAdd) {
		deleteConfig.setEnabled(enabled);
		copyConfig.setEnabled(enabled);
		editConfig.setEnabled(enabled);
		if (enableAdd) {
			enableAddButton(enabled);
		}
	}

	/**
	 * @return the configurationLayoutWindow
	 */
	public DialogWindow getConfigurationLayoutWindow() {
		return configurationLayoutWindow;
	}

	public void hideConfigurationLayoutWindow() {
		configurationLayoutWindow.hide();
	}

	/**
	 * @return whether the open configuration layout, if any, is valid
	 */
	public boolean isValid() {
		boolean valid = true;
		// The layout is checked only while the window is attached. After a hide the layout field
		// is null, and this method returns true.
		if (configurationLayoutWindow.isAttached()) {
			valid = configurationLayout.isValid();
		}
		return valid;
	}

	public void hideWindow() {
		configurationLayoutWindow.hide();
	}

	@Override
	protected void onDetach() {
		super.onDetach();
		// The screen is replaced (Apply and Open load the batch class again once the server answers): its window goes with
		// it, and hiding it takes the mask off the navigator and gives the menu bar back.
		configurationLayoutWindow.hide();
	}

	/**
	 * Copies the layout values into the DTO and lets the presenter apply the add/edit operation.
	 */
	public void populateValuesToDTO(final boolean isAdd) {
		// The layout is null before the first open and after each hide, and then nothing is copied
		// and the presenter is not called.
		if (null != configurationLayout) {
			configurationLayout.populateValuesToDTO();
			presenter.performAddEditOperations(isAdd);
		}
	}

	/**
	 * loadAddEditView.
	 * 
	 * @param documentWriterDTO {@link DocumentWriterDTO}
	 */
	public void loadAddEditView(final DocumentWriterDTO documentWriterDTO) {
		// The show handler removes this mask once the window is shown.
		ScreenMaskUtility.maskScreen();
		configurationLayout = presenter.getDocumentWriterConfigLayout();
		// The current selection is stored as the previous one before the given DTO replaces it, so
		// the presenter still has the earlier selection.
		final DocumentWriterDTO previousDTO = presenter.getSelectedDocumentWriterDTO();
		presenter.setPrevSelectedDocumentWriterDTO(previousDTO);
		presenter.setSelectedDocumentWriterDTO(documentWriterDTO);
		// This only fills the window when the presenter returned a layout, because
		// createConfigurationLayoutView does nothing when the layout is null.
		createConfigurationLayoutView();
		configurationLayoutWindow.show();
	}

	public void enableAddButton(boolean enabled) {
		addConfig.setEnabled(enabled);
	}
	/**
	 * addMenuButtonActionEvents.
	 */
	private void addMenuButtonActionEvents() {

		addConfig.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				final boolean documentsAvailable = presenter.isDocumentsAvailable();
				// Adding is refused with an error dialog when the presenter reports no documents.
				if (documentsAvailable) {
					final DocumentWriterDTO newDTO = presenter.createNewEmptyDTO();
					loadAddEditView(newDTO);
				} else {
					final String message = LocaleDictionary.getMessageValue("no_document_available_please_add_document");
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), message, DialogIcon.ERROR);
				}
			}
		});

		editConfig.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				// This only fires an event and changes no state in this view. The same holds for
				// copy and delete below.
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new EditVerificationEvent());
			}
		});
		copyConfig.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new CopyDocWriterConfigEvent());
			}
		});

		backButton.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				backButtonClickHandler();
			}
		});

		deleteConfig.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new DeleteDocWriterConfigEvent());
			}
		});
	}

	/**
	 * addMenuBarButtons.
	 */
	private void addMenuBarButtons() {
		// The back item is not added here. The show handler adds it only while the window is open.
		bcmMenuBar.addItem(addConfig);
		bcmMenuBar.addItem(editConfig);
		bcmMenuBar.addItem(copyConfig);
		bcmMenuBar.addItem(deleteConfig);
	}

	/**
	 * initialiseMenuBarButtons.
	 */
	private void initialiseMenuBarButtons() {
		backButton = new CustomMenuItem(new SafeHtml() {

			@Override
			public String asString() {
				// The label is looked up each time asString is called, not once when the item is
				// built.
				return LocaleDictionary.getConstantValue("back_button");
			}

		});

		addConfig = new CustomMenuItem(new SafeHtml() {

			@Override
			public String asString() {
				return LocaleDictionary.getConstantValue("adv_add");
			}
		});

		editConfig = new CustomMenuItem(new SafeHtml() {

			@Override
			public String asString() {
				return LocaleDictionary.getConstantValue("adv_edit");
			}
		});

		copyConfig = new CustomMenuItem(new SafeHtml() {

			@Override
			public String asString() {
				return LocaleDictionary.getConstantValue("copy");
			}

		});

		deleteConfig = new CustomMenuItem(new SafeHtml() {

			@Override
			public String asString() {
				return LocaleDictionary.getConstantValue("delete");
			}

		});

	}

	/**
	 * customizeMenuBar.
	 */
	private void customizeMenuBar() {
		bcmMenuBar.removeOpenMenuItem();
		bcmMenuBar.showSeparator(true);

	}

	/**
	 * addconfigurationLayoutWindowHandlers.
	 */
	private void addconfigurationLayoutWindowHandlers() {

		configurationLayoutWindow = new DialogWindow(new GrayWindowAppearance());
		configurationLayoutWindow.setPreferCookieDimension(false);
		configurationLayoutWindow.addStyleName("advBOXDialogWindow");

		configurationLayoutWindow.addShowHandler(new ShowEvent.ShowHandler() {

			@Override
			public void onShow(final ShowEvent event) {

				// The flag is saved before it is cleared. Without this order, the hide handler
				// would have no earlier value to write back.
				isBatchClassDirty = presenter.isBatchClassDirty();
				presenter.setBatchClassDirty(false);
				ScreenMaskUtility.unmaskScreen();
				bcmMenuBar.removeCloseMenuItem();
				bcmMenuBar.addItem(backButton);

				// Disable the add, edit, copy and delete menu buttons
				toggleMenuBarButtons(false, true);
				presenter.maskNavigationNode(true);
				// The width is the list panel's width plus 10, so an 800 px panel gives an 810 px
				// window. Height and position also come from the list panel, so the window covers
				// it.
				configurationLayoutWindow.setWidth(presenter.getListPanelAbsoluteWidth() + 10);
				configurationLayoutWindow.setHeight(presenter.getListPanelOffsetHeight());
				configurationLayoutWindow.setPosition(presenter.getListPanelAbsoluteLeft(), presenter.getListPanelAbsoluteTop());
			}
		});

		configurationLayoutWindow.addHideHandler(new HideEvent.HideHandler() {

			@Override
			public void onHide(final HideEvent event) {
				// Hiding undoes the show handler: the back item goes, the close item returns and
				// add is enabled again.
				bcmMenuBar.removeItem(backButton);
				bcmMenuBar.addCloseMenuItem();
				enableAddButton(true);
				// Let the grid restore the state of the menu buttons
				BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new ToggleGridMenuButtonEvent());

				presenter.maskNavigationNode(false);
				// With the layout gone, isValid returns true and populateValuesToDTO does nothing
				// until the next loadAddEditView.
				configurationLayout = null;
				presenter.setBatchClassDirty(isBatchClassDirty);
			}
		});
	}

	private void createConfigurationLayoutView() {
		if (null != configurationLayout) {
			// The old values are cleared before the DTO values are filled in, and invalid markers
			// are cleared after that, so nothing from an earlier session stays.
			configurationLayout.clearView();
			final Element element = configurationLayout.getElement();
			final Style style = element.getStyle();
			style.setHeight(presenter.getListPanelOffsetHeight(), Style.Unit.PX);
			configurationLayout.populateValuesFromDTO();
			configurationLayout.clearInvalidView();
			configurationLayoutWindow.add(configurationLayout);
			configurationLayoutWindow.setBorders(false);
			configurationLayoutWindow.setModal(false);
			configurationLayoutWindow.setWidth(presenter.getListPanelAbsoluteWidth() + 10);
			configurationLayoutWindow.setHeight(presenter.getListPanelOffsetHeight());
			configurationLayoutWindow.setPosition(presenter.getListPanelAbsoluteLeft(), presenter.getListPanelAbsoluteTop());
			// Without Esc, a close tool or buttons, the window can only be left through hideWindow
			// (back, save or discard) or through onDetach.
			configurationLayoutWindow.setOnEsc(false);
			configurationLayoutWindow.setClosable(false);
			configurationLayoutWindow.setHeaderVisible(false);
			configurationLayoutWindow.setPredefinedButtons(new Dialog.PredefinedButton[0]);
		}
	}

	private void backButtonClickHandler() {
		// If there are no unsaved changes, the window is hidden at once with no dialog.
		if (presenter.isBatchClassDirty()) {
			final ConfirmationDialog confirmationDialog = DialogUtil.showConfirmationDialog(LocaleDictionary
					.getConstantValue("confirmation"), LocaleDictionary.getMessageValue("unsaved_batch_class_save_needed"), true, DialogIcon.QUESTION_MARK);
			// The dialog buttons become save (OK), cancel (CANCEL) and discard (CLOSE).
			confirmationDialog.getButton(Dialog.PredefinedButton.OK).setText(LocaleDictionary.getConstantValue("save"));
			confirmationDialog.getButton(Dialog.PredefinedButton.CANCEL).setText(LocaleDictionary.getConstantValue("cancel"));
			confirmationDialog.getButton(Dialog.PredefinedButton.CLOSE).setText(LocaleDictionary.getConstantValue("discard_button"));
			confirmationDialog.setDialogListener(new DialogAdapter() {

				@Override
				public void onOkClick() {
					// On an invalid layout the window stays open and an error dialog is shown.
					if (isValid()) {
						populateValuesToDTO(true);
						// This is set before hiding so that the hide handler marks the batch class
						// dirty once the window closes.
						isBatchClassDirty = true;
						hideWindow();
					} else {
						DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
								.getMessageValue("mandatory_fields_error_msg"), DialogIcon.ERROR);
					}
				}

				@Override
				public void onCloseClick() {
					// Discard lets the presenter reset the selected DTO before the window closes.
					presenter.resetCurrentlySelectedDTO();
					hideWindow();
				}

				// Cancel leaves the window open with its edits.
				@Override
				public void onCancelClick() {
				}
			});
		} else {
			hideWindow();
		}
	}
}
