package com.telrinex.dcma.shared.enums;

import java.util.ArrayList;
import java.util.List;

/**
 * Enum for the placeholders string.
 * <ul>
 * <li>{@link #SHARED_FOLDER}("SYS:SharedFolderLocation")</li>
 * <li>{@link #SERVER_NAME}("SYS:ServerName")</li>
 * <li>{@link #BC_IDENTIFIER}("BC:Identifier")</li>
 * <li>{@link #BC_NAME}("BC:Name")</li>
 * <li>{@link #BC_DESCRIPTION}("BC:Description")</li>
 * <li>{@link #BI_CREATION_DATE}("BI:CreationDate")</li>
 * <li>{@link #BI_UNC_FOLDER_PATH}("BI:UNCFolderPath")</li>
 * <li>{@link #BI_IDENTIFIER}("BI:Identifier")</li>
 * <li>{@link #BI_NAME}("BI:Name")</li>
 * <li>{@link #BI_UUID}("BI:UUID")</li>
 * <li>{@link #BI_DESCRIPTION}("BI:Description")</li>
 * <li>{@link #BI_REVIEWED_BY}("BI:ReviewedBy")</li>
 * <li>{@link #BI_VALIDATED_BY}("BI:ValidatedBy")</li>
 * <li>{@link #DOC_UUID}("DOC:UUID")</li>
 * <li>{@link #DOC_IDENTIFIER}("DOC:Identifier")</li>
 * <li>{@link #DOC_DOCTYPE}("DOC:Type")</li>
 * <li>{@link #DOC_DESCRIPTION}("DOC:Description")</li>
 * <li>{@link #DOC_PAGE_COUNT}("DOC:PageCount")</li>
 * </ul>
 * 
 *
 */
public enum PlaceholderEnum {

	/**
	 * For the shared folder location.
	 */
	SHARED_FOLDER("SYS:SharedFolderLocation"),

	/**
	 * For the server name.
	 */
	SERVER_NAME("SYS:ServerName"),

	/**
	 * For the batch class identifier.
	 */
	BC_IDENTIFIER("BC:Identifier"),

	/**
	 * For the batch class name.
	 */
	BC_NAME("BC:Name"),

	/**
	 * For the batch class description.
	 */
	BC_DESCRIPTION("BC:Description"),

	/**
	 * For the batch instance creation date.
	 */
	BI_CREATION_DATE("BI:CreationDate"),

	/**
	 * For the UNC folder path.
	 */
	BI_UNC_FOLDER_PATH("BI:UNCFolderPath"),

	/**
	 * For the batch instance identifier.
	 */
	BI_IDENTIFIER("BI:Identifier"),

	/**
	 * For the batch name.
	 */
	BI_NAME("BI:Name"),

	/**
	 * For the batch unique identifier.
	 */
	BI_UUID("BI:UUID"),

	/**
	 * For the batch description.
	 */
	BI_DESCRIPTION("BI:Description"),

	/**
	 * For the batch which is reviewed by.
	 */
	BI_REVIEWED_BY("BI:ReviewedBy"),

	/**
	 * For the batch which is validated by.
	 */
	BI_VALIDATED_BY("BI:ValidatedBy"),

	/**
	 * For the document unique identifier.
	 */
	DOC_UUID("DOC:UUID"),

	/**
	 * For the document type.
	 */
	DOC_DOCTYPE("DOC:Type"),

	/**
	 * For the document identifier.
	 */
	DOC_IDENTIFIER("DOC:Identifier"),

	/**
	 * For the document description.
	 */
	DOC_DESCRIPTION("DOC:Description"),

	/**
	 * For the document page count.
	 */
	DOC_PAGE_COUNT("DOC:PageCount");

	/**
	 * To set the section:field value.
	 * 
	 * @type String
	 */
	String placeholderString;

	/**
	 * To create and initialize the instance of {@link PlaceholderEnum} with the given section:field.
	 * 
	 * @param text {@link String}
	 */
	PlaceholderEnum(final String text) {
		// Constants are shared singletons, so this field is one value per constant for the whole
		// JVM.
		this.placeholderString = text;
	}

	/**
	 * To validate the string for the placeholder values.
	 * 
	 * @param text {@link String}
	 * @return boolean, true if the text matches the placeholder string, else false.
	 */
	public static boolean validatePlaceholder(final String text) {
		boolean isValid = false;
		for (PlaceholderEnum placeholderEnum : PlaceholderEnum.values()) {
			// Exact, case-sensitive match on the current placeholder string; null gives false.
			if (placeholderEnum.getPlaceholderString().equals(text)) {
				isValid = true;
				break;
			}
		}
		return isValid;
	}

	/**
	 * To return the {@link PlaceholderEnum} for the given placeholder string.
	 * 
	 * @param text {@link String}
	 * @return {@link PlaceholderEnum}
	 */
	public static PlaceholderEnum findPlaceholderEnumByStringValue(final String text) {
		// Returns null when no placeholder string matches.
		PlaceholderEnum placeholderEnum = null;
		for (PlaceholderEnum placeholderEnumTemp : PlaceholderEnum.values()) {
			if (placeholderEnumTemp.getPlaceholderString().equals(text)) {
				placeholderEnum = placeholderEnumTemp;
				break;
			}
		}
		return placeholderEnum;
	}

	/**
	 * To return the string value corresponding to this enum.
	 * 
	 * @return {@link String}
	 */
	public String getPlaceholderString() {
		return placeholderString;
	}

	/**
	 * To set the value for the placeholder string for the related enum.
	 * 
	 * @param placeholderString {@link String}
	 */
	public void setPlaceholderString(final String placeholderString) {
		// Changing this changes the constant for every caller. It also changes what
		// validatePlaceholder, findPlaceholderEnumByStringValue and getPlaceHoldersList see.
		this.placeholderString = placeholderString;
	}

	/**
	 * To return the list of the placeholder string corresponding to all the enum, preceded by the system date placeholder.
	 * 
	 * @return {@link List} of {@link String}
	 */
	public static List<String> getPlaceHoldersList() {
		// Capacity 19 is the 18 constants plus the date entry added below.
		List<String> placeHolderValuesList = new ArrayList<String>(19);
		PlaceholderEnum[] placeHolderValues = PlaceholderEnum.values();
		// The date entry comes first and belongs to no constant, so validatePlaceholder returns
		// false for it and findPlaceholderEnumByStringValue returns null.
		placeHolderValuesList.add("SYS:Date(MM-dd-yyyy)");
		for (PlaceholderEnum value : placeHolderValues) {
			placeHolderValuesList.add(value.getPlaceholderString());
		}
		return placeHolderValuesList;
	}
}
