/*
 * Lists TravelGuide entries held in ArrayAdapter's own list, showing a thumbnail, the title with
 * HTML markup stripped, and the issue time. Thumbnails are cached on the TravelGuide objects
 * themselves: the first getView for an item loads its bitmap through FileUtil and stores it with
 * setBitmap, and later calls reuse it. A single default bitmap, decoded once in the constructor,
 * stands in when no image is available.
 */
package com.solvolor.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvolor.common.FileUtil;
import com.solvolor.model.TravelGuide;
import com.solvolor.ui.R;

public class GonglueListAdapter extends ArrayAdapter<TravelGuide> {
	private LayoutInflater inflater;   
    private SparseArray<Integer> positionCache;
    private static final int defaultLayout = R.layout.gonglue_list_rows;
    // Provide a default icon
    private Bitmap defaultBitmap;
    public final class ViewHolder {
		public ImageView imageView;
		public TextView titleView;
		public TextView timeView;
	}
    public GonglueListAdapter(Context context, LayoutInflater inflater){
    	// No items are passed in here; they are added through ArrayAdapter's own add methods, and
    	// getItem reads them back.
    	super(context, defaultLayout);
        this.inflater = inflater;
        positionCache = new SparseArray<Integer>();
        // Default image to display before fetching happens
        defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.list_default);
    }
    
	@Override
	public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        final TravelGuide item = getItem(position);
        if (view == null) {
        	holder = new ViewHolder();
        	view = inflater.inflate(defaultLayout, null);
        	holder.imageView = (ImageView) view.findViewById(R.id.gonglue_img_url);
        	holder.titleView = (TextView) view.findViewById(R.id.gonglue_name);
        	holder.timeView = (TextView) view.findViewById(R.id.issue_time);
        	view.setTag(holder);
        }else{
        	holder = (ViewHolder)view.getTag();
        }
        if(item.getBitmap() != null){ //判断图片是否在上面被读取过且已经加载到内存中
            holder.imageView.setImageBitmap(item.getBitmap());
        }else{
        	// There is no cached bitmap yet. If the item has a show-map value, a load is tried. A
        	// null result shows the default without storing it, so the next getView for this item
        	// tries the load again.
        	if(item.getShowMap() != null){
        		Bitmap lastBitmap = FileUtil.loadBitmap(item);
        		if(lastBitmap != null){
        			item.setBitmap(lastBitmap);
        			holder.imageView.setImageBitmap(item.getBitmap());
        		}else{
        			holder.imageView.setImageBitmap(defaultBitmap);
        		}
        	}else{
        		// With no show-map value, the default is stored on the item, so later calls take
        		// the cached branch at once and never try to load.
        		item.setBitmap(defaultBitmap);
    			holder.imageView.setImageBitmap(defaultBitmap);
        	}
        }
        // Html.fromHtml(...).toString() drops tags and turns entities into plain characters before
        // display.
        holder.titleView.setText(Html.fromHtml(item.getTitle()).toString());
        holder.timeView.setText(item.getIssueTime());
		return view;
	}

    public void clearCache() {
        positionCache.clear();
    }
}
