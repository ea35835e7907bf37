/*
 * Token principal type with the discriminator NFC_TOKEN that stores one byte array in the column
 * named key and reports its nature as NFC_TOKEN.
 */
package org.alnovel.entities.access;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.access.principaltypes.PrincipalTypeNature;

/**
 * A token principal type for NFC tags and devices, which keeps the encrypted PICC master key
 */
@Entity
@DiscriminatorValue("NFC_TOKEN")
public class NFCTokenPrincipalType extends TokenPrincipalType {

    private static final long serialVersionUID = 2839108478228933748L;

    @Basic
    @Column(name = "key")
    private byte[] piccMasterKey;

    public byte[] getPiccMasterKey() {
        return piccMasterKey;
    }

    public void setPiccMasterKey(final byte[] piccMasterKey) {
        this.piccMasterKey = piccMasterKey;
    }

    @Override
    public PrincipalTypeNature getNature() {
        return PrincipalTypeNature.NFC_TOKEN;
    }
}
