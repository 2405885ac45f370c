package com.telrinex.gxt.admin.client.presenter.kvextraction.AdvancedKVExtraction;

import com.telrinex.dcma.batch.schema.Coordinates;
import com.telrinex.gxt.admin.client.controller.BatchClassManagementController;
import com.telrinex.gxt.admin.client.view.kvextraction.AdvancedKVExtraction.AdvancedKVExtractionImageView;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.window.DialogIcon;
import com.telrinex.gxt.core.client.util.DialogUtil;
import com.telrinex.gxt.core.shared.dto.CoordinatesDTO;
import com.telrinex.gxt.core.shared.dto.KVExtractionDTO;
import com.google.gwt.event.shared.EventBus;

import java.math.BigInteger;

/**
 * Presenter of the image panel of the advanced KV extraction screen: scrolls the page image to the key or value selected in
 * the result grids.
 */
public class AdvancedKVExtractionImagePresenter extends AdvancedKVExtractionInlinePresenter<AdvancedKVExtractionImageView> {

	public AdvancedKVExtractionImagePresenter(final BatchClassManagementController controller, final AdvancedKVExtractionImageView view) {
		super(controller, view);
	}

	@Override
	public void bind() {
		// the image is set when a test image is selected.
	}

	@Override
	public void injectEvents(final EventBus eventBus) {
		// no events of its own.
	}

	/**
	 * Scrolls the image to the coordinates.
	 * 
	 * @param coordinates {@link CoordinatesDTO} in pixels of the image file
	 */
	public void scrollImageToSelectedKey(final CoordinatesDTO coordinates) {
		if (null != coordinates) {
			// The view scrolls to the schema Coordinates type, so the DTO's four values are copied
			// across.
			final Coordinates coordinate = new Coordinates();
			coordinate.setX0(coordinates.getX0());
			coordinate.setY0(coordinates.getY0());
			coordinate.setX1(coordinates.getX1());
			coordinate.setY1(coordinates.getY1());
			view.scrollImageTo(coordinate);
		}
	}

	/**
	 * Scrolls the image to the coordinates given as text: the first four numbers of the text are x0, y0, x1 and y1 (as in
	 * "x0,y0,x1,y1" or an hOCR "bbox x0 y0 x1 y1").
	 * 
	 * @param coordinates the coordinates as text
	 */
	public void scrollImageToSelectedKey(final String coordinates) {
		// A null text, or one with fewer than four numbers, gives null, and the image does not
		// scroll.
		scrollImageToSelectedKey(toCoordinatesDTO(coordinates));
	}

	/**
	 * @param text coordinates as text
	 * @return the first four numbers of the text as x0, y0, x1, y1; null when the text holds fewer
	 */
	private CoordinatesDTO toCoordinatesDTO(final String text) {
		CoordinatesDTO coordinates = null;
		if (null != text) {
			// Splits on runs of non-digits. "10,20,110,40" gives four numbers. "bbox 10 20 110 40"
			// gives a leading empty part, which is skipped. Signs and decimal points act as
			// separators.
			final String[] parts = text.trim().split("[^0-9]+");
			final BigInteger[] values = new BigInteger[4];
			int count = 0;
			for (int index = 0; index < parts.length && count < values.length; index++) {
				if (!parts[index].isEmpty()) {
					// BigInteger takes digit runs of any length without overflow.
					values[count++] = new BigInteger(parts[index]);
				}
			}
			if (count == values.length) {
				coordinates = new CoordinatesDTO();
				coordinates.setX0(values[0]);
				coordinates.setY0(values[1]);
				coordinates.setX1(values[2]);
				coordinates.setY1(values[3]);
			}
		}
		return coordinates;
	}

	/**
	 * Checks that the value zone of the rule has a length and a width; shows an error otherwise.
	 * 
	 * @return true when both are numbers other than 0
	 */
	public boolean validateLengthWidth() {
		final KVExtractionDTO kvExtractionDTO = controller.getAdvKvExtractionPresenter().getKVExtractionDTO();
		// A null rule, or a length or width that is missing, blank, non-numeric or 0, makes the
		// zone invalid.
		final boolean valid = null != kvExtractionDTO && toInt(kvExtractionDTO.getLength()) != 0
				&& toInt(kvExtractionDTO.getWidth()) != 0;
		if (!valid) {
			// The error is shown here, so a caller only has to act on the returned flag.
			DialogUtil.showMessageDialog(LocaleDictionary.getConstantValue("error_title"),
					LocaleDictionary.getMessageValue("advanced_kv_failure"), DialogIcon.ERROR);
		}
		return valid;
	}

	/**
	 * @param text a number as text
	 * @return the number, 0 for an empty or non-numeric text
	 */
	private static int toInt(final String text) {
		int value = 0;
		if (null != text && !text.trim().isEmpty()) {
			try {
				// Surrounding spaces are allowed: " 12 " gives 12. "12.5", and numbers beyond the
				// int range, throw and become 0.
				value = Integer.parseInt(text.trim());
			} catch (final NumberFormatException e) {
				value = 0;
			}
		}
		return value;
	}
}
