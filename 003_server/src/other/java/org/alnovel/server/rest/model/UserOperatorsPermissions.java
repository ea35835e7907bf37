/*
 * Carries two Boolean flags for viewing operators and groups as a Jackson bean, with equality,
 * hashing and an indented toString over both.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

/**
 * Operators permissions for user
 */
public class UserOperatorsPermissions implements RestModel {
    
    /**
     * Boxed so that null can stand for an unset flag, separate from false.
     */
    private Boolean viewOperators;
    private Boolean viewGroups;
    
    @JsonProperty(VIEW_OPERATORS)
    public Boolean getViewOperators() {
        return viewOperators;
    }
    public void setViewOperators(Boolean viewOperators) {
        this.viewOperators = viewOperators;
    }
    
    @JsonProperty(VIEW_GROUPS)
    public Boolean getViewGroups() {
        return viewGroups;
    }
    public void setViewGroups(Boolean viewGroups) {
        this.viewGroups = viewGroups;
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof UserOperatorsPermissions)) {
            return false;
        }
        UserOperatorsPermissions userOperatorsPermissions = (UserOperatorsPermissions) o;
        // Two nulls match but null never equals false, so an instance read from JSON with a key
        // missing differs from one where that key is false.
        return 
        		Objects.equals(this.viewOperators, userOperatorsPermissions.viewOperators) &&
        		Objects.equals(this.viewGroups, userOperatorsPermissions.viewGroups);
    }
    
    @Override
    public int hashCode() {
      // Built from the same two fields as equals, which keeps equal instances' hashes equal.
      return Objects.hash(viewOperators, viewGroups);
    }

    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class UserOperatorsPermissions {\n");
        
        sb.append("    viewOperators: ").append(toIndentedString(viewOperators)).append("\n");
        sb.append("    viewGroups: ").append(toIndentedString(viewGroups)).append("\n");
        sb.append("}");
        return sb.toString();
    }
  
    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Returns the text null for a missing flag; Boolean output has no newlines, so the
        // replacement below leaves it unchanged.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
    
    public static final String VIEW_OPERATORS = "viewOperators";
    public static final String VIEW_GROUPS = "viewGroups";
}
