/*
 * Describes one column of a custom operation result page: header text, the row property it shows,
 * a width and two alignments, all kept as plain strings. Each value is bound to a JSON key by a
 * public constant and starts null. equals, hashCode and toString cover all five values together,
 * and nothing here checks their content.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * A column of a custom operation result page
 */
@ApiModel(description = "A column of a custom operation result page")
public class RunOperationResultColumn implements RestModel {

    public static final String HEADER = "header";
    /**
     * PROPERTY names the JSON key of the property field. That field holds the key under which each
     * result row keeps this column's value, since rows are maps keyed by column property.
     */
    public static final String PROPERTY = "property";
    public static final String WIDTH = "width";
    public static final String ALIGN = "align";
    public static final String VALIGN = "valign";

    private String header = null;
    private String property = null;
    /**
     * width, align and valign are free text. No format or allowed values are checked, so any
     * string, or null, is stored and sent back as given.
     */
    private String width = null;
    private String align = null;
    private String valign = null;

    /**
     * The column header
     */
    @ApiModelProperty(value = "The column header")
    @JsonProperty(HEADER)
    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    /**
     * The row property shown in this column
     */
    @ApiModelProperty(value = "The row property shown in this column")
    @JsonProperty(PROPERTY)
    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    /**
     * The column width
     */
    @ApiModelProperty(value = "The column width")
    @JsonProperty(WIDTH)
    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    /**
     * The horizontal alignment
     */
    @ApiModelProperty(value = "The horizontal alignment")
    @JsonProperty(ALIGN)
    public String getAlign() {
        return align;
    }

    public void setAlign(String align) {
        this.align = align;
    }

    /**
     * The vertical alignment
     */
    @ApiModelProperty(value = "The vertical alignment")
    @JsonProperty(VALIGN)
    public String getValign() {
        return valign;
    }

    public void setValign(String valign) {
        this.valign = valign;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof RunOperationResultColumn)) {
            return false;
        }
        RunOperationResultColumn runOperationResultColumn = (RunOperationResultColumn) o;
        // All five strings must match exactly, case included, so "Left" and "left" differ; null
        // equals only null.
        return Objects.equals(this.header, runOperationResultColumn.header) &&
                Objects.equals(this.property, runOperationResultColumn.property) &&
                Objects.equals(this.width, runOperationResultColumn.width) &&
                Objects.equals(this.align, runOperationResultColumn.align) &&
                Objects.equals(this.valign, runOperationResultColumn.valign);
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, keeping equal columns on equal hashes.
        return Objects.hash(header, property, width, align, valign);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class RunOperationResultColumn {\n");
        sb.append("    header: ").append(toIndentedString(header)).append("\n");
        sb.append("    property: ").append(toIndentedString(property)).append("\n");
        sb.append("    width: ").append(toIndentedString(width)).append("\n");
        sb.append("    align: ").append(toIndentedString(align)).append("\n");
        sb.append("    valign: ").append(toIndentedString(valign)).append("\n");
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
        // A header such as "Total\nAmount" prints as "Total\n    Amount", keeping its second line
        // under the field label.
        return o.toString().replace("\n", "\n    ");
    }
}
