/*
 * Reads the top-level "all_menu" array of a JSON document into five parallel String arrays indexed
 * alike, filled only when parse is called. The sub_menu value is kept as a string; if it holds
 * nested JSON, getString returns that JSON's text for a later parse.
 */
package app.data.parser;

import android.text.Html;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuParser {

    public String json;
    public JSONArray menuArray = null;
    public String[] ids, names, images, colors, subMenus;

    public MenuParser(String json){
        this.json = json;
    }

    public void parse(){
        try {
            JSONObject jsonObj = new JSONObject(this.json);
            menuArray = jsonObj.getJSONArray("all_menu");

            ids = new String[menuArray.length()];
            names = new String[menuArray.length()];
            images = new String[menuArray.length()];
            colors = new String[menuArray.length()];
            subMenus = new String[menuArray.length()];

            for (int i = 0; i < menuArray.length(); i++) {
                JSONObject c = menuArray.getJSONObject(i);
                ids[i] = c.getString("app_menu_id");
                // Only the name is HTML-decoded, e.g. "A &amp; B" becomes "A & B".
                names[i] = Html.fromHtml(c.getString("app_menu_name")).toString();
                images[i] = c.getString("app_menu_image");
                colors[i] = c.getString("app_menu_color");
                subMenus[i] = c.getString("sub_menu");
            }
        } catch (JSONException e) {
            // On a JSONException the trace is printed and parse returns normally, leaving the
            // arrays null or only partly filled.
            e.printStackTrace();
        }
    }
}
