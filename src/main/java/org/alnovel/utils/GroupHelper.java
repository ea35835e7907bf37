package org.alnovel.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.alnovel.model.INamedEntity;
import org.alnovel.model.users.users.BasicUserVO;

/**
 * Builds short labels for the groups or users a message is sent to
 */
public class GroupHelper {

    /**
     * Returns the names of the groups, separated by commas, cut to the maximum length
     */
    public static String getGroupLabel(final Collection<? extends INamedEntity> groups, final int maxLength) {
        final List<String> names = new ArrayList<String>();
        // A null collection gives an empty name list, and the label is then whatever joining no
        // names gives.
        if (groups != null) {
            for (final INamedEntity group : groups) {
                names.add(group.getName());
            }
        }
        return label(names, maxLength);
    }

    /**
     * Returns the display names of the users, separated by commas, cut to the maximum length
     */
    public static String getMultipleUsersLabel(final Collection<? extends BasicUserVO> users, final int maxLength) {
        final List<String> names = new ArrayList<String>();
        if (users != null) {
            for (final BasicUserVO user : users) {
                names.add(user.getDisplay());
            }
        }
        return label(names, maxLength);
    }

    /**
     * Joins the names with commas. When the result is longer than the maximum, it is cut and
     * <code>...</code> is appended.
     */
    private static String label(final List<String> names, final int maxLength) {
        final String label = StringHelper.join(names, ", ");
        // A label of exactly the maximum length is kept whole, without the ellipsis.
        if (label.length() <= maxLength) {
            return label;
        }
        // Three characters are left for the ellipsis. For example, a maximum of 10 keeps 7
        // characters of the joined names. The cut length never goes below zero.
        return StringHelper.truncate(label, Math.max(0, maxLength - 3)) + "...";
    }

    private GroupHelper() {
    }
}
