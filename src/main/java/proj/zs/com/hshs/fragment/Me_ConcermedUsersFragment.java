/*
 * Inflates a fixed layout for the followed-users tab and returns it as is. It has no data loading
 * or listeners of its own.
 */
package proj.zs.com.hshs.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import proj.zs.com.hshs.R;

public class Me_ConcermedUsersFragment extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_me__concermed_users, container, false);
    }
}
