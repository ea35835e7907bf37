/*
 * Gathers what a self-registration form needs beyond AbstractRegistrationData: the agreements to
 * show, whether a captcha is required, and a logo image. As in the registration DTO, each getter
 * and setter goes through a static descriptor with the inherited get and set. The agreements use a
 * ListProperty typed by AgreementVO rather than a BasicProperty.
 */
package org.alnovel.model.users.users;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.model.system.configurations.ConfigurationImageVO;

/**
 * Data for a user registering himself.
 */
public class PublicRegistrationData extends AbstractRegistrationData {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<AgreementVO, PublicRegistrationData> AGREEMENTS = new ListProperty<AgreementVO, PublicRegistrationData>("agreements",
            AgreementVO.class, PublicRegistrationData.class);
    /**
     * This descriptor takes an extra false argument, as the DTO's AGREEMENT does.
     */
    public static final BasicProperty<Boolean, PublicRegistrationData> USE_CAPTCHA = new BasicProperty<Boolean, PublicRegistrationData>("useCaptcha", Boolean.class,
            PublicRegistrationData.class, false);
    public static final BasicProperty<ConfigurationImageVO, PublicRegistrationData> REPORT_LOGO = new BasicProperty<ConfigurationImageVO, PublicRegistrationData>("reportLogo",
            ConfigurationImageVO.class, PublicRegistrationData.class);

    public List<AgreementVO> getAgreements() {
        return get(AGREEMENTS);
    }

    public ConfigurationImageVO getReportLogo() {
        return get(REPORT_LOGO);
    }

    /**
     * The Boolean from get is unboxed, so a null stored value would throw NullPointerException
     * here.
     */
    public boolean isUseCaptcha() {
        return get(USE_CAPTCHA);
    }

    public void setAgreements(final List<AgreementVO> agreements) {
        set(AGREEMENTS, agreements);
    }

    public void setReportLogo(final ConfigurationImageVO reportLogo) {
        set(REPORT_LOGO, reportLogo);
    }

    public void setUseCaptcha(final boolean useCaptcha) {
        set(USE_CAPTCHA, useCaptcha);
    }
}
