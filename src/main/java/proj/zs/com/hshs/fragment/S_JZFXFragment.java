/*
 * Static fragment that inflates its layout and does nothing else.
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
 *  缴章版式
 *
 */
public class S_JZFXFragment extends Fragment {

    public S_JZFXFragment() {
        // Required empty public constructor
    }

    /**
     * The view is inflated without attaching, because the fragment manager places it into
     * container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_s__jzfx, container, false);
    }

}
