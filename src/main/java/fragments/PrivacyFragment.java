/*
 * Displays the fragment_privacy layout as this fragment's view.
 */
package fragments;

import androidx.fragment.app.Fragment;

import com.brireza.brcko.R;

public class PrivacyFragment extends Fragment {

    public PrivacyFragment() {
        // Passing the layout id lets Fragment inflate it, so onCreateView isn't overridden.
        super(R.layout.fragment_privacy);
    }
}
