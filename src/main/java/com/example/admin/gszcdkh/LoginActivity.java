/*
 * Drives a phone login through three requests that all reply to one MyHandler. initView fetches a
 * code image and codeKey. The code button sends phone, yzm and codeKey. The send button posts
 * phone and the etMM text as JSON. The number passed with each request (1, 2, 3) picks the branch
 * in handleMessage. A login reply with code "200" saves the phone and opens MainActivity.
 */
package com.example.admin.gszcdkh;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.admin.gszcdkh.bean.LoginBean2;
import com.example.admin.gszcdkh.bean.LoginBeans;
import com.example.admin.gszcdkh.bean.TaskBean;
import com.example.admin.gszcdkh.http.CallUrls;
import com.example.admin.gszcdkh.http.HttpUtils;
import com.example.admin.gszcdkh.utils.CountDownTimerUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    /**
     * codeKey holds the code_key from the picture response and starts as "", so a check sent
     * before that response carries an empty key.
     */
    private String phone,yzm,phoneYzm,codeKey = "";
    private EditText etPhone,etYzm,etMM;
    private TextView btnYzm,btnSend;
    private ImageView mIvYzm;
    private SharedPreferences sp;
    private CountDownTimerUtils mCountDownTimerUtils;
    /**
     * Built with this at field init and held only weakly by MyHandler. Every request below passes
     * it as its reply target.
     */
    private Handler mHandler = new MyHandler(this);


    @Override
    protected void initView() {
        super.initView();
        mIvYzm = findViewById(R.id.mIvYzm);
        btnSend = findViewById(R.id.btn_send);
        btnYzm = findViewById(R.id.btn_yzm);
        etPhone = findViewById(R.id.ed_phone);
        etMM = findViewById(R.id.ed_mm);
        etYzm = findViewById(R.id.ed_yzm);
        // Sent from initView, as the screen is created and before any listener exists. sp is set
        // later in initListener, but only the login reply reads it.
        requestPicture();
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnYzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // phone and yzm are read only on this click. The login request and the saved
                // preference reuse this phone, so a later edit of etPhone is not seen until the
                // code button is pressed again.
                phone = etPhone.getText().toString();
                yzm = etYzm.getText().toString();

                requestSmsCode();
            }
        });

        sp = getSharedPreferences("User",MODE_PRIVATE);

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Appending "" turns the Editable into a String holding the typed code.
                phoneYzm = etMM.getText()+"";



                requestLogin();
            }
        });
    }

    /**
     * 请求网络，获取验证码图片
     */
    private void requestPicture(){
        // The list carries only the key. The 1 given to doYGet matches case 1 in MyHandler, which
        // reads the reply as a TaskBean.
        List<Object> list = new ArrayList<>();
        list.add(HttpUtils.getKey());

        HttpUtils.doYGet(CallUrls.PICTRRE,list,mHandler,TaskBean.class,1);
    }

    /**
     * 验证验证码
     */
    private void requestSmsCode(){
        // The values go in a fixed order: phone, yzm, the constant "ceshiqudao", an empty string
        // and the key. Last comes a query suffix built from the code_key that the latest picture
        // reply stored.
        List list = new ArrayList();
        list.add(phone);
        list.add(yzm);
        list.add("ceshiqudao");
        list.add("");
        list.add(HttpUtils.getKey());
        list.add("?code_key="+codeKey);

        HttpUtils.doYGet(CallUrls.PHONECODE,list,mHandler,LoginBean2.class,2);
    }

    /**
     * 登录
     */
    private void requestLogin(){
        // phone is the value kept from the last code-button click, and code is the etMM text; the
        // other keys are constants.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone",phone);
            jsonObject.put("code",phoneYzm);
            jsonObject.put("url_code","ceshiqudao");
            jsonObject.put("location","xxxx");
            jsonObject.put("source","xxxx");
            jsonObject.put("from_app","caishui");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        List<Object> list = new ArrayList<>();
        list.add(HttpUtils.getKey());

        // The 3 routes the LoginBeans reply to case 3 of MyHandler.
        HttpUtils.doPostJson(CallUrls.LOGIN,jsonObject,list,mHandler,LoginBeans.class,3);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_login;
    }

    /**
     * Static, and holding the activity through a WeakReference, so a reply still queued after the
     * activity is destroyed does not keep it in memory.
     */
    private static class MyHandler extends Handler{
        private WeakReference<Activity> weakReference = null;

        public MyHandler(Activity activity){
            weakReference = new WeakReference<>(activity);
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The cast holds because only LoginActivity creates this handler, passing itself.
            LoginActivity activity = (LoginActivity) weakReference.get();
            // A reply that arrives after the screen is gone is dropped.
            if (activity == null || activity.isDestroyed()){
                return;
            }


            switch (msg.what){

                // Loads the image from the reply's URL into mIvYzm with Glide. Keeps code_key,
                // which the next requestSmsCode sends.
                case 1:
                    if (msg != null && msg.obj != null){
                        TaskBean res = (TaskBean) msg.obj;
                        if (res != null){
                            Glide.with(activity).load(res.getData().getUrl()).into(activity.mIvYzm);
                            activity.codeKey = res.getData().getCode_key();
                        }
                    }

                    break;

                case 2:
                    if (msg != null && msg.obj != null){
                        LoginBean2 res = (LoginBean2) msg.obj;
                        if (res != null){
                            // On "200", starts a CountDownTimerUtils on btnYzm with 60000 and 1000
                            // and moves focus to etMM. Any other code only shows the server
                            // message.
                            if (res.getCode().equals("200")){
                                Toast.makeText(activity,res.getMsg(),Toast.LENGTH_SHORT).show();
                                activity.mCountDownTimerUtils = new CountDownTimerUtils(activity, activity.btnYzm, 60000, 1000);
                                activity.mCountDownTimerUtils.start();
                                activity.etMM.setFocusable(true);
                                activity.etMM.requestFocus();
                                activity.etMM.setFocusableInTouchMode(true);
                            }else{
                                Toast.makeText(activity,res.getMsg(),Toast.LENGTH_SHORT).show();
                            }

                        }else {
                            activity.requestPicture();
                        }
                    }

                    break;

                // The server message is toasted for every reply. On "200" the phone is saved and
                // MainActivity started; otherwise a second fixed toast follows.
                case 3:
                    if (msg != null && msg.obj != null){
                        LoginBeans res = (LoginBeans) msg.obj;
                        if (res != null){
                            Toast.makeText(activity,res.getMsg(),Toast.LENGTH_SHORT).show();
                            if (res.getCode().equals("200")){
                                SharedPreferences.Editor editor = activity.sp.edit();
                                editor.putString("phone",activity.phone);
                                // commit writes synchronously, so the phone is stored before
                                // MainActivity starts.
                                editor.commit();
                                activity.startActivity(new Intent(activity,MainActivity.class));
                            }else {
                                Toast.makeText(activity,"请全部输入正确",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    break;
            }

        }
    }
}
