/*
 * Records users accepting agreements and works out which agreements from a user's product are
 * still pending. Each acceptance stores the exact agreement text as a versioned AgreementContent,
 * reusing an existing row when that text was stored before, and writes an AgreementLog with date,
 * acting user and remote address. After each log, the user's comma-separated list of accepted
 * agreement ids is rebuilt from all of that user's logs. isAgreementAccepted reads only that list,
 * so pending checks do not query the logs.
 */
package org.alnovel.impl.access;

import com.querydsl.core.types.dsl.NumberPath;

import java.util.List;
import java.util.Set;

import org.alnovel.entities.access.Agreement;
import org.alnovel.entities.access.AgreementContent;
import org.alnovel.entities.access.AgreementLog;
import org.alnovel.entities.access.QAgreementContent;
import org.alnovel.entities.access.QAgreementLog;
import org.alnovel.entities.users.User;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.agreementlogs.AgreementLogVO;
import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.stereotype.Service;

@Service
public class AgreementLogServiceImpl extends BaseServiceImpl implements AgreementLogServiceLocal {

    @Override
    public AgreementLog accept(final Agreement agreement, final User user) {
        final AgreementLog log = new AgreementLog();
        final String content = agreement.getContent();
        final QAgreementContent ac = QAgreementContent.agreementContent;
        // Matches on the agreement's current text, so any change to the text leads to a new
        // content row.
        AgreementContent agreementContent = from(ac).where(ac.agreement().eq(agreement), ac.content.eq(content)).singleResult(ac);
        if (agreementContent == null) {
            Integer currentVersion = from(ac).where(ac.agreement().eq(agreement)).singleResult(ac.agreementVersion.max());
            agreementContent = new AgreementContent();
            agreementContent.setContent(content);
            agreementContent.setAgreement(agreement);
            // For example, stored versions 1 to 3 give a max of 3 and a new version 4; with no
            // stored rows the max is null and the version is 1.
            agreementContent.setAgreementVersion((currentVersion == null ? 0 : currentVersion) + 1);
            persist(agreementContent);
        }
        log.setDate(DateHelper.now());
        log.setAgreementContent(agreementContent);
        log.setUser(user);
        log.setBy(getLoggedBasicUser());
        log.setRemoteAddress(getRemoteAddress());
        persist(log);
        // Must follow persist(log) so the rebuilt id list includes the agreement just accepted.
        update(user);
        return log;
    }

    @Override
    public void accept(final Set<AgreementVO> agreements) throws FrameworkException {
        if (CollectionHelper.isNotEmpty(agreements)) {
            // Only agreements still pending for the logged user are accepted; others in the set
            // are skipped, and a null or empty set does nothing.
            final List<Agreement> pendingAgreements = getUserPendingAgreements(getLoggedUser());
            for (final AgreementVO vo : agreements) {
                final Agreement agreement = conversionHandler.convert(Agreement.class, vo);
                if (pendingAgreements.contains(agreement)) {
                    accept(agreement, getLoggedUser());
                }
            }
        }
    }

    @Override
    public List<AgreementVO> getPendingAgreements() {
        return conversionHandler.convertList(AgreementVO.class, getUserPendingAgreements(getLoggedUser()));
    }

    @Override
    public List<Agreement> getUserPendingAgreements(final User user) {
        final List<Agreement> agreements = productsHandler.getAccessor(user).product().getAgreements();
        agreements.removeIf(agreement -> isAgreementAccepted(agreement, user));
        return agreements;
    }

    @Override
    public boolean hasPendingAgreements(final User user) {
        // Stops at the first agreement not yet accepted instead of building the whole pending
        // list.
        return productsHandler.getAccessor(user).product().getAgreements().stream().filter(a -> !isAgreementAccepted(a, user)).findAny().isPresent();
    }

    @Override
    public boolean isAgreementAccepted(final Agreement agreement, final User user) {
        final String text = user.getAcceptedAgreementIds();
        if (StringHelper.isBlank(text)) {
            return false;
        }
        // Ids are compared as whole string tokens; for example, "3,12" accepts agreement 12 but
        // not agreement 1.
        final List<String> ids = StringHelper.split(text, ",");
        return ids.contains(agreement.getId().toString());
    }

    @Override
    public List<AgreementLogVO> list(final UserLocatorVO locator) {
        final User user = userLocatorHandler.locate(locator).getUser();
        final QAgreementLog al = QAgreementLog.agreementLog;
        // Returns the user's logs newest first.
        return from(al).where(al.user().eq(user)).orderBy(al.date.desc()).list(AgreementLogVO.class, al);
    }

    @Override
    public AgreementLogVO load(Long id) throws EntityNotFoundException {
        return conversionHandler.convert(AgreementLogVO.class, find(AgreementLog.class, id));
    }

    @Override
    protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
        // Logs are tied to a network through their content's agreement.
        networkPathRegistry.register(QAgreementLog.agreementLog.agreementContent().agreement().network());
    }

    private void update(final User user) {
        final QAgreementLog l = QAgreementLog.agreementLog;
        final NumberPath<Long> id = l.agreementContent().agreement().id;
        // One id per log, in ascending order, so an agreement accepted under several content
        // versions appears more than once, e.g. logs for 3, 3 and 12 give "3,3,12".
        final List<Long> ids = from(l).where(l.user().eq(user)).orderBy(id.asc()).list(id);
        user.setAcceptedAgreementIds(StringHelper.join(ids, ","));
    }

}
