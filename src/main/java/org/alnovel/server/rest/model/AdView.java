/*
 * Gathers what is shown when one advertisement is viewed in detail, on top of BaseAdDetailed:
 * owner and description, prices and promotion, addresses, images, custom values, questions, the
 * viewer's permissions, webshop stock and cart limits, and custom operations. Every value is set
 * from outside, through a setter or by Jackson through the annotated getter and same-named setter.
 * No method derives one field from another, so related fields such as promotionalPeriod and
 * promotionalPeriodActive agree only if whoever fills the object sets them so. equals, hashCode
 * and toString extend the BaseAdDetailed versions with all twenty-seven fields.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Detailed information when viewing an advertisement
 */
@ApiModel(description = "Detailed information when viewing an advertisement")
public class AdView extends BaseAdDetailed implements RestModel {

    public static final String OWNER = "owner";
    public static final String DESCRIPTION = "description";
    public static final String PUBLICATION_PERIOD = "publicationPeriod";
    public static final String CATEGORIES = "categories";
    public static final String CURRENCY = "currency";
    public static final String PRICE = "price";
    public static final String PROMOTIONAL_PRICE = "promotionalPrice";
    public static final String PROMOTIONAL_PERIOD = "promotionalPeriod";
    public static final String PROMOTIONAL_PERIOD_ACTIVE = "promotionalPeriodActive";
    public static final String ADDRESSES = "addresses";
    public static final String USER_ADDRESSES = "userAddresses";
    public static final String AD_ADDRESSES = "adAddresses";
    public static final String ADDITIONAL_IMAGES = "additionalImages";
    public static final String CUSTOM_VALUES = "customValues";
    public static final String CAN_MANAGE = "canManage";
    public static final String CAN_ASK = "canAsk";
    public static final String CAN_BUY = "canBuy";
    public static final String QUESTIONS_ENABLED = "questionsEnabled";
    public static final String QUESTIONS = "questions";
    public static final String ALLOW_DECIMAL = "allowDecimal";
    public static final String DELIVERY_METHODS = "deliveryMethods";
    public static final String MAX_ALLOWED_IN_CART = "maxAllowedInCart";
    public static final String MIN_ALLOWED_IN_CART = "minAllowedInCart";
    public static final String PRODUCT_NUMBER = "productNumber";
    public static final String UNLIMITED_STOCK = "unlimitedStock";
    public static final String STOCK_QUANTITY = "stockQuantity";
    public static final String OPERATIONS = "operations";

    /**
     * A full User object; it is compared and printed through User's own equals and toString.
     */
    private User owner = null;
    private String description = null;
    private DatePeriod publicationPeriod = null;
    /**
     * Unlike AdResult, categories here are AdCategoryWithParent objects rather than id-or-name
     * strings.
     */
    private List<AdCategoryWithParent> categories = new ArrayList<>();
    /**
     * A Currency object rather than the reference string that AdResult carries.
     */
    private Currency currency = null;
    /**
     * BigDecimal keeps scale, and equals compares it: 20.0 and 20.00 differ.
     */
    private BigDecimal price = null;
    private BigDecimal promotionalPrice = null;
    /**
     * Held apart from promotionalPeriodActive; the flag is not computed from this period anywhere
     * in this class.
     */
    private DatePeriod promotionalPeriod = null;
    /**
     * Null, true or false as set; it may disagree with promotionalPeriod if the producer sets them
     * that way.
     */
    private Boolean promotionalPeriodActive = null;
    /**
     * Three address lists are kept separately: the advertisement's own, the owner's, and the
     * owner's assignable ones. The same Address may appear in more than one, and each list starts
     * empty.
     */
    private List<Address> addresses = new ArrayList<>();
    private List<Address> userAddresses = new ArrayList<>();
    private List<Address> adAddresses = new ArrayList<>();
    /**
     * Starts empty; element order is kept and counts in equals.
     */
    private List<Image> additionalImages = new ArrayList<>();
    /**
     * Order matters here too: the same custom values in another order make two views unequal.
     */
    private List<CustomFieldValue> customValues = new ArrayList<>();
    /**
     * The can* flags describe what the viewing user may do; null means not stated, which differs
     * from false.
     */
    private Boolean canManage = null;
    private Boolean canAsk = null;
    private Boolean canBuy = null;
    /**
     * questionsEnabled and questions are independent fields; setting the flag to false does not
     * clear the list.
     */
    private Boolean questionsEnabled = null;
    private List<AdQuestionView> questions = new ArrayList<>();
    /**
     * Stored only; the cart limits and stock are BigDecimal either way, and nothing here rounds
     * them when this is false.
     */
    private Boolean allowDecimal = null;
    private List<AdDeliveryMethod> deliveryMethods = new ArrayList<>();
    /**
     * Cart limits are stored as given; this class does not check that min stays at or below max,
     * nor relates either to stockQuantity.
     */
    private BigDecimal maxAllowedInCart = null;
    private BigDecimal minAllowedInCart = null;
    private String productNumber = null;
    /**
     * unlimitedStock and stockQuantity are separate fields; a true flag leaves stockQuantity as
     * whatever was set, possibly null.
     */
    private Boolean unlimitedStock = null;
    private BigDecimal stockQuantity = null;
    /**
     * Defaults to an empty list like every list field here, so the list getters return null only
     * after a null has been set.
     */
    private List<Operation> operations = new ArrayList<>();

    /**
     * The advertisement owner
     **/
    @ApiModelProperty(value = "The advertisement owner")
    @JsonProperty(OWNER)
    public User getOwner() {
        return owner;
    }

    public void setOwner(User owner) {
        this.owner = owner;
    }

    /**
     * The advertisement description
     **/
    @ApiModelProperty(value = "The advertisement description")
    @JsonProperty(DESCRIPTION)
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The publication period
     **/
    @ApiModelProperty(value = "The publication period")
    @JsonProperty(PUBLICATION_PERIOD)
    public DatePeriod getPublicationPeriod() {
        return publicationPeriod;
    }

    public void setPublicationPeriod(DatePeriod publicationPeriod) {
        this.publicationPeriod = publicationPeriod;
    }

    /**
     * The advertisement categories, each with its parent
     **/
    @ApiModelProperty(value = "The advertisement categories, each with its parent")
    @JsonProperty(CATEGORIES)
    public List<AdCategoryWithParent> getCategories() {
        // Returns the stored list, not a copy; callers that add or remove categories change this
        // view.
        return categories;
    }

    public void setCategories(List<AdCategoryWithParent> categories) {
        this.categories = categories;
    }

    /**
     * The advertisement currency
     **/
    @ApiModelProperty(value = "The advertisement currency")
    @JsonProperty(CURRENCY)
    public Currency getCurrency() {
        // Returns the Currency object as set; no lookup happens here.
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    /**
     * The regular price
     **/
    @ApiModelProperty(value = "The regular price")
    @JsonProperty(PRICE)
    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    /**
     * The promotional price
     **/
    @ApiModelProperty(value = "The promotional price")
    @JsonProperty(PROMOTIONAL_PRICE)
    public BigDecimal getPromotionalPrice() {
        // Returned as set, whatever promotionalPeriodActive says.
        return promotionalPrice;
    }

    public void setPromotionalPrice(BigDecimal promotionalPrice) {
        this.promotionalPrice = promotionalPrice;
    }

    /**
     * The promotional period
     **/
    @ApiModelProperty(value = "The promotional period")
    @JsonProperty(PROMOTIONAL_PERIOD)
    public DatePeriod getPromotionalPeriod() {
        return promotionalPeriod;
    }

    public void setPromotionalPeriod(DatePeriod promotionalPeriod) {
        this.promotionalPeriod = promotionalPeriod;
    }

    /**
     * Is the promotional period active?
     **/
    @ApiModelProperty(value = "Is the promotional period active?")
    @JsonProperty(PROMOTIONAL_PERIOD_ACTIVE)
    public Boolean getPromotionalPeriodActive() {
        // Returned exactly as set, not derived from promotionalPeriod or the current time.
        return promotionalPeriodActive;
    }

    public void setPromotionalPeriodActive(Boolean promotionalPeriodActive) {
        this.promotionalPeriodActive = promotionalPeriodActive;
    }

    /**
     * The advertisement addresses
     **/
    @ApiModelProperty(value = "The advertisement addresses")
    @JsonProperty(ADDRESSES)
    public List<Address> getAddresses() {
        // Like the other list getters, this returns the live list.
        return addresses;
    }

    public void setAddresses(List<Address> addresses) {
        this.addresses = addresses;
    }

    /**
     * The addresses of the advertisement owner
     **/
    @ApiModelProperty(value = "The addresses of the advertisement owner")
    @JsonProperty(USER_ADDRESSES)
    public List<Address> getUserAddresses() {
        return userAddresses;
    }

    public void setUserAddresses(List<Address> userAddresses) {
        this.userAddresses = userAddresses;
    }

    /**
     * The addresses of the advertisement owner which can be assigned to advertisements
     **/
    @ApiModelProperty(value = "The addresses of the advertisement owner which can be assigned to advertisements")
    @JsonProperty(AD_ADDRESSES)
    public List<Address> getAdAddresses() {
        return adAddresses;
    }

    public void setAdAddresses(List<Address> adAddresses) {
        this.adAddresses = adAddresses;
    }

    /**
     * The images other than the primary one
     **/
    @ApiModelProperty(value = "The images other than the primary one")
    @JsonProperty(ADDITIONAL_IMAGES)
    public List<Image> getAdditionalImages() {
        return additionalImages;
    }

    public void setAdditionalImages(List<Image> additionalImages) {
        this.additionalImages = additionalImages;
    }

    /**
     * The custom field values
     **/
    @ApiModelProperty(value = "The custom field values")
    @JsonProperty(CUSTOM_VALUES)
    public List<CustomFieldValue> getCustomValues() {
        return customValues;
    }

    public void setCustomValues(List<CustomFieldValue> customValues) {
        this.customValues = customValues;
    }

    /**
     * Can the authenticated user manage this advertisement?
     **/
    @ApiModelProperty(value = "Can the authenticated user manage this advertisement?")
    @JsonProperty(CAN_MANAGE)
    public Boolean getCanManage() {
        // A stored flag; nothing here checks it before the operations or other fields are read.
        return canManage;
    }

    public void setCanManage(Boolean canManage) {
        this.canManage = canManage;
    }

    /**
     * Can the authenticated user ask questions on this advertisement?
     **/
    @ApiModelProperty(value = "Can the authenticated user ask questions on this advertisement?")
    @JsonProperty(CAN_ASK)
    public Boolean getCanAsk() {
        return canAsk;
    }

    public void setCanAsk(Boolean canAsk) {
        this.canAsk = canAsk;
    }

    /**
     * Can the authenticated user buy this webshop advertisement?
     **/
    @ApiModelProperty(value = "Can the authenticated user buy this webshop advertisement?")
    @JsonProperty(CAN_BUY)
    public Boolean getCanBuy() {
        // Null when not stated, which callers should not treat as true.
        return canBuy;
    }

    public void setCanBuy(Boolean canBuy) {
        this.canBuy = canBuy;
    }

    /**
     * Are questions enabled for this advertisement?
     **/
    @ApiModelProperty(value = "Are questions enabled for this advertisement?")
    @JsonProperty(QUESTIONS_ENABLED)
    public Boolean getQuestionsEnabled() {
        // Read separately from getQuestions; a false here does not empty that list.
        return questionsEnabled;
    }

    public void setQuestionsEnabled(Boolean questionsEnabled) {
        this.questionsEnabled = questionsEnabled;
    }

    /**
     * The advertisement questions, when enabled
     **/
    @ApiModelProperty(value = "The advertisement questions, when enabled")
    @JsonProperty(QUESTIONS)
    public List<AdQuestionView> getQuestions() {
        // Returns the stored list; each AdQuestionView carries its asking user, so comparing or
        // printing this list walks every question and user.
        return questions;
    }

    public void setQuestions(List<AdQuestionView> questions) {
        this.questions = questions;
    }

    /**
     * Can the webshop quantity have decimals?
     **/
    @ApiModelProperty(value = "Can the webshop quantity have decimals?")
    @JsonProperty(ALLOW_DECIMAL)
    public Boolean getAllowDecimal() {
        // Null unless set; the quantities below keep whatever scale they were given.
        return allowDecimal;
    }

    public void setAllowDecimal(Boolean allowDecimal) {
        this.allowDecimal = allowDecimal;
    }

    /**
     * The webshop delivery methods
     **/
    @ApiModelProperty(value = "The webshop delivery methods")
    @JsonProperty(DELIVERY_METHODS)
    public List<AdDeliveryMethod> getDeliveryMethods() {
        return deliveryMethods;
    }

    public void setDeliveryMethods(List<AdDeliveryMethod> deliveryMethods) {
        this.deliveryMethods = deliveryMethods;
    }

    /**
     * The maximum quantity of this webshop item in a shopping cart
     **/
    @ApiModelProperty(value = "The maximum quantity of this webshop item in a shopping cart")
    @JsonProperty(MAX_ALLOWED_IN_CART)
    public BigDecimal getMaxAllowedInCart() {
        return maxAllowedInCart;
    }

    public void setMaxAllowedInCart(BigDecimal maxAllowedInCart) {
        this.maxAllowedInCart = maxAllowedInCart;
    }

    /**
     * The minimum quantity of this webshop item in a shopping cart
     **/
    @ApiModelProperty(value = "The minimum quantity of this webshop item in a shopping cart")
    @JsonProperty(MIN_ALLOWED_IN_CART)
    public BigDecimal getMinAllowedInCart() {
        // Returned as set, possibly null even when maxAllowedInCart has a value.
        return minAllowedInCart;
    }

    public void setMinAllowedInCart(BigDecimal minAllowedInCart) {
        this.minAllowedInCart = minAllowedInCart;
    }

    /**
     * The webshop product number
     **/
    @ApiModelProperty(value = "The webshop product number")
    @JsonProperty(PRODUCT_NUMBER)
    public String getProductNumber() {
        return productNumber;
    }

    public void setProductNumber(String productNumber) {
        this.productNumber = productNumber;
    }

    /**
     * Does the webshop item have unlimited stock?
     **/
    @ApiModelProperty(value = "Does the webshop item have unlimited stock?")
    @JsonProperty(UNLIMITED_STOCK)
    public Boolean getUnlimitedStock() {
        return unlimitedStock;
    }

    public void setUnlimitedStock(Boolean unlimitedStock) {
        this.unlimitedStock = unlimitedStock;
    }

    /**
     * The webshop stock quantity
     **/
    @ApiModelProperty(value = "The webshop stock quantity")
    @JsonProperty(STOCK_QUANTITY)
    public BigDecimal getStockQuantity() {
        // Returned as set; when unlimitedStock is true this can still hold any value or null.
        return stockQuantity;
    }

    public void setStockQuantity(BigDecimal stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    /**
     * The custom operations over this advertisement
     **/
    @ApiModelProperty(value = "The custom operations over this advertisement")
    @JsonProperty(OPERATIONS)
    public List<Operation> getOperations() {
        // Returns the stored list itself, like the other list getters here.
        return operations;
    }

    public void setOperations(List<Operation> operations) {
        this.operations = operations;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof AdView)) {
            return false;
        }
        // BaseAdDetailed fields are compared first; a mismatch there returns before any of the
        // twenty-seven fields below.
        if (!super.equals(o)) {
            return false;
        }
        AdView adView = (AdView) o;
        // The checks run in field order and && stops at the first mismatch. Lists compare in
        // order, so questions [q1, q2] and [q2, q1] differ, and BigDecimal fields such as
        // stockQuantity compare scale, so 3 and 3.0 differ.
        return Objects.equals(this.owner, adView.owner) &&
                Objects.equals(this.description, adView.description) &&
                Objects.equals(this.publicationPeriod, adView.publicationPeriod) &&
                Objects.equals(this.categories, adView.categories) &&
                Objects.equals(this.currency, adView.currency) &&
                Objects.equals(this.price, adView.price) &&
                Objects.equals(this.promotionalPrice, adView.promotionalPrice) &&
                Objects.equals(this.promotionalPeriod, adView.promotionalPeriod) &&
                Objects.equals(this.promotionalPeriodActive, adView.promotionalPeriodActive) &&
                Objects.equals(this.addresses, adView.addresses) &&
                Objects.equals(this.userAddresses, adView.userAddresses) &&
                Objects.equals(this.adAddresses, adView.adAddresses) &&
                Objects.equals(this.additionalImages, adView.additionalImages) &&
                Objects.equals(this.customValues, adView.customValues) &&
                Objects.equals(this.canManage, adView.canManage) &&
                Objects.equals(this.canAsk, adView.canAsk) &&
                Objects.equals(this.canBuy, adView.canBuy) &&
                Objects.equals(this.questionsEnabled, adView.questionsEnabled) &&
                Objects.equals(this.questions, adView.questions) &&
                Objects.equals(this.allowDecimal, adView.allowDecimal) &&
                Objects.equals(this.deliveryMethods, adView.deliveryMethods) &&
                Objects.equals(this.maxAllowedInCart, adView.maxAllowedInCart) &&
                Objects.equals(this.minAllowedInCart, adView.minAllowedInCart) &&
                Objects.equals(this.productNumber, adView.productNumber) &&
                Objects.equals(this.unlimitedStock, adView.unlimitedStock) &&
                Objects.equals(this.stockQuantity, adView.stockQuantity) &&
                Objects.equals(this.operations, adView.operations);
    }

    @Override
    public int hashCode() {
        // Twenty-eight values go into Objects.hash: the superclass hash and every field equals
        // compares, so two equal views hash alike; list fields contribute the hash of each element
        // in order.
        return Objects.hash(super.hashCode(), owner, description, publicationPeriod, categories, currency, price, promotionalPrice, promotionalPeriod, promotionalPeriodActive, addresses, userAddresses, adAddresses, additionalImages, customValues, canManage, canAsk, canBuy, questionsEnabled, questions, allowDecimal, deliveryMethods, maxAllowedInCart, minAllowedInCart, productNumber, unlimitedStock, stockQuantity, operations);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AdView {\n");
        // Superclass text comes first, nested one level; list fields print through List.toString,
        // so each element's multi-line text is re-indented as one block.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    owner: ").append(toIndentedString(owner)).append("\n");
        sb.append("    description: ").append(toIndentedString(description)).append("\n");
        sb.append("    publicationPeriod: ").append(toIndentedString(publicationPeriod)).append("\n");
        sb.append("    categories: ").append(toIndentedString(categories)).append("\n");
        sb.append("    currency: ").append(toIndentedString(currency)).append("\n");
        sb.append("    price: ").append(toIndentedString(price)).append("\n");
        sb.append("    promotionalPrice: ").append(toIndentedString(promotionalPrice)).append("\n");
        sb.append("    promotionalPeriod: ").append(toIndentedString(promotionalPeriod)).append("\n");
        sb.append("    promotionalPeriodActive: ").append(toIndentedString(promotionalPeriodActive)).append("\n");
        sb.append("    addresses: ").append(toIndentedString(addresses)).append("\n");
        sb.append("    userAddresses: ").append(toIndentedString(userAddresses)).append("\n");
        sb.append("    adAddresses: ").append(toIndentedString(adAddresses)).append("\n");
        sb.append("    additionalImages: ").append(toIndentedString(additionalImages)).append("\n");
        sb.append("    customValues: ").append(toIndentedString(customValues)).append("\n");
        sb.append("    canManage: ").append(toIndentedString(canManage)).append("\n");
        sb.append("    canAsk: ").append(toIndentedString(canAsk)).append("\n");
        sb.append("    canBuy: ").append(toIndentedString(canBuy)).append("\n");
        sb.append("    questionsEnabled: ").append(toIndentedString(questionsEnabled)).append("\n");
        // Each AdQuestionView nests AdQuestion and its superclass text, so this entry spans
        // several indentation levels.
        sb.append("    questions: ").append(toIndentedString(questions)).append("\n");
        sb.append("    allowDecimal: ").append(toIndentedString(allowDecimal)).append("\n");
        sb.append("    deliveryMethods: ").append(toIndentedString(deliveryMethods)).append("\n");
        sb.append("    maxAllowedInCart: ").append(toIndentedString(maxAllowedInCart)).append("\n");
        sb.append("    minAllowedInCart: ").append(toIndentedString(minAllowedInCart)).append("\n");
        sb.append("    productNumber: ").append(toIndentedString(productNumber)).append("\n");
        sb.append("    unlimitedStock: ").append(toIndentedString(unlimitedStock)).append("\n");
        sb.append("    stockQuantity: ").append(toIndentedString(stockQuantity)).append("\n");
        // The last property line; the closing brace that follows is not indented.
        sb.append("    operations: ").append(toIndentedString(operations)).append("\n");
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
        // Example: "a\n  b" becomes "a\n      b", adding four spaces to any indent already
        // present.
        return o.toString().replace("\n", "\n    ");
    }
}
