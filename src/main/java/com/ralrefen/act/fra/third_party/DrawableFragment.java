/*
 * Shows one full-screen background resource as a page of the start guide. Only the page built with
 * start_page3 reacts to taps: it opens MainAct, finishes the host and stores "Circles"="1" in the
 * "Circles" preferences. The resource id is saved in onSaveInstanceState, because a restored
 * fragment is built with the no-argument constructor and would otherwise show plain white.
 */
package com.ralrefen.act.fra.third_party;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralrefen.act.MainAct;
import com.galvivia.benny.R;

public class DrawableFragment extends Fragment {
    private int mDrawableRes = -1;

    public DrawableFragment(int drawableRes) {
        mDrawableRes = drawableRes;
        // Retained across configuration changes, so rotation keeps this instance and its field.
        setRetainInstance(true);
    }

    public DrawableFragment() {
        this(R.color.white);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mDrawableRes = savedInstanceState.getInt("mDrawableRes");
        }
        RelativeLayout v = new RelativeLayout(getActivity());
        v.setBackgroundResource(mDrawableRes);
        if(mDrawableRes==R.drawable.start_page3)
        {
        	v.setOnClickListener(new View.OnClickListener() {
				
        		//点击最后一页，跳转到主界面，并记录引导页已看过
				@Override
				public void onClick(View v) {
					Intent i = new Intent(getActivity(),MainAct.class);
					startActivity(i);
					// finish() does not detach the fragment at once, so getActivity() still
					// returns the host for the preference write below.
					getActivity().finish();
					
					SharedPreferences sp = getActivity().getSharedPreferences("Circles",
							Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sp.edit();
					editor.putString("Circles", "1");
					editor.commit();//保存数据
				}
			});
        }
        return v;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mDrawableRes", mDrawableRes);
    }
}
