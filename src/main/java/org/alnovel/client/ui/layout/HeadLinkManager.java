package org.alnovel.client.ui.layout;

import com.google.gwt.dom.client.DivElement;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.HeadElement;
import com.google.gwt.dom.client.LinkElement;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.EventListener;
import com.google.gwt.user.client.Timer;

import org.alnovel.client.Alnovel;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.access.InitializationData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.ObjectHelper;

/**
 * Class to handle updates on the HTML element LINK
 * 
 */
public class HeadLinkManager {

    /**
     * The configuration id that is currently loaded
     */
    private Long currentConfigurationId;

    /**
     * The theme id that is currently loaded
     */
    private Long currentThemeId;

    /**
     * The open document
     */
    private Document document;

    /**
     * The head element
     */
    private HeadElement head;

    /**
     * An element used to check if the theme was already load
     */
    private Element cssLoadCheck;

    /**
     * A timer that checks if the theme is loaded. Used while the theme is not
     * loaded.
     */
    private Timer timer;

    /**
     * True if the initial translations are loaded
     */
    private boolean initialTranslationsLoaded;

    /**
     * The time when the theme loading started to load. Used to show a message that the theme has not
     * been loaded after a configured time.
     */
    private long loadingStart;

    /**
     * The div shown if the theme loading is taking too long
     */
    private DivElement problemsLoadingTheme;

    /* If we have already shown the problem loading theme message */
    private boolean problemsLoadingAdded;

    /**
     * The time, in milliseconds, between check if the theme files are loaded
     */
    private static final int TIME_BETWEEN_CHECKS = 200;

    /**
     * The time, in milliseconds, to wait after which, if the theme didn't get loaded, a message is shown allowing the user to show 
     * the application without the theme.
     */
    private static final int TIME_BEFORE_NOTIFYING_GIVE_UP = 12000;

    /**
     * Constructor
     */
    public HeadLinkManager(final Long configurationId, final Long themeId) {
        // Both ids are overwritten by every update(); here they only record the values the page
        // was first built with.
        this.currentConfigurationId = configurationId;
        this.currentThemeId = themeId;
        document = Document.get();
        final NodeList<Element> headNodes = document.getElementsByTagName("head");
        final Element head = headNodes.getItem(0);
        // Assumes the page has a head element; the first one found is used for all link changes.
        this.head = (HeadElement) head.cast();

        // Create the element that will be used to check if the theme file is
        // loaded
        cssLoadCheck = document.createDivElement();
        cssLoadCheck.setId("cssLoadCheck");
        final Style style = cssLoadCheck.getStyle();
        // Invisible and taken out of the flow so it never shows or shifts layout. The theme CSS is
        // expected to give this div a width of 1 px, which checkLoaded() uses as the sign that the
        // stylesheet is applied.
        style.setOpacity(0.0);
        style.setPosition(Style.Position.ABSOLUTE);
        style.setLeft(0, Style.Unit.PX);
        style.setTop(0, Style.Unit.PX);
        document.getBody().appendChild(cssLoadCheck);
    }

    /**
     * Hides the div that shows a problem occurred loading the theme.
     */
    private native void hideProblemsLoading() /*-{
    var problemLoading = $doc.getElementById("problemsLoadingTheme");
    if (problemLoading) {
        problemLoading.style.display = 'none';
    }
    }-*/;

    /**
     * Updates the HTML elements based on the new initialization data
     * 
     * @param data
     *            The initialization data
     * @param onLoad
     *            Callabck to be run when the theme files are loaded
     */
    public void update(final InitializationData data, final Runnable onLoad) {
        final Long configurationId = data.getConfigurationId();
        final Long themeId = data.getThemeId();

        // Reset so the application is not shown until the translations requested below for this
        // update have arrived.
        initialTranslationsLoaded = false;

        // Set the shortcut icon always
        final Element currentIcon = document.getElementById("shortcutIconLink");
        final String newIconHref = data.getShortcutIconUrl();
        if (currentIcon == null) {
            final LinkElement element = document.createLinkElement();
            element.setRel("shortcut icon");
            element.setHref(newIconHref);
            head.appendChild(element);
        } else {
            final String currentHref = currentIcon.getAttribute("href");
            // The href is only written when it changed, so an unchanged icon is left untouched.
            if (!ObjectHelper.equalsOrBothNull(newIconHref, currentHref)) {
                currentIcon.setAttribute("href", newIconHref);
            }
        }

        // Update both the configurationId and themeId saved
        currentConfigurationId = configurationId;
        currentThemeId = themeId;

        // Create the theme url
        final StringBuilder url = new StringBuilder();
        // For example, themeId 5 gives "/content/themes/5.css?_k=<cache
        // key>&lastModified=<timestamp>". A new cache key or modification time changes the URL, so
        // the browser fetches the stylesheet again.
        url.append("/content/themes/").append(themeId).append(".css");
        url.append("?_k=").append(Alnovel.getResourceCacheKey());
        url.append("&lastModified=").append(data.getThemeLastModified());
        final String themeUrl = url.toString();

        // Remove the previous CSS link
        final Element csslink = document.getElementById("themeCssLink");
        // Removing the old stylesheet first makes the check div lose its theme width, so the width
        // test waits for the new theme rather than passing on the old one.
        if (csslink != null) {
            csslink.removeFromParent();
        }

        // Create the CSS link. The id is required for removing it
        final LinkElement element = document.createLinkElement();
        element.setId("themeCssLink");
        element.setRel("stylesheet");
        element.setHref(Alnovel.pathFromRoot(themeUrl));
        head.appendChild(element);

        // Start of the 12000 ms wait before the give-up message may appear.
        loadingStart = System.currentTimeMillis();

        // Remove any problems loading theme
        if (problemsLoadingTheme != null) {
            problemsLoadingTheme.removeFromParent();
            problemsLoadingTheme = null;
        }
        // Lets the message be shown again if this load also takes too long.
        problemsLoadingAdded = false;

        // Listen for the translations
        Translation.reset(Alnovel.getLanguageId(), new Runnable() {

            @Override
            public void run() {
                initialTranslationsLoaded = true;
                // Hides any element with id "problemsLoadingTheme"; does nothing when none exists.
                hideProblemsLoading();
            }
        }::run);

        // Create the timer to check if the theme was loaded
        timer = new Timer() {
            @Override
            public void run() {
                checkLoaded(onLoad);
            }
        };

        // Call the check method to test if the files are already loaded
        checkLoaded(onLoad);
    }

    /**
     * Checks if the theme files are loaded
     * 
     * @param onLoad
     */
    private void checkLoaded(final Runnable onLoad) {
        // Both conditions are required: translations for this update are loaded and the theme
        // width marker is in effect.
        if (initialTranslationsLoaded && cssLoadCheck.getClientWidth() == 1) {
            // Theme loaded
            showApplication(onLoad);
        } else {

            // Check if the application has been waiting for long and it's time to show a
            // message allowing the user to show the application without the theme
            if (initialTranslationsLoaded && !problemsLoadingAdded && System.currentTimeMillis() - loadingStart > TIME_BEFORE_NOTIFYING_GIVE_UP) {

                // The reload link is passed as the message argument.
                final String message = Translation.message(MessageFormat.HTML, GeneralKeys.Ui.PROBLEMS_LOADING_THEME, "javascript:location.reload()");
                problemsLoadingTheme = Document.get().createDivElement();
                problemsLoadingTheme.setId("problemsLoadingTheme");

                final DivElement divText = Document.get().createDivElement();
                divText.setInnerHTML(message);
                problemsLoadingTheme.appendChild(divText);

                Document.get().getBody().appendChild(problemsLoadingTheme);

                // The translated message is expected to contain an element with id
                // "showApplication". Clicking it shows the application without waiting for the
                // theme.
                final Element showApplication = Document.get().getElementById("showApplication");
                Event.sinkEvents(showApplication, Event.ONCLICK);
                Event.setEventListener(showApplication, new EventListener() {
                    @Override
                    public void onBrowserEvent(final Event event) {
                        if (Event.ONCLICK == event.getTypeInt()) {
                            showApplication(onLoad);
                            // Stops the link's own navigation so only showApplication runs.
                            event.preventDefault();
                            event.stopPropagation();
                        }
                    }
                });

                problemsLoadingAdded = true;
            }

            // Re-schedule
            scheduleNextCheck();
        }
    }

    /**
     * Re-schedules the next check of the theme files
     */
    private void scheduleNextCheck() {
        // The timer is null once showApplication ran, so polling stops there.
        if (timer != null) {
            timer.schedule(TIME_BETWEEN_CHECKS);
        }
    }

    /**
     * Shows the application, either because the theme loaded or because the user chose to continue
     * without it. Clearing the timer ends the polling loop.
     */
    private void showApplication(final Runnable onLoad) {

        // Remove the timer and the loading start
        timer = null;
        loadingStart = 0;

        // Remove the problems loading theme div, if any
        if (problemsLoadingTheme != null) {
            problemsLoadingTheme.removeFromParent();
            problemsLoadingTheme = null;
        }

        // Show the application
        onLoad.run();
    }
}
