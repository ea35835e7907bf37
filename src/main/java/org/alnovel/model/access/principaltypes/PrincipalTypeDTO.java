package org.alnovel.model.access.principaltypes;

import org.alnovel.model.ConfigurationEntityDTO;

/**
 * Holds the fields of a principal type.
 */
public class PrincipalTypeDTO extends ConfigurationEntityDTO {

    /**
     * Declares nothing but a fixed serialVersionUID; every field comes from
     * ConfigurationEntityDTO.
     */
    private static final long serialVersionUID = 1L;
}
