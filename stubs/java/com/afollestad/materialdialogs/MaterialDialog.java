// Stand-in for the material-dialogs library's MaterialDialog (served only for the old android.support library): a single-choice list dialog built on AppCompat's AlertDialog.
package com.afollestad.materialdialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

/**
 * Wraps the AlertDialog that Builder.show() builds and shows.
 */
public class MaterialDialog {

    public interface ListCallbackSingleChoice {
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    /**
     * Unlike the library, where MaterialDialog is itself a Dialog, this stub is a plain holder of
     * the AlertDialog that show() built.
     */
    public AlertDialog dialog;

    public static class Builder {
        public final Context context;
        public CharSequence title;
        public CharSequence[] items = new CharSequence[0];
        public int itemsColor;
        public int iconRes;
        public int selectedIndex = -1;
        public ListCallbackSingleChoice callback;
        public CharSequence positiveText;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder items(CharSequence... items) {
            this.items = items;
            return this;
        }

        public Builder itemsColor(int color) {
            this.itemsColor = color;
            return this;
        }

        public Builder iconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            this.selectedIndex = selectedIndex;
            this.callback = callback;
            return this;
        }

        public Builder positiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        /**
         * Shows the list with the preselected item checked. The positive button hands the checked
         * item to the callback, and the dialog closes.
         */
        public MaterialDialog show() {
            final MaterialDialog result = new MaterialDialog();
            CharSequence[] shown = new CharSequence[items.length];
            for (int i = 0; i < items.length; i++) {
                SpannableString text = new SpannableString(items[i]);
                // 0 means no colour was given, so the theme's colour stays.
                if (itemsColor != 0) {
                    text.setSpan(new ForegroundColorSpan(itemsColor), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
                shown[i] = text;
            }
            result.dialog = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setIcon(iconRes)
                    .setSingleChoiceItems(shown, selectedIndex, null)
                    .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int button) {
                            ListView list = result.dialog.getListView();
                            int which = list.getCheckedItemPosition();
                            if (callback != null && which >= 0) {
                                View itemView = list.getChildAt(which - list.getFirstVisiblePosition());
                                // The boolean the callback returns is ignored here and the dialog
                                // closes anyway, whereas the library uses it to decide whether the
                                // selection is accepted.
                                callback.onSelection(result, itemView, which, items[which]);
                            }
                        }
                    })
                    .show();
            return result;
        }
    }
}
