package org.alnovel.model.users.recordsections;

import org.alnovel.model.ConfigurationEntityVO;

/**
 * Value object for a section of a record type.
 */
public class RecordSectionVO extends ConfigurationEntityVO {

    /**
     * Adds no properties; changing this value breaks deserialization of earlier serialized
     * instances.
     */
    private static final long serialVersionUID = 1L;
}
