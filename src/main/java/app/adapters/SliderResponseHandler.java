package app.adapters;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Passes a 2xx slider response body to MainAdapter.loadSlider.
 */
public class SliderResponseHandler extends AsyncHttpResponseHandler {

    public final MainAdapter host;

    public SliderResponseHandler(MainAdapter host) {
        this.host = host;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] _bytes) {
        // A null body or any throw from loadSlider is swallowed. A failed request does nothing
        // either.
        try {
            host.loadSlider(new String(_bytes, "UTF-8"));
        } catch (Exception e) {

        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] _bytes, Throwable error) {

    }
}
