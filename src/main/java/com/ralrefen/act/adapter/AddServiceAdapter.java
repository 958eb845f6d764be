/*
 * Backs a grid of value-added services. Each cell shows the item's name and a picture decoded from
 * the external-storage file the item names. Cells are reused when the grid passes one back.
 */
package com.ralrefen.act.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrefen.entity.AddSerInfo;
import com.ralrefen.util.BMapUtil;
import com.galvivia.benny.R;

import java.util.List;

/**
 * 
 *	功能：增值服务网格适配器，图片按文件名从SD卡读取
 *
 */
public class AddServiceAdapter extends BaseAdapter {

	private List<AddSerInfo> listAddSerInfo = null;
	private LayoutInflater layoutInflater = null;

	public AddServiceAdapter(Context context, List<AddSerInfo> listAddSerInfo) {
		this.layoutInflater = LayoutInflater.from(context);
		this.listAddSerInfo = listAddSerInfo;
	}

	@Override
	public int getCount() {
		return listAddSerInfo.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the item, so callers must index the list themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.adapter_addservice, parent, false);
		}
		ImageView pic = (ImageView) convertView.findViewById(R.id.addser_iv_pic);
		TextView name = (TextView) convertView.findViewById(R.id.addser_tv_name);
		// Reads and decodes the file on every bind on the calling thread; a missing file yields a
		// null bitmap, which clears the image.
		pic.setImageBitmap(BMapUtil.getSDcardBitMap(listAddSerInfo.get(position).getAddSerPic()));
		name.setText(listAddSerInfo.get(position).getAddSerName());
		return convertView;
	}
}
