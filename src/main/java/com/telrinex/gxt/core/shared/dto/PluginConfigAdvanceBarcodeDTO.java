package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.telrinex.dcma.core.common.BarcodeReaderType;

/**
 * DTO of PluginConfigAdvanceBarcode transferred between the screens and the server.
 */
public class PluginConfigAdvanceBarcodeDTO implements IsSerializable, Selectable {

	/**
	 * identifier.
	 */
	private long identifier;

	/**
	 * deleted.
	 */
	private boolean isDeleted;

	/**
	 * barcodeReaderRegion.
	 */
	private String barcodeReaderRegion;

	/**
	 * barcodeReaderType.
	 */
	private BarcodeReaderType barcodeReaderType;

	/**
	 * import.
	 */
	private boolean importValue;

	/**
	 * buttonVal.
	 */
	private String buttonVal;

	/**
	 * new.
	 */
	private boolean isNew;

	/**
	 * wholePage.
	 */
	private boolean wholePage;

	/**
	 * topLeft.
	 */
	private boolean topLeft;

	/**
	 * topRight.
	 */
	private boolean topRight;

	/**
	 * bottomLeft.
	 */
	private boolean bottomLeft;

	/**
	 * bottomRight.
	 */
	private boolean bottomRight;

	/**
	 * selected.
	 */
	private boolean isSelected;

	/**
	 * @return the identifier.
	 */
	public long getIdentifier() {
		return identifier;
	}

	/**
	 * @param identifier the identifier to set.
	 */
	public void setIdentifier(final long value) {
		// As a primitive long, the identifier reads 0 until this is called, never null.
		this.identifier = value;
	}

	/**
	 * @return the deleted.
	 */
	public boolean isDeleted() {
		return isDeleted;
	}

	/**
	 * @return the deleted flag (bean name isDeleted).
	 */
	public Boolean getIsDeleted() {
		return isDeleted;
	}

	/**
	 * @param value the deleted flag (bean name isDeleted).
	 */
	public void setIsDeleted(final Boolean value) {
		// A null argument is stored as false, so the primitive field never needs a third state and
		// both deleted getters always agree.
		this.isDeleted = null != value && value;
	}

	/**
	 * @param deleted the deleted to set.
	 */
	public void setDeleted(final boolean value) {
		this.isDeleted = value;
	}

	/**
	 * @return the barcodeReaderRegion.
	 */
	public String getBarcodeReaderRegion() {
		return barcodeReaderRegion;
	}

	/**
	 * @param barcodeReaderRegion the barcodeReaderRegion to set.
	 */
	public void setBarcodeReaderRegion(final String value) {
		this.barcodeReaderRegion = value;
	}

	/**
	 * @return the barcodeReaderType.
	 */
	public BarcodeReaderType getBarcodeReaderType() {
		return barcodeReaderType;
	}

	/**
	 * @param barcodeReaderType the barcodeReaderType to set.
	 */
	public void setBarcodeReaderType(final BarcodeReaderType value) {
		this.barcodeReaderType = value;
	}

	/**
	 * @return the import.
	 */
	public Boolean isImport() {
		// Declared Boolean but boxes a primitive field, so the result is never null and callers
		// may unbox it directly.
		return importValue;
	}

	/**
	 * @return the import flag (bean name isImport).
	 */
	public Boolean getIsImport() {
		return importValue;
	}

	/**
	 * @param value the import flag (bean name isImport).
	 */
	public void setIsImport(final Boolean value) {
		// A null argument is stored as false, so isImport and getIsImport always return TRUE or
		// FALSE.
		this.importValue = null != value && value;
	}

	/**
	 * @param import the import to set.
	 */
	public void setImport(final boolean value) {
		this.importValue = value;
	}

	/**
	 * @return the buttonVal.
	 */
	public String getButtonVal() {
		return buttonVal;
	}

	/**
	 * @param buttonVal the buttonVal to set.
	 */
	public void setButtonVal(final String value) {
		this.buttonVal = value;
	}

	/**
	 * @return the new.
	 */
	@Override
	public boolean isNew() {
		return isNew;
	}

	/**
	 * @return the new flag (bean name isNew).
	 */
	public Boolean getIsNew() {
		return isNew;
	}

	/**
	 * @param value the new flag (bean name isNew).
	 */
	public void setIsNew(final Boolean value) {
		// A null argument is stored as false; isNew and getIsNew both read this one field.
		this.isNew = null != value && value;
	}

	/**
	 * @param new the new to set.
	 */
	public void setNew(final boolean value) {
		this.isNew = value;
	}

	/**
	 * @return the wholePage.
	 */
	public boolean isWholePage() {
		// wholePage and the four corner flags are independent booleans. Nothing here keeps them
		// exclusive, so any mix can be set at once.
		return wholePage;
	}

	/**
	 * @param wholePage the wholePage to set.
	 */
	public void setWholePage(final boolean value) {
		this.wholePage = value;
	}

	/**
	 * @return the topLeft.
	 */
	public boolean isTopLeft() {
		return topLeft;
	}

	/**
	 * @param topLeft the topLeft to set.
	 */
	public void setTopLeft(final boolean value) {
		this.topLeft = value;
	}

	/**
	 * @return the topRight.
	 */
	public boolean isTopRight() {
		return topRight;
	}

	/**
	 * @param topRight the topRight to set.
	 */
	public void setTopRight(final boolean value) {
		this.topRight = value;
	}

	/**
	 * @return the bottomLeft.
	 */
	public boolean isBottomLeft() {
		return bottomLeft;
	}

	/**
	 * @param bottomLeft the bottomLeft to set.
	 */
	public void setBottomLeft(final boolean value) {
		this.bottomLeft = value;
	}

	/**
	 * @return the bottomRight.
	 */
	public boolean isBottomRight() {
		return bottomRight;
	}

	/**
	 * @param bottomRight the bottomRight to set.
	 */
	public void setBottomRight(final boolean value) {
		this.bottomRight = value;
	}

	/**
	 * @return the selected.
	 */
	@Override
	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * @param selected the selected to set.
	 */
	@Override
	public void setSelected(final boolean value) {
		this.isSelected = value;
	}
}
