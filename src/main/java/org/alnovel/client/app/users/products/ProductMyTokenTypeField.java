/*
 * Builds a dropdown field whose flat table lists ProductMyTokenTypeDTO rows, named by TOKEN_TYPE,
 * with six boolean columns from getColumns. Unlike the record-type field, there is no master
 * grouping. Before a value is set, onBeforeSetValue registers rules that make ENABLE the source
 * for every other column. After it is set, onAfterSetValue locks single cells by token type. The
 * summary text is built from the plain per-column counters.
 */
package org.alnovel.client.app.users.products;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.alnovel.client.ui.widgets.AbstractDropdownTableField;
import org.alnovel.client.ui.widgets.BooleanRuledTable;
import org.alnovel.client.utils.RuledStore;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Property;
import org.alnovel.model.access.principaltypes.TokenType;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ProductMyTokenTypeDTO;

/**
 * Only the table is customised; the label and read-only flag go unchanged to
 * AbstractDropdownTableField.
 */
public class ProductMyTokenTypeField extends AbstractDropdownTableField<ProductMyTokenTypeDTO> {

    public ProductMyTokenTypeField(final String label, final boolean readOnly) {
        super(label, readOnly);
    }

    @Override
    protected BooleanRuledTable<ProductMyTokenTypeDTO> getBooleanRuledTable() {
        // A plain BooleanRuledTable, so no master label, grouping test or master value mode is
        // overridden.
        final BooleanRuledTable<ProductMyTokenTypeDTO> t = new BooleanRuledTable<ProductMyTokenTypeDTO>(ProductMyTokenTypeDTO.TOKEN_TYPE, getColumns(), true) {

            @Override
            protected void onAfterSetValue(final RuledStore<ProductMyTokenTypeDTO> store) {
                // The two checks are independent, so a row can get both cells locked. Example: an
                // NFC_TAG row keeps PERSONALIZE editable, and its ACTIVATE is locked only if
                // isNFCDevice() returns true. Any other type gets PERSONALIZE locked.
                for (final ProductMyTokenTypeDTO dto : store.getValues()) {
                    if (dto.getTokenType().getTokenType().isNFCDevice()) {
                        store.setReadOnlyValue(dto, ProductMyTokenTypeDTO.ACTIVATE, true);
                    }
                    // Compared by identity with TokenType.NFC_TAG, not with equals.
                    if (dto.getTokenType().getTokenType() != TokenType.NFC_TAG) {
                        store.setReadOnlyValue(dto, ProductMyTokenTypeDTO.PERSONALIZE, true);
                    }
                }
            }

            @Override
            protected void onBeforeSetValue(final RuledStore<ProductMyTokenTypeDTO> store) {
                // ENABLE false is paired with false for each of the five action columns. The block
                // that follows pairs ENABLE true with true for the same five. No rule here links
                // two action columns to each other.
                store.addEnableRule(ProductMyTokenTypeDTO.ENABLE, false, ProductMyTokenTypeDTO.ACTIVATE, false, false);
                store.addEnableRule(ProductMyTokenTypeDTO.ENABLE, false, ProductMyTokenTypeDTO.BLOCK, false, false);
                store.addEnableRule(ProductMyTokenTypeDTO.ENABLE, false, ProductMyTokenTypeDTO.UNBLOCK, false, false);
                store.addEnableRule(ProductMyTokenTypeDTO.ENABLE, false, ProductMyTokenTypeDTO.CANCEL, false, false);
                store.addEnableRule(ProductMyTokenTypeDTO.ENABLE, false, ProductMyTokenTypeDTO.PERSONALIZE, false, false);
                store.addEnableRule(ProductMyTokenTypeDTO.ENABLE, true, ProductMyTokenTypeDTO.ACTIVATE, true, false);
                store.addEnableRule(ProductMyTokenTypeDTO.ENABLE, true, ProductMyTokenTypeDTO.BLOCK, true, false);
                store.addEnableRule(ProductMyTokenTypeDTO.ENABLE, true, ProductMyTokenTypeDTO.UNBLOCK, true, false);
                store.addEnableRule(ProductMyTokenTypeDTO.ENABLE, true, ProductMyTokenTypeDTO.CANCEL, true, false);
                store.addEnableRule(ProductMyTokenTypeDTO.ENABLE, true, ProductMyTokenTypeDTO.PERSONALIZE, true, false);
            }

            @Override
            protected String resolveColumnLabel(final Property<?, ? super ProductMyTokenTypeDTO> col) {
                // Any column other than these seven throws IllegalStateException, so a new column
                // needs a caption branch here.
                if (col.equals(ProductMyTokenTypeDTO.TOKEN_TYPE)) {
                    return Translation.message(UsersKeys.Products.TOKEN_TYPE);
                } else if (col.equals(ProductMyTokenTypeDTO.ENABLE)) {
                    return Translation.message(UsersKeys.Products.TOKENS_ENABLE);
                } else if (col.equals(ProductMyTokenTypeDTO.ACTIVATE)) {
                    return Translation.message(UsersKeys.Products.TOKENS_ACTIVATE);
                } else if (col.equals(ProductMyTokenTypeDTO.BLOCK)) {
                    return Translation.message(UsersKeys.Products.TOKENS_BLOCK);
                } else if (col.equals(ProductMyTokenTypeDTO.UNBLOCK)) {
                    return Translation.message(UsersKeys.Products.TOKENS_UNBLOCK);
                } else if (col.equals(ProductMyTokenTypeDTO.CANCEL)) {
                    return Translation.message(UsersKeys.Products.TOKENS_CANCEL);
                } else if (col.equals(ProductMyTokenTypeDTO.PERSONALIZE)) {
                    return Translation.message(UsersKeys.Products.TOKENS_PERSONALIZE);
                }
                throw new IllegalStateException();
            }

            @Override
            protected String resolveDisplay(final Map<Property<Boolean, ? super ProductMyTokenTypeDTO>, Integer> counters, final Map<Property<Boolean, ? super ProductMyTokenTypeDTO>, Integer> masterCounters) {
                // Reads counters, not masterCounters, and passes the six counts in getColumns
                // order; a missing key gives null from Map.get.
                return Translation.message(UsersKeys.Products.MY_TOKEN_TYPES_DISPLAY, counters.get(ProductMyTokenTypeDTO.ENABLE), counters.get(ProductMyTokenTypeDTO.ACTIVATE), counters.get(ProductMyTokenTypeDTO.BLOCK), counters.get(ProductMyTokenTypeDTO.UNBLOCK), counters.get(ProductMyTokenTypeDTO.CANCEL), counters.get(ProductMyTokenTypeDTO.PERSONALIZE));
            }


        };
        return t;
    }

    /**
     * A new list per call; this order is the order of the counts in resolveDisplay.
     */
    private List<Property<Boolean, ? super ProductMyTokenTypeDTO>> getColumns() {
        final List<Property<Boolean, ? super ProductMyTokenTypeDTO>> columns = new ArrayList<Property<Boolean, ? super ProductMyTokenTypeDTO>>();

        columns.add(ProductMyTokenTypeDTO.ENABLE);
        columns.add(ProductMyTokenTypeDTO.ACTIVATE);
        columns.add(ProductMyTokenTypeDTO.BLOCK);
        columns.add(ProductMyTokenTypeDTO.UNBLOCK);
        columns.add(ProductMyTokenTypeDTO.CANCEL);
        columns.add(ProductMyTokenTypeDTO.PERSONALIZE);

        return columns;
    }
}
