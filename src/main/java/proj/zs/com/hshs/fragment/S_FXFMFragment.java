/*
 * Search filter panel shown inside SearchActity. It reads the host's shared search box, lets the
 * user pick a course category through BookType_Activity, and opens one of three result screens.
 * Fragment arguments set the mode: KEY_INDEX picks the title and the parentType that routes the
 * search, and KEY_VIS shows or hides the category picker. bookId and the category label come from
 * the picker result, are cleared by the reset button, and are sent with every search.
 */
package proj.zs.com.hshs.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import proj.zs.com.hshs.R;
import proj.zs.com.hshs.activity.BookType_Activity;
import proj.zs.com.hshs.activity.SearchActity;
import proj.zs.com.hshs.activity.SearchResult_Activity;
import proj.zs.com.hshs.activity.SearchResult_FMBX_Activity;
import proj.zs.com.hshs.activity.SearchResult_tuwen_Activity;

/***
 *封面版心
 */
public class S_FXFMFragment extends Fragment {
    private static final String TAG = S_FXFMFragment.class.getSimpleName();

    public S_FXFMFragment() {
        // Required empty public constructor
    }

    private LinearLayout text_bookclass; //选择课程
    private String[] titles = null;
    private String title;
    /**
     * Set to the KEY_INDEX value plus one. It stays 0 when that argument is missing, which routes
     * searches to SearchResult_tuwen_Activity.
     */
    private int parentType;

    private ImageView Button_cz;//重置
    private ImageView Button_ss;//搜索
    /**
     * Chosen category id. -1 means none: at start, after reset, or after a result that has no
     * nameid.
     */
    private int bookId = -1;

    public static final String KEY_INDEX = "key_index";
    public static final String KEY_VIS = "key_vis";
    private TextView TV_jiaocai;
    private SearchActity searchActity;
    /**
     * Request code for the category picker. Its result is accepted only together with result code
     * RESULT_TYPE_SUCCFUL.
     */
    public static final int REQUEST_TYPE = 2;
    public static final int RESULT_TYPE_SUCCFUL = 18;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be SearchActity, whose search box both buttons read or
        // clear.
        searchActity = (SearchActity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_s__fxfm, container, false);
        initView(view);
        initData();
        initListerner();
        return view;
    }

    private void initListerner() {
        Button_cz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears the shared search text as well as the chosen category.
                searchActity.getSeachEd().setText("");
                TV_jiaocai.setText("");
                bookId = -1;

            }
        });

        Button_ss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("key_name", "" + searchActity.getSeachEd().getText().toString());
                // The type is sent as a string, while key_categoryId stays an int.
                intent.putExtra("key_type", String.valueOf(parentType));
                intent.putExtra("key_categoryId", bookId);
                intent.putExtra("key_parent_name", title);
                Log.i("parentType", parentType + "");
                //应该是区分
                if (parentType == 1) {
                    // For example, KEY_INDEX 0 gives parentType 1 and SearchResult_Activity, and
                    // KEY_INDEX 1 gives 2 and SearchResult_FMBX_Activity. Any other value,
                    // including 0 when the argument is missing, opens SearchResult_tuwen_Activity
                    // with key--params-type set to true.
                    intent.setClass(getActivity(), SearchResult_Activity.class);
                    intent.putExtra("key--params-type", false);
                } else if (parentType == 2) {
                    intent.setClass(getActivity(), SearchResult_FMBX_Activity.class);
                    intent.putExtra("key--params-type", false);
                } else {
                    intent.putExtra("key--params-type", true);
                    intent.setClass(getActivity(), SearchResult_tuwen_Activity.class);
                }
                //类目名字
                intent.putExtra("key_category_name", "" + TV_jiaocai.getText().toString());

                startActivity(intent);
            }
        });

    }

    private void initData() {
        text_bookclass.setOnClickListener(new View.OnClickListener() {//选择教材课程
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(getActivity(),BookType_Activity.class);
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult with REQUEST_TYPE.
                startActivityForResult(mIntent,REQUEST_TYPE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with another request code or result code, or with no data, leaves the current
        // choice as it is.
        if (requestCode == REQUEST_TYPE&& resultCode == RESULT_TYPE_SUCCFUL){
            if (data != null) {
                // A missing nameid extra falls back to -1, the same value as having no category.
                bookId = data.getIntExtra("nameid",-1);
                TV_jiaocai.setText(data.getStringExtra("type_name"));
                Log.e(TAG, "id===>"+bookId);
            }
        }
    }

    private void initView(View view) {
        titles = getResources().getStringArray(R.array.Search_title);
        text_bookclass = view.findViewById(R.id.text_bookclass);
        Button_cz = view.findViewById(R.id.Button_cz);
        Button_ss = view.findViewById(R.id.Button_ss);
        TV_jiaocai = view.findViewById(R.id.TV_jiaocai);

        //区分封面 版心哪个
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey(KEY_INDEX)) {
                // KEY_INDEX must be a valid index into the Search_title array. The same index also
                // sets parentType, so the title and the routing always match.
                title = titles[arguments.getInt(KEY_INDEX)];
                parentType = arguments.getInt(KEY_INDEX) + 1;
            }
            // getBoolean defaults to false, so when arguments exist but lack KEY_VIS the picker is
            // hidden. When there are no arguments at all, the layout's own visibility stays.
            if (arguments.getBoolean(KEY_VIS)){
                text_bookclass.setVisibility(View.VISIBLE);
            }else {
                text_bookclass.setVisibility(View.GONE);
            }
        }
    }
}
