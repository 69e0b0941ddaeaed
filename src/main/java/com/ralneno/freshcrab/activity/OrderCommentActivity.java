/*
 * Screen where the user rates an order, writes a comment and attaches up to five pictures, then
 * publishes the evaluation. The picture list is shared by the grid adapter, by the picker and
 * preview results in onActivityResult, and by the upload chain. Publishing reads the text and the
 * stored uid and token, and sets isDoing. It then uploads the pictures one at a time through
 * uploadImg, adding each returned URL to imgUrl, and calls submit after the last one. On a failure
 * callback imgUrl and isDoing are reset so publishing can be tried again. On success the screen
 * sets result 818 and closes.
 */
package com.ralneno.freshcrab.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.Bind;

import com.ralneno.crabsale.Utils.CompressPhotoUtils;
import com.ralneno.crabsale.Utils.PermissionListener;
import com.ralneno.crabsale.Utils.SPUserInfoUtil;
import com.ralneno.crabsale.Utils.ToastUtil;
import com.ralneno.crabsale.base.BaseActivity;
import com.ralneno.crabsale.view.GridViewForScrollView;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.adapter.ImgAdapter;
import com.ralneno.freshcrab.http.CrabHttpClient;
import com.ralneno.freshcrab.util.PhotoUtil;
import com.ralneno.freshcrab.util.UserInfo;
import com.ralneno.freshcrab.view.RatingBar;

import devin.com.picturepicker.javabean.PictureItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*评价*/
public class OrderCommentActivity extends BaseActivity {


    @Bind(R.id.ratb_comment)
    RatingBar ratbComment;
    @Bind(R.id.et_comment)
    EditText etComment;
    @Bind(R.id.img_show)
    GridViewForScrollView imgShow;

    /**
     * Star count sent with the evaluation. It starts at 5 and the rating bar listener overwrites
     * it.
     */
    private int ratingNum = 5;
    private List<PictureItem> pictureItemList = new ArrayList<>();
    private ImgAdapter imgAdapter;
    /**
     * Upload URLs joined with commas and built with a leading comma. After two uploads it holds
     * ",a,b", which submit trims to "a,b".
     */
    private String imgUrl = "";
    /**
     * Stops a second publish from starting while uploads or the submit request are running. Only
     * the failure callbacks clear it.
     */
    private boolean isDoing;
    private String uid;
    private String token;
    /**
     * Trimmed comment text taken at publish time, so the upload chain submits the text as it was
     * when publish was tapped.
     */
    private String s;
    private String orderId;

    @Override
    protected int getMainView() {
        return R.layout.activity_comment;
    }

    @Override
    protected void initView() {
        rlTop.setBackgroundColor(getResources().getColor(R.color.main_color));
        imgBack.setImageResource(R.mipmap.img_back_yellow);
        txtTitle.setTextColor(getResources().getColor(R.color.yellow));
        txtFlBtn.setTextColor(getResources().getColor(R.color.yellow));
        txtFlBtn.setText("发布");
        txtTitle.setText("评价");

        orderId = getIntent().getStringExtra("orderId");

        showSuccess();
        ratbComment.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                // The cast truncates, so a rating of 3.5 is stored as 3.
                ratingNum = (int) ratingCount;
            }
        });

        addPhoto();

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void getData() {

    }

    /*添加图片*/
    private void addPhoto() {
        imgShow.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The adapter gets the cap of 5 and this same list instance, so list changes show up after
        // notifyDataSetChanged.
        imgAdapter = new ImgAdapter(this, 5, pictureItemList);
        imgShow.setAdapter(imgAdapter);
        imgShow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A click at the index equal to the list size is handled as the add-picture cell.
                // Any lower index previews that picture.
                if (position == pictureItemList.size()) {
                    //添加图片
                    requestRunPermission(OrderCommentActivity.this, new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE
                            , Manifest.permission.WRITE_EXTERNAL_STORAGE
                            , Manifest.permission.CAMERA}, new PermissionListener() {
                        @Override
                        public void onGranted() {
                            // Asks the picker only for the free slots. With 2 pictures chosen, up
                            // to 3 more can be picked.
                            PhotoUtil.addPhoto(OrderCommentActivity.this, 5 - pictureItemList.size());
                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions) {
                            ToastUtil.contantShow(OrderCommentActivity.this, "请给予权限");
                        }
                    });

                } else {
                    //查看图片
                    PhotoUtil.previewPhoto(OrderCommentActivity.this, pictureItemList, position);
                }
            }
        });
    }

    @Override
    public void doRetry() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null && requestCode == PhotoUtil.PICK_IMG_REQUEST) {
            List<PictureItem> tempList = (List<PictureItem>) data.getSerializableExtra("extra_result_pick_pictures");
            pictureItemList.addAll(tempList);
            imgAdapter.notifyDataSetChanged();
        } else if (data != null && requestCode == PhotoUtil.PREVIEW_IMG_REQUEST) {
            //查看图片
            List<PictureItem> tempList = (List<PictureItem>) data.getSerializableExtra("extra_result_preview_pictures");
            // The preview returns the pictures that were kept. retainAll drops any list item not
            // among them, so pictures removed in the preview leave the grid.
            pictureItemList.retainAll(tempList);
            imgAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void submitOrDone() {
        super.submitOrDone();

        //发布评价
        if (!isDoing) {
            s = etComment.getText().toString().trim();
            if (TextUtils.isEmpty(s)) {
                ToastUtil.contantShow(this, "请输入评价内容");
            } else {
                uid = (String) SPUserInfoUtil.get(this, UserInfo.UID, "");
                token = (String) SPUserInfoUtil.get(this, UserInfo.TOKEN, "");

                isDoing = true;

                // With pictures, uploading starts at index 0 and submit follows the last upload.
                // With none, submit runs at once with imgUrl empty.
                if (pictureItemList.size() > 0) {
                    uploadImg(0);
                } else {
                    submit(s, uid, token);
                }
            }
        }
    }

    private void uploadImg(final int index) {
        String path = pictureItemList.get(index).pictureAbsPath;
        // Each picture is compressed and written to one fixed file in app storage. Uploads run one
        // after another, so the next upload writes that file only after the previous one finished.
        Bitmap bitmap = CompressPhotoUtils.compressPhoto(this, path);
        final File file = new File(getFilesDir().getPath() + "/temp_pic.jpg");
        CompressPhotoUtils.saveBitmapFile(bitmap, file);
        CrabHttpClient.getInstance().uploadFile(this, uid, token, "1", file, new CrabHttpClient.CrabHttpCallback<String>() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String url = jsonObject.getString("data");
                    imgUrl = imgUrl + "," + url;

                    file.delete();

                    // Starting the next upload from the success callback keeps uploads in
                    // sequence. With three pictures, indexes 0, 1 and 2 upload in turn, then
                    // submit runs.
                    int imgNext = index + 1;
                    if (imgNext < pictureItemList.size()) {
                        uploadImg(imgNext);
                    } else {
                        submit(s, uid, token);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                ToastUtil.contantShow(OrderCommentActivity.this, "网络出现错误，请稍后再试");
                // A retry restarts the chain at index 0, so clearing imgUrl keeps earlier URLs
                // from being sent twice.
                imgUrl = "";
                isDoing = false;
            }

            @Override
            public void onSuccessError(String json) {
                ToastUtil.contantShow(OrderCommentActivity.this, "网络出现错误，请稍后再试");
                imgUrl = "";
                isDoing = false;
            }
        });
    }

    private void submit(String s, String uid, String token) {
        CrabHttpClient.getInstance().addEvaluation(OrderCommentActivity.this, uid, token, orderId, s,
                ratingNum + "", imgUrl.equals("") ? imgUrl : imgUrl.substring(1), new CrabHttpClient.CrabHttpCallback<String>() {
                    @Override
                    public void onSuccess(String json) {
                        ToastUtil.contantShow(OrderCommentActivity.this, "评价成功");
                        // Reports result code 818 to the launching activity before closing.
                        setResult(818);
                        finish();
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        ToastUtil.contantShow(OrderCommentActivity.this, "网络出现错误，请稍后再试");
                        imgUrl = "";
                        isDoing = false;
                    }

                    @Override
                    public void onSuccessError(String json) {
                        ToastUtil.contantShow(OrderCommentActivity.this, "网络出现错误，请稍后再试");
                        imgUrl = "";
                        isDoing = false;
                    }
                });
    }

    @Override
    protected void doBackAndWhat() {
        // Back closes the screen without sending the comment or pictures.
        finish();
    }
}
