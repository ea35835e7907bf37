/*
 * Edits which custom operations a member product allows, as a dropdown table of rows grouped under
 * their operation scope, with ENABLED, RUN and RUN_ON_OTHERS check columns. Enable rules tying RUN
 * to ENABLED are registered before the values load. After loading, RUN_ON_OTHERS is made read-only
 * for CONTACT- and RECORD-scoped operations. The collapsed display is a translated summary built
 * from the per-column counts.
 */
package org.alnovel.client.app.users.products;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.alnovel.client.ui.widgets.AbstractDropdownTableField;
import org.alnovel.client.ui.widgets.BooleanRuledMasterTable;
import org.alnovel.client.ui.widgets.BooleanRuledTable;
import org.alnovel.client.ui.widgets.LabelResolver;
import org.alnovel.client.utils.RuledStore;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Property;
import org.alnovel.model.system.operations.CustomOperationScope;
import org.alnovel.model.users.UsersKeys.Products;
import org.alnovel.model.users.products.MemberProductCustomOperationDTO;
import org.alnovel.utils.ObjectHelper;

public class MemberProductCustomOperationsField extends
        AbstractDropdownTableField<MemberProductCustomOperationDTO> {

    public MemberProductCustomOperationsField(final String label, final boolean readOnly) {
        super(label, readOnly);
    }

    @Override
    protected BooleanRuledTable<MemberProductCustomOperationDTO> getBooleanRuledTable() {
        // Each row is labelled with its custom operation's own label.
        final LabelResolver<MemberProductCustomOperationDTO> labelResolver = new LabelResolver<MemberProductCustomOperationDTO>() {
            @Override
            public String resolveLabelFor(final MemberProductCustomOperationDTO value) {
                return value.getCustomOperation().getLabel();
            }
        };
        BooleanRuledMasterTable<MemberProductCustomOperationDTO> t = new BooleanRuledMasterTable<MemberProductCustomOperationDTO>(
                labelResolver, getColumns(), true) {
            @Override
            protected String getMasterLabelFor(final MemberProductCustomOperationDTO currentValue) {
                // Group headers show the translated scope; sameMasterCondition below decides which
                // rows share a header.
                CustomOperationScope scope = currentValue.getCustomOperation().getScope();
                return Translation.message(scope.getMessageKey());
            }

            @Override
            protected void onAfterSetValue(
                    final RuledStore<MemberProductCustomOperationDTO> store) {
                // Runs after the rows are stored, locking RUN_ON_OTHERS only on rows whose
                // operation scope is CONTACT or RECORD.
                Collection<MemberProductCustomOperationDTO> values = store.getValues();
                for (MemberProductCustomOperationDTO dto : values) {
                    if (ObjectHelper.isOneOf(dto.getCustomOperation().getScope(),
                            CustomOperationScope.CONTACT, CustomOperationScope.RECORD)) {
                        store.setReadOnlyValue(dto, MemberProductCustomOperationDTO.RUN_ON_OTHERS,
                                true);
                    }
                }
            };

            @Override
            protected void onBeforeSetValue(
                    final RuledStore<MemberProductCustomOperationDTO> store) {
                // Two rules link RUN to ENABLED, one for each ENABLED state. They are registered
                // before values are set so they already apply when rows load.
                store.addEnableRule(MemberProductCustomOperationDTO.ENABLED, false,
                        MemberProductCustomOperationDTO.RUN, false, false);
                store.addEnableRule(MemberProductCustomOperationDTO.ENABLED, true,
                        MemberProductCustomOperationDTO.RUN, true, false);
            }

            @Override
            protected String resolveColumnLabel(
                    final Property<?, ? super MemberProductCustomOperationDTO> col) {
                // The null column and CUSTOM_OPERATION share one heading. Any other column missing
                // from this chain throws IllegalStateException, so a column added in getColumns
                // needs a branch here.
                if (col == null) {
                    return Translation.message(Products.CUSTOM_OPERATION);
                } else if (col.equals(MemberProductCustomOperationDTO.CUSTOM_OPERATION)) {
                    return Translation.message(Products.CUSTOM_OPERATION);
                } else if (col.equals(MemberProductCustomOperationDTO.ENABLED)) {
                    return Translation.message(Products.CUSTOM_OPERATION_ENABLED);
                } else if (col.equals(MemberProductCustomOperationDTO.RUN)) {
                    return Translation.message(Products.CUSTOM_OPERATION_RUN);
                } else if (col.equals(MemberProductCustomOperationDTO.RUN_ON_OTHERS)) {
                    return Translation.message(Products.CUSTOM_OPERATION_RUN_ON_OTHERS);
                } else {
                    throw new IllegalStateException();
                }
            }

            @Override
            protected String resolveDisplay(
                    final Map<Property<Boolean, ? super MemberProductCustomOperationDTO>, Integer> counters,
                    final Map<Property<Boolean, ? super MemberProductCustomOperationDTO>, Integer> masterCounters) {
                // The three counts fill the message placeholders in the order ENABLED, RUN,
                // RUN_ON_OTHERS.
                return Translation
                        .message(Products.CUSTOM_OPERATION_DISPLAY,
                                counters.get(MemberProductCustomOperationDTO.ENABLED),
                                counters.get(MemberProductCustomOperationDTO.RUN),
                                counters.get(MemberProductCustomOperationDTO.RUN_ON_OTHERS));
            }

            @Override
            protected boolean sameMasterCondition(
                    final MemberProductCustomOperationDTO em1,
                    final MemberProductCustomOperationDTO em2) {
                // Two rows fall under the same header when their operations' scopes are equal.
                return em1.getCustomOperation().getScope()
                        .equals(em2.getCustomOperation().getScope());
            }
        };

        return t;
    }

    /**
     * The check columns in list order; each needs a matching branch in resolveColumnLabel.
     */
    private List<Property<Boolean, ? super MemberProductCustomOperationDTO>> getColumns() {
        final List<Property<Boolean, ? super MemberProductCustomOperationDTO>> columns = new ArrayList<Property<Boolean, ? super MemberProductCustomOperationDTO>>();
        columns.add(MemberProductCustomOperationDTO.ENABLED);
        columns.add(MemberProductCustomOperationDTO.RUN);
        columns.add(MemberProductCustomOperationDTO.RUN_ON_OTHERS);
        return columns;
    }
}
