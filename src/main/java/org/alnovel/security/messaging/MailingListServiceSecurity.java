/*
 * Puts permission checks in front of mailing list operations. Search data, loading and searching
 * need MAILINGS_VIEW, while send data and sending need MAILINGS_MANAGE. Search and send also check
 * the user and group targets: brokers may not name groups at all, groups must pass the entity
 * checks, and users must relate to or be managed by the caller. After the checks, each call is
 * passed unchanged to MailingListServiceLocal.
 */
package org.alnovel.security.messaging;

import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.messaging.MailingListServiceLocal;
import org.alnovel.model.EntityVO;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.messaging.mailinglists.MailingListDetailedVO;
import org.alnovel.model.messaging.mailinglists.MailingListQuery;
import org.alnovel.model.messaging.mailinglists.MailingListSearchData;
import org.alnovel.model.messaging.mailinglists.MailingListType;
import org.alnovel.model.messaging.mailinglists.MailingListVO;
import org.alnovel.model.messaging.mailinglists.SendMailingListDTO;
import org.alnovel.model.messaging.mailinglists.SendMailingListData;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.messaging.MailingListService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security implementation for {@link MailingListService}
 * 
 * 
 */
@Security
public class MailingListServiceSecurity extends BaseServiceSecurity implements MailingListService {

    @Autowired
    private MailingListServiceLocal mailingListService;

    @Override
    public MailingListSearchData getSearchData() throws FrameworkException {
        checkPermission(Permission.MAILINGS_VIEW);
        return mailingListService.getSearchData();
    }

    @Override
    public SendMailingListData getSendData(final MailingListType type) throws FrameworkException {
        checkPermission(Permission.MAILINGS_MANAGE);
        return mailingListService.getSendData(type);
    }

    @Override
    public MailingListDetailedVO load(final Long id) throws FrameworkException {
        checkPermission(Permission.MAILINGS_VIEW);
        // Only the view permission is checked; the loaded mailing list itself is not checked here.
        return mailingListService.load(id);
    }

    @Override
    public Page<MailingListVO> search(final MailingListQuery query) throws FrameworkException {
        checkPermission(Permission.MAILINGS_VIEW);
        if (query.getUser() != null) {
            // A user filter must be a user the caller relates to.
            checkRelatesToUser(query.getUser());
        }
        if (query.getGroup() != null) {
            // Brokers are denied any group filter before the group itself is checked.
            if (isBroker()) {
                throw new PermissionDeniedException();
            }
            checkVO(BasicGroup.class, query.getGroup());
        }
        return mailingListService.search(query);
    }

    @Override
    public int send(final SendMailingListDTO dto) throws FrameworkException {
        checkPermission(Permission.MAILINGS_MANAGE);

        // Check destination groups
        if (CollectionHelper.isNotEmpty(dto.getToGroups())) {
            // Brokers are denied any group destination, so a broker's send with even one group
            // fails.
            if (isBroker()) {
                throw new PermissionDeniedException();
            }
            // All group ids are checked together through the generic id check.
            checkIds(BasicGroup.class, EntityVO.getIds(dto.getToGroups()));
        }

        // Check destination users
        if (CollectionHelper.isNotEmpty(dto.getToUsers())) {
            for (UserVO user : dto.getToUsers()) {
                // Each destination user is loaded as BasicUser and must be managed by the caller;
                // the first failure stops the send before delegation.
                checkManagesUser(find(BasicUser.class, user.getId()));
            }
        }

        return mailingListService.send(dto);
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        // No entity check is supplied for this service.
        return null;
    }

}
