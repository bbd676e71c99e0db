/*
 * Shows the static contact screen by inflating R.layout.fragment_contact; because attachToRoot is
 * false, the fragment manager adds the returned view to its container.
 */
package caltaren.com.joyexpress.Home.Drawer.ContactUs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import caltaren.com.joyexpress.R;

/**
 * The contact screen of the drawer.
 */
public class contactFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact, container, false);
    }
}
