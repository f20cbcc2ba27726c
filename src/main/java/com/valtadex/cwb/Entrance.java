package com.valtadex.cwb;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

// The editor: its EditText becomes cwb's myEdit each time the view is made, so after the preview
// the restored text is the one that cwb reads.
public class Entrance extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.entrance, container, false);
		((cwb) getActivity()).myEdit = view.findViewById(R.id.edit);
		return view;
	}
}
