/*
 * Adds an advertisement status to what it extends from Ad, forming the JSON shape of a detailed
 * ad. Equality, hashing and the debug text defer to the parent's methods first and then cover the
 * status.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Contains shared information of an ad
 */
@ApiModel(description = "Contains shared information of an ad")
public class BaseAdDetailed extends Ad implements RestModel {

    public static final String STATUS = "status";

    /**
     * Null means no status was set; nothing here defaults it.
     */
    private AdStatusEnum status = null;

    /**
     * The advertisement status
     **/
    @ApiModelProperty(value = "The advertisement status")
    @JsonProperty(STATUS)
    public AdStatusEnum getStatus() {
        return status;
    }

    public void setStatus(AdStatusEnum status) {
        this.status = status;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof BaseAdDetailed)) {
            return false;
        }
        // Without this parent check, two ads with the same status but different inherited data
        // would be equal.
        if (!super.equals(o)) {
            return false;
        }
        BaseAdDetailed baseAdDetailed = (BaseAdDetailed) o;
        return Objects.equals(this.status, baseAdDetailed.status);
    }

    @Override
    public int hashCode() {
        // Including the parent hash keeps hashCode consistent with equals, which also depends on
        // the parent.
        return Objects.hash(super.hashCode(), status);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class BaseAdDetailed {\n");
        // The parent's block is nested and indented one level.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    status: ").append(toIndentedString(status)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Converts the given object to a string, indenting every line but the first by 4 spaces.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
