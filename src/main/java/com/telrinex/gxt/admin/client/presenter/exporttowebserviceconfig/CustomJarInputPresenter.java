package com.telrinex.gxt.admin.client.presenter.exporttowebserviceconfig;

import com.telrinex.dcma.core.common.FileType;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.exporttowebserviceconfig.CustomJarInputView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.ScreenMaskUtility;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.shared.dto.WSExportDetailsDTO;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.web.bindery.event.shared.binder.EventBinder;

import java.util.List;

public class CustomJarInputPresenter extends BatchClassInlinePresenter<CustomJarInputView> {

	/**
	 * Event binder for injecting event bus.
	 */
	interface CustomEventBinder extends EventBinder<CustomJarInputPresenter> {}

    /**
     * Created an event binder instance.
     */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);
	
	/**
	 * 
	 * Parameterised constructor of {@link CustomJarInputPresenter}
	 * @param controller
	 * @param view
	 */
	public CustomJarInputPresenter(BatchClassManagementController controller, CustomJarInputView view) {
		super(controller, view);
	}
	
	@Override
	public void bind() {
	}
	
	/**
	 * Bind events to handler methods.
	 * 
	 * @param eventBus
	 */
	public void injectEvents(EventBus eventBus) {
		eventBinder.bindEventHandlers(this, controller.getEventBus());
	}
	
	/**
	 * This method is called on jar upload by user
	 */
	public void onFileUpload() {
		// The chosen name is shown even when it is rejected, but it is only submitted when valid.
		String uploadedFileName = view.getUploadedFileName();
		if (!StringUtil.isNullOrEmpty(uploadedFileName)) {
			boolean isValidFile = checkIfFileValid(uploadedFileName);
			view.setFileName(uploadedFileName);
			if (isValidFile) {
				// Builds a relative action such as
				// "gxt-admin/pluginFileUploadServlet?batchClassIdentifier=BC1", so the server
				// stores the upload under the selected batch class.
				StringBuilder pluginFileUploadServlet = new StringBuilder("gxt-admin/");
				pluginFileUploadServlet.append("pluginFileUploadServlet").append("?");
				pluginFileUploadServlet.append("batchClassIdentifier");
				pluginFileUploadServlet.append('=');
				pluginFileUploadServlet.append(controller.getBatchClassIdentifer());
				view.getPluginFormPanel().setAction(pluginFileUploadServlet.toString());
				view.getPluginFormPanel().submit();
			} else {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
						.getMessageValue("invalid_file_type_upload"), DialogIcon.ERROR);
			}
		}
	}
	
	/**
	 * If the uploaded file is valid to the Plugin
	 * 
	 * @param uploadedFileName
	 */
	public boolean checkIfFileValid(String uploadedFileName) {
		// Only a name containing a dot gets past this; the accept or reject decision is then
		// FileType.isValidZipFileName on the whole name.
		String ext = getFileExtension(uploadedFileName);
		if ((null != ext)) {
			return FileType.isValidZipFileName(uploadedFileName);
		}
		return false;
	}
	
	private String getFileExtension(String fileName) {
		String extensionFileName = null;
		if (!StringUtil.isNullOrEmpty(fileName)) {
			final int fileIndex = fileName.lastIndexOf('.');
			if (fileIndex != -1 && fileIndex != fileName.length()) {
				extensionFileName = fileName.substring(fileIndex + 1);
			}
		}
		return extensionFileName;
	}
	
	/**
	 * This method gets called after the upload submit completes
	 * @param result {@link String}
	 */
	public void onUploadSubmitComplete(String result) {
		// Any case-insensitive "error" anywhere in the response counts as a failed upload.
		if (result.toLowerCase().indexOf("error") > -1) {
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
					.getMessageValue("jar_upload_unsuccessful"), DialogIcon.ERROR);
		} else {
			if (result.indexOf("filename:") != -1) {
				// Takes the text between "filename:" and the next '|', e.g. "filename:my.zip|ok"
				// gives "my.zip".
				String fileName = result.substring(result.indexOf("filename:")
						+ "filename:".length(), result.indexOf('|', result
						.indexOf("filename:")));
				// The name must be in the view before deployJar, which reads it from there.
				view.setFileName(fileName);
				deployJar();
				// deployJar is asynchronous, so this saves the file name and whatever class name
				// the view holds before the class list arrives.
				saveValuesInDto();
			} else {
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
						.getMessageValue("jar_upload_unsuccessful"), DialogIcon.ERROR);
			}
		}
	}
	
	/**
	 * This method sends the jar name to server so that it can fetch the class names
	 * and then on success class names are displayed in combo of DeployJarPanel in View.
	 */
	public void deployJar() {
		controller.getRpcService().deploayJarAndFetchClassNames(view.getFileName(),
				controller.getBatchClassIdentifer(),
				new AsyncCallback<List<String>>() {
			
			@Override
			public void onFailure(Throwable caught) {
				// The screen is unmasked on both outcomes so it is not left masked.
				ScreenMaskUtility.unmaskScreen();
				// The view is cleared before saving, so the DTO's file and class names are
				// overwritten with the cleared values.
				view.clear();
				saveValuesInDto();
				DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"), LocaleDictionary
						.getMessageValue("error_occured_while_deploying_jar"), DialogIcon.ERROR);
			}

			@Override
			public void onSuccess(List<String> result) {
				view.getDeployJarPanel().clearView();
				view.getDeployJarPanel().addComboBoxView(result);
				ScreenMaskUtility.unmaskScreen();
			}
		});
	}
	
	/**
	 * This method populates values of jar fileName and class name 
	 * from {@link WSExportDetailsDTO} to view
	 */
	public void populateValues () {
		WSExportDetailsDTO wsExportDetailsDTO = controller.getWsExportDetailsDTO();
		// Jar details are shown only when the DTO marks a custom jar as uploaded.
		if (null != wsExportDetailsDTO && wsExportDetailsDTO.getIsCustomJarUploaded()) {
			view.setFileName(wsExportDetailsDTO.getCustomFileName());
			view.setClassName(wsExportDetailsDTO.getClassName());
		}
	}
	
	/**
	 * This method saves values in {@link WSExportDetailsDTO}
	 */
	public void saveValuesInDto () {
		WSExportDetailsDTO wsExportDetailsDTO = controller.getWsExportDetailsDTO();
		if (null != wsExportDetailsDTO) {
			wsExportDetailsDTO.setCustomFileName(view.getFileName());
			wsExportDetailsDTO.setClassName(view.getClassName());
		}
	}
}
