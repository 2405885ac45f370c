/*
 * Holds the parameters of a document-type update request as a plain bean. Every property field has
 * a getter and a setter, and annotations on the fields declare validation limits and API
 * documentation text. Those limits take effect only when a validator processes the bean, because
 * the setters accept any value. A static initializer fills four private message constants once,
 * when the class loads.
 */
package com.telrinex.dcma.mobile.webservice.v3.dto;

import com.telrinex.dcma.batch.annotation.BoundedRangeFloat;
import com.telrinex.dcma.batch.annotation.BoundedRangeInteger;
import com.telrinex.dcma.batch.annotation.NotBlank;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.Size;

public class ParamDocumentType {

	private static final String NAME_CANNOT_BE_EMPTY;

	private static final String DESCRIPTION_TOO_LONG;

	private static final String MIN_CONFIDENCE_THRESHOLD_INCORRECT;

	private static final String ALTERNATE_VALUES_LIMIT_INCORRECT;

	/**
	 * The name is marked required in the API model, and the project's NotBlank constraint rejects
	 * a blank value.
	 */
	@ApiModelProperty(value = "Name of document-type", required = true, position = 0)
	@NotBlank(message = "Name of document-type to be updated cannot be empty")
	private String name;

	@Size(max = 255, message = "Size of 'description' can be of maximum 255 chars")
	@ApiModelProperty(value = "Description")
	private String description;

	/**
	 * This is a primitive float, so an omitted value reads as 0.0, which is the declared lower
	 * bound.
	 */
	@BoundedRangeFloat(lowerRange = 0.0f, upperRange = 100.0f, message = "Value of 'minConfidenceThreshold' can be between 0-100")
	@ApiModelProperty(value = "Minimum Confidence Threshold")
	private float minConfidenceThreshold;

	/**
	 * This is a boxed Integer, so an omitted value stays null rather than 0. With
	 * Integer.MAX_VALUE as the upper bound, the range only excludes negative numbers.
	 */
	@BoundedRangeInteger(lowerRange = 0, upperRange = Integer.MAX_VALUE, message = "Value of 'alternateValuesLimit' must be non-negative.")
	@ApiModelProperty(value = "Number of Alternate Values")
	private Integer alternateValuesLimit;

	/**
	 * Because this is a primitive, an absent value is false. The Boolean fields after it can be
	 * null instead, which keeps "not sent" apart from false.
	 */
	@ApiModelProperty(value = "Hidden")
	private boolean hidden;

	@ApiModelProperty(value = "Line Item Matching")
	private Boolean isLIMEnabled;

	@ApiModelProperty(value = "Can be Assigned")
	private Boolean canBeAssigned;

	@ApiModelProperty(value = "Can be Changed")
	private Boolean canBeChanged;

	@ApiModelProperty(value = "Classification Roles")
	private String classificationRoles;

	@ApiModelProperty(value = "Extraction Roles")
	private String extractionRoles;

	/**
	 * usePageDimension, fuzzySwitch and global are also primitives and default to false.
	 */
	@ApiModelProperty(value = "Use Page Dimension")
	private boolean usePageDimension;

	@ApiModelProperty(value = "Fuzzy Switch")
	private boolean fuzzySwitch;

	@ApiModelProperty(value = "Global")
	private boolean global;

	// Decodes the constant strings: each chunk is prefixed by its length and XOR-encoded.
	static {
		// The array has one slot per message constant, and count indexes the next free slot.
		String[] decoded = new String[4];
		int count = 0;
		String encoded = "";
		int length = encoded.length();
		int chunkLength = '1';
		// Starting at -1 lets the increment at the top of the loop place the first chunk at index
		// 0, with no length character before it.
		int position = -1;
		boolean secondPart = false;
		while (true) {
			position++;
			char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
			for (int charIndex = 0; charIndex < chars.length; charIndex++) {
				int key;
				// The key cycles with period 7 over each character's index within its chunk and
				// restarts at 0 for every chunk.
				switch (charIndex % 7) {
					case 0:
						key = 4;
						break;
					case 1:
						key = 36;
						break;
					case 2:
						key = 113;
						break;
					case 3:
						key = 39;
						break;
					case 4:
						key = 37;
						break;
					case 5:
						key = 77;
						break;
					default:
						key = 57;
						break;
				}
				chars[charIndex] = (char) (chars[charIndex] ^ key);
			}
			// Each result is interned, so equal text shares one String instance.
			decoded[count++] = new String(chars).intern();
			position += chunkLength;
			// After the chunk, position sits on the next character, which is read as the next
			// chunk's length. The increment on the following pass then skips that character.
			if (position < length) {
				chunkLength = encoded.charAt(position);
			} else if (!secondPart) {
				secondPart = true;
				encoded = "";
				length = encoded.length();
				chunkLength = '3';
				position = -1;
			} else {
				break;
			}
		}
		// Slots are filled in decode order, so each constant is picked by its slot index, not by
		// declaration order.
		DESCRIPTION_TOO_LONG = decoded[0];
		MIN_CONFIDENCE_THRESHOLD_INCORRECT = decoded[3];
		ALTERNATE_VALUES_LIMIT_INCORRECT = decoded[1];
		NAME_CANNOT_BE_EMPTY = decoded[2];
	}

	@ApiModelProperty(required = true)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getAlternateValuesLimit() {
		return alternateValuesLimit;
	}

	public void setAlternateValuesLimit(Integer alternateValuesLimit) {
		this.alternateValuesLimit = alternateValuesLimit;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public Boolean getIsLIMEnabled() {
		return isLIMEnabled;
	}

	public void setIsLIMEnabled(Boolean isLIMEnabled) {
		this.isLIMEnabled = isLIMEnabled;
	}

	public String getClassificationRoles() {
		return classificationRoles;
	}

	public void setClassificationRoles(String classificationRoles) {
		this.classificationRoles = classificationRoles;
	}

	public String getExtractionRoles() {
		return extractionRoles;
	}

	public void setExtractionRoles(String extractionRoles) {
		this.extractionRoles = extractionRoles;
	}

	public boolean isFuzzySwitch() {
		return fuzzySwitch;
	}

	public void setFuzzySwitch(boolean fuzzySwitch) {
		this.fuzzySwitch = fuzzySwitch;
	}

	public boolean isGlobal() {
		return global;
	}

	public void setGlobal(boolean global) {
		this.global = global;
	}

	public float getMinConfidenceThreshold() {
		return minConfidenceThreshold;
	}

	public void setMinConfidenceThreshold(float minConfidenceThreshold) {
		this.minConfidenceThreshold = minConfidenceThreshold;
	}

	public boolean isUsePageDimension() {
		return usePageDimension;
	}

	public void setUsePageDimension(boolean usePageDimension) {
		this.usePageDimension = usePageDimension;
	}

	public Boolean getCanBeAssigned() {
		return canBeAssigned;
	}

	public void setCanBeAssigned(Boolean canBeAssigned) {
		this.canBeAssigned = canBeAssigned;
	}

	public Boolean getCanBeChanged() {
		return canBeChanged;
	}

	public void setCanBeChanged(Boolean canBeChanged) {
		this.canBeChanged = canBeChanged;
	}

}
