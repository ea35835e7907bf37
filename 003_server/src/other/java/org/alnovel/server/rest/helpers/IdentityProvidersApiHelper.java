/*
 * Converts identity-provider objects from the access model into the REST model types that the API
 * returns. Each converter copies fields one by one and hands nested pieces to other helpers:
 * images go to ImagesApiHelper, wizard data to WizardsApiHelper, the listed user to
 * UsersApiHelper, and embedded providers back through toIdentityProvider. The two enum converters
 * map each listed constant to the same-named REST constant. The class keeps no state beyond its
 * injected helpers, so its methods can be called in any order.
 */
package org.alnovel.server.rest.helpers;

import org.alnovel.model.access.identityproviders.IdentityProviderCallbackStatus;
import org.alnovel.model.access.identityproviders.IdentityProviderVO;
import org.alnovel.model.access.useridentityproviders.UserIdentityProviderListData;
import org.alnovel.model.access.useridentityproviders.UserIdentityProviderStatus;
import org.alnovel.model.access.useridentityproviders.UserIdentityProviderVO;
import org.alnovel.server.rest.model.IdentityProvider;
import org.alnovel.server.rest.model.IdentityProviderCallbackResult;
import org.alnovel.server.rest.model.IdentityProviderCallbackStatusEnum;
import org.alnovel.server.rest.model.IdentityProviderRequestResult;
import org.alnovel.server.rest.model.UserIdentityProvider;
import org.alnovel.server.rest.model.UserIdentityProviderStatusEnum;
import org.alnovel.server.rest.model.UserIdentityProvidersListData;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class IdentityProvidersApiHelper {

    @Autowired
    private ApiHelper apiHelper;

    @Autowired
    private UsersApiHelper usersApiHelper;

    @Autowired
    private ImagesApiHelper imagesApiHelper;

    @Autowired
    private WizardsApiHelper wizardsApiHelper;

    /**
     * Returns null for a null VO, so callers can pass in an absent provider without checking. The
     * base object comes from apiHelper.newEntity, and this method then adds the colours and the
     * image converted by ImagesApiHelper.
     */
    public IdentityProvider toIdentityProvider(final IdentityProviderVO vo) {
        if (vo == null) {
            return null;
        }
        final IdentityProvider idp = apiHelper.newEntity(IdentityProvider.class, vo);
        idp.setBackgroundColor(vo.getBackgroundColor());
        idp.setBorderColor(vo.getBorderColor());
        idp.setTextColor(vo.getTextColor());
        idp.setImage(imagesApiHelper.toImage(vo.getImage()));
        return idp;
    }

    /**
     * The input itself is not checked, so a null input fails on the first getter. The nested
     * provider and image go through toIdentityProvider and toImage, which both return null for
     * null. The custom values are handed over as returned, without conversion.
     */
    public IdentityProviderCallbackResult toIdentityProviderCallbackResult(final org.alnovel.model.access.identityproviders.IdentityProviderCallbackResult input) {
        final IdentityProviderCallbackResult output = new IdentityProviderCallbackResult();
        output.setIdentityProvider(toIdentityProvider(input.getIdentityProvider()));
        output.setStatus(toIdentityProviderCallbackStatusEnum(input.getStatus()));
        output.setRequestId(input.getRequestId());
        output.setSessionToken(input.getSessionToken());
        output.setName(input.getName());
        output.setEmail(input.getEmail());
        output.setUsername(input.getUsername());
        output.setMobilePhone(input.getMobilePhone());
        output.setLandLinePhone(input.getLandLinePhone());
        output.setLandLineExtension(input.getLandLineExtension());
        output.setImage(imagesApiHelper.toImage(input.getImage()));
        output.setCustomValues(input.getCustomValues());
        output.setWizardExecutionData(wizardsApiHelper.toWizardExecutionData(input.getWizardExecutionData()));
        output.setErrorMessage(input.getErrorMessage());
        output.setPinCreationToken(input.getPinCreationToken());
        return output;
    }

    /**
     * A null status, or one with no case here, falls through to the final null, so the REST result
     * then carries no status.
     */
    public IdentityProviderCallbackStatusEnum toIdentityProviderCallbackStatusEnum(final IdentityProviderCallbackStatus status) {
        if (status != null) {
            switch (status) {
                case DENIED:
                    return IdentityProviderCallbackStatusEnum.DENIED;
                case ERROR:
                    return IdentityProviderCallbackStatusEnum.ERROR;
                case LINKED:
                    return IdentityProviderCallbackStatusEnum.LINKED;
                case LOGIN_EMAIL:
                    return IdentityProviderCallbackStatusEnum.LOGIN_EMAIL;
                case LOGIN_LINK:
                    return IdentityProviderCallbackStatusEnum.LOGIN_LINK;
                case LOGIN_NO_EMAIL:
                    return IdentityProviderCallbackStatusEnum.LOGIN_NO_EMAIL;
                case LOGIN_NO_MATCH:
                    return IdentityProviderCallbackStatusEnum.LOGIN_NO_MATCH;
                case REGISTRATION_DATA:
                    return IdentityProviderCallbackStatusEnum.REGISTRATION_DATA;
                case REGISTRATION_DONE:
                    return IdentityProviderCallbackStatusEnum.REGISTRATION_DONE;
                case WIZARD:
                    return IdentityProviderCallbackStatusEnum.WIZARD;
            }
        }
        return null;
    }

    /**
     * Only the provider, the request id and the URL are carried over, and the input must be
     * non-null.
     */
    public IdentityProviderRequestResult toIdentityProviderRequestResult(final org.alnovel.model.access.identityproviders.IdentityProviderRequestResult input) {
        final IdentityProviderRequestResult output = new IdentityProviderRequestResult();
        output.setIdentityProvider(toIdentityProvider(input.getIdentityProvider()));
        output.setRequestId(input.getRequestId());
        output.setUrl(input.getUrl());
        return output;
    }

    /**
     * Unlike toIdentityProvider this has no null guard, so a null VO ends in an exception. The
     * status goes through toUserIdentityProviderStatusEnum and the nested provider through
     * toIdentityProvider.
     */
    public UserIdentityProvider toUserIdentityProvider(final UserIdentityProviderVO vo) {
        final UserIdentityProvider uip = apiHelper.newEntity(UserIdentityProvider.class, vo);
        uip.setStatus(toUserIdentityProviderStatusEnum(vo.getStatus()));
        uip.setIdentityProvider(toIdentityProvider(vo.getIdentityProvider()));
        uip.setLinkDate(vo.getLinkDate());
        uip.setName(vo.getName());
        uip.setEmail(vo.getEmail());
        return uip;
    }

    /**
     * Each entry is converted with toUserIdentityProvider and appended to the list that
     * result.getIdentityProviders() returns, so that getter must give a non-null, modifiable list.
     * A null entry in the input list would fail inside toUserIdentityProvider.
     */
    public UserIdentityProvidersListData toUserIdentityProvidersListData(final UserIdentityProviderListData input) {
        final UserIdentityProvidersListData result = new UserIdentityProvidersListData();
        result.setUser(usersApiHelper.toUser(input.getUser()));
        result.setCanLink(input.isCanLink());
        // The source's canManage flag is exposed to the API under the name canEdit.
        result.setCanEdit(input.isCanManage());
        CollectionHelper.orEmpty(input.getIdentityProviders()).stream()
                .map(this::toUserIdentityProvider)
                .forEach(result.getIdentityProviders()::add);
        return result;
    }

    /**
     * Maps the three link states by name. A null status, or a constant without a case, gives null.
     */
    public UserIdentityProviderStatusEnum toUserIdentityProviderStatusEnum(final UserIdentityProviderStatus status) {
        if (status != null) {
            switch (status) {
                case DISABLED:
                    return UserIdentityProviderStatusEnum.DISABLED;
                case LINKED:
                    return UserIdentityProviderStatusEnum.LINKED;
                case NOT_LINKED:
                    return UserIdentityProviderStatusEnum.NOT_LINKED;
            }
        }
        return null;
    }

}
