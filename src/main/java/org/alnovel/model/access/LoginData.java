/*
 * Bundles what a client needs to draw a login form: the access password type and its input, the
 * principal types offered for login and for the forgotten password form with a default of each,
 * and flags for captcha and the forgotten password option. It is a plain Serializable bean whose
 * setters store values unchanged and whose getters return them, so the code that fills it decides
 * every value.
 */
package org.alnovel.model.access;

import java.io.Serializable;
import java.util.List;

import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeInputVO;

/**
 * Data needed to show the login form.
 */
public class LoginData implements Serializable {

    private static final long serialVersionUID = 1L;

    private PasswordTypeVO accessPasswordType;
    private PrincipalTypeInputVO defaultForgotPasswordPrincipalType;
    /**
     * The defaults are separate fields from the lists; nothing here checks that
     * defaultPrincipalType is one of principalTypes, or that the forgotten password default is in
     * its list.
     */
    private PrincipalTypeInputVO defaultPrincipalType;
    private List<PrincipalTypeInputVO> forgotPasswordPrincipalTypes;
    private PasswordInputDTO loginPasswordInput;
    private List<PrincipalTypeInputVO> principalTypes;
    /**
     * Both flags default to false, so an object that never had them set reports false for each.
     */
    private boolean requestCaptcha;
    private boolean showForgotPassword;

    public PasswordTypeVO getAccessPasswordType() {
        return accessPasswordType;
    }

    public PrincipalTypeInputVO getDefaultForgotPasswordPrincipalType() {
        return defaultForgotPasswordPrincipalType;
    }

    public PrincipalTypeInputVO getDefaultPrincipalType() {
        return defaultPrincipalType;
    }

    public List<PrincipalTypeInputVO> getForgotPasswordPrincipalTypes() {
        return forgotPasswordPrincipalTypes;
    }

    public PasswordInputDTO getLoginPasswordInput() {
        return loginPasswordInput;
    }

    public List<PrincipalTypeInputVO> getPrincipalTypes() {
        return principalTypes;
    }

    public boolean isRequestCaptcha() {
        return requestCaptcha;
    }

    public boolean isShowForgotPassword() {
        return showForgotPassword;
    }

    public void setAccessPasswordType(final PasswordTypeVO accessPasswordType) {
        this.accessPasswordType = accessPasswordType;
    }

    public void setDefaultForgotPasswordPrincipalType(final PrincipalTypeInputVO defaultForgotPasswordPrincipalType) {
        this.defaultForgotPasswordPrincipalType = defaultForgotPasswordPrincipalType;
    }

    public void setDefaultPrincipalType(final PrincipalTypeInputVO defaultPrincipalType) {
        this.defaultPrincipalType = defaultPrincipalType;
    }

    public void setForgotPasswordPrincipalTypes(final List<PrincipalTypeInputVO> forgotPasswordPrincipalTypes) {
        this.forgotPasswordPrincipalTypes = forgotPasswordPrincipalTypes;
    }

    public void setLoginPasswordInput(final PasswordInputDTO loginPasswordInput) {
        this.loginPasswordInput = loginPasswordInput;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * here.
     */
    public void setPrincipalTypes(final List<PrincipalTypeInputVO> principalTypes) {
        this.principalTypes = principalTypes;
    }

    public void setRequestCaptcha(final boolean requestCaptcha) {
        this.requestCaptcha = requestCaptcha;
    }

    public void setShowForgotPassword(final boolean showForgotPassword) {
        this.showForgotPassword = showForgotPassword;
    }
}
