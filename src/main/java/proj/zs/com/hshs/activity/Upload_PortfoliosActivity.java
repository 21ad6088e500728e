/*
 * Lets the user enter a title and pick one cover image, then publishes them with two chained
 * requests: a JSON request that creates or modifies a title record, then a multipart upload of the
 * image under the returned title id. The second request starts only after the first reports result
 * id 1000. The picker popup launches ImageGridActivity for the camera or the album.
 * onActivityResult stores the chosen items in images and the file in imageFile, which onClick and
 * upLoadImage read later. titleId is shared state: it starts at "0", takes the server id after the
 * first request, and decides on back whether a delete is sent before closing.
 */
package proj.zs.com.hshs.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kongzue.dialog.v2.SelectDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tsy.sdk.myokhttp.response.GsonResponseHandler;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import proj.zs.com.hshs.R;
import proj.zs.com.hshs.base.App;
import proj.zs.com.hshs.bean.UpLoadContentBean;
import proj.zs.com.hshs.model.bean.ModelBean;
import proj.zs.com.hshs.utils.AppUtils;
import proj.zs.com.hshs.utils.GlideImageLoder;
import proj.zs.com.hshs.utils.TimeUtils;

public class Upload_PortfoliosActivity extends AppCompatActivity  implements View.OnClickListener{
    private static final String TAG = Upload_PortfoliosActivity.class.getSimpleName();
    public static final int IMAGE_ITEM_ADD=-1;
    /**
     * Request codes passed to startActivityForResult; onActivityResult accepts picker items only
     * under REQUEST_CODE_SELECT and preview items only under REQUEST_CODE_PREVIEW.
     */
    public static final int REQUEST_CODE_SELECT=100;
    public static final int REQUEST_CODE_PREVIEW=101;
    private PopupWindow popupWindow;
    private EditText mEdit_content;
    private TextView mText_finish,mText_next;
    private ImageView imageView;
    /**
     * 图片选择框
     */
    private int maxImgCount = 1;
    private ArrayList<ImageItem> selImageList;
    private String picPath;
    /**
     * Server title id kept as a decimal string; "0" means no record has been created yet. It is
     * sent as the id in the create-or-modify request, and onBackPressed parses it to decide
     * whether a delete is needed.
     */
    private  String  titleId="0";
    /**
     * Sent as dealType with the image upload; it starts as "3" and switches to "1" after a
     * successful upload.
     */
    private String dealType="3";
    /**
     * Holds the body returned by a successful image upload; the upload request itself always sends
     * contentId "0".
     */
    private int contentId=0;
    private ImageView Imge_camera;
    public TextView ed_shoot,ed_selectalumb,ed_cancle;
    private EditText mEditContent;
    /**
     * File of the first picked image, set only by the select branch of onActivityResult and sent
     * as the multipart "file" part.
     */
    private  File imageFile;
    private LinearLayout ll_pic;
    private Bitmap photo;
    /**
     * Items returned by the picker; onClick treats a non-null, non-empty list as proof that a
     * cover image was chosen.
     */
    ArrayList<ImageItem> images;
    /**
     * Spinner shown while the upload chain runs; every failure path, and the end of a successful
     * upload, cancels it.
     */
    AlertDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload__portfolios);
        initView();
    }

    /**
     * Resets titleId and dealType whenever the page returns to the foreground, including on return
     * from UpLoadImagesActivity, so the next submit again sends id "0" and dealType "3".
     */
    @Override
    protected void onResume() {
        super.onResume();
        titleId="0";
        dealType="3";

    }


    /**
     * Builds a new focusable popup, centred on the tapped view, on every call and wires its three
     * options to this activity's onClick. onClick dereferences popupWindow for those options, so
     * this method must have run first.
     */
    private void showPopupWindow(View v){
        View popupView = LayoutInflater.from(this).inflate(R.layout.popwindow, null);
        popupWindow=new PopupWindow(popupView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAtLocation(v, Gravity.CENTER,0,0);
        ed_shoot =  popupView.findViewById(R.id.ed_shoot);
        ed_selectalumb = popupView.findViewById(R.id.ed_selectalumb);
        ed_cancle =  popupView.findViewById(R.id.ed_cancle);
        ed_shoot.setOnClickListener(this);
        ed_selectalumb.setOnClickListener(this);
        ed_cancle.setOnClickListener(this);

    }

    /**
     * Creates the spinner and routes clicks on the next and finish buttons, the image and the
     * placeholder layout to onClick. initImagePicker configures the shared ImagePicker singleton
     * here, before any picker can be launched.
     */
    private void initView() {
        mDialog=new SpotsDialog(this);
         Imge_camera=findViewById(R.id.Imge_camera);
        ll_pic=findViewById(R.id.ll_pic);
        imageView = findViewById(R.id.mImage);
        TextView mTextNext = findViewById(R.id.mText_next);
        mEditContent=  findViewById(R.id.mEdit_content);
        mTextNext.setOnClickListener(this);
        selImageList = new ArrayList<>();
        images=new ArrayList<>();
        initImagePicker();
        Log.d("Upload_PortfoliosActivi","images.size():"+images.size());
        mText_finish=findViewById(R.id.mText_finish);
        mText_finish.setOnClickListener(this);
        mText_next=findViewById(R.id.mText_next);
        mText_next.setOnClickListener(this);
        imageView.setOnClickListener(this);
        ll_pic.setOnClickListener(this);
        mEdit_content=findViewById(R.id.mEdit_content);
        mEdit_content.setOnClickListener(this);
    }


    /**
     * 图片选择器
     */
    private void initImagePicker() {
        // The crop frame spans the full screen width, with height width/1.3; for example, 1080 px
        // wide gives (int)(1080/1.3) = 830 px.
        int width = getResources().getDisplayMetrics().widthPixels;
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoder());   //设置图片加载器
        imagePicker.setMultiMode(false);
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                           //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(width);                     //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight((int) (width/1.3));                    //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        // This later call overrides the true set above, so the final setting is false.
        imagePicker.setSaveRectangle(false);

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any picker result swaps the placeholder layout for the image view before the request
        // code is checked.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS){
            ll_pic.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                // Only this select branch updates imageFile; the preview branch reloads the
                // thumbnail and replaces images but leaves imageFile unchanged.
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    // Shows the first item cropped to fill the view; with a selection limit of one
                    // it is the only item.
                    Glide.with(this).load(images.get(0).path).centerCrop().into(imageView);
                    imageFile = new File(images.get(0).path);

                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    selImageList.clear();
                    Glide.with(this).load(images.get(0).path).centerCrop().into(imageView);
                    File file = new File(images.get(0).path);


                }
            }
        }

    }


    /**
     * 上传内容
     */
    private void upLoadContent(String title) {
        // The stored token is sent unchanged as the Authorization header of the JSON request.
        String token=AppUtils.get().getString("Token","");
        final String currentTime_today = TimeUtils.getCurrentTime();
        Log.d("Upload_PortfoliosActivi","时间  +++ "+currentTime_today);
        JSONObject jsonObject=new JSONObject();

        // A JSONException only skips the puts that remain; the request is still sent with the
        // fields already added.
        try{
            jsonObject.put("updateUserId", AppUtils.getBodyBean().getId());
            jsonObject.put("updateUserName",AppUtils.getBodyBean().getUserName());
            jsonObject.put("id",titleId);
            jsonObject.put("type",3);
            jsonObject.put("uploadeTime",currentTime_today);
            jsonObject.put("title",title);
        }catch(JSONException e){
            e.printStackTrace();
        }
        Log.d("Upload_PortfoliosActivi",jsonObject.toString());
        App.myOkHttp.post().url("http://server.example/app/content/createOrModifyTitle").addHeader("Authorization",token).addHeader("Content-Type","application/json").jsonParams(jsonObject.toString()).enqueue(new GsonResponseHandler<UpLoadContentBean>() {
            @Override
            public void onSuccess(int i, UpLoadContentBean upLoadContentBean) {
                // On result 1000, titleId is overwritten so that the image upload, the
                // UpLoadImagesActivity intent and any later delete all refer to the same server
                // record.
                if (upLoadContentBean.getResult().getId()==1000){
                    titleId=upLoadContentBean.getBody().getId();
                    upLoadImage(titleId);

                }else {
                    // Any other result, or a network failure, ends the chain here: the spinner is
                    // cancelled and no image is sent.
                    mDialog.cancel();
                    Toast.makeText(Upload_PortfoliosActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int i, String s) {
                mDialog.cancel();
                Toast.makeText(Upload_PortfoliosActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
            }
        });

    }




    /**
     * 上传图片
     */
    private void upLoadImage(String id) {
        String token=AppUtils.get().getString("Token","");
        // Sends the picked file as a multipart form with the title id, fixed position, type and
        // contentId values, and the current dealType.
        OkGo.<String>post("http://server.example/app/content/createOrModifyFile")//设置请求api
                .tag(this)
                .headers("Authorization",token)
                .isMultipart(true)//设置为多部件
                .params("titleId", id,new boolean[0])//上一个接口返回回来的内容id
                .params("position","1",new boolean[0])//传入传下来的值
                .params("dealType",dealType,new boolean[0])
                .params("type","1",new boolean[0])
                .params("contentId","0",new boolean[0])
                .params("file", imageFile)//去选择返回的图片file

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson=new Gson();
                        ModelBean modelBean = gson.fromJson(response.body(), ModelBean.class);
                        // The spinner is cancelled only if still showing, because onBackPressed
                        // may already have cancelled it.
                        if (mDialog.isShowing()){
                            mDialog.cancel();
                        }
                        // On result 1000, dealType becomes "1" and UpLoadImagesActivity opens with
                        // titleId under the extra "id"; this activity is not finished and stays
                        // underneath.
                        if (modelBean.getResult().getId()==1000){
                            dealType="1";
                            contentId=modelBean.getBody();
                            Intent intent = new Intent(Upload_PortfoliosActivity.this, UpLoadImagesActivity.class);
                            intent.putExtra("id",titleId);
                            Log.d(TAG,titleId);
                            startActivity(intent);
                        }else {
                            Toast.makeText(Upload_PortfoliosActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mDialog.cancel();
                        Toast.makeText(Upload_PortfoliosActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mText_next://完成按钮
                // Checks run in order: empty title, then more than 50 characters after trimming,
                // then a picked image. A 50-character title passes, and only when all checks pass
                // is the spinner shown and the chain started.
                String title = mEditContent.getText().toString().trim();
                if (title.isEmpty()){
                    Toast.makeText(this, "标题必须上传", Toast.LENGTH_SHORT).show();
                }else if (title.length()>50){
                    Toast.makeText(this, "请不要超过50个字符", Toast.LENGTH_SHORT).show();
                }else if (images!=null&&images.size()!=0){
                    mDialog.show();
                    upLoadContent(title);
                }else {
                    Toast.makeText(this, "标题图片必须上传", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ed_shoot:
                // The camera option opens the picker straight into capture, while the album option
                // omits the flag. Both use REQUEST_CODE_SELECT, so the select branch handles their
                // result.
                Intent intent = new Intent(this, ImageGridActivity.class);
                intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); // 是否是直接打开相机
                startActivityForResult(intent, REQUEST_CODE_SELECT);
                if (popupWindow.isShowing())
                    popupWindow.dismiss();
                break;
            case R.id.ed_selectalumb:
                startActivityForResult(new Intent(this, ImageGridActivity.class), REQUEST_CODE_SELECT);
                if (popupWindow.isShowing())
                    popupWindow.dismiss();

                break;
            case R.id.ed_cancle:
                if (popupWindow.isShowing())
                    popupWindow.dismiss();
                break;
            // Tapping the placeholder or the current image reopens the source chooser, so the
            // image can be replaced.
            case R.id.ll_pic:
            case R.id.mImage:
                showPopupWindow(v);
                break;
            case R.id.mText_finish:
                SelectDialog.show(this, "提示", "确认要返回吗？当前编辑的内容将不会被保存！", "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming always sends the delete request, even while titleId
                                // is still "0"; the page closes when that request finishes.
                                deleteByTitleId();
                            }
                        }, "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                break;

        }
    }
    /**
     * 执行删除方法文章
     */
    private void deleteByTitleId() {
        // Posts titleId as JSON to the delete endpoint. onFinish calls finish whatever the
        // outcome, so the page closes after a success, an error or an unparsable body.
        String token=AppUtils.get().getString("Token","");
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("titleId", titleId);


        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGo.<String>post("http://server.example/app/content/deleteContent")
                .tag(this)
                .headers("Authorization",token)
                .headers("Content-Type","application/json")
                .upJson(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // A success result finishes here and onFinish finishes again; any
                            // other result is left to onFinish.
                            if(jsonObject.getJSONObject("result")!=null&& jsonObject.getJSONObject("result").getInt("id")==1000){
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        finish();
                    }
                });
    }



    @Override
    public void onBackPressed() {
        // A back press while the spinner shows only cancels the spinner, and the requests already
        // sent keep running. Otherwise a confirmation dialog asks before the draft is discarded.
        if (mDialog.isShowing()){
            mDialog.cancel();
        }else {
            SelectDialog.show(this, "提示", "确认要返回吗？当前编辑的内容将不会被保存！", "确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A positive titleId means a title record already exists on the
                            // server, so it is deleted before closing; "0" just closes. A
                            // non-numeric titleId would make Integer.valueOf throw
                            // NumberFormatException.
                            if (Integer.valueOf(titleId)>0)
                                deleteByTitleId();
                            else
                                finish();
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
        }
    }
}
