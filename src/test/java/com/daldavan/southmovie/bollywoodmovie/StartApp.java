package com.daldavan.southmovie.bollywoodmovie;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.adapters.MainAdapter;

/**
 * The app's start (not a test): the splash against the replacement web service, then the home
 * feed, drawn to target/home.png. Run with `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity main = AppTestSupport.agree(AppTestSupport.launch());
        AppTestSupport.waitUntil(() -> MainAdapter.MainViewHolder.categoryVideoRecycler != null
                && MainAdapter.MainViewHolder.categoryVideoRecycler.getAdapter().getItemCount() > 0);
        File file = new File("target/home.png");
        draw(main, file);
        System.out.println("Home screen: " + file.getAbsolutePath());
    }

    static void draw(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
