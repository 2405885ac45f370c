/*
 * Edits the imprinter profile of the selected batch class and builds a preview of the imprinter
 * string. bind loads the profile into the view, populateDTOValues writes the view back into that
 * same profile, and the view decides validity. The preview swaps date and counter tokens for
 * today's date and sample counter digits.
 */
package com.telrinex.gxt.admin.client.presenter.imprinter;

import com.telrinex.dcma.shared.enums.ImprinterStringAutoSuggestions;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.presenter.BatchClassInlinePresenter;
import com.telrinex.gxt.admin.client.view.imprinter.ImprinterProfileConfigurationView;
import com.telrinex.gxt.core.shared.dto.BatchClassDTO;
import com.telrinex.gxt.core.shared.dto.ImprinterProfileDTO;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.i18n.client.DefaultDateTimeFormatInfo;

import java.util.Date;

public class ImprinterProfileConfigurationPresenter extends BatchClassInlinePresenter<ImprinterProfileConfigurationView> {

	/**
	 * Shared by the three date formatters below, so year, month and day use the same default
	 * locale symbols.
	 */
	DefaultDateTimeFormatInfo dateFormatInfo = new DefaultDateTimeFormatInfo();

	public ImprinterProfileConfigurationPresenter(BatchClassManagementController controller, ImprinterProfileConfigurationView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
		ImprinterProfileDTO imprinterProfileDTO = getImprinterProfileDTO();
		view.initializeUIFields(imprinterProfileDTO);
	}

	@Override
	public void injectEvents(EventBus eventBus) {

	}

	public boolean isValid() {
		return view.isValid();
	}

	/**
	 * Null input gives an empty string; otherwise the trimmed text has each token that occurs
	 * replaced. One Date is taken up front so year, month and day come from the same moment.
	 * Example: counter length 4 with zero padding gives 0099 for the batch counter token.
	 */
	public String generateImpPreviewString(final String displayValue, final int batchCounterLength, final boolean zeroPadBatch,
			final int pageCounterLength, final boolean zeroPadPage) {
		String data = "";
		if (null != displayValue) {
			data = displayValue.trim();
			Date date = new Date();
			if (data.contains(ImprinterStringAutoSuggestions.YEAR.getValue())) {
				data = data.replaceAll(ImprinterStringAutoSuggestions.YEAR.getValue(), getYear(date));
			}
			if (data.contains(ImprinterStringAutoSuggestions.MONTH.getValue())) {
				data = data.replaceAll(ImprinterStringAutoSuggestions.MONTH.getValue(), getMonth(date));
			}
			if (data.contains(ImprinterStringAutoSuggestions.DATE.getValue())) {
				data = data.replaceAll(ImprinterStringAutoSuggestions.DATE.getValue(), getDate(date));
			}
			if (data.contains(ImprinterStringAutoSuggestions.BATCH_COUNTER.getValue())) {
				data = data.replaceAll(ImprinterStringAutoSuggestions.BATCH_COUNTER.getValue(), getCounterString(batchCounterLength,
						zeroPadBatch));
			}
			if (data.contains(ImprinterStringAutoSuggestions.PAGE_COUNTER.getValue())) {
				data = data
						.replaceAll(ImprinterStringAutoSuggestions.PAGE_COUNTER.getValue(), getCounterString(pageCounterLength,
								zeroPadPage));
			}
		}
		return data;
	}

	/**
	 * Read from the currently selected batch class on each call, so bind and populateDTOValues act
	 * on one profile only while the selection stays the same.
	 */
	public ImprinterProfileDTO getImprinterProfileDTO() {
		BatchClassDTO batchClassDTO = controller.getSelectedBatchClass();
		return batchClassDTO.getImprinterProfileDTO();
	}

	public void populateDTOValues() {
		ImprinterProfileDTO imprinterProfileDTO = getImprinterProfileDTO();
		view.populateDTOValues(imprinterProfileDTO);
	}

	/**
	 * Produces length sample digits, the first length/2 being '0' when padded and '9' otherwise.
	 * Example: length 5 gives limit 2, so 00999 padded or 99999 unpadded; a length of 0 or less
	 * gives an empty string.
	 */
	private String getCounterString(Integer length, boolean zeroPad) {
		StringBuilder builder = new StringBuilder();
		int limit = length / 2;
		// first half contains zeroes when zero padding is on, '9' otherwise
		for (int i = 0; i < limit; i++) {
			if (zeroPad) {
				builder.append("0");
			} else {
				builder.append("9");
			}
		}
		// second half contains '9'
		for (int i = limit; i < length; i++) {
			builder.append("9");
		}
		return builder.toString();
	}

	private String getMonth(Date date) {
		// The empty braces make an anonymous subclass, which reaches the protected DateTimeFormat
		// constructor; MM yields a two-digit month.
		DateTimeFormat monthFormatter = new DateTimeFormat("MM", dateFormatInfo) {
		};
		return monthFormatter.format(date);
	}

	private String getYear(Date date) {
		DateTimeFormat yearFormatter = new DateTimeFormat("yyyy", dateFormatInfo) {
		};
		return yearFormatter.format(date);
	}

	private String getDate(Date date) {
		DateTimeFormat dateFormatter = new DateTimeFormat("dd", dateFormatInfo) {
		};
		return dateFormatter.format(date);
	}
}
