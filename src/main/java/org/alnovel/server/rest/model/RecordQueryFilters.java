package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.alnovel.utils.DateTime;

/**
 * Query filters for records
 */
@ApiModel(description = "Query filters for records")
public class RecordQueryFilters extends FullTextQueryFilters implements RestModel {

  /**
   * Both lists start empty instead of null, so a filter that was never set reads as an empty list;
   * a setter can still store null.
   */
  private List<String> customFields = new ArrayList<>();
  /**
   * The description calls this a minimum and a maximum, so the list is read as up to two dates;
   * nothing in this class checks its size or order.
   */
  private List<DateTime> creationPeriod = new ArrayList<>();

  public static final String CUSTOM_FIELDS = "customFields";
  public static final String CREATION_PERIOD = "creationPeriod";

   /**
   * Record custom field values used as filters. Is a comma-separated array, where each part consists in two parts: the internal name (or custom field id) of the field, and a value, both separated by : (colon). &nbsp;For example, `customFields=field1:value1,field2:value2`. Sometimes multiple values are accepted. In this case, the multiple values are separated by pipes. For example, customFields=field1:valueA|valueB. Enumerated fields accept multiple values, while numeric and date fields also accept ranges, which are two values, pipe-separated. For example, `customFields=tradeType:offer|search,extraDate:2000-01-01|2001-12-31` would match results whose custom field with internal name `tradeType` is either `offer` or `search`, and whose `extraDate` is between January 1, 2000 and December 31, 2001. To specify a single bound in ranges (like birth dates before December 31, 2001), use a pipe in one of the values, like `customFields=extraDate:|2001-12-31`.\n\nA note for dynamic custom fields: If a script is used to generate possible values for search, the list will be returned in the &nbsp;corresponding data, and it is sent as a pipe-separated list of values (not labels). For example: `customFields=dynamic:a|b|c`. However, it is also possible to perform a keywords-like (full-text) search using the dynamic value label. In this case a single value, prefixed by single quotes should be used. For example: `customFields=dynamic:'business`.\n
   * @return customFields
  **/
  @ApiModelProperty("Record custom field values used as filters. Is a comma-separated array, where each part consists in two parts: the internal name (or custom field id) of the field, and a value, both separated by : (colon).  For example, `customFields=field1:value1,field2:value2`. Sometimes multiple values are accepted. In this case, the multiple values are separated by pipes. For example, customFields=field1:valueA|valueB. Enumerated fields accept multiple values, while numeric and date fields also accept ranges, which are two values, pipe-separated. For example, `customFields=tradeType:offer|search,extraDate:2000-01-01|2001-12-31` would match results whose custom field with internal name `tradeType` is either `offer` or `search`, and whose `extraDate` is between January 1, 2000 and December 31, 2001. To specify a single bound in ranges (like birth dates before December 31, 2001), use a pipe in one of the values, like `customFields=extraDate:|2001-12-31`.\n\nA note for dynamic custom fields: If a script is used to generate possible values for search, the list will be returned in the  corresponding data, and it is sent as a pipe-separated list of values (not labels). For example: `customFields=dynamic:a|b|c`. However, it is also possible to perform a keywords-like (full-text) search using the dynamic value label. In this case a single value, prefixed by single quotes should be used. For example: `customFields=dynamic:'business`.\n")
  @JsonProperty("customFields")
  public List<String> getCustomFields() {
    return customFields;
  }
  public void setCustomFields(List<String> customFields) {
    this.customFields = customFields;
  }


   /**
   * The minimum / maximum record creation date\n
   * @return creationPeriod
  **/
  @ApiModelProperty("The minimum / maximum record creation date\n")
  @JsonProperty("creationPeriod")
  public List<DateTime> getCreationPeriod() {
    return creationPeriod;
  }
  public void setCreationPeriod(List<DateTime> creationPeriod) {
    this.creationPeriod = creationPeriod;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || !(o instanceof RecordQueryFilters)) {
      return false;
    }
    // The inherited full-text filters must match first, and only then are the two lists compared.
    if (!super.equals(o)) {
      return false;
    }

    RecordQueryFilters recordQueryFilters = (RecordQueryFilters)o;


    // List equality depends on order, so the same custom field filters in a different order make
    // the objects unequal.
    if (Objects.equals(this.customFields, recordQueryFilters.customFields) && Objects.equals(this.creationPeriod, recordQueryFilters.creationPeriod)) {
      return true;
    }

    return false;
  }

  
  @Override
  public int hashCode() {
    // Only the two lists are hashed, leaving out the inherited filters; equal objects still get
    // equal hashes, because equals also requires these lists to match.
    return Objects.hash(customFields, creationPeriod);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RecordQueryFilters {\n");
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    // A list's toString is normally a single line, so the indentation here only matters if an
    // element's own text has line breaks.
    sb.append("    customFields: ").append(toIndentedString(customFields)).append("\n");
    sb.append("    creationPeriod: ").append(toIndentedString(creationPeriod)).append("\n");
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
