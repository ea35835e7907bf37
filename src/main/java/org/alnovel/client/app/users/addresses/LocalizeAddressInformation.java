/*
 * Loading indicator shown while an address is geocoded, racing the geocoding against a 15-second
 * timer. Whichever finishes first sets alreadySaved, hides the indicator and runs its action. A
 * result runs the wrapped callback; a timeout runs the skip runnable. The later one is ignored, so
 * the caller's follow-up runs once. The timer starts in the constructor, so the countdown also
 * covers the time before locate is called.
 */
package org.alnovel.client.app.users.addresses;

import com.google.gwt.user.client.Timer;

import org.alnovel.client.ui.widgets.GoogleMapHolder;
import org.alnovel.client.ui.widgets.GoogleMapsHelper;
import org.alnovel.client.ui.widgets.LoadingInformation;
import org.alnovel.client.ui.widgets.MapInfoProvider;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.utils.LatLongDTO;

/**
 * An extension of {@link LoadingInformation} to augment the notification when trying to locate into a map
 * 
 */
public class LocalizeAddressInformation extends LoadingInformation {

    // Use a 15 second timeout for locating addresses
    private static final int TIMEOUT = 15000;
    
    /**
     * Guard shared by the timeout timer and the wrapped callbacks; once true, neither acts again.
     */
    private boolean alreadySaved = false;
    private Timer timer;
    
    public LocalizeAddressInformation(final Runnable skipRunnable) {
        super(Translation.message(UsersKeys.Addresses.LOCATING_DETAILS));

        timer = new Timer() {
            @Override
            public void run() {
                // If geolocation doesn't finish in a maximum predefined amount of time, run the skip action
                if (!alreadySaved) {
                    alreadySaved = true;
                    setVisible(false);
                    skipRunnable.run();
                }
            }
        };
        // Scheduled at construction, not when locate starts.
        timer.schedule(TIMEOUT);
    }
    
    /**
     * Ask the <code>mapHolder</code> for a google maps geolocation, invoking <code>callback</code> when it's
     * finished
     */
    public void locate(final GoogleMapHolder mapHolder, final RpcCallback<LatLongDTO> callback) {
        locate(new Runnable() {
            @Override
            public void run() {
                mapHolder.locate(getWrapperCallback(callback));
            }
        });
    }

    /**
     * Ask the {@link GoogleMapsHelper} for a google maps geolocation, invoking <code>callback</code> when it's
     * finished
     */
    public void locate(MapInfoProvider infoProvider, final RpcCallback<LatLongDTO> callback) {
        final String query = infoProvider.getLocalizeQuery();
        // With no query, the indicator is not shown and the callback is never called. Only the
        // timeout can then fire, running the skip action after 15 seconds.
        if (query == null) {
            return;
        }
        locate(new Runnable() {
            @Override
            public void run() {
                GoogleMapsHelper.instance().locate(query, infoProvider.getLocalizeCountry(),
                        getWrapperCallback(callback));
            }
        });
    }

    private RpcCallback<LatLongDTO> getWrapperCallback(final RpcCallback<LatLongDTO> locateCallback) {
        RpcCallback<LatLongDTO> wrapperCallback = new RpcCallback<LatLongDTO>() {

            @Override
            public void onFailure(Throwable caught) {
                if (!alreadySaved) {
                    finish();
                    locateCallback.onFailure(caught);
                }
            }

            @Override
            public void onSuccess(LatLongDTO result) {
                if (!alreadySaved) {
                    finish();
                    locateCallback.onSuccess(result);
                }
            }
            
            // Cancelling the timer stops the skip action from also running after a result has
            // arrived.
            private void finish() {
                alreadySaved = true;
                setVisible(false);
                timer.cancel();
            }
        };
        return wrapperCallback;
    }
    
    /**
     * Shows the indicator, then starts the request 50 ms later through a separate local timer. The
     * timeout timer field is left untouched.
     */
    private void locate(final Runnable runnable) {
        setVisible(true);
        Timer timer = new Timer() {
            @Override
            public void run() {
                runnable.run();
            }
        };
        timer.schedule(50);
    }

}
