/*
 * Shows one gift product. createContentView finds the views, builds the photo pager and registers
 * InfoLoadTask as the loader, and setupViews then calls loadDataAsync. bindData fills the text
 * fields and, for each image path, adds a placeholder ImageView, an indicator dot and a full URL,
 * then takes the bitmap from the local cache or from PhotoLoadTask. photos, photoViews, dotViews
 * and bitmaps share one index per image, and the pager adapter, page listener and loaders all rely
 * on it. The favourite state is kept both in the database and in favorited, and onClick keeps the
 * two in step.
 */
package com.solvolor.ui.banshouli;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.solvolor.base.activity.BaseFragment;
import com.solvolor.business.weibo.MyWeiboShare;
import com.solvolor.common.AppConstants;
import com.solvolor.common.FileUtil;
import com.solvolor.database.FavoriteDao;
import com.solvolor.model.Banner;
import com.solvolor.model.Booking;
import com.solvolor.model.Product;
import com.solvolor.ui.R;
import com.solvolor.ui.activity.UserLoginActivity;
import com.solvolor.ui.line.LineInfoGalleryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 伴手礼详情
 */
public class BanshouliInfoFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    UMSocialService shareService ;
    public String id;
    private LayoutInflater inflater;
    public TextView nameView;
    public TextView priceView;
    public TextView typeView;
    FavoriteDao favDao;

    PopupWindow sharePopup;
    private GridView gridview;
    public RadioButton favButton;
    public RadioButton shareButton;
    /**
     * Mirrors whether the database holds this id as a favourite; refreshFavState and
     * SaveFavoriteListener keep it matched to favButton.
     */
    public boolean favorited;
    public RatingBar levelBar;
	/**
	 * Screen width in pixels, read once. PhotoLoadTask scales down any downloaded image wider than
	 * this.
	 */
	private int width;
    
    /**
     * Uses the same index as photoViews and dotViews. Each entry keeps the relative image path,
     * not the full URL.
     */
    List<Banner> photos = null; //图片信息
    private List<ImageView> photoViews = null;
    private List<View> dotViews = null;
    private TextView titleView = null;
    ViewPager viewPager = null;
    PhotoPagerAdapter pagerAdapter = null;
    private LinearLayout dotContainer = null;
    
    Handler mHandler = null;

    public int count = 0;
    /**
     * Holds the decoded images by photo index and is sized in bindData. An entry stays null until
     * the cache or PhotoLoadTask supplies it, and until then the pager shows the placeholder.
     */
    public Bitmap[] bitmaps;
    public RelativeLayout introLayout;
    public RelativeLayout specialLayout;
    /**
     * Starts as an empty Product, so the click handlers that read it never dereference null.
     */
    public Product banshouli = new Product();
    
    public Button bookButton;
    
    public boolean pending;
    
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // With no container there is nowhere to attach a view, so none is created.
        if (container == null) return null;
        View contentView = inflater.inflate(R.layout.banshouli, container, false);

        this.inflater = inflater;
        
        shareService = UMServiceFactory.getUMSocialService("com.umeng.share");

        photos = new ArrayList<Banner>();
        photoViews = new ArrayList<ImageView>();
        dotViews = new ArrayList<View>();
        
        
        // The id is read from the hosting activity's intent, where BanshouliInfoActivity.start put
        // it, not from the fragment arguments.
        id = getActivity().getIntent().getStringExtra("ID");
        
        RadioButton shareRadio = (RadioButton) contentView.findViewById(R.id.detail_share);
        shareRadio.setOnClickListener(this);
        
        favButton = (RadioButton) contentView.findViewById(R.id.detail_fav);
        favButton.setOnClickListener(this);
        
        nameView = (TextView) contentView.findViewById(R.id.banshouli_name);
        priceView = (TextView) contentView.findViewById(R.id.banshouli_price);
        levelBar = (RatingBar) contentView.findViewById(R.id.banshouli_level);
        typeView = (TextView) contentView.findViewById(R.id.banshouli_type);
        introLayout = (RelativeLayout) contentView.findViewById(R.id.banshouli_introduction);
        introLayout.setOnClickListener(this);
        specialLayout = (RelativeLayout) contentView.findViewById(R.id.banshouli_tese);
        specialLayout.setOnClickListener(this);
        bookButton = (Button) contentView.findViewById(R.id.booking);
        bookButton.setText(R.string.booking_label);
        bookButton.setOnClickListener(this);
        
        width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        
        viewPager = (ViewPager) contentView.findViewById(R.id.banshouli_viewpager);
        titleView = (TextView) contentView.findViewById(R.id.article_title);
        dotContainer = (LinearLayout) contentView.findViewById(R.id.custom_space);
        
        // The handler is created on the main thread, so autoScrollTask posted to it later also
        // runs on the main thread.
        mHandler = new Handler();
        
        // The adapter is attached while photoViews is still empty, so its count is 0; bindData
        // fills the lists and notifies it.
        pagerAdapter = new PhotoPagerAdapter();
    	viewPager.setAdapter(pagerAdapter);
    	viewPager.setOnPageChangeListener(new PageChangeListener());
    	
    	favDao = new FavoriteDao(getActivity());
        // This needs both favDao and favButton, so it must run after both are set above.
        refreshFavState();

        setLoader(new InfoLoadTask(BanshouliInfoFragment.this));
        
        return contentView;
    }

    @Override
    protected void setupViews() {
        loadDataAsync();
    }
    
    /**
     * 检查是否已经收藏
     */
    public void refreshFavState() {
        // Sets the text and the checked state from the database, which overrides whatever the
        // RadioButton toggled itself to on a click.
        if (favDao.isFavorite(id)) {
            favorited = true;
            favButton.setText(R.string.faved);
        } else {
            favButton.setText(R.string.fav);
            favorited = false;
        }
        favButton.setChecked(favorited);
    }    

    /**
     * 绑定数据到UI
     */
    final void bindData(Product bean) {
        nameView.setText(bean.getProName());
        typeView.setText(bean.getProType());
        priceView.setText(getString(R.string.money_unit) + bean.getPrice());
        
        levelBar.setRating(bean.getWorth());

        // With no images the lists stay empty and the pager shows nothing, but the auto-scroll
        // below is still scheduled.
        if (bean.getImages() != null) {
            String imgUrls[] = bean.getImages();
            // Sized once per call to the number of images, so every index used by loadPhoto and
            // the pager fits.
            bitmaps = new Bitmap[imgUrls.length];
            
            for (int i = 0; i < imgUrls.length; i++) {
                Banner pzsPhoto = new Banner();
                pzsPhoto.image = imgUrls[i];
                photos.add(pzsPhoto); 
                
                ImageView photoView = new ImageView(getActivity());
                photoView.setImageResource(R.drawable.list_default);
                photoView.setScaleType(ImageView.ScaleType.FIT_XY);
                photoView.setLayoutParams(new Gallery.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                photoView.setOnClickListener(new PhotoClickListener(i));
                photoViews.add(photoView);

                // 指示点
                View dotView = new View(getActivity());
                // Each dot is 14 by 14 pixels with 3-pixel side margins, so it takes 20 pixels of
                // width in dotContainer.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(14, 14);
                params.setMargins(3, 0, 3, 0);
                dotView.setLayoutParams(params);
                dotView.setBackgroundResource(R.drawable.dot_normal);
                dotContainer.addView(dotView);
                dotViews.add(dotView);
                
                imgUrls[i] = "http://" + bean.getImgBase() + pzsPhoto.image;
                
                // Called after photoViews.add, because PhotoLoadTask takes the ImageView at this
                // index.
                loadPhoto(bean, imgUrls[i], i);
            }
        }
        // Scheduled once, 3000 ms after binding; onDestroyView removes it if it is still pending.
        mHandler.postDelayed(autoScrollTask, 3000); //3s后开始自动滚动
        // Tells the pager that photoViews has grown, since the pager was attached while the list
        // was empty.
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * 加载图片，优先读取本地缓存
     */
    public void loadPhoto(Product bean, String url, int index) {
        //检查本地缓存
        Bitmap cacheBitmap = FileUtil.loadCachedBitmap(bean, FileUtil.getFileName(url));
        // A cache hit only fills bitmaps; the ImageView receives the bitmap when the pager's
        // instantiateItem creates that page.
        if (cacheBitmap != null) {
            setPhotoBitmap(index, cacheBitmap);
            return;
        }
        // On a cache miss the download runs off the main thread, and onPostExecute then updates
        // the view, bitmaps and the disk cache.
        PhotoLoadTask task = new PhotoLoadTask(index, photoViews.get(index), bean, url);
        task.execute(new String[]{ url });
    }

    /**
     * 主要用于后台load图片，设置bitmap
     */
    public synchronized void setPhotoBitmap(int idx, Bitmap bmp) {
        // Synchronized on the fragment. idx must be below bitmaps.length as sized in bindData.
        bitmaps[idx] = bmp;
    }

    /**
     * 构建分享菜单的适配器
     */
    private SimpleAdapter buildShareAdapter(String[] from, int[] to) {
        // from and to are parallel arrays: entry i pairs name from[i] with icon to[i], so to needs
        // at least from.length items. The map keys match the key names passed to SimpleAdapter
        // below.
        ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < from.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("itemImage", to[i]);
            map.put("itemText", from[i]);
            items.add(map);
        }
        SimpleAdapter adapter = new SimpleAdapter(getActivity(), items,
                    R.layout.share_item_menu,
                    new String[] { "itemImage", "itemText" },
                    new int[] { R.id.item_image, R.id.item_text });
        return adapter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.booking:
            //登陆判断
            String username = sharedData.getString("username", null);
            String password = sharedData.getString("password", null);

            if (username != null && password != null) startBooking();
            else UserLoginActivity.openActivityWithType(getActivity(),
                    getString(R.string.login_activity_user_login), "1");
            break;
            
        case R.id.banshouli_introduction:
            // The listener runs only from the dialog's positive button; cancel just closes the
            // dialog.
            DialPhoneClickListener dialListener = new DialPhoneClickListener(this);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.getActivity());
            dialogBuilder.setMessage(getString(R.string.ensure_calling));
            dialogBuilder.setPositiveButton(getString(R.string.message_confirm), dialListener);
            dialogBuilder.setNegativeButton(R.string.message_cancel, null);
            dialogBuilder.show();
            break;
            
        case R.id.banshouli_tese:
        	// The whole Product is passed as a Serializable extra and is read back by
        	// BanshouliIntroductionActivity.
        	BanshouliIntroductionActivity.start(getActivity(), getString(R.string.banshouli_tese), banshouli);
            break;

        case R.id.detail_fav:
            // Removing a favourite needs no confirmation and updates the database at once.
            if (favorited) {
                favButton.setText(R.string.fav);
                favDao.deleteFavorite(id);
                favorited = false;
                favButton.setChecked(favorited);
            } else {
                // A second tap within 800 ms restores the checked state and leaves through break,
                // so neither the dialog nor refreshFavState runs.
                boolean doubleClick = FileUtil.isFastDoubleClick(800L);
                if (doubleClick) {
                    favButton.setChecked(favorited);
                    break;
                }

                SaveFavoriteListener favListener = new SaveFavoriteListener(this);
                UncheckAgreeClickListener uncheckListener = new UncheckAgreeClickListener(this);
                AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
                builder.setTitle(getString(R.string.favorite_message_title));
                builder.setMessage(getString(R.string.favorite_message_content));
                builder.setPositiveButton(getString(R.string.message_confirm), favListener);
                builder.setNegativeButton(R.string.message_cancel, uncheckListener);
                builder.show();
            }

            // The dialog does not block, so this runs before the user answers. When adding, it
            // resets the button to the unfavorited state until SaveFavoriteListener marks it as
            // saved.
            refreshFavState();
            break;
            
        case R.id.detail_share:
            String appID = "YOUR_WEIXIN_APP_ID";
            String appSecret = "YOUR_WEIXIN_APP_SECRET";

            // 添加微信平台
            UMWXHandler wxHandler = new UMWXHandler(getActivity(), appID, appSecret);
            // Registers a WeChat handler with the social SDK; the second handler below differs
            // only by setToCircle(true).
            wxHandler.addToSocialSDK();

            // 支持微信朋友圈
            UMWXHandler wxCircleHandler = new UMWXHandler(getActivity(), appID, appSecret);
            wxCircleHandler.setToCircle(true);
            wxCircleHandler.addToSocialSDK();

            // QQ相关平台
            com.umeng.socialize.sso.k qqSsoHandler = new com.umeng.socialize.sso.k(getActivity(), "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
            qqSsoHandler.addToSocialSDK();
            
            com.umeng.socialize.sso.b qZoneSsoHandler = new com.umeng.socialize.sso.b(getActivity(), "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
            qZoneSsoHandler.addToSocialSDK();
            
            // A new popup and grid are built on each tap, and the grid shows one cell per channel
            // name from MyWeiboShare.
            View pview = inflater.inflate(R.layout.popupwindow, null);
            gridview = (GridView) pview.findViewById(R.id.gridview);
            String[] from = MyWeiboShare.SHARE_CHANNEL_NAMES;
            int[] to = MyWeiboShare.SHARE_ICON_RES;
            gridview.setAdapter(buildShareAdapter(from, to));
            sharePopup = new PopupWindow(pview, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            sharePopup.setOutsideTouchable(false);
            sharePopup.setBackgroundDrawable(new BitmapDrawable());
            sharePopup.setFocusable(true);
            // Anchored to the bottom of the window, centred horizontally, with no offset.
            sharePopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            gridview.setOnItemClickListener(new ShareMenuListener(BanshouliInfoFragment.this));
            break;

        default:
            break;
        }

    }
    
    private void startBooking() {
        // Copies the loaded product's fields into a Booking and opens the first booking step. If
        // banshouli has not been filled yet, the values are the empty Product's defaults.
        Booking b = new Booking();
        b.setId(banshouli.getId());
        b.setName(banshouli.getProName());
        b.setEndDate(banshouli.getMaterial());
        b.setPrice(banshouli.getPrice());
        b.setProIdStr(banshouli.getProIds());

        BanshouliBookFirstActivity.openBookFirst(getActivity(), "预定", b);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    //=========================================================================
    // 以下为图片处理
    //=========================================================================

    /**
     * 点击图片打开图片展示
     */
    private final class PhotoClickListener implements View.OnClickListener {
        
        /**
         * Position of the tapped image in bindData's loop.
         */
        private int index;
        public PhotoClickListener(int index) {
            this.index = index;
        }
        @Override
        public void onClick(View v) {
            // Opens the gallery with the product's id, its tag and its full image array.
            if (v instanceof ImageView) {
                LineInfoGalleryActivity.start(getActivity(),
                    "图片展示", banshouli.getId(), banshouli.getTag(),
                    banshouli.getImages());
            }
        }
    }

    /**
     * 后台下载图片
     */
    private final class PhotoLoadTask extends AsyncTask<String, Integer, Bitmap> {
        private ImageView imageView;
        private Product banshouli;
        private String imageUrl;
        private int index;

        public PhotoLoadTask(int index, ImageView imageView, Product banshouli, String imageUrl) {
            this.imageView = imageView;
            this.banshouli = banshouli;
            this.imageUrl = imageUrl;
            this.index = index;
        }

        /**
         * 下载图片，宽度超过屏幕时缩放
         */
        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap photo = null;
            try {
                // params[0] is the full URL built in bindData.
                photo = (Bitmap) FileUtil.loadFromUrl(params[0], Bitmap.class);
                if (photo != null) {
                    // Only images wider than the screen are scaled. For example, an image 1440
                    // wide on a 1080 screen is scaled to width 1080, while one 800 wide is kept as
                    // it is.
                    if (photo.getWidth() > width) {
                        Bitmap scaled = FileUtil.scaleToWidth(photo, width);
                        // The original is recycled only when scaling produced a different bitmap,
                        // so the bitmap returned is never a recycled one.
                        if (scaled != photo) {
                            photo.recycle();
                        }
                        photo = scaled;
                    }
                }
            } catch (Exception e) {
                // Any failure yields null, which onPostExecute ignores, so the placeholder image
                // stays.
                e.printStackTrace();
                photo = null;
            }
            return photo;
        }

        /**
         * 缓存图片并刷新界面
         */
        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            if (result != null) {
            	setPhotoBitmap(index, result);
            	// Saved under ROOT_DIR/tag/id/fileName, which keeps each product's images in their
            	// own folder.
            	String path = AppConstants.ROOT_DIR
                        + banshouli.getTag() + "/"
                        + banshouli.getId() + "/"
                        + FileUtil.getFileName(imageUrl);
                FileUtil.saveBitmap(result, path);
                imageView.setImageBitmap(result);
                pagerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 图片ViewPager的Adapter
     */
    final class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself, so identity is the match test.
            return view == object;
        }

        @Override
        public int getCount() {
            return photoViews != null ? photoViews.size() : 0;
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            ((ViewPager)view).removeView(photoViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // Pages reuse the ImageViews built in bindData rather than creating new ones, and pick
            // up any bitmap that already arrived from the cache.
            ImageView imageView = photoViews.get(position);
            // bitmaps is non-null here because getCount stays 0 until bindData allocates bitmaps
            // and adds views.
            if (bitmaps[position] != null) {
                imageView.setImageBitmap(bitmaps[position]);
            }
            ((ViewPager)view).addView(imageView);
            return imageView;
        }
    }

    /**
     * 页面切换时更新标题和指示点
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Index of the dot currently shown as focused; starts at the first page.
         */
        private int currentPosition = 0;
        @Override
        public void onPageSelected(int position) {
            // photos shares the page index, so the title comes from the Banner at the same
            // position.
            titleView.setText(photos.get(position).title);

            // The previous dot is reset before the new one is focused, so only one dot is focused
            // at a time.
            dotViews.get(currentPosition).setBackgroundResource(R.drawable.dot_normal);
            dotViews.get(position).setBackgroundResource(R.drawable.dot_focused);
            currentPosition = position;
        }
        
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
    
    /**
     * 自动滚动
     */
    Runnable autoScrollTask = new AutoScrollRunnable(this);

    @Override
    public void onDestroyView() {
        if (mHandler != null) {
            // Removes the pending auto-scroll so it cannot run against views that
            // super.onDestroyView tears down.
            mHandler.removeCallbacks(autoScrollTask);
        }
        super.onDestroyView();
    }

}
