/*
 * Builds the tools page of fixed visitor information. createContentView inflates the layout, fills
 * its text views with hard-coded names, numbers and addresses, and registers this fragment as the
 * click handler for eight rows. onClick then either opens GongjuDetailActivity or shows a confirm
 * dialog whose positive button is a per-number listener that opens the dialer. The loader
 * installed at creation is started from setupViews but does no work.
 */
package com.solvolor.ui.gongju;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.ui.R;

/**
 * Implements OnClickListener itself so that one switch on the view id can serve every clickable
 * row.
 */
public class GongjuFragment extends BaseFragment implements android.view.View.OnClickListener {

    /**
     * The empty public constructor lets the framework re-create the fragment after a configuration
     * change.
     */
    public GongjuFragment() {
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = null;

        // Without a container nothing is inflated or wired and null is returned; all the setup
        // below depends on this check.
        if (container != null) {
            // Passing false means inflate uses the container only for layout parameters and does
            // not attach the view to it.
            contentView = inflater.inflate(R.layout.gongju, container, false);

            ((TextView)contentView.findViewById(R.id.luyou_title)).setText("旅游咨询服务中心");
            ((TextView)contentView.findViewById(R.id.gongju_info)).setText("火车站旅游咨询服务中心");
            ((TextView)contentView.findViewById(R.id.gongju_info2)).setText("0592-3930058");
            ((TextView)contentView.findViewById(R.id.gongju_info3)).setText("机场旅游咨询服务中心");
            ((TextView)contentView.findViewById(R.id.gongju_info4)).setText("0592-5708273");
            ((TextView)contentView.findViewById(R.id.gongju_info5)).setText("国际邮轮码头旅游咨询服务中心");
            ((TextView)contentView.findViewById(R.id.gongju_info6)).setText("厦门国际邮轮中心到达厅内");
            ((TextView)contentView.findViewById(R.id.gongju_info7)).setText("同安旅游咨询服务中心");
            ((TextView)contentView.findViewById(R.id.gongju_info8)).setText("0592-7368357");
            ((TextView)contentView.findViewById(R.id.gongju_info9)).setText("人民会堂旅游咨询服务中心");
            ((TextView)contentView.findViewById(R.id.gongju_info10)).setText("0592-5123128");

            ((TextView)contentView.findViewById(R.id.trafic_title)).setText("交通");
            ((TextView)contentView.findViewById(R.id.gongju_info1_1)).setText("火车站");
            ((TextView)contentView.findViewById(R.id.gongju_info1_2)).setText("厦门市思明区厦禾路900号");
            ((TextView)contentView.findViewById(R.id.gongju_info1_3)).setText("机场");
            ((TextView)contentView.findViewById(R.id.gongju_info1_4)).setText("厦门市湖里区埭辽路");
            ((TextView)contentView.findViewById(R.id.gongju_info1_5)).setText("轮渡码头");
            ((TextView)contentView.findViewById(R.id.gongju_info1_6)).setText("厦门市思明区鹭江道15号");
            ((TextView)contentView.findViewById(R.id.gongju_info1_7)).setText("汽车站");
            ((TextView)contentView.findViewById(R.id.gongju_info1_8)).setText("厦门市思明区厦禾路923号");
            ((TextView)contentView.findViewById(R.id.gongju_info1_9)).setText("掌上公交");
            ((TextView)contentView.findViewById(R.id.gongju_info1_10)).setText("实时停车场");

            ((TextView)contentView.findViewById(R.id.tel_title)).setText("常用电话");
            ((TextView)contentView.findViewById(R.id.gongju_info2_1)).setText("预定热线");
            ((TextView)contentView.findViewById(R.id.gongju_info2_2)).setText("40088-12301");
            ((TextView)contentView.findViewById(R.id.gongju_info2_3)).setText("投诉电话");
            ((TextView)contentView.findViewById(R.id.gongju_info2_4)).setText("0592-5318985");
            ((TextView)contentView.findViewById(R.id.gongju_info2_5)).setText("天气预报");
            ((TextView)contentView.findViewById(R.id.gongju_info2_6)).setText("12121");

            ((TextView)contentView.findViewById(R.id.email_title)).setText("邮政编码");
            ((TextView)contentView.findViewById(R.id.gongju_info3_1)).setText("福建省 厦门市");
            ((TextView)contentView.findViewById(R.id.gongju_info3_2)).setText("361000");

            ((LinearLayout)contentView.findViewById(R.id.matou_detail)).setOnClickListener(this);
            ((LinearLayout)contentView.findViewById(R.id.layout_1_activity_gongju)).setOnClickListener(this);
            ((LinearLayout)contentView.findViewById(R.id.layout_2_activity_gongju)).setOnClickListener(this);
            ((LinearLayout)contentView.findViewById(R.id.layout_3_activity_gongju)).setOnClickListener(this);
            ((LinearLayout)contentView.findViewById(R.id.layout_4_activity_gongju)).setOnClickListener(this);
            ((LinearLayout)contentView.findViewById(R.id.layout_5_activity_gongju)).setOnClickListener(this);
            ((LinearLayout)contentView.findViewById(R.id.layout_6_activity_gongju)).setOnClickListener(this);
            ((LinearLayout)contentView.findViewById(R.id.layout_7_activity_gongju)).setOnClickListener(this);

            // The loader is set here, inside the container check, so no loader is installed when
            // no view was created.
            setLoader(new GongjuDataCallback(this));
        }

        return contentView;
    }

    /**
     * Starts the placeholder loader; the page content is already filled in at creation, so the
     * load changes nothing shown.
     */
    @Override
    protected void setupViews() { loadDataAsync(0, true); }

    /**
     * Each clickable row is matched by its id, and a view whose id matches no case is ignored.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId())
        {
            // The ferry terminal row opens the detail screen instead of a dialog, titled with the
            // same label used in the text views.
            case R.id.matou_detail:
            {
                GongjuDetailActivity.openActivity(getActivity(), "轮渡码头");
                break;
            }

            // Every dial case follows one pattern: a listener bound to this fragment, a dialog
            // showing the number as its message, a confirm button that dials and a cancel button
            // that only closes.
            case R.id.layout_1_activity_gongju: {
                // The listener holds the fragment so it can call startActivity once the user
                // confirms.
                FirstHotlineDialListener listener = new FirstHotlineDialListener(this);

                // Built on the host activity's context, which the dialog needs for its window.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                // The message must match the number inside FirstHotlineDialListener, or the user
                // confirms one number and dials another.
                alertDialog.setMessage("0592-3930058");
                // getString resolves the title from resources at click time, so it follows the
                // current locale.
                alertDialog.setTitle(getString(R.string.ensure_calling));
                alertDialog.setPositiveButton(getString(R.string.message_confirm), listener);
                // A null listener on the negative button just dismisses the dialog.
                alertDialog.setNegativeButton(R.string.message_cancel, null);
                // show builds and displays the dialog in one step; nothing waits for the answer,
                // and onClick returns at once.
                alertDialog.show();

                break;
            }
            // Same pattern for the second row: the listener type decides which number is dialled,
            // and the message only displays it.
            case R.id.layout_2_activity_gongju: {
                SecondHotlineDialListener listener = new SecondHotlineDialListener(this);

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                alertDialog.setMessage("0592-5708273");
                alertDialog.setTitle(getString(R.string.ensure_calling));
                alertDialog.setPositiveButton(getString(R.string.message_confirm), listener);
                alertDialog.setNegativeButton(R.string.message_cancel, null);
                alertDialog.show();

                break;
            }
            // Third row, third listener; the message and the listener's number must be changed
            // together.
            case R.id.layout_3_activity_gongju: {
                ThirdHotlineDialListener listener = new ThirdHotlineDialListener(this);

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                alertDialog.setMessage("0592-7368357");
                alertDialog.setTitle(getString(R.string.ensure_calling));
                alertDialog.setPositiveButton(getString(R.string.message_confirm), listener);
                alertDialog.setNegativeButton(R.string.message_cancel, null);
                alertDialog.show();

                break;
            }
            // The fourth row's number also appears as the last text in the consultation section,
            // so changing it touches three places: that text, this message and the listener.
            case R.id.layout_4_activity_gongju: {
                FourthHotlineDialListener listener = new FourthHotlineDialListener(this);

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                alertDialog.setMessage("0592-5123128");
                alertDialog.setTitle(getString(R.string.ensure_calling));
                alertDialog.setPositiveButton(getString(R.string.message_confirm), listener);
                alertDialog.setNegativeButton(R.string.message_cancel, null);
                alertDialog.show();

                break;
            }
            // The fifth row dials the number shown under the reservation label in the phone
            // section.
            case R.id.layout_5_activity_gongju: {
                FifthHotlineDialListener listener = new FifthHotlineDialListener(this);

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                alertDialog.setMessage("40088-12301");
                alertDialog.setTitle(getString(R.string.ensure_calling));
                alertDialog.setPositiveButton(getString(R.string.message_confirm), listener);
                alertDialog.setNegativeButton(R.string.message_cancel, null);
                alertDialog.show();

                break;
            }
            // The sixth row uses the number shown next to the complaint label, and its digits
            // appear in that text view, here, and in SixthHotlineDialListener.
            case R.id.layout_6_activity_gongju: {
                SixthHotlineDialListener listener = new SixthHotlineDialListener(this);

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                alertDialog.setMessage("0592-5318985");
                alertDialog.setTitle(getString(R.string.ensure_calling));
                alertDialog.setPositiveButton(getString(R.string.message_confirm), listener);
                alertDialog.setNegativeButton(R.string.message_cancel, null);
                alertDialog.show();

                break;
            }
            // The seventh row is the weather line; its tel: URI has no area code, so the dialer
            // gets the short number exactly as shown.
            case R.id.layout_7_activity_gongju: {
                SeventhHotlineDialListener listener = new SeventhHotlineDialListener(this);

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                alertDialog.setMessage("12121");
                alertDialog.setTitle(getString(R.string.ensure_calling));
                alertDialog.setPositiveButton(getString(R.string.message_confirm), listener);
                alertDialog.setNegativeButton(R.string.message_cancel, null);
                alertDialog.show();

                break;
            }

        }
    }
}
