/*
 * Outcome of registering a user or operator: the created user, the password types generated during
 * registration, a root URL and the principals data. Each value sits under one static key and is
 * read or written through the inherited get and set. Both list setters replace the whole list, so
 * callers must build each list fully before passing it in.
 */
package org.alnovel.model.users.users;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;

/**
 * The result of registering a user or operator.
 */
public abstract class BaseUserRegistrationResult extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<BasicUserVO, BaseUserRegistrationResult> USER = new BasicProperty<BasicUserVO, BaseUserRegistrationResult>("user",
            BasicUserVO.class, BaseUserRegistrationResult.class);
    /**
     * The element type is PasswordTypeVO, so the list names password types rather than holding
     * password values.
     */
    public static final ListProperty<PasswordTypeVO, BaseUserRegistrationResult> GENERATED_PASSWORDS = new ListProperty<PasswordTypeVO, BaseUserRegistrationResult>(
            "generatedPasswords", PasswordTypeVO.class, BaseUserRegistrationResult.class);
    /**
     * Kept as a plain string; nothing here checks its form or joins it with other values.
     */
    public static final BasicProperty<String, BaseUserRegistrationResult> ROOT_URL = new BasicProperty<String, BaseUserRegistrationResult>("rootUrl",
            String.class, BaseUserRegistrationResult.class);
    /**
     * List of UserPrincipalData items; it is stored under its own key, apart from USER, and
     * nothing here ties the two together.
     */
    public static final ListProperty<UserPrincipalData, BaseUserRegistrationResult> PRINCIPALS_DATA = new ListProperty<UserPrincipalData, BaseUserRegistrationResult>("principalsData",
            UserPrincipalData.class, BaseUserRegistrationResult.class);

    public List<PasswordTypeVO> getGeneratedPasswords() {
        return get(GENERATED_PASSWORDS);
    }

    public List<UserPrincipalData> getPrincipalsData() {
        return get(PRINCIPALS_DATA);
    }

    public String getRootUrl() {
        return get(ROOT_URL);
    }

    public BasicUserVO getUser() {
        return get(USER);
    }

    public void setGeneratedPasswords(final List<PasswordTypeVO> generatedPasswords) {
        set(GENERATED_PASSWORDS, generatedPasswords);
    }

    public void setPrincipalsData(final List<UserPrincipalData> principalsData) {
        set(PRINCIPALS_DATA, principalsData);
    }

    public void setRootUrl(final String rootUrl) {
        set(ROOT_URL, rootUrl);
    }

    public void setUser(final BasicUserVO user) {
        set(USER, user);
    }
}
