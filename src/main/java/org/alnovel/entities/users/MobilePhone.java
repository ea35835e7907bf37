/*
 * Maps the mobile kind of user phone, adding SMS permission and the state of a verification-code
 * exchange. The verification fields are plain data set through the accessors: only
 * verificationDate drives isVerified, while the code, its send time and the failed-attempt count
 * are read and updated by callers.
 */
package org.alnovel.entities.users;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Lob;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.model.users.phones.PhoneNature;

/**
 * A mobile phone of a user
 */
@Entity
@DiscriminatorValue("MOBILE")
public class MobilePhone extends Phone {

    private static final long serialVersionUID = 2636292118188587718L;

    @Basic
    @Column(name = "enabled_for_sms", nullable = false)
    private boolean enabledForSms;

    /**
     * A boxed Integer in a nullable column, so an unset count reads as null rather than 0, and
     * callers that increment it must handle null.
     */
    @Basic
    @Column(name = "failed_verification_attempts")
    private Integer failedVerificationAttempts;

    @Basic
    @Lob
    @Column(name = "verification_code")
    private String verificationCode;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "verification_code_send_date")
    private Date verificationCodeSendDate;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "verification_date")
    private Date verificationDate;

    public boolean isEnabledForSms() {
        return enabledForSms;
    }

    public Integer getFailedVerificationAttempts() {
        return failedVerificationAttempts;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public Date getVerificationCodeSendDate() {
        return verificationCodeSendDate;
    }

    public Date getVerificationDate() {
        return verificationDate;
    }

    public void setEnabledForSms(final boolean enabledForSms) {
        this.enabledForSms = enabledForSms;
    }

    public void setFailedVerificationAttempts(final Integer failedVerificationAttempts) {
        this.failedVerificationAttempts = failedVerificationAttempts;
    }

    public void setVerificationCode(final String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public void setVerificationCodeSendDate(final Date verificationCodeSendDate) {
        this.verificationCodeSendDate = verificationCodeSendDate;
    }

    public void setVerificationDate(final Date verificationDate) {
        this.verificationDate = verificationDate;
    }

    @Override
    public PhoneNature getNature() {
        // A fixed constant for this subclass that depends on no stored field; it agrees with the
        // MOBILE discriminator value that marks rows of this type.
        return PhoneNature.MOBILE;
    }

    /**
     * Returns whether this phone number was verified by the user
     */
    public boolean isVerified() {
        // A phone counts as verified once a verification date is set, whatever the code or attempt
        // count holds; setting the date back to null makes it unverified again.
        return getVerificationDate() != null;
    }
}
