package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Filters for an account history search, adding custom field and direction criteria to those of
 * the base transfer filters.
 */
@ApiModel(description = "Parameters for searching an account's history")
public class AccountHistoryQueryFilters extends BaseTransferQueryFilters implements RestModel {
    /**
     * Starts as an empty list rather than null, so an instance that never had it set compares
     * equal to another unset one and prints as an empty list.
     */
    private List<String> customFields = new ArrayList<String>();
    private TransferDirectionEnum direction = null;
    public static final String CUSTOM_FIELDS = "customFields";
    public static final String DIRECTION = "direction";
    
    
    /**
     * Transaction custom field values used as filters. Is a comma-separated array, where each part consists in two parts: the internal name (or custom field id) of the field, and a value, both separated by : (colon).  For example, `customFields=field1:value1,field2:value2`. Sometimes multiple values are accepted. In this case, the multiple values are separated by pipes. For example, customFields=field1:valueA|valueB. Enumerated fields accept multiple values, while numeric and date fields also accept ranges, which are two values, pipe-separated. For example, `customFields=rank:bronze|silver,documentDate:2000-01-01|2001-12-31` would match results whose custom field with internal name `rank` is either `bronze` or `silver`, and whose `documentDate` is between January 1, 2000 and December 31, 2001. To specify a single bound in ranges (like birth dates before December 31, 2001), use a pipe in one of the values, like `customFields=documentDate:|2001-12-31`.

A note for dynamic custom fields: If a script is used to generate possible values for search, the list will be returned in the  corresponding data, and it is sent as a pipe-separated list of values (not labels). For example: `customFields=dynamic:a|b|c`. However, it is also possible to perform a partial-match search using the dynamic value label. In this case a single value, prefixed or enclosed by single quotes should be used. For example: `customFields=dynamic:'business` or `customFields=dynamic:'business'`.
      
      
     **/
    @ApiModelProperty(value = "Transaction custom field values used as filters. Is a comma-separated array, where each part consists in two parts: the internal name (or custom field id) of the field, and a value, both separated by : (colon).  For example, `customFields=field1:value1,field2:value2`. Sometimes multiple values are accepted. In this case, the multiple values are separated by pipes. For example, customFields=field1:valueA|valueB. Enumerated fields accept multiple values, while numeric and date fields also accept ranges, which are two values, pipe-separated. For example, `customFields=rank:bronze|silver,documentDate:2000-01-01|2001-12-31` would match results whose custom field with internal name `rank` is either `bronze` or `silver`, and whose `documentDate` is between January 1, 2000 and December 31, 2001. To specify a single bound in ranges (like birth dates before December 31, 2001), use a pipe in one of the values, like `customFields=documentDate:|2001-12-31`.\n\nA note for dynamic custom fields: If a script is used to generate possible values for search, the list will be returned in the  corresponding data, and it is sent as a pipe-separated list of values (not labels). For example: `customFields=dynamic:a|b|c`. However, it is also possible to perform a partial-match search using the dynamic value label. In this case a single value, prefixed or enclosed by single quotes should be used. For example: `customFields=dynamic:'business` or `customFields=dynamic:'business'`.\n      \n")
    @JsonProperty(CUSTOM_FIELDS)
    public List<String> getCustomFields() {
        return customFields;
    }
    /**
     * The given list is stored as is, so a caller that later changes it also changes these
     * filters; passing null replaces the empty default.
     */
    public void setCustomFields(List<String> customFields) {
        this.customFields = customFields;
    }


    
    
    /**
     * Indicates whether from an account POV a transfer is a credit or debit Possible values are:\n* credit: The transfer impacts the balance positively\n* debit: The transfer impacts the balance negatively\n     **/
    @ApiModelProperty(value = "Indicates whether from an account POV a transfer is a credit or debit Possible values are:\n* credit: The transfer impacts the balance positively\n* debit: The transfer impacts the balance negatively\n")
    @JsonProperty(DIRECTION)
    public TransferDirectionEnum getDirection() {
        return direction;
    }
    public void setDirection(TransferDirectionEnum direction) {
        this.direction = direction;
    }


    
    
    
    
    

    /**
     * Equality also requires the base class fields to match, through super.equals, before the two
     * fields declared here are compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof test accepts subclasses, so a subclass instance with equal fields is
        // equal to a plain instance.
        if (o == null || !(o instanceof AccountHistoryQueryFilters) ) {
            return false;
        }
        if(!super.equals(o)) {
            return false;
        }
        
        AccountHistoryQueryFilters accountHistoryQueryFilters = (AccountHistoryQueryFilters) o;
        if (Objects.equals(customFields, accountHistoryQueryFilters.customFields) &&
                Objects.equals(direction, accountHistoryQueryFilters.direction)) {
            return true;
        }
        return false;
    }

    /**
     * The hash covers only the fields declared here and ignores the base class fields; objects
     * that are equal still hash alike, so the contract holds, but filters that differ only in base
     * fields collide.
     */
    @Override
    public int hashCode() {
        return Objects.hash(customFields, direction);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AccountHistoryQueryFilters {\n");
        
        // The base class text is nested with its lines indented, so the whole output reads as one
        // indented block.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    customFields: ").append(toIndentedString(customFields)).append("\n");
        sb.append("    direction: ").append(toIndentedString(direction)).append("\n");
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
