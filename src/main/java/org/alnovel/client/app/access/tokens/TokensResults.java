/*
 * Builds the token results table: a user or operator link column, a value column, three date
 * columns and a status column, where selecting a row navigates to that token's details page. The
 * constructor chooses the user column from its arguments: a null userId gives a general user
 * column, and a non-null one gives an operator column that only links OperatorVO users. Both
 * variants share a function that shows an italic unassigned label for NFC tokens with no user.
 * Before rendering, the operator column, when present, is shown only if some loaded record has an
 * operator.
 */
package org.alnovel.client.app.access.tokens;

import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.function.Function;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.DateColumn;
import org.alnovel.client.ui.widgets.ProfileLinkColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.PropertyLabelResolver;
import org.alnovel.model.access.AccessKeys.Tokens;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;
import org.alnovel.model.access.principaltypes.TokenType;
import org.alnovel.model.access.tokens.TokenVO;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.users.users.BasicUserVO;

public class TokensResults extends DataTable<TokenVO> {

    /**
     * Set only when the constructor gets a non-null userId; onBeforeRender treats null here as
     * nothing to toggle.
     */
    private ProfileLinkColumn<TokenVO> operatorColumn;

    public TokensResults() {
        this(null, null);
    }

    /**
     * tokenType only picks the value column heading (label for NFC types, value otherwise) and may
     * be null; userId is only tested for null to choose between the user and operator columns.
     */
    public TokensResults(final TokenType tokenType, final Long userId) {
        setRecordSelectedListener(new NavigateOnRecordSelected<TokenVO>() {
            @Override
            protected String resolveHistoryToken(final TokenVO token) {
                return Pages.token(TokensPageAnchor.DETAILS, "id", token.getId());
            }
        });

        // Returns a label only for NFC-nature tokens with no user, and null otherwise so each
        // column falls back to its normal profile link.
        Function<TokenVO, Label> resolveWidgetFunction = row -> {
            if (row.getType().getNature() == PrincipalTypeNature.NFC_TOKEN && row.getUser() == null) {
                String message = message(Tokens.UNASSIGNED);
                Label label = new Label(message);
                label.addStyleName("italic");
                return label;
            }
            return null;
        };

        if (userId == null) {
            ProfileLinkColumn<TokenVO> user = new ProfileLinkColumn<TokenVO>(message(Tokens.USER), TokenVO.USER) {
                @Override
                public Widget resolveWidget(TokenVO row, int index, boolean even) {
                    Label label = resolveWidgetFunction.apply(row);
                    return label == null ? super.resolveWidget(row, index, even) : label;
                }
            };
            addColumn(user);
        } else {
            operatorColumn = new ProfileLinkColumn<TokenVO>(message(Tokens.OPERATOR), TokenVO.USER) {
                @Override
                public Widget resolveWidget(TokenVO row, int index, boolean even) {
                    Label label = resolveWidgetFunction.apply(row);
                    return label == null ? super.resolveWidget(row, index, even) : label;
                }

                // Returns null for users that are not OperatorVO instances, so only operators are
                // handed on to the profile link.
                @Override
                protected BasicUserVO resolveUser(TokenVO row) {
                    // Only display operators
                    return row.getUser() instanceof OperatorVO ? super.resolveUser(row) : null;
                }
            };
            addColumn(operatorColumn);
        }

        PropertyColumn<TokenVO> valueColumn = new PropertyColumn<TokenVO>(tokenType != null && tokenType.isNFC() ? Tokens.LABEL : Tokens.VALUE, TokenVO.VALUE);
        // A null value shows the not-available message instead of an empty cell.
        valueColumn.setLabelResolver(new PropertyLabelResolver<TokenVO>(TokenVO.VALUE) {
            @Override
            public String resolveLabelFor(TokenVO bean) {
                if (bean.getValue() == null) {
                    return message(Tokens.VALUE_NOT_AVAILABLE);
                } else {
                    return bean.getValue();
                }
            }
        });

        addColumn(valueColumn);
        addColumn(new DateColumn<TokenVO>(Tokens.CREATION_DATE, TokenVO.CREATION_DATE));
        addColumn(new DateColumn<TokenVO>(Tokens.ACTIVATION_DATE, TokenVO.ACTIVATION_DATE));
        addColumn(new DateColumn<TokenVO>(Tokens.EXPIRY_DATE, TokenVO.EXPIRY_DATE));
        addColumn(new PropertyColumn<TokenVO>(Tokens.STATUS, TokenVO.STATUS));
    }

    @Override
    protected void onBeforeRender() {
        if (operatorColumn == null) {
            return;
        }
        // Shows the column at the first record with an operator and stops; e.g. records [user,
        // operator] make it visible at the second record, while a list with no operators, or an
        // empty one, falls through and hides it.
        for (TokenVO token : records) {
            if (token.getUser() instanceof OperatorVO) {
                operatorColumn.setVisible(true);
                return;
            }
        }
        operatorColumn.setVisible(false);
    }
}
