/*
 * Adds to BaseMobileUserInitializationData what a logged-in mobile user needs: a confirmation
 * password input, a map start point and zoom, flags for the access client limit and for using the
 * camera on payment, a POS access client and the principals that allow a QR code. Each field is
 * stored and returned as given, with no logic.
 */
package org.alnovel.model.access;

import java.util.List;

import org.alnovel.model.access.clients.AccessClientVO;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.access.principaltypes.PrincipalVO;
import org.alnovel.model.utils.LatLongDTO;

/**
 * Mobile initialization data for a logged user.
 */
public class MobileUserInitializationData extends BaseMobileUserInitializationData {

    private static final long serialVersionUID = 1L;

    private PasswordInputDTO confirmationPasswordInput;
    private LatLongDTO defaultMapLocation;
    /**
     * Reads 0 when never set; no range is enforced.
     */
    private int defaultMapZoomMobile;
    /**
     * Defaults to false, as does mobileCameraOnPayment.
     */
    private boolean maxAccessClientReached;
    private boolean mobileCameraOnPayment;
    private AccessClientVO posAccessClient;
    /**
     * The list is kept by reference and is null until set; the getter hands back that same list,
     * not a copy.
     */
    private List<PrincipalVO> principalsAllowingQRCode;

    public PasswordInputDTO getConfirmationPasswordInput() {
        return confirmationPasswordInput;
    }

    public LatLongDTO getDefaultMapLocation() {
        return defaultMapLocation;
    }

    public int getDefaultMapZoomMobile() {
        return defaultMapZoomMobile;
    }

    public AccessClientVO getPosAccessClient() {
        return posAccessClient;
    }

    public List<PrincipalVO> getPrincipalsAllowingQRCode() {
        return principalsAllowingQRCode;
    }

    public boolean isMaxAccessClientReached() {
        return maxAccessClientReached;
    }

    public boolean isMobileCameraOnPayment() {
        return mobileCameraOnPayment;
    }

    public void setConfirmationPasswordInput(final PasswordInputDTO confirmationPasswordInput) {
        this.confirmationPasswordInput = confirmationPasswordInput;
    }

    public void setDefaultMapLocation(final LatLongDTO defaultMapLocation) {
        this.defaultMapLocation = defaultMapLocation;
    }

    public void setDefaultMapZoomMobile(final int defaultMapZoomMobile) {
        this.defaultMapZoomMobile = defaultMapZoomMobile;
    }

    public void setMaxAccessClientReached(final boolean maxAccessClientReached) {
        this.maxAccessClientReached = maxAccessClientReached;
    }

    public void setMobileCameraOnPayment(final boolean mobileCameraOnPayment) {
        this.mobileCameraOnPayment = mobileCameraOnPayment;
    }

    /**
     * Stores the access client as given; null is accepted.
     */
    public void setPosAccessClient(final AccessClientVO posAccessClient) {
        this.posAccessClient = posAccessClient;
    }

    public void setPrincipalsAllowingQRCode(final List<PrincipalVO> principalsAllowingQRCode) {
        this.principalsAllowingQRCode = principalsAllowingQRCode;
    }
}
