package com.valtadex.cwb;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

// Shows the long image in the editor's place; Back pops it off the back stack.
public class Preview extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.preview, container, false);
		cwb activity = (cwb) getActivity();
		((ImageView) view.findViewById(R.id.preview)).setImageBitmap(activity.util.TextToBmp(activity.getCwbText()));
		return view;
	}
}
