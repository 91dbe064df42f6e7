/*
 * Shows the signed-in user's profile screen: the name and head image come from UserUtil, and each
 * row opens another activity. Tapping the head image opens a picker whose chosen URI is saved,
 * shown and then uploaded, and the upload result picks between showing the image again and a
 * failure toast. Tapping the exit row opens a MessageDialog with this fragment as its listener, so
 * logout only happens in sure(). Views are bound in initView and filled in initData, which reads
 * txtUserName and imgHeader and so needs initView to have run first.
 */
package com.cyverel.dev.driver.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyverel.dev.driver.R;
import com.cyverel.dev.driver.application.ActivityManager;
import com.cyverel.dev.driver.application.AppContext;
import com.cyverel.dev.driver.entity.json.LoginResponse;
import com.cyverel.dev.driver.http.core.handler.HttpRequestListener;
import com.cyverel.dev.driver.http.impl.HttpUserApi;
import com.cyverel.dev.driver.ui.my.UIBus;
import com.cyverel.dev.driver.ui.my.UIEwm;
import com.cyverel.dev.driver.ui.user.UIEditPwd;
import com.cyverel.dev.driver.ui.user.UILogin;
import com.cyverel.dev.driver.ui.user.UIMyInfo;
import com.cyverel.dev.driver.ui.user.UIXY;
import com.cyverel.dev.driver.util.LogUtil;
import com.cyverel.dev.driver.util.image.ImageLoaderUtil;
import com.cyverel.dev.driver.util.prefrence.UserUtil;
import com.cyverel.dev.driver.widget.dialog.HeadPickDialogFragment;
import com.cyverel.dev.driver.widget.dialog.MessageDialog;

import org.hybridsquad.android.library.BitmapUtil;

public class MyFragment extends BaseFragment implements MessageDialog.MessageDialogListener {
    private RelativeLayout relEditPwd, relMyInfo, relMyBus, relEwm, relCaulse, relExit;
    private ImageView imgHeader;
    private TextView txtUserName;

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.ui_my_frgment);
    }

    @Override
    protected void initView() {
        // An empty stored user ID is the logged-out state that sure() writes; in that case every
        // tracked activity is popped and the login screen is started. The view binding below still
        // runs afterwards.
        if(UserUtil.getUserID().equals("")){
            ActivityManager.getActivityManager().popAllActivity();
            startActivity(getActivity(), UILogin.class);
        }
        imgHeader = (ImageView) findViewById(R.id.img_header);
        relEditPwd = (RelativeLayout) findViewById(R.id.rel_edit_pwd);
        relMyInfo = (RelativeLayout) findViewById(R.id.rel_my_info);
        relMyBus = (RelativeLayout) findViewById(R.id.rel_my_bus);
        relEwm = (RelativeLayout) findViewById(R.id.rel_ewm);
        relCaulse = (RelativeLayout) findViewById(R.id.rel_cluase);
        relExit = (RelativeLayout) findViewById(R.id.rel_exit);
        txtUserName = (TextView) findViewById(R.id.txt_name);

        initTitle("我的", false);
        relEditPwd.setOnClickListener(this);
        relMyInfo.setOnClickListener(this);
        relMyBus.setOnClickListener(this);
        relEwm.setOnClickListener(this);
        relCaulse.setOnClickListener(this);
        relEwm.setOnClickListener(this);
        relExit.setOnClickListener(this);
        imgHeader.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String userName = UserUtil.getUserName();
        txtUserName.setText(userName);
        ImageLoaderUtil.displayHead(UserUtil.getUserHead(), imgHeader, R.mipmap.moren);
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first, then the clicked view's id picks the action; ids not listed
        // here do nothing.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_header:
                onUserHeadUpdateAction();
                break;
            case R.id.rel_edit_pwd:
                startActivity(getActivity(), UIEditPwd.class);
                break;
            case R.id.rel_my_info:
                startActivity(getActivity(), UIMyInfo.class);
                break;
            case R.id.rel_my_bus:
                startActivity(getActivity(), UIBus.class);
                break;
            case R.id.rel_ewm:
                startActivity(getActivity(), UIEwm.class);
                break;
            case R.id.rel_cluase:
                startActivity(getActivity(), UIXY.class);
                break;
            case R.id.rel_exit:
                // Nothing is logged out here: the dialog only asks, its confirm button calls back
                // into sure() below, and its cancel button calls cancel(), which does nothing.
                MessageDialog messageDialog = new MessageDialog(getActivity());
                messageDialog.getDialog(getActivity(), "温馨提醒", "确定退出当前登录么？");
                messageDialog.seteditDialogListener(this);
                break;
        }
    }

    /**
     * 图片的上传
     *
     */
    private void onUserHeadUpdateAction() {
        // The picker calls onHeadPick with the chosen image URI. The URI is saved and shown
        // locally before the upload, so the new head appears even if the server rejects it; a
        // failed upload only shows a toast and leaves the saved URI in place.
        HeadPickDialogFragment.show(getActivity(),
                new HeadPickDialogFragment.HeadPickListener() {
                    @Override
                    public void onHeadPick(final Uri headUri) {
                        LogUtil.e("headUri" + headUri.toString());
                        UserUtil.savaUserHead(headUri.toString());
                        ImageLoaderUtil.displayHead(headUri.toString(), imgHeader, R.mipmap.moren);
                        imgHeader.setImageBitmap(BitmapUtil.decodeUriAsBitmap(getActivity(), headUri));
                        // The URI's string form is sent to uploadAvatar, the reply is parsed as a
                        // LoginResponse, and only a stat of "1" counts as success.
                        HttpUserApi.uploadAvatar("" + headUri, new HttpRequestListener<LoginResponse>(LoginResponse.class) {
                            @Override
                            public void onResponse(LoginResponse response) {
                                if (response.getStat().equals("1")) {
                                    ImageLoaderUtil.displayHead(headUri.toString(), imgHeader, R.mipmap.moren);
                                } else {
                                    AppContext.showToast("上次失败");
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public void sure() {
        // Writing the empty ID is what makes initView send the user back to login on the next
        // visit. The login screen is started first, and only then are all tracked activities
        // popped.
        UserUtil.savaUserID("");
        startActivity(getActivity(), UILogin.class);
        ActivityManager.getActivityManager().popAllActivity();
    }

    @Override
    public void cancel() {

    }
}
