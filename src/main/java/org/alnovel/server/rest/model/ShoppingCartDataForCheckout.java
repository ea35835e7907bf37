/*
 * Gathers what a client needs to show a checkout form for one cart: the cart view, the allowed
 * payment types, the seller's delivery methods, the buyer's saved addresses, the configuration for
 * entering a new address and, when one is required, the confirmation password input. The three
 * lists start empty while the three single objects start null. Per its description, a null
 * confirmation password input means no password is needed. Equality, hashing and printing cover
 * all six fields: lists compare element by element in order, and null counts as a value.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Configuration data for checking out a shopping cart
 */
@ApiModel(description = "Configuration data for checking out a shopping cart")
public class ShoppingCartDataForCheckout implements RestModel {

    public static final String CART = "cart";
    public static final String PAYMENT_TYPES = "paymentTypes";
    public static final String DELIVERY_METHODS = "deliveryMethods";
    public static final String ADDRESSES = "addresses";
    public static final String ADDRESS_CONFIGURATION = "addressConfiguration";
    public static final String CONFIRMATION_PASSWORD_INPUT = "confirmationPasswordInput";

    /**
     * Null until set; unlike the lists, a missing cart is written as null.
     */
    private ShoppingCartView cart = null;
    /**
     * The three lists start as empty ArrayLists, so an unfilled response still carries []; each
     * setter keeps the reference it is given, including null.
     */
    private List<TransferType> paymentTypes = new ArrayList<>();
    private List<AdDeliveryMethod> deliveryMethods = new ArrayList<>();
    private List<Address> addresses = new ArrayList<>();
    /**
     * Null until set; it is described as the setup for entering a new delivery address, separate
     * from the saved addresses list.
     */
    private AddressConfiguration addressConfiguration = null;
    /**
     * Null means no confirmation password is required, as its description states; a non-null
     * PasswordInput holds the data for entering one.
     */
    private PasswordInput confirmationPasswordInput = null;

    /**
     * The cart being checked out
     */
    @ApiModelProperty(value = "The cart being checked out")
    @JsonProperty(CART)
    public ShoppingCartView getCart() {
        return cart;
    }

    public void setCart(ShoppingCartView cart) {
        this.cart = cart;
    }

    /**
     * The payment types that can be used
     */
    @ApiModelProperty(value = "The payment types that can be used")
    @JsonProperty(PAYMENT_TYPES)
    public List<TransferType> getPaymentTypes() {
        return paymentTypes;
    }

    public void setPaymentTypes(List<TransferType> paymentTypes) {
        this.paymentTypes = paymentTypes;
    }

    /**
     * The delivery methods offered by the seller
     */
    @ApiModelProperty(value = "The delivery methods offered by the seller")
    @JsonProperty(DELIVERY_METHODS)
    public List<AdDeliveryMethod> getDeliveryMethods() {
        return deliveryMethods;
    }

    public void setDeliveryMethods(List<AdDeliveryMethod> deliveryMethods) {
        this.deliveryMethods = deliveryMethods;
    }

    /**
     * The addresses of the buyer
     */
    @ApiModelProperty(value = "The addresses of the buyer")
    @JsonProperty(ADDRESSES)
    public List<Address> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<Address> addresses) {
        this.addresses = addresses;
    }

    /**
     * The address configuration, for a new delivery address
     */
    @ApiModelProperty(value = "The address configuration, for a new delivery address")
    @JsonProperty(ADDRESS_CONFIGURATION)
    public AddressConfiguration getAddressConfiguration() {
        return addressConfiguration;
    }

    public void setAddressConfiguration(AddressConfiguration addressConfiguration) {
        this.addressConfiguration = addressConfiguration;
    }

    /**
     * If a confirmation password is required, contains the data to input it
     */
    @ApiModelProperty(value = "If a confirmation password is required, contains the data to input it")
    @JsonProperty(CONFIRMATION_PASSWORD_INPUT)
    public PasswordInput getConfirmationPasswordInput() {
        return confirmationPasswordInput;
    }

    public void setConfirmationPasswordInput(PasswordInput confirmationPasswordInput) {
        this.confirmationPasswordInput = confirmationPasswordInput;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof ShoppingCartDataForCheckout)) {
            return false;
        }
        ShoppingCartDataForCheckout shoppingCartDataForCheckout = (ShoppingCartDataForCheckout) o;
        // All six fields must match, and the lists must agree in size, order and elements, so the
        // same payment types listed in another order make the objects unequal.
        return Objects.equals(this.cart, shoppingCartDataForCheckout.cart) &&
                Objects.equals(this.paymentTypes, shoppingCartDataForCheckout.paymentTypes) &&
                Objects.equals(this.deliveryMethods, shoppingCartDataForCheckout.deliveryMethods) &&
                Objects.equals(this.addresses, shoppingCartDataForCheckout.addresses) &&
                Objects.equals(this.addressConfiguration, shoppingCartDataForCheckout.addressConfiguration) &&
                Objects.equals(this.confirmationPasswordInput, shoppingCartDataForCheckout.confirmationPasswordInput);
    }

    @Override
    public int hashCode() {
        // Uses the same six fields as equals, so equal objects always hash alike.
        return Objects.hash(cart, paymentTypes, deliveryMethods, addresses, addressConfiguration, confirmationPasswordInput);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ShoppingCartDataForCheckout {\n");
        // Each field's own toString is used, with inner lines indented under the label; a list
        // prints in its usual bracketed form, such as [a, b].
        sb.append("    cart: ").append(toIndentedString(cart)).append("\n");
        sb.append("    paymentTypes: ").append(toIndentedString(paymentTypes)).append("\n");
        sb.append("    deliveryMethods: ").append(toIndentedString(deliveryMethods)).append("\n");
        sb.append("    addresses: ").append(toIndentedString(addresses)).append("\n");
        sb.append("    addressConfiguration: ").append(toIndentedString(addressConfiguration)).append("\n");
        sb.append("    confirmationPasswordInput: ").append(toIndentedString(confirmationPasswordInput)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Null fields print as the word null instead of failing on o.toString().
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
