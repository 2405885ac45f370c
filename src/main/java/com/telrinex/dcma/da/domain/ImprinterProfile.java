package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Domain object of the imprinter settings of a batch class.
 */
@Entity
@Table(name = "imprinter_profile")
public class ImprinterProfile extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Many profiles can belong to one batch class through batch_class_id.
	 */
	@ManyToOne
	@JoinColumn(name = "batch_class_id")
	private BatchClass batchClass;

	@Column(name = "imprinter_string")
	private String imprinterString;

	@Column(name = "print_direction")
	private String printDirection;

	/**
	 * The offsets are primitive floats, so an unset offset reads 0, not null.
	 */
	@Column(name = "x_offset")
	private float xOffset;

	@Column(name = "y_offset")
	private float yOffset;

	@Column(name = "activate_digital_endorser")
	private boolean activateDigitalEndorser;

	/**
	 * Primitive flags that start false until set.
	 */
	@Column(name = "batch_counter_fill_leading_zeros")
	private boolean batchCounterFillLeadingZeros;

	@Column(name = "page_counter_fill_leading_zeros")
	private boolean pageCounterFillLeadingZeros;

	/**
	 * The counter lengths and the page counter reset are references to ClusterProperty rows, not
	 * stored values. There is no cascade, so those rows are shared and survive the profile.
	 */
	@ManyToOne
	@JoinColumn(name = "batch_counter_length_id")
	private ClusterProperty batchCounterLength;

	@ManyToOne
	@JoinColumn(name = "page_counter_length_id")
	private ClusterProperty pageCounterLength;

	@ManyToOne
	@JoinColumn(name = "reset_page_counter_id")
	private ClusterProperty resetPageCounter;

	public BatchClass getBatchClass() {
		return batchClass;
	}

	public void setBatchClass(final BatchClass batchClass) {
		this.batchClass = batchClass;
	}

	public String getImprinterString() {
		return imprinterString;
	}

	public void setImprinterString(final String imprinterString) {
		this.imprinterString = imprinterString;
	}

	public String getPrintDirection() {
		return printDirection;
	}

	public void setPrintDirection(final String printDirection) {
		this.printDirection = printDirection;
	}

	/**
	 * The lowercase x after "get" keeps the JavaBeans property name as "xOffset". With getXOffset
	 * it would be "XOffset", because two leading capitals are not decapitalized.
	 */
	public float getxOffset() {
		return xOffset;
	}

	public void setxOffset(final float xOffset) {
		this.xOffset = xOffset;
	}

	/**
	 * Same naming rule as getxOffset: the property is "yOffset".
	 */
	public float getyOffset() {
		return yOffset;
	}

	public void setyOffset(final float yOffset) {
		this.yOffset = yOffset;
	}

	public boolean isActivateDigitalEndorser() {
		return activateDigitalEndorser;
	}

	public void setActivateDigitalEndorser(final boolean activateDigitalEndorser) {
		this.activateDigitalEndorser = activateDigitalEndorser;
	}

	public boolean isBatchCounterFillLeadingZeros() {
		return batchCounterFillLeadingZeros;
	}

	public void setBatchCounterFillLeadingZeros(final boolean batchCounterFillLeadingZeros) {
		this.batchCounterFillLeadingZeros = batchCounterFillLeadingZeros;
	}

	public boolean isPageCounterFillLeadingZeros() {
		return pageCounterFillLeadingZeros;
	}

	public void setPageCounterFillLeadingZeros(final boolean pageCounterFillLeadingZeros) {
		this.pageCounterFillLeadingZeros = pageCounterFillLeadingZeros;
	}

	public ClusterProperty getBatchCounterLength() {
		return batchCounterLength;
	}

	public void setBatchCounterLength(final ClusterProperty batchCounterLength) {
		this.batchCounterLength = batchCounterLength;
	}

	public ClusterProperty getPageCounterLength() {
		return pageCounterLength;
	}

	public void setPageCounterLength(final ClusterProperty pageCounterLength) {
		this.pageCounterLength = pageCounterLength;
	}

	public ClusterProperty getResetPageCounter() {
		return resetPageCounter;
	}

	public void setResetPageCounter(final ClusterProperty resetPageCounter) {
		this.resetPageCounter = resetPageCounter;
	}
}
