/*
 * Issues captchas and renders their images. generate stores a Captcha row holding text from the
 * kaptcha text producer and the caller's remote address, then returns its id. getText, isValid and
 * remove load that row through findEnsuringRemoteAddress, which rejects a lookup from a different
 * address unless sessionsAnyAddress is set. readImage draws the stored text on the theme's captcha
 * background through the inner CaptchaProducer and returns it as PNG bytes. The producer is built
 * in initialize from the application properties, so every method that uses it depends on that
 * post-construct step having run.
 */
package org.alnovel.impl.system;

import com.google.code.kaptcha.GimpyEngine;
import com.google.code.kaptcha.text.TextProducer;
import com.google.code.kaptcha.text.WordRenderer;
import com.google.code.kaptcha.text.impl.DefaultWordRenderer;
import com.google.code.kaptcha.util.Config;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.annotation.PostConstruct;
import javax.imageio.ImageIO;

import org.alnovel.entities.contentmanagement.Theme;
import org.alnovel.entities.system.Captcha;
import org.alnovel.entities.system.QCaptcha;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.utils.Dimensions;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.contentmanagement.ThemeImageServiceLocal;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.UnexpectedDataAccessException;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.contentmanagement.themes.ThemeImageType;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.utils.DimensionsDTO;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServerImageHelper;
import org.alnovel.utils.ObjectHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Implementation class for {@link org.alnovel.services.system.CaptchaService}
 * 
 */
@Service
public class CaptchaServiceImpl extends BaseServiceImpl implements CaptchaServiceLocal {

    /**
     * The default implementation of CaptchaProducer.
     */
    private class CaptchaProducer {
        /**
         * These are set once from the kaptcha Config in the constructor and reused for every
         * captcha; createImage builds a separate renderer when it must rescale, so these stay
         * unchanged.
         */
        private Config config;
        private TextProducer textProducer;
        private WordRenderer wordRenderer;
        private GimpyEngine gimpyEngine;

        public CaptchaProducer(final Config config) {
            super();
            this.config = config;
            wordRenderer = config.getWordRendererImpl();
            gimpyEngine = config.getObscurificatorImpl();
            textProducer = config.getTextProducerImpl();
        }

        /**
         * Create an image containing the provided text.
         * 
         * @param text The text to render over the image.
         * @param dimensions the size of the resulting image. If null, the captcha size is used.
         */
        public BufferedImage createImage(final String text, final BasicGroupVO basicGroupVO, final DimensionsDTO dimensions) {
            // With no group, the session's configuration is used; otherwise the group's
            // configuration accessor is used. The chosen configuration decides the theme and the
            // maximum image size.
            BasicGroup group = conversionHandler.convert(BasicGroup.class, basicGroupVO);
            ConfigurationAccessor config;
            if (group == null) {
                config = getSessionData().getConfiguration();
            } else {
                config = configurationHandler.getAccessor(group);
            }

            // Logged-in users get the users' theme and anonymous callers get the guests' theme.
            final Theme theme = getSessionData().getLoggedBasicUser() != null ? config.getUsersTheme() : config.getGuestsTheme();

            // The background comes from the theme's CAPTCHA_BACKGROUND_IMAGE icon; its decoded
            // size becomes the size of the final image unless dimensions are requested.
            byte[] content = themeImageService.readImageContent(theme.getId(), ThemeImageType.ICON, Icon.CAPTCHA_BACKGROUND_IMAGE.name(), null);
            BufferedImage background;
            try (InputStream in = new ByteArrayInputStream(content)) {
                background = ImageIO.read(in);
            } catch (IOException e) {
                // A read failure on the in-memory bytes is reported as an illegal state, without
                // the cause attached.
                throw new IllegalStateException("Error trying to get background image");
            }

            WordRenderer captchaWordRenderer = wordRenderer;
            // Check if it needs to scale the image
            if (dimensions != null) {
                // The requested size is fitted to the background's proportions and capped by the
                // configured maximum image size; a null width or height on either one is passed as
                // 0.
                Dimensions maxDimension = config.getMaxImageDimensions();
                // We need to rescale the image
                Dimension finalDimension = ServerImageHelper.rescaleKeepingProportions(
                        new Dimension(background.getWidth(), background.getHeight()),
                        new Dimension(ObjectHelper.defaultValue(dimensions.getWidth(), 0), ObjectHelper.defaultValue(dimensions.getHeight(), 0)),
                        new Dimension(ObjectHelper.defaultValue(maxDimension.getWidth(), 0), ObjectHelper.defaultValue(maxDimension.getHeight(), 0)));

                int width = (int) finalDimension.getWidth();
                int height = (int) finalDimension.getHeight();

                // Rescaled copy keeps the original image type (ARGB for custom types) so it can
                // replace the background later.
                BufferedImage rescaledImage = new BufferedImage(width, height,
                        background.getType() == BufferedImage.TYPE_CUSTOM ? BufferedImage.TYPE_INT_ARGB : background.getType());
                Graphics2D g = rescaledImage.createGraphics();
                try {
                    // Bilinear interpolation smooths the scaled background; the source rectangle
                    // is the whole original image.
                    g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                    g.drawImage(background, 0, 0, width, height, 0, 0, background.getWidth(), background.getHeight(), null);
                } finally {
                    // Disposing in finally releases the graphics context even if drawing fails.
                    g.dispose();
                }

                // And we need to rescale the captcha text and font
                // To do it, we change the configuration dynamically, in order to be able to call the same image creation routine
                final double ratio = (double) width / background.getWidth();
                // Text metrics scale with the width ratio and never drop below 2. For example, a
                // 200 px background scaled to 100 gives a ratio of 0.5, so font size 40 becomes 20
                // and char space 2 becomes max(2, 1.0) = 2.
                Config localConfig = new Config(this.config.getProperties()) {
                    @Override
                    public int getTextProducerCharSpace() {
                        int originalSize = super.getTextProducerCharSpace();
                        return (int) Math.max(2, originalSize * ratio);
                    }

                    @Override
                    public int getTextProducerFontSize() {
                        int originalSize = super.getTextProducerFontSize();
                        return (int) Math.max(2, originalSize * ratio);
                    }
                };

                // A new renderer with the scaled config is made on each call, which leaves the
                // shared wordRenderer untouched for unscaled requests.
                captchaWordRenderer = new DefaultWordRenderer() {
                    {
                        setConfig(localConfig);
                    }
                };

                // From here on the scaled image is the background, so the text is rendered and
                // combined at the scaled size.
                background = rescaledImage;
            }

            // The word is drawn at the background's size, distorted by the obscurificator, and
            // then laid over the background.
            BufferedImage bi = captchaWordRenderer.renderWord(text, background.getWidth(), background.getHeight());
            bi = gimpyEngine.getDistortedImage(bi);
            return combine(bi, background);
        }

        /**
         * Create a text to diplay in the captcha.
         * @return the text string
         */
        public String createText() {
            // Each call asks the configured text producer for a new text.
            return textProducer.getText();
        }

        /**
         * Combine the text image with the background image
         * @param captchaText
         * @param background
         * @return the combined image
         */
        private BufferedImage combine(final BufferedImage captchaText, final BufferedImage background) {
            final int width = background.getWidth();
            final int height = background.getHeight();

            // The output is ARGB whatever the background's image type.
            final BufferedImage alteredImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            final Graphics2D imageGraph = (Graphics2D) alteredImage.getGraphics();

            final RenderingHints hints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

            hints.add(new RenderingHints(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY));
            hints.add(new RenderingHints(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY));
            hints.add(new RenderingHints(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY));

            imageGraph.setRenderingHints(hints);
            // The whole canvas is first painted with the graphics' current colour. The background
            // and then the distorted text are drawn at the origin in that order, so the text ends
            // up on top.
            imageGraph.fill(new Rectangle2D.Double(0, 0, width, height));
            imageGraph.drawImage(background, 0, 0, null);
            imageGraph.drawImage(captchaText, 0, 0, null);

            return alteredImage;
        }

    }

    @Autowired
    private ThemeImageServiceLocal themeImageService;

    /**
     * This stays null until initialize runs.
     */
    private CaptchaProducer captchaProducer;
    @Autowired
    private AlnovelProperties alnovelProperties;

    /*
     * (non-Javadoc)
     * @see org.alnovel.services.system.CaptchaService#generate()
     */
    @Override
    public Long generate() throws FrameworkException {
        Captcha captcha = new Captcha();
        // The creator's address is stored so that later lookups can be tied to it.
        captcha.setRemoteAddress(getRemoteAddress());
        captcha.setText(captchaProducer.createText());
        // Persisting assigns the id that is returned to the caller.
        persist(captcha);
        return captcha.getId();
    }

    /*
     * (non-Javadoc)
     * @see org.alnovel.impl.system.CaptchaServiceLocal#getText(java.lang.Long)
     */
    @Override
    public String getText(final Long id) throws FrameworkException {
        Captcha captcha = findEnsuringRemoteAddress(id);
        return captcha.getText();
    }

    @PostConstruct
    public void initialize() {
        // kaptcha reads its text, font, renderer and distortion settings from the application
        // properties.
        Config config = new Config(alnovelProperties.getProperties());
        captchaProducer = new CaptchaProducer(config);
    }

    /*
     * (non-Javadoc)
     * @see org.alnovel.services.system.CaptchaService#isValid(java.lang.Long, java.lang.String)
     */
    @Override
    public boolean isValid(final Long id, final String response) throws FrameworkException {
        // Case is ignored, so "AbC" matches "abc". A null response never matches, and an unknown
        // id or an address mismatch throws before any comparison.
        return getText(id).equalsIgnoreCase(response);
    }

    /*
     * (non-Javadoc)
     * @see org.alnovel.services.system.CaptchaService#readImage(java.lang.Long, org.alnovel.model.users.groups.BasicGroupVO, org.alnovel.model.utils.DimensionsDTO)
     */
    @Override
    public SerializableInputStream readImage(final Long id, final BasicGroupVO basicGroupVO, final DimensionsDTO dimensions) throws FrameworkException {
        String text = getText(id);
        BufferedImage bi = captchaProducer.createImage(text, basicGroupVO, dimensions);
        // 2048 is only the starting capacity; the stream grows to fit the PNG.
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream(2048);
        try {
            ImageIO.write(bi, "png", byteStream);
        } catch (Exception e) {
            // Encoding errors are wrapped as UnexpectedDataAccessException.
            throw new UnexpectedDataAccessException(e);
        }
        // The encoded bytes are wrapped in a serializable stream for return to the caller.
        return new SerializableInputStream(byteStream.toByteArray());
    }

    /*
     * (non-Javadoc)
     * @see org.alnovel.services.system.CaptchaService#remove(java.lang.Long)
     */
    @Override
    public void remove(final Long id) throws FrameworkException {
        Captcha captcha = findEnsuringRemoteAddress(id);
        // The address check runs first, so a caller from another address cannot delete the
        // captcha.
        remove(captcha);
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register(QCaptcha.captcha.network());
    }

    /**
     * Finds the captcha using the given id. A {@link EntityNotFoundException} is thrown if either the captcha is not found, or was created
     * from a different remote address (unless the configuration option sessionsAnyAddress is set to true)
     */
    private Captcha findEnsuringRemoteAddress(final Long id) {
        Captcha captcha = find(Captcha.class, id);
        // Check the remote address
        if (!alnovelProperties.isSessionsAnyAddress() && !ObjectHelper.equalsOrBothNull(getRemoteAddress(), captcha.getRemoteAddress())) {
            // A mismatch is reported the same way as a missing id.
            throw new EntityNotFoundException(Captcha.class, id);
        }
        return captcha;
    }

}
