package org.alnovel.model.banking.authorizationroles;

import org.alnovel.model.ConfigurationEntityDTO;

/**
 * Data transfer object for authorization role.
 */
public class AuthorizationRoleDTO extends ConfigurationEntityDTO {

    /**
     * Changing this value breaks deserialization of previously serialized instances.
     */
    private static final long serialVersionUID = 1L;
}
