/*
 * Reads the top-level "movietype" array of a JSON document into three parallel arrays of ids,
 * HTML-decoded names and raw image paths, so index i of each refers to the same type.
 */
package app.data.parser;

import android.text.Html;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MovieTypeParser {

    public String json;
    public JSONArray movieTypeArray = null;
    public String[] ids, names, imagePaths;

    public MovieTypeParser(String json){
        this.json = json;
    }

    public void parse(){
        try {
            JSONObject jsonObj = new JSONObject(this.json);
            movieTypeArray = jsonObj.getJSONArray("movietype");

            ids = new String[movieTypeArray.length()];
            names = new String[movieTypeArray.length()];
            imagePaths = new String[movieTypeArray.length()];

            for (int i = 0; i < movieTypeArray.length(); i++) {
                JSONObject c = movieTypeArray.getJSONObject(i);
                ids[i] = c.getString("app_movietype_id");
                names[i] = Html.fromHtml(c.getString("app_movietype_name")).toString();
                imagePaths[i] = c.getString("app_movietype_image");
            }
        } catch (JSONException e) {
            // A malformed document or a missing key is only printed, so the arrays can still be
            // null after parse returns.
            e.printStackTrace();
        }
    }
}
