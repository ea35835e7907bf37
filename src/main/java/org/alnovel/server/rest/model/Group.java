/*
 * Data of a group: a kind and, for user groups, the group set it belongs to, added on top of the
 * id and internal name fields inherited from InternalNamedEntity. equals, hashCode and toString
 * first handle the parent's part and then these two values.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Contains data of a group
 */
@ApiModel(description = "Contains data of a group")
public class Group extends InternalNamedEntity implements RestModel {

    public static final String KIND = "kind";
    public static final String GROUP_SET = "groupSet";

    /**
     * Both start as null.
     */
    private GroupKind kind = null;
    /**
     * A single string holding either the id or the internal name of the group set. It is null when
     * the group has no set.
     */
    private String groupSet = null;

    /**
     * The group kind
     **/
    @ApiModelProperty(value = "The group kind")
    @JsonProperty(KIND)
    public GroupKind getKind() {
        return kind;
    }

    public void setKind(GroupKind kind) {
        this.kind = kind;
    }

    /**
     * Either id or internal name of the group set, for user groups
     **/
    @ApiModelProperty(value = "Either id or internal name of the group set, for user groups")
    @JsonProperty(GROUP_SET)
    public String getGroupSet() {
        return groupSet;
    }

    public void setGroupSet(String groupSet) {
        this.groupSet = groupSet;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof Group)) {
            return false;
        }
        // The inherited fields are compared before the cast, so groups with different parent data
        // return early as unequal.
        if (!super.equals(o)) {
            return false;
        }
        Group group = (Group) o;
        return Objects.equals(this.kind, group.kind) &&
                Objects.equals(this.groupSet, group.groupSet);
    }

    @Override
    public int hashCode() {
        // super.hashCode() goes in first so that equal groups, which also match on the parent's
        // fields, always hash alike.
        return Objects.hash(super.hashCode(), kind, groupSet);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class Group {\n");
        // The parent's multi-line text is indented as a block so it nests under this class's
        // header.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    kind: ").append(toIndentedString(kind)).append("\n");
        sb.append("    groupSet: ").append(toIndentedString(groupSet)).append("\n");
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
