/*
 * Binds finished orders to list rows through OrderFinishHolder and passes each row's comment click
 * on to one listener set on the adapter. Every holder gets its own callback, which reads the
 * viewComment field only when a click happens, so a listener set after rows are built still
 * receives clicks.
 */
package com.cyverel.dev.driver;

import com.cyverel.dev.driver.adapter.MyBaseAdapter;
import com.cyverel.dev.driver.entity.json.MyOrderResponse;
import com.cyverel.dev.driver.holder.BaseHolder;
import com.cyverel.dev.driver.holder.OrderFinishHolder;

import java.util.List;

/**
 * 描述：订单详情
 */
public class MyOrderFinishAdapter extends MyBaseAdapter<MyOrderResponse.MyOrder> {
    private ViewComment viewComment;

    public MyOrderFinishAdapter(List<MyOrderResponse.MyOrder> mDatas) {
        super(mDatas);
    }

    @Override
    public BaseHolder getHolder() {
        OrderFinishHolder orderFinishHolder = new OrderFinishHolder();
        orderFinishHolder.setViewComment(new OrderFinishHolder.ViewComment() {
            @Override
            public void commont(String data) {
                // While no listener is set, comment clicks are dropped without error.
                if (viewComment != null) {

                    viewComment.commont(data);
                }
            }
        });
        return orderFinishHolder;
    }


    /**
     * 把评论点击事件转发出去的接口
     */
    public interface ViewComment {
        void commont(String data);
    }

    public void setViewComment(ViewComment viewComment) {
        this.viewComment = viewComment;
    }

}
