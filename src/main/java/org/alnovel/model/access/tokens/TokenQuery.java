/*
 * Describes a token search. It can filter on activation and expiry periods, broker, user groups,
 * statuses, principal type, owning user and token value. It extends QueryParameters and stores
 * every filter through the inherited get and set, keyed by the static descriptors, rather than in
 * fields. Single-valued filters use BasicProperty. Groups and statuses use SetProperty, so their
 * accessors exchange java.util.Set values.
 */
package org.alnovel.model.access.tokens;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.SetProperty;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.DatePeriodDTO;

/**
 * Query parameters for tokens.
 */
public class TokenQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    /**
     * ACTIVATION and EXPIRY hold a DatePeriodDTO, not the single DateTime that TokenVO keeps for
     * the same dates.
     */
    public static final BasicProperty<DatePeriodDTO, TokenQuery> ACTIVATION = new BasicProperty<DatePeriodDTO, TokenQuery>("activation", DatePeriodDTO.class,
            TokenQuery.class);
    /**
     * BROKER and USER share the UserVO type; only their descriptor names, broker and user, tell
     * them apart.
     */
    public static final BasicProperty<UserVO, TokenQuery> BROKER = new BasicProperty<UserVO, TokenQuery>("broker", UserVO.class, TokenQuery.class);
    public static final BasicProperty<DatePeriodDTO, TokenQuery> EXPIRY = new BasicProperty<DatePeriodDTO, TokenQuery>("expiry", DatePeriodDTO.class, TokenQuery.class);
    /**
     * GROUPS and STATUSES are SetProperty descriptors, so each takes several values at once.
     * STATUSES holds TokenStatus constants directly.
     */
    public static final SetProperty<BasicGroupVO, TokenQuery> GROUPS = new SetProperty<BasicGroupVO, TokenQuery>("groups", BasicGroupVO.class, TokenQuery.class);
    public static final SetProperty<TokenStatus, TokenQuery> STATUSES = new SetProperty<TokenStatus, TokenQuery>("statuses", TokenStatus.class, TokenQuery.class);
    /**
     * TYPE is a TokenPrincipalTypeVO, narrower than the PrincipalTypeVO used in TokenDataParams.
     */
    public static final BasicProperty<TokenPrincipalTypeVO, TokenQuery> TYPE = new BasicProperty<TokenPrincipalTypeVO, TokenQuery>("type",
            TokenPrincipalTypeVO.class, TokenQuery.class);
    public static final BasicProperty<UserVO, TokenQuery> USER = new BasicProperty<UserVO, TokenQuery>("user", UserVO.class, TokenQuery.class);
    /**
     * VALUE is a String under the name value, the same name TokenVO uses for a token's value.
     */
    public static final BasicProperty<String, TokenQuery> VALUE = new BasicProperty<String, TokenQuery>("value", String.class, TokenQuery.class);

    public DatePeriodDTO getActivation() {
        return get(ACTIVATION);
    }

    public UserVO getBroker() {
        return get(BROKER);
    }

    public DatePeriodDTO getExpiry() {
        return get(EXPIRY);
    }

    public Set<BasicGroupVO> getGroups() {
        return get(GROUPS);
    }

    public Set<TokenStatus> getStatuses() {
        return get(STATUSES);
    }

    public TokenPrincipalTypeVO getType() {
        return get(TYPE);
    }

    public UserVO getUser() {
        return get(USER);
    }

    public String getValue() {
        return get(VALUE);
    }

    public void setActivation(final DatePeriodDTO activation) {
        set(ACTIVATION, activation);
    }

    public void setBroker(final UserVO broker) {
        set(BROKER, broker);
    }

    public void setExpiry(final DatePeriodDTO expiry) {
        set(EXPIRY, expiry);
    }

    public void setGroups(final Set<BasicGroupVO> groups) {
        set(GROUPS, groups);
    }

    public void setStatuses(final Set<TokenStatus> statuses) {
        set(STATUSES, statuses);
    }

    public void setType(final TokenPrincipalTypeVO type) {
        set(TYPE, type);
    }

    public void setUser(final UserVO user) {
        set(USER, user);
    }

    public void setValue(final String value) {
        set(VALUE, value);
    }
}
