/*
 * Binds the layout_title header to typed fields for its back area, title, more icon and text, and
 * bottom line. inflate creates the RelativeLayout root and hands it to bind, which finds each
 * child by ID in a fixed order and builds the binding only when all six are present; otherwise it
 * throws naming the first missing ID.
 */
package com.talvero.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.talvero.common.R;

public final class LayoutTitleBinding implements ViewBinding {
    public final ImageView imgMore;
    private final RelativeLayout rootView;
    public final TextView title;
    public final LinearLayout titleBack;
    public final TextView txtBack;
    public final TextView txtMore;
    public final View viewBottomLine;

    private LayoutTitleBinding(RelativeLayout rootView, ImageView imgMore, TextView title, LinearLayout titleBack, TextView txtBack, TextView txtMore, View viewBottomLine) {
        this.rootView = rootView;
        this.imgMore = imgMore;
        this.title = title;
        this.titleBack = titleBack;
        this.txtBack = txtBack;
        this.txtMore = txtMore;
        this.viewBottomLine = viewBottomLine;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Returns an unattached header; the caller must add getRoot() to a parent.
     */
    public static LayoutTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent = true needs a non-null parent, since addView is called on it; passing false
     * to inflate keeps the returned view as the header root, which bind requires.
     */
    public static LayoutTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a RelativeLayout, or the cast at construction throws ClassCastException.
     */
    public static LayoutTitleBinding bind(View rootView) {
        // id is updated before every lookup so that, on failure, it holds the ID that was not
        // found, e.g. R.id.txt_back when the first three views exist but txt_back does not.
        int id = R.id.img_more;
        ImageView imgMore = (ImageView) rootView.findViewById(R.id.img_more);
        if (imgMore != null) {
            id = R.id.title;
            TextView title = (TextView) rootView.findViewById(R.id.title);
            if (title != null) {
                id = R.id.title_back;
                LinearLayout titleBack = (LinearLayout) rootView.findViewById(R.id.title_back);
                if (titleBack != null) {
                    id = R.id.txt_back;
                    TextView txtBack = (TextView) rootView.findViewById(R.id.txt_back);
                    if (txtBack != null) {
                        id = R.id.txt_more;
                        TextView txtMore = (TextView) rootView.findViewById(R.id.txt_more);
                        if (txtMore != null) {
                            id = R.id.view_bottom_line;
                            View viewBottomLine = rootView.findViewById(R.id.view_bottom_line);
                            if (viewBottomLine != null) {
                                return new LayoutTitleBinding((RelativeLayout) rootView, imgMore, title, titleBack, txtBack, txtMore, viewBottomLine);
                            }
                        }
                    }
                }
            }
        }
        // Lookups after the first missing view are never tried, so only that one ID is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
