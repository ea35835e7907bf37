/*
 * Moves users into another group once their open group log is older than the period their current
 * group configures, checking every 14400 seconds (4 × 60 × 60). nextIds picks up to BATCH_SIZE
 * user ids. process sends each user to the user group service with a translated comment. When
 * finish gets an error, it flags that open log as failed and raises an alert. nextIds skips failed
 * logs, so a failed user is not picked again.
 */
package org.alnovel.impl.users;

import com.querydsl.core.types.dsl.DateTimeExpression;

import java.util.Collection;
import java.util.Date;

import org.alnovel.entities.system.Language;
import org.alnovel.entities.users.QUserGroup;
import org.alnovel.entities.users.QUserGroupLog;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.impl.contentmanagement.TranslationHandler;
import org.alnovel.impl.messaging.AlertServiceLocal;
import org.alnovel.impl.utils.tasks.EntityBatchPollingTask;
import org.alnovel.model.messaging.alerts.UserAlertType;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.groups.ChangeGroupDTO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.server.utils.DateHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * A polling task that moves the users to a new group, if automatic move is
 * configured in their group and the time to move is reached.
 */
@Component
public class MoveUsersToGroupPollingTask extends EntityBatchPollingTask<User> {

	@Autowired
	private UserGroupServiceLocal userGroupService;
	@Autowired
	private AlertServiceLocal alertService;
	@Autowired
	private TranslationHandler translationHandler;
	
	public MoveUsersToGroupPollingTask() {
		super(User.class);
	}

	@Override
	public String getName() {
		return "MoveUsersToGroup";
	}

	@Override
	public int getSleepSeconds() {
		return 4 * 60 * 60;
	}

	@Override
	protected void finish(User user, Throwable error) throws Throwable {
		if (error != null) {
			// Mark the movement as failed, so this user won't be processed again
			QUserGroupLog l = QUserGroupLog.userGroupLog;
			// Targets the user's open log in the current group. The start-date query below uses
			// the same filter, and it still matches after this update because it ignores
			// movedUserFailed.
			update(l).where(l.user().eq(user), 
					l.endDate.isNull(),
					l.group().eq(user.getGroup()))
			.set(l.movedUserFailed, true).execute();
			
			UserGroup userGroup = (UserGroup) user.getGroup();
			// First, get the start date of the log
			Date startDate = from(l).where(l.user().eq(user), 
					l.endDate.isNull(),
					l.group().eq(user.getGroup())).singleResult(l.startDate);
			// Of course, the end date should come after the start date !
			Date expirationDate = DateHelper.add(startDate, userGroup.getMoveUsersAfterPeriod());
			// Generate an alert
			alertService.create(user, UserAlertType.MOVE_USER_AUTOMATICALLY_FAILED, user, 
					userGroup.getMoveUsersToGroup(), userGroup, expirationDate);
		}
	}

	@Override
	protected void generateErrorLog(Long networkId, Throwable error) {
	}

	@Override
	protected Collection<Long> nextIds() throws Throwable {
		final QUserGroup g = QUserGroup.userGroup;
		final QUserGroupLog l = QUserGroupLog.userGroupLog;
		// Each log is joined to its group as a UserGroup. It qualifies when automatic moving is
		// on, a target group is set, start plus period is before the database's current timestamp,
		// and the log is open and not flagged as failed.
		return from(l)
				.innerJoin(l.group(), g._super)
				.where(g.moveUsersAutomatically.isTrue(), 
						g.moveUsersToGroup().isNotNull(),
						l.startDate.addInterval(g.moveUsersAfterPeriod()).before(DateTimeExpression.currentTimestamp()),
						l.endDate.isNull(),
						l.movedUserFailed.isFalse())
				.limit(BATCH_SIZE)
				.list(l.user().id);
	}

	@Override
	protected void process(User user) throws Throwable {
		final Language language = configurationHandler.getAccessor(user).getLanguage();
		// The change comment uses the user's own configured language.
		final String comment = translationHandler.message(language, UsersKeys.Groups.MOVED_AUTOMATICALLY);
		// The cast and the target lookup rely on nextIds having selected only users in such a
		// UserGroup with a target group set.
		final UserGroup currentGroup = (UserGroup) user.getGroup();
		final UserGroup newGroup = currentGroup.getMoveUsersToGroup();
		
		final ChangeGroupDTO dto = new ChangeGroupDTO();
		dto.setUser(new UserVO(user.getId()));
		dto.setGroup(new GroupVO(newGroup.getId()));
		dto.setComment(comment);
		
		userGroupService.changeGroup(dto);
	}
}
