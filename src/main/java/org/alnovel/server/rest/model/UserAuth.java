/*
 * Adds the user's configuration reference and group to the login data inherited from BaseAuth,
 * returned as a Jackson-serialized REST payload. Both fields are plain nullable references set
 * through setters. equals and hashCode first defer to the base class and then cover these two
 * fields.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Data returned after logging in a user
 */
@ApiModel(description = "Data returned after logging in a user")
public class UserAuth extends BaseAuth implements RestModel {

    public static final String CONFIGURATION = "configuration";
    public static final String GROUP = "group";

    /**
     * Both start null and stay null until a setter runs; toString then prints them as null.
     */
    private VersionedEntityReference configuration = null;
    private Group group = null;

    /**
     * The configuration of the user, with its version
     */
    @ApiModelProperty(value = "The configuration of the user, with its version")
    @JsonProperty(CONFIGURATION)
    public VersionedEntityReference getConfiguration() {
        return configuration;
    }

    public void setConfiguration(VersionedEntityReference configuration) {
        // Stored as given without copying, so later changes to the passed object also show through
        // this one.
        this.configuration = configuration;
    }

    /**
     * The group of the user
     */
    @ApiModelProperty(value = "The group of the user")
    @JsonProperty(GROUP)
    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof UserAuth)) {
            return false;
        }
        // The base-class fields must match before the configuration and group are compared.
        if (!super.equals(o)) {
            return false;
        }
        UserAuth userAuth = (UserAuth) o;
        return Objects.equals(this.configuration, userAuth.configuration) &&
                Objects.equals(this.group, userAuth.group);
    }

    @Override
    public int hashCode() {
        // Combines the base hash with the two fields declared here, the same state that equals
        // checks.
        return Objects.hash(super.hashCode(), configuration, group);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class UserAuth {\n");
        // The inherited text is written first, with its extra lines indented four spaces.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    configuration: ").append(toIndentedString(configuration)).append("\n");
        sb.append("    group: ").append(toIndentedString(group)).append("\n");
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
