/*
 * Screen hosting UserTicketsIdBanshouliFragment for one user ticket. start puts the title and the
 * serialized ticket into the launch intent, and onCreate sets the title, copies the ticket into
 * the fragment's arguments and adds the fragment to content_lay.
 */
package com.solvolor.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solvolor.model.UserTicket;
import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;

public class UserTicketsIdBanshouliActivity extends AbsFragmentActivity
{
  /**
   * Holds this class's fully qualified name.
   */
  public static final String ACTION = "com.solvolor.ui.settings.UserTicketsIdBanshouliActivity";

  public static void start(Context paramContext, String paramString, UserTicket paramUserTicket)
  {
    Intent localIntent = new Intent(paramContext, UserTicketsIdBanshouliActivity.class);
    localIntent.putExtra("extra_name_name", paramString);
    Bundle localBundle = new Bundle();
    localBundle.putSerializable("com.solvolor.pojo.data.UserTickets", paramUserTicket);
    localIntent.putExtras(localBundle);
    paramContext.startActivity(localIntent);
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    String str = getIntent().getStringExtra("extra_name_name");
    UserTicket localUserTicket = (UserTicket)getIntent().getSerializableExtra("com.solvolor.pojo.data.UserTickets");
    setTitle(str);
    Fragment localFragment = new UserTicketsIdBanshouliFragment();
    Bundle localBundle = new Bundle();
    localBundle.putSerializable("com.solvolor.pojo.data.UserTickets", localUserTicket);
    localFragment.setArguments(localBundle);
    // Only on first creation; after recreation the fragment manager restores the existing
    // fragment, so adding here would stack a second one.
    if (paramBundle == null) {
      getSupportFragmentManager().beginTransaction().add(R.id.content_lay, localFragment).commit();
    }
  }
}
