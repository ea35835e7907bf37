/*
 * Builds BasicUserVO views of users, trimmed to what the current session may see. instantiate
 * upgrades a plain BasicUserVO request to OperatorVO or UserDetailedVO when the session relates to
 * the user, and fill then decides the content. Unrelated sessions get only display names and
 * sometimes an id. Related sessions get the full property copy, minus fields hidden by profile
 * field permissions and broker visibility rules.
 */
package org.alnovel.impl.users;

import org.apache.commons.lang3.ArrayUtils;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.User;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.utils.conversion.EntityVOConverter;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.model.access.Permission;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.users.products.BrokerVisibility;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.ProfileFieldAction;
import org.alnovel.model.users.users.UserDetailedVO;
import org.alnovel.model.users.users.UserImageVO;
import org.springframework.stereotype.Component;

/**
 * {@link BasicUserVO} converter from {@link BasicUser}
 */
@Component
public class BasicUserVOConverter extends EntityVOConverter<BasicUserVO> {

    public BasicUserVOConverter() {
        super(BasicUserVO.class);
    }

    @Override
    protected void fill(final Object source, final BasicUserVO vo, Object[] excludingProperties, final InvocationContext.ConversionContext context) {
        if (source instanceof BasicUser) {
            BasicUser user = (BasicUser) source;
            SessionData sessionData = context.getSessionData();
            FormatterImpl formatter = getFormatter();

            // For a user the session does not relate to, only id, display and short display are
            // set, and the method returns before super.fill, so no other property is copied. The
            // id stays null except for an operator whose owning member the session relates to. An
            // operator is shown by its owner's names, and an admin seen by a non-admin session
            // shows the configured application username in both names.
            if (!sessionData.relatesTo(user)) {
                Long id = null;
                String display;
                String shortDisplay;
                if (user.isOperator()) {
                    User owner = user.getUser();
                    display = formatter.format(owner);
                    shortDisplay = formatter.formatShort(owner);
                    if (sessionData.relatesTo(owner)) {
                        id = owner.getId();
                    }
                } else if (user.isAdmin() && !sessionData.isAdmin()) {
                    shortDisplay = display = sessionData.getConfiguration().getApplicationUsername();
                } else {
                    display = formatter.format(user);
                    shortDisplay = formatter.formatShort(user);
                    // The image is set here only when the caller asked for UserDetailedVO
                    // directly, since instantiate keeps a plain BasicUserVO for unrelated
                    // sessions.
                    if (user instanceof User && vo instanceof UserDetailedVO) {
                        User usr = (User) user;
                        UserDetailedVO detVO = (UserDetailedVO) vo;
                        detVO.setImage(conversionHandler.convert(UserImageVO.class, usr.getImage()));
                    }
                }
                vo.setId(id);
                vo.setDisplay(display);
                vo.setShortDisplay(shortDisplay);
                return;
            } else {
                vo.setDisplay(formatter.format(user));
                vo.setShortDisplay(formatter.formatShort(user));

                // The display names were just set from the formatter, so they are excluded to keep
                // super.fill from overwriting them. ArrayUtils.add returns a new array each time
                // and accepts a null one.
                excludingProperties = ArrayUtils.add(excludingProperties, BasicUserVO.DISPLAY);
                excludingProperties = ArrayUtils.add(excludingProperties, BasicUserVO.SHORT_DISPLAY);

                if (vo instanceof UserDetailedVO) {
                    if (!profileFieldHandler.isAllowed(user, BasicProfileField.IMAGE, ProfileFieldAction.VIEW)) {
                        excludingProperties = ArrayUtils.add(excludingProperties, UserDetailedVO.IMAGE);
                    }
                    if (!profileFieldHandler.isAllowed(user, BasicProfileField.ADDRESS, ProfileFieldAction.VIEW)) {
                        excludingProperties = ArrayUtils.add(excludingProperties, UserDetailedVO.ADDRESS);
                    }
                    // Main broker visibility starts as true only for system sessions. A logged-in
                    // user viewing their own data sees it when the member products show ALL or
                    // ONLY_MAIN brokers. A session that manages the viewed user needs
                    // USER_BROKER_VIEW, and any other logged-in view keeps the starting value.
                    boolean canViewMainBroker = sessionData.isSystem();
                    // Authenticated?
                    BasicUser basicUser = (BasicUser) source;
                    if (sessionData.isLoggedIn()) {
                        BasicUser loggedUser = sessionData.getLoggedBasicUser();
                        if (loggedUser.equals(basicUser)) {
                            // Viewing own data
                            final BrokerVisibility brokerVisibility = sessionData.getProducts().member().getShowBrokers();
                            canViewMainBroker = brokerVisibility == BrokerVisibility.ALL || brokerVisibility == BrokerVisibility.ONLY_MAIN;
                        } else if (sessionData.manages(basicUser)) {
                            // Performing an operation on a member managed by a broker - check permissions
                            canViewMainBroker = sessionData.hasPermission(Permission.USER_BROKER_VIEW);
                        }
                    }
                    if (!canViewMainBroker) {
                        excludingProperties = ArrayUtils.add(excludingProperties, UserDetailedVO.MAIN_BROKER);
                    }
                }
            }
        }
        // Reached for related users with their added exclusions, and for any source that is not a
        // BasicUser with the caller's exclusions unchanged.
        super.fill(source, vo, excludingProperties, context);
    }

    @Override
    protected BasicUserVO instantiate(final Class<BasicUserVO> beanType, final Object source, final InvocationContext.ConversionContext context) {
        Class<BasicUserVO> actualType = beanType;
        // Only an exact BasicUserVO request is upgraded; a subclass request such as UserDetailedVO
        // is kept. Example: a related operator becomes OperatorVO, a related member becomes
        // UserDetailedVO, and an unrelated user stays a BasicUserVO.
        if (BasicUserVO.class.equals(beanType) && source instanceof BasicUser) {
            // When it's just a BasicUserVO, check whether we can return a more specific class
            BasicUser user = (BasicUser) source;
            if (context.getSessionData().relatesTo(user)) {
                if (source instanceof Operator) {
                    actualType = (Class) OperatorVO.class;
                } else {
                    actualType = (Class) UserDetailedVO.class;
                }
            }
        }
        return super.instantiate(actualType, source, context);
    }
}
