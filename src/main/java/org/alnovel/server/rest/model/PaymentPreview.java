package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Preview of a payment before confirmation; either fees (direct payments) or installments
 * (scheduled payments) is meaningful, not both.
 */
@ApiModel(description = "Preview of either a direct or scheduled payment")
public class PaymentPreview extends InternalTransactionPreview implements RestModel {  
  
  private BigDecimal mainAmount = null;
  /**
   * Lists start empty rather than null, so a fresh preview serializes [] for the collection that
   * does not apply; a setter can still put null back.
   */
  private List<TransferFeePreview> fees = new ArrayList<TransferFeePreview>();
  private List<ScheduledPaymentInstallmentPreview> installments = new ArrayList<ScheduledPaymentInstallmentPreview>();
  private PerformPayment payment = null;
  /**
   * These fields use JSON names "ARate" and "DRate" on their getters, while the constants below
   * hold "aRate" and "dRate"; code that looks fields up by constant must allow for this case
   * difference.
   */
  private BigDecimal aRate = null;
  private BigDecimal dRate = null;
  private BigDecimal previousDRate = null;
  private BigDecimal transferDRate = null;
  public static final String MAIN_AMOUNT = "mainAmount";
  public static final String FEES = "fees";
  public static final String INSTALLMENTS = "installments";
  public static final String PAYMENT = "payment";
  /**
   * These two constants differ in case from the serialized names "ARate" and "DRate" given on the
   * getters.
   */
  public static final String A_RATE = "aRate";
  public static final String D_RATE = "dRate";
  public static final String PREVIOUS_D_RATE = "previousDRate";
  public static final String TRANSFER_D_RATE = "transferDRate";

  
  /**
   * This reflects the new transaction amount. Depending on the configured fees, it could happen that the fee amount is deducted from transaction amount. If no fees deduct, it will be the same as transaction amount.  E.g: payment from A to B by 100 units with two fees: 10 units deducted from payment amount and other of 15 not deducted. Then the `totalAmount` will be 115, 90 for the `mainAmount`, 10 for the first fee and 15 for  the other fee. \n  **/
  @ApiModelProperty("This reflects the new transaction amount. Depending on the configured fees, it could happen that the fee amount is deducted from transaction amount. If no fees deduct, it will be the same as transaction amount.  E.g: payment from A to B by 100 units with two fees: 10 units deducted from payment amount and other of 15 not deducted. Then the `totalAmount` will be 115, 90 for the `mainAmount`, 10 for the first fee and 15 for  the other fee. \n")
  @JsonProperty(value = "mainAmount")
  public BigDecimal getMainAmount() {
    return mainAmount;
  }
  public void setMainAmount(BigDecimal mainAmount) {
    this.mainAmount = mainAmount;
  }

  
  /**
   * Only returned for direct payments. Contains the fees that would be\npaid by the payer if the payment is confirmed.\n  **/
  @ApiModelProperty("Only returned for direct payments. Contains the fees that would be\npaid by the payer if the payment is confirmed.\n")
  @JsonProperty(value = "fees")
  public List<TransferFeePreview> getFees() {
    return fees;
  }
  /**
   * The given list is stored as is, so later changes the caller makes to it show up in this
   * preview.
   */
  public void setFees(List<TransferFeePreview> fees) {
    this.fees = fees;
  }

  
  /**
   * Only returned for scheduled payments. Contains the previews of each\ninstallment, if the payment is confirmed.\n  **/
  @ApiModelProperty("Only returned for scheduled payments. Contains the previews of each\ninstallment, if the payment is confirmed.\n")
  @JsonProperty(value = "installments")
  public List<ScheduledPaymentInstallmentPreview> getInstallments() {
    return installments;
  }
  public void setInstallments(List<ScheduledPaymentInstallmentPreview> installments) {
    this.installments = installments;
  }

  
  /**
   * Depending on the configuration, some script might alter the payment object, for example, filling in custom fields. This object can be used to show the actual data to the user, and to be posted again to the `POST /{owner}/payments/` path.\n  **/
  @ApiModelProperty("Depending on the configuration, some script might alter the payment object, for example, filling in custom fields. This object can be used to show the actual data to the user, and to be posted again to the `POST /{owner}/payments/` path.\n")
  @JsonProperty(value = "payment")
  public PerformPayment getPayment() {
    return payment;
  }
  public void setPayment(PerformPayment payment) {
    this.payment = payment;
  }

  
  /**
   * The balance aging counter used for this payment  **/
  @ApiModelProperty("The balance aging counter used for this payment")
  @JsonProperty(value = "ARate")
  public BigDecimal getARate() {
    return aRate;
  }
  public void setARate(BigDecimal aRate) {
    this.aRate = aRate;
  }

  
  /**
   * The balance maturity used for this payment  **/
  @ApiModelProperty("The balance maturity used for this payment")
  @JsonProperty(value = "DRate")
  public BigDecimal getDRate() {
    return dRate;
  }
  public void setDRate(BigDecimal dRate) {
    this.dRate = dRate;
  }

  
  /**
   * The number of days until the present balance reaches its maturity \n  **/
  @ApiModelProperty("The number of days until the present balance reaches its maturity \n")
  @JsonProperty(value = "previousDRate")
  public BigDecimal getPreviousDRate() {
    return previousDRate;
  }
  public void setPreviousDRate(BigDecimal previousDRate) {
    this.previousDRate = previousDRate;
  }

  
  /**
   * The maturity used for this payment  **/
  @ApiModelProperty("The maturity used for this payment")
  @JsonProperty(value = "transferDRate")
  public BigDecimal getTransferDRate() {
    return transferDRate;
  }
  public void setTransferDRate(BigDecimal transferDRate) {
    this.transferDRate = transferDRate;
  }

  

  /**
   * Equality also requires the fields inherited from InternalTransactionPreview to match, and
   * compares the lists element by element in order.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || !(o instanceof PaymentPreview)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    PaymentPreview paymentPreview = (PaymentPreview) o;
    if (Objects.equals(mainAmount, paymentPreview.mainAmount) &&
        Objects.equals(fees, paymentPreview.fees) &&
        Objects.equals(installments, paymentPreview.installments) &&
        Objects.equals(payment, paymentPreview.payment) &&
        Objects.equals(aRate, paymentPreview.aRate) &&
        Objects.equals(dRate, paymentPreview.dRate) &&
        Objects.equals(previousDRate, paymentPreview.previousDRate) &&
        Objects.equals(transferDRate, paymentPreview.transferDRate)) {
      return true;
    }
    return false;
  }

  /**
   * Only this class's fields are hashed; this is still consistent with equals, because equal
   * objects also have equal values for these fields.
   */
  @Override
  public int hashCode() {
    return Objects.hash(mainAmount, fees, installments, payment, aRate, dRate, previousDRate, transferDRate);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PaymentPreview {\n");
    sb.append("    ").append(toIndentedString(super.toString())).append("\n");
    sb.append("    mainAmount: ").append(toIndentedString(mainAmount)).append("\n");
    sb.append("    fees: ").append(toIndentedString(fees)).append("\n");
    sb.append("    installments: ").append(toIndentedString(installments)).append("\n");
    sb.append("    payment: ").append(toIndentedString(payment)).append("\n");
    sb.append("    aRate: ").append(toIndentedString(aRate)).append("\n");
    sb.append("    dRate: ").append(toIndentedString(dRate)).append("\n");
    sb.append("    previousDRate: ").append(toIndentedString(previousDRate)).append("\n");
    sb.append("    transferDRate: ").append(toIndentedString(transferDRate)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
