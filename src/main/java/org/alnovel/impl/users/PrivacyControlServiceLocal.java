package org.alnovel.impl.users;

import java.util.List;

import org.alnovel.entities.users.PrivacyControl;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.users.privacycontrols.PrivacyControlDTO;
import org.alnovel.model.users.privacycontrols.PrivacyControlData;
import org.alnovel.services.users.PrivacyControlService;

/**
 * Local interface for {@link PrivacyControl}.
 */
public interface PrivacyControlServiceLocal extends PrivacyControlService, CRUDServiceLocal<PrivacyControl, PrivacyControlDTO, PrivacyControlData, Void> {

    /**
     * List privacy controls
     */
    List<PrivacyControl> listAll();

}
