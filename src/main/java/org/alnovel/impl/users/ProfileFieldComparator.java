/*
 * Orders profile fields for display. Nulls go last, basic fields come before custom fields, and
 * two fields of the same kind use their own compareTo. The single shared instance is obtained
 * through getInstance.
 */
package org.alnovel.impl.users;

import java.util.Comparator;

import org.alnovel.entities.users.UserCustomField;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileField;

/**
 * A comparator for profile fields
 */
public class ProfileFieldComparator implements Comparator<ProfileField> {

    private static final ProfileFieldComparator INSTANCE = new ProfileFieldComparator();

    public static ProfileFieldComparator getInstance() {
        return INSTANCE;
    }

    private ProfileFieldComparator() {
    }

    /**
     * A field that is neither basic nor custom compares as equal when it comes first. When it
     * comes second, a basic field placed first sorts before it and a custom field placed first
     * sorts after it.
     */
    @Override
    public int compare(final ProfileField f1, final ProfileField f2) {
        if (f1 == null && f2 == null) {
            return 0;
        }
        if (f1 == null) {
            return 1;
        }
        if (f2 == null) {
            return -1;
        }

        // Basic fields first
        if (f1 instanceof BasicProfileField) {
            BasicProfileField b1 = (BasicProfileField) f1;
            if (f2 instanceof BasicProfileField) {
                BasicProfileField b2 = (BasicProfileField) f2;
                return b1.compareTo(b2);
            } else {
                return -1;
            }
        } else if (f1 instanceof UserCustomField) {
            UserCustomField c1 = (UserCustomField) f1;
            if (f2 instanceof UserCustomField) {
                UserCustomField c2 = (UserCustomField) f2;
                return c1.compareTo(c2);
            } else {
                return 1;
            }
        } else {
            return 0;
        }
    }

}
