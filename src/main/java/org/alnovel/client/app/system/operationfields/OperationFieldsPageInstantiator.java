/*
 * Creates the page objects for OperationFieldsPageAnchor values. A single shared instance passes
 * the OPERATION_FIELDS submodule and the anchor enum class to BasePageInstantiator. doInstantiate
 * maps each anchor to a new page of its matching class, so every request gets a fresh page object.
 */
package org.alnovel.client.app.system.operationfields;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.system.SystemSubmodule;

public class OperationFieldsPageInstantiator extends BasePageInstantiator<OperationFieldsPageAnchor> {
    private static final OperationFieldsPageInstantiator INSTANCE = new OperationFieldsPageInstantiator();

    public static OperationFieldsPageInstantiator instance() {
        return INSTANCE;
    }

    private OperationFieldsPageInstantiator() {
        super(SystemSubmodule.OPERATION_FIELDS, OperationFieldsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final OperationFieldsPageAnchor pageAnchor) {
        // All three anchors have a case here. The null default is reached only if an anchor is
        // added to the enum without a matching case.
        switch (pageAnchor) {
            case DETAILS:
                return new CustomOperationFieldDetailsPage();

            case POSSIBLE_VALUE_CATEGORY_DETAILS:
                return new CustomOperationFieldPossibleValueCategoryDetailsPage();

            case POSSIBLE_VALUE_DETAILS:
                return new CustomOperationFieldPossibleValueDetailsPage();

            default:
                return null;
        }
    }
}
