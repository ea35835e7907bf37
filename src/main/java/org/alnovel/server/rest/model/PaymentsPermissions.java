/*
 * Groups four independent nullable payment flags: paying users, paying system accounts, paying
 * between own accounts, and receiving as a point of sale, each mapped to the JSON key held in its
 * constant. equals compares all four with null-safe Objects.equals and hashCode mixes the same
 * four in the same order, so the two stay consistent; toString prints one labeled line per flag.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Permissions over payments
 */
@ApiModel(description = "Permissions over payments")
public class PaymentsPermissions implements RestModel {

    public static final String USER = "user";
    public static final String SYSTEM = "system";
    public static final String SELF = "self";
    public static final String POS = "pos";

    /**
     * Every flag starts as null, which equals treats as different from FALSE.
     */
    private Boolean user = null;
    private Boolean system = null;
    private Boolean self = null;
    private Boolean pos = null;

    /**
     * Can perform payments to users?
     */
    @ApiModelProperty(value = "Can perform payments to users?")
    @JsonProperty(USER)
    public Boolean getUser() {
        return user;
    }

    public void setUser(Boolean user) {
        this.user = user;
    }

    /**
     * Can perform payments to system accounts?
     */
    @ApiModelProperty(value = "Can perform payments to system accounts?")
    @JsonProperty(SYSTEM)
    public Boolean getSystem() {
        return system;
    }

    public void setSystem(Boolean system) {
        this.system = system;
    }

    /**
     * Can perform payments between own accounts?
     */
    @ApiModelProperty(value = "Can perform payments between own accounts?")
    @JsonProperty(SELF)
    public Boolean getSelf() {
        return self;
    }

    public void setSelf(Boolean self) {
        this.self = self;
    }

    /**
     * Can receive payments from users (POS)?
     */
    @ApiModelProperty(value = "Can receive payments from users (POS)?")
    @JsonProperty(POS)
    public Boolean getPos() {
        return pos;
    }

    public void setPos(Boolean pos) {
        this.pos = pos;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof PaymentsPermissions)) {
            return false;
        }
        PaymentsPermissions paymentsPermissions = (PaymentsPermissions) o;
        // Stops at the first differing flag, checked in field order.
        return Objects.equals(this.user, paymentsPermissions.user) &&
                Objects.equals(this.system, paymentsPermissions.system) &&
                Objects.equals(this.self, paymentsPermissions.self) &&
                Objects.equals(this.pos, paymentsPermissions.pos);
    }

    @Override
    public int hashCode() {
        // The hash is positional: user TRUE with system FALSE hashes differently from the reverse.
        return Objects.hash(user, system, self, pos);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PaymentsPermissions {\n");
        sb.append("    user: ").append(toIndentedString(user)).append("\n");
        sb.append("    system: ").append(toIndentedString(system)).append("\n");
        sb.append("    self: ").append(toIndentedString(self)).append("\n");
        sb.append("    pos: ").append(toIndentedString(pos)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Null prints as the text null rather than throwing.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
