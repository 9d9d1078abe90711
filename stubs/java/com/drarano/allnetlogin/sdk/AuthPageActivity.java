/*
 * Stand-in for the carrier one-key login vendor SDK (com.drarano.allnetlogin.sdk, which no registry
 * serves): its auth page, as one plain activity that getLoginToken starts when the phone has a SIM
 * (-Dstub.sim). It shows the app's own layout (setAuthLayoutResID, handed to its delegate), the
 * SIM's number masked, the privacy line with its box and the login button, with the texts that
 * AuthUiConfig was given, and tells the app's BaseUiClickListener of the page, the box and the
 * login. A login with the box ticked hands the callback the carrier's token; back tells the
 * listener and the callback, and closes the page, as finishAuthActivity does.
 */
package com.drarano.allnetlogin.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarano.allnetlogin.sdk.auth.AuthUiConfig;

public class AuthPageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AuthManager.page = this;
        final AuthUiConfig config = AuthManager.config;
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        setContentView(page);
        if (config.layoutId != 0) {
            View own = getLayoutInflater().inflate(config.layoutId, page, false);
            page.addView(own);
            config.delegate.onViewCreated(own);
        }
        page.addView(text(AuthManager.sim().replaceAll("^(\\d{3})\\d*(\\d{4})$", "$1****$2")));
        LinearLayout privacy = new LinearLayout(this);
        final CheckBox box = new CheckBox(this);
        box.setText(config.privacyBefore);
        box.setChecked(config.privacyState);
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                config.listener.onCheckBoxClickCallback(box.isChecked());
            }
        });
        privacy.addView(box);
        privacy.addView(text(config.privacyOne));
        privacy.addView(text(config.privacyTwo));
        privacy.addView(text(config.privacyEnd));
        page.addView(privacy);
        Button login = new Button(this);
        login.setText(config.logBtnText);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                config.listener.onLoginClickCallback(box.isChecked());
                if (box.isChecked()) {
                    AuthManager.callback.onResult(true, AuthManager.token());
                }
            }
        });
        page.addView(login);
        config.listener.onLoginPageShowCallback();
    }

    private TextView text(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        return view;
    }

    @Override
    public void onBackPressed() {
        AuthManager.config.listener.onLoginCancleCallback();
        AuthManager.callback.onPageBackPressed();
        finish();
    }
}
