package com.daldavan.southmovie.bollywoodmovie;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.adapters.MainAdapter;

/**
 * The app's start (not a test): the splash against the replacement web service, then the home
 * feed, drawn to target/home.png once its pictures have loaded. Run with `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity main = AppTestSupport.agree(AppTestSupport.launch());
        AppTestSupport.waitUntil(() -> MainAdapter.MainViewHolder.categoryVideoRecycler != null
                && MainAdapter.MainViewHolder.categoryVideoRecycler.getAdapter().getItemCount() > 0);
        AppTestSupport.waitUntil(() -> {
            Set<Integer> seen = new HashSet<>();
            return picturesShown(main.getWindow().getDecorView(), seen) && seen.size() == PICTURES.size();
        });
        File file = new File("target/home.png");
        draw(main, file);
        System.out.println("Home screen: " + file.getAbsolutePath());
    }

    /** The home screen's pictures: the slider's, the menus' and the video tiles'. */
    static final List<Integer> PICTURES = Arrays.asList(R.id.item_slider_img_thumbnail,
            R.id.item_category_img_image, R.id.item_category_video2_img_thumbnail);

    /** Whether every picture under the view has been loaded; collects the kinds it met. */
    static boolean picturesShown(View view, Set<Integer> seen) {
        if (view instanceof ImageView && PICTURES.contains(view.getId())) {
            seen.add(view.getId());
            return ((ImageView) view).getDrawable() != null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (!picturesShown(((ViewGroup) view).getChildAt(i), seen)) {
                return false;
            }
        }
        return true;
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
