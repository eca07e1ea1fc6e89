package com.daldavan.southmovie.bollywoodmovie;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import videoservice.VideoServer;

/**
 * Starts the replacement web service once for the test run, before the app's classes load, and
 * so points AppConstants and the splash's config request at it.
 */
public class VideoServiceListener extends RunListener {

    @Override
    public void testRunStarted(Description description) throws Exception {
        VideoServer.start();
    }
}
