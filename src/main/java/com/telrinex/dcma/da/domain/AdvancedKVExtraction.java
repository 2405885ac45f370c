package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * Domain object of the zones of an advanced key value extraction rule.
 */
@Entity
@Table(name = "advanced_kv_extraction")
public class AdvancedKVExtraction extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * The key and value corners are Integer, so a null column loads as null.
	 */
	@Column(name = "key_x0_coord")
	private Integer keyX0Coord;

	@Column(name = "key_y0_coord")
	private Integer keyY0Coord;

	@Column(name = "key_x1_coord")
	private Integer keyX1Coord;

	@Column(name = "key_y1_coord")
	private Integer keyY1Coord;

	@Column(name = "value_x0_coord")
	private Integer valueX0Coord;

	@Column(name = "value_y0_coord")
	private Integer valueY0Coord;

	@Column(name = "value_x1_coord")
	private Integer valueX1Coord;

	@Column(name = "value_y1_coord")
	private Integer valueY1Coord;

	/**
	 * The filter corners are primitive int: they always hold a value, 0 when never set, and a null
	 * in these columns cannot be loaded into them.
	 */
	@Column(name = "filter_x0_coord")
	private int filterX0Coord;

	@Column(name = "filter_y0_coord")
	private int filterY0Coord;

	@Column(name = "filter_x1_coord")
	private int filterX1Coord;

	@Column(name = "filter_y1_coord")
	private int filterY1Coord;

	@Column(name = "normalized")
	private boolean normalized;

	@Column(name = "selected_image_name")
	private String selectedImageName;

	@Column(name = "selected_image_display_name")
	private String selectedImageDisplayName;

	/**
	 * The detail's advancedKVExtraction field owns the link. A detail is written with its
	 * extraction only after setAdvancedKVExtraction is called. Details removed from this list are
	 * deleted.
	 */
	@OneToMany(mappedBy = "advancedKVExtraction", cascade = CascadeType.ALL, orphanRemoval = true)
	private List<AdvancedKVExtractionDetail> advancedKVExtractionDetail = new ArrayList<AdvancedKVExtractionDetail>();

	public Integer getKeyX0Coord() {
		return keyX0Coord;
	}

	public void setKeyX0Coord(final Integer keyX0Coord) {
		this.keyX0Coord = keyX0Coord;
	}

	public Integer getKeyY0Coord() {
		return keyY0Coord;
	}

	public void setKeyY0Coord(final Integer keyY0Coord) {
		this.keyY0Coord = keyY0Coord;
	}

	public Integer getKeyX1Coord() {
		return keyX1Coord;
	}

	public void setKeyX1Coord(final Integer keyX1Coord) {
		this.keyX1Coord = keyX1Coord;
	}

	public Integer getKeyY1Coord() {
		return keyY1Coord;
	}

	public void setKeyY1Coord(final Integer keyY1Coord) {
		this.keyY1Coord = keyY1Coord;
	}

	public Integer getValueX0Coord() {
		return valueX0Coord;
	}

	public void setValueX0Coord(final Integer valueX0Coord) {
		this.valueX0Coord = valueX0Coord;
	}

	public Integer getValueY0Coord() {
		return valueY0Coord;
	}

	public void setValueY0Coord(final Integer valueY0Coord) {
		this.valueY0Coord = valueY0Coord;
	}

	public Integer getValueX1Coord() {
		return valueX1Coord;
	}

	public void setValueX1Coord(final Integer valueX1Coord) {
		this.valueX1Coord = valueX1Coord;
	}

	public Integer getValueY1Coord() {
		return valueY1Coord;
	}

	public void setValueY1Coord(final Integer valueY1Coord) {
		this.valueY1Coord = valueY1Coord;
	}

	public int getFilterX0Coord() {
		return filterX0Coord;
	}

	public void setFilterX0Coord(final int filterX0Coord) {
		this.filterX0Coord = filterX0Coord;
	}

	public int getFilterY0Coord() {
		return filterY0Coord;
	}

	public void setFilterY0Coord(final int filterY0Coord) {
		this.filterY0Coord = filterY0Coord;
	}

	public int getFilterX1Coord() {
		return filterX1Coord;
	}

	public void setFilterX1Coord(final int filterX1Coord) {
		this.filterX1Coord = filterX1Coord;
	}

	public int getFilterY1Coord() {
		return filterY1Coord;
	}

	public void setFilterY1Coord(final int filterY1Coord) {
		this.filterY1Coord = filterY1Coord;
	}

	public boolean isNormalized() {
		return normalized;
	}

	public void setNormalized(final boolean normalized) {
		this.normalized = normalized;
	}

	public String getSelectedImageName() {
		return selectedImageName;
	}

	public void setSelectedImageName(final String selectedImageName) {
		this.selectedImageName = selectedImageName;
	}

	public String getSelectedImageDisplayName() {
		return selectedImageDisplayName;
	}

	public void setSelectedImageDisplayName(final String selectedImageDisplayName) {
		this.selectedImageDisplayName = selectedImageDisplayName;
	}

	public List<AdvancedKVExtractionDetail> getAdvancedKVExtractionDetail() {
		return advancedKVExtractionDetail;
	}

	/**
	 * With orphan removal, swapping the loaded list for a new collection makes Hibernate fail at
	 * flush. Change the contents of the list returned by the getter instead.
	 */
	public void setAdvancedKVExtractionDetail(final List<AdvancedKVExtractionDetail> advancedKVExtractionDetail) {
		this.advancedKVExtractionDetail = advancedKVExtractionDetail;
	}
}
