/*
 * Adds login and registration values to the shared fields of BaseMobileData: registration groups,
 * LoginData, a translatable login header and footer, device approval data, a quick-payment flag
 * and one registration wizard each for medium and small screens. Like its superclass, it is a
 * plain bean whose setters store values as given, in any order, without checks or copies.
 */
package org.alnovel.server.model.mobile;

import java.util.List;

import org.alnovel.model.TranslatableUIElementResultVO;
import org.alnovel.model.access.LoginData;
import org.alnovel.model.access.devices.DeviceConfirmationApprovalData;
import org.alnovel.model.system.wizards.CustomWizardVO;
import org.alnovel.model.users.groups.InitialGroupVO;

public class MobileGuestData extends BaseMobileData {
    /**
     * Versions only the fields declared in this class; the inherited fields are governed by
     * BaseMobileData's own serialVersionUID.
     */
    private static final long               serialVersionUID = 1L;
    /**
     * The list is kept and returned by reference, so the caller and this object share it.
     */
    private List<InitialGroupVO>            groupsForRegistration;
    private LoginData                       loginData;
    /**
     * These are declared as TranslatableUIElementResultVO, not the UIElementResultVO used by the
     * same-named fields in MobileContentData. The two classes share no base type, so these fields
     * are separate from those.
     */
    private TranslatableUIElementResultVO   loginFooter;
    private TranslatableUIElementResultVO   loginHeader;
    private DeviceConfirmationApprovalData  approvalData;
    /**
     * Primitive, so it starts false, and a flag that was never set cannot be told apart from one
     * explicitly set to false.
     */
    private boolean                         allowQuickPayment;
    /**
     * The two wizards are independent: nothing here picks one by screen size or requires either to
     * be set, so either may be null.
     */
    private CustomWizardVO                  mediumScreenRegistrationWizard;
    private CustomWizardVO                  smallScreenRegistrationWizard;

    public DeviceConfirmationApprovalData getApprovalData() {
        return approvalData;
    }

    public List<InitialGroupVO> getGroupsForRegistration() {
        return groupsForRegistration;
    }

    public LoginData getLoginData() {
        return loginData;
    }

    public TranslatableUIElementResultVO getLoginFooter() {
        return loginFooter;
    }

    public TranslatableUIElementResultVO getLoginHeader() {
        return loginHeader;
    }

    public CustomWizardVO getMediumScreenRegistrationWizard() {
        return mediumScreenRegistrationWizard;
    }

    public CustomWizardVO getSmallScreenRegistrationWizard() {
        return smallScreenRegistrationWizard;
    }

    public boolean isAllowQuickPayment() {
        return allowQuickPayment;
    }

    public void setAllowQuickPayment(final boolean allowQuickPayment) {
        this.allowQuickPayment = allowQuickPayment;
    }

    public void setApprovalData(final DeviceConfirmationApprovalData approvalData) {
        this.approvalData = approvalData;
    }

    public void setGroupsForRegistration(final List<InitialGroupVO> groupsForRegistration) {
        this.groupsForRegistration = groupsForRegistration;
    }

    public void setLoginData(final LoginData loginData) {
        this.loginData = loginData;
    }

    public void setLoginFooter(final TranslatableUIElementResultVO loginFooter) {
        this.loginFooter = loginFooter;
    }

    public void setLoginHeader(final TranslatableUIElementResultVO loginHeader) {
        this.loginHeader = loginHeader;
    }

    public void setMediumScreenRegistrationWizard(final CustomWizardVO mediumScreenRegistrationWizard) {
        this.mediumScreenRegistrationWizard = mediumScreenRegistrationWizard;
    }

    public void setSmallScreenRegistrationWizard(final CustomWizardVO smallScreenRegistrationWizard) {
        this.smallScreenRegistrationWizard = smallScreenRegistrationWizard;
    }

}
