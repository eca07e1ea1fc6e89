package app.video;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class EmptyResponseHandler extends AsyncHttpResponseHandler
{
    public EmptyResponseHandler(VideoHelper helper)
    {
        super();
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
