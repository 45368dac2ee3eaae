/*
 * Base fragment for SDK screens: it wires a shared back button and customer-service phone label,
 * found by resource name, and watches layout changes to detect the soft keyboard closing. onAttach
 * stores the host Activity, and onActivityCreated looks the views up in the inflated layout.
 * onResume registers this fragment as a global layout listener and onPause removes it, so keyboard
 * detection runs only while the fragment is resumed. Subclasses can override goBack or
 * onKeyboardHidden to react.
 */
package com.belvenor.jqgamesdk.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenor.jqgamesdk.config.Constants;
import com.belvenor.jqgamesdk.utils.AppUtils;

public class BaseFragment extends Fragment implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Both views stay null when the layout has no view with that id, hence the null checks in
     * onActivityCreated.
     */
    public ImageView backImageView;
    public TextView customerServicePhoneView;
    protected Activity currentActivity;
    /**
     * Bottom edge of the visible window frame from the previous layout pass; 0 means no reading
     * has been taken yet.
     */
    private int previousBottom = 0, currentBottom = 0;
    protected Handler handler = new Handler();

    public void goBack() {
        // Pops the top entry of this fragment's back stack; the back button calls this, so
        // subclasses can override it to change what back does.
        getFragmentManager().popBackStack();
    }

    /**
     * Empty hook that onGlobalLayout calls when the visible frame's bottom moves down.
     */
    protected void onKeyboardHidden() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //找到返回键按钮
        backImageView = getView().findViewById(AppUtils.getResId("back_iv", "id"));
        //找到客服电话显示的textview
        customerServicePhoneView = getView().findViewById(AppUtils.getResId("customer_service_phone_tv", "id"));

        //点击返回键事件
        if(null != backImageView){
            backImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });
        }
        //设置客服电话
        if (null != customerServicePhoneView) {

            // An empty phone constant blanks the label instead of formatting the string resource
            // with no number.
            if (TextUtils.isEmpty(Constants.customerServicePhone)) {
                customerServicePhoneView.setText("");
            } else {
                //取出string里面的客服电话
                String customerServicePhone = AppUtils.getString(AppUtils.getResId("customer_service_phone", "string"), new Object[]{Constants.customerServicePhone});
                customerServicePhoneView.setText(customerServicePhone);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the fragment to be attached to an Activity; any other Context type
        // throws ClassCastException.
        currentActivity = (Activity) context;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        //r will be populated with the coordinates of your view that area still visible.
        getView().getWindowVisibleDisplayFrame(r);

        // Example: with the keyboard open the bottom is 1200, and after it closes it is 1920; 1920
        // > 1200 calls onKeyboardHidden. A smaller bottom only updates the stored value.
        currentBottom = r.bottom;
        if (previousBottom == 0) {
            previousBottom = currentBottom;
        } else {
            if (currentBottom > previousBottom) {
                // 可见区域变大
                onKeyboardHidden();
            } else if (currentBottom < previousBottom) {
                // 可见区域变小
            }
            previousBottom = currentBottom;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removal must match the add in onResume, or the listener keeps firing while the fragment
        // is paused.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {   //版本小于16（4.1以下），移除监听的方法不同，这里写的不是最新的，4.1有替换的方法
            getView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getView().getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // When set as a touch listener, returning true consumes every event, so touches stop here
        // and do not reach views underneath.
        return true;
    }
}
