// Stand-in for the floatingsearchview library's SearchSuggestion (served only for the old android.support library): a suggestion shown under the search bar.
package com.arlib.floatingsearchview.suggestions.model;

/**
 * A suggestion the search bar could offer. This stand-in shows no suggestions, so none is ever
 * made.
 */
public interface SearchSuggestion {
}
