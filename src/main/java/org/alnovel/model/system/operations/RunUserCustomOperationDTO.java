/*
 * Adds a UserLocatorVO under USER to the inherited RunCustomOperationDTO properties. The generic
 * constructor presets one property, and its type parameter ties the value to the property's type,
 * so a mismatched pair fails to compile.
 */
package org.alnovel.model.system.operations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Property;
import org.alnovel.model.users.users.UserLocatorVO;

/**
 * The parameters to run a custom operation for a user.
 */
public class RunUserCustomOperationDTO extends RunCustomOperationDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<UserLocatorVO, RunUserCustomOperationDTO> USER = new BasicProperty<UserLocatorVO, RunUserCustomOperationDTO>(
            "user", UserLocatorVO.class, RunUserCustomOperationDTO.class);

    /**
     * Written out because the generic constructor would otherwise leave the class without a
     * no-argument one.
     */
    public RunUserCustomOperationDTO() {
    }

    /**
     * Creates a bean with the given property set
     */
    public <T> RunUserCustomOperationDTO(final Property<T, ? super RunUserCustomOperationDTO> property, final T value) {
        set(property, value);
    }

    public UserLocatorVO getUser() {
        return get(USER);
    }

    public void setUser(final UserLocatorVO user) {
        set(USER, user);
    }
}
