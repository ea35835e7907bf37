package org.alnovel.model.users.users;

import java.util.List;

import org.alnovel.model.Property;
import org.alnovel.model.system.images.CustomImageVO;

/**
 * Value object for a custom image uploaded by a user.
 */
public class UserCustomImageVO extends CustomImageVO {

    /**
     * Changing this value breaks deserialization of instances written with the old one.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Registers the properties that JSON is read into: they are registered when the class is
     * initialized, which making an instance ensures. Returns them.
     */
    public static List<Property<?, ?>> registerJsonProperties() {
        // Builds one throwaway instance per call; only its property list is kept.
        return new UserCustomImageVO().properties();
    }
}
