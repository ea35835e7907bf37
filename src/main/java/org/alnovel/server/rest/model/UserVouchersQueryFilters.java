/*
 * Holds the criteria a client sends to search one user's vouchers, as a bean that Jackson binds
 * from JSON and Swagger documents. Range and period fields are lists with the lower bound first
 * and the upper bound second. List fields start as empty lists and scalar fields start as null, so
 * an unset filter reads as empty or null rather than failing. equals and toString first apply the
 * superclass's version and then this class's eight fields, while hashCode hashes only these eight
 * fields.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

import org.alnovel.utils.DateTime;

@ApiModel(description = "Definitions for searching vouchers of a user")
public class UserVouchersQueryFilters extends QueryFilters implements RestModel {
  /**
   * Index 0 is the minimum amount and index 1 the maximum; starting empty means the getter returns
   * a list even when the client sent no amount filter.
   */
  private java.util.List<BigDecimal> amountRange = new java.util.ArrayList<>();

  private java.util.List<DateTime> creationPeriod = new java.util.ArrayList<>();

  private java.util.List<DateTime> expirationPeriod = new java.util.ArrayList<>();

  private java.util.List<DateTime> redeemPeriod = new java.util.ArrayList<>();

  /**
   * Null means no token filter; per its description the value may be given with or without the
   * mask.
   */
  private String token = null;

  private java.util.List<String> types = new java.util.ArrayList<>();

  private java.util.List<VoucherStatusEnum> statuses = new java.util.ArrayList<>();

  /**
   * Null leaves the relation unset; otherwise BOUGHT or REDEEMED, which serialize as "bought" and
   * "redeemed".
   */
  private VoucherRelationEnum relation = null;


  public static final String AMOUNT_RANGE = "amountRange"; 
  public static final String CREATION_PERIOD = "creationPeriod"; 
  public static final String EXPIRATION_PERIOD = "expirationPeriod"; 
  public static final String REDEEM_PERIOD = "redeemPeriod"; 
  public static final String TOKEN = "token"; 
  public static final String TYPES = "types"; 
  public static final String STATUSES = "statuses"; 
  public static final String RELATION = "relation"; 
  
  
  @ApiModelProperty( value = "The minimum / maximum voucher amount\n" )
  @JsonProperty("amountRange")
  public java.util.List<BigDecimal> getAmountRange() {
    // Returns the live list rather than a copy, so a caller that adds to it changes this filter.
    return amountRange;
  }
  public void setAmountRange(java.util.List<BigDecimal> amountRange) {
    // Stores the given reference as is, null included; equals then treats null and an empty list
    // as different filters.
    this.amountRange = amountRange;
  }
  
  
  /**
   * Following the description, [a, b] bounds the creation date to a..b and [a] gives only the
   * lower bound a.
   */
  @ApiModelProperty( value = "The minimum / maximum voucher creation date.\nIs expressed an array, with the lower bound as first element, and\nthe upper bound as second element. When only one element, will have\njust the lower bound. To specify only the upper bound, prefix the value\nwith a comma.\n" )
  @JsonProperty("creationPeriod")
  public java.util.List<DateTime> getCreationPeriod() {
    return creationPeriod;
  }
  public void setCreationPeriod(java.util.List<DateTime> creationPeriod) {
    this.creationPeriod = creationPeriod;
  }
  
  
  @ApiModelProperty( value = "The minimum / maximum voucher expiration date\nIs expressed an array, with the lower bound as first element, and\nthe upper bound as second element. When only one element, will have\njust the lower bound. To specify only the upper bound, prefix the value\nwith a comma.\n" )
  @JsonProperty("expirationPeriod")
  public java.util.List<DateTime> getExpirationPeriod() {
    return expirationPeriod;
  }
  public void setExpirationPeriod(java.util.List<DateTime> expirationPeriod) {
    this.expirationPeriod = expirationPeriod;
  }
  
  
  @ApiModelProperty( value = "The minimum / maximum voucher redeem date\nIs expressed an array, with the lower bound as first element, and\nthe upper bound as second element. When only one element, will have\njust the lower bound. To specify only the upper bound, prefix the value\nwith a comma.\n" )
  @JsonProperty("redeemPeriod")
  public java.util.List<DateTime> getRedeemPeriod() {
    return redeemPeriod;
  }
  public void setRedeemPeriod(java.util.List<DateTime> redeemPeriod) {
    this.redeemPeriod = redeemPeriod;
  }
  
  
  @ApiModelProperty( value = "The voucher token (with or without mask)" )
  @JsonProperty("token")
  public String getToken() {
    return token;
  }
  public void setToken(String token) {
    this.token = token;
  }
  
  
  @ApiModelProperty( value = "The ids or internal names of voucher types" )
  @JsonProperty("types")
  public java.util.List<String> getTypes() {
    return types;
  }
  public void setTypes(java.util.List<String> types) {
    this.types = types;
  }
  
  
  @ApiModelProperty( value = "The voucher statuses Possibles values for each array element are:\n* canceled: The voucher was canceled, and cannot be further used\n* expired: The voucher has expired without being redeemed\n* open: The voucher has been generated / bought, and is open\n* pending: The voucher has been bought, and the corresponding payment is pending for authorization\n* redeemed: The voucher has been redeemed, and the corresponding payment was done\n" )
  @JsonProperty("statuses")
  public java.util.List<VoucherStatusEnum> getStatuses() {
    return statuses;
  }
  public void setStatuses(java.util.List<VoucherStatusEnum> statuses) {
    this.statuses = statuses;
  }
  
  
  @ApiModelProperty( value = "Indicates the relation used to filter the vouchers. Possible values are:\n* bought: A voucher the user has bought\n* redeemed: A voucher the user has redeemed\n" )
  @JsonProperty("relation")
  public VoucherRelationEnum getRelation() {
    return relation;
  }
  public void setRelation(VoucherRelationEnum relation) {
    this.relation = relation;
  }
  
  
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
        return true;
    }
    // instanceof also accepts subclass instances, so equality with a subclass rests only on the
    // checks below.
    if (o == null || !(o instanceof UserVouchersQueryFilters)) {
      return false;
    }
    // Inherited filter state must match before this class's own fields are compared.
    if(!super.equals(o)) {
      return false;
    }
    UserVouchersQueryFilters _userVouchersQueryFilters = ( UserVouchersQueryFilters ) o;
                
            // Objects.equals tolerates null on either side; lists compare element by element in
            // order, so [1, 5] and [5, 1] are unequal.
            if(!java.util.Objects.equals(amountRange, _userVouchersQueryFilters.amountRange)) {
              return false;
            }                    
            if(!java.util.Objects.equals(creationPeriod, _userVouchersQueryFilters.creationPeriod)) {
              return false;
            }                    
            if(!java.util.Objects.equals(expirationPeriod, _userVouchersQueryFilters.expirationPeriod)) {
              return false;
            }                    
            if(!java.util.Objects.equals(redeemPeriod, _userVouchersQueryFilters.redeemPeriod)) {
              return false;
            }                    
            if(!java.util.Objects.equals(token, _userVouchersQueryFilters.token)) {
              return false;
            }                    
            if(!java.util.Objects.equals(types, _userVouchersQueryFilters.types)) {
              return false;
            }                    
            if(!java.util.Objects.equals(statuses, _userVouchersQueryFilters.statuses)) {
              return false;
            }                    
            if(!java.util.Objects.equals(relation, _userVouchersQueryFilters.relation)) {
              return false;
            }                    
        return true;
  }
  
  @Override
  public int hashCode() {
    // Only this class's fields are hashed, in the same set that equals compares, so two equal
    // objects give the same hash.
    return java.util.Objects.hash(amountRange, creationPeriod, expirationPeriod, redeemPeriod, token, types, statuses, relation);
  }
    
  @Override
  public java.lang.String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class UserVouchersQueryFilters {\n");
        // The superclass text comes first and is indented so its nested lines align under this
        // block.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
      sb.append("    amountRange: ").append(toIndentedString(amountRange)).append("\n");
      sb.append("    creationPeriod: ").append(toIndentedString(creationPeriod)).append("\n");
      sb.append("    expirationPeriod: ").append(toIndentedString(expirationPeriod)).append("\n");
      sb.append("    redeemPeriod: ").append(toIndentedString(redeemPeriod)).append("\n");
      sb.append("    token: ").append(toIndentedString(token)).append("\n");
      sb.append("    types: ").append(toIndentedString(types)).append("\n");
      sb.append("    statuses: ").append(toIndentedString(statuses)).append("\n");
      sb.append("    relation: ").append(toIndentedString(relation)).append("\n");
    sb.append("}");
    return sb.toString();
  }
  
    /*
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private java.lang.String toIndentedString(java.lang.Object o) {
    // A null field prints as "null" instead of raising an exception.
    if (o == null) {
      return "null";
    }
    // For example "a\nb" becomes "a\n    b", indenting each line after the first by four spaces.
    return o.toString().replace("\n", "\n    ");
  }
}
