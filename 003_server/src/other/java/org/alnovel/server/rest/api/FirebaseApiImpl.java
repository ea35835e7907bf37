/*
 * Passes FCM token requests to FcmTokenService and answers each one with an empty 204 No Content
 * response. Only the removal case transforms its input, turning the user id strings into a set of
 * numbers.
 */
package org.alnovel.server.rest.api;

import org.alnovel.services.users.FcmTokenService;

/** 
* Firebase REST API methods
*/
@org.springframework.stereotype.Component
public class FirebaseApiImpl extends BaseApiImpl {

    @org.springframework.beans.factory.annotation.Autowired
    private FcmTokenService fcmTokenService;

    public org.springframework.http.ResponseEntity<Void> assignFcmToken(final java.lang.String _token) {
        java.lang.String _token0;

        _token0 = _token;
        fcmTokenService.assign(_token0);
        return org.springframework.http.ResponseEntity.noContent().build();
    }

    public org.springframework.http.ResponseEntity<Void> deleteFcmToken(
            final org.alnovel.server.rest.model.RemoveFcmTokenParams _removeFcmTokenParams) {
        org.alnovel.server.rest.model.RemoveFcmTokenParams _removeFcmTokenParams0;
        java.util.Set<java.lang.Long> _users;
        java.lang.String _token;

        _removeFcmTokenParams0 = _removeFcmTokenParams;

        // A missing user list is treated as empty rather than null, and duplicates collapse in the
        // set, so users ["5","5","12"] become {5, 12}. Any entry that is not a decimal long makes
        // Long.parseLong throw NumberFormatException before the service is called.
        _users = org.alnovel.utils.CollectionHelper.orEmpty(_removeFcmTokenParams0.getUsers()).stream().map(u -> java.lang.Long.parseLong(u)).collect(
                java.util.stream.Collectors.toSet());
        _token = _removeFcmTokenParams0.getToken();
        fcmTokenService.remove(_token, _users);
        return org.springframework.http.ResponseEntity.noContent().build();
    }

    public org.springframework.http.ResponseEntity<Void> updateFcmTokens(
            final org.alnovel.server.rest.model.UpdateFcmTokenParams _updateFcmTokenParams) {
        org.alnovel.server.rest.model.UpdateFcmTokenParams _updateFcmTokenParams0;
        java.lang.String _newToken;
        java.lang.String _oldToken;

        _updateFcmTokenParams0 = _updateFcmTokenParams;
        _newToken = _updateFcmTokenParams0.getNewToken();
        _oldToken = _updateFcmTokenParams0.getOldToken();
        // The old token is the first argument to the service, the reverse of the order in which
        // the getters are read.
        fcmTokenService.replace(_oldToken, _newToken);
        return org.springframework.http.ResponseEntity.noContent().build();
    }
}
