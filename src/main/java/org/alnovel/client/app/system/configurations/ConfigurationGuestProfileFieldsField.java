/*
 * Edits a row of eight boolean flags per profile field in a dropdown table: visible, user filter,
 * user list, user keywords, map filter, map result, ad filter and ad keywords. The anonymous
 * BooleanRuledTable first registers rules tying the other seven flags to the visible flag. Once
 * values are loaded, it marks read-only the flags that do not apply to a field's kind. Column
 * order comes from getColumns, and every column also needs a label in resolveColumnLabel and a
 * position in resolveDisplay. resolveWidgetWidth gives the header and body tables the same
 * per-column widths.
 */
package org.alnovel.client.app.system.configurations;

import com.google.gwt.user.client.ui.HTMLTable;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.widgets.AbstractDropdownTableField;
import org.alnovel.client.ui.widgets.BooleanRuledTable;
import org.alnovel.client.utils.RuledStore;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Property;
import org.alnovel.model.system.configurations.ConfigurationGuestProfileFieldDTO;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileField;

public class ConfigurationGuestProfileFieldsField extends AbstractDropdownTableField<ConfigurationGuestProfileFieldDTO> {
    public ConfigurationGuestProfileFieldsField(String label, boolean readOnly) {
        super(label, readOnly);
    }

    @Override
    protected BooleanRuledTable<ConfigurationGuestProfileFieldDTO> getBooleanRuledTable() {
        // PROFILE_FIELD is labelled in resolveColumnLabel alongside the eight boolean columns, so
        // the table works with nine labelled properties.
        final BooleanRuledTable<ConfigurationGuestProfileFieldDTO> t = new BooleanRuledTable<ConfigurationGuestProfileFieldDTO>(ConfigurationGuestProfileFieldDTO.PROFILE_FIELD, getColumns(), true) {
            @Override
            protected void onAfterSetValue(RuledStore<ConfigurationGuestProfileFieldDTO> store) {
                // This only ever sets read-only to true and never clears it. Profile fields that
                // are neither BasicProfileField nor CustomFieldVO, and basic fields other than
                // IMAGE and ADDRESS, get no read-only marks here.
                for (ConfigurationGuestProfileFieldDTO dto : store.getValues()) {
                    ProfileField profileField = dto.getProfileField();
                    if (profileField instanceof BasicProfileField) {
                        BasicProfileField field = (BasicProfileField) profileField;
                        // An image leaves visible, user filter, map filter and ad filter unmarked;
                        // the other four flags are locked.
                        if (field == BasicProfileField.IMAGE) {
                            store.setReadOnlyValue(dto, ConfigurationGuestProfileFieldDTO.USER_KEYWORDS, true);
                            store.setReadOnlyValue(dto, ConfigurationGuestProfileFieldDTO.USER_LIST, true);
                            store.setReadOnlyValue(dto, ConfigurationGuestProfileFieldDTO.MAP_RESULT, true);
                            store.setReadOnlyValue(dto, ConfigurationGuestProfileFieldDTO.AD_KEYWORDS, true);
                        } else if (field == BasicProfileField.ADDRESS) {
                            store.setReadOnlyValue(dto, ConfigurationGuestProfileFieldDTO.USER_LIST, true);
                            store.setReadOnlyValue(dto, ConfigurationGuestProfileFieldDTO.MAP_RESULT, true);
                        }
                    } else if (profileField instanceof CustomFieldVO) {
                        CustomFieldVO customField = (CustomFieldVO) profileField;
                        CustomFieldType type = customField.getType();
                        // Searchability only governs the two keyword flags, and the type checks
                        // below are independent of it, so both can apply to one field. For
                        // example, a binary type that is also not searchable gets seven of the
                        // eight flags locked, leaving only visible.
                        boolean searchable = type.isSearchable();
                        if (!searchable) {
                            store.setReadOnlyValue(dto, ConfigurationGuestProfileFieldDTO.USER_KEYWORDS, true);
                            store.setReadOnlyValue(dto, ConfigurationGuestProfileFieldDTO.AD_KEYWORDS, true);
                        }
                        // MULTI_SELECTION is tested before isBinary, so a type matching both
                        // receives only the multi-selection locks.
                        if (type == CustomFieldType.MULTI_SELECTION) {
                            store.setReadOnlyValue(dto, ConfigurationGuestProfileFieldDTO.USER_LIST, true);
                            store.setReadOnlyValue(dto, ConfigurationGuestProfileFieldDTO.MAP_RESULT, true);
                        } else if (type.isBinary()) {
                            store.setReadOnlyValue(dto, ConfigurationGuestProfileFieldDTO.USER_LIST, true);
                            store.setReadOnlyValue(dto, ConfigurationGuestProfileFieldDTO.USER_FILTER, true);
                            store.setReadOnlyValue(dto, ConfigurationGuestProfileFieldDTO.MAP_FILTER, true);
                            store.setReadOnlyValue(dto, ConfigurationGuestProfileFieldDTO.MAP_RESULT, true);
                            store.setReadOnlyValue(dto, ConfigurationGuestProfileFieldDTO.AD_FILTER, true);
                        }
                    }
                }
            }

            @Override
            protected void onBeforeSetValue(RuledStore<ConfigurationGuestProfileFieldDTO> store) {
                // Each pair of rules ties one column's enabled state to VISIBLE, as the arguments
                // read: rows with visible false disable that column and rows with visible true
                // enable it, for all seven other flags. The rules are added in onBeforeSetValue so
                // they are in place before the store receives values, and the read-only marks from
                // onAfterSetValue come afterwards.
                store.addEnableRule(ConfigurationGuestProfileFieldDTO.VISIBLE, false, ConfigurationGuestProfileFieldDTO.USER_FILTER, false, false);
                store.addEnableRule(ConfigurationGuestProfileFieldDTO.VISIBLE, true, ConfigurationGuestProfileFieldDTO.USER_FILTER, true, false);
                store.addEnableRule(ConfigurationGuestProfileFieldDTO.VISIBLE, false, ConfigurationGuestProfileFieldDTO.USER_LIST, false, false);
                store.addEnableRule(ConfigurationGuestProfileFieldDTO.VISIBLE, true, ConfigurationGuestProfileFieldDTO.USER_LIST, true, false);
                store.addEnableRule(ConfigurationGuestProfileFieldDTO.VISIBLE, false, ConfigurationGuestProfileFieldDTO.USER_KEYWORDS, false, false);
                store.addEnableRule(ConfigurationGuestProfileFieldDTO.VISIBLE, true, ConfigurationGuestProfileFieldDTO.USER_KEYWORDS, true, false);
                store.addEnableRule(ConfigurationGuestProfileFieldDTO.VISIBLE, false, ConfigurationGuestProfileFieldDTO.MAP_FILTER, false, false);
                store.addEnableRule(ConfigurationGuestProfileFieldDTO.VISIBLE, true, ConfigurationGuestProfileFieldDTO.MAP_FILTER, true, false);
                store.addEnableRule(ConfigurationGuestProfileFieldDTO.VISIBLE, false, ConfigurationGuestProfileFieldDTO.MAP_RESULT, false, false);
                store.addEnableRule(ConfigurationGuestProfileFieldDTO.VISIBLE, true, ConfigurationGuestProfileFieldDTO.MAP_RESULT, true, false);
                store.addEnableRule(ConfigurationGuestProfileFieldDTO.VISIBLE, false, ConfigurationGuestProfileFieldDTO.AD_FILTER, false, false);
                store.addEnableRule(ConfigurationGuestProfileFieldDTO.VISIBLE, true, ConfigurationGuestProfileFieldDTO.AD_FILTER, true, false);
                store.addEnableRule(ConfigurationGuestProfileFieldDTO.VISIBLE, false, ConfigurationGuestProfileFieldDTO.AD_KEYWORDS, false, false);
                store.addEnableRule(ConfigurationGuestProfileFieldDTO.VISIBLE, true, ConfigurationGuestProfileFieldDTO.AD_KEYWORDS, true, false);
            }

            @Override
            protected String resolveColumnLabel(Property<?, ? super ConfigurationGuestProfileFieldDTO> col) {
                // Matched with equals against the DTO's property constants. The nine branches
                // cover PROFILE_FIELD plus the eight columns from getColumns, and any other
                // property throws IllegalStateException, so a new column needs a branch here.
                if (col.equals(ConfigurationGuestProfileFieldDTO.PROFILE_FIELD)) {
                    return Translation.message(UsersKeys.Products.USER_PROFILE_FIELDS_FIELD);
                } else if (col.equals(ConfigurationGuestProfileFieldDTO.VISIBLE)) {
                    return Translation.message(UsersKeys.Products.USER_PROFILE_FIELDS_VIEW);
                } else if (col.equals(ConfigurationGuestProfileFieldDTO.USER_FILTER)) {
                    return Translation.message(UsersKeys.Products.USER_PROFILE_FIELDS_USER_FILTER);
                } else if (col.equals(ConfigurationGuestProfileFieldDTO.USER_LIST)) {
                    return Translation.message(UsersKeys.Products.USER_PROFILE_FIELDS_USER_LIST);
                } else if (col.equals(ConfigurationGuestProfileFieldDTO.USER_KEYWORDS)) {
                    return Translation.message(UsersKeys.Products.USER_PROFILE_FIELDS_USER_KEYWORDS);
                } else if (col.equals(ConfigurationGuestProfileFieldDTO.MAP_FILTER)) {
                    return Translation.message(UsersKeys.Products.USER_PROFILE_FIELDS_MAP_FILTER);
                } else if (col.equals(ConfigurationGuestProfileFieldDTO.MAP_RESULT)) {
                    return Translation.message(UsersKeys.Products.USER_PROFILE_FIELDS_MAP_RESULT);
                } else if (col.equals(ConfigurationGuestProfileFieldDTO.AD_FILTER)) {
                    return Translation.message(UsersKeys.Products.USER_PROFILE_FIELDS_AD_FILTER);
                } else if (col.equals(ConfigurationGuestProfileFieldDTO.AD_KEYWORDS)) {
                    return Translation.message(UsersKeys.Products.USER_PROFILE_FIELDS_AD_KEYWORDS);
                } else {
                    throw new IllegalStateException();
                }
            }

            @Override
            protected String resolveDisplay(Map<Property<Boolean, ? super ConfigurationGuestProfileFieldDTO>, Integer> counters,
                    Map<Property<Boolean, ? super ConfigurationGuestProfileFieldDTO>, Integer> masterCounters) {
                // The eight per-column counters are passed in getColumns order, visible first and
                // ad keywords last, so each value's meaning in the message is fixed by its
                // position in this argument list.
                return Translation.message(UsersKeys.Products.USER_PROFILE_FIELDS_DISPLAY_MEMBER,
                        counters.get(ConfigurationGuestProfileFieldDTO.VISIBLE),
                        counters.get(ConfigurationGuestProfileFieldDTO.USER_FILTER),
                        counters.get(ConfigurationGuestProfileFieldDTO.USER_LIST),
                        counters.get(ConfigurationGuestProfileFieldDTO.USER_KEYWORDS),
                        counters.get(ConfigurationGuestProfileFieldDTO.MAP_FILTER),
                        counters.get(ConfigurationGuestProfileFieldDTO.MAP_RESULT),
                        counters.get(ConfigurationGuestProfileFieldDTO.AD_FILTER),
                        counters.get(ConfigurationGuestProfileFieldDTO.AD_KEYWORDS));
            }
        };
        return t;
    }

    @Override
    protected int resolveWidgetWidth(Widget widget) {
        // Assumes the widget is the BooleanRuledTable built by getBooleanRuledTable; any other
        // widget fails this cast with a ClassCastException.
        @SuppressWarnings("unchecked")
        BooleanRuledTable<ConfigurationGuestProfileFieldDTO> ruledTable = (BooleanRuledTable<ConfigurationGuestProfileFieldDTO>) widget;
        TableFlowPanel headerTable = ruledTable.getHeaderTable();
        TableFlowPanel bodyTable = ruledTable.getTable();
        List<TableFlowPanel> tables = Arrays.asList(headerTable, bodyTable);
        List<Integer> widths = new ArrayList<Integer>();
        for (TableFlowPanel table : tables) {
            // Squeezing the table to 10px lets each cell shrink to its content, so the offset
            // widths read below are natural widths rather than stretched ones.
            table.getElement().getStyle().setProperty("width", "10px !important");
            for (int i = 0; i < table.getColumnCount(); i++) {
                // Only row 0 of each table is measured. Header and body are merged by keeping the
                // larger width per column index, and the list grows to the longer table's column
                // count. For example, header widths 80 and 40 with body widths 60 and 55 give 80
                // and 55.
                int width = table.getCellFormatter().getElement(0, i).getOffsetWidth();
                if (widths.size() <= i) {
                    widths.add(width);
                } else if (widths.get(i) < width) {
                    widths.set(i, width);
                }
            }
        }

        // Both tables get identical column widths, so header and body columns line up.
        for (TableFlowPanel table : tables) {
            HTMLTable.ColumnFormatter columnFormatter = table.getColumnFormatter();
            for (int i = 0; i < widths.size(); i++) {
                columnFormatter.setWidth(i, widths.get(i) + "px");
            }
        }

        // The total is the column sum plus 10px, for example 80 + 55 + 10 = 145, which is applied
        // to both tables and returned as the widget width.
        int totalWidth = 10;
        for (int width : widths) {
            totalWidth += width;
        }

        for (TableFlowPanel table : tables) {
            table.getElement().getStyle().setProperty("width", totalWidth + "px !important");
        }
        return totalWidth;
    }

    /**
     * Builds a new list on each call. The order here fixes the column order given to the table and
     * the argument order used in resolveDisplay.
     */
    private List<Property<Boolean, ? super ConfigurationGuestProfileFieldDTO>> getColumns() {
        List<Property<Boolean, ? super ConfigurationGuestProfileFieldDTO>> columns = new ArrayList<Property<Boolean, ? super ConfigurationGuestProfileFieldDTO>>();
        columns.add(ConfigurationGuestProfileFieldDTO.VISIBLE);
        columns.add(ConfigurationGuestProfileFieldDTO.USER_FILTER);
        columns.add(ConfigurationGuestProfileFieldDTO.USER_LIST);
        columns.add(ConfigurationGuestProfileFieldDTO.USER_KEYWORDS);
        columns.add(ConfigurationGuestProfileFieldDTO.MAP_FILTER);
        columns.add(ConfigurationGuestProfileFieldDTO.MAP_RESULT);
        columns.add(ConfigurationGuestProfileFieldDTO.AD_FILTER);
        columns.add(ConfigurationGuestProfileFieldDTO.AD_KEYWORDS);
        return columns;
    }
}
