package com.telrinex.gxt.admin.client.presenter.exporttowebserviceconfig;

import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.event.AddCustomJarDetailsEvent;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.exporttowebserviceconfig.ExportFileDetailsView;
import com.telrinex.gxt.core.shared.dto.WSExportDetailsDTO;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.web.bindery.event.shared.binder.EventBinder;

public class ExportFileDetailsPresenter extends BatchClassInlinePresenter<ExportFileDetailsView> {

	/**
	 * Event binder for injecting event bus.
	 */
	interface CustomEventBinder extends EventBinder<ExportFileDetailsPresenter> {
	}

	/**
	 * Created an event binder instance.
	 */
	private static final CustomEventBinder eventBinder = GWT.create(CustomEventBinder.class);

	/**
	 * 
	 * Parameterise constructor for {@link ExportFileDetailsPresenter}
	 * @param controller
	 * @param view
	 */
	public ExportFileDetailsPresenter(BatchClassManagementController controller, ExportFileDetailsView view) {
		super(controller, view);
	}
	
	/**
	 * Overriding method of {@link ExportFileDetailsPresenter#bind()}
	 */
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
	 * This method dispatches the event to show jar upload file view
	 */
	public void showCustomJarView() {
		// The event carries the checkbox state so the listener can either show or hide the jar
		// section.
		BatchClassManagementController.BatchClassManagementEventBus.fireEvent(new AddCustomJarDetailsEvent(view.isCustomJarSelected()));
	}
	
	/**
	 * Saves all changes in this view to DTO
	 */
	public void saveValuesInDTO() {
		WSExportDetailsDTO wsExportDetailsDTO = controller.getWsExportDetailsDTO();
		if (null != wsExportDetailsDTO) {
			wsExportDetailsDTO.setExportFileName(view.getExportFileName());
			wsExportDetailsDTO.setExportFileType(view.getExportFiles());
			wsExportDetailsDTO.setIsCustomJarUploaded(view.isCustomJarSelected());
			// Clearing the class and file names when the custom jar is unchecked keeps stale jar
			// details from being saved.
			if (!view.isCustomJarSelected()) {
				wsExportDetailsDTO.setClassName("");
				wsExportDetailsDTO.setCustomFileName("");
			}
		}
	}
}
