/*
 * HTTP response handler that ignores both success and failure, for requests whose reply is not
 * needed. It also offers a static helper that ends the app through the shared main activity.
 */
package app.video;

import com.daldavan.southmovie.bollywoodmovie.MainActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class EmptyResponseHandler extends AsyncHttpResponseHandler
{
    public EmptyResponseHandler(VideoHelper helper)
    {
        super();
    }

    /**
     * Closes the app by finishing the home screen, the root of its task.
     */
    public static void exitApp()
    {
        // Throws NullPointerException if MainActivity.instance has not been set.
        MainActivity.instance.finish();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
    {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
    {
    }
}
