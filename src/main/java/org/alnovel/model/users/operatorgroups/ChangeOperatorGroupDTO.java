/*
 * Carries a request to move an operator: the operator, the target operator group and a comment,
 * each through a descriptor and the inherited get and set of Bean. It mirrors ChangeGroupDTO, with
 * OperatorVO and OperatorGroupVO in place of the user and group types.
 */
package org.alnovel.model.users.operatorgroups;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.users.operators.OperatorVO;

/**
 * The fields used to move an operator to another operator group.
 */
public class ChangeOperatorGroupDTO extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<OperatorVO, ChangeOperatorGroupDTO> OPERATOR = new BasicProperty<OperatorVO, ChangeOperatorGroupDTO>("operator",
            OperatorVO.class, ChangeOperatorGroupDTO.class);
    /**
     * Same type as the entries of ChangeOperatorGroupData.POSSIBLE_NEW_GROUPS, so a chosen entry
     * can be set here directly.
     */
    public static final BasicProperty<OperatorGroupVO, ChangeOperatorGroupDTO> GROUP = new BasicProperty<OperatorGroupVO, ChangeOperatorGroupDTO>("group",
            OperatorGroupVO.class, ChangeOperatorGroupDTO.class);
    /**
     * Named "comment" like ChangeGroupDTO.COMMENT, with this class as owner.
     */
    public static final BasicProperty<String, ChangeOperatorGroupDTO> COMMENT = new BasicProperty<String, ChangeOperatorGroupDTO>("comment", String.class,
            ChangeOperatorGroupDTO.class);

    public String getComment() {
        return get(COMMENT);
    }

    public OperatorGroupVO getGroup() {
        return get(GROUP);
    }

    public OperatorVO getOperator() {
        return get(OPERATOR);
    }

    public void setComment(final String comment) {
        set(COMMENT, comment);
    }

    public void setGroup(final OperatorGroupVO group) {
        set(GROUP, group);
    }

    public void setOperator(final OperatorVO operator) {
        set(OPERATOR, operator);
    }
}
