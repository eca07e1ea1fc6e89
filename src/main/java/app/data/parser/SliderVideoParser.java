/*
 * Reads the top-level "slider_video" array of a JSON document into eleven parallel String arrays,
 * one entry for each slider video, with index i matching across all arrays. The arrays stay null
 * until parse reaches that array. Every element must include each key read below, as getString
 * throws when one is missing.
 */
package app.data.parser;

import android.text.Html;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SliderVideoParser {

    public String json;
    public JSONArray sliderArray = null;
    public String[] ids, names, paths, imagePaths, menuIds, subMenuIds, movieTypeIds, likes, views, movieTypeNames, menuNames;

    public SliderVideoParser(String json){
        this.json = json;
    }

    public void parse(){
        try {
            JSONObject jsonObj = new JSONObject(this.json);
            sliderArray = jsonObj.getJSONArray("slider_video");

            // Each array takes the slider array's length, e.g. 6 slides give eleven arrays of 6
            // entries, and an empty array gives empty arrays.
            ids = new String[sliderArray.length()];
            names = new String[sliderArray.length()];
            paths = new String[sliderArray.length()];
            imagePaths = new String[sliderArray.length()];
            menuIds = new String[sliderArray.length()];
            subMenuIds = new String[sliderArray.length()];
            movieTypeIds = new String[sliderArray.length()];
            likes = new String[sliderArray.length()];
            views = new String[sliderArray.length()];
            movieTypeNames = new String[sliderArray.length()];
            menuNames = new String[sliderArray.length()];

            for (int i = 0; i < sliderArray.length(); i++) {
                JSONObject c = sliderArray.getJSONObject(i);
                ids[i] = c.getString("app_video_id");
                // Names are HTML-decoded, e.g. "A &amp; B" becomes "A & B". Ids and paths stay
                // raw.
                names[i] = Html.fromHtml(c.getString("app_video_name")).toString();
                paths[i] = c.getString("app_video_path");
                imagePaths[i] = c.getString("app_video_image_path");
                menuIds[i] = c.getString("app_menu_id");
                subMenuIds[i] = c.getString("app_sub_menu_id");
                movieTypeIds[i] = c.getString("app_movietype_id");
                // Like and view counts are coerced to text by getString, e.g. 15 becomes "15".
                likes[i] = c.getString("app_video_like");
                views[i] = c.getString("app_video_view");
                movieTypeNames[i] = Html.fromHtml(c.getString("app_movietype_name")).toString();
                menuNames[i] = Html.fromHtml(c.getString("app_menu_name")).toString();
            }
        } catch (JSONException e) {
            // The exception is only printed. If element k fails, entries before k are set and the
            // rest stay null.
            e.printStackTrace();
        }
    }
}
