/*
 * Lists every product type with a checkbox for picking several at once. createContentView loads
 * the types from ProductDao, gives them and the incoming name list to BanshouliTypeAdapter, and
 * wires the select-all button and the activity's confirm prompt to their listeners. Each row tap
 * toggles that row's checkbox, records the state in the adapter's shared map, and adds or removes
 * the type name in typeList, which holds the running selection. updateSelectAllButton compares
 * typeList against the full type list to choose the button text.
 */
package com.solvolor.ui.banshouli;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.database.ProductDao;
import com.solvolor.model.ProductType;
import com.solvolor.ui.R;
import com.solvolor.ui.adapter.BanshouliTypeAdapter;
import com.solvolor.ui.listview.MainListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 伴手礼类别碎片
 */
public class BanshouliTypeFragment extends BaseFragment implements
        AdapterView.OnItemClickListener {

    private MainListView listView;
    public ProductDao typeDao;
    List<ProductType> typeItems;
    BanshouliTypeAdapter adapter;
    /**
     * Replaced by the intent's list in createContentView; holds the names of the selected types.
     */
    List<String> typeList = new ArrayList<String>();
    SharedPreferences.Editor prefsEditor;
    
    Button selectAllButton;
    /**
     * Set to false by updateSelectAllButton once every type is selected, and to true otherwise.
     */
    boolean allSelected = true;
    /**
     * Moves by one on each row tap; this class never checks it against typeList.
     */
    int selectedCount;

    private View.OnClickListener selectListener = new TypeSelectAllClickListener(this);

    @Override
    protected View createContentView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        if (container == null) return null;
        View contentView = inflater.inflate(R.layout.leisure_type, container, false);

        // Each opening clears the "banshouli" preferences before anything else reads them.
        prefsEditor = getActivity().getSharedPreferences("banshouli", 200).edit();
        prefsEditor.clear().commit();
        
        // Requires the intent to carry typeList; if it does not, this is null and the add and
        // remove calls in onItemClick would throw.
        typeList = getActivity().getIntent().getStringArrayListExtra("typeList");
        
        typeDao = new ProductDao(getActivity());
        typeItems = new ArrayList<ProductType>();

        selectAllButton = (Button)contentView.findViewById(R.id.select_btn);
        selectAllButton.setOnClickListener(selectListener);

        listView = (MainListView) contentView.findViewById(R.id.lv);
        listView.setPullUpEnabled(false);
        listView.setPullDownEnabled(false);

        typeItems = typeDao.queryTypes(null, null);
        
        adapter = new BanshouliTypeAdapter(this.getActivity(), typeItems, inflater, typeList);
        listView.setAdapter(adapter);

        // The confirm view belongs to the activity's layout, not this fragment's, so it is looked
        // up through getActivity().
        TextView confirmTextView = (TextView) getActivity().findViewById(R.id.prompt_tv);
        confirmTextView.setOnClickListener(new TypeConfirmClickListener(this));
        bindListViewClick();

        setLoader(new TypeLoadTask(this));
        
        return contentView;
    }

    @Override
    protected void setupViews() {
        loadDataAsync();
    }

    /**
     * 刷新“全选”按钮
     */
    final void updateSelectAllButton() {
        // For example, with 5 types and 5 names in typeList the button offers deselect-all, while
        // with 4 names it offers select-all.
        if (typeList.size() == typeItems.size()) {
            allSelected = false;
            selectAllButton.setText(R.string.all_not_select);
        } else {
            allSelected = true;
            selectAllButton.setText(R.string.all_select_btn);
        }
    }

    /**
     * 数据改变时刷新列表
     */
    final void dataChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * 绑定列表项单击事件
     */
    private void bindListViewClick() {
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
            long id) {
        // The row's tag holds its view holder, so the checkbox is reached without a view lookup.
        BanshouliTypeAdapter.LeisureTypeViewHolder holder = (BanshouliTypeAdapter.LeisureTypeViewHolder) view.getTag();
        holder.checkBox.toggle(); //单击item自动勾选checkbox
        //记录勾选状态
        BanshouliTypeAdapter.getSelectedMap().put(position - 1, holder.checkBox.isChecked());
        
        //修改typeList
        if (holder.checkBox.isChecked()) {
            // position is one ahead of the typeItems index, so position 1 maps to typeItems index
            // 0; the same shift is used as the key in the selected map.
            selectedCount ++;
            typeList.add(typeItems.get(position - 1).getName());
        } else {
            selectedCount --;
            // remove drops only the first matching name, so if a name appears twice in typeList
            // one copy stays.
            typeList.remove(typeItems.get(position - 1).getName());
        }
        
        // Refreshes the rows only; the select-all button text is not updated here.
        dataChanged();
    }
    
    @Override
    protected void onBroadcastReceived() {
        super.onBroadcastReceived();
        // adapter is null until createContentView runs, so a broadcast arriving earlier makes no
        // call on it.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    protected boolean needsReceiver() {
        return true;
    }
    
}
