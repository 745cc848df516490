package com.belvovan.bee.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvovan.bee.R;

public class RegisterFragment_ViewBinding<T extends RegisterFragment> implements Unbinder {
    protected T target;

    private View signUpButtonView;

    private View signInButtonView;

    /**
     * Both buttons reuse the local view variable. Each must be saved to its private field before
     * the next lookup overwrites it, or unbind() could not detach it.
     */
    public RegisterFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.registerSignUpBtn, "field 'mSignUpButton' and method 'signUpClicked'");
        target.mSignUpButton = Utils.castView(view, R.id.registerSignUpBtn, "field 'mSignUpButton'", Button.class);
        signUpButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam checks that the clicked view is a Button before signUpClicked gets it.
                // A mismatch throws, naming the method.
                target.signUpClicked(Utils.<Button>castParam(p0, "doClick", 0, "signUpClicked", 0));
            }
        });
        view = Utils.findRequiredView(source, R.id.registerSignInBtn, "field 'mSignInButton' and method 'signInClicked'");
        target.mSignInButton = Utils.castView(view, R.id.registerSignInBtn, "field 'mSignInButton'", Button.class);
        signInButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.signInClicked(Utils.<Button>castParam(p0, "doClick", 0, "signInClicked", 0));
            }
        });
        target.mPseudoEditText = Utils.findRequiredViewAsType(source, R.id.registerEmailEditText, "field 'mPseudoEditText'", EditText.class);
        target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.registerPasswordEditText, "field 'mPasswordEditText'", EditText.class);
        target.mPasswordConfirmEditText = Utils.findRequiredViewAsType(source, R.id.registerPasswordRepeatEditText, "field 'mPasswordConfirmEditText'", EditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind() already ran. Calling it again throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSignUpButton = null;
        target.mSignInButton = null;
        target.mPseudoEditText = null;
        target.mPasswordEditText = null;
        target.mPasswordConfirmEditText = null;

        // Only the two buttons carry listeners. The edit texts need just their fields nulled.
        signUpButtonView.setOnClickListener(null);
        signUpButtonView = null;
        signInButtonView.setOnClickListener(null);
        signInButtonView = null;

        this.target = null;
    }
}
