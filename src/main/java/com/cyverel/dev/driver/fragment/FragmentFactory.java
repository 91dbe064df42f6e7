/*
 * Hands out fragments for the three main tabs and the two order tabs, creating each one on first
 * request. Instances are cached in static maps keyed by tab position, so the same fragment object
 * is returned for a position for as long as the process lives.
 */
package com.cyverel.dev.driver.fragment;

import java.util.HashMap;

/**
 * @Description: fragment 工厂
 */
public class FragmentFactory {
    private static final int TAB_HOME=0;
    private static final int TAB_RUSH=1;
    private static final int TAB_MY=2;

    private static final int ORDER_NO=0;
    private static final int ORDER_HAS=1;

    /**
     * Both maps are static, public and shared by every caller; anything that writes to them
     * directly changes what later calls return.
     */
    public static HashMap<Integer,BaseFragment> mFragments=new HashMap<>();//tab标签
    public static HashMap<Integer,BaseFragment> mOrderFragments=new HashMap<>();//订单标签

    public static  BaseFragment createFragment(int position) {
        BaseFragment  fragment = mFragments.get(position);
        // Only a cache miss creates a fragment. Positions 0, 1 and 2 map to home, rush and my
        // tabs.
        if (fragment==null){
            switch (position){
                case TAB_HOME://首页
                    fragment=new HomeFragment();

                    break;
                case TAB_RUSH:
                    fragment=new RushFragment();
                    break;
                case TAB_MY:
                    fragment=new MyFragment();
                    break;
            }
            // A position with no case leaves fragment null. That null is stored and returned, so
            // the next call for that position misses the cache again and also returns null.
            mFragments.put(position,fragment);
        }
        return fragment;
    }

    public static  BaseFragment createOrderFragment(int position) {
        BaseFragment fragment = mOrderFragments.get(position);
        if (fragment == null) {
            switch (position) {
                case ORDER_NO:
                    fragment = new NoFinishFragment();
                    break;
                case ORDER_HAS:
                    fragment = new FinishFragment();
                    break;
            }
            mOrderFragments.put(position, fragment);
        }
        return fragment;
    }
}
