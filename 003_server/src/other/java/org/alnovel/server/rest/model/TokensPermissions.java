/*
 * A plain data holder for four groups of token permissions: own tokens, user tokens, NFC tokens,
 * and the token types that may be personalized as an NFC member. Jackson reads and writes each
 * group through the @JsonProperty getter and the matching setter. equals and hashCode both use the
 * same four fields. toString prints each field through toIndentedString.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TokensPermissions implements RestModel {
    /**
     * Each list starts as an empty ArrayList, so a new instance serializes empty arrays rather
     * than null. A setter can still store null, and equals, hashCode and toString all accept that.
     */
    private List<TokenPermissions> my = new ArrayList<>();
    private List<TokenPermissions> user = new ArrayList<>();
    private List<TokenType> personalizeNfcTokensAsMember = new ArrayList<>();
    private List<NfcTokenPermissions> nfc = new ArrayList<>();

    public final static String MY = "my";
    public final static String USER = "user";
    public final static String PERSONALIZE_NFC_TOKENS_AS_MEMBER = "personalizeNfcTokensAsMember";
    public final static String NFC = "nfc";

    /**
     * Permissions for my tokens
     *
     * @return my
     **/
    @JsonProperty("my")
    public List<TokenPermissions> getMy() {
        // Returns the stored list itself, not a copy, so a caller that adds to it changes this
        // object.
        return my;
    }

    public void setMy(List<TokenPermissions> my) {
        this.my = my;
    }

    /**
     * Permissions for user tokens
     *
     * @return user
     **/
    @JsonProperty("user")
    public List<TokenPermissions> getUser() {
        return user;
    }

    public void setUser(List<TokenPermissions> user) {
        this.user = user;
    }

    /**
     * Token types that may be personalized as member of the NFC tokens
     *
     * @return personalizeNfcTokensAsMember
     **/
    @JsonProperty("personalizeNfcTokensAsMember")
    public List<TokenType> getPersonalizeNfcTokensAsMember() {
        return personalizeNfcTokensAsMember;
    }

    public void setPersonalizeNfcTokensAsMember(List<TokenType> personalizeNfcTokensAsMember) {
        this.personalizeNfcTokensAsMember = personalizeNfcTokensAsMember;
    }

    /**
     * Permissions for nfc tokens
     *
     * @return nfc
     **/
    @JsonProperty("nfc")
    public List<NfcTokenPermissions> getNfc() {
        return nfc;
    }

    public void setNfc(List<NfcTokenPermissions> nfc) {
        this.nfc = nfc;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof TokensPermissions)) {
            return false;
        }
        TokensPermissions tokensPermissions = (TokensPermissions) o;
        // Objects.equals treats two null fields as equal, so instances with matching nulls still
        // compare equal.
        return Objects.equals(my, tokensPermissions.my) &&
                Objects.equals(user, tokensPermissions.user) &&
                Objects.equals(personalizeNfcTokensAsMember, tokensPermissions.personalizeNfcTokensAsMember) &&
                Objects.equals(nfc, tokensPermissions.nfc);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal instances always give equal
        // hashes.
        return Objects.hash(my, user, personalizeNfcTokensAsMember, nfc);
    }


    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class TokensPermissions {\n");
        // A list's toString is passed through toIndentedString, so multi-line elements stay
        // indented under their field label.
        sb.append("    my: ").append(toIndentedString(my)).append("\n");
        sb.append("    user: ").append(toIndentedString(user)).append("\n");
        sb.append("    personalizeNfcTokensAsMember: ").append(toIndentedString(personalizeNfcTokensAsMember)).append("\n");
        sb.append("    nfc: ").append(toIndentedString(nfc)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Adds four spaces after every newline. For example, "a\nb" becomes "a\n    b". The first
        // line gets no prefix because the caller has already written the label before it.
        return o.toString().replace("\n", "\n    ");
    }

}
