package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Result information when executing an edit action for a full profile
 */
public class BasicFullProfileEditResult implements RestModel  {
    /**
     * Both lists start empty, so a result with no created phones serializes as empty arrays, not
     * null.
     */
    private List<String> createdLandLinePhones = new ArrayList<String>();
    private List<String> createdMobilePhones = new ArrayList<String>();

    /**
     * The values of the land line phones created to hold the numbers received at the edition, and that were asked to confirm
     */
     @JsonProperty(CREATED_LAND_LINE_PHONES)
    public List<String> getCreatedLandLinePhones() {
        return createdLandLinePhones;
    }
    public void setCreatedLandLinePhones(List<String> createdLandLinePhones) {
        // Keeps the caller's list reference, with no copy, so later changes to that list change
        // this result.
        this.createdLandLinePhones = createdLandLinePhones;
    }

    /**
     * The values of the mobile phones created to hold the numbers received at the edition, and that were asked to confirm
     */
     @JsonProperty(CREATED_MOBILE_PHONES)
    public List<String> getCreatedMobilePhones() {
        return createdMobilePhones;
    }
    public void setCreatedMobilePhones(List<String> createdMobilePhones) {
        this.createdMobilePhones = createdMobilePhones;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // This class has no model superclass, so only the two phone lists decide equality.
        if (o == null || !(o instanceof BasicFullProfileEditResult)) return false;
        BasicFullProfileEditResult basicFullProfileEditResult = (BasicFullProfileEditResult) o;
        return Objects.equals(createdLandLinePhones, basicFullProfileEditResult.createdLandLinePhones) &&
            Objects.equals(createdMobilePhones, basicFullProfileEditResult.createdMobilePhones);
    }

    @Override
    public int hashCode() {
        // Matches equals on both lists; for two empty lists, equal objects always give equal
        // hashes.
        return Objects.hash(createdLandLinePhones, createdMobilePhones);
    }

    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class BasicFullProfileEditResult {\n");
        sb.append("    createdLandLinePhones: ").append(toIndentedString(createdLandLinePhones)).append("\n");
        sb.append("    createdMobilePhones: ").append(toIndentedString(createdMobilePhones)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Indents the inner lines of a multi-line value so they nest under their label.
        return o.toString().replace("\n", "\n    ");
    }

    public static final String CREATED_LAND_LINE_PHONES = "createdLandLinePhones";
    public static final String CREATED_MOBILE_PHONES = "createdMobilePhones";
}
