/*
 * Base widget that lays out a user's profile management actions as titled sections of links in a
 * five-column table. The constructor only creates the empty panels. Subclasses supply the sections
 * through createActionSections, and the table is built only when initialize is called. Each
 * section with links becomes a cell followed by a margin widget chosen by its position, and the
 * table is hidden when nothing was added. The disconnect and reset-security-question handlers are
 * stored here with getters and setters.
 */
package org.alnovel.client.app.users.users;

import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.client.Parameters;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.access.tokens.TokensPageAnchor;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.widgets.IconLabel;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.users.BasicProfileActionsData;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.utils.ProfileManagementSection;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;

public abstract class AbstractManagementActions extends Composite {
    
    private SimplePanel container;
    private TableFlowPanel managementActions;
    /**
     * Upper bound used for the trailing margin: when there are fewer sections than this and the
     * layout is not symmetric, a cell margin follows the last section.
     */
    private int totalSections = 6;
    /**
     * Cells per table row, passed to the TableFlowPanel and also used to detect when a row has
     * just filled up.
     */
    private int columns = 5;
    protected final Long userId;
    protected Runnable disconnectUserHandler;
    protected Runnable resetSecurityQuestionHandler;
    
    public AbstractManagementActions(Long userId) {
        this.userId = userId;
        managementActions = new TableFlowPanel(columns);
        managementActions.setStyleName("actionsTable");
        container = new SimplePanel();
        container.setStyleName("actions");
        container.setWidget(managementActions);
        initWidget(container);
    }

    public Runnable getDisconnectUserHandler() {
        return disconnectUserHandler;
    }

    public Runnable getResetSecurityQuestionHandler() {
        return resetSecurityQuestionHandler;
    }

    public boolean isManagementActionsVisible() {
        return managementActions.isVisible();
    }
    
    public void setDisconnectUserHandler(Runnable disconnectUserHandler) {
        this.disconnectUserHandler = disconnectUserHandler;
    }

    public void setResetSecurityQuestionHandler(Runnable resetSecurityQuestionHandler) {
        this.resetSecurityQuestionHandler = resetSecurityQuestionHandler;
    }

    /**
     * Adds one link per token principal type to the tokens list page, passing the user id and the
     * type's id. A null or empty list adds nothing.
     */
    protected void addTokenTypes(BasicProfileActionsData data, ActionsSection section) {
        List<TokenPrincipalTypeVO> tokenPrincipalTypes = data.getTokenPrincipalTypes();
        if (CollectionHelper.isNotEmpty(tokenPrincipalTypes)) {
            for (PrincipalTypeVO typeVO : tokenPrincipalTypes) {
                Parameters params = new Parameters();
                params.add("userId", userId);
                params.add("type", typeVO.getId());
                section.add(typeVO.getPluralName(), TokensPageAnchor.LIST, params);
            }
        }
    }

// ***** Abstract methods
    protected abstract List<ActionsSection> createActionSections();

// ***** Protected Methods
    protected String getChangeStatusLabel(List<UserStatus> possibleNewStatuses) {
        // Without possible statuses the plain change-status label is returned. Otherwise each
        // status is translated through its change-status key and joined with " / ", so statuses
        // translated as A and B yield "A / B" as the argument of the more specific label.
        String label = Translation.message(UsersKeys.Users.PROFILE_ACTIONS_USER_MANAGEMENT_CHANGE_STATUS);
        if (CollectionHelper.isNotEmpty(possibleNewStatuses)) {
            final List<String> newStatuses = new ArrayList<String>();
            for (UserStatus status : possibleNewStatuses) {
                newStatuses.add(message(UserStatus.resolverForChangeStatus().resolveKey(status)));
            }
            final String actions = CollectionHelper.join(newStatuses, " / ");
            label = Translation.message(UsersKeys.Users.PROFILE_ACTIONS_USER_MANAGEMENT_CHANGE_STATUS_USER, actions);
        }
        return label;
    }

    /**
     * The order matters: sections are created, laid out, then visibility is set from the widget
     * count, which also hides the table when every section turned out to have no links.
     */
    protected void initialize() {
        final List<ActionsSection> sections = createActionSections();
        addManagementActions(sections);
        managementActions.setVisible(managementActions.getWidgetCount() > 0);
    }
    
    protected ActionsSection newSection(ProfileManagementSection section, Icon icon) {
        return new ActionsSection(section, icon, userId);
    }

// ***** Private methods
    private void addManagementActions(List<ActionsSection> sections) {
        // No sections at all hides the table and adds no widgets.
        if (CollectionHelper.isEmpty(sections)) {
            managementActions.setVisible(false);
            return;
        }
        // symmetric is decided from all sections, including ones skipped below for having no
        // links. One or two sections get the symmetric cell style and no trailing margin.
        boolean symmetric = sections.size() <= 2;
        int currentSection = 1;
        for (ActionsSection actionSection : sections) {
            // Skipped sections do not advance currentSection, so it counts only laid-out sections,
            // while the last-section test below compares it with sections.size(), which includes
            // skipped ones.
            if (CollectionHelper.isEmpty(actionSection.getLinks())) {
                continue;
            }

            FlowPanel section = new FlowPanel();
            section.setStyleName("actionsSection");

            IconLabel title = new IconLabel(actionSection.getIcon(), message(actionSection.getHeaderKey()));
            title.addStyleName("actionsSectionTitle");
            
            section.add(title);
            
            for (ActionLink actionLink : actionSection.getLinks()) {
                HyperlinkPanel link = new HyperlinkPanel(actionLink.getLabel());
                link.addStyleName("actionsSectionLink");
                PageAnchor<?> page = actionLink.getPage();
                // A link may carry a target page, a click handler, both or neither.
                if (page != null) {
                    link.setPage(page, actionLink.getParameters());
                }
                ClickHandler clickHandler = actionLink.getClickHandler();
                if (clickHandler != null) {
                    link.addClickHandler(clickHandler);
                }
                section.add(link);
            }
            
            managementActions.add(section, "actionsTableCell " + (symmetric ? "actionsTableCell-symmetric" : ""));
            // Example: with three sections, all with links, the third is last; 3 < 6 and it is not
            // symmetric, so one cell margin follows it.
            if (currentSection == sections.size()) {
                if (sections.size() < totalSections && !symmetric) {
                    managementActions.add(new Label(), "actionsTableCellMargin");
                }
            } else {
                // A full row gets a row margin, otherwise a cell margin separates the sections
                if (managementActions.getWidgetCount() % columns == 0) {
                    // With 5 columns, three sections in the first row bring the widget count to 5
                    // (section, margin, section, margin, section), and 5 % 5 == 0, so a row margin
                    // spanning all columns is added instead of a cell margin.
                    managementActions.add(new Label(), columns, "actionsTableRowMargin");
                } else {
                    managementActions.add(new Label(), "actionsTableCellMargin");
                }
            }
            currentSection++;
        }
    }

    /**
     * Local shortcut to Translation.message, used for section titles and status names.
     */
    private String message(MessageKey key, Object... args) {
        return Translation.message(key, args);
    }
}
