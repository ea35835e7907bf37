/*
 * Gathers the data for an operator's group change: the operator, the current operator group, the
 * groups it may move to, past changes and a removed flag, each through a descriptor and the
 * inherited get and set. Its fields match ChangeGroupData's one for one, with operator types in
 * place of user and group types.
 */
package org.alnovel.model.users.operatorgroups;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.operators.OperatorVO;

/**
 * Data for moving an operator to another operator group.
 */
public class ChangeOperatorGroupData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<OperatorVO, ChangeOperatorGroupData> OPERATOR = new BasicProperty<OperatorVO, ChangeOperatorGroupData>("operator",
            OperatorVO.class, ChangeOperatorGroupData.class);
    public static final BasicProperty<OperatorGroupVO, ChangeOperatorGroupData> CURRENT_GROUP = new BasicProperty<OperatorGroupVO, ChangeOperatorGroupData>("currentGroup",
            OperatorGroupVO.class, ChangeOperatorGroupData.class);
    /**
     * These entries share the type that ChangeOperatorGroupDTO.setGroup takes, so one can be
     * passed there with no cast, unlike ChangeGroupData, whose choices are typed BasicGroupVO.
     */
    public static final ListProperty<OperatorGroupVO, ChangeOperatorGroupData> POSSIBLE_NEW_GROUPS = new ListProperty<OperatorGroupVO, ChangeOperatorGroupData>("possibleNewGroups",
            OperatorGroupVO.class, ChangeOperatorGroupData.class);
    /**
     * Holds OperatorGroupLogVO entries, replaced as a whole by setLogs.
     */
    public static final ListProperty<OperatorGroupLogVO, ChangeOperatorGroupData> LOGS = new ListProperty<OperatorGroupLogVO, ChangeOperatorGroupData>("logs",
            OperatorGroupLogVO.class, ChangeOperatorGroupData.class);
    public static final BasicProperty<Boolean, ChangeOperatorGroupData> REMOVED = new BasicProperty<Boolean, ChangeOperatorGroupData>("removed", Boolean.class,
            ChangeOperatorGroupData.class, false);

    public OperatorGroupVO getCurrentGroup() {
        return get(CURRENT_GROUP);
    }

    public List<OperatorGroupLogVO> getLogs() {
        return get(LOGS);
    }

    public OperatorVO getOperator() {
        return get(OPERATOR);
    }

    public List<OperatorGroupVO> getPossibleNewGroups() {
        return get(POSSIBLE_NEW_GROUPS);
    }

    /**
     * Unboxes a Boolean declared with false as its extra argument, so get must not yield null; the
     * primitive parameter of setRemoved is boxed, so values written through it are never null.
     */
    public boolean isRemoved() {
        return get(REMOVED);
    }

    public void setCurrentGroup(final OperatorGroupVO currentGroup) {
        set(CURRENT_GROUP, currentGroup);
    }

    public void setLogs(final List<OperatorGroupLogVO> logs) {
        set(LOGS, logs);
    }

    public void setOperator(final OperatorVO operator) {
        set(OPERATOR, operator);
    }

    public void setPossibleNewGroups(final List<OperatorGroupVO> possibleNewGroups) {
        set(POSSIBLE_NEW_GROUPS, possibleNewGroups);
    }

    public void setRemoved(final boolean removed) {
        set(REMOVED, removed);
    }
}
