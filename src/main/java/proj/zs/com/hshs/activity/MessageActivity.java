/*
 * One click handler serves all four views. Each of the three message entries opens
 * MessageActivityTwo with an int extra "type" of 1, 2 or 3, and any other view, here the back
 * button, closes the screen.
 */
package proj.zs.com.hshs.activity;

import android.content.Intent;
import android.view.View;

import proj.zs.com.hshs.R;
import proj.zs.com.hshs.base.BaseActivity;

/**
 * 消息中心：评分消息、系统消息、内容消息
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int layoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        findViewById(R.id.imageView_back).setOnClickListener(this);
        findViewById(R.id.message_pingfen).setOnClickListener(this);
        findViewById(R.id.message_system).setOnClickListener(this);
        findViewById(R.id.message_content).setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        // type is read only after a case assigns it; the default returns first, which satisfies
        // Java's definite-assignment rule.
        int type;
        switch (v.getId()) {
            case R.id.message_pingfen:
                type = 1;
                break;
            case R.id.message_system:
                type = 2;
                break;
            case R.id.message_content:
                type = 3;
                break;
            // Any id not listed ends here, including R.id.imageView_back, so a view later wired to
            // this listener would also close the screen.
            default:
                finish();
                return;
        }
        Intent intent = new Intent(this, MessageActivityTwo.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }
}
