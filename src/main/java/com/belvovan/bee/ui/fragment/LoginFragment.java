/*
 * Sends the typed email and password to the SDK's bee login, moving to settings on success and
 * flagging the password field on failure. A separate action requests a password reset for the
 * typed email, and another switches to registration. ButterKnife.bind runs on the inflated view
 * before it is returned, and all navigation goes through the hosting MainActivity.
 */
package com.belvovan.bee.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.belvovan.bee.R;
import com.belvovan.bee.ui.MainActivity;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.SignInButton;

import io.belvovan.sdk.core.APSCallback;

/**
 * Signs a bee in with its email and password, asks for a password reset, or opens the register
 * screen.
 */
public class LoginFragment extends Fragment {
    Button mSignInBtn;
    EditText mPseudoEditText;
    EditText mPasswordEditText;
    TextView mForgotPassword;
    LoginButton fbButton;
    SignInButton googleButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    private MainActivity main() {
        // The cast requires this fragment to be shown inside MainActivity.
        return (MainActivity) getActivity();
    }

    void onLoginBtnClicked(Button button) {
        final String email = mPseudoEditText.getText().toString();
        // No field is checked for emptiness here; both values go to the SDK exactly as typed.
        main().sdk().bee().login(email, mPasswordEditText.getText().toString(), new APSCallback<Void>() {
            @Override
            public void onDone(Void result) {
                main().showSettings();
            }

            @Override
            public void onError(Exception e) {
                // Every login error, whatever its cause, shows the same message on the password
                // field.
                mPasswordEditText.setError(getString(R.string.login_failed));
            }
        });
    }

    void requestPasswordReset(View view) {
        final String email = mPseudoEditText.getText().toString();
        // An empty email never reaches the SDK: the field is marked required and nothing is sent.
        if (email.isEmpty()) {
            mPseudoEditText.setError(getString(R.string.required));
            return;
        }
        main().sdk().bee().resetPassword(email, new APSCallback<Void>() {
            @Override
            public void onDone(Void result) {
                // The message includes the email captured before the request, so it names the
                // address the reset was sent for.
                Toast.makeText(getContext(), getString(R.string.reset_sent, email), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(Exception e) {
                Toast.makeText(getContext(), R.string.reset_failed, Toast.LENGTH_LONG).show();
            }
        });
    }

    void onRegisterBtnClicked(Button button) {
        main().showRegister();
    }
}
