/*
 * Fills a list row describing one of the driver's buses from a MyBusRespose.BusInfo. initView
 * inflates the row and stores its views. refreshView then copies the brand, plate and seat count
 * into them and turns the numeric business type and car status into labels through two switch
 * helpers. It also loads the front photo from the server image path. The helpers write straight
 * into the cached text views, so they rely on initView having run.
 */
package com.cyverel.dev.driver.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyverel.dev.driver.R;
import com.cyverel.dev.driver.constant.UrlConst;
import com.cyverel.dev.driver.entity.json.MyBusRespose;
import com.cyverel.dev.driver.util.UIUtils;
import com.cyverel.dev.driver.util.image.ImageLoaderUtil;

public class MyBusHolder extends BaseHolder<MyBusRespose.BusInfo> {

    private ImageView imgIcon;
    private TextView txtCarName;
    private TextView txtCarMoble;
    private TextView txtCarZw;
    private TextView txtCarState;
    private TextView txtCarType;
    private RelativeLayout relCarType;

    @Override
    protected void refreshView() {
        MyBusRespose.BusInfo data = getData();
        txtCarName.setText(data.getCarBrand());
        txtCarMoble.setText(data.getPlateNumber());
        // Appending an empty string turns the value into a String, so the CharSequence form of
        // setText is the one called.
        txtCarZw.setText(data.getSeatNumber() + "");
        choiseBizType(data.getBizType());

        choiseCarState(data.getCarStatus(), txtCarState);


        // The car front picture file name is appended to the server's image path.
        ImageLoaderUtil.displayImage(UrlConst.URL_SERVER_IMG + data.getCarFrontPic(), imgIcon, R.mipmap.bus);

    }

    /**
     * 选择用车类型,标签
     *
     * @param bizType 1/2/3
     */
    private void choiseBizType(int bizType) {
        // Only 1, 2 and 3 set a label. Any other value leaves whatever text the view already
        // holds.
        switch (bizType) {
            case 1:
                txtCarType.setText("旅游巴士");
                break;
            case 2:
                txtCarType.setText("免费巴士");
                break;
            case 3:
                txtCarType.setText("省际包车");
                break;
            default:
                break;
        }
    }

    /**
     * 选择车辆状态
     */
    private void choiseCarState(int carStatus, TextView txtCarState) {
        // Statuses 0 to 4 each have a label. Anything else, negatives included, leaves the current
        // text unchanged.
        switch (carStatus) {
            case 0:
                txtCarState.setText("未审核");
                break;
            case 1:
                txtCarState.setText("正常");
                break;
            case 2:
                txtCarState.setText("维修");
                break;
            case 3:
                txtCarState.setText("事故");
                break;
            case 4:
                txtCarState.setText("删除");
                break;
            default:
                break;
        }
    }

    @Override
    public View initView() {
        View v = UIUtils.inflate(R.layout.view_frgitem_mybus);
        imgIcon = (ImageView) v.findViewById(R.id.img_icon);
        txtCarName = (TextView) v.findViewById(R.id.txt_car_name);
        txtCarMoble = (TextView) v.findViewById(R.id.txt_car_mobe);
        txtCarZw = (TextView) v.findViewById(R.id.txt_zw);
        txtCarState = (TextView) v.findViewById(R.id.txt_state);
        txtCarType = (TextView) v.findViewById(R.id.txt_car_type);
        relCarType = (RelativeLayout) v.findViewById(R.id.rel_car_type);
        return v;
    }
}
