/*
 * Inflates the home layout and makes its themes view start HomeActivity; that click is the only
 * way onward from this screen.
 */
package com.galdadex.flashcall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The app's home and launcher. Its one button opens the themes screen.
 */
public class NewHomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_home);
        findViewById(R.id.themes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is not finished here, so Back from HomeActivity can return to this
                // screen.
                startActivity(new Intent(NewHomeActivity.this, HomeActivity.class));
            }
        });
    }
}
