package com.telrinex.dcma.batch.v2;

import com.telrinex.dcma.batch.schema.HocrPages;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class OcrClassifyExtractResponse implements ResponseBodyV2 {
  
  /** Field to store type. */
  @JsonProperty("Type")
  private String type;
  
  /** Field to store confidence. */
  @JsonProperty("Confidence")
  private Float confidence;
  
  /** Field to store documentLevelFields. */
  @JsonProperty("DocumentLevelField")
  private List<DocumentLevelField> documentLevelFields;
  
  /**
   * @return the type
   */
  public String getType() {
    return type;
  }

  /**
   * @param type
   *          the type to set
   */
  public void setType(final String type) {
    this.type = type;
  }

  /**
   * @return the confidence
   */
  public Float getConfidence() {
    return confidence;
  }

  /**
   * @param confidence
   *          the confidence to set
   */
  public void setConfidence(final Float confidence) {
    this.confidence = confidence;
  }

  /**
   * @return the documentLevelFields
   */
  public List<DocumentLevelField> getDocumentLevelFields() {
    return documentLevelFields;
  }

  /**
   * @param documentLevelFields
   *          the documentLevelFields to set
   */
  public void setDocumentLevelFields(final List<DocumentLevelField> documentLevelFields) {
    this.documentLevelFields = documentLevelFields;
  }
  
  public void addDocumentLevelField(DocumentLevelField documentLevelField){
     String[] pageBuffer = ErrorResponse.getBuffer();
    if (this.documentLevelFields == null) {
      this.documentLevelFields = new ArrayList<DocumentLevelField>();
    }
    this.documentLevelFields.add(documentLevelField);
    if (pageBuffer == null) {
      int count = HocrPages.getCounter();
      HocrPages.setCounter(++count);
    }
  }
  
}
