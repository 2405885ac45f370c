/*
 * Builds an options panel with two copy menu items, an optional comment checkbox paired with a
 * text area, and an optional checkbox bound to a second document field. initializeFields clears
 * and rebuilds every container on each call. The copy items hand off to the presenter. Comment
 * text is written straight into its DocField. A change to the second checkbox opens a confirmation
 * dialog and is written to limDocField only on OK. The change, OK and hide handlers share
 * isOKClicked, currentEventValue and limDocField, and the hide path resets the checkbox unless OK
 * was recorded.
 */
package com.telrinex.gxt.rv.client.view;

import com.telrinex.dcma.batch.schema.DocField;
import com.telrinex.dcma.batch.schema.Document;
import com.telrinex.gxt.core.client.DCMAEntryPoint;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.CustomMenuBar;
import com.telrinex.gxt.core.client.ui.widget.CustomMenuItem;
import com.telrinex.gxt.core.client.ui.widget.listener.DialogAdapter;
import com.telrinex.gxt.core.client.util.WidgetUtil;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.telrinex.gxt.rv.client.presenter.POOptionsPresenter;
import com.telrinex.gxt.rv.client.view.navigator.ReviewValidateNavigator;
import com.telrinex.gxt.rv.client.widget.LIMConfirmationDialog;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.container.HorizontalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.HideEvent;
import com.sencha.gxt.widget.core.client.form.TextArea;
import com.sencha.gxt.widget.core.client.form.TextField;

public class POOptionsView extends LineItemMatchingInlineView<POOptionsPresenter> {

	/**
	 * Bound from the UiBinder template; initializeFields adds the copy menu column to it first and
	 * the input options column second.
	 */
	@UiField
	protected HorizontalLayoutContainer poOptionsHorizontalContainer;

	/**
	 * Created once in the constructor and reused across initializeFields calls, which is why it is
	 * cleared before each rebuild.
	 */
	protected VerticalLayoutContainer poInputOptionsContainer;

	protected HorizontalLayoutContainer commentDLFContainer;

	protected HorizontalLayoutContainer limCheckBoxContainer;

	protected TextArea commentTextField;

	protected TextField totalMatchedTextField;

	protected TextField totalUnMatchedTextField;

	protected CustomMenuBar copyAllMenuBar;

	protected CustomMenuBar copySelectedMenuBar;

	protected CustomMenuItem copyAllMenuItem;

	protected CustomMenuItem copySelectedMenuItem;

	protected CheckBox commentCheckbox;

	protected CheckBox limCheckBox;

	/**
	 * A new dialog is built on every checkbox change; this holds only the most recent one.
	 */
	private LIMConfirmationDialog limCheckBoxConfirmationDialog;

	/**
	 * Set by the dialog's OK handler, then read and reset to false by the delayed hide timer, so
	 * each new change starts out unconfirmed.
	 */
	private boolean isOKClicked;

	/**
	 * Checkbox value that opened the pending dialog; OK writes it to limDocField and the revert
	 * path sets the checkbox to its negation.
	 */
	private Boolean currentEventValue;
	
	private DocField limDocField;

	@UiField
	protected VerticalLayoutContainer parentPOOptionsContainer;

	private static final Binder binder = GWT.create(Binder.class);

	interface Binder extends UiBinder<Widget, POOptionsView> {
	}

	/**
	 * The three inner containers exist here but are attached only when initializeFields runs.
	 */
	public POOptionsView() {
		super();
		initWidget(binder.createAndBindUi(this));
		poInputOptionsContainer = new VerticalLayoutContainer();
		poInputOptionsContainer.addStyleName("poInputOptionsContainer");
		commentDLFContainer = new HorizontalLayoutContainer();
		commentDLFContainer.addStyleName("commentDLFContainer");
		limCheckBoxContainer = new HorizontalLayoutContainer();
		limCheckBoxContainer.addStyleName("limCheckBoxContainer");
	}

	/**
	 * Labels come from the field type descriptions of the current document's type; a field with no
	 * matching type gets a null description. Inside the input options column, the comment section
	 * is added before the checkbox section, and either is skipped when its DocField is null.
	 */
	public void initializeFields(final DocField commentField, final DocField limField) {
		Document currentDocument = ReviewValidateNavigator.getCurrentDocument();
		DocumentTypeDTO docType = ReviewValidateNavigator.getDocumentTypeForDocument(currentDocument);
		FieldTypeDTO commentFieldType = ReviewValidateNavigator.getField(commentField, docType);
		FieldTypeDTO limFieldType = ReviewValidateNavigator.getField(limField, docType);
		// Clearing first keeps repeated calls from stacking duplicate widgets.
		poOptionsHorizontalContainer.clear();
		poInputOptionsContainer.clear();
		limCheckBoxContainer.clear();
		commentDLFContainer.clear();
		initializeCopyContainer();
		initializePoInputOptionsContainer();
		initializeCommentContainer(commentField, null == commentFieldType ? null : commentFieldType.getDescription());
		intializeLIMCheckBoxContainer(limField, null == limFieldType ? null : limFieldType.getDescription());
		poOptionsHorizontalContainer.forceLayout();
	}

	private void initializePoInputOptionsContainer() {
		poOptionsHorizontalContainer.add(poInputOptionsContainer);
		poInputOptionsContainer.forceLayout();

	}

	private void intializeLIMCheckBoxContainer(DocField limField, final String description) {
		if (null != limField) {
			String label = description;
			// A display property of "1" labels the checkbox with the field name instead of its
			// description.
			if ("1".equalsIgnoreCase(DCMAEntryPoint.TelrinexUIContext.getFieldDisplayProperty())) {
				label = limField.getName();
			}
			limCheckBox = new CheckBox(label);
			limCheckBox.addStyleName("commentCheckbox");
			limDocField = limField;
			// Only the text "true", in any case, pre-ticks the box; null or any other value leaves
			// it unticked.
			if ("true".equalsIgnoreCase(limField.getValue())) {
				limCheckBox.setValue(true);
			}
			limCheckBox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

				@Override
				public void onValueChange(final ValueChangeEvent<Boolean> event) {
					limCheckBoxConfirmationDialog = new LIMConfirmationDialog(LocaleDictionary.getConstantValue("confirmation_label"), "");
					// The boolean is appended as "true" or "false", followed by a question mark.
					limCheckBoxConfirmationDialog.setMessage(LocaleDictionary.getMessageValue("lim_checkbox_confirmation_message") + event.getValue()
							+ "?");
					setCurrentEventValue(event.getValue());
					limCheckBoxConfirmationDialog.show();
					limCheckBoxConfirmationDialog.setResponseRecordingButtons(Dialog.PredefinedButton.OK);
					limCheckBoxConfirmationDialog.setUserRecordingIdentfier("limConfirmationBoxCookie");
					WidgetUtil.setID(limCheckBoxConfirmationDialog, "lim_checkbox_confirmation");
					limCheckBoxConfirmationDialog.setDialogListener(new DialogAdapter() {

						@Override
						public void onOkClick() {
							super.onOkClick();
							// Guards the unboxing of the stored event value.
							if (null != isCurrentEventValue()) {
								getLimDocField().setValue(isCurrentEventValue().toString());
								setOKClicked(true);
							}

						}
					});
					limCheckBoxConfirmationDialog.addHideHandler(new HideEvent.HideHandler() {

						@Override
						public void onHide(final HideEvent event) {
							// Revert the checkbox if the change was not confirmed.
							Timer timer = new Timer() {

								@Override
								public void run() {
									if (!isOKClicked) {
										limCheckBox.setValue(!isCurrentEventValue());
									}
									// Reset after every dialog, confirmed or not.
									setOKClicked(false);
								}
							};
							timer.schedule(200);


						}
					});
				}
			});
			limCheckBoxContainer.add(limCheckBox);
			limCheckBoxContainer.forceLayout();
			poInputOptionsContainer.add(limCheckBoxContainer);
		}
	}

	/**
	 * The text area starts disabled and is enabled only while the checkbox is ticked. Each
	 * committed text change is copied into commentField with no confirmation step.
	 */
	private void initializeCommentContainer(final DocField commentField, final String description) {
		if (null != commentField) {
			String label = description;
			if ("1".equalsIgnoreCase(DCMAEntryPoint.TelrinexUIContext.getFieldDisplayProperty())) {
				label = commentField.getName();
			}
			commentCheckbox = new CheckBox(label);
			commentCheckbox.addStyleName("commentCheckbox");
			commentCheckbox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

				@Override
				public void onValueChange(final ValueChangeEvent<Boolean> event) {
					enableCommentTextField(event.getValue());
				}
			});
			commentTextField = new TextArea();
			String commentValue = commentField.getValue();
			commentTextField.setValue(commentValue);
			commentTextField.addValueChangeHandler(new ValueChangeHandler<String>() {

				@Override
				public void onValueChange(final ValueChangeEvent<String> event) {
					commentField.setValue(event.getValue());
				}
			});
			commentTextField.addStyleName("commentTextField");
			commentDLFContainer.add(commentCheckbox);
			commentDLFContainer.add(commentTextField);
			commentDLFContainer.forceLayout();
			enableCommentTextField(false);
			poInputOptionsContainer.add(commentDLFContainer);
		}
	}

	/**
	 * Each copy item sits in its own menu bar, and the two bars are stacked in one vertical
	 * column.
	 */
	private void initializeCopyContainer() {
		VerticalLayoutContainer menuBarContainer = new VerticalLayoutContainer();
		menuBarContainer.addStyleName("menuBarContainer");
		copyAllMenuBar = new CustomMenuBar();
		copySelectedMenuBar = new CustomMenuBar();
		copyAllMenuItem = new CustomMenuItem(new SafeHtml() {
			@Override
			public String asString() {
				return LocaleDictionary.getConstantValue("copy_all_menu");
			}
		});
		copyAllMenuBar.addItem(copyAllMenuItem);
		copySelectedMenuItem = new CustomMenuItem(new SafeHtml() {
			@Override
			public String asString() {
				return LocaleDictionary.getConstantValue("copy_selected_menu");
			}
		});
		copySelectedMenuBar.addItem(copySelectedMenuItem);
		copySelectedMenuBar.addStyleName("copySelectedMenuBar");
		copySelectedMenuItem.addStyleName("copySelectedMenuItem");
		copyAllMenuBar.addStyleName("copyAllMenuBar");
		copyAllMenuItem.addStyleName("copyAllMenuItem");
		intializeSelectionHandlers();
		menuBarContainer.add(copyAllMenuBar);
		menuBarContainer.add(copySelectedMenuBar);
		poOptionsHorizontalContainer.add(menuBarContainer);
	}

	/**
	 * Both items delegate to the presenter inherited from the base view; the view holds no copy
	 * logic.
	 */
	private void intializeSelectionHandlers() {
		copyAllMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				presenter.triggerCopyAllItem();
			}

		});

		copySelectedMenuItem.setScheduledCommand(new Scheduler.ScheduledCommand() {

			@Override
			public void execute() {
				presenter.triggerCopySelectedItems();
			}

		});

	}

	/**
	 * Sets the value of totalMatchedTextField.
	 * 
	 * @param totalMatched {@link String}
	 */
	public void setTotalMatched(final String totalMatched) {
		totalMatchedTextField.setValue(totalMatched);

	}


	/**
	 * Sets the value of totalUnMatchedTextField.
	 * 
	 * @param totalUnMatched {@link String}
	 */
	public void setTotalUnMatched(final String totalUnMatched) {
		totalUnMatchedTextField.setValue(totalUnMatched);

	}

	/**
	 * Relies on initializeCommentContainer having built commentTextField from a non-null comment
	 * field.
	 */
	public void enableCommentTextField(final boolean enabled) {
		commentTextField.setEnabled(enabled);
	}

	/**
	 * This method enables/disables the comment checkbox.
	 * 
	 * @param enabled boolean : true/false
	 */
	public void enableCommentCheckBox(final boolean enabled) {
		// The tick state and the enabled state are set together, so disabling also unticks the
		// box. setValue fires no change event here, so the text area's enabled state is left
		// unchanged.
		commentCheckbox.setValue(enabled);
		commentCheckbox.setEnabled(enabled);
	}

	public boolean isOKClicked() {
		return isOKClicked;
	}

	public void setOKClicked(final boolean isOKClicked) {
		this.isOKClicked = isOKClicked;
	}

	public Boolean isCurrentEventValue() {
		return currentEventValue;
	}

	public void setCurrentEventValue(final Boolean currentEventValue) {
		this.currentEventValue = currentEventValue;
	}

	public DocField getLimDocField() {
		return limDocField;
	}

	public void setLimDocField(final DocField limDocField) {
		this.limDocField = limDocField;
	}

	/**
	 * Does nothing unless the checkbox was built from a non-null field. The checkbox is set
	 * without firing an event, so no confirmation dialog opens, and the field receives "true" or
	 * "false".
	 */
	public void enableLIMDocField(final Boolean enabled) {
		if (null != limCheckBox && null != limDocField) {
			limCheckBox.setValue(enabled);
			limDocField.setValue(enabled.toString());
		}
	}
}
