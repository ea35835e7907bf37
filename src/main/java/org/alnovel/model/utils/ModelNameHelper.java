package org.alnovel.model.utils;

import org.alnovel.utils.Submodule;

/**
 * Builds the qualified names of model classes, which are in the package of their module and
 * submodule, such as <code>org.alnovel.model.users.users</code>
 */
public class ModelNameHelper {

    /**
     * Returns the qualified name of a model class in the package of the given submodule
     */
    public static String qualify(final Submodule submodule, final String simpleName) {
        return "org.alnovel.model." + packageName(submodule.module().name()) + "." + packageName(submodule.name()) + "." + simpleName;
    }

    private static String packageName(final String name) {
        // Lowercases and drops underscores, so USER_GROUPS becomes usergroups. Names that differ
        // only by underscores or case give the same package.
        return name.toLowerCase().replace("_", "");
    }

    private ModelNameHelper() {
    }
}
