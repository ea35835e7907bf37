/*
 * Records one agreement log entry: which agreement and which content version, who acted, when,
 * from which remote address and for which user. Each value lives under a BasicProperty constant
 * that names it, gives its value type and ties it to this class. Every getter passes its constant
 * to the inherited get, and every setter passes it to the inherited set, so each accessor pair
 * shares one stored value.
 */
package org.alnovel.model.access.agreementlogs;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.access.agreements.AgreementContentVO;
import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.DateTime;

/**
 * Value object for an agreement log.
 */
public class AgreementLogVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    /**
     * The first type argument matches the type the accessors take and return, and the class
     * argument repeats it, so changing one means changing both.
     */
    public static final BasicProperty<AgreementVO, AgreementLogVO> AGREEMENT = new BasicProperty<AgreementVO, AgreementLogVO>("agreement", AgreementVO.class,
            AgreementLogVO.class);
    public static final BasicProperty<AgreementContentVO, AgreementLogVO> AGREEMENT_CONTENT = new BasicProperty<AgreementContentVO, AgreementLogVO>(
            "agreementContent", AgreementContentVO.class, AgreementLogVO.class);
    /**
     * BY and USER are separate properties with different types, BasicUserVO and UserVO, so setting
     * one leaves the other unchanged.
     */
    public static final BasicProperty<BasicUserVO, AgreementLogVO> BY = new BasicProperty<BasicUserVO, AgreementLogVO>("by", BasicUserVO.class, AgreementLogVO.class);
    public static final BasicProperty<DateTime, AgreementLogVO> DATE = new BasicProperty<DateTime, AgreementLogVO>("date", DateTime.class, AgreementLogVO.class);
    /**
     * Stored as a plain String with no format check at this level.
     */
    public static final BasicProperty<String, AgreementLogVO> REMOTE_ADDRESS = new BasicProperty<String, AgreementLogVO>("remoteAddress", String.class,
            AgreementLogVO.class);
    public static final BasicProperty<UserVO, AgreementLogVO> USER = new BasicProperty<UserVO, AgreementLogVO>("user", UserVO.class, AgreementLogVO.class);

    public AgreementVO getAgreement() {
        return get(AGREEMENT);
    }

    public AgreementContentVO getAgreementContent() {
        return get(AGREEMENT_CONTENT);
    }

    public BasicUserVO getBy() {
        return get(BY);
    }

    public DateTime getDate() {
        return get(DATE);
    }

    public String getRemoteAddress() {
        return get(REMOTE_ADDRESS);
    }

    public UserVO getUser() {
        return get(USER);
    }

    public void setAgreement(final AgreementVO agreement) {
        set(AGREEMENT, agreement);
    }

    public void setAgreementContent(final AgreementContentVO agreementContent) {
        set(AGREEMENT_CONTENT, agreementContent);
    }

    public void setBy(final BasicUserVO by) {
        set(BY, by);
    }

    public void setDate(final DateTime date) {
        set(DATE, date);
    }

    public void setRemoteAddress(final String remoteAddress) {
        set(REMOTE_ADDRESS, remoteAddress);
    }

    public void setUser(final UserVO user) {
        set(USER, user);
    }
}
