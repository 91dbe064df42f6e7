/*
 * Binds one bus entry (brand, plate, seat count) to a selectable list row and keeps the set of
 * selected buses in three static lists that every row shares. A tap on the row toggles the check
 * mark, the entry's click flag and the bus's presence in the lists. refreshView re-applies the
 * stored flag whenever a row is bound, so the row's check mark and the lists follow that entry's
 * state. carIds and seatNumberList are added to and removed from at the same index, while cphms is
 * matched by plate; callers read the selection through the static getters.
 */
package com.cyverel.dev.driver.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyverel.dev.driver.R;
import com.cyverel.dev.driver.entity.json.MyBusRespose;
import com.cyverel.dev.driver.util.LogUtil;
import com.cyverel.dev.driver.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 可选择车辆的列表项 view，选中的车辆记录在静态列表中
 */
public class UserBusHolder extends BaseHolder<MyBusRespose.BusInfo> implements View.OnClickListener{

    private TextView txtBrand;
    private TextView txtCPHM;
    private TextView txt_seat_number;

    private RelativeLayout relBus;
    private ImageView imgChoose;

    /**
     * Static, so the selection outlives any single row and is shared by all holders; the three
     * values for one bus are appended together and so sit at the same position in each list.
     */
    public static List<Integer> carIds = new ArrayList<Integer>();
    public static List<String> cphms = new ArrayList<String>();
    public static List<Integer> seatNumberList = new ArrayList<Integer>();

    public MyBusRespose.BusInfo data;
    /**
     * Scratch flag for refreshView that stays true only when the bus's id is not yet in carIds.
     */
    private boolean isNo = true;

    @Override
    protected void refreshView() {
        data = getData();
        txtBrand.setText(data.getCarBrand());
        txtCPHM.setText(data.getPlateNumber());
        txt_seat_number.setText(data.getSeatNumber() + "");
        LogUtil.e(data.isClick() + "" + cphms.size());
        // A selected entry is added only when its id is missing, so binding the same selected
        // entry again does not list it twice.
        if (data.isClick()){
            imgChoose.setVisibility(View.VISIBLE);
            isNo = true;
            for (int i = 0;i <carIds.size();i++){
                if (carIds.get(i) == data.getCarId()){
                    isNo = false;
                }
            }
            if (isNo){
                carIds.add(data.getCarId());
                cphms.add(data.getPlateNumber());
                seatNumberList.add(data.getSeatNumber());
            }
        }else {
            imgChoose.setVisibility(View.GONE);
            // Removes the bus from all three lists; positions are looked up again by id and by
            // plate rather than taken from i.
            for (int i = 0;i <carIds.size();i++){
                if (carIds.get(i) == data.getCarId()){
                    seatNumberList.remove(findCarId(data.getCarId()));
                    carIds.remove(findCarId(data.getCarId()));
                    cphms.remove(findCPHM(data.getPlateNumber()));
                }
            }


        }
        LogUtil.e(".." + cphms.size());
    }

    @Override
    public View initView() {
        View view = UIUtils.inflate(R.layout.view_listitem_can_bus);
        txtBrand = (TextView) view.findViewById(R.id.txt_car_name);
        txtCPHM = (TextView) view.findViewById(R.id.txt_car_cphm);
        txt_seat_number = (TextView) view.findViewById(R.id.txt_seat_number);
        relBus = (RelativeLayout) view.findViewById(R.id.rel_bus);
        imgChoose = (ImageView) view.findViewById(R.id.img_choose);
        relBus.setOnClickListener(this);
        relBus.setTag(txtCPHM.getText());
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rel_bus:

                // The check mark's visibility is the current selection state: visible means
                // selected, so this branch deselects.
                if (imgChoose.getVisibility() == View.VISIBLE){
                    imgChoose.setVisibility(View.GONE);
                    int index = findCarId(data.getCarId());
                    // findCarId returns -1 when the bus is not listed, and then nothing is removed
                    // from any list.
                    if (index != -1){
                        seatNumberList.remove(index);
                        carIds.remove(index);
                        cphms.remove(findCPHM(data.getPlateNumber()));
                    }
                    LogUtil.e("移除");
                    data.setIsClick(false);
                }else {
                    imgChoose.setVisibility(View.VISIBLE);
                    // All three values are appended together, so the new id and its seat count
                    // share one index.
                    carIds.add(data.getCarId());
                    cphms.add(data.getPlateNumber());
                    seatNumberList.add(data.getSeatNumber());
                    LogUtil.e(carIds.size() + "");
                    data.setIsClick(true);
                }

                break;
        }
    }

    /**
     * Linear search for the first index whose id equals carId, or -1 when absent; for carIds [5,
     * 9] and carId 9 it returns 1.
     */
    public int findCarId(int carId){
        for (int i = 0;i <carIds.size();i++){
            if (carId == carIds.get(i)){
                return i;
            }
        }
        return -1;
    }

    /**
     * First index whose plate equals cphm, or -1; cphm must not be null, since equals is called on
     * it.
     */
    public static int findCPHM(String cphm){
        for (int i = 0;i <cphms.size();i++){
            if (cphm.equals(cphms.get(i))){
                return i;
            }
        }
        return -1;
    }

    /**
     * Compares the decimal text of each stored seat count, so "45" matches a stored 45 but "045"
     * does not; returns -1 when absent.
     */
    public static int findSeatNumber(String seatNumber){
        for (int i = 0;i <seatNumberList.size();i++){
            if (String.valueOf(seatNumberList.get(i)).equals(seatNumber)){
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the static list itself, so changes made through it change every row's selection.
     */
    public static List<Integer> getCarId(){
        return carIds;
    }
    public static List<String> getCPHM(){
        for (int i = 0;i <cphms.size();i++){
            LogUtil.e(cphms.get(i));
        }
        return cphms;
    }

    public static List<Integer> getSeatNumber(){
        for (int i = 0;i <seatNumberList.size();i++){
            LogUtil.e(seatNumberList.get(i)+"");
        }
        return seatNumberList;
    }
}
