package org.alnovel.client.ui.panels;

import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.FlowPanel;

import java.util.List;

import org.alnovel.client.Alnovel;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.Pages;
import org.alnovel.client.app.users.operators.OperatorsPageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.widgets.ContainerPopup;
import org.alnovel.client.ui.widgets.ThumbnailHolder;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserImageVO;
import org.alnovel.rpc.users.UserImageRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;

/**
 * An entity link panel for profiles, displaying the user name
 */
public class ProfileLink extends HyperlinkPanel {

    /**
     * Milliseconds of hovering before the popup appears. The popup reuses it for its own show/hide
     * on mouse move.
     */
    protected static final int POPUP_DELAY = 1000;

    /**
     * return the text to display by profile link panel
     *
     * @param user
     */
    public static String getDisplayText(final BasicUserVO user, final boolean forceUserProfile) {
        String text = StringHelper.trim(user);
        // With forceUserProfile, an operator is shown as "operator / owning user".
        if (forceUserProfile && user instanceof OperatorVO) {
            text += " / " + ((OperatorVO) user).getUser();
        }
        return text;
    }

    /**
     * Returns the history token for the given user
     */
    public static String getHistoryToken(final BasicUserVO user) {
        // The logged user's own profile uses the MY_PROFILE anchor without an id. Everyone else
        // gets PROFILE with their id.
        if (user instanceof OperatorVO) {
            // Operator
            if (isOwner(user)) {
                // This operator is the owner
                return Pages.token(OperatorsPageAnchor.MY_PROFILE);
            } else {
                return Pages.token(OperatorsPageAnchor.PROFILE, "id", user.getId());
            }
        } else {
            if (isOwner(user)) {
                // This user is the owner
                return Pages.token(UsersPageAnchor.MY_PROFILE);
            } else {
                return Pages.token(UsersPageAnchor.PROFILE, "id", user.getId());
            }
        }
    }

    /**
     * Returns if the given user is the logged user
     *
     * @param user
     * @return
     */
    private static boolean isOwner(final BasicUserVO user) {
        // False when nobody is logged in.
        if (LoggedUser.getUserId() != null && LoggedUser.getUserId().equals(user.getId())) {
            return true;
        }
        return false;
    }

    private UserImageRpcService userImageService = UserImageRpcService.get();

    private BasicUserVO user;

    private boolean forceUserProfile;

    private ContainerPopup popup;
    private boolean linkEnabled = true;
    private boolean showPopupOnHover = true;
    /** If greater than zero, the user name will be truncated at this length */
    private int truncateMaxLength;

    // This timer makes sure the popup is only shown when the delay has elapsed
    private Timer showPopupTimer = new Timer() {
        @Override
        public void run() {
            fetchDataAndShowPopup();
        }
    };

    public ProfileLink() {
        super();

        // Setup handlers
        addClickHandler(
                event -> {
                    // Avoids the popup from being shown
                    showPopupTimer.cancel();
                }
        );
        addMouseOverHandler(
                event -> {
                    // Hovering only schedules the popup; mouse out cancels it, so the popup
                    // appears only after the pointer stays for the full delay.
                    if (showPopupOnHover && canViewProfile()) {
                        showPopupTimer.schedule(POPUP_DELAY);
                    }
                }
        );
        addMouseOutHandler(
                event -> {
                    showPopupTimer.cancel();
                }
        );
    }

    public ProfileLink(final BasicUserVO user) {
        this();
        setUser(user);
    }

    public ProfileLink(final BasicUserVO user, final int truncateMaxLength) {
        this();
        // Set before setUser so the first label is already truncated.
        this.truncateMaxLength = truncateMaxLength;
        setUser(user);
    }

    public BasicUserVO getUser() {
        return user;
    }

    public boolean isForceUserProfile() {
        return forceUserProfile;
    }

    public boolean isLinkEnabled() {
        return linkEnabled;
    }

    public boolean isShowPopupOnHover() {
        return showPopupOnHover;
    }

    /**
     * Set if we should force the operator user profile to be shown (instead of
     * the operator profile)
     * @param forceUserProfile
     */
    public void setForceUserProfile(final boolean forceUserProfile) {
        // Text and link are not refreshed here. Set this before setUser for it to take effect.
        this.forceUserProfile = forceUserProfile;
    }

    /**
     * If false, a link to the user will not be placed, only its name
     *
     * @param linkEnabled
     */
    public void setLinkEnabled(final boolean linkEnabled) {
        this.linkEnabled = linkEnabled;
        updateLink();
    }

    /**
     * Set whether to show the user's image and details when the mouse is over the
     * link
     *
     * @param showPopupOnHover
     */
    public void setShowPopupOnHover(final boolean showPopupOnHover) {
        this.showPopupOnHover = showPopupOnHover;
    }

    public void setUser(final BasicUserVO user) {
        this.user = user;
        if (popup != null) {
            popup.setVisible(false);
            // Its hover handlers stay on this link, so it is suppressed to never show again.
            popup.setSuppressed(true);
            popup = null;
        }
        String label = getDisplayText(user, forceUserProfile);
        if (truncateMaxLength > 0) {
            label = StringHelper.truncate(label, truncateMaxLength);
        }
        setText(label);
        updateLink();
    }

    private boolean canViewProfile() {
        boolean canViewProfile = Alnovel.getInitializationData().isCanViewUserProfile();
        // Without the general permission, an operator's profile is still viewable by the
        // operator's owning user.
        if (!canViewProfile && user instanceof OperatorVO) {
            canViewProfile = ObjectHelper.equalsOrBothNull(LoggedUser.getUser(), ((OperatorVO) user).getUser());
        }
        return canViewProfile;
    }

    private void createPopup(final List<UserImageVO> images) {
        popup = new ContainerPopup();
        popup.setAlignWidget(this, false);
        popup.setMinWidth(200);
        popup.addAction(Translation.message(GeneralKeys.Ui.GO_TO_PROFILE), () -> {
            Navigation.push(getHistoryToken(user));
        }, ActionPanel.Position.CENTER);

        // Only the first image is shown; an empty list gives a popup without a thumbnail.
        UserImageVO image = CollectionHelper.first(images);
        if (image != null) {
            ThumbnailHolder thumb = new ThumbnailHolder(image);
            thumb.addStyleName("imageWithThumbnails-rightFloat");
            popup.add(thumb);
        }

        FlowPanel container = new FlowPanel();
        container.setStyleName("leftFloat");
        popup.add(container);

        if (StringHelper.isNotBlank(user.getDisplay())) {
            popup.setHeading(user.getDisplay());
        }

        popup.setShowHideOnMouseMove(this, POPUP_DELAY);
    }

    private void fetchDataAndShowPopup() {
        // Users without an id get no popup. Images are fetched once, and later hovers reuse the
        // cached popup.
        if (showPopupOnHover && user.getId() != null) {
            if (popup == null) {
                userImageService.list(user.getId(), new RpcCallback<List<UserImageVO>>() {
                    @Override
                    public void onFailure(Throwable caught) {
                        // A removed user simply gets no popup and no error.
                        if (caught instanceof EntityNotFoundException) {
                            // The user was removed. No problem
                        } else {
                            RpcCallback.defaultFailureAction(caught);
                        }
                    }

                    @Override
                    public void onSuccess(final List<UserImageVO> result) {
                        createPopup(result);
                        popup.setVisible(true);
                    }
                });
            } else {
                popup.setVisible(true);
            }
        }
    }

    private void updateLink() {
        BasicUserVO user = this.user;
        // When forced, the link points to the operator's owning user instead of the operator.
        if (forceUserProfile && user instanceof OperatorVO) {
            user = ((OperatorVO) user).getUser();
        }
        setEnabled(canViewProfile() && user != null && user.getId() != null && linkEnabled);
        Style style = getElement().getStyle();
        if (this.isEnabled()) {
            setHistoryToken(getHistoryToken(user));
            style.clearProperty("cursor");
        } else {
            // Any disabling reason also clears linkEnabled. Later setUser calls then stay unlinked
            // until setLinkEnabled(true) is called.
            linkEnabled = false;
            clearUrl();
            // Keeps a disabled link from looking clickable.
            style.setProperty("cursor", "default");
        }
    }
}
