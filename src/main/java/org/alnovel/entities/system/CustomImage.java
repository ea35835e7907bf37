/*
 * Base entity for an image that sits in a category and records its own network directly, rather
 * than deriving it from another entity. Subclasses map the category.
 */
package org.alnovel.entities.system;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.BaseEntity;

/**
 * An image uploaded to be used in rich texts, in a category
 */
@Entity
public abstract class CustomImage<C extends BaseEntity> extends Image implements ICategorizedImage<C>, DefinesNetwork {

    private static final long serialVersionUID = 2628269277723350340L;

    /**
     * A nullable join column. When it is unset, getNetwork returns null.
     */
    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    @Override
    public Network getNetwork() {
        return network;
    }

    @Override
    public void setNetwork(final Network network) {
        this.network = network;
    }

    @Override
    public abstract C getCategory();

    @Override
    public abstract void setCategory(C category);
}
