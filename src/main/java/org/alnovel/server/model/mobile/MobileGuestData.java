/*
 * Extends the shared mobile payload with what a client needs before anyone logs in: groups offered
 * for registration, login data, and the header and footer of the login screen. Like its base
 * class, it only stores and returns references, so unset fields read as null.
 */
package org.alnovel.server.model.mobile;

import java.util.List;

import org.alnovel.model.access.LoginData;
import org.alnovel.model.contentmanagement.UIElementResultVO;
import org.alnovel.model.users.groups.InitialGroupVO;

/**
 * Initial mobile data for guests (not logged in)
 */
public class MobileGuestData extends BaseMobileData {

  private static final long serialVersionUID = 1L;
  
  /**
   * Holds the same element type as UiData's publicRegistrationGroups; the list is stored as given.
   */
  private List<InitialGroupVO> groupsForRegistration;
  private LoginData loginData;
  private UIElementResultVO loginFooter;
  private UIElementResultVO loginHeader;

  public List<InitialGroupVO> getGroupsForRegistration() {
    return groupsForRegistration;
  }

  public LoginData getLoginData() {
    return loginData;
  }

  public UIElementResultVO getLoginFooter() {
    return loginFooter;
  }

  public UIElementResultVO getLoginHeader() {
    return loginHeader;
  }

  public void setGroupsForRegistration(final List<InitialGroupVO> groupsForRegistration) {
    this.groupsForRegistration = groupsForRegistration;
  }

  public void setLoginData(final LoginData loginData) {
    this.loginData = loginData;
  }

  public void setLoginFooter(final UIElementResultVO loginFooter) {
    this.loginFooter = loginFooter;
  }

  public void setLoginHeader(final UIElementResultVO loginHeader) {
    this.loginHeader = loginHeader;
  }

}
