/*
 * Shows and edits the imprinter profile of the batch class currently selected in the controller.
 * It also builds a preview of an imprinter string. bind fills the view from that profile and
 * populateDTOValues writes the view back into the same profile object. Validity is decided by the
 * view. The preview replaces year, month, day and counter placeholders in a fixed order.
 */
package com.telrinex.gxt.admin.client.presenter.imprinter;

import com.telrinex.dcma.shared.enums.ImprinterStringAutoSuggestions;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.imprinter.ImprinterProfileConfigurationView;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.ImprinterProfileDTO;
import com.google.gwt.event.shared.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ImprinterProfileConfigurationPresenter extends BatchClassInlinePresenter<ImprinterProfileConfigurationView> {

	public ImprinterProfileConfigurationPresenter(BatchClassManagementController controller, ImprinterProfileConfigurationView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
		// initialize the view's UI fields
	 	view.initializeUIFields(getImprinterProfileDTO());
	}

	public void injectEvents(EventBus eventBus) {
		// This view does not use events
	}

	/**
	 * Delegates entirely to the view's own field checks.
	 */
	public boolean isValid() {
		return view.isValid();
	}
	
	/**
	 * A null template yields an empty string; otherwise the template is trimmed before
	 * substitution. One Date is taken so that year, month and day all come from the same instant.
	 * replaceAll treats each placeholder value as a regular expression and replaces every
	 * occurrence.
	 */
	public String generateImpPreviewString(String impStringDefaultValue, int batchCounterValue, boolean includeZeroInBatchCounter,
			int pageCounterValue, boolean includeZeroInPageCounter) {
		String generatedString = "";
		//remove leading and trailing spaces
		if(null != impStringDefaultValue){

		generatedString = impStringDefaultValue.trim();
		Date date = new Date();
		if (generatedString.contains(ImprinterStringAutoSuggestions.YEAR.getValue())) {
			generatedString = generatedString.replaceAll(ImprinterStringAutoSuggestions.YEAR.getValue(), getYear(date));
		}
		if (generatedString.contains(ImprinterStringAutoSuggestions.MONTH.getValue())) {
			generatedString = generatedString.replaceAll(ImprinterStringAutoSuggestions.MONTH.getValue(), getMonth(date));
		}
		if (generatedString.contains(ImprinterStringAutoSuggestions.DATE.getValue())) {
			generatedString = generatedString.replaceAll(ImprinterStringAutoSuggestions.DATE.getValue(), getDate(date));
		}
		if (generatedString.contains(ImprinterStringAutoSuggestions.BATCH_COUNTER.getValue())) {
			generatedString = generatedString.replaceAll(ImprinterStringAutoSuggestions.BATCH_COUNTER.getValue(), getCounterString(
					batchCounterValue, includeZeroInBatchCounter));
		}
		if (generatedString.contains(ImprinterStringAutoSuggestions.PAGE_COUNTER.getValue())) {
			generatedString = generatedString.replaceAll(ImprinterStringAutoSuggestions.PAGE_COUNTER.getValue(), getCounterString(
					pageCounterValue, includeZeroInPageCounter));
		}
		}
		return generatedString;		
	}
	
	private String getMonth(Date date) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM");		
		return dateFormat.format(date);
	}

	private String getYear(Date date) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy");
		return dateFormat.format(date);
	}

	private String getDate(Date date) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd");
		return dateFormat.format(date);
	}

	/**
	 * The first half of the length, rounded down, is filled with zeros when requested and nines
	 * otherwise. The rest is always filled with nines. For length 5 with zeros, midLength is 2,
	 * giving "00999"; without zeros it gives "99999". A length of 0 or less gives "".
	 */
	private String getCounterString(Integer counterLength, boolean includeZeroInCounter) {
		StringBuilder counterString = new StringBuilder();
		int midLength = counterLength / 2;
		for (int i = 0; i < midLength; i++) {
			if (includeZeroInCounter) {
				counterString.append("0");
			} else {
				counterString.append("9");
			}
		}
		for (int i = midLength; i < counterLength; i++) {
			counterString.append("9");
		}
		return counterString.toString();
	}

	/**
	 * Looked up through the controller on every call rather than cached, so it follows whichever
	 * batch class is currently selected.
	 */
	public ImprinterProfileDTO getImprinterProfileDTO() {
		BatchClassDTO batchClassDTO = ((BatchClassManagementController) controller).getSelectedBatchClass();
		return batchClassDTO.getImprinterProfileDTO();
	}

	public void populateDTOValues() {
		view.populateDTOValues(getImprinterProfileDTO());
	}

}
