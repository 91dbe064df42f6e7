/*
 * Feeds LineResponse.Lines entries into rows drawn by LineHolder, leaving everything except the
 * choice of holder to MyBaseAdapter.
 */
package com.cyverel.dev.driver.adapter;

import com.cyverel.dev.driver.entity.json.LineResponse;
import com.cyverel.dev.driver.holder.BaseHolder;
import com.cyverel.dev.driver.holder.LineHolder;

import java.util.List;

/**
 * 选择线路的数据适配器
 */
public class LineAdapter extends MyBaseAdapter<LineResponse.Lines> {

	public LineAdapter(List<LineResponse.Lines> mDatas) {
		super(mDatas);
	}

	@Override
	public BaseHolder getHolder() {
		return new LineHolder();
	}

}
