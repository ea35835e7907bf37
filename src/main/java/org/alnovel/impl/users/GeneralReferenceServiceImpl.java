/*
 * Manages the reference one user gives another and keeps a history of its levels beside it;
 * creation is refused when the pair already has a reference. A save runs onBeforeSave, which
 * stamps the date, then onAfterSave, which ends the pair's open history row at that date, opens a
 * new one, raises alerts once very bad references reach the configured counts and notifies the
 * receiving user. Removal ends the open row at the current time. newEntity and resolveValidator
 * resolve the users the same way, falling back to the logged user when no giver is given.
 */
package org.alnovel.impl.users;

import com.querydsl.core.types.Predicate;

import java.util.Date;

import org.alnovel.entities.users.GeneralReference;
import org.alnovel.entities.users.QGeneralReference;
import org.alnovel.entities.users.QReferenceHistory;
import org.alnovel.entities.users.ReferenceHistory;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.impl.messaging.AlertServiceLocal;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.GeneralValidations;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.messaging.alerts.UserAlertType;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.references.GeneralReferenceDTO;
import org.alnovel.model.users.references.GeneralReferenceData;
import org.alnovel.model.users.references.GeneralReferenceDataParams;
import org.alnovel.model.users.references.GeneralReferenceQuery;
import org.alnovel.model.users.references.GeneralReferenceSearchData;
import org.alnovel.model.users.references.GeneralReferenceVO;
import org.alnovel.model.users.references.ReferenceLevel;
import org.alnovel.model.users.references.ReferenceType;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.server.utils.DateHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Binds the base reference service to general references; the constructor hands it the entity
 * class, query root, DTO and VO classes that the type parameters name.
 */
@Service
public class GeneralReferenceServiceImpl extends BaseReferenceServiceImpl<GeneralReference, QGeneralReference, GeneralReferenceDTO, GeneralReferenceVO, GeneralReferenceQuery, GeneralReferenceData, GeneralReferenceDataParams> implements GeneralReferenceServiceLocal {

    /**
     * Used only from onAfterSave to raise the very bad reference alerts.
     */
    @Autowired
    private AlertServiceLocal alertService;

    public GeneralReferenceServiceImpl() {
        super(GeneralReference.class, QGeneralReference.generalReference, GeneralReferenceDTO.class, GeneralReferenceVO.class);
    }

    @Override
    public GeneralReference get(final User from, final User to) throws FrameworkException {
        // Missing users are reported as EntityNotFoundException, the same exception newEntity
        // catches to decide that the pair has no reference yet.
        if (from == null || to == null) {
            throw new EntityNotFoundException(GeneralReference.class);
        }
        final QGeneralReference generalReference = $;
        // Matches on both users, so direction matters: a reference from A to B is not found when
        // asking for B to A.
        return from().where(generalReference.from().eq(from), generalReference.to().eq(to)).requiredUniqueResult(generalReference);
    }

    @Override
    public GeneralReferenceData getData(final GeneralReference ref) throws FrameworkException {
        // Bundles the reference as a DTO with the levels the form may offer, the same list the
        // validator checks the level against.
        final GeneralReferenceData data = new GeneralReferenceData();
        data.setDto(toDTO(ref));
        data.setReferenceLevels(getReferenceLevels());
        return data;
    }

    @Override
    public GeneralReferenceSearchData getSearchData(final UserLocatorVO locator) throws FrameworkException {
        // The locator must resolve to a user, or the search data cannot be built.
        final User user = conversionHandler.convert(User.class, locator);

        if (user == null) {
            throw new EntityNotFoundException(User.class);
        }

        final GeneralReferenceSearchData data = new GeneralReferenceSearchData();
        data.setReferenceLevels(getReferenceLevels());

        // Presets the query so that, run as is, it lists the references others gave to this user.
        final GeneralReferenceQuery query = QueryHelper.newQuery(GeneralReferenceQuery.class);
        query.setOwner(new UserVO(user.getId()));
        query.setReferenceType(ReferenceType.RECEIVED);
        data.setQuery(query);

        return data;
    }

    @Override
    public boolean hasReferences(final User user) throws FrameworkException {
        // Only the owner is set on the query; the result is true as soon as the count is positive.
        final GeneralReferenceQuery query = new GeneralReferenceQuery();
        query.setUnlimited();
        query.setOwner(new UserVO(user.getId()));
        if (createSearchQuery(query).count() <= 0) {
            return false;
        }
        return true;
    }

    @Override
    public GeneralReference newEntity(final GeneralReferenceDataParams params) {
        // A missing giver falls back to the logged user, the same rule resolveValidator applies.
        User from = conversionHandler.convert(User.class, params.getFromUser());
        if (from == null) {
            from = getLoggedUser();
        }
        // The receiver may convert to null; get then throws EntityNotFoundException, and the new
        // neutral reference below is returned with a null receiver.
        final User to = conversionHandler.convert(User.class, params.getToUser());

        // Reuse the existing reference between both users, or create a new neutral one
        GeneralReference reference;
        try {
            reference = get(from, to);
        } catch (final EntityNotFoundException e) {
            reference = new GeneralReference();
            reference.setFrom(from);
            reference.setTo(to);
            reference.setLevel(ReferenceLevel.NEUTRAL);
        }
        return reference;
    }

    @Override
    protected void onAfterRemove(final GeneralReference reference) {
        // Ends the pair's open history row at the current time, so the last level stays on record
        // with an end date.
        updatePreviousReferenceHistoryLog(reference, DateHelper.now());
    }

    @Override
    protected void onAfterSave(final GeneralReference reference, final GeneralReference currentCopy, final Object dataFromOnBeforeSave) {
        // A non-null current copy means the reference was already stored; this also picks the
        // changed or created notification at the end.
        final boolean persistent = currentCopy != null;
        // True for new references and for a change of giver, receiver or level; a save that only
        // edits comments leaves the history untouched.
        if (historyLogUpdateNeeded(reference, currentCopy)) {
            // The open row is looked up by the users of the previous copy, so the row of the pair
            // that held the reference is the one ended. It is ended at the reference's own date,
            // the same date the new row starts at, which keeps the periods contiguous.
            if (persistent) {
                updatePreviousReferenceHistoryLog(currentCopy, reference.getDate());
            }
            // For a brand new reference this is the only history step, since there is no earlier
            // row to end.
            createLog(reference);
        }

        final User from = reference.getFrom();
        final User to = reference.getTo();

        //check if alerts should be created (only for very bad references)
        if (reference.getLevel() == ReferenceLevel.VERY_BAD) {
            final QReferenceHistory refHistory = org.alnovel.entities.users.QReferenceHistory.referenceHistory;

            //alert the 'from' user when the given very bad refs reach the configured amount
            if (getConfiguration().getGivenVeryBadRefs() != null && getConfiguration().getGivenVeryBadRefs() > 0) {
                final DBQuery<?> queryGiven = from(refHistory);
                queryGiven.where(refHistory.from().eq(from).and(refHistory.level.eq(ReferenceLevel.VERY_BAD)));
                // Counts history rows rather than current references, so very bad levels later
                // changed or removed still count; with a threshold of 3 and three such rows the
                // alert is created, and again on each later very bad save.
                if (queryGiven.count() >= getConfiguration().getGivenVeryBadRefs()) {
                    alertService.create(from, UserAlertType.GIVEN_VERY_BAD_REFS);
                }
            }

            //and alert the 'to' user when the received very bad refs reach the configured amount
            if (getConfiguration().getReceivedVeryBadRefs() != null && getConfiguration().getReceivedVeryBadRefs() > 0) {
                final DBQuery<?> queryReceived = from(refHistory);
                queryReceived.where(refHistory.to().eq(to).and(refHistory.level.eq(ReferenceLevel.VERY_BAD)));
                // Like the given count, this spans the full received history, so the alert is
                // created again on each very bad save once the threshold is met.
                if (queryReceived.count() >= getConfiguration().getReceivedVeryBadRefs()) {
                    alertService.create(to, UserAlertType.RECEIVED_VERY_BAD_REFS);
                }
            }
        }

        // Notify
        if (persistent) {
            // Sent to the receiver, naming the giver; the else branch covers references saved for
            // the first time.
            notificationHandler.user(to).feedbackAndReference().referenceChanged(reference, from);
        } else {
            notificationHandler.user(to).feedbackAndReference().referenceCreated(reference, from);
        }
    }

    @Override
    protected Object onBeforeSave(final GeneralReference entity, final GeneralReference currentCopy) {
        // A date already on the entity is kept unless its users or level change. A missing one or
        // a changed reference is stamped with the current time.
        if (entity.getDate() == null || (currentCopy != null && historyLogUpdateNeeded(entity, currentCopy))) {
            entity.setDate(DateHelper.now());
        }
        // Nothing is passed on to onAfterSave, which does not use its dataFromOnBeforeSave
        // argument.
        return null;
    }

    @Override
    protected Validator resolveValidator(final GeneralReferenceDTO dto) {
        final Validator validator = new Validator();
        validator.property(GeneralReferenceDTO.COMMENTS, UsersKeys.References.COMMENTS).required();
        // Only levels returned by getReferenceLevels are accepted, the same list getData offers.
        validator.property(GeneralReferenceDTO.LEVEL, UsersKeys.References.LEVEL).required().anyOf(getReferenceLevels());
        validator.property(GeneralReferenceDTO.FROM, UsersKeys.References.FROM).required();
        validator.property(GeneralReferenceDTO.TO, UsersKeys.References.TO).required();

        // Cannot reference self. Only check this on creation
        if (dto.isTransient()) {
            // Resolved as in newEntity; when either user is still unknown, the pair checks are
            // skipped and only the required rules above apply.
            User from = conversionHandler.convert(User.class, dto.getFrom());
            if (from == null) {
                from = getLoggedUser();
            }
            final User to = conversionHandler.convert(User.class, dto.getTo());
            if (from == null || to == null) {
                return validator;
            }
            // Self references are refused first; only when the users differ is the database asked
            // whether the pair already has a reference, and since this whole block runs only for
            // transient DTOs, updates never reach either check.
            if (from.equals(to)) {
                validator.general(GeneralValidations.invalid(new ValidationError(UsersKeys.References.ERROR_SAME_FROM_AND_TO)));
                return validator;
            } else if (currentReference(from, to) != null) {
                validator.general(GeneralValidations.invalid(new ValidationError(UsersKeys.References.ERROR_REFERENCE_ALREADY_EXISTS)));
                return validator;
            }
        }
        return validator;
    }

    private void createLog(final GeneralReference reference) {
        final ReferenceHistory referenceHistory = new ReferenceHistory();
        referenceHistory.setFrom(reference.getFrom());
        referenceHistory.setTo(reference.getTo());
        referenceHistory.setLevel(reference.getLevel());
        // The row starts at the reference date with no end; a null end is what
        // updatePreviousReferenceHistoryLog looks for as the open row.
        referenceHistory.setPeriod(new DatePeriod(reference.getDate(), null));
        persist(referenceHistory);
    }

    /**
     * Like get, but returns null instead of throwing, so the validator can test for an existing
     * pair.
     */
    private GeneralReference currentReference(final User from, final User to) {
        final QGeneralReference ref = QGeneralReference.generalReference;
        if (from == null || to == null) { // Cannot check if both users were not set
            return null;
        } else {
            return from(ref).where(ref.from().eq(from), ref.to().eq(to)).singleResult(ref);
        }
    }

    /**
     * Decides whether a save starts a new history period: a missing current copy, or a different
     * giver, receiver or level, means yes. For example, editing only the comments of a GOOD
     * reference returns false, while changing GOOD to BAD returns true.
     */
    private boolean historyLogUpdateNeeded(final GeneralReference reference, final GeneralReference currentCopy) {
        //if it doesn't has a persistent copy, then a new reference has been created.
        if (currentCopy == null) {
            return true;
        }

        //if a reference has a different from, to or level than the previous one, then a new history log needs to be made
        if (!reference.getFrom().equals(currentCopy.getFrom())) {
            return true;
        }
        if (!reference.getTo().equals(currentCopy.getTo())) {
            return true;
        }
        if (!reference.getLevel().equals(currentCopy.getLevel())) {
            return true;
        }

        return false;
    }

    /**
     * Ends the single open history row of the pair at the given date. When no open row exists,
     * nothing changes.
     */
    private void updatePreviousReferenceHistoryLog(final GeneralReference reference, final Date date) {
        final QReferenceHistory rh = QReferenceHistory.referenceHistory;
        final ReferenceHistory lastHistory = from(rh).where(rh.from().eq(reference.getFrom()), rh.to().eq(reference.getTo()), rh.period().end.isNull()).singleResult(rh);
        if (lastHistory != null) {
            lastHistory.getPeriod().setEnd(date);
        }
    }

}
