package com.telrinex.dcma.da.domain;

import com.telrinex.dcma.core.model.common.AbstractChangeableEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Domain object of the license counters of the server, stored encrypted.
 */
@Entity
@Table(name = "server_license_details")
public class ServerLicenseDetails extends AbstractChangeableEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * All counters are text columns, so the database cannot compare or sum them; callers convert
	 * them and must handle values that do not parse.
	 */
	@Column(name = "image_count")
	private String imageCount;

	@Column(name = "ide_image_count")
	private String ideImageCount;

	@Column(name = "icr_plus_image_count")
	private String icrPlusImageCount;

	@Column(name = "hits_per_day")
	private String hitsPerDay;

	/**
	 * The date is text, so ordering by this column is textual and matches time order only if the
	 * stored format sorts that way.
	 */
	@Column(name = "last_accessed_date")
	private String lastAccessedDate;

	/**
	 * Held as text rather than a boolean; what its values mean is up to callers.
	 */
	@Column(name = "is_license_field")
	private String isLicenseField;

	public String getImageCount() {
		return imageCount;
	}

	public void setImageCount(final String imageCount) {
		this.imageCount = imageCount;
	}

	public String getIdeImageCount() {
		return ideImageCount;
	}

	public void setIdeImageCount(final String ideImageCount) {
		this.ideImageCount = ideImageCount;
	}

	public String getIcrPlusImageCount() {
		return icrPlusImageCount;
	}

	public void setIcrPlusImageCount(final String icrPlusImageCount) {
		this.icrPlusImageCount = icrPlusImageCount;
	}

	public String getHitsPerDay() {
		return hitsPerDay;
	}

	public void setHitsPerDay(final String hitsPerDay) {
		this.hitsPerDay = hitsPerDay;
	}

	public String getLastAccessedDate() {
		return lastAccessedDate;
	}

	public void setLastAccessedDate(final String lastAccessedDate) {
		this.lastAccessedDate = lastAccessedDate;
	}

	public String getIsLicenseField() {
		return isLicenseField;
	}

	public void setIsLicenseField(final String isLicenseField) {
		this.isLicenseField = isLicenseField;
	}
}
