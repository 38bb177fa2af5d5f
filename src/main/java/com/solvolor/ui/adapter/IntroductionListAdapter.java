/*
 * Renders Introduction entries as rows with an image, a name and a short excerpt of the item's
 * view text. The excerpt is first passed through FileUtil.truncate, then through HTML parsing with
 * its line breaks kept. The Introduction fields are read directly rather than through getters.
 */
package com.solvolor.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvolor.common.FileUtil;
import com.solvolor.model.Introduction;
import com.solvolor.ui.R;
import com.solvolor.ui.widget.AsyncImageView;

import java.util.ArrayList;

public class IntroductionListAdapter extends BaseAdapter {
	
	class ViewHolder {
		public AsyncImageView image;
		public TextView nameView;
		public TextView contentView;
	}
	
	private LayoutInflater mInflater = null;
	private ArrayList<Introduction> items;
	
	public IntroductionListAdapter(Context context,
			ArrayList<Introduction> items,
			LayoutInflater mInflater){
		this.items = items;
		this.mInflater = mInflater;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	public Introduction getIntroductionAt(int position) {
		// Null at or past the end of the list.
		return position < getCount() ? items.get(position) : null;
	}
	
	@Override
	public Object getItem(int position) {
		return getIntroductionAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.introduction_list_row,null);
			holder.image = (AsyncImageView) view.findViewById(R.id.image);
			holder.nameView = (TextView) view.findViewById(R.id.introduction_name);
			holder.contentView = (TextView) view.findViewById(R.id.introduction_view);
			holder.image.setPlaceholderRes(R.drawable.list_default);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// The item is fetched once the holder is ready, and every field is rebound on each call.
		final Introduction item=getIntroductionAt(position);
		holder.nameView.setText(item.name);
		String str=item.view;
		// The limit of 40 is applied before HTML parsing, so it counts the raw text, including any
		// markup.
		str=FileUtil.truncate(str, 40);
		// HTML parsing folds "\n" into ordinary whitespace, so newlines are swapped to "###"
		// before fromHtml and swapped back afterwards. Any "###" already in the text also comes
		// out as a newline.
		holder.contentView.setText(Html.fromHtml(str.replace("\n", "###")).toString().replace("###", "\n"));
		holder.image.setUrl(item.showMap);
		return view;
	}
}
