/*
 * Holds, for one product and one user notification type, whether that notification is enabled,
 * whether mail and SMS are allowed, and a separate default flag for each of the two channels. Each
 * instance is one row of products_notifications, and the type is stored through a converter rather
 * than directly. The network comes from the owning product, so product must be set before
 * getNetwork is called.
 */
package org.alnovel.entities.users;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.messaging.UserNotificationTypeConverter;
import org.alnovel.entities.system.Network;
import org.alnovel.model.messaging.notifications.UserNotificationType;

/**
 * The notification settings a product gives
 */
@Entity
@Table(name = "products_notifications")
public class ProductNotification extends BaseEntity {

    private static final long serialVersionUID = -1663296363080357292L;

    /**
     * The allow and default flags are stored in separate columns, one pair per channel. Nothing in
     * this class ties a default to its allow flag; it accepts defaultMail true with allowMail
     * false.
     */
    @Basic
    @Column(name = "allow_mail", nullable = false)
    private boolean allowMail;

    @Basic
    @Column(name = "allow_sms", nullable = false)
    private boolean allowSms;

    @Basic
    @Column(name = "default_mail", nullable = false)
    private boolean defaultMail;

    @Basic
    @Column(name = "default_sms", nullable = false)
    private boolean defaultSms;

    /**
     * The five flags are primitives over non-nullable columns, so a new instance has all of them
     * false.
     */
    @Basic
    @Column(name = "enabled", nullable = false)
    private boolean enabled;

    /**
     * The only route to a network for this row; a null product makes getNetwork throw.
     */
    @ManyToOne
    @JoinColumn(name = "product_id")
    private Product product;

    /**
     * Stored in the type column through UserNotificationTypeConverter. This column carries no
     * nullable=false, unlike the flags, so a row may have no type.
     */
    @Basic
    @Convert(converter = UserNotificationTypeConverter.class)
    @Column(name = "type")
    private UserNotificationType type;

    public boolean isAllowMail() {
        return allowMail;
    }

    public boolean isAllowSms() {
        return allowSms;
    }

    public boolean isDefaultMail() {
        return defaultMail;
    }

    public boolean isDefaultSms() {
        return defaultSms;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Product getProduct() {
        return product;
    }

    public UserNotificationType getType() {
        return type;
    }

    public void setAllowMail(final boolean allowMail) {
        this.allowMail = allowMail;
    }

    public void setAllowSms(final boolean allowSms) {
        this.allowSms = allowSms;
    }

    public void setDefaultMail(final boolean defaultMail) {
        this.defaultMail = defaultMail;
    }

    public void setDefaultSms(final boolean defaultSms) {
        this.defaultSms = defaultSms;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public void setProduct(final Product product) {
        this.product = product;
    }

    public void setType(final UserNotificationType type) {
        this.type = type;
    }

    @Override
    public Network getNetwork() {
        // Example: a product in network N gives N. No other field affects the result.
        return getProduct().getNetwork();
    }
}
