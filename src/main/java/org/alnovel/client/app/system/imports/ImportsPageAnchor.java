/*
 * Defines the page anchors of the imports submodule, each carrying the security elements that
 * guard it and, for search pages, the import search context it runs in. Search anchors take the
 * general permission of every import type in their context. The two user-payment anchors take
 * either the own-view or the other-user view permission of the user payments import. Detail
 * anchors accept any non-null view permission of any import type, and menuPageAnchor decides which
 * menu entry each anchor highlights.
 */
package org.alnovel.client.app.system.imports;

import java.util.Arrays;
import java.util.Objects;
import java.util.stream.Stream;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.imports.ImportSearchContext;
import org.alnovel.model.system.imports.ImportType;

public enum ImportsPageAnchor implements PageAnchor<SystemSubmodule> {
    SEARCH(ImportSearchContext.SYSTEM),
    PAYMENT_SEARCH(ImportSearchContext.BANKING),
    MY_PAYMENT_SEARCH(ImportSearchContext.USER_PAYMENTS, true),
    USER_PAYMENT_SEARCH(ImportSearchContext.USER_PAYMENTS, false),

    DETAILS(allViewPermissions()),
    LINE_DETAILS(allViewPermissions());

    private ImportSearchContext context;

    private SecurityElement[] security;

    /**
     * Gathers the general, own-view and user-view permission of every import type and drops nulls,
     * so detail pages open for anyone holding any of them.
     */
    private static Permission[] allViewPermissions() {
        return Arrays.stream(ImportType.values())
                .flatMap(it -> Stream.of(it.getGeneralPermission(), it.getMyViewPermission(), it.getUserViewPermission()))
                .filter(Objects::nonNull)
                .toArray(Permission[]::new);
    }

    private ImportsPageAnchor(final ImportSearchContext context) {
        this(context, false);
    }

    /**
     * For USER_PAYMENTS, my picks the own-view permission when true and the user-view permission
     * when false; a context not handled by the switch leaves security null.
     */
    private ImportsPageAnchor(final ImportSearchContext context, final boolean my) {
        this.context = context;
        switch (context) {
            case SYSTEM:
            case BANKING:
                this.security = context.getImportTypes().stream().map(ImportType::getGeneralPermission).toArray(SecurityElement[]::new);
                break;
            case USER_PAYMENTS:
                final ImportType it = ImportType.USER_PAYMENTS_IMPORT;
                this.security = new SecurityElement[]{Boolean.TRUE.equals(my) ? it.getMyViewPermission() : it.getUserViewPermission()};
        }
    }

    /**
     * Used by the detail anchors, which keep a null context, so context() returns null for them.
     */
    ImportsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    public ImportSearchContext context() {
        return this.context;
    }

    /**
     * Search anchors are their own menu entry, USER_PAYMENT_SEARCH reuses the menu entry of the
     * user profile page, and detail anchors return null.
     */
    @Override
    public PageAnchor<?> menuPageAnchor() {
        switch (this) {
            case SEARCH:
            case PAYMENT_SEARCH:
            case MY_PAYMENT_SEARCH:
                return this;
            case USER_PAYMENT_SEARCH:
                return UsersPageAnchor.PROFILE.menuPageAnchor();
            case DETAILS:
            case LINE_DETAILS:
                return null;
        }
        return null;
    }

    @Override
    public SecurityElement[] security() {
        return this.security;
    }

    @Override
    public SystemSubmodule submodule() {
        return SystemSubmodule.IMPORTS;
    }

}
