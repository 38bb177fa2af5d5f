/*
 * Click handler on the introduction fragment that opens SightseeingVoiceActivity, titled as the
 * voice list, with the spot-ids string captured when the listener was created.
 */
package com.solvolor.ui.sightseeing;

import android.view.View;

class VoiceListClickListener implements View.OnClickListener {
    final SighteeingIntroductionFragment fragment;

    VoiceListClickListener(SighteeingIntroductionFragment fragment, String proIds) {
        this.fragment = fragment;
        this.proIds = proIds;
    }

    private final String proIds;

    @Override
    public void onClick(View view) {
        SightseeingVoiceActivity.start(fragment.getActivity(), "语音列表",
                this.proIds);
    }
}
