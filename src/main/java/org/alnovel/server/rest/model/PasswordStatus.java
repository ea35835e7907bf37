/*
 * Records a password's current status together with when that status was set, as a REST model
 * whose JSON keys status and date come from its constants. PasswordStatusAndType and
 * PasswordStatusAndActions extend it, so its equals, hashCode and toString are the first step of
 * theirs.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import org.alnovel.utils.DateTime;

/**
 * Contains the status of a password
 */
@ApiModel(description = "Contains the status of a password")
public class PasswordStatus implements RestModel {

    public static final String STATUS = "status";
    public static final String DATE = "date";

    private PasswordStatusEnum status = null;
    /**
     * DateTime from the project's utils; equality and hashing of this object rely on that class's
     * equals and hashCode.
     */
    private DateTime date = null;

    /**
     * The password status
     */
    @ApiModelProperty(value = "The password status")
    @JsonProperty(STATUS)
    public PasswordStatusEnum getStatus() {
        return status;
    }

    public void setStatus(PasswordStatusEnum status) {
        this.status = status;
    }

    /**
     * The date the status was changed
     */
    @ApiModelProperty(value = "The date the status was changed")
    @JsonProperty(DATE)
    public DateTime getDate() {
        return date;
    }

    public void setDate(DateTime date) {
        this.date = date;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof lets a subclass instance pass, which is then compared on status and date
        // alone.
        if (o == null || !(o instanceof PasswordStatus)) {
            return false;
        }
        PasswordStatus passwordStatus = (PasswordStatus) o;
        return Objects.equals(this.status, passwordStatus.status) &&
                Objects.equals(this.date, passwordStatus.date);
    }

    @Override
    public int hashCode() {
        // Subclasses call this through super.hashCode() and mix in their own fields.
        return Objects.hash(status, date);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PasswordStatus {\n");
        sb.append("    status: ").append(toIndentedString(status)).append("\n");
        sb.append("    date: ").append(toIndentedString(date)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // null becomes the text null; other values get four spaces after every newline.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
