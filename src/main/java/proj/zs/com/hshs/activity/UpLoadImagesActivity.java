/*
 * Builds a page of ordered text and image entries for the item given by the "id" intent extra, and
 * syncs every add, edit and delete with a remote content service. The activity keeps one shared
 * list, upList, that the adapter also renders; each network callback changes that list only after
 * the server reports success, then calls adapter.refresh. Long-pressing a row stores its index in
 * mposition and sets isTextEdit or isImageEdit, which later decide whether the publish button or a
 * picker result edits that row or appends a new one. Leaving the page asks for confirmation and
 * then asks the server to delete all content under the same title id.
 */
package proj.zs.com.hshs.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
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

import com.kongzue.dialog.listener.OnMenuItemClickListener;
import com.kongzue.dialog.v2.BottomMenu;
import com.kongzue.dialog.v2.SelectDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tsy.sdk.myokhttp.response.RawResponseHandler;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import proj.zs.com.hshs.R;
import proj.zs.com.hshs.adapter.UploadImagesAdapter;
import proj.zs.com.hshs.base.App;
import proj.zs.com.hshs.bean.UploadBean;
import proj.zs.com.hshs.utils.AppUtils;
import proj.zs.com.hshs.utils.GlideImageLoder;

public class UpLoadImagesActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = UpLoadImagesActivity.class.getSimpleName();
    private UploadImagesAdapter adapter;
    /**
     * Passed to the picker as its selection limit, so a picker result holds one image and
     * onActivityResult reads only index 0.
     */
    private int maxImgCount = 1;//允许选择图片最大数

    public static final int IMAGE_ITEM_ADD = -1;
    public static final int REQUEST_CODE_SELECT = 200;
    public static final int REQUEST_CODE_PREVIEW = 201;
    private TextView mText_publish;
    private EditText mEdit_content;
    private ImageView mImage_camera, mImage_photo, mImage_edit;
    private RecyclerView mRecyclerView;
    /**
     * Toggle state for the text box opened from mImage_edit: 0 means the box is hidden and the
     * button shows the publish label, 1 means the box is visible and the button shows the done
     * label.
     */
    private int mEditTAG = 0;
    private View ll_init;
    private PopupWindow popupWindow;
    /**
     * Preview results are appended here; the album button clears it after launching the picker.
     */
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    private LinearLayout mLinear_bottom;
    /**
     * Holds the latest picker result and is also passed back to the picker as the "IMAGES" extra;
     * it is always an ArrayList, so the cast in onClick holds.
     */
    private List<ImageItem> imageItemList;
    private ImageView mText_back;
    /**
     * Read from the launching intent and sent with every request; the text requests and new list
     * entries parse it with Integer.parseInt, so it must be a numeric string or those calls throw.
     */
    private String titleId;
    /**
     * Index of the last long-pressed row, saved so that a later picker result or publish tap can
     * edit that same entry in upList.
     */
    private int mposition;
    /**
     * Progress dialog shown while a request is in flight; each callback cancels it, and
     * onBackPressed cancels it instead of leaving the page when it is showing.
     */
    private AlertDialog mDialog;
    //适配器中的ViewHolder id
    private final int[] layouts = new int[]{R.layout.activity_list_item_image, R.layout.item_images_text};

    /**
     * The one list the adapter renders; row positions from the adapter are indexes into it, and
     * every remove or update goes through it before adapter.refresh.
     */
    private List<UploadBean> upList = new ArrayList<>();
    /**
     * Set only by the long-press edit item and cleared by mImage_edit, so the done button edits
     * row mposition instead of appending a new text entry.
     */
    private boolean isTextEdit = false;

    /**
     * Set to true by the long-press edit item and reset to false by the camera and album buttons;
     * onActivityResult reads it to choose editImage or addImage.
     */
    private boolean isImageEdit = false;// false代表是上传，并不是修改

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_images_activity);
        // The picker is a shared singleton, so it is configured before any button can launch
        // ImageGridActivity.
        initImagePicker();
        initView();
    }

    private void initView() {
        mDialog = new SpotsDialog(this);
        mText_back = findViewById(R.id.mText_back);
        ll_init = findViewById(R.id.ll_init);
        mText_publish = findViewById(R.id.mText_publish);
        mEdit_content = findViewById(R.id.mEdit_content);
        mImage_camera = findViewById(R.id.mImage_camera);
        mImage_photo = findViewById(R.id.mImage_photo);
        mImage_edit = findViewById(R.id.mImage_edit);
        mLinear_bottom = findViewById(R.id.mLinear_bottom);
        mRecyclerView = findViewById(R.id.mRecycler);
        selImageList = new ArrayList<>();
        imageItemList = new ArrayList<>();
        mText_publish.setOnClickListener(this);
        mImage_camera.setOnClickListener(this);
        mImage_photo.setOnClickListener(this);
        mImage_edit.setOnClickListener(this);

        titleId = getIntent().getStringExtra("id");
        // Uses the layout manager below so that scrolling to a new entry brings it to the top of
        // the list.
        mRecyclerView.setLayoutManager(new TopLayoutManager(this));
        // The adapter receives the same upList instance, so changes made here are shown after
        // refresh.
        adapter = new UploadImagesAdapter(upList, layouts);
        adapter.setmContext(getApplicationContext());
        mRecyclerView.setAdapter(adapter);

        // The back button never finishes directly; confirming runs deleteByTitleId, which finishes
        // only if the server reports success, and cancel does nothing.
        mText_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectDialog.show(UpLoadImagesActivity.this, "提示", "确认要返回吗？当前编辑的内容将不会被保存！", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteByTitleId();
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
            }
        });
        adapter.setOnItemLongClickListener(new UploadImagesAdapter.OnRecyclerItemLongListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                // Stored before the menu is shown because the edit paths run later, from
                // onActivityResult or the publish button, and need this index.
                mposition = position;
                List<String> list = new ArrayList<>();
                list.add("删除");
                list.add("编辑");
                UploadBean uploadBean = upList.get(position);
                if (uploadBean != null) {
                    BottomMenu.show(UpLoadImagesActivity.this, list, new OnMenuItemClickListener() {
                        @Override
                        public void onClick(String text, int index) {
                            // Menu index 0 is the first entry (delete) and 1 the second (edit),
                            // matching the order the list was filled.
                            if (index == 0) {
                                // contentType 1 marks entries built by addImage (they carry a
                                // File) and 2 marks entries built by addTitlle (they carry a
                                // description); other values do nothing.
                                if (uploadBean.getContentType() == 1) {
                                    deleteImage(uploadBean.getContentId(), position);
                                } else if (uploadBean.getContentType() == 2) {
                                    deleteTitlle(uploadBean.getContentId(), position);
                                }
                            } else if (index == 1) {
                                if (uploadBean.getContentType() == 1) {
                                    // The flag makes the next picker result replace the image at
                                    // mposition; the popup then offers camera, album or cancel.
                                    isImageEdit = true;
                                    showPopupWindow();
                                } else if (uploadBean.getContentType() == 2) {
                                    // Opens the text box and switches the button to the done
                                    // label; the box is not filled with the current text, so the
                                    // user types the full new description.
                                    mEdit_content.setVisibility(View.VISIBLE);
                                    mText_publish.setText("完成");
                                    isTextEdit = true;
                                }
                            }
                        }
                    }, true);
                }
            }
        });
    }

    /**
     * Shows a centered popup whose camera and album choices launch the same picker as the main
     * buttons, while isImageEdit stays as set by the caller, so the result edits the chosen row.
     */
    private void showPopupWindow() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.popwindow, null);
        // Focusable true with a background drawable lets the window take input and close when
        // touched outside.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        View ed_shoot = popupView.findViewById(R.id.ed_shoot);
        View ed_selectalumb = popupView.findViewById(R.id.ed_selectalumb);
        View ed_cancle = popupView.findViewById(R.id.ed_cancle);
        ed_shoot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //调用图片选择器
                Intent intent = new Intent(UpLoadImagesActivity.this, ImageGridActivity.class);
                intent.putExtra("TAKE", true); // 是否是直接打开相机
                startActivityForResult(intent, REQUEST_CODE_SELECT);
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        ed_selectalumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent albumIntent = new Intent(UpLoadImagesActivity.this, ImageGridActivity.class);
                startActivityForResult(albumIntent, REQUEST_CODE_SELECT);
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        ed_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Appends a text entry: it sends dealType 3 with contentId 0, and on success builds an
     * UploadBean from the id the server returns and adds it at the end of upList.
     */
    private void addTitlle(final String content) {
        mDialog.show();
        // Logs the title id, not the content.
        Log.d(TAG, "content这是上传的     " + titleId);
        String token = AppUtils.get().getString("Token", "");
        JSONObject params = new JSONObject();
        try {
            // A non-numeric titleId throws NumberFormatException here, which the JSONException
            // catch does not handle.
            params.put("titleId", Integer.parseInt(titleId));
            params.put("contentId", "0");
            // The request position is upList.size() + 2: with three entries already listed the
            // server receives 5.
            params.put("position", upList.size() + 2);
            params.put("description", content);
            params.put("dealType", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        App.myOkHttp.post()
                .url("http://content.service.example/hshs/content/createOrModifyDescription")
                .addHeader("Content-Type", "application/json")
                .addHeader("Authorization", token)
                .jsonParams(params.toString())
                .enqueue(new RawResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        Log.d("UpLoadImagesActivity", "上传文本的内容   " + response);
                        int id;
                        try {
                            JSONObject object = new JSONObject(response);
                            // For creation the response's "body" holds the new content id; a value
                            // of 0 or less adds nothing, and a missing or non-integer field lands
                            // in the catch.
                            id = object.getInt("body");
                            if (id > 0) {
                                UploadBean uploadBean = new UploadBean();
                                uploadBean.setContentId(id);
                                uploadBean.setTitleId(Integer.parseInt(titleId));
                                // With three entries already listed, the new bean records position
                                // 4.
                                uploadBean.setPosition(upList.size() + 1);
                                uploadBean.setDescription(content);
                                uploadBean.setDealType(3);
                                uploadBean.setContentType(2);
                                // The list is changed only after the server returns an id, so a
                                // failed call leaves the page as it was.
                                upList.add(uploadBean);
                                mRecyclerView.setVisibility(View.VISIBLE);
                                // The first successful add hides the empty-state view and shows
                                // the list.
                                ll_init.setVisibility(View.GONE);
                                adapter.refresh(upList);
                                mRecyclerView.smoothScrollToPosition(adapter.getItemCount());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // The finally cancels the dialog on both the parsed and the
                            // JSONException path.
                            mDialog.cancel();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mDialog.cancel();
                        Log.d(TAG, "文本上传失败" + error_msg);
                    }
                });
    }

    /**
     * Deletes one text entry with dealType 2 and removes the row at position once the server
     * reports success.
     */
    private void deleteTitlle(int contentId, final int position) {
        mDialog.show();
        Log.d(TAG, "content这是上传的     " + contentId);
        String token = AppUtils.get().getString("Token", "");
        JSONObject params = new JSONObject();
        try {
            params.put("titleId", Integer.parseInt(titleId));
            params.put("contentId", contentId);
            params.put("dealType", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        App.myOkHttp.post()
                .url("http://content.service.example/hshs/content/createOrModifyDescription")
                .addHeader("Content-Type", "application/json")
                .addHeader("Authorization", token)
                .jsonParams(params.toString())
                .enqueue(new RawResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        Log.d("UpLoadImagesActivity", "上传文本的内容   " + response);
                        try {
                            JSONObject object = new JSONObject(response);
                            // Modify and delete responses report success as result.id equal to
                            // 1000; any other value leaves upList unchanged.
                            int id = object.getJSONObject("result").getInt("id");
                            if (id == 1000) {
                                // Removes by the index captured at long-press time, so it depends
                                // on upList not having shifted while the request was pending.
                                upList.remove(position);
                                adapter.refresh(upList);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            mDialog.cancel();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mDialog.cancel();
                        Log.d(TAG, "文本删除失败" + error_msg);
                    }
                });
    }

    /**
     * Replaces the text of the entry at position with dealType 1, reusing that entry's contentId,
     * and updates the local description only on success.
     */
    private void editTitlle(final String content, final int position) {
        mDialog.show();
        Log.d(TAG, "content这是上传的     " + titleId);
        String token = AppUtils.get().getString("Token", "");
        JSONObject params = new JSONObject();
        try {
            params.put("titleId", Integer.parseInt(titleId));
            // The contentId is read from upList when the request is built, so position must still
            // be a valid index here or get throws.
            params.put("contentId", upList.get(position).getContentId());
            params.put("description", content);
            params.put("dealType", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        App.myOkHttp.post()
                .url("http://content.service.example/hshs/content/createOrModifyDescription")
                .addHeader("Content-Type", "application/json")
                .addHeader("Authorization", token)
                .jsonParams(params.toString())
                .enqueue(new RawResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            int id = object.getJSONObject("result").getInt("id");
                            if (id == 1000) {
                                //修改了
                                UploadBean uploadBean = upList.get(position);
                                uploadBean.setDescription(content);
                                adapter.refresh(upList);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            mDialog.cancel();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        mDialog.cancel();
                        Log.d(TAG, "文本删除失败" + error_msg);
                    }
                });
    }

    /**
     * Uploads a new image as a multipart form with dealType 3 and contentId 0, then appends an
     * image entry with the server id, as addTitlle does for text.
     */
    private void addImage(final File imageFile) {
        mDialog.show();
        String token = AppUtils.get().getString("Token", "");
        // The request is tagged with this activity, so the OkGo client can find or cancel it by
        // that tag.
        OkGo.<String>post("http://content.service.example/hshs/content/createOrModifyFile")
                .tag(this)
                .headers("Authorization", token)
                .isMultipart(true)
                .params("titleId", titleId)
                .params("position", upList.size() + 2 + "")
                .params("dealType", 3)
                .params("type", "2")
                .params("contentId", 0)
                .params("file", imageFile)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d(TAG, "上传图片返回的结果 " + response);
                        try {
                            JSONObject object = new JSONObject(response.body());
                            // As with text, a positive "body" is the new content id; 0 or less
                            // adds nothing.
                            int id = object.getInt("body");
                            if (id > 0) {
                                UploadBean uploadBean = new UploadBean();
                                uploadBean.setContentId(id);
                                uploadBean.setTitleId(Integer.parseInt(titleId));
                                uploadBean.setPosition(upList.size() + 1);
                                uploadBean.setFile(imageFile);
                                uploadBean.setDealType(3);
                                uploadBean.setContentType(1);
                                upList.add(uploadBean);
                                mRecyclerView.setVisibility(View.VISIBLE);
                                ll_init.setVisibility(View.GONE);
                                adapter.refresh(upList);
                                mRecyclerView.smoothScrollToPosition(adapter.getItemCount());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            mDialog.cancel();
                        }

                    }

                    // onFinish runs after the request ends, including when onSuccess is not
                    // called, so the dialog is closed on errors as well; the isShowing check
                    // covers the case where onSuccess already closed it.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (mDialog.isShowing()) {
                            mDialog.cancel();
                        }
                    }
                });
    }

    /**
     * Deletes one image entry with dealType 2 and no file, then removes the row at position when
     * result.id is 1000.
     */
    private void deleteImage(int contentId, final int position) {
        mDialog.show();
        String token = AppUtils.get().getString("Token", "");
        OkGo.<String>post("http://content.service.example/hshs/content/createOrModifyFile")
                .tag(this)
                .headers("Authorization", token)
                .isMultipart(true)
                .params("titleId", titleId)
                .params("type", "2")
                .params("position", 0)
                .params("dealType", 2)
                .params("contentId", contentId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d(TAG, "上传图片返回的结果    " + response.body());
                        try {
                            JSONObject object = new JSONObject(response.body());
                            int id = object.getJSONObject("result").getInt("id");
                            if (id == 1000) {
                                upList.remove(position);
                                adapter.refresh(upList);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            mDialog.cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (mDialog.isShowing()) {
                            mDialog.cancel();
                        }
                    }
                });
    }

    /**
     * Replaces the image of the entry at position with dealType 1 and its existing contentId, then
     * stores the new File on that bean on success.
     */
    private void editImage(final File imageFile, final int position) {
        mDialog.show();
        String token = AppUtils.get().getString("Token", "");
        OkGo.<String>post("http://content.service.example/hshs/content/createOrModifyFile")
                .tag(this)
                .headers("Authorization", token)
                .isMultipart(true)
                .params("titleId", titleId)
                .params("position", 0)
                .params("dealType", 1)
                .params("type", "2")
                .params("contentId", upList.get(position).getContentId())
                .params("file", imageFile)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.d(TAG, "上传图片返回的结果    " + response);
                        try {
                            JSONObject object = new JSONObject(response.body());
                            int id = object.getJSONObject("result").getInt("id");
                            if (id == 1000) {
                                //修改了
                                UploadBean uploadBean = upList.get(position);
                                uploadBean.setFile(imageFile);
                                adapter.refresh(upList);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            mDialog.cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (mDialog.isShowing()) {
                            mDialog.cancel();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Preview results and picker results arrive with different result codes, and each is
        // accepted only with its matching request code.
        if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                imageItemList = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (imageItemList != null) {
                    // Preview items are appended to selImageList and nothing is uploaded.
                    selImageList.addAll(imageItemList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                imageItemList = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (imageItemList != null) {
                    // Only the first picked image is used, which matches the selection limit of
                    // one; an empty list would throw here.
                    File file = new File(imageItemList.get(0).path);
                    // isImageEdit is true only after the long-press edit item, so a picker result
                    // from the main camera or album button always appends.
                    if (isImageEdit) {
                        //编辑某一张图片
                        editImage(file, mposition);
                    } else {
                        addImage(file);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mImage_camera:
                // Clearing the flag makes the result of this pick an added image, even if an edit
                // was started earlier.
                isImageEdit = false;
                Intent intent = new Intent(UpLoadImagesActivity.this, ImageGridActivity.class);
                intent.putExtra("TAKE", true); // 是否是直接打开相机
                startActivityForResult(intent, REQUEST_CODE_SELECT);
                break;
            case R.id.mImage_photo:
                isImageEdit = false;
                Intent photoIntent = new Intent(UpLoadImagesActivity.this, ImageGridActivity.class);
                // The previous picker result is passed in with the album launch.
                photoIntent.putExtra("IMAGES", (ArrayList<ImageItem>) imageItemList);
                startActivityForResult(photoIntent, REQUEST_CODE_SELECT);
                // Runs right after the launch call returns, before any result comes back.
                selImageList.clear();
                break;
            case R.id.mImage_edit:
                isTextEdit = false;
                // Toggles the text box; the isTextEdit reset above makes the next done tap create
                // a new entry.
                if (mEditTAG == 0) {
                    mEdit_content.setVisibility(View.VISIBLE);
                    mText_publish.setText("完成");
                    mEditTAG = 1;
                } else {
                    mText_publish.setText("发布");
                    mEdit_content.setVisibility(View.GONE);
                    mEditTAG = 0;
                }

                break;
            case R.id.mText_back:
                finish();
                break;
            case R.id.mText_publish:
                String text = mText_publish.getText().toString();
                // The button's own label picks the action: the done label submits the text box,
                // and any other label opens MainActivity.
                if ("完成".equals(text)) {
                    String content = mEdit_content.getText().toString();
                    // Empty input shows a toast and leaves the box open so the user can type.
                    if (content != null && !"".equals(content)) {
                        // isTextEdit chooses between replacing the text at mposition and appending
                        // a new entry.
                        if (isTextEdit) {
                            //修改当前的文本
                            editTitlle(content, mposition);
                        } else {
                            addTitlle(content);
                        }
                        // The box is closed and cleared as soon as the request starts, without
                        // waiting for the server; the typed text has already been passed to the
                        // request method.
                        mText_publish.setText("发布");
                        mEdit_content.setVisibility(View.GONE);
                        mEditTAG = 0;
                        mEdit_content.setText("");
                    } else {
                        Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Opens MainActivity without finishing this activity.
                    Intent mainIntent = new Intent(this, MainActivity.class);
                    startActivity(mainIntent);
                }
                break;
        }
    }

    /**
     * Configures the shared picker: Glide-based loading, a camera entry in the grid, no cropping,
     * and the one-image limit from maxImgCount.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoder());   //设置图片加载器
        imagePicker.setShowCamera(true);                     //显示拍照按钮
        imagePicker.setCrop(false);                           //关闭裁剪
        imagePicker.setSaveRectangle(true);
        // With maxImgCount at 1 the picker returns at most one image.
        imagePicker.setSelectLimit(maxImgCount);//选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
    }

    /**
     * Asks the server to delete all content under titleId and finishes the activity only when
     * result.id is 1000; any other response keeps the user on the page, and no progress dialog is
     * shown.
     */
    private void deleteByTitleId() {
        String token = AppUtils.get().getString("Token", "");
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        // The title id is sent as a string inside the "ids" array, unlike the text requests, which
        // send it as a parsed integer.
        jsonArray.put(titleId);
        try {
            jsonObject.put("ids", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkGo.<String>post("http://content.service.example/hshs/content/deleteContentByTitleId")
                .tag(this)
                .headers("Authorization", token)
                .headers("Content-Type", "application/json")
                .upJson(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject resultObject = new JSONObject(response.body());
                            // getJSONObject throws when "result" is absent, so a missing field
                            // goes to the catch and the page stays open.
                            if (resultObject.getJSONObject("result") != null) {
                                int id = resultObject.getJSONObject("result").getInt("id");
                                if (id == 1000) {
                                    finish();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // While a request is running, back only closes the progress dialog; otherwise it asks for
        // the same confirmation as the back button.
        if (mDialog.isShowing()) {
            mDialog.cancel();
        } else {
            SelectDialog.show(this, "提示", "确认要返回吗？当前编辑的内容将不会被保存！", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteByTitleId();
                }
            }, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        }
    }

    /**
     * Linear layout manager whose smooth scroll aligns the target row with the top of the list
     * instead of scrolling it just into view.
     */
    public class TopLayoutManager extends LinearLayoutManager {
        public TopLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
            RecyclerView.SmoothScroller smoothScroller = new TopSmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

        private class TopSmoothScroller extends LinearSmoothScroller {

            TopSmoothScroller(Context context) {
                super(context);
            }

            // Align the target item's start with the list's start
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Ignores the snap preference and returns the offset that moves the item's start
                // onto the box's start: an item at viewStart 300 in a list starting at 0 gives
                // -300, so the item moves up 300 pixels to the top.
                return (boxStart - viewStart);
            }
        }
    }
}
