package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Domain object of the zone of a table column on the page.
 */
@Entity
@Table(name = "coordinates")
public class Coordinates extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Integer rather than int, so an unset bound reads as null instead of 0.
	 */
	@Column(name = "column_start_coordinate")
	private Integer columnStartCoordinate;

	@Column(name = "column_end_coordinate")
	private Integer columnEndCoordinate;

	/**
	 * Start and end pair with y0 and y1 to bound the zone. Nothing here checks that start precedes
	 * end or y0 precedes y1.
	 */
	@Column(name = "column_coordinate_y0")
	private Integer columnCoordinateY0;

	@Column(name = "column_coordinate_y1")
	private Integer columnCoordinateY1;

	public Integer getColumnStartCoordinate() {
		return columnStartCoordinate;
	}

	public void setColumnStartCoordinate(final Integer columnStartCoordinate) {
		this.columnStartCoordinate = columnStartCoordinate;
	}

	public Integer getColumnEndCoordinate() {
		return columnEndCoordinate;
	}

	public void setColumnEndCoordinate(final Integer columnEndCoordinate) {
		this.columnEndCoordinate = columnEndCoordinate;
	}

	public Integer getColumnCoordinateY0() {
		return columnCoordinateY0;
	}

	public void setColumnCoordinateY0(final Integer columnCoordinateY0) {
		this.columnCoordinateY0 = columnCoordinateY0;
	}

	public Integer getColumnCoordinateY1() {
		return columnCoordinateY1;
	}

	public void setColumnCoordinateY1(final Integer columnCoordinateY1) {
		this.columnCoordinateY1 = columnCoordinateY1;
	}
}
