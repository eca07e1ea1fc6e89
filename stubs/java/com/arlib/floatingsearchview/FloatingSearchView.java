// Stand-in for the floatingsearchview library's FloatingSearchView (served only for the old android.support library): a search bar with a text field and a menu.
package com.arlib.floatingsearchview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.daldavan.southmovie.bollywoodmovie.R;

/**
 * A toolbar holding the query field and the menu named by app:floatingSearch_menu. Each text
 * change goes to the query listener, the keyboard's search action to the search listener, and a
 * tapped menu item to the menu listener.
 */
public class FloatingSearchView extends Toolbar {

    public interface OnQueryChangeListener {
        void onSearchTextChanged(String oldQuery, String newQuery);
    }

    public interface OnSearchListener {
        /**
         * This stub never calls it, since it shows no suggestions; the library calls it when a
         * suggestion is tapped.
         */
        void onSuggestionClicked(SearchSuggestion searchSuggestion);

        void onSearchAction(String currentQuery);
    }

    public interface OnMenuItemClickListener {
        void onActionMenuItemSelected(MenuItem item);
    }

    public final EditText queryField;
    public String oldQuery = "";
    public OnQueryChangeListener queryChangeListener;
    public OnSearchListener searchListener;
    public OnMenuItemClickListener menuItemClickListener;

    public FloatingSearchView(Context context) {
        this(context, null);
    }

    /**
     * Unlike the library's FloatingSearchView, a FrameLayout with its own left action and
     * suggestion list, this stub is only a Toolbar holding a text field and the attribute's menu.
     */
    public FloatingSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        queryField = new EditText(context);
        queryField.setSingleLine(true);
        queryField.setInputType(InputType.TYPE_CLASS_TEXT);
        queryField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(queryField, new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        queryField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String newQuery = s.toString();
                String previous = oldQuery;
                oldQuery = newQuery;
                if (queryChangeListener != null) {
                    queryChangeListener.onSearchTextChanged(previous, newQuery);
                }
            }
        });
        queryField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                if (searchListener != null) {
                    searchListener.onSearchAction(getQuery());
                }
                return true;
            }
        });

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FloatingSearchView);
        int menuRes = a.getResourceId(R.styleable.FloatingSearchView_floatingSearch_menu, 0);
        a.recycle();
        if (menuRes != 0) {
            inflateMenu(menuRes);
        }
        super.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (menuItemClickListener == null) {
                    return false;
                }
                menuItemClickListener.onActionMenuItemSelected(item);
                return true;
            }
        });
    }

    public void setOnQueryChangeListener(OnQueryChangeListener listener) {
        queryChangeListener = listener;
    }

    public void setOnSearchListener(OnSearchListener listener) {
        searchListener = listener;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    public String getQuery() {
        return queryField.getText().toString();
    }
}
