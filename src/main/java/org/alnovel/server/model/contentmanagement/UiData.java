/*
 * Bundles the data a client interface needs to start into one serializable bean: authentication,
 * basic initialization data, header and footer elements, login data, groups open to public
 * registration and the theme. There is no logic; each setter stores the given reference and the
 * matching getter returns it, so a field never set reads as null.
 */
package org.alnovel.server.model.contentmanagement;

import java.io.Serializable;
import java.util.List;

import org.alnovel.model.access.BasicInitializationData;
import org.alnovel.model.access.LoginData;
import org.alnovel.model.contentmanagement.ThemeResultVO;
import org.alnovel.model.contentmanagement.UIElementResultVO;
import org.alnovel.model.users.groups.InitialGroupVO;
import org.alnovel.server.model.access.login.AuthVO;

public class UiData implements Serializable {

  /**
   * Fixed serialization id; a stream written under a different id fails to deserialize with
   * InvalidClassException.
   */
  private static final long serialVersionUID = 1L;

  private AuthVO auth;
  private BasicInitializationData basicInitializationData;
  /**
   * Same header and footer element type that the mobile guest payload uses for its login header
   * and footer.
   */
  private UIElementResultVO footer;
  private UIElementResultVO header;
  private LoginData loginData;
  /**
   * Stored by reference, not copied, so later changes to the caller's list show through the
   * getter.
   */
  private List<InitialGroupVO> publicRegistrationGroups;
  private ThemeResultVO theme;

  public AuthVO getAuth() {
    return auth;
  }

  public BasicInitializationData getBasicInitializationData() {
    return basicInitializationData;
  }

  public UIElementResultVO getFooter() {
    return footer;
  }

  public UIElementResultVO getHeader() {
    return header;
  }

  public LoginData getLoginData() {
    return loginData;
  }

  public List<InitialGroupVO> getPublicRegistrationGroups() {
    return publicRegistrationGroups;
  }

  public ThemeResultVO getTheme() {
    return theme;
  }

  public void setAuth(final AuthVO auth) {
    this.auth = auth;
  }

  public void setBasicInitializationData(final BasicInitializationData basicInitializationData) {
    this.basicInitializationData = basicInitializationData;
  }

  public void setFooter(final UIElementResultVO footer) {
    this.footer = footer;
  }

  public void setHeader(final UIElementResultVO header) {
    this.header = header;
  }

  public void setLoginData(final LoginData loginData) {
    this.loginData = loginData;
  }

  public void setPublicRegistrationGroups(final List<InitialGroupVO> publicRegistrationGroups) {
    this.publicRegistrationGroups = publicRegistrationGroups;
  }

  public void setTheme(final ThemeResultVO theme) {
    this.theme = theme;
  }
}
