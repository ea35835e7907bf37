package org.alnovel.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;
import org.alnovel.model.general.GeneralSubmodule;
import org.alnovel.model.marketplace.MarketplaceSubmodule;
import org.alnovel.model.messaging.MessagingSubmodule;
import org.alnovel.model.mobile.MobileSubmodule;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.utils.Module;
import org.alnovel.utils.Submodule;

/**
 * Helper methods for {@link Submodule}s. A submodule's qualified name is its module name and its
 * own name joined by a dot, such as <code>BANKING.TRANSACTIONS</code>.
 */
public class Submodules {

    /**
     * Several submodules taken as one, as needed by a page whose texts come from several
     * submodules. It only makes sense through {@link Submodules#flatten(Submodule)}.
     */
    private static class AggregatedSubmodule implements Submodule {

        /**
         * Insertion ordered, without duplicates. It never holds another AggregatedSubmodule, since
         * aggregate flattens every input first.
         */
        private final Set<Submodule> submodules;

        private AggregatedSubmodule(final Set<Submodule> submodules) {
            this.submodules = submodules;
        }

        @Override
        public Module module() {
            // No single module applies. qualifiedName checks for this type before calling
            // module().
            return null;
        }

        @Override
        public String name() {
            // Comma-joined qualified names, such as BANKING.TRANSACTIONS,ACCESS.LOGIN. An empty
            // aggregate gives an empty string.
            final StringBuilder sb = new StringBuilder();
            for (final Submodule submodule : submodules) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(qualifiedName(submodule));
            }
            return sb.toString();
        }

        @Override
        public int ordinal() {
            // Enum ordinals start at 0, so -1 never matches a real submodule.
            return -1;
        }

        @Override
        public String toString() {
            return name();
        }
    }

    /**
     * Returns a submodule which stands for all the given ones
     */
    public static Submodule aggregate(final Collection<? extends Submodule> submodules) {
        // A LinkedHashSet keeps the first-seen order and drops a submodule given twice, even when
        // it also comes inside a nested aggregate.
        final Set<Submodule> all = new LinkedHashSet<Submodule>();
        // A null collection gives an empty aggregate. Null elements add nothing, because flatten
        // returns an empty set for them.
        if (submodules != null) {
            for (final Submodule submodule : submodules) {
                all.addAll(flatten(submodule));
            }
        }
        return new AggregatedSubmodule(all);
    }

    /**
     * Returns a submodule which stands for all the given ones
     */
    public static Submodule aggregate(final Submodule... submodules) {
        // A null array is treated as no submodules at all.
        return aggregate(submodules == null ? Collections.<Submodule> emptyList() : Arrays.asList(submodules));
    }

    /**
     * Returns the actual submodules represented by the given one: itself, or the ones it
     * aggregates. A null submodule gives an empty set.
     */
    public static Set<Submodule> flatten(final Submodule submodule) {
        // Always a new set, so callers can change it without affecting the aggregate.
        final Set<Submodule> result = new LinkedHashSet<Submodule>();
        if (submodule instanceof AggregatedSubmodule) {
            result.addAll(((AggregatedSubmodule) submodule).submodules);
        } else if (submodule != null) {
            result.add(submodule);
        }
        return result;
    }

    /**
     * Returns the submodule for a qualified name, such as <code>BANKING.TRANSACTIONS</code>
     *
     * @throws IllegalArgumentException When the name doesn't denote a submodule
     */
    public static Submodule from(final String qualifiedName) {
        // Splits at the first dot. A null name or a name without a dot is rejected before any
        // lookup.
        final int dot = qualifiedName == null ? -1 : qualifiedName.indexOf('.');
        if (dot < 0) {
            throw new IllegalArgumentException("Invalid submodule: " + qualifiedName);
        }
        // Module.valueOf throws IllegalArgumentException for an unknown module name, which keeps
        // the documented contract.
        final Module module = Module.valueOf(qualifiedName.substring(0, dot));
        // The rest, including any further dots, has to equal a submodule name exactly, so a full
        // key such as BANKING.TRANSACTIONS.amount fails here.
        final String name = qualifiedName.substring(dot + 1);
        for (final Submodule submodule : getSubmodulesFromModule(module)) {
            if (submodule.name().equals(name)) {
                return submodule;
            }
        }
        throw new IllegalArgumentException("Invalid submodule: " + qualifiedName);
    }

    /**
     * Returns the submodule of a full translation key, such as
     * <code>BANKING.TRANSACTIONS.amount</code>
     *
     * @throws IllegalArgumentException When the key has no valid module and submodule
     */
    public static Submodule fromKey(final String fullKey) {
        // Needs at least two dots, and the text before the second is the qualified name:
        // BANKING.TRANSACTIONS.amount gives BANKING.TRANSACTIONS.
        final int first = fullKey == null ? -1 : fullKey.indexOf('.');
        final int second = first < 0 ? -1 : fullKey.indexOf('.', first + 1);
        if (second < 0) {
            throw new IllegalArgumentException("Invalid translation key: " + fullKey);
        }
        return from(fullKey.substring(0, second));
    }

    /**
     * Returns a number which identifies the submodule among all submodules of all modules
     */
    public static Integer getId(final Submodule submodule) {
        // Module ordinal times 1000 plus submodule ordinal: ordinals 2 and 5 give 2005. Ids stay
        // unique only while each module has fewer than 1000 submodules, and reordering either enum
        // changes them.
        return submodule.module().ordinal() * 1000 + submodule.ordinal();
    }

    /**
     * Returns a new list with the submodules of the given module, in declaration order
     */
    public static List<Submodule> getSubmodulesFromModule(final Module module) {
        final Submodule[] values;
        // A null module throws NullPointerException here. A module without a case falls to the
        // default and yields an empty list.
        switch (module) {
            case ACCESS:
                values = AccessSubmodule.values();
                break;
            case BANKING:
                values = BankingSubmodule.values();
                break;
            case CONTENT_MANAGEMENT:
                values = ContentManagementSubmodule.values();
                break;
            case GENERAL:
                values = GeneralSubmodule.values();
                break;
            case MARKETPLACE:
                values = MarketplaceSubmodule.values();
                break;
            case MESSAGING:
                values = MessagingSubmodule.values();
                break;
            case SYSTEM:
                values = SystemSubmodule.values();
                break;
            case USERS:
                values = UsersSubmodule.values();
                break;
            case MOBILE:
                values = MobileSubmodule.values();
                break;
            default:
                values = new Submodule[0];
                break;
        }
        // Arrays.asList is fixed size, so it is copied to let callers add or remove entries.
        return new ArrayList<Submodule>(Arrays.asList(values));
    }

    /**
     * Returns the module name and the submodule name joined by a dot
     */
    public static String qualifiedName(final Submodule submodule) {
        // An aggregate has no module, so its comma-joined name is returned as it is.
        if (submodule instanceof AggregatedSubmodule) {
            return submodule.name();
        }
        // A null submodule fails with NullPointerException here.
        return submodule.module().name() + "." + submodule.name();
    }

    /**
     * Only static helpers, so the class is never instantiated.
     */
    private Submodules() {
    }
}
