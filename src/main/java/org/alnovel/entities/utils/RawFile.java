package org.alnovel.entities.utils;

import javax.persistence.Entity;

import org.alnovel.model.utils.RawFileNature;

/**
 * A stored file that is not an image
 */
@Entity
public abstract class RawFile extends StoredFile {

    private static final long serialVersionUID = -2356852177910664290L;

    /**
     * Returns what this file belongs to
     */
    public abstract RawFileNature getNature();
}
