/*
 * Carries the input for copying an index field rule from a source batch class and document type
 * into a target batch class. Each field carries bean validation constraints and Swagger visibility
 * settings. When the class loads, a static initializer fills five message constants by running two
 * packed strings through an XOR routine, before any instance exists. The getters and setters only
 * read and write the private fields. Identifiers and source names are hidden from the API model,
 * while updateType and batchClassToUpdate are shown as required.
 */
package com.telrinex.dcma.mobile.webservice.v3.dto.indexFieldRule;

import com.telrinex.dcma.batch.annotation.BatchClassID;
import com.telrinex.dcma.batch.annotation.NotBlank;
import com.telrinex.dcma.batch.v3.RequestBodyV3;
import com.telrinex.dcma.mobile.webservice.v3.dto.TypeOfUpdate;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.NotNull;

/**
 * Abstract, so only subclasses are instantiated, and each inherits every field and constraint
 * below.
 */
public abstract class IFRRequestBody implements RequestBodyV3 {

	/**
	 * Final, but assigned only in the static initializer below from one slot of the decoded array;
	 * the same holds for the four constants that follow.
	 */
	public static final String UPDATE_TYPE_MISSING;

	public static final String SOURCE_BATCH_CLASS_IDENTIFIER_INCORRECT;

    public static final String TARGET_BATCH_CLASS_IDENTIFIER_INCORRECT;

    public static final String SOURCE_DOCUMENT_TYPE_NAME_INCORRECT;

    public static final String SOURCE_INDEX_FIELD_ID_INCORRECT;

	/**
	 * Flag shared by the mobile response elements.
	 */
	public static boolean toggleFlag;

    /**
     * The identifier of the source batch class.
     */
    @ApiModelProperty(hidden = true)
    @NotBlank(message = "Please provide a valid value for source batch class identifier.")
    @BatchClassID(message = "Please provide a valid value for source batch class identifier.")
    private String sourceBatchClassIdentifier;

    /**
     * The name of the source document type.
     */
    @ApiModelProperty(hidden = true)
    @NotBlank(message = "Please provide a valid value for source document type name.")
	private String sourceDocumentType;

	/**
	 * The typeOfUpdate enum value.
	 */
	@ApiModelProperty(value = "Type of Update - SELECTIVE or ALL", required = true)
	@NotNull(message = "Please provide valid value for updateType. (SELECTIVE/ALL).")
	private TypeOfUpdate updateType;

	/**
	 * The batch class name to update the IFR.
	 */
	@ApiModelProperty(value = "The batch class name to update", required = true)
	@NotBlank(message = "Please provide a valid value for batchClassToUpdate.")
	private String batchClassToUpdate;

	/**
	 * The list of document types to update the IFR.
	 */
	@ApiModelProperty("List of document types to update")
	private List<String> documentTypesToUpdate;

	/**
	 * The source index field name.
	 */
	@ApiModelProperty(hidden = true)
	@NotBlank(message = "Please provide a valid value for the name of the index field to be copied.")
	private String sourceIndexFieldName;
	
    /**
     * The batch class identifier of the batch class to be updated.
     * 
     */
    @ApiModelProperty(hidden = true)
    @NotBlank(message = "Please provide a valid value for batchClassToUpdate.")
    @BatchClassID(message = "Please provide a valid value for batchClassToUpdate.")
    private String batchClassIdentifierToUpdate;

    /**
     * Public, static and mutable, so one value is shared by every instance and any class can
     * change it.
     */
    public static int state;

    // Decodes the message constants from the packed strings.
    static {
        // Five slots, one per message constant. Count advances once per decoded part, so the two
        // packed strings together must yield exactly five parts for every slot read below to be
        // filled.
        final String[] decoded = new String[5];
        int count = 0;
        String encoded = "";
        int encodedLength = encoded.length();
        // A char holds the part length through its numeric value, so '4' means 52 characters.
        // Later lengths are read from the character just before each part.
        char partLength = '4';
        // Starts at -1 so the increment just below lands on index 0, the same step that later
        // skips past each length character.
        int position = -1;
        boolean secondPart = false;
        position++;
        String part = encoded.substring(position, position + partLength);
        while (true) {
            final char[] chars = part.toCharArray();
            int index = 0;
            do {
                int key;
                // The key cycles through seven fixed values by position within the part; for
                // example index 9 gives 9 % 7 = 2 and key 124, and index 14 restarts the cycle
                // with 117.
                switch (index % 7) {
                    case 0:
                        key = 117;
                        break;
                    case 1:
                        key = 24;
                        break;
                    case 2:
                        key = 124;
                        break;
                    case 3:
                        key = 57;
                        break;
                    case 4:
                        key = 50;
                        break;
                    case 5:
                        key = 89;
                        break;
                    default:
                        key = 119;
                        break;
                }
                // XOR with the same key reverses itself, so each character is restored in place
                // from its packed form.
                chars[index] = (char) (chars[index] ^ key);
                index++;
            } while (index < chars.length);
            // Interning makes each constant share the pooled String instance for equal text.
            decoded[count++] = new String(chars).intern();
            // After a part, position lands on the next length character. If that is still inside
            // the string, its value becomes the next part length; otherwise the routine switches
            // once to the second packed string and stops after exhausting it.
            if ((position += partLength) < encodedLength) {
                partLength = encoded.charAt(position);
            } else if (secondPart) {
                break;
            } else {
                encoded = "";
                encodedLength = encoded.length();
                // ';' gives 59 as the first part length in the second string, and secondPart
                // ensures the switch happens only once.
                partLength = ';';
                position = -1;
                secondPart = true;
            }
            position++;
            part = encoded.substring(position, position + partLength);
        }
        // Decoded order differs from declaration order, so each constant takes a fixed slot;
        // changing the packed data means keeping this mapping in step.
        SOURCE_DOCUMENT_TYPE_NAME_INCORRECT = decoded[3];
        TARGET_BATCH_CLASS_IDENTIFIER_INCORRECT = decoded[0];
        SOURCE_INDEX_FIELD_ID_INCORRECT = decoded[4];
        UPDATE_TYPE_MISSING = decoded[2];
        SOURCE_BATCH_CLASS_IDENTIFIER_INCORRECT = decoded[1];
    }

	@ApiModelProperty(hidden = true)
    public String getSourceBatchClassIdentifier() {
		return sourceBatchClassIdentifier;
	}

    public void setSourceBatchClassIdentifier(final String sourceBatchClassIdentifier) {
		this.sourceBatchClassIdentifier = sourceBatchClassIdentifier;
	}

    @ApiModelProperty(hidden = true)
    public String getSourceDocumentType() {
        return sourceDocumentType;
    }

    public void setSourceDocumentType(final String sourceDocumentType) {
        this.sourceDocumentType = sourceDocumentType;
    }

    @ApiModelProperty(required = true)
    public TypeOfUpdate getUpdateType() {
        return updateType;
    }

    public void setUpdateType(final TypeOfUpdate updateType) {
        this.updateType = updateType;
    }

    @ApiModelProperty(required = true)
    public String getBatchClassToUpdate() {
        return batchClassToUpdate;
    }

    public void setBatchClassToUpdate(final String batchClassToUpdate) {
        this.batchClassToUpdate = batchClassToUpdate;
    }

    /**
     * No constraint applies to this list, so null or empty passes validation. The stored reference
     * is returned as is, not copied.
     */
    public List<String> getDocumentTypesToUpdate() {
        return documentTypesToUpdate;
    }

    public void setDocumentTypesToUpdate(final List<String> documentTypesToUpdate) {
        this.documentTypesToUpdate = documentTypesToUpdate;
    }

    @ApiModelProperty(hidden = true)
    public String getSourceIndexFieldName() {
        return sourceIndexFieldName;
    }

    public void setSourceIndexFieldName(final String sourceIndexFieldName) {
        this.sourceIndexFieldName = sourceIndexFieldName;
    }

    /**
     * Hidden from the API model, unlike batchClassToUpdate. Both carry the same validation
     * message, so a failure on either reads alike.
     */
    @ApiModelProperty(hidden = true)
    public String getBatchClassIdentifierToUpdate() {
        return batchClassIdentifierToUpdate;
    }

    public void setBatchClassIdentifierToUpdate(final String batchClassIdentifierToUpdate) {
        this.batchClassIdentifierToUpdate = batchClassIdentifierToUpdate;
    }

}
