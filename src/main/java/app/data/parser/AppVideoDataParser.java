/*
 * Turns a JSON document into eleven parallel String arrays, one entry for each element of its
 * top-level "app_video" array, so index i of every array describes the same video. parse must run
 * before any array is read. Until then, and when the input has no such array, the arrays stay
 * null. Every element needs every key read below, because getString throws when a key is absent.
 */
package app.data.parser;

import android.text.Html;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppVideoDataParser {

    public String json;
    public JSONArray videoArray = null;
    public String[] ids, names, paths, imagePaths, menuIds, subMenuIds, movieTypeIds, likes, views, movieTypeNames, menuNames;

    public AppVideoDataParser(String json){
        this.json = json;
    }

    public void parse(){
        try {
            JSONObject jsonObj = new JSONObject(this.json);
            videoArray = jsonObj.getJSONArray("app_video");

            // All arrays are sized from the same length, e.g. an "app_video" array of 3 elements
            // gives eleven arrays of length 3, and an empty one gives empty arrays.
            ids = new String[videoArray.length()];
            names = new String[videoArray.length()];
            paths = new String[videoArray.length()];
            imagePaths = new String[videoArray.length()];
            menuIds = new String[videoArray.length()];
            subMenuIds = new String[videoArray.length()];
            movieTypeIds = new String[videoArray.length()];
            likes = new String[videoArray.length()];
            views = new String[videoArray.length()];
            movieTypeNames = new String[videoArray.length()];
            menuNames = new String[videoArray.length()];

            for (int i = 0; i < videoArray.length(); i++) {
                JSONObject c = videoArray.getJSONObject(i);
                ids[i] = c.getString("app_video_id");
                // Names are HTML-decoded, e.g. "A &amp; B" becomes "A & B". Ids and paths stay
                // raw.
                names[i] = Html.fromHtml(c.getString("app_video_name")).toString();
                paths[i] = c.getString("app_video_path");
                imagePaths[i] = c.getString("app_video_image_path");
                menuIds[i] = c.getString("app_menu_id");
                subMenuIds[i] = c.getString("app_sub_menu_id");
                movieTypeIds[i] = c.getString("app_movietype_id");
                // getString coerces numbers to text, so a like count of 12 is stored as "12".
                likes[i] = c.getString("app_video_like");
                views[i] = c.getString("app_video_view");
                movieTypeNames[i] = Html.fromHtml(c.getString("app_movietype_name")).toString();
                menuNames[i] = Html.fromHtml(c.getString("app_menu_name")).toString();
            }
        } catch (JSONException e) {
            // The exception is only printed. A failure inside the loop leaves the arrays
            // allocated, with entries before the bad element filled and the rest null.
            e.printStackTrace();
        }
    }
}
