/*
 * Stores a cacheable, network-scoped privacy rule made of two yes/no flags, an optional long
 * information text and the user management products it is linked to. Unlike entities that borrow
 * their network from a parent, it keeps its own network column and exposes both a getter and a
 * setter for it.
 */
package org.alnovel.entities.users;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.Lob;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.ConfigurationEntity;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;

/**
 * A privacy control: who may see the hidden profile fields of users
 */
@Entity
@Cacheable(true)
@Table(name = "privacy_controls")
public class PrivacyControl extends ConfigurationEntity implements DefinesNetwork {

    private static final long serialVersionUID = -6440898890631659109L;

    @Basic
    @Column(name = "enabled", nullable = false)
    private boolean enabled;

    @Basic
    @Column(name = "fields_always_visible", nullable = false)
    private boolean fieldsAlwaysVisible;

    /**
     * Mapped as a large object, so it is not bounded by an ordinary column length; it may be null.
     */
    @Basic
    @Lob
    @Column(name = "information_text")
    private String informationText;

    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    /**
     * Owning side of the link: the privacy_controls_products join table is written from this list,
     * so adding or removing products here is what changes the stored links.
     */
    @ManyToMany
    @JoinTable(name = "privacy_controls_products", joinColumns = @JoinColumn(name = "privacy_control_id"), inverseJoinColumns = @JoinColumn(name = "product_id"))
    private List<UserManagementProduct> products = new ArrayList<UserManagementProduct>();

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isFieldsAlwaysVisible() {
        return fieldsAlwaysVisible;
    }

    public String getInformationText() {
        return informationText;
    }

    @Override
    public Network getNetwork() {
        return network;
    }

    public List<UserManagementProduct> getProducts() {
        return products;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public void setFieldsAlwaysVisible(final boolean fieldsAlwaysVisible) {
        this.fieldsAlwaysVisible = fieldsAlwaysVisible;
    }

    public void setInformationText(final String informationText) {
        this.informationText = informationText;
    }

    @Override
    public void setNetwork(final Network network) {
        this.network = network;
    }

    /**
     * Stores the given list itself, not a copy; passing null replaces the empty default and
     * getProducts then returns null.
     */
    public void setProducts(final List<UserManagementProduct> products) {
        this.products = products;
    }
}
