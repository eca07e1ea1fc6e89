/*
 * Builds every web-service endpoint from one base URL and holds the shared database handle and
 * cursor that VideoHelper uses. The base URL comes from the videoservice.url system property,
 * falling back to a built-in default. All endpoint strings are fixed when the class first loads.
 */
package app.video;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class AppConstants
{
    /**
     * Set the property before this class is first touched; changing baseUrl afterwards does not
     * update the endpoint strings.
     */
    public static String baseUrl = System.getProperty("videoservice.url", "http://videoservice.example/webservice/1/");
    public static Cursor cursor;
    public static SQLiteDatabase database;
    public static String homeUrl = (baseUrl + "fetch_video_home.php");
    public static String likeUrl = (baseUrl + "fetch_video_like.php");
    public static String menuVideoUrl = (baseUrl + "fetch_menu_video.php");
    public static String movieTypeUrl = (baseUrl + "fetch_video_movietype.php");
    public static String relatedUrl = (baseUrl + "fetch_video_related.php");
    public static String searchUrl = (baseUrl + "fetch_video_search.php");
    public static String sliderUrl = (baseUrl + "fetch_video_slider.php");
    public static String trendingUrl = (baseUrl + "fetch_video_trending.php");
    public static String versionUrl;
    public static String videoUrl = (baseUrl + "fetch_video.php");


    static {
        versionUrl = baseUrl + "fetch_version.php";
    }
}
