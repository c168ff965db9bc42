package com.lt.app.model;

import java.util.List;

/**
 * The app's config as the config server serves it in JSON.
 */
public class AppConfig {

    /** Seconds of the splash countdown. */
    public int sd;
    /**
     * Gson maps by field name, so every field name must match its JSON key.
     */
    public Splash splash;
    public Guide guide;

    public static class Splash {
        public String img;
        public String img_android;
        /** Seconds of the countdown when an ad image shows; used only when above 0. */
        public int delay;
        public String url;
    }

    public static class Guide {
        public List<String> imgs;
        public int verCode;
    }
}
