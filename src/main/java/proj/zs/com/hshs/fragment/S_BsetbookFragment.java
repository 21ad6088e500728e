/*
 * Static fragment that only inflates its own layout, with no data or listeners.
 */
package proj.zs.com.hshs.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import proj.zs.com.hshs.R;

/***
 *
 *  最佳
 *
 */
public class S_BsetbookFragment extends Fragment {

    public S_BsetbookFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_s__bsetbook, container, false);
    }

}
