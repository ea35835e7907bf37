/*
 * Adds two optional flags to the QueryFilters search definition: one limits results to unread
 * notifications and the other to new ones. Both are Boolean and start null, so unset, true and
 * false are three distinct states. equals, hashCode and toString each combine the superclass
 * result with the two flags.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Definitions for searching notifications
 */
@ApiModel(description = "Definitions for searching notifications")
public class NotificationQueryFilters extends QueryFilters implements RestModel {

    /**
     * JSON property names for the two filter flags.
     */
    public static final String ONLY_UNREAD = "onlyUnread";
    public static final String ONLY_NEW = "onlyNew";

    private Boolean onlyUnread = null;
    /**
     * A null flag means the filter was not given, which is different from an explicit false.
     */
    private Boolean onlyNew = null;

    /**
     * Return only unread notifications?
     **/
    @ApiModelProperty(value = "Return only unread notifications?")
    @JsonProperty(ONLY_UNREAD)
    public Boolean getOnlyUnread() {
        return onlyUnread;
    }

    public void setOnlyUnread(Boolean onlyUnread) {
        this.onlyUnread = onlyUnread;
    }

    /**
     * Return only new notifications?
     **/
    @ApiModelProperty(value = "Return only new notifications?")
    @JsonProperty(ONLY_NEW)
    public Boolean getOnlyNew() {
        return onlyNew;
    }

    public void setOnlyNew(Boolean onlyNew) {
        this.onlyNew = onlyNew;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof NotificationQueryFilters)) {
            return false;
        }
        // Inherited filter fields are compared first, so two filter sets with the same flags but
        // different base criteria are unequal.
        if (!super.equals(o)) {
            return false;
        }
        NotificationQueryFilters notificationQueryFilters = (NotificationQueryFilters) o;
        return Objects.equals(this.onlyUnread, notificationQueryFilters.onlyUnread) &&
                Objects.equals(this.onlyNew, notificationQueryFilters.onlyNew);
    }

    @Override
    public int hashCode() {
        // Mixes the superclass hash with both flags, matching what equals compares.
        return Objects.hash(super.hashCode(), onlyUnread, onlyNew);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class NotificationQueryFilters {\n");
        // The base filter text appears as a nested block above the two flag lines.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    onlyUnread: ").append(toIndentedString(onlyUnread)).append("\n");
        sb.append("    onlyNew: ").append(toIndentedString(onlyNew)).append("\n");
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
        // Later lines of a multi-line value are indented four spaces, so nested filter output
        // stays aligned.
        return o.toString().replace("\n", "\n    ");
    }
}
