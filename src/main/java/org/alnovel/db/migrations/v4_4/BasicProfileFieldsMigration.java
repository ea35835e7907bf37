/*
 * Turns each product's old profile permissions into per-field rows in products_my_profile_fields
 * and products_user_profile_fields. Two static maps translate permission names into profile
 * fields. For each product the permissions are queried once per map, and then each
 * BasicProfileField value gets one row in each table. Own-profile rows take editability from the
 * my-profile permissions. User-profile rows are editable only for admin or broker products that
 * hold the matching user permission. The returned count is the sum of rows inserted into both
 * tables.
 */
package org.alnovel.db.migrations.v4_4;

import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.alnovel.db.BaseMigration;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.model.users.users.BasicProfileField;
import org.springframework.jdbc.core.BeanPropertyRowMapper;

public class BasicProfileFieldsMigration extends BaseMigration {

    /**
     * Bean that BeanPropertyRowMapper fills through its setters from the id and subclass columns
     * of products.
     */
    public static class ProductRow {
        private Long id;
        private ProductNature subclass;

        public Long getId() {
            return id;
        }

        public ProductNature getSubclass() {
            return subclass;
        }

        public void setId(final Long id) {
            this.id = id;
        }

        public void setSubclass(final ProductNature subclass) {
            this.subclass = subclass;
        }
    }

    /**
     * Insertion-ordered maps from old permission names to fields. The iteration order fixes which
     * parameter slot each name takes in the query arrays.
     */
    private static final Map<String, BasicProfileField> MY_BASIC_MAPPING;
    private static final Map<String, BasicProfileField> USER_BASIC_MAPPING;

    static {
        MY_BASIC_MAPPING = new LinkedHashMap<>();
        MY_BASIC_MAPPING.put("MY_PROFILE_EDIT_LOGIN_NAME", BasicProfileField.LOGIN_NAME);
        MY_BASIC_MAPPING.put("MY_PROFILE_EDIT_FULL_NAME", BasicProfileField.FULL_NAME);
        MY_BASIC_MAPPING.put("MY_PROFILE_EDIT_EMAIL", BasicProfileField.EMAIL);
        MY_BASIC_MAPPING.put("MY_PROFILE_MANAGE_ADDRESSES", BasicProfileField.ADDRESS);
        MY_BASIC_MAPPING.put("MY_PROFILE_MANAGE_PHONES", BasicProfileField.PHONE);
        MY_BASIC_MAPPING.put("MY_PROFILE_MANAGE_IMAGES", BasicProfileField.IMAGE);
        USER_BASIC_MAPPING = new LinkedHashMap<>();
        USER_BASIC_MAPPING.put("USER_PROFILE_EDIT_LOGIN_NAME", BasicProfileField.LOGIN_NAME);
        USER_BASIC_MAPPING.put("USER_PROFILE_EDIT_FULL_NAME", BasicProfileField.FULL_NAME);
        USER_BASIC_MAPPING.put("USER_PROFILE_EDIT_EMAIL", BasicProfileField.EMAIL);
        USER_BASIC_MAPPING.put("USER_PROFILE_MANAGE_ADDRESSES", BasicProfileField.ADDRESS);
        USER_BASIC_MAPPING.put("USER_PROFILE_MANAGE_PHONES", BasicProfileField.PHONE);
        USER_BASIC_MAPPING.put("USER_PROFILE_MANAGE_IMAGES", BasicProfileField.IMAGE);

    }

    @Override
    public int run() {

        final Set<BasicProfileField> myEditableFields = EnumSet.noneOf(BasicProfileField.class);

        // The placeholder count comes from MY_BASIC_MAPPING, yet the statement is reused for the
        // user permissions too. This works because both maps hold six entries, giving in
        // (?,?,?,?,?,?).
        final String editableFieldsSql = "select permission from products_permissions where product_id = ? and permission in ("
                + StringUtils.repeat("?", ",", MY_BASIC_MAPPING.size()) + ")";
        // Slot 0 is kept for the product id, which is set per product below. Slots 1 to 6 hold the
        // permission names, so each array has seven entries.
        final Object[] myFieldsParams = new Object[MY_BASIC_MAPPING.size() + 1];
        final Object[] userFieldsParams = new Object[USER_BASIC_MAPPING.size() + 1];
        int i = 1;
        for (final String permission : MY_BASIC_MAPPING.keySet()) {
            myFieldsParams[i++] = permission;
        }
        i = 1;
        for (final String permission : USER_BASIC_MAPPING.keySet()) {
            userFieldsParams[i++] = permission;
        }
        final String myFieldsInsert = "insert into products_my_profile_fields (version, product_id, basic_field, enabled, visible, editable, editable_at_registration, manage_privacy) values (0, ?, ?, ?, ?, ?, ?, ?)";
        final String userFieldsInsert = "insert into products_user_profile_fields (version, user_filter, ad_filter, record_filter, product_id, basic_field, visible, editable, user_keywords, ad_keywords, record_keywords) values (0, false, false, false, ?, ?, ?, ?, ?, ?, ?)";
        // Every field except ACCOUNT_NUMBER may become editable on other users' profiles.
        final Set<BasicProfileField> userEditableFields = EnumSet.complementOf(EnumSet.of(BasicProfileField.ACCOUNT_NUMBER));
        final Set<BasicProfileField> keywordFields = EnumSet.of(BasicProfileField.LOGIN_NAME, BasicProfileField.FULL_NAME, BasicProfileField.EMAIL);

        int records = 0;

        final List<ProductRow> products = jdbcTemplate.query("select id, subclass from products", new BeanPropertyRowMapper<>(ProductRow.class));
        for (final ProductRow product : products) {
            // Load the editable my fields
            myFieldsParams[0] = product.getId();
            final List<String> permissions = jdbcTemplate.queryForList(editableFieldsSql, String.class, myFieldsParams);
            // The set is shared across products, so it must be emptied before each product's
            // permissions are added.
            myEditableFields.clear();
            for (final String permission : permissions) {
                // Only names from the in list come back, so each lookup finds a field.
                myEditableFields.add(MY_BASIC_MAPPING.get(permission));
            }
            // Load the editable user fields granted by the old permissions
            userFieldsParams[0] = product.getId();
            final Set<BasicProfileField> userPermittedFields = EnumSet.noneOf(BasicProfileField.class);
            for (final String permission : jdbcTemplate.queryForList(editableFieldsSql, String.class, userFieldsParams)) {
                userPermittedFields.add(USER_BASIC_MAPPING.get(permission));
            }
            final boolean manager = product.getSubclass() == ProductNature.ADMIN || product.getSubclass() == ProductNature.BROKER;
            for (final BasicProfileField field : BasicProfileField.values()) {
                final boolean myEditable = myEditableFields.contains(field);
                // Privacy can be managed only for e-mail, address and phone, and only when the
                // member may edit that field.
                final boolean managePrivacy = myEditable && (field == BasicProfileField.EMAIL || field == BasicProfileField.ADDRESS || field == BasicProfileField.PHONE);
                // Login name and full name are always editable at registration, even when the
                // member cannot change them later.
                final boolean editableAtRegistration = myEditable || field == BasicProfileField.LOGIN_NAME || field == BasicProfileField.FULL_NAME;
                // Own-profile rows are always inserted as enabled and visible.
                records += jdbcTemplate.update(myFieldsInsert, product.getId(), field.name(), true, true, myEditable, editableAtRegistration, managePrivacy);
                // For example, a broker product holding USER_PROFILE_EDIT_PHONE gets an editable
                // PHONE row. A product of another nature with the same permission gets a visible
                // but not editable one.
                final boolean userEditable = manager && userEditableFields.contains(field) && userPermittedFields.contains(field);
                // Login name, full name and e-mail are keywords for user, ad and record searches
                // alike, and the other fields are keywords for none of them.
                final boolean keywords = keywordFields.contains(field);
                records += jdbcTemplate.update(userFieldsInsert, product.getId(), field.name(), true, userEditable, keywords, keywords, keywords);
            }
        }
        return records;
    }
}
