/*
 * Drives the driver's order screen. It has two tabs, unfinished and finished, and each one swaps a
 * fresh order fragment from FragmentFactory into fra_order. Tapping rel_show_all toggles a filter
 * row whose labels depend on the checked tab. The same onCheckedChanged handles the tab group and
 * the filter group. A filter choice becomes a numeric code: 10–13 on the left tab, 20–23 on the
 * right. filterData hands that code to the left or right listener set from outside.
 */
package com.cyverel.dev.driver.ui.order;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyverel.dev.driver.R;
import com.cyverel.dev.driver.fragment.BaseFragment;
import com.cyverel.dev.driver.fragment.FragmentFactory;
import com.cyverel.dev.driver.ui.BaseActivity;
import com.cyverel.dev.driver.util.LogUtil;

/**
 * 我的抢单
 */
public class UIMyOrder extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup rgOrder;
    private View viewLeft, viewRight;
    BaseFragment fragment;
    private RadioGroup rgFilter;
    private RelativeLayout relShowAll;
    private RadioButton rbAll, rbOne, rbTwo, rbThree;
    /**
     * True while the filter row is shown. rel_show_all toggles it, and every tab change resets it.
     */
    private boolean isClick = false;
    /**
     * Tracks the active tab. It picks both the code range and the listener that receives the code.
     */
    private boolean isLeft = true;
    private RelativeLayout relRemind;
    private TextView txtRemind;
    /**
     * Set from outside. A null listener means that side's filter codes are dropped.
     */
    private LeftFilterOnclickListener leftFilterOnclickListener;
    private RightFilterOnclickListener rightFilterOnclickListener;

    public interface LeftFilterOnclickListener {
        void filterleft(int filterType);
    }

    public interface RightFilterOnclickListener {
        void filterRight(int filterType);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.ui_my_order);
        initTitle("我的抢单");
        try {
            rgOrder = (RadioGroup) findViewById(R.id.rg_order);
            viewLeft = findViewById(R.id.view_left);
            viewRight = findViewById(R.id.view_right);
            //更多
            relShowAll = (RelativeLayout) findViewById(R.id.rel_show_all);
            rgOrder.setOnCheckedChangeListener(this);
            rgFilter = (RadioGroup) findViewById(R.id.rg_filter);
            rbAll = (RadioButton) findViewById(R.id.rb_all);
            rbOne = (RadioButton) findViewById(R.id.rb_one);
            rbTwo = (RadioButton) findViewById(R.id.rb_two);
            rbThree = (RadioButton) findViewById(R.id.rb_three);
            rgFilter.setOnCheckedChangeListener(this);
            relShowAll.setOnClickListener(this);
            // Starts on fragment 0, which matches isLeft being true and the unfinished tab.
            fragment = FragmentFactory.createOrderFragment(0);
            instantiateFrament(R.id.fra_order, fragment);
            relRemind = (RelativeLayout) findViewById(R.id.rel_remind);
            txtRemind = (TextView) findViewById(R.id.txt_remind);
            isLeft = true;
        } catch (Exception e) {

        }
    }

    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rel_show_all:
                if (!isClick) {
                    // Labels are chosen each time the row opens, from the tab checked at that
                    // moment.
                    if (rgOrder.getCheckedRadioButtonId() == R.id.rb_no_finsh) {
                        rbOne.setText("等待乘客选择");
                        rbTwo.setText("等待乘客支付");
                        rbThree.setText("乘客已付款");
                    } else {
                        rbOne.setText("已完成");
                        rbTwo.setText("订单失效");
                        rbThree.setText("乘客没有选择");
                    }
                    rgFilter.setVisibility(View.VISIBLE);
                    isClick = true;
                } else {
                    rgFilter.setVisibility(View.GONE);
                    isClick = false;
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Only a tab change hides the filter row and resets isClick. A filter choice leaves the
        // row open.
        if (radioGroup == rgOrder) {
            rgFilter.setVisibility(View.GONE);
            isClick = false;

        }
        LogUtil.e("gr" + radioGroup + "id" + i);
        // Both groups share this switch because their button ids differ. A RadioGroup reports only
        // changes, so tapping the filter that is already checked sends nothing.
        switch (i) {
            case R.id.rb_no_finsh:
                isLeft = true;
                viewLeft.setVisibility(View.VISIBLE);
                viewRight.setVisibility(View.INVISIBLE);
                // Each tab change builds a new fragment, 0 for unfinished and 1 for finished,
                // replacing the one shown.
                fragment = FragmentFactory.createOrderFragment(0);
                instantiateFrament(R.id.fra_order, fragment);
                break;
            case R.id.rb_finish:
                isLeft = false;
                viewLeft.setVisibility(View.INVISIBLE);
                viewRight.setVisibility(View.VISIBLE);
                fragment = FragmentFactory.createOrderFragment(1);
                instantiateFrament(R.id.fra_order, fragment);
                break;
            case R.id.rb_all:
                LogUtil.e("rb_all");
                rbAll.setChecked(true);
                // The tens digit gives the tab and the units digit gives the button, from all
                // through three. For example, rb_two on the right tab sends 22.
                if (isLeft) {
                    filterData(isLeft, 10);
                } else {
                    filterData(isLeft, 20);
                }
                break;
            case R.id.rb_one:
                if (isLeft) {
                    filterData(isLeft, 11);
                } else {
                    filterData(isLeft, 21);
                }
                break;
            case R.id.rb_two:
                if (isLeft) {
                    filterData(isLeft, 12);
                } else {
                    filterData(isLeft, 22);
                }
                break;
            case R.id.rb_three:
                if (isLeft) {
                    filterData(isLeft, 13);
                } else {
                    filterData(isLeft, 23);
                }
                break;
        }
    }

    /**
     * Only the listener for the given side is called, and only when it is set.
     */
    private void filterData(final boolean isLeft, final int filter) {
        if (isLeft && leftFilterOnclickListener != null)
            leftFilterOnclickListener.filterleft(filter);
        if (!isLeft && rightFilterOnclickListener != null)
            rightFilterOnclickListener.filterRight(filter);
    }

    /**
     * Replaces any earlier listener. Passing null stops left-side codes from being delivered.
     */
    public void setLeftFilterOnclickListener(LeftFilterOnclickListener leftFilterOnclickListener) {
        this.leftFilterOnclickListener = leftFilterOnclickListener;
    }

    public void setRightFilterOnclickListener(RightFilterOnclickListener rightFilterOnclickListener) {
        this.rightFilterOnclickListener = rightFilterOnclickListener;
    }
}
