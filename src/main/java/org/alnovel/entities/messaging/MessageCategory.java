/*
 * Configures a category that messages can be filed under, scoped to one network, with its ordering
 * and translation handled through the ConfigurationOrderableEntity base. Its four sets are the
 * inverse sides of many-to-many links owned by admin and member products. The join rows are
 * therefore written from those product entities, and changing only these sets leaves the stored
 * links as they are.
 */
package org.alnovel.entities.messaging;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Cacheable;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.ConfigurationOrderableEntity;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.AdminProduct;
import org.alnovel.entities.users.MemberProduct;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;

/**
 * A category of messages
 */
@Entity
@Cacheable(true)
@Table(name = "message_categories")
public class MessageCategory extends ConfigurationOrderableEntity implements DefinesNetwork {

    private static final long serialVersionUID = 5331073086983067135L;

    /**
     * Inverse side, filled from AdminProduct.manageMessagesSentToSysWithCat. It starts as an empty
     * set rather than null, so a new category can be iterated at once.
     */
    @ManyToMany(mappedBy = "manageMessagesSentToSysWithCat")
    private Set<AdminProduct> adminProductsManage = new HashSet<AdminProduct>();

    /**
     * Inverse of AdminProduct.sendMessagesFromSysWithCat; edits made here are not saved unless the
     * owning product side changes too.
     */
    @ManyToMany(mappedBy = "sendMessagesFromSysWithCat")
    private Set<AdminProduct> adminProductsSend = new HashSet<AdminProduct>();

    @ManyToMany(mappedBy = "viewMessagesSentToSysWithCat")
    private Set<AdminProduct> adminProductsView = new HashSet<AdminProduct>();

    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    /**
     * Inverse of MemberProduct.sendMessagesToAdmin, so the member products that hold this category
     * decide which rows are written.
     */
    @ManyToMany(mappedBy = "sendMessagesToAdmin")
    private Set<MemberProduct> sendToSystemOnProducts = new HashSet<MemberProduct>();

    public Set<AdminProduct> getAdminProductsManage() {
        return adminProductsManage;
    }

    public Set<AdminProduct> getAdminProductsSend() {
        return adminProductsSend;
    }

    public Set<AdminProduct> getAdminProductsView() {
        return adminProductsView;
    }

    @Override
    public Network getNetwork() {
        return network;
    }

    public Set<MemberProduct> getSendToSystemOnProducts() {
        return sendToSystemOnProducts;
    }

    /**
     * Stores the given set reference as it is, null included, replacing the empty set created at
     * construction; the setters below behave the same.
     */
    public void setAdminProductsManage(final Set<AdminProduct> adminProductsManage) {
        this.adminProductsManage = adminProductsManage;
    }

    public void setAdminProductsSend(final Set<AdminProduct> adminProductsSend) {
        this.adminProductsSend = adminProductsSend;
    }

    public void setAdminProductsView(final Set<AdminProduct> adminProductsView) {
        this.adminProductsView = adminProductsView;
    }

    @Override
    public void setNetwork(final Network network) {
        this.network = network;
    }

    public void setSendToSystemOnProducts(final Set<MemberProduct> sendToSystemOnProducts) {
        this.sendToSystemOnProducts = sendToSystemOnProducts;
    }

    @Override
    public DataTranslationType getDataTranslationType() {
        // Every instance reports the same constant, which selects the translation kind used for
        // category data.
        return DataTranslationType.MESSAGE_CATEGORIES;
    }
}
