/*
 * Shows the barcode scanner screen: the base layout with a titled toolbar, and ScannerFragment
 * added under its TAG on the first creation only, so a recreated activity keeps the restored
 * fragment instead of stacking a second one.
 */
package de.mivevel.app.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import de.mivevel.app.R;
import de.mivevel.app.fragments.ScannerFragment;
import de.mivevel.core.activities.BaseActivity;

/**
 * Hosts ScannerFragment in the base layout. A product page found by the scanner is handed back to
 * MainActivity by the fragment's view model.
 */
public class ScannerActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base);
        // Runs after setContentView, since the toolbar is looked up in that layout.
        ScreenToolbar.init(this, R.string.screen_title_scanner);

        // After a recreation the fragment manager restores the fragment.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_fragment_container, ScannerFragment.newInstance(), ScannerFragment.TAG);
            transaction.commit();
        }
    }
}
