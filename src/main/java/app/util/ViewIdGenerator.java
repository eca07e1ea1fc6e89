package app.util;

import android.os.Build;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out unique view ids.
 */
public class ViewIdGenerator {

    public static final AtomicInteger idCounter = new AtomicInteger(1);

    /**
     * Ids come from View.generateViewId, so they never clash with resource ids.
     */
    public static int generateId() {
        int sdk = Build.VERSION.SDK_INT;
        int id;
        id = View.generateViewId();
        return id;
    }
}
