/*
 * Binds the dialog_update layout to typed fields: inflate builds the view tree, then bind looks up
 * each required child by ID, casts it to its field type and passes all of them to the private
 * constructor. Lookups run in a fixed order and stop at the first missing view, whose resource
 * name is put into a NullPointerException. The root view must itself be a LinearLayout, because
 * bind casts it to one.
 */
package com.talvero.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.talvero.common.R;
import com.talvero.common.widgets.NumberProgressBar;

/**
 * Each public field holds a child of the root and is non-null once bind succeeds, because bind
 * throws rather than build an instance with a missing view.
 */
public final class DialogUpdateBinding implements ViewBinding {
    public final View divider;
    public final NumberProgressBar pbUpdateProgress;
    /**
     * Kept private and exposed through getRoot so callers get the LinearLayout type.
     */
    private final LinearLayout rootView;
    public final ScrollView scrollView;
    public final AppCompatTextView tvCancel;
    public final TextView tvNewFeature;
    public final TextView tvUpDateTag;
    public final AppCompatTextView tvUpdateContent;
    public final TextView tvUpdateName;
    public final TextView tvUpdateSize;
    public final AppCompatTextView tvUpdateUpdate;

    private DialogUpdateBinding(LinearLayout rootView, View divider, NumberProgressBar pbUpdateProgress, ScrollView scrollView, AppCompatTextView tvCancel, TextView tvNewFeature, TextView tvUpDateTag, AppCompatTextView tvUpdateContent, TextView tvUpdateName, TextView tvUpdateSize, AppCompatTextView tvUpdateUpdate) {
        this.rootView = rootView;
        this.divider = divider;
        this.pbUpdateProgress = pbUpdateProgress;
        this.scrollView = scrollView;
        this.tvCancel = tvCancel;
        this.tvNewFeature = tvNewFeature;
        this.tvUpDateTag = tvUpDateTag;
        this.tvUpdateContent = tvUpdateContent;
        this.tvUpdateName = tvUpdateName;
        this.tvUpdateSize = tvUpdateSize;
        this.tvUpdateUpdate = tvUpdateUpdate;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes a null parent and false, so the inflated root has no parent and is not attached
     * anywhere.
     */
    public static DialogUpdateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attach set to false makes inflate return the new root rather than the parent,
     * which bind needs; the root is then added by hand. If attachToParent is true, parent must not
     * be null, or addView throws.
     */
    public static DialogUpdateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_update, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view tree that holds these IDs, not only one made by inflate, so a caller may
     * bind an already-inflated dialog_update view.
     */
    public static DialogUpdateBinding bind(View rootView) {
        // id always names the view being looked up, so the throw below reports the first one
        // missing: if divider and pb_update_progress exist but scrollView does not, id is
        // R.id.scrollView at the throw.
        int id = R.id.divider;
        View divider = rootView.findViewById(R.id.divider);
        if (divider != null) {
            id = R.id.pb_update_progress;
            // Each cast fails with ClassCastException if the view under that ID has another type.
            NumberProgressBar pbUpdateProgress = (NumberProgressBar) rootView.findViewById(R.id.pb_update_progress);
            if (pbUpdateProgress != null) {
                id = R.id.scrollView;
                ScrollView scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
                if (scrollView != null) {
                    id = R.id.tv_cancel;
                    AppCompatTextView tvCancel = (AppCompatTextView) rootView.findViewById(R.id.tv_cancel);
                    if (tvCancel != null) {
                        id = R.id.tvNewFeature;
                        TextView tvNewFeature = (TextView) rootView.findViewById(R.id.tvNewFeature);
                        if (tvNewFeature != null) {
                            id = R.id.tvUpDateTag;
                            TextView tvUpDateTag = (TextView) rootView.findViewById(R.id.tvUpDateTag);
                            if (tvUpDateTag != null) {
                                id = R.id.tv_update_content;
                                AppCompatTextView tvUpdateContent = (AppCompatTextView) rootView.findViewById(R.id.tv_update_content);
                                if (tvUpdateContent != null) {
                                    id = R.id.tv_update_name;
                                    TextView tvUpdateName = (TextView) rootView.findViewById(R.id.tv_update_name);
                                    if (tvUpdateName != null) {
                                        id = R.id.tv_update_size;
                                        TextView tvUpdateSize = (TextView) rootView.findViewById(R.id.tv_update_size);
                                        if (tvUpdateSize != null) {
                                            id = R.id.tv_update_update;
                                            AppCompatTextView tvUpdateUpdate = (AppCompatTextView) rootView.findViewById(R.id.tv_update_update);
                                            if (tvUpdateUpdate != null) {
                                                return new DialogUpdateBinding((LinearLayout) rootView, divider, pbUpdateProgress, scrollView, tvCancel, tvNewFeature, tvUpDateTag, tvUpdateContent, tvUpdateName, tvUpdateSize, tvUpdateUpdate);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the integer ID into
        // its readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
