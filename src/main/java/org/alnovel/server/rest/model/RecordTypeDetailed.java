package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * A record type with more information for its records\n
 */
@ApiModel(description = "A record type with more information for its records\n")
public class RecordTypeDetailed extends RecordType implements RestModel {

  /**
   * Both properties are boxed and start as null, so a missing column count or wrap flag is
   * distinct from zero or false.
   */
  private Integer fieldColumns = null;
  private Boolean nowrapLabels = null;


  public static final String FIELD_COLUMNS = "fieldColumns";
  public static final String NOWRAP_LABELS = "nowrapLabels";


   /**
   * The number of columns which should be used to layout fields \n
   * @return fieldColumns
  **/
  @ApiModelProperty("The number of columns which should be used to layout fields \n")
  @JsonProperty("fieldColumns")
  public Integer getFieldColumns() {
    return fieldColumns;
  }
  public void setFieldColumns(Integer fieldColumns) {
    this.fieldColumns = fieldColumns;
  }


   /**
   * Indicates whether labels in the form should be prevented from wrapping lines \n
   * @return nowrapLabels
  **/
  @ApiModelProperty("Indicates whether labels in the form should be prevented from wrapping lines \n")
  @JsonProperty("nowrapLabels")
  public Boolean getNowrapLabels() {
    return nowrapLabels;
  }
  public void setNowrapLabels(Boolean nowrapLabels) {
    this.nowrapLabels = nowrapLabels;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || !(o instanceof RecordTypeDetailed)) {
      return false;
    }
    // Fields inherited from RecordType are compared by the parent's equals before the two layout
    // fields are checked.
    if (!super.equals(o)) {
      return false;
    }

    RecordTypeDetailed recordTypeDetailed = (RecordTypeDetailed)o;


    if (Objects.equals(this.fieldColumns, recordTypeDetailed.fieldColumns) && Objects.equals(this.nowrapLabels, recordTypeDetailed.nowrapLabels)) {
      return true;
    }

    return false;
  }

  
  @Override
  public int hashCode() {
    // The hash covers only fieldColumns and nowrapLabels, so objects that differ only in inherited
    // fields share a hash code; they never compare equal, so this stays consistent.
    return Objects.hash(fieldColumns, nowrapLabels);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RecordTypeDetailed {\n");
    // The parent's output is nested and re-indented so that its lines line up under this object.
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    fieldColumns: ").append(toIndentedString(fieldColumns)).append("\n");
    sb.append("    nowrapLabels: ").append(toIndentedString(nowrapLabels)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
