/*
 * Driver home screen: a looping ad banner above today's trip list, with a button that scans a
 * ticket for the selected trip. initData requests the ads, and their success builds the pager and
 * indicator in setHeadView; it also requests the trip lines, whose response rebinds the list and
 * enables or greys out the check button. Tapping a row sets or clears jobId and saves it through
 * UserUtil. The check button opens CaptureActivity with request code 0 only while jobId is set.
 * onActivityResult then sends a field of the scanned text with jobId to HttpIndexApi.JP.
 * Pull-to-refresh reloads only the trip lines.
 */
package com.cyverel.dev.driver.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cyverel.dev.driver.R;
import com.cyverel.dev.driver.adapter.LineAdapter;
import com.cyverel.dev.driver.application.AppContext;
import com.cyverel.dev.driver.entity.json.IDResponse;
import com.cyverel.dev.driver.entity.json.LineResponse;
import com.cyverel.dev.driver.entity.json.LoginResponse;
import com.cyverel.dev.driver.ewm.CaptureActivity;
import com.cyverel.dev.driver.http.core.handler.HttpRequestListener;
import com.cyverel.dev.driver.http.impl.HttpIndexApi;
import com.cyverel.dev.driver.ui.UIWebViewctivity;
import com.cyverel.dev.driver.util.LogUtil;
import com.cyverel.dev.driver.util.UIUtils;
import com.cyverel.dev.driver.util.image.ImageLoaderUtil;
import com.cyverel.dev.driver.util.prefrence.UserUtil;
import com.cyverel.dev.driver.widget.IndicatorView;
import com.cyverel.dev.driver.widget.PtrDefaultHeader;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 司机端 首页
 */
public class HomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener,AdapterView.OnItemClickListener{
    private RelativeLayout mHeadView;//顶部广告
    private ViewPager vpIndex;
    private IndicatorView indicatorView;//显示指示点
    private Button btnJP;
    private List<IDResponse.IDS> mDatas;//广告图 的list
    private RelativeLayout.LayoutParams rl;//指示点
    private ListView lvLine;//车次列表

    private List<LineResponse.Lines> lines;
    private LineAdapter adapter;
    private LinearLayout linNo;//无车次时，显示的提示
    private PtrFrameLayout ptrLine;
    private PtrFrameLayout ptrLx;
    /**
     * -1 means no trip is selected. onClick refuses to scan in that state, and onItemClick returns
     * to it when the selected row is tapped again.
     */
    private int jobId=-1;
    /**
     * Raw pager position, reduced modulo the ad count on click. It is overwritten when a page is
     * built and on every scroll callback, and set to the page shown when it is clicked.
     */
    private int linkPositon;

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.ui_home_fragment);
    }

    @Override
    protected void initView() {
        initTitle("巴士之家",false);
        mHeadView= (RelativeLayout) findViewById(R.id.rel_headView);
        vpIndex= (ViewPager) findViewById(R.id.vp_index);
        lvLine= (ListView) findViewById(R.id.lv_lx);
        // ptrLine and ptrLx are looked up with the same id, R.id.ptr_lx, so refreshComplete on
        // ptrLine ends the refresh started through ptrLx.
        ptrLine= (PtrFrameLayout) findViewById(R.id.ptr_lx);
        linNo= (LinearLayout) findViewById(R.id.lin_no);
        lvLine.setOnItemClickListener(this);
        btnJP= (Button) findViewById(R.id.btn_jp);
        btnJP.setOnClickListener(this);
        ptrLx = (PtrFrameLayout)findViewById(R.id.ptr_lx);

        PtrDefaultHeader header = new PtrDefaultHeader(getActivity());
        ptrLx.setHeaderView(header);
        ptrLx.addPtrUIHandler(header);
        ptrLx.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                initLines();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_jp:
                LogUtil.e("jobId"+jobId);
                // Scanning needs a selected trip, because jobId is sent along with the ticket once
                // the scan returns.
                if (jobId==-1){
                    AppContext.showToast("请选择需要检票的车次");
                }else {
                    startActivityForResult(getActivity(), CaptureActivity.class,0);
                }

                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("TAG","onActivityResult");
        // Only a RESULT_OK reply to request code 0, the scanner launched in onClick, is handled;
        // every other combination is ignored.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 0:
                        if(data!=null){
                            LogUtil.e("TAG","onActivityResult"+data);
                            Bundle b = data.getExtras();
                            String   result=b.getString("result");
                            LogUtil.e("TAG","result"+result);
                            try {
                                // The scan text is split on commas and the third field is sent as
                                // the ticket. For example, "a,b,c" sends "c". Text with fewer than
                                // three fields, or a null result, throws inside the try, and the
                                // catch shows the raw text as a toast instead.
                                String[] results=result.split(",");
                                // Uses the jobId current at the time the scan returns, which is
                                // the trip selected in the list.
                                HttpIndexApi.JP(jobId,results[2],new HttpRequestListener<LoginResponse>(LoginResponse.class){
                                    @Override
                                    public void onResponse(LoginResponse response) {
                                    if (response.getStat().equals("1")){
                                        AppContext.showToast("检票成功");
                                    }else {
                                        AppContext.showToast(response.getMessage());
                                    }
                                    }
                                });
                            }catch (Exception e){
                                AppContext.showToast(result);
                            }

                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }
    @Override
    protected void initData(Bundle savedInstanceState) {

        // The ads arrive asynchronously, so mDatas and the banner exist only after this callback
        // succeeds.
        HttpIndexApi.getAD(0,new HttpRequestListener<IDResponse>(IDResponse.class){
            @Override
            public void onResponse(IDResponse response) {
                if (response.getStat().equals("1")){
                    mDatas=response.getData();
                    setHeadView();
                }else {
                    AppContext.showToast(response.getMessage());
                }
            }
        });
        // The trip lines are requested right away and do not wait for the ads to return.
        initLines();

        // If the ad list is still unset or empty at this point, a pull-to-refresh is started after
        // 300 ms, which calls initLines again. Otherwise the current lines are bound to a new
        // adapter.
        if (mDatas==null || mDatas.size()==0){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ptrLx.autoRefresh();
                }
            }, 300);
        }else{
            adapter=new LineAdapter(lines);
            lvLine.setAdapter(adapter);
        }
    }
    /**
     * 初始化 车次
     */
    public void initLines(){
        // The query date is today on the device clock, in yyyy-MM-dd form, using the default time
        // zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date();
        String carDate = formatter.format(curDate);

        HttpIndexApi.getLines(  carDate,new HttpRequestListener<LineResponse>(LineResponse.class){
               @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
               @Override
               public void onResponse(  LineResponse response) {
                   // Stops the refresh animation on every response, including failures.
                   ptrLine.refreshComplete();
                if (response.getStat().equals("1")) {
                    lines=response.getData();
                    // An empty list shows the linNo hint and makes the check button unclickable
                    // with the grey drawable; a non-empty list restores the clickable blue style.
                    // setBackground needs API 16, which the TargetApi annotation declares for
                    // lint.
                    if (lines.size()<=0){
                        linNo.setVisibility(View.VISIBLE);
                        btnJP.setClickable(false);
                        btnJP.setBackground(UIUtils.getResources().getDrawable(R.drawable.btn_blue_noe_shape));
                    }else{
                        btnJP.setClickable(true);
                        linNo.setVisibility(View.GONE);
                        btnJP.setBackground(UIUtils.getResources().getDrawable(R.drawable.btn_blue_pressed_shape));
                    }
                    LogUtil.e("lines"+lines.size());

                    // A new adapter is built around the new list. jobId is not reset here, so an
                    // earlier selection still lets the check button scan after a reload.
                    adapter=new LineAdapter(lines);
                    lvLine.setAdapter(adapter);

                }else {
                    AppContext.showToast(response.getMessage());

                }
            }
        });
    }

    /**
     * 设置viewpager 广告
     */
    private void setHeadView() {
        // The pager's getCount is Integer.MAX_VALUE, so swiping right never reaches an end; pages
        // map back to ads by position modulo the ad count.
        ViewPagerAdapter adapter=new ViewPagerAdapter() ;
        vpIndex.setAdapter(adapter);
        // Starting at item 0 means the banner cannot be swiped left from the first page.
        vpIndex.setCurrentItem(0);//设置当前显示项为第一项

        indicatorView=new IndicatorView(UIUtils.getContext());
        // There is one dot per ad; the dot index follows the page position modulo the ad count in
        // onPageSelected.
        indicatorView.setCount(mDatas.size());// 设置 指示点的 个数
        rl= new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
        indicatorView.setIndicatorDrawable(UIUtils.getDrawable(R.drawable.indicator));// 设置指示点样式
        rl.setMargins(0, 0, 20, 20);
        indicatorView.setLayoutParams(rl);
        indicatorView.setSelection(0);//设置指示点当前选中项
        vpIndex.setOnPageChangeListener(this);
       // Both branches are empty and the listener returns false, so touches still reach the pager
       // and its page clicks unchanged.
       vpIndex.setOnTouchListener(new View.OnTouchListener() {//触摸事件

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == event.ACTION_DOWN) {

                } else if (event.getAction() == event.ACTION_UP) {

                }
                return false;
            }
        });

        mHeadView.addView(indicatorView);

    }
//车次列表的，单击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads from the lines list last stored by initLines, so the position must come from the
        // adapter built on that same list.
        LineResponse.Lines line= lines.get(position);
        // Any shown row is cleared. The clicked row, if not already shown, is marked and its jobId
        // stored; clicking the selected row deselects it and resets jobId to -1. UserUtil receives
        // the same value.
        for (int i=0;i<lines.size();i++){
            // Walks every row so that at most one row is marked afterwards. For example, with row
            // 1 marked and row 2 tapped, row 1 is cleared and row 2 is marked with its jobId.
            // Tapping row 1 again instead clears it and sets jobId to -1.
            if (lines.get(i).isShow()){
                if (i==position){
                    jobId=-1;
                    UserUtil.savaJobId(-1);
                }
                lines.get(i).setIsShow(false);
            } else if (i==position){
                jobId=line.getJobId();
                UserUtil.savaJobId(jobId);
                lines.get(i).setIsShow(true);
            }


        }
        adapter.notifyDataSetChanged();

    }

    private class ViewPagerAdapter extends PagerAdapter implements View.OnClickListener{
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page object is the ImageView itself, so the view can be removed directly.
            container.removeView((ImageView)  object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The ViewPager also builds neighbouring pages ahead of time, so this value can point
            // to a page other than the one on screen. onClick reads the current item instead.
            linkPositon = position;
            ImageView imageView = new ImageView(UIUtils.getContext());
            // Maps the endless position to an ad index. For example, with 3 ads, position 7 gives
            // 7 % 3 = 1, the second ad, loaded with the banner drawable as placeholder.
            int subPosition = position % mDatas.size();
            ImageLoaderUtil.displayImage(mDatas.get(subPosition).getMediaUrl(),imageView,R.mipmap.banner);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            container.addView(imageView);
            imageView.setOnClickListener(this);
            return imageView;
        }

        @Override
        public int getCount() {
            // A very large count lets the banner keep scrolling forward through the ads in a loop.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public void onClick(View v) {
            // Uses the page actually on screen, not the last page built or scrolled past, so the
            // ad opened matches the one tapped.
            linkPositon = vpIndex.getCurrentItem();
            Bundle bundle=new Bundle();
            System.out.println( "linkPositon:"+linkPositon+"-----------"+mDatas.size());

            // The same modulo mapping as instantiateItem picks the ad. Its link is opened in
            // UIWebViewctivity under the key "url".
            bundle.putString("url", mDatas.get(linkPositon%mDatas.size()).getAdUrl());
            startActivity(getActivity(), UIWebViewctivity.class,bundle);
            // The click is reported to the server with the ad's id, and the response is ignored.
            HttpIndexApi.clickAd(mDatas.get(linkPositon%mDatas.size()).getAdId(),new HttpRequestListener<String>(){
                @Override
                public void onResponse(String response) {

                }
            });

        }
    }
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a swipe this holds the leftmost visible page, so it changes as the pages move.
        linkPositon = position;
    }

    @Override
    public void onPageSelected(int position) {
        // Reduces the endless page position to an ad index for the dots. For example, with 4 ads,
        // page 9 selects dot 1.
        indicatorView.setSelection(
                position % mDatas.size());
    }



}
