package org.alnovel.utils;

import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.general.GeneralSubmodule;

/**
 * Resolves the translation keys of the names of modules and submodules. A submodule name is in the
 * {@link GeneralSubmodule#UI} submodule, with the key <code>submodule</code> followed by the
 * camelized module and submodule names, such as <code>submoduleBankingAccountFees</code>.
 */
public class ModuleMessageKeys implements EnumMessageKeyResolver<Module> {

    /**
     * Stateless, and the private constructor keeps this the only instance.
     */
    private static final ModuleMessageKeys INSTANCE = new ModuleMessageKeys();

    public static ModuleMessageKeys get() {
        return INSTANCE;
    }

    /**
     * Returns the key of the name of a submodule
     */
    public static MessageKey resolveKeyForSubmodule(final Submodule submodule) {
        // A submodule without a module gets no key rather than a NullPointerException.
        if (submodule == null || submodule.module() == null) {
            return null;
        }
        // Each name is camelized and then capitalized, so BANKING and ACCOUNT_FEES give
        // submoduleBankingAccountFees.
        return new MessageKey(GeneralSubmodule.UI, "submodule" + StringHelper.capitalize(StringHelper.camelize(submodule.module().name()))
                + StringHelper.capitalize(StringHelper.camelize(submodule.name())));
    }

    /**
     * Returns a resolver of the names of the submodules of a module
     */
    public static EnumMessageKeyResolver<Enum<?>> resolverForSubmodule(final Module module) {
        // Values that are not a Submodule, or that belong to another module, resolve to null.
        return value -> value instanceof Submodule && ((Submodule) value).module() == module ? resolveKeyForSubmodule((Submodule) value) : null;
    }

    private ModuleMessageKeys() {
    }

    @Override
    public MessageKey resolveKey(final Module module) {
        if (module == null) {
            return null;
        }
        switch (module) {
            case ACCESS:
                return GeneralKeys.Ui.MODULE_ACCESS;
            case BANKING:
                return GeneralKeys.Ui.MODULE_BANKING;
            case CONTENT_MANAGEMENT:
                return GeneralKeys.Ui.MODULE_CONTENT_MANAGEMENT;
            case GENERAL:
                return GeneralKeys.Ui.MODULE_GENERAL;
            case MARKETPLACE:
                return GeneralKeys.Ui.MODULE_MARKETPLACE;
            case MESSAGING:
                return GeneralKeys.Ui.MODULE_MESSAGING;
            case SYSTEM:
                return GeneralKeys.Ui.MODULE_SYSTEM;
            case USERS:
                return GeneralKeys.Ui.MODULE_USERS;
            case MOBILE:
                return GeneralKeys.Ui.MODULE_MOBILE;
            // Only reached by a constant that has no case above.
            default:
                return null;
        }
    }
}
