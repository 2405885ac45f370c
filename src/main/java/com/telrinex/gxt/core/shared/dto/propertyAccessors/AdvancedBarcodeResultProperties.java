/*
 * Exposes GXT value providers that read fields of a BarcodeResultDTO for display, with the
 * abstract accessors left for GXT's generated implementation and one hand-written provider that
 * combines the four corner coordinates into a single text value.
 */
package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.gxt.core.shared.dto.BarcodeResultDTO;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

/**
 * This represents property accessors for BarcodeResultDTO
 * 
 */
public interface AdvancedBarcodeResultProperties extends PropertyAccess<BarcodeResultDTO> {

	static public class CoOrdinatesProvider implements ValueProvider<BarcodeResultDTO, String> {

		/**
		 * Stateless, so a single shared instance serves every grid or column that needs it.
		 */
		public static final CoOrdinatesProvider INSTANCE = new CoOrdinatesProvider();

		@Override
		public String getValue(final BarcodeResultDTO barcodeResult) {
			// The DTO must not be null, because its getters are called directly.
			final double x0 = barcodeResult.getX0Cord();
			final double y0 = barcodeResult.getY0Cord();
			final double x1 = barcodeResult.getX1Cord();
			final double y1 = barcodeResult.getY1Cord();
			// Writes both points as "(x0,y0)(x1,y1)"; for example x0=1.0, y0=2.5, x1=10.0, y1=20.0
			// yields "(1.0,2.5)(10.0,20.0)".
			final StringBuilder builder = new StringBuilder().append("(").append(x0).append(",").append(y0).append(")(").append(x1)
					.append(",").append(y1).append(")");
			return builder.toString();
		}

		@Override
		public void setValue(final BarcodeResultDTO barcodeResult, final String value) {
		}

		@Override
		public String getPath() {
			return "cordinateValue";
		}
	}

	/**
	 * @return ModelKeyProvider<BarcodeResultDTO>
	 */
	ModelKeyProvider<BarcodeResultDTO> identifier();

	/**
	 * @return ValueProvider<BarcodeResultDTO,String>
	 */
	ValueProvider<BarcodeResultDTO, String> texts();

	/**
	 * @return ValueProvider<BarcodeResultDTO,String>
	 */
	ValueProvider<BarcodeResultDTO, String> barcodeType();

	/**
	 * @return ValueProvider<BarcodeResultDTO,String>
	 */
	ValueProvider<BarcodeResultDTO, String> engine();

	/**
	 * @return ValueProvider<BarcodeResultDTO, Float>
	 */
	ValueProvider<BarcodeResultDTO, Float> confidence();

	/**
	 * @return ValueProvider<BarcodeResultDTO,String>
	 */
	ValueProvider<BarcodeResultDTO, String> colorCode();

}
