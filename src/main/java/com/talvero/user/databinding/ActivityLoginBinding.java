/*
 * View binding for activity_login, a LinearLayout with the login button, the account and password
 * fields and a save-password image. inflate builds the layout and passes it to bind, which looks
 * each view up by id and builds the binding only when all four are found.
 */
package com.talvero.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.talvero.user.R;

public final class ActivityLoginBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button btnLogin;
    public final EditText edtAccount;
    public final EditText edtPassword;
    public final ImageView ivSavePwd;

    private ActivityLoginBinding(LinearLayout rootView, Button btnLogin, EditText edtAccount, EditText edtPassword, ImageView ivSavePwd) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.edtAccount = edtAccount;
        this.edtPassword = edtPassword;
        this.ivSavePwd = ivSavePwd;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds to parent only when asked, so parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityLoginBinding bind(View rootView) {
        // id follows the lookup in progress, so that a null result leaves it on the view that is
        // missing; for example, a layout without the password field stops with id at
        // R.id.edt_password.
        int id = R.id.btn_login;
        Button btnLogin = (Button) rootView.findViewById(R.id.btn_login);
        if (btnLogin != null) {
            id = R.id.edt_account;
            EditText edtAccount = (EditText) rootView.findViewById(R.id.edt_account);
            if (edtAccount != null) {
                id = R.id.edt_password;
                EditText edtPassword = (EditText) rootView.findViewById(R.id.edt_password);
                if (edtPassword != null) {
                    id = R.id.iv_save_pwd;
                    ImageView ivSavePwd = (ImageView) rootView.findViewById(R.id.iv_save_pwd);
                    if (ivSavePwd != null) {
                        // The root is cast to LinearLayout; any other root type throws
                        // ClassCastException here.
                        return new ActivityLoginBinding((LinearLayout) rootView, btnLogin, edtAccount, edtPassword, ivSavePwd);
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message carries that view's full resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
