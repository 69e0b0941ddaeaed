/*
 * Lets the user change their nickname and avatar. initView fills the screen from the stored
 * profile. Tapping the avatar asks for storage and camera permissions and opens the photo picker,
 * and onActivityResult records the picked photo in path and file. submitOrDone finishes at once
 * when nothing changed; for a new photo it uploads a compressed copy and passes the returned URL
 * to updateInfo, and when only the name changed it calls updateInfo with the old avatar URL. Only
 * a successful updateInfo writes the new name and avatar to local storage and closes the page.
 */
package com.ralneno.freshcrab.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ralneno.crabsale.Utils.CompressPhotoUtils;
import com.ralneno.crabsale.Utils.PermissionListener;
import com.ralneno.crabsale.Utils.SPUserInfoUtil;
import com.ralneno.crabsale.Utils.ToastUtil;
import com.ralneno.crabsale.base.BaseActivity;
import com.ralneno.crabsale.view.RoundImageView;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.http.CrabHttpClient;
import com.ralneno.freshcrab.util.PhotoUtil;
import com.ralneno.freshcrab.util.UserInfo;

import devin.com.picturepicker.javabean.PictureItem;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息编辑
 */

public class EditInfoActivity extends BaseActivity {
    @Bind(R.id.img_user_header)
    RoundImageView imgUserHeader;
    @Bind(R.id.et_nickname)
    EditText etNickname;
    /**
     * Stored nickname and avatar URL as read at open; submitOrDone compares the field against
     * nickName and reuses touxiang when no new photo was picked.
     */
    private String nickName;
    private String touxiang;
    private String uid;
    private String token;
    /**
     * path and file are set only by a picker result; while file is null the avatar counts as
     * unchanged.
     */
    private String path;

    private AlertDialog alertDialog;
    private File file;

    @Override
    protected int getMainView() {
        return R.layout.activity_edit;
    }

    @Override
    protected void initView() {
        showSuccess();
        rlTop.setBackgroundColor(getResources().getColor(R.color.main_color));
        imgBack.setImageResource(R.mipmap.img_back_yellow);
        txtTitle.setTextColor(getResources().getColor(R.color.yellow));
        txtFlBtn.setTextColor(getResources().getColor(R.color.yellow));
        txtTitle.setText("编辑资料");
        txtFlBtn.setText("保存");
        nickName = (String) SPUserInfoUtil.get(this, UserInfo.Name, "");
        touxiang = (String) SPUserInfoUtil.get(this, UserInfo.TOUXIANG, "");
        uid = (String) SPUserInfoUtil.get(this, UserInfo.UID, "");
        token = (String) SPUserInfoUtil.get(this, UserInfo.TOKEN, "");
        // An empty stored name leaves the field blank with a hint, so an untouched field trims to
        // "" and matches nickName on save.
        if (nickName.equals("")) {
            etNickname.setHint("请输入昵称");
        } else {
            etNickname.setText(nickName);
        }
        // The placeholder image stands in until the stored avatar URL loads.
        Glide.with(this).load(touxiang).placeholder(R.mipmap.img_header).into(imgUserHeader);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void getData() {

    }

    @Override
    public void submitOrDone() {
        // Because the text is trimmed, adding only spaces around the old name counts as no change.
        final String etName = etNickname.getText().toString().trim();
        // Three cases follow: with no photo and the same name the page closes without a request; a
        // new photo is uploaded first; otherwise only the name is sent, with the current avatar
        // URL.
        if (file == null && etName.equals(nickName)) {
            finish();
        } else if (file != null) {
            // The picked image is compressed and written to a fixed temp_pic.jpg in the app's
            // files directory, so each save overwrites the last copy; that copy is what gets
            // uploaded.
            Bitmap bitmap = CompressPhotoUtils.compressPhoto(this, path);
            File file = new File(getFilesDir().getPath() + "/temp_pic.jpg");
            CompressPhotoUtils.saveBitmapFile(bitmap, file);
            uploadHeader(etName, file);
        } else {
            updateInfo(etName, touxiang);
        }
    }

    private void uploadHeader(final String etName, final File file) {
        CrabHttpClient.getInstance().uploadFile(this, uid, token, "2", file, new CrabHttpClient.CrabHttpCallback<String>() {
            @Override
            public void onSuccess(String json) {
                // The response's data field is taken as the new avatar URL; updateInfo is started
                // and then the temporary copy is deleted, since the upload has finished with it.
                try {
                    JSONObject object = new JSONObject(json);
                    String url = object.getString("data");
                    updateInfo(etName, url);
                    file.delete();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                ToastUtil.contantShow(EditInfoActivity.this, "网络出现错误，请稍后再试");
            }

            @Override
            public void onSuccessError(String json) {
                ToastUtil.contantShow(EditInfoActivity.this, "网络出现错误，请稍后再试");
            }
        });
    }

    private void updateInfo(final String etName, final String url) {
        // Name and avatar URL are sent together; on success the same values go to local storage,
        // so a later opening of this page shows them.
        CrabHttpClient.getInstance().editstaff(this, uid, token, etName, url, new CrabHttpClient.CrabHttpCallback() {
            @Override
            public void onSuccess(Object json) {
                SPUserInfoUtil.put(EditInfoActivity.this, UserInfo.Name, etName);
                SPUserInfoUtil.put(EditInfoActivity.this, UserInfo.TOUXIANG, url);
                finish();
            }

            @Override
            public void onFailed(String errorMsg) {
                ToastUtil.contantShow(EditInfoActivity.this, "网络出现错误，请稍后再试");
            }

            @Override
            public void onSuccessError(Object json) {
                ToastUtil.contantShow(EditInfoActivity.this, "网络出现错误，请稍后再试");
            }
        });
    }

    @Override
    public void doRetry() {

    }

    @Override
    protected void doBackAndWhat() {
        finish();
    }

    @OnClick(R.id.img_user_header)
    public void onViewClicked() {
        // onGranted opens the photo picker; onDenied builds a message naming the missing
        // permissions.
        requestRunPermission(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}
                , new PermissionListener() {
                    @Override
                    public void onGranted() {
                        PhotoUtil.addPhoto(EditInfoActivity.this, 1);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        // The message names only the denied groups; with only camera denied it
                        // reads app需要开启、相机权限, and with both denied app需要开启存储、相机权限.
                        String title = "app需要开启";
                        if (deniedPermissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE) || deniedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            title += "存储";
                        }
                        if (deniedPermissions.contains(Manifest.permission.CAMERA)) {
                            title += "、相机";
                        }
                        title += "权限";
                        // The dialog is built once; its message is set anew on each denial.
                        if (alertDialog == null) {
                            alertDialog = new AlertDialog.Builder(EditInfoActivity.this).setMessage(title).setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.parse("package:" + getPackageName()));// 根据包名打开对应的设置界面
                                    startActivity(intent);
                                }
                            }).setNegativeButton("取消", null).create();
                        }
                        alertDialog.setMessage(title);
                        alertDialog.show();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picker closed without a choice returns no data and leaves the current photo choice as
        // it is.
        if (data != null) {
            if (requestCode == PhotoUtil.PICK_IMG_REQUEST) {
                // Takes the first pick only, since the picker was started with a maximum of 1.
                List<PictureItem> selectPics = (List<PictureItem>) data.getSerializableExtra("extra_result_pick_pictures");
                path = selectPics.get(0).pictureAbsPath;
                file = new File(path);
                // The preview shows the local file at once; nothing is uploaded until the user
                // saves.
                Glide.with(this).load(file).placeholder(getResources().getDrawable(R.mipmap.img_header)).into(imgUserHeader);
            }
        }
    }
}
