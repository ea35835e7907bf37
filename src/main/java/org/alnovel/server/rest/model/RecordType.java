/*
 * Extends InternalNamedEntity with the plural name, the listing layout and the view page flag that
 * describe how records of one type are shown. The constants give the JSON names used by the getter
 * annotations. equals, hashCode and toString call the inherited versions before adding these three
 * values, so both the inherited and the added state matter.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Contains data for displaying a record type
 */
@ApiModel(description = "Contains data for displaying a record type")
public class RecordType extends InternalNamedEntity implements RestModel {

    public static final String PLURAL_NAME = "pluralName";
    public static final String LAYOUT = "layout";
    public static final String USE_VIEW_PAGE = "useViewPage";

    /**
     * All three start null; useViewPage is a boxed Boolean, so an unset flag is null rather than
     * false.
     */
    private String pluralName = null;
    /**
     * Typed as RecordLayoutEnum, so only a value of that type or null can be stored.
     */
    private RecordLayoutEnum layout = null;
    private Boolean useViewPage = null;

    /**
     * The name for the plural form
     */
    @ApiModelProperty(value = "The name for the plural form")
    @JsonProperty(PLURAL_NAME)
    public String getPluralName() {
        return pluralName;
    }

    public void setPluralName(String pluralName) {
        this.pluralName = pluralName;
    }

    /**
     * How records of this type are listed
     */
    @ApiModelProperty(value = "How records of this type are listed")
    @JsonProperty(LAYOUT)
    public RecordLayoutEnum getLayout() {
        return layout;
    }

    public void setLayout(RecordLayoutEnum layout) {
        this.layout = layout;
    }

    /**
     * Whether records of this type are shown in a view page before editing
     */
    @ApiModelProperty(value = "Whether records of this type are shown in a view page before editing")
    @JsonProperty(USE_VIEW_PAGE)
    public Boolean getUseViewPage() {
        return useViewPage;
    }

    public void setUseViewPage(Boolean useViewPage) {
        this.useViewPage = useViewPage;
    }

    /**
     * Equality needs an instance of RecordType and equal inherited state through super.equals, and
     * then an equal plural name, layout and view page flag, with two nulls counting as a match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof RecordType)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        RecordType recordType = (RecordType) o;
        return Objects.equals(this.pluralName, recordType.pluralName) &&
                Objects.equals(this.layout, recordType.layout) &&
                Objects.equals(this.useViewPage, recordType.useViewPage);
    }

    @Override
    public int hashCode() {
        // Applies Objects.hash over the parent hash and the three values, so any change to the
        // inherited state changes this hash too.
        return Objects.hash(super.hashCode(), pluralName, layout, useViewPage);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class RecordType {\n");
        // The parent's text is inserted indented, so its lines stay grouped inside the RecordType
        // block.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    pluralName: ").append(toIndentedString(pluralName)).append("\n");
        sb.append("    layout: ").append(toIndentedString(layout)).append("\n");
        sb.append("    useViewPage: ").append(toIndentedString(useViewPage)).append("\n");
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
