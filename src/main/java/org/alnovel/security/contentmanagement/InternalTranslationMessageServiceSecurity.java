/*
 * Exposes translation lookups and message formatting by passing every call unchanged to the
 * injected local translation service. It adds no permission checks of its own and resolves no
 * entity check.
 */
package org.alnovel.security.contentmanagement;

import java.util.Set;

import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.contentmanagement.InternalTranslationMessageServiceLocal;
import org.alnovel.model.contentmanagement.translations.TranslationsData;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.contentmanagement.InternalTranslationMessageService;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.Submodule;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class InternalTranslationMessageServiceSecurity extends BaseServiceSecurity implements InternalTranslationMessageService {

    @Autowired
    private InternalTranslationMessageServiceLocal internalTranslationMessageService;

    /**
     * Both the keys and the onlyCustomized flag are forwarded as given; the returned data is
     * whatever the local service builds.
     */
    @Override
    public TranslationsData getByKeys(final Set<String> keys, final boolean onlyCustomized) {
        return internalTranslationMessageService.getByKeys(keys, onlyCustomized);
    }

    @Override
    public TranslationsData getBySubmodules(final Set<Submodule> submodules) {
        return internalTranslationMessageService.getBySubmodules(submodules);
    }

    /**
     * Both message overloads forward the key and arguments as received. The one without a format
     * leaves the choice of format to the local service.
     */
    @Override
    public String message(final MessageFormat format, final MessageKey key, final Object... args) {
        return internalTranslationMessageService.message(format, key, args);
    }

    @Override
    public String message(final MessageKey key, final Object... args) {
        return internalTranslationMessageService.message(key, args);
    }

    /**
     * Returns no entity check; none of these methods receives an entity to check.
     */
    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        return null;
    }

}
