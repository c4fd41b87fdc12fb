/*
 * View binding for activity_crash: a LinearLayout root with a log button and a restart button,
 * which bind looks up by id once inflate has built the layout.
 */
package com.talvero.web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.talvero.web.R;

public final class ActivityCrashBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button btnCrashLog;
    public final Button btnCrashRestart;

    private ActivityCrashBinding(LinearLayout rootView, Button btnCrashLog, Button btnCrashRestart) {
        this.rootView = rootView;
        this.btnCrashLog = btnCrashLog;
        this.btnCrashRestart = btnCrashRestart;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityCrashBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCrashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds to parent only when asked, so parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_crash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityCrashBinding bind(View rootView) {
        // id follows the lookup in progress so the exception can name the missing view; a layout
        // holding only btn_crash_log stops with id at R.id.btn_crash_restart.
        int id = R.id.btn_crash_log;
        Button btnCrashLog = (Button) rootView.findViewById(R.id.btn_crash_log);
        if (btnCrashLog != null) {
            id = R.id.btn_crash_restart;
            Button btnCrashRestart = (Button) rootView.findViewById(R.id.btn_crash_restart);
            if (btnCrashRestart != null) {
                return new ActivityCrashBinding((LinearLayout) rootView, btnCrashLog, btnCrashRestart);
            }
        }
        // Reached only when one of the two buttons is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
