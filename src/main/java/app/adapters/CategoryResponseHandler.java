/*
 * Receives the home-screen category response, decodes the body as UTF-8 text and passes it to the
 * owning MainAdapter's loadCategories; a failed request, or any exception while decoding or
 * loading, changes nothing.
 */
package app.adapters;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class CategoryResponseHandler extends AsyncHttpResponseHandler {

    /**
     * The adapter whose category list and views receive the parsed response.
     */
    public final MainAdapter mainAdapter;

    public CategoryResponseHandler(MainAdapter main) {
        this.mainAdapter = main;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            mainAdapter.loadCategories(new String(responseBody, "UTF-8"));
        } catch (Exception e) {

        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

    }
}
