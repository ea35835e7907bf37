/*
 * Local operator group service, combining CRUD over OperatorGroup entities (with UserLocatorVO as
 * the data parameter) with the public service. It adds creation of an operator's first group
 * history log and listing of groups by their managing user.
 */
package org.alnovel.impl.users;

import java.util.List;

import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.OperatorGroup;
import org.alnovel.entities.users.OperatorGroupLog;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.users.operatorgroups.OperatorGroupDTO;
import org.alnovel.model.users.operatorgroups.OperatorGroupData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.services.users.OperatorGroupService;

public interface OperatorGroupServiceLocal extends
		CRUDServiceLocal<OperatorGroup, OperatorGroupDTO, OperatorGroupData, UserLocatorVO>,
		OperatorGroupService {

	OperatorGroupLog createInitialGroupHistoryLog(Operator operator);
	
	List<OperatorGroup> list(User manager);
}
