package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.alnovel.utils.DateTime;

 /**
 * Query filters for vouchers
 * 
 */
public class VouchersQueryFilters extends QueryFilters implements RestModel {
    

   
    /**
     * Null means the client sent no page, so the choice of page is left to whoever reads these
     * filters.
     */
    private Integer page;

   
    private Integer pageSize;

   
    /**
     * Boxed Boolean keeps three states: true, false and not given.
     */
    private Boolean skipTotalCount;

   
    /**
     * Starts as an empty mutable list, so a filter built without this field gives an empty list to
     * getters instead of null; the setter can still store null.
     */
    private List<BigDecimal> amountRange = new ArrayList<BigDecimal>();

    /**
     *  Two datetimes, the first indicating the beginning of the period, and the second just after the end of the period (more than the first)
     */
    private List<DateTime> creationPeriod = new ArrayList<DateTime>();

    /**
     *  Two datetimes, the first indicating the beginning of the period, and the second just after the end of the period (more than the first)
     */
    private List<DateTime> expirationPeriod = new ArrayList<DateTime>();

    /**
     *  Two datetimes, the first indicating the beginning of the period, and the second just after the end of the period (more than the first)
     */
    private List<DateTime> redeemPeriod = new ArrayList<DateTime>();

   
    /**
     * Matched as a single value, unlike types and statuses, which take any of several values.
     */
    private String token;

    /**
     *  Only voucher with any of the given types
     */
    private List<String> types = new ArrayList<String>();

    /**
     *  Only voucher with any of the given status
     */
    private List<VoucherStatusEnum> statuses = new ArrayList<VoucherStatusEnum>();

    /**
     *  Only voucher with the given creation type
     */
    private VoucherCreationTypeEnum creationType;

    /**
     *  Only voucher with the given printed status
     */
    private Boolean printed;

   
    /**
     * Plain identifier string; no lookup or format check is done here.
     */
    private String buyer;

   
    private String redeemer;

    /**
     *  Only voucher with any of the given buyer groups
     */
    private List<String> buyerGroups = new ArrayList<String>();

    /**
     *  Only voucher with any of the given redeemer groups
     */
    private List<String> redeemerGroups = new ArrayList<String>();

    /**
     *  Order vouchers by a specific criteria
     */
    private VoucherOrderByEnum orderBy;



   
    /**
     * These names are both the JSON property keys used by the getters and public constants other
     * code can refer to, so renaming one changes the wire format.
     */
    public static final String PAGE = "page";
   
    public static final String PAGE_SIZE = "pageSize";
   
    public static final String SKIP_TOTAL_COUNT = "skipTotalCount";
   
    public static final String AMOUNT_RANGE = "amountRange";
   
    public static final String CREATION_PERIOD = "creationPeriod";
   
    public static final String EXPIRATION_PERIOD = "expirationPeriod";
   
    public static final String REDEEM_PERIOD = "redeemPeriod";
   
    public static final String TOKEN = "token";
   
    public static final String TYPES = "types";
   
    public static final String STATUSES = "statuses";
   
    public static final String CREATION_TYPE = "creationType";
   
    public static final String PRINTED = "printed";
   
    public static final String BUYER = "buyer";
   
    public static final String REDEEMER = "redeemer";
   
    public static final String BUYER_GROUPS = "buyerGroups";
   
    public static final String REDEEMER_GROUPS = "redeemerGroups";
   
    public static final String ORDER_BY = "orderBy";
    /**
     * The page to be returned, starting from zero.
     * @return page
     **/
@Override
     @JsonProperty(PAGE) public Integer getPage() {
        // Hands back the field as is; the caller may get null.
        return page;
    }

    
@Override
     public void setPage(Integer page) {
        this.page = page;
    }

    /**
     * The page size to be returned.
     * @return pageSize
     **/
@Override
     @JsonProperty(PAGE_SIZE) public Integer getPageSize() {
        return pageSize;
    }

    
@Override
     public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * If true doesn&#x27;t compute and return the total count of elements in the response.
     * @return skipTotalCount
     **/
@Override
     @JsonProperty(SKIP_TOTAL_COUNT) public Boolean getSkipTotalCount() {
        return skipTotalCount;
    }

    
@Override
     public void setSkipTotalCount(Boolean skipTotalCount) {
        this.skipTotalCount = skipTotalCount;
    }

   /**
    * Only Vouchers with the amount inside the given range
    * @return amountRange
   **/
      @JsonProperty(AMOUNT_RANGE) public List<BigDecimal> getAmountRange() {
      // Returns the live list, not a copy, so changes made through it change this filter and its
      // equals and hashCode results.
      return amountRange;
  }

  public void setAmountRange(List<BigDecimal> amountRange) {
      // Stores the given reference as is, including null, which replaces the empty default.
      this.amountRange = amountRange;
  }

   /**
    * Only Vouchers with the creation date on the given period
    * @return creationPeriod
   **/
      @JsonProperty(CREATION_PERIOD) public List<DateTime> getCreationPeriod() {
      return creationPeriod;
  }

  public void setCreationPeriod(List<DateTime> creationPeriod) {
      this.creationPeriod = creationPeriod;
  }

   /**
    * Only Vouchers with the expiration date on the given period
    * @return expirationPeriod
   **/
      @JsonProperty(EXPIRATION_PERIOD) public List<DateTime> getExpirationPeriod() {
      return expirationPeriod;
  }

  public void setExpirationPeriod(List<DateTime> expirationPeriod) {
      this.expirationPeriod = expirationPeriod;
  }

   /**
    * Only Vouchers with the redeem date on the given period
    * @return redeemPeriod
   **/
      @JsonProperty(REDEEM_PERIOD) public List<DateTime> getRedeemPeriod() {
      return redeemPeriod;
  }

  public void setRedeemPeriod(List<DateTime> redeemPeriod) {
      this.redeemPeriod = redeemPeriod;
  }

    /**
     * Only Vouchers with this token
     * @return token
     **/
      @JsonProperty(TOKEN) public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

   /**
    * Only voucher with any of the given types
    * @return types
   **/
      @JsonProperty(TYPES) public List<String> getTypes() {
      return types;
  }

  public void setTypes(List<String> types) {
      this.types = types;
  }

   /**
    * Only voucher with any of the given status
    * @return statuses
   **/
      @JsonProperty(STATUSES) public List<VoucherStatusEnum> getStatuses() {
      return statuses;
  }

  public void setStatuses(List<VoucherStatusEnum> statuses) {
      this.statuses = statuses;
  }

    /**
     * Only voucher with the given creation type
     * @return creationType
     **/
      @JsonProperty(CREATION_TYPE) public VoucherCreationTypeEnum getCreationType() {
        return creationType;
    }

    public void setCreationType(VoucherCreationTypeEnum creationType) {
        this.creationType = creationType;
    }

    /**
     * Only voucher with the given printed status
     * @return printed
     **/
      @JsonProperty(PRINTED) public Boolean getPrinted() {
        return printed;
    }

    public void setPrinted(Boolean printed) {
        this.printed = printed;
    }

    /**
     * Only vouchers created by this buyer
     * @return buyer
     **/
      @JsonProperty(BUYER) public String getBuyer() {
        return buyer;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    /**
     * Only vouchers linked to a redeemed transaction for this redeemer
     * @return redeemer
     **/
      @JsonProperty(REDEEMER) public String getRedeemer() {
        return redeemer;
    }

    public void setRedeemer(String redeemer) {
        this.redeemer = redeemer;
    }

   /**
    * Only voucher with any of the given buyer groups
    * @return buyerGroups
   **/
      @JsonProperty(BUYER_GROUPS) public List<String> getBuyerGroups() {
      return buyerGroups;
  }

  public void setBuyerGroups(List<String> buyerGroups) {
      this.buyerGroups = buyerGroups;
  }

   /**
    * Only voucher with any of the given redeemer groups
    * @return redeemerGroups
   **/
      @JsonProperty(REDEEMER_GROUPS) public List<String> getRedeemerGroups() {
      return redeemerGroups;
  }

  public void setRedeemerGroups(List<String> redeemerGroups) {
      this.redeemerGroups = redeemerGroups;
  }

    /**
     * Order vouchers by a specific criteria
     * @return orderBy
     **/
      @JsonProperty(ORDER_BY) public VoucherOrderByEnum getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(VoucherOrderByEnum orderBy) {
        this.orderBy = orderBy;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof test already rejects null; a subclass instance can equal this object
        // while the reverse check on it may differ.
        if (o == null || !(o instanceof VouchersQueryFilters)) {
            return false;
        }
        // Inherited filter fields must match too, so two objects with equal voucher fields but
        // different base filters are not equal.
        if (!super.equals(o)) {
          return false;
        }
        VouchersQueryFilters vouchersQueryFilters = (VouchersQueryFilters) o;
        // Lists compare element by element in order, so two lists with the same items in a
        // different order are not equal.
        return Objects.equals(page, vouchersQueryFilters.page) &&
            Objects.equals(pageSize, vouchersQueryFilters.pageSize) &&
            Objects.equals(skipTotalCount, vouchersQueryFilters.skipTotalCount) &&
            Objects.equals(amountRange, vouchersQueryFilters.amountRange) &&
            Objects.equals(creationPeriod, vouchersQueryFilters.creationPeriod) &&
            Objects.equals(expirationPeriod, vouchersQueryFilters.expirationPeriod) &&
            Objects.equals(redeemPeriod, vouchersQueryFilters.redeemPeriod) &&
            Objects.equals(token, vouchersQueryFilters.token) &&
            Objects.equals(types, vouchersQueryFilters.types) &&
            Objects.equals(statuses, vouchersQueryFilters.statuses) &&
            Objects.equals(creationType, vouchersQueryFilters.creationType) &&
            Objects.equals(printed, vouchersQueryFilters.printed) &&
            Objects.equals(buyer, vouchersQueryFilters.buyer) &&
            Objects.equals(redeemer, vouchersQueryFilters.redeemer) &&
            Objects.equals(buyerGroups, vouchersQueryFilters.buyerGroups) &&
            Objects.equals(redeemerGroups, vouchersQueryFilters.redeemerGroups) &&
            Objects.equals(orderBy, vouchersQueryFilters.orderBy);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, but not the inherited ones; that still keeps equal
        // objects on equal hashes.
        return Objects.hash(page, pageSize, skipTotalCount, amountRange, creationPeriod, expirationPeriod, redeemPeriod, token, types, statuses, creationType, printed, buyer, redeemer, buyerGroups, redeemerGroups, orderBy);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class VouchersQueryFilters {\n");
        

// The inherited fields are printed as one nested block, indented by toIndentedString.
sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    page: ").append(toIndentedString(page)).append("\n");
        sb.append("    pageSize: ").append(toIndentedString(pageSize)).append("\n");
        sb.append("    skipTotalCount: ").append(toIndentedString(skipTotalCount)).append("\n");
        sb.append("    amountRange: ").append(toIndentedString(amountRange)).append("\n");
        sb.append("    creationPeriod: ").append(toIndentedString(creationPeriod)).append("\n");
        sb.append("    expirationPeriod: ").append(toIndentedString(expirationPeriod)).append("\n");
        sb.append("    redeemPeriod: ").append(toIndentedString(redeemPeriod)).append("\n");
        sb.append("    token: ").append(toIndentedString(token)).append("\n");
        sb.append("    types: ").append(toIndentedString(types)).append("\n");
        sb.append("    statuses: ").append(toIndentedString(statuses)).append("\n");
        sb.append("    creationType: ").append(toIndentedString(creationType)).append("\n");
        sb.append("    printed: ").append(toIndentedString(printed)).append("\n");
        sb.append("    buyer: ").append(toIndentedString(buyer)).append("\n");
        sb.append("    redeemer: ").append(toIndentedString(redeemer)).append("\n");
        sb.append("    buyerGroups: ").append(toIndentedString(buyerGroups)).append("\n");
        sb.append("    redeemerGroups: ").append(toIndentedString(redeemerGroups)).append("\n");
        sb.append("    orderBy: ").append(toIndentedString(orderBy)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Null fields print as the word null rather than throwing.
        if (o == null) {
            return "null";
        }
        // Indents every line after the first so nested objects line up, for example "a\nb" becomes
        // "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }
}
