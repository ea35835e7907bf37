/*
 * Restricts ad interests to their owner. Viewing and managing both require the owner's
 * MY_AD_INTERESTS_ENABLE permission. Searching and creating check that same permission for the
 * caller. The isAccessible path always refuses.
 */
package org.alnovel.security.marketplace;

import org.alnovel.entities.marketplace.AdInterest;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.marketplace.AdInterestServiceLocal;
import org.alnovel.model.access.Permission;
import org.alnovel.model.marketplace.interests.AdInterestDTO;
import org.alnovel.model.marketplace.interests.AdInterestData;
import org.alnovel.model.marketplace.interests.AdInterestQuery;
import org.alnovel.model.marketplace.interests.AdInterestVO;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.marketplace.AdInterestService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class AdInterestServiceSecurity extends CRUDServiceSecurity<AdInterestDTO, AdInterest, AdInterestData, Void> implements AdInterestService {

    @Autowired
    private AdInterestServiceLocal adInterestService;

    public AdInterestServiceSecurity() {
        super(AdInterest.class);
    }

    @Override
    public boolean doHasManageAccess(final AdInterest entity) {
        // Management reuses the view rule, so whoever can view an interest can also change it.
        return doHasViewAccess(entity);
    }

    @Override
    public boolean doHasViewAccess(final AdInterest entity) {
        return permission(entity.getOwner()).my(Permission.MY_AD_INTERESTS_ENABLE).granted();
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final AdInterest entity) {
        // Returns false for every entity and session, so this path never grants access.
        return false;
    }

    @Override
    public Page<AdInterestVO> search(final AdInterestQuery params) {
        // Only the permission is checked, not the query's contents, before the search is
        // delegated.
        checkPermission(Permission.MY_AD_INTERESTS_ENABLE);
        return adInterestService.search(params);
    }

    @Override
    protected void checkCreateNew(final Void params) {
        checkPermission(Permission.MY_AD_INTERESTS_ENABLE);
    }

    @Override
    protected AdInterestServiceLocal getImplementation() {
        return adInterestService;
    }

}
