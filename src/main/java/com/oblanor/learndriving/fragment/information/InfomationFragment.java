/*
 * Inflates the headlines layout and does nothing more when created; no list data is loaded or
 * shown.
 */
package com.oblanor.learndriving.fragment.information;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseFragment;
import com.oblanor.learndriving.activity.information.NewsDetailActivity;
import com.oblanor.learndriving.model.News;
import com.oblanor.learndriving.view.XListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "ValidFragment", "HandlerLeak" })
public class InfomationFragment extends BaseFragment {

	private XListView xListView;
	private List<News> list = new ArrayList<News>();

	public InfomationFragment() {
		
	}

	// The name argument is ignored, so both constructors leave the fragment in the same state.
	public InfomationFragment(String name) {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_information_headlines, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	// Opens NewsDetailActivity without any extras, so the detail screen receives no item from
	// here.
	class MyItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			getActivity().startActivity(new Intent(getActivity(), NewsDetailActivity.class));
		}
	}

	// Ends each pull-to-refresh or load-more at once, without fetching anything.
	class myXlistener implements XListView.IXListViewListener{

		@Override
		public void onRefresh() {
			xListView.stopRefresh();
		}
		@Override
		public void onLoadMore() {
			xListView.stopLoadMore();
		} 
	}
	
}
