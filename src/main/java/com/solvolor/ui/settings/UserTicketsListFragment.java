/*
 * Shows the user's tickets, fetched with the username and password saved in shared preferences, in
 * a list that can be filtered by a search box and sorted by time or price, and opens a detail
 * screen for the tapped ticket. TicketListLoader fills allTickets in the background.
 * refreshTickets copies the matching tickets from allTickets into displayedTickets, sorts them
 * with TicketComparator and notifies the adapter. The sort mode in type is shared state: the two
 * sort buttons set it and the comparator reads it on every comparison. The search watcher, the
 * sort buttons and the loader all call refreshTickets, so it needs the views built by
 * createContentView.
 */
package com.solvolor.ui.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.common.FileUtil;
import com.solvolor.model.UserTicket;
import com.solvolor.ui.R;
import com.solvolor.ui.adapter.TicketListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 显示我的票根列表
 */
public class UserTicketsListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /** 时间排序点击次数 */
    private int timeClicks = 2;
    /** 价格排序点击次数 */
    private int priceClicks = 0;
    /** 排序方式：1、时间升序，2、时间降序（默认），3、价格升序，4、价格降序 */
    private int type = 2;
    /**
     * blackColor marks the text of the active sort button and blueColor the text of the inactive
     * one.
     */
    private ColorStateList whiteColor, blackColor, blueColor;
    private LinearLayout timeLayout, priceLayout;
    private ImageView timeArrow, priceArrow;
    private TextView timeText, priceText;
    public TextView headerText;
    private ListView ticketList;
    /** 票根列表数据适配器 */
    public TicketListAdapter adapter;
    /**
     * Full list from the last load, before filtering. It is replaced by whatever the loader
     * returns, which may be null.
     */
    public List<UserTicket> allTickets;
    /**
     * Filtered and sorted subset handed to the adapter. refreshTickets changes this list in place
     * rather than replacing it.
     */
    ArrayList<UserTicket> displayedTickets;
    public SharedPreferences sharedData;
    private EditText searchEdit;
    /**
     * Read from shared preferences in createContentView. Either is null when not saved and is then
     * passed to the API as null.
     */
    String username, password;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a parent container no view is built, and none of the fields below are
        // initialized.
        if (container == null) {
            return null;
        }
        View content = inflater.inflate(R.layout.user_tickets_list, container, false);
        // Both lists must exist before the adapter is built and before any watcher or loader
        // callback runs refreshTickets.
        displayedTickets = new ArrayList<UserTicket>();
        allTickets = new ArrayList<UserTicket>();
        /* 初始化共享数据 */
        sharedData = getActivity().getSharedPreferences("my_data.properties", Context.MODE_PRIVATE);
        Resources res = getActivity().getBaseContext().getResources();
        whiteColor = res.getColorStateList(R.color.white);
        blackColor = res.getColorStateList(R.color.black);
        blueColor = res.getColorStateList(R.color.touch_blue);
        /* 初始化搜索控件 */
        searchEdit = (EditText) content.findViewById(R.id.search_keyword);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchEdit.setOnKeyListener(new EnterKeyListener(this));
        /* 初始化排序控件及监听器 */
        timeLayout = (LinearLayout) content.findViewById(R.id.list_order_time_layout);
        timeLayout.setOnClickListener(this);
        priceLayout = (LinearLayout) content.findViewById(R.id.list_order_price_layout);
        priceLayout.setOnClickListener(this);
        timeArrow = (ImageView) content.findViewById(R.id.list_order_time_image);
        priceArrow = (ImageView) content.findViewById(R.id.list_order_price_image);
        timeText = (TextView) content.findViewById(R.id.list_order_time_tv);
        priceText = (TextView) content.findViewById(R.id.list_order_price_tv);
        /* 初始化票根列表 */
        ticketList = (ListView) content.findViewById(R.id.order_list);
        // Header and footer are non-selectable decoration rows. The header shifts each ticket's
        // list position by one, which onItemClick undoes.
        View header = new View(getActivity());
        header.setBackgroundResource(R.drawable.order_list_con_top);
        header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Added before setAdapter, which older Android releases require.
        ticketList.addHeaderView(header, null, false);
        View footer = new View(getActivity());
        footer.setBackgroundResource(R.drawable.order_list_con_bottom);
        footer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ticketList.addFooterView(footer, null, false);
        adapter = new TicketListAdapter(getActivity(), displayedTickets, inflater);
        ticketList.setAdapter(adapter);
        ticketList.setOnItemClickListener(this);
        username = sharedData.getString("username", null);
        password = sharedData.getString("password", null);
        // This is the loader that setupViews starts through loadDataAsync.
        setLoader(new TicketListLoader(this));
        return content;
    }

    @Override
    protected void setupViews() {
        loadDataAsync();
    }

    @Override
    public void onClick(View v) {
        // Each button bumps its own click counter and resets the other's, so switching fields
        // starts over. Example: the time counter starts at 2, matching the default type 2. The
        // first time click makes it 3, which is odd, so type becomes 1 (ascending). After a price
        // click resets it to 0, the next time click gives 1 and again type 1. The first price
        // click gives 1, so type becomes 3 (ascending price).
        switch (v.getId()) {
            case R.id.list_order_time_layout:
                priceClicks = 0;
                priceArrow.setVisibility(View.GONE);
                priceLayout.setBackgroundResource(R.color.list_order_bg);
                priceText.setTextColor(blueColor);
                timeClicks++;
                timeArrow.setVisibility(View.VISIBLE);
                timeLayout.setBackgroundResource(R.color.white);
                timeText.setTextColor(blackColor);
                if (timeClicks % 2 == 1) {
                    type = 1;
                    timeArrow.setImageResource(R.drawable.list_order_desc);
                }else {
                    type = 2;
                    timeArrow.setImageResource(R.drawable.list_order_asc);
                }
                refreshTickets();
                break;
            case R.id.list_order_price_layout:
                timeClicks = 0;
                timeArrow.setVisibility(View.GONE);
                timeLayout.setBackgroundResource(R.color.list_order_bg);
                timeText.setTextColor(blueColor);
                priceClicks++;
                priceArrow.setVisibility(View.VISIBLE);
                priceLayout.setBackgroundResource(R.color.white);
                priceText.setTextColor(blackColor);
                if (priceClicks % 2 == 1) {
                    type = 3;
                    priceArrow.setImageResource(R.drawable.list_order_asc);
                }else {
                    type = 4;
                    priceArrow.setImageResource(R.drawable.list_order_desc);
                }
                refreshTickets();
                break;
        }
    }

    /** 跳转到对应类型的票根详情页面 */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position - 1 skips the header row, and a null ticket leaves the click ignored.
        UserTicket ticket = adapter.getTicket(position - 1);
        if (ticket != null) {
            // Type codes not listed here open nothing.
            switch (ticket.getType()) {
                // 跳转到线路票根
                case 1:
                    UserTicketsIdLineActivity.start(getActivity(), getString(R.string.my_order_title), ticket);
                    break;
                // 跳转到景点门票
                case 2:
                    UserTicketsIdJdActivity.start(getActivity(), getString(R.string.my_order_title), ticket);
                    break;
                // 跳转到伴手礼
                case 3:
                    UserTicketsIdBanshouliActivity.start(getActivity(), getString(R.string.my_order_title), ticket);
                    break;
                // 跳转到酒店
                case 4:
                    UserTicketsIdHotelActivity.start(getActivity(), getString(R.string.my_order_title), ticket);
                    break;
                // 跳转到优惠券
                case 97:
                    UserTicketsIdYhjActivity.start(getActivity(), getString(R.string.my_order_title), ticket);
                    break;
                // 跳转到其他票据
                case 99:
                    UserTicketsIdOtherActivity.start(getActivity(), getString(R.string.my_order_title), ticket);
                    break;
            }
        }
    }

    /** 刷新票根列表，添加过滤和排序 */
    public void refreshTickets() {
        // Clearing first means a null or empty allTickets leaves the display list empty.
        displayedTickets.clear();
        if (allTickets == null || allTickets.isEmpty()) {
            return;
        }
        List<UserTicket> results;
        // The keyword is read fresh from the search box on every call.
        String keyword = FileUtil.emptyToNull(searchEdit.getText().toString());
        if (keyword != null) {
            // Half the list size is only an initial capacity, so more matches still fit.
            results = new ArrayList<UserTicket>(allTickets.size() / 2);
            for (UserTicket ticket : allTickets) {
                // Case-sensitive substring match: the keyword "Park" keeps "City Park" but not
                // "city park".
                if (ticket.getName().indexOf(keyword) != -1) {
                    results.add(ticket);
                }
            }
        }else {
            // Sorting a copy keeps allTickets in its loaded order.
            results = new ArrayList<UserTicket>(allTickets);
        }
        // Collections.sort is stable, so tickets that compare equal keep their relative order.
        Collections.sort(results, new TicketComparator());
        for (UserTicket ticket : results) {
            displayedTickets.add(ticket);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads the fragment's current type on every comparison, so one instance follows later changes
     * to the sort mode.
     */
    class TicketComparator implements Comparator<UserTicket> {
        @Override
        public int compare(UserTicket lhs, UserTicket rhs) {
            return compareTickets(lhs, rhs);
        }

        public int compareTickets(UserTicket lhs, UserTicket rhs) {
            switch (type) {
                case 1: // 时间升序
                    // Time order compares the getHotelTypeIds values with their own compareTo, and
                    // a null value on the left side throws.
                    return lhs.getHotelTypeIds().compareTo(rhs.getHotelTypeIds());
                case 2: // 时间降序
                    return rhs.getHotelTypeIds().compareTo(lhs.getHotelTypeIds());
                case 3: // 价格升序
                    // Double.valueOf makes the price comparison numeric, so 9 sorts before 10 in
                    // ascending order.
                    return Double.valueOf(lhs.getCPrice()).compareTo(Double.valueOf(rhs.getCPrice()));
                case 4: // 价格降序
                // Any type outside 1 to 3 falls through to descending price.
                default:
                    return Double.valueOf(rhs.getCPrice()).compareTo(Double.valueOf(lhs.getCPrice()));
            }
        }
    }
}
