/*
 * Activity that hosts the visitor registration screen inside its content_fl container.
 */
package com.belvenor.jqgamesdk.login;

import android.os.Bundle;

import com.belvenor.jqgamesdk.base.BaseActivity;
import com.belvenor.jqgamesdk.login.visitor.VisitorRegisterFragment;
import com.belvenor.jqgamesdk.login.visitor.VisitorRegisterModel;
import com.belvenor.jqgamesdk.login.visitor.VisitorRegisterPresenter;
import com.belvenor.jqgamesdk.utils.AppUtils;
import com.belvenor.jqgamesdk.utils.FragmentUtils;

/**
 * 游客注册界面的宿主
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is found by name at run time, and it must be set before the fragment is
        // placed so that content_fl exists.
        setContentView(AppUtils.getResId("activity_login", "layout"));
        VisitorRegisterFragment fragment = VisitorRegisterFragment.newInstance();
        // The presenter is not kept in a field here; its constructor receives the fragment and the
        // model.
        new VisitorRegisterPresenter(fragment, new VisitorRegisterModel());
        FragmentUtils.replaceFragment(getSupportFragmentManager(), fragment, AppUtils.getResId("content_fl", "id"));
    }
}
