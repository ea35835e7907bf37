/*
 * Serializable permissions for one voucher configuration: the configuration itself plus ten
 * boolean flags for buying, redeeming, refunding, cancelling, changing the expiration date,
 * generating, viewing, viewing bought, viewing redeemed, and enabled. Lists of these instances
 * fill VouchersPermissionsVO. Every flag defaults to false and is independent of the others.
 */
package org.alnovel.server.model.access.login;

import java.io.Serializable;

import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO;

public class VoucherPermissionsVO implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The configuration these flags apply to; null until setConfiguration is called.
     */
    private VoucherConfigurationVO configuration;
    private boolean buy;
    private boolean redeem;
    private boolean refund;
    private boolean cancel;
    private boolean changeExpirationDate;
    private boolean generate;
    private boolean view;
    private boolean viewBought;
    private boolean viewRedeemed;
    /**
     * Stored and read like the other flags; no getter consults it, so a false value does not force
     * the remaining flags to false.
     */
    private boolean enabled;

    public VoucherConfigurationVO getConfiguration() {
        return configuration;
    }

    public boolean isBuy() {
        return buy;
    }

    public boolean isCancel() {
        return cancel;
    }

    public boolean isChangeExpirationDate() {
        return changeExpirationDate;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isGenerate() {
        return generate;
    }

    public boolean isRedeem() {
        return redeem;
    }

    public boolean isRefund() {
        return refund;
    }

    public boolean isView() {
        return view;
    }

    public boolean isViewBought() {
        return viewBought;
    }

    public boolean isViewRedeemed() {
        return viewRedeemed;
    }

    public void setBuy(final boolean buy) {
        this.buy = buy;
    }

    public void setCancel(final boolean cancel) {
        this.cancel = cancel;
    }

    public void setChangeExpirationDate(final boolean changeExpirationDate) {
        this.changeExpirationDate = changeExpirationDate;
    }

    public void setConfiguration(final VoucherConfigurationVO configuration) {
        this.configuration = configuration;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public void setGenerate(final boolean generate) {
        this.generate = generate;
    }

    public void setRedeem(final boolean redeem) {
        this.redeem = redeem;
    }

    public void setRefund(final boolean refund) {
        this.refund = refund;
    }

    public void setView(final boolean view) {
        this.view = view;
    }

    public void setViewBought(final boolean viewBought) {
        this.viewBought = viewBought;
    }

    public void setViewRedeemed(final boolean viewRedeemed) {
        this.viewRedeemed = viewRedeemed;
    }
}
