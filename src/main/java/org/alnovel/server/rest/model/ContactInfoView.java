/*
 * Detailed view of one additional contact information, extending ContactInfoDetailed with the
 * owning user and a hidden flag. Both fields start null and are filled through plain setters, and
 * Jackson reads them through the getters under the USER and HIDDEN keys. equals and hashCode
 * combine the parent's result with these two fields. toString nests the parent's text and the
 * user's text, both re-indented by toIndentedString.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Detailed information when viewing an additional contact information
 */
@ApiModel(description = "Detailed information when viewing an additional contact information")
public class ContactInfoView extends ContactInfoDetailed implements RestModel {

    public static final String USER = "user";
    public static final String HIDDEN = "hidden";

    private User user = null;
    /**
     * Boxed Boolean allows three states: true, false, or null when never set, and equals treats
     * null as different from false.
     */
    private Boolean hidden = null;

    /**
     * The user who owns this additional contact information
     **/
    @ApiModelProperty(value = "The user who owns this additional contact information")
    @JsonProperty(USER)
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Is this additional contact information hidden from other users?
     **/
    @ApiModelProperty(value = "Is this additional contact information hidden from other users?")
    @JsonProperty(HIDDEN)
    public Boolean getHidden() {
        return hidden;
    }

    public void setHidden(Boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof ContactInfoView)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ContactInfoView contactInfoView = (ContactInfoView) o;
        // User comparison goes through User.equals, so whether two views holding distinct User
        // objects match depends on that class; hidden values of null and false compare unequal.
        return Objects.equals(this.user, contactInfoView.user) &&
                Objects.equals(this.hidden, contactInfoView.hidden);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, in the same order, so equal views produce equal
        // hashes when the parent and User do the same.
        return Objects.hash(super.hashCode(), user, hidden);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ContactInfoView {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        // The user's own toString may span several lines; toIndentedString pushes its continuation
        // lines four spaces in so they stay inside this block.
        sb.append("    user: ").append(toIndentedString(user)).append("\n");
        sb.append("    hidden: ").append(toIndentedString(hidden)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Converts the given object to a string, indenting every line but the first by 4 spaces.
     */
    private String toIndentedString(Object o) {
        // Returning the literal "null" keeps toString from throwing when a field was never set.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
