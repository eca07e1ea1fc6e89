/*
 * Supplies HTTP clients: newClient builds a fresh AsyncHttpClient on each call, so every request
 * in VideoHelper uses its own client.
 */
package app.video;

import com.loopj.android.http.AsyncHttpClient;

public class VideoHttpClient extends AsyncHttpClient
{
    public VideoHttpClient()
    {
        super();
    }
    public static AsyncHttpClient newClient()
    {
        return (new AsyncHttpClient());
    }
}
