/*
 * Lists book categories fetched by a POST that carries the stored token. When the result id is
 * 1000, the categories are shown in a ListView through Lv_bookAdapter. Tapping a row whose check
 * mark is hidden shows the mark. It then returns that category's id and name to the caller under
 * TYPE_ID and TYPE_NAME with S_FXFMFragment.RESULT_TYPE_SUCCFUL, and finishes. lastVisibility and
 * lastView remember the previous tapped row so its mark can be hidden on the next tap.
 */
package proj.zs.com.hshs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

import proj.zs.com.hshs.R;
import proj.zs.com.hshs.adapter.Lv_bookAdapter;
import proj.zs.com.hshs.bean.BookTypeBean;
import proj.zs.com.hshs.fragment.S_FXFMFragment;
import proj.zs.com.hshs.utils.AppUtils;

public class BookType_Activity extends AppCompatActivity {

    private ImageView imageView2;
    private RelativeLayout xqy_Imageback;
    private ListView list_view;
    private List<BookTypeBean.BodyBean> body;
    private Lv_bookAdapter lv_bookAdapter;
    /**
     * Extra keys the caller reads from the result Intent.
     */
    public static final String TYPE_NAME = "type_name";
    public static final String TYPE_ID = "nameid";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_type_);
        initView();
        //网络请求数据
        initData();
        initListerner();
    }

    private void initListerner() {

    }

    private void initData() {
        // Falls back to an empty string when no token is stored, and the value is sent unchanged
        // as the Authorization header.
        String token = AppUtils.get().getString("Token", "");
        // Tagged with this activity, so OkGo can cancel it by that tag.
        PostRequest<String> request = OkGo.<String>post("http://api.example/hshs/category/list")
                .tag(this)
                .headers("Authorization", token)
                .headers("Content-Type", "application/json");

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                BookTypeBean bookTypeBean = gson.fromJson(response.body(), BookTypeBean.class);
                // Only result id 1000 fills the list; any other id leaves the ListView without an
                // adapter.
                if (bookTypeBean.getResult().getId() == 1000) {
                    //获得数据
                    body = bookTypeBean.getBody();
                    //为listview设置适配器

                    lv_bookAdapter = new Lv_bookAdapter(BookType_Activity.this, body);
                    // A new adapter is built on each successful response around the freshly parsed
                    // body.
                    list_view.setAdapter(lv_bookAdapter);
                    lv_bookAdapter.notifyDataSetChanged();
                }


            }
        });

    }

    private void initView() {

        imageView2 = findViewById(R.id.imageView2);
        xqy_Imageback = findViewById(R.id.xqy_Imageback);
        list_view = findViewById(R.id.list_view);

        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent1 = new Intent(BookType_Activity.this, SearchActity.class);

                // Finishes without setResult, so the caller receives the default canceled result
                // and no category.
                finish();
            }
        });


        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The mark's current state picks the action: GONE selects the row and returns it,
                // VISIBLE deselects it.
                ImageView list_item_true = view.findViewById(R.id.list_item_true);
                int visibility = list_item_true.getVisibility();
                if (visibility == View.GONE) {
                    list_item_true.setVisibility(View.VISIBLE);

                    Intent intent = new Intent(BookType_Activity.this, SearchActity.class);

                    // position indexes body, so this relies on the list having loaded before a row
                    // can be tapped.
                    int categoryid = body.get(position).getId();
                    intent.putExtra(TYPE_ID, categoryid);
                    intent.putExtra(TYPE_NAME, body.get(position).getCategoryName());
                    setResult(S_FXFMFragment.RESULT_TYPE_SUCCFUL, intent);
                    finish();
                }

                if (visibility == View.VISIBLE) {
                    list_item_true.setVisibility(View.GONE);
                }


                // After the first tap, the previously tapped row's mark is hidden; if the same row
                // is tapped again, lastView is this view, so its mark ends hidden.
                if (lastVisibility != -1) {
                    lastView.findViewById(R.id.list_item_true).setVisibility(View.GONE);
                }
                lastVisibility = visibility;
                lastView = view;


            }
        });
    }

    /**
     * -1 works as "no previous tap" because View visibility constants are never negative.
     */
    int lastVisibility = -1;
    View lastView;
}
