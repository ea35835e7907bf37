/*
 * Passes UI data requests for a theme type straight to the local UI service, without any
 * permission check of its own, and resolves no entity check.
 */
package org.alnovel.security.contentmanagement;

import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.contentmanagement.InternalUiServiceLocal;
import org.alnovel.model.contentmanagement.GetVersionedDataParams;
import org.alnovel.model.contentmanagement.themes.ThemeType;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.server.model.contentmanagement.UiData;
import org.alnovel.services.contentmanagement.InternalUiService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class InternalUiServiceSecurity extends BaseServiceSecurity implements InternalUiService {

    @Autowired
    private InternalUiServiceLocal internalUiService;

    /**
     * All three arguments are forwarded unchanged.
     */
    @Override
    public UiData getData(final ThemeType type, final boolean isThemeByComponents, final GetVersionedDataParams params) {
        return internalUiService.getData(type, isThemeByComponents, params);
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        return null;
    }

}
