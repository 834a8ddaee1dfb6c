/*
 * Binds a list of Element items to grid cells. Each cell is inflated from the mmlistitem layout
 * only when no recycled view is offered, and is then filled with its item's drawable and title.
 * The adapter keeps a reference to the caller's list rather than a copy of it.
 */
package com.kk.gmm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.kk.spider.Element;

import java.util.ArrayList;

public class GameMMAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Element> elements;

	public GameMMAdapter(Context context, ArrayList<Element> elements) {
		this.context = context;
		this.elements = elements;
	}

	@Override
	public int getCount() {
		return elements.size();
	}

	@Override
	public Object getItem(int position) {
		return elements.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so an item's id changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// attachToRoot is false because the grid adds the returned cell itself, while parent
			// still supplies the layout params.
			convertView = LayoutInflater.from(context).inflate(R.layout.mmlistitem, parent, false);
		}
		Element ele = elements.get(position);
		((ImageView) convertView.findViewById(R.id.gamemm_img)).setImageDrawable(ele.getImgDrawable());
		((TextView) convertView.findViewById(R.id.gamemm_title)).setText(ele.getTitle());
		return convertView;
	}
}
