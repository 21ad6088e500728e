/*
 * Shows the detail page for one item whose id arrives as the "detailId" intent extra, with a
 * header view holding pictures, counts, a rating bar and follow buttons above a paged comment
 * list. onCreate binds the views, posts the detail request, wires the back and load-more
 * listeners, then fetches the first comment page. Each server reply is parsed and counts as
 * successful only when its result id is 1000. Like, follow, score and comment actions post JSON
 * and update the header once their reply succeeds. The token field is filled only by getComment,
 * so those later requests rely on onCreate having called it.
 */
package proj.zs.com.hshs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.scu.miomin.shswiperefresh.view.SHListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import proj.zs.com.hshs.R;
import proj.zs.com.hshs.adapter.CommentListAdapter;
import proj.zs.com.hshs.bean.Attention;
import proj.zs.com.hshs.bean.CancleAttention;
import proj.zs.com.hshs.bean.HomeDetailBean;
import proj.zs.com.hshs.bean.StartBean;
import proj.zs.com.hshs.model.bean.GetCommentBean;
import proj.zs.com.hshs.model.bean.ModelBean;
import proj.zs.com.hshs.utils.AppUtils;

/**
 * Acts as the click listener only for the three header pictures, each of which opens the picture
 * pager at its own position.
 */
public class ShouYe_ParticularsActivity extends AppCompatActivity implements View.OnClickListener{

	private TextView pinglun_tiaoshu,arts_compail_name;
	/**
	 * All of these image views are found in the inflated header view, not in the activity layout,
	 * so they scroll with the comment list.
	 */
	private ImageView Image_dinazan,Image_pinglun,Imgeview_1big,Imgeview_2big,Imgeview_3big,Imge_like,
			arts_attention,Scheme_attention_Image,Scheme_2attention_Image;
	private LinearLayout _see_moshi,mLinear_image,guanzhu1,guanzhu2;
	private TextView pinglun_geshu,tv_publish;
	/**
	 * dianzan_size holds the like count as plain digits, so dianzan and Cancledianzan can parse it
	 * and step it by one.
	 */
	private TextView tv_text,mText_title,mText_Number,dianzan_size,planning_edtior_name1,planning_edtior_name2;
	private RelativeLayout xqy_Imageback;
	private RatingBar mRatingBar;
	private HomeDetailBean.BodyBean bodyBean;
	/**
	 * Keys 0, 1 and 2 follow the on-screen order Imgeview_1big, Imgeview_2big, Imgeview_3big;
	 * filled by initData and passed whole to the picture pager.
	 */
	private Map<Integer,String> map;
	private String [] split;
	/**
	 * 0 means not liked and 1 means liked, as reported by the server; it picks which request a tap
	 * on the like icon sends and changes only after a successful reply.
	 */
	private int likeStatus = 0;
	private int Scheme_attention = 0;
	private int schemeFlag = 0;
	/**
	 * Id of the comment author being replied to, or 0 for a plain comment; set by a tap on a
	 * comment row, reset to 0 whenever the input becomes empty, and sent by sendPinlun.
	 */
	private int toUid = 0;
	/**
	 * Assigned only in getComment from the stored "Token" value; the follow, like, score and
	 * comment requests send this field as their Authorization header.
	 */
	private String token;
	/**
	 * Index of the next comment page to request; starts at 0, advances after each successful page
	 * and goes back to 0 after a comment is posted.
	 */
	private int commentPage = 0;
	/**
	 * Follow flags use 0 for not followed and 1 for followed; the click handlers flip them at tap
	 * time, before the server replies.
	 */
	private int followEditor0,followDesigner;
	private int followEditor1;
	private TextView tv_back;
	/**
	 * Read from the intent in initView, defaulting to 0 when the extra is missing; sent as id or
	 * topicId by every request here.
	 */
	private int detailId;
	private EditText ed_writecomment;
	/**
	 * Shared with the adapter; because the header sits at list position 0, list position p shows
	 * commentList index p - 1.
	 */
	private List<GetCommentBean.BodyBean.RowsBean> commentList;
	private SHSwipeRefreshLayout mRefreshLayout;
	private SHListView mListView;
	private CommentListAdapter commentAdapter;
	private View headView;
	private ImageView mImage_icon_bg;

	/**
	 * initView must run first, because the later calls use the views, detailId and commentList
	 * that it sets up; getComment comes last and is what fills the token field.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shou_ye__particulars);
		initView();
		initData();
		initListerner();
		getComment();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels requests tagged with this activity; among the requests in this class only the
		// detail request from initData carries that tag.
		OkGo.getInstance().cancelTag(this);
	}

	/**
	 * 对方案进行评分
	 */
	private void sendScore(int mark) {
		// Posts topicId, type 1, fromId and the chosen mark; on a successful reply the rating bar
		// is made non-clickable and a toast is shown.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("topicId", detailId);
			jsonObject.put("type", 1);
			jsonObject.put("fromId", AppUtils.getBodyBean().getId());
			jsonObject.put("mark",mark);
		} catch (JSONException e) {
		}
		OkGo.<String>post("http://api.example/hshs/score/score")//
				.headers("Authorization", token)
				.headers("Content-Type", "application/json")
				.upJson(jsonObject.toString())
				.execute(new StringCallback() {
					@Override
					public void onSuccess(Response<String> response) {
						Gson gson = new Gson();
						StartBean startBean = gson.fromJson(response.body(), StartBean.class);
						if (startBean.getResult().getId() == 1000){
							mRatingBar.setClickable(false);
							Toast.makeText(ShouYe_ParticularsActivity.this,"评分成功",Toast.LENGTH_SHORT).show();
						}
					}
				});
	}




	/**
	 * 取消关注
	 */
	private void initCancleGuanzhu(String toid,ImageView image,int imagePic) {
		// Posts toId and fromId to the cancel endpoint; on success the button shows imagePic,
		// which callers pass as the not-followed picture, and on failure the picture is left
		// unchanged.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("toId",toid);
			jsonObject.put("fromId",AppUtils.getBodyBean().getId());
		} catch (JSONException e) {
		}
		OkGo.<String>post("http://api.example/hshs/follow/cancle")//
				.headers("Authorization",token)
				.headers("Content-Type", "application/json")
				.upJson(jsonObject.toString())
				.execute(new StringCallback() {
					@Override
					public void onSuccess(com.lzy.okgo.model.Response<String> response) {
						Gson gson = new Gson();
						CancleAttention cancleAttention = gson.fromJson(response.body(), CancleAttention.class);
						if (cancleAttention.getResult().getId() == 1000){
							Toast.makeText(ShouYe_ParticularsActivity.this,"取消关注",Toast.LENGTH_SHORT).show();
							image.setImageResource(imagePic);
						}else{
							Toast.makeText(ShouYe_ParticularsActivity.this,"取消关注失败",Toast.LENGTH_SHORT).show();
						}

					}
				});


	}


	/**
	 * 关注
	 */
	private void initGuanzhu(String toid, ImageView image,int imagePic) {
		// Same body as initCancleGuanzhu but sent to the follow endpoint; callers pass the
		// followed picture as imagePic, which is shown only on a successful reply.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("toId", toid);
			jsonObject.put("fromId", AppUtils.getBodyBean().getId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		OkGo.<String>post("http://api.example/hshs/follow/follow")//
				.headers("Authorization", token)
				.headers("Content-Type", "application/json")
				.upJson(jsonObject.toString())
				.execute(new StringCallback() {
					private Attention attention;

					@Override
					public void onSuccess(Response<String> response) {
						Gson gson = new Gson();
						attention = gson.fromJson(response.body(), Attention.class);
						if (attention.getResult().getId() == 1000) {
							Toast.makeText(ShouYe_ParticularsActivity.this, "关注成功", Toast.LENGTH_SHORT).show();


							image.setImageResource(imagePic);
						} else {
							Toast.makeText(ShouYe_ParticularsActivity.this, "关注失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
	}


	private void initListerner() {
		// The back area simply finishes the activity; any untagged requests still in flight are
		// not cancelled by onDestroy.
		xqy_Imageback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		//刷新控件刷新数据
		mRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
			@Override
			public void onRefresh() {

				//没有下拉刷新
			}

			@Override
			public void onLoading() {
				// Pull-to-load fetches the next comment page; getComment's onFinish stops the
				// load-more indicator whether that request succeeded or failed.
				getComment();
			}

			@Override
			public void onRefreshPulStateChange(float percent, int state) {

			}

			@Override
			public void onLoadmorePullStateChange(float percent, int state) {

			}
		});
	}

	/**
	 * Reads the stored token itself, since the token field is only filled later when onCreate
	 * reaches getComment; posts the item id and the id from AppUtils.getBodyBean() as uid.
	 */
	private void initData() {
		String token = AppUtils.get().getString("Token", "");
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("id", detailId);
			jsonObject.put("uid", AppUtils.getBodyBean().getId());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Tagged with this activity so onDestroy can cancel it.
		OkGo.<String>post("http://api.example/hshs/content/fuXingDetail")//
				.tag(this)//
				.headers("Authorization", token)
				.headers("Content-Type", "application/json")
				.upJson(jsonObject.toString())
				.execute(new StringCallback() {
			         @Override
			         public void onSuccess(final com.lzy.okgo.model.Response<String> response) {
				     final String body = response.body();
				     Log.e("HomeDetailActivity", body);
				     Gson gson = new Gson();
				     final HomeDetailBean home_xiangqing = gson.fromJson(body, HomeDetailBean.class);
				     // Everything below runs only on a success id; otherwise the header keeps its
				     // layout defaults and no like, follow or rating listeners are attached.
				     if (home_xiangqing.getResult().getId() == 1000) {
					//请求成功
					bodyBean = home_xiangqing.getBody();
					//赋值
					mText_Number.setText("" + bodyBean.getTitle().getNumber());
					mText_title.setText("" + bodyBean.getTitle().getName());
					if (bodyBean.getTitle().getCategory() != null) {
						tv_text.setText("" + bodyBean.getTitle().getCategory().getCategoryName());
					}
					dianzan_size.setText("" + bodyBean.getLikeCount());
					pinglun_geshu.setText("" + bodyBean.getCommentCount());
					List<HomeDetailBean.BodyBean.CotentBean> cotent = bodyBean.getCotent();

					// Content entries are routed by their position value: 1 goes to key 1 and
					// Imgeview_2big, 2 goes to key 0 and Imgeview_1big, 3 goes to key 2 and
					// Imgeview_3big, so the map keys match the on-screen order.
					if (cotent != null) {
						map = new HashMap<>();
						for (HomeDetailBean.BodyBean.CotentBean cotentBean : cotent) {
							if (cotentBean.getPosition() == 1) {
								map.put(1, cotentBean.getPicUri());
								Glide.with(ShouYe_ParticularsActivity.this).load("http://api.example/hshs/file/download?picUri=" + cotentBean.getPicUri())
										.placeholder(R.drawable.cankaoshu_pic_jiazaishibai_normal)
										.into(Imgeview_2big);
							} else if (cotentBean.getPosition() == 2) {
								map.put(0, cotentBean.getPicUri());
								Glide.with(ShouYe_ParticularsActivity.this).load("http://api.example/hshs/file/download?picUri=" + cotentBean.getPicUri())
										.placeholder(R.drawable.cankaoshu_pic_jiazaishibai_normal)
										.into(Imgeview_1big);
							} else if (cotentBean.getPosition() == 3) {
								map.put(2, cotentBean.getPicUri());
								Glide.with(ShouYe_ParticularsActivity.this).load("http://api.example/hshs/file/download?picUri=" + cotentBean.getPicUri())
										.placeholder(R.drawable.cankaoshu_pic_jiazaishibai_normal)
										.into(Imgeview_3big);
							} else if (cotentBean.getPosition() == 4) {
								// A position-4 entry carries a URI that a tap on _see_moshi passes
								// to Pdf_Activity as "pdfUri"; without such an entry that view
								// gets no listener.
								final String pdfUri = cotentBean.getPicUri();
								_see_moshi.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										Intent intent = new Intent(ShouYe_ParticularsActivity.this, Pdf_Activity.class);
										intent.putExtra("pdfUri", pdfUri);
										startActivity(intent);
									}
								});
							}
						}
					}
					likeStatus = bodyBean.getLikeStatus();
					pinglun_tiaoshu.setText("" + bodyBean.getCommentCount());
					//点赞
					if (likeStatus == 0) {
						Imge_like.setImageResource(R.drawable.xiangqingye_button_dianzan_unselecte);
					} else if (likeStatus == 1) {
						Imge_like.setImageResource(R.drawable.xiangqingye_button_dianzan_selected);

					}
					//评分的回调
					final int mark = bodyBean.getMark();
					if (mark > 0) {
						mRatingBar.setClickable(false);
					}
					mRatingBar.setStar(mark);
					mRatingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
						@Override
						public void onRatingChange(float ratingCount) {
							sendScore((int) ratingCount);
						}
					});


					// editorId is only logged; the follow requests for editors take their ids from
					// followEditorList instead.
					final String editorId = bodyBean.getTitle().getEditorId();
					String editorName = bodyBean.getTitle().getEditor();
					Log.d("ShouYe_ParticularsActiv", "toUid倒是谁的id      " + editorId);
					//规划编辑
					if (editorName != null && !"".equals(editorName)) {
						if (editorName.contains(",")) {
							String[] split = editorName.split(",");
							Log.d("ShouYe_ParticularsActiv", "数据名字    " + split[0]);
							planning_edtior_name1.setText(split[0]);
							planning_edtior_name2.setText(split[1]);
							guanzhu1.setVisibility(View.VISIBLE);
							guanzhu2.setVisibility(View.VISIBLE);
						} else if ("null".equals(editorName)) {
							guanzhu1.setVisibility(View.GONE);
							guanzhu2.setVisibility(View.GONE);
						} else {
							guanzhu1.setVisibility(View.VISIBLE);
							planning_edtior_name1.setText("" + editorName);
							guanzhu2.setVisibility(View.GONE);
						}
					}
					//美术设计
					String designer = bodyBean.getTitle().getDesigner();
					// A non-empty designer shows the follow button with the followed or
					// not-followed picture from getFollowDesigner; otherwise the button is hidden.
					if (designer != null && !"".equals(designer)) {
						arts_attention.setVisibility(View.VISIBLE);
						arts_compail_name.setText(designer);
						//判断是否关注过了 设计 0 关注  设计1 取消关注
						followDesigner = bodyBean.getFollowDesigner();

						if (followDesigner == 0) {
							arts_attention.setImageResource(R.drawable.xiangqingye_btn_guanzhu);
						} else if (1 == followDesigner) {
							arts_attention.setImageResource(R.drawable.xiangqingye_btn_yiguanzhu_selected);
						}
					} else {
						arts_attention.setVisibility(View.GONE);
					}
					//判断编辑是否关注过了

					final List<HomeDetailBean.BodyBean.FollowEditorBean> followEditorList = bodyBean.getFollowEditor();


					// Entry 0 drives the first editor button and entry 1 the second; later entries
					// are ignored, and no editor click listeners are attached when the list is
					// empty.
					if (followEditorList != null && followEditorList.size() > 0){
						if (followEditorList != null) {
							for (int i = 0; i < followEditorList.size(); i++) {
								int followEditor = followEditorList.get(i).getFollowEditor();
								if (i == 0) {//关注1
									followEditor0 = followEditor;
									if (followEditor0 == 0) {
										Scheme_attention_Image.setImageResource(R.drawable.xiangqingye_btn_guanzhu);
									} else if (followEditor0 == 1) {
										Scheme_attention_Image.setImageResource(R.drawable.xiangqingye_btn_yiguanzhu_selected);
									}

								} else if (i == 1) {//关注2
									followEditor1 = followEditor;
									if (followEditor1 == 0) {
										Scheme_2attention_Image.setImageResource(R.drawable.xiangqingye_btn_guanzhu);
									} else if (followEditor1 == 1) {
										Scheme_2attention_Image.setImageResource(R.drawable.xiangqingye_btn_yiguanzhu_selected);
									}
								}
							}
						}

						Scheme_attention_Image.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// Sends follow or cancel for entry 0 according to the flag, then
								// flips the flag immediately; the picture itself changes only when
								// the reply succeeds.
								if (followEditor0 == 0) {
									initGuanzhu(followEditorList.get(0).getId(),Scheme_attention_Image,R.drawable.xiangqingye_btn_yiguanzhu_selected);
									followEditor0 = 1;
								} else if (followEditor0 == 1) {
									initCancleGuanzhu(followEditorList.get(0).getId(),Scheme_attention_Image,R.drawable.xiangqingye_btn_guanzhu);
									followEditor0 = 0;
								}

							}
						});

						Scheme_2attention_Image.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// Same toggle as the first editor button, but reading entry 1 and
								// followEditor1.
								if (followEditor1 == 0) {
									initGuanzhu(followEditorList.get(1).getId(),Scheme_2attention_Image,R.drawable.xiangqingye_btn_yiguanzhu_selected);
									followEditor1 = 1;
								} else if (followEditor1 == 1) {
									initCancleGuanzhu(followEditorList.get(1).getId(),Scheme_2attention_Image,R.drawable.xiangqingye_btn_guanzhu);
									followEditor1 = 0;
								}

							}
						});

					}


					//点赞事件
					Imge_like.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// Which request is sent depends on likeStatus, and that value changes
							// only in the reply callbacks of dianzan and Cancledianzan.
							if (likeStatus == 0) {
								dianzan();
							} else if (1 == likeStatus) {
								Cancledianzan();
							}


						}
					});



					//美术设计的关注

					arts_attention.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// Toggles the designer follow using getDesignerId, flipping
							// followDesigner at tap time just as the editor buttons do.
							if (1 == followDesigner) {//取消关注
								initCancleGuanzhu(bodyBean.getTitle().getDesignerId(),arts_attention, R.drawable.xiangqingye_btn_guanzhu);
								followDesigner = 0;
							} else if (followDesigner == 0) {//关注
								initGuanzhu(bodyBean.getTitle().getDesignerId(),arts_attention,R.drawable.xiangqingye_btn_yiguanzhu_selected);
								followDesigner = 1;
							}
						}
					});
				}
			}
		});

	}

	@Override
	public void onClick(View view) {
		// Maps each picture view to the position string "1", "2" or "3" handed to the pager
		// alongside the map.
		switch (view.getId()) {
			case R.id.Imgeview_1big:
				showImages("1");
				break;
			case R.id.Imgeview_2big:
				showImages("2");
				break;
			case R.id.Imgeview_3big:
				showImages("3");
				break;
		}
	}

	private void sendPinlun(String content) {
		// Posts topicId, fromId, the text and toUid; the reply is read with org.json, so a
		// malformed body or a missing "result" or "id" lands in the catch and shows the failure
		// toast.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("topicId",detailId);
			jsonObject.put("fromId", AppUtils.getBodyBean().getId());
			jsonObject.put("content", content);
			jsonObject.put("toUid", toUid);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Log.e("DetailActivity", jsonObject.toString());

		OkGo.<String>post("http://api.example/hshs/comment/comment")//
		   .headers("Authorization", token)
		   .headers("Content-Type", "application/json")
		   .upJson(jsonObject.toString())
		   .execute(new StringCallback() {
			@Override
			public void onSuccess(Response<String> response) {
				try {
					JSONObject responseJson = new JSONObject(response.body());
					JSONObject result = responseJson.getJSONObject("result");
					int id = result.getInt("id");

					if (id == 1000) {
						Toast.makeText(ShouYe_ParticularsActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
						//评论发表成功之后 把评论数量加一 然后重新获取数据
						String count = pinglun_geshu.getText().toString();
						pinglun_tiaoshu.setText(String.valueOf(Integer.valueOf(count) + 1));
						pinglun_geshu.setText(String.valueOf(Integer.valueOf(count) + 1));
						//获取最开始几个评论
						commentPage = 0;//page参数 清空
						commentList.clear();
						getComment();



					} else {
						Toast.makeText(ShouYe_ParticularsActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					Toast.makeText(ShouYe_ParticularsActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 获取评论
	 */
	private void getComment() {

		// Refreshes the token field from storage before every page; this is the assignment the
		// other requests in the class depend on.
		token = AppUtils.get().getString("Token", "");

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("topicId", detailId);
			jsonObject.put("page", commentPage);
			// Pages hold 5 comments; page 0 is the first request.
			jsonObject.put("size", 5);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("ShouYe_ParticularsActiv", "新加载的数据   " + jsonObject.toString());

		OkGo.<String>post("http://api.example/hshs/comment/commentList")//
				.headers("Authorization", token)
				.headers("Content-Type", "application/json")
				.upJson(jsonObject.toString())
				.execute(new StringCallback() {
					@Override
					public void onSuccess(Response<String> response) {

						Gson gson = new Gson();
						String body = response.body();
						Log.d("ShouYe_ParticularsActiv", body);
						try {
							GetCommentBean getCommentBean = gson.fromJson(body, GetCommentBean.class);

							// Rows are appended and the page index advances only on a success id
							// with a non-null body; a failed or malformed reply keeps the index,
							// so the next load-more asks for the same page again.
							if (getCommentBean.getResult().getId() == 1000) {

								if (getCommentBean.getBody() != null) {
									List<GetCommentBean.BodyBean.RowsBean> rowsBeanList = getCommentBean.getBody().getRows();
									commentList.addAll(rowsBeanList);
									commentAdapter.setData(commentList);
									commentPage++;
								}
							}
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}
					}


					@Override
					public void onFinish() {
						super.onFinish();
						// onFinish runs after both success and error, so the load-more indicator
						// never stays spinning.
						mRefreshLayout.finishLoadmore();
					}
				});
	}

	private void initView() {
		// The header is inflated without a parent and added to the list, which makes it list
		// position 0 for the item-click handler.
		headView = LayoutInflater.from(this).inflate(R.layout.shou_ye_particulars_head, null);
		mListView = findViewById(R.id.id_comment_list_view);
		mListView.addHeaderView(headView);
		mRefreshLayout = findViewById(R.id.id_refresh_layout);
		// Pull-down refresh is turned off here, matching the empty onRefresh; only load-more is
		// used.
		mRefreshLayout.setRefreshEnable(false);

		//评分
		mRatingBar = headView.findViewById(R.id.mRatBar);
		mRatingBar.setStarEmptyDrawable(getResources().getDrawable(R.drawable.xiangqingye_button_pingfen_unselected));
		mRatingBar.setStarFillDrawable(getResources().getDrawable(R.drawable.xiangqingye_button_pingfen_selected));
		mImage_icon_bg = headView.findViewById(R.id.mImage_icon_bgOne);
		Scheme_2attention_Image = headView.findViewById(R.id.Scheme_2attention_Image);
		guanzhu2 = headView.findViewById(R.id.guanzhu2);
		guanzhu1 = headView.findViewById(R.id.guanzhu1);


		commentList = new ArrayList<>();
		mText_title = headView.findViewById(R.id.mText_title);
		tv_text = headView.findViewById(R.id.tv_text);
		mText_Number = headView.findViewById(R.id.mText_Number);
		Image_dinazan = headView.findViewById(R.id.Image_dinazan);
		dianzan_size = headView.findViewById(R.id.dianzan_size);
		Image_pinglun = headView.findViewById(R.id.Image_pinglun);
		pinglun_geshu = headView.findViewById(R.id.pinglun_geshu);
		Imgeview_1big = headView.findViewById(R.id.Imgeview_1big);
		Imgeview_2big = headView.findViewById(R.id.Imgeview_2big);
		Imgeview_3big = headView.findViewById(R.id.Imgeview_3big);
		Imgeview_1big.setOnClickListener(this);
		Imgeview_2big.setOnClickListener(this);
		Imgeview_3big.setOnClickListener(this);


		_see_moshi = headView.findViewById(R.id._see_moshi);
		pinglun_tiaoshu = headView.findViewById(R.id.pinglun_tiaoshu);
		ed_writecomment = findViewById(R.id.ed_writecomment);
		tv_publish = findViewById(R.id.tv_publish);
		Imge_like = headView.findViewById(R.id.Imge_like);
		arts_attention = headView.findViewById(R.id.arts_attention);
		Scheme_attention_Image = headView.findViewById(R.id.Scheme_attention_Image);
		detailId = getIntent().getIntExtra("detailId", 0);

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		tv_publish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Input is trimmed, so whitespace-only text is rejected with a toast; clearing the
				// box after sending fires afterTextChanged and resets toUid, but sendPinlun has
				// already put toUid into its JSON by then.
				String content = ed_writecomment.getText().toString().trim();
				if (content.isEmpty()) {
					Toast.makeText(ShouYe_ParticularsActivity.this, "请输入内容", Toast.LENGTH_LONG).show();
				} else {
					sendPinlun(content);
					ed_writecomment.setText("");

				}
			}
		});

		mLinear_image = headView.findViewById(R.id.mLinear_image);
		xqy_Imageback = findViewById(R.id.xqy_Imageback);
		arts_compail_name = headView.findViewById(R.id.arts_compail_name);
		planning_edtior_name1 = headView.findViewById(R.id.planning_edtior_name1);
		planning_edtior_name2 = headView.findViewById(R.id.planning_edtior_name2);
		commentAdapter = new CommentListAdapter(commentList, this);
		mListView.setAdapter(commentAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Position 0 is the header and is ignored; a tap on a comment pre-fills "@name:",
				// moves the cursor to its end and makes that comment's author the reply target.
				if (position > 0) {
					GetCommentBean.BodyBean.RowsBean bean = commentList.get(position - 1);
					String replyPrefix = "@" + bean.getFromName() + ":";
					ed_writecomment.setFocusable(true);
					ed_writecomment.setText(replyPrefix);
					ed_writecomment.setSelection(replyPrefix.length());
					ed_writecomment.requestFocus();
					toUid = bean.getFromId();
				}
			}
		});

		ed_writecomment.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Emptying the input drops any reply target, so the next comment is sent with
				// toUid 0.
				if(editable == null || "".equals(editable.toString())){
					toUid = 0;
				}
			}
		});
	}

	//点赞
	private void dianzan() {

		// Posts topicId and fromId; on success likeStatus becomes 1, the icon switches and the
		// count label goes up by one, e.g. "7" becomes "8".
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("topicId", detailId);
			jsonObject.put("fromId", AppUtils.getBodyBean().getId());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		OkGo.<String>post("http://api.example/hshs/like/like")//
				.headers("Authorization", token)
				.headers("Content-Type", "application/json")
				.upJson(jsonObject.toString())
				.execute(new StringCallback() {
					private ModelBean modelBean;

					@Override
					public void onSuccess(Response<String> response) {
						String body = response.body();
						Log.d("ShouYe_ParticularsActiv", body);
						Gson gson = new Gson();
						try {
							modelBean = gson.fromJson(body, ModelBean.class);
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}

						// A parse failure leaves modelBean null, which this check sends to the
						// failure toast.
						if (modelBean != null && modelBean.getResult().getId() == 1000) {
							likeStatus = 1;
							Toast.makeText(ShouYe_ParticularsActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
							Imge_like.setImageDrawable(getResources().getDrawable(R.drawable.xiangqingye_button_dianzan_selected));
							String size = dianzan_size.getText().toString();
							dianzan_size.setText(String.valueOf(Integer.valueOf(size) + 1));
						} else {
							Toast.makeText(ShouYe_ParticularsActivity.this, "点赞失败", Toast.LENGTH_SHORT).show();
						}

					}
				});


	}

	/**
	 * 取消点赞
	 */
	private void Cancledianzan() {

		// Reads the stored token directly instead of the field, then posts the same body as
		// dianzan to the cancel endpoint.
		String token = AppUtils.get().getString("Token", "");


		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("topicId", detailId);
			jsonObject.put("fromId", AppUtils.getBodyBean().getId());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Log.d("ShouYe_ParticularsActiv", "取消点赞 " + jsonObject.toString());

		OkGo.<String>post("http://api.example/hshs/like/cancle")//
				.headers("Authorization", token)
				.headers("Content-Type", "application/json")
				.upJson(jsonObject.toString())
				.execute(new StringCallback() {
					private ModelBean modelBean;

					@Override
					public void onSuccess(Response<String> response) {
						String body = response.body();
						Log.d("ShouYe_ParticularsActiv", "取消点赞  " + body);
						Gson gson = new Gson();
						try {
							modelBean = gson.fromJson(body, ModelBean.class);
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}

						// On success likeStatus returns to 0, the count label drops by one, e.g.
						// "8" becomes "7", and the icon goes back to not liked.
						if (modelBean != null && modelBean.getResult().getId() == 1000) {
							likeStatus = 0;
							Toast.makeText(ShouYe_ParticularsActivity.this, "取消点赞成功", Toast.LENGTH_SHORT).show();
							String size = dianzan_size.getText().toString();
							dianzan_size.setText(String.valueOf(Integer.valueOf(size) - 1));
							Imge_like.setImageResource(R.drawable.xiangqingye_button_dianzan_unselecte);
						} else {
							Toast.makeText(ShouYe_ParticularsActivity.this, "取消点赞失败", Toast.LENGTH_SHORT).show();
						}

					}
				});
	}

	/**
	 * 讲图片传递到 另外一个页面
	 */

	private void showImages(String position) {
		// Passes the picture map as a Serializable extra together with the tapped position string;
		// the map stays null until the detail reply contains content.
		Intent intent = new Intent(this, ImageViewPagerActivity.class);
		intent.putExtra("imageList", (Serializable) map);
		intent.putExtra("position", position);
		startActivity(intent);
	}


}
