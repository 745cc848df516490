/*
 * Checks that the sign-up form is complete and that both passwords match, then asks the SDK to
 * create the bee. After creation it logs in with the same credentials, so the new account lands on
 * settings; if that login fails, the login screen is shown instead. A failed creation only shows a
 * toast and leaves the form as it was.
 */
package com.belvovan.bee.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.belvovan.bee.R;
import com.belvovan.bee.ui.MainActivity;

import io.belvovan.sdk.core.APSCallback;
import io.belvovan.sdk.core.bee.Bee;

/**
 * Creates an account from an email and a password typed twice, then signs it in.
 */
public class RegisterFragment extends Fragment {
    Button mSignUpButton;
    Button mSignInButton;
    EditText mPseudoEditText;
    EditText mPasswordEditText;
    EditText mPasswordConfirmEditText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    private MainActivity main() {
        return (MainActivity) getActivity();
    }

    /**
     * Marks an empty field as required and returns false. Because this has a side effect, each
     * field has to be passed through it.
     */
    private boolean filled(EditText field) {
        if (field.getText().length() == 0) {
            field.setError(getString(R.string.required));
            return false;
        }
        return true;
    }

    void signUpClicked(Button button) {
        // The non-short-circuit & checks all three fields, so every empty one gets its error at
        // once; with && only the first empty field would be flagged.
        boolean filled = filled(mPseudoEditText) & filled(mPasswordEditText) & filled(mPasswordConfirmEditText);
        final String email = mPseudoEditText.getText().toString();
        final String password = mPasswordEditText.getText().toString();
        if (!filled) {
            return;
        }
        // Reached only when all three fields are filled. A mismatch flags the confirmation field
        // and sends nothing.
        if (!password.equals(mPasswordConfirmEditText.getText().toString())) {
            mPasswordConfirmEditText.setError(getString(R.string.passwords_differ));
            return;
        }
        main().sdk().bee().createBee(email, password, new APSCallback<Bee>() {
            @Override
            public void onDone(Bee bee) {
                // The returned Bee is not used; the login reuses the email and password captured
                // before the creation call.
                main().sdk().bee().login(email, password, new APSCallback<Void>() {
                    @Override
                    public void onDone(Void result) {
                        main().showSettings();
                    }

                    @Override
                    public void onError(Exception e) {
                        // The account exists by this point, so a failed login falls back to the
                        // login screen rather than to this form.
                        main().showLogin();
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                Toast.makeText(getContext(), R.string.register_failed, Toast.LENGTH_LONG).show();
            }
        });
    }

    void signInClicked(Button button) {
        main().showLogin();
    }
}
