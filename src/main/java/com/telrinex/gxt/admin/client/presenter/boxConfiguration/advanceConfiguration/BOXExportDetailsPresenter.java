package com.telrinex.gxt.admin.client.presenter.boxConfiguration.advanceConfiguration;

import com.telrinex.dcma.shared.dto.BoxExportFileDetailsDTO;
import com.telrinex.dcma.shared.enums.BoxExportFileTypeEnum;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.boxconfiguration.advanceConfiguration.BOXExportDetailsView;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.BoxDocumentTypeMappingGridDTO;
import com.google.gwt.event.shared.EventBus;

import java.util.List;

/**
 * Presenter of the export details of a BOX document type mapping: the folder, file name, file type and description of
 * the exported file, kept in the export details of the selected mapping.
 */
public class BOXExportDetailsPresenter extends BatchClassInlinePresenter<BOXExportDetailsView> {

	public BOXExportDetailsPresenter(final BatchClassManagementController controller, final BOXExportDetailsView view) {
		super(controller, view);
	}

	/**
	 * getExportDetailsDTO is not a pure read. For a selected mapping without details, this call
	 * attaches new empty details marked new.
	 */
	@Override
	public void bind() {
		if (null != getExportDetailsDTO()) {
			view.populateValuesFromDTO();
		}
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		// the view reacts to its own widgets.
	}

	/**
	 * @return the export details of the selected BOX mapping, created empty for a mapping that has none yet; null when
	 *         no mapping is selected
	 */
	public BoxExportFileDetailsDTO getExportDetailsDTO() {
		final BoxDocumentTypeMappingGridDTO mapping = controller.getSelectedBoxMappingConfigDTO();
		BoxExportFileDetailsDTO exportDetails = null;
		if (null != mapping) {
			exportDetails = mapping.getBoxExportDetailsDTO();
			if (null == exportDetails) {
				// The created details are stored on the mapping, so later calls return the same
				// object and saves land in the mapping.
				exportDetails = new BoxExportFileDetailsDTO();
				exportDetails.setNew(true);
				mapping.setBoxExportDetailsDTO(exportDetails);
			}
		}
		return exportDetails;
	}

	/**
	 * Copies the values of the view into the given export details.
	 * 
	 * @param exportDetails {@link BoxExportFileDetailsDTO}
	 */
	public void populateValuesInDTO(final BoxExportFileDetailsDTO exportDetails) {
		if (null != exportDetails) {
			exportDetails.setFolderID(view.getFolderID());
			exportDetails.setFileName(view.getFileName());
			exportDetails.setFileDescription(view.getFileDescription());
			final String fileType = view.getFileType();
			// A null or empty file type is stored as null. Any other text must match an enum
			// constant name exactly, or valueOf throws IllegalArgumentException.
			exportDetails.setFileType(null == fileType || fileType.isEmpty() ? null : BoxExportFileTypeEnum.valueOf(fileType));
		}
	}

	/**
	 * Copies the values of the view into the export details of the selected mapping, marked dirty.
	 */
	public void saveValuesInDTO() {
		final BoxExportFileDetailsDTO exportDetails = getExportDetailsDTO();
		if (null != exportDetails) {
			populateValuesInDTO(exportDetails);
			// Only this method sets the dirty flag; populateValuesInDTO alone leaves it unchanged.
			exportDetails.setDirty(true);
		}
	}

	public void clearSuggestionsList() {
		view.clearSuggestionWidgets();
	}

	public void populateSuggestionsList(final BatchClassDTO batchClass, final String documentType) {
		final List<String> suggestions = getBoxConfigSuggestionList(batchClass, documentType);
		// The view gets the suggestions both as they are and in formatted form.
		view.populateSuggestionWidgets(suggestions, formatSuggestionsList(suggestions));
	}
}
