package org.alnovel.model.users.users;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;

/**
 * The result of registering a user or operator.
 */
public abstract class BaseUserRegistrationResult extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<BasicUserVO, BaseUserRegistrationResult> USER = new BasicProperty<BasicUserVO, BaseUserRegistrationResult>("user",
            BasicUserVO.class, BaseUserRegistrationResult.class);
    public static final ListProperty<UserPrincipalData, BaseUserRegistrationResult> PRINCIPALS_DATA = new ListProperty<UserPrincipalData, BaseUserRegistrationResult>("principalsData",
            UserPrincipalData.class, BaseUserRegistrationResult.class);

    public List<UserPrincipalData> getPrincipalsData() {
        return get(PRINCIPALS_DATA);
    }

    public BasicUserVO getUser() {
        return get(USER);
    }

    public void setPrincipalsData(final List<UserPrincipalData> principalsData) {
        set(PRINCIPALS_DATA, principalsData);
    }

    public void setUser(final BasicUserVO user) {
        set(USER, user);
    }
}
