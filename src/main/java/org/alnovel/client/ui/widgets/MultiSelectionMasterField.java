/*
 * Groups entity options under synthetic header entries, one for each distinct label returned by
 * getMasterLabel. setOptions sorts each incoming value under its label's header and hands the
 * parent a flat list where each header is followed by its children. A header is recognized purely
 * by a null id. That test lets getValue strip headers from the selection, lets the option resolver
 * hide their selection mark and show the stored label, and lets the style resolver mark them as
 * root rows. setOptions clears both maps first, so every call rebuilds the groups from scratch.
 */
package org.alnovel.client.ui.widgets;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alnovel.client.utils.Constructors;
import org.alnovel.model.EntityModel;

public abstract class MultiSelectionMasterField<T extends EntityModel> extends MultiSelectionField<T> {
    /**
     * Headers get the root row style and every other value gets the leaf style, so the flat list
     * renders as a two-level tree.
     */
    private class ValueStyleNameResolver implements StyleNameResolver<T> {
        @Override
        public String resolveStyleNameFor(final T value) {
            if (isMaster(value)) {
                return "hierarchicalOption-root";
            } else {
                return "hierarchicalOption-level0 hierarchicalOption-leaf";
            }
        }
    }

    /**
     * Children of each header, kept in the order setOptions met them.
     */
    private Map<T, List<T>> valuesByMaster = new HashMap<T, List<T>>();
    /**
     * Display label of each header; setOptions finds a header by scanning these values, so each
     * label must map to a single header.
     */
    private Map<T, String> masterLabels = new HashMap<T, String>();
    private Class<T> clazz;
    private String className;

    public MultiSelectionMasterField(final Class<T> clazz, final String className) {
        this.clazz = clazz;
        this.className = className;
        final ValueStyleNameResolver styleNameResolver = new ValueStyleNameResolver();
        setOptionResolver(new ValueOptionResolver<T>(styleNameResolver) {
            @Override
            public Option<T> resolveOption(final T value) {
                // Starts from the parent's option and only changes the selection mark and, for
                // headers, the label.
                final Option<T> o = super.resolveOption(value);
                if (isMaster(value)) {
                    o.setShowSelection(false);
                    o.setLabel(masterLabels.get(value));
                } else {
                    o.setShowSelection(true);
                }

                return o;
            }
        });
    }

    public MultiSelectionMasterField(final String label, final Class<T> clazz, final String className) {
        this(clazz, className);
        setLabel(label);
    }

    @Override
    public void clearOptions() {
        super.clearOptions();
        masterLabels.clear();
        valuesByMaster.clear();
    }

    @Override
    public Set<T> getValue() {
        // Copies the parent's set so removing headers here leaves the parent's selection intact.
        Set<T> values = new HashSet<T>(super.getValue());
        // Remove master items
        for (Iterator<T> it = values.iterator(); it.hasNext();) {
            final T vo = it.next();
            if (isMaster(vo)) {
                it.remove();
            }
        }
        return values;
    }

    @Override
    public void removeOptions(final Collection<T> toRemove) {
        // Drops the given values and all headers, then rebuilds through setOptions; a group whose
        // last child was removed gets no new header.
        final List<T> values = optionList.getValues();
        values.removeAll(toRemove);
        for (Iterator<T> it = values.iterator(); it.hasNext();) {
            if (isMaster(it.next())) {
                it.remove();
            }
        }
        setOptions(values);
    }

    @Override
    public void setOptions(final Collection<?> values) {
        clearOptions();
        Collection<T> options = new ArrayList<T>();
        if (values != null) {
            // Unchecked cast: every element is assumed to be a T.
            for (T value : (Collection<T>) values) {
                // Add the master value to the options as well
                // Initialize the master values, if needed
                final String masterLabel = getMasterLabel(value);
                T masterValue = null;

                // For example, values A and B labelled "X" and C labelled "Y" create two headers;
                // B finds the header made for A by this scan.
                if (masterLabels.containsValue(masterLabel)) {
                    for (Map.Entry<T, String> entry : masterLabels.entrySet()) {
                        if (entry.getValue().equals(masterLabel)) {
                            masterValue = entry.getKey();
                            break;
                        }
                    }

                } else {
                    masterValue = createMasterValue();
                    masterLabels.put(masterValue, masterLabel);
                }
                // Initialize the childs, if needed
                final List<T> childs = valuesByMaster.get(masterValue);
                if (childs == null) {
                    valuesByMaster.put(masterValue, new ArrayList<T>());
                }
                valuesByMaster.get(masterValue).add(value);

            }
            // Headers come out in HashMap iteration order, not in the order their labels first
            // appeared; children keep their input order.
            for (T masterValue : valuesByMaster.keySet()) {
                options.add(masterValue);
                for (T t : valuesByMaster.get(masterValue)) {
                    options.add(t);
                }
            }
        }

        super.setOptions(options);
    }

    @Override
    protected String getDisplayText() {
        // Counts only real selections, because getValue has already removed headers.
        final int selected = getValue().size();
        switch (selected) {
            case 0:
                // With nothing selected, a different text is shown depending on whether there are
                // any options at all.
                return optionList.isEmpty() ? emptyLabelNoOptions : emptyLabel;
            case 1:
                return singleLabel;
            default:
                // For example, with 3 selected, a label such as "#count# items" becomes "3 items".
                return multiLabel.replaceAll("#count#", String.valueOf(selected));
        }
    }

    /**
     * Returns the master label. This value must be unique to each different master object
     */
    protected abstract String getMasterLabel(T value);

    private T createMasterValue() {
        // Clearing the id afterwards is what makes isMaster treat this instance as a header.
        final T virtual = Constructors.newInstance(clazz, className);
        // Set the virtual object id null, in order to distinguish the master objects into getValues() method
        virtual.setId(null);
        return virtual;
    }

    /**
     * Any value with a null id counts as a header, so real options must carry an id; a null value
     * itself fails here.
     */
    private boolean isMaster(final T value) {
        if (value.getId() == null) {
            return true;
        }
        return false;
    }


}
