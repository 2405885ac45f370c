/*
 * Describes one zone file by name, a global flag and a project base folder path. Two instances are
 * equal when name and folder both match, ignoring case and the flag.
 */
package com.telrinex.dcma.nuanceExtraction;

/**
 * This DTO class is a wrapper for the details of a tlz file like zonefile name and as global or local.
 */
public class NuanceTLZDetailDTO {

	private String zoneFileName;

	private boolean global;

	private String projectFileBaseFolderPath;

	public static boolean flag;

	public NuanceTLZDetailDTO() {

	}

	public NuanceTLZDetailDTO(final String zonefileName, final boolean global, final String projectFileBaseFolderPath) {
		zoneFileName = zonefileName;
		this.projectFileBaseFolderPath = projectFileBaseFolderPath;
		this.global = global;
	}

	public String getProjectFileBaseFolderPath() {
		return projectFileBaseFolderPath;
	}

	public void setProjectFileBaseFolderPath(String projectFileBaseFolderPath) {
		this.projectFileBaseFolderPath = projectFileBaseFolderPath;
	}

	public String getZoneFileName() {
		return zoneFileName;
	}

	public void setZoneFileName(String zoneFileName) {
		this.zoneFileName = zoneFileName;
	}

	public boolean isGlobal() {
		return global;
	}

	public void setGlobal(boolean global) {
		this.global = global;
	}

	@Override
	public int hashCode() {
		// Name length keeps hashing consistent with equals, since case-insensitive equal names
		// always have the same length. Throws NullPointerException when the name is null, as after
		// the no-arg constructor.
		return zoneFileName.length();
	}

	@Override
	public boolean equals(final Object obj) {
		boolean isEqual = false;
		if (obj instanceof NuanceTLZDetailDTO) {
			NuanceTLZDetailDTO other = (NuanceTLZDetailDTO) obj;
			// This object's name and path must be non-null; null values on the other side make
			// equalsIgnoreCase return false instead.
			isEqual = (zoneFileName.equalsIgnoreCase(other.getZoneFileName()) && projectFileBaseFolderPath.equalsIgnoreCase(other
					.getProjectFileBaseFolderPath()));
		}
		return isEqual;
	}

}
