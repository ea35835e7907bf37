/*
 * Request parameters that extend BaseGetVersionedDataParams with two VersionedVO values,
 * mobileHelp and posHelp, whose names match the two help elements MobileUserData carries. Both are
 * plain fields with a getter and setter, and both stay null until set.
 */
package org.alnovel.server.model.mobile;

import org.alnovel.model.VersionedVO;
import org.alnovel.model.contentmanagement.BaseGetVersionedDataParams;

public class GetMobileUserDataParams extends BaseGetVersionedDataParams {
    private static final long serialVersionUID = 1L;
    private VersionedVO       mobileHelp;
    private VersionedVO       posHelp;

    public VersionedVO getMobileHelp() {
        return mobileHelp;
    }

    public VersionedVO getPosHelp() {
        return posHelp;
    }

    public void setMobileHelp(final VersionedVO mobileHelp) {
        this.mobileHelp = mobileHelp;
    }

    public void setPosHelp(final VersionedVO posHelp) {
        this.posHelp = posHelp;
    }

}
