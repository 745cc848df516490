package com.belvovan.bee.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvovan.bee.R;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.SignInButton;

/**
 * Keeps each view that has a click listener, so unbind() can detach it. The target is cleared
 * there, so a second unbind() fails fast.
 */
public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
    protected T target;

    private View signInButtonView;

    private View forgotPasswordView;

    private View registerButtonView;

    public LoginFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click handler. The description names both, so a
        // missing view reports which binding failed.
        view = Utils.findRequiredView(source, R.id.signInLoginBtn, "field 'mSignInBtn' and method 'onLoginBtnClicked'");
        target.mSignInBtn = Utils.castView(view, R.id.signInLoginBtn, "field 'mSignInBtn'", Button.class);
        signInButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is cast to Button, as onLoginBtnClicked expects. A view of the
                // wrong type throws, naming the method and parameter.
                target.onLoginBtnClicked(Utils.<Button>castParam(p0, "doClick", 0, "onLoginBtnClicked", 0));
            }
        });
        target.mPseudoEditText = Utils.findRequiredViewAsType(source, R.id.signInPseudo, "field 'mPseudoEditText'", EditText.class);
        target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.signInPassword, "field 'mPasswordEditText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.forgot_password_button, "field 'mForgotPassword' and method 'requestPasswordReset'");
        target.mForgotPassword = Utils.castView(view, R.id.forgot_password_button, "field 'mForgotPassword'", TextView.class);
        forgotPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.requestPasswordReset(p0);
            }
        });
        target.fbButton = Utils.findRequiredViewAsType(source, R.id.fb_login_button, "field 'fbButton'", LoginButton.class);
        target.googleButton = Utils.findRequiredViewAsType(source, R.id.google_login_button, "field 'googleButton'", SignInButton.class);
        // The register button has no field on the target, so only this private reference lets
        // unbind() remove its listener.
        view = Utils.findRequiredView(source, R.id.signInRegisterBtn, "method 'onRegisterBtnClicked'");
        registerButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRegisterBtnClicked(Utils.<Button>castParam(p0, "doClick", 0, "onRegisterBtnClicked", 0));
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSignInBtn = null;
        target.mPseudoEditText = null;
        target.mPasswordEditText = null;
        target.mForgotPassword = null;
        target.fbButton = null;
        target.googleButton = null;

        // Removing the listeners stops these views holding the fragment through the anonymous
        // classes.
        signInButtonView.setOnClickListener(null);
        signInButtonView = null;
        forgotPasswordView.setOnClickListener(null);
        forgotPasswordView = null;
        registerButtonView.setOnClickListener(null);
        registerButtonView = null;

        this.target = null;
    }
}
