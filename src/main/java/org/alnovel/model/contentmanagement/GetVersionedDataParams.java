/*
 * Adds header and footer VersionedVO values to the alnovelVersion, theme and language inherited
 * from BaseGetVersionedDataParams, using the same descriptor-backed accessors.
 */
package org.alnovel.model.contentmanagement;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.VersionedVO;

/**
 * Versions a UI already holds, adding the header and footer to the base ones.
 */
public class GetVersionedDataParams extends BaseGetVersionedDataParams {

    private static final long serialVersionUID = 1L;

    /**
     * These descriptors name GetVersionedDataParams as owner, while the inherited theme and
     * language descriptors name the base class.
     */
    public static final BasicProperty<VersionedVO, GetVersionedDataParams> HEADER =
            new BasicProperty<VersionedVO, GetVersionedDataParams>("header", VersionedVO.class, GetVersionedDataParams.class);
    public static final BasicProperty<VersionedVO, GetVersionedDataParams> FOOTER =
            new BasicProperty<VersionedVO, GetVersionedDataParams>("footer", VersionedVO.class, GetVersionedDataParams.class);

    public VersionedVO getFooter() {
        return get(FOOTER);
    }

    public VersionedVO getHeader() {
        return get(HEADER);
    }

    public void setFooter(final VersionedVO footer) {
        set(FOOTER, footer);
    }

    public void setHeader(final VersionedVO header) {
        set(HEADER, header);
    }
}
