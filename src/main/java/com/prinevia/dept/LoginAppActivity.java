/*
 * Handles phone-number login with an SMS code. A code can be requested only after the agreement
 * box is ticked, and the send-code view counts down after a successful send. A successful login
 * stores the phone and token in preferences, opens MainAppActivity and finishes this screen. On
 * creation it also reads an attribution track id from an app-market content provider and stores
 * it, reporting it together with a stored oaid once both exist, and it requests a channel flag
 * that it saves under "isLink". Server calls go through HttpModule and their results arrive in
 * subscribe callbacks.
 */
package com.prinevia.dept;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.hjq.base.BaseDialog;
import com.prinevia.dept.app.BaseAppActivity;
import com.prinevia.dept.bean.ChannelBean;
import com.prinevia.dept.bean.LoginBean;
import com.prinevia.dept.databinding.ActivityLoginBinding;
import com.prinevia.dept.dialog.WaitDialog;
import com.prinevia.dept.http.HttpModule;
import com.prinevia.dept.manager.InputTextManager;
import com.prinevia.dept.util.PhoneUtil;
import com.prinevia.dept.view.ProtocolActivity;

public class LoginAppActivity extends BaseAppActivity {

    /**
     * Inflated in onCreate before any listener is set; every listener and callback reaches the
     * views through it.
     */
    private ActivityLoginBinding binding;

    /**
     * Time in milliseconds of the last accepted send-code tap; a tap at 5000 after one accepted at
     * 4500 is ignored because 500 is not more than 1000.
     */
    private long mLastTime;

    /**
     * Queried by getTrackId with this app's package name as the only selection argument; columns
     * of the returned row are read by the index constants below.
     */
    private static final String PROVIDER_URI = "content://com.huawei.appmarket.commondata/item/5";
    // 从归因数据中获取的索引
    private static final int INDEX_ENTER_AG_TIME = 1;
    private static final int INDEX_INSTALLED_FINISH_TIME = 2;
    private static final int INDEX_START_DOWNLOAD_TIME = 3;
    /**
     * The cursor must have more than four columns for this index to be read, as checked in
     * getTrackId.
     */
    private static final int INDEX_TRACKID = 4;


    private boolean isFail;

    /**
     * Built on the first showLoadDialog call and reused afterwards; onDestroy dismisses it if it
     * is still showing.
     */
    private BaseDialog mWaitDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setToolBar();
        binding.titleBar.setBackgroundColor(getResources().getColor(R.color.tran));
        binding.titleBar.setLineSize(0);
        // The code field, phone field and agreement checkbox are registered with InputTextManager,
        // with the login button as the main view it controls.
        InputTextManager.with(this).addView(binding.edNum).addPhoneView(binding.edPhone).addCheckBox(binding.checkbox).setMain(binding.btnLogin).build();


        binding.tvSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both conditions gate the request: the agreement must be ticked, and more than a
                // second must have passed since the last accepted tap. The time is recorded before
                // sendCode, so a quick second tap is dropped even while the first request is in
                // flight.
                if(binding.checkbox.isChecked()){
                    if (System.currentTimeMillis() - mLastTime > 1000) {
                        mLastTime = System.currentTimeMillis();
                        sendCode();
                    }
                }else {
                    ToastUtils.showShort("请先阅读并同意协议");
                }

            }
        });

        binding.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });

        binding.llUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginAppActivity.this,ProtocolActivity.class);
                // Both agreement entries open the same ProtocolActivity and differ only in this
                // extra: 1 for the user entry, 0 for the info entry below.
                intent.putExtra("type",1);
                startActivity(intent);
            }
        });

        binding.llInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginAppActivity.this,ProtocolActivity.class);
                intent.putExtra("type",0);
                startActivity(intent);
            }
        });

        listenerEdit();

        // The returned id is not used here, because getTrackId saves it to preferences itself.
        getTrackId(getPackageName());

        channel();

    }

    /**
     * On code 200 with a parseable body, stores the channel's isLink value. Any other code leaves
     * the stored value unchanged, and a failed request is only logged.
     */
    private void channel(){
        HttpModule.getInstance().channel()
                .subscribe(baseResponse -> {
                    if(baseResponse.getCode() == 200){
                        // The data is turned into a string and parsed again, so it must be valid
                        // JSON for ChannelBean or fromJson throws inside this callback.
                        ChannelBean channelBean = new Gson().fromJson(baseResponse.getData().toString(),ChannelBean.class);
                        if(channelBean!=null){
                            SPUtils.getInstance().put("isLink",channelBean.isLink());
                        }
                    }
                },throwable -> {
                    Log.e("baseResponse",throwable.toString());
                });
    }

    // 从应用市场的归因数据中读取 trackId 并保存
    private String getTrackId(String packageName) {
        // With a null projection, column positions follow the provider's own order, and only the
        // first row is read.
        Uri uri = Uri.parse(PROVIDER_URI);
        ContentResolver contentResolver = getContentResolver();
        String[] selectionArgs = {packageName};
        String trackId = null;
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(uri, null, null, selectionArgs, null);
            if (cursor != null) {
                // An empty cursor makes getString throw, and the empty catch below turns that into
                // a null return.
                cursor.moveToFirst();
                // 获取第四列数据：trackid => index = 4
                if (cursor.getColumnCount() > INDEX_TRACKID) {
                    trackId = cursor.getString(INDEX_TRACKID);

                    // The id is stored before reporting so that getClick can read it back from
                    // preferences. The report is sent now only if an oaid is already saved;
                    // otherwise a later getClick call, such as the one in
                    // MainAppActivity.onCreate, sends it.
                    SPUtils.getInstance().put("trackId",trackId);
                    if(!TextUtils.isEmpty(SPUtils.getInstance().getString("oaid"))){
                        getClick();
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            // Closing in finally releases the cursor on both the normal path and the failure path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return trackId;
    }

    /**
     * Sends the stored track id with the stored oaid only when both are non-empty. On code 200 the
     * stored id is reset to an empty string, so later calls here or in MainAppActivity send
     * nothing; any other code or a failure keeps it for the next attempt.
     */
    public void getClick() {
        String trackId = SPUtils.getInstance().getString("trackId");
        String oaid = SPUtils.getInstance().getString("oaid");
        if (!TextUtils.isEmpty(trackId) && !TextUtils.isEmpty(oaid)) {
            HttpModule.getInstance().click(trackId, TextUtils.isEmpty(oaid) ? "" : oaid)
                    .subscribe(baseResponse -> {
                        if (baseResponse.getCode() == 200) {
                            SPUtils.getInstance().put("trackId", "");
                        }
                    }, throwable -> {
                        Log.e("baseResponse", throwable.toString());
                    });
        }
    }

    /**
     * Logs in with the phone number and oaid but no code. It stores the phone returned by the
     * server, not the typed one, and stores no link URL. A non-200 answer shows the server's data
     * in the error view, and a failed request is only logged.
     */
    private void oneLogin(String phone){
        String oaid = SPUtils.getInstance().getString("oaid");
        HttpModule.getInstance().oneLogin(phone,TextUtils.isEmpty(oaid)?"":oaid)
                .subscribe(baseResponse -> {
                    if(baseResponse.getCode() == 200){
                        LoginBean loginBean = new Gson().fromJson(baseResponse.getData().toString(),LoginBean.class);
                        if(loginBean!=null){
                            SPUtils.getInstance().put("phone",loginBean.getPhone());
                            SPUtils.getInstance().put("token",loginBean.getToken());
                            startActivity(new Intent(LoginAppActivity.this,MainAppActivity.class));
                            finish();
                        }
                    }else {
                        binding.tvError.setVisibility(View.VISIBLE);
                        binding.tvError.setText(baseResponse.getData().toString());
                    }
                },throwable -> {
                    Log.e("baseResponse",throwable.toString());
                });
    }

    /**
     * The send-code view is enabled only while the phone field holds a valid number and its
     * countdown is not running. Any edit to the code field hides the error text left by a failed
     * login.
     */
    public void listenerEdit() {
        binding.edPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String phone = charSequence.toString();
                // While the countdown runs it owns the view's enabled state and color, so typing
                // must not re-enable the view early.
                if (binding.tvSendCode.isRun()) {
                    return;
                }
                // The whole text is re-checked on every change, so the enabled state always
                // follows the field's current contents.
                if (PhoneUtil.isPhoneNumber(phone)) {
                    binding.tvSendCode.setEnabled(true);
                    binding.tvSendCode.setTextColor(getResources().getColor(R.color.tv_code_color_enable));
                } else {
                    binding.tvSendCode.setEnabled(false);
                    binding.tvSendCode.setTextColor(getResources().getColor(R.color.tv_code_color_disable));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        binding.edNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                binding.tvError.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Requests an SMS code for the typed number with the stored oaid. Both callbacks dismiss the
     * wait dialog first. Only code 200 starts the countdown; another code shows the server's data
     * as a toast, and a failed request shows a network message.
     */
    public void sendCode() {
        showLoadDialog();
        String phone = binding.edPhone.getText().toString();
        if (!TextUtils.isEmpty(phone)) {
            String oaid = SPUtils.getInstance().getString("oaid");
            HttpModule.getInstance().sendCode(phone, "0", oaid)
                    .subscribe(baseResponse -> {
                        hideLoadDialog();
                        if (baseResponse.getCode() == 200) {
                            startCountTime();
                            Toast.makeText(LoginAppActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(LoginAppActivity.this, baseResponse.getData(), Toast.LENGTH_SHORT).show();
                        }
                    }, throwable -> {
                        hideLoadDialog();
                        Log.e("baseResponse", throwable.toString());
                        Toast.makeText(LoginAppActivity.this, "发送失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    });
        }
    }

    /**
     * The text is greyed before the countdown starts; the phone watcher's isRun check keeps typing
     * from undoing this while it lasts.
     */
    public void startCountTime() {
        binding.tvSendCode.setTextColor(getResources().getColor(R.color.tv_code_color_disable));
        binding.tvSendCode.start();
    }

    /**
     * Requires a non-empty code but does not check the phone here. On code 200 with a parsed body
     * it stores the typed phone, the token and the link URL, then opens MainAppActivity and
     * finishes, so back does not return to this screen.
     */
    public void login() {
        final String phone = binding.edPhone.getText().toString();
        String code = binding.edNum.getText().toString();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        String oaid = SPUtils.getInstance().getString("oaid");
        HttpModule.getInstance().login(phone, code, "3", TextUtils.isEmpty(oaid) ? "" : oaid)
                .subscribe(baseResponse -> {
                    if (baseResponse.getCode() == 200) {
                        LoginBean loginBean = new Gson().fromJson(baseResponse.getData().toString(), LoginBean.class);
                        if (loginBean != null) {
                            SPUtils.getInstance().put("phone", phone);
                            SPUtils.getInstance().put("token", loginBean.getToken());
                            SPUtils.getInstance().put("linkUrl", loginBean.getLinkUrl());
                            startActivity(new Intent(LoginAppActivity.this, MainAppActivity.class));
                            finish();
                        }
                    } else {
                        // The server's data is shown as error text; the code field's watcher hides
                        // it again on the next edit.
                        binding.tvError.setVisibility(View.VISIBLE);
                        binding.tvError.setText(baseResponse.getData().toString());
                    }
                }, throwable -> {
                    Log.e("baseResponse", throwable.toString());
                    Toast.makeText(LoginAppActivity.this, "登录失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed so it does not outlive this activity's window.
        if(mWaitDialog != null && mWaitDialog.isShowing()){
            mWaitDialog.dismiss();
        }
    }

    /**
     * Builds the dialog once and shows it only when it is hidden, so repeated calls never stack
     * dialogs.
     */
    public void showLoadDialog(){
        if(mWaitDialog == null){
            mWaitDialog = new WaitDialog.Builder(this).setMessage("加载中").create();
        }
        if(!mWaitDialog.isShowing()){
            mWaitDialog.show();
        }
    }

    /**
     * Does nothing when the dialog was never built or is already hidden.
     */
    public void hideLoadDialog(){
        if(mWaitDialog!=null && mWaitDialog.isShowing()){
            mWaitDialog.dismiss();
        }

    }
}
