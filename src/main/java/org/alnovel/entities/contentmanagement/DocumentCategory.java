/*
 * Persists a document category in document_categories, belonging to exactly one network and
 * extending ConfigurationOrderableEntity. It is the inverse side of two many-to-many links, the
 * products that may view its documents and the user management products that may manage them, both
 * owned by the product side, so changing these sets here does not alter the join tables. Instances
 * may be kept in the shared cache. The network has public accessors; the two product sets have
 * none in this class and are reached through the name-keyed and fetch-checked _persistence
 * methods.
 */
package org.alnovel.entities.contentmanagement;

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
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.UserManagementProduct;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

/**
 * Category of documents within a network
 */
@Entity
@Cacheable(true)
@Table(name = "document_categories")
public class DocumentCategory extends ConfigurationOrderableEntity implements DefinesNetwork, PersistenceWeaved,
        PersistenceObject, PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {
	@ManyToOne
	@JoinColumn(name = "network_id", nullable = false)
	private Network network;

	@ManyToMany(mappedBy = "documentCategoryView")
	private Set<Product> visibleOnProducts;

	@ManyToMany(mappedBy = "documentCategoryManage")
	private Set<UserManagementProduct> managedOnProducts;
	static final long serialVersionUID = 2362538625383897082L;

	/**
	 * Satisfies DefinesNetwork with the stored network, rather than deriving it through another
	 * relation.
	 */
	@Override
	public Network getNetwork() {
		return _persistence_get_network();
	}

	@Override
	public void setNetwork(Network network) {
		_persistence_set_network(network);
	}

    public Object _persistence_post_clone() {
        super._persistence_post_clone();
        _persistence_listener = null;
        _persistence_fetchGroup = null;
        _persistence_session = null;
        _persistence_primaryKey = null;
        return this;
    }

    public Object _persistence_new(org.eclipse.persistence.internal.descriptors.PersistenceObject original) {
        return new DocumentCategory();
    }

    public Object _persistence_get(String attributeName) {
        if (attributeName == "visibleOnProducts") {
            return this.visibleOnProducts;
        }
        if (attributeName == "managedOnProducts") {
            return this.managedOnProducts;
        }
        if (attributeName == "network") {
            return this.network;
        }
            return super._persistence_get(attributeName);
    }

    public void _persistence_set(String attributeName, Object attributeValue) {
        if (attributeName == "visibleOnProducts") {
            // Raw Set cast: element types are not checked here, so whatever collection the
            // provider supplies is kept.
            this.visibleOnProducts = (Set)attributeValue;
            return;
        }
        if (attributeName == "managedOnProducts") {
            this.managedOnProducts = (Set)attributeValue;
            return;
        }
        if (attributeName == "network") {
            this.network = (Network)attributeValue;
            return;
        }
        super._persistence_set(attributeName, attributeValue);
    }

    /**
     * Checks that the set is fetched before returning it; the returned set is the field itself,
     * not a copy.
     */
    public Set _persistence_get_visibleOnProducts() {
        _persistence_checkFetched("visibleOnProducts");
        return visibleOnProducts;
    }

    public void _persistence_set_visibleOnProducts(Set visibleOnProducts) {
        _persistence_checkFetchedForSet("visibleOnProducts");
        _persistence_propertyChange("visibleOnProducts", this.visibleOnProducts, visibleOnProducts);
        this.visibleOnProducts = visibleOnProducts;
    }

    public Set _persistence_get_managedOnProducts() {
        _persistence_checkFetched("managedOnProducts");
        return managedOnProducts;
    }

    public void _persistence_set_managedOnProducts(Set managedOnProducts) {
        _persistence_checkFetchedForSet("managedOnProducts");
        _persistence_propertyChange("managedOnProducts", this.managedOnProducts, managedOnProducts);
        this.managedOnProducts = managedOnProducts;
    }

    public Network _persistence_get_network() {
        _persistence_checkFetched("network");
        return network;
    }

    public void _persistence_set_network(Network network) {
        _persistence_checkFetchedForSet("network");
        _persistence_propertyChange("network", this.network, network);
        this.network = network;
    }
}
