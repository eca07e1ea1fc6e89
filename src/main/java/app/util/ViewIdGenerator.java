/*
 * Supplies view ids through View.generateViewId, which returns values that do not clash with ids
 * generated at build time.
 */
package app.util;

import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out unique view ids.
 */
public class ViewIdGenerator {

    public static final AtomicInteger idCounter = new AtomicInteger(1);

    public static int generateId() {
        return View.generateViewId();
    }
}
