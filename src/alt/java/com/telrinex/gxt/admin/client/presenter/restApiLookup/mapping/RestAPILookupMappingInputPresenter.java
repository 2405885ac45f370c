/*
 * Drives the edit form for one REST API lookup group. On bind it takes a cloned group and the
 * selected document type from the controller, derives the index field names, passes them to the
 * REST URL, custom jar and additional-property child presenters, and then binds those children.
 * Saving copies the group name and hands off to the REST URL or the custom jar child, depending on
 * the connection radio button, then clears the other kind's data. A single DialogWindow first
 * shows the test connection request form and later the response. Bus events wired through
 * injectEvents open it, and the screen mask set when Test is pressed is removed when the response
 * is closed.
 */
package com.telrinex.gxt.admin.client.presenter.restApiLookup.mapping;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.RestAPITestConnectionResponseEvent;
import com.telrinex.gxt.admin.client.event.RestAPITestConnectionViewEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.restApiLookup.mapping.RestAPILookupMappingInputView;
import com.telrinex.gxt.admin.client.view.restApiLookup.mapping.RestAPILookupTestConnectionRequestView;
import com.telrinex.gxt.admin.client.view.restApiLookup.mapping.RestAPILookupTestConnectionResponseView;
import com.telrinex.gxt.core.client.RandomIdGenerator;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.ScreenMaskUtility;
import com.telrinex.gxt.core.client.ui.widget.DialogWindow;
import com.telrinex.gxt.core.client.ui.widget.Grid;
import com.telrinex.gxt.core.client.ui.widget.listener.DialogListener;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.ui.widget.window.MessageDialog;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.shared.dto.DocumentTypeDTO;
import com.telrinex.gxt.core.shared.dto.FieldTypeDTO;
import com.telrinex.gxt.core.shared.dto.FuzzyDBMappingDTO;
import com.telrinex.gxt.core.shared.dto.RestAPILookupConnectionDTO;
import com.telrinex.gxt.core.shared.dto.RestAPILookupFieldMappingDTO;
import com.telrinex.gxt.core.shared.dto.RestAPILookupGroupDTO;
import com.telrinex.gxt.core.shared.dto.RestAPILookupHTTPResponse;
import com.telrinex.gxt.core.shared.dto.RestAPILookupTestConnectionRequestParamDTO;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.logical.shared.ResizeEvent;
import com.google.gwt.event.logical.shared.ResizeHandler;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.Window;
import com.google.web.bindery.event.shared.binder.EventBinder;
import com.google.web.bindery.event.shared.binder.EventHandler;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.event.ShowEvent;
import com.sencha.gxt.widget.core.client.form.TextArea;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class RestAPILookupMappingInputPresenter extends BatchClassInlinePresenter<RestAPILookupMappingInputView> {

	private final RestAPILookUpCustomJarPresenter restAPILookUpCustomJarPresenter;
	private final RestAPILookUpRestURLPresenter restAPILookUpRestURLPresenter;
	private final RestAPILookupMappingAdditionalPropPresenter restAPILookupMappingAdditionalPropPresenter;
	private final RestAPILookupTestConnectionRequestPresenter testConnectionRequestPresenter;
	private final RestAPILookupTestConnectionResponsePresenter testConnectionResponsePresenter;
	/**
	 * Shared by the request and response forms; each setup method adds its view, buttons and
	 * listener to this same window before it is shown.
	 */
	DialogWindow testConnectionDialogWindow;
	private static final String TEST_TEXT = "Test";
	/**
	 * Resolved once, when the class loads; the request dialog uses one of these two headings as
	 * its title.
	 */
	private static final String REST_URL_LOOKUP = LocaleDictionary.getConstantValue("label_rest_url_lookup");
	private static final String CUSTOM_JAR_LOOKUP = LocaleDictionary.getConstantValue("label_custom_jar_lookup");
	/**
	 * The show handler applies this size and centers on it each time the window opens; the resize
	 * handler sizes the inner widgets from the actual size.
	 */
	private static final int DIALOG_WINDOW_WIDTH = 650;
	private static final int DIALOG_WINDOW_HEIGHT = 400;

	/**
	 * Each child presenter is built over a sub-view that the input view exposes, and all of them
	 * share this controller.
	 */
	public RestAPILookupMappingInputPresenter(final BatchClassManagementController controller, final RestAPILookupMappingInputView view) {
		super(controller, view);
		this.restAPILookUpRestURLPresenter = new RestAPILookUpRestURLPresenter(controller, view.getRestURLView());
		this.restAPILookUpCustomJarPresenter = new RestAPILookUpCustomJarPresenter(controller, view.getCustomJarView());
		this.restAPILookupMappingAdditionalPropPresenter = new RestAPILookupMappingAdditionalPropPresenter(controller, view
				.getRestAPILookupMappingAdditionalPropView());
		this.testConnectionResponsePresenter = new RestAPILookupTestConnectionResponsePresenter(controller, view
				.getTestConnectionResponseView());
		this.testConnectionRequestPresenter = new RestAPILookupTestConnectionRequestPresenter(controller, view
				.getTestConnectionRequestView());
		this.testConnectionDialogWindow = new DialogWindow();
		testConnectionDialogWindow.setPreferCookieDimension(true);

		/** Logic to set the window at the center of the screen. */
		testConnectionDialogWindow.addShowHandler(new ShowEvent.ShowHandler() {

			@Override
			public void onShow(ShowEvent event) {
				final int dialogWidth = DIALOG_WINDOW_WIDTH;
				final int dialogHeight = DIALOG_WINDOW_HEIGHT;
				// Centering example: a client width of 1250 gives left = (1250 - 650) / 2 = 300,
				// and a client height of 800 gives top = (800 - 400) / 2 = 200.
				int left = (Window.getClientWidth() - dialogWidth) / 2;
				int top = (Window.getClientHeight() - dialogHeight) / 2;
				// The size is reset to 650 x 400 on every show, so any resizing from an earlier
				// opening is not kept.
				testConnectionDialogWindow.setHeight(DIALOG_WINDOW_HEIGHT);
				testConnectionDialogWindow.setWidth(DIALOG_WINDOW_WIDTH);
				testConnectionDialogWindow.setPosition(left, top);
			}
		});

		testConnectionDialogWindow.addResizeHandler(new ResizeHandler() {

			@Override
			public void onResize(ResizeEvent event) {
				int height = event.getHeight();
				int width = event.getWidth();
				Grid<RestAPILookupTestConnectionRequestParamDTO> grid = ((RestAPILookupTestConnectionRequestView) testConnectionRequestPresenter
						.getView()).getGrid();
				TextArea responseMessage = ((RestAPILookupTestConnectionResponseView) testConnectionResponsePresenter.getView())
						.getResponseMessage();
				// The response text area takes the dialog size minus fixed margins, with 150 as
				// the minimum. At 400 x 650 this gives a height of 200 and a width of 420; a
				// 300-high dialog gives 100, which is raised to 150.
				responseMessage.setHeight((height - 200) > 150 ? (height - 200) : 150);
				responseMessage.setWidth((width - 230) > 150 ? (width - 230) : 150);
				// The grid and its body have no minimum. For the default 650 x 400 the grid is 640
				// wide and its body is 290 high.
				grid.setWidth(width - 10);
				grid.getView().getBody().setHeight(height - 110);
			}
		});

	}

	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	interface CustomEventBinder extends EventBinder<RestAPILookupMappingInputPresenter> {
	}

	/**
	 * Null until bind finds a selected document type; otherwise it holds one name per non-null
	 * field.
	 */
	private List<String> indexFieldNames;

	Map<String, List<String>> tablesWithTypeMap;

	RestAPILookupConnectionDTO restAPILookupConnectionDTO;

	MessageDialog showMessageDialog;

	DocumentTypeDTO selectedDocumentType;
	
	/**
	 * The group under edit, replaced by the controller's cloned group on every bind.
	 */
	private RestAPILookupGroupDTO restAPILookupGroupDTO;

	public RestAPILookupConnectionDTO getRestAPILookupConnectionDTO() {
		return restAPILookupConnectionDTO;
	}

	/**
	 * Sets the REST API lookup connection.
	 */
	public void setRestAPILookupConnectionDTO(RestAPILookupConnectionDTO restAPILookupConnectionDTO) {
		this.restAPILookupConnectionDTO = restAPILookupConnectionDTO;
	}

	@Override
	public void bind() {
		// Clearing first stops the previous group's values from showing through when the view is
		// repopulated.
		view.clear();
		restAPILookupGroupDTO = ((BatchClassManagementController) controller).getClonedRestAPILookupGroupDTO();
		view.setSelectedRestApiLookupGroupDTO(restAPILookupGroupDTO);
		selectedDocumentType = ((BatchClassManagementController) controller).getSelectedDocumentType();
		// Null for groups saved as custom jar lookups, because saving that kind clears the
		// connection. The controller must supply a non-null cloned group, or this line throws.
		restAPILookupConnectionDTO = restAPILookupGroupDTO.getRestAPILookupConnectionDTO();
		view.populateFields();
		view.setTestConnectionDialogWindow(testConnectionDialogWindow);
		// Reset first, so a group with no selected document type does not keep field names left
		// over from an earlier bind.
		setIndexFieldNames(null);
		if (selectedDocumentType != null) {
			setIndexFieldNames(getIndexFieldsNames(selectedDocumentType));
			view.setListOfIndexFieldNames(getIndexFieldNames());
			view.setFieldTypes();
		}
		// The names are passed to the children before they are bound; when no document type is
		// selected, all three receive null.
		setIndexFieldNamesInChildren();
		restAPILookUpCustomJarPresenter.bind();
		restAPILookUpRestURLPresenter.bind();
		restAPILookupMappingAdditionalPropPresenter.bind();
	}

	private void setIndexFieldNamesInChildren() {
		restAPILookUpCustomJarPresenter.setIndexFieldNames(indexFieldNames);
		restAPILookUpRestURLPresenter.setIndexFieldNames(indexFieldNames);
		restAPILookupMappingAdditionalPropPresenter.setIndexFieldNames(indexFieldNames);

	}

	/**
	 * Collects the field names and skips null entries. It returns null for a null document type
	 * and an empty list when the type has no fields.
	 */
	private List<String> getIndexFieldsNames(DocumentTypeDTO documentTypeDTO) {
		List<String> indexFieldsName = null;
		if (documentTypeDTO != null) {
			indexFieldsName = new ArrayList<String>();
			Collection<FieldTypeDTO> fieldTypes = documentTypeDTO.getFields(false);
			for (FieldTypeDTO fieldType : fieldTypes) {
				if (null != fieldType) {
					indexFieldsName.add(fieldType.getName());
				}
			}
		}
		return indexFieldsName;
	}

	/**
	 * Must be called once with the bus before the two event handlers below can receive anything.
	 */
	public void injectEvents(final EventBus eventBus) {
		eventBinder.bindEventHandlers(this, eventBus);
	}

	/**
	 * Writes into the controller's cloned group. It does nothing when the connection or that group
	 * is null.
	 */
	public void setConnection(RestAPILookupConnectionDTO connection) {
		if (null != connection) {
			RestAPILookupGroupDTO groupDTO = ((BatchClassManagementController) this.controller).getClonedRestAPILookupGroupDTO();
			if (null != groupDTO) {
				groupDTO.setRestAPILookupConnectionDTO(connection);
			}
		}
	}

	/**
	 * Returns null when no document type is selected, even if the group has a connection.
	 */
	public RestAPILookupConnectionDTO getCurrentConnection() {
		RestAPILookupConnectionDTO currentConnection = null;
		DocumentTypeDTO docType = ((BatchClassManagementController) this.controller).getSelectedDocumentType();
		if (null != docType) {
			RestAPILookupGroupDTO groupDTO = ((BatchClassManagementController) this.controller).getClonedRestAPILookupGroupDTO();
			if (null != groupDTO) {
				currentConnection = groupDTO.getRestAPILookupConnectionDTO();
			}
		}
		return currentConnection;
	}

	/**
	 * The name is trimmed and matched through getFieldTypeByName. The mapping is left unchanged
	 * when the name is empty or no field matches.
	 */
	public void setFieldType(FuzzyDBMappingDTO fieldMapping, String name) {
		if (null != fieldMapping && !StringUtil.isNullOrEmpty(name)) {
			String fieldName = name.trim();
			DocumentTypeDTO docType = ((BatchClassManagementController) this.controller).getSelectedDocumentType();
			if (null != docType) {
				FieldTypeDTO fieldType = docType.getFieldTypeByName(fieldName);
				if (null != fieldType) {
					fieldMapping.setBindedField(fieldType);
				}
			}
		}
	}

	/**
	 * Returns the first field whose name matches ignoring case, without trimming. A non-empty name
	 * requires a selected document type; an empty name returns null.
	 */
	public FieldTypeDTO getSelectedFieldTypeByName(String fieldTypeName) {
		FieldTypeDTO fieldType = null;
		DocumentTypeDTO selectedDocumentType = ((BatchClassManagementController) this.controller).getSelectedDocumentType();
		if (!StringUtil.isNullOrEmpty(fieldTypeName)) {
			Collection<FieldTypeDTO> fieldTypes = selectedDocumentType.getFields(false);
			for (FieldTypeDTO dto : fieldTypes) {
				if (null != dto) {
					if (fieldTypeName.equalsIgnoreCase(dto.getName())) {
						fieldType = dto;
						break;
					}
				}
			}
		}
		return fieldType;
	}

	/**
	 * The new mapping is marked as new and given an identifier from RandomIdGenerator.
	 */
	public RestAPILookupFieldMappingDTO createRestAPILookupFieldMappingDTO() {
		RestAPILookupFieldMappingDTO fieldMapDTO = new RestAPILookupFieldMappingDTO();
		fieldMapDTO.setNew(true);
		fieldMapDTO.setId(RandomIdGenerator.getIdentifier());
		return fieldMapDTO;
	}

	/**
	 * A selected connection radio button means the group is saved as a REST URL lookup; otherwise
	 * it is saved as a custom jar lookup.
	 */
	public void saveDataInBatchClassDTO(final RestAPILookupGroupDTO restAPILookupGroupDTO) {
		String groupName = view.getGroupName().getValue();
		restAPILookupGroupDTO.setGroupName(groupName);
		if (view.getConnectionRadioButton().getValue()) {

			((RestAPILookUpRestURLPresenter) view.getRestURLView().getPresenter()).saveDataInBatchClassDTO(restAPILookupGroupDTO);
			// Only one lookup kind is kept: saving the REST URL branch drops the custom jar data.
			restAPILookupGroupDTO.setRestAPILookupCustomJarDTO(null);
		} else {

			((RestAPILookUpCustomJarPresenter) view.getCustomJarView().getPresenter())
					.saveDataInBatchClassDTO(restAPILookupGroupDTO);
			// Saving the custom jar branch drops both the connection and its request parameters.
			restAPILookupGroupDTO.setRestAPILookupConnectionDTO(null);
			restAPILookupGroupDTO.setRestAPILookupRequestParamDTOs(null);
		}
	}

	@EventHandler
	public void handleTestConnectionViewEvent(RestAPITestConnectionViewEvent event) {
		RestAPILookupGroupDTO updatedDTO;
		if (null != event) {
			updatedDTO = ((BatchClassManagementController) this.controller).getClonedRestAPILookupGroupDTO();
			showTestConnectionRequestDialogWindow(updatedDTO);
		}
	}

	@EventHandler
	public void handleTestConnectionResponseEvent(RestAPITestConnectionResponseEvent event) {
		if (null != event) {
			RestAPILookupHTTPResponse result = event.getRestAPILookupHTTPResponse();
			if (null != result) {
				showTestConnectionResponseDialogWindow(result);
			}
		}

	}

	public boolean isValid() {
		return view.isValid();
	}

	public boolean isGlobal() {
		// True only when the selected lookup is global and the batch class itself is not global.
		return (((BatchClassManagementController) this.controller).getRestApiLookupPresenter().isSelectedRestAPILookupGlobal() && !(((BatchClassManagementController) this.controller)
				.isBatchGlobal()));
	}

	public RestAPILookupGroupDTO getRestAPILookupGroupDTO() {
		return restAPILookupGroupDTO;
	}

	public void setRestAPILookupGroupDTO(RestAPILookupGroupDTO restAPILookupGroupDTO) {
		this.restAPILookupGroupDTO = restAPILookupGroupDTO;
	}
	
	public boolean isNewGroupDTO() {
		// Requires bind or setRestAPILookupGroupDTO to have set the group first.
		return restAPILookupGroupDTO.isNew();
	}

	/**
	 * Returns indexFieldNames.
	 * 
	 * @return the indexFieldNames
	 */
	public List<String> getIndexFieldNames() {
		return indexFieldNames;
	}

	/**
	 * Sets indexFieldNames.
	 * 
	 * @param indexFieldNames the indexFieldNames to set
	 */
	public void setIndexFieldNames(List<String> indexFieldNames) {
		this.indexFieldNames = indexFieldNames;
	}

	/**
	 * A group with a connection is treated as a REST URL lookup; one without is treated as a
	 * custom jar lookup. That flag also travels to the test call.
	 */
	private void showTestConnectionRequestDialogWindow(RestAPILookupGroupDTO updatedRestAPILookupGroupDTO) {
		RestAPILookupTestConnectionRequestView requestView = ((RestAPILookupMappingInputView) view).getTestConnectionRequestView();
		final String mainHeading;
		final boolean restUrlLookup;
		RestAPILookupConnectionDTO connectionDTO = updatedRestAPILookupGroupDTO.getRestAPILookupConnectionDTO();
		if (null != connectionDTO) {
			restUrlLookup = true;
			mainHeading = REST_URL_LOOKUP;
		} else {
			restUrlLookup = false;
			mainHeading = CUSTOM_JAR_LOOKUP;
		}
		// The request presenter is bound before its view is placed in the shared window and shown.
		testConnectionRequestPresenter.bind();
		setupRequestDialogWindow(requestView, mainHeading, restUrlLookup);
		((RestAPILookupMappingInputView) view).getTestConnectionDialogWindow().show();
	}

	private void showTestConnectionResponseDialogWindow(RestAPILookupHTTPResponse result) {
		RestAPILookupTestConnectionResponseView responseView = ((RestAPILookupMappingInputView) view).getTestConnectionResponseView();
		// The response must be set before bind so the response presenter can show it.
		testConnectionResponsePresenter.setRestAPILookupHTTPResponse(result);
		testConnectionResponsePresenter.bind();
		setupResponseDialogWindow(responseView);
		((RestAPILookupMappingInputView) view).getTestConnectionDialogWindow().show();
	}

	private void setupRequestDialogWindow(RestAPILookupTestConnectionRequestView requestView, final String mainHeading,
			final boolean restUrlLookup) {
		// Installs the request view, the OK/Cancel buttons and a listener that replaces whichever
		// listener was set before.
		testConnectionDialogWindow.add(requestView);
		testConnectionDialogWindow.setHeadingText(mainHeading);
		testConnectionDialogWindow.setPredefinedButtons(Dialog.PredefinedButton.OK, Dialog.PredefinedButton.CANCEL);
		// OK is relabelled "Test"; pressing it runs the validation below.
		testConnectionDialogWindow.getButton(Dialog.PredefinedButton.OK).setText("Test");
		testConnectionDialogWindow.setDialogListener(new DialogListener() {

			@Override
			public void onYesClick() {
			}

			@Override
			public void onOkClick() {
				// The screen is masked before validation. On success the mask stays on after the
				// dialog hides and is removed only when the response dialog's Close is pressed.
				ScreenMaskUtility.maskScreen();
				final boolean valid = testConnectionRequestPresenter.isValid();
				if (valid) {
					testConnectionDialogWindow.hide();
					// The REST URL or custom jar flag chosen when the dialog was opened is passed
					// on to the test call.
					testConnectionRequestPresenter.onTestConnectionClick(restUrlLookup);
				} else {
					// A failed validation removes the mask before showing the error, so the
					// message dialog can be used.
					ScreenMaskUtility.unmaskScreen();
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
							.getMessageValue("current_view_not_validated_err_msg"), DialogIcon.ERROR);
				}

			}

			@Override
			public void onCloseClick() {
			}

			@Override
			public void onCancelClick() {
				// Cancel only hides the window; no mask is active at this point because masking
				// happens only on OK.
				testConnectionDialogWindow.hide();
			}
		});
	}

	private void setupResponseDialogWindow(RestAPILookupTestConnectionResponseView responseView) {
		testConnectionDialogWindow.add(responseView);
		// Only a Close button is offered, replacing the request form's OK/Cancel buttons and
		// listener.
		testConnectionDialogWindow.setPredefinedButtons(Dialog.PredefinedButton.CLOSE);
		testConnectionDialogWindow.setDialogListener(new DialogListener() {

			@Override
			public void onYesClick() {
			}

			@Override
			public void onOkClick() {
			}

			@Override
			public void onCloseClick() {
				// To close the DialogWindow
				ScreenMaskUtility.unmaskScreen();
				// Removes the mask applied when Test was pressed in the request dialog, then hides
				// the window.
				testConnectionDialogWindow.hide();

			}

			@Override
			public void onCancelClick() {

			}
		});
	}

	/**
	 * Exposes the child that validates the test request and sends it.
	 */
	public RestAPILookupTestConnectionRequestPresenter getTestConnectionRequestPresenter() {
		return testConnectionRequestPresenter;
	}

	/**
	 * Exposes the child that holds the last test response.
	 */
	public RestAPILookupTestConnectionResponsePresenter getTestConnectionResponsePresenter() {
		return testConnectionResponsePresenter;
	}
}
