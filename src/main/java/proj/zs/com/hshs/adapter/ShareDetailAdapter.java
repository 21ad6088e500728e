/*
 * Builds a share-detail list in one RecyclerView: a header row with title, upload time and author,
 * then one row per content item (image, text, video or audio), then a like row with the comment
 * count, then one row per comment. The caller supplies header and like data with setBodyBean,
 * content with setJiaZuoBeanData and comments with setCommentBeanData. getItemViewType turns each
 * adapter position into a view type, and both onCreateViewHolder (layout index) and
 * onBindViewHolder (binding branch) depend on it. Audio rows share lastClickPosion and playFlag to
 * toggle playback, while the like row shares likeStatus with the like and cancel-like requests,
 * whose callbacks set it to the server's outcome.
 */
package proj.zs.com.hshs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import proj.zs.com.hshs.R;
import proj.zs.com.hshs.base.ViewHolder;
import proj.zs.com.hshs.bean.HomeDetailBean;
import proj.zs.com.hshs.model.bean.GetCommentBean;
import proj.zs.com.hshs.model.bean.ModelBean;
import proj.zs.com.hshs.utils.AppUtils;
import proj.zs.com.hshs.utils.PlayAudioAnimationUtil;
import proj.zs.com.hshs.utils.TimeUtils;

/**
 * 分享详情适配者
 */
public class ShareDetailAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Context mContext;
    /**
     * Layouts indexed by view type; a single entry serves every row, otherwise the array needs an
     * entry for each type 0 to 6 that getItemViewType can return.
     */
    private int[] mLayoutId;
    /**
     * Comment rows, shown after the like row starting at adapter position mList.size() + 2.
     */
    private List<GetCommentBean.BodyBean.RowsBean> commentList = new ArrayList<>();
    /**
     * Header and like-row data; while it is null those two rows bind nothing.
     */
    public HomeDetailBean.BodyBean body;
    /**
     * Content items; item i appears at adapter position i + 1 because position 0 is the header.
     */
    private List<HomeDetailBean.BodyBean.CotentBean> mList = new ArrayList<>();

    /**
     * Adapter position of the last clicked audio row; it starts at 0, the header, so the first
     * audio click always takes the different-row branch.
     */
    private int lastClickPosion;
    /**
     * Audio row position mapped to whether that row was last started (true) or stopped (false); a
     * row has no entry until it is first played.
     */
    private Map<Integer, Boolean> playFlag = new HashMap<>();
    private boolean flag = true;
    /**
     * Like state, 0 not liked and 1 liked; taken from body, flipped on click, then overwritten by
     * the request outcome.
     */
    private int likeStatus = 0;

    /**
     * Item点击监听器
     */
    private OnItemClickListener mListener;

    /**
     * Only the context and layouts are kept; the AdapterView listener argument is not stored, and
     * comment clicks reach mListener, set through setOnItemClickListener.
     */
    public ShareDetailAdapter(Context mContext, int[] mLayoutId, AdapterView.OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.mLayoutId = mLayoutId;
    }

    /**
     * body must be non-null because getLikeStatus is read at once; this seeds the like icon with
     * the server's state.
     */
    public void setBodyBean(HomeDetailBean.BodyBean body) {
        this.body = body;
        likeStatus = body.getLikeStatus();//点赞状态0未点赞 1已点赞
    }

    /**
     * Replaces the content list in place without notifying, so the caller has to refresh the
     * RecyclerView for the rows to change.
     */
    public void setJiaZuoBeanData(List<HomeDetailBean.BodyBean.CotentBean> collection) {

        this.mList.clear();
        this.mList.addAll(collection);
    }

    /**
     * Replaces the comment list in place; like setJiaZuoBeanData it makes no notify call.
     */
    public void setCommentBeanData(List<GetCommentBean.BodyBean.RowsBean> commentList) {
        this.commentList.clear();
        this.commentList.addAll(commentList);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With one layout every row inflates it; otherwise the view type is the index into
        // mLayoutId.
        return mLayoutId.length == 1
                ? new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutId[0], parent, false), null)
                : new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutId[viewType], parent, false), null);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {

            case 0://加工内容
                if (body != null) {
                    TextView tv_design = holder.findViewById(R.id.tv_design);
                    TextView tv_time = holder.findViewById(R.id.tv_time);
                    TextView tv_meauthor = holder.findViewById(R.id.tv_meauthor);
                    tv_design.setText(body.getTitle().getTitle() + "");
                    tv_time.setText(body.getTitle().getUploadeTime());
                    tv_meauthor.setText("作者：" + body.getTitle().getUpdateUserName());
                }

                break;

            case 1://加工图片

                ImageView img = holder.findViewById(R.id.item_img);
                // Content rows read mList at position - 1 to skip the header; the picture is
                // fetched by appending the item's picUri to the download query.
                Glide.with(mContext).load("http://hshs.example/hshs/file/download?picUri=" + mList.get(position - 1).getPicUri()).into(img);
                break;
            case 2://文字
                holder.setText(R.id.mText, mList.get(position - 1).getDescription() + "");
                break;
            case 3://视频
                final JZVideoPlayerStandard mJcVideoPlayerStandard = holder.findViewById(R.id.videoplayer);
                // The video is set up in normal (non-fullscreen) window mode, with its stream
                // addressed by the item's picUri.
                mJcVideoPlayerStandard.setUp("http://hshs.example/hshs/file/download/video?picUri=" + mList.get(position - 1).getPicUri(), JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, "视频播放");
                break;
            case 4://音频
                final ImageView imgAudio = holder.findViewById(R.id.andio_img);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A repeat click on the same row toggles it: no flag yet starts playback,
                        // true stops the shared timer, false starts it again.
                        if (lastClickPosion == position) {
                            if (playFlag.get(position) == null) {
                                PlayAudioAnimationUtil.getInstance().playAudioAnimation(imgAudio, mList.get(position - 1).getPicUri());
                                playFlag.put(position, true);
                            } else {
                                if (playFlag.get(position)) {
                                    PlayAudioAnimationUtil.getInstance().stopTimer();
                                    playFlag.put(position, false);
                                } else {
                                    PlayAudioAnimationUtil.getInstance().playAudioAnimation(imgAudio, mList.get(position - 1).getPicUri());
                                    playFlag.put(position, true);
                                }
                            }
                            Log.i("hh", "hh");
                        } else {
                            // A click on a different row starts this one and marks the previous
                            // row stopped, so a later click there restarts it instead of stopping
                            // it.
                            PlayAudioAnimationUtil.getInstance().playAudioAnimation(imgAudio, mList.get(position - 1).getPicUri());
                            playFlag.put(position, true);
                            playFlag.put(lastClickPosion, false);
                            Log.i("hh", "hhh");
                        }
                        // Saved so the next click can tell a repeat from a switch.
                        lastClickPosion = position;
                    }
                });
                break;
            case 5://点赞


                if (body != null) {
                    final int commentCount = body.getCommentCount();//评论的条数
                    final ImageView Imge_like = holder.findViewById(R.id.Imge_like);//点赞
                    TextView pinglun_tiaoshu = holder.findViewById(R.id.pinglun_tiaoshu);//评论的条数
                    //喜欢的标志如果等于0就是未点赞如果等于1就是点赞
                    Log.d("SharedetailsActivity", "likeStatus:获取点赞的状态" + likeStatus);
                    // Only 0 and 1 set an icon; any other value leaves the layout's default image.
                    if (likeStatus == 0) {
                        Imge_like.setImageResource(R.drawable.xiangqingye_button_dianzan_unselecte);
                    } else if (likeStatus == 1) {
                        Imge_like.setImageResource(R.drawable.xiangqingye_button_dianzan_selected);
                    }
                    // The count is shown in parentheses, e.g. 12 comments gives "(12)".
                    pinglun_tiaoshu.setText("(" + commentCount + ")");
                    //点赞的点击事件
                    Imge_like.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // likeStatus is flipped before the request returns; the callbacks then
                            // set it again to match the server's answer.
                            if (likeStatus==0)
                            {
                                dianzan(Imge_like);
                                likeStatus=1;
                            }else if (1==likeStatus)
                            {
                                Log.d("SharedetailsActivity"," +++++++++++++++++++++++++++++++++这是点赞过的");
                                Cancledianzan(Imge_like);
                                likeStatus = 0;
                            }
                        }
                    });
                }

            break;
            case 6://评论
                //设置显示数据
                int firstCommentPosition = mList.size() + 1 + 1;
                final TextView mTextName = holder.findViewById(R.id.mText_name);
                final TextView mTextContent = holder.findViewById(R.id.mText_content);
                final TextView mTextTime = holder.findViewById(R.id.mText_time);
                ImageView image = holder.findViewById(R.id.mImage_user);
                mTextName.setText(commentList.get(position - firstCommentPosition).getFromName());
                mTextContent.setText(commentList.get(position - firstCommentPosition).getContent());
                String strTime = TimeUtils.getStrTime(String.valueOf(commentList.get(position - firstCommentPosition).getCreateTime()));
                mTextTime.setText(strTime);
                // The avatar is loaded from fromHead and center-cropped, with the default head
                // image when loading fails.
                Glide.with(mContext).load("http://hshs.example/hshs/file/download?picUri=" + commentList.get(position - firstCommentPosition).getFromHead()).error(R.drawable.gerenzhognxin_tupian_touxiang_normal).centerCrop().into(image);

                //设置点击事件

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (mListener != null) {
                            // The listener gets the index into the comment list, not the adapter
                            // position.
                            mListener.onItemClick(position - firstCommentPosition);
                        }
                    }
                });
                break;


        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header; content types 0, 1, 4 and 5 map to view types 1 to 4; position
        // mList.size() + 1 is the like row (5) and anything later is a comment (6). A content item
        // of any other type falls through to 0 and binds as a header.
        return position == 0 ? 0 :
                position <= mList.size() && mList.get(position - 1).getContentType() == 0 ? 1 :
                        position <= mList.size() && mList.get(position - 1).getContentType() == 1 ? 2 :
                                position <= mList.size() && mList.get(position - 1).getContentType() == 4 ? 3 :
                                        position <= mList.size() && mList.get(position - 1).getContentType() == 5 ? 4 :
                                                position == mList.size() + 1 ? 5 :
                                                        position > mList.size() + 1 ? 6 : 0;
    }


    @Override
    public int getItemCount() {
        // The 2 counts the header and the like row; e.g. 3 content items and 2 comments give 7
        // rows.
        return commentList.size() + mList.size() + 2;
    }

    //取消点赞

    private void Cancledianzan(final ImageView Imge_like) {
        String token=AppUtils.get().getString("Token","");
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("topicId",body.getTitle().getId());
            jsonObject.put("fromId",AppUtils.getBodyBean().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<String>post("http://hshs.example/hshs/like/cancle")
                .headers("Authorization",token)
                .headers("Content-Type", "application/json")
                .upJson(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body=response.body();
                        Log.d("SharedetailsActivity","这是我取消点赞的数据+++++++++++++"+body);
                        Gson gson=new Gson();
                        ModelBean modelBean=gson.fromJson(body,ModelBean.class);
                        // Only a result id of 1000 counts as success: the icon turns unselected
                        // and likeStatus becomes 0; any other id keeps it at 1.
                        if (modelBean.getResult().getId()==1000){
                            Imge_like.setImageResource(R.drawable.xiangqingye_button_dianzan_unselecte);
                            Toast.makeText(mContext,"取消点赞成功",Toast.LENGTH_SHORT).show();
                            likeStatus=0;

                        }else {
                            Toast.makeText(mContext,"取消点赞失败",Toast.LENGTH_SHORT).show();
                            likeStatus=1;
                        }


                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed request puts likeStatus back to liked, undoing the flip made in
                        // the click listener.
                        likeStatus=1;
                    }
                });
    }

    /*
  点赞的方法
   */
    private void dianzan(final ImageView Imge_like) {
        String token=AppUtils.get().getString("Token","");

        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("topicId",body.getTitle().getId());
            jsonObject.put("fromId",AppUtils.getBodyBean().getId());
            jsonObject.put("fromName",AppUtils.getBodyBean().getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        OkGo.<String>post("http://hshs.example/hshs/like/like")
                .headers("Authorization",token)
                .headers("Content-Type", "application/json")
                .upJson(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body=response.body();
                        Log.d("SharedetailsActivity","点赞成功+++++++++++"+body);
                        Gson gson=new Gson();
                        ModelBean modelBean=gson.fromJson(body,ModelBean.class);
                        // A result id of 1000 shows the selected icon and sets likeStatus to 1;
                        // any other id sets it back to 0.
                        if (modelBean.getResult().getId()==1000){
                            Imge_like.setImageResource(R.drawable.xiangqingye_button_dianzan_selected);
                            Toast.makeText(mContext,"点赞成功",Toast.LENGTH_SHORT).show();
                            likeStatus=1;
                        }else {
                            Toast.makeText(mContext,"点赞失败",Toast.LENGTH_SHORT).show();
                            likeStatus=0;
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed request puts likeStatus back to not liked, undoing the flip
                        // made in the click listener.
                        likeStatus=0;
                    }
                });
    }

    /**
     * 点击事件回调接口
     */
    public interface OnItemClickListener {
        /**
         * position is the index within the comment list.
         */
        void onItemClick(int position);
    }

    /**
     * 设置Item点击监听
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }
}
