/*
 * Binds one LineResponse.Lines entry to a list row. initView inflates the row and caches its views
 * in fields. refreshView then reads the bound entry to fill the start and end station names, the
 * car time and a passenger-count label. The entry's isShow flag drives the selected look, which is
 * a check icon plus a blue-edged background.
 */
package com.cyverel.dev.driver.holder;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyverel.dev.driver.R;
import com.cyverel.dev.driver.entity.json.LineResponse;
import com.cyverel.dev.driver.util.UIUtils;

public class LineHolder extends BaseHolder<LineResponse.Lines> {

    private TextView txtToArea;
    private TextView txtStartArea;
    private TextView txtDate;
    private TextView txtCK;
    private ImageView imgSelect;
    private RelativeLayout relJP;

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void refreshView() {
        LineResponse.Lines data = getData();
        txtStartArea.setText(data.getStartStationName());
        txtToArea.setText(data.getEndStationName());
        txtDate.setText(data.getCarTime());

        // The count is joined to the label as text, so a count of 3 gives 3位乘客.
        txtCK.setText(data.getTicketCount() + "位乘客");
        imgSelect.setVisibility(data.isShow() ? View.VISIBLE : View.GONE);

        // View.setBackground exists only from API 16, hence the JELLY_BEAN target. isShow true
        // picks the blue-edged shape and false the plain one, matching the icon shown or hidden
        // above.
        relJP.setBackground(data.isShow() ? UIUtils.getResources().getDrawable(R.drawable.shape_edit_blue) : UIUtils.getResources().getDrawable(R.drawable.shape_edit));
    }

    @Override
    public View initView() {
        View v = UIUtils.inflate(R.layout.view_listitem_jp);
        txtStartArea = (TextView) v.findViewById(R.id.txt_start_area);
        txtToArea = (TextView) v.findViewById(R.id.txt_to_area);
        txtDate = (TextView) v.findViewById(R.id.txt_date);
        txtCK = (TextView) v.findViewById(R.id.txt_ck);
        imgSelect = (ImageView) v.findViewById(R.id.img_select);
        relJP = (RelativeLayout) v.findViewById(R.id.rel_jp);
        return v;
    }
}
