/*
 * Phone fields submitted when creating a phone, adding the phone kind to the common PhoneManage
 * fields. equals, hashCode and toString each build on PhoneManage first and then include the kind.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Fields for a new phone
 */
@ApiModel(description = "Fields for a new phone")
public class PhoneNew extends PhoneManage implements RestModel {

    public static final String KIND = "kind";

    /**
     * Null until it is set or deserialized; no default kind is assigned here.
     */
    private PhoneKind kind = null;

    /**
     * The phone kind
     */
    @ApiModelProperty(value = "The phone kind")
    @JsonProperty(KIND)
    public PhoneKind getKind() {
        return kind;
    }

    public void setKind(PhoneKind kind) {
        this.kind = kind;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof PhoneNew)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        PhoneNew phoneNew = (PhoneNew) o;
        // Enum constants are singletons, so once the kind is non-null this comparison amounts to a
        // reference check.
        return Objects.equals(this.kind, phoneNew.kind);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), kind);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PhoneNew {\n");
        // The parent's six-field block is nested as the first entry, followed by the kind line.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    kind: ").append(toIndentedString(kind)).append("\n");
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
