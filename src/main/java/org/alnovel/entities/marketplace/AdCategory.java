/*
 * Maps a persisted, cacheable category tree for ads in which each category belongs to one network,
 * points to an optional parent and lists its ordered sub-categories. Level, root and
 * path-from-root are all derived by walking the parent references upward, so they are only correct
 * when each child's parent is set. It also carries offer and search counters, an image set linked
 * from the image side, and an uploaded image kept only in memory.
 */
package org.alnovel.entities.marketplace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.alnovel.entities.ConfigurationOrderableEntity;
import org.alnovel.entities.OwnerEntity;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.ImageOwner;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.TempImage;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;
import org.alnovel.utils.CollectionHelper;

/**
 * An Ad category
 */
@Entity
@Table(name = "ad_categories")
@Cacheable(true)
public class AdCategory extends ConfigurationOrderableEntity implements DefinesNetwork, ImageOwner<AdCategory, AdCategoryImage> {

    /**
     * Exposed through getMaxLevel; no method here compares it with getLevel.
     */
    public static final int MAX_LEVEL = 4;

    static final long serialVersionUID = 7061107633378652262L;

    /**
     * Owning side of the tree link, so the parent_id column comes from this field and not from the
     * parent's children list.
     */
    @OwnerEntity
    @ManyToOne
    @JoinColumn(name = "parent_id")
    private AdCategory parent;

    /**
     * Removing a category also removes its sub-categories through the cascade; the list is ordered
     * by the inherited order property.
     */
    @OneToMany(cascade = CascadeType.REMOVE, mappedBy = "parent")
    @OrderBy("order")
    private List<AdCategory> children = new ArrayList<AdCategory>();

    /**
     * The image side's adCategory field holds the foreign key; a set means duplicate images
     * collapse to one.
     */
    @OneToMany(mappedBy = "adCategory")
    private Set<AdCategoryImage> images;

    /**
     * Defaults to 0 and the setter turns null into 0.
     */
    @Basic
    @Column(name = "count_offer")
    private Integer countOffer = 0;

    @Basic
    @Column(name = "active")
    private Boolean active = true;

    /**
     * Required at the database level, so a category must have a network before it is saved.
     */
    @ManyToOne
    @JoinColumn(name = "network_id", nullable = false)
    private Network network;

    @Basic
    @Column(name = "count_search")
    private Integer countSearch = 0;

    /**
     * Not mapped to any column, so it is lost when the entity is reloaded.
     */
    @Transient
    private TempImage uploadedImage;

    /**
     * Returns true if this category is active
     */
    public Boolean getActive() {
        return active;
    }

    /**
     * Sub-categories
     */
    public List<AdCategory> getChildren() {
        return children;
    }

    public Integer getChildrenCount() {
        // Null or empty children give 0 instead of failing on null.
        return getChildren() != null && !getChildren().isEmpty() ? getChildren().size() : 0;
    }

    /**
     * Returns the number of offered ads
     */
    public Integer getCountOffer() {
        return countOffer;
    }

    /**
     * Returns the number of wanted ads
     */
    public Integer getCountSearch() {
        return countSearch;
    }

    @Override
    public DataTranslationType getDataTranslationType() {
        return DataTranslationType.AD_CATEGORIES;
    }

    @Override
    public AdCategoryImage getImage() {
        // The image is taken from a set, so with several images which one is returned depends on
        // the set's order.
        return CollectionHelper.first(images);
    }

    @Override
    public List<AdCategoryImage> getImages() {
        // Returns a new list copied from the set, so changes to it do not affect the entity; null
        // stays null.
        return images == null ? null : new ArrayList<AdCategoryImage>(images);
    }

    /**
     * The level where this category is located (1 for a root level category, 2 for the second, etc.)
     */
    public int getLevel() {
        if (parent == null) {
            return 1;
        }
        // Adds one per ancestor: a root gives 1, its child 2 and a grandchild 3.
        return 1 + parent.getLevel();
    }

    /**
     * Returns the maximum level allowed for categories
     */
    public Integer getMaxLevel() {
        return MAX_LEVEL;
    }

    /**
     * The network owning this category
     */
    @Override
    public Network getNetwork() {
        return network;
    }

    /**
     * The parent category, or null if this is located at the root level
     */
    public AdCategory getParent() {
        return parent;
    }

    public List<AdCategory> getPathFromRoot() {
        List<AdCategory> path = new ArrayList<AdCategory>();
        AdCategory current = this;
        // Collects this category first and climbs to the root; for root R, child C and leaf L it
        // builds [L, C, R].
        while (current != null) {
            path.add(current);
            current = current.getParent();
        }
        // Reversing puts the root first and this category last, giving [R, C, L] in the example.
        Collections.reverse(path);
        return path;
    }

    public AdCategory getRootCategory() {
        if (parent == null) {
            return this;
        }
        // Recurses up the parent chain until a category with no parent is reached.
        return parent.getRootCategory();
    }

    /**
     * The uploaded image, which is not persisted
     */
    public TempImage getUploadedImage() {
        return uploadedImage;
    }

    /**
     * Returns true if this is a leaf, without any children
     */
    public boolean isLeaf() {
        return CollectionHelper.isEmpty(children);
    }

    /**
     * Returns true if this is a root category
     */
    public boolean isRoot() {
        if (parent == null) {
            return true;
        } else {
            return false;
        }
    }

    public void setActive(final Boolean active) {
        this.active = active;
    }

    public void setChildren(final List<AdCategory> children) {
        this.children = children;
    }

    public void setCountOffer(final Integer countOffer) {
        // Null becomes 0 so the counter is never null after a set.
        this.countOffer = countOffer == null ? 0 : countOffer;
    }

    public void setCountSearch(final Integer countSearch) {
        this.countSearch = countSearch == null ? 0 : countSearch;
    }

    @Override
    public void setImage(final AdCategoryImage image) {
        // Replaces every existing image with a set that holds only this one.
        images = CollectionHelper.asSet(image);
    }

    @Override
    public void setImages(final List<AdCategoryImage> images) {
        // Copies into a HashSet, which drops duplicates and does not keep list order.
        this.images = images == null ? null : new HashSet<AdCategoryImage>(images);
    }

    @Override
    public void setNetwork(final Network network) {
        this.network = network;
    }

    public void setParent(final AdCategory parent) {
        this.parent = parent;
    }

    public void setUploadedImage(final TempImage uploadedImage) {
        this.uploadedImage = uploadedImage;
    }
}
