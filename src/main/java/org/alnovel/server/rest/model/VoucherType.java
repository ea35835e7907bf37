/*
 * Extends the inherited named-entity data with the type's VoucherConfiguration and an optional
 * Image, both exchanged by Jackson under the names in the constants. equals and hashCode apply the
 * superclass checks first and then compare the nested configuration through its own equals, which
 * includes its currency. toString nests the superclass and each field as indented blocks.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Reference to a voucher type
 */
@ApiModel(description = "Reference to a voucher type")
public class VoucherType extends InternalNamedEntity implements RestModel {

    public static final String CONFIGURATION = "configuration";
    public static final String IMAGE = "image";

    private VoucherConfiguration configuration = null;
    private Image image = null;

    /**
     * The voucher configuration of this type
     */
    @ApiModelProperty(value = "The voucher configuration of this type")
    @JsonProperty(CONFIGURATION)
    public VoucherConfiguration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(VoucherConfiguration configuration) {
        this.configuration = configuration;
    }

    /**
     * The voucher type image, if any
     */
    @ApiModelProperty(value = "The voucher type image, if any")
    @JsonProperty(IMAGE)
    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // An instance of a subclass such as VoucherTypeDetailed also passes this check; then only
        // the fields declared here and in the superclass are compared.
        if (o == null || !(o instanceof VoucherType)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        VoucherType voucherType = (VoucherType) o;
        // Nested objects are compared by their own equals, so two types are equal only if their
        // configurations, currency included, are equal too.
        return Objects.equals(this.configuration, voucherType.configuration) &&
                Objects.equals(this.image, voucherType.image);
    }

    @Override
    public int hashCode() {
        // Hashes the superclass result with both nested objects, matching the fields that equals
        // compares.
        return Objects.hash(super.hashCode(), configuration, image);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class VoucherType {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    configuration: ").append(toIndentedString(configuration)).append("\n");
        sb.append("    image: ").append(toIndentedString(image)).append("\n");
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
        // Adds four spaces after each line break, so the multi-line configuration output sits one
        // level deeper than its label.
        return o.toString().replace("\n", "\n    ");
    }
}
