package org.alnovel.model.system.images;

/**
 * An image, either an entity or a model.
 */
public interface IImage {

}
