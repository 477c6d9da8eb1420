/*
 * Static screen inflated from fragment_about through the Fragment layout constructor.
 */
package fragments;

import androidx.fragment.app.Fragment;

import com.brireza.brcko.R;

public class AboutFragment extends Fragment {

    public AboutFragment() {
        super(R.layout.fragment_about);
    }
}
