/*
 * Drives the editor for one REST API lookup group. It builds sub-presenters for the REST URL,
 * custom jar, additional properties and test-connection request and response panes, taking each
 * from a view exposed by its own view, and it shares one dialog window between the two
 * test-connection panes. bind loads the controller's cloned group DTO into the view, then gives
 * the index field names of the selected document type to the three editing sub-presenters, and
 * only then binds them. Events on the bus fill the shared dialog: a view event shows the request
 * pane with a Test button, and a response event shows the HTTP response with a Close button.
 * saveDataInBatchClassDTO writes the group name and then keeps only one lookup kind in the group,
 * clearing the other.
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
import com.sencha.gxt.widget.core.client.Dialog.PredefinedButton;
import com.sencha.gxt.widget.core.client.event.ShowEvent;
import com.sencha.gxt.widget.core.client.event.ShowEvent.ShowHandler;
import com.sencha.gxt.widget.core.client.form.TextArea;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * RestAPILookupMappingInputPresenter This class(RestAPILookupMappingInputPresenter) controls the view for the Rest API Lookup feature
 * which includes the following: 1. REST URL Lookup view and Custom Jar Lookup view. 2. Additional properties view. 3. Test connection
 * request dialog. 4. Test connection response dialog.
 */
public class RestAPILookupMappingInputPresenter extends BatchClassInlinePresenter<RestAPILookupMappingInputView> {

	/**
	 * TEST_TEXT Test.
	 */
	private static final String TEST_TEXT = "Test";

	/**
	 * indexFieldNames List<String>.
	 */
	private List<String> indexFieldNames;

	/**
	 * These three editing sub-presenters are built once in the constructor, then receive the index
	 * field names and are bound at the end of bind.
	 */
	private final RestAPILookUpCustomJarPresenter restAPILookUpCustomJarPresenter;

	private final RestAPILookUpRestURLPresenter restAPILookUpRestURLPresenter;

	private final RestAPILookupMappingAdditionalPropPresenter restAPILookupMappingAdditionalPropPresenter;

	/**
	 * testConnectionResponsePresenter RestAPILookupTestConnectionResponsePresenter
	 */
	private final RestAPILookupTestConnectionResponsePresenter testConnectionResponsePresenter;

	/**
	 * testConnectionRequestPresenter RestAPILookupTestConnectionRequestPresenter
	 */
	private final RestAPILookupTestConnectionRequestPresenter testConnectionRequestPresenter;
	
	/**
	 * Heading for the request dialog when the group has a connection; CUSTOM_JAR_LOOKUP is used
	 * otherwise. Both labels are read once, when the class is initialised.
	 */
	private final static String REST_URL_LOOKUP = LocaleDictionary.getConstantValue("label_rest_url_lookup");
	
	private final static  String CUSTOM_JAR_LOOKUP = LocaleDictionary.getConstantValue("label_custom_jar_lookup");
	
	/**
	 * Pixel size the dialog is reset to on every show, whatever size it had before.
	 */
	private final static int DIALOG_WINDOW_WIDTH = 650;
	
	private final static int DIALOG_WINDOW_HEIGHT = 400;

	/**
	 * testConnectionDialogWindow DialogWindow
	 */
	DialogWindow testConnectionDialogWindow;

	public RestAPILookupMappingInputPresenter(final BatchClassManagementController controller, final RestAPILookupMappingInputView view) {
		super(controller, view);
		restAPILookUpRestURLPresenter = new RestAPILookUpRestURLPresenter(controller, view.getRestURLView());
		restAPILookUpCustomJarPresenter = new RestAPILookUpCustomJarPresenter(controller, view.getCustomJarView());
		restAPILookupMappingAdditionalPropPresenter = new RestAPILookupMappingAdditionalPropPresenter(controller,
				view.getRestAPILookupMappingAdditionalPropView());
		testConnectionResponsePresenter = new RestAPILookupTestConnectionResponsePresenter(controller,
				view.getTestConnectionResponseView());
		testConnectionRequestPresenter = new RestAPILookupTestConnectionRequestPresenter(controller,
				view.getTestConnectionRequestView());

		// A single dialog serves both test-connection panes. Before each show,
		// setupRequestDialogWindow or setupResponseDialogWindow adds a pane and sets its buttons
		// and listener.
		testConnectionDialogWindow = new DialogWindow();

		testConnectionDialogWindow.setPreferCookieDimension(true);

		// On every show the dialog is resized to 650 by 400 and centred in the browser client
		// area. Example: a 1250 by 800 client area gives left (1250-650)/2 = 300 and top
		// (800-400)/2 = 200. A client area smaller than the dialog gives negative offsets.
		testConnectionDialogWindow.addShowHandler(new ShowHandler() {

			@Override
			public void onShow(final ShowEvent event) {

				int dialogWidth = DIALOG_WINDOW_WIDTH;
				int dialogHeight = DIALOG_WINDOW_HEIGHT;

				int left = (Window.getClientWidth() - dialogWidth) / 2;

				int top = (Window.getClientHeight() - dialogHeight) / 2;

				testConnectionDialogWindow.setHeight(dialogHeight);
				testConnectionDialogWindow.setWidth(dialogWidth);
				testConnectionDialogWindow.setPosition(left, top);

			}
		});

		// Resizes the widgets of both panes to fit the dialog. The response text area is the
		// dialog less 200 in height and 230 in width, with a floor of 150 on each. The request
		// grid is 10 narrower than the dialog, and its body is 110 shorter. Example: a 650 by 400
		// dialog gives a 420 by 200 text area, a 640 wide grid and a 290 high grid body. At 300 by
		// 300 the text area is held at 150 by 150.
		testConnectionDialogWindow.addResizeHandler(new ResizeHandler() {

			@Override
			public void onResize(final ResizeEvent event) {

				final int height = event.getHeight();
				final int width = event.getWidth();

				Grid<RestAPILookupTestConnectionRequestParamDTO> grid = testConnectionRequestPresenter
						.getView().getGrid();

				TextArea responseMessage = testConnectionResponsePresenter.getView().getResponseMessage();
				responseMessage.setHeight(height - 200 > 150 ? height - 200 : 150);
				responseMessage.setWidth(width - 230 > 150 ? width - 230 : 150);
				grid.setWidth(width - 10);
				grid.getView().getBody().setHeight(height - 110);
			}
		});
	}

	/**
	 * CustomEventBinder interface.
	 */
	interface CustomEventBinder extends EventBinder<RestAPILookupMappingInputPresenter> {

	}

	/**
	 * eventBinder CustomEventBinder.
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * tablesWithTypeMap Map<String, List<String>>.
	 */
	Map<String, List<String>> tablesWithTypeMap;

	/**
	 * restAPILookupConnectionDTO RestAPILookupConnectionDTO.
	 */
	RestAPILookupConnectionDTO restAPILookupConnectionDTO;

	/**
	 * showMessageDialog MessageDialog.
	 */
	MessageDialog showMessageDialog;

	/**
	 * selectedDocumentType DocumentTypeDTO.
	 */
	DocumentTypeDTO selectedDocumentType;

	/**
	 * @return the restAPILookupConnectionDTO
	 */
	public RestAPILookupConnectionDTO getRestAPILookupConnectionDTO() {
		return restAPILookupConnectionDTO;
	}

	/**
	 * @param restAPILookupConnectionDTO the restAPILookupConnectionDTO to set
	 */
	public void setRestAPILookupConnectionDTO(final RestAPILookupConnectionDTO restAPILookupConnectionDTO) {
		this.restAPILookupConnectionDTO = restAPILookupConnectionDTO;
	}

	/**
	 * restAPILookupGroupDTO RestAPILookupGroupDTO.
	 */
	private RestAPILookupGroupDTO restAPILookupGroupDTO;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void bind() {
		// The view is cleared and then filled from the controller's cloned group. The group is
		// dereferenced just below, so the controller must hold a cloned group before bind runs.
		view.clear();
		restAPILookupGroupDTO = controller.getClonedRestAPILookupGroupDTO();
		view.setSelectedRestApiLookupGroupDTO(restAPILookupGroupDTO);
		selectedDocumentType = controller.getSelectedDocumentType();
		restAPILookupConnectionDTO = restAPILookupGroupDTO.getRestAPILookupConnectionDTO();
		view.populateFields();
		view.setTestConnectionDialogWindow(testConnectionDialogWindow);

		// The names are reset to null first, so binding without a selected document type leaves no
		// names from an earlier bind. The children receive this possibly null list in either case.
		setIndexFieldNames(null);
		if (null != selectedDocumentType) {
			setIndexFieldNames(getIndexFieldsNames(selectedDocumentType));
			view.setListOfIndexFieldNames(getIndexFieldNames());
			view.setFieldTypes();

		}

		// The names are handed over before the children's own bind calls run.
		setIndexFieldNamesInChildren();

		restAPILookUpCustomJarPresenter.bind();
		restAPILookUpRestURLPresenter.bind();
		restAPILookupMappingAdditionalPropPresenter.bind();
	}

	/**
	 * All three sub-presenters get the same list reference that this presenter holds.
	 */
	private void setIndexFieldNamesInChildren() {
		restAPILookUpCustomJarPresenter.setIndexFieldNames(indexFieldNames);
		restAPILookUpRestURLPresenter.setIndexFieldNames(indexFieldNames);
		restAPILookupMappingAdditionalPropPresenter.setIndexFieldNames(indexFieldNames);

	}

	/**
	 * Collects the names of the index fields of the given document type.
	 * 
	 * @param documentType {@link DocumentTypeDTO}
	 * @return the index field names, or null if no document type is given
	 */
	private List<String> getIndexFieldsNames(DocumentTypeDTO documentType) {
		// Returns null for a null document type. Otherwise it builds a new list in the
		// collection's iteration order and skips null entries.
		List<String> indexFieldsNames = null;
		if (null != documentType) {
			indexFieldsNames = new ArrayList<String>();
			Collection<FieldTypeDTO> fields = documentType.getFields(false);
			for (FieldTypeDTO fieldTypeDTO : fields) {

				if (null != fieldTypeDTO) {
					indexFieldsNames.add(fieldTypeDTO.getName());
				}
			}
		}
		return indexFieldsNames;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void injectEvents(final EventBus eventBus) {
		// Until this runs, neither @EventHandler method of this presenter receives events from the
		// given bus.
		eventBinder.bindEventHandlers(this, eventBus);

	}

	/**
	 * This method changes the connection in batch class.
	 * 
	 * @param newConnection {@link RestAPILookupConnectionDTO}
	 */
	public void setConnection(final RestAPILookupConnectionDTO newConnection) {
		// Does nothing for a null connection or when the controller has no cloned group. The
		// restAPILookupConnectionDTO field is not updated here.
		if (null != newConnection) {

			RestAPILookupGroupDTO currentGroupDTO = controller.getClonedRestAPILookupGroupDTO();
			if (null != currentGroupDTO) {
				currentGroupDTO.setRestAPILookupConnectionDTO(newConnection);
			}

		}
	}

	/**
	 * This method gets the current {@link RestAPILookupConnectionDTO}.
	 * 
	 * @return currentConnection {@link RestAPILookupConnectionDTO}
	 */
	public RestAPILookupConnectionDTO getCurrentConnection() {
		// Stays null unless a document type is selected and a cloned group exists, and the group's
		// connection may itself be null.
		RestAPILookupConnectionDTO currentConnection = null;

		DocumentTypeDTO currentSelectedDocType = controller.getSelectedDocumentType();
		if (null != currentSelectedDocType) {

			RestAPILookupGroupDTO currentGroupDTO = controller.getClonedRestAPILookupGroupDTO();
			if (null != currentGroupDTO) {
				currentConnection = currentGroupDTO.getRestAPILookupConnectionDTO();
			}

		}
		return currentConnection;
	}

	/**
	 * This method sets the field type.
	 * 
	 * @param fuzzyDBMapping FuzzyDBMappingDTO
	 * @param fieldTypeName String
	 */
	public void setFieldType(final FuzzyDBMappingDTO fuzzyDBMapping, final String fieldTypeName) {
		// Binds the mapping to the field that getFieldTypeByName finds for the trimmed name; for
		// example, " Amount " is looked up as "Amount". A null mapping, an empty name, no selected
		// document type or no matching field leaves the mapping unchanged.
		if (null != fuzzyDBMapping && !StringUtil.isNullOrEmpty(fieldTypeName)) {
			String fName = fieldTypeName.trim();
			DocumentTypeDTO currentSelectedDocType = controller.getSelectedDocumentType();
			if (null != currentSelectedDocType) {
				FieldTypeDTO fieldTypeDTO = currentSelectedDocType.getFieldTypeByName(fName);
				if (null != fieldTypeDTO) {
					fuzzyDBMapping.setBindedField(fieldTypeDTO);
				}
			}
		}
	}

	/**
	 * Gets the field type of the selected document type with the given name, ignoring case.
	 * 
	 * @param name String
	 * @return the field type, or null if none matches
	 */
	public FieldTypeDTO getSelectedFieldTypeByName(final String name) {
		FieldTypeDTO selectedFieldTypeDTO = null;
		DocumentTypeDTO currentSelectedDocType = controller.getSelectedDocumentType();
		// Unlike setFieldType, this does not trim the name and ignores case when comparing. The
		// first match in iteration order wins, so with fields "amount" and "Amount" the earlier
		// one is returned. A null or empty name returns null.
		if (!StringUtil.isNullOrEmpty(name)) {
			Collection<FieldTypeDTO> fields = currentSelectedDocType.getFields(false);
			for (FieldTypeDTO fieldTypeDTO : fields) {
				if (null != fieldTypeDTO && name.equalsIgnoreCase(fieldTypeDTO.getName())) {
					selectedFieldTypeDTO = fieldTypeDTO;
					break;
				}
			}
		}
		return selectedFieldTypeDTO;
	}

	/**
	 * This method creates RestAPILookupFieldMappingDTO object, setting some default values.
	 * 
	 * @return {@link RestAPILookupFieldMappingDTO}
	 */
	public RestAPILookupFieldMappingDTO createRestAPILookupFieldMappingDTO() {
		// Only the new flag and an identifier from RandomIdGenerator are set; every other field
		// keeps its default.
		RestAPILookupFieldMappingDTO fieldMapping = new RestAPILookupFieldMappingDTO();
		fieldMapping.setNew(true);
		fieldMapping.setId(RandomIdGenerator.getIdentifier());
		return fieldMapping;
	}

	/**
	 * This method saves data in the given group DTO.
	 * 
	 * @param restApiLookupGroupDTO {@link RestAPILookupGroupDTO}
	 */
	public void saveDataInBatchClassDTO(final RestAPILookupGroupDTO restApiLookupGroupDTO) {
		// The connection radio button decides which lookup kind is kept. When it is selected, the
		// REST URL presenter writes its data and the custom jar is cleared. Otherwise the custom
		// jar presenter writes its data, and the connection and the request parameters are both
		// cleared.
		String groupName = view.getGroupName().getValue();
		restApiLookupGroupDTO.setGroupName(groupName);
		if (view.getConnectionRadioButton().getValue()) {
			view.getRestURLView().getPresenter().saveDataInBatchClassDTO(restApiLookupGroupDTO);
			restApiLookupGroupDTO.setRestAPILookupCustomJarDTO(null);

		} else {
			view.getCustomJarView().getPresenter().saveDataInBatchClassDTO(restApiLookupGroupDTO);
			restApiLookupGroupDTO.setRestAPILookupConnectionDTO(null);
			restApiLookupGroupDTO.setRestAPILookupRequestParamDTOs(null);

		}
	}

	/**
	 * This method handles testConnection View Event
	 * 
	 * @param event {@link RestAPITestConnectionViewEvent}
	 */
	@EventHandler
	public void handleTestConnectionViewEvent(final RestAPITestConnectionViewEvent event) {
		if (null != event) {
			// The group is read from the controller each time this event arrives.
			RestAPILookupGroupDTO restAPILookupGroupDTO = controller.getClonedRestAPILookupGroupDTO();
			showTestConnectionRequestDialogWindow(restAPILookupGroupDTO);
		}

	}

	/**
	 * This method handles testConnection Response Event
	 * 
	 * @param event {@link RestAPITestConnectionResponseEvent}
	 */
	@EventHandler
	public void handleTestConnectionResponseEvent(final RestAPITestConnectionResponseEvent event) {
		if (null != event) {
			// A response event that carries no HTTP response opens nothing.
			RestAPILookupHTTPResponse restAPILookupHTTPResponse = event.getRestAPILookupHTTPResponse();
			if (null != restAPILookupHTTPResponse) {
				showTestConnectionResponseDialogWindow(restAPILookupHTTPResponse);
			}

		}

	}

	/**
	 * This method determines whether the view is valid.
	 * 
	 * @return boolean
	 */
	public boolean isValid() {
		return view.isValid();
	}

	/**
	 * Checks if is global.
	 * 
	 * @return true, if is global
	 */
	public boolean isGlobal() {
		// True only when the selected lookup is global and the batch class itself is not.
		return controller.getRestApiLookupPresenter().isSelectedRestAPILookupGlobal() && !controller.isBatchGlobal();
	}

	/**
	 * @return the restAPILookupGroupDTO
	 */
	public RestAPILookupGroupDTO getRestAPILookupGroupDTO() {
		return restAPILookupGroupDTO;
	}

	/**
	 * @param restAPILookupGroupDTO the restAPILookupGroupDTO to set
	 */
	public void setRestAPILookupGroupDTO(final RestAPILookupGroupDTO restAPILookupGroupDTO) {
		this.restAPILookupGroupDTO = restAPILookupGroupDTO;
	}

	/**
	 * @return true, if the current group DTO is new
	 */
	public boolean isNewGroupDTO() {
		// Requires a group set by bind or setRestAPILookupGroupDTO, because the field starts as
		// null.
		return restAPILookupGroupDTO.isNew();
	}

	/**
	 * @return the indexFieldNames
	 */
	public List<String> getIndexFieldNames() {
		return indexFieldNames;
	}

	/**
	 * @param indexFieldNames the indexFieldNames to set
	 */
	public void setIndexFieldNames(final List<String> indexFieldNames) {
		this.indexFieldNames = indexFieldNames;
	}

	/**
	 * This method displays testConnectionRequestDialogWindow.
	 */
	private void showTestConnectionRequestDialogWindow(RestAPILookupGroupDTO restAPILookupGroupDTO) {
		// The given group is dereferenced at once, so it must be non-null. A group with a
		// connection is treated as a REST URL lookup; any other group is treated as a custom jar
		// lookup. The flag goes to the OK handler, which passes it to onTestConnectionClick.
		RestAPILookupTestConnectionRequestView testConnectionRequestView = view.getTestConnectionRequestView();
		RestAPILookupConnectionDTO restAPILookupConnectionDTO = restAPILookupGroupDTO.getRestAPILookupConnectionDTO();

		String title = null;
		boolean hasConnection=false;
		
		if(null != restAPILookupConnectionDTO) {
			hasConnection = true;
			title=REST_URL_LOOKUP;
			
		} else {
			hasConnection = false;
			title=CUSTOM_JAR_LOOKUP;
		}
		
		// The request presenter is bound before its pane is placed in the dialog.
		testConnectionRequestPresenter.bind();
		setupRequestDialogWindow(testConnectionRequestView, title,hasConnection);

		// The dialog is reached through the view, which only holds it after bind has run.
		view.getTestConnectionDialogWindow().show();

	}

	/**
	 * This method displays testConnectionResponseDialogWindow.
	 */
	private void showTestConnectionResponseDialogWindow(RestAPILookupHTTPResponse restAPILookupHTTPResponse) {
		RestAPILookupTestConnectionResponseView testConnectionResponseView = view.getTestConnectionResponseView();
		// The response is handed to the response presenter before that presenter is bound and its
		// pane is added to the shared dialog.
		testConnectionResponsePresenter.setRestAPILookupHTTPResponse(restAPILookupHTTPResponse);
		testConnectionResponsePresenter.bind();
		setupResponseDialogWindow(testConnectionResponseView);

		view.getTestConnectionDialogWindow().show();

	}

	/**
	 * Method to setup the dialog window for Request.
	 * 
	 * @param testConnectionRequestView {@link RestAPILookupTestConnectionRequestView}
	 * @param title String
	 * @param hasConnection true, if the group uses a REST URL connection
	 */
	private void setupRequestDialogWindow(final RestAPILookupTestConnectionRequestView testConnectionRequestView, String title, final boolean hasConnection) {

		// Each call adds the request pane and replaces the buttons and listener, so this listener
		// stays active until the response pane is set up. The OK button is relabelled Test.
		testConnectionDialogWindow.add(testConnectionRequestView);
		testConnectionDialogWindow.setHeadingText(title);
		testConnectionDialogWindow.setPredefinedButtons(PredefinedButton.OK, PredefinedButton.CANCEL);
		testConnectionDialogWindow.getButton(PredefinedButton.OK).addStyleName("dialogBoxButtonStyle");
		testConnectionDialogWindow.getButton(PredefinedButton.CANCEL).addStyleName("dialogBoxButtonStyle");
		testConnectionDialogWindow.getButton(PredefinedButton.OK).setText(TEST_TEXT);
		testConnectionDialogWindow.setDialogListener(new DialogListener() {

			@Override
			public void onOkClick() {
				// The mask goes on before validation, so the invalid branch must remove it again
				// before showing the error.
				ScreenMaskUtility.maskScreen();
				boolean isValid = testConnectionRequestPresenter.isValid();
				if (isValid) {
					testConnectionDialogWindow.hide();
					// On a valid request the dialog hides and the screen stays masked while the
					// request presenter runs the test, and hasConnection tells it which lookup
					// kind to test.
					testConnectionRequestPresenter.onTestConnectionClick(hasConnection);
				} else {
					ScreenMaskUtility.unmaskScreen();
					DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
							LocaleDictionary.getMessageValue("current_view_not_validated_err_msg"), DialogIcon.ERROR);
				}
			}

			@Override
			public void onYesClick() {

			}

			@Override
			public void onCloseClick() {

			}

			@Override
			public void onCancelClick() {
				// Cancel only hides the dialog, because no mask was applied on this path.
				testConnectionDialogWindow.hide();

			}
		});
	}

	/**
	 * Method to setup the dialog window for Response.
	 * 
	 * @param testConnectionResponseView {@link RestAPILookupTestConnectionResponseView}
	 */
	private void setupResponseDialogWindow(final RestAPILookupTestConnectionResponseView testConnectionResponseView) {

		// Only a Close button is offered on the response pane. Closing removes the screen mask,
		// which a valid Test click leaves in place.
		testConnectionDialogWindow.add(testConnectionResponseView);
		testConnectionDialogWindow.setPredefinedButtons(PredefinedButton.CLOSE);
		testConnectionDialogWindow.getButton(PredefinedButton.CLOSE).addStyleName("dialogBoxButtonStyle");
		testConnectionDialogWindow.setDialogListener(new DialogListener() {

			@Override
			public void onOkClick() {

			}

			@Override
			public void onYesClick() {

			}

			@Override
			public void onCloseClick() {
				ScreenMaskUtility.unmaskScreen();
				testConnectionDialogWindow.hide();
			}

			@Override
			public void onCancelClick() {

			}
		});
	}

	/**
	 * @return the testConnectionRequestPresenter
	 */
	public RestAPILookupTestConnectionRequestPresenter getTestConnectionRequestPresenter() {
		return testConnectionRequestPresenter;
	}

	/**
	 * @return the testConnectionResponsePresenter
	 */
	public RestAPILookupTestConnectionResponsePresenter getTestConnectionResponsePresenter() {
		return testConnectionResponsePresenter;
	}

}
