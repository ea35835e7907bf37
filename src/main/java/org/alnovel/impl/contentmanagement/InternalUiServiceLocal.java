package org.alnovel.impl.contentmanagement;

import com.querydsl.core.types.dsl.StringPath;

import java.util.function.Supplier;

import org.alnovel.AlnovelVersion;
import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.contentmanagement.BaseStaticContent;
import org.alnovel.entities.contentmanagement.Theme;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.VersionedVO;
import org.alnovel.model.contentmanagement.ThemeResultVO;
import org.alnovel.model.contentmanagement.UIElementResultVO;
import org.alnovel.services.contentmanagement.InternalUiService;
import org.alnovel.utils.ObjectHelper;

/**
 * Helpers that decide whether versioned UI data has to be sent to the client again.
 */
public interface InternalUiServiceLocal extends InternalUiService {

    static boolean changed(Supplier<BaseEntity> entitySupplier, VersionedVO currentVersion) {
        // Comparing against the running version means only id and entity version can count as a
        // change.
        return changed(entitySupplier, currentVersion, AlnovelVersion.get());
    }

    /**
     * Determine if given versioned data changed
     */
    static boolean changed(Supplier<BaseEntity> entitySupplier, VersionedVO currentVersion, String currentAlnovelVersion) throws FrameworkException {
        // The entity supplier is not called in this case, so no entity is loaded.
        if (currentVersion == null) {
            // No version informed - changed.
            return true;
        }

        // A force flag overrides the comparison: true always resends, false never does.
        if (currentVersion.getForce() != null) {
            // Force informed - determine if changed is true according to the 'force'
            return currentVersion.getForce();
        }

        // Not forced - Check if version/ alnovel version changed
        BaseEntity entity = entitySupplier.get();
        // Unchanged only if the Alnovel version, entity id and entity version all match. For
        // example, id 5 and version 3 on both sides, with the same Alnovel version, means
        // unchanged; any difference means changed.
        if (ObjectHelper.equalsOrBothNull(AlnovelVersion.get(), currentAlnovelVersion)
                && ObjectHelper.equalsOrBothNull(currentVersion.getId(), entity.getId())
                && ObjectHelper.equalsOrBothNull(currentVersion.getVersion(), entity.getVersion())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Return a {@link ThemeResultVO} representing the data in given entity. The theme will only be returned if user changed version or alnovel version between {@link VersionedVO}
     * data.
     *
     * @return null if the theme did not change
     */
    ThemeResultVO toThemeResultVO(Theme theme, boolean byComponents, VersionedVO userVersion, String currentAlnovelVersion);

    /**
     * Return a {@link UIElementResultVO} representing the data in given entity. The result will only be returned if user changed version or alnovel version between {@link VersionedVO}
     * data.
     */
    UIElementResultVO toUIElementResultVO(BaseStaticContent entity, StringPath staticContentProperty, VersionedVO userVersion);
}
