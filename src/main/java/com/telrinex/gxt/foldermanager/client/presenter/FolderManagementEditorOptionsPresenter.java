/*
 * Handles the editor's toolbar actions in the folder manager: leaving the editor and saving the
 * edited text. Both actions call the async folder manager service with the screen masked and
 * unmask it in both callbacks. Leaving asks for confirmation only when the text view reports
 * modified text; a successful close resets the controller's editor state, switches views and fires
 * a tree refresh on the controller's event bus. Saving sends the editor wrapper's path and type
 * with the text view's current text, then clears the modified and dirty flags so a later Up click
 * exits without asking.
 */
package com.telrinex.gxt.foldermanager.client.presenter;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.Message;
import com.telrinex.gxt.core.client.ui.widget.listener.DialogAdapter;
import com.telrinex.gxt.core.client.ui.widget.window.ConfirmationDialog;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.client.ui.ScreenMaskUtility;
import com.telrinex.gxt.core.shared.dto.FileEditorWrapper;
import com.telrinex.gxt.core.shared.dto.FolderManagerDTO;
import com.telrinex.gxt.foldermanager.client.controller.FolderManagementController;
import com.telrinex.gxt.foldermanager.client.event.FolderTreeRefreshEvent;
import com.telrinex.gxt.foldermanager.client.view.FolderManagementEditorOptionsView;
import com.telrinex.gxt.foldermanager.client.view.FolderManagementEditorTextView;
import com.telrinex.gxt.foldermanager.client.view.FolderManagementGridView;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.web.bindery.event.shared.binder.EventBinder;

import java.util.List;

/**
 * FolderManagementEditorOptionsPresenter which perform the editor options action accordingly
 */
public class FolderManagementEditorOptionsPresenter extends FolderManagementBasePresenter<FolderManagementEditorOptionsView> {

    /**
     * Binder interface that GWT generates an implementation for, wiring this presenter's event
     * handler methods to an event bus.
     */
    interface CustomEventBinder extends EventBinder<FolderManagementEditorOptionsPresenter> {
    }

    public static final CustomEventBinder EVENT_BINDER = GWT.create(CustomEventBinder.class);

    public FolderManagementEditorOptionsPresenter(final FolderManagementController controller, final FolderManagementEditorOptionsView view) {
        super(controller, view);
    }

    @Override
    public void bind() {
    }

    @Override
    public void injectEvents(EventBus eventBus) {
        // Handlers are attached only when this runs, so events fired on the bus before
        // injectEvents are not seen here.
        EVENT_BINDER.bindEventHandlers(this, eventBus);
    }

    /**
     * Gets the selected models from grid model
     * 
     * @return the list of dialog model values.
     */
    public List<FolderManagerDTO> getSelectedModels() {
        // The selection comes from the grid view, reached through the controller's main view and
        // its grid presenter, not from this presenter's own view.
        FolderManagementGridView folderManagementGridView = controller.getFolderManagementView()
                .getFolderManagementGridPresenter().getView();
        return folderManagementGridView.getSelectedModels();
    }

    /**
     * Handles the event on Up Button click.
     */
    public void onUpClicked() {
        // Unmodified text skips the dialog and exits at once; modified text waits for the user's
        // choice.
        if (getFolderManagementEditorTextView().isTextModified()) {
            final ConfirmationDialog confirmationDialog = DialogUtil.showConfirmationDialog(LocaleDictionary
                    .getConstantValue("confirmation"), LocaleDictionary.getMessageValue("confirm_before_exiting_unsaved_edit",
                    Boolean.valueOf(false), DialogIcon.QUESTION_MARK));
            confirmationDialog.setDialogListener(new DialogAdapter() {
                public void onOkClick() {
                    confirmationDialog.hide();
                    // The dialog is hidden before the close request starts, and unsaved edits are
                    // dropped.
                    exitEditor();
                }

                // Closing or cancelling only hides the dialog, so the editor and its edits stay as
                // they were.
                public void onCloseClick() {
                    confirmationDialog.hide();
                }

                public void onCancelClick() {
                    confirmationDialog.hide();
                }
            });
        } else {
            exitEditor();
        }
    }

    /**
     * Preform the logic to exit the editor and close the file.
     */
    public void exitEditor() {
        ScreenMaskUtility.maskScreen();
        // The file is closed by the lock identifier held in the controller's editor wrapper; the
        // returned Boolean is not read, so any successful call leads to exit.
        getRpcService().closeFile(controller.getEditorWrapper().getLockIdentifier(), new AsyncCallback<Boolean>() {

            @Override
            public void onFailure(Throwable throwable) {
                ScreenMaskUtility.unmaskScreen();
                // On failure no controller state changes, so the editor stays open and the user
                // can retry.
                DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
                        .getMessageValue("file_closing_failure"), DialogIcon.ERROR);
            }

            @Override
            public void onSuccess(Boolean maskedData) {
                ScreenMaskUtility.unmaskScreen();
                // The flags are set before switchFolderManagementViews, so the switch runs with
                // edit mode already off.
                controller.setUpButtonSelected(true);
                controller.setUnsetPreviousNode(true);
                controller.setEditMode(false);
                controller.switchFolderManagementViews();
                controller.setEditorTextDirty(false);
                // The event is built with the no-argument constructor, so its DTO and folder name
                // are both null.
                controller.getEventBus().fireEvent(new FolderTreeRefreshEvent());
            }
        });
    }

    /**
     * Handles the event on Save Button click.
     */
    public void onSaveClicked() {
        FileEditorWrapper editorWrapper = controller.getEditorWrapper();
        ScreenMaskUtility.maskScreen();
        // The path and type come from the controller's editor wrapper, and the text is read from
        // the view at click time.
        getRpcService().saveEditorFile(editorWrapper.getFilePath(), editorWrapper.getFileType(),
                getFolderManagementEditorTextView().getTextData(), new AsyncCallback<Boolean>() {

                    @Override
                    public void onFailure(Throwable throwable) {
                        ScreenMaskUtility.unmaskScreen();
                        // A failed save leaves the modified flag set, so Up still asks for
                        // confirmation.
                        DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
                                .getMessageValue("file_save_failed"), DialogIcon.ERROR);
                    }

                    @Override
                    public void onSuccess(Boolean maskedData) {
                        ScreenMaskUtility.unmaskScreen();
                        // Clearing this flag is what lets onUpClicked exit without the dialog
                        // after a save.
                        getFolderManagementEditorTextView().setTextModified(false);
                        controller.setEditorTextDirty(false);
                        Message.display(LocaleDictionary.getConstantValue("success_title"), LocaleDictionary
                                .getMessageValue("file_save_success"));
                    }
                });
    }

    public FolderManagementGridPresenter getFolderGridPresenter() {
        // Returns the same grid presenter that getSelectedModels reads its view from.
        return controller.getFolderManagementView().getFolderManagementGridPresenter();
    }

    public FolderManagementEditorTextView getFolderManagementEditorTextView() {
        // The text view is looked up through the controller on each call rather than held in a
        // field.
        return controller.getFolderManagementView().getFolderManagementEditorTextView();
    }
}
