/*
 * Forwards a notification start to MainActivity with all of its extras and finishes at once, so it
 * does not remain behind MainActivity.
 */
package de.mivevel.app.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened by a push notification: hands the intent's extras on to MainActivity and closes.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = new Intent(this, MainActivity.class);
        // A start without extras forwards a bare intent to MainActivity.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }
}
